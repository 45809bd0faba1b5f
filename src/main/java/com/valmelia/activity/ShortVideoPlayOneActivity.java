/*
 * Shows a vertically snapping feed of short videos, started from an intent that carries the list,
 * the start position, the page number and the data source. When scrolling settles,
 * startCurVideoView finds the item that is fully visible, stops the old player, counts a view for
 * the item above it (in the list, locally and on the server) and starts the new item's player
 * through the adapter. When fewer than four items remain below the view, GetRecommVideoData
 * fetches the next page of 20 from the recommended or the nearby endpoint, appends it to the
 * shared list and hands the list to initData. A pull-down refresh first uploads the stored view
 * records through SetPlayHistory and then reloads from page 1. Clicks reported by the adapter
 * drive liking, sharing (through static fields on WebActivity and a share screen opened for a
 * result), comments and a looping pulse on the share icon; the back key returns the list, which
 * may have grown, to the caller.
 */
package com.valmelia.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.valmelia.adapter.ShortVideoListAdapter;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.fragment.ShortVideoCommentFragment;
import com.valmelia.interfaces.OnRecyclerViewItemClickListener;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.PagingScrollHelper;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.Dialog.MyAlertDialog;
import com.valmelia.view.PublicNoticeContentDialog;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐小视频列表
 */

