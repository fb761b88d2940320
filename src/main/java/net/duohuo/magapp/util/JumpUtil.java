/*
 * Opens a JSON item's link in DetailWebActivity and splits a URL's query into an ordered key/value
 * map; clientParamKeys is a fixed set of query names.
 */
package net.duohuo.magapp.util;

import android.content.Context;
import android.content.Intent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.magapp.activity.base.DetailWebActivity;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class JumpUtil {
	public static final Set<String> clientParamKeys = new HashSet<String>(Arrays.asList("clienttype", "deviceid", "network", "jssdk",
			"build", "themecolor", "_token", "version", "openid", "appcode"));

	public static void jump(Context c, JSONObject jo) {
		c.startActivity(new Intent(c, DetailWebActivity.class).putExtra("url", JSONUtil.getString(jo, "link")));
	}

	public static Map<String, String> getParamMap(String url) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String p : StringUtils.substringAfter(url, "?").split("&")) {
			String k = StringUtils.substringBefore(p, "=");
			if (!k.isEmpty()) {
				map.put(k, StringUtils.substringAfter(p, "="));
			}
		}
		return map;
	}
}
