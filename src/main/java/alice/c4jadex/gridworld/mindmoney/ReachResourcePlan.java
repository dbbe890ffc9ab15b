/*
 * Aims navigation at a resource by copying the location of the "res" parameter into the target_loc
 * belief, which the grid movement plan reads.
 */
package alice.c4jadex.gridworld.mindmoney;

import istc.grid.mindmoney.Resource;
import istc.grid.mindmoney.location;

import evteto.runtime.Plan;

public class ReachResourcePlan extends Plan
{
    public void body()
    {
        Resource nearest = (Resource) getParameter("res").getValue();
        location trg = nearest.getLocation();
        getBeliefbase().getBelief("target_loc").setFact(trg); 
    }
}
