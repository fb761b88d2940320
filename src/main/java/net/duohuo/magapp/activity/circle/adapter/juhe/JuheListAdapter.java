/*
 * Paged list adapter for aggregated items showing title, author and an optional source, plus a row
 * of action buttons built from a JSON array of {name, url}. Each action button posts the item's id
 * to the action's url and then reloads the list from page one. Tapping the row passes the item to
 * JumpUtil.jump.
 */
package net.duohuo.magapp.activity.circle.adapter.juhe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.util.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuheListAdapter extends NetJSONAdapter {

	boolean showSource = true;

	JSONArray actions = new JSONArray();

	public JuheListAdapter(String api, Context context) {
		super(api, context, R.layout.juhe_list_item);
		addField("title", R.id.title);
		addField("author", R.id.author);
		addField("source", R.id.source);
	}

	public void showSource(boolean showSource) {
		this.showSource = showSource;
		// Redraws so visible rows pick up the change.
		notifyDataSetChanged();
	}

	public void showActions(JSONArray actions) {
		this.actions = actions;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		final JSONObject jo = getItem(position);
		v.findViewById(R.id.source).setVisibility(showSource ? View.VISIBLE : View.GONE);
		ViewGroup actionsV = v.findViewById(R.id.actions);
		// Rows are recycled, so action buttons added on an earlier bind are removed first; the
		// layout's first two children are kept, and the layout must provide at least two.
		actionsV.removeViews(2, actionsV.getChildCount() - 2);
		for (int i = 0; i < actions.length(); i++) {
			final JSONObject action = JSONUtil.getJSONObjectAt(actions, i);
			TextView actionV = new TextView(mContext);
			// The label joins the action's name with the item's applauds value, e.g. name "Like"
			// and applauds 3 give "Like 3".
			actionV.setText(JSONUtil.getString(action, "name") + " " + JSONUtil.getString(jo, "applauds"));
			actionV.setPadding(16, 8, 16, 8);
			actionV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DhNet(JSONUtil.getString(action, "url")).addParam("id", JSONUtil.getString(jo, "id")).doPost(new NetTask(mContext) {
						@Override
						public void doInUI(Response response, Integer transfer) {
							// Runs after any non-error reply, success or not, and reloads page one
							// so the list shows updated counts.
							refresh();
						}
					});
				}
			});
			actionsV.addView(actionV);
		}
		// This listener replaces any jump listener the superclass set.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtil.jump(mContext, jo);
			}
		});
		return v;
	}
}
