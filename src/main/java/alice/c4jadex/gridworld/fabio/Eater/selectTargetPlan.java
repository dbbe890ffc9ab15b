package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.examples.gridworld.location;

import evteto.runtime.Plan;

import java.util.Random;

/**
 * Scrive la locazione del nuovo target, scegliendo a caso una colonna
 * dell'ultima riga della griglia non ancora visitata.
 */
public class selectTargetPlan extends Plan {

	

	Random r;
	
	public selectTargetPlan() {
		
		
		
	}
	
	public void body() {
		getBeliefbase().getBelief("target_loc").setFact(newTarget());		
	}
	

	
	private location newTarget() {
		location[] visited = (location[])getBeliefbase().getBeliefSet("visited_loc").getFacts();
		
		// seeded once, so that a reroll does not repeat the same column
		if (r == null) {
			// Seeding from the clock makes the targets differ between runs.
			r = new Random(System.currentTimeMillis());
		}
		
		// nextInt throws IllegalArgumentException unless width_x is positive.
		int X_max = (Integer)getBeliefbase().getBelief("width_x").getFact();
		int Y_max = (Integer)getBeliefbase().getBelief("height_y").getFact();
		
		// First we find the new X goal
		int Tx = r.nextInt(X_max);
		// the new Tartget y goal is the first line of the grid 
		int Ty = Y_max-1;
		
			//searches if this target location has already been visited
			for(int i = 0; i < visited.length ; i++) {
				
				// if the visited = new Target and the length of visited is not full
				// calls itself again to reroll the dice for the next target
				if(visited[i].x == Tx && visited.length<X_max)
					return newTarget();
				
			}
			// The target is always in the last row, height_y - 1. For example, height 6 gives row
			// 5, in a column from 0 to width_x - 1.
			return new location(Tx, Ty);
		}
		
		

	
}
