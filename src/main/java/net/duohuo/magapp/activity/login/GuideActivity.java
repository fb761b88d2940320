/*
 * Shows a bundled HTML guide page in a full-screen web view and fetches the app's index
 * configuration from the server. If a configuration is already stored, the fetch runs quietly at
 * startup and the page's script can close the screen at once through onStartUseApp. If none is
 * stored, onStartUseApp starts a fetch instead, and the screen closes only when that fetch
 * succeeds. The response body is saved into AppConfig, and its static_url value is passed to
 * MagStatistics. Whenever the screen closes and isback is true, IndexTabActivity is started first.
 */
package net.duohuo.magapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import net.duohuo.dhroid.dialog.DialogCallBack;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.HttpManager;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.activity.base.BaseWebActivity;
import net.duohuo.magapp.activity.base.WebObj;
import net.duohuo.magapp.activity.main.IndexTabActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.AppConfig;
import net.duohuo.magapp.perference.TipPerference;
import net.duohuo.magstatistics.MagStatistics;

import org.json.JSONObject;

public class GuideActivity extends BaseWebActivity {
	@InjectExtra(name = "isback")
	Boolean isback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_detail_web_view);
		setSwipeBackEnable(false);
		showStatus = false;
		findViewById(R.id.navi_bar).setVisibility(View.GONE);
		// This object is handed to the page's JavaScript, and onStartUseApp runs when the page
		// calls it; with no stored config, closing is deferred to loadConfig's success callback.
		this.addWebObj(new WebObj(this) {
			@JavascriptInterface
			public void onStartUseApp() {
				AppConfig config = Ioc.get(AppConfig.class);
				if (TextUtils.isEmpty(config.config)) {
					GuideActivity.this.loadConfig(true);
				} else {
					if (isback) {
						Intent it = new Intent(GuideActivity.this.getActivity(), IndexTabActivity.class);
						GuideActivity.this.startActivity(it);
					}
					finish();
				}
			}

		});

		webView.loadUrl("file:///android_asset/magapp_guide/index_pro.html");
		// A stored config lets the user leave immediately, so this refresh passes touched as
		// false: a failure shows no dialog and success does not close the screen.
		AppConfig config = Ioc.get(AppConfig.class);
		if (!TextUtils.isEmpty(config.config)) {
			loadConfig(false);
		}
	}

	private void loadConfig(final boolean touched) {
		DhNet net = new DhNet("http://app.portal.example/pro_index_config");
		TipPerference perference = Ioc.get(TipPerference.class);
		// The preference times are divided by 1000 to send whole seconds, for example 90500
		// becomes 90.
		net.addParam("refreshguanzhutime", perference.refreshguanzhutime / 1000L);
		net.addParam("refreshactivitytime", perference.refreshactivitytime / 1000L);
		net.addParam("refreshfriendtime", perference.refreshfriendtime / 1000L);
		HttpManager.shortTimeOut();
		net.doGet(touched, new NetTask(GuideActivity.this) {

			@Override
			public void doInBackground(Response response) {
				super.doInBackground(response);

			}

			@Override
			public void onErray(Response response) {
				super.onErray(response);
				// Only a fetch started from the page reports failure, and the dialog callback does
				// nothing, so the user stays on the guide and can tap again.
				if (touched) {
					Ioc.get(IDialog.class).showDialog(GuideActivity.this, "提示", "网络异常初始化失败,请稍后再试~", new DialogCallBack() {
						@Override
						public void onClick(int what) {

						}
					});
				}
			}

			@Override
			public void doInUI(Response response, Integer transfer) {
				AppConfig config = Ioc.get(AppConfig.class);
				// The raw body is committed before any navigation, so the next onStartUseApp call
				// or the next launch sees a non-empty config.
				config.config = response.plain();
				config.commit();
				JSONObject jo = response.jSON();
				MagStatistics.get().upload(JSONUtil.getString(jo, "static_url"));
				if (touched) {
					if (isback) {
						Intent it = new Intent(GuideActivity.this.getActivity(), IndexTabActivity.class);
						GuideActivity.this.startActivity(it);
					}
					GuideActivity.this.finish();
				}

			}
		});
	}
}
