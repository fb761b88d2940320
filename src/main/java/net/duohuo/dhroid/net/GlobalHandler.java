/*
 * Default no-op hook DhNet calls with each non-error reply before the task's doInUI.
 */
package net.duohuo.dhroid.net;

import android.content.Context;

public class GlobalHandler {
	public void doInUI(Context c, Response r, Integer transfer) {
	}
}
