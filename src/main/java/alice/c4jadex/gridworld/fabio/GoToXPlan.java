/*
 * Moves the agent one cell along the x axis toward target_loc each time the body runs. getNextLoc
 * hands the work to getNextHorizzontalLoc, which changes x by one toward the target, keeps y, and
 * returns null when x already matches or the step would leave the grid. A non-null step is sent as
 * a move operation to the gridworld artifact. The plan then senses for this agent's moved event or
 * a fail, with a timeout set, and updates my_loc only on moved.
 */
package alice.c4jadex.gridworld.fabio;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;

public class GoToXPlan extends Plan {
		
    public GoToXPlan() {
 		super();
	}

	public void body(){
		
    	location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
    	location tLoc = (location) getBeliefbase().getBelief("target_loc").getFact();
    	String agName = this.getAgentName();
		String sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact(); 
    	
    	// Only x is compared, so from (3,1) toward (3,5) nextMove is null and nothing is sent even
    	// though y still differs.
    	location nextMove = getNextLoc(myLoc,tLoc);
    	
    	if (nextMove != null){    		
			log("going to target: "+ tLoc);
    		IGoal move = createGoal("use");
        	IGoal sense = createGoal("sense");
			move.getParameter("artifact_name").setValue("gridworld");
        	move.getParameter("sensor_name").setValue(sensorName);
        	
    		Op op = new Op("move",agName, nextMove.x, nextMove.y);
        	move.getParameter("op").setValue(op);

        	sense.getParameter("sensor_name").setValue(sensorName);
        	sense.getParameter("filter").setValue("moved-"+agName+"|fail");
        	// A timeout is set on the sense goal, so the wait for a moved or fail percept is
        	// bounded.
        	sense.getParameter("timeout").setValue(500);
        	
        	dispatchSubgoalAndWait(move);
        	dispatchSubgoalAndWait(sense);
        	
        	Perception p = (Perception)sense.getParameter("percept").getValue();

        	if (p.getLabel().startsWith("moved")){
        		// Coordinates are parsed from their string form; content that is not an integer
        		// throws NumberFormatException.
        		int nx = new Integer(""+p.getContent(0));
        		int ny = new Integer(""+p.getContent(1));
        		myLoc = new location(nx,ny);
        		log("moved in X "+nx+","+ny);
        		getBeliefbase().getBelief("my_loc").setFact(myLoc);
        		if (myLoc.isEqual(tLoc)){
        			log("TARGET REACHED: myLoc " + myLoc + ", target: " + tLoc);
        		}
        	} else if (p.getLabel().equals("fail")){
        		log("move is failed");
        	}
    	}
    }
    
    /**
     * Collects the in-bounds cells among the eight neighbours of myLoc, column by column from x-1
     * to x+1.
     */
    private ArrayList<location> getPossibleLocs(location myLoc){
    	ArrayList<location> pm = new ArrayList<location>();
    	int x = myLoc.x;
    	int y = myLoc.y;
    	location l1 = new location(x-1,y-1);
    	if (exist(l1))
    		pm.add(l1);
    	location l2 = new location(x-1,y);
    	if (exist(l2))
    		pm.add(l2);
    	location l3 = new location(x-1,y+1);
    	if (exist(l3))
    		pm.add(l3);
    	location l4 = new location(x,y-1);
    	if (exist(l4))
    		pm.add(l4);
     	location l5 = new location(x,y+1);
    	if (exist(l5))
    		pm.add(l5);
    	location l6 = new location(x+1,y-1);
    	if (exist(l6))
    		pm.add(l6);
    	location l7 = new location(x+1,y);
    	if (exist(l7))
    		pm.add(l7);
    	location l8 = new location(x+1,y+1);
    	if (exist(l8))
    		pm.add(l8);
    	return pm;
    }
    
    /**
     * Steps one cell toward target.x on the same row: from (2,4) toward (5,0) it returns (3,4). It
     * returns null when the x values are equal, or when the step falls outside the grid, such as
     * moving right from x = width_x-1.
     */
    private location getNextHorizzontalLoc(location myLoc, location target){
    	if (myLoc.x < target.x){
    		location ret = new location(myLoc.x+1,myLoc.y);
    		if (exist(ret)){
    			return ret;
    		}
    	} else if (myLoc.x > target.x){
    		location ret = new location(myLoc.x-1,myLoc.y);
    		if (exist(ret)){
    			return ret;
    		}
    	}
    	return null;
    }
           
    
    /**
     * A cell is inside the grid when 0 <= x < width_x and 0 <= y < height_y, with both read fresh
     * from the belief base on every call.
     */
    private boolean exist(location l){
    	int Mx = (Integer) getBeliefbase().getBelief("width_x").getFact();
    	int My = (Integer) getBeliefbase().getBelief("height_y").getFact();
    	if (l.x >= 0 && l.x < Mx && l.y >= 0 && l.y < My)
    		return true;
    	else 
    		return false;
    }
    
    private location getNextLoc(location myl, location trg){
    	return getNextHorizzontalLoc(myl, trg);
    }

    private void log(String s){
    	System.out.println("["+getAgentName()+"] "+s);
    }
    
}
