/*
 * End-to-end checks of start-up and network flows against the local server: the help pages leading
 * to the tab screen and guide, the guide's failure dialog, URL building with client parameters,
 * and how responses update message counts. request posts a call and waits for one non-cached
 * answer; startUse calls the guide page's JavaScript bridge the way the page would.
 */
package net.duohuo.magapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Method;

import net.duohuo.dhroid.eventbus.Event;
import net.duohuo.dhroid.eventbus.OnEventListener;
import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;
import net.duohuo.dhroid.util.MD5;
import net.duohuo.magapp.activity.login.GuideActivity;
import net.duohuo.magapp.activity.login.HelpActivity;
import net.duohuo.magapp.activity.main.IndexTabActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.hzshw.wxapi.WXEntryActivity;
import net.duohuo.magapp.net.API;
import net.duohuo.magapp.perference.AppConfig;
import net.duohuo.magapp.perference.TipPerference;
import net.duohuo.magapp.perference.UserPerference;
import net.duohuo.magapp.util.MagIUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class FlowTest extends AppTest {
	int answers, newMsgs;

	void request(DhNet net) throws Exception {
		int before = answers;
		net.doPost(new NetTask(Ioc.getApplicationContext()) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				// Cached replies are not counted, so a before-and-after cache policy gives one
				// answer per call, not two.
				answers += response.isCache ? 0 : 1;
			}
		});
		// Compares with the count taken before posting, so the wait ends on this call's network
		// answer.
		await(() -> answers > before);
	}

	void startUse(GuideActivity a) throws Exception {
		// The bridge registered as magapp is called by reflection on its runtime class;
		// setAccessible lets the call through even if that class is not public.
		Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("magapp");
		Method start = bridge.getClass().getMethod("onStartUseApp");
		start.setAccessible(true);
		start.invoke(bridge);
	}

	@Test
	public void helpOpensTabScreenWhichOpensGuideThatStoresConfig() throws Exception {
		HelpActivity help = open(HelpActivity.class, null);
		ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
		ViewGroup dots = (ViewGroup) help.findViewById(R.id.dots);
		// Three help pages give three dots.
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(2);
		await(() -> pager.getChildCount() > 1);
		// After moving to page 2, its dot shows the selected drawable.
		assertEquals(R.drawable.dot_page_f, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		ViewGroup last = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
		last.findViewById(R.id.go).performClick();
		// go on the last page starts the tab screen, which itself starts the guide at once.
		IndexTabActivity tabs = open(IndexTabActivity.class, next(help));
		Intent guide = next(tabs);
		assertFalse(guide.hasExtra("isback"));
		GuideActivity a = open(GuideActivity.class, guide.putExtra("isback", true));
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("file:///android_asset/magapp_guide/index_pro.html", shadowOf(web).getLastLoadedUrl());
		startUse(a);
		// Finishing means the config was fetched and stored; it must name pro_tpl_root, and the
		// guide then starts the tab screen.
		await(a::isFinishing);
		assertTrue(Ioc.get(AppConfig.class).config.contains("pro_tpl_root"));
		assertEquals(IndexTabActivity.class.getName(), next(a).getComponent().getClassName());
		// The server prints each statistics hit, so this line shows one upload was made.
		assertEquals("statistics upload 1", console.readLine());
		tabs.findViewById(R.id.tab_circle).performClick();
		assertNotNull(next(tabs));
	}

	@Test
	public void guideShowsDialogWhenConfigCannotBeFetched() throws Exception {
		// Stopping the server first makes the config request fail, so the guide shows a dialog and
		// stays open.
		stopServer();
		GuideActivity a = open(GuideActivity.class, null);
		startUse(a);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertFalse(a.isFinishing());
	}

	@Test
	public void buildUrlAddsClientParamsOnceAndFixUrlCompletesPaths() throws Exception {
		UserPerference user = Ioc.get(UserPerference.class);
		user.token = "tk";
		user.commit();
		// Re-initialised after the token is committed; the URLs below expect _token=tk.
		Ioc.initApplication(RuntimeEnvironment.getApplication());
		String common = "clienttype=android&deviceid=" + MagIUtil.getDeviceId() + "&network=3g&jssdk=1&build=9.3.2.0&themecolor=3D9BE9";
		String own = API.buildUrl("http://api.forum.example/page?a=1&b=2");
		// The forum's own host becomes https, keeps its query, and gets the client parameters
		// after an extra '&', ending with _token.
		assertEquals("https://api.forum.example/page?a=1&b=2&&" + common + "&_token=tk", own);
		// A URL that already has them comes back unchanged, so parameters are never added twice.
		assertEquals(own, API.buildUrl(own));
		// Any other host gets version, openid and appcode instead of _token, appcode being the MD5
		// of the forum host; openid is empty here.
		assertEquals("http://app.example/page?&" + common + "&version=9.3.2.0&openid=&appcode=" + MD5.encryptMD5("api.forum.example"),
				API.buildUrl("http://app.example/page"));
		// fixUrl maps null to "", puts the forum host before bare and rooted paths, and leaves
		// full URLs alone.
		assertEquals("", API.fixUrl(null));
		assertEquals("http://api.forum.example/a.png", API.fixUrl("a.png"));
		assertEquals("http://api.forum.example/b/a.png", API.fixUrl("/b/a.png"));
		assertEquals("https://x.example/a.png", API.fixUrl("https://x.example/a.png"));
	}

	@Test
	public void globalHandlerStoresCountsOnceAndIgnoresCache() throws Exception {
		Ioc.get(EventBus.class).registerListener(API.Event.new_msg, "test", new OnEventListener() {
			@Override
			public Boolean doInUI(Event event) {
				newMsgs++;
				return false;
			}
		});
		request(new DhNet(API.User.login).addParam("username", "test").addParam("password", "123456"));
		DhNet info = new DhNet(API.Circle.topiclistinfo).addParam("catid", 3);
		// This policy answers from cache and then from the network, so repeating info also
		// exercises the cached path.
		info.useCache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
		request(info);
		request(new DhNet(API.Circle.joinTopic).addParam("catid", 3));
		await(() -> newMsgs == 1);
		request(info);
		// The repeated info call must neither raise systemMsgCount past 1 nor fire new_msg again.
		assertEquals(1, Ioc.get(TipPerference.class).systemMsgCount);
		assertEquals(1, newMsgs);
	}

	@Test
	public void weChatCallbackClosesAtOnce() {
		// WXEntryActivity finishes during its own setup.
		assertTrue(open(WXEntryActivity.class, null).isFinishing());
	}
}
