/*
 * Bottom popup menu with share, collect and refresh rows plus rows callers add. Every row sends
 * clicks to the one onClick here, which dismisses the popup and then runs the row's own listener,
 * kept as its tag, or else the built-in action chosen by comparing the row with collectV and
 * refreshV. hideCollect and hideRefresh only hide rows; show anchors the popup to the bottom of
 * the activity's window.
 */
package net.duohuo.magapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.DhUtil;
import net.duohuo.magapp.net.API;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
	Activity activity;
	Intent share;
	String url;
	View collectV, refreshV;

	public SharePopWindow(Activity activity, String title, String content, String pic, String url) {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; true makes the popup focusable.
		super(new LinearLayout(activity), -1, -2, true);
		this.activity = activity;
		this.url = url;
		share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		addAction(-1, 0, "分享", null);
		collectV = addAction(-1, 0, "收藏", null);
		refreshV = addAction(-1, 0, "刷新", null);
	}

	/**
	 * index -1 appends the row, 0 puts it first; icon 0 shows no drawable.
	 */
	View addAction(int index, int icon, String name, View.OnClickListener click) {
		TextView v = new TextView(activity);
		int p = DhUtil.dip2px(activity, 14);
		v.setPadding(p, p, p, p);
		v.setCompoundDrawablePadding(p);
		v.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		v.setText(name);
		// A null click marks a built-in row, which onClick then picks by identity.
		v.setTag(click);
		v.setOnClickListener(this);
		((LinearLayout) getContentView()).addView(v, index);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before acting, so every action runs with the popup already closed.
		dismiss();
		if (v.getTag() != null) {
			((View.OnClickListener) v.getTag()).onClick(v);
		} else if (v == collectV) {
			new DhNet(API.User.collect).addParam("url", url).doPost(new NetTask(activity) {
				@Override
				public void doInUI(Response response, Integer transfer) {
				}
			});
		} else if (v == refreshV) {
			activity.recreate();
		} else {
			activity.startActivity(Intent.createChooser(share, "分享"));
		}
	}

	public void hideCollect() {
		collectV.setVisibility(View.GONE);
	}

	public void hideRefresh() {
		refreshV.setVisibility(View.GONE);
	}

	public void addActionAtFirst(int icon, String name, View.OnClickListener click) {
		addAction(0, icon, name, click);
	}

	public void show(Activity activity) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
