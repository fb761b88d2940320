/*
 * Horizontal tab strip built from a JSON array: each element's name becomes a TextView, the
 * selected tab takes the link colour and the rest go grey. A click first recolours, then passes
 * the element and its index to the listener.
 */
package net.duohuo.magapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.magapp.hzshw.R;

import org.json.JSONArray;

public class SecTabView extends LinearLayout {

	OnTabClickListener onTabClickListener;

	public SecTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFFFFFFF);
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	public void addTabs(final JSONArray jarray) {
		// Clears old tabs first, so calling addTabs again replaces them instead of appending.
		removeAllViews();
		for (int i = 0; i < jarray.length(); i++) {
			// The listener needs a final copy of i to capture.
			final int index = i;
			TextView tabV = new TextView(getContext());
			tabV.setText(JSONUtil.getString(JSONUtil.getJSONObjectAt(jarray, i), "name"));
			tabV.setGravity(Gravity.CENTER);
			tabV.setPadding(24, 0, 24, 0);
			tabV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					if (onTabClickListener != null) {
						onTabClickListener.onTab(JSONUtil.getJSONObjectAt(jarray, index), index);
					}
				}
			});
			addView(tabV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The first tab is highlighted without calling the listener; an empty array leaves nothing
		// to colour.
		select(0);
	}

	void select(int index) {
		// Every child is cast to TextView, so any other view added to this layout would throw
		// here.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? getResources().getColor(R.color.link) : 0xFF666666);
		}
	}

	public interface OnTabClickListener {
		void onTab(org.json.JSONObject jo, int index);
	}
}
