/*
 * Shows the live channels of one category in a list and plays a chosen channel in a floating video
 * container laid over that channel's row. initView inflates the layout once and reads the category
 * position, initFindViewById wires the views and calls getparse to show channel JSON cached in the
 * "user" preferences under "zhibo_all", and initData sets the pull-to-refresh and retry handlers
 * that call request. request POSTs for fresh JSON, stores it if it changed, and calls getparse
 * either way. A play tap moves the container onto the tapped row and starts the stream. Scrolling
 * shifts the container by the scroll distance and stops playback once that row leaves view.
 * Sharing opens a dialog activity whose result leads to a token fetch and then a score request.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.NewLiveActivity;
import com.valmelia.activity.Sharedialog_Activity;
import com.valmelia.activity.WebActivity;
import com.valmelia.adapter.NewLiveGridAdapter;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.controller.ListScrollDistanceCalculator;
import com.valmelia.controller.ViewAnimator;
import com.valmelia.interfaces.MyLiveClickListener;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.show_score;
import com.valmelia.view.mlistview.XListView_NewLiveing;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ClassName: NewZhiBoFragment 
 * @Description:直播播放界面
 */
public class NewZhiBoFragment extends BaseFragment implements
		XListView_NewLiveing.IXListViewListener, AbsListView.OnScrollListener,
		View.OnClickListener, MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Bundle key that newInstance writes and initView reads back, only on the first inflation.
	 */
	private static final String ARG_POSITION = "position";
	public static boolean is_news = false;
	/**
	 * Static, so every instance of this fragment shares it; getparse replaces it, and the click
	 * handlers index into it using myposition.
	 */
	public static ArrayList<LiveInfo> arrayList_dianshiju;
	/**
	 * Rebuilt only when myposition is 0 and the "all" flag is not "1"; its indices match the
	 * adapter positions of the combined tab.
	 */
	public static ArrayList<Liveiteminfo> getmListall;// 将多个电视剧的集合总合成一个,在向下拉的时候用
	private LinearLayout video_loading;
	private FrameLayout mVideoFloatContainer;// 悬浮视频容器
	private ImageView movie_defoult_bg;
	private Button mPlayBtn;// 全品期间播放按钮
	/**
	 * Seconds elapsed toward hiding the control bar; touches and play/pause clicks reset it to 0
	 * so the countdown starts over.
	 */
	int jishiNum = 0;
	/**
	 * Category index whose meaning depends on SharedUtils.getIsvideoAll: with "1" it indexes
	 * arrayList_dianshiju directly, otherwise 0 is the combined tab and n means entry n-1.
	 */
	private int myposition = 0;
	View view;
	private ListView live_listView;
	NewLiveGridAdapter adapter;
	private RelativeLayout lin_progress1;
	private ImageView btn_default1;
	private SwipyRefreshLayout swipeLayout_dianying;
	private VideoView mVideoView;
	private RelativeLayout mlayout_play_controls;
	/**
	 * Row area whose video is playing; it is made non-clickable while it plays so a second tap
	 * cannot restart it.
	 */
	private View mCurrentPlayArea;
	private boolean mUserTouchHappened;
	ImageView back;
	Context context = null;
	WebUtils utils = new WebUtils();
	BitmapUtils bitmapUtils;
    private int firstVisible;
    private int visibleCount;
    private int screenWidth;// 获得屏幕的宽
    private int theItemHeight;// item的高度
    /**
     * Translation baseline for the container: set on a play tap to the screen-Y gap, and reset to
     * the real translationY each time scrolling goes idle.
     */
    private float mOriginalHeight;// 播放器对应ListView Item原始的Y坐标
    private ListScrollDistanceCalculator mDistanceListener = new ListScrollDistanceCalculator();// 距离计算器
    private ImageView mQuanpin;
    private int mCurrentActiveVideoItem = -1;// 当前在播放的item 保证全局只有一个在播放的item
    private boolean mIsClickToStop;// 手动点击后的停止
    /**
     * Cleared after the first automatic stop so later scroll callbacks do not stop again, and
     * re-armed on the next play tap.
     */
    private boolean mCanTriggerStop = true;// 自动发生的停止
	/**
	 * Tracks whether the control bar is shown; the float container's touch listener and the hide
	 * timer both flip it.
	 */
	private boolean isPlayLayoutVisibled = true;
	boolean is_has = false;
	/**
	 * Message 1001 shows the controls and starts a self-reposting one-second ticker that hides
	 * them again.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001:
				    isPlayLayoutVisibled = true;
					mlayout_play_controls.setVisibility(View.VISIBLE);
					// 每秒计数一次，超过5秒后隐藏控制栏
					mHandler.postDelayed(new Runnable() {

						public void run() {
							jishiNum++;
							// Starting from jishiNum 0, the ticks raise it to 1..6, and it hides
							// on the sixth, about six seconds after the message, unless something
							// resets the counter first.
							if (jishiNum > 5) {
								mlayout_play_controls.setVisibility(View.INVISIBLE);
								isPlayLayoutVisibled = false;
								jishiNum = 0;
							} else {
								mHandler.postDelayed(this, 1000);
							}
						}

					}, 1000);
			break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Factory that puts the position in the arguments bundle; initView reads it with
	 * getArguments(), so the fragment must be created this way.
	 */
	public static NewZhiBoFragment newInstance(int position) {
		NewZhiBoFragment f = new NewZhiBoFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	
	/**
	 * @方法名：startMoveFloatContainer
	 * @功能描述：开始移动容器
	 * @参数 isClick：点击事件产生还是滚动事件
	 */
	private void startMoveFloatContainer(boolean isClick) {
		
		// A hidden (GONE) container is left where it is; it is placed when a play tap makes it
		// visible.
		if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
			float moveDelta=0;
			if (isClick) {
				// Translation is reset to 0 first, so the screen position read below is the
				// container's untranslated spot and the difference is the full offset to the row.
				ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
				// 点击事件产生时计算移动距离
				int[] playAreaPos = new int[2];
				int[] floatContainerPos = new int[2];
				mCurrentPlayArea.getLocationOnScreen(playAreaPos);
				mVideoFloatContainer.getLocationOnScreen(floatContainerPos);
				// Example: play area top at screen y 800 and container top at 200 give a delta of
				// 600, which also becomes the baseline.
				moveDelta = playAreaPos[1] - floatContainerPos[1];
				mOriginalHeight = moveDelta;
			}else{
				// 滚动事件产生
				moveDelta = mDistanceListener.getTotalScrollDistance();
			}
			// Click: translation equals delta. Scroll: baseline plus distance, e.g. baseline 600
			// with a reported -150 gives 450.
			float translationY = moveDelta + (isClick?0:mOriginalHeight);
			ViewAnimator.putOn(mVideoFloatContainer).translationY(
					translationY);
		}
	}

	// 初始化布局文件
		@Override
		public View initView(LayoutInflater inflater) {// 加载布局文件
			WindowManager wm = getActivity().getWindowManager(); 
		    Display display = wm.getDefaultDisplay(); 
		    screenWidth = display.getWidth();
		    // Row and player height for a 16:9 frame at full width, e.g. 1080 px wide gives
		    // 9*1080/16 = 607 with integer division.
		    theItemHeight = 9 * screenWidth / 16;
			// The view is kept across calls; on reuse it is detached from its old parent first,
			// because Android refuses to add a view that already has a parent.
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
			} else {
				// The position is read only on this first inflation, because later calls reuse the
				// cached view.
				myposition = getArguments().getInt(ARG_POSITION);
				view = inflater.inflate(R.layout.fragment_newzhibo, null);
			}
			return view;
		}

		@Override
		protected void initFindViewById(View view) {//找组件id
			Vitamio.isInitialized(getActivity().getApplicationContext());
			mVideoFloatContainer = (FrameLayout) view
					.findViewById(R.id.layout_float_video_container);//全屏的 布局
			// Gives the container the same 16:9 height passed to the adapter, so it covers exactly
			// one row.
			RelativeLayout.LayoutParams vps=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, theItemHeight);//布局的属性 显示出来的大小
			mVideoFloatContainer.setLayoutParams(vps);
			// Stays hidden until a play tap places it over a row.
			mVideoFloatContainer.setVisibility(View.GONE);
			// Each touch toggles the controls; showing them resets the counter and sends 1001 to
			// start the auto-hide timer.
			mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {//是否是单击显示全屏按钮
				

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (isPlayLayoutVisibled) {//如果显示的话，隐藏它
						mlayout_play_controls.setVisibility(View.INVISIBLE);
						isPlayLayoutVisibled = false;
					} else {

						jishiNum = 0;
						mlayout_play_controls.setVisibility(View.VISIBLE);
						mHandler.sendEmptyMessage(1001);

					}
					// Returning false leaves the touch unconsumed.
					return false;
				}
			});

			mVideoView = (VideoView) view.findViewById(R.id.course_custom_videoplay1);
			mVideoView.setVideoQuality(-16);
            mVideoView.setVisibility(View.GONE);
			mlayout_play_controls = (RelativeLayout) view.findViewById(R.id.course_surfaceview_layout_controls);
			mPlayBtn = (Button) view.findViewById(R.id.course_surfaceview_button_start);
			mPlayBtn.setOnClickListener(this);
			mQuanpin = (ImageView) view.findViewById(R.id.bt_quanpin);
			mQuanpin.setOnClickListener(this);

			video_loading = (LinearLayout) view.findViewById(R.id.video_loading);
			movie_defoult_bg = (ImageView) view.findViewById(R.id.movie_defoult_bg);//背景图片
			live_listView = (ListView) view.findViewById(R.id.live_listView);
			// Scroll callbacks to this fragment move the floating container and stop playback when
			// its row scrolls away.
			live_listView.setOnScrollListener(this);
			live_listView.setHeaderDividersEnabled(false);
			live_listView.setFooterDividersEnabled(false);
			lin_progress1 = (RelativeLayout) view.findViewById(R.id.public_pro_relative);
			btn_default1 = (ImageView) view.findViewById(R.id.btn_default);
			swipeLayout_dianying = (SwipyRefreshLayout) view.findViewById(R.id.swipe_container);
			swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
			// 加载缓存
			getparse();
		}

		@Override
		public void initData() {

			bitmapUtils = new BitmapUtils(getActivity());
			// The retry button is shown when parsing fails or yields no categories; tapping it
			// requests fresh data.
			btn_default1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					request();
				}
			});
			swipeLayout_dianying
					.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh(final int position) {
							// A refresh stops playback and hides the container, since the list is
							// about to be rebuilt under it.
							if (mVideoView != null) {
								mVideoView.pause();
								mVideoView.stopPlayback();
							}
							if (mVideoFloatContainer != null) {
								mVideoFloatContainer.setVisibility(View.GONE);
							}
							// With no network the spinner is stopped here; otherwise getparse
							// stops it after the request ends.
							if (utils.isNetworkConnected(getActivity())) {
								request();
							} else {
								Toast.makeText(getActivity(), R.string.no_net,
										Toast.LENGTH_SHORT).show();
								swipeLayout_dianying.setRefreshing(false);
							}
						}

						@Override
						public void onLoad(int p) {
						}

					});
			swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
		}
		

		/**
		 * Both the success and failure callbacks end in getparse, so a failed request falls back
		 * to the cached JSON.
		 */
		public void request() {

			HttpUtils http = new HttpUtils();
			lin_progress1.setVisibility(View.VISIBLE);
			btn_default1.setVisibility(View.GONE);
			live_listView.setVisibility(View.VISIBLE);
			http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(getActivity())
					+ Myurl.zhibo, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {

					System.out.println(current + "/" + total);
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException error, String arg1) {

					// Callbacks can arrive after the fragment has detached; without this check
					// getparse would call getActivity() on null.
					if (getActivity() == null) {
						return;
					}
					getparse();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (getActivity() == null) {
						// The Fragment is no longer attached to its activity.
						return;
					}
					// 保存xml
					SharedPreferences preferences = getActivity()
							.getSharedPreferences("user", 0);
					String xml = preferences.getString("zhibo_all", "");
					Log.v("ceshi", "直播刷新:" + arg0.result);
					// Writes only when the body differs from the cache, but getparse runs in
					// either case and rebuilds the list from the stored copy.
					if (!xml.equals(arg0.result)) {// 表示保存这次的和上次的不同
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("zhibo_all", arg0.result);
						editor.commit();
					}
					getparse();
				}
			});

		}

		// 解析出的数据
		@SuppressWarnings("unchecked")
		public void getparse() {

			// Data always comes from the preferences copy, never straight from a response.
			SharedPreferences preferences = getActivity().getSharedPreferences("user", 0);
			String xml = preferences.getString("zhibo_all", "");
			try {
				arrayList_dianshiju = MyParse.Parser_zhibo(xml);

				// An empty parse result hides the progress view and shows the retry button.
				if (arrayList_dianshiju.size() != 0) {
					// With the "all" flag "1", myposition indexes the categories directly, with no
					// combined tab.
					if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {// 全部分类
						adapter = new NewLiveGridAdapter(arrayList_dianshiju.get(myposition).getChannelList(), getActivity(),theItemHeight);
						swipeLayout_dianying.setRefreshing(false);
						SetAdapterOnclick(adapter);
						live_listView.setAdapter(adapter);
						lin_progress1.setVisibility(View.GONE);
						btn_default1.setVisibility(View.GONE);
						live_listView.setVisibility(View.VISIBLE);
					
					} else {
						// Tab 0 builds one list holding a copy of every channel across all
						// categories, in order. Example: categories of 3 and 2 channels give 5
						// entries, and the second category's first channel lands at index 3.
						if (myposition==0) {
							getmListall=new ArrayList<Liveiteminfo>();
							for (int i = 0; i < arrayList_dianshiju.size(); i++) {
								for (int j = 0; j < arrayList_dianshiju.get(i)
										.getChannelList().size(); j++) {
									Liveiteminfo liveiteminfo=new Liveiteminfo();
									liveiteminfo.setChaId(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getChaId());
									
									liveiteminfo.setDescription(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getDescription());
									liveiteminfo.setItemVo(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getItemVo());
									liveiteminfo.setName(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getName());
									liveiteminfo.setPath(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getPath());
									liveiteminfo.setUrl(((Liveiteminfo) arrayList_dianshiju.get(i)
											.getChannelList().get(j)).getUrl());
									getmListall.add(liveiteminfo);
								}
							}
							adapter = new NewLiveGridAdapter(getmListall, getActivity(),theItemHeight);
						} else {
							// Shifted by one because tab 0 is the combined list.
							adapter = new NewLiveGridAdapter(arrayList_dianshiju.get(myposition-1).getChannelList(), getActivity(),theItemHeight);
						}
						swipeLayout_dianying.setRefreshing(false);
						SetAdapterOnclick(adapter);
						live_listView.setAdapter(adapter);
						lin_progress1.setVisibility(View.GONE);
						btn_default1.setVisibility(View.GONE);
						live_listView.setVisibility(View.VISIBLE);
					}
				} else {
					swipeLayout_dianying.setRefreshing(false);
					lin_progress1.setVisibility(View.GONE);
					btn_default1.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				swipeLayout_dianying.setRefreshing(false);//完成刷新
				lin_progress1.setVisibility(View.GONE);
				btn_default1.setVisibility(View.VISIBLE);
			}

		}
		/**
		 * Each handler below resolves the tapped Liveiteminfo with the same three-way index rule
		 * as getparse, so changes to that rule must be made in all of them.
		 */
		private void SetAdapterOnclick(NewLiveGridAdapter adapter) {
			if (adapter!=null) {
				adapter.setMyOnClickListener(new MyLiveClickListener() {
					
					@Override
					public void onLayoutSeedBtn(NewLiveGridAdapter adapter, View playArea, int position) {
						
					}
					
					@Override
					public void onLayoutPlayAreaBtn(
							NewLiveGridAdapter adapter, View playArea, int position) {
						mIsClickToStop = true;
						// Blocks repeated taps on the playing row; the row becomes clickable again
						// when another row is chosen or playback stops automatically.
						playArea.setClickable(false);
						if (mCurrentPlayArea!=null) {//刚开始的时候为空
							// Switching rows re-enables the old play area and makes it visible
							// again before the new one takes over.
							if (mCurrentPlayArea!=playArea) {
								mCurrentPlayArea.setClickable(true);
								mCurrentPlayArea.setVisibility(View.VISIBLE);
								mCurrentPlayArea=playArea;
							}else{
								// A second tap on the row already playing is ignored while its
								// container is showing.
								if(mVideoFloatContainer.getVisibility() == View.VISIBLE){
									// 重复点击：不做任何处理
									return;
								}
							}
						}else{
							mCurrentPlayArea=playArea;
						}
						// The container must be visible before startMoveFloatContainer runs, since
						// that method does nothing to a GONE container.
						mVideoFloatContainer.setVisibility(View.VISIBLE);
						// onScroll compares this position with the visible range to decide when to
						// stop.
						mCurrentActiveVideoItem = position;
						mCanTriggerStop = true;
						startMoveFloatContainer(true);
						mVideoView.setVisibility(View.VISIBLE);
						
						Liveiteminfo liveiteminfo=null;
						if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {//全部分类
							liveiteminfo=(Liveiteminfo) arrayList_dianshiju.get(myposition).getChannelList().get(position);
						} else {
							if (myposition == 0) {//如果选中的为全部频道的话
								liveiteminfo=getmListall.get(position);
							}else{
								liveiteminfo=(Liveiteminfo) arrayList_dianshiju.get(myposition-1).getChannelList().get(position);
							}
						}
						// Listeners are attached before start() so the prepared and error
						// callbacks apply to this stream.
						mVideoView.setVideoPath(liveiteminfo.getUrl());
						mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mVideoView.setBufferSize(10 * 1024);
								// Once prepared, the loading view and cover image are hidden and
								// message 1001 shows the controls with auto-hide.
								video_loading.setVisibility(View.GONE);
								movie_defoult_bg.setVisibility(View.GONE);
	                            mHandler.sendEmptyMessage(1001);
							}
						});
						mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								// On error the stream stops, the container is hidden and the cover
								// image is shown again.
								video_loading.setVisibility(View.GONE);
								if (mVideoView != null) {
									mVideoView.stopPlayback();
								}
								if (mVideoFloatContainer != null) {
									mVideoFloatContainer.setVisibility(View.GONE);
									movie_defoult_bg.setVisibility(View.VISIBLE);
								}
								return false;
							}
						});
						
						// The loading view and cover stay up until onPrepared hides them.
						video_loading.setVisibility(View.VISIBLE);
						movie_defoult_bg.setVisibility(View.VISIBLE);
						mVideoView.start();
					}

					
					@Override
					public void onLayoutShareBtn(NewLiveGridAdapter adapter, View view,
							int position) {
						if (SharedUtils.getIsvideoAll(
								getActivity()).equals("1")) {// 全部分类
							
								// Name, image path and stream URL are copied into WebActivity's
								// static share fields before the share dialog opens.
								WebActivity.share_title = ((Liveiteminfo) arrayList_dianshiju
										.get(myposition).getChannelList()
										.get(position)).getName();
								WebActivity.share_img = ((Liveiteminfo) arrayList_dianshiju.get(
										myposition).getChannelList().get(position))
										.getPath();
								  WebActivity.share_id =
										  ((Liveiteminfo) arrayList_dianshiju
											.get(myposition).getChannelList()
											.get(position)).getUrl();
	
						} else {
							if (myposition == 0) {
								WebActivity.share_title = getmListall
										.get(position).getName();
								WebActivity.share_img = getmListall.get(position)
										.getPath();
								 WebActivity.share_id = getmListall
										.get(position).getUrl();
							} else {
								WebActivity.share_title = ((Liveiteminfo) arrayList_dianshiju
										.get(myposition-1).getChannelList()
										.get(position)).getName();
								WebActivity.share_img = ((Liveiteminfo) arrayList_dianshiju.get(
										myposition-1).getChannelList().get(position))
										.getPath();
								 WebActivity.share_id =
										 ((Liveiteminfo) arrayList_dianshiju
											.get(myposition-1).getChannelList()
											.get(position)).getUrl();
							}

						}

					
							Intent it=new Intent(getActivity(),Sharedialog_Activity.class);
							it.putExtra("is_video", 1);
							// onActivityResult checks the result code 1002, not this request code.
							startActivityForResult(it, 1002);
						
					
					}
					@Override
					public void onLayoutPinglunBtn(NewLiveGridAdapter adapter, View view,
							int position) {
						// Playback stops before NewLiveActivity opens with the channel as an
						// extra.
						Liveiteminfo liveiteminfo=null;
						if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {// 全部分类
							liveiteminfo = (Liveiteminfo) arrayList_dianshiju.get(myposition).getChannelList().get(position);
						} else {
							if (myposition == 0) {// 如果选中的为全部频道的话
								liveiteminfo = getmListall.get(position);
							} else {
								liveiteminfo = (Liveiteminfo) arrayList_dianshiju.get(myposition - 1).getChannelList().get(position);
							}
						}
						if (liveiteminfo!=null) {
							if (mVideoView != null) {
								mVideoView.pause();
								mVideoView.stopPlayback();
							}
							Intent it =new Intent(getActivity(),NewLiveActivity.class);
							it.putExtra("Liveiteminfo", liveiteminfo);
							getActivity().startActivity(it);
						}
					}
					
				});
			}
		}
		private void onLoad() {
		}

		@Override
		protected void lazyLoad() {

		}

		@Override
		protected void noSeeNow() {
			// Stops playback and hides the container in the same way as a refresh.
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			}
			if (mVideoFloatContainer != null) {
				mVideoFloatContainer.setVisibility(View.GONE);
			}		
		}

		// 下拉刷新
		@Override
		public void onRefresh() {
			// Calls the empty onLoad 2000 ms later.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onLoad();
				}
			}, 2000);

		}
		
		@Override
		public void onLoadMore() {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Only reacts while a user drag or fling is in progress, a flag set in
			// onScrollStateChanged.
			if (mUserTouchHappened) {
				mDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				startMoveFloatContainer(false);
				// 判断是否还在显示区域,还在显示区域不停止
				if ((mCurrentActiveVideoItem < firstVisibleItem	|| mCurrentActiveVideoItem > (firstVisibleItem+ visibleItemCount - 1)) && mCanTriggerStop) {
					mCanTriggerStop = false;
					stopPlaybackImmediately();
				}
			}
		}

		/**
		 * 
		 * @方法名：stopPlaybackImmediately
		 * @功能描述：立即停止播放
		 */
		public void stopPlaybackImmediately() {
			// Re-enables the play area so the same row can be tapped to play again.
			mIsClickToStop = false;
			if (mCurrentPlayArea != null) {
				mCurrentPlayArea.setClickable(true);
			}
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			}
			if (mVideoFloatContainer != null) {
				mVideoFloatContainer.setVisibility(View.GONE);
			}
		}

		private void createVideoControllerView() {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The calculator sees every state change before the touch flag is updated.
			mDistanceListener.onScrollStateChanged(view, scrollState);
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mUserTouchHappened = true;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mUserTouchHappened = false;
				// When scrolling settles, the baseline becomes the container's current
				// translation, so the next scroll's distance is added from where it now sits.
				mOriginalHeight = mVideoFloatContainer.getTranslationY();
				break;
			}
		}
		/**
		 * Toggled by the play button and by onBufferingUpdate.
		 */
		private boolean isPaused = false;
        private boolean isFullscreen=false;//是否全屏
	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_quanpin:
				change_quanping();
				break;
			case R.id.course_surfaceview_button_start:// 停止和开始
				// Resetting the counter restarts the hide countdown of any running ticker.
				jishiNum = 0;
				if (isPaused) {
					mVideoView.start();
					mPlayBtn.setBackgroundResource(R.drawable.video_pauseer);
				} else {
					mVideoView.pause();
					mPlayBtn.setBackgroundResource(R.drawable.video_player);
				}
				isPaused = !isPaused;
				break;
			default:
				break;
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Resuming also stops playback, so the fragment never comes back with a stream already
			// running; container visibility is left as is.
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			}
		}
		
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			MyLog.i("收到回调"+resultCode);
			// Only result code 1002 is acted on; with a non-empty stored "id", meaning a logged-in
			// user, a token fetch for share points (type 1) starts.
			if (resultCode==1002) {
				String shareType = data.getStringExtra("shareType");
				String shareURL = data.getStringExtra("shareURL");
				
				SharedPreferences preferences = getActivity().getSharedPreferences("user", 0);
				String id = preferences.getString("id", "");
				if (!TextUtils.isEmpty(id)) {// 登录的状态
					//1.获取token
					String token = Myurl.Area_id;
					GetAppToken(1);
				}
			}
		}
		//做分享后进行的请求
		public void request_score(final String newToken, final String id,final String type) {
			// POSTs the share type, user id, area id and app version with the token. On a "0"
			// result it stores the score fields, updates the dialog's static text, and shows a
			// popup when the gained points are non-zero.
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, Myurl.url+ "&vsDtype=100&vsInData0="+type+"&vsInData1="
							+ id + "&vsInData2="+ Myurl.Area_id+"&vsInData18="+ GetAppInfoUtil.getAppVersionName(getActivity())
							+"&vsInData19="+Myurl.Area_id+"&token="+newToken
					, new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							System.out.println(current + "/" + total);
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(HttpException error, String arg1) {
						}

						private UpdateInfo get_score;
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// The callback may arrive after the fragment has detached; without
							// this check the preference read below would call getActivity() on
							// null.
							if (getActivity() == null) {
								return;
							}
							SharedPreferences preferences = getActivity().getSharedPreferences("user", 0);
							SharedPreferences.Editor editor = preferences.edit();
							Log.v("ceshi", "arg0.result:" + arg0.result);
							try {
								get_score = MyParse.Parser_version(arg0.result);

								if (get_score.getVnResult().equals("0") || get_score.getVnResult() == "0" ) {
									editor.putString("score", get_score.getVsOutData0());// 首先写本地缓存
									editor.putString("get_score",get_score.getVsOutData1());
									Sharedialog_Activity.get_score_txt=get_score.getVsOutData1();
									editor.commit();
									Log.v("ceshi", "score:" + get_score.getVsOutData0()
											+ "score_get:"+ get_score.getVsOutData1());
	
									try {
										// A non-numeric points value throws, which is caught and
										// only logged.
										if (Integer.parseInt(get_score.getVsOutData1()) != 0) {
											show_score.showPopWindows(getActivity(), view, get_score.getVsOutData1(),false);
										}
									} catch (Exception e) {
										Log.i("OTH", "webavtivity异常");
									}
								}

							} catch (JSONException e) {
								MyLog.i("分享获取积分成功解析异常");
							}

						}
					});
		}

		

		

		/**
		 * MediaPlayer.OnBufferingUpdateListener回调函数，监听缓存
		 */
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Pauses, shows the play icon and inverts isPaused on every call, instead of setting
			// it to true.
			mVideoView.pause();
			mPlayBtn.setBackgroundResource(R.drawable.video_player);
			isPaused = !isPaused;
		}
		
		//全屏和小屏切换
		public void change_quanping(){
			// Entering fullscreen sets the window fullscreen flag, requests landscape, and
			// stretches the video view across its RelativeLayout parent; leaving clears the flag,
			// requests portrait, and sets the existing params to match parent. The flag flips in
			// each branch.
			if(!isFullscreen){
				// 先设置横竖屏
				getActivity().getWindow().addFlags(
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				 param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				 param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				 param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				 param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mVideoView.setLayoutParams(param);
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				mVideoView.getHolder().setFixedSize(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				isFullscreen = !isFullscreen;
			}else{
				getActivity().getWindow().clearFlags(
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
				mVideoView.setLayoutParams(lp);
				params.weight=2;
				
				isFullscreen =!isFullscreen;
			}
			
		}
		
		public void GetAppToken( final int typeNum) {//typeNum=1分享 2=搜藏 
			// GETs a token. Missing JSON fields default to "", and a non-empty data.token is
			// converted with Base64Util and the area id.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							MyLog.i("获取token失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							String result = response.result;
							// 解析json数据
							MyLog.i("获取token成功");
							try {
								JSONObject jsonObject = new JSONObject(result);
								String returnCode = "";
								if (!jsonObject.isNull("returnCode")) {
									returnCode = jsonObject.getString("returnCode");
								}
								
								String returnMsg = "";
								if (!jsonObject.isNull("returnMsg")) {
									returnMsg = jsonObject.getString("returnMsg");
								}
								JSONObject jsonObject_data = null;
								if (!jsonObject.isNull("data")) {
									jsonObject_data = jsonObject
											.getJSONObject("data");	
								}
								if (jsonObject_data!=null) {
									String token = "";
									if (!jsonObject_data.isNull("token")) {
										token = jsonObject_data.getString("token");
									}
									String userId = "";
									if (!jsonObject_data.isNull("userId")) {
										userId = jsonObject_data.getString("userId");
									}
									if (!TextUtils.isEmpty(token)) {
										String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
										
										// Type 1 requests share points with the stored user id and
										// type "3"; type 2 does nothing, and failures are only
										// logged.
										if (typeNum==1) {//分享获取积分
										// The fragment may have detached before this response
										// arrives; without this check the preference read below
										// would call getActivity() on null.
										if (getActivity() == null) {
											return;
										}
										SharedPreferences preferences = getActivity().getSharedPreferences("user", 0);
										String id = preferences.getString("id", "");
										request_score(newToken,id,"3");
										}else if(typeNum==2){//收藏获取积分
										}
									}
								}
								
							} catch (JSONException e) {
								MyLog.i("获取token失败");
							}

						}
					});
		}
	
}
