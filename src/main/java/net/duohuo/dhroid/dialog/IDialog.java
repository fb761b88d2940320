/*
 * Shows toasts and alert dialogs; MagApplication binds it to DialogImpl.
 */
package net.duohuo.dhroid.dialog;

import android.content.Context;

public interface IDialog {
	void showToastShort(Context c, String msg);

	void showDialog(Context c, String title, String msg, DialogCallBack cb);
}
