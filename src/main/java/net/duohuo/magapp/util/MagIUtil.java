/*
 * Gives a per-install device id, made once as a random UUID and kept in the "device" preferences,
 * and the app's versionName.
 */
package net.duohuo.magapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;
import net.duohuo.dhroid.ioc.Ioc;

public class MagIUtil {
	public static String getDeviceId() {
		SharedPreferences sp = Ioc.getApplicationContext().getSharedPreferences("device", 0);
		String id = sp.getString("id", null);
		// commit writes at once, so every later call reads this same id until app data is cleared.
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("id", id).commit();
		}
		return id;
	}

	public static String getVersion() throws Exception {
		Context c = Ioc.getApplicationContext();
		return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
	}
}