public class ShortVideoPlayOneActivity extends FragmentActivity implements com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout.OnRefreshListener,
        OnRecyclerViewItemClickListener {
    /**
     * Handle to the "user" preferences; onCreate uses it once to read the id that becomes mUserID.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The one list that the adapter, the scroll logic and the click handlers all index by adapter
     * position; items are changed in place (view count, like flag, like count). It is null when
     * the intent has no "videoData" extra, it grows with each page load and it is cleared before a
     * refresh reload.
     */
    private ArrayList<shortvideoInfo> shortvideoInfos_all;
    /**
     * Adapter over shortvideoInfos_all; it owns the player of the current holder, which this
     * activity starts, pauses and stops.
     */
    private ShortVideoListAdapter mShortVideoListAdapter;
    /**
     * A single comment sheet, created in initView and reused for every comment click; its videoId
     * is reassigned on each click.
     */
    private ShortVideoCommentFragment commentFragment;
    /**
     * Pull-to-refresh container; initView limits it to the top edge, so only onRefresh fires from
     * it.
     */
    private SwipyRefreshLayout swipeLayout_dianying;
    @ViewInject(R.id.shortvideo_RecyclerView)
    private RecyclerView recyclerView; //短视频  RecyclerView
    /**
     * The field has the same name as its class; the scroll listener reads child and item counts
     * from it to decide when to prefetch.
     */
    private LinearLayoutManager LinearLayoutManager;
    /**
     * Index to scroll to on open; it comes from the "position" extra and defaults to 0.
     */
    private int  mPosition=0;
    /**
     * Total item count, refreshed on each idle scroll for the prefetch check.
     */
    private int allItem;
    private boolean isFirstOpen=false;
    /**
     * User id sent as the userId query parameter when pages are requested.
     */
    private String userID="";
    /**
     * A second handle to the same "user" preferences, used to fill userID.
     */
    SharedPreferences SharedPreferences;
    /**
     * Passed to initData as isFristIn. A refresh sets it to true so that the next successful load
     * rebuilds the adapter; initData sets it back to false.
     */
    private boolean isFrist=false;
    /**
     * First visible adapter position, recorded on each idle scroll.
     */
    private int firstItem = 0;
    /**
     * Stops page requests from overlapping. GetRecommVideoData sets it before sending, and both
     * callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Data source from the "type" extra: 0 means recommended, anything else means nearby. It picks
     * the request URL and the result code used on back.
     */
    private int mType=0;
    /**
     * Sent back to the caller under "firstItem" when the back key is pressed.
     */
    private int nowPagerNum=0; //当前第几个
    /**
     * Mirrors the size of shortvideoInfos_all after the list is loaded or appended.
     */
    private int allPagerNums=0;
    /**
     * Next page to request. It starts from the "page" extra, goes up by one after each non-empty
     * load and is reset to 1 on refresh. For example, if the caller passes page 2, the first
     * prefetch asks for page 2 and the value then becomes 3.
     */
    private int mPagerNumNow=1;
    ////////////////自动播放的类//////
    private PagingScrollHelper PagingScrollHelper;
    /////推荐
    private volatile boolean mShouldPlay = true;
    /**
     * Adapter position whose player was last started; -1 means none, so any valid visible position
     * counts as a change.
     */
    private int mCurrentPosition = -1;
    /**
     * Logged-in id read once in onCreate; the layout_like branch and every like request use it.
     */
    private String mUserID = "";

    private Animation likeAnimation;
    /**
     * Counts clicks reported for the player view; it starts at 1.
     */
    private int nowVideoPlayNum = 1;        //当前视频播放次数
    /**
     * Makes the first change of position (the initial start) skip view counting, so opening the
     * screen does not count a view.
     */
    private Boolean isFirstPlay = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the window flag and the layout come first, then injection, then the
        // intent extras, and only then initView, which needs both recyclerView and the list.
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this activity is in front, so playback is not
        // interrupted by the screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shortvideoplay);
        // Fills the @ViewInject fields; recyclerView is null before this call.
        ViewUtils.inject(this);
        sharedPreferences = getSharedPreferences("user", 0);
        mUserID = sharedPreferences.getString("id", "");
        isFirstPlay = true;
        Intent intent = getIntent();
        // Unchecked cast of the serialized list; when the extra is missing the list stays null and
        // allPagerNums stays 0.
        shortvideoInfos_all = (ArrayList<shortvideoInfo>) intent.getSerializableExtra("videoData");
        if (shortvideoInfos_all!=null){
            allPagerNums = shortvideoInfos_all.size();
        }
        mPosition = intent.getIntExtra("position",0);
        // When "page" is absent, the first prefetch asks for page 0.
        mPagerNumNow = intent.getIntExtra("page",0);
        mType =  intent.getIntExtra("type",0);
        MyLog.i("数据来源:" +mType + "  , 0为推荐  1为本地");
        SharedPreferences = getSharedPreferences("user", 0);
        userID = SharedPreferences.getString("id", "");
      // initView runs before the bind-phone check. That check stores its answer asynchronously,
      // and the share click reads the stored flag later, so an early share sees whatever value was
      // stored before.
      initView();
        CheckIsMustBindPhone();
    }
   /**
    * Builds the feed. A vertical LinearLayoutManager plus PagerSnapHelper makes each fling settle
    * on a single item, which lets findLastCompletelyVisibleItemPosition name the item to play. The
    * adapter is attached, the list jumps to mPosition, and the first playback is posted.
    */
   public void initView(){

       // Created once here; later comment clicks only update its videoId before showing it.
       commentFragment = new ShortVideoCommentFragment();
       swipeLayout_dianying = (SwipyRefreshLayout) findViewById(R.id.swipe_container);
       // Top direction only: pulling down calls onRefresh, and onLoad is never triggered from this
       // layout.
       swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
       swipeLayout_dianying.setOnRefreshListener(this);


       LinearLayoutManager = new LinearLayoutManager(ShortVideoPlayOneActivity.this,
               LinearLayoutManager.VERTICAL, false);

       recyclerView.setLayoutManager(LinearLayoutManager);
       recyclerView.setHasFixedSize(true);
       // Snapping guarantees that a settled list shows one complete item, which is what
       // startCurVideoView looks for.
       PagerSnapHelper snapHelper = new PagerSnapHelper();
       snapHelper.attachToRecyclerView(recyclerView);
       mShortVideoListAdapter = new ShortVideoListAdapter(shortvideoInfos_all,
               this);
       mShortVideoListAdapter.setOnItemClickListener(this);
       recyclerView.setAdapter(mShortVideoListAdapter);

       // Jumps to the clicked item without animation, before the first playback is posted.
       recyclerView.scrollToPosition(mPosition);
       //////给recyclerview定位的。
        recyclerView.addOnScrollListener(mOnScrollListener);
       // Posting waits until after the next layout pass, so the item at mPosition is attached and
       // findViewWithTag can find it; calling startCurVideoView directly here would find no
       // laid-out children.
       if (mShouldPlay) {
           recyclerView.post(new Runnable() {
               @Override
               public void run() {
                   startCurVideoView();
                   mShouldPlay = false;
               }
           });
       }
    }
    /**
     * Makes the fully visible item the only one playing. It does nothing when no item is fully
     * visible (position -1) or when the position has not changed. Otherwise, except on the very
     * first start, it counts a view for the item at visibleItemPosition-1, then stops the
     * adapter's player and starts the player of the new holder.
     */
    private void startCurVideoView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Returns -1 while no item fully fits, for example during a partial drag; the check below
        // then skips everything.
        int visibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        MyLog.i("visibleItemPosition："+visibleItemPosition+",mCurrentPosition:"+mCurrentPosition);
        if (visibleItemPosition >= 0) {
            // A settle on the same item (for example after a short drag that snaps back) neither
            // restarts the video nor counts another view.
            if (mCurrentPosition != visibleItemPosition) {
                //////如果是第一次进入，则不算播放
                if (isFirstPlay){
                    isFirstPlay = false;
                }else{
                    // The counted item is always the one just above the new position, whichever
                    // way the user moved. Moving from 3 to 4 counts item 3, and moving from 4 to 3
                    // counts item 2; arriving at position 0 counts nothing.
                    if ((visibleItemPosition-1)>=0){
                        MyLog.i("记录的播放名称："+shortvideoInfos_all.get(visibleItemPosition-1).getName());
                        SetHasePlayed(shortvideoInfos_all.get(visibleItemPosition-1).getVideoId());
                        ///////进行点击累加浏览。///////
                        if (visibleItemPosition >visiblePositionflag){
                            int seeNum = 0;
                            try {
                                seeNum = Integer.parseInt(shortvideoInfos_all.get(visibleItemPosition-1).getSeeNumber());
                            } catch (NumberFormatException e) {
                            }
                            if (seeNum>0){
                                shortvideoInfos_all.get(visibleItemPosition-1).setSeeNumber((seeNum+1)+"");
                            }

                        }else if (visibleItemPosition <visiblePositionflag){
                            // Going backward adds one to the item below instead, and only when it
                            // parses above 1, so "1" and unparsable text (seeNum stays 1) are left
                            // as they are. For example, 5→4 with item 5 at "3" makes it "4".
                            int seeNum = 1;
                            try {
                                seeNum = Integer.parseInt(shortvideoInfos_all.get(visibleItemPosition+1).getSeeNumber());
                            } catch (NumberFormatException e) {
                            }
                            if (seeNum>1){
                                shortvideoInfos_all.get(visibleItemPosition+1).setSeeNumber((seeNum+1)+"");
                            }

                        }
                        // Pushes the changed counts to the adapter so the visible labels show
                        // them.
                        mShortVideoListAdapter.setUpdeDataList(shortvideoInfos_all);
                        // Saved so the next change can tell its direction; the field starts at 0.
                        visiblePositionflag = visibleItemPosition;
                        // No local record is written when the list is missing, the index is past
                        // the end or the video has no id.
                        if (shortvideoInfos_all==null||shortvideoInfos_all.size()-1<(visibleItemPosition-1)||TextUtils.isEmpty(shortvideoInfos_all.get(visibleItemPosition-1).getVideoId())){
                        }else {
                            // Stores a JSON record of playbackNumber 1 per counted view through
                            // SharedUtils.addVideoInfo. SetPlayHistory later reads the stored
                            // records with upLoadVideoInfo and posts them in one request.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("meid", SharedUtils.getMEID(this));
                                jsonObject.put("userId",SharedUtils.getUserId(this));
                                jsonObject.put("videoId",shortvideoInfos_all.get(visibleItemPosition-1).getVideoId());
                                jsonObject.put("playbackNumber",1);
                                String infoStr = jsonObject.toString();
                                MyLog.i("保存添加的浏览数据："+infoStr);
                                SharedUtils.addVideoInfo(this,infoStr);
                            } catch (JSONException e) {
                               MyLog.i("构建json数据异常");
                            }

                        }
                    }
                }
                MyLog.i("当前播放索引：" + visibleItemPosition);
                // Stops the share-icon pulse of the previous item. Its listener sees the cancel
                // and does not restart it.
                if (animatorSet!=null){
                        animatorSet.cancel();
                }
                //////////开始加载的地方//////
                mShortVideoListAdapter.stopCurVideoView();
                // Set before the lookup. If the view is not found, the same position will not be
                // tried again until the visible position changes.
                mCurrentPosition = visibleItemPosition;
                // Finds the child whose tag equals the boxed position; the result is null when
                // that item is not laid out.
                View currentView = recyclerView.findViewWithTag(mCurrentPosition);
                if (currentView != null) {
                    ShortVideoListAdapter.ViewHolder viewHolder = (ShortVideoListAdapter.ViewHolder) recyclerView.getChildViewHolder(currentView);
                    mShortVideoListAdapter.setCurViewHolder(viewHolder);
                    mShortVideoListAdapter.startCurVideoView();
                }
            }
        }
    }
    /**
     * Builds a notice dialog with two buttons. Both buttons only dismiss it.
     */
    public void showToShortViewAppDialog(){
        final PublicNoticeContentDialog dialog;
        dialog = new PublicNoticeContentDialog(ShortVideoPlayOneActivity.this, "");
        String str = "打开千城短视频";
        dialog.setMessage(str);
        dialog.BtnYes().setText("打开");
        dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.BtnCancel().setText("暂不");
        dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mShortVideoListAdapter != null) {
            mShortVideoListAdapter.pauseCurVideoView();
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            // Child 0 is the first attached child, not necessarily the one that is playing.
            // findViewById returns null when that child has no R.id.play view, and the check below
            // covers that.
            PLVideoTextureView mVideoview = (PLVideoTextureView) layoutManager.getChildAt(0).findViewById(R.id.play);
            if (mVideoview != null && mVideoview.isPlaying()) {
                mVideoview.pause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mShortVideoListAdapter != null) {
            mShortVideoListAdapter.stopCurVideoView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShortVideoListAdapter != null) {
            mShortVideoListAdapter.startCurVideoView();
        } else {
            mShouldPlay = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoListAdapter != null) {
            mShortVideoListAdapter.stopCurVideoView();
        }
        SetPlayHistory(1);
        if (animatorSet!=null){
            animatorSet.cancel();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 2001:
                String shareType = data.getStringExtra("shareType");
                String shareURL = data.getStringExtra("shareURL");
                saveShareInfo(SharedUtils.getUserId(this),WebActivity.shortVideoID,shareType);
                break;
        }
    }
