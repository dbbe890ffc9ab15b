/*
 * Reads the watch's sim_time and the target room's log lastnote into beliefs. Each artifact is
 * looked up, then an observe_property subgoal returns an ArtifactProperty whose first content item
 * is read; the log's name is log plus the target_room parameter, e.g. 3 gives log3. Both beliefs
 * are then written together.
 */
package alice.c4jadex.roomsworld.log;

import alice.cartago.ArtifactProperty;
import alice.cartago.Op;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class observeLogPlan extends Plan {

	/**
	 * Read during construction, so my_sensor must already be set; log uses it to address the io
	 * artifact.
	 */
	private String sensorName = (String)getBeliefbase().getBelief("my_sensor" ).getFact();
	private String agentName = getAgentName();
					
	public observeLogPlan(){
		log("observing artifacts to retrieve goal supporting beliefs");
	}
	
	@SuppressWarnings("deprecation")
	public void body(){
		String aName = "watch";
		
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		
		IGoal observeWatch = createGoal("observe_property");
		observeWatch.getParameter("artifact_name").setValue("watch");
		observeWatch.getParameter("property").setValue("sim_time");
		dispatchSubgoalAndWait(observeWatch);
		
		ArtifactProperty actual_time = (ArtifactProperty)observeWatch.getParameter("value").getValue();
		// Casting the Object content to long needs it to be a Long; lastnote's content must
		// likewise be an Integer.
		long A_TIME = (long)actual_time.getContent(0);

		log(" observed actualTime:"+A_TIME+" on Watch");
		
		int N = (int)getParameter("target_room").getValue();
		aName = "log" + N;
		lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		
		IGoal observeLog = createGoal("observe_property");
		observeLog.getParameter("artifact_name").setValue(aName);
		observeLog.getParameter("property").setValue("lastnote");
		dispatchSubgoalAndWait(observeLog);
		
		ArtifactProperty lastTime = (ArtifactProperty)observeLog.getParameter("value").getValue();
		int L_TIME = (int)lastTime.getContent(0);
		
		log(" observed lastTime:"+L_TIME+" on Log");
		
		// The atomic section sets tick_time and last_time as one change, with last_time widened to
		// a Long.
		startAtomic();
		getBeliefbase().getBelief("tick_time").setFact(A_TIME);
		getBeliefbase().getBelief("last_time").setFact(new Long(L_TIME));
		endAtomic();
	}
	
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
