/*
 * Row of page dots tied to a ViewPager: one ImageView per page, the current page showing
 * checkedRes and the others normalRes. setCheckBg must come before bindPgeView, or every dot gets
 * resource 0 and shows nothing.
 */
package net.duohuo.uikit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.duohuo.dhroid.util.DhUtil;

public class PageDotView extends LinearLayout {
	int checkedRes, normalRes;

	public PageDotView(Context c, AttributeSet a) {
		super(c, a);
	}

	public void setCheckBg(int checkedRes, int normalRes) {
		this.checkedRes = checkedRes;
		this.normalRes = normalRes;
	}

	public void bindPgeView(ViewPager pager, int count) {
		removeAllViews();
		int p = DhUtil.dip2px(getContext(), 4);
		for (int i = 0; i < count; i++) {
			ImageView v = new ImageView(getContext());
			v.setPadding(p, 0, p, 0);
			addView(v);
		}
		// Marks the page already shown, since the listener only reports later changes.
		check(pager.getCurrentItem());
		// This replaces any listener the pager already had, so binding twice keeps only the last.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				check(position);
			}
		});
	}

	void check(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == position ? checkedRes : normalRes);
		}
	}
}
