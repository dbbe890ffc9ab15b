/*
 * Picks a random cell inside the grid and stores it as the target_loc belief.
 */
package alice.c4jadex.gridworld.mindmoney;

import istc.grid.mindmoney.location;

import evteto.runtime.Plan;

import java.util.Random;

public class choseTargetPlan extends Plan{
	Random r = new Random( System.currentTimeMillis() );
	
	public void body() { 
		// nextInt(n) returns 0..n-1, so with width_x 10 the x coordinate is 0–9, a cell that the
		// grid's exist() check accepts. A width or height of 0 or less makes nextInt throw.
		int Mx=r.nextInt(((Integer)getBeliefbase().getBelief("width_x").getFact()).intValue());
		int My=r.nextInt(((Integer)getBeliefbase().getBelief("height_y").getFact()).intValue());
		location target_loc = new location(Mx,My);
		getBeliefbase().getBelief("target_loc").setFact(target_loc);
	}
}
