/*
 * Default IDialog that shows short toasts and one-button alert dialogs.
 */
package net.duohuo.dhroid.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class DialogImpl implements IDialog {
	@Override
	public void showToastShort(Context c, String msg) {
		// Null or empty messages show nothing.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showDialog(Context c, String title, String msg, DialogCallBack cb) {
		// The single button passes its dialog button value to cb, so cb must be non-null.
		new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setPositiveButton("确定", (d, w) -> cb.onClick(w)).show();
	}
}
