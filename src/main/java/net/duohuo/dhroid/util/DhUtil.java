/*
 * Converts dp to pixels rounded to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
 */
package net.duohuo.dhroid.util;

import android.content.Context;

public class DhUtil {
	public static int dip2px(Context c, float dp) {
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
	}
}
