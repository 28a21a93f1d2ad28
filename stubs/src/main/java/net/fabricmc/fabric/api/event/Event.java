// Stand-in: not the real class.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
	private final List<T> listeners = new CopyOnWriteArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	/** What the launcher calls when the event happens. */
	public List<T> listeners() {
		return listeners;
	}
}
