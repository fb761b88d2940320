/*
 * A ListView that adds drag-direction callbacks, end-of-list paging and a forwarded scroll
 * listener. It registers itself as its own scroll listener, so a listener set by callers is stored
 * and called from here instead of replacing it. When the adapter is an INetAdapter, reaching the
 * bottom asks it for the next page, and autoRefresh reloads it.
 */
package net.duohuo.magapp.activity.showself.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.duohuo.dhroid.adapter.INetAdapter;

public class MagListTabView extends ListView implements AbsListView.OnScrollListener {

	INetAdapter netAdapter;
	OnScrollListener onScrollListener;
	MagGridTabView.ScollerCallBack scollerCallBack;
	float lastY;

	public MagListTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is needed because the override below only stores the listener; calling it here
		// would leave the list without its paging hook.
		super.setOnScrollListener(this);
	}

	public void addHeader(View v) {
		addHeaderView(v);
	}

	public void addHeaderFromBottom(View v) {
		addHeaderView(v);
	}

	public void setScollerCallBack(MagGridTabView.ScollerCallBack scollerCallBack) {
		this.scollerCallBack = scollerCallBack;
	}

	public void setIsbline(boolean isbline) {
		setFooterDividersEnabled(isbline);
	}

	public void autoRefresh() {
		if (netAdapter != null) {
			netAdapter.refresh();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter that is not an INetAdapter clears netAdapter, which turns off paging and
		// autoRefresh.
		netAdapter = adapter instanceof INetAdapter ? (INetAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		onScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A smaller Y than the last event means the finger moved toward the top, so up fires;
		// equal Y fires nothing. lastY is updated on every action, so the first move compares with
		// the down position.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && scollerCallBack != null && ev.getY() != lastY) {
			if (ev.getY() < lastY) {
				scollerCallBack.onScollerUp(ev);
			} else {
				scollerCallBack.onScollerDown(ev);
			}
		}
		lastY = ev.getY();
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// The header check stops a list holding only headers from paging: with 1 header and no
		// rows, totalItemCount is 1. showNext may be called again on each scroll callback while
		// the bottom stays in view.
		if (netAdapter != null && totalItemCount > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
			netAdapter.showNext();
		}
	}
}
