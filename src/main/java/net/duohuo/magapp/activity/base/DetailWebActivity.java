/*
 * Loads the url extra, passed through API.buildUrl, into the web view; the extra is injected
 * during setContentView.
 */
package net.duohuo.magapp.activity.base;

import android.os.Bundle;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;

public class DetailWebActivity extends BaseWebActivity {
	@InjectExtra(name = "url")
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_detail_web_view);
		webView.loadUrl(API.buildUrl(url));
	}
}
