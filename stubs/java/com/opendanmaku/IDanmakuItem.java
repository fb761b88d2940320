// Stand-in for the OpenDanmaku library, which Maven Central does not serve: the members the app calls.
package com.opendanmaku;

import android.graphics.Canvas;

public interface IDanmakuItem {
	void setY(int y);

	int getHeight();

	void draw(Canvas canvas);

	boolean isOut();

	IDanmakuItem copy();
}
