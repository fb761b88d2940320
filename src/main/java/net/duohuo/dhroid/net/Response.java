/*
 * Wraps a reply body, parsing it once as a JSON object. A body that does not parse leaves jo null,
 * so isSuccess is false and jSONArrayFrom returns an empty array rather than null.
 */
package net.duohuo.dhroid.net;

import org.json.JSONArray;
import org.json.JSONObject;

public class Response {
	public boolean isCache;
	public String msg;
	String body;
	JSONObject jo;

	Response(String body, boolean isCache) {
		this.body = body;
		this.isCache = isCache;
		try {
			jo = new JSONObject(body);
			msg = jo.optString("msg");
		} catch (Exception e) {
		}
	}

	public boolean isSuccess() {
		// Success requires a parsed object whose success key is true.
		return jo != null && jo.optBoolean("success");
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject jSON() {
		return jo;
	}

	public JSONArray jSONArrayFrom(String k) {
		JSONArray a = jo == null ? null : jo.optJSONArray(k);
		return a == null ? new JSONArray() : a;
	}

	public String plain() {
		return body;
	}
}
