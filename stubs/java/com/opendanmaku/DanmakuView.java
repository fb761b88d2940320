// Stand-in for the OpenDanmaku library, which Maven Central does not serve: queued items move right to left in rows.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DanmakuView extends View {
	LinkedList<IDanmakuItem> waiting = new LinkedList<IDanmakuItem>();
	List<IDanmakuItem> backup = new ArrayList<IDanmakuItem>();
	List<IDanmakuItem> moving = new ArrayList<IDanmakuItem>();
	boolean started;
	int row, frame;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addItem(List<IDanmakuItem> list, boolean backup) {
		waiting.addAll(list);
		if (backup) {
			this.backup = new ArrayList<IDanmakuItem>(list);
		}
	}

	public void show() {
		started = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started || getVisibility() != VISIBLE) {
			return;
		}
		if (waiting.isEmpty() && moving.isEmpty()) {
			for (IDanmakuItem item : backup) {
				waiting.add(item.copy());
			}
		}
		if (!waiting.isEmpty() && frame++ % 40 == 0) {
			IDanmakuItem item = waiting.poll();
			int rows = Math.max(1, getHeight() / Math.max(1, item.getHeight()));
			item.setY(row++ % rows * item.getHeight());
			moving.add(item);
		}
		for (IDanmakuItem item : new ArrayList<IDanmakuItem>(moving)) {
			item.draw(canvas);
			if (item.isOut()) {
				moving.remove(item);
			}
		}
		postInvalidateDelayed(30);
	}
}
