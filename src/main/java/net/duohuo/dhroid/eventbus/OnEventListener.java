/*
 * Base for EventBus listeners; override doInUI, which runs on the main thread.
 */
package net.duohuo.dhroid.eventbus;

public abstract class OnEventListener {
	public Boolean doInUI(Event event) {
		return false;
	}
}
