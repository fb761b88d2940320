/*
 * Dispatches named events to listeners registered per name under a tag. A listener registered
 * again with the same tag replaces the old one, and registration order is kept for delivery.
 * fireEvent posts each call to the main thread, so listeners run later on the UI thread even when
 * fired from it, and the Boolean they return is never read. Unregistering an unknown name or tag
 * does nothing.
 */
package net.duohuo.dhroid.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventBus {
	Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();

	public void fireEvent(String name) {
		Event e = new Event();
		e.name = name;
		Map<String, OnEventListener> m = listeners.get(name);
		if (m != null) {
			for (OnEventListener l : m.values()) {
				new Handler(Looper.getMainLooper()).post(() -> l.doInUI(e));
			}
		}
	}

	public void registerListener(String name, String tag, OnEventListener l) {
		if (!listeners.containsKey(name)) {
			listeners.put(name, new LinkedHashMap<>());
		}
		listeners.get(name).put(tag, l);
	}

	public void unregisterListener(String name, String tag) {
		if (listeners.containsKey(name)) {
			listeners.get(name).remove(tag);
		}
	}
}
