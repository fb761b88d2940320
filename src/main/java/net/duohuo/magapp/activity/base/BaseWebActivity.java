/*
 * Activity base whose layout holds a WebView with JavaScript on, opening links inside the view.
 */
package net.duohuo.magapp.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import net.duohuo.magapp.hzshw.R;

public class BaseWebActivity extends MagBaseActivity {
	protected WebView webView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		webView = findViewById(R.id.webview);
		// Requires the layout to contain R.id.webview; addWebObj must follow setContentView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}

	public void addWebObj(WebObj obj) {
		webView.addJavascriptInterface(obj, "magapp");
	}
}
