/*
 * Marks a view field: id finds a view, layout inflates one, inView names a field to search in,
 * click names a public handler.
 */
package net.duohuo.dhroid.ioc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int id() default 0;

	int layout() default 0;

	String inView() default "";

	String click() default "";
}
