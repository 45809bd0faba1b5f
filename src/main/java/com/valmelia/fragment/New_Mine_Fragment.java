/*
 * Renders a personal page: a header with avatar, name, score and sign-in button, followed by a
 * list of blocks whose kinds and styles come from a JSON layout fetched by HTTP POST. onCreate
 * picks the endpoint and opens the "user" preferences. onCreateView builds the header, draws any
 * layout cached under the "mine" key at once, then calls request_content, whose success handler
 * caches a changed response and rebuilds the list through init_data, MyBaseUIParse and addView.
 * addView walks the parsed blocks in order and hands each one to a static builder chosen by its
 * peizhi_name and c_style, passing the shared screen width, margins and image loader. Ticker rows
 * built by create_hot run background threads that post numbered messages to the handler every four
 * seconds, and onDestroy interrupts them.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.LoginActivity;
import com.valmelia.activity.Sign_Activity;
import com.valmelia.activity.User_Info_Activity;
import com.valmelia.basewidget.ValmeliaAdvertising;
import com.valmelia.basewidget.ValmeliaHot;
import com.valmelia.basewidget.ValmeliaNavigation;
import com.valmelia.basewidget.ValmeliaPopular;
import com.valmelia.basewidget.ValmeliaSlider;
import com.valmelia.basewidget.ValmeliaSpaceAndLine;
import com.valmelia.basewidget.ValmeliaTitle;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.interfaces.ScrollViewListener;
import com.valmelia.news.utils.MyDensityUtils;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyBaseUIParse;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.AdViewpagerUtil;
import com.valmelia.util.AdViewpagerUtil.OnAdItemClickListener;
import com.valmelia.util.AdViewpagerUtil.OnAdPageChangeListener;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.ViewsAutoVerticalScrollTextView;
import com.valmelia.util.show_score;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.ObservableScrollView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Acts as its own click listener for the avatar, login text and sign button, and as the scroll
 * listener of the ObservableScrollView, whose callback is empty. The HandlerLeak suppression
 * covers the anonymous Handler held in a field.
 */
