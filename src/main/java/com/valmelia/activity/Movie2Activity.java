/*
 * Plays one movie, taken from the static DianBoNewsActivity.movieInfo, in a Vitamio VideoView, and
 * shows its details, an episode grid, fullscreen switching, swipe gestures for seeking and volume,
 * and a share button. onCreate chooses the play path, then initPages binds the details and episode
 * grid, and viewId wires the player, its listeners and the gesture detector. Once the player is
 * prepared, myHandler drives a 100 ms progress loop and hides the control bars TIME ms after they
 * are shown. Sharing opens Sharedialog_Activity for a result, and a result code of 1002 chains
 * GetAppToken(1) into request_score, which stores the returned score in the "user" preferences and
 * may show a score popup.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaplaydemo.DensityUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.NewsViewPagerAdapter;
import com.valmelia.adapter.SelectionAdapter;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MoreTextView;
import com.valmelia.util.MyLog;
import com.valmelia.util.show_score;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, gesture listener and touch listener, so the
 * gestureDetector built in viewId calls back into onDown, onScroll and the other gesture methods
 * below.
 */
@SuppressLint("NewApi")
public class Movie2Activity extends BaseActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener {
	public static final String TAG = "LiveActivity";
	private static final int SURFACE_SIZE = 3;
	private int maxVolume;
	private int currentVolume;
	String p = null;
	ImageView button_back;
	private boolean isOnline = false;
	private GestureDetector mGestureDetector;
	private AudioManager mAudioManager;
	/**
	 * Target seek position in milliseconds, shared by the seek bar and the horizontal swipe
	 * gesture; a swipe reloads it from the player when it starts.
	 */
	private long palyerCurrentPosition = 0;
	/**
	 * Duration in milliseconds, set in onPrepared; the swipe gesture uses it as the upper bound
	 * for seeking forward.
	 */
	private long playerDuration = 0;

	/**
	 * When true, onResume skips its seek-and-start once and then resets the flag.
	 */
	private boolean isChangedVideo = false;
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	private static final int GESTURE_MODIFY_VOLUME = 2;
	/**
	 * Delay in milliseconds before a HIDE_CONTROLER message hides the title and control bars.
	 */
	private static final int TIME = 6868;
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	String path = null;
	/**
	 * Message code for myHandler; it is distinct from PROGRESS_CHANGED (0), which is the only
	 * other code the handler reads.
	 */
	private static final int HIDE_CONTROLER = 1;
	private MediaController mMediaController;
	private AudioManager audiomanager;
	private VideoView mVideoView;
	boolean is_playing = false;
	private static final int PROGRESS_CHANGED = 0;
	/**
	 * Layout mode passed to mVideoView.setVideoLayout; viewId overwrites it before it is used.
	 */
	private int mLayout = SURFACE_SIZE;
	protected boolean fullscreen = false;
	ImageView back;
	/**
	 * Read by setVideoScale; change_quanping declares locals with the same names, so it leaves
	 * these fields unchanged.
	 */
	private static int screenWidth = 0, screenHeight = 0;
	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	private TextView geture_tv_volume_percentage;
	private ImageView gesture_iv_player_volume;
	private RelativeLayout root_layout;
	private RelativeLayout surfaceview_layout_title;
	RelativeLayout surfaceview_layout_controls;
	TextView textview_course_name;
	TextView textview_time_start;
	TextView textview_time_end;
	Button button_start;
	SeekBar skbProgress;
	private RelativeLayout gesture_volume_layout;
	private RelativeLayout gesture_progress_layout;
	private TextView geture_tv_progress_time;
	private ImageView gesture_iv_progress;
	private FrameLayout ll_layout;
	/**
	 * Playback position saved in onPause, in milliseconds, and sought back to in onResume.
	 */
	private int playedTime;
	private View mVolumeBrightnessLayout;
	private GestureDetector gestureDetector;
	/**
	 * Set by onDown, so the first onScroll of each touch chooses between seek mode and volume
	 * mode; onScroll clears it after that first event.
	 */
	private boolean firstScroll = false;
	/**
	 * Current swipe mode: 0 for none, GESTURE_MODIFY_PROGRESS or GESTURE_MODIFY_VOLUME; onTouch
	 * resets it to 0 on ACTION_UP.
	 */
	private int GESTURE_FLAG = 0;
	LinearLayout bottom;
	private static final float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
	private static final float STEP_VOLUME = 2f;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
	LinearLayout line_jianjie, line_zhuyan, line_daoyan;
	LinearLayout top_back;
	LinearLayout layout_tabs;
	TextView tv_recommend_name;
	private HorizontalScrollView h_scroll_view;
	GridView item_grid;
	private SelectionAdapter adapter;
	private ImageView bt_quanpin;
	MoreTextView tv_recommend_showIntro;
	TextView my_title;
	private TextView tv_load_rate,tv_down_rate;
	LinearLayout video_loading;
	TextView daoyan;
	MoreTextView zhuyan;
	MovieItemInfo movieiteminfo;
	List<MovieItemInfo> list;
	MovieInfo movieinfo;
	private boolean isRequest = false;
	private ViewPager mViewPager;
	private NewsViewPagerAdapter mAdapter;
	private LinearLayout mViewGroup;// viewpager的点容器
	private ProgressBar pb;
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	private int mUiVisibility = -1;
	private int mItemCount = 10;
    private TextView share_btn;
	private Uri uri;
	private LinearLayout rl_video;
	private int mPreSelectItem;
	/**
	 * Timestamps of the first and second click, compared by onDoubleClick to detect a double
	 * click.
	 */
	public long firClick;
	public long secClick;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mSarNum;
	private int mSarDen;

