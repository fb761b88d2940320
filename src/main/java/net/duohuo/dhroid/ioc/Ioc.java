/*
 * Holds the application context and one lazily built singleton per requested type, optionally
 * mapped to an implementation class with bind. get creates the instance with its no-argument
 * constructor, runs field injection on it, then calls injected when the object implements
 * FieldsInjectable. initApplication must run before any get that needs the context.
 */
package net.duohuo.dhroid.ioc;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.ioc.annotation.FieldsInjectable;

public class Ioc {
	static Application app;
	static Map<Class<?>, Class<?>> binds = new HashMap<>();
	static Map<Class<?>, Object> objs = new HashMap<>();

	public static void initApplication(Application a) {
		app = a;
		objs.clear();
	}

	public static Context getApplicationContext() {
		return app;
	}

	public static void bind(Class<?> type, Class<?> impl) {
		binds.put(type, impl);
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(Class<T> type) {
		Object o = objs.get(type);
		if (o == null) {
			try {
				o = (binds.containsKey(type) ? binds.get(type) : type).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Storing the instance before injecting means a cycle of @Inject fields gets this
			// same, not yet injected, object instead of recursing forever.
			objs.put(type, o);
			InjectUtil.inject(o);
			if (o instanceof FieldsInjectable) {
				((FieldsInjectable) o).injected();
			}
		}
		return (T) o;
	}
}
