/*
 * Base for settings objects whose public instance fields mirror a SharedPreferences file named
 * after the concrete class. The constructor copies stored values into matching fields and commit
 * writes every field back, so a subclass only declares public fields and calls commit after
 * changing them. Both depend on Ioc.initApplication having run.
 */
package net.duohuo.dhroid.util;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.duohuo.dhroid.ioc.Ioc;

public class Perference {
	public Perference() {
		Map<String, ?> m = sp().getAll();
		try {
			for (Field f : getClass().getFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					String k = f.getName();
					// A stored value wins; a missing String field becomes "" and any other field
					// keeps its current value.
					f.set(this, m.containsKey(k) ? m.get(k) : f.getType() == String.class ? "" : f.get(this));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	SharedPreferences sp() {
		return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), 0);
	}

	public void commit() {
		SharedPreferences.Editor e = sp().edit();
		try {
			for (Field f : getClass().getFields()) {
				Object v = f.get(this);
				String k = f.getName();
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				} else if (v instanceof Integer) {
					e.putInt(k, (Integer) v);
				} else if (v instanceof Long) {
					e.putLong(k, (Long) v);
				} else if (v instanceof Boolean) {
					e.putBoolean(k, (Boolean) v);
				} else {
					e.putString(k, (String) v);
				}
			}
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
		e.commit();
	}
}