	private int mMaxVolume; // 最大音量值
	private int mVolume = -1; // 当前音量值
	private float mBrightness = -1.0f;
	private RelativeLayout rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.movie_video_activity);
		Intent intent = getIntent();
		categoryType = intent.getStringExtra("type");
		// The movie comes from a static field of another activity, not from the intent, so that
		// field must be set before this activity starts or the calls below fail with a null
		// pointer.
		movieinfo = DianBoNewsActivity.movieInfo;
		is_new = intent.getBooleanExtra("is_new", false);
		// When Myurl.Area_id is "10001", a non-empty reserve2 value is preferred over the URL; any
		// other area always uses getUrl(). The path can still be empty here, and viewId then falls
		// back to the last episode.
		if (Myurl.Area_id.equals("10001")) {
			if (!TextUtils.isEmpty(movieinfo.getReserve2())) {
				path = movieinfo.getReserve2();
			} else {
				path = movieinfo.getUrl();
			}
		} else {
			path = movieinfo.getUrl();
		}
		MyLog.i("播放地址：" + path);

		// initPages must run first because it sets list, my_position and the views the share
		// listener uses; viewId then loads the chosen path into the player.
		initPages();
		viewId();
	}

	/**
	 * Binds the share button and the detail texts, hides empty detail rows, and builds the episode
	 * grid when the movie has child items.
	 */
	public void initPages() {
		share_btn = (TextView) findViewById(R.id.share_btn);
		share_btn.setVisibility(View.VISIBLE);
		share_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With more than one episode, the URL of the episode at my_position is shared;
				// with one episode or none, the movie's own URL is shared.
				if (list != null && list.size() > 1) {
					WebActivity.share_id = movieinfo.getChildItem()
							.get(my_position).getUrl();
				} else {
					WebActivity.share_id = movieinfo.getUrl();
				}
				WebActivity.share_title = movieinfo.getName();
				WebActivity.share_img = movieinfo.getPath();
				WebActivity.share_content = movieinfo.getShowIntro();
				Intent it = new Intent(mcontext, Sharedialog_Activity.class);
				// The dialog reports back through onActivityResult, which checks the result code
				// 1002, not this request code.
				it.putExtra("is_video", is_video);
				startActivityForResult(it, 1002);

			}
		});

		line_jianjie = (LinearLayout) findViewById(R.id.line_jianjie);
		line_zhuyan = (LinearLayout) findViewById(R.id.line_zhuyan);
		line_daoyan = (LinearLayout) findViewById(R.id.line_daoyan);
		top_back = (LinearLayout) findViewById(R.id.top_back);
		item_grid = (GridView) findViewById(R.id.item_grid);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_recommend_name = (TextView) findViewById(R.id.tv_recommend_name);
		daoyan = (TextView) findViewById(R.id.daoyan);
		zhuyan = (MoreTextView) findViewById(R.id.zhuyan);
		tv_recommend_showIntro = (MoreTextView) findViewById(R.id.tv_recommend_showIntro);
		daoyan.setText(movieinfo.getDirector());
		zhuyan.setText(movieinfo.getActor());
		my_title = (TextView) findViewById(R.id.title);
		my_title.setText(movieinfo.getName() + "");
		tv_recommend_name.setText(movieinfo.getName());
		tv_recommend_showIntro.setText(movieinfo.getShowIntro());
		// A detail row is hidden when its text is null or empty, so the director, actor and intro
		// rows each disappear independently.
		if (movieinfo.getDirector() == null
				|| movieinfo.getDirector().equals("")) {
			line_daoyan.setVisibility(View.GONE);
		}
		if (movieinfo.getActor() == null || movieinfo.getActor().equals("")) {
			line_zhuyan.setVisibility(View.GONE);
		}
		if (movieinfo.getShowIntro() == null
				|| movieinfo.getShowIntro().equals("")) {
			line_jianjie.setVisibility(View.GONE);
		}
		bottom = (LinearLayout) findViewById(R.id.bottom);
		video_loading = (LinearLayout) findViewById(R.id.video_loading);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewGroup = (LinearLayout) findViewById(R.id.viewgroup);
		pb = (ProgressBar) findViewById(R.id.pb_scroll_view);
		bt_quanpin = (ImageView) findViewById(R.id.bt_quanpin);
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(this);
		h_scroll_view = (HorizontalScrollView) findViewById(R.id.h_scroll_view);

		bt_quanpin.setOnClickListener(this);
		list = movieinfo.getChildItem();
		// The grid is built only when the intent's "is_new" flag is false and there is at least
		// one episode. The last episode is preselected, so with 5 episodes my_position and the
		// highlighted cell are both index 4.
		if (!is_new) {
			if (list != null) {
				if (list.size() >= 1) {
					my_position = list.size() - 1;
					adapter = new SelectionAdapter(list, mcontext);
					adapter.setDefSelect(list.size() - 1);
					item_grid.setAdapter(adapter);
					item_grid
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The title bar and name both become the movie name followed
									// by the episode name.
									adapter.setDefSelect(position);
									my_title.setText(movieinfo.getName()
											+ movieinfo.getChildItem()
													.get(position).getName());
									tv_recommend_name.setText(movieinfo
											.getName()
											+ movieinfo.getChildItem()
													.get(position).getName());
									path = movieinfo.getChildItem()
											.get(position).getUrl();

									// The player restarts only when a different episode is tapped;
									// the loading overlay then stays up until onPrepared or a
									// buffering-end event hides it.
									if (my_position != position) {
										mVideoView.stopPlayback();
										mVideoView.setVideoPath(path);
										mVideoView.start();
										video_loading
												.setVisibility(View.VISIBLE);
									}

									my_position = position;
								}
							});

				}
				else{
					tv_recommend_name.setText(movieinfo.getName());
				}
			}
		}

	}

	private String categoryType = "";
	boolean is_new = false;

	/**
	 * Index of the selected episode, read by the share button to pick the shared URL.
	 */
	protected int my_position;
	private Context mcontext = this;

	/**
	 * Only a result code of 1002 starts the score flow, and data is assumed non-null then. Without
	 * a stored user id in the "user" preferences the activity finishes; otherwise a token is
	 * fetched and passed on to request_score.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1002) {
			String share_Type = data.getStringExtra("shareType");
			String share_URL = data.getStringExtra("shareURL");
			SharedPreferences preferences = getSharedPreferences(
					"user", MODE_PRIVATE);
			String s_id = preferences.getString("id", "");
			if(TextUtils.isEmpty(s_id)){
				finish();
			}else {
			String areaId = Myurl.Area_id;
			GetAppToken(1);
			}
		}
	}

	/**
	 * Posts the score request to Myurl.url with the type, user id, area id, app version name and
	 * token as query parameters. On success it parses the reply with MyParse.Parser_version, and
	 * only a VnResult of "0" stores "score" and "get_score" and updates
	 * Sharedialog_Activity.get_score_txt. Failures are ignored.
	 */
	public void request_score(String newToken, String id, String type) {
		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				Myurl.url + "&vsDtype=100&vsInData0="
						+ type + "&vsInData1=" + id + "&vsInData2="
						+ Myurl.Area_id + "&vsInData18="
						+ GetAppInfoUtil.getAppVersionName(this)
						+ "&vsInData19=" + Myurl.Area_id + "&token="
						+ newToken, new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {
					}

					private UpdateInfo get_score;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						SharedPreferences preferences = getSharedPreferences(
								"user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						Log.v("ceshi", "arg0.result:" + arg0.result + "");

						
						try {
							get_score = MyParse.Parser_version(arg0.result);
							if (get_score.getVnResult().equals("0")
									|| get_score.getVnResult() == "0") {
								editor.putString("score",
										get_score.getVsOutData0());
								editor.putString("get_score",
										get_score.getVsOutData1());
								Sharedialog_Activity.get_score_txt = get_score
										.getVsOutData1();
								editor.commit();
								Log.v("ceshi", "score:"
										+ get_score.getVsOutData0()
										+ "score_get:"
										+ get_score.getVsOutData1());
								try {
									// The popup is shown only when the earned points parse to a
									// non-zero integer; a non-numeric value throws, and the catch
									// only logs it.
									if (Integer.parseInt(get_score
											.getVsOutData1()) != 0) {
										show_score
												.showPopWindows(
														Movie2Activity.this,
														share_btn,
														get_score
																.getVsOutData1(),
														false);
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

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The position is read before pausing so that onResume can seek back to it; the button
	 * switches to the play icon.
	 */
	@Override
	protected void onPause() {
		// 记录暂停位置
		playedTime = (int) mVideoView.getCurrentPosition();
		mVideoView.pause();
		button_start.setBackgroundResource(R.drawable.video_player);
		super.onPause();
	}

	/**
	 * Unless isChangedVideo is set, playback resumes from playedTime. A share that finished while
	 * this activity was in the background is reported once through the popup, and then the static
	 * flag is cleared.
	 */
	@Override
	protected void onResume() {
		// 回到暂停位置继续播放
		if (!isChangedVideo)// 如果是动态重置视频播放源，该判断用于不让视频从头开始播放
		{

			mVideoView.seekTo(playedTime);
			mVideoView.start();
		} else {
			isChangedVideo = false;
		}
		// Only while the video is playing does the button show the pause icon and the bars get a
		// hide timer.
		if (mVideoView.isPlaying()) {
			button_start.setBackgroundResource(R.drawable.video_pauseer);
			hideControllerDelay();
		}
		if (Sharedialog_Activity.is_share) {
			Log.v("ceshi", "get_score:" + Sharedialog_Activity.get_score_txt);
			show_score.showPopWindows(Movie2Activity.this, share_btn,
					Sharedialog_Activity.get_score_txt, false);
			Sharedialog_Activity.is_share = false;
		}
		super.onResume();
	}

	/**
	 * The static share fields are cleared so the next share does not reuse this movie's data. Both
	 * handler messages are removed before playback stops, so the 100 ms progress loop does not
	 * keep reading the view after destruction.
	 */
	@Override
	protected void onDestroy() {
		WebActivity.share_content = "";
		WebActivity.share_img = "";
		WebActivity.share_img = "";
		WebActivity.share_title = "";
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		mVideoView.stopPlayback();
		super.onDestroy();
	}

	private void viewId() {
		surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);
		surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
		textview_course_name = (TextView) findViewById(R.id.course_textView_time_coursename);
		System.out.println("mov:"+movieinfo.getName() + "");
		textview_course_name.setText(movieinfo.getName() + "");
		textview_time_start = (TextView) findViewById(R.id.course_textView_time_start);
		textview_time_end = (TextView) findViewById(R.id.course_textView_time_end);
		button_start = (Button) findViewById(R.id.course_surfaceview_button_start);
		button_back = (ImageView) findViewById(R.id.course_button_time_back);
		mVideoView = (VideoView) findViewById(R.id.course_custom_videoplay);
		skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
		/**
		 * 给VideoView设置大小
		 */
		rl_video = (LinearLayout) findViewById(R.id.rl_video);
		// The cast requires rl_video's parent to be a LinearLayout; any other parent makes this
		// throw ClassCastException.
		LinearLayout.LayoutParams videoViewParams = (LinearLayout.LayoutParams) rl_video
				.getLayoutParams();

		videoViewParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		videoViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		rl_video.setLayoutParams(videoViewParams);

		mLayout = 2;
		mVideoView.setVideoLayout(mLayout, 0);
		root_layout = (RelativeLayout) findViewById(R.id.course_surfaceview_layout__md);
		// root_layout receives both this click listener, for double clicks and toggling the bars,
		// and the touch listener set below, which feeds the gesture detector.
		root_layout.setOnClickListener(new onDoubleClick());
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		button_start.setOnClickListener(this);
		mVideoView.setOnClickListener(this);
		button_back.setOnClickListener(this);
		// On any playback error the player stops and a non-cancelable dialog offers only a button
		// that finishes the activity.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)// 播放错误监听
			{
				mVideoView.stopPlayback();
				isOnline = false;
				new AlertDialog.Builder(Movie2Activity.this)
						.setTitle("错误")
						.setMessage("视频播放已停止,请重新播放")
						.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										mVideoView.stopPlayback();
										finish();
									}
								}).setCancelable(false).show();
				return false;
			}
		});
		// When no path was chosen, the last episode's URL is used, which matches the episode
		// initPages preselects; with no episodes only a toast is shown and no source is set.
		if (TextUtils.isEmpty(path)) {

			if (movieinfo.getChildItem() != null
					&& movieinfo.getChildItem().size() >= 1) {

				path = movieinfo.getChildItem()
						.get(movieinfo.getChildItem().size() - 1).getUrl();
				mVideoView.setVideoPath(path);
			} else {
				Toast.makeText(mcontext, "该节目暂无播放地址", 0).show();
			}
		} else {
			mVideoView.setVideoPath(path);
		}
		// Runs when the source is ready: it sizes the seek bar to the duration in milliseconds,
		// writes the total time, starts playback and starts the progress loop. For example,
		// 5025000 ms gives 5025 s, then hour 1 with a remainder of 1425, so minute 23 and second
		// 45, written as "01:23:45".
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				setVideoScale(SCREEN_DEFAULT);
				int maxduration =(int) mVideoView.getDuration();
				playerDuration=maxduration;
				skbProgress.setMax(maxduration);
				maxduration = maxduration / 1000;
				int hour = maxduration / (60 * 60);
				maxduration = maxduration % (60 * 60);
				int minute = maxduration / 60;
				int second = maxduration % 60;
				textview_time_end
						.setText(String.format("%02d:%02d:%02d", hour, minute, second));
				mVideoView.start(); // 自动开始播放
				button_start.setBackgroundResource(R.drawable.video_pauseer);
				// 进度条显示时间控制
				hideControllerDelay();
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				video_loading.setVisibility(View.GONE);
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mVideoView.stopPlayback();// 停止播放
			}
		});
		// Shows the loading overlay while the player buffers and hides it when buffering ends;
		// returning true marks the info event as handled.
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					video_loading.setVisibility(View.VISIBLE);
					System.out.println("开始缓存》》》》》》》》》》》》");
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					video_loading.setVisibility(View.GONE);
					System.out.println("缓存结束》》》》》》》》》》》》");
					break;
				}
				return true;
			}
		});
		// 以下为手势处理
		gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
		geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
		gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);

		// Built with this activity as the listener; the events reach it only through onTouch,
		// which root_layout forwards.
		gestureDetector = new GestureDetector(this, this);

		root_layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		root_layout.setOnTouchListener(this);
		// Volume range and the starting level of the music stream, used by the vertical swipe
		// gesture.
		audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Posts a new hide message without removing earlier ones; the play button calls
	 * cancelDelayHide first, so its delay restarts in full.
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Created as a field of the activity, so its messages run on the main thread. PROGRESS_CHANGED
	 * reschedules itself every 100 ms and keeps running until onDestroy removes it.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int i = (int) mVideoView.getCurrentPosition();
				skbProgress.setProgress(i);
				if (isOnline) {
					// Buffered share of the seek bar, shown only while isOnline is true; for
					// example, a max of 600000 at 40% gives 240000.
					int j = mVideoView.getBufferPercentage();
					skbProgress.setSecondaryProgress(skbProgress.getMax() * j
							/ 100);
				} else {
					skbProgress.setSecondaryProgress(0);
				}
				// Milliseconds become hh:mm:ss; for example, 3725000 ms gives 3725 s, which is 1
				// hour, 2 minutes and 5 seconds, written as "01:02:05".
				i = i / 1000;
				int hour = i / (60 * 60);
				int minute = (i / 60) % 60;
				int second = i % 60;
				textview_time_start
						.setText(String.format("%02d:%02d:%02d", hour, minute, second));

				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			case HIDE_CONTROLER:
				surfaceview_layout_controls.setVisibility(View.GONE);
				surfaceview_layout_title.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 视频画面大小，显示比例
	 */
	private void setVideoScale(int flag) {
		switch (flag) {
		case SCREEN_FULL: {
		}
			break;
		case SCREEN_DEFAULT: {
			int videoWidth = mVideoView.getVideoWidth(); // 视频分辨率宽度
			int videoHeight = mVideoView.getVideoHeight();// 视频分辨率高度
			// 屏幕尺寸宽度
			int mWidth = screenWidth;
			// 屏幕尺寸高度
			int mHeight = screenHeight - 25;// 顶部有25个像素的空白
			// 视频可能有一个宽度大于高度的,也可能是高度大于宽度的,所以视频尺寸的宽度,在期望尺寸的宽度范围内,就是自适应高度.
			// 视频可能有一个宽度大于高度的,也可能是高度大于宽度的,所以视频尺寸的高度,在期望尺寸的高度范围内, 就是自适应宽度
			if (videoWidth > 0 && videoHeight > 0) {

				if (videoWidth * mHeight > mWidth * videoHeight) {

					videoHeight = videoHeight * mWidth / videoWidth;
					videoWidth = mWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {

					videoWidth = videoWidth * mHeight / videoHeight;
					videoHeight = mHeight;
				} else {

					videoHeight = mHeight;
					videoWidth = mWidth;
				}
			} else {
				videoHeight = 0;
				videoWidth = 0;
			}
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
			break;
		}
	}

	/**
	 * A first press of back leaves fullscreen when it is active, and otherwise hides the player
	 * and finishes. The method returns false for every key, so it never consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
		) {

			if (fullscreen) // 返回键取消全屏
			{
				change_quanping();
			} else {
				mVideoView.setVisibility(View.GONE);
				surfaceview_layout_controls.setVisibility(View.GONE);
				finish();

			}
		}
		return false;
	}

	/**
	 * Counts clicks in pairs: a second click within 500 ms of the first toggles fullscreen, and
	 * every second click resets the counter whether or not it was fast enough. For example, clicks
	 * at 0 ms and 300 ms toggle, while clicks at 0 ms and 800 ms do not. The bar toggling below
	 * still runs on every click, including both clicks of a double click.
	 */
	class onDoubleClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			count++;
			if (count == 1) {
				firClick = System.currentTimeMillis();
			} else if (count == 2) {
				secClick = System.currentTimeMillis();
				if (secClick - firClick < 500)// 双击事件
				{
					// 点击全屏
					change_quanping();
				}
				count = 0;
				firClick = 0;
				secClick = 0;
			}
			// 单机事件
			if (fullscreen == false) {
				// 点一键按钮显示，再点击隐藏
				if (surfaceview_layout_controls.getVisibility() == View.INVISIBLE)
				{
					surfaceview_layout_controls.setVisibility(View.VISIBLE);

				} else {
					surfaceview_layout_controls.setVisibility(View.INVISIBLE);

				}
			} else {
				if (surfaceview_layout_title.getVisibility() == View.GONE
						&& surfaceview_layout_controls.getVisibility() == View.GONE) {
					surfaceview_layout_title.setVisibility(View.VISIBLE);
					surfaceview_layout_controls.setVisibility(View.VISIBLE);
				} else {
					surfaceview_layout_title.setVisibility(View.GONE);
					surfaceview_layout_controls.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Seeks only on changes made by the user while isOnline is false, which leaves the handler's
	 * programmatic updates without effect. Touching the bar cancels auto-hide, and releasing it
	 * schedules the hide again.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {

			if (fromUser && !isOnline) {
				mVideoView.seekTo(progress);
				palyerCurrentPosition = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
		}
	}

	/**
	 * Lifting the finger ends the current gesture mode and hides both overlays; every event is
	 * then passed to the gesture detector.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GESTURE_FLAG = 0;
			gesture_volume_layout.setVisibility(View.INVISIBLE);
			gesture_progress_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Returning false reports the down event as not consumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		firstScroll = true;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * GestureDetector gives the distances as the previous point minus the current one, so a
	 * positive distanceX means the finger moved left and a positive distanceY means it moved up.
	 * The mode is chosen from the first scroll event of a touch and kept until the finger lifts.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (firstScroll) {
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				gesture_volume_layout.setVisibility(View.INVISIBLE);
				gesture_progress_layout.setVisibility(View.VISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
				palyerCurrentPosition = mVideoView.getCurrentPosition();
			} else {
				gesture_volume_layout.setVisibility(View.VISIBLE);
				gesture_progress_layout.setVisibility(View.INVISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
			}
		}
		if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
			if (Math.abs(distanceX) > Math.abs(distanceY))// 左右滑动
			{
				// Each scroll event that moves at least 2 dp steps 3000 ms, with a floor of 3000.
				// For example, 100000 becomes 97000 on a left swipe, and 2000 becomes 3000.
				if (distanceX >= DensityUtil.dip2px(this, STEP_PROGRESS)) {// 左滑
					gesture_iv_progress
							.setImageResource(R.drawable.souhu_player_backward);
					if (palyerCurrentPosition > 3000) {
						palyerCurrentPosition -= 1 * 3000;
					} else {
						palyerCurrentPosition = 3000;
					}
				} else if (distanceX <= -DensityUtil.dip2px(this, STEP_PROGRESS)) {// 右滑
					gesture_iv_progress
							.setImageResource(R.drawable.souhu_player_forward);
					// Forward steps stop within 16000 ms of the end. For example, with a duration
					// of 600000, a position of 590000 fails the check and jumps to 590000, which
					// is duration minus 10000.
					if (palyerCurrentPosition < playerDuration - 16000) {
						palyerCurrentPosition += 1 * 3000;
					} else {
						palyerCurrentPosition = playerDuration - 10000;
					}
				}

			}

			geture_tv_progress_time.setText(converLongTimeToStr(palyerCurrentPosition) + "/"
					+ converLongTimeToStr(playerDuration));
			// The seek happens on every scroll event in seek mode, even when the movement is below
			// the step threshold.
			mVideoView.seekTo((int) palyerCurrentPosition);

		}

		else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 音量控制

			// The volume is reread on each event, so changes made with the hardware keys are
			// picked up during the swipe.
			currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX))// 上下滑动
			{

				if (distanceY >= DensityUtil.dip2px(this, STEP_VOLUME)) {// 上滑
					if (currentVolume < maxVolume) {

						currentVolume++;
					}

					gesture_iv_player_volume
							.setImageResource(R.drawable.souhu_player_volume);
				} else if (distanceY <= -DensityUtil.dip2px(this, STEP_VOLUME)) {// 下滑
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {
							gesture_iv_player_volume
									.setImageResource(R.drawable.souhu_player_silence);
						}

					}
				}

				// For example, with a maximum of 15 and a level of 7, the result is 700/15 = 46%.
				// Flag 0 sets the volume without showing the system volume UI.
				int percentage = (currentVolume * 100) / maxVolume;
				geture_tv_volume_percentage.setText(percentage + "%");
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);

			}

		}

		// Cleared here so that later scroll events in the same touch keep the mode chosen above.
		firstScroll = false;

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	/**
	 * Formats milliseconds as hh:mm:ss, or as mm:ss when under an hour; for example, 3725000 gives
	 * "01:02:05" and 125000 gives "02:05".
	 */
	private String converLongTimeToStr(long time) {
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;

		long hour = (time) / hh;
		long minute = (time - hour * hh) / mi;
		long second = (time - hour * hh - minute * mi) / ss;

		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;

		return hour > 0 ? strHour + ":" + strMinute + ":" + strSecond
				: strMinute + ":" + strSecond;
	}

	public int count = 0;
	/**
	 * Toggled by the play button; starting at false means the first press pauses.
	 */
	private boolean isPaused = false;

	/**
	 * Shows the loading overlay on each buffering update; hiding it is left to onPrepared and the
	 * buffering-end info event.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		video_loading.setVisibility(View.VISIBLE);
	}

	// 全屏
	public void change_quanping() {
		if (!fullscreen) {// 如果当前不是全屏 ,点击转成横屏全屏，
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 横屏全屏控件设置
			LayoutParams lp = mVideoView.getLayoutParams();
			// 获取屏幕宽高
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			lp.width = screenWidth;
			lp.height = screenHeight;
			// 拉伸为屏幕宽高
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			rl.setLayoutParams(params);// 外层布局
			mVideoView.setLayoutParams(lp);// 视频显示的布局
			/*** 这句很重要:修改surfaceview的大小 ****/
			mVideoView.getHolder().setFixedSize(screenWidth, screenHeight);
			bottom.setVisibility(View.GONE);
			top_back.setVisibility(View.GONE);
			surfaceview_layout_title.setVisibility(View.VISIBLE);
			fullscreen = true;
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			LayoutParams lp = mVideoView.getLayoutParams();

			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			lp.height =  LayoutParams.MATCH_PARENT;
			lp.width =LayoutParams.MATCH_PARENT;
			// Measuring with UNSPECIFIED specs gives the view's natural size before any layout
			// pass; that size is then passed to setFixedSize.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			mVideoView.measure(w, h);
			int height = mVideoView.getMeasuredHeight();
			int width = mVideoView.getMeasuredWidth();
			mVideoView.setLayoutParams(lp);
			rl.setLayoutParams(params);
			mVideoView.getHolder().setFixedSize(width, height);// 修改surfaceview的大小
			rl.measure(w, h);
			rl.getMeasuredHeight();
			rl.getMeasuredWidth();
			bottom.setVisibility(View.VISIBLE);
			top_back.setVisibility(View.VISIBLE);
			surfaceview_layout_title.setVisibility(View.GONE);
			fullscreen = false;
		}
	}

	/**
	 * Sent to the share dialog as its "is_video" extra.
	 */
	private int is_video = 1;

	/**
	 * The small back button in the player's time bar toggles fullscreen and does not leave the
	 * activity; only R.id.back finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_quanpin:
			change_quanping();
			break;
		case R.id.course_surfaceview_button_start:
			// Any pending hide is cancelled first. Resuming playback schedules a fresh hide, while
			// pausing keeps the bars visible.
			cancelDelayHide();
			if(isPaused){
				mVideoView.start();
				button_start.setBackgroundResource(R.drawable.video_pauseer);
				hideControllerDelay();
			}else {
			mVideoView.pause();
			button_start.setBackgroundResource(R.drawable.video_player);
			}
			isPaused=!isPaused;
			break;

		case R.id.course_button_time_back:
			change_quanping();
			break;
		}
	}

	/**
	 * Fetches a token with a GET to Myurl.URL_GETTOKEN and reads "data.token" from the JSON reply.
	 * A non-empty token is converted with Base64Util.Base64toGetToken using the area id, and
	 * typeNum 1 then requests the share score for the stored user id with type "3". typeNum 2 and
	 * any failure do nothing beyond logging.
	 */
	public void GetAppToken(final int typeNum) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						MyLog.i("获取token成功");
						try {
							JSONObject json = new JSONObject(result);
							if (!json.isNull("returnCode")) {
								String returnCode = json
										.getString("returnCode");
							}
							if (!json.isNull("returnMsg")) {
								String returnMsg = json.getString("returnMsg");
							}
							JSONObject data;
							if (!json.isNull("data")) {
								data = json.getJSONObject("data");
							} else {
								data = null;
							}
							String token = "";
							String userId = "";
							if (data != null) {
								if (!data.isNull("token")) {
									token = data.getString("token");
								}
								if (!data.isNull("userId")) {
									userId = data.getString("userId");
								}
								// With an empty or missing token, no score request is made.
								if (!TextUtils.isEmpty(token)) {
									String newToken = Base64Util
											.Base64toGetToken(token,
													Myurl.Area_id);
									if (typeNum == 1) {
										SharedPreferences preferences = getSharedPreferences(
												"user", MODE_PRIVATE);
										String s_id = preferences.getString(
												"id", "");
										request_score(newToken, s_id, "3");
									} else if (typeNum == 2) {

									}
								}

							}
						} catch (JSONException e) {

							MyLog.i("获取token失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.i("获取token失败");
					}
				});

	}
}
