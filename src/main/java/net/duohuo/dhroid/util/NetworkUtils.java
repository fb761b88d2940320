/*
 * Reports whether the active network is Wi-Fi, returning false when there is no active network at
 * all.
 */
package net.duohuo.dhroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean isWifi(Context c) {
		NetworkInfo i = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return i != null && i.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
