/*
 * Null-tolerant JSON reads that return defaults instead of throwing when a key is missing or holds
 * the wrong type.
 */
package net.duohuo.dhroid.net;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {
	public static String getString(JSONObject jo, String k) {
		return getString(jo, k, "");
	}

	public static String getString(JSONObject jo, String k, String def) {
		// isNull is true for both a missing key and a JSON null, so neither yields the text
		// "null".
		return jo.isNull(k) ? def : jo.optString(k);
	}

	public static int getInt(JSONObject jo, String k) {
		return jo.optInt(k);
	}

	public static int getInt(JSONObject jo, String k, int def) {
		return jo.optInt(k, def);
	}

	public static JSONObject getJSONObjectAt(JSONArray a, int i) {
		return a.optJSONObject(i);
	}
}
