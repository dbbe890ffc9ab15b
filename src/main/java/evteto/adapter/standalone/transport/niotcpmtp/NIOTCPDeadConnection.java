package evteto.adapter.standalone.transport.niotcpmtp;

/**
 *  Class for managing expired connection closing requests.
 */
public class NIOTCPDeadConnection
{
	/** The dead span in ms of time which specifies a connection timeout [ms]. */
	public static long DEADSPAN = 10000;

	/** The time when we got into this entry. */
	protected long deadtime;

	/**
	 * Records the construction time; the dead span is measured from this moment.
	 */
	public NIOTCPDeadConnection()
	{
		super();
		deadtime = System.currentTimeMillis();
	}

	/**
	 * True only once strictly more than DEADSPAN ms have passed. With the default 10000 and
	 * creation at t, it turns true after t+10000.
	 */
	public boolean shouldRetry()
	{
		return System.currentTimeMillis() > deadtime + DEADSPAN;
	}
}
