/*
 * Builds a form-encoded query from added parameters and runs one HTTP GET or POST on a shared
 * single background thread, so requests from the whole app execute one after another. The result
 * is wrapped in a Response and handed to the NetTask: doInBackground on the worker, then on the
 * main thread the bound GlobalHandler followed by the task's doInUI, or onErray when no body came
 * back. With the before-and-after cache policy a stored body for the same url and query is
 * delivered first, and a successful new body replaces it. An optional progress dialog covers the
 * request when the task's context is an activity.
 */
package net.duohuo.dhroid.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.net.cache.CachePolicy;

public class DhNet {
	static ExecutorService pool = Executors.newSingleThreadExecutor();
	String url;
	Map<String, Object> params = new LinkedHashMap<>();
	CachePolicy policy = CachePolicy.POLICY_NOCACHE;

	public DhNet(String url) {
		this.url = url;
	}

	public DhNet addParam(String k, Object v) {
		params.put(k, v);
		return this;
	}

	public void useCache(CachePolicy p) {
		policy = p;
	}

	public void doGet(NetTask t) {
		doGet(false, t);
	}

	public void doGet(boolean showDialog, NetTask t) {
		exec(false, showDialog, t);
	}

	public void doPost(NetTask t) {
		exec(true, false, t);
	}

	public void doPostInDialog(NetTask t) {
		exec(true, true, t);
	}

	void exec(boolean post, boolean showDialog, NetTask t) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Values are URL-encoded as UTF-8 and null becomes an empty value; keys go in
				// unencoded in insertion order, e.g. a=1&b=x%20y.
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		String q = sb.toString();
		// The cache key joins url and query, so the same endpoint with different parameters is
		// cached separately.
		String key = url + "?" + q;
		// A shortTimeOut request applies to the next call only and is cleared here, giving 3 s
		// instead of 15 s for both connect and read.
		int timeout = HttpManager.shortNext ? 3000 : 15000;
		HttpManager.shortNext = false;
		boolean cache = policy == CachePolicy.POLICY_BEFORE_AND_AFTER_NET;
		SharedPreferences sp = t.context.getSharedPreferences("dhnet_cache", 0);
		ProgressDialog pd = showDialog && t.context instanceof Activity ? ProgressDialog.show(t.context, null, "加载中...") : null;
		pool.execute(() -> {
			if (cache && sp.contains(key)) {
				// The cached copy is delivered without the dialog, so the dialog stays up until
				// the network result arrives.
				deliver(t, new Response(sp.getString(key, ""), true), false, null);
			}
			String body = null;
			try {
				// POST sends the query as the body; GET appends it with & when the url already has
				// a query and with ? otherwise.
				HttpURLConnection c = (HttpURLConnection) new URL(post || q.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + q).openConnection();
				c.setConnectTimeout(timeout);
				c.setReadTimeout(timeout);
				if (post) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					c.getOutputStream().write(q.getBytes("UTF-8"));
				}
				// Only 2xx statuses are read, e.g. 204 / 100 = 2; any other status or an exception
				// leaves body null, which deliver treats as an error.
				if (c.getResponseCode() / 100 == 2) {
					body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				}
			} catch (Exception e) {
			}
			Response r = new Response(body, false);
			// Only bodies whose JSON reports success are cached, so a failed reply never
			// overwrites a good stored copy.
			if (cache && r.isSuccess()) {
				sp.edit().putString(key, body).commit();
			}
			deliver(t, r, body == null, pd);
		});
	}

	void deliver(NetTask t, Response r, boolean error, ProgressDialog pd) {
		t.doInBackground(r);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (pd != null) {
				pd.dismiss();
			}
			if (error) {
				t.onErray(r);
			} else {
				// GlobalHandler is resolved through Ioc, so an app binding replaces the default
				// no-op and sees every non-error reply before the task.
				Ioc.get(GlobalHandler.class).doInUI(t.context, r, t.transfer);
				t.doInUI(r, t.transfer);
			}
		});
	}
}
