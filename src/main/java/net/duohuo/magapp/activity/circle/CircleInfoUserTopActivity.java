/*
 * Lists the ranking for one label: a NetJSONAdapter reads the topicrank endpoint with the labelid
 * extra and binds each row's name, count and face image, shown as a circle, into the item layout.
 */
package net.duohuo.magapp.activity.circle;

import android.os.Bundle;
import android.widget.ListView;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.magapp.VF;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;

public class CircleInfoUserTopActivity extends MagBaseActivity {
	@InjectExtra(name = "labelid")
	String labelid;
	@InjectView(id = R.id.listview)
	ListView listV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_usertop_activity);
		setTitle("达人榜");
		// Rows come from the reply's default "list" array, twenty per page.
		NetJSONAdapter adapter = new NetJSONAdapter(API.Circle.topicrank, this, R.layout.circle_chilrenlable_item);
		adapter.addParam("labelid", labelid);
		adapter.addField("name", R.id.name);
		adapter.addField("count", R.id.content);
		adapter.addField("faceurl", R.id.head, VF.op_headround);
		listV.setAdapter(adapter);
		// Loads page one; later pages load only if something calls showNext.
		adapter.refresh();
	}
}
