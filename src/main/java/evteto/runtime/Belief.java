package evteto.runtime;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A belief (one fact) or, when it has a declared class, a belief set. Reads and writes take the
 * agent's lock, so they wait while another plan is inside an atomic block.
 */
class Belief implements IBelief, IBeliefSet {

	private final Agent agent;
	private final String name;
	final Class<?> type;
	private Object fact;
	private final List<Object> facts = new ArrayList<Object>();

	Belief(Agent agent, String name, Class<?> type, Object fact) {
		this.agent = agent;
		this.name = name;
		this.type = type;
		this.fact = fact;
	}

	public Object getFact() {
		return read(() -> fact);
	}

	public void setFact(Object fact) {
		write(() -> this.fact = fact);
	}

	public void addFact(Object fact) {
		write(() -> {
			if (!facts.contains(fact))
				facts.add(fact);
		});
	}

	public void removeFact(Object fact) {
		write(() -> facts.remove(fact));
	}

	public void removeFacts() {
		write(facts::clear);
	}

	public Object[] getFacts() {
		return read(() -> facts.toArray((Object[]) Array.newInstance(type, 0)));
	}

	public int size() {
		return read(facts::size);
	}

	public boolean containsFact(Object fact) {
		return read(() -> facts.contains(fact));
	}

	private <T> T read(Supplier<T> value) {
		agent.lock.lock();
		try {
			return value.get();
		} finally {
			agent.lock.unlock();
		}
	}

	private void write(Runnable change) {
		agent.lock.lock();
		try {
			change.run();
		} finally {
			agent.lock.unlock();
		}
		agent.written(name);
	}
}
