/*
 * Plays a live program's stream in a Vitamio VideoView, using the Liveiteminfo passed in the
 * intent, and lets the user share the program to earn points. onCreate checks the item and its
 * URL, then initPages wires the views, listeners and video path. onResume sets the path again and
 * onPause and onDestroy stop playback, so every return to the foreground reloads the stream. Taps
 * on the video area show or hide the controls, and two taps within 800 ms call change_quanping,
 * which flips the shared fullscreen flag, the orientation and the layout. A share result reaching
 * onActivityResult with code 1002 starts GetAppToken, whose decoded token feeds request_score,
 * which stores the returned score in the "user" preferences and may show a popup.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.show_score;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back, play/pause, title bar, fullscreen and exit-fullscreen
 * views; the rl area is also given this listener, but initPages replaces it with its own tap
 * handler right after.
 */
public class NewLiveActivity extends BaseActivity implements OnClickListener,
        OnBufferingUpdateListener {

    public static final String TAG = "LiveActivity";

    private VideoView mVideoView;
    String p = null;
    RelativeLayout surfaceview_layout_controls;
    RelativeLayout surfaceview_layout_title;
    private Button button_start;
    /**
     * Stream URL taken from the item; it is passed to the player in initPages and again on every
     * onResume.
     */
    private String path;
    int my_position = 0;

    TextView course_textView_time_start;
    TextView course_textView_time_end;
    SeekBar course_skbProgress;
    private ProgressBar pb;
    TextView top_title;

    private ImageView back;
    LinearLayout top_back;
    LinearLayout video_loading;
    private RelativeLayout rl;
    private LinearLayout rl_video;
    private ImageView bt_quanpin;
    private TextView title;
    LinearLayout bottom;

    int tab_position = 0;

    /**
     * firClick, secClick and count form the double-tap detector for the video area: count goes 1,
     * 2 and then back to 0 after the second tap.
     */
    public long firClick;
    public long secClick;
    public int count = 0;
    /**
     * False at start and flipped only in change_quanping; it decides what a tap on the video area
     * toggles and what the back key does.
     */
    private boolean fullscreen;
    /**
     * Tracks the play/pause button state; the button handler and onBufferingUpdate both flip it
     * instead of setting it.
     */
    private boolean isPaused = false;
    /**
     * Replaced by 2 in initPages before its only use in setVideoLayout.
     */
    private int mLayout = 3; // 视频默认全屏播放
    private ImageView live_back;
    private Liveiteminfo mMovieinfo;


    private ImageView image_seetomore;
    private TextView share_btn;
    /**
     * Tells which arrow rotation plays on the next tap: rotate when closed, rotate2 when open.
     */
    private boolean isOpen;
    private Animation rotate;
    private Animation rotate2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_newlivemovie_details);
        // initPages runs only when the extra is present and its URL is not empty; otherwise the
        // activity finishes without touching any view.
        mMovieinfo = (Liveiteminfo) getIntent().getSerializableExtra("Liveiteminfo");
        if (mMovieinfo == null) {
            Toast.makeText(this, "节目信息为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            path = mMovieinfo.getUrl();
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "该节目暂无播放源", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                initPages();
            }
        }
    }

    public void initPages() {

        rotate = AnimationUtils.loadAnimation(this, R.anim.newlivedetail_moreinfo_image_rotate);
        rotate.setInterpolator(new LinearInterpolator());
        rotate2 = AnimationUtils.loadAnimation(this, R.anim.newlivedetail_moreinfo_image_rotate_2);
        rotate2.setInterpolator(new LinearInterpolator());
        image_seetomore = (ImageView) findViewById(R.id.image_seetomore);
        image_seetomore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // fillAfter on rotate keeps the arrow in its turned pose after opening, while
                // rotate2 without it lets the arrow return to its starting pose once the closing
                // animation ends.
                rotate.setFillAfter(true);
                rotate2.setFillAfter(false);
                if (isOpen) {
                    image_seetomore.startAnimation(rotate2);
                    isOpen = false;
                } else {
                    image_seetomore.startAnimation(rotate);
                    isOpen = true;
                }
            }
        });

        share_btn = (TextView) findViewById(R.id.share_btn);
        // The share button is hidden only when the program name equals this fixed name; any other
        // name shows it. A null name would throw here.
        if (mMovieinfo.getName().equals("湖南卫视")) {
            share_btn.setVisibility(View.GONE);
        } else {
            share_btn.setVisibility(View.VISIBLE);
        }
        share_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Share data travels through static fields on WebActivity rather than intent
                // extras; request code 1002 matches the result code checked in onActivityResult.
                WebActivity.share_title = mMovieinfo.getName();
                WebActivity.share_img = mMovieinfo.getPath();
                WebActivity.share_id = mMovieinfo.getUrl();
                Intent it = new Intent(NewLiveActivity.this, Sharedialog_Activity.class);
                it.putExtra("is_video", 1);
                startActivityForResult(it, 1002);

            }
        });

        course_textView_time_start = (TextView) findViewById(R.id.course_textView_time_start);
        course_textView_time_end = (TextView) findViewById(R.id.course_textView_time_end);
        course_skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
        // Seek bar and time labels stay hidden for the whole session because nothing in this class
        // shows them again.
        course_textView_time_end.setVisibility(View.GONE);
        course_textView_time_start.setVisibility(View.GONE);
        course_skbProgress.setVisibility(View.GONE);

        button_start = (Button) findViewById(R.id.course_surfaceview_button_start);

        surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);

        surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
        // The title bar starts hidden; only a tap while in fullscreen can show it again.
        surfaceview_layout_title.setVisibility(View.GONE);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        back = (ImageView) findViewById(R.id.back);
        top_title = (TextView) findViewById(R.id.title);

        back.setOnClickListener(this);
        button_start.setOnClickListener(this);
        surfaceview_layout_title.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        live_back = (ImageView) findViewById(R.id.course_button_time_back);

        video_loading = (LinearLayout) findViewById(R.id.video_loading);

        mVideoView = (VideoView) findViewById(R.id.course_custom_videoplay);
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();

        rl_video = (LinearLayout) findViewById(R.id.rl_video);
        // The cast requires rl_video to sit inside a LinearLayout; a different parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams videoViewParams = (LinearLayout.LayoutParams) rl_video
                .getLayoutParams();
        videoViewParams.height = LayoutParams.MATCH_PARENT;
        videoViewParams.width = LayoutParams.MATCH_PARENT;
        rl_video.setLayoutParams(videoViewParams);

        mLayout = 2; // 改变显示方式
        mVideoView.setVideoLayout(mLayout, (float) 0);

        // Hides the loading view and shows the pause icon once the stream is ready; onResume later
        // swaps in a listener that only hides the loading view.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                video_loading.setVisibility(View.GONE);
                button_start
                        .setBackgroundResource(R.drawable.video_pauseer);
            }
        });

        // Stops playback and clears the loading view so an unreachable stream does not leave the
        // spinner showing.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                video_loading.setVisibility(View.GONE);
                return false;
            }
        });
        bt_quanpin = (ImageView) findViewById(R.id.bt_quanpin);

        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(this);
        title = (TextView) findViewById(R.id.course_textView_time_coursename);

        title.setText(mMovieinfo.getName());
        top_title.setText(mMovieinfo.getName());

        // 单击切换控制栏显示，双击切换全屏
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tap toggles visibility first and only then counts toward a double tap, so
                // a double tap toggles the bars twice before switching modes. Example: a first tap
                // at 1000 ms and a second at 1500 ms give 500 < 800, so fullscreen toggles; a
                // second tap at 2000 ms gives 1000 and does nothing. Either way the counters reset
                // after the second tap.
                count++;
                if (!fullscreen) {
                    // In windowed mode only the control bar toggles, between INVISIBLE and
                    // VISIBLE.
                    if (surfaceview_layout_controls.getVisibility() == View.INVISIBLE) {
                        surfaceview_layout_controls.setVisibility(View.VISIBLE);
                    } else {
                        surfaceview_layout_controls.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // In fullscreen both bars appear only when both are GONE; any other mix hides
                    // both.
                    if (surfaceview_layout_title.getVisibility() == View.GONE
                            && surfaceview_layout_controls.getVisibility() == View.GONE) {
                        surfaceview_layout_title.setVisibility(View.VISIBLE);
                        surfaceview_layout_controls.setVisibility(View.VISIBLE);
                    } else {
                        surfaceview_layout_title.setVisibility(View.GONE);
                        surfaceview_layout_controls.setVisibility(View.GONE);
                    }
                }
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 800) {
                        change_quanping();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
        });

        live_back.setOnClickListener(this);

        bt_quanpin.setOnClickListener(this);

    }

    // 开始播放视频
    public void startPlay(View view) {
        // Reloads the stream, skipping the call when the path is empty.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoPath(path);
        }
    }

    // 打开电影
    public void openVideo(View view) {
        // Sets the path with no empty check, unlike startPlay.
        mVideoView.setVideoPath(path);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.back:
                mVideoView.setVisibility(View.GONE);
                finish();
                break;
            // 全屏播放
            case R.id.bt_quanpin:
                change_quanping();
                break;
            // The exit button in the control bar goes through the same toggle as the fullscreen
            // button, so its effect depends on the current mode.
            case R.id.course_button_time_back:
                change_quanping();
                break;

            case R.id.course_surfaceview_button_start:
                // When playing, the tap pauses and shows the play icon; when paused, it resumes
                // and shows the pause icon; the flag flips after either branch.
                if (isPaused) {
                    mVideoView.start();
                    button_start.setBackgroundResource(R.drawable.video_pauseer);
                } else {
                    mVideoView.pause();
                    button_start.setBackgroundResource(R.drawable.video_player);
                }
                isPaused = !isPaused;
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String shareType, shareURL;
        // Only the result code is checked, and data is read without a null check, so a 1002 result
        // must carry an intent.
        if (resultCode == 1002) {
            shareType = data.getStringExtra("shareType");
            shareURL = data.getStringExtra("shareURL");
            SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
            String userID = sp.getString("id", "");
            // With no stored user id the activity closes; otherwise a token is fetched with type
            // 1, which leads to request_score.
            if (TextUtils.isEmpty(userID)) {
                finish();
            } else {
                String areaID = Myurl.Area_id;
                GetAppToken(1);
            }
        }
    }

    // 请求获取积分的接口方法
    public void request_score(String newToken, String id, String type) {

        // All parameters go in the query string of a POST: vsInData0 is the type, vsInData1 the
        // user id, vsInData2 and vsInData19 the area id, vsInData18 the app version name, plus the
        // decoded token.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=100&vsInData0="
                        + type + "&vsInData1=" + id + "&vsInData2="
                        + Myurl.Area_id + "&vsInData18="
                        + GetAppInfoUtil.getAppVersionName(this)
                        + "&vsInData19=" + Myurl.Area_id + "&token="
                        + newToken,
                new RequestCallBack<String>() {
                    private UpdateInfo get_score;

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
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        SharedPreferences s = getSharedPreferences("user",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = s.edit();
                        Log.v("ceshi", "arg0.result:" + response.result);
                        try {
                            get_score = MyParse.Parser_version(response.result);
                            // A vnResult of "0" counts as success; any other value leaves the
                            // preferences and popup untouched.
                            if (get_score.getVnResult().equals("0")
                                    || get_score.getVnResult() == "0") {
                                // 积分获取接口
                                e.putString("score", get_score.getVsOutData0());
                                // Stores the total score from vsOutData0 and the points just
                                // earned from vsOutData1, and copies the earned value to the
                                // static field Sharedialog_Activity reads.
                                e.putString("get_score",
                                        get_score.getVsOutData1());
                                Sharedialog_Activity.get_score_txt = get_score
                                        .getVsOutData1();
                                e.commit();
                                Log.v("ceshi", "score:"
                                        + get_score.getVsOutData0()
                                        + "score_get:"
                                        + get_score.getVsOutData1());
                                try {
                                    // The popup appears only when the earned value parses to a
                                    // non-zero integer, for example "5"; "0" shows nothing, and
                                    // text that fails to parse is caught and logged.
                                    if (Integer.parseInt(get_score
                                            .getVsOutData1()) != 0)
                                        show_score.showPopWindows(
                                                NewLiveActivity.this, share_btn,
                                                get_score.getVsOutData1(),
                                                false);
                                } catch (Exception e2) {
                                    Log.i("OTH", "webavtivity异常");
                                }
                            }
                        } catch (JSONException e2) {
                            MyLog.i("分享获取积分成功解析异常");
                        }
                    }

                });
    }

    // ------------------------------分享相关代码已结束-------------------------------
    @Override
    protected void onPause() {
        // Stopping here, not only pausing, means onResume must set the path again, so a live
        // stream restarts from the current feed after the activity returns.
        super.onPause();
        mVideoView.pause();
        mVideoView.stopPlayback();
    }

    // 在onDestroy方法中停止播放

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate finished before initPages assigned the
        // view.
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
    }

    // 重写onResume

    @Override
    protected void onResume() {
        super.onResume();
        // 打开视频
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();
        mVideoView
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        video_loading.setVisibility(View.GONE);
                    }
                });
        // 判断是否分享后返回的，若是，则显示获得的积分
        if (Sharedialog_Activity.is_share) {
            Log.v("ceshi", "get_score:" + Sharedialog_Activity.get_score_txt);
            show_score.showPopWindows(this, share_btn,
                    Sharedialog_Activity.get_score_txt, false);
            Sharedialog_Activity.is_share = false;
        }
    }

    /**
     * Switches between fullscreen landscape and windowed portrait based on fullscreen and always
     * flips that flag at the end, so each call reverses the previous one.
     */
    public void change_quanping() {
        if (!fullscreen) {
            getWindow()
                    .addFlags(
                            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Orientation 0 is the landscape value in ActivityInfo; it is requested again a few
            // lines below.
            setRequestedOrientation(0);// 横屏
            // New RelativeLayout params pinned to all four parent edges make the video fill its
            // container; this requires the VideoView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mVideoView.setLayoutParams(layoutParams);
            setRequestedOrientation(0); // 横屏
            // Hiding the bottom area and the top bar leaves the video as the only visible content.
            bottom.setVisibility(View.GONE);
            mVideoView.getHolder().setFixedSize(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            top_back.setVisibility(View.GONE);
            fullscreen = fullscreen ? false : true;
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            // Keeps the VideoView's current params but resets both sizes to MATCH_PARENT, so the
            // container's size alone decides how big the video is.
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            // Height 0 with weight 2 lets rl take its share of the LinearLayout height in portrait
            // instead of filling the screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(lp);
            params.weight = 2.0f;

            rl.setLayoutParams(params);
            bottom.setVisibility(View.VISIBLE);
            top_back.setVisibility(View.VISIBLE);
            // Windowed mode never shows the title bar, so it is hidden whatever state fullscreen
            // left it in.
            surfaceview_layout_title.setVisibility(View.GONE);
            fullscreen = fullscreen ? false : true;
        }
    }


    // 重写返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back event, not to key repeats; in fullscreen the key returns
        // to the windowed view instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (fullscreen) {
                change_quanping();
            } else {
                // Hides the video and its controls and stops playback before finishing, so nothing
                // keeps playing while the activity closes.
                mVideoView.setVisibility(View.GONE);
                surfaceview_layout_controls.setVisibility(View.GONE);
                if (mVideoView != null) {
                    mVideoView.pause();
                    mVideoView.stopPlayback();
                }
                finish();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Each buffering update pauses the video, shows the play icon and flips isPaused, so the
        // flag alternates on every callback.
        mVideoView.pause();
        button_start.setBackgroundResource(R.drawable.video_player);
        isPaused = !isPaused;
    }

    /**
     * Fetches a token with a GET and, when it succeeds, decodes it with the area id; typeNum 1
     * then requests share points with the stored user id and type "3", and typeNum 2 does nothing.
     * Network and parse failures are only logged.
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        MyLog.i("获取token失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        MyLog.i("获取token成功");
                        try {
                            JSONObject obj = new JSONObject(result);
                            String returnCode = "";
                            String returnMsg = "";
                            // Missing or null fields default to empty strings; without a data
                            // object, or with an empty token, no further request is made.
                            if (!obj.isNull("returnCode")) {
                                returnCode = obj.getString("returnCode");
                            }
                            if (!obj.isNull("returnMsg")) {
                                returnMsg = obj.getString("returnMsg");
                            }
                            JSONObject data = null;
                            if (!obj.isNull("data")) {
                                data = obj.getJSONObject("data");
                            }
                            if (data != null) {
                                String token = "";
                                if (!data.isNull("token")) {
                                    token = data.getString("token");
                                }
                                String userId = "";
                                if (!data.isNull("userId")) {
                                    userId = data.getString("userId");
                                }
                                if (!TextUtils.isEmpty(token)) {
                                    String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                                    if (typeNum == 1) {
                                        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                                        String userID = sp.getString("id", "");
                                        request_score(newToken, userID, "3");
                                    } else if (typeNum == 2) {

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
