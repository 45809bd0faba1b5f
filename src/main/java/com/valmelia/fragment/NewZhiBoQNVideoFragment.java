/*
 * Shows a vertical list of live channels for one position, built from a JSON response cached in
 * the "user" preferences under "zhibo_all". request posts to the live endpoint and stores the body
 * when it differs from the cache. On both success and failure it calls getparse, which parses the
 * cache and chooses which channels the adapter receives. A share result handled in
 * onActivityResult starts a chain: GetAppToken fetches a token and encodes it with the area id,
 * then request_score sends it, and its reply updates score values in preferences and may show a
 * popup. Several callbacks check getActivity() first, because a response can arrive after the
 * fragment has left its activity.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.activity.Sharedialog_Activity;
import com.valmelia.adapter.NewZhiboQNListAdapter;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.qnvideo.model.VideoItem;
import com.valmelia.qnvideo.widget.GestureControllerListener;
import com.valmelia.qnvideo.widget.MediaController;
import com.valmelia.qnvideo.widget.PlayConfigView;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.show_score;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewZhiBoQNVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewZhiBoQNVideoFragment extends Fragment implements FragmentLifecycle, View.OnClickListener,
        NewZhiboQNListAdapter.OnFullScreenListener, View.OnTouchListener {
    private static final String ARG_POSITION = "position";
    BitmapUtils bitmapUtils;
    /**
     * This list is static, so the most recently parsed groups are shared by every instance of this
     * fragment. Each getparse call replaces it.
     */
    public static ArrayList<LiveInfo> arrayList_dianshiju;
    private RecyclerView mVideoList;
    private ArrayList<VideoItem> mItemList;
    private NewZhiboQNListAdapter mMovieListAdapter;
    private PLVideoTextureView mCurVideoView;
    private ViewGroup mCurViewHolder;
    private FrameLayout mFullScreenGroup;
    private PlayConfigView mPlayConfigView;
    private int screenWidth;
    View rootView;
    /**
     * A flattened list of every channel across all groups. It is static and is rebuilt only by a
     * getparse call at position 0 when the setting is not "1".
     */
    public static ArrayList<Liveiteminfo> getmListall;
    private GestureDetector mGestureDetector;


    int jishiNum = 0;
    //获取到直播的info队列
    private int myposition = 0;

    //创建一个finish返回的上下文
    Context context = null;
    //create a WebUtils(网络监听和提示)
    WebUtils utils = new WebUtils();

    public NewZhiBoQNVideoFragment() {
        // Required empty public constructor
    }

    public static NewZhiBoQNVideoFragment newInstance(int position) {
        NewZhiBoQNVideoFragment f = new NewZhiBoQNVideoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_newzhibo_qn, container, false);
        WindowManager wm = (WindowManager) getActivity()
                .getWindowManager();
        Display display = wm.getDefaultDisplay();
        //getWidth() Deprecated
        screenWidth = display.getWidth();
        // The position is read before initView because getparse, which initView calls, indexes the
        // parsed groups by it.
        myposition = getArguments().getInt(ARG_POSITION);
        initView(rootView);
        return rootView;
    }

    private void initView(View root) {
        mVideoList = (RecyclerView) root.findViewById(R.id.video_list);
        mFullScreenGroup = (FrameLayout) root.findViewById(R.id.full_screen_group);
        // The full-screen container starts hidden, so only the list is visible at first.
        mFullScreenGroup.setVisibility(View.GONE);
        mPlayConfigView = (PlayConfigView) root.findViewById(R.id.play_config_view);
        ImageButton imageButton = (ImageButton) root.findViewById(R.id.more_image_btn);
        imageButton.setOnClickListener(this);

        ImageButton imageButton1 = (ImageButton) root.findViewById(R.id.back_image_btn);
        imageButton1.setOnClickListener(this);
        ImageButton imageButton2 = (ImageButton) root.findViewById(R.id.screen_short_image);
        imageButton2.setOnClickListener(this);


        // Touches on the play config view go to onTouch, which consumes them.
        mPlayConfigView.setOnTouchListener(this);

        LinearLayoutManager LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mVideoList.setLayoutManager(LayoutManager);
        mVideoList.setHasFixedSize(true);
        mGestureDetector = new GestureDetector(new GestureControllerListener(getActivity()));
        // The list is filled from cached data right away. No network request is made here.
        getparse();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    private void onPortraitChanged() {

    }

    private void onLandscapeChanged() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {

    }

    private boolean mNeedRestart;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.play_config_view:
                //返回true。消息事件就不会再向上层传递，只能传给对应的子控件
                //返回false:控件获得事件，和也向上层传递
                //至于深一层，返回了true,子控件就完全独立了，子控件还可以是组合控件。比如下拉刷新控件：自身为RelativeLayout包含Header+自控件
                return true;
            default:
                break;
        }
        // Any view other than the play config view returns false, so its touch events continue
        // through normal handling.
        return false;
    }

    /**
     * 请求方法
     */
    public void request() {
        HttpUtils http = new HttpUtils();
        // POSTs to the stored video host followed by the live path. A new HttpUtils is created for
        // each call.
        http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(getActivity()) + Myurl.zhibo,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the list is rebuilt from whatever response was cached before.
                        if (getActivity() != null) {
                            getparse();
                        }
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (getActivity() != null) {
                            SharedPreferences sp = getActivity().getSharedPreferences("user",
                                    Context.MODE_PRIVATE);
                            String str = sp.getString("zhibo_all", "");
                            Log.v("ceshi", "直播刷新:" + arg0.result);
                            // The preference is written only when the body differs from the cache,
                            // but getparse runs in both cases, so the list is rebuilt after every
                            // successful response.
                            if (!str.equals(arg0.result)) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("zhibo_all", arg0.result);
                                editor.commit();
                            }
                            getparse();
                        }
                    }
                });
    }
    /**
     * 获取缓存信息方法
     */
    public void getparse(){

        SharedPreferences sp = getActivity().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String str = sp.getString("zhibo_all", "");
        MyLog.i("直播数据："+str);
        // A JSONException from parsing is caught and ignored, which leaves the current adapter and
        // list unchanged.
        try {
            arrayList_dianshiju = MyParse.Parser_zhibo(str);
            // If the parse yields no groups, no adapter is set and the list keeps what it showed
            // before.
            if (arrayList_dianshiju.size() != 0) {
                // When the setting is "1", position n shows group n. Otherwise position 0 shows
                // every channel of every group and position n shows group n-1. For example, with
                // groups A, B and C holding 2, 3 and 1 channels, position 0 lists 6 items and
                // position 2 lists B's 3.
                if (SharedUtils.getIsvideoAll(getActivity()).equals("1")){
                    mMovieListAdapter = new NewZhiboQNListAdapter(arrayList_dianshiju.get(myposition).getChannelList());
                    mMovieListAdapter.setOnFullScreenListener(this);
                    mVideoList.setAdapter(mMovieListAdapter);
                }else {
                    if (myposition==0){
                        getmListall=new ArrayList<Liveiteminfo>();
                        for (int i=0;i<arrayList_dianshiju.size();i++){
                            for (int j=0;j<arrayList_dianshiju.get(i).getChannelList().size();j++){
                                // Each channel is copied into a new Liveiteminfo, and only these
                                // six fields carry over to the flattened list.
                                Liveiteminfo liveiteminfo=new Liveiteminfo();
                                liveiteminfo.setChaId(arrayList_dianshiju.get(i).getChannelList().get(j).getChaId());
                                liveiteminfo.setDescription(arrayList_dianshiju.get(i).getChannelList().get(j).getDescription());
                                liveiteminfo.setItemVo(arrayList_dianshiju.get(i).getChannelList().get(j).getItemVo());
                                liveiteminfo.setName(arrayList_dianshiju.get(i).getChannelList().get(j).getName());
                                liveiteminfo.setPath(arrayList_dianshiju.get(i).getChannelList().get(j).getPath());
                                liveiteminfo.setUrl(arrayList_dianshiju.get(i).getChannelList().get(j).getUrl());
                                getmListall.add(liveiteminfo);
                            }
                        }
                        mMovieListAdapter = new NewZhiboQNListAdapter(getmListall);
                    }else {
                        mMovieListAdapter = new NewZhiboQNListAdapter(arrayList_dianshiju.get(myposition-1).getChannelList());
                    }
                    // The full-screen listener is attached to whichever adapter was chosen before
                    // it is set on the list.
                    mMovieListAdapter.setOnFullScreenListener(this);
                    mVideoList.setAdapter(mMovieListAdapter);
                }
            }
        } catch (JSONException e) {
        }
    }
    /**
     * 分享接口
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("收到回调"+resultCode);
        // 根据上面发送过去的请求码来区别
        // 点击分享界面的回调
        if (resultCode == 1002) {  // 获取分享的传递参数
            // Only result code 1002 is handled. Because its extras are read directly, data must be
            // non-null for that code.
            String type = data
                    .getStringExtra("shareType");
            String shareUrl = data
                    .getStringExtra("shareURL");
            //分享成功
            SharedPreferences sp = getActivity().getSharedPreferences("user",
                    Context.MODE_PRIVATE);
            // 获取本地用户名ID
            String user_id = sp.getString("id", "");
            // 如果用户名id存在
            if (!TextUtils.isEmpty(user_id)) {
                String id = Myurl.Area_id;
                GetAppToken(1);
            }
        }
    }

    /**
     * 分享请求方法
     */
    public void request_score(String token,String id,String vsInData0) {
        HttpUtils http = new HttpUtils();
        // The query string is built by plain concatenation with no encoding. vsInData0 carries the
        // caller's value, vsInData1 the user id, vsInData2 and vsInData19 the area id, vsInData18
        // the app version name, and the encoded token goes last.
        http.send(HttpRequest.HttpMethod.POST, Myurl.url
                        + "&vsDtype=100&vsInData0=" + vsInData0 +"&vsInData1="+id+"&vsInData2="+Myurl.Area_id+"&vsInData18="+
                        GetAppInfoUtil.getAppVersionName(getActivity())+"&vsInData19="+Myurl.Area_id
                        + "&token="+token,
                new RequestCallBack<String>() {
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
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The response is ignored once the fragment no longer has an activity,
                        // because preferences and the popup both need it.
                        if (getActivity() == null) {
                            return;
                        }
                        SharedPreferences sp = getActivity().getSharedPreferences("user",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        Log.v("ceshi", "arg0.result:" + arg0.result);
                        try {
                            get_score = MyParse.Parser_version(arg0.result);
                            // 如果请求码是0 就成功了
                            if (get_score.getVnResult().equals("0") || get_score
                                    .getVnResult() == "0") {
                                editor.putString("score",
                                        get_score.getVsOutData0());
                                editor.putString("get_score",
                                        get_score.getVsOutData1());
                                Sharedialog_Activity.get_score_txt
                                        = get_score.getVsOutData1();
                                editor.commit();
                                Log.v("ceshi", "score:" + get_score.getVsOutData0()
                                        + "score_get:" + get_score.getVsOutData1());
                                try {
                                    // The popup appears only when output 1 parses to a non-zero
                                    // integer. For example, "5" shows it and "0" does not. A value
                                    // that is not a number is caught and only logged.
                                    if (Integer.parseInt(get_score.getVsOutData1()) != 0) {
                                        show_score.showPopWindows(
                                                getActivity(), rootView,
                                                get_score.getVsOutData1(), false);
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
     * 获取token标识
     *
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        // A GET to the token endpoint. typeNum decides what happens with the token once it
        // arrives.
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MyLog.i("获取token失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        String s = info.result;
                        MyLog.i("获取token成功");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = null;
                            // Each field is optional. A missing or null "data" object skips all
                            // further work, and an empty token stops the chain before
                            // request_score.
                            if (!jsonObject.isNull("returnCode")) {
                                returnCode = jsonObject.getString("returnCode");
                            }
                            String returnMsg = null;
                            if (!jsonObject.isNull("returnMsg")) {
                                returnMsg = jsonObject.getString("returnMsg");
                            }
                            JSONObject jsonObject2 = null;
                            if (!jsonObject.isNull("data")) {
                                jsonObject2 = jsonObject.getJSONObject("data");
                            }
                            if (jsonObject2 != null) {
                                String token = "";
                                if (!jsonObject2.isNull("token")) {
                                    token = jsonObject2.getString("token");
                                }

                                String userId = "";
                                if (!jsonObject2.isNull("userId")) {
                                    userId = jsonObject2.getString("userId");
                                }
                                //拿到token
                                if (!TextUtils.isEmpty(token)) {
                                    String areaId = Myurl.Area_id;
                                    // The raw token is encoded together with the area id, and that
                                    // result is what request_score sends.
                                    String newToken = Base64Util.Base64toGetToken(token, areaId);
                                    // For type 1 the stored user id and "3" are passed to
                                    // request_score, but only while the fragment still has an
                                    // activity. Type 2 currently does nothing.
                                    if(typeNum ==1 && getActivity() != null) {
                                        SharedPreferences sp = getActivity().getSharedPreferences("user",
                                                Context.MODE_PRIVATE);
                                        // 获取本地用户名ID
                                        String user_id = sp.getString("id", "");
                                        request_score(newToken, user_id, "3");
                                    }else if(typeNum ==2){
                                        //暂未使用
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
