/*
 * Plays one movie, or one episode of a series, in a Vitamio VideoView next to a details panel, an
 * episode grid and a share button. onCreate reads the movie from the static
 * NewDianBoFragment.movieInfo and picks a play path. initPages then fills the details and the
 * grid, and viewId wires the player, seek bar, gestures and audio. myHandler polls playback every
 * 100 ms for the progress bar and hides the control bars after a delay. Horizontal drags seek in
 * 3-second steps and vertical drags change music volume. A share result leads through
 * GetAppToken(1) to request_score, which stores the earned score in the "user" preferences; share
 * data passes through static fields of WebActivity and Sharedialog_Activity.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.adapter.SelectionAdapter;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.fragment.NewDianBoFragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MoreTextView;
import com.valmelia.util.MyLog;
import com.valmelia.util.show_score;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, gesture, touch and buffering listener. Fields are declared
 * throughout the class, next to the code that uses them.
 */
@SuppressLint("NewApi")
public class NewMovieActivity extends BaseActivity implements View.OnClickListener, OnGestureListener,
		OnTouchListener, MediaPlayer.OnBufferingUpdateListener {

	private Uri uri;

	// 分享相关
	private TextView share_btn;

	private boolean isRequest=false;

	ImageView back;
	private View mVolumeBrightnessLayout;// 声音和亮度的布局
	/**
	 * Message code that myHandler treats as "hide title and control bars". SCREEN_DEFAULT and
	 * GESTURE_MODIFY_PROGRESS share the value 1 but are never posted to the handler, so they don't
	 * collide with it.
	 */
	private static final int HIDE_CONTROLER = 1;
	// 其余区域的布局
	TextView my_title;
	LinearLayout top_back;
	LinearLayout line_jianjie;
	LinearLayout line_zhuyan;
	LinearLayout line_daoyan;

	private VideoView mVideoView;
	private LinearLayout rl_video;
	RelativeLayout surfaceview_layout_controls;
	private RelativeLayout surfaceview_layout_title,
			root_layout;
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	private int mVideoWidth;
	private int mVideoHeight;

	Button button_start;

	SeekBar skbProgress;
	ImageView button_back;

	

	TextView textview_course_name, textview_time_start, textview_time_end;
	TextView daoyan;
	MoreTextView zhuyan;
	TextView tv_recommend_name;
	MoreTextView tv_recommend_showIntro;
	LinearLayout video_loading;
	
	
	private ViewPager mViewPager;
	private LinearLayout mViewGroup;
    GridView item_grid;
    
    /**
     * Delay in milliseconds before a scheduled HIDE_CONTROLER is handled; hideControllerDelay and
     * releasing the seek bar both schedule one.
     */
    private static final int TIME = 6868;
    /**
     * The only flag setVideoScale acts on; any other value does nothing.
     */
    private static final int SCREEN_DEFAULT = 1;
    private static final int SURFACE_SIZE = 3;
    /**
     * change_quanping declares locals with these same names, which shadow these fields inside that
     * method.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    MovieInfo movieinfo;
    MovieItemInfo movieiteminfo;
    /**
     * Episode list taken from movieinfo.getChildItem(); whether it is null or has more than one
     * entry decides the share URL and whether the grid is filled.
     */
    List<MovieItemInfo> list ;
    
    private int mPreSelectItem;
    private int mSarDen;
    private int mSarNum;
    private int mVolume = -1;// 当前声音
    private float mBrightness = -1f; // 当前亮度
    private AudioManager mAudioManager;
    private int mMaxVolume;//最大音量
    private int mLayout = SURFACE_SIZE;//显示比例
   /**
    * Click counter and timestamps used only by onDoubleClick to spot two clicks within 500 ms.
    */
   public  int count = 0;
   public  long firClick;
   public  long secClick;
   private int mUiVisibility=-1;
   private int mItemCount = 10;
   boolean is_new=false;
  private Context mcontext=this;
  /**
   * Sent as the "is_video" extra to the share dialog; it stays 1 here.
   */
  private int is_video=1;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.movie_video_activity);
		Intent intent=getIntent();
		categoryType=intent.getStringExtra("type");
		// The movie comes from a static field, not from the intent, so the fragment must set it
		// before this activity starts; a null value fails on the first getter call.
		movieinfo=NewDianBoFragment.movieInfo;
		is_new=intent.getBooleanExtra("is_new", false);
		// For this one area code a non-empty reserve2 is preferred over url; all other areas use
		// url. The path may still be empty, in which case viewId falls back to the last episode.
		if(Myurl.Area_id.equals("10001")){
			if(!TextUtils.isEmpty(movieinfo.getReserve2())){
				path=movieinfo.getReserve2();
			}else{
				path=movieinfo.getUrl();
			}
		}else{
			path=movieinfo.getUrl();
		}
		MyLog.i("播放地址："+path);
		// initPages binds video_loading and the detail views that viewId's player listeners later
		// use, so it must run first.
		initPages();
		viewId();
	}
    /**
     * Index of the episode now playing. It starts at the last episode and the share button reads
     * it.
     */
    protected int my_position;
	public void initPages() {
		share_btn = (TextView) findViewById(R.id.share_btn);
		share_btn.setVisibility(View.VISIBLE);
		share_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With two or more episodes the selected episode's URL is shared; with one or
				// none, the movie's own URL.
				if(list!=null && list.size()>1){
					WebActivity.share_id=movieinfo.getChildItem().get(my_position).getUrl();
				}else{
					WebActivity.share_id = movieinfo.getUrl();
				}
				WebActivity.share_title=movieinfo.getName();
				WebActivity.share_img= movieinfo.getPath();
				WebActivity.share_content=movieinfo.getShowIntro();
				// Share text and image go through static WebActivity fields, not extras.
				// onActivityResult reacts only when the result code is 1002.
				Intent it =new Intent(mcontext,Sharedialog_Activity.class);
				it.putExtra("is_video", is_video);
				startActivityForResult(it,1002);
			}
		});
		line_jianjie=(LinearLayout)findViewById(R.id.line_jianjie);
		line_zhuyan=(LinearLayout)findViewById(R.id.line_zhuyan);
		line_daoyan=(LinearLayout)findViewById(R.id.line_daoyan);
		top_back=(LinearLayout)findViewById(R.id.top_back);
		item_grid=(GridView)findViewById(R.id.item_grid);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_recommend_name=(TextView)findViewById(R.id.tv_recommend_name);
		
		daoyan=(TextView)findViewById(R.id.daoyan);
		zhuyan=(MoreTextView)findViewById(R.id.zhuyan);
		tv_recommend_showIntro=(MoreTextView)findViewById(R.id.tv_recommend_showIntro);
		
		daoyan.setText(movieinfo.getDirector());
		zhuyan.setText(movieinfo.getActor());
		
		
		my_title=(TextView)findViewById(R.id.title);
		my_title.setText(""+movieinfo.getName());
		tv_recommend_name.setText(""+movieinfo.getName());
		
		tv_recommend_showIntro.setText(movieinfo.getShowIntro());
		// Director, actor and intro rows are hidden when their value is null or empty.
		if(movieinfo.getDirector()==null || movieinfo.getDirector().equals("")){
			line_daoyan.setVisibility(View.GONE);
		}
		if(movieinfo.getActor()==null || movieinfo.getActor().equals("")){
			line_zhuyan.setVisibility(View.GONE);
		}
		if(movieinfo.getShowIntro()==null || movieinfo.getShowIntro().equals("")){
			line_jianjie.setVisibility(View.GONE);
		}
		bottom=(LinearLayout)findViewById(R.id.bottom);
		video_loading = (LinearLayout)findViewById(R.id.video_loading); 
		mViewPager=(ViewPager)findViewById(R.id.viewpager);
		mViewGroup=(LinearLayout)findViewById(R.id.viewgroup);
		pb = (ProgressBar) findViewById(R.id.pb_scroll_view);
	    bt_quanpin = (ImageView) findViewById(R.id.bt_quanpin);
	    rl= (RelativeLayout) findViewById(R.id.rl);
	    rl.setOnClickListener(this);
	    h_scroll_view = (HorizontalScrollView) findViewById(R.id.h_scroll_view);
	    bt_quanpin.setOnClickListener(this);
	    list=movieinfo.getChildItem();
		// When is_new is true the grid gets no adapter or click listener, so no episode can be
		// picked.
		if(!is_new){
			if (list != null) {
				if (list.size() >= 1) {
		    		// Selects the last episode by default, for example index 11 of 12 items;
		    		// viewId's fallback plays that same entry.
		    		my_position=list.size()-1;
		    		adapter=new SelectionAdapter(list, mcontext);
		    		adapter.setDefSelect(list.size() - 1);
		    		item_grid.setAdapter(adapter);
		    		item_grid.setOnItemClickListener(new OnItemClickListener() {  
		                @Override  
		                public void onItemClick(AdapterView<?> parent, View view,  
		                        int position, long id) { 
		            		// The title becomes movie name plus episode name. Playback restarts
		            		// only when a different cell is tapped, and the loading overlay stays
		            		// up until onPrepared hides it.
		            		adapter.setDefSelect(position);
		            		my_title.setText(movieinfo.getName()+movieinfo.getChildItem().get(position).getName());
		            		tv_recommend_name.setText(movieinfo.getName()+movieinfo.getChildItem().get(position).getName());
		            		path = movieinfo.getChildItem().get(position).getUrl();
			            	if(my_position!=position){
			            		mVideoView.stopPlayback();
		            			mVideoView.setVideoPath(path);
		            			mVideoView.start();
		            			video_loading.setVisibility(View.VISIBLE);
			            	}
			            	my_position=position;
		                    
		                }  
		            });  
			    }else{
			    	tv_recommend_name.setText(""+movieinfo.getName());
			    }
			  }
		}
	}
	private SelectionAdapter adapter;
	private ImageView bt_quanpin;
	private RelativeLayout rl;
	LinearLayout bottom;
	private ImageView gesture_iv_player_volume;
	private TextView geture_tv_volume_percentage;
	private ImageView gesture_iv_progress;
	private RelativeLayout gesture_volume_layout;
	private RelativeLayout gesture_progress_layout;
	private TextView geture_tv_progress_time;
	private HorizontalScrollView h_scroll_view;
	private ProgressBar pb;
	
	/**
	 * Reached after the share dialog. Without a saved user id the activity finishes; otherwise a
	 * token is fetched with type 1, which ends in request_score with score type "3". The code
	 * expects data to be non-null when the result code is 1002.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1002){
			String shareType=data.getStringExtra("shareType");
			String shareURL=data.getStringExtra("shareURL");
			SharedPreferences sharedPreferences = getSharedPreferences("user", 0);
			String id =sharedPreferences.getString("id", "");
			if(TextUtils.isEmpty(id)){
				finish();
			}else{
				String Area_id = Myurl.Area_id;
				GetAppToken(1);
			}
		}
	}
	String p=null;
	/**
	 * 请求积分数据
	*/
	public void request_score(String NewToken, String id, String scoreType){

		HttpUtils http =new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Myurl.url
				+ "&vsDtype=100&vsInData0="+scoreType+"&vsInData1="+id+"&vsInData2="+ Myurl.Area_id +"&vsInData18="
				+ GetAppInfoUtil.getAppVersionName(NewMovieActivity.this)+"&vsInData19="+ Myurl.Area_id +"&token="
				 + NewToken ,new RequestCallBack<String>() {
			
			private UpdateInfo get_score;

			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println(current + "/" + total);
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
					SharedPreferences preferences =getSharedPreferences("user",
							MODE_PRIVATE);
					Editor editor = preferences.edit();
					Log.v("ceshi", "arg0.result:"+arg0.result);
				try {
					// A result code of "0" stores the total (vsOutData0) and the points just
					// earned (vsOutData1) in "user". The earned value is also copied to
					// Sharedialog_Activity.get_score_txt for onResume's popup.
					get_score=MyParse.Parser_version(arg0.result);
					if(get_score.getVnResult().equals("0") || get_score.getVnResult()=="0"){
						editor.putString("score", get_score.getVsOutData0());
						editor.putString("get_score", get_score.getVsOutData1());
						Sharedialog_Activity.get_score_txt=get_score.getVsOutData1();
						editor.commit();
						Log.v("ceshi", "score:"+get_score.getVsOutData0()+"score_get:"+get_score.getVsOutData1());
						try {
							// The popup appears only when the earned value parses to a non-zero
							// int; a non-numeric value throws, is caught and only logged.
							if(Integer.parseInt(get_score.getVsOutData1())!=0){
								show_score.showPopWindows(NewMovieActivity.this, share_btn, get_score.getVsOutData1(), false);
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
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
    private int playedTime;
	@Override
	protected void onPause() {
		// The position is saved so that onResume can seek back to it; the first resume after
		// onCreate seeks to 0.
		playedTime = (int) mVideoView.getCurrentPosition(); 
		mVideoView.pause();
		button_start.setBackgroundResource(R.drawable.video_player);
		super.onPause();
	}
    private boolean isChangedVideo=false;
	@Override
	protected void onResume() {
		// When isChangedVideo is true the seek and restart are skipped once and the flag is
		// cleared.
		if(!isChangedVideo){
			mVideoView.seekTo(playedTime);
            mVideoView.start();
		}else{
			isChangedVideo=false;
		}
		if (mVideoView.isPlaying()) {
			button_start.setBackgroundResource(R.drawable.video_pauseer);
		   hideControllerDelay();
		}
		// The share dialog raises the static is_share flag; the popup shows once and the flag is
		// reset so it doesn't repeat on later resumes.
		if (Sharedialog_Activity.is_share) {
			Log.v("ceshi", "get_score:"+Sharedialog_Activity.get_score_txt);
			show_score.showPopWindows(this, share_btn, Sharedialog_Activity.get_score_txt, false);
			Sharedialog_Activity.is_share = false;
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Static share fields are blanked so the next screen doesn't reuse them. Pending handler
		// messages are removed before stopping playback, so the self-reposting progress loop stops
		// touching the player.
		WebActivity.share_content = "";
		WebActivity.share_img = "";
		WebActivity.share_img = "";
		WebActivity.share_title = "";
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		mVideoView.stopPlayback();
		super.onDestroy();
	}
	boolean is_playing = false;
	private boolean isPaused = false;
	protected boolean fullscreen = false;
	public static final String TAG = "LiveActivity";

	/**
	 * Binds the player and control views, fixes the video layout and installs the error, prepared,
	 * completion and info listeners. It also sets the path and sets up gesture and volume control
	 * on root_layout.
	 */
	private void viewId() {
		surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);
		surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
		
		textview_course_name = (TextView) findViewById(R.id.course_textView_time_coursename);
		System.out.println("mov:"+movieinfo.getName());
		textview_course_name.setText(""+movieinfo.getName());
		textview_time_start = (TextView) findViewById(R.id.course_textView_time_start);
		textview_time_end = (TextView) findViewById(R.id.course_textView_time_end);
		button_start = (Button) findViewById(R.id.course_surfaceview_button_start);
		button_back = (ImageView) findViewById(R.id.course_button_time_back);
		mVideoView = (VideoView) findViewById(R.id.course_custom_videoplay);
		skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
		rl_video=(LinearLayout)findViewById(R.id.rl_video);
		LinearLayout.LayoutParams videoViewParams = (android.widget.LinearLayout.LayoutParams) rl_video
				.getLayoutParams();
		    videoViewParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			videoViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

		
		rl_video.setLayoutParams(videoViewParams);
		// Layout mode 2 with aspect ratio 0 is handed to Vitamio's setVideoLayout; mLayout keeps
		// the mode.
		mLayout = 2;
		mVideoView.setVideoLayout(mLayout, 0);
		root_layout = (RelativeLayout) findViewById(R.id.course_surfaceview_layout__md);
		root_layout.setOnClickListener(new onDoubleClick());
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		button_start.setOnClickListener(this);
		mVideoView.setOnClickListener(this);
		button_back.setOnClickListener(this);
		mVideoView
				.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp,
							int what, int extra) {
						// Any player error stops playback, clears isOnline and shows a dialog that
						// can't be cancelled, whose only button finishes the activity.
						mVideoView.stopPlayback();
						isOnline = false;
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								NewMovieActivity.this);
						builder.setTitle("错误")
								.setMessage("视频播放已停止,请重新播放")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												mVideoView.stopPlayback();
												finish();
											}
										}).setCancelable(false).show();
						return false;
					}
				});
		if (TextUtils.isEmpty(path)) {
			if(movieinfo.getChildItem()!=null && movieinfo.getChildItem().size()>=1){
				path = movieinfo.getChildItem().get(movieinfo.getChildItem().size()-1).getUrl();
				mVideoView.setVideoPath(path);
			}else{
				// With no URL at all, nothing is given to the player, so onPrepared never runs and
				// the progress loop never starts.
				Toast.makeText(mcontext, "该节目暂无播放地址", Toast.LENGTH_SHORT).show();
			}
		} else {
			mVideoView.setVideoPath(path);
        }
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The seek bar max is the duration in milliseconds, so seek positions are
				// milliseconds too. Example: 5,025,000 ms gives 5025 s, 83 minutes, 1 hour, 45
				// seconds and 23 minutes left over, shown as "01:23:45".
				setVideoScale(SCREEN_DEFAULT);
				int i = (int) mVideoView.getDuration();
				playerDuration = i;
				skbProgress.setMax(i);
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				textview_time_end
						.setText(String.format("%02d:%02d:%02d", hour, minute,
								second));
				mVideoView.start();
				button_start.setBackgroundResource(R.drawable.video_pauseer);
				hideControllerDelay();
				// The first PROGRESS_CHANGED starts a loop that reposts itself every 100 ms until
				// onDestroy removes it.
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				video_loading.setVisibility(View.GONE);
			}
		});

		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Playback stops at the end; the progress loop keeps polling the stopped
						// view.
						mVideoView.stopPlayback();
					}
				});
		
		mVideoView.setOnInfoListener(new OnInfoListener(){

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// Only buffering start and end toggle the loading overlay; every info code is
				// reported as handled.
				switch(what){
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
		gesture_volume_layout=(RelativeLayout)findViewById(R.id.gesture_volume_layout);
		gesture_progress_layout=(RelativeLayout)findViewById(R.id.gesture_progress_layout);
		geture_tv_progress_time=(TextView)findViewById(R.id.geture_tv_progress_time);
		geture_tv_volume_percentage=(TextView)findViewById(R.id.geture_tv_volume_percentage);
		gesture_iv_progress=(ImageView)findViewById(R.id.gesture_iv_progress);
		gesture_iv_player_volume=(ImageView)findViewById(R.id.gesture_iv_player_volume);
		// onDown returns false, so onTouch doesn't claim the down event; because root_layout is
		// clickable and long-clickable it claims the gesture itself, which lets later move events
		// reach onTouch and the detector.
		gestureDetector = new GestureDetector(this, this);
		root_layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		root_layout.setOnTouchListener(this);
        audiomanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Read once here; volume percentages divide by this maximum.
        maxVolume=audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume=audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private static final int PROGRESS_CHANGED = 0;
	/**
	 * Runs on the main thread. PROGRESS_CHANGED refreshes the seek bar and elapsed time, and
	 * HIDE_CONTROLER hides both bars.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED: {
				int i = (int) mVideoView.getCurrentPosition();
				skbProgress.setProgress(i);
				if (isOnline) {
					int j = mVideoView.getBufferPercentage();
					// The buffer percent is scaled to the bar's millisecond range, for example max
					// 600000 at 40% gives 240000. When isOnline is false the secondary bar stays
					// at 0.
					skbProgress.setSecondaryProgress(skbProgress.getMax() * j / 100);
				} else {
					skbProgress.setSecondaryProgress(0);
				}
				// Same hour, minute and second split as in onPrepared, applied to the current
				// position.
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				textview_time_start.setText(String.format(
						"%02d:%02d:%02d", hour, minute, second));
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			}
			case HIDE_CONTROLER: {
				surfaceview_layout_controls.setVisibility(View.GONE);
				surfaceview_layout_title.setVisibility(View.GONE);
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Seeks only for user drags and only while isOnline is false; the position is recorded so a
	 * later gesture seek starts from it.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			if (fromUser) {
				if(!isOnline){
					mVideoView.seekTo(progress);
					palyerCurrentPosition = progress;
				}
			}
		}

		/**
		 * Auto-hide is cancelled while dragging and scheduled again on release, so the bar stays
		 * visible under the finger.
		 */
		public void onStartTrackingTouch(SeekBar seekBar) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
		}
	};

	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Fits the video into the screen size by comparing aspect ratios through cross-multiplication,
	 * which avoids division. Example: a 1000x600 area and a 1920x1080 video give 1,152,000 >
	 * 1,080,000, so the height becomes 1000*1080/1920 = 562. The fullscreen flag is then cleared.
	 */
	private void setVideoScale(int flag) {
		switch (flag) {
		case SCREEN_DEFAULT:
				int videoWidth = mVideoView.getVideoWidth();
				int videoHeight = mVideoView.getVideoHeight();
				int mWidth = screenWidth;
				int mHeight = screenHeight - 25;
				if (videoWidth > 0 && videoHeight > 0) {
					if (videoWidth * mHeight > mWidth * videoHeight) {
						mHeight = mWidth * videoHeight / videoWidth;
					} else if (videoWidth * mHeight < mWidth * videoHeight) {
						mWidth = mHeight * videoWidth / videoHeight;
					}
				}
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
			break;
		default:
			break;
		}
	}

	/**
	 * The first Back press, not a key repeat, leaves fullscreen if active and otherwise hides the
	 * video and finishes. Every key returns false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (fullscreen) {
				change_quanping();
			} else {
				mVideoView.setVisibility(View.GONE);
				surfaceview_layout_controls.setVisibility(View.GONE);
				finish();
			}
		}
		return false;
	}

	private static final int SCREEN_FULL = 0;
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	private static final int GESTURE_MODIFY_VOLUME = 2;
	/**
	 * Thresholds in dp, converted with DensityUtil.dip2px; a scroll delta smaller than this in
	 * either direction changes neither position nor volume.
	 */
	private static final float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
	private static final float STEP_VOLUME = 2f;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
	private AudioManager audiomanager;
	private int maxVolume,currentVolume;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger ends the current gesture mode and hides both gesture overlays; every
		// event then goes on to the detector.
		if ((event.getAction() == MotionEvent.ACTION_UP)) {
			GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
            // 隐藏
            gesture_volume_layout.setVisibility(View.INVISIBLE);
            gesture_progress_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	private GestureDetector gestureDetector;
	private int GESTURE_FLAG = 0;// 1,调节进度，2，调节音量
	private long palyerCurrentPosition = 0; // 视频当前的播放时间，主要用于手势更改进度后，保持当前的播放时间
	private long playerDuration = 0; // 视频的总时间，主要用于手势更改进度后，保持当前的播放时间
	/**
	 * 手指按下的瞬间回调
	 */
	public boolean onDown(MotionEvent e) {
		// Reset on every touch so that the first onScroll of a new gesture picks progress or
		// volume mode again.
		firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
		return false;
	}
	
	/**
	 * 手指离开屏幕的瞬间回调
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 用于是否第一触发滑动事件的标志
	 */
	private boolean firstScroll = false;

	/**
	 * The first scroll of a touch locks the mode: |dx| >= |dy| means seeking, otherwise volume,
	 * until the finger lifts. GestureDetector reports distance as previous minus current, so a
	 * positive distanceX is a leftward drag and a positive distanceY an upward one.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		if (firstScroll){//以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {//以distanceX，distanceY判断是产生进度变化还是音量变化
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
			if (Math.abs(distanceX) > Math.abs(distanceY)) {// 以distanceX，distanceY判断是快进还是快退
				if (distanceX >= DensityUtil.dip2px(NewMovieActivity.this, STEP_PROGRESS)) {
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
					// Leftward drags rewind 3000 ms per event with a floor of 3000 ms; for example
					// 2000 ms becomes 3000.
					if (palyerCurrentPosition>3*1000) {// 避免为负
						palyerCurrentPosition -= 3*1000;
					} else {
						palyerCurrentPosition = 3*1000;
					}
				} else if (distanceX <= -DensityUtil.dip2px(NewMovieActivity.this, STEP_PROGRESS)) {
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);
					// Rightward drags add 3000 ms while below duration minus 16 s; otherwise the
					// position jumps to duration minus 10 s. With 600000 ms, 583000 becomes 586000
					// and 590000 becomes 590000.
					if (palyerCurrentPosition <(playerDuration-16*1000)) {// 避免超出总长度
						palyerCurrentPosition += 3*1000;// scrollX为负时，快进
					} else {
						palyerCurrentPosition = playerDuration-10*1000;
					}
				}
			}
			geture_tv_progress_time.setText(converLongTimeToStr(palyerCurrentPosition)+"/"+converLongTimeToStr(playerDuration));
			// Seeks on every scroll event of this mode, even when the step threshold wasn't
			// reached.
			mVideoView.seekTo((int)palyerCurrentPosition);
		} else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
			// Re-read on each event so volume changes made elsewhere are respected. Upward drags
			// add one step up to maxVolume, and downward drags remove one step, switching to the
			// silence icon at 0.
			currentVolume=audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 以distanceX，distanceY判断是增加还是减少音量
				if (distanceY >= DensityUtil.dip2px(NewMovieActivity.this, STEP_VOLUME)) {
					if (currentVolume < maxVolume) {// 避免超出音量取值范围
						currentVolume+=1;
					}
					gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
				} else if (distanceY <= -DensityUtil.dip2px(NewMovieActivity.this, STEP_VOLUME)) {
					if (currentVolume > 0) {
						currentVolume-=1;
						if (currentVolume == 0) {// 静音，设定静音独有的图片
							gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
						}
					}
				}
				// Integer percentage of the stream maximum, for example 7 of 15 gives 46%.
				int percentage = (currentVolume * 100) / maxVolume;
				geture_tv_volume_percentage.setText(percentage + "%");
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);;
			}
		}
		firstScroll = false;// 第一次scroll执行完成，修改标志
		return false;
	}

	/**
	 * 手指长按的时候触发的回调
	 */
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * 参数解释： e1：第1个ACTION_DOWN MotionEvent e2：最后一个ACTION_MOVE MotionEvent velocityX：X轴上的移动速度，像素/秒
	 * velocityY：Y轴上的移动速度，像素/秒
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * 手指触摸屏幕，并且没有松开或拖动的时候触发的回调
	 */
	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * 把毫秒转化成具体的时分秒的格式
	 */
	private String converLongTimeToStr(long time) {
		// Example: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05"; 65,000 ms gives
		// "01:05" because a zero hour is left out.
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		long hour = (time) / hh;
		long minute = (time - hour * hh) / mi;
		long second = (time - hour * hh - minute * mi) / ss;
		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;
		return hour > 0 ? (strHour + ":" + strMinute + ":" + strSecond) : strMinute
				+ ":" + strSecond;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_quanpin:
				change_quanping();
			break;
			case R.id.back:
				finish();
				break;
	
			case R.id.course_surfaceview_button_start:
				// Auto-hide is cancelled first. isPaused flips on each press: a resume restarts
				// playback and schedules hiding again, while a pause leaves the bars up.
				cancelDelayHide();
				if (isPaused) {
					mVideoView.start();
					button_start
							.setBackgroundResource(R.drawable.video_pauseer);
					hideControllerDelay();
				} else {
					mVideoView.pause();
					button_start.setBackgroundResource(R.drawable.video_player);
				}
				isPaused = !isPaused;
	
				break;
			case R.id.course_button_time_back:
				change_quanping();
				break;
			default:
				break;
		}
	}
	
   
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Shows the loading overlay on every buffering update, whatever the percent.
		video_loading.setVisibility(View.VISIBLE);
		
	}
	private boolean isOnline = false;
	
	
	
	
	String path = null;
	private String categoryType = "";
	/**
	 * Toggles fullscreen. Entering sets the fullscreen flag, landscape orientation, a video size
	 * equal to the display, and a matching surface size, then hides the details and shows the
	 * title bar. Leaving undoes each step in portrait.
	 */
	public void change_quanping(){
		if (!fullscreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            lp.width = screenWidth;
            lp.height = screenHeight;
            // LayoutParams here is LinearLayout.LayoutParams; the height of 0 is replaced with
            // MATCH_PARENT on the next lines.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
    		    params.width = LayoutParams.MATCH_PARENT;
    			params.height = LayoutParams.MATCH_PARENT;
            rl.setLayoutParams(params);
            mVideoView.setLayoutParams(lp);
            mVideoView.getHolder().setFixedSize(screenWidth, screenHeight);
            bottom.setVisibility(View.GONE);
					top_back.setVisibility(View.GONE);
					surfaceview_layout_title.setVisibility(View.VISIBLE);
            fullscreen = true;
        } else {
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
           LayoutParams  params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
    		    params.width = LayoutParams.MATCH_PARENT;
    			params.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            
            // UNSPECIFIED specs let the view report its own desired size, which then becomes the
            // surface holder's fixed size for portrait.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mVideoView.measure(w, h);
            int height = mVideoView.getMeasuredHeight();
            int width = mVideoView.getMeasuredWidth();
            
            mVideoView.setLayoutParams(lp);
            rl.setLayoutParams(params);
            
            mVideoView.getHolder().setFixedSize(width, height);
            rl.measure(w, h);
            height = rl.getMeasuredHeight();
            width = rl.getMeasuredWidth();
            
            
            bottom.setVisibility(View.VISIBLE);
					top_back.setVisibility(View.VISIBLE);
					surfaceview_layout_title.setVisibility(View.GONE);

            fullscreen = false;
        }
	}

	/**
	 * Every click toggles the bars. Two clicks within 500 ms also toggle fullscreen, for example
	 * clicks at 0 and 300 ms; clicks 800 ms apart do nothing extra. The counter resets after each
	 * second click either way.
	 */
	class onDoubleClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			count++;
			if (count == 1) {
				firClick = System.currentTimeMillis();
			} else if (count == 2) {
				secClick = System.currentTimeMillis();
				if (secClick - firClick < 500) {
					change_quanping();
				}
				count = 0;
				firClick = 0;
				secClick = 0;
			}
			// In portrait only the control bar flips between VISIBLE and INVISIBLE; in fullscreen
			// both bars are shown if both are GONE, otherwise both are hidden.
			if (!fullscreen) {
				if (surfaceview_layout_controls.getVisibility() == View.INVISIBLE) {
					surfaceview_layout_controls.setVisibility(View.VISIBLE);
				} else {
					surfaceview_layout_controls.setVisibility(View.INVISIBLE);
				}
			} else {
				if (surfaceview_layout_title.getVisibility() == View.GONE && surfaceview_layout_controls.getVisibility() == View.GONE) {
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
	 * Fetches a token with a GET to Myurl.URL_GETTOKEN. returnCode, returnMsg and data are each
	 * optional. A non-empty data.token is transformed with the area id; type 1 then requests the
	 * share score, and type 2 does nothing. Failures are only logged.
	 */
	public void GetAppToken(final int typeNum) {
		
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.GET, 
				Myurl.URL_GETTOKEN, 
				new RequestCallBack<String>() {

					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						MyLog.i("获取token失败");
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
				    	String result=responseInfo.result;
						MyLog.i("获取token成功");
						try {
							JSONObject jsonO=new JSONObject(result); 
							String returnCode="";
							if(!jsonO.isNull("returnCode")){
								returnCode=jsonO.getString("returnCode");
							}
							String returnMsg="";
							if(!jsonO.isNull("returnMsg")){
								returnMsg=jsonO.getString("returnMsg");
							}
					    	JSONObject jsonObject=null;
							if(!jsonO.isNull("data")){
								jsonObject=jsonO.getJSONObject("data");
								
							}
							
							if(jsonObject!=null){
								String token="";
								String userId="";
								
								if(!jsonObject.isNull("token")){
									token=jsonObject.getString("token");
								}
								if(!jsonObject.isNull("userId")){
									userId=jsonObject.getString("userId");
								}
								if(!TextUtils.isEmpty(token)){
									// request_score takes the transformed token, not the raw one
									// from the response.
									String newToken =Base64Util.Base64toGetToken(token, Myurl.Area_id);
									if(typeNum==1){
										String id =getSharedPreferences("user", 0).getString("id", "");
										request_score(newToken,id,"3");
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
