/*
 * Posts new text to a circle: the catid and catname extras set the target and title, and onSend
 * submits the content under a progress dialog.
 */
package net.duohuo.magapp.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;

public class CirclePostActivity extends MagBaseActivity {
	@InjectExtra(name = "catid")
	String catid;
	@InjectExtra(name = "catname")
	String catname;
	@InjectView(id = R.id.content)
	EditText contentV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_post_activity);
		setTitle(catname);
	}

	/**
	 * On success it fires topic_post so screens listening for that event can reload, then closes;
	 * on failure the screen stays open with the text kept.
	 */
	public void onSend(View v) {
		DhNet net = new DhNet(API.Circle.contentadd);
		net.addParam("catid", catid);
		net.addParam("content", contentV.getText().toString());
		net.doPostInDialog(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					eventbus.fireEvent(API.Event.topic_post);
					finish();
				}
			}
		});
	}
}
