package evteto.runtime;

/**
 * An internal event (e.g. a signal of a focused artifact): parameters label and content.
 */
public interface IEvent {
	IParameter getParameter(String name);
}
