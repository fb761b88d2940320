/*
 * Holds the activity for objects exposed to page scripts through addWebObj.
 */
package net.duohuo.magapp.activity.base;

import android.app.Activity;

public class WebObj {
	protected Activity activity;

	public WebObj(Activity activity) {
		this.activity = activity;
	}
}
