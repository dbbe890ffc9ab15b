/*
 * Lets a plan look up its agent's beliefs and belief sets by name.
 */
package evteto.runtime;

public interface IBeliefbase {
	IBelief getBelief(String name);
	IBeliefSet getBeliefSet(String name);
}
