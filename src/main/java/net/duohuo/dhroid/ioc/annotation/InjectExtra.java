/*
 * Names an Intent extra that fills a field; def applies when the extra is absent.
 */
package net.duohuo.dhroid.ioc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InjectExtra {
	String name();

	String def() default "";
}
