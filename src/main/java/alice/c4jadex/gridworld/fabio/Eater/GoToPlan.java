/*
 * Moves the agent one cell toward target_loc per run. It picks the next cell (a horizontal step
 * when that cell is in the grid, otherwise the in-grid neighbour closest to the target), asks the
 * gridworld artifact to move there, then waits for a percept. A fail percept triggers a reset
 * subgoal; a moved percept updates my_loc with the coordinates it reports.
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class GoToPlan extends Plan {
	
	String sensorName;
	String agName;
	
	public GoToPlan() {
	}
	
	public void body() {
		
		location myLoc = (location)getBeliefbase().getBelief("my_loc").getFact();
		
		location tLoc = (location)getBeliefbase().getBelief("target_loc").getFact();
		
		agName = this.getAgentName();
		sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact();
		
		log("going to target: " + tLoc);
		location nextMove = getNextLoc(myLoc, tLoc);
		
		IGoal move = createGoal("use");

		IGoal sense = createGoal("sense");
		

		move.getParameter("artifact_name").setValue("gridworld");
		move.getParameter("sensor_name").setValue(sensorName);
		Op op = new Op("move", agName, nextMove.x, nextMove.y);
		
		move.getParameter("op").setValue(op);
		
		sense.getParameter("sensor_name").setValue(sensorName);
		// The percept is later told apart by its label: exactly "fail", or starting with "moved".
		sense.getParameter("filter").setValue("moved-" + agName + "|fail");
		sense.getParameter("timeout").setValue(500);
		
		// The move goes out first and the sense goal is waited on afterwards, so each run reads a
		// single percept after its own move.
		dispatchSubgoalAndWait(move);
		dispatchSubgoalAndWait(sense);
				
			
		Perception p  = (Perception) sense.getParameter("percept").getValue();
		
		
		if(p.getLabel().equals("fail")) {
			reset();
			
		} else  {
			
			
			if(p.getLabel().startsWith("moved")){
				
				
				int nx = new Integer(""+p.getContent(0));
				int ny = new Integer(""+p.getContent(1));
				
				
				// my_loc follows the position reported by the percept, not nextMove, so the belief
				// matches what the artifact reported.
				myLoc = new location(nx, ny);
				
				log("moved in " + nx + "," + ny);
				getBeliefbase().getBelief("my_loc").setFact(myLoc);
				
				if(myLoc.isEqual(tLoc)) {
					
					log("TARGET REACHED: myLoc " + myLoc + ", target: " + tLoc);
					
				} 		

			}
			
		} 
		
		
		
	} // end body
	
	
	/**
	 * Returns one step along x toward the target, e.g. from (2,4) toward (6,9) it gives (3,4);
	 * returns null when x already matches or the step leaves the grid.
	 */
	private location getNextHorizzontalLoc(location myLoc, location target) {
		
		
		// SE POSSIBILE ritorna un cammino orizzontale
		if(myLoc.x < target.x) {
			location ret = new location(myLoc.x+1, myLoc.y);
			if(exist(ret))
				return ret;
				
		} else 
			if(myLoc.x > target.x) {
			location ret = new location(myLoc.x-1, myLoc.y);
			if(exist(ret))
				return ret;
			
		}
			
			
		return null;
	}
	
	// ritorna le locazioni adiacenti che esistono nella griglia.
	private ArrayList<location> getPossibleLocs(location myLoc) {

		
		// Candidates are added column by column, x-1 then x then x+1, so this order decides ties
		// in getNextLoc; at most eight cells are returned.
		ArrayList<location> pm = new ArrayList<location>();
		int x = myLoc.x;
		int y = myLoc.y;
		
		// possibili locazioni
		location l1 = new location(x-1, y-1);
		if(exist(l1))
			pm.add(l1);
		location l2 = new location(x-1, y);
		if(exist(l2))
			pm.add(l2);
		location l3 = new location(x-1, y+1);
		if(exist(l3))
			pm.add(l3);
		location l4 = new location(x, y-1);
		if(exist(l4))
			pm.add(l4);
		location l5 = new location(x, y+1);
		if(exist(l5))
			pm.add(l5);
		location l6 = new location(x+1, y-1);
		if(exist(l6))
			pm.add(l6);
		location l7 = new location(x+1, y);
		if(exist(l7))
			pm.add(l7);
		location l8 = new location(x+1, y+1);
		if(exist(l8))
			pm.add(l8);
			
		return pm;

	}
	
	// ritorna true se esiste la locazione nella griglia
	private boolean exist(location l) {
		
		// Bounds come from the width_x and height_y beliefs set when joining the grid; with width
		// 10, x from 0 to 9 passes and 10 fails.
		int Mx = (Integer)getBeliefbase().getBelief("width_x").getFact();
		int My = (Integer)getBeliefbase().getBelief("height_y").getFact();
		
		if(l.x >= 0 && l.x < Mx && l.y >=0 && l.y < My) {
			return true;
		}
		
		return false;

	}
	
	
	private location getNextLoc(location myl, location trg) {
		
		
		/* cerca un cammino orizzontale verso la soluzione
		 *  se esiste il cammino prende il nodo orizzontale.
		 */
				
		location nLoc = getNextHorizzontalLoc(myl, trg);
		
		
		// Vertical movement only happens here, when x already equals the target's or the
		// horizontal cell is outside the grid.
		if(nLoc==null) {
			
			/* 
			 * altrimenti cerca di minimizzare la distanza tra 
			 * un nodo possibile ed il target
			*/
			
			ArrayList<location> locs = getPossibleLocs(myl);
			
			Iterator<location> it = locs.iterator();
			
			int min = Integer.MAX_VALUE;
			
			while(it.hasNext()) {
				location tLoc = it.next();
				
				// Strict less-than keeps the first candidate in list order when distances tie.
				if(tLoc.getDistance(trg) < min) {
					min = tLoc.getDistance(trg);
					nLoc = tLoc;
				}
					
			}
			
			return nLoc;
			
		} else 
			return nLoc;
	
		
	}
	
	private void reset() {
		
		IGoal reset = createGoal("reset");				
		dispatchSubgoalAndWait(reset);
		
		
	}
	
	private void log(String s) {
		System.out.println("[" + getAgentName() + "] " + s);
	}


	
}
