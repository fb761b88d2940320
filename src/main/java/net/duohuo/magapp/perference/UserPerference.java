/*
 * Holds the login token and openid and gates actions behind login: a non-empty token runs the
 * callback at once, otherwise LoginActivity is started and the callback is handed over through its
 * static callBack field.
 */
package net.duohuo.magapp.perference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.util.Perference;
import net.duohuo.magapp.activity.login.LoginActivity;

public class UserPerference extends Perference {
	public String token, openid;

	public static void checkLogin(Context c, LoginActivity.LoginCallBack cb) {
		if (!TextUtils.isEmpty(Ioc.get(UserPerference.class).token)) {
			cb.onLoginSuccess();
			return;
		}
		LoginActivity.callBack = cb;
		Intent it = new Intent(c, LoginActivity.class);
		// A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
		// an activity, or Android throws.
		if (!(c instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(it);
	}
}
