/*
 * Screen for linking a phone number: one request asks the server for a verification code for the
 * typed number, the other sends number and code to bind it. post tells the two apart by the
 * clicked view's id.
 */
package net.duohuo.magapp.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;

public class UserPhoneEditActivity extends MagBaseActivity {
	@InjectView(id = R.id.phone)
	EditText phoneV;
	@InjectView(id = R.id.code)
	EditText codeV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_phone_edit_activity);
		setTitle("绑定手机");
	}

	public void post(View v) {
		// Any view other than R.id.bind sends the code request, which carries only the phone.
		final boolean bind = v.getId() == R.id.bind;
		DhNet net = new DhNet(bind ? API.Global.bindphone : API.Global.mobilecode);
		net.addParam("phone", phoneV.getText().toString());
		if (bind) {
			net.addParam("code", codeV.getText().toString());
		}
		net.doPostInDialog(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				// Only a successful bind closes the screen; after a code request it stays open so
				// the code can be typed.
				if (response.isSuccess() && bind) {
					finish();
				}
			}
		});
	}
}
