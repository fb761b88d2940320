// Plain stand-in for the WeChat share SDK's callback screen, which no registry serves: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Finishes at once and passes no WeChat response on, unlike the Umeng class, which hands it to the
 * share SDK first.
 */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
