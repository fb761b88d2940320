/*
 * Fills annotated fields of an object by reflection: @Inject fields from the Ioc singletons,
 * @InjectView fields with inflated layouts or found views plus optional click handlers, and
 * @InjectExtra fields from the launching Intent's extras. Fields are gathered from the object's
 * class up its superclasses, stopping at the first class whose name starts with "android". Two
 * passes are needed: the first sets inflated layouts so the second can look views up inside them
 * through inView. View and extra injection cast the object to Activity, so they only work on
 * activities whose content view is already set.
 */
package net.duohuo.dhroid.ioc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class InjectUtil {
	public static void inject(Object obj) {
		List<Field> fs = new ArrayList<>();
		for (Class<?> c = obj.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				fs.add(f);
			}
		}
		try {
			for (Field f : fs) {
				InjectView v = f.getAnnotation(InjectView.class);
				InjectExtra e = f.getAnnotation(InjectExtra.class);
				Class<?> t = f.getType();
				if (f.isAnnotationPresent(Inject.class)) {
					f.set(obj, Ioc.get(t));
				} else if (v != null && v.layout() != 0) {
					f.set(obj, LayoutInflater.from((Activity) obj).inflate(v.layout(), null));
				} else if (e != null) {
					Bundle b = ((Activity) obj).getIntent().getExtras();
					Object x = b == null ? null : b.get(e.name());
					String s = x == null ? e.def() : x.toString();
					// Conversion follows the field type: String as is, boolean via Boolean.valueOf
					// (anything but "true" in any case gives false), anything else parsed as an
					// int, where an empty value gives 0 and non-numeric text throws.
					f.set(obj, t == String.class ? s : t == Boolean.class || t == boolean.class ? (Object) Boolean.valueOf(s)
							: (Object) (s.isEmpty() ? 0 : Integer.parseInt(s)));
				}
			}
			for (Field f : fs) {
				InjectView v = f.getAnnotation(InjectView.class);
				if (v == null || v.id() == 0) {
					continue;
				}
				Object in = null;
				// The container is the field whose name equals inView; with no match, including
				// the default empty name, the lookup falls back to the activity.
				for (Field x : fs) {
					if (x.getName().equals(v.inView())) {
						in = x.get(obj);
					}
				}
				View view = in == null ? ((Activity) obj).findViewById(v.id()) : ((View) in).findViewById(v.id());
				f.set(obj, view);
				if (!v.click().isEmpty()) {
					Method m;
					try {
						// getMethod finds only public methods; a handler taking a View is
						// preferred over a no-argument one, and if neither exists the exception
						// ends injection.
						m = obj.getClass().getMethod(v.click(), View.class);
					} catch (NoSuchMethodException ex) {
						m = obj.getClass().getMethod(v.click());
					}
					final Method fm = m;
					view.setOnClickListener(cv -> {
						try {
							if (fm.getParameterCount() == 0) {
								fm.invoke(obj);
							} else {
								fm.invoke(obj, cv);
							}
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					});
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
