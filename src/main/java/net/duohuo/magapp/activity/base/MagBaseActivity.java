/*
 * Base activity for the app: setContentView optionally makes the status bar translucent, injects
 * annotated fields, wires a back button and enables a swipe-right gesture that closes the screen.
 * Subclasses must call setContentView before touching injected fields, since injection runs only
 * there. The injected eventbus comes from Ioc, so all activities share one bus.
 */
package net.duohuo.magapp.activity.base;

import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.util.DhUtil;
import net.duohuo.magapp.hzshw.R;

public class MagBaseActivity extends Activity {
	@Inject
	public EventBus eventbus;

	public boolean showStatus = true;

	public boolean hasShowStatus = false;

	boolean swipeBack = true;

	float downX, downY;

	public Activity getActivity() {
		return this;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The translucent flag is set before the layout is inflated, and hasShowStatus records
		// whether it was applied, which needs API 19 or later.
		hasShowStatus = showStatus && Build.VERSION.SDK_INT >= 19;
		if (hasShowStatus) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		super.setContentView(layoutResID);
		// Injection follows inflation so findViewById can resolve @InjectView ids.
		InjectUtil.inject(this);
		View backV = findViewById(R.id.back);
		if (backV != null) {
			backV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView titleV = findViewById(R.id.title);
		if (titleV != null) {
			titleV.setText(title);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void setSwipeBackEnable(boolean enable) {
		swipeBack = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A finger lifted more than 100 dp to the right of where it went down, with less vertical
		// than horizontal travel, finishes the activity and consumes the event; at density 2 that
		// means over 200 px. All other events pass through.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (swipeBack && ev.getAction() == MotionEvent.ACTION_UP && ev.getX() - downX > DhUtil.dip2px(this, 100)
				&& Math.abs(ev.getY() - downY) < ev.getX() - downX) {
			finish();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
