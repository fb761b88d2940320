/*
 * Robolectric checks of the board screen, CircleContentListActivity, against the local server:
 * header contents, folding hot topics, the danmaku toggle, paging, the sticky tab strip and fading
 * navibar, tab switching and child boards, joining, event handling across pause and resume, and
 * the login, phone-binding and posting path. board opens a board by catid and waits until its
 * response and first rows are in; visible counts shown children.
 */
package net.duohuo.magapp.activity.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.magapp.AppTest;
import net.duohuo.magapp.activity.base.DetailWebActivity;
import net.duohuo.magapp.activity.login.LoginActivity;
import net.duohuo.magapp.activity.user.UserPhoneEditActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BoardTest extends AppTest {

	CircleContentListActivity board(String catid) throws Exception {
		CircleContentListActivity a = open(CircleContentListActivity.class, new Intent().putExtra("catid", catid));
		// Waits for both the board response and at least one row, so tests can use header and list
		// at once.
		await(() -> a.responseJo != null && a.listAdapter.getCount() > 0);
		return a;
	}

	int visible(LinearLayout layout) {
		int n = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			n += layout.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void headerHotBlockDanmakuAndPages() throws Exception {
		// Opened without a catid; the values below are what the server returns for that case.
		CircleContentListActivity a = open(CircleContentListActivity.class, null);
		await(() -> a.responseJo != null && a.listAdapter.getCount() > 0);
		assertEquals("Riverside Town", ((TextView) a.findViewById(R.id.title)).getText());
		assertEquals("等7人参与", a.peoplenumV.getText().toString());
		assertEquals(View.VISIBLE, a.headV.findViewById(R.id.icon_king).getVisibility());
		assertEquals(View.VISIBLE, a.joinV.getVisibility());
		// Six second-level tabs and six hot topics, of which four show until openV expands them; a
		// second tap folds them back to four.
		assertEquals(6, a.secTabView.getChildCount());
		assertEquals(6, a.containerV.getChildCount());
		assertEquals(4, visible(a.containerV));
		a.openV.performClick();
		assertEquals(6, visible(a.containerV));
		a.openV.performClick();
		assertEquals(4, visible(a.containerV));
		assertEquals(View.VISIBLE, a.danmakuView.getVisibility());
		// The danmu button hides the danmaku view while the description layout stays visible.
		a.danmuV.performClick();
		assertEquals(View.GONE, a.danmakuView.getVisibility());
		assertEquals(View.VISIBLE, a.deslayoutV.getVisibility());
		// The first page holds 20 rows; scrolling to the end loads five more, giving 25.
		assertEquals(20, a.listAdapter.getCount());
		a.onWindowFocusChanged(true);
		a.listV.setSelection(a.listAdapter.getCount());
		await(() -> a.listAdapter.getCount() == 25);
		// Scrolled down, the tab strip moves into containV and the navibar is fully opaque; back
		// at the top it returns to sectabcontainV with alpha 0.
		assertSame(a.containV, a.secTabView.getParent());
		assertEquals(255, a.navibarV.getBackground().getAlpha());
		a.listV.setSelection(0);
		await(() -> a.secTabView.getParent() == a.sectabcontainV);
		assertEquals(0, a.navibarV.getBackground().getAlpha());
		// The navi action opens the share popup, whose first row is 分享.
		a.navi_actionV.performClick();
		LinearLayout menu = (LinearLayout) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("分享", ((TextView) menu.getChildAt(0)).getText());
		// The header opens the board info screen, and the face row opens CircleInfoUserTopActivity
		// listing 7 rows, matching the 7 participants.
		a.headlayoutV.performClick();
		CircleInfoActivity info = open(CircleInfoActivity.class, next(a));
		await(() -> "Riverside Town".equals(info.getTitle()));
		a.headV.findViewById(R.id.facelayout).performClick();
		CircleInfoUserTopActivity top = open(CircleInfoUserTopActivity.class, next(a));
		await(() -> top.listV.getCount() == 7);
	}

	@Test
	public void tabsSwitchOrderLabelAndChildBoards() throws Exception {
		CircleContentListActivity a = board("3");
		// Tab 1 puts id 25 first, tab 3 gives 9 rows also led by 25, and tab 0 restores the 20-row
		// list led by id 1.
		a.secTabView.getChildAt(1).performClick();
		await(() -> a.listAdapter.getItem(0).optInt("id") == 25);
		a.secTabView.getChildAt(3).performClick();
		await(() -> a.listAdapter.getCount() == 9 && a.listAdapter.getItem(0).optInt("id") == 25);
		a.secTabView.getChildAt(0).performClick();
		await(() -> a.listAdapter.getCount() == 20 && a.listAdapter.getItem(0).optInt("id") == 1);
		// Tab 5 swaps the list's adapter for childrenAdapter with two child boards; tapping one
		// opens a board with that child's catid.
		a.secTabView.getChildAt(5).performClick();
		await(() -> a.childrenAdapter.getCount() == 2);
		// The list has header views, so its adapter is a HeaderViewListAdapter and the wrapped one
		// is compared.
		assertSame(a.childrenAdapter, ((HeaderViewListAdapter) a.listV.getAdapter()).getWrappedAdapter());
		a.childrenAdapter.getView(0, null, a.listV).performClick();
		CircleContentListActivity child = board(next(a).getStringExtra("catid"));
		assertEquals("Food Street", child.responseJo.optString("name"));
	}

	@Test
	public void hotTopicAndRowOpenTheirPage() throws Exception {
		CircleContentListActivity a = board("3");
		// A hot topic opens DetailWebActivity; a list row opens its topic URL.
		a.containerV.getChildAt(0).performClick();
		Intent hot = next(a);
		assertEquals(DetailWebActivity.class.getName(), hot.getComponent().getClassName());
		a.listAdapter.getView(0, null, a.listV).performClick();
		assertEquals("http://app.example/topic?id=1", next(a).getStringExtra("url"));
		DetailWebActivity web = open(DetailWebActivity.class, hot);
		// The web screen loads the hot link with client parameters after '&&', as in FlowTest's
		// buildUrl case.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(hot.getStringExtra("url") + "&&clienttype=android"));
	}

	@Test
	public void joinRefreshesHeaderAndEventsFollowTheScreen() throws Exception {
		CircleContentListActivity a = board("3");
		// Joining hides the join button, raises the count from 7 to 8 and shows a custom toast
		// with the reward text.
		a.joinV.performClick();
		await(() -> a.joinV.getVisibility() == View.GONE);
		assertEquals("等8人参与", a.peoplenumV.getText().toString());
		assertEquals("+5金币", ((TextView) shadowOf(a.getApplication()).getShownToasts().get(0).getView().findViewById(R.id.content)).getText());
		// Page 2 is loaded so a later refresh shows as a return to page 1.
		a.listAdapter.showNext();
		await(() -> a.listAdapter.getPageNo() == 2);
		EventBus bus = Ioc.get(EventBus.class);
		// While paused, topic_post leaves the list on page 2; after resume the same event
		// refreshes it to page 1.
		a.onPause();
		bus.fireEvent("topic_post");
		await(() -> a.listAdapter.getPageNo() == 2);
		a.onResume();
		bus.fireEvent("topic_post");
		await(() -> a.listAdapter.getPageNo() == 1);
	}

	@Test
	public void postAsksLoginAndPhoneThenAppearsUnderNewest() throws Exception {
		CircleContentListActivity a = board("3");
		// Posting without a login opens LoginActivity; a wrong password shows the server's error
		// toast and keeps the screen open.
		a.postV.performClick();
		LoginActivity login = open(LoginActivity.class, next(a));
		((EditText) login.findViewById(R.id.username)).setText("test");
		((EditText) login.findViewById(R.id.password)).setText("bad");
		login.onLogin(null);
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.onLogin(null);
		await(login::isFinishing);
		// After login the post screen is started with the board name as catname.
		Intent postIntent = next(a);
		assertEquals("Riverside Town", postIntent.getStringExtra("catname"));
		CirclePostActivity post = open(CirclePostActivity.class, postIntent);
		((EditText) post.findViewById(R.id.content)).setText("新帖子");
		// The first send starts UserPhoneEditActivity instead of finishing.
		post.onSend(null);
		await(() -> shadowOf(post).peekNextStartedActivity() != null);
		UserPhoneEditActivity phone = open(UserPhoneEditActivity.class, next(post));
		((EditText) phone.findViewById(R.id.phone)).setText("13800000000");
		// Passing the phone field, not the bind button, requests a code; the server prints it, and
		// everything up to the last ": " is stripped to get it.
		phone.post(phone.findViewById(R.id.phone));
		String code = console.readLine().replaceAll(".*: ", "");
		((EditText) phone.findViewById(R.id.code)).setText(code);
		// Binding with that code closes the phone screen; the same send then succeeds and the
		// server prints one thread sync.
		phone.findViewById(R.id.bind).performClick();
		await(phone::isFinishing);
		post.onSend(null);
		await(post::isFinishing);
		assertEquals("thread sync 1", console.readLine());
		// The new post shows first under tab 1.
		a.secTabView.getChildAt(1).performClick();
		await(() -> "新帖子".equals(a.listAdapter.getItem(0).optString("title")));
		// With a template root in config and a topic_join_change event, the board reloads with
		// ismanage 1, and the menu's first row opens createtopic.html under that root with the
		// board's fid.
		Ioc.get(AppConfig.class).config = "{\"pro_tpl_root\":\"http://app.portal.example/tpl\"}";
		Ioc.get(EventBus.class).fireEvent("topic_join_change");
		await(() -> a.ismanage == 1);
		a.navi_actionV.performClick();
		LinearLayout menu = (LinearLayout) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(0).performClick();
		assertEquals("http://app.portal.example/tpl/createtopic.html?fid=3&nomore=1&themecolor=3D9BE9", next(a).getStringExtra("url"));
	}
}
