/*
 * Lets an Ioc-created object finish setup after its fields are injected.
 */
package net.duohuo.dhroid.ioc.annotation;

public interface FieldsInjectable {
	void injected();
}