@SuppressLint({ "ResourceAsColor", "NewApi", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_Mine_Fragment extends Fragment implements OnClickListener,ScrollViewListener {

	

	// Bundle key under which newInstance stores its argument and onCreate reads it back.
	private static final String INTERFACE = "interface";
	LinearLayout LinearLayout1;
	// A quarter of the screen width in pixels, e.g. 270 on a 1080-pixel-wide screen.
	int width_four_img;
	// Horizontal padding in pixels given to each icon by create_menu_vp_gd; onCreateView picks it
	// from the screen-width bracket.
	int width_four_img_jian;
	private ArrayList<View> views;
	private ArrayList<View> listViews;
	// Preference key for the cached layout JSON, read at startup and compared with each fresh
	// response. Because it is "mine", the check against "shouye" in request_content is false, so
	// request_pv is not called from there.
	private final String SAVESTRING = "mine";
	// Vertical gap in pixels used as the top margin of most created rows and passed to every
	// builder; width_jiange plays the same role for left and right margins.
	int height_jiange = 25;
	int width_jiange = 25;

	private SharedPreferences preferences;
	private String name, phone, img, password, my_id;
	private CircularImage cover_user_photo;
	private TextView denglu_now, text_score;
	private ImageView sign;
	private BitmapUtils bitmapUtils;
	private String get_score;
	TextView PV_RelaText;
	private LinearLayout layout_userview;
	private LinearLayout group;
	private ViewPager viewPager;
	ViewsAutoVerticalScrollTextView autoVerticalScrollTextView;
	LinearLayout lin;
	// Pause in milliseconds between two ticker messages posted by each hot thread.
	int time = 4000;

	String INTERFACE_SHOUYE = "/MIS/visualization/android";
	String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";
	// Lets the error path in addView re-request the layout once; onCreate and pull-to-refresh set
	// it back to true, and the error path sets it to false after its request.
	private boolean isFirstLoad = true;
	// Starts at 210, but onCreateView replaces it with 70dp converted to pixels for the current
	// density.
	private int px_height = 210;
	private int px_height_now = 0;
	int isMeFaceNum = 1;
	private int number = 0;

	// Parsed layout blocks in display order. Builders and click handlers look blocks up by index,
	// and click handlers read it at click time with the index captured when they were built, so
	// they see whatever list is current then.
	ArrayList<BaseUiInfo> arrayList;
	int screenWidth;
	private String string_tuijian;
	private SwipeRefreshLayout swipeLayout;

	// Creates the fragment with its endpoint string stored in the arguments bundle; onCreate reads
	// that bundle unconditionally.
	public static New_Mine_Fragment newInstance(String Interface) {

		New_Mine_Fragment f = new New_Mine_Fragment();

		Bundle b = new Bundle();

		b.putString(INTERFACE, Interface);

		f.setArguments(b);

		return f;

	}

	// Only forwards to the base class; visibility changes trigger no loading here.
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);


	};

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

	}

	// Nested callback type with a single method that receives one string.
	public interface CallBackValue {

		public void SendMessageValue(String strValue);
	}

	// Runs before onCreateView and prepares the state the views depend on: the endpoint in
	// str_interface, the preferences handle, the logged-in id and the image loader.
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// getArguments() must return the bundle that newInstance builds; a fragment made with the
		// bare constructor, or with a null value under the key, fails here or on the contains
		// call.
		str_interface = getArguments().getString(INTERFACE);
		if (str_interface.contains(" ")) {
			str_interface = str_interface.replace(" ", "");

		}
		isFirstLoad = true;
		// The endpoint that request_content, request_pv and load_img use comes from
		// SharedUtils.getDomain_mine and replaces the argument value; an empty result disables all
		// network loading in this fragment.
		str_interface = SharedUtils.getDomain_mine(getActivity());
		// The "user" file holds the login fields, the score, the cached layout and the visit
		// count; onResume and onActivityResult read and clear the same keys.
		preferences = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// An empty id means nobody is logged in; onClick then routes to the login screen or
		// refuses the sign-in action.
		my_id = preferences.getString("id", "");
		// One image loader per fragment, shared with every builder and with InitView, which needs
		// it already created.
		bitmapUtils = new BitmapUtils(getActivity());

	}

	// Builds the header, sets up pull-to-refresh and measures the screen. It then fills the block
	// list, first from the cache and then from the network. The size fields must be set before
	// init_data runs, because the builders read them.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The hosting activity, used as the Context for every view the builders create.
		mcontext = getActivity();
		// Inflated without a parent, so the layout parameters on the XML root are not applied
		// until the container adds the view.
		View view = inflater.inflate(R.layout.fragment_mine, null);
		px_height = MyDensityUtils.dp2px(mcontext, 70);

		InitView(view);
		// Full-screen progress overlay. It is shown only when there is no cached layout, and
		// hidden once a request succeeds or fails.
		mPublicDialog = (RelativeLayout) view
				.findViewById(R.id.public_pro_relative);
		mPublicDialog.setVisibility(View.GONE);
		lin = (LinearLayout) view.findViewById(R.id.ll_channel_list);
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);

		// Pull-to-refresh updates the score label from preferences and reloads the layout.
		// isFirstLoad is reset so that a broken response may again trigger one retry.
		swipeLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (!TextUtils.isEmpty(str_interface)) {
					text_score.setText("积分 "
							+ preferences.getString("score", "0"));
					isFirstLoad = true;
					request_content();

				} else {
					// With no endpoint nothing is requested, so the spinner is stopped here or it
					// would keep turning.
					swipeLayout.setRefreshing(false);

				}
			}
		});
		// setColorScheme takes color resource ids for the four colors the spinner cycles through.
		swipeLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display.getWidth returns the width in pixels for the current orientation; all block
		// widths and heights below are derived from it.
		screenWidth = display.getWidth();
		MyLog.i("获取屏幕宽度：" + screenWidth);
		width_four_img = screenWidth / 4;



		// Brackets: 480 gives 30, 720 gives 50, 1080 or 1440 give 70, and 1536 or wider gives 100.
		if (screenWidth >= 1080 && screenWidth < 1536) {
			width_four_img_jian = 70;
		} else if (screenWidth >= 720 && screenWidth < 1080) {
			width_four_img_jian = 50;
		} else if (screenWidth >= 1536) {
			width_four_img_jian = 100;
		} else {
			width_four_img_jian = 30;
		}

		// The last layout JSON stored by request_content; drawing it first lets the page appear
		// before the network answers.
		String mBaseUiData = mcontext.getSharedPreferences("user",
				Context.MODE_PRIVATE).getString(SAVESTRING, "");

		// The spinner is turned on before either path, so a page drawn from the cache still shows
		// that a refresh is in progress.
		if (!swipeLayout.isRefreshing()) {

			swipeLayout.setRefreshing(true);
		}
		// With a cache the page is built immediately; without one, the overlay covers the empty
		// list until request_content finishes.
		if (!TextUtils.isEmpty(mBaseUiData)) {

			init_data(mBaseUiData);

		} else {
			mPublicDialog.setVisibility(View.VISIBLE);

		}

		// The request runs even when the cache was drawn; its success handler rebuilds only if the
		// response differs from the cache.
		if (!TextUtils.isEmpty(str_interface)) {

			request_content();
		} else {
			// Without an endpoint no request will come back to hide the spinner or the overlay, so
			// both are cleared here.
			swipeLayout.setRefreshing(false);
			mPublicDialog.setVisibility(View.GONE);
		}


		return view;
	}



	private ObservableScrollView scrollView;
	private Rect scrollBounds;
	private LinearLayout line_top;

	// Binds the header views, registers this fragment as their click listener and as the scroll
	// listener, and paints the header background.
	private void InitView(View view) {

		scrollBounds = new Rect();

		scrollView = (ObservableScrollView) view.findViewById(R.id.sv_channel);
		scrollView.getHitRect(scrollBounds);
		scrollView.setScrollViewListener(this);

		layout_userview = (LinearLayout) view.findViewById(R.id.layout_userview);

		denglu_now = (TextView) view.findViewById(R.id.denglu_now);
		text_score = (TextView) view.findViewById(R.id.text_score);

		cover_user_photo = (CircularImage) view
				.findViewById(R.id.cover_user_photo);
		sign = (ImageView) view.findViewById(R.id.mine_sign);

		cover_user_photo.setOnClickListener(this);
		denglu_now.setOnClickListener(this);

		sign.setOnClickListener(this);

		line_top = (LinearLayout) view.findViewById(R.id.lin_hand_bg);
		// Optional background image URL for the header; when it is empty, the layout's own
		// background stays.
		String me_bg_head = SharedUtils.getHeadimgBg(getActivity());
		if (!TextUtils.isEmpty(me_bg_head)) {
			bitmapUtils.display(line_top, me_bg_head);

		}

	}

	private RelativeLayout mPublicDialog;

	Context mcontext;
	// Static, so every instance, and any other class reading it, sees the value assigned by the
	// most recent onCreate.
	public static String str_interface;

	// Stops the three ticker threads. They sleep with SystemClock.sleep, which does not throw on
	// interrupt, so each thread finishes its current pause, posts one more message and then exits
	// on the isInterrupted check.
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Forces the next onResume, in this or a new instance, to reload the avatar image.
		is_refresh_head_img = true;
		if (hotTimeThread != null) {
			try {
				isRunning = false;
				// The interrupt is what ends the run loop; the matching isRunning flag is set to
				// false with it.
				hotTimeThread.interrupt();
			} catch (Exception e) {
			}
		}
		if (hotTimeThread2 != null) {
			try {
				isRunning2 = false;
				hotTimeThread2.interrupt();
			} catch (Exception e) {
			}
		}

		if (hotTimeThread3 != null) {
			try {
				isRunning3 = false;
				hotTimeThread3.interrupt();
			} catch (Exception e) {
			}
		}
	}

	// Appends a title row to lineLayout: a 10-pixel-wide decorative bar stretched to the row
	// height, then a 16sp dark-gray label 40 pixels to its right.
	public void create_title_bar(LinearLayout lineLayout, String str) {

		LinearLayout mLinearLayout = new LinearLayout(mcontext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);

		ImageView imageView = new ImageView(mcontext);
		imageView.setBackgroundColor(0x953C45);
		// The drawable set here replaces the background color set on the line before.
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, lp1);
		TextView RelaText = new TextView(mcontext);
		RelaText.setTextColor(0xFF333333);
		RelaText.setTextSize(16);
		RelaText.setText(str);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, lp2);
	}

	private AutoTextView autoTextView;
	private AutoTextView autoTextView2;
	private AutoTextView autoTextView3;

	// Appends a "hot" row with a red label and, when the first item of block id has a title, an
	// auto-scrolling text view. num selects one of three independent ticker slots (1, 2 or 3),
	// each with its own view, item list, counter, thread and message code 1001, 1002 or 1003; any
	// other value adds only the label. The block must have at least one item, because item 0 is
	// read first.
	public void create_hot(LinearLayout lineLayout, final int id, int num) {

		LinearLayout mLinearLayout = new LinearLayout(mcontext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(lp);
		lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);

		ImageView imageView = new ImageView(mcontext);
		imageView.setBackgroundColor(0x953C45);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 3, 0, 3);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, lp1);
		TextView RelaText = new TextView(mcontext);
		RelaText.setTextColor(0xFFFF0000);
		RelaText.setTextSize(16);
		RelaText.setText("热点");
		ArrayList<ImageView> alway_list = new ArrayList<ImageView>();
		ArrayList<ImageView> true_list = new ArrayList<ImageView>();
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, lp2);

		// Slot 1; slots 2 and 3 repeat the same steps with their own fields.
		if (num == 1) {
			autoTextView = new AutoTextView(mcontext);
			if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0)
					.getTitle())) {
				autoTextView.setText(arrayList.get(id).getCategoryInfo().get(0)
						.getTitle());
				LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_auto_text.setMargins(width_jiange, 0, 0, 0);
				autoTextView.setLayoutParams(params_auto_text);
				mLinearLayout.addView(autoTextView);
				// textSize and shouyeitembeans are what the handler uses to pick the next title on
				// message 1001.
				textSize = arrayList.get(id).getCategoryInfo().size();
				shouyeitembeans = arrayList.get(id).getCategoryInfo();
				// A rebuild of the page calls this again, so the previous slot-1 thread is
				// interrupted first; otherwise two threads would post 1001 and the ticker would
				// advance twice per pause.
				if (hotTimeThread != null) {
					try {
						isRunning = false;
						hotTimeThread.interrupt();
					} catch (Exception e) {
					}
				}
				// Loops until interrupted, posting 1001 to the handler after each pause of time
				// milliseconds; every view change happens in the handler, not on this thread.
				hotTimeThread = new Thread() {

					@Override
					public void run() {

						while (!Thread.currentThread().isInterrupted()) {
							try {
								// SystemClock.sleep absorbs an interrupt and restores the
								// interrupt flag, so this catch is not what ends the loop on
								// interrupt; the while condition is.
								SystemClock.sleep(time); // 线程休眠

								handler.sendEmptyMessage(1001);
							} catch (Exception e) {
								break;
							}
						}
					}
				};
				isRunning = true;
				hotTimeThread.start();

			}
			// The listener is attached even when the first title was empty and the view was not
			// added to the row.
			autoTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the item the ticker currently shows: myNums modulo the item count.
					// Example: after the first tick myNums is 10, so with 4 items a click opens
					// item 2.
					to_intent_web(arrayList
							.get(id)
							.getCategoryInfo()
							.get(myNums
									% arrayList.get(id).getCategoryInfo()
											.size()).getUrl());

				}
			});

		} else if (num == 2) {
			// Slot 2 follows slot 1 using autoTextView2, shouyeitembeans2, textSize2, myNums2,
			// hotTimeThread2 and message 1002.
			autoTextView2 = new AutoTextView(mcontext);
			if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0)
					.getTitle())) {
				autoTextView2.setText(arrayList.get(id).getCategoryInfo()
						.get(0).getTitle());
				LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_auto_text.setMargins(width_jiange, 0, 0, 0);
				autoTextView2.setLayoutParams(params_auto_text);

				mLinearLayout.addView(autoTextView2);
				textSize2 = arrayList.get(id).getCategoryInfo().size();
				shouyeitembeans2 = arrayList.get(id).getCategoryInfo();

				if (hotTimeThread2 != null) {
					try {
						isRunning2 = false;
						hotTimeThread2.interrupt();
					} catch (Exception e) {
					}
				}
				hotTimeThread2 = new Thread() {

					@Override
					public void run() {

						while (!Thread.currentThread().isInterrupted()) {
							try {
								SystemClock.sleep(time); // 线程休眠
								handler.sendEmptyMessage(1002);

							} catch (Exception e) {
								break;
							}
						}
					}
				};
				isRunning2 = true;
				hotTimeThread2.start();

			}
			autoTextView2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					to_intent_web(arrayList
							.get(id)
							.getCategoryInfo()
							.get(myNums2
									% arrayList.get(id).getCategoryInfo()
											.size()).getUrl());

				}
			});

		} else if (num == 3) {
			// Slot 3 mirrors slot 1 with the fields ending in 3 and message 1003.
			autoTextView3 = new AutoTextView(mcontext);
			if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0)
					.getTitle())) {
				autoTextView3.setText(arrayList.get(id).getCategoryInfo()
						.get(0).getTitle());
				LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_auto_text.setMargins(width_jiange, 0, 0, 0);
				autoTextView3.setLayoutParams(params_auto_text);

				mLinearLayout.addView(autoTextView3);
				textSize3 = arrayList.get(id).getCategoryInfo().size();
				shouyeitembeans3 = arrayList.get(id).getCategoryInfo();

				if (hotTimeThread3 != null) {
					try {
						isRunning3 = false;
						hotTimeThread3.interrupt();
					} catch (Exception e) {
					}
				}
				hotTimeThread3 = new Thread() {

					@Override
					public void run() {

						while (!Thread.currentThread().isInterrupted()) {
							try {
								SystemClock.sleep(time); // 线程休眠
								handler.sendEmptyMessage(1003);

							} catch (Exception e) {
								break;
							}
						}
					}
				};
				isRunning3 = true;
				hotTimeThread3.start();

			}
			autoTextView3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					to_intent_web(arrayList
							.get(id)
							.getCategoryInfo()
							.get(myNums3
									% arrayList.get(id).getCategoryInfo()
											.size()).getUrl());

				}
			});

		}

	}

	// 释放中断线程
	private void destroyThread(Thread thread) {

		try {
			if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
				try {

					Thread.sleep(500);
					thread.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			MyLog.i("中断线程错误");
		}
	}

	// Appends a centered 15sp black text row and stores its TextView in PV_RelaText, where handler
	// message 3 writes the visit count.
	public void create_text(LinearLayout lineLayout, String str) {

		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With the default gap of 25 this gives 50 pixels above the row and 25 below.
		lp11.setMargins(0, height_jiange + height_jiange, 0, height_jiange);
		relaLayout.setLayoutParams(lp11);
		PV_RelaText = new TextView(mcontext);
		PV_RelaText.setTextColor(Color.BLACK);
		PV_RelaText.setTextSize(15);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relaLayout.addView(PV_RelaText, lp2);
		lineLayout.addView(relaLayout);
	}

	// Appends a full-width light-gray band 20 pixels high with height_jiange above it.
	public void create_space(LinearLayout lineLayout, int id) {

		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		relaLayout.setBackgroundColor(0xFFEAEBEE);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 20);
		lp11.setMargins(0, height_jiange, 0, 0);
		relaLayout.setLayoutParams(lp11);
		lineLayout.addView(relaLayout);

	}

	// Appends a 3-pixel gray rule at 30% opacity, inset by width_jiange on both sides through the
	// container's padding.
	@SuppressLint("ResourceAsColor")
	public void create_line(LinearLayout lineLayout, int id) {

		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 3);
		relaLayout.setPadding(width_jiange, 0, width_jiange, 0);
		lp11.setMargins(0, height_jiange, 0, 0);
		TextView textView = new TextView(mcontext);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 3);
		textView.setBackgroundColor(Color.GRAY);


		textView.setAlpha(0.3f);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relaLayout.addView(textView, lp2);
		lineLayout.addView(relaLayout, lp11);
	}

	// Appends a banner whose height is half the screen width (540 pixels on a 1080-wide screen).
	// It holds a ViewPager of block id's thumbnails and an 80-pixel strip at the bottom with the
	// current caption and the page dots. Paging, dots and image loading are handed to
	// AdViewpagerUtil; this method supplies the images and maps page changes to captions and
	// clicks to URLs.
	public void create_ad_viewpager(LinearLayout lineLayout, final int id) {

		RelativeLayout relativeLayout = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
		relativeLayout.setLayoutParams(params2);
		lineLayout.addView(relativeLayout);

		ViewPager viewPager = new ViewPager(mcontext);
		RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params_vp);
		relativeLayout.setClipChildren(false);
		viewPager.setClipChildren(false);
		// Puts 30 pixels between neighbouring pages.
		viewPager.setPageMargin(30);
		relativeLayout.addView(viewPager);

		RelativeLayout Rel = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 80);
		params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_line.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(Rel, params_line);

		final TextView tx = new TextView(mcontext);
		tx.setShadowLayer(1, 3, 3, Color.BLACK);
		tx.setTextColor(Color.WHITE);
		tx.setMaxLines(1);
		tx.setPadding(20, 0, 0, 0);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		params6.setMargins(width_jiange, 0, 10, 0);
		Rel.addView(tx, params6);

		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		Rel.addView(relativeLayout2, params_rela);

		LinearLayout lin_dots = new LinearLayout(mcontext);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(width_jiange, 30, 30, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.addView(lin_dots, params4);

		// Three parallel lists indexed by item position. Prefixing "" turns a null field into the
		// text "null" rather than storing null.
		final String[] img_str = new String[arrayList.get(id).getCategoryInfo()
				.size()];
		final List<String> string_list = new ArrayList<String>();
		final List<String> string_url = new ArrayList<String>();
		for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
			img_str[i] = ""
					+ arrayList.get(id).getCategoryInfo().get(i).getThumb();
			string_list.add(""
					+ arrayList.get(id).getCategoryInfo().get(i).getTitle());
			string_url.add(""
					+ arrayList.get(id).getCategoryInfo().get(i).getUrl());


		}

		// An empty block gets no pager content and no caption. Exceptions from the helper are
		// caught so the rest of the page still builds.
		try {
			if (arrayList.get(id).getCategoryInfo().size() != 0) {
				tx.setText("" + string_list.get(0));
				AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(mcontext,
						viewPager, lin_dots, 5, 0, img_str);
				adViewpagerUtil.initVps();
				adViewpagerUtil.setOnAdItemClickListener(new OnAdItemClickListener() {

					@Override
					public void onItemClick(View v, final int flag) {

						to_intent_web("" + string_url.get(flag).toString());

					}
				});
				adViewpagerUtil
						.setOnAdPageChangeListener(new OnAdPageChangeListener() {

							@Override
							public void onPageSelected(int position) {

								// The selected position is treated as one-based, with an extra
								// slot at each end; both ends are clamped onto the nearest real
								// item. Example with 3 images: positions 0 and 1 show caption 0, 2
								// shows caption 1, and 3 and 4 show caption 2.
								if (position == 0) {
									position = 1;
								}
								if (position == img_str.length + 1) {
									position = img_str.length;
								}
								tx.setText("" + string_list.get(position - 1));

							}

							@Override
							public void onPageScrolled(int arg0,
									float positionOffset,
									int positionOffsetPixels) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});
			}
		} catch (Exception e) {
		}

	}

	// Appends a paged grid menu for block id. Items without a title are dropped, and the rest are
	// split into pages of at most eight cells in four columns. Each page is a GridView inside a
	// WrapContentHeightViewPager, with a row of dots below when there are more than eight items.
	// The width_four_img_jian parameter hides the field of the same name.
	public void create_menu_viewpager(LinearLayout lineLayout, final int id,
			int width_four_img_jian) {

		ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<BaseUiItemInfo>();

		List<View> gridViewlist;
		AtomicInteger atomicInteger = new AtomicInteger(0);
		List<Map<String, String>> gridlist;
		ImageView[] imageViews = null;
		ArrayList<Map<String, String>> listView;
		LinearLayout relativeLayout_vp_gd;
		LinearLayout linlayoutGroup;
		int number;
		boolean bool;

		relativeLayout_vp_gd = new LinearLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundColor(0x00000000);
		LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout_vp_gd.setGravity(Gravity.CENTER);
		relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);

		final LinearLayout linlayoutpoint = new LinearLayout(mcontext);
		linlayoutpoint.setBackgroundColor(0x00000000);
		LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
		linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
		linlayoutpoint.setLayoutParams(params_lin2);

		linlayoutGroup = new LinearLayout(mcontext);
		linlayoutGroup.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_lin.setMargins(0, 0, 0, 0);
		linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
		linlayoutGroup.setLayoutParams(params_lin);

		final WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		linlayoutGroup.addView(adViewPager);
		listView = new ArrayList<Map<String, String>>();

		// Items whose title is null or empty are skipped, so every map handed to MyAdapter has a
		// non-empty title.
		if (arrayList.get(id) != null) {
			for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
				if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo()
						.get(j).getTitle())) {
					BaseUiItemInfo BaseUiItemInfo1 = arrayList.get(id)
							.getCategoryInfo().get(j);
					arrayListRemoveNoTitle.add(BaseUiItemInfo1);

				}
			}

			// Each kept item becomes a map with the keys image, title and url, which MyAdapter and
			// the item click listener read back.
			for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
				Map<String, String> mapView = new HashMap<String, String>();
				mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
				mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
				mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
				listView.add(mapView);
			}
		}
		gridViewlist = new ArrayList<View>();

		System.out.println("getGridView" + listView.size());
		number = 0;
		bool = true;

		// Walks number forward eight at a time. Example with 10 items: result 8 is below 10, so
		// items 0–7 form page one and number becomes 8. Then result 16 is at least 10 and 16 − 10
		// ≤ 8, so items 8–9 form the last page and the loop ends. Eight items give a single page;
		// no items give one empty page.
		while (bool) {
			// 每页8项，拆分成多个GridView
			int result = number + 8;
			System.out.println("result" + result);
			if (listView.size() == 0 || result >= listView.size()) {
				if (result - listView.size() <= 8) {
					gridlist = new ArrayList<Map<String, String>>();
					for (int i = number; i < listView.size(); i++) {
						gridlist.add(listView.get(i));
					}
					GridView gridView = new MyGridView(getActivity());
					gridView.setPadding(25, 0, 25, 0);
					gridView.setSelector(R.drawable.x1);
					gridView.setNumColumns(4);
					MyAdapter myAdapter = new MyAdapter(gridlist);
					gridView.setAdapter(myAdapter);
					number = listView.size() - 1;
					gridViewlist.add(gridView);
					bool = false;
				} else {
					bool = false;
				}

			} else {
				System.out.println("result+kkkkkkkkkk" + result);
				GridView gridView = new MyGridView(getActivity());
				gridView.setPadding(25, 0, 25, 0);
				gridView.setSelector(R.drawable.x1);
				gridView.setNumColumns(4);

				gridlist = new ArrayList<Map<String, String>>();
				for (int i = number; i < result; i++) {
					gridlist.add(listView.get(i));
				}
				MyAdapter myAdapter = new MyAdapter(gridlist);

				gridView.setAdapter(myAdapter);
				// number moves to the first item of the next page.
				number = result;
				gridViewlist.add(gridView);
			}

		}

		// 指示点


		if (listView == null || listView.size() > 8) {
			System.out.println("initCirclePoint()");
			// One 12-pixel dot per page, with the first one focused. Dots exist only when there
			// are more than eight items; otherwise imageViews stays null.
			imageViews = new ImageView[gridViewlist.size()];
			for (int i = 0; i < gridViewlist.size(); i++) {
				// 初始化圆点
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						12, 12);
				layoutParams.setMargins(5, 0, 5, 0);
				imageView.setLayoutParams(layoutParams);
				imageViews[i] = imageView;
				if (i == 0) {
					imageViews[i]
							.setBackgroundResource(R.drawable.point_focused);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
				linlayoutpoint.addView(imageViews[i]);
			}
		}
		final AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
		// Example: 2 pages give 2 / 8 = 0, and ViewPager raises any limit below 1 to its default
		// of 1.
		adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
		adViewPager.setAdapter(adapter);
		// The listener receives the dots and a fresh counter that records the selected page.
		adViewPager.setOnPageChangeListener(new AdPageChangeListener(
				imageViews, atomicInteger));
		LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		adViewPager.setLayoutParams(params_lin_pager);

		// Clicking a cell opens the url stored in that cell's map.
		for (int i = 0; i < gridViewlist.size(); i++) {
			GridView view = (GridView) gridViewlist.get(i);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Map<String, String> item = (Map<String, String>) parent
							.getItemAtPosition(position);
					to_intent_web("" + item.get("url").toString());

				}
			});

		}

		relativeLayout_vp_gd.addView(linlayoutGroup);
		// Dots are added under the pager only for more than eight items, matching the condition
		// used when they were created.
		if (listView == null || listView.size() > 8) {
			relativeLayout_vp_gd.addView(linlayoutpoint);
		}
	}



	public void create_menu_vp_gd(LinearLayout lineLayout, final int id,
			int width_four_img_jian) {

		LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
		relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		for (int i = 0; i < 4; i++) {
			final LinearLayout layout = new LinearLayout(mcontext);
			// A cell becomes clickable only when its url is non-empty; the url is kept in the tag
			// and read back at click time.
			if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(i)
					.getUrl())) {
				layout.setTag(""
						+ arrayList.get(id).getCategoryInfo().get(i).getUrl());
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						to_intent_web(layout.getTag() + "");

					}
				});
			}

			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			layout.setLayoutParams(params);
			layout.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(mcontext);
			LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(param_img);
			// Example: on a 1080-pixel screen each cell is about (1080 − 2 × 25) / 4 ≈ 257 pixels
			// wide, and padding of 70 on both sides leaves about 117 pixels for the icon.
			imageView.setPadding(width_four_img_jian, 10, width_four_img_jian,
					10);
			load_img(
					arrayList.get(id).getCategoryInfo().get(i).getThumb(),
					imageView);
			layout.addView(imageView);
			TextView textView = new TextView(mcontext);
			LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(param_txt);
			textView.setText(arrayList.get(id).getCategoryInfo().get(i)
					.getTitle());
			textView.setTextSize(15);
			textView.setTextColor(Color.BLACK);
			textView.setSingleLine();
			layout.addView(textView);
			relativeLayout_vp_gd.addView(layout);
		}
		lineLayout.addView(relativeLayout_vp_gd);
	}

	// Appends a full-width image for item 0 of block id, with margins on three sides. Its view id
	// is set to the block index, and a click opens item 0's url.
	public void create_img(LinearLayout lineLayout, final int id) {

		final ImageView img = new ImageView(mcontext);
		img.setId(id);
		img.setAdjustViewBounds(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(width_jiange, height_jiange, width_jiange, 0);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				to_intent_web("" + arrayList.get(id).getCategoryInfo().get(0)
						.getUrl());

			}
		});
		load_img(arrayList.get(id).getCategoryInfo().get(0)
				.getThumb(), img);
		img.setLayoutParams(params);
		lineLayout.addView(img);
	}

	// Placeholder for an empty or missing layout: a black RelativeLayout that fills the parent.
	public void create_error(LinearLayout lineLayout) {

		RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundResource(R.color.black);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);
	}

	private String me_more = "";
	private String[] moreStr;

	// Builds the page from arrayList into lineLayout, block by block. Each block with a non-empty
	// peizhi_name may get a spacer and a title. It is then dispatched on peizhi_name (slider, hot,
	// adv, nav, popular) and c_style to a static builder; unknown names or styles add nothing.
	// Each block is built inside its own try, so a failing block clears the cache and triggers a
	// reload without stopping the rest.
	private void addView(LinearLayout lineLayout) {

		if (arrayList == null || arrayList.size() == 0) {
			create_error(lineLayout);
		} else {
			for (int i = 0; i < arrayList.size(); i++) {
				final int id = i;
				if (!TextUtils.isEmpty(arrayList.get(i).getPeizhi_name())) {
					// Before the second block (index 1) is built, an extra navigation block is
					// inserted from SharedUtils.getMe_more, provided that block has a non-empty
					// peizhi_name.
					if (id == 1) {
						me_more = SharedUtils.getMe_more(getActivity());
						ArrayList<BaseUiInfo> mBaseUiInfos = new ArrayList<BaseUiInfo>();
						BaseUiInfo mBaseUiInfo = new BaseUiInfo();
						ArrayList<BaseUiItemInfo> meMoreList = new ArrayList<BaseUiItemInfo>();
						BaseUiItemInfo mBaseUiItemInfo;
						try {
							MyLog.i("动态加载缓存数据:" + me_more);
							// Entries are separated by ";" and each has the form
							// "title>thumb>url". Example: "A>a.png>p?showStyle=1;B>b.png>q" gives
							// two items and, because the first url contains showStyle=1,
							// CreateNav_viewpager_34. An entry with fewer than three parts throws,
							// and the whole extra block is skipped by the catch. The empty string
							// counts, since it splits into one empty entry.
							moreStr = me_more.split("\\;");
							if (moreStr.length != 0) {
								for (int j = 0; j < moreStr.length; j++) {
									String[] str2 = moreStr[j].split(">");
									mBaseUiItemInfo = new BaseUiItemInfo();
									mBaseUiItemInfo.setTitle("" + str2[0]);
									mBaseUiItemInfo.setThumb("" + str2[1]);
									mBaseUiItemInfo.setUrl("" + str2[2]);
									meMoreList.add(mBaseUiItemInfo);
								}
								mBaseUiInfo.setCategoryInfo(meMoreList);
								mBaseUiInfos.add(mBaseUiInfo);
								if (mBaseUiInfos.size() >= 1) {
									String firstUrl = "";
									try {
										firstUrl = mBaseUiInfos.get(0)
												.getCategoryInfo().get(0)
												.getUrl();
									} catch (Exception e) {
									}
									// The layout variant comes from a showStyle parameter inside
									// the first item's url. An empty url, showStyle=0, showStyle=5
									// and any unmatched value all use CreateNav_viewpager_15.
									// Because contains is used, showStyle=10 also matches
									// showStyle=1.
									if (TextUtils.isEmpty(firstUrl)) {
										ValmeliaNavigation.CreateNav_viewpager_15(
												lineLayout, 0, mcontext,
												mBaseUiInfos, screenWidth,
												width_jiange, height_jiange,
												screenWidth / 2, bitmapUtils);
									} else {
										if (firstUrl.contains("showStyle=0")) {
											ValmeliaNavigation
													.CreateNav_viewpager_15(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=1")) {
											ValmeliaNavigation
													.CreateNav_viewpager_34(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=2")) {
											ValmeliaNavigation
													.CreateNav_viewpager_25(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=3")) {
											ValmeliaNavigation
													.CreateNav_viewpager_35(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=4")) {
											ValmeliaNavigation
													.CreateNav_viewpager_14(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=5")) {
											ValmeliaNavigation
													.CreateNav_viewpager_15(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else if (firstUrl
												.contains("showStyle=6")) {
											ValmeliaNavigation
													.CreateNav_viewpager_13(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);
										} else {

											ValmeliaNavigation
													.CreateNav_viewpager_15(
															lineLayout, 0,
															mcontext,
															mBaseUiInfos,
															screenWidth,
															width_jiange,
															height_jiange,
															screenWidth / 2,
															bitmapUtils);

										}
									}
								}
							}
						} catch (Exception e) {
						}
					}

					try {
						if (arrayList.get(i).getPeizhi_name()
								.equals("slider")) {
							if (arrayList.get(i)
									.getCategoryInfo() != null
									|| arrayList.get(i)
											.getCategoryInfo().size() >= 1) {

								if (!TextUtils.isEmpty(arrayList.get(
										id).getC_name())) {
									// A spacer goes between blocks but never above the first one.
									// A slider's title is added whenever c_name is non-empty, even
									// for the first block, using the variant with space below.
									if (i != 0) {
										ValmeliaSpaceAndLine.CreateSpace(
												lineLayout, mcontext,
												width_jiange, height_jiange);
									}

									ValmeliaTitle.CreateTitle_addDown(lineLayout,
											arrayList.get(id).getC_name(),
											mcontext, width_jiange,
											height_jiange);
								}

								// Slider styles: rotate and card use CreateSlider_card, with last
								// arguments 2 and 0 respectively. depth uses the gallery variant.
								// default, flip, flow, fade and zoomout all use
								// CreateSlider_default, and any other style adds nothing.
								if (arrayList.get(id).getC_style()
										.equals("default")) {
									ValmeliaSlider.CreateSlider_default(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);
								} else if (arrayList.get(id).getC_style()
										.equals("rotate")) {
									ValmeliaSlider.CreateSlider_card(lineLayout,
											id, mcontext, arrayList,
											screenWidth, width_jiange,
											height_jiange, 2);
								} else if (arrayList.get(id).getC_style()
										.equals("flip")) {
									ValmeliaSlider.CreateSlider_default(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);
								} else if (arrayList.get(id).getC_style()
										.equals("depth")) {
									ValmeliaSlider.CreateSlider_card_gallery(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);

								} else if (arrayList.get(id).getC_style()
										.equals("flow")) {
									ValmeliaSlider.CreateSlider_default(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);
								} else if (arrayList.get(id).getC_style()
										.equals("card")) {
									ValmeliaSlider.CreateSlider_card(lineLayout,
											id, mcontext, arrayList,
											screenWidth, width_jiange,
											height_jiange, 0);
								} else if (arrayList.get(id).getC_style()
										.equals("fade")) {
									ValmeliaSlider.CreateSlider_default(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);
								} else if (arrayList.get(id).getC_style()
										.equals("zoomout")) {
									ValmeliaSlider.CreateSlider_default(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange, 0);
								}
							}
						} else if (arrayList.get(i).getPeizhi_name()
								.equals("hot")) {

							// A named hot block that is not first gets a spacer, but no title row.
							if (!TextUtils.isEmpty(arrayList.get(id)
									.getC_name())) {
								if (i != 0) {

									ValmeliaSpaceAndLine.CreateSpace(lineLayout,
											mcontext, width_jiange,
											height_jiange);
								}
							}
							if (arrayList.get(i).getCategoryInfo() != null
									|| arrayList.get(i).getCategoryInfo()
											.size() >= 1) {
								// Hot styles "1" and "2" choose between the two hot builders, both
								// given half the screen width; other styles add nothing.
								if (arrayList.get(i).getC_style()
										.equals("1")) {
									ValmeliaHot.CreateHot_3D_1(lineLayout,
											id, mcontext, arrayList,
											screenWidth, width_jiange,
											height_jiange, screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("2")) {

									ValmeliaHot.CreateHot_2D_1(lineLayout,
											id, mcontext, arrayList,
											screenWidth, width_jiange,
											height_jiange, screenWidth / 2);
								}
							}
						} else if (arrayList.get(i).getPeizhi_name()
								.equals("adv")) {
							if (!TextUtils.isEmpty(arrayList.get(id)
									.getC_name())) {
								// For adv, nav and popular blocks, the spacer and the title appear
								// together, and only for a named block that is not first.
								if (i != 0) {
									ValmeliaSpaceAndLine.CreateSpace(lineLayout,
											mcontext, width_jiange,
											height_jiange);
									ValmeliaTitle.CreateTitle(lineLayout,
											arrayList.get(id).getC_name(),
											mcontext, width_jiange,
											height_jiange);
								}
							}
							if (arrayList.get(i).getCategoryInfo() != null
									|| arrayList.get(i).getCategoryInfo()
											.size() >= 1) {
								// The height for the advertising builder comes from the block's
								// scale; e.g. scale "2" on a 1080-pixel screen gives 540. See
								// GetViewHeight.
								int viewHeight = GetViewHeight(arrayList
										.get(i).getScale());

								// Styles "1" to "11" each map to one advertising layout. The block
								// index is passed in two argument positions.
								if (arrayList.get(i).getC_style()
										.equals("1")) {
									ValmeliaAdvertising.CreateAdv_1(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("2")) {

									ValmeliaAdvertising.CreateAdv_11(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("3")) {

									ValmeliaAdvertising.CreateAdv_12(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("4")) {

									ValmeliaAdvertising.CreateAdv_21(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);

								} else if (arrayList.get(i).getC_style()
										.equals("5")) {

									ValmeliaAdvertising.CreateAdv_13(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("6")) {

									ValmeliaAdvertising.CreateAdv_31(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);

								} else if (arrayList.get(i).getC_style()
										.equals("7")) {

									ValmeliaAdvertising.CreateAdv_111(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("8")) {
									ValmeliaAdvertising.CreateAdv_1111(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("9")) {
									ValmeliaAdvertising.CreateAdv_212(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);

								} else if (arrayList.get(i).getC_style()
										.equals("10")) {
									ValmeliaAdvertising.CreateAdv_122(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);

								} else if (arrayList.get(i).getC_style()
										.equals("11")) {
									ValmeliaAdvertising.CreateAdv_221(lineLayout,
											id, mcontext, arrayList, id,
											width_jiange, height_jiange,
											viewHeight, bitmapUtils);
								}
							}
						} else if (arrayList.get(i).getPeizhi_name()
								.equals("nav")) {

							if (!TextUtils.isEmpty(arrayList.get(id)
									.getC_name())) {
								if (i != 0) {
									ValmeliaSpaceAndLine.CreateSpace(lineLayout,
											mcontext, width_jiange,
											height_jiange);
									ValmeliaTitle.CreateTitle(lineLayout,
											arrayList.get(id).getC_name(),
											mcontext, width_jiange,
											height_jiange);
								}

							}

							if (arrayList.get(i).getCategoryInfo() != null
									|| arrayList.get(i).getCategoryInfo()
											.size() >= 1) {
								// Navigation styles "1" to "7" map to the 13, 14, 15, 24, 34, 25
								// and 35 variants, in that order.
								if (arrayList.get(i).getC_style()
										.equals("1")) {
									ValmeliaNavigation
											.CreateNav_viewpager_13(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("2")) {
									ValmeliaNavigation
											.CreateNav_viewpager_14(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("3")) {
									ValmeliaNavigation
											.CreateNav_viewpager_15(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);

								} else if (arrayList.get(i).getC_style()
										.equals("4")) {
									ValmeliaNavigation
											.CreateNav_viewpager_24(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("5")) {
									ValmeliaNavigation
											.CreateNav_viewpager_34(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("6")) {
									ValmeliaNavigation
											.CreateNav_viewpager_25(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);
								} else if (arrayList.get(i).getC_style()
										.equals("7")) {


									ValmeliaNavigation
											.CreateNav_viewpager_35(lineLayout,
													id, mcontext, arrayList,
													id, width_jiange,
													height_jiange,
													screenWidth / 2,
													bitmapUtils);

								}
							}
						} else if (arrayList.get(i).getPeizhi_name()
								.equals("popular")) {
							if (!TextUtils.isEmpty(arrayList.get(id)
									.getC_name())) {
								if (i != 0) {
									ValmeliaSpaceAndLine.CreateSpace(lineLayout,
											mcontext, width_jiange,
											height_jiange);
									ValmeliaTitle.CreateTitle(lineLayout,
											arrayList.get(id).getC_name(),
											mcontext, width_jiange,
											height_jiange);
								}
							}
							if (arrayList.get(i).getCategoryInfo() != null
									|| arrayList.get(i).getCategoryInfo()
											.size() >= 1) {
								if (arrayList.get(i).getC_style()
										.equals("1")) {
									ValmeliaPopular.CreatePop_style_one(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("2")) {
									ValmeliaPopular.CreatePop_style_two(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("3")) {
									ValmeliaPopular.CreatePop_style_three(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("4")) {
									ValmeliaPopular.CreatePop_style_four(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("5")) {
									ValmeliaPopular.CreatePop_style_five(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);
								} else if (arrayList.get(i).getC_style()
										.equals("6")) {

									// Styles "5" and "6" both build CreatePop_style_five.
									ValmeliaPopular.CreatePop_style_five(
											lineLayout, id, mcontext,
											arrayList, screenWidth,
											width_jiange, height_jiange,
											screenWidth / 2);

								}
							}
						}
					} catch (Exception e) {

						// A block that throws clears the cached layout, so the next start does not
						// redraw the same JSON. While isFirstLoad is true it also asks the server
						// again. With the cache cleared, any non-empty response differs from it
						// and rebuilds the page. A response that keeps failing is requested only
						// once more.
						MyLog.i("出现异常");
						SharedPreferences preferences = mcontext
								.getSharedPreferences("user",
										Context.MODE_PRIVATE);
						Editor editor = preferences.edit();
						editor.putString(SAVESTRING, "");
						editor.commit();
						if (isFirstLoad) {
							request_content();

							isFirstLoad = false;
						}

					}
				}
			}

			// The visit-count row is appended after all blocks, and only when
			// strfangwenliang_state is "0".
			if (!TextUtils.isEmpty(strfangwenliang_state)
					&& strfangwenliang_state.equals("0")) {
				create_text(lineLayout, strfangwenliang_state);
			}
		}
	}

	// Posts to str_interface with xUtils HttpUtils and handles the answer in callbacks. A
	// non-empty response equal to the cache changes nothing on screen; a different one is cached
	// under SAVESTRING and replaces the whole list. Failure only hides the overlay.
	public void request_content() {

		MyLog.i("我的界面数据：" + str_interface);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, str_interface,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.i("原生我的界面获取失败");
						mPublicDialog.setVisibility(View.GONE);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// The spinner stops on any success, even with an empty body, which leaves
						// the current views untouched.
						swipeLayout.setRefreshing(false);
						MyLog.i("原生我的界面获取成功:" + responseInfo.result);
						mPublicDialog.setVisibility(View.GONE);
						SharedPreferences preferences = mcontext
								.getSharedPreferences("user",
										Context.MODE_PRIVATE);
						String mBaseUiData = preferences.getString(SAVESTRING,
								"");
						if (!TextUtils.isEmpty(responseInfo.result)) {

							if (SAVESTRING.equals("shouye")) {
								request_pv();
							}
							// Comparing the raw text avoids rebuilding all views when nothing
							// changed.
							if (mBaseUiData.equals(responseInfo.result)) {
								MyLog.i("我的界面数据一样");

							} else {
								MyLog.i("我的界面数据不一样");
								Editor editor = preferences.edit();
								// The cache is written before the rebuild, so the next
								// onCreateView draws this response straight away.
								editor.putString(SAVESTRING, responseInfo.result);
								editor.commit();
								// addView only appends, so the old block views are removed first.
								lin.removeAllViews();
								init_data(responseInfo.result);

							}
						}
					}

				});
	}

	String strfangwenliang_state = "";

	// Requests the visit count from a fixed path under the endpoint. On success the count is
	// stored as "pv" and, when the count row is enabled and the server's return code is "0",
	// passed on through handler message 3. On failure the stored count is loaded into PV_num
	// without redrawing.
	public void request_pv() {

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, str_interface
						+ "/Interface/Recodrd/visitCount",
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						SharedPreferences preferences = mcontext
								.getSharedPreferences("user",
										Context.MODE_PRIVATE);
						PV_num = preferences.getString("pv", "");


					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Pvbean pvbean = MyParse.parse_pv(responseInfo.result);
						SharedPreferences preferences = mcontext
								.getSharedPreferences("user",
										Context.MODE_PRIVATE);

						String pv = pvbean.getData();
						Editor editor = preferences.edit();
						editor.putString("pv", pv);
						editor.commit();
						if (!TextUtils.isEmpty(strfangwenliang_state)
								&& strfangwenliang_state.equals("0")
								&& pvbean.getReturnCode().equals("0")) {
							PV_num = pvbean.getData();
							handler.sendEmptyMessage(3);
						}
					}

				});
	}

	private List<View> viewPagerList;



	private List<String> listDatas;
	private ImageView[] ivPoints;
	private int totalPage; // 总的页数
	private int mPageSize = 8; // 每页显示的最大的数量
	private List<BaseUiItemInfo> shouyeitembeans;
	private List<BaseUiItemInfo> shouyeitembeans2;
	private List<BaseUiItemInfo> shouyeitembeans3;

	// Created with the no-argument constructor, so it runs on the Looper of the thread that
	// constructs the fragment. Message codes: 3 writes the visit count, 5 shows the score popup,
	// and 1001–1003 advance ticker slots 1–3.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// PV_RelaText exists only after create_text has run, hence the null check.
			if (msg.what == 3) {
				if (!TextUtils.isEmpty(PV_num) && PV_RelaText != null) {
					PV_RelaText.setText("总访问量：" + PV_num);
				}
			} else if (msg.what == 5) {

				// get_score is loaded in onResume; the popup is anchored to the score label.
				if (!TextUtils.isEmpty(get_score)) {
					show_score.showPopWindows(getActivity(), text_score, get_score,false);
					
				}

			} else if (msg.what == 1001) {

				// Each tick animates the view, advances the counter and shows the title at counter
				// modulo item count. Example with 3 items and the starting counter 9: the first
				// tick shows item 10 % 3 = 1, the next 11 % 3 = 2, then 0.
				autoTextView.next();
				myNums++;
				if (shouyeitembeans != null && shouyeitembeans.size() >= 1) {
					if (textSize > 0) {
						autoTextView
								.setText(shouyeitembeans.get(myNums % textSize)
										.getTitle());
					}
				} else {
					// With no items for the slot, the tick instead shows a loading toast and
					// requests the layout again, once per tick for as long as the list stays
					// empty.
					Toast.makeText(getActivity(), "加载中请稍后...",
							Toast.LENGTH_SHORT).show();
					if (!TextUtils.isEmpty(str_interface)) {

						request_content();

					} else {

						swipeLayout.setRefreshing(false);
					}

				}

			} else if (msg.what == 1002) {

				// Same steps as message 1001 for slot 2; message 1003 below does the same for slot
				// 3.
				autoTextView2.next();
				myNums2++;
				if (shouyeitembeans2 != null && shouyeitembeans2.size() >= 1) {
					if (textSize2 > 0) {
						autoTextView2.setText(shouyeitembeans2.get(
								myNums2 % textSize2).getTitle());
					}
				} else {
					Toast.makeText(getActivity(), "加载中请稍后...",
							Toast.LENGTH_SHORT).show();
					if (!TextUtils.isEmpty(str_interface)) {

						request_content();

					} else {

						swipeLayout.setRefreshing(false);
					}

				}

			} else if (msg.what == 1003) {

				autoTextView3.next();
				myNums3++;
				if (shouyeitembeans3 != null && shouyeitembeans3.size() >= 1) {
					if (textSize3 > 0) {
						autoTextView3.setText(shouyeitembeans3.get(
								myNums3 % textSize3).getTitle());
					}
				} else {
					Toast.makeText(getActivity(), "加载中请稍后...",
							Toast.LENGTH_SHORT).show();
					if (!TextUtils.isEmpty(str_interface)) {

						request_content();

					} else {

						swipeLayout.setRefreshing(false);
					}

				}

			}
		}

	};
	// One thread per ticker slot; create_hot replaces it, and onDestroy interrupts it.
	private Thread hotTimeThread;
	private Thread hotTimeThread2;
	private Thread hotTimeThread3;
	private boolean isCanOne = true;
	private boolean isCanTwo = true;
	private boolean isCanThree = true;
	private boolean isRunning = true;
	private boolean isRunning2 = true;
	private boolean isRunning3 = true;
	// Default item counts of 1 keep the modulo in the handler defined until create_hot sets the
	// real sizes.
	private int textSize = 1;
	// Counters start at 9 and grow by one per tick; only their value modulo the item count
	// matters.
	private int myNums = 9;
	private int textSize2 = 1;
	private int myNums2 = 9;
	private int textSize3 = 1;
	private int myNums3 = 9;



	// Replaces arrayList with the parsed blocks and appends their views to lin. On a JSON error,
	// arrayList is left as the new empty list and no views are added. When rebuilding, the caller
	// must clear lin first.
	public void init_data(String s) {

		arrayList = new ArrayList<BaseUiInfo>();
		try {
			arrayList = MyBaseUIParse.parse_baseUI(s);
			addView(lin);
		} catch (JSONException e) {
			MyLog.i("装载数据异常");
		}
	}



	// Passes the endpoint and the image path to CheckStartWithHttpUtil.isStartHttp and loads the
	// URL it returns into the view through the shared BitmapUtils.
	public void load_img(String img_url, ImageView imageView) {

		String startHttp = CheckStartWithHttpUtil.isStartHttp(str_interface,
				img_url);
		bitmapUtils.display(imageView, startHttp);

	}

	// Every click in the block list goes through here. JumpInterfaceUtil.setDate2 receives the
	// URL, the overlay view and a label for this page.
	public void to_intent_web(String url) {

		JumpInterfaceUtil.setDate2(getActivity(), url, mPublicDialog, null, "我");
	}

	// Static flag that onResume checks and clears; onClick sets it when leaving for the login or
	// profile screen, and onDestroy sets it too.
	public static boolean is_refresh_head_img = true;

	// The avatar and the login text behave the same. Without a stored id they open LoginActivity,
	// otherwise User_Info_Activity, and both set is_refresh_head_img so the avatar reloads on
	// return. The sign button opens Sign_Activity only for a logged-in user with a network
	// connection.
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cover_user_photo: {
			if (TextUtils.isEmpty(my_id)) {
				Intent it = new Intent();
				it.setClass(mcontext, LoginActivity.class);
				startActivity(it);

			} else {
				Intent it = new Intent();
				it.setClass(mcontext, User_Info_Activity.class);
				startActivity(it);

			}
			is_refresh_head_img = true;
		}
			break;
		case R.id.denglu_now: {
			if (TextUtils.isEmpty(my_id)) {
				Intent it = new Intent();
				it.setClass(mcontext, LoginActivity.class);
				startActivity(it);

			} else {
				Intent it = new Intent();
				it.setClass(mcontext, User_Info_Activity.class);
				startActivity(it);

			}
			is_refresh_head_img = true;
		}
			break;
		case R.id.mine_sign:

			if (!TextUtils.isEmpty(my_id)) {
				if (MyNetUtils.isConnected(mcontext)) {
					Intent it3 = new Intent(mcontext, Sign_Activity.class);
					startActivity(it3);
				} else {
					Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT).show();

			}
			break;



		default:
			break;

		}
	}

	// Handles a logout result: resultCode 2001 with the extra isExt equal to "0". If a name is
	// stored, the header returns to its logged-out state, and all login fields, the score and the
	// type are reset. Otherwise a login prompt is shown. The extra must be present, since equals
	// is called on it.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 2001) {
			if (data.getStringExtra("isExt").equals("0")) {

				SharedPreferences preferences2 = getActivity()
						.getSharedPreferences("user", Context.MODE_PRIVATE);
				if (preferences2.getString("name", null) == null) {

					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT)
							.show();

				} else {
					cover_user_photo.setImageResource(R.drawable.me_head_bg);
					Editor editor = preferences2.edit();
					// my_id is cleared in memory too, so the next click is treated as logged out
					// without waiting for onResume.
					editor.putString("id", null);
					my_id = "";
					editor.putString("phone", null);
					editor.putString("password", null);
					editor.putString("name", null);
					denglu_now.setText("立即登录");
					editor.putString("imghead", null);
					editor.putString("score", "0");
					editor.putInt("type", 0);
					editor.commit();
					text_score.setText("0");
				}
			}
		}

	}

	String PV_num = "";

	// Re-reads the login fields each time the page becomes visible, so changes made in the login,
	// profile or sign screens appear here. name defaults to the login prompt text, which
	// denglu_now then shows when nobody is logged in.
	@Override
	public void onResume() {

		super.onResume();
		MyLog.i("New_Mine_Fragment数据更新");
		name = preferences.getString("name", "立即登录");
		phone = preferences.getString("phone", "");
		img = preferences.getString("imghead", "");
		password = preferences.getString("password", "");
		my_id = preferences.getString("id", "");
		get_score = preferences.getString("get_score", "0");
		text_score.setText("积分 " + preferences.getString("score", "0"));

		string_tuijian = preferences.getString("other_tuijianma", "");

		denglu_now.setText(name);

		// Both branches load a non-empty avatar URL the same way. Only the else branch resets to
		// the default picture when the URL is empty, and the flag is cleared on the way through.
		if (is_refresh_head_img) {
			is_refresh_head_img = false;
			if (!TextUtils.isEmpty(img)) {
				try {
					// A URL containing "http" anywhere is used as is; anything else is appended to
					// Myurl.ip.
					if (img.contains("http")) {
						bitmapUtils.display(cover_user_photo, img);

					} else {
						bitmapUtils.display(cover_user_photo, Myurl.ip + img);

					}
				} catch (Exception e) {
					MyLog.i("加载头像图片异常");
				}

			}
		} else {

			if (!TextUtils.isEmpty(img)) {
				try {
					if (img.contains("http")) {
						bitmapUtils.display(cover_user_photo, img);

					} else {
						bitmapUtils.display(cover_user_photo, Myurl.ip + img);
					}
				} catch (Exception e) {
					MyLog.i("加载头像图片异常");
				}
			} else {
				cover_user_photo.setImageResource(R.drawable.me_head_bg);
			}

		}

		// When LoginActivity's static flags report a fresh login with js_java equal to 0, is_login
		// is cleared so this happens once, and message 5 shows the score popup after one second.
		if (LoginActivity.js_java == 0 && LoginActivity.is_login == true) {
			LoginActivity.is_login = false;
			handler.sendEmptyMessageDelayed(5, 1000);
		}

	}

	@Override
	public void onPause() {

		super.onPause();
	}







	// Scroll events are received but ignored.
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {


	}



	// Adapter for one grid page, where each item is a map with image, title and url keys. getView
	// inflates a new cell on every call instead of reusing convertView.
	private class MyAdapter extends BaseAdapter {
		List<Map<String, String>> listgrid;

		private MyAdapter(List<Map<String, String>> listgrid) {
			super();
			this.listgrid = listgrid;
		}

		@Override
		public int getCount() {

			return listgrid.size();
		}

		@Override
		public Object getItem(int position) {

			return listgrid.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = getActivity().getLayoutInflater().inflate(
					R.layout.grid_view_item, null);

			ImageView getViewLinear = (ImageView) convertView
					.findViewById(R.id.getViewLinear);
			TextView mTitle = (TextView) convertView
					.findViewById(R.id.gridview_text1);

			// title is non-empty for every map, because create_menu_viewpager dropped untitled
			// items.
			mTitle.setText(listgrid.get(position).get("title").toString());

			// A null image shows the bundled empty photo. Any other value is loaded exactly as
			// given, without the endpoint handling that load_img applies.
			if (listgrid.get(position).get("image") == null) {
				getViewLinear.setImageResource(R.drawable.empty_photo);
			} else {

				bitmapUtils.display(getViewLinear, listgrid.get(position)
						.get("image").toString());
			}

			return convertView;
		}

	}

	// Keeps the dots under a paged grid in step with the selected page, and records that page in
	// the shared AtomicInteger.
	private final class AdPageChangeListener implements OnPageChangeListener {
		private ImageView[] imageViews;
		private AtomicInteger atomicInteger;

		public AdPageChangeListener(ImageView[] imageViewArray,
				AtomicInteger atomicIndex) {
			this.atomicInteger = atomicIndex;
			this.imageViews = imageViewArray;
		}

		public void onPageScrollStateChanged(int arg0) {


		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Focuses the dot at position and unfocuses the rest; position must be below the dot
		 * count.
		 */
		public void onPageSelected(int position) {
			this.atomicInteger.getAndSet(position);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}
	}

	// Pager adapter over a fixed list of page views. Each page view is its own key object, which
	// is why isViewFromObject compares identity.
	private final class AdPageAdapter extends PagerAdapter {
		private List<View> views = null;

		public AdPageAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * Uses the older View-container overloads; container must be the ViewPager itself, as the
		 * cast shows.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * The view is inserted at child index 0 and returned as the key later passed back to
		 * destroyItem and isViewFromObject.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	// Converts a width-to-height ratio string into a height in pixels: screenWidth divided by the
	// ratio. Empty, unparsable, zero or negative ratios become 2. Examples on a 1080-pixel screen:
	// "2" gives 540, "1.5" gives 720, and "abc" or "-3" give 540.
	public int GetViewHeight(String scale) {

		double percent = 2;
		int heights = screenWidth;
		if (!TextUtils.isEmpty(scale)) {

		} else {
			scale = "" + 2;
		}
		try {
			percent = Double.parseDouble(scale);
		} catch (Exception e) {
			percent = 2;

		}
		if (percent <= 0) {
			percent = 2;
		}

		try {
			heights = (int) (screenWidth / percent);
		} catch (Exception e) {
			heights = screenWidth / 2;
		}
		// A result that truncates to 0 also falls back to half the width; e.g. "5000" gives 0.216,
		// which becomes 0 and then 540. "NaN" parses, passes the positive check, and also ends
		// here, because casting NaN to int yields 0.
		if (heights == 0) {
			heights = screenWidth / 2;
		}
		return heights;
	}

}
