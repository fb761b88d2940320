/*
 * Loads one group category's info, identified by catid, and shows its topic feed in a list under a
 * scrolling header. onCreate adds three fixed order tabs and calls loadInfo. When catid is
 * non-empty it also sizes the header and calls initList. loadInfo's response fills the header
 * through bindTophead and rebuilds the tabs with the server's labels. Each page-1 load of the list
 * rebuilds the hot-topic rows and the danmaku items. Scrolling fades the navigation bar and moves
 * the tab strip between the header and a pinned container. Event-bus listeners, live only between
 * onResume and onPause, reload the info or the list.
 */
package net.duohuo.magapp.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.IDanmakuItem;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.eventbus.Event;
import net.duohuo.dhroid.eventbus.OnEventListener;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.annotation.InjectExtra;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;
import net.duohuo.dhroid.util.DhUtil;
import net.duohuo.dhroid.util.ViewUtil;
import net.duohuo.magapp.VF;
import net.duohuo.magapp.activity.base.DetailWebActivity;
import net.duohuo.magapp.activity.base.MagBaseActivity;
import net.duohuo.magapp.activity.circle.adapter.juhe.JuheListAdapter;
import net.duohuo.magapp.activity.login.LoginActivity;
import net.duohuo.magapp.activity.showself.view.MagGridTabView;
import net.duohuo.magapp.activity.showself.view.MagListTabView;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.net.API;
import net.duohuo.magapp.perference.AppConfig;
import net.duohuo.magapp.perference.UserPerference;
import net.duohuo.magapp.util.JumpUtil;
import net.duohuo.magapp.util.TextFaceUtil;
import net.duohuo.magapp.view.SecTabView;
import net.duohuo.magapp.view.SharePopWindow;
import net.duohuo.uikit.util.IUtil;
import net.duohuo.uikit.view.MaskImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleContentListActivity extends MagBaseActivity {

	/**
	 * Falls back to "3" when the extra is absent. Every request and every child screen opened here
	 * gets this value as catid or labelid.
	 */
	@InjectExtra(name = "catid", def = "3")
	String catid;
	@InjectView(id = R.id.bgpic, inView = "headV")
	ImageView bgpicV;
	@InjectView(id = R.id.navi_action)
	View navi_actionV;
	@InjectView(id = R.id.navi_bar)
	View navibarV;
	@InjectView(id = R.id.navi_array, inView = "headBottomV")
	ImageView arrowV;
	@InjectView(id = R.id.listview)
	MagListTabView listV;
	@InjectView(id = R.id.deslayout, inView = "headV")
	View deslayoutV;
	@InjectView(id = R.id.bheadlayout, inView = "headBottomV")
	View bheadlayoutV;
	@InjectView(id = R.id.sec_tab_view,inView = "headV")
	SecTabView secTabView;
	@InjectView(id = R.id.headlayout, inView = "headV", click = "toTopicDetail")
	ViewGroup headlayoutV;
	@InjectView(id = R.id.peoplenum, inView = "headV")
	TextView peoplenumV;
	@InjectView(id = R.id.join, inView = "headV", click = "onJoin")
	View joinV;
	@InjectView(id = R.id.sectabcontain,inView = "headV")
	LinearLayout sectabcontainV;
	@InjectView(id = R.id.tabcontain)
	LinearLayout containV;

	@InjectView(id = R.id.paddingview, inView = "headBottomV")
	View paddingview;
	/**
	 * headV and headBottomV are inflated from layouts rather than found in the content view.
	 * initList adds them as list headers, headV at the top and headBottomV through
	 * addHeaderFromBottom.
	 */
	@InjectView(layout = R.layout.circle_topicdetaillist_head)
	View headV;
	@InjectView(layout = R.layout.circle_topicdetaillist_container_head)
	View headBottomV;
	@InjectView(id = R.id.contain, inView = "headBottomV")
	LinearLayout containerV;
	@InjectView(click = "toPost", id = R.id.post)
	View postV;
	@InjectView(click = "onOpen", id = R.id.open, inView = "headBottomV")
	View openV;
	@InjectView(id = R.id.navi_action_tanmu, click = "onSwitchTanmu")
	ImageView danmuV;
	@InjectView(id = R.id.danmakuView, inView = "headV")
	DanmakuView danmakuView;
	
	@InjectView(layout = R.layout.show_group_list_head3)
	View headsecondV;

	@InjectView(id = R.id.statbar_replace2, inView = "headsecondV")
	View statbarReplace2V;
	@InjectView(id = R.id.statbar_replace, inView = "headV")
	View statbarReplaceV;

	@InjectView(id = R.id.naviline)
	View navilineV;

	LayoutInflater inflater;

	/**
	 * listAdapter pages the topic list and childrenAdapter lists sub-boards; only one is set on
	 * listV at a time. responseJo is the last successful info response and stays null until
	 * loadInfo succeeds.
	 */
	JuheListAdapter listAdapter;
	NetJSONAdapter childrenAdapter;
	JSONObject responseJo;
	
	/**
	 * True while secTabView sits in the pinned containV instead of the header's sectabcontainV.
	 * The scroll listener reads it so each move happens once per crossing.
	 */
	boolean isSectabMove = false;
	
	boolean tanmuIsShow = false; 
	/**
	 * Copied from the info response. A non-zero value adds the manage action to the share popup.
	 */
	int ismanage = 0;
	/**
	 * Danmaku visibility is taken from showpop only on the first page-1 load. Later refreshes keep
	 * whatever the user toggled.
	 */
	boolean isFirstRefresh = true;

	/**
	 * Set by bindTophead. On the first list load, 1 shows the danmaku and its toggle; any other
	 * value hides both.
	 */
	int showpop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_topicdetaillist_activity);
		inflater = LayoutInflater.from(getActivity());

		// Passing null gives only the three fixed tabs, so the strip is usable before loadInfo
		// returns.
		addTabs(null);
		secTabView.setOnTabClickListener(new SecTabView.OnTabClickListener() {
			
			@Override
			public void onTab(JSONObject jo, int index) {
				// A tab carrying "child" swaps in childrenAdapter. An order tab sets order and
				// clears id, dropping any label filter. A server label tab sets id and keeps the
				// previous order. Example: tapping the "hot" tab sends order=hot and id="".
				listV.setAdapter(jo.has("child")?childrenAdapter:listAdapter);
				if(jo.has("order")){
					listAdapter.addParam("order", JSONUtil.getString(jo, "order"));
					listAdapter.addParam("id","");
				}
				if(jo.has("id")){
					listAdapter.addParam("id",JSONUtil.getString(jo, "id"));
				}
				// The hot-topic block in headBottomV is shown only on the first tab.
				bheadlayoutV.setVisibility(index==0?View.VISIBLE:View.GONE);
				listV.autoRefresh();
				
			}
		});

		loadInfo();
		
		navibarV.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.link)));
		
		if(!TextUtils.isEmpty(catid)){
			RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headlayoutV
						.getLayoutParams();
				// The header keeps a 160:77 width-to-height ratio, minus 25dp when hasShowStatus
				// is false. Example: width 1080 gives 6.75*77 = 519.75, cast to 519. With no
				// status bar at density 3, the result is (int)(519.75-75) = 444.
				headParams.height =(int) (hasShowStatus?(IUtil.getDisplayWidth()/160f)*77:(IUtil.getDisplayWidth()/160f)*77-DhUtil.dip2px(
						getActivity(), 25));
				headlayoutV.setLayoutParams(headParams);
				
				RelativeLayout.LayoutParams bgpicParams = (RelativeLayout.LayoutParams) bgpicV.getLayoutParams();
				bgpicParams.height = headParams.height;
				// The scroll listener measures its fade distance from this height.
				headlayoutHeight = headParams.height;
				bgpicV.setLayoutParams(bgpicParams);
				statbarReplaceV.setVisibility(hasShowStatus?View.VISIBLE:View.GONE);
						
				initList();
		}
		// Starts the danmaku view empty; items arrive only when the first list page loads.
		danmakuView.show();
	}
	
	
	
	private void loadInfo() {
		DhNet net = new DhNet("http://app.example/pro_group_topiclistinfo");
		net.addParam("catid", catid);
		net.useCache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
		net.doGet(new NetTask(getActivity()) {
			
			@Override
			public void doInUI(Response response, Integer transfer) {
				if(response.isSuccess()){
					// Replaced on every successful response. toPost reads the catname extra from
					// here.
					responseJo = response.jSON();
					ismanage =JSONUtil.getInt(responseJo, "ismanage");
					setTitle(JSONUtil.getString(responseJo, "name"));
					JSONArray labelsArray = response.jSONArrayFrom("labels");
					// Labels sit after the three fixed tabs. A JSONException here skips addTabs,
					// but showActions below still runs.
					try {
						// A non-zero haschilds appends a tab flagged "child", which the tab
						// listener routes to childrenAdapter.
						if(JSONUtil.getInt(response.jSON(), "haschilds",0)!=0){
							JSONObject jo = new JSONObject();
							jo.put("name", "子版块");
							jo.put("child", true);
							labelsArray.put(jo);
						}
						// Runs before addTabs, so showpop and the header are set from the same
						// response.
						bindTophead(response);
						addTabs(labelsArray);
					} catch (JSONException e) {
							e.printStackTrace();
					}
					listAdapter.showActions(response.jSONArrayFrom("actions"));
					
				}else{
					// On failure only a toast appears; the header and tabs keep their earlier
					// contents.
					showToast(response.msg);
				}
				
			}
		});
	}

	/**
	 * Flips the danmaku and description views to opposite states. The icon shows the state a tap
	 * would switch to: off while danmaku is visible.
	 */
	public void onSwitchTanmu(){
		danmakuView.setVisibility(danmakuView.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
		deslayoutV.setVisibility(danmakuView.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
		danmuV.setImageResource(danmakuView.getVisibility()==View.VISIBLE?R.drawable.icon_danmu_off:R.drawable.icon_danmu_on);
	}
	
	
	
	@SuppressLint("NewApi")
	public void initList() {
		listAdapter = new JuheListAdapter("http://app.example/pro_group_topiccontentlist",
				getActivity());
		listAdapter.addParam("catid", catid);
		listAdapter.showSource(false);

		// Header order is headV at the top, then headBottomV with the hot rows and the open arrow.
		listV.addHeader(headV);
		listV.setDivider(null);
		listV.addHeaderFromBottom(headBottomV);
		listV.setScollerCallBack(scollerCallBack);
		
		listV.setIsbline(false);
		// The PauseOnScrollListener arguments pause image loading on fling but not on a normal
		// scroll. The subclass below adds the navigation fade.
		listV.setOnScrollListener(pauseOnScrollListener);

 		listAdapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {

			@Override
			public void callBack(Response response) {
				
				// Only page 1 rebuilds the hot rows and the danmaku. Later pages just append list
				// rows through the adapter.
				if (listAdapter.getPageNo() == 1) {
					int[] colors = {Color.parseColor("#C7AE7C"),Color.parseColor("#E9947C"),Color.parseColor("#89A681"),Color.parseColor("#B8BB53"),Color.parseColor("#A0C77C"),Color.parseColor("#BAA4D0"),Color.parseColor("#EBC171"),Color.parseColor("#E59A9A"),Color.parseColor("#83CDCF"),Color.parseColor("#DA98B0")}; 
					containerV.removeAllViews();
					JSONArray jarray = response.jSONArrayFrom("hots");
					paddingview.setVisibility(jarray.length() == 0 ? View.GONE
							: View.VISIBLE);
					// Rows 0 to 3 stay visible and later rows start hidden. Example: 6 hots hide
					// rows 4 and 5 and show the open button, which needs more than four rows.
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jo = JSONUtil.getJSONObjectAt(jarray, i);
						View it = inflater.inflate(
								R.layout.circle_topicdetaillist__head_item,
								null);
						TextView contentV = it
								.findViewById(R.id.content);
 						contentV.setText(JSONUtil.getString(jo, "title"));
						if (i > 3) {
							it.setVisibility(View.GONE);
						}
						// hotClick reads the row's JSON back from this tag.
						it.setTag(jo);
						it.setOnClickListener(hotClick);
						containerV.addView(it);
					}
					openV.setVisibility(jarray.length() > 4 ? View.VISIBLE
							: View.GONE);
					arrowV.setImageResource(R.drawable.list_arrow_down);

					JSONArray list = response.jSONArrayFrom("list");
					List<IDanmakuItem> items = new ArrayList<IDanmakuItem>(); 
					
					// An entry without a string title throws and is skipped; the others still
					// become items. Example: entry 12 gets colors[12 % 10], the third colour.
					for (int i = 0; i < list.length(); i++) {
						try {
							JSONObject jo = list.getJSONObject(i);
							String title = jo.getString("title");
							SpannableString ss = new SpannableString(title);  
							TextFaceUtil.getFace(ss, title);
							// colours cycle through the palette
							DanmakuItem item =new DanmakuItem(getActivity(), ss, IUtil.getDisplayWidth(), 0,0, 0, 1.5f);
							item.setTextColor(colors[i%(colors.length)]);
							items.add(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					danmakuView.addItem(items,true);
					
					// showpop applies once. The else branch hides the toggle as well, so the user
					// cannot turn danmaku on.
					if(isFirstRefresh){
						if(showpop==1){
							danmakuView.setVisibility(View.VISIBLE);
							deslayoutV.setVisibility(View.GONE);
							danmuV.setImageResource(R.drawable.icon_danmu_off);
							danmuV.setVisibility(View.VISIBLE);
						}else{
							danmakuView.setVisibility(View.GONE);
							deslayoutV.setVisibility(View.VISIBLE);
							danmuV.setImageResource(R.drawable.icon_danmu_on);
							danmuV.setVisibility(View.GONE);
						}
					}
					
					isFirstRefresh=false;
					
				}

			}
		});
		listAdapter.refresh();
		listV.autoRefresh();
		listV.setAdapter(listAdapter);
		
		// Built here but set on listV only when a tab with "child" is tapped. Rows jump to this
		// same activity class, so a sub-board opens as another instance of this screen.
		childrenAdapter = new NetJSONAdapter("http://app.example/pro_group_topiccolumnchild", getActivity(), R.layout.circle_chilrenlable_item);
		childrenAdapter.addField("pic", R.id.head, VF.op_round_write);
		childrenAdapter.addField("name", R.id.name);
		childrenAdapter.addField("info", R.id.content);
		childrenAdapter.addField("des", R.id.des);
		childrenAdapter.addParam("catid", catid);
		
		childrenAdapter.setJump(CircleContentListActivity.class, "id","catid");
		childrenAdapter.fromWhat("list");
		
	}

	/**
	 * Tracks whether the hot rows past the fourth are expanded; onOpen flips it after each tap.
	 */
	boolean isShowAll = false;

	/**
	 * Collapsing hides children from index 4 on, and expanding shows every child. The arrow then
	 * points the way the next tap will go.
	 */
	public void onOpen(View v) {
		if (isShowAll) {
			for (int i = 4; i < containerV.getChildCount(); i++) {
 				containerV.getChildAt(i).setVisibility(View.GONE);
				arrowV.setImageResource(R.drawable.list_arrow_down);
			}
		} else {
 			for (int i = 0; i < containerV.getChildCount(); i++) {
  				containerV.getChildAt(i).setVisibility(View.VISIBLE);
				arrowV.setImageResource(R.drawable.list_arrow_up);
			}
		}
		isShowAll = !isShowAll;
	}

	View.OnClickListener hotClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject jo = (JSONObject) v.getTag();
			// JumpUtil chooses the destination from the row's own JSON.
			JumpUtil.jump(getActivity(), jo);						
		}
	};

	/**
	 * Each call builds a new array, with the three fixed order tabs first and the given labels
	 * after them. A JSONException part way through still passes on the tabs already added.
	 */
	public void addTabs(JSONArray jarray) {
		JSONArray array = new JSONArray();
		JSONObject jo = new JSONObject();
		try {
			jo.put("name", "全部");
			jo.put("order", "all");
			array.put(jo);
			JSONObject jo1 = new JSONObject();
			jo1.put("name", "最新");
			jo1.put("order", "new");
			array.put(jo1);
			JSONObject jo2 = new JSONObject();
			jo2.put("name", "热门");
			jo2.put("order", "hot");
			array.put(jo2);
			for (int i = 0; jarray != null && i < jarray.length(); i++) {
				array.put(jarray.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		secTabView.addTabs(array);

	}

	/**
	 * Both callbacks are empty; the fade is handled in pauseOnScrollListener instead.
	 */
	MagGridTabView.ScollerCallBack scollerCallBack = new MagGridTabView.ScollerCallBack() {

		@Override
		public void onScollerUp(MotionEvent ev) {
		}

		@Override
		public void onScollerDown(MotionEvent ev) {
		}
	};

	/**
	 * switchIn and switchOut set isAnimStart and isIn. isAnimStart is cleared when an animation
	 * ends or is cancelled.
	 */
	public boolean isAnimStart = false;

	public boolean isIn = true;
	PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true){
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			 super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// fade in the navigation bar while the header scrolls away and pin the tab bar below it
			if (hasHeight) {
				int distance= headlayoutHeight
						- DhUtil
								.dip2px(getActivity(), hasShowStatus?73:48);
				// The first-row offset drives the fade. Example: headlayoutHeight 400px, no status
				// bar, density 2, so distance = 400 - 96 = 304. A top of -152 gives percent = 1 -
				// 152/304 = 0.5 and alpha 127. A top of 0 gives alpha 0.
				if (listV.getChildAt(0).getTop() + distance > 0
						&& listV.getFirstVisiblePosition() == 0) {
						float percent=1-(float)(listV.getChildAt(0).getTop() + distance)/distance;
						navibarV.getBackground().setAlpha((int)(255*percent));
					navilineV.setVisibility(View.GONE);
					// When the header comes back into view, the tab strip returns from the pinned
					// containV to the header.
					if (isSectabMove) {
						containV.removeViewAt(0);
						containV.setVisibility(View.GONE);
						sectabcontainV.addView(secTabView);
						isSectabMove = false;
					}
				} else {
					// Once the header's fade zone has scrolled past, the strip moves into
					// containV, which stays pinned below the navigation bar.
					if (!isSectabMove) {
						containV.setVisibility(View.VISIBLE);
						sectabcontainV.removeViewAt(0);
						containV.addView(secTabView);
						isSectabMove = true;
					}
						// Past the header the bar is fully opaque and the divider line shows.
						navibarV.getBackground().setAlpha(255);
					navilineV.setVisibility(View.VISIBLE);
				}
			}
		}	
	};

	/**
	 * Slides the post button from 65dp right back to 0 over 500ms. isAnimStart stays true until the
	 * animation ends or is cancelled.
	 */
	public void switchIn() {
		isAnimStart = true;
		isIn = true;
		final ValueAnimator animator = ValueAnimator.ofFloat(
				DhUtil.dip2px(getActivity(), 65), 0);
		animator.setTarget(postV);
		animator.setDuration(500).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				ViewHelper.setTranslationX(postV, cVal);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				isAnimStart = true;
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				isAnimStart = false;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				isAnimStart = false;
			}
		});
	}

	/**
	 * Mirrors switchIn, sliding the post button from 0 to 65dp right and setting isIn false.
	 */
	public void switchOut() {
		isAnimStart = true;
		isIn = false;
		final ValueAnimator animator = ValueAnimator.ofFloat(0,
				DhUtil.dip2px(getActivity(), 65));
		animator.setTarget(postV);
		animator.setDuration(500).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				ViewHelper.setTranslationX(postV, cVal);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				isAnimStart = true;
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				isAnimStart = false;

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				isAnimStart = false;

			}
		});
	}

	public void toPost(View v) {
		// Posting needs a login; the callback opens the post screen only after login succeeds, and
		// a failed login does nothing. catname comes from responseJo.
		UserPerference.checkLogin(getActivity(), new LoginActivity.LoginCallBack() {

			@Override
			public void onLoginSuccess() {

				Intent postIntent = new Intent(getActivity(),
						CirclePostActivity.class);
				postIntent.putExtra("catid", catid);
				postIntent.putExtra("catname",
						JSONUtil.getString(responseJo, "name"));
				postIntent.putExtra("addpic", "false");
				startActivity(postIntent);
			}

			@Override
			public void onLoginFail() {

			}
		});

	}

	private void bindTophead(Response response) {
		final JSONObject jo = response.jSON();
		// Saved for the first page-1 list load, which decides danmaku visibility.
		showpop = JSONUtil.getInt(jo,"showpop");
		RelativeLayout facelayoutV = headlayoutV
				.findViewById(R.id.facelayout);
		
 		facelayoutV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(getActivity(),CircleInfoUserTopActivity.class);
				it.putExtra("labelid", catid);
				startActivity(it);
			}
		});
		
		TextView desV = headlayoutV.findViewById(R.id.des);
		desV.setText(JSONUtil.getString(jo, "des"));

		// A count of 0 gets no prefix; any other count gets the prefix. Example: joinscounts 12
		// gives "等12人参与".
		peoplenumV.setText((JSONUtil.getInt(jo, "joinscounts") == 0 ? ""
				: "等") + JSONUtil.getString(jo, "joinscounts") + "人参与");
		// Without a toppic the background becomes the link colour and the overlay is transparent.
		// With one, the picture loads under a fixed overlay colour.
		if (TextUtils.isEmpty(JSONUtil.getString(jo, "toppic"))) {
			bgpicV.setImageDrawable(new ColorDrawable(getResources().getColor(
					R.color.link)));
			headlayoutV.setBackgroundResource(android.R.color.transparent);
		} else {
			ViewUtil.bindView(bgpicV, JSONUtil.getString(jo, "toppic"), VF.op_write);
			headlayoutV.setBackgroundColor(Color.parseColor("#7F000000"));
		}
		try {
			JSONArray jarray = jo.getJSONArray("joins");
			if (jarray.length() > 0) {
				facelayoutV.setVisibility(View.VISIBLE);

				// There are always five slots: the first min(5, n) get member faces and the rest
				// are hidden. Example: 3 joins fill slots 0 to 2 and hide slots 3 and 4.
				for (int i = 0; i < 5; i++) {
					ImageView faceV = (ImageView) facelayoutV.getChildAt(i);
					if (i < jarray.length()) {
						JSONObject data = jarray.getJSONObject(i);
						faceV.setVisibility(View.VISIBLE);
						ViewUtil.bindView(
								faceV,
								JSONUtil.getString(data, "faceurl"),
								VF.op_headround);
					} else {
						faceV.setVisibility(View.GONE);
					}
				}

			} else {
				facelayoutV.setVisibility(View.GONE);
			}
			// manage is read only from the first member. A value of 1 shows icon_king and gives
			// firsthead a 2dp border.
			int manager=0;
			
			if(jarray.length()>0){
				manager=jarray.getJSONObject(0).getInt("manage");
			}
			headV.findViewById(R.id.icon_king).setVisibility(manager==1?View.VISIBLE:View.GONE);
			MaskImageView imageV = headV.findViewById(R.id.firsthead);
			imageV.setBorder(manager==1?DhUtil.dip2px(getActivity(), 2):0);
 			
			// hasjoin of 1 hides the join button. If the key is missing, getInt throws into the
			// catch and the share click is not bound.
			int hasjoin = jo.getInt("hasjoin");
			headV.findViewById(R.id.join).setVisibility(
					hasjoin == 1 ? View.GONE : View.VISIBLE);
			navi_actionV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The popup is rebuilt on each tap from the jo this method captured. Its link
					// is jump_url with ?fid= and catid appended.
					SharePopWindow popwindow = new SharePopWindow(getActivity(), JSONUtil.getString(jo, "name"), JSONUtil.getString(jo, "des"), API.fixUrl(JSONUtil.getString(jo, "toppic")), JSONUtil.getString(jo, "jump_url")+"?fid="+catid);
					popwindow.hideCollect();
					popwindow.hideRefresh();
					
					// Read at tap time, so a later loadInfo that changes ismanage applies to the
					// next tap.
					if(ismanage!=0){
						popwindow.addActionAtFirst(R.drawable.navi_more_manage_n, "管理", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), DetailWebActivity.class);
								try {
									// The page URL starts from pro_tpl_root in the app config JSON
									// and carries catid and the link colour string.
									String rootPath = JSONUtil.getString(new JSONObject(Ioc.get(AppConfig.class).config), "pro_tpl_root");
									intent.putExtra("url", rootPath+"/createtopic.html?fid="+catid+"&nomore=1&themecolor="+getString(R.string.link));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								startActivity(intent);
						
							}
						});
					}
					
					popwindow.show(getActivity());
					
				}
			});	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void toTopicDetail(View v) {
		Intent intent = new Intent(getActivity(), CircleInfoActivity.class);
		intent.putExtra("catid", catid);
		startActivity(intent);
	}

	int firstHeadHeight;// 第一个head的高度

	int headlayoutHeight;

	
	boolean hasHeight = false;

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Set on any focus change, gained or lost, and never cleared.
		hasHeight = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Exceptions are swallowed here. listAdapter stays null when catid is empty, because
			// initList never ran.
			listAdapter.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	public void onJoin(View v) {
		DhNet dhNet = new DhNet("http://app.example/pro_group_joingroupcat");
		dhNet.addParam("catid", catid);
		// Whatever the response, loadInfo runs again, so hasjoin and the join button are refreshed
		// from the server.
		dhNet.doPostInDialog(new NetTask(getActivity()) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				loadInfo();
			}
		});
	}
	


	@Override
	public void onResume() {
		super.onResume();
		// Both listeners are keyed by this class name and removed in onPause, so events are
		// handled only while the screen is resumed. A join change reloads the info and a new post
		// refreshes the list.
		eventbus.registerListener(API.Event.topic_join_change, getClass().getName(), new OnEventListener() {
			@Override
			public Boolean doInUI(Event event) {
				loadInfo();
				return super.doInUI(event);
			}
		});
		eventbus.registerListener(API.Event.topic_post, getClass().getName(), new OnEventListener() {
			@Override
			public Boolean doInUI(Event event) {
				listV.autoRefresh();
				return super.doInUI(event);
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		eventbus.unregisterListener(API.Event.topic_join_change, getClass().getName());
		eventbus.unregisterListener(API.Event.topic_post, getClass().getName());
	}
	
	
}
