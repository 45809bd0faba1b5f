/*
 * Shows a vertically paged list of short videos passed in by the caller, plays them in place, and
 * fetches more pages from the server as the user nears the end. onCreate reads the caller's list,
 * start position, page number and feed type from the intent. initView wires a paging scroll helper
 * whose page-change callback calls GetRecommVideoData once the current index is within three items
 * of the end. GetRecommVideoData parses the JSON reply into shortvideoInfo items and hands them to
 * initData, which either rebuilds the adapter after a pull-to-refresh or appends to it. The back
 * key returns the list and current index to the caller.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.adapter.VideoPlayRecyclerViewAadpter;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.PagingScrollHelper;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.PublicNoticeContentDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频播放
 */
public class ShortVideoPlayActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Filled by ViewUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.shortvideo_RecyclerView)
    private RecyclerView recyclerView;
    /**
     * Screen size read once in onCreate; only the height is passed on, to the adapter, for sizing
     * the pages.
     */
    private int screenWidth;
    private int screenheight;
    private VideoPlayRecyclerViewAadpter adapter;
    /**
     * Shared list of every loaded video: it comes from the intent, is emptied on refresh, and is
     * returned to the caller on back.
     */
    private ArrayList<shortvideoInfo> shortvideoInfos_all;
    /**
     * Adapter index the list starts at; page indexes reported by the paging helper are added to it
     * to get an absolute index.
     */
    private int mPosition = 0;
    private PagingScrollHelper PagingScrollHelper;
    private LinearLayoutManager LinearLayoutManager;
    /**
     * Set in onPause so that onResume restarts playback only after a real pause, not on the first
     * resume after onCreate.
     */
    private boolean isFirstOpen = false;
    private int lastItem, allItem;
    SharedPreferences SharedPreferences;
    private String userID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止锁屏
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shortvideoplay);
        ViewUtils.inject(this);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenheight = display.getHeight();

        //获取传递过来的数据：第几个,
        Intent intent = getIntent();
        // May be null when the extra is missing; allPagerNums then stays 0.
        shortvideoInfos_all = (ArrayList<shortvideoInfo>) intent.getSerializableExtra("videoData");
        if (shortvideoInfos_all != null) {
            allPagerNums = shortvideoInfos_all.size();
        }

        mPosition = intent.getIntExtra("position", 0);
        // Defaults to 0 when the extra is missing, which overrides the field's initial value of 1.
        mPagerNumNow = intent.getIntExtra("page", 0);
        mType = intent.getIntExtra("type", 0);
        // The stored user id is sent with every feed request and is empty when nothing is saved.
        SharedPreferences = getSharedPreferences("user", this.MODE_PRIVATE);
        userID = SharedPreferences.getString("id", "");
        initView();
    }

    private SwipyRefreshLayout swipeLayout_dianying;


    /**
     * Picks the feed URL in GetRecommVideoData and the result code returned on back.
     */
    private int mType = 0; //推荐0，同城1

    public void initView() {
        //下拉刷新部分：

        swipeLayout_dianying = (SwipyRefreshLayout) findViewById(R.id.swipe_container);
        // Only the top edge pulls to refresh; loading more is driven by page changes, so onLoad is
        // left empty.
        swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipeLayout_dianying.setOnRefreshListener(this);
        PagingScrollHelper = new PagingScrollHelper();
        // The adapter gets the shared list, the start position and the screen height.
        adapter = new VideoPlayRecyclerViewAadpter(shortvideoInfos_all, ShortVideoPlayActivity.this, recyclerView, mPosition, screenheight);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, int position) {

                if (view.getId() == R.id.layout_video_vod) {
                    Toast.makeText(ShortVideoPlayActivity.this, "所在的索引：" + position, Toast.LENGTH_SHORT).show();
                }
                // Tapping the cover image toggles playback of that row: if the pause icon is
                // hidden, it is shown and the player paused; otherwise it is hidden and playback
                // resumes.
                switch (view.getId()) {
                    case R.id.shortdefault_img:
                        ImageView shortdefault_img = (ImageView) adapter.getViewByPosition(recyclerView, position, R.id.shortdefault_img);
                        ImageView iv_recomment_pause = (ImageView) adapter.getViewByPosition(recyclerView, position, R.id.iv_recomment_pause);

                        PLVideoTextureView play = (PLVideoTextureView) adapter.getViewByPosition(recyclerView, position, R.id.play);
                        if (iv_recomment_pause.getVisibility() == View.GONE) {
                            iv_recomment_pause.setVisibility(View.VISIBLE);
                            play.pause();
                        } else {
                            iv_recomment_pause.setVisibility(View.GONE);
                            play.start();
                        }
                        break;
                    case R.id.layout_video_vod:
                        Toast.makeText(ShortVideoPlayActivity.this, "所在的索引：" + position, Toast.LENGTH_SHORT).show();
                        break;
                    // Share, like and comment taps only open the prompt dialog below.
                    case R.id.layout_share:
                        showToShortViewAppDialog();
                        break;
                    case R.id.layout_like:
                        showToShortViewAppDialog();
                        break;
                    case R.id.layout_comment:
                        showToShortViewAppDialog();
                        break;

                }
            }
        });
        LinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(LinearLayoutManager);
        recyclerView.setAdapter(adapter);

        PagingScrollHelper.setUpRecycleView(recyclerView);
        // Jumps straight to the video the caller picked before paging starts, so the first page
        // reported by the helper lines up with mPosition.
        recyclerView.scrollToPosition(mPosition);
        PagingScrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Example: started at mPosition 2 with 10 items; after paging to index 5,
                // nowPagerNum is 7, which meets 10 - 3 = 7, so the next page is requested.
                nowPagerNum = mPosition + index;
                PagingScrollHelper.isChange = false;
                adapter.setPositon(index);
                MyLog.i("总页数与当前：allPagerNums：" + allPagerNums + ",nowPagerNum" + nowPagerNum);
                if (nowPagerNum >= allPagerNums - 3) {
                    if (MyNetUtils.isConnected(ShortVideoPlayActivity.this)) {
                        MyLog.i("开始请求数据");
                        // This check, together with the one inside GetRecommVideoData, keeps fast
                        // swipes from starting overlapping requests.
                        if (!isLoading) {
                            // Requests page mPagerNumNow, which is advanced after each parsed
                            // reply so later calls move through the feed.
                            GetRecommVideoData(mType, userID, GetUUID.getMyUUID(ShortVideoPlayActivity.this), Myurl.Area_id, mPagerNumNow);
                        }
                    } else {
                        Toast.makeText(ShortVideoPlayActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    /**
     * Both buttons only dismiss the dialog; tapping outside depends on PublicNoticeContentDialog
     * itself.
     */
    public void showToShortViewAppDialog() {
        PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(this, "");
        String content = "打开千城短视频";
        dialog.setMessage(content);
        dialog.BtnYes().setText("打开");
        dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.BtnCancel().setText("暂不");
        dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the first attached child's player is stopped; the code relies on the visible page
        // being child 0 of the paged RecyclerView.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            PLVideoTextureView play = (PLVideoTextureView) recyclerView.getChildAt(0).findViewById(R.id.play);
            play.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player in the first attached child, the same view that onResume restarts.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            PLVideoTextureView play = (PLVideoTextureView) recyclerView.getChildAt(0).findViewById(R.id.play);
            play.pause();
        }
        isFirstOpen = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume after creation, when playback is left to the adapter.
        if (isFirstOpen) {
            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                PLVideoTextureView play = (PLVideoTextureView) recyclerView.getChildAt(0).findViewById(R.id.play);
                play.start();
            }
        }
    }


    /**
     * When isFristIn is true, a new adapter is built over the refilled shared list, keeping the
     * old item-click listener so the controls still work; isFrist is then cleared so later pages
     * append. Otherwise the new items are added to the current adapter, or, with no adapter, one
     * is built over the shared list.
     */
    public void initData(ArrayList<shortvideoInfo> mlistdata, boolean isFristIn) {
        if (isFristIn) {
            BaseQuickAdapter.OnItemChildClickListener childClickListener = adapter.getOnItemChildClickListener();
            adapter = new VideoPlayRecyclerViewAadpter(shortvideoInfos_all, ShortVideoPlayActivity.this, recyclerView, mPosition, screenheight);
            adapter.setOnItemChildClickListener(childClickListener);
            recyclerView.setAdapter(adapter);
            isFrist = false;
        } else {
            if (adapter == null) {
                adapter = new VideoPlayRecyclerViewAadpter(shortvideoInfos_all, ShortVideoPlayActivity.this, recyclerView, mPosition, screenheight);
            } else {
                adapter.addData(mlistdata);
            }

        }

    }

    /**
     * 刷新
     *
     * @param index
     */
    @Override
    public void onRefresh(int index) {
        // Marks the next reply as a full reload so initData rebuilds the adapter instead of
        // appending.
        isFrist = true;
        //清空数据：
        shortvideoInfos_all.clear();
        // Refresh always restarts from page 1; onSuccess advances the counter to 2 after it parses
        // the reply.
        mPagerNumNow = 1;
        GetRecommVideoData(mType, userID, GetUUID.getMyUUID(ShortVideoPlayActivity.this), Myurl.Area_id, mPagerNumNow);
    }


    @Override
    public void onLoad(int index) {

    }


    private boolean isFrist = false;
    private int firstItem = 0;

    private boolean isLoading = false;

    private int nowPagerNum = 0;
    private int allPagerNums = 0;

    private int mPagerNumNow = 1;

    /**
     * Requests one page of ten videos for the given feed type and merges the reply through
     * initData; the isLoading flag lets only one request run at a time and both callbacks reset
     * it.
     */
    public void GetRecommVideoData(int type, String userId, String meId, String areaId, int page) {
        String pagerSize = "10";
        if (isLoading) return;
        else isLoading = true;

        final String url;
        // Type 0 uses the recommended-feed path and any other value uses the nearby-feed path; the
        // query string is the same for both.
        if (type == 0) {
            url = SharedUtils.getDomain_shortVideo(ShortVideoPlayActivity.this) + Myurl.shortVideoRecommUrl + "userId=" + userId + "&areaId=" +
                    areaId + "&meid=" + meId + "&size=" + pagerSize + "&page=" + page;
        } else {
            url = SharedUtils.getDomain_shortVideo(ShortVideoPlayActivity.this) + Myurl.shortVideoNearbyUrl + "userId=" + userId + "&areaId=" +
                    areaId + "&meid=" + meId + "&size=" + pagerSize + "&page=" + page;
        }
        MyLog.i("推荐小视频数据：" + url);
        HttpUtils http = new HttpUtils();
        // A cache expiry of 0 makes each GET go to the server instead of reusing a cached reply
        // for the same URL.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Stops the pull-to-refresh spinner and clears the loading flag, so a later page
                // change can try again.
                swipeLayout_dianying.setRefreshing(false);
                isLoading = false;
                MyLog.i("推荐小视频数据获取成失败：");
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                swipeLayout_dianying.setRefreshing(false);
                String result = arg0.result;
                isLoading = false;
                MyLog.i("推荐小视频数据获取成功：" + result);
                ArrayList<shortvideoInfo> listRecomment = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = false;
                    String msg = "";
                    if (!jsonObject.isNull("success")) {
                        success = jsonObject.getBoolean("success");
                    }
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.getString("msg");
                    }

                    // With org.json a missing "data" key throws JSONException here rather than
                    // returning null, so that case ends in the catch block.
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    if (dataJson == null) {
                        listRecomment = null;
                        return;
                    }
                    boolean last = false;

                    if (!dataJson.isNull("last")) {
                        last = dataJson.getBoolean("last");
                    }
                    JSONArray Strcontent = null;
                    if (!dataJson.isNull("content")) {
                        Strcontent = dataJson.getJSONArray("content");
                    }
                    // An empty or absent content array sets the list to null, so the finally block
                    // neither adds data nor advances the page counter.
                    if (Strcontent == null || Strcontent.length() <= 0) {
                        listRecomment = null;
                        return;
                    }

                    shortvideoInfo shortvideoInfo;
                    // Each entry becomes one shortvideoInfo; absent or null string fields become
                    // empty strings and absent flags become false.
                    for (int i = 0; i < Strcontent.length(); i++) {
                        shortvideoInfo = new shortvideoInfo();
                        JSONObject js = Strcontent.getJSONObject(i);
                        String videoId = "";
                        if (!js.isNull("videoId")) {
                            videoId = js.getString("videoId");

                        }
                        shortvideoInfo.setVideoId(videoId);
                        String name = "";
                        if (!js.isNull("name")) {
                            name = js.getString("name");
                        }
                        shortvideoInfo.setName(name);
                        String url = "";
                        if (!js.isNull("url")) {
                            url = js.getString("url");
                        }
                        shortvideoInfo.setUrl(url);

                        String videoImg = "";
                        if (!js.isNull("videoImg")) {
                            videoImg = js.getString("videoImg");
                        }
                        shortvideoInfo.setVideoImg(videoImg);
                        String creatTime = "";
                        if (!js.isNull("creatTime")) {
                            creatTime = js.getString("creatTime");
                        }
                        shortvideoInfo.setCreatTime(creatTime);
                        String userId = "";
                        if (!js.isNull("userId")) {
                            userId = js.getString("userId");
                        }
                        shortvideoInfo.setUserId(userId);
                        String userName = "";
                        if (!js.isNull("userName")) {
                            userName = js.getString("userName");
                        }
                        shortvideoInfo.setUserName(userName);
                        String headPortrait = "";
                        if (!js.isNull("headPortrait")) {
                            headPortrait = js.getString("headPortrait");
                        }
                        shortvideoInfo.setHeadPortrait(headPortrait);
                        String typeId = "";
                        if (!js.isNull("typeId")) {
                            typeId = js.getString("typeId");
                        }
                        shortvideoInfo.setTypeId(typeId);
                        String typeName = "";
                        if (!js.isNull("typeName")) {
                            typeName = js.getString("typeName");
                        }
                        shortvideoInfo.setTypeName(typeName);
                        String editionId = "";
                        if (!js.isNull("editionId")) {
                            editionId = js.getString("editionId");
                        }
                        shortvideoInfo.setEditionId(editionId);
                        String editionName = "";
                        if (!js.isNull("editionName")) {
                            editionName = js.getString("editionName");
                        }
                        shortvideoInfo.setEditionName(editionName);

                        String likeNumber = "";
                        if (!js.isNull("likeNumber")) {
                            likeNumber = js.getString("likeNumber");
                        }
                        shortvideoInfo.setLikeNumber(likeNumber);

                        String commentNumber = "";
                        if (!js.isNull("commentNumber")) {
                            commentNumber = js.getString("commentNumber");
                        }
                        shortvideoInfo.setCommentNumber(commentNumber);

                        String shareNumber = "";
                        if (!js.isNull("shareNumber")) {
                            shareNumber = js.getString("shareNumber");
                        }
                        shortvideoInfo.setShareNumber(shareNumber);
                        String jumpUrl = "";
                        if (!js.isNull("jumpUrl")) {
                            jumpUrl = js.getString("jumpUrl");
                        }

                        shortvideoInfo.setJumpUrl(jumpUrl);
                        boolean concern = false;
                        if (!js.isNull("concern")) {
                            concern = js.getBoolean("concern");
                        }
                        shortvideoInfo.setConcern(concern);
                        boolean like = false;
                        if (!js.isNull("like")) {
                            like = js.getBoolean("like");
                        }
                        shortvideoInfo.setLike(like);

                        listRecomment.add(shortvideoInfo);
                    }

                    if (listRecomment == null) {
                        return;
                    }


                } catch (JSONException e) {
                    MyLog.i("获取短视频数据解析失败");
                } finally {
                    // Runs after every return or exception in the try block; only a non-null list
                    // updates data. The shared list is appended to here only on a refresh or when
                    // no adapter exists, because initData builds the adapter over that list in
                    // those cases.
                    if (listRecomment != null) {
                        if (isFrist || adapter == null) {
                            shortvideoInfos_all.addAll(listRecomment);
                        }
                        initData(listRecomment, isFrist);
                        allPagerNums = shortvideoInfos_all.size();
                        // Example: a refresh sets page 1; after its reply this makes 2, so the
                        // next request near the end asks for page 2.
                        mPagerNumNow += 1;
                    }

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back the whole loaded list and the last absolute index go back as result 1001 for the
        // recommended feed or 1002 otherwise, so the caller can restore its position; with no
        // list, no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mType == 0) {
                MyLog.i("分享成功：返回回调1001");
                if (shortvideoInfos_all != null) {
                    Intent intent = new Intent();
                    intent.putExtra("videodata", shortvideoInfos_all);
                    intent.putExtra("firstItem", nowPagerNum);
                    setResult(1001, intent);
                    finish();
                }
            } else {
                MyLog.i("分享成功：返回回调1002");
                if (shortvideoInfos_all != null) {
                    Intent intent = new Intent();
                    intent.putExtra("videodata", shortvideoInfos_all);
                    intent.putExtra("firstItem", nowPagerNum);
                    setResult(1002, intent);
                    finish();
                }

            }
        }

        // Still reached after finish, so the default handling runs for every key, back included.
        return super.onKeyDown(keyCode, event);
    }

}
