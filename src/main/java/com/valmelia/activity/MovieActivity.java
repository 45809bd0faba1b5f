/*
 * Plays one on-demand video, or a chosen episode of a series, from the static
 * NewsFragment.movieInfo in a Vitamio VideoView, and shows its director, actors and intro beside
 * an episode grid. onCreate picks the start URL, then initPages binds the detail views and episode
 * grid, and viewId binds the player, its listeners and the gesture layer. A Handler loop refreshes
 * the seek bar and clock every 100 ms and hides the controls after a delay. Swipes on the video
 * seek or change the music-stream volume, and a double tap or the full-screen button switches
 * between portrait and landscape. After a share returns, it fetches a token with GetAppToken and
 * posts a score request whose result is stored in the "user" preferences and shown in a popup.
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
import android.view.ViewGroup;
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
import com.valmelia.fragment.NewsFragment;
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

//点播
@SuppressLint("NewApi")
public class MovieActivity extends BaseActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener {
	TextView daoyan;
	private HorizontalScrollView h_scroll_view;
	private io.vov.vitamio.widget.VideoView mVideoView;// 视频视图
	private static int screenWidth = 0;// 屏幕的宽度
	private static int screenHeight = 0;// 高度
	TextView textview_time_start, textview_time_end;// 开始的时间，结束的时间
	TextView textview_course_name;// 课程的名字
	SeekBar skbProgress;// 进度条
	TextView my_title;
	private RelativeLayout rl;
	Button button_start;// 播放/暂停按钮
	ImageView button_back;// 返回按钮
	private ImageView bt_quanpin;
	// 顶部标题的布局
	private RelativeLayout surfaceview_layout_title;// 增加视频在线看的标题
	ImageView back;
	LinearLayout top_back,video_loading;// 标题的后退按钮
	LinearLayout bottom;
	// 控制栏
	RelativeLayout surfaceview_layout_controls;// 播放，后退，前进，进度条的布局

	private boolean isRequest = false;// 网络是否加载
	private boolean mIsVideoSizeKnown = false;// 视频的规格
	private boolean mIsVideoReadyToBePlayed = false;// 视频已准备好视频
	/**
	 * Holds its initial value of -1; no method shown here reads or changes it.
	 */
	private int mUiVisibility = -1;// 显示隐藏
	private int mItemCount = 10;// 十个孩子

	// java 页面传来的东西
	MoreTextView tv_recommend_showIntro;
	TextView tv_recommend_name;
	MoreTextView zhuyan;
	private Uri uri;
	private FrameLayout ll_layout;
	LinearLayout line_jianjie,line_zhuyan,line_daoyan;
	private RelativeLayout root_layout;	
	private SelectionAdapter adapter;
	
	/**
	 * Declared here but never read or written by the methods in this class.
	 */
	String p=null;
	private String categoryType = "";

	/**
	 * Chooses the seek-bar behaviour: when true the progress loop draws the buffer level and user
	 * drags are ignored; when false the buffer bar is zeroed and drags seek. The error listener
	 * resets it to false.
	 */
	private boolean isOnline = false;// 是否在线播放
	/**
	 * When true, the next onResume skips the seek-and-restart and clears the flag instead.
	 */
	private boolean isChangedVideo = false;
	/**
	 * Tracks the play/pause button's own state; onClick flips it after each press.
	 */
	private boolean isPaused = false;

	private GestureDetector gestureDetector;
	/**
	 * 是否是第一次scroll
	 */
	private boolean firstScroll = false;
	/**
	 * 上下滑动的标识量，$ GESTURE_MODIFY_VOLUME：表示修改音量 GESTURE_FLAG =
	 * GESTURE_MODIFY_PROGRESS：表示改变进度
	 */
	private int GESTURE_FLAG = 0;// 1,改进度，2，改音量。
	/**
	 * Values for GESTURE_FLAG; 0 means no gesture mode has been chosen since the finger last went
	 * down.
	 */
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	private static final int GESTURE_MODIFY_VOLUME = 2;
	/**
	 * 音量大小控制器。
	 */
	private AudioManager audiomanager;
	/**
	 * 最大音量。
	 */
	private int maxVolume;
	/**
	 * 当前音量。
	 */
	private int currentVolume;

	/**
	 * Target position in ms for swipe seeking; it is read from the player when a horizontal swipe
	 * begins and is also updated by seek-bar drags.
	 */
	private long palyerCurrentPosition = 0;
	/**
	 * Total length in ms, set in onPrepared; the swipe-forward clamp uses it, so it stays 0 until
	 * the video is prepared.
	 */
	private long playerDuration = 0;

	private RelativeLayout gesture_volume_layout;
	private RelativeLayout gesture_progress_layout;
	private TextView geture_tv_progress_time;
	private TextView geture_tv_volume_percentage;
	/**
	 * 设置进度图标。
	 */
	private ImageView gesture_iv_progress;
	/**
	 * 设置声音图标。
	 */
	private ImageView gesture_iv_player_volume;// 当前音量的大小数字

	/**
	 * Minimum scroll step in dip, converted to pixels by DensityUtil.dip2px, that one scroll event
	 * must cover before it changes the position or the volume.
	 */
	private static final float STEP_PROGRESS = 2f;
	private static final float STEP_VOLUME = 2f;
		private ProgressBar pb;
	/**
	 * Position in ms saved in onPause and sought back to in onResume.
	 */
	private int playedTime;
	String path=null;
	
	
	private GestureDetector mGestureDetector;
	private AudioManager mAudioManager;
	private MediaController mMediaController;
	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	private View mVolumeBrightnessLayout;
	private ViewPager mViewPager;	
	private int mVolume = -1;
	private float mBrightness = -1f;
	private int mLayout = 3;
	//new
	private TextView tv_down_rate,tv_load_rate;
	private LinearLayout mViewGroup;
	private static final int SURFACE_SIZE = 3;
	
	private int mVideoHeight;
	private int mVideoWidth;
	private int mSarNum;
	private int mSarDen;

	private int mPreSelectItem;
	private NewsViewPagerAdapter mAdapter;
	 MovieInfo movieinfo;
	 MovieItemInfo movieiteminfo;
	  List<MovieItemInfo> list;
	  GridView item_grid;
	  boolean is_new=false;
	 /**
	  * State for the double-tap detector in onDoubleClick: a click counter plus the times of the
	  * first and second clicks.
	  */
	 public int count = 0;//验证点击次数  
	  public long firClick;// 第一次点击的时间  
	  public long secClick;//第二次点击的时间
	  
	  /**
	   * Index of the episode now playing; the share button and the episode grid's change check
	   * both read it.
	   */
	  protected int my_position;
	  
	  public static final String TAG = "LiveActivity";// 日志标识符
      private TextView share_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		 // Vitamio must be set up before the layout inflates its VideoView, so this call runs
		 // before setContentView.
		 Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.movie_video_activity);
		//获取传过来的参数		
		Intent intent = getIntent();
		categoryType = intent.getStringExtra("type");
		// The movie arrives through a static field, not through the Intent, and is dereferenced
		// without a null check, so NewsFragment.movieInfo must be set before this activity starts.
		movieinfo=NewsFragment.movieInfo;
		is_new=intent.getBooleanExtra("is_new", false);
		// Only when Myurl.Area_id equals "10001" is getReserve2 preferred as the stream URL, and
		// only if it is non-empty; in every other case getUrl is used. An empty result is handled
		// later in viewId.
		if (Myurl.Area_id.equals("10001")) {
			if(!TextUtils.isEmpty(movieinfo.getReserve2()))
			path =movieinfo.getReserve2();				
			else
			path =movieinfo.getUrl();
		  }else{
		  path =movieinfo.getUrl();	
		}	
		// initPages must run before viewId, since viewId reads the path chosen above and the
		// episode grid's click handler uses mVideoView, which viewId binds.
		initPages();
		viewId();
	}

	public void initPages() {
		share_btn=(TextView) findViewById(R.id.share_btn);
		share_btn.setVisibility(View.VISIBLE);		
		// Fills the static WebActivity share fields and opens the share dialog for a result with
		// request code 1002; the reply comes back through onActivityResult.
		share_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A list with more than one episode shares the selected episode's URL; a
				// single-item or missing list shares the movie's own URL.
				if(list!=null &&list.size()>1){
					WebActivity.share_id=movieinfo.getChildItem().get(my_position).getUrl();	
				}else{
					WebActivity.share_id=movieinfo.getUrl();
				}				
				WebActivity.share_title=movieinfo.getName();
				WebActivity.share_img=movieinfo.getPath();
				WebActivity.share_content =movieinfo.getShowIntro();
				Intent it = new Intent(mcontext, Sharedialog_Activity.class);
				it.putExtra("is_video", is_video);
				startActivityForResult(it, 1002);
			}
		});
		
		line_jianjie=(LinearLayout) findViewById(R.id.line_jianjie);
		line_zhuyan=(LinearLayout) findViewById(R.id.line_zhuyan);
		line_daoyan=(LinearLayout) findViewById(R.id.line_daoyan);
		top_back=(LinearLayout)findViewById(R.id.top_back);
		item_grid=(GridView) findViewById(R.id.item_grid);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_recommend_name=(TextView) findViewById(R.id.tv_recommend_name);
	
		
		daoyan=(TextView) findViewById(R.id.daoyan);
		zhuyan=(MoreTextView) findViewById(R.id.zhuyan);
		tv_recommend_showIntro=(MoreTextView) findViewById(R.id.tv_recommend_showIntro);
		daoyan.setText(movieinfo.getDirector());
		zhuyan.setText(movieinfo.getActor());
		my_title=(TextView) findViewById(R.id.title);
		my_title.setText(""+movieinfo.getName());
		tv_recommend_name.setText(""+movieinfo.getName());//设置标题
		tv_recommend_showIntro.setText(movieinfo.getShowIntro());
	
		// Each detail row is hidden when its text is null or empty, so no bare label shows.
		if(movieinfo.getDirector()==null||movieinfo.getDirector().equals("")){
			line_daoyan.setVisibility(View.GONE);			
		 }
		if(movieinfo.getActor()==null||movieinfo.getActor().equals("")){
			line_zhuyan.setVisibility(View.GONE);			
		 }
		if(movieinfo.getShowIntro()==null||movieinfo.getShowIntro().equals("")){
			line_jianjie.setVisibility(View.GONE);			
		 }
		
		
		bottom=(LinearLayout) findViewById(R.id.bottom);
		video_loading =(LinearLayout)findViewById(R.id.video_loading);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewGroup = (LinearLayout) findViewById(R.id.viewgroup);
		pb=(ProgressBar) findViewById(R.id.pb_scroll_view);
		bt_quanpin=(ImageView) findViewById(R.id.bt_quanpin);
		rl=(RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(this);
		h_scroll_view=(HorizontalScrollView) findViewById(R.id.h_scroll_view);		
		bt_quanpin.setOnClickListener(this);
		
		list=movieinfo.getChildItem();
		// The episode grid is set up only when is_new is false and the list has at least one item;
		// otherwise my_position stays 0 and adapter stays null.
		if(!is_new){
	       if(list!=null){
	         if(list.size()>=1){
		       // The last episode is the default selection, matching viewId, which falls back to
		       // the last child's URL when no path was set. For 5 episodes, index 4 is highlighted
		       // and playing.
		       my_position=list.size()-1;
		   	   adapter=new SelectionAdapter(list, mcontext);
		       adapter.setDefSelect(list.size()-1);
		       item_grid.setAdapter(adapter);
		       // A tap updates the highlight, both title views and path, but restarts playback
		       // only when a different episode is tapped. Re-tapping the current one leaves the
		       // video running.
		       item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					adapter.setDefSelect(position);//选择选集设置背景
					my_title.setText(movieinfo.getName()+movieinfo.getChildItem().get(position).getName());
					tv_recommend_name.setText(movieinfo.getName()+movieinfo.getChildItem().get(position).getName());
				
					path = movieinfo.getChildItem().get(position).getUrl();
				
					// Stop, set the path, then start; the loading bar shows until onPrepared or
					// MEDIA_INFO_BUFFERING_END hides it.
					if(my_position!=position){
		
	        	        mVideoView.stopPlayback();		// 播放前设置						
				        mVideoView.setVideoPath(path);
						mVideoView.start();
						video_loading.setVisibility(View.VISIBLE);
													
				      }				  
					 my_position=position;
				
				}
			});
	         }else{
		    tv_recommend_name.setText(""+movieinfo.getName());//设置标题
			
	        }
		 	
	    }
		}
	}

	// 分享返回结果 回调函数
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch tests resultCode, not requestCode, against 1002. If no user id is saved under
		// "id" in the "user" preferences, the activity finishes; otherwise a token fetch of type 1
		// leads to request_score.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1002) {
			String string = data.getStringExtra("shareType");
			String url = data.getStringExtra("shareURL");
			SharedPreferences sPreferences = getSharedPreferences("user",
					MODE_PRIVATE);
			String userId = sPreferences.getString("id", "");
			if (TextUtils.isEmpty(userId)) {
				finish();
			} else {
				String vu_app_customer_id = Myurl.Area_id; 
				GetAppToken(1);
			}
		}
	};
	private int is_video = 1;
	private Context mcontext=this;	

	/**
	 * Posts a share-score request with the decoded token, user id and share type. GetAppToken
	 * passes "3" for a video share. The parameters go in the query string of Myurl.url, and the
	 * response is handled on the callback.
	 */
	public void request_score(String newToken, String id, String type) {
		//3.	视频分享
        HttpUtils http = new HttpUtils();
        // The request has no body; every value, the token included, is added to the URL without
        // encoding.
        http.send(HttpRequest.HttpMethod.POST,
        		 Myurl.url+"&vsDtype=100"+"&vsInData0="+type+"&vsInData1="+id+"&vsInData2="+Myurl.Area_id+"&vsInData18="+GetAppInfoUtil.getAppVersionName(this)+"&vsInData19="+Myurl.Area_id+"&token="+newToken
                ,
                new RequestCallBack<String>() {
                	private UpdateInfo get_score;
					@Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                        System.out
                                .println(current + "/" + total);
                    }
                	@Override
                	public void onStart() {
                	}
                	@Override
                	public void onFailure(HttpException error, String msg) {
          
                	}
                	@Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                		SharedPreferences pre = getSharedPreferences("user",
                				MODE_PRIVATE);
                		SharedPreferences.Editor edit=pre.edit();
                		
                		Log.v("ceshi", "arg0.result:"+responseInfo.result);
                		// A parse failure from MyParse.Parser_version is caught and logged below,
                		// and then nothing is stored.
                		try {
						get_score=MyParse.Parser_version(responseInfo.result);
						// A result code of "0" counts as success. VsOutData0 is stored as "score"
						// and VsOutData1 as "get_score", and VsOutData1 is also copied to the
						// share dialog's static text.
						if(get_score.getVnResult().equals("0")||get_score.getVnResult()=="0"){						
						edit.putString("score", get_score.getVsOutData0());
			            edit.putString("get_score", get_score.getVsOutData1());
			           
			            Sharedialog_Activity.get_score_txt=get_score.getVsOutData1();
			            edit.commit();	        
			            Log.v("ceshi", "score:"+get_score.getVsOutData0()+"score_get:"+get_score.getVsOutData1());
			            try{
			            	// The popup shows only when the earned amount parses to a non-zero
			            	// integer. "0" shows nothing, and text that is not a number is caught
			            	// and logged.
			            	if(Integer.parseInt(get_score.getVsOutData1())==0){
			                }else{
			                    show_score.showPopWindows(MovieActivity.this, share_btn,get_score.getVsOutData1(), false);
			                }
			          }catch(Exception e){
			          Log.i("OTH", "webavtivity异常");
			          }
				}} catch (JSONException e) {
					MyLog.i("分享获取积分成功解析异常");
				}
                    }});
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		// The position is saved before pausing so that onResume can seek back to it.
		playedTime = (int) mVideoView.getCurrentPosition();
		// 暂停前记录播放进度
		mVideoView.pause();
		button_start.setBackgroundResource(R.drawable.video_player);
		super.onPause();
	}
	@Override
	protected void onResume() {
		// This resumes playback on each return to the foreground, including the first onResume
		// after onCreate, when playedTime is still 0.
		if (!isChangedVideo) {
			mVideoView.seekTo(playedTime);
			mVideoView.start();
		} else {
			isChangedVideo = false;
		}
		// When playback is running, the pause icon is shown and the controls are set to auto-hide.
		if (mVideoView.isPlaying()) {
			button_start.setBackgroundResource(R.drawable.video_pauseer);
			hideControllerDelay();
		}
		// Sharedialog_Activity sets is_share when a share finished. The popup shows its score text
		// once, and the flag is then cleared so it does not show again.
		if (Sharedialog_Activity.is_share) {
			Log.v("ceshi", "get_score:"+Sharedialog_Activity.get_score_txt);
			show_score.showPopWindows(MovieActivity.this, share_btn,Sharedialog_Activity.get_score_txt, false);
			Sharedialog_Activity.is_share=false;
		}
		
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		WebActivity.share_content="";
		WebActivity.share_img="";
		WebActivity.share_img="";
		WebActivity.share_title="";
		// The pending progress ticks and hide messages are removed before playback stops, so the
		// Handler does not touch the player after this point.
		myHandler.removeMessages(0);
		myHandler.removeMessages(HIDE_CONTROLER);
		mVideoView.stopPlayback();
		super.onDestroy();
	}
	/**
	 * Message codes for myHandler: 0 refreshes the progress, 1 hides the controls.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int HIDE_CONTROLER = 1;
	/**
	 * The Handler belongs to the main thread because the activity creates it, so both cases can
	 * touch views directly.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				// The seek bar's max is the duration in ms from onPrepared, so the current
				// position in ms is used as the progress directly.
				int i = (int) mVideoView.getCurrentPosition();	
				skbProgress.setProgress(i);
				
                if(isOnline){  //点播的时候用不着
					
				int j = mVideoView.getBufferPercentage();
				// The buffer percentage is scaled to the bar's range: 40% of a max of 600000 gives
				// 240000.
				skbProgress.setSecondaryProgress(j * skbProgress.getMax()/ 100);
					
				}else{  //点导的时候用不着
					skbProgress.setSecondaryProgress(0);	
				}

				// ms are turned into hh:mm:ss; for 3725000 ms, playTime is 3725 s, which gives 1
				// h, 2 min, 5 s and "01:02:05".
				int playTime = i / 1000;
				int hour = playTime / 60 / 60;
				int minute = playTime / 60 % 60;
				int second = playTime % 60;
				String info = String.format("%02d:%02d:%02d", hour, minute,second);
				textview_time_start.setText(info);
				// The message re-posts itself, so once onPrepared starts it the loop runs every
				// 100 ms until onDestroy removes it.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);

				break;
			// Hides both the control bar and the title bar. hideControllerDelay and the seek bar's
			// onStopTrackingTouch schedule this.
			case HIDE_CONTROLER:
				surfaceview_layout_controls.setVisibility(View.GONE);
				surfaceview_layout_title.setVisibility(View.GONE);				
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Auto-hide delay for the controls, in ms, as passed to sendEmptyMessageDelayed.
	 */
	private static final int TIME = 6868;

	/**
	 * Binds the player views and installs the seek, error, prepared, completion, info and touch
	 * listeners, then sets the stream path and reads the starting volume.
	 */
	private void viewId() {
		// 控制控件
		surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);
		surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
		textview_course_name = (TextView) findViewById(R.id.course_textView_time_coursename);
		System.out.println("mov:"+movieinfo.getName());
		textview_course_name.setText(""+movieinfo.getName());
		//行对象
		textview_time_start = (TextView) findViewById(R.id.course_textView_time_start);
		textview_time_end = (TextView) findViewById(R.id.course_textView_time_end);
		button_start = (Button) findViewById(R.id.course_surfaceview_button_start);
		button_back = (ImageView) findViewById(R.id.course_button_time_back);
		// 视频控制条从随便拖到某个地方
		mVideoView = (io.vov.vitamio.widget.VideoView) findViewById(R.id.course_custom_videoplay);	
			
		skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
		// The video container is stretched to fill its parent before the layout mode is set.
		rl_video=(LinearLayout) findViewById(R.id.rl_video);
		LinearLayout.LayoutParams videoViewParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
		videoViewParams.height = LinearLayout.LayoutParams.FILL_PARENT;
		videoViewParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		rl_video.setLayoutParams(videoViewParams);
		mLayout = 2;//默认比例
		mVideoView.setVideoLayout(mLayout, 0);
		root_layout=(RelativeLayout) findViewById(R.id.course_surfaceview_layout__md);
		 // Taps on the video area go through onDoubleClick, and touches through onTouch and the
		 // GestureDetector.
		 root_layout.setOnClickListener(new onDoubleClick());	 
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		button_start.setOnClickListener(this);
		mVideoView.setOnClickListener(this);
		button_back.setOnClickListener(this);
		// 当网络视频无法播放
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			// On any player error, playback stops and a dialog that cannot be cancelled offers
			// only one choice, which closes the activity.
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mVideoView.stopPlayback();
				isOnline = false;
			
				 new AlertDialog.Builder(MovieActivity.this)
				    .setTitle("错误").setMessage("视频播放已停止,请重新播放") 
				    .setPositiveButton("知道了", new DialogInterface.OnClickListener(){
				    	@Override
				    	public void onClick(DialogInterface dialog, int which) {
				    		mVideoView.stopPlayback();
				    		finish();
				    		
				    	}}).setCancelable(false).show();				  				 
				return false;
			}
		});

		// If onCreate found no URL, the last episode's URL is used, as in initPages' default
		// selection. With no episodes, only a toast shows and no path is set.
		if (TextUtils.isEmpty(path)) {
			if(movieinfo.getChildItem()!=null&&movieinfo.getChildItem().size()>=1){
			  path= movieinfo.getChildItem().get(movieinfo.getChildItem().size()-1).getUrl();
			  mVideoView.setVideoPath(path);
			}else{			
				Toast.makeText(mcontext, "该节目暂无播放地址", Toast.LENGTH_SHORT).show();
				
			}

		} else {
			mVideoView.setVideoPath(path);
		}
		// 准备好的监听
		mVideoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					// Runs once the stream is ready. It sets the bar's range and end clock from
					// the duration, starts playback, schedules the auto-hide, starts the 100 ms
					// progress loop and hides the loading bar.
					@Override
					public void onPrepared(MediaPlayer mp) {
						setVideoScale(SCREEN_DEFAULT);
						int i = (int) mVideoView.getDuration();// 一共的时间
						playerDuration=i;
						skbProgress.setMax(i);
						int playTime = i / 1000;
						int hour = playTime / 60 / 60;
						int minute = playTime / 60 % 60;
						int second = playTime % 60;
						String info = String.format("%02d:%02d:%02d", hour,
								minute, second);
						textview_time_end.setText(info);// 视频的结束

						mVideoView.start();
						button_start.setBackgroundResource(R.drawable.video_pauseer);
						hideControllerDelay();
						myHandler.sendEmptyMessage(PROGRESS_CHANGED);
						video_loading.setVisibility(View.GONE);
					}
				});
		// Playback is stopped at the end of the stream.
		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {								
						mVideoView.stopPlayback();
					}
				});
		//监听正在缓冲
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			// The loading bar shows while the player buffers and hides when buffering ends.
			// Returning true marks the event as handled.
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    //开始缓存，暂停播放
                    video_loading.setVisibility(View.VISIBLE);
                    System.out.println("开始缓存》》》》》》》》》》》》");                    
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    //缓存完成，继续播放
                    video_loading.setVisibility(View.GONE);
                    System.out.println("缓存结束》》》》》》》》》》》》");             
                    break;
            }
				return true;
			}
		});
		
		// 手势操作布局

		gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
		geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);

		// 手势进度和音量的图标。
		gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
		gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);

		// The activity is both the gesture listener and the touch listener of root_layout, and
		// onTouch passes each event to this detector.
		gestureDetector = new GestureDetector(
				this, this);		
		root_layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		root_layout.setOnTouchListener(this);

		// maxVolume bounds the swipe volume steps and is the divisor of the percentage in
		// onScroll.
		audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	/**
	 * Posts one delayed HIDE_CONTROLER. cancelDelayHide removes all pending ones, so a new press
	 * can restart the timer.
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;

	/**
	 * 描述：video显示的尺寸（全部、全屏、默认和ORIGIN）
	 * 
	 */
	private void setVideoScale(int flag) {

		// Only SCREEN_DEFAULT is handled, and SCREEN_FULL falls through with no effect.
		switch (flag) {
		case SCREEN_DEFAULT:
			int videoWidth = mVideoView.getVideoWidth();
			int videoHeight = mVideoView.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight-25;
			// Fits the video into a box of screenWidth by screenHeight minus 25, keeping its
			// aspect ratio. Sizes of zero skip the fit.
			if (videoWidth > 0 && videoHeight > 0) {
				// The ratios are compared by cross-multiplying so no division is needed. For a
				// 1280x720 video in a 1080x1895 box, the video is wider, so the height becomes
				// 1080*720/1280 = 607.
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			// The status bar comes back by clearing the full-screen window flag.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 显示状态栏
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back is acted on. In full screen it returns to portrait and
		// stays open; otherwise it hides the player and finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (fullscreen) {
				change_quanping();
			}else{
				mVideoView.setVisibility(View.GONE);
				surfaceview_layout_controls.setVisibility(View.GONE);
				finish();
			}

		}
		return false;
	}

	/**
	 * 手势结束的时候隐藏手势进度框。
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger clears the gesture mode and hides both overlays, so the next swipe
		// chooses its mode again.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
			gesture_volume_layout.setVisibility(View.INVISIBLE);
			gesture_progress_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * 措作控制进度或是声音。
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Marks the next onScroll as the first of this touch, so that event picks the gesture
		// mode.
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
	 * The first scroll event after a touch picks the mode from its dominant axis, horizontal for
	 * seeking and vertical for volume, and the mode stays fixed until ACTION_UP.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (firstScroll) {
			// A tie in the two distances counts as horizontal, so it starts a seek. Seeking also
			// reloads the start position from the player.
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
		// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
		if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
			// distanceX=lastScrollPositionX-currentScrollPositionX，因此为正时是快进
			if (Math.abs(distanceX) > Math.abs(distanceY)) {// 横向移动大于纵向移动
				// distanceX is the last x minus the current x, so a positive value means the
				// finger moved left, which rewinds by 3 s.
				if (distanceX >= DensityUtil.dip2px(this, STEP_PROGRESS)) {// 快退，用步长控制改变速度，可微调
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
					// Positions above 3000 ms go back 3000 ms; at or below 3000 the position is
					// set to 3000.
					if (palyerCurrentPosition > 3 * 1000) {// 大于0

						palyerCurrentPosition -= 3 * 1000;// 3秒

					} else {
						palyerCurrentPosition = 3 * 1000;
					}

				} else if (distanceX <= -DensityUtil.dip2px(this,
						STEP_PROGRESS)) {// 快进
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);
					// Forward adds 3000 ms while the position is below duration minus 16000.
					// Otherwise it is set to duration minus 10000: for a 600000 ms video, 590000
					// is set to 590000.
					if (palyerCurrentPosition < playerDuration - 8 * 2000) {// 小于视频总长度
						palyerCurrentPosition += 3 * 1000;// 3秒
					} else {
						palyerCurrentPosition = playerDuration - 5 *  2000;
					}

				}
			}
			// The label and the seek are updated on every scroll event in seek mode, even when the
			// step threshold was not met.
			geture_tv_progress_time.setText(converLongTimeToStr(palyerCurrentPosition) + "/"
					+ converLongTimeToStr(playerDuration));
			mVideoView.seekTo((int) palyerCurrentPosition);


		} else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
			// The volume is re-read on each event, so changes made by the hardware keys
			// mid-gesture are kept.
			currentVolume = audiomanager
					.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值

			// An upward swipe gives a positive distanceY, so it raises the volume. Each event
			// moves at most one step, within 0 to maxVolume.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
				if (distanceY >= DensityUtil.dip2px(this, STEP_VOLUME)) {// 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动时distanceY为正
					if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
						currentVolume++;
					}
					 gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);

				} else if (distanceY <= -DensityUtil.dip2px(this,
						STEP_VOLUME)) {// 音量调小
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {// 静音，设定静音独有的图片
							gesture_iv_player_volume
									.setImageResource(R.drawable.souhu_player_silence);
						}
					}
				}
				// Integer percentage of the maximum: volume 7 of 15 shows 46%.
				int percentage = (currentVolume * 100) / maxVolume;
				geture_tv_volume_percentage.setText(percentage + "%");
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
		}
		// Every later event of this touch reuses the mode chosen above.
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

	// 根据毫秒转换为时间，此处代码耦合
	private String converLongTimeToStr(long time) {
		// Splits ms into hours, minutes and seconds, with two-digit fields.
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;

		long hour = (time) / hh;
		long minute = (time - hour * hh) / mi;
		long second = (time - hour * hh - minute * mi) / ss;

		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;

		// The hour field is left out when it is 0: 65000 ms gives "01:05", and 3725000 ms gives
		// "01:02:05".
		return hour > 0 ? strHour + ":" + strMinute + ":" + strSecond
				: strMinute + ":" + strSecond;

	}

	/**
	 * Both the full-screen button and the player's back arrow toggle full screen, and the top back
	 * button finishes the activity.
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
		case R.id.course_button_time_back://返回
			change_quanping();
			break;

		case R.id.course_surfaceview_button_start:// 播放/暂停按钮
			
			// The pending hide is cancelled first; resuming schedules a new one, and pausing keeps
			// the controls shown.
			cancelDelayHide();
			if (isPaused) {
				mVideoView.start();
				button_start.setBackgroundResource(R.drawable.video_pauseer);
				hideControllerDelay();
			} else {
				mVideoView.pause();
				button_start.setBackgroundResource(R.drawable.video_player);
			}
			// isPaused is flipped after each press, so it follows this button's own presses only.
			isPaused = !isPaused;
			break;

		}
	}

	/**
	 * Shows the loading bar on every buffering update.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// 缓冲时显示加载提示
		video_loading.setVisibility(View.VISIBLE);
	}
	
	 protected boolean fullscreen=false;//是否全屏
	private LinearLayout rl_video;
	 
	 /**
	  * Toggles between landscape full screen, with the video sized to the display, and portrait,
	  * with the video matching its parent. fullscreen records which one is in effect.
	  */
	 public void change_quanping() {	
	        // Full screen sets the window flag and landscape, sizes the video and its surface to
	        // the display, hides the details and top bar, and shows the player's title bar.
	        if (!fullscreen){			// 切换为横屏 
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);			
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
				ViewGroup.LayoutParams lp =mVideoView.getLayoutParams();		 
				WindowManager wm = getWindowManager();
				Display display = wm.getDefaultDisplay(); 
				@SuppressWarnings("deprecation")
				int screenWidth = display.getWidth(); 
				@SuppressWarnings("deprecation")
				int screenHeight = display.getHeight(); 
				lp.width =screenWidth;	
				lp.height = screenHeight;
				// The 0 height is overwritten on the next lines, so rl ends up MATCH_PARENT in
				// both directions.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);			
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;			
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;			
				rl.setLayoutParams(params);			
				mVideoView.setLayoutParams(lp);						
				// The surface holder is pinned to the display size so the video surface fills the
				// landscape screen.
				mVideoView.getHolder().setFixedSize(screenWidth,screenHeight);		 
				bottom.setVisibility(View.GONE);
				top_back.setVisibility(View.GONE);
				surfaceview_layout_title.setVisibility(View.VISIBLE);
			 fullscreen=true;		 
	        }else{			
	        // Back to portrait: clears the flag and restores MATCH_PARENT layout params.
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);								
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
 	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);			
	        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();			
	        params.width = ViewGroup.LayoutParams.MATCH_PARENT;			
	        params.height = ViewGroup.LayoutParams.MATCH_PARENT;			
	        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;			
	        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;	
	        // An UNSPECIFIED measure spec lets the view report its natural size, which the surface
	        // holder then uses.
	        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//必须wrap_content才能得到view的height  			
	        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);			
	        mVideoView.measure(w, h);			
	        final int height = mVideoView.getMeasuredHeight(); 	        
	        final int width = mVideoView.getMeasuredWidth(); 	        
	        mVideoView.setLayoutParams(lp);			
	        rl.setLayoutParams(params);			
	        // Pins the surface to the measured size.
	        mVideoView.getHolder().setFixedSize(width, height);
	       							
	        rl.measure(w, h);			
	        final int height2 = rl.getMeasuredHeight();			
	        final int width2 = rl.getMeasuredWidth();			
	
		bottom.setVisibility(View.VISIBLE);
		top_back.setVisibility(View.VISIBLE);
	
		surfaceview_layout_title.setVisibility(View.GONE);
		 fullscreen=false;
		 }
	        
		  }
	  /**
	   * 双击监听类
	   */ 
	  class onDoubleClick implements View.OnClickListener {  
	      /**
	       * Two clicks within 500 ms toggle full screen. The counter resets after each second
	       * click, whatever the gap.
	       */
	      @Override
	    public void onClick(View v) {  
	    	  // Each click also toggles the control bars below, so a double tap both switches the
	    	  // screen mode and flips them twice.
	    	  count++;
	            if (count == 1) { 
	                firClick = System.currentTimeMillis(); 
	            } else if (count == 2) {  
	                secClick = System.currentTimeMillis();  
	                if (secClick - firClick < 500) { 
	                	change_quanping();//执行双击后的操作  
	                }  
	                count = 0;
	                firClick = 0;  
	                secClick = 0; 
	            }
	            // Portrait toggles only the control bar, between VISIBLE and INVISIBLE.
	            if(!fullscreen){
	                 if(surfaceview_layout_controls.getVisibility()==View.INVISIBLE){
		              surfaceview_layout_controls.setVisibility(View.VISIBLE);
		 	
		              }else{
		              surfaceview_layout_controls.setVisibility(View.INVISIBLE);
			 
		 	         } 
	            }else{
			 
	            	// Full screen shows the title and control bars only when both are GONE, and
	            	// hides both otherwise.
	            	if(surfaceview_layout_title.getVisibility()==View.GONE&&surfaceview_layout_controls.getVisibility()==View.GONE){
		            surfaceview_layout_title.setVisibility(View.VISIBLE);
			        surfaceview_layout_controls.setVisibility(View.VISIBLE);
		 		  }else{
				   surfaceview_layout_title.setVisibility(View.GONE);
		           surfaceview_layout_controls.setVisibility(View.GONE);
		          }
			  
			
	       }
	    
	  }
	}	

	// 进度条的拖动事件
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {//进度条

		/**
		 * Only drags by the user seek, and only while isOnline is false. Updates from the progress
		 * loop have fromUser false and are ignored.
		 */
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			
			// The bar's units are ms because onPrepared sets its max to the duration, so the
			// progress goes straight to seekTo and into the swipe position.
			if (fromUser && !isOnline) {
				
				mVideoView.seekTo(progress);
				 palyerCurrentPosition = progress;
			}
		}

		/**
		 * Auto-hide is held off while the thumb is being dragged.
		 */
		public void onStartTrackingTouch(SeekBar seekBar) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}

		/**
		 * Auto-hide is scheduled again once the drag ends.
		 */
		public void onStopTrackingTouch(SeekBar seekBar) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
			
		}
	}
	
	
	
	
	/**
	 * Fetches a token with a GET to Myurl.URL_GETTOKEN. typeNum 1 leads to a share-score request,
	 * typeNum 2 does nothing, and failures are only logged.
	 */
	public void GetAppToken(final int typeNum) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyLog.i("获取token失败");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// returnCode, returnMsg and userId are read but not used; only data.token drives
				// what follows.
				String jsonStr = responseInfo.result;
				MyLog.i("获取token成功");
				try {
					JSONObject obj = new JSONObject(jsonStr);
					String returnCode = null;
					String returnMsg = null;
					JSONObject data = null;
					if (!obj.isNull("returnCode")) {
						returnCode = obj.getString("returnCode");
					}
					if (!obj.isNull("returnMsg")) {
						returnMsg = obj.getString("returnMsg");
					}
					if (!obj.isNull("data")) {
						data = obj.getJSONObject("data");
					}
					// If data or token is missing or empty, nothing more happens.
					if (data != null) {
						String token = "";
						if (!data.isNull("token")) {
							token = data.getString("token");
						}
						if (!data.isNull("userId")) {
							String userId = data.getString("userId");
						}
						// The token is decoded with Base64Util.Base64toGetToken, keyed by
						// Myurl.Area_id, before request_score uses it.
						if (!TextUtils.isEmpty(token)) {
							String decryptString = Base64Util.Base64toGetToken(token,
									Myurl.Area_id);
							// The user id comes from the "user" preferences and is sent with share
							// type "3".
							if(typeNum==1){
							  SharedPreferences sPreferences = getSharedPreferences("user", MODE_PRIVATE);
							  String userId = sPreferences.getString("id", "");
			                  request_score(decryptString,userId, "3");   
							  
							}else if(typeNum==2){
								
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
