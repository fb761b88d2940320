/*
 * Puts a value into a view by its kind: text for a TextView, an image loaded from the value as a
 * URL for an ImageView.
 */
package net.duohuo.dhroid.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewUtil {
	public static void bindView(View v, Object value, DisplayImageOptions op) {
		String s = value == null ? "" : value.toString();
		// Any other view kind is left untouched, and a null value binds as an empty string.
		if (v instanceof TextView) {
			((TextView) v).setText(s);
		} else if (v instanceof ImageView) {
			ImageLoader.getInstance().displayImage(s, (ImageView) v, op);
		}
	}
}
