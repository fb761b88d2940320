/*
 * Holds only the callback pair that MagListTabView fires when a touch drag moves up or down.
 */
package net.duohuo.magapp.activity.showself.view;

import android.view.MotionEvent;

public class MagGridTabView {

	public interface ScollerCallBack {
		void onScollerUp(MotionEvent ev);

		void onScollerDown(MotionEvent ev);
	}
}
