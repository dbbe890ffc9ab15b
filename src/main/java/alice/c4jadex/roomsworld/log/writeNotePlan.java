/*
 * Writes the current tick_time into the log artifact chosen by the target_log parameter, e.g. 2
 * gives log2, by running putNote through a use subgoal and waiting for it.
 */
package alice.c4jadex.roomsworld.log;

import alice.cartago.Op;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class writeNotePlan extends Plan {

	private String sensorName = (String)getBeliefbase().getBelief("my_sensor" ).getFact();
	private String agentName = getAgentName();
		
	public writeNotePlan(){
		
	}
		
	public void body(){
		int target_log = ((Integer)getParameter("target_log").getValue()).intValue();
		
		// tick_time must hold a Long, as observeLogPlan stores it.
		long time = ((Long)getBeliefbase().getBelief("tick_time" ).getFact()).longValue();
					
		IGoal write = createGoal("use");
		write.getParameter("artifact_name").setValue("log"+target_log);
		write.getParameter("sensor_name").setValue(sensorName);
							
		Op op = new Op("putNote", Long.valueOf(time));			
		write.getParameter("op").setValue(op);
				
		dispatchSubgoalAndWait(write);
	}
	
	/**
	 * Sends the message to the io artifact's print operation, waits, then echoes it to standard
	 * output.
	 */
	protected void log(String s){
			IGoal use = createGoal("use");			
			use.getParameter("artifact_name").setValue("io");
			use.getParameter("sensor_name").setValue(sensorName);
			
			String msg = "[" + getAgentName() + "] " + s;
			Op op = new Op("print", msg);			
			use.getParameter("op").setValue(op);
			
			dispatchSubgoalAndWait(use);

			System.out.println(msg);
		}
}
