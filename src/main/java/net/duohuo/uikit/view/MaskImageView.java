/*
 * ImageView that draws a yellow circular ring over its image once setBorder has set a stroke
 * width.
 */
package net.duohuo.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MaskImageView(Context c, AttributeSet a) {
		super(c, a);
	}

	public void setBorder(int px) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#FFC600"));
		paint.setStrokeWidth(px);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		float w = paint.getStrokeWidth();
		// Before setBorder the stroke width is 0 and no ring is drawn. The radius is pulled in by
		// half the stroke so the ring stays inside: 100x80 with px 4 gives radius 38.
		if (w > 0) {
			c.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w / 2, paint);
		}
	}
}
