/*
 * Tries to collect a resource for the agent. A use goal asks the Gridworld artifact to run
 * getResource with the agent name and the resource. A sense goal then waits up to 200 for the
 * agent's get_resource percept. If the location in that percept equals the my_loc belief, energy
 * grows by the resource's value at the current tick and the resource leaves the kn_resources
 * belief set; any other location fails the plan.
 */
package alice.c4jadex.gridworld.mindmoney;

import alice.cartago.Op;
import alice.cartago.Perception;

import istc.grid.mindmoney.Resource;
import istc.grid.mindmoney.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class GetReosurcePlan extends Plan {
    public void body() {

        Resource res = (Resource) getParameter("res").getValue();
        log("attempt to eat: " + res);
        String agName = getAgentName();

        location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
        // Concatenating with "" turns whatever fact my_sensor holds into a String.
        String sensorName = "" + getBeliefbase().getBelief("my_sensor").getFact();
        IGoal eat = createGoal("use");
        IGoal sense = createGoal("sense");
        //	Eat food

        // USE GOAL
        eat.getParameter("artifact_name").setValue("Gridworld");
        eat.getParameter("sensor_name").setValue(sensorName);
        Op op = new Op("getResource", agName, res);
        eat.getParameter("op").setValue(op);

        // The use goal must finish before sensing starts, so the percept waited for answers this
        // request.
        dispatchSubgoalAndWait(eat);


        // SENSE GOAL
        sense.getParameter("sensor_name").setValue(sensorName);
        // For agent "a1" the filter is "a1_get_resource".
        sense.getParameter("filter").setValue(agName + "_get_resource");
        sense.getParameter("timeout").setValue(200);
        dispatchSubgoalAndWait(sense);

        Perception p = (Perception) sense.getParameter("percept").getValue();
        location loc = (location) p.getContent(0);

        if(loc.isEqual(myLoc)) {

            // StepPlan stores tick_time as a Long; it is narrowed to int for the resource's value
            // lookup.
            int simtime = ((Long) (this.getBeliefbase().getBelief("tick_time").getFact())).intValue();

            long gain = res.getValue(simtime);
            int actual_energy = ((Integer) (getBeliefbase().getBelief("energy").getFact())).intValue();
            // gain is a long, and the compound assignment narrows the sum back to int: energy 10
            // with gain 5 becomes 15.
            actual_energy += gain;
            log2(" Gained: " + gain + " of life **** now energy: " + actual_energy);
            getBeliefbase().getBelief("energy").setFact(actual_energy);
            // The resource is dropped only on success, so after a failure it stays known and can
            // be tried again.
            getBeliefbase().getBeliefSet("kn_resources").removeFact(res);

        } else {

            this.fail();
        }

    }


    private void log(String s) {
        System.out.println("[" + getAgentName() + "] " + s);

    }

    private void log2(String s) {
        System.err.println("[" + getAgentName() + "] " + s);
    }

}
