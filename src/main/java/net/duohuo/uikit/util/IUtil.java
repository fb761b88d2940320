/*
 * Gives the screen width in pixels from the application's display metrics.
 */
package net.duohuo.uikit.util;

import net.duohuo.dhroid.ioc.Ioc;

public class IUtil {
	public static int getDisplayWidth() {
		return Ioc.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}
}
