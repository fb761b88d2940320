/*
 * Main tab screen: tapping the circle tab opens the circle content list, and when the AppConfig
 * singleton has no config yet the guide screen is started on top.
 */
package net.duohuo.magapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.activity.circle.CircleContentListActivity;
import net.duohuo.magapp.activity.login.GuideActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.AppConfig;

public class IndexTabActivity extends MagBaseActivity {
	/**
	 * InjectUtil resolves the click name to the public onCircle method.
	 */
	@InjectView(id = R.id.tab_circle, click = "onCircle")
	View tabCircleV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_tab);
		// Swipe-back is off so a swipe cannot close the main screen.
		setSwipeBackEnable(false);
		if (TextUtils.isEmpty(Ioc.get(AppConfig.class).config)) {
			startActivity(new Intent(this, GuideActivity.class));
		}
	}

	public void onCircle(View v) {
		startActivity(new Intent(this, CircleContentListActivity.class));
	}
}
