/*
 * Moves the agent one grid cell toward the target_loc belief each time the plan runs.
 * getPossibleLocs lists the neighbours of my_loc that exist() finds inside the width_x by height_y
 * grid, and getNextLoc keeps the one closest to the target by getDistance. body sends that cell as
 * a move op to the Gridworld artifact and waits for a percept labelled "moved…" or "fail". On
 * success the coordinates reported by the artifact become the new my_loc.
 */
package alice.c4jadex.gridworld.mindmoney;

import alice.cartago.Op;
import alice.cartago.Perception;

import istc.grid.mindmoney.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class GoToXYPlan extends Plan {
    public void body() {

        location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
        location tLoc = (location) getBeliefbase().getBelief("target_loc").getFact();

        String agName = getAgentName();

        String sensorName = "" + getBeliefbase().getBelief("my_sensor").getFact();

        // nextMove is null only when no neighbour lies inside the grid, as on a 1x1 grid; then the
        // plan does nothing.
        location nextMove = getNextLoc(myLoc, tLoc);
        if(nextMove != null) {
            //creo e lancio i goal
            IGoal move = createGoal("use");
            IGoal sense = createGoal("sense");

//			USE GOAL
            move.getParameter("artifact_name").setValue("Gridworld");
            move.getParameter("sensor_name").setValue(sensorName);
            Op op = new Op("move", agName, nextMove.x, nextMove.y);
            move.getParameter("op").setValue(op);

//			SENSE GOAL
            sense.getParameter("sensor_name").setValue(sensorName);
            // The filter names both outcome labels, e.g. "moved-a1|fail" for agent a1, matching
            // the two branches below.
            sense.getParameter("filter").setValue("moved-" + agName + "|fail");

            // The move must complete before sensing, so the percept read belongs to this step.
            dispatchSubgoalAndWait(move);

            dispatchSubgoalAndWait(sense);

            Perception p = (Perception) sense.getParameter("percept").getValue();

            if ( p.getLabel().startsWith("moved") ){

                // Contents are parsed through their string form, so any value printing as an
                // integer is accepted.
                int nx = new Integer(p.getContent(0) + "").intValue();
                int ny = new Integer(p.getContent(1) + "").intValue();
                // my_loc takes the position reported by the artifact, not nextMove.
                myLoc = new location(nx, ny);

                getBeliefbase().getBelief("my_loc").setFact(myLoc);

                if( myLoc.isEqual( tLoc ) ) {
                    log("TARGET REACHED: myLoc " + myLoc + ", target: " + tLoc);
                }

            } else if( p.getLabel().equals("fail") ) {
                log("move is failed");
            }
        }
    }

    /**
     * The agent's own cell is never a candidate, so a call made while already on the target still
     * steps to a neighbour. The order here, x-1 column first, decides ties in getNextLoc.
     */
    private ArrayList<location> getPossibleLocs(location myLoc){
        ArrayList<location> pm = new ArrayList<location>();
        int x = myLoc.x;
        int y = myLoc.y;

        location l1 = new location(x-1, y-1);
        if(exist(l1)) pm.add(l1);

        location l2 = new location(x-1, y);
        if(exist(l2)) pm.add(l2);

        location l3 = new location(x-1, y+1);
        if(exist(l3)) pm.add(l3);

        location l4 = new location(x, y-1);
        if(exist(l4)) pm.add(l4);

        location l5 = new location(x, y+1);
        if(exist(l5)) pm.add(l5);

        location l6 = new location(x+1, y-1);
        if(exist(l6)) pm.add(l6);

        location l7 = new location(x+1, y);
        if(exist(l7)) pm.add(l7);

        location l8 = new location(x+1, y+1);
        if(exist(l8)) pm.add(l8);

        return pm;		
    }

    /**
     * Valid cells satisfy 0 <= x < width_x and 0 <= y < height_y; with width_x 10, x = 10 is
     * rejected. Both beliefs are read again on every call, up to eight times per step.
     */
    private boolean exist(location l){
        int Mx=((Integer)getBeliefbase().getBelief("width_x").getFact()).intValue();
        int My=((Integer)getBeliefbase().getBelief("height_y").getFact()).intValue();
        if(l.x>=0 && l.x<Mx){
            if(l.y>=0 && l.y<My){
                return true;
            } 
        }
        return false;
    }

    private location getNextLoc(location myl, location trg){
        location nLoc = null;
        ArrayList<location> locs = getPossibleLocs(myl);
        Iterator<location> it = locs.iterator();
        // Starting at Integer.MAX_VALUE means the first candidate is always taken. The strict <
        // keeps the earlier neighbour on a tie: if (1,1) and (1,2) both score 3, (1,1) wins.
        int min=Integer.MAX_VALUE;
        while(it.hasNext()){
            location tLoc = it.next();
            if(tLoc.getDistance(trg)<min){
                min = tLoc.getDistance(trg);
                nLoc = tLoc;
            }
        }		
        return nLoc;

    }


    private void log(String s) {
        System.out.println("[" + getAgentName() + "] " + s);

    }

}
