/*
 * Moves the agent one cell toward target_loc each time the body runs. getNextLoc uses
 * getPossibleLocs to list the in-bounds neighbours of my_loc, with exist checking bounds against
 * width_x and height_y, and picks the neighbour with the smallest getDistance to the target. The
 * body sends that cell as a move operation to the gridworld artifact, then senses for either a
 * moved event for this agent or a fail. On moved, my_loc is rewritten from the percept's
 * coordinates; on fail, only a log line is written, so my_loc stays as it was.
 */
package alice.c4jadex.gridworld;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class GoToXYPlan extends Plan {
		
    public GoToXYPlan() {
 		super();
		
	}

	public void body(){
		
    	location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
    	location tLoc = (location) getBeliefbase().getBelief("target_loc").getFact();
    	String agName = this.getAgentName();
		String sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact(); 
    	
    	// nextMove is null when no neighbour lies inside the grid, for example on a 1x1 grid where
    	// every neighbour of (0,0) is out of bounds; in that case the body does nothing.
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
        	// The percept label is tested below for both outcomes, the moved prefix and fail.
        	sense.getParameter("filter").setValue("moved-"+agName+"|fail");
        	
        	dispatchSubgoalAndWait(move);
        	dispatchSubgoalAndWait(sense);
        	
        	Perception p = (Perception)sense.getParameter("percept").getValue();

        	if (p.getLabel().startsWith("moved")){
        		// The coordinates are turned into text and parsed, so any content whose string
        		// form is an integer is accepted; other text throws NumberFormatException.
        		int nx = new Integer(""+p.getContent(0));
        		int ny = new Integer(""+p.getContent(1));
        		myLoc = new location(nx,ny);
        		log("moved in "+nx+","+ny);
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
     * Candidates are added column by column, x-1 then x then x+1, and each column from y-1 to y+1,
     * skipping the current cell; this order decides ties in getNextLoc.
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
     * width_x and height_y are read on every call, so joinGridPlan must have set them first; a
     * cell counts when 0 <= x < width_x and 0 <= y < height_y, so a width of 5 admits x values 0
     * through 4.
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
    	location nLoc = null;
    	ArrayList<location> locs = getPossibleLocs(myl);
    	Iterator<location> it = locs.iterator();
    	int min = Integer.MAX_VALUE;
    	while (it.hasNext()){
    		location tLoc = it.next();
    		// The strict less-than keeps the earliest candidate among those at equal distance.
    		if (tLoc.getDistance(trg) < min){
    			min = tLoc.getDistance(trg);
    			nLoc = tLoc;
    		}
    	}
    	return nLoc;
    }

    private void log(String s){
    	System.out.println("["+getAgentName()+"] "+s);
    }
    
}
