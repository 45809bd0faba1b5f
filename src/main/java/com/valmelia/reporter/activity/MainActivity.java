/*
 * Shows the list of items for the user id passed in the launching intent, loaded in two network
 * steps. onCreate reads user id, server address and channel key from the intent, shows a loading
 * dialog and posts a channel-info request. A successful reply fills title_list, and handler
 * message 4 starts a background thread that posts an XML body with the user id and first channel
 * id. That thread parses the reply into the static list_examine and sends message 5 so the UI
 * thread builds the adapter. Message codes link the steps: 0 shows the dialog, 1 shows the retry
 * panel and 6 toasts a channel failure. Pull-to-refresh, the retry image and a resume with
 * is_update set rerun parts of this chain.
 */
package com.valmelia.reporter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.reporter.adpter.MainAdapter;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.bean.PindaoBean;
import com.valmelia.reporter.bean.ResultBean;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.reporter.util.OtherFinals;
import com.valmelia.util.WebUtils;
import com.valmelia.reporter.util.XMLParserUtil;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 我的动态
 *
 */
public class MainActivity extends BaseActivity {
    /**
     * 展示的稿件列表
     */
    public static List<ExamineBean> list_examine;
    /**
     * 为true时，回到本页面会重新加载数据
     */
    public static boolean is_update = false;
    /**
     * Bundle key under which init_view looks for a saved LayoutManagerType.
     */
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    /**
     * Column count, used only when the grid layout manager is chosen.
     */
    private static int SpanCount = 3;
    //是否有网络
    private WebUtils is_net;
    Context mcontext;
    //刷新控件
    SwipeRefreshLayout swipeRefreshLayout;
    //发表
    ImageView img_add;
    //列表
    RecyclerView recyclerView;
    //用户名
    String userid = "";
    //服务器
    String address = "";
    //这个频道的频道标识key
    private String channelKey = "";
    //接口返回结果码
    private ResultBean resultBean;
    //频道列表
    private List<PindaoBean> title_list;
    //网络请求失败，重新加载
    RelativeLayout rela_getfail;
    //网络请求失败，重新加载
    ImageView img_getfail;
    List<txtandpicBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_reporter);
        // The image directory is created up front and removed again in onDestroy, so it lasts only
        // as long as this screen.
        File baseDir = new File(OtherFinals.DIR_IMG);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        is_net = new WebUtils();
        Intent it = getIntent();
        userid = it.getStringExtra("userid");
        address = it.getStringExtra("address");
        channelKey = it.getStringExtra("channelKey");
        // Without this, the concatenation in request() would put the literal text "null" into the
        // query string.
        if (channelKey == null) {
            channelKey = "";
        }
        mcontext = this;
        init_view(savedInstanceState);
        // The loading dialog is shown before the request; the request ends in message 4, 5, 1 or
        // 6, and each of these paths except message 4 hides the dialog again.
        handler.sendEmptyMessage(0);
        request();
    }

    public void init_view(Bundle savedInstanceState) {
        title = (TextView) findViewById(com.daasuu.ei.R.id.title);
        line_back = (LinearLayout) findViewById(R.id.line_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        img_add = (ImageView) findViewById(R.id.img_add);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rela_getfail = (RelativeLayout) findViewById(R.id.rela_getfail);
        img_getfail = (ImageView) findViewById(R.id.img_getfail);
        // Refresh reuses networkTask and so the already loaded title_list, without asking for
        // channel info again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (is_net.isNetworkConnected(mcontext)) {
                    new Thread(networkTask).start();
                } else {
                    // With no connection the spinner is stopped at once; otherwise it would stay
                    // until a message 5 or 1 arrived.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mcontext,
                            getResources().getString(R.string.no_net),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Linear is the default; a saved state overrides it, and a null read from the bundle makes
        // setRecyclerViewManagerType return without setting any manager.
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        if (savedInstanceState != null) {
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState
                    .getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewManagerType(mCurrentLayoutManagerType);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
                MainAdapter.ViewHolder holder = (MainAdapter.ViewHolder) viewHolder;
            }
        });
        img_add.setOnClickListener(this);
        line_back.setOnClickListener(this);
        img_getfail.setOnClickListener(this);
        swipeRefreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        title.setText("我的动态");
        rela_getfail.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before the reload so one setting causes one reload; the
        // adapter check limits this to a screen that has already shown a list.
        if (is_update == true) {
            is_update = false;
            if (adapter != null) {
                handler.sendEmptyMessage(0);
                new Thread(networkTask).start();
            }
        }
    }

    private void init_data() {
        // A new adapter is built over the static list_examine each time message 5 arrives,
        // replacing any earlier one.
        adapter = new MainAdapter(list_examine, mcontext, get_sharePreferences_fuwuqi());
        adapter.setOnItemClickLitener(new MainAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click passes the item id and check status by position, and the channel id
                // and title of the first channel, matching the channel the list was loaded for.
                if (is_net.isNetworkConnected(mcontext)) {
                    Intent it = new Intent(mcontext, MyNewsDetailActivity.class);
                    it.putExtra("id", list_examine.get(position).getId());
                    it.putExtra("key", title_list.get(0).getId());
                    it.putExtra("userid", userid);
                    it.putExtra("address", address);
                    it.putExtra("title", title_list.get(0).getTitle());
                    it.putExtra("checkStatus", list_examine.get(position).getCheckStatus());
                    startActivity(it);
                } else {
                    Toast.makeText(mcontext, getResources().getText(R.string.no_net), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on a worker thread; Looper.prepare gives that thread a looper, which submit_first2
     * needs because it calls Toast.makeText on failure.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            try {
                // With no channel list there is nothing to ask for, so message 1 shows the retry
                // panel instead.
                if (title_list == null || title_list.isEmpty()) {
                    handler.sendEmptyMessage(1);//还没有频道，展示重新加载界面
                } else {
                    submit_first2(userid, title_list.get(0).getId());
                }
            } catch (IOException e) {
                e.printStackTrace();
                hidedialogs();
            }
            // The looper is quit before loop() is entered, so loop() returns at once instead of
            // blocking the thread forever.
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    //新闻adapter
    MainAdapter adapter;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and the worker thread can reach views only through these messages.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //得到频道列表
                case 4:
                    // Channel info is stored, so the item list for the first channel is fetched
                    // next.
                    new Thread(networkTask).start();
                    break;
                //获取内容成功，展示数据
                case 5:
                    hidedialogs();
                    rela_getfail.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    // list_examine was set by the worker thread just before it sent this message.
                    init_data();
                    break;
                //获取频道失败
                case 6:
                    hidedialogs();
                    Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
                    break;
                //显示加载框
                case 0:
                    showdialog();
                    break;
                //根据频道获取内容失败，显示重新加载界面
                case 1:
                    // Swaps the list for the retry panel and stops both the dialog and the refresh
                    // spinner.
                    rela_getfail.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    hidedialogs();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }

        ;
    };

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            //发表
            case R.id.img_add:
                if (is_net.isNetworkConnected(mcontext)) {
                    // The new-item screen gets the same user id, address and channel key this
                    // screen was started with.
                    Intent it = new Intent(mcontext, AddNewsActivity.class);
                    it.putExtra("userid", userid);
                    it.putExtra("address", address);
                    it.putExtra("channelKey", channelKey);
                    startActivity(it);
                } else {
                    Toast.makeText(mcontext, getResources().getText(R.string.no_net), Toast.LENGTH_SHORT).show();
                }
                break;
            //网络请求失败后重新加载
            case R.id.img_getfail:
                // Retry starts again from the channel-info request, since title_list may be
                // missing after a failure there.
                handler.sendEmptyMessage(0);
                request();
                break;
            //返回
            case R.id.line_back:
                MainActivity.this.finish();
                break;
        }
    }

    @Override
    public void initPages() {

    }

    @Override
    protected void onDestroy() {
        // Removes the image directory and everything in it; any exception is ignored so closing
        // the screen cannot fail here.
        super.onDestroy();
        try {
            deleteFolderFile(OtherFinals.DIR_IMG, true);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: each child is removed with deleteThisPath true, then the given
     * directory is removed only if it is empty afterwards. For dir holding a.jpg and sub/b.jpg,
     * b.jpg goes, then sub (now empty), then a.jpg, then dir itself. An empty path does nothing,
     * and any exception during the walk, such as listFiles returning null, is caught and printed.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A child that could not be deleted keeps its directory non-empty, so that
                        // directory is kept too.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    private LayoutManagerType mCurrentLayoutManagerType;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set RecyclerView's LayoutManager to the one given.
     *
     * @param layoutManagerType Type of layout manager to switch to.
     */
    protected void setRecyclerViewManagerType(LayoutManagerType layoutManagerType) {
        // The current first fully visible position is read so it can be restored after the manager
        // is replaced; the cast works for both cases because GridLayoutManager extends
        // LinearLayoutManager. On the first call there is no manager and the position stays 0.
        int scrollPosition = 0;
        if (recyclerView.getLayoutManager() != null) {
            // If a layout manager has already been set, get current scroll position.
            scrollPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
        }
        if (layoutManagerType == null) {
            return;
        }
        // Both branches and the default update mCurrentLayoutManagerType so it always matches the
        // manager just created.
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, SpanCount);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.canScrollHorizontally();
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        recyclerView.setLayoutManager(mLayoutManager);
        // Restores the position captured above on the new manager.
        recyclerView.scrollToPosition(scrollPosition);
    }

    //根据频道标识key获取频道信息
    public void request() {
        // POSTs to the server base from preferences plus the channel-info path, with channelKey in
        // the query string.
        HttpUtils http = new HttpUtils();
        MyLog.i("随手拍获取栏目地址：" + get_sharePreferences_fuwuqi() + Contacts.GET_CHANNEL_INFO + "?channelKey=" + channelKey);
        http.send(HttpRequest.HttpMethod.POST, get_sharePreferences_fuwuqi() + Contacts.GET_CHANNEL_INFO + "?channelKey=" + channelKey, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }

            ;

            @Override
            public void onStart() {
            }

            ;

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request shows the retry panel directly and lets message 6 hide the
                // dialog and toast.
                rela_getfail.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(6);
            }

            ;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                rela_getfail.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // The reply is parsed twice, each time from a fresh stream over the same
                    // bytes: first for the result code, then for the channel list.
                    InputStream is = new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8"));
                    resultBean = new ResultBean();
                    resultBean = XMLParserUtil.parse_result(is);
                    // Only the exact string "false" counts as failure; any other code moves on to
                    // parsing channels. A null code throws and lands in the catch below, which
                    // hides the dialog only.
                    if (resultBean.getRetrun_code().equals("false")) {
                        handler.sendEmptyMessage(6);
                    } else {
                        InputStream is2 = new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8"));
                        title_list = new ArrayList<PindaoBean>();
                        title_list = XMLParserUtil.parse_pindao(is2);
                        // Message 4 makes the handler start networkTask with the new title_list.
                        handler.sendEmptyMessage(4);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    hidedialogs();
                }
            }
        });
    }

    //根据频道id获取这个频道的内容
    public void submit_first2(String userid, String channeid) throws IOException {
        // A TreeMap sorts keys, and uppercase sorts before lowercase, so EveryUserId always comes
        // before channelId. For user u1 and channel 7 the body is the XML header followed by
        // <xml><EveryUserId>u1</EveryUserId><channelId>7</channelId></xml>.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("EveryUserId", userid);
        map.put("channelId", channeid);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb2.append("<xml>");
        for (Map.Entry<String, String> entity : map.entrySet()) {
            String value = entity.getValue();
            sb2.append("<" + entity.getKey() + ">");
            sb2.append(entity.getValue());
            sb2.append("</" + entity.getKey() + ">");
        }
        sb2.append("</xml>");
        MyLog.i("根据channelID获取xml数据：" + sb2.toString());
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Runs on the worker thread, so this blocking client call does not stall the UI.
        HttpPost httpPost = new HttpPost(get_sharePreferences_fuwuqi() + Contacts.GET_RECORD_LIST);
        MyLog.i("根据channelID获取xml数据请求接口：" + get_sharePreferences_fuwuqi() + Contacts.GET_RECORD_LIST);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; char set=utf-8");
        StringEntity reqEntity = new StringEntity(sb2.toString(), "UTF-8");
        httpPost.setEntity(reqEntity);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // Only status 200 is parsed; any other status shows the retry panel through message 1.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {

            InputStream is = httpResponse.getEntity().getContent();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // The whole body is read into memory in 1024-byte chunks and decoded as UTF-8 before
            // parsing.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            String result = new String(outStream.toString("UTF-8"));
            InputStream is1 = new ByteArrayInputStream(result.getBytes("UTF-8"));
            try {
                resultBean = new ResultBean();
                resultBean = XMLParserUtil.parse_result(is1);
                // A "false" code shows the retry panel and toasts the server's message.
                if (resultBean.getRetrun_code().equals("false")) {
                    handler.sendEmptyMessage(1);//展示请求不成功界面
                    Toast.makeText(mcontext, resultBean.getRetrun_msg(), Toast.LENGTH_SHORT).show();
                } else {
                    InputStream is2 = new ByteArrayInputStream(result.getBytes("UTF-8"));
                    // list_examine is static and written here on the worker thread, then read on
                    // the UI thread once message 5 arrives.
                    list_examine = XMLParserUtil.examineparse(is2);
                    if (list_examine != null && !list_examine.isEmpty()) {
                        MyLog.i("随手拍获取的：" + list_examine.get(0).getImg());
                    }
                    handler.sendEmptyMessage(5);//获取数据成功展示数据
                }
            } catch (Exception e) {
                e.printStackTrace();
                hidedialogs();
            }

        } else {
            Log.v("ceshi", "请求失败");
            handler.sendEmptyMessage(1);
        }
    }

}
