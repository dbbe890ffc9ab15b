/*
 * Picks a random cell inside the grid and stores it as target_loc; nextInt gives x in 0..width_x-1
 * and y in 0..height_y-1, so both beliefs must be positive.
 */
package alice.c4jadex.gridworld;

import alice.cartago.examples.gridworld.location;

import evteto.runtime.Plan;

import java.util.Random;

public class choseTargetPlan extends Plan {
	
	
    public choseTargetPlan() {
		super();
	}

	
	public void body(){
		
    	Random r = new Random();
    	int Mx = r.nextInt((Integer) getBeliefbase().getBelief("width_x").getFact());
    	int My = r.nextInt((Integer) getBeliefbase().getBelief("height_y").getFact());
    	location target_loc = new location(Mx,My);
    	getBeliefbase().getBelief("target_loc").setFact(target_loc);
    	
	}
	
	
}
