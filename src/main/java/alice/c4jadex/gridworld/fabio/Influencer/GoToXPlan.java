/*
 * Moves the agent one horizontal cell toward my_target_loc per run. It asks the gridworld artifact
 * to move, then senses the outcome, and updates my_loc only when a "moved" percept arrives.
 * Width_x and height_y must already be in the beliefbase, since every bounds check reads them.
 */
package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;

/**
 * 
 * context: i have to move to my_target_loc, one horizontal step at a time
 * Used with Influence Agent: X target can be fake or not. 
 */
public class GoToXPlan extends Plan {
@Override
public void body(){
	location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
	location tLoc  = (location) getBeliefbase().getBelief("my_target_loc").getFact();
	
	String agName = getAgentName();
	String sensorName = getBeliefbase().getBelief("my_sensor").getFact()+"";
	
	// Null when the agent is already in the target's column or the step would leave the grid; in
	// that case nothing is dispatched.
	location nextMove = getNextLoc(myLoc,tLoc);
	if(nextMove != null){
		log("going to target: "+tLoc);
		
		IGoal move  = createGoal("use"); 
		IGoal sense = createGoal("sense");
		
		move.getParameter("artifact_name").setValue("gridworld");
		move.getParameter("sensor_name").setValue(sensorName);		
		Op op = new Op("move", agName, nextMove.x, nextMove.y);
		move.getParameter("op").setValue(op);	
		sense.getParameter("sensor_name").setValue(sensorName);
		// The filter accepts either this agent's own "moved-" percept or a "fail" percept, so the
		// sense goal ends on success or refusal.
		sense.getParameter("filter").setValue("moved-"+agName+"|fail");
		sense.getParameter("timeout").setValue(500);
		
		// The move must be dispatched before sensing starts, because the percept answers that
		// move; sense then waits up to the 500 timeout.
		dispatchSubgoalAndWait(move);
		dispatchSubgoalAndWait(sense);
		
		Perception p = (Perception) sense.getParameter("percept").getValue();
		
		if(p.getLabel().startsWith("moved")){
			// The new coordinates come from the percept's first two contents, parsed through their
			// string form; a non-numeric value throws NumberFormatException.
			int nx = new Integer(p.getContent(0)+""); 
			int ny = new Integer(p.getContent(1)+"");
			myLoc = new location(nx,ny);
			
			log("moved in X "+nx+","+ny);
			// Only a confirmed move updates my_loc; on "fail" the old position stays, so the next
			// run retries from the same cell.
			getBeliefbase().getBelief("my_loc").setFact(myLoc);
			// arrived YET?
			if (myLoc.isEqual(tLoc)){
				log("TARGET REACHED: myLoc "+myLoc+", target: "+tLoc);
			}
		} else if (p.getLabel().equals("fail")){
			log("move is failed");
			// not moved...
		}
	}
}


/**
 * list of possible moves with given location
 */
private ArrayList<location> getPossibleLocs(location myLoc){
	// Collects the up to eight neighbours in column-major order, dropping those off the grid; at
	// (0,0) only (0,1), (1,0) and (1,1) remain.
	ArrayList<location> pm = new ArrayList<location>();
	int x = myLoc.x;
	int y = myLoc.y;
	
	// possible move... 
	location l1 = new location(x-1,y-1);
	if (exist(l1)) pm.add(l1);
	location l2 = new location(x-1,y);
	if (exist(l2)) pm.add(l2);
	location l3 = new location(x-1,y+1);
	if (exist(l3)) pm.add(l3);
	location l4 = new location(x,y-1);
	if (exist(l4)) pm.add(l4);
	location l5 = new location(x,y+1);
	if (exist(l5)) pm.add(l5);
	location l6 = new location(x+1,y-1);
	if (exist(l6)) pm.add(l6);
	location l7 = new location(x+1,y);
	if (exist(l7)) pm.add(l7);
	location l8 = new location(x+1,y+1);
	if (exist(l8)) pm.add(l8);
	return pm;
} 


/**
 * 
 * return next location over myLoc, following horizontal direction ! 
 */
private location getNextHorizzontalLoc(location myLoc,location target){
	// Only x is compared and y is kept: from (2,4) toward (5,1) this returns (3,4), so a target in
	// another row is reached only in column.
	if (myLoc.x < target.x ){
		// r
		location ret = new location(myLoc.x+1,myLoc.y);
		if(exist(ret)) return ret;
	} else if (myLoc.x > target.x){ 
		// l
		location ret = new location(myLoc.x-1,myLoc.y);
		if(exist(ret)) return ret;
	} 
	return null;
}

/**
 * Bounds are half-open and re-read from the beliefbase on each call: with width_x 10, x = 9 exists
 * and x = 10 does not.
 */
private boolean exist(location l){
	int Mx = (Integer) getBeliefbase().getBelief("width_x").getFact();
	int My = (Integer) getBeliefbase().getBelief("height_y").getFact();
	
	if (l.x >= 0 && l.x < Mx && l.y >= 0 && l.y < My) return true;
	else return false;
}


/**
 * Delegates to the horizontal rule alone; the neighbour list is not consulted.
 */
private location getNextLoc(location myl, location trg){
	// non sto usando l'ambiente...:/
	return getNextHorizzontalLoc(myl,trg); 
}

private void log(String s){
	System.out.println("["+getAgentName()+"] "+ s);
}

}
