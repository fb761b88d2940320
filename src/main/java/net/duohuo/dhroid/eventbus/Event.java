/*
 * Carries an event's name from EventBus.fireEvent to each listener.
 */
package net.duohuo.dhroid.eventbus;

public class Event {
	public String name;
}
