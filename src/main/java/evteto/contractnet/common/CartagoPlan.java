package evteto.contractnet.common;

import alice.cartago.Op;
import alice.cartago.Perception;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

/**
 * 
 * Evteto plan with some facility methods integrating Cartago
 *
 */
public class CartagoPlan extends Plan {

	/**
	 * Empty here; concrete plans override it.
	 */
	public void body(){
		
	}
	
	/**
	 * Wait for a cartago event. Calls the method below using a default timeout of
	 * 150 ms
	 * 
	 * @param aName
	 * @param sensorName
	 * @param filter
	 * @return the sensed perception
	 */
	public Perception WaitForArtifactEvent(String aName,
			String sensorName, String filter) {
		// Each attempt waits 100 ms and then senses for up to 150 ms, so roughly 250 ms per try.
		return WaitForArtifactEvent(aName, sensorName, filter, 150);
	}

	/**
	 * Wait for a cartago event. Focus the artifact on the receiver, perform a
	 * sense with given filter and wait. Periodically (see the try-catch
	 * statement) do it again until a perception arrives (which means that an
	 * event matching the pattern has occured). Trick to "amplify" succesful
	 * sensing (boolean flag).
	 * 
	 * @param aName
	 * @param sensorName
	 * @param filter
	 * @param to
	 * @return the sensed perception
	 */
	public Perception WaitForArtifactEvent(String aName,
			String sensorName, String filter, int to) {
		
		Perception p = null;

		// 1. focus until your receipt content id has been arrived
		IGoal focus = createGoal("focus");
		focus.getParameter("artifact_name").setValue(aName);
		focus.getParameter("sensor_name").setValue(sensorName);
		dispatchSubgoalAndWait(focus);
		// The loop has no retry limit. It returns only after a perception with at least one
		// content element arrives, so p is then non-null.
		boolean sensed = false;
		// 2. Do-while loop to amplify the event succesful sensing (at least 1
		// time)
		do {
			// WAIT time to avoid strange tricks
			this.waitFor(100);
			
			// sense for a perception matching the filter
			try {
				IGoal sense = createGoal("sense");
				sense.getParameter("sensor_name").setValue(sensorName);
				sense.getParameter("filter").setValue(filter);
				sense.getParameter("timeout").setValue(to);
				dispatchSubgoalAndWait(sense);
				p = (Perception) sense.getParameter("percept").getValue();
				// fails when nothing was sensed, so the loop retries
				p.getContent(0); 
				sensed = true;
			} catch (Exception e) {
				System.err.println(" Error in WaitForArtifactEvent : "
						+e.getMessage());
			}
		} while (!sensed);
		// 3. Unfocus the artifact
		IGoal unfocus = createGoal("stop_focus");
		unfocus.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(unfocus);
		return p;
	}
	
	/**
	 * Prefixes the message with the agent name and prints it through the "console_gui" artifact.
	 */
	public void log(String s) {
		IGoal cartago_log = createGoal("use");
		cartago_log.getParameter("artifact_name").setValue("console_gui");
		cartago_log.getParameter("sensor_name").setValue("mymymy");
		String msg = "[" + getAgentName() + "] " + s;
		Op op = new Op("println", msg);
		cartago_log.getParameter("op").setValue(op);
		// Dispatched without waiting, so log returns before the line is printed.
		dispatchSubgoal(cartago_log);
	}
	
}
