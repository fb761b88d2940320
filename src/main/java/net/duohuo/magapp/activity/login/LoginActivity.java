/*
 * Login screen: onLogin posts the user name and password, and on success stores the returned token
 * and openid in the UserPerference singleton, fires new_login and closes. The static callBack lets
 * the screen that opened login learn the outcome, and it is cleared after one report.
 */
package net.duohuo.magapp.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;
import net.duohuo.magapp.perference.UserPerference;

public class LoginActivity extends MagBaseActivity {
	/**
	 * Set before starting this activity; being static, it outlives the instance that reports to
	 * it.
	 */
	public static LoginCallBack callBack;
	@InjectView(id = R.id.username)
	EditText usernameV;
	@InjectView(id = R.id.password)
	EditText passwordV;

	public interface LoginCallBack {
		void onLoginSuccess();

		void onLoginFail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setTitle("登录");
	}

	public void onLogin(View v) {
		DhNet net = new DhNet(API.User.login);
		net.addParam("username", usernameV.getText().toString());
		net.addParam("password", passwordV.getText().toString());
		net.doPostInDialog(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (!response.isSuccess()) {
					return;
				}
				UserPerference user = Ioc.get(UserPerference.class);
				user.token = JSONUtil.getString(response.jSON(), "token");
				user.openid = JSONUtil.getString(response.jSON(), "openid");
				user.commit();
				eventbus.fireEvent(API.Event.new_login);
				if (callBack != null) {
					callBack.onLoginSuccess();
				}
				// Clearing before finish stops the overridden finish from also reporting a
				// failure.
				callBack = null;
				finish();
			}
		});
	}

	@Override
	public void finish() {
		// Any close that did not come from a successful login, such as back or a swipe, counts as
		// a failed login.
		if (callBack != null) {
			callBack.onLoginFail();
		}
		callBack = null;
		super.finish();
	}
}
