/*
 * Shows a circle's details: using the catid extra it requests the topic detail endpoint and, on
 * success, puts the returned name in the title and four fields into their views.
 */
package net.duohuo.magapp.activity.circle;

import android.os.Bundle;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ViewUtil;
import net.duohuo.magapp.VF;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;
import org.json.JSONObject;

public class CircleInfoActivity extends MagBaseActivity {
	@InjectExtra(name = "catid")
	String catid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs injection, so catid is only filled after this call and the request
		// must follow it.
		setContentView(R.layout.circle_info_activity);
		DhNet net = new DhNet(API.Circle.topicdetail);
		net.addParam("catid", catid);
		net.doGet(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (!response.isSuccess()) {
					return;
				}
				JSONObject jo = response.jSON();
				setTitle(JSONUtil.getString(jo, "name"));
				// The three arrays are parallel: index i pairs a JSON key with a text prefix and a
				// view id, and only the two count fields get a prefix.
				String[] keys = { "des", "joinscounts", "topiccount", "toppic" };
				String[] pre = { "", "成员 ", "帖子 ", "" };
				int[] ids = { R.id.des, R.id.joinscounts, R.id.topiccount, R.id.toppic };
				for (int i = 0; i < ids.length; i++) {
					// The image options only take effect when the bound view is an ImageView;
					// other views just show the text.
					ViewUtil.bindView(findViewById(ids[i]), pre[i] + JSONUtil.getString(jo, keys[i]), VF.op_write);
				}
			}
		});
	}
}