/////初始化视频播放列表
 public void initData(ArrayList<shortvideoInfo> mlistdata,boolean isFristIn) {
      if (isFristIn){
         mShortVideoListAdapter = new ShortVideoListAdapter(
                 shortvideoInfos_all, this);
         mShortVideoListAdapter.setOnItemClickListener(this);
         recyclerView.setAdapter(mShortVideoListAdapter );
         isFrist = false;
         // Without this reset, an item at the same index as the old playing one would be treated
         // as unchanged and would not start.
         mCurrentPosition = -1;
         mShouldPlay = true;
         if (mShouldPlay) {
             recyclerView.post(new Runnable() {
                 @Override
                 public void run() {
                     startCurVideoView();
                     mShouldPlay = false;
                 }
             });
         }

      }else{
          if (mShortVideoListAdapter == null) {
              mShortVideoListAdapter = new ShortVideoListAdapter(
                      shortvideoInfos_all, this);
              mShortVideoListAdapter.setOnItemClickListener(this);
              recyclerView.setAdapter(mShortVideoListAdapter );
              isFrist = false;
              mCurrentPosition = -1;
              mShouldPlay = true;
              if (mShouldPlay) {
                  recyclerView.post(new Runnable() {
                      @Override
                      public void run() {
                          startCurVideoView();
                          mShouldPlay = false;
                      }
                  });
              }
          } else {
              // The existing adapter gets the appended list without being rebuilt, so the item on
              // screen keeps playing.
              mShortVideoListAdapter.setNewData(shortvideoInfos_all);
          }
      }

    }
    //1.监听下拉  上传浏览数据
    @Override
    public void onRefresh(int index) {
        SetPlayHistory(0);
    }
    //2.监听上拉

    @Override
    public void onLoad(int index) {

    }
    /**
     * 获取推荐小视频数据
     */
    public void GetRecommVideoData(final int type, final String userID, final String uuid, final String areaID, final int pagerNumNow){
        String videoSize = "20";
        if (!isLoading) {
            this.isLoading = true;
            ///////type为0则为推荐，为1则是同城//
            String url = "";
            // For example, type 0 and page 3 produce
            // "...userId=<id>&areaId=<area>&meid=<uuid>&size=20&page=3".
            if (type ==0) {////type是数据来源 本地 0为推荐  1为本地
                url = SharedUtils.getDomain_shortVideo(this)+ Myurl.shortVideoRecommUrl +
                        "userId="+userID
                        +"&areaId="+areaID+
                        "&meid="+uuid+
                        "&size="+videoSize+""+"&page="+pagerNumNow;
            }else{
                url = SharedUtils.getDomain_shortVideo(this)+ Myurl.shortVideoNearbyUrl +
                        "userId="+userID
                        +"&areaId="+""+
                        "&belongsAppType="+areaID+
                        "&meid="+uuid+
                        "&address="+""+
                        "&size="+videoSize+""+"&page="+pagerNumNow;
            }
            MyLog.i("推荐小视频数据接口："+url);
            HttpUtils utils = new HttpUtils();
            utils.configCurrentHttpCacheExpiry(0);//该接口数据请求每次都去服务器，不使用缓存
            utils.send(HttpRequest.HttpMethod.GET,
                    url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // On a network failure the spinner stops and the lock is released.
                            // mPagerNumNow is not advanced, so the next prefetch asks for the same
                            // page again.
                            swipeLayout_dianying.setRefreshing(false);
                            isLoading = false;
                            MyLog.i("推荐小视频数据获取成失败：");

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            swipeLayout_dianying.setRefreshing(false);
                            String json = arg0.result;
                            // The lock is released before parsing, so a parse error cannot leave
                            // loading blocked.
                            isLoading = false;
                            MyLog.i("推荐小视频数据获取成功：" + json);
                            ArrayList<shortvideoInfo> mShortvideoInfos = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                boolean success = false;
                                String  msg = "";

                                if (!jsonObject.isNull("success")) {
                                    success = jsonObject.getBoolean("success");
                                }
                                if (!jsonObject.isNull("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                                ////////data//////
                                JSONObject dataobject = jsonObject.getJSONObject("data");

                                if (dataobject != null) {
                                    boolean last = false;
                                    if (!dataobject.isNull("last")) {
                                        last = dataobject.getBoolean("last");
                                    }
                                    ////////content/////////
                                    JSONArray jsonArray = null;
                                    if (dataobject.isNull("content")) {
                                        jsonArray = null;
                                    } else {
                                        jsonArray = dataobject.getJSONArray("content");
                                    }
                                    // A missing or empty "content" sets the batch to null, so the
                                    // early return and the finally block leave the list and the
                                    // page counter as they were.
                                    if (jsonArray !=null &&jsonArray.length()>0){
                                        for (int i = 0; i<jsonArray.length(); i++){
                                            shortvideoInfo mVideoInfoitem = new shortvideoInfo();
                                            JSONObject jsonobject;
                                            // A non-object element throws here and ends the loop.
                                            // The finally block still appends the items parsed
                                            // before it and advances the page.
                                            jsonobject = jsonArray.getJSONObject(i);
                                            String videoId = "";
                                            //推荐视频id
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("videoId")){
                                                    videoId = jsonobject.getString("videoId");
                                                }
                                            }
                                            mVideoInfoitem.setVideoId(videoId);
                                            String name = "";
                                            //推荐视频名称
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("name")){
                                                    name = jsonobject.getString("name");
                                                }
                                            }
                                            mVideoInfoitem.setName(name);
                                            String url = "";
                                            //推荐视频地址
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("url")){
                                                    url = jsonobject.getString("url");
                                                }
                                            }
                                            mVideoInfoitem.setUrl(url);
                                            String videoImg = "";
                                            //短视频图片
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("videoImg")){
                                                    videoImg = jsonobject.getString("videoImg");
                                                }
                                            }
                                            mVideoInfoitem.setVideoImg(videoImg);
                                            String creatTime = "";
                                            //短视频插入时间
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("creatTime")){
                                                    creatTime = jsonobject.getString("creatTime");
                                                }
                                            }
                                            mVideoInfoitem.setCreatTime(creatTime);
                                            String userId = "";
                                            //发布小视频的用户id
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("userId")){
                                                    userId = jsonobject.getString("userId");
                                                }
                                            }
                                            mVideoInfoitem.setUserId(userId);
                                            String userName = "";
                                            //发布小视频的用户名称
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("userName")){
                                                    userName = jsonobject.getString("userName");
                                                }
                                            }  mVideoInfoitem.setUserName(userName);
                                            String headPortrait = "";
                                            //用户头像
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("headPortrait")){
                                                    headPortrait = jsonobject.getString("headPortrait");
                                                }
                                            }  mVideoInfoitem.setHeadPortrait(headPortrait);
                                            String typeId = "";
                                            //短视频类型id
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("typeId")){
                                                    typeId = jsonobject.getString("typeId");
                                                }
                                            }
                                            mVideoInfoitem.setTypeId(typeId);
                                            String typeName = "";
                                            //短视频类型名称
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("typeName")){
                                                    typeName = jsonobject.getString("typeName");
                                                }
                                            } mVideoInfoitem.setTypeName(typeName);
                                            String editionId = "";
                                            //板块id
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("editionId")){
                                                    editionId = jsonobject.getString("editionId");
                                                }
                                            }  mVideoInfoitem.setEditionId(editionId);
                                            String editionName = "";                                                //板块名称
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("editionName")){
                                                    editionName = jsonobject.getString("editionName");
                                                }
                                            }  mVideoInfoitem.setEditionName(editionName);
                                            // Defaults to "1", and "0" is also mapped to "1", so
                                            // every item starts at a count of at least 1. The view
                                            // counting in startCurVideoView only adds to counts
                                            // above 0 or above 1.
                                            String seeNumber = "1";//短视频已浏览人数
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("seeNumber")){
                                                    seeNumber = jsonobject.getString("seeNumber");
                                                }
                                            } if (seeNumber.equals("0")){
                                                seeNumber = "1";
                                            }
                                            mVideoInfoitem.setSeeNumber(seeNumber);
                                            String likeNumber = "";                                                //短视频点赞人数
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("likeNumber")){
                                                    likeNumber = jsonobject.getString("likeNumber");
                                                }
                                            }  mVideoInfoitem.setLikeNumber(likeNumber);
                                            String commentNumber = "";                                                //短视频评论人数
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("commentNumber")){
                                                    commentNumber = jsonobject.getString("commentNumber");
                                                }
                                            }  mVideoInfoitem.setCommentNumber(commentNumber);
                                            String shareNumber = "";                                                //短视频分享人数
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("shareNumber")){
                                                    shareNumber = jsonobject.getString("shareNumber");
                                                }
                                            }  mVideoInfoitem.setShareNumber(shareNumber);
                                            String jumpUrl = "";                                                //短视频跳转的url
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("jumpUrl")){
                                                    jumpUrl = jsonobject.getString("jumpUrl");
                                                }
                                            }  mVideoInfoitem.setJumpUrl(jumpUrl);
                                            // getBoolean also accepts the strings "true" and
                                            // "false"; any other non-null value throws and ends
                                            // parsing as described above.
                                            Boolean concern = false;                                                //是否关注标识
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("concern")){
                                                    concern = jsonobject.getBoolean("concern");
                                                }
                                            }  mVideoInfoitem.setConcern(concern);
                                            Boolean like = false;                                                //是否点赞的标识
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("like")){
                                                    like = jsonobject.getBoolean("like");
                                                }
                                            }  mVideoInfoitem.setLike(like);
                                            String areaName = "";          //发布地址
                                            if (jsonobject!=null){
                                                if (!jsonobject.isNull("areaName")){
                                                    areaName = jsonobject.getString("areaName");
                                                }
                                            }  mVideoInfoitem.setAreaName(areaName);
                                            mShortvideoInfos.add(mVideoInfoitem);
                                        }
                                    }else{
                                        mShortvideoInfos = null;
                                    }
                                }else{
                                    mShortvideoInfos = null;
                                }
                                // The return still runs the finally block, which skips the merge
                                // because the batch is null.
                                if (mShortvideoInfos==null){
                                    return;
                                }
                            } catch (JSONException e1) {
                                MyLog.i("获取短视频数据解析失败");
                            } finally{
                                // Merges a non-null batch: it creates the list if needed, appends,
                                // updates the size, advances the page and calls initData. For
                                // example, after a refresh clears the list, a first page of 20
                                // items gives a size of 20, mPagerNumNow 2, and a new adapter
                                // because isFrist is true.
                                if (mShortvideoInfos!=null){
                                    if (shortvideoInfos_all == null){
                                        shortvideoInfos_all = new ArrayList<shortvideoInfo>();
                                    }
                                    shortvideoInfos_all.addAll(mShortvideoInfos);
                                    allPagerNums = shortvideoInfos_all.size();
                                    mPagerNumNow ++;
                                    initData(shortvideoInfos_all,isFrist);
                                }
                            }

                        }
                    });
        }
    }
    /**
     * 短视频点赞接口
     * @param userId    用户ID
     * @param videoUserId    视频发布者ID
     * @param videoId    视频ID
     * */
    public void SetLikeZan(String userId,String videoUserId,String videoId){
        String url = SharedUtils.getDomain_shortVideo(this)+Myurl.shortVideoLikeZan;
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("userId", userId);
        Params.addBodyParameter("videoUserId", videoUserId);
        Params.addBodyParameter("videoId", videoId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, Params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                MyLog.i("点赞接口获取成功数据："+json);

            }
            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("点赞接口获取失败：s:"+s);
            }
        });
    }

    /**
     * 设置视频已经播放接口   videoId	视频id
     * @param videoID
     */
    public void SetHasePlayed(String videoID){
        String url = SharedUtils.getDomain_shortVideo(this)+Myurl.shortVideoHasePlayed;
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("videoId", videoID);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                MyLog.i("记录视频已经播放"+json);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("设置已浏览的视频数据失败：s:"+s);
            }
        });
    }

    /**
     * 上传已经浏览的视频信息
     * @param type 0上传后刷新列表，1只上传
     */
    public void SetPlayHistory(final int type){
        String url = SharedUtils.getDomain_shortVideo(this)+Myurl.shortVideoReadHistory;
        String videos = SharedUtils.upLoadVideoInfo(this);
        MyLog.i("准备上传的浏览数据："+videos);
        // An empty string means nothing was recorded since the last upload, so no request is made.
        if (TextUtils.isEmpty(videos)){
            if (type == 0){///需要刷新。
                isFrist = true;
                // Cleared in place, because the adapter holds a reference to this list; the
                // response of the page-1 request refills it.
                shortvideoInfos_all.clear();
                mPagerNumNow = 1;
                GetRecommVideoData(mType,userID, GetUUID.getMyUUID(this), Myurl.Area_id,1);
            }
        }else{
            // The body is sent as UTF-8 text with a JSON content type. If the charset is rejected,
            // the request is still sent without the body entity.
            RequestParams requestParams=new RequestParams("UTF-8");
            try {
                requestParams.setBodyEntity(new StringEntity(videos,"UTF-8"));
            } catch (UnsupportedCharsetException e1) {
                MyLog.i("请求上传浏览记录异常");
            }
            requestParams.setContentType("application/json");
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String json = responseInfo.result;
                    MyLog.i("设置已浏览的视频数据成功："+json);
                    if (type == 0){///需要刷新。
                        isFrist = true;
                        shortvideoInfos_all.clear();
                        mPagerNumNow = 1;
                        GetRecommVideoData(mType,userID, GetUUID.getMyUUID(ShortVideoPlayOneActivity.this), Myurl.Area_id,1);
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    MyLog.i("设置已浏览的视频数据失败：s:"+s);
                    if (type == 0){///需要刷新。
                        isFrist = true;
                        shortvideoInfos_all.clear();
                        mPagerNumNow = 1;
                        GetRecommVideoData(mType,userID, GetUUID.getMyUUID(ShortVideoPlayOneActivity.this), Myurl.Area_id,1);
                    }
                }
            });

        }
    }


    /**
     * 是否需要绑定手机号码
     */
    public void CheckIsMustBindPhone(){
        String url = SharedUtils.getDomain_shortVideo(this)+Myurl.shortVideoCheckIsMustBindPhone;
        HttpUtils httpUtils = new HttpUtils();
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("paramKey", "mobile_check");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                MyLog.i("是否需要绑定手机号接口获取成功："+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObect = null;
                    if (jsonObject.isNull("data")) {
                        dataObect = null;
                    }else{
                        dataObect = jsonObject.getJSONObject("data");
                    }
                    if (dataObect !=null){
                        //参数key
                        String paramKey = "";
                        if (!dataObect.isNull("paramKey")){
                            paramKey = dataObect.getString("paramKey");
                        }
                        //参数value
                        String paramValue = "";
                        if (!dataObect.isNull("paramValue")){
                            paramValue = dataObect.getString("paramValue");
                        }
                        if (paramValue.equals("1")){
                            SharedUtils.setIsMustBindPhone(ShortVideoPlayOneActivity.this,true);
                        }else{
                            SharedUtils.setIsMustBindPhone(ShortVideoPlayOneActivity.this,false);
                        }
                    }else{
                        SharedUtils.setIsMustBindPhone(ShortVideoPlayOneActivity.this,false);
                    }
                } catch (JSONException e1) {
                    MyLog.i("是否需要绑定手机号接口数据解析失败");
                    SharedUtils.setIsMustBindPhone(ShortVideoPlayOneActivity.this,false);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("是否需要绑定手机号接口获取失败：s:"+s);
            }
        });
    }

    /**短视频保存分享接口
     * @param userId 用户ID
     * @param videoId 视频ID
     * @param shareChannel 分享的渠道
     */
    public void  saveShareInfo(String userId,String videoId,String shareChannel){
        String url = SharedUtils.getDomain_shortVideo(this)+Myurl.shortVideoSaveShareInfo;
        HttpUtils httpUtils = new HttpUtils();
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("userId", userId);
        Params.addBodyParameter("videoId", videoId);
        Params.addBodyParameter("shareChannel", shareChannel);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                MyLog.i("保存短视频分享记录成功："+json);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("保存短视频分享记录接口失败");
            }
        });
    }
    /**
     * 监听返回页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mType ==0){
                MyLog.i("分享成功：返回回调1001");
                if (shortvideoInfos_all!=null){
                    Intent intent = new Intent();
                    intent.putExtra("videodata", shortvideoInfos_all);
                    intent.putExtra("firstItem", nowPagerNum);
                    setResult(1001, intent);
                    finish();
                }
            }else{
                MyLog.i("分享成功：返回回调1002");
                if (shortvideoInfos_all!=null){
                    Intent intent = new Intent();
                    intent.putExtra("videodata", shortvideoInfos_all);
                    intent.putExtra("firstItem", nowPagerNum);
                    setResult(1002, intent);
                    finish();
                }
            }
        }
        // Runs after finish() as well; the default back handling of an activity that is already
        // finishing has no further visible effect.
        return super
                .onKeyDown(keyCode, event);
    }
    //监听列表滚动监听
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                startCurVideoView();
                //可见的子View个数
                int childCount = LinearLayoutManager.getChildCount();
               //总数
                 allItem = LinearLayoutManager.getItemCount();
                 firstItem = LinearLayoutManager.findFirstVisibleItemPosition();

                MyLog.i("onScrolled:firstItemPosition:"+firstItem+",allItem"+allItem);
                if ((firstItem + childCount) >= allItem - 4) {
                    // Without a connection it shows a toast instead of requesting; the check
                    // repeats on every later idle.
                    if (MyNetUtils.isConnected(ShortVideoPlayOneActivity.this)) {
                        MyLog.i("请求数据");
                        // Checked here as well as inside the request method, so settling
                        // repeatedly near the end starts only one request.
                        if (!isLoading) {
                            GetRecommVideoData(mType,userID, GetUUID.getMyUUID(ShortVideoPlayOneActivity.this), Myurl.Area_id,mPagerNumNow);
                        }
                    } else {
                        Toast.makeText(ShortVideoPlayOneActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };
    /**
     * Position of the last counted change; startCurVideoView compares against it to decide which
     * neighbour gets a view added.
     */
    int visiblePositionflag = 0;
    /**
     * Pulse animation on the share icon of the current item. A position change and onDestroy
     * cancel it.
     */
    private AnimatorSet animatorSet;

    /**
     * Builds an unstarted linear animator of any float property, such as "scaleX". The caller
     * combines and starts it, and startTime becomes the start delay in milliseconds.
     */
    public ObjectAnimator scale(View view, String propertyValue, float from, float to, long duration, long startTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, propertyValue, from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startTime);
        translation.setDuration(duration);
        return translation;
    }
    /**
     * Same shape as scale, fixed to the "translationX" property.
     */
    public ObjectAnimator translationX(View view, float from, float to, long duration, long startTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startTime);
        translation.setDuration(duration);
        return translation;
    }

    /**
     * Same shape as scale, fixed to the "translationY" property.
     */
    public ObjectAnimator translationY(View view, float from, float to, long duration, long startTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startTime);
        translation.setDuration(duration);
        return translation;
    }

    /**
     * Same shape as scale, fixed to the "alpha" property, for fading between two opacities.
     */
    public ObjectAnimator alpha(View view, float from, float to, long duration, long startTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "alpha", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startTime);
        translation.setDuration(duration);
        return translation;
    }
    /**
     * Rotation through any number of keyframe angles. The interpolator returns its input
     * unchanged, which is the same as linear timing.
     */
    public ObjectAnimator rotation(View view, long duration, long delay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(delay);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }
/////////item点击事件
    @Override
    public void onViewClick(View view,final ImageView imageview,final ShineButton shineButton,final  TextView textView,final int position) {
       if (view ==null){
           if (imageview !=null){
               switch (imageview.getId()){
                   case R.id.image_share:
                       imageview.setImageResource(R.drawable.shortvideoshare_wechat);
                       // Four animators run together: scaleX and scaleY grow from 1 to 1.15 over
                       // the first 800 ms, and the second pair, delayed by 800 ms, shrinks them
                       // back, for a 1600 ms pulse.
                       animatorSet = new AnimatorSet();
                       animatorSet.play(scale(imageview, "scaleX", 1f, 1.15f, 800, 0))
                               .with(scale(imageview, "scaleY", 1f, 1.15f, 800, 0))
                               .with(scale(imageview, "scaleX", 1.15f, 1f, 800, 800))
                               .with(scale(imageview, "scaleY", 1.15f, 1f, 800, 800));
                       animatorSet.start();
                       // Restarting in onAnimationEnd makes the pulse loop until cancel() is
                       // called. The flag records the cancel, because the end callback fires after
                       // a cancel too, and without the flag that end would restart the pulse.
                       animatorSet.addListener(new AnimatorListenerAdapter() {
                           private boolean cancelled = false;
                           @Override
                           public void onAnimationCancel(Animator animation) {
                               super.onAnimationCancel(animation);
                               cancelled = true;
                           }
                           @Override
                           public void onAnimationEnd(Animator animation) {
                               super.onAnimationEnd(animation);
                               if (!cancelled) {
                                   animation.start();
                               }
                           }
                       });

                       break;
                   default:
                       break;

               }
           }
       }else{
           switch (view.getId()) {
               // This branch only likes and never unlikes: an item that is already liked is left
               // unchanged. An empty or "0" count becomes "1"; otherwise it goes up by one, so
               // "12" becomes "13". If the count cannot be parsed, the like flag still changes and
               // the request is still sent.
               case R.id.touch_love:     /////更多点赞及点赞功能处理
                   // Reads the current login id from SharedUtils each time, so a login made while
                   // this screen is open is seen here.
                   if (TextUtils.isEmpty(SharedUtils.getUserId(this))) {
                       new MyAlertDialog(ShortVideoPlayOneActivity.this)
                               .setTitleText("您还未登录，请先登录").show();
                   }else {
                       if (!shortvideoInfos_all.get(position).isLike()){
                           shortvideoInfos_all.get(position).setLike(true);
                           shineButton.setChecked(true, true);
                           if (TextUtils.isEmpty(shortvideoInfos_all.get(position).getLikeNumber())
                                   ||shortvideoInfos_all.get(position).getLikeNumber().equals("0")){
                               shortvideoInfos_all.get(position).setLikeNumber("1");
                               textView.setText("1" );
                           }else{
                               try {
                                   int likeNum = Integer.parseInt(shortvideoInfos_all.get(position).getLikeNumber());
                                   shortvideoInfos_all.get(position).setLikeNumber((likeNum +1)+"");
                                   textView.setText((likeNum +1)+"" );
                               } catch (NumberFormatException e) {
                                   MyLog.i("点赞加数量本地计算异常");
                               }
                           }
                            SetLikeZan(mUserID, shortvideoInfos_all.get(position).getUserId(), shortvideoInfos_all.get(position).getVideoId());
                       }
                   }
                   break;
               // When a bound phone is required, sharing needs both a login and a stored phone
               // number. The share screen reads the static WebActivity fields, so they must be set
               // before it starts; the title includes the user's name when logged in and is the
               // video name otherwise.
               case R.id.layout_share:  //监听分享按钮，点击后把需要传过去的页面WebActivity静态变量赋值。
                   if (SharedUtils.getIsMustBindPhone(this)){
                       if (TextUtils.isEmpty(SharedUtils.getUserId(this))){
                           new MyAlertDialog(ShortVideoPlayOneActivity.this)
                                   .setTitleText("您还未登录，请先登录").show();
                           return;
                       }else{
                           if (TextUtils.isEmpty(SharedUtils.getUserPhone(this))){
                               new MyAlertDialog(ShortVideoPlayOneActivity.this)
                                       .setTitleText("绑定手机号后才能分享，请先绑定手机号").show();
                               return;
                           }
                       }
                   }

                   WebActivity.share_id = shortvideoInfos_all.get(position).getUrl();
                   WebActivity.shortVideoID = shortvideoInfos_all.get(position).getVideoId();//短视频id：
                   if (TextUtils.isEmpty(SharedUtils.getUserId(this))) {
                       WebActivity.share_title = shortvideoInfos_all.get(position).getName();
                   } else {
                       WebActivity.share_title = SharedUtils.getUserName(this)+"给您分享了一个短视频";
                   }
                   WebActivity.share_img = shortvideoInfos_all.get(position).getVideoImg();
                   WebActivity.share_content = shortvideoInfos_all.get(position).getName();
                   Intent it = new Intent(this,Sharedialog_Activity.class);
                   it.putExtra("is_video",2);
                   // The share screen is opened with request code 2001; onActivityResult looks for
                   // result code 2001 to save the share.
                   startActivityForResult(it,2001);
               break;
               case R.id.layout_comment:  //监听评论按钮
                   // videoId is assigned just after show() is called, before the sheet builds its
                   // view.
                   commentFragment.show(getSupportFragmentManager(), "dialog");
                   commentFragment.videoId = shortvideoInfos_all.get(position).getVideoId();
                   break;
               // Toggles the like, with the login check based on mUserID as read in onCreate.
               // Unliking an item with an empty, "0" or "1" count sets it to "0" and shows the
               // label text instead of a number; otherwise the count drops by one, so "5" becomes
               // "4". Liking goes up as in the touch_love branch.
               case R.id.layout_like:  //监听点赞按钮
                   if (TextUtils.isEmpty(mUserID)) {
                       new MyAlertDialog(ShortVideoPlayOneActivity.this)
                               .setTitleText("您还未登录，请先登录").show();
                   } else {
                       if (shortvideoInfos_all.get(position).isLike()){
                           shineButton.setChecked(false);
                           shortvideoInfos_all.get(position).setLike(false);
                           ///////处理点赞状态
                           if (TextUtils.isEmpty(shortvideoInfos_all.get(position).getLikeNumber())||shortvideoInfos_all.get(position).getLikeNumber().equals("0")||shortvideoInfos_all.get(position).getLikeNumber().equals("1")){
                               shortvideoInfos_all.get(position).setLikeNumber("0");
                               textView.setText("喜欢" );
                           }else{
                               try {
                                   int likeNum = Integer.parseInt(shortvideoInfos_all.get(position).getLikeNumber());
                                   shortvideoInfos_all.get(position).setLikeNumber((likeNum -1)+"");
                                   textView.setText((likeNum -1)+"" );
                               } catch (NumberFormatException e) {
                                   MyLog.i("点赞减数量本地计算异常");
                               }
                           }
                           SetLikeZan(mUserID, shortvideoInfos_all.get(position).getUserId(), shortvideoInfos_all.get(position).getVideoId());
                       }else{
                           shineButton.setChecked(true, true);

                           shortvideoInfos_all.get(position).setLike(true);
                           if (TextUtils.isEmpty(shortvideoInfos_all.get(position).getLikeNumber())||shortvideoInfos_all.get(position).getLikeNumber().equals("0")){
                               shortvideoInfos_all.get(position).setLikeNumber("1");
                               textView.setText("1" );
                           }else{
                               try {
                                   int likeNum = Integer.parseInt(shortvideoInfos_all.get(position).getLikeNumber());
                                   shortvideoInfos_all.get(position).setLikeNumber((likeNum +1)+"");
                                   textView.setText((likeNum +1)+"" );
                               } catch (NumberFormatException e) {
                                   MyLog.i("点赞加数量本地计算异常");
                               }
                           }
                           SetLikeZan(mUserID, shortvideoInfos_all.get(position).getUserId(), shortvideoInfos_all.get(position).getVideoId());
                       }

                   }
                   break;
        // Only counts how often the player view was clicked; it does not affect playback here.
        case R.id.play:
            nowVideoPlayNum++;
            MyLog.i("当前视频播放次数："+nowVideoPlayNum);
            break;
               case R.id.layout_video_vod:
                   // A duration of 0 is the value of Toast.LENGTH_SHORT; the toast shows the
                   // clicked position.
                   Toast.makeText(this, "广告position:" + position, 0).show();
                   break;
           }

       }

    }

}
