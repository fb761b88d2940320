// Stand-in for the OpenDanmaku library, which Maven Central does not serve: one text moving right to left.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class DanmakuItem implements IDanmakuItem {
	Context context;
	CharSequence text;
	float x, speed;
	int startX, y, textColor, textSize;
	TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	StaticLayout layout;

	public DanmakuItem(Context context, CharSequence text, int startX, int startY, int textColor, int textSize, float speedFactor) {
		this.context = context;
		this.text = text;
		this.startX = startX;
		this.x = startX;
		this.y = startY;
		this.speed = 3 * speedFactor;
		this.textSize = textSize;
		paint.setTextSize(textSize > 0 ? textSize : 14 * context.getResources().getDisplayMetrics().scaledDensity);
		setTextColor(textColor == 0 ? 0xFFFFFFFF : textColor);
		int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
		layout = new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		paint.setColor(textColor);
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getHeight() {
		return layout.getHeight();
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(x, y);
		layout.draw(canvas);
		canvas.restore();
		x -= speed;
	}

	public boolean isOut() {
		return x + layout.getWidth() < 0;
	}

	public IDanmakuItem copy() {
		DanmakuItem item = new DanmakuItem(context, text, startX, y, textColor, textSize, speed / 3);
		return item;
	}
}
