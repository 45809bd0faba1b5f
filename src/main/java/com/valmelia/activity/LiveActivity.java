/*
 * Plays a live TV channel in a Vitamio VideoView and lets the user switch channels from a grid.
 * The channel list comes from static lists in Zhibo_item_Fragment, chosen by tab index and a
 * shared setting. The current index gives the stream URL, the name and the share data. Taps on the
 * video area toggle the overlays, and a double tap, the full-screen buttons or the back key switch
 * between portrait and landscape full screen. When the share dialog returns, the screen fetches a
 * token and then posts a score request, showing any points earned in a popup.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.LiveListAdapter;
import com.valmelia.adapter.NewsViewPagerAdapter;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.fragment.Zhibo_item_Fragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.show_score;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener
{
    public static final String TAG = "LiveActivity";
    private VideoView mVideoView;
    private GridView lv_live_list;
    private LiveListAdapter litAdapter;
    private ArrayList<Liveiteminfo> mList;
    /**
     * True while in landscape full screen; change_quanping flips it, and the tap handler and the
     * back key both branch on it.
     */
    private boolean fullscreen;
    private Button button_start;
    private ImageView back;
    RelativeLayout surfaceview_layout_title;
    RelativeLayout surfaceview_layout_controls;
    TextView course_textView_time_start;
    TextView course_textView_time_end;
    SeekBar course_skbProgress;
    LinearLayout video_loading;
    LinearLayout bottom;
    LinearLayout top_back;

    TextView top_title;
    private TextView share_btn;
    private ImageView bt_quanpin;
    private LinearLayout rl_video;
    private ProgressBar pb;
    private RelativeLayout rl;
    private NewsViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private LinearLayout mViewGroup;
    private int mPreSelectItem;
    private int mItemCount = 10;
    private ImageView live_back;
    private TextView title;
    String p = null;
    /**
     * Index into mList of the channel now playing; it starts from the "position" extra and is
     * updated on every grid click.
     */
    int my_position = 0;
    /**
     * Selects which list in Zhibo_item_Fragment supplies the channels; see onCreate for how it
     * maps.
     */
    int tab_position = 0;
    /**
     * Double-tap state for the video area: count holds the taps seen so far (0 to 2), and firClick
     * and secClick hold the clock time of each tap.
     */
    public int count = 0;
    public long firClick, secClick;
    /**
     * Flipped on each press of the start button to choose between start and pause; it is not read
     * back from the player.
     */
    private boolean isPaused = false;
    /**
     * onResume reloads this into the player, so it must hold the current channel's URL after every
     * channel switch.
     */
    private String path;//电视直播的链接
    private static boolean mBackKeyPressed = false;

    private static final int SURFACE_SIZE = 3;

    /**
     * Layout mode passed to VideoView.setVideoLayout; initPages sets it to 2 before first use.
     */
    private int mLayout = SURFACE_SIZE;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Vitamio.isInitialized( getApplicationContext() );
        setContentView( R.layout.live_main );
        Intent intent = getIntent();
        my_position = intent.getIntExtra( "position", 0 );
        tab_position = intent.getIntExtra( "tab_position", 0 );
        // With the setting at "1", the tab index maps straight onto arrayList_dianshiju. Otherwise
        // tab 0 is the combined getmListall list and tab n maps to element n-1, so tab 2 reads
        // arrayList_dianshiju.get(1).
        if (SharedUtils.getIsvideoAll( LiveActivity.this ).equals( "1" ))
        {
            mList = Zhibo_item_Fragment.arrayList_dianshiju.get( tab_position ).getChannelList();
        }
        else
        {
            if (tab_position == 0)
            {
                mList = Zhibo_item_Fragment.getmListall;
            }
            else
            {
                mList = Zhibo_item_Fragment.arrayList_dianshiju.get( tab_position - 1 ).getChannelList();
            }
        }
        // my_position must be a valid index into the chosen list; the URL read here is what
        // initPages first hands to the player.
        path = mList.get(my_position).getUrl();
        initPages();
    }

    public void initPages()
    {
        share_btn=(TextView)findViewById(R.id.share_btn);
        // One channel name hides the share button; the grid click handler repeats the same check,
        // so the button follows the current channel.
        if(mList.get(my_position).getName().equals("湖南卫视")){
            share_btn.setVisibility(View.GONE);
        }else {
            share_btn.setVisibility(View.VISIBLE);
        }
        share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share dialog reads its title, image and link from static fields on
                // WebActivity, so they are set before it starts; onActivityResult goes on only
                // when the dialog answers with result code 1002.
                WebActivity.share_title=mList.get( my_position ).getName();
                WebActivity.share_img=mList.get( my_position ).getPath();
                WebActivity.share_id=mList.get( my_position ).getUrl();

                Intent it =new Intent(LiveActivity.this, Sharedialog_Activity.class);
                it.putExtra("is_video",1);
                startActivityForResult(it, 1002);
            }
        });
        // 声明并赋予xml中定义的progress组件
        course_textView_time_start = (TextView) findViewById( R.id.course_textView_time_start );
        course_textView_time_end = (TextView) findViewById( R.id.course_textView_time_end );
        course_skbProgress = (SeekBar) findViewById( R.id.course_skbProgress );
        // The time labels and seek bar are hidden because the overlay here only offers play/pause
        // and full screen for a live stream.
        course_textView_time_end.setVisibility( View.GONE );
        course_textView_time_start.setVisibility( View.GONE );
        course_skbProgress.setVisibility( View.GONE );
        // 声明并赋予xml中定义的button组件
        button_start = (Button) findViewById( R.id.course_surfaceview_button_start );

        // 声明并赋予xml中定义的layout组件
        surfaceview_layout_title = (RelativeLayout) findViewById( R.id.course_surfaceview_layout_title );
        surfaceview_layout_controls = (RelativeLayout) findViewById( R.id.course_surfaceview_layout_controls );

        // 事件设置
        surfaceview_layout_title.setVisibility( View.GONE );
        top_back=(LinearLayout)findViewById( R.id.top_back );
        back = (ImageView) findViewById( R.id.back );
        top_title = (TextView) findViewById( R.id.title );
        back.setOnClickListener( this );
        button_start.setOnClickListener( this );
        surfaceview_layout_title.setOnClickListener( this );


        bottom=(LinearLayout)findViewById( R.id.bottom );
        live_back = (ImageView) findViewById( R.id.course_button_time_back );
        video_loading = (LinearLayout) findViewById( R.id.video_loading );
        mVideoView = (VideoView) findViewById( R.id.course_custom_videoplay );
        mVideoView.setVideoPath( path );
        mVideoView.requestFocus();
        rl_video = (LinearLayout) findViewById( R.id.rl_video );
        // 设置listener，实现所需事件
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        l1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        l1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl_video.setLayoutParams( l1 );
        mLayout = 2;
        mVideoView.setVideoLayout( mLayout, 0 );
        // When the stream is ready, the loading view is hidden and the button shows the pause
        // image; onResume later replaces this listener with one that only hides the loading view.
        mVideoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared ( MediaPlayer mediaPlayer )
            {
                video_loading.setVisibility( View.GONE );
                button_start.setBackgroundResource( R.drawable.video_pauseer );

            }

        } );
        // Playback is stopped and the loading view hidden; returning false reports the error to
        // the player as not handled.
        mVideoView.setOnErrorListener( new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError ( MediaPlayer mp, int what, int extra )
            {
                mVideoView.stopPlayback();
                video_loading.setVisibility(View.GONE);
                return false;
            }
        } );

        lv_live_list = (GridView) findViewById( R.id.lv_live_list );
        mViewPager = (ViewPager) findViewById( R.id.viewpager );
        mViewGroup = (LinearLayout) findViewById( R.id.viewgroup );
        pb = (ProgressBar) findViewById( R.id.pb_scroll_view );
        bt_quanpin = (ImageView) findViewById( R.id.bt_quanpin );
        rl = (RelativeLayout) findViewById( R.id.rl );
        rl.setOnClickListener( this );
        title = (TextView) findViewById( R.id.course_textView_time_coursename );
        title.setText( mList.get( my_position ).getName() );
        top_title.setText( mList.get( my_position ).getName() );
        System.out.println( "path:" + path );
        litAdapter = new LiveListAdapter( mList, this );
        lv_live_list.setAdapter( litAdapter );
        // Replaces the activity-wide listener set on rl a few lines above, so taps on the video
        // area are handled here and never reach onClick(View).
        rl.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick ( View v )
            {
                // Each tap first toggles the overlays and then feeds the double-tap counter.
                count++ ;
                if (!fullscreen)
                {
                    // In portrait only the control bar toggles, between VISIBLE and INVISIBLE; in
                    // full screen the title and control bars toggle together, between GONE and
                    // VISIBLE.
                    if (surfaceview_layout_controls.getVisibility() == View.INVISIBLE)
                    {
                        surfaceview_layout_controls.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        surfaceview_layout_controls.setVisibility( View.INVISIBLE );
                    }
                }
                else
                {

                    if (surfaceview_layout_title.getVisibility() == View.GONE && surfaceview_layout_controls.getVisibility() == View.GONE)
                    {
                        surfaceview_layout_title.setVisibility( View.VISIBLE );
                        surfaceview_layout_controls.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        surfaceview_layout_title.setVisibility( View.GONE );
                        surfaceview_layout_controls.setVisibility( View.GONE );
                    }
                }
                // Taps at 1000 ms and 1500 ms give 500 < 800 and switch full screen; taps 1000 ms
                // apart do nothing. Either way the second tap resets the counter, so the next tap
                // starts a new pair.
                if (count == 1)
                {
                    firClick = System.currentTimeMillis();
                }
                else if (count == 2)
                {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 800)
                    {
                        change_quanping();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
        } );

        lv_live_list.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick ( AdapterView<?> parent, View view, int position, long id )
            {
                // The tapped cell is highlighted even when it is already playing; only a different
                // index restarts the player.
                litAdapter.setDefSelect( position );
                if (my_position != position)
                {
                    mVideoView.stopPlayback();
                    video_loading.setVisibility( View.VISIBLE );
                    // path is updated as well, so onResume reloads this channel rather than the
                    // one the screen opened with.
                    path = mList.get( position ).getUrl();
                    mVideoView.setVideoPath( path );
                    top_title.setText( mList.get( position ).getName() );
                    title.setText( mList.get( position ).getName() );

                    mVideoView.requestFocus();
                }
                if(mList.get( position ).getName().equals( "湖南卫视" )){
                    share_btn.setVisibility( View.GONE );
                }else {
                    share_btn.setVisibility( View.VISIBLE );
                }

                // Updated after the comparison above, so tapping the same cell again does not
                // restart the stream.
                my_position = position;
            }
        } );
        // 选中当前频道
        litAdapter.setDefSelect( my_position );
        bt_quanpin.setOnClickListener( this );
        live_back.setOnClickListener( this );
    }

    /**
     * Reloads the current channel's URL into the player and does nothing when path is null or
     * empty.
     */
    public void startPlay ( View view )
    {
        String url = path;
        if (!TextUtils.isEmpty( url ))
        {
            mVideoView.setVideoPath( url );
        }
    }

    public void openVideo ( View view )
    {
        mVideoView.setVideoPath( path );
    }

    @Override
    public void onClick ( View v )
    {
        switch (v.getId())
        {
            case R.id.back: // 返回键
                mVideoView.setVisibility( View.GONE );
                finish();
                break;
            case R.id.bt_quanpin:
                change_quanping();
                break;
            case R.id.course_button_time_back:
                change_quanping();
                break;
            case R.id.course_surfaceview_button_start: // 开始/暂停
                // isPaused is flipped after either branch, so each press alternates between start
                // and pause.
                if (isPaused)
                {
                    mVideoView.start();
                    button_start.setBackgroundResource( R.drawable.video_pauseer );
                }
                else
                {
                    mVideoView.pause();
                    button_start.setBackgroundResource( R.drawable.video_player );
                }

                isPaused = !isPaused;
                break;

            default:
                break;
        }
    }
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // With no stored user id the screen simply closes; otherwise a token is fetched, and type
        // 1 leads on to the score request for the share.
        if (resultCode == 1002)
        {
            String type = data.getStringExtra("shareType");
            String shareURL = data.getStringExtra("shareURL");
            SharedPreferences sp=getSharedPreferences("user", MODE_PRIVATE);
            String userID = sp.getString("id", "");
            if( TextUtils.isEmpty( userID )){
                finish();
            }else {
                String areaId = Myurl.Area_id;
                GetAppToken(1);
            }

        }
    }
    /**
     * Fetches a token with a GET request. If data.token is present and non-empty, it is converted
     * with Base64Util.Base64toGetToken using the area id. For typeNum 1 the stored user id is then
     * read and request_score is called with type "3"; other typeNum values do nothing more.
     * Failures and JSON errors are only logged.
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                MyLog.i("获取token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("获取token成功");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //接口返回码
                    String returnCode;
                    if (!jsonObject.isNull("returnCode")) {
                        returnCode = jsonObject.getString("returnCode");
                    }
                    //接口返回信息
                    String returnMsg;
                    if (!jsonObject.isNull("returnMsg")) {
                        returnMsg = jsonObject.getString("returnMsg");
                    }
                    JSONObject json;
                    // A null or absent data object skips everything that follows, so no score
                    // request is made.
                    if (jsonObject.isNull("data")) {
                        json = null;
                    } else {
                        json = jsonObject.getJSONObject("data");
                    }
                    //成功返回的数据
                    if (json != null) {
                        String token;
                        if (json.isNull("token")) {
                            token = "";
                        } else {
                            token = json.getString("token");
                        }
                        String tokenUserId;
                        if (!json.isNull("userId")) {
                            tokenUserId = json.getString("userId");
                        }
                        if (!TextUtils.isEmpty(token)) {
                            String tokenNew = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                            if(typeNum==1){
                                SharedPreferences sp=getSharedPreferences("user", MODE_PRIVATE);
                                String  id = sp.getString("id", "");
                                request_score(tokenNew,id,"3");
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
    /**
     * Posts the score request with every parameter in the query string: type as vsInData0, user id
     * as vsInData1, area id as vsInData2 and vsInData19, app version name as vsInData18, plus the
     * token. When vnResult is "0", it stores vsOutData0 as "score" and vsOutData1 as "get_score"
     * in the "user" preferences, copies vsOutData1 into Sharedialog_Activity.get_score_txt and
     * shows a popup.
     */
    public void request_score(final String newToken, String id, final String type) {
        HttpUtils http = new HttpUtils();
        http.send( HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=100&vsInData0=" + type + "&vsInData1=" + id + "&vsInData2="
                + Myurl.Area_id + "&vsInData18=" + GetAppInfoUtil.getAppVersionName( LiveActivity.this ) + "&vsInData19=" + Myurl.Area_id + "&token=" + newToken, new RequestCallBack<String>() {
            private UpdateInfo get_score;

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SharedPreferences sp = getSharedPreferences( "user", MODE_PRIVATE );
                SharedPreferences.Editor mEditor = sp.edit();
                Log.v( "ceshi", "arg0.result:" + responseInfo.result );
                try {
                    get_score = MyParse.Parser_version( responseInfo.result );
                    if (get_score.getVnResult().equals( "0" ) || get_score.getVnResult() == "0")
                    {
                        mEditor.putString( "score", get_score.getVsOutData0() );
                        mEditor.putString( "get_score", get_score.getVsOutData1() );
                        Sharedialog_Activity.get_score_txt = get_score.getVsOutData1();
                        mEditor.commit();
                        Log.v( "ceshi", "score:" + get_score.getVsOutData0() + "score_get:" + get_score.getVsOutData1() );
                        try {
                            // A non-numeric value throws here and is caught and logged, so no
                            // popup appears; a value of "0" shows none either.
                            if (Integer.parseInt( get_score.getVsOutData1() ) != 0)
                            {
                                show_score.showPopWindows( LiveActivity.this, share_btn, get_score.getVsOutData1(), false );
                            }
                        } catch (Exception e) {
                            Log.i( "OTH", "webavtivity异常" );
                        }

                    }
                } catch (JSONException e) {
                    MyLog.i( "分享获取积分成功解析异常" );
                }
            }
        } );
    }
    @Override
    protected void onPause ( )
    {
        super.onPause();
        // Playback is stopped, not only paused, so onResume has to set the path again and the
        // stream buffers from the start.
        mVideoView.pause();
        mVideoView.stopPlayback();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
    }
    @Override
    protected void onResume ( )
    {
        super.onResume();
        // Reloads the current channel every time the screen returns, because onPause stopped it.
        mVideoView.setVideoPath( path );
        mVideoView.requestFocus();

        // Replaces the listener set in initPages, so after a resume the button image is not
        // switched to pause when the stream becomes ready.
        mVideoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared ( MediaPlayer mp )
            {
                video_loading.setVisibility( View.GONE );
            }
        } );
        // is_share is a static flag on Sharedialog_Activity; it is cleared after the popup so the
        // points are shown once per share.
        if (Sharedialog_Activity.is_share)
        {
            // 这里添加赠送积分逻辑
            Log.v("ceshi", "get_score:" + Sharedialog_Activity.get_score_txt);
            show_score.showPopWindows(LiveActivity.this, share_btn, Sharedialog_Activity.get_score_txt, false);
            Sharedialog_Activity.is_share = false;
        }
    }

    /**
     * Switches between full screen and the normal layout, flipping fullscreen at the end of each
     * branch. Going full screen sets the window flag, forces landscape, gives the video view
     * RelativeLayout parameters aligned to all four edges, and hides the bottom area and top bar.
     * Going back clears the flag, forces portrait, makes the video view match its parent, and
     * gives the field rl a height of 0 with weight 2 in its LinearLayout parent. In the first
     * branch the local rl shadows that field.
     */
    public void change_quanping ( )
    {
        if (!fullscreen)
        {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            rl.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
            rl.addRule( RelativeLayout.ALIGN_PARENT_TOP );
            rl.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
            rl.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
            mVideoView.setLayoutParams( rl );

         setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
            bottom.setVisibility( View.GONE );
            mVideoView.getHolder().setFixedSize( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            top_back.setVisibility(View.GONE);
            fullscreen = !fullscreen;
        }
        else
        {
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 0 );

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams( lp );
            l1.weight = 2;
            rl.setLayoutParams( l1 );

            bottom.setVisibility( View.VISIBLE );
            top_back.setVisibility(View.VISIBLE);
            surfaceview_layout_title.setVisibility( View.GONE );
            fullscreen = !fullscreen;
        }
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event )
    {
        // Acts only on the first event of a held back key. In full screen it returns to the normal
        // layout instead of leaving; otherwise it hides the player and finishes. It returns false
        // for every key, so each event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (fullscreen)
            {
                change_quanping();
            }
            else
            {
                mVideoView.setVisibility( View.GONE );
                surfaceview_layout_controls.setVisibility(View.GONE);
                finish();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate ( MediaPlayer mp, int percent )
    {
        // Each buffering update pauses playback and shows the play image; isPaused is flipped
        // rather than set, and the start button reads it to choose between start and pause.
        mVideoView.pause();
        button_start.setBackgroundResource( R.drawable.video_player );
        isPaused = !isPaused;
    }
}
