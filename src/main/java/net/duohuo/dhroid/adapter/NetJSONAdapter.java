/*
 * Feeds a list view with rows fetched page by page from a JSON endpoint. Callers configure it with
 * addParam, addField, fromWhat and setJump, then call refresh for page one and showNext for later
 * pages. load sends the request through DhNet and, on a successful reply, appends the array found
 * under the from key to rows. The req counter and the loading and more flags together stop
 * overlapping page loads and drop replies that a newer request has superseded. getView fills each
 * row by binding every registered field to its view.
 */
package net.duohuo.dhroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetJSONAdapter extends BaseAdapter implements INetAdapter {
	protected Context mContext;
	protected int layout;
	/**
	 * from names the reply key holding the row array; jumpField is read from the row and put into
	 * the Intent under the jumpExtra name.
	 */
	String url, from = "list", jumpField, jumpExtra;
	Class<?> jumpAct;
	Map<String, Object> params = new LinkedHashMap<>();
	/**
	 * Each entry is {JSON key, view id, image options or null}, read back by position in getView.
	 */
	List<Object[]> fields = new ArrayList<>();
	List<JSONObject> rows = new ArrayList<>();
	/**
	 * step is both the page size sent to the server and the threshold for more; req counts
	 * requests so only the newest reply is applied.
	 */
	int page, step = 20, req;
	boolean loading, more = true;
	LoadSuccessCallBack onLoad;

	public NetJSONAdapter(String url, Context c, int layout) {
		this.url = url;
		mContext = c;
		this.layout = layout;
	}

	public void addField(String key, int viewId) {
		addField(key, viewId, null);
	}

	public void addField(String key, int viewId, DisplayImageOptions op) {
		fields.add(new Object[] { key, viewId, op });
	}

	public void addParam(String k, Object v) {
		params.put(k, v);
	}

	public void fromWhat(String key) {
		from = key;
	}

	public void setJump(Class<?> act, String field, String extra) {
		jumpAct = act;
		jumpField = field;
		jumpExtra = extra;
	}

	public void setOnLoadSuccess(LoadSuccessCallBack cb) {
		onLoad = cb;
	}

	public int getPageNo() {
		return page;
	}

	@Override
	public void refresh() {
		load(1);
	}

	@Override
	public void showNext() {
		if (!loading && more) {
			load(page + 1);
		}
	}

	void load(int p) {
		loading = true;
		// Capturing the incremented id lets each callback tell whether a later load has started
		// since this one.
		int id = ++req;
		DhNet net = new DhNet(url);
		for (Map.Entry<String, Object> e : params.entrySet()) {
			net.addParam(e.getKey(), e.getValue());
		}
		net.addParam("page", p).addParam("step", step).doGet(new NetTask(mContext) {
			@Override
			public void onErray(Response r) {
				// Clears loading only when this failed request is still the newest; otherwise a
				// newer load is in flight and the flag must stay set.
				loading = id != req;
			}

			@Override
			public void doInUI(Response r, Integer transfer) {
				if (id != req) {
					return;
				}
				loading = false;
				if (r.isSuccess()) {
					// A page-one load replaces the list, which is how refresh discards old rows; a
					// failed reply leaves rows and page unchanged.
					if (p == 1) {
						rows.clear();
					}
					JSONArray a = r.jSONArrayFrom(from);
					for (int i = 0; i < a.length(); i++) {
						rows.add(a.optJSONObject(i));
					}
					page = p;
					// A full page suggests more exists: with step 20, a reply of 20 rows keeps
					// more true, while one of 7 sets it false and showNext stops loading.
					more = a.length() >= step;
					notifyDataSetChanged();
					if (onLoad != null) {
						onLoad.callBack(r);
					}
				}
			}
		});
	}

	/**
	 * The host activity must forward its result here; any RESULT_OK reply reloads from page one.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public JSONObject getItem(int i) {
		return rows.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		JSONObject jo = getItem(i);
		// Views are recycled, so every field is rebound on each call; a JSON null or missing key
		// binds as an empty string.
		for (Object[] f : fields) {
			ViewUtil.bindView(v.findViewById((Integer) f[1]), JSONUtil.getString(jo, (String) f[0]), (DisplayImageOptions) f[2]);
		}
		if (jumpAct != null) {
			v.setOnClickListener(x -> {
				Intent it = new Intent(mContext, jumpAct);
				it.putExtra(jumpExtra, JSONUtil.getString(jo, jumpField));
				mContext.startActivity(it);
			});
		}
		return v;
	}
}
