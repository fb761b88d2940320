/*
 * Replaces bracketed face codes in text with drawable images by laying ImageSpans over the
 * matching character ranges of a SpannableString.
 */
package net.duohuo.magapp.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.magapp.hzshw.R;

public class TextFaceUtil {

	static final Map<String, Integer> faces = new HashMap<String, Integer>();

	static {
		faces.put("[微笑]", R.drawable.face_smile);
		faces.put("[流泪]", R.drawable.face_cry);
	}

	public static SpannableString getFace(SpannableString ss, String text) {
		// Matches a bracket pair with no brackets inside: "[[微笑]" matches "[微笑]" from 1 to 5.
		// Offsets come from text, so ss must hold the same characters.
		Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
		while (matcher.find()) {
			Integer res = faces.get(matcher.group());
			// Unknown codes stay as plain text.
			if (res != null) {
				ss.setSpan(new ImageSpan(Ioc.getApplicationContext(), res), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}
}
