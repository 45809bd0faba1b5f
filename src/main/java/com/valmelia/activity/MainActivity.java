/*
 * Hosts the app's five-tab main screen and runs a chain of network requests in the background
 * while it is open. The tab setup comes from the "array" intent extra, from the module list cached
 * under "content", or from a fresh request. It builds a ViewPager of fragments and a bottom bar
 * whose normal and selected icons are cross-faded by alpha. The title bar and update check come
 * from a token request that feeds an app-info request, whose fields are saved in the "user"
 * preferences. That request may also start a second chain: recommended shops, then a nearby POI
 * search, then a second token, then an ad, and finally setdata fills the static floating menu.
 * Other screens can switch tabs through broadcasts, and a strong shake opens the sign-in screen
 * for a logged-in user.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.MyApp;
import com.valmelia.bean.GuanggaoInfo;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.Mebean;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.boommenu.BoomButtons.BuilderManager;
import com.valmelia.boommenu.BoomButtons.ButtonPlaceEnum;
import com.valmelia.boommenu.BoomMenuButton;
import com.valmelia.boommenu.ButtonEnum;
import com.valmelia.boommenu.Piece.PiecePlaceEnum;
import com.valmelia.fragment.ClassifyFragment;
import com.valmelia.fragment.FindFragment;
import com.valmelia.fragment.New_ClassifyFragment;
import com.valmelia.fragment.New_Mine_Fragment;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.fragment.web_fragment1;
import com.valmelia.newslist.view.NewListMainFragment;
import com.valmelia.parse.MyParse;
import com.valmelia.push.ExitService;
import com.valmelia.push.NotificationService;
import com.valmelia.request.Myurl;
import com.valmelia.service.UPDATADownloadService;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CacheManager;
import com.valmelia.util.CustomDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.view.MyPopWindow;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
@SuppressLint({ "JavascriptInterface", "ResourceAsColor", "NewApi" })
@TargetApi(11)
public class MainActivity extends FragmentActivity implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener, SensorEventListener, New_Mine_Fragment.CallBackValue {

    // The pager gets its adapter only in initfragment; until then it has no pages, and tab clicks
    // just set an empty current item.
    private ViewPager viewPager;
    // Filled in initfragment as pairs per tab: index tab*2 is the normal label and tab*2+1 is the
    // selected label. colorChange depends on this order.
    private List<TextView> textList;
    private LinearLayout mSearchImageLayout;
    private LayoutInflater mInflater;
    private FragmentPagerAdapter mAdapter;
    private TextView fiveTextSelect, fiveTextNormal;
    private TextView fourTextNormal, fourTextSelect;
    private TextView threeTextNormal, threeTextSelect;
    private TextView twoTextNormal, twoTextSelect;
    private TextView oneTextNormal, oneTextSelect;
    private List<View> viewList; // Tab页面列表
    // Same pairing as textList: tab*2 is the normal icon and tab*2+1 the selected icon, so tab 3
    // uses entries 6 and 7.
    private List<ImageView> iconList;
    private ImageView oneIconSelect, oneIconNormal;
    private ImageView twoIconSelect, twoIconNormal;
    private ImageView threeIconSelect, threeIconNormal;
    private ImageView fourIconSelect, fourIconNormal;
    private ImageView fiveIconSelect, fiveIconNormal;
    // The logo's width is reset from the loaded image's aspect ratio through handler message 2001,
    // so the height in the layout sets its size.
    private ImageView img_logo;
    private TextView tx_name;// 标题栏显示
    private TextView chose_name;// 标题栏显示
    private ImageView centerSet, centerMore;// 标题栏设置按钮
    private PopupWindow pop; // 进度提示框
    View pop_view;
    private ImageView Rel_fault;// 无网络的时候显示的图标，点击重连
    LayoutInflater inflaterDl;
    LinearLayout bottom_layout;
    private Context mContext = this;
    // Tab configuration, one entry per tab: home, news, classify, find and mine, in that order. It
    // starts as the intent extra and can be replaced by parsed cached or downloaded JSON. Most
    // code reads indices 0 to 4, so the tab paths only run when it has at least five entries.
    private ArrayList<MainInfo> arrayList;
    // Time of the last Back press that showed the exit toast; it starts at 0, so the first press
    // always falls outside the 2000 ms window.
    private long time;
    // Checked together with the download flag on MyApp before the update download service is
    // started or bound. It is assigned only here.
    private boolean isDestroy = true;
    private SharedPreferences preferences;
    // Filled from the package info next to version_name; the update decision compares version
    // names, not this code.
    private int currentVersionCode;
    // Created in onCreate before initView runs, because initView already uses it to show the
    // cached logo.
    private BitmapUtils bitmapUtils;
    // 当前界面的索引号
    private final int one_INDEX = 0, two_INDEX = 1, three_INDEX = 2,
            four_INDEX = 3, five_INDEX = 4;
    // Index of the selected tab. onPageSelected and the tab click handlers keep it in step, and it
    // is passed to colorChange as the tab to fade out.
    private int curIndex = 0;
    private Fragment view04, view01, view03;
    private ArrayList<UpdateInfo> update_list;
    // Result of the app-info request. It is read again by handler message 1 and by setdata, so it
    // must be assigned before those run.
    private UpdateInfo updateInfo;

    public static boolean my = false;
    /**
     * 是否是点击的检查更新按钮
     */
    public static boolean check_update = false;
    // When true, a version mismatch opens the update dialog at once and clears the flag. When
    // false, the dialog comes two seconds later through message 6.
    private boolean where_update = false;
    /**
     * 页卡内容
     */
    private List<Fragment> pageViews = new ArrayList<Fragment>();
    // Centre of the nearby POI search. It comes from the x/y intent extras, otherwise from the
    // saved x/y preferences. If neither is present it stays null and doSearchQuery skips the
    // search, which ends the shop/ad chain.
    private LatLonPoint lp;
    private PoiSearch poiSearch;
    // Kept so onPoiSearched can ignore results whose query is not the most recent one.
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;

    // 传递过来的坐标点，地址等
    public static String x, y, xx, yy;
    String add;
    // The "add" intent extra, sent as the user location field in the app-info request.
    String location_resource;

    // Entries for the floating menu. The recommended-shop response replaces the list, POI results
    // are appended to it, and a valid ad is put at index 0 just before setdata.
    ArrayList<NearShopInfo> array_getshop;
    /**
     * 摇晃手机
     */
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    // Stays true while the two-pulse vibration sequence runs, so more shake events are ignored;
    // the second pulse clears it.
    private boolean isShake = false;

    /**
     * 重新点击 更新此界面
     */
    public static boolean is_coming = false;
    /**
     * 重新设置置标题栏区域 头像等
     */
    public static boolean is_refresh_head_img = false;
    /**
     * boom 消息
     */
    public static BoomMenuButton bmb;

    // Name/URL lists parsed from the remark of tabs 0 to 3. When a list is non-null, that tab's
    // page is built from it instead of the single URL. Being static, they keep their values while
    // the process lives, even across new instances of this screen.
    public static ArrayList<Mebean> mearraylist1;
    public static ArrayList<Mebean> mearraylist2;
    public static ArrayList<Mebean> mearraylist3;
    public static ArrayList<Mebean> mearraylist4;

    String name, phone, img, password, id, year;
    // Icon URLs per tab, split on ';' from the module's icon field. Index 0 is the normal icon and
    // index 1 the selected icon, as resetImg reads them.
    private String[] img1, img2, img3, img4, img5;
    // Loading overlay. It is hidden at start, shown while the retry icon reloads the tab list, and
    // hidden again when that request ends.
    private RelativeLayout public_pro_relative;
    private WebUtils is_net;
    // Logo URL from the app-info response, read by handler message 1 on the main thread.
    private String logo;

    // Set by getNewsViewType. It switches tab 1 to the news-list fragment and shows the search
    // button in place of the tab title.
    private boolean isNewsZJ = false;

    private boolean isGpsEnabled = true;

    // Two parts of tab 1's V2 value: [0] is the carousel address and [1] the channel address.
    private String[] newsData;

    // Everything in the channel address before "/Interface", passed to the news-list fragment.
    private String newsIPAdress;
    /**
     * 启动图地址
     */
    private String advUrl = "";

    // Posts app, device, user and location fields with the decoded token to the main endpoint as
    // request type 10000. On success with vnResult "0", it saves the response fields to the "user"
    // preferences, refreshes the title bar and compares the installed version name with the
    // server's. Field 15 of the response then decides whether the nearby-shop chain starts. On
    // failure it redraws the title and logo from earlier saved preferences.
    public void GetAppInfo(final String newToken, String areaID, String appSystemType, String userlocation, String userID, String phoneOnlyNum, String location_x, String location_y) {
        // Stays empty if the package lookup fails, and is then sent as an empty version field.
        String versionName = "";
        try {
            PackageInfo pi= getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName=pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        MyLog.i("vsInData0:" + areaID);
        MyLog.i("vsInData1:" + appSystemType);
        MyLog.i("vsInData2:" + userlocation);
        MyLog.i("vsInData3:" + userID);
        MyLog.i("vsInData4:" + phoneOnlyNum);
        MyLog.i("vsInData5:" + location_x);
        MyLog.i("vsInData6:" + location_y);
        MyLog.i("vsInData7:" + versionName);
        MyLog.i("vsInData18:" + GetAppInfoUtil.getAppVersionName(mContext));
        MyLog.i("vsInData19:" + Myurl.Area_id);

        // Form fields are named vsInData0 to 7, 18 and 19. The token goes in its own "token" field
        // beside them.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData0", areaID);
        params.addBodyParameter("vsInData1", appSystemType);
        params.addBodyParameter("vsInData2", userlocation);
        params.addBodyParameter("vsInData3", userID);
        params.addBodyParameter("vsInData4", phoneOnlyNum);
        params.addBodyParameter("vsInData5", location_x);
        params.addBodyParameter("vsInData6", location_y);
        params.addBodyParameter("vsInData7", versionName);
        params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(mContext));
        params.addBodyParameter("vsInData19", Myurl.Area_id);

        HttpUtils httpUtils = new HttpUtils();
        // The request type is sent in the URL query while the data goes in the POST body; the
        // callback runs on the main thread, so it can touch views directly.
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=10000", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Fallback: the previous run's saved title and logo are applied so the
                        // title bar is not left blank.
                        Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                        SharedPreferences preferences = getSharedPreferences(
                                "user", Context.MODE_PRIVATE);
                        String fail_logo = preferences.getString("logo", "");

                        // The title's spacing rule is applied before the text is set, since the
                        // leading space decides whether the logo/title block is centred.
                        setTitleViewWidth(preferences.getString("title_name", ""));

                        getImageKuanGaoBi(fail_logo);
                        bitmapUtils.display(img_logo, fail_logo);
                        tx_name.setText(preferences.getString(
                                "title_name", getResources().getString(R.string.app_name)).trim());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String str = arg0.result;
                        // If Parser_version throws, this blank object stays in updateInfo, and the
                        // finally block below reads its field 15.
                        updateInfo = new UpdateInfo();
                        try {
                            MyLog.i("版本数据：" + str);
                            updateInfo = MyParse.Parser_version(str);
                            if (updateInfo.getVnResult().equals("0")) {
                                // When the check-update button started the request, the
                                // preferences and title bar are left alone and only the version
                                // comparison runs.
                                if (!MainActivity.check_update) {
                                    logo = updateInfo.getVsOutData2();
                                    // The logo and title_name keys written here are the same ones
                                    // initView and the failure path read on the next start. The
                                    // other keys are written for code that reads these preferences
                                    // elsewhere.
                                    SharedPreferences preferences = getSharedPreferences(
                                            "user", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences
                                            .edit();
                                    editor.putString("appType", updateInfo.getVsOutData0());
                                    editor.putString("logo",
                                            updateInfo.getVsOutData2());
                                    editor.putString("title_name",
                                            updateInfo.getVsOutData3());
                                    editor.putString("versionName",
                                            updateInfo.getVsOutData4());
                                    editor.putString("appDownloadUrl",
                                            updateInfo.getVsOutData6());
                                    editor.putString("scoreShopUrl",
                                            updateInfo.getVsOutData7());
                                    editor.putString("isvideoAll",
                                            updateInfo.getVsOutData8());
                                    editor.putString("headimg_bg",
                                            updateInfo.getVsOutData9());
                                    editor.putString("me_more",
                                            updateInfo.getVsOutData10());
                                    editor.putString("ip",
                                            updateInfo.getVsOutData11());
                                    editor.putString("isShowWindow", updateInfo.getVsOutData15());
                                    editor.putString("areaWeatherId", updateInfo.getVsOutData16());
                                    editor.putString("redbagIP", updateInfo.getVsOutData17());
                                    editor.putString("nearbyshopIP", updateInfo.getVsOutData18());
                                    editor.putString("isMustPhone", updateInfo.getVsOutData19());
                                    editor.putString("videoIP", updateInfo.getVsOutData20());
                                    editor.putString("videoIP_DJ", updateInfo.getVsOutData21());
                                    editor.putString("wechatpayIP", updateInfo.getVsOutData22());
                                    editor.putString("electrombileIP", updateInfo.getVsOutData23());//电动车领区域
                                    editor.putString("singleDomainName", updateInfo.getVsOutData24());//独立域名
                                    editor.apply();

                                    try {
                                        // Message 1 redraws the title bar from updateInfo and
                                        // logo; it is posted only after both are set just above.
                                        handler.sendEmptyMessage(1);
                                    } catch (Exception e) {
                                    }
                                }

                                // Reads the installed version name again here, so the comparison
                                // uses the running package's value.
                                PackageManager manager = mContext
                                        .getPackageManager();
                                PackageInfo info;
                                try {
                                    info = manager.getPackageInfo(
                                            mContext.getPackageName(), 0);
                                    version_name = info.versionName;
                                    currentVersionCode = info.versionCode;
                                } catch (PackageManager.NameNotFoundException e) {
                                    MyLog.i("获取应用包名版本信息异常");
                                }
                                // Any difference counts as an update, because the names are
                                // compared as text, not by order: installed "2.1" against server
                                // "2.0" still offers the download.
                                if (!version_name.equals(updateInfo
                                        .getVsOutData4())) {
                                    handler.sendEmptyMessage(4);
                                    // where_update is only ever set to false in this class, so
                                    // this branch schedules the dialog two seconds later.
                                    if (!where_update) {
                                        handler.sendEmptyMessageDelayed(6, 2000);
                                    } else {
                                        showUpdateDialog(0);
                                        where_update = false;
                                    }
                                } else {
                                    if (where_update) {
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            } else {
                                handler.sendEmptyMessage(4);
                                Toast.makeText(mContext, "提示：获取APP信息数据异常", 0).show();
                            }
                        } catch (JSONException e) {
                            MyLog.i("获取版本信息后处理数据异常");
                        } finally {

                            // Runs after success, bad vnResult or a parse failure. Values "1" and
                            // "2" both start the nearby-shop request. They differ only later, in
                            // setdata, where "2" shows the menu button without popping it open.
                            if (updateInfo != null && updateInfo.getVsOutData15().equals("1")) {
                                MyLog.i("Data15为“1”,展示附近商家");
                                handler.sendEmptyMessage(1001);

                            } else if (updateInfo != null && updateInfo.getVsOutData15().equals("2")) {
                                handler.sendEmptyMessage(1001);
                                MyLog.i("Data15为“2”,显示按钮 但不弹出框");
                            } else {
                                MyLog.i("Data15为“0”,不展示附近商家");

                            }

                        }

                    }
                });

    }
    /**
     * 获取token
     */
    public void GetAppToken(final int typeNum) {

        // Gets a fresh token and passes it to the next step chosen by typeNum: 1 for app info, 2
        // for the ad request. Any other value, a failed request, missing "data" or an empty token
        // ends the chain. With typeNum 2 that means setdata never runs and the menu stays hidden.
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String s) {
                MyLog.i("获取token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String s=arg0.result;
                MyLog.i("获取token成功");

                try {
                    JSONObject jsonObject2Data=new JSONObject(s);
                    String returnCode=jsonObject2Data.isNull("returnCode")?"":jsonObject2Data.getString("returnCode");
                    String retuBanbenMsgrnMsg=jsonObject2Data.isNull("returnMsg")?"":jsonObject2Data.getString("returnMsg");
                    // Without a "data" object nothing else happens; the return code and message
                    // are read but not checked.
                    JSONObject jsonObjectData=jsonObject2Data.isNull("data")?null:jsonObject2Data.getJSONObject("data");
                    if(jsonObjectData!=null){
                        String token=jsonObjectData.isNull("token")?"":jsonObjectData.getString("token");
                        String userId=jsonObjectData.isNull("userId")?"":jsonObjectData.getString("userId");

                        if(!TextUtils.isEmpty(token)){
                            // The raw token is turned into the sent token by Base64Util using the
                            // area id.
                            String newToken= Base64Util.Base64toGetToken(token,Myurl.Area_id);
                            if (typeNum == 1) {
                                // Sends the area id, system type "0", the "add" location, the
                                // saved user id, the device UUID and the x/y coordinates from the
                                // intent.
                                GetAppInfo(newToken, Myurl.Area_id, "0", location_resource, id, GetUUID.getMyUUID(mContext), x, y);
                            } else if (typeNum == 2) {
                                GetGuanggaoInfo(newToken,"3");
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
     * 下载服务的bind
     */
    private boolean isBinded;
    // Set when the download service connects. onDestroy asks it whether the download was cancelled
    // before stopping the service.
    private UPDATADownloadService.DownloadBinder binder;
    private MyApp app;
    // Binding starts the download at once through binder.start(). isBinded tells onDestroy whether
    // unbindService must be called.
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (UPDATADownloadService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;
            binder.start();
        }
    };

    // 显示更新提示框
    private void showUpdateDialog(int where_show) {
        // Only where_show 0 adds the title, the message and the confirm button. Any other value
        // gives a dialog with just the cancel button. Confirm marks a download as wanted in MyApp,
        // then starts and binds the download service.
        CustomDialog.Builder builder;
        builder = new CustomDialog.Builder(this);
        if (where_show == 0) {
            builder.setMessage("检测到新版本,是否下载更新?");
            builder.setTitle("" + getResources().getString(R.string.app_name));
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            app.setDownload(true);
                            if (isDestroy && app.isDownload()) {
                                Intent it = new Intent(mContext,
                                        UPDATADownloadService.class);
                                startService(it);
                                bindService(it, conn, Context.BIND_AUTO_CREATE);
                            }
                        }
                    });
        }
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Any exception thrown while creating or showing the dialog is ignored, so the update
        // prompt is simply skipped.
        try {
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * 本地版本的版本名称
     */
    private String version_name;

    // Runs when the screen is brought back with a new intent. A download already flagged in MyApp
    // is started and bound again, and a non-empty "url" extra from a push is opened through
    // JumpInterfaceUtil.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isDestroy && app.isDownload()) {
            Intent it = new Intent(mContext, UPDATADownloadService.class);
            startService(it);
            bindService(it, conn, Context.BIND_AUTO_CREATE);
        }
        // The push address comes from the new intent, not from getIntent(), which still holds the
        // original launch intent.
        String url = intent.getStringExtra("url");
        MyLog.i("推送来的url:" + url);
        if (!TextUtils.isEmpty(url)) {
            JumpInterfaceUtil.setData(this, url, null, null);
        }
        MyLog.i("onNewIntent");
    }

    // Used by the shake handler to check the network before opening the sign-in screen.
    private WebUtils webUtils = new WebUtils();

    // Main-thread dispatcher for work started by network callbacks and timers. 1 redraws the
    // title, 6 shows the update dialog, 8 reloads the tab list, 9 and 10 open and close the
    // floating menu, 1001 starts the nearby-shop request, 1002 arms the title-click window and
    // 2001 resizes the logo. Other codes fall through to default and do nothing.
    Handler handler = new Handler() {
        @SuppressLint("ShowToast")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Uses updateInfo's title (field 3), so this message must only be sent after a
                    // successful parse.
                    setTitleViewWidth(updateInfo.getVsOutData3());
                    getImageKuanGaoBi(logo);
                    bitmapUtils.display(img_logo, logo);
                    tx_name.setText(updateInfo.getVsOutData3().trim());

                    break;

                case 6:
                    showUpdateDialog(0);
                    break;

                case 8:
                    request_content();

                    break;
                case 9:
                    bmb.setShow(true);
                    break;
                case 10:
                    bmb.setShow(false);
                    break;

                case 1001:
                    request_NearShop();
                    break;

                case 1002:
                    // Opens a five-second counting window. When it ends, timeOver turns true again
                    // and the next title click starts a new count from 1.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            timeOver = true;

                        }
                    }, 5 * 1000);
                    break;
                case 2001:
                    try {
                        // obj is the boxed float ratio from getImageKuanGaoBi; width = height ×
                        // ratio. For example, a 60 px high logo with a 200×100 image gets width
                        // 120. Any cast or layout error is only logged.
                        float kgb = (float) msg.obj;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_logo.getLayoutParams();
                        layoutParams.width = (int) (layoutParams.height * kgb);
                        img_logo.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        MyLog.i("kgb:抛异常");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // The title text carries a layout rule: it only matters when the text contains a space. A
    // leading space centres the logo/title block in its parent; otherwise the block keeps its
    // layout position. Nothing happens before img_logo is found.
    public void setTitleViewWidth(String titleStr) {
        if (img_logo != null && titleStr.contains(" ")) {
            MyLog.i("包含空格");
            if (titleStr.startsWith(" ")) {
                LinearLayout layout_logo_title = (LinearLayout) findViewById(R.id.layout_logo_title);

                RelativeLayout.LayoutParams mRParams = (RelativeLayout.LayoutParams) layout_logo_title
                        .getLayoutParams();

                // Adds the centring rule to the block's existing params object, without assigning
                // a new params object.
                mRParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                MyLog.i("标题居中显示");
            } else {
                MyLog.i("标题靠左显示");
            }
        }
    }

    /**
     * 切换主界面页签的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Each action maps to one tab index and does the same steps as the tab click handlers.
        // colorChange(target, current, 0) makes the target's selected icon fully visible and shows
        // the old tab's normal icon. The jump is made without animation, and a tab that is already
        // selected is left alone.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.valmelia.shaxianMAIN_SWITCHTO_FIRSTPAGE")) {
                // Skipping the current tab matters: colorChange with the same index for source and
                // target would leave both of its icons half-faded wrongly.
                if (curIndex != one_INDEX) {
                    colorChange(one_INDEX, curIndex, 0);
                    curIndex = one_INDEX;
                    viewPager.setCurrentItem(one_INDEX, false);
                }
            } else if (intent.getAction().equals("com.valmelia.shaxianMAIN_SWITCHTO_NEWS")) {
                if (curIndex != two_INDEX) {
                    colorChange(two_INDEX, curIndex, 0);
                    curIndex = two_INDEX;
                    viewPager.setCurrentItem(two_INDEX, false);
                }
            } else if (intent.getAction().equals("com.valmelia.shaxianMAIN_SWITCHTO_CLASSFIY")) {
                if (curIndex != three_INDEX) {
                    colorChange(three_INDEX, curIndex, 0);
                    curIndex = three_INDEX;
                    viewPager.setCurrentItem(three_INDEX, false);
                }
            } else if (intent.getAction().equals("com.valmelia.shaxianMAIN_SWITCHTO_FIND")) {
                if (curIndex != four_INDEX) {
                    colorChange(four_INDEX, curIndex, 0);
                    curIndex = four_INDEX;
                    viewPager.setCurrentItem(four_INDEX, false);
                }
            } else if (intent.getAction().equals("com.valmelia.shaxianMAIN_SWITCHTO_MINE")) {
                if (curIndex != five_INDEX) {
                    colorChange(five_INDEX, curIndex, 0);
                    curIndex = five_INDEX;
                    viewPager.setCurrentItem(five_INDEX, false);
                }
            }
        }
    };

    // Order matters here. The layout and bitmapUtils must exist before initView; initView may
    // replace arrayList from the cache before the size check. Tab building comes before the token
    // request, because the app-info reply can redraw the title bar, and the floating menu must be
    // set up before any shop data reaches setdata.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i("初始化onCreate");
        MyLog.i("Domain_redBag:" + SharedUtils.getDomain_redBag(this));
        MyLog.i("Domain_nearShop:" + SharedUtils.getDomain_nearShop(this));
        MyLog.i("Domain_weather:" + SharedUtils.getDomain_weather(this));
        MyLog.i("Domain_redBag_tast:" + SharedUtils.getDomain_redBag_tast(this));
        MyLog.i("Domain_nearShop_tast:" + SharedUtils.getDomain_nearShop(this));

        String[] Domain_WhiteList = SharedUtils.getDomain_WhiteList(this);

        if (Domain_WhiteList != null) {
            for (int i = 0; i < Domain_WhiteList.length; i++) {
                MyLog.i("Domain_WhiteList:" + Domain_WhiteList[i]);
            }
        }
        MyLog.i("Domain_shortVideo:" + SharedUtils.getDomain_shortVideo(this));
        MyLog.i("Domain_faceOnline:" + SharedUtils.getDomain_faceOnline(this));
        MyLog.i("Domain_shortVideoDownUrl:" + SharedUtils.getDomain_shortVideoDownUrl(this));

        String[] Domain_Yidian = SharedUtils.getDomain_Yidian(this);
        if (Domain_Yidian != null) {
            for (int i = 0; i < Domain_Yidian.length; i++) {
                MyLog.i("Domain_Yidian:" + Domain_Yidian[i]);
            }
        }
        MyLog.i("Domain_mine:" + SharedUtils.getDomain_mine(this));
        MyLog.i("Domain_find:" + SharedUtils.getDomain_find(this));
        app = (MyApp) getApplication();
        // From API level 19 the status and navigation bars are made translucent so the layout can
        // draw behind them.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(this);
        PushAgent.getInstance(this).onAppStart();
        // 获取传感器管理服务
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取震动服务
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        bitmapUtils = new BitmapUtils(mContext);
        startService(new Intent(this,
                NotificationService.class));
        is_coming = true;

        // All user state on this screen lives in the "user" preferences file; the login fields are
        // read once here, so a later login is not seen by the shake check until the screen is
        // recreated.
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // "tag" is reset to "no" on every start, and the double-Back exit in onKeyDown sets it to
        // "yes".
        editor.putString("tag", "no");
        editor.apply();
        name = preferences.getString("name", "");
        phone = preferences.getString("phone", "");
        img = preferences.getString("imghead", "");
        password = preferences.getString("password", "");
        id = preferences.getString("id", "");

        Calendar c = Calendar.getInstance();
        // Despite its name this holds the day of the month, e.g. "15". It is compared with the
        // saved "time" value.
        year = c.get(Calendar.DATE) + "";

        // Only for a logged-in user whose saved day differs; message 7 has no case in the handler.
        if (!year.equals(preferences.getString("time", ""))
                && !TextUtils.isEmpty(id)) {
            handler.sendEmptyMessageDelayed(7, 1 * 1000);
        }


        is_net = new WebUtils();
        Intent it = getIntent();


        // 参数
        x = it.getStringExtra("x");
        y = it.getStringExtra("y");
        try {
            // A missing extra gives null, which is turned into "" below, so later checks only need
            // isEmpty.
            advUrl = it.getStringExtra("advUrl");
        } catch (Exception e) {
            advUrl = "";
        }
        if (advUrl == null) {
            advUrl = "";
        }

        // x is read as longitude and y as latitude; LatLonPoint takes latitude first.
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
            Float lng = Float.parseFloat(x);
            Float lat = Float.parseFloat(y);
            lp = new LatLonPoint(lat, lng);
        } else {
            // Saved coordinates are used only for the POI search centre. The app-info and shop
            // requests still send the x and y fields.
            xx = preferences.getString("x", "");
            yy = preferences.getString("y", "");
            if (!TextUtils.isEmpty(xx) && !TextUtils.isEmpty(yy)) {
                Float lng = Float.parseFloat(xx);
                Float lat = Float.parseFloat(yy);

                lp = new LatLonPoint(lat, lng);
            }
        }
        // A missing extra leaves this null, and it is then sent as the location field.
        location_resource = it.getStringExtra("add");

        // initView reads the size of this list right away, so the launching screen has to supply
        // it.
        arrayList = (ArrayList<MainInfo>) it.getSerializableExtra("array");
        public_pro_relative = (RelativeLayout) findViewById(R.id.public_pro_relative);

        public_pro_relative.setVisibility(View.GONE);

        // 无网络的时候显示的图标
        Rel_fault = (ImageView) findViewById(R.id.Rel_fault);
        // Retry action. With a network, the overlay is shown and message 8 reloads the tab list
        // one second later; without one, only a toast is shown.
        Rel_fault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_net.isNetworkConnected(mContext)) {
                    public_pro_relative.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(8, 1 * 1000);
                } else {
                    Toast.makeText(mContext, R.string.no_net,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        /*
         * 初始化控件和数据
         */

        initView();

        // An ad address handed over at launch is opened after the views exist, so this screen
        // stays underneath it.
        if (!TextUtils.isEmpty(advUrl)) {
            JumpInterfaceUtil.setData(this, advUrl, null, null);
        }

        // This check sees the list after initView, which may already have replaced it with the
        // cached content. Under five entries, the retry icon is shown and the tab bar hidden.
        if (arrayList.size() < 5) {
            Rel_fault.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
        } else {

            bottom_layout.setVisibility(View.VISIBLE);

            // Must run before initfragment, since the pager adapter reads isNewsZJ and newsData
            // when it creates tab 1.
            getNewsViewType();
            parse_fragment();
            // 初始化fragment
            initfragment();
        }
        is_refresh_head_img = true;

        // Starts the chain token → app info → (field 15 "1" or "2") nearby shops → POI search →
        // token → ad → setdata.
        GetAppToken(1);

        // The floating menu is set up once here and stays hidden until setdata runs.
        init_boommenu();
        // 注册切换主界面页签的广播
        IntentFilter intentFilter = new IntentFilter();
        // Senders must use these exact action strings; the home-title click below sends the last
        // one to open the mine tab.
        intentFilter.addAction("com.valmelia.shaxianMAIN_SWITCHTO_FIRSTPAGE");
        intentFilter.addAction("com.valmelia.shaxianMAIN_SWITCHTO_NEWS");
        intentFilter.addAction("com.valmelia.shaxianMAIN_SWITCHTO_CLASSFIY");
        intentFilter.addAction("com.valmelia.shaxianMAIN_SWITCHTO_FIND");
        intentFilter.addAction("com.valmelia.shaxianMAIN_SWITCHTO_MINE");
        registerReceiver(mReceiver, intentFilter);
    }

    // Sets the floating menu to the one-piece ham layout with an empty shop list and hides it;
    // setdata later picks the real layout.
    public void init_boommenu() {


        bmb = (BoomMenuButton) findViewById(R.id.bmb);
        assert bmb != null;
        bmb.setButtonEnum(ButtonEnum.Ham);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_1);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_1);

        array_getshop = new ArrayList<>();

        // The number of button builders must equal the piece count of the layout in use; setdata
        // repeats this after changing the layout.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++)
            bmb.addBuilder(BuilderManager.getHamButtonBuilder());

        // Hidden at first; setdata or the fragment callback makes it visible.
        bmb.setVisibility(View.GONE);

    }

    // Gets recommended shops for the current coordinates from the configured nearby-shop domain.
    // With no domain set, nothing runs, so neither the POI search nor the ad request happens.
    // Success and failure both go on to the POI search.
    public void request_NearShop() {
        String nearShopIP = SharedUtils.getDomain_nearShop(this);
        if (!TextUtils.isEmpty(nearShopIP)) {
            HttpUtils http = new HttpUtils();
            // The coordinates and the single domain name are put into the query string as they
            // are, with no URL encoding.
            String url = nearShopIP + Myurl.URL_NEARSHOP + "&lng=" + x + "&lat="
                    + y + "&areaip=" + SharedUtils.getSingleDomainName(this);
            MyLog.i("获取附近商户信息地址：" + url);

            http.send(HttpRequest.HttpMethod.POST, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println(current + "/" + total);
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {

                            MyLog.i("推荐的附近商家获取失败了");

                            // On failure array_getshop keeps its earlier contents, empty after
                            // init_boommenu, and POI results are appended to it.
                            doSearchQuery();

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // The parsed recommendations replace the list, so they come before any
                            // POI entries added later.
                            array_getshop = MyParse.parse_nearshop(arg0.result);

                            MyLog.i("获取推荐的商家数量："+array_getshop.size());
                            doSearchQuery();

                        }
                    });
        }
    }

    // Searches the first page of at most 20 POIs in four service categories within 5000 m of lp.
    // The result arrives later in onPoiSearched.
    protected void doSearchQuery() {

        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）

        query = new PoiSearch.Query("", "汽车服务|餐饮服务|购物服务|住宿服务", "");

        // Only one page is ever fetched: currentPage is reset to 0 on every call and is never
        // moved forward.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // With no centre point the search is skipped, onPoiSearched never fires, and the ad step
        // and setdata do not run.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000));
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }


    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    // Result code 1000 means success. Results belonging to an older query are dropped. Each titled
    // item becomes a NearShopInfo appended to array_getshop. Whatever the outcome, a second token
    // request then starts the ad step.
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            // A result without its query is reported with the same toast as an empty search.
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    NearShopInfo nearShopInfo;


                    // The recommended-shop parser may have left the list null, so it is recreated
                    // before items are appended.
                    if(array_getshop==null){
                        array_getshop = new ArrayList<NearShopInfo>();
                    }


                    for (int i = 0; i < poiItems.size(); i++) {
                        // Items without a title are skipped and add nothing to the menu.
                        if (TextUtils.isEmpty(poiItems.get(i).getTitle())) {
                            continue;
                        }
                        nearShopInfo = new NearShopInfo();
                        // All photo URLs go into the picture list, and the first one is also the
                        // main picture.
                        if (poiItems.get(i).getPhotos().size() != 0) {
                            ArrayList<String> images = new ArrayList<String>();
                            for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
                                images.add(((Photo) poiItems.get(i).getPhotos().get(j)).getUrl());
                            }
                            nearShopInfo.setList_picture(images);
                            nearShopInfo.setPicture(((Photo) poiItems.get(i).getPhotos()
                                    .get(0)).getUrl());
                        } else {
                            nearShopInfo.setList_picture(null);
                            nearShopInfo.setPicture("");
                        }
                        // Concatenating with "" turns a null value into the text "null", so a POI
                        // with no phone gets the tel "null".
                        nearShopInfo.setDistance(poiItems.get(i).getDistance() + "");
                        nearShopInfo.setTitle(poiItems.get(i).getTitle() + "");
                        nearShopInfo.setUrl("");
                        nearShopInfo.setAdd(poiItems.get(i).getBusinessArea() + "");
                        nearShopInfo.setTel(poiItems.get(i).getTel() + "");
                        nearShopInfo.setDirection(poiItems.get(i).getDirection() + "");
                        nearShopInfo
                                .setLatLonPoint(poiItems.get(i).getLatLonPoint() + "");
                        nearShopInfo.setSnippet(poiItems.get(i).getSnippet() + "");

                        // The point's text form is split on the comma as "latitude,longitude":
                        // part 1 becomes the shop longitude and part 0 the latitude.
                        String[] latlngStr = (poiItems.get(i).getLatLonPoint() + "")
                                .split(",");
                        nearShopInfo.setShopLng(latlngStr[1]);
                        nearShopInfo.setShopLat(latlngStr[0]);
                        nearShopInfo.setType("");

                        // The same fields are also kept as a JSON string on the entry. If building
                        // it fails, the string stays empty but the entry is still added.
                        String JS_UserInfo = "";
                        try {
                            JSONObject mjsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
                                jsonArray.put(((Photo) poiItems.get(i).getPhotos().get(j)).getUrl());
                            }
                            mjsonObject.put("List_picture", jsonArray);
                            mjsonObject.put("Distance", poiItems.get(i).getDistance() + "");
                            if (poiItems.get(i).getPhotos() != null && poiItems.get(i).getPhotos().size() >= 1) {
                                mjsonObject.put("Picture", ((Photo) poiItems.get(i).getPhotos()
                                        .get(0)).getUrl());
                            } else {
                                mjsonObject.put("Picture", "");

                            }
                            mjsonObject.put("Title", poiItems.get(i).getTitle() + "");
                            mjsonObject.put("Url", "");
                            mjsonObject.put("Add", poiItems.get(i).getBusinessArea() + "");
                            mjsonObject.put("Tel", poiItems.get(i).getTel() + "");
                            mjsonObject.put("Direction", poiItems.get(i).getDirection() + "");
                            mjsonObject.put("LatLonPoint", poiItems.get(i).getLatLonPoint() + "");
                            mjsonObject.put("Snippet", poiItems.get(i).getSnippet() + "");
                            JS_UserInfo = mjsonObject.toString();
                        } catch (Exception e) {
                            MyLog.i("地图商家信息 解析异常");
                        }
                        nearShopInfo.setShopInfoStr(JS_UserInfo);
                        array_getshop.add(nearShopInfo);
                    }

                }
            } else {
                Toast.makeText(this, "对不起，没有搜索到相关数据！",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "对不起，没有搜索到相关数据!!",
                    Toast.LENGTH_SHORT).show();
        }
        // Runs after success, empty results and errors alike, so the ad step and setdata follow
        // every completed search.
        GetAppToken(2);

    }

    // Chooses the menu layout from the number of entries: 1, 2 and 3 use HAM_1 to HAM_3, and four
    // or more use HAM_5, so 7 entries show five buttons. An empty list returns early and the menu
    // stays hidden. The builders are then rebuilt to match the piece count.
    public void setdata() {

        // A null list skips the layout choice but the menu is still shown, with the previous
        // layout and a null list.
        if (array_getshop != null) {
            if(array_getshop.size()==0){
                return;
            }else if(array_getshop.size() ==1){
                bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_1);
                bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_1);
            }else if(array_getshop.size() ==2){
                bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_2);
                bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_2);

            }else if(array_getshop.size() ==3){
                bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_3);
                bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3);

            }else if(array_getshop.size() >=4){
                bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
                bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
            }
        }
        bmb.setVisibility(View.VISIBLE);
        // Old builders are cleared first, or the earlier ones would add to the new piece count.
        bmb.clearBuilders();
        bmb.SetArray_list(array_getshop);
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++)
            bmb.addBuilder(BuilderManager.getHamButtonBuilder());
        // With field 15 at "2" the button is only shown. Otherwise the menu opens after 0.5 s and
        // closes after 4.5 s.
        if (updateInfo != null && updateInfo.getVsOutData15().equals("2")) {
        } else {
            handler.sendEmptyMessageDelayed(9, 500);
            handler.sendEmptyMessageDelayed(10, 4500);
        }

    }

    // Downloads the tab module list for this area. On success the raw JSON is cached under
    // "content", entries whose V1 is "1" are removed, and the pager is rebuilt. On failure the
    // cached JSON is parsed instead.
    public void request_content() {
        HttpUtils httptils = new HttpUtils();
        httptils.send(HttpRequest.HttpMethod.POST, Myurl.url_noface + "interface=getAppModuleInfoList&belongsapptype=" + Myurl.Area_id + "&systype=0",
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                        SharedPreferences preferences = getSharedPreferences(
                                "user", Context.MODE_PRIVATE);
                        // Cached copy written by an earlier successful request; if it is empty,
                        // the failure leaves the retry screen as it was.
                        String content = preferences.getString("content", "");

                        // The overlay is hidden only when there is a cache to fall back on, so
                        // with no cache it stays visible.
                        if (!content.equals("")) {
                            System.out.println("arg1:" + content);

                            public_pro_relative.setVisibility(View.GONE);

                            try {
                                arrayList = MyParse.Parser(content);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }


                            // This fallback keeps entries with V1 "1", and it rebuilds the tabs
                            // only when there are exactly five entries.
                            if (arrayList.size() != 0) {

                                // Exactly five is required here; six or more cached entries leave
                                // the tabs unbuilt.
                                if (arrayList.size() == 5) {
                                    img2 = arrayList.get(1).getMdico().split("\\;");
                                    img1 = arrayList.get(0).getMdico().split("\\;");
                                    img4 = arrayList.get(3).getMdico().split("\\;");
                                    img3 = arrayList.get(2).getMdico().split("\\;");
                                    img5 = arrayList.get(4).getMdico().split("\\;");

                                    parse_fragment();

                                    initfragment();
                                }

                            }

                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            SharedPreferences preferences = getSharedPreferences(
                                    "user", Context.MODE_PRIVATE);
                            System.out.println("加载：" + (String) arg0.result);
                            SharedPreferences.Editor editor = preferences
                                    .edit();
                            // The raw response is cached before parsing, so even a reply that
                            // fails to parse is what the next offline start will read.
                            editor.putString("content", arg0.result);
                            editor.apply();

                            public_pro_relative.setVisibility(View.GONE);
                            arrayList = MyParse.Parser(arg0.result);


                            // Removing in place with i-- makes sure the entry that shifts into the
                            // removed slot is checked too. For [A(V1=1), B(V1=1), C], i goes 0 →
                            // −1 → 0, so B is removed as well.
                            for (int i = 0; i < arrayList.size(); i++) {

                                if (arrayList.get(i).getV1().equals("1")) {
                                    arrayList.remove(i);
                                    i--;
                                }
                            }

                            // Icons are split only with five or more entries; otherwise img1 to
                            // img5 keep their earlier values.
                            if (arrayList.size() >= 5) {
                                img1 = arrayList.get(0).getMdico().split("\\;");
                                img2 = arrayList.get(1).getMdico().split("\\;");
                                img4 = arrayList.get(3).getMdico().split("\\;");
                                img3 = arrayList.get(2).getMdico().split("\\;");
                                img5 = arrayList.get(4).getMdico().split("\\;");

                            }

                            // Called even with too few entries: initfragment then just shows the
                            // retry icon.
                            parse_fragment();


                            initfragment();


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // 初始化页面
        mInflater = LayoutInflater.from(this);
        inflaterDl = LayoutInflater.from(this);
        // The settings button is hidden here and shown only on tab 4 by onPageSelected. It opens
        // the settings screen with request code 2001.
        centerSet = (ImageView) findViewById(R.id.center_set);
        centerSet.setVisibility(View.GONE);
        centerSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    Intent it3 = new Intent(MainActivity.this, SetActivity.class);
                    startActivityForResult(it3, 2001);
            }
        });

        // The popup gets true only for a logged-in user with no saved "other_tuijianma"; guests
        // and users who already have one get false.
        centerMore = (ImageView) findViewById(R.id.center_more);
        centerMore.setVisibility(View.GONE);
        centerMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the preferences at click time, so it sees a login that happened after
                // onCreate.
                String userid = preferences.getString("id", "");
                String tuijianren = preferences.getString("other_tuijianma", "");
                MyPopWindow popWindow;
                if (TextUtils.isEmpty(userid)) {
                    popWindow = new MyPopWindow(MainActivity.this, false);
                } else {
                    if (TextUtils.isEmpty(tuijianren)) {
                        popWindow = new MyPopWindow(MainActivity.this, true);
                    } else {
                        popWindow = new MyPopWindow(MainActivity.this, false);
                    }
                }
                popWindow.showPopupWindow(findViewById(R.id.center_more));
            }
        });

        // The popup is set up once with a translucent dark background and can be dismissed by
        // touching outside it.
        pop_view = mInflater.inflate(R.layout.dialog, null);
        pop = new PopupWindow(pop_view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        ColorDrawable dw = new ColorDrawable(0x90000000);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.PopupAnimation);
        pop.setOutsideTouchable(true);
        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        iconList = new ArrayList<ImageView>();
        textList = new ArrayList<TextView>();

        viewPager = (ViewPager) findViewById(R.id.id_viewpage);

        img_logo = (ImageView) findViewById(R.id.img_logo);

        chose_name = (TextView) findViewById(R.id.title_name);
        // On a tab titled "发现", nine clicks within five seconds of the first open the live screen.
        // On "首页", when Area_id matches the literal, it broadcasts a switch to the mine tab.
        chose_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chose_name.getText().toString().trim().equals("发现")) {

                    // The first click of a window starts the count at 1 and arms the five-second
                    // timer through message 1002.
                    if (timeOver) {
                        timeOver = false;
                        pushNum = 1;
                        handler.sendEmptyMessage(1002);
                        MyLog.i("点击一次");
                    } else {

                        // Clicks 2 to 9 inside the window raise the count; the screen opens when
                        // it reaches exactly 9, and clicks after that in the same window do
                        // nothing.
                        pushNum += 1;
                        MyLog.i("点击次数：" + pushNum);
                        if (pushNum == 9) {
                            Intent it = new Intent(MainActivity.this, com.alpha.live.MainActivity.class);
                            startActivity(it);
                        }
                    }

                } else if (chose_name.getText().toString().trim().equals("首页") && Myurl.Area_id.equals("11111")) {
                    Intent intent = new Intent();
                    intent.setAction("com.valmelia.shaxianMAIN_SWITCHTO_MINE");
                    sendBroadcast(intent);
                }
            }
        });

        tx_name = (TextView) findViewById(R.id.tx_title);

        mSearchImageLayout = (LinearLayout) findViewById(R.id.search_image_layout);
        mSearchImageLayout.setOnClickListener(this);

        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

        // 底部五个标签
        oneIconSelect = (ImageView) findViewById(R.id.one_icon_select);
        oneIconNormal = (ImageView) findViewById(R.id.one_icon_normal);
        twoIconSelect = (ImageView) findViewById(R.id.two_icon_select);
        twoIconNormal = (ImageView) findViewById(R.id.two_icon_normal);
        threeIconSelect = (ImageView) findViewById(R.id.three_icon_select);
        threeIconNormal = (ImageView) findViewById(R.id.three_icon_normal);
        fourIconSelect = (ImageView) findViewById(R.id.four_icon_select);
        fourIconNormal = (ImageView) findViewById(R.id.four_icon_normal);
        fiveIconSelect = (ImageView) findViewById(R.id.five_icon_select);
        fiveIconNormal = (ImageView) findViewById(R.id.five_icon_normal);
        oneTextSelect = (TextView) findViewById(R.id.one_text_select);
        oneTextNormal = (TextView) findViewById(R.id.one_text_normal);
        twoTextSelect = (TextView) findViewById(R.id.two_text_select);
        twoTextNormal = (TextView) findViewById(R.id.two_text_normal);
        threeTextSelect = (TextView) findViewById(R.id.three_text_select);
        threeTextNormal = (TextView) findViewById(R.id.three_text_normal);
        fourTextSelect = (TextView) findViewById(R.id.four_text_select);
        fourTextNormal = (TextView) findViewById(R.id.four_text_normal);
        fiveTextSelect = (TextView) findViewById(R.id.five_text_select);
        fiveTextNormal = (TextView) findViewById(R.id.five_text_normal);

        // This local preferences object shadows the field; both read the same "user" file.
        SharedPreferences preferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);

        // The title and logo saved on an earlier run are shown at once, before the app-info
        // request answers.
        setTitleViewWidth(preferences.getString("title_name", ""));

        getImageKuanGaoBi(preferences.getString("logo", ""));

        bitmapUtils.display(img_logo, preferences.getString("logo", ""));
        tx_name.setText(preferences.getString("title_name", "" + getResources().getString(R.string.app_name)).trim());


        // Tab icons come from the intent list when it has five entries. Otherwise the cached
        // module JSON is parsed and filtered the same way as in request_content.
        if (arrayList.size() >= 5) {

            img1 = arrayList.get(0).getMdico().split("\\;");
            img2 = arrayList.get(1).getMdico().split("\\;");
            img3 = arrayList.get(2).getMdico().split("\\;");
            img4 = arrayList.get(3).getMdico().split("\\;");
            img5 = arrayList.get(4).getMdico().split("\\;");
        } else {

            // If there is no cache, arrayList stays as the intent list and the caller's size check
            // shows the retry icon.
            huanchun_content = preferences.getString("content", "");
            try {
                if (!huanchun_content.equals("")) {
                    arrayList = MyParse.Parser(huanchun_content);
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Same in-place removal with a step back as the success path of
                        // request_content.
                        if (arrayList.get(i).getV1().equals("1")) {
                            arrayList.remove(i);
                            i--;
                        }
                    }

                    if (arrayList.size() >= 5) {
                        img2 = arrayList.get(1).getMdico().split("\\;");
                        img1 = arrayList.get(0).getMdico().split("\\;");
                        img4 = arrayList.get(3).getMdico().split("\\;");
                        img3 = arrayList.get(2).getMdico().split("\\;");
                        img5 = arrayList.get(4).getMdico().split("\\;");

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // 初始化Fragment,根据条目数创建fragment
    private void initfragment() {

        // Hidden first, then shown again below if the list is still too short.
        Rel_fault.setVisibility(View.GONE);

        // Each call makes a new adapter and appends the ten icons and ten labels again. The lists
        // grow, but indices 0–9 still point to the same views, so colorChange keeps working.
        if (arrayList != null && arrayList.size() >= 5) {
            mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public int getCount() {
                    // The pager always has five pages; arrayList must have at least five entries,
                    // as checked above.
                    return 5;
                }


                @Override
                public Fragment getItem(int position) {

                    // Position 4 is always the mine fragment. Positions 0 and 3 use their own
                    // fragment when V2 is set. Otherwise the tab's name/URL list from the remark
                    // is used if present, else its single URL.
                    Fragment fragment = null;

                    if (position == 4) {

                        fragment = New_Mine_Fragment.newInstance("");
                    } else if (position == 0) {


                        // A non-empty V2 on the first entry is passed to ShouyeFragment and takes
                        // priority over the remark list and the URL.
                        if (!TextUtils.isEmpty(arrayList.get(position).getV2())) {
                            fragment = ShouyeFragment.newInstance(arrayList.get(position).getV2());
                        } else {
                            if (mearraylist1 != null) {
                                fragment = web_fragment1.newInstance(mearraylist1, position);
                            } else {

                                fragment = web_fragment1.newInstance(arrayList.get(position).getuRLADR(), position);
                            }
                        }

                    } else if (position == 1) {

                        // The news list needs the flag and both address parts; otherwise tab 1
                        // falls back to the list or the URL.
                        if (isNewsZJ && newsData != null && newsData.length >= 2) { //新闻展示
                            fragment = NewListMainFragment.newInstance(newsData[0], newsData[1], newsIPAdress, arrayList.get(1).getV3());
                        } else {

                            if (mearraylist2 != null) {
                                fragment = web_fragment1.newInstance(mearraylist2, position);
                            } else {
                                fragment = web_fragment1.newInstance(arrayList.get(position).getuRLADR(), position);
                            }

                        }
                    } else if (position == 2) {
                        // For tab 2, only a V2 starting with "http" picks ClassifyFragment. Any
                        // other V2 goes down the same path as an empty one.
                        if (!TextUtils.isEmpty(arrayList.get(position).getV2())) {
                            if (arrayList.get(position).getV2().startsWith("http")) {
                                fragment = ClassifyFragment.newInstance(arrayList.get(position).getV2());
                            }
                            else {
                                if (mearraylist3 != null) {

                                    fragment = web_fragment1.newInstance(mearraylist3, position);
                                } else {

                                    // A URL containing "showShortVideo=yes" turns this tab into
                                    // the short-video page and relabels both of its tab texts.
                                    if(arrayList.get(position).getuRLADR().contains("showShortVideo=yes")){
                                        threeTextSelect.setText("短视频");
                                        threeTextNormal.setText("短视频");
                                        fragment = New_ClassifyFragment.newInstance("");

                                    }else{

                                        fragment = web_fragment1.newInstance(arrayList.get(position).getuRLADR(), position);
                                    }


                                }
                            }
                        } else {
                            if (mearraylist3 != null) {

                                fragment = web_fragment1.newInstance(mearraylist3, position);
                            } else {
                                if(arrayList.get(position).getuRLADR().contains("showShortVideo=yes")){
                                    threeTextSelect.setText("短视频");
                                    threeTextNormal.setText("短视频");
                                    fragment = New_ClassifyFragment.newInstance("");

                                }else{

                                    fragment = web_fragment1.newInstance(arrayList.get(position).getuRLADR(), position);
                                }
                            }
                        }

                    } else if (position == 3) {

                        // A non-empty V2 on the fourth entry is passed to FindFragment.
                        if (!TextUtils.isEmpty(arrayList.get(position).getV2())) {
                            fragment = FindFragment.newInstance(arrayList.get(position).getV2());
                        } else {
                            if (mearraylist4 != null) {

                                fragment = web_fragment1.newInstance(mearraylist4, position);
                            } else {

                                fragment = web_fragment1.newInstance(arrayList.get(position).getuRLADR(), position);
                            }
                        }

                    }

                    return fragment;
                }
            };

            // The icons must be in the lists before any colorChange call, which indexes them by
            // tab.
            bottom_layout.setVisibility(View.VISIBLE);
            // 先加载标签才有颜色变化
            iconList.add(oneIconNormal);
            iconList.add(oneIconSelect);
            iconList.add(twoIconNormal);
            iconList.add(twoIconSelect);
            iconList.add(threeIconNormal);
            iconList.add(threeIconSelect);
            iconList.add(fourIconNormal);
            iconList.add(fourIconSelect);
            iconList.add(fiveIconNormal);
            iconList.add(fiveIconSelect);
            textList.add(oneTextNormal);
            textList.add(oneTextSelect);
            textList.add(twoTextNormal);
            textList.add(twoTextSelect);
            textList.add(threeTextNormal);
            textList.add(threeTextSelect);
            textList.add(fourTextNormal);
            textList.add(fourTextSelect);
            textList.add(fiveTextNormal);
            textList.add(fiveTextSelect);

            // setAdapter does not report page 0 as selected, so onPageSelected is called by hand
            // below.
            viewPager.setAdapter(mAdapter);
            // A limit of 4 keeps all five pages alive, so switching tabs does not recreate web
            // pages.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setOnPageChangeListener(pageListener);

            // Starting state: tab 0 shows only its selected icon and label, and tabs 1 to 4 show
            // only their normal ones.
            oneIconNormal.setAlpha(0f);// 设为透明
            oneTextNormal.setAlpha(0);
            twoIconSelect.setAlpha(0f);
            twoTextSelect.setAlpha(0);
            threeIconSelect.setAlpha(0f);
            threeTextSelect.setAlpha(0);
            fourIconSelect.setAlpha(0f);
            fourTextSelect.setAlpha(0);
            fiveIconSelect.setAlpha(0f);
            fiveTextSelect.setAlpha(0);
            // Needs img1 to img5 to each hold at least two URLs.
            resetImg();
            curIndex = 0;
            // Sets the title text and the title-bar widgets for tab 0 the same way a real page
            // change does.
            pageListener.onPageSelected(0);
        } else {
            Rel_fault.setVisibility(View.VISIBLE);
        }
    }

    // 页卡滑动监听器
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Sets the title from the tab's module name, or "短视频" for a short-video URL, then shows or
        // hides the title-bar widgets for that tab. Any exception, for example from a list with
        // too few entries, is ignored and leaves the title bar as it was.
        @Override
        public void onPageSelected(final int position) {

            try {
                curIndex = position;

                // The short-video check uses the same URL marker as the adapter, so the title
                // matches the relabelled tab.
                if (arrayList.get(position).getuRLADR().contains("showShortVideo=yes")) {
                    chose_name.setText("短视频");
                } else {
                    chose_name.setText(arrayList.get(position).getMdtpyename());
                }

                if (position == 0) {
                    viewPager.setCurrentItem(0);
                    mSearchImageLayout.setVisibility(View.GONE);
                    chose_name.setVisibility(View.VISIBLE);
                    centerSet.setVisibility(View.GONE);
                    centerMore.setVisibility(View.GONE);
                    img_logo.setVisibility(View.VISIBLE);
                    tx_name.setVisibility(View.VISIBLE);

                } else if (position == 1) {
                    viewPager.setCurrentItem(1);
                    centerSet.setVisibility(View.GONE);
                    img_logo.setVisibility(View.VISIBLE);
                    tx_name.setVisibility(View.VISIBLE);
                    centerMore.setVisibility(View.GONE);

                    // With the news list active, the search button takes the place of the tab
                    // title.
                    if (isNewsZJ) {
                        mSearchImageLayout.setVisibility(View.VISIBLE);
                        chose_name.setVisibility(View.GONE);

                    } else {
                        mSearchImageLayout.setVisibility(View.GONE);
                        chose_name.setVisibility(View.VISIBLE);
                    }

                } else if (position == 2) {
                    viewPager.setCurrentItem(2);
                    mSearchImageLayout.setVisibility(View.GONE);
                    chose_name.setVisibility(View.VISIBLE);
                    centerSet.setVisibility(View.GONE);
                    centerMore.setVisibility(View.GONE);
                    img_logo.setVisibility(View.VISIBLE);
                    tx_name.setVisibility(View.VISIBLE);

                } else if (position == 3) {
                    viewPager.setCurrentItem(3);
                    mSearchImageLayout.setVisibility(View.GONE);
                    chose_name.setVisibility(View.VISIBLE);
                    centerSet.setVisibility(View.GONE);
                    centerMore.setVisibility(View.GONE);
                    img_logo.setVisibility(View.VISIBLE);
                    tx_name.setVisibility(View.VISIBLE);

                } else if (position == 4) {
                    // The mine tab hides the logo and titles and shows the settings and more
                    // buttons in their place.
                    viewPager.setCurrentItem(4);
                    mSearchImageLayout.setVisibility(View.GONE);
                    chose_name.setVisibility(View.GONE);
                    centerSet.setVisibility(View.VISIBLE);
                    centerMore.setVisibility(View.VISIBLE);
                    img_logo.setVisibility(View.GONE);
                    tx_name.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        // During a drag, positionOffset goes from 0 to 1 between position and position + 1, and
        // the two tabs cross-fade. For example, offset 0.3 from tab 1 to tab 2 gives tab 1 normal
        // 0.3 / selected 0.7, and tab 2 normal 0.7 / selected 0.3.
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Offset 0 means the page has settled; the click handlers do the full swap themselves
            // in that case.
            if (positionOffset > 0) {
                colorChange(position, position + 1, positionOffset);
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    // 标签颜色变化
    @SuppressLint("NewApi")
    @TargetApi(11)
    private void colorChange(int srcIndex, int destIndex, float positionOffset) {
        // With offset f, the source tab's normal view gets alpha f and its selected view 1 − f;
        // the target gets the reverse. With f = 0 the source shows as selected and the target as
        // normal. The lists must hold at least (max index × 2 + 2) entries.
        iconList.get(srcIndex * 2).setAlpha(positionOffset);
        iconList.get(srcIndex * 2 + 1).setAlpha(1.0f - positionOffset);
        iconList.get(destIndex * 2).setAlpha(1.0f - positionOffset);
        iconList.get(destIndex * 2 + 1).setAlpha(positionOffset);
        textList.get(srcIndex * 2).setAlpha(positionOffset);
        textList.get(srcIndex * 2 + 1).setAlpha(1.0f - positionOffset);
        textList.get(destIndex * 2).setAlpha(1.0f - positionOffset);
        textList.get(destIndex * 2 + 1).setAlpha(positionOffset);
    }

    // xml文件中onClick方法
    public void oneClick(View view) {
        // Swaps the alphas and updates curIndex before jumping without animation. onPageSelected
        // then sets the title bar and writes curIndex again.
        if (curIndex != one_INDEX) {
            colorChange(one_INDEX, curIndex, 0);
            curIndex = one_INDEX;
            viewPager.setCurrentItem(one_INDEX, false);
        }
    }

    // Same steps as oneClick for tab 1.
    public void twoClick(View view) {
        if (curIndex != two_INDEX) {
            colorChange(two_INDEX, curIndex, 0);
            curIndex = two_INDEX;
            viewPager.setCurrentItem(two_INDEX, false);
        }
    }

    // Same steps as oneClick for tab 2.
    public void threeClick(View view) {
        if (curIndex != three_INDEX) {
            colorChange(three_INDEX, curIndex, 0);
            curIndex = three_INDEX;
            viewPager.setCurrentItem(three_INDEX, false);
        }
    }

    // Same steps as oneClick for tab 3.
    public void fourClick(View view) {
        if (curIndex != four_INDEX) {
            colorChange(four_INDEX, curIndex, 0);
            curIndex = four_INDEX;
            viewPager.setCurrentItem(four_INDEX, false);
        }
    }

    // Same steps as oneClick for tab 4.
    public void fiveClick(View view) {

        if (curIndex != five_INDEX) {
            colorChange(five_INDEX, curIndex, 0);
            curIndex = five_INDEX;
            viewPager.setCurrentItem(five_INDEX, false);
        }
    }

    // 监听点击事件
    @SuppressLint("ShowToast")
    @Override
    public void onClick(View arg0) {
        // Only the news search button is handled here; the tab buttons call the xml handlers
        // above.
        switch (arg0.getId()) {
            case R.id.search_image_layout:

                Intent intent = new Intent(this, SearchNewsActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }

    }

    // Starts listening to the accelerometer while the screen is in the foreground. It also opens a
    // pending "tsUrl" saved by other code, only once.
    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so shakes only count while this screen is
        // visible.
        if (sensorManager != null) {// 注册监听器
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The saved address is read and then cleared before the jump, so coming back to this
        // screen does not open it again.
        String tsUrl = preferences.getString("tsUrl", "");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tsUrl", "");
        editor.apply();

        if (!TextUtils.isEmpty(tsUrl)) {
            JumpInterfaceUtil.setData(this, tsUrl, null, null);
        }

    }

    // Pairs with the registration in onResume.
    @Override
    protected void onPause() {
        super.onPause();
        // 解除监听器
        sensorManager.unregisterListener(this);
    }

    // Releases what this screen holds: the tab broadcast receiver, the download service binding
    // and the parking binding from JumpInterfaceUtil. It stops the download service if the binder
    // reports a cancel, and starts ExitService.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.i("MainActivity:onDestroy");
        // Must match the registration at the end of onCreate; the receiver is registered on every
        // create.
        unregisterReceiver(mReceiver);

        // Unbinding only when bound is needed, since unbindService fails for a connection that was
        // never bound.
        if (isBinded) {
            MyLog.i(" onDestroy   unbindservice");
            unbindService(conn);
        }

        // The shared flag is cleared before unbinding, so a second destroy does not try to unbind
        // the same connection.
        if (JumpInterfaceUtil.isBinded_parking) {
            MyLog.i(" onDestroy   unbindservice_JumpInterfaceUtil.conn");
            JumpInterfaceUtil.isBinded_parking = false;
            unbindService(JumpInterfaceUtil.conn);

        }

        // A download that is still running is left going; only a cancelled one is stopped.
        if (binder != null && binder.isCanceled()) {
            MyLog.i("  onDestroy  stopservice");
            Intent it = new Intent(MainActivity.this,
                    UPDATADownloadService.class);
            stopService(it);
        }

        startService(new Intent(this,
                ExitService.class));
        try {

            MyLog.i("size:" + CacheManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
        }

        if (WelcomeActivity.class != null) {

        }
        finish();

    }

    // Cached module JSON read by initView when the intent list is too short.
    String huanchun_content = null;

    // Loads the normal and selected icons and both labels for all five tabs. It needs at least
    // five entries and two URLs per icon array, which initfragment's size check provides.
    @SuppressLint("ResourceAsColor")
    private void resetImg() {
        // The check is only for an empty list; the indices 0 to 4 below rely on initfragment's
        // check for five entries.
        if (arrayList.size() > 0) {


            bitmapUtils.display(oneIconNormal, img1[0]);
            bitmapUtils.display(twoIconNormal, img2[0]);
            bitmapUtils.display(threeIconNormal, img3[0]);
            bitmapUtils.display(fourIconNormal, img4[0]);
            bitmapUtils.display(fiveIconNormal, img5[0]);

            bitmapUtils.display(oneIconSelect, img1[1]);
            bitmapUtils.display(twoIconSelect, img2[1]);
            bitmapUtils.display(threeIconSelect, img3[1]);
            bitmapUtils.display(fourIconSelect, img4[1]);
            bitmapUtils.display(fiveIconSelect, img5[1]);

            oneTextSelect.setText(arrayList.get(0).getMdtpyename());
            twoTextSelect.setText(arrayList.get(1).getMdtpyename());
            threeTextSelect.setText(arrayList.get(2).getMdtpyename());
            fourTextSelect.setText(arrayList.get(3).getMdtpyename());
            fiveTextSelect.setText(arrayList.get(4).getMdtpyename());

            oneTextNormal.setText(arrayList.get(0).getMdtpyename());
            twoTextNormal.setText(arrayList.get(1).getMdtpyename());
            threeTextNormal.setText(arrayList.get(2).getMdtpyename());
            fourTextNormal.setText(arrayList.get(3).getMdtpyename());
            fiveTextNormal.setText(arrayList.get(4).getMdtpyename());
        }
    }

    // Back must be pressed twice within 2000 ms to exit. The first press only records the time and
    // shows a toast.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // For example, presses at 10 000 ms and 11 500 ms exit, while a second press at 12 500
            // ms just resets the window.
            if ((System.currentTimeMillis() - time) <= 2000) { // 2秒之内

                finish();
                moveTaskToBack(true);

                SharedPreferences preferences = getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // "tag" becomes "yes" only on this exit path; onCreate sets it back to "no".
                editor.putString("tag", "yes");
                editor.apply();
                return true;

            } else {
                // Any other key, or a first Back press, falls through to return false.
                time = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    // Moves the task to the back without finishing the root first, then lets the default Back
    // handling run.
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);

        super.onBackPressed();
    }


    /**
     * 将inputStream流转换成字符串
     */
    public static String ConvertStreamToString(InputStream is) {

        // Reads with the platform's default charset, one line at a time.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;

        try {

            while ((line = reader.readLine()) != null) {

                // Adds "\n" after every line, so the result always ends with a newline, even if
                // the input did not.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            System.out.println("Error=" + e.toString());
        } finally {
            try {
                // The stream is closed in every case; this method owns it after the call.
                is.close();
            } catch (IOException e) {
                System.out.println("Error=" + e.toString());
            }
        }
        // After a read error, whatever was read so far is returned.
        return sb.toString();

    }

    // Page number for the POI query; doSearchQuery always sets it to 0.
    private int currentPage;

    // true means no click-count window is open. The first click on the find title sets it false,
    // and message 1002 sets it true again five seconds later.
    private boolean timeOver = true;
    // Number of clicks on the find title in the current window.
    private int pushNum;

    // Working arrays for parse_fragment: str1–str4 hold the ';' parts of tabs 0–3, and str11–str44
    // the last '>' split.
    String[] str1;
    String[] str2;
    String[] str3;
    String[] str4;

    String[] str11;
    String[] str22;
    String[] str33;
    String[] str44;

    // Turns the remark of each of tabs 0 to 3 into a list of name/URL pairs written as
    // "name>url;name>url". For example, "A>u1;B>u2" gives two Mebean entries. An empty remark
    // leaves that tab's static list as it was, possibly from an earlier run.
    public void parse_fragment() {
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) { //首页

                // The list is rebuilt only when the remark has text, so a tab never gets an empty
                // non-null list from this method.
                if (!TextUtils.isEmpty(arrayList.get(i).getRemark())) {
                    mearraylist1 = new ArrayList<Mebean>();

                    // split(";") drops trailing empty parts, so "A>u1;" gives one entry. Each part
                    // needs a '>' with text after it, or index 1 throws.
                    if (arrayList.get(i).getRemark().contains(";")) { //包含有";"
                        str1 = (arrayList.get(i).getRemark()).split(";");
                        for (int j = 0; j < str1.length; j++) {
                            str11 = str1[j].split(">");
                            Mebean mebean = new Mebean();
                            mebean.setName(str11[0]);
                            mebean.setUrl(str11[1]);

                            mearraylist1.add(mebean);
                        }


                    } else { //不包含";"
                        str11 = (arrayList.get(i).getRemark()).split(">");
                        Mebean mebean = new Mebean();
                        mebean.setName(str11[0]);
                        mebean.setUrl(str11[1]);
                        mearraylist1.add(mebean);

                    }

                }

            } else if (i == 1) { //新闻
                // Same rules as tab 0, writing mearraylist2.
                if (!TextUtils.isEmpty(arrayList.get(i).getRemark())) {
                    mearraylist2 = new ArrayList<Mebean>();

                    if (arrayList.get(i).getRemark().contains(";")) { //包含";"
                        str2 = (arrayList.get(i).getRemark()).split(";");
                        for (int j = 0; j < str2.length; j++) {
                            str22 = str2[j].split(">");

                            Mebean mebean = new Mebean();
                            mebean.setName(str22[0]);
                            mebean.setUrl(str22[1]);

                            mearraylist2.add(mebean);
                        }


                    } else { //不包含";"
                        str22 = (arrayList.get(i).getRemark()).split(">");
                        Mebean mebean = new Mebean();
                        mebean.setName(str22[0]);
                        mebean.setUrl(str22[1]);
                        mearraylist2.add(mebean);

                    }

                }


            } else if (i == 2) { //分类
                // Same rules as tab 0, writing mearraylist3.
                if (!TextUtils.isEmpty(arrayList.get(i).getRemark())) {
                    mearraylist3 = new ArrayList<Mebean>();

                    if (arrayList.get(i).getRemark().contains(";")) { //包含";"
                        str3 = (arrayList.get(i).getRemark()).split(";");
                        for (int j = 0; j < str3.length; j++) {
                            str33 = str3[j].split(">");

                            Mebean mebean = new Mebean();
                            mebean.setName(str33[0]);
                            mebean.setUrl(str33[1]);

                            mearraylist3.add(mebean);
                        }


                    } else { //不包含";"
                        str33 = (arrayList.get(i).getRemark()).split(">");
                        Mebean mebean = new Mebean();
                        mebean.setName(str33[0]);
                        mebean.setUrl(str33[1]);
                        mearraylist3.add(mebean);

                    }

                }

            } else if (i == 3) { //发现
                // Same rules as tab 0, writing mearraylist4.
                if (!TextUtils.isEmpty(arrayList.get(i).getRemark())) {
                    mearraylist4 = new ArrayList<Mebean>();

                    if (arrayList.get(i).getRemark().contains(";")) { //包含";"
                        str4 = (arrayList.get(i).getRemark()).split(";");
                        for (int j = 0; j < str4.length; j++) {
                            str44 = str4[j].split(">");

                            Mebean mebean = new Mebean();
                            mebean.setName(str44[0]);
                            mebean.setUrl(str44[1]);

                            mearraylist4.add(mebean);
                        }


                    } else { //不包含";"
                        str44 = (arrayList.get(i).getRemark()).split(">");
                        Mebean mebean = new Mebean();
                        mebean.setName(str44[0]);
                        mebean.setUrl(str44[1]);
                        mearraylist4.add(mebean);

                    }

                }
            }
        }

    }

    /**
     * 新闻页签的V2包含";"时，使用新闻列表展示（轮播地址;频道地址）
     */
    public void getNewsViewType() {
        // Only entry 1 is checked. If its V2 holds ';', the two parts become the carousel and
        // channel addresses and the news-list mode is turned on.
        for (int i = 0; i < arrayList.size(); i++) {
            // The index check inside the loop means a list with fewer than two entries never turns
            // the mode on.
            if (i == 1 && !TextUtils.isEmpty(arrayList.get(i).getV2()) && arrayList.get(i).getV2().contains(";")) {
                try {
                    newsData = arrayList.get(i).getV2().split(";");
                    isNewsZJ = true;
                    // The base address is the channel part cut at "/Interface". For
                    // "p;h/x/Interface/y" it becomes "h/x". If the marker is missing, substring
                    // throws, and the catch turns the mode off again.
                    newsIPAdress = newsData[1].substring(0, newsData[1].indexOf("/Interface"));
                    MyLog.i("获取新闻轮播地址：" + newsData[0]);
                    MyLog.i("获取新闻频道地址：" + newsData[1]);
                } catch (Exception e) {
                    isNewsZJ = false;
                }
            }
        }
    }

    // Callback for results passed back as a plain object.
    public interface ICallbackResult {
        public void OnBackResult(Object result);
    }

    // "finish" closes this screen; any other result is cast to an Integer percentage and sent to
    // the progress view and the logging handler. A result that is neither throws a
    // ClassCastException.
    private ICallbackResult callback = new ICallbackResult() {
        public void OnBackResult(Object result) {
            if ("finish".equals(result)) {
                finish();
            } else {
                int rate = (Integer) result;
                // 将下载的进度展示出来
                mProgressBar.setProgress(rate);
                mHandler.sendEmptyMessage(rate);
            }
        }
    };
    // Progress target used by the callback above; it is not assigned in this class.
    protected Activity mProgressBar;
    // Only logs the progress percentage given in what.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("当前进度 ： " + msg.what + "%");
        }
    };


    // Every resource lookup applies a default Configuration, which resets the font scale to 1.0
    // whatever the system text size is. Any other setting the defaults change is reset too.
    @Override
    public Resources getResources() {//禁止APP字体大小跟随系统字体大小调节

        Resources res = super.getResources();

        // setToDefaults also clears fields such as the locale and orientation in this object
        // before it is applied to the resources.
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /***
     * 获取广告数据接口
     */
    public void GetGuanggaoInfo(String newToken, String guanggaoType) {
        // Requests one ad of the given type with a GET. If both the picture and the link are
        // present, the ad is placed first in the floating menu and the "has ad" flag is set true;
        // otherwise the flag is set false. Every path, including network and parse failures, calls
        // setdata exactly once.
        String url = Myurl.url + "&vsDtype=11000&vsInData0=10000&vsInData5=" + guanggaoType + "&vsInData18=" + GetAppInfoUtil.getAppVersionName(this) + "&vsInData19=" + Myurl.Area_id;
        MyLog.i("获取广告数据接口：" + url);
        // The token is added after the address is logged, so the log line does not include it.
        url = url + "&token=" + newToken;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyLog.i("获取广告接口失败");
                SharedUtils.setIsHasGuangGao(MainActivity.this, false);

                setdata();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String s = arg0.result;
                MyLog.i("广告数据：" + s);

                // An empty title is what marks this entry as the ad among the shop entries.
                NearShopInfo nearShopInfo = new NearShopInfo();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                    String retuBanbenMsgrnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                    JSONObject jsonObjectData = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
                    // With no "data" object the menu still appears with just the shops.
                    if (jsonObjectData == null) {
                        SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                        setdata();
                    } else {
                        String vnResult = jsonObjectData.isNull("vnResult") ? "" : jsonObjectData.getString("vnResult");
                        String vsOutData13 = jsonObjectData.isNull("vsOutData13") ? "" : jsonObjectData.getString("vsOutData13");
                        String vsOutData14 = jsonObjectData.isNull("vsOutData14") ? "" : jsonObjectData.getString("vsOutData14");

                        // Only vnResult "0" with both fields present adds the ad; any other code
                        // is logged.
                        if (vnResult.equals("0")) {
                            if (!TextUtils.isEmpty(vsOutData13) && !TextUtils.isEmpty(vsOutData14)) {
                                nearShopInfo.setPicture(vsOutData13);
                                nearShopInfo.setUrl(vsOutData14);
                                nearShopInfo.setTitle("");
                                // Inserting at 0 puts the ad before the recommended and POI shops;
                                // with four entries in total the menu uses HAM_5.
                                array_getshop.add(0, nearShopInfo);
                                SharedUtils.setIsHasGuangGao(MainActivity.this, true);
                                setdata();
                            } else {
                                MyLog.i("获取广告接口图片和跳转地址数据为空");
                                SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                                setdata();
                            }
                        } else {
                            MyLog.i("获取广告接口获取广告数据失败，返回原因为代号为：" + vnResult);
                            SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                            setdata();
                        }

                    }


                } catch (JSONException e) {
                    MyLog.i("获取广告解析失败");
                    SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                    setdata();
                }
            }
        });
    }

    /***
     * 获取广告数据接口
     */
    public void GetAdvertisingInfo(String key, int size) {
        // Loads up to size ads for the given key from a fixed ad service with a GET. Only the
        // first ad is used: its url becomes the picture and its link the click target. The
        // flag-and-setdata handling is the same as GetGuanggaoInfo.
        String url = "http://192.168.2.15:8060/ad/apis/plan/get/" + key + "?size=" + size;
        MyLog.i("获取广告数据接口：" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyLog.i("获取广告接口失败");
                SharedUtils.setIsHasGuangGao(MainActivity.this, false);

                setdata();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String s = arg0.result;
                MyLog.i("广告数据：" + s);

                NearShopInfo nearShopInfo = new NearShopInfo();
                // All ads in the reply are parsed into this list, though only entry 0 is used.
                ArrayList<GuanggaoInfo> GuanggaoInfos = new ArrayList<GuanggaoInfo>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
                    // A missing "success" counts as false, so the menu is shown without an ad.
                    boolean success = jsonObject.isNull("success") ? false : jsonObject.getBoolean("success");
                    if (!success) {
                        SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                        setdata();
                    } else {
                        // getJSONArray throws if "obj" is missing; the catch below then sets the
                        // flag false and still calls setdata.
                        JSONArray jsonArray = jsonObject.getJSONArray("obj");
                        if (jsonArray != null && jsonArray.length() >= 1) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GuanggaoInfo guanggaoInfo = new GuanggaoInfo();
                                JSONObject jsonObjectI = jsonArray.getJSONObject(i);
                                String adtype = jsonObjectI.isNull("adtype") ? "" : jsonObjectI.getString("adtype");
                                String _id = jsonObjectI.isNull("id") ? "" : jsonObjectI.getString("id");
                                String link = jsonObjectI.isNull("link") ? "" : jsonObjectI.getString("link");
                                String name = jsonObjectI.isNull("name") ? "" : jsonObjectI.getString("name");
                                String url = jsonObjectI.isNull("url") ? "" : jsonObjectI.getString("url");

                                guanggaoInfo.setAdtype(adtype);
                                guanggaoInfo.setId(_id);
                                guanggaoInfo.setLink(link);
                                guanggaoInfo.setName(name);
                                guanggaoInfo.setUrl(url);
                                GuanggaoInfos.add(guanggaoInfo);
                            }

                            // The first ad needs both a link and an image URL; missing either one
                            // skips the ad.
                            if (GuanggaoInfos != null && GuanggaoInfos.size() >= 1) {
                                if (!TextUtils.isEmpty(GuanggaoInfos.get(0).getLink()) && !TextUtils.isEmpty(GuanggaoInfos.get(0).getUrl())) {
                                    nearShopInfo.setPicture(GuanggaoInfos.get(0).getUrl());
                                    nearShopInfo.setUrl(GuanggaoInfos.get(0).getLink());
                                    nearShopInfo.setTitle("");
                                    array_getshop.add(0, nearShopInfo);
                                    SharedUtils.setIsHasGuangGao(MainActivity.this, true);
                                    setdata();
                                } else {
                                    MyLog.i("获取广告接口图片和跳转地址数据为空");
                                    SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                                    setdata();
                                }

                            } else {
                                SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                                setdata();
                            }


                        } else {
                            SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                            setdata();
                        }
                    }

                } catch (JSONException e) {
                    MyLog.i("获取广告解析失败");
                    SharedUtils.setIsHasGuangGao(MainActivity.this, false);
                    setdata();
                }
            }
        });
    }


    //重力感应加速度感应器的回调方法
    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    //重力感应数据发生变化回调的方法
    @Override
    public void onSensorChanged(SensorEvent event) {
        //获取加速度感应的类型
        int sensorType = event.sensor.getType();
        //获取传感器相关信息
        float[] values = event.values;
        // Triggers only for a logged-in user, when any axis goes over 30 m/s² and no shake is
        // already being handled. The user id was read in onCreate, so a later login is not seen
        // here.
        if (sensorType == Sensor.TYPE_ACCELEROMETER && !TextUtils.isEmpty(id)
                && (Math.abs(values[0]) > 30 || Math.abs(values[1]) > 30 || Math
                .abs(values[2]) > 30) && !isShake) {
            // Set before the thread starts, so accelerometer events that arrive during the 500 ms
            // gap do not start a second sequence.
            isShake = true;
            // A background thread does the 500 ms wait, so the UI thread is not blocked; both
            // vibrations run on the UI thread.
            new Thread() {
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vibrator.vibrate(300);
                            }
                        });
                        // Gap between the two 300 ms pulses.
                        Thread.sleep(500);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vibrator.vibrate(300);
                                // Cleared with the second pulse, so the next shake can be handled
                                // as soon as the sign-in screen is opened.
                                isShake = false;

                                // Without a network the user only feels the vibration and no
                                // screen opens.
                                if (webUtils.isNetworkConnected(mContext)) {
                                    Intent it3 = new Intent(mContext, Sign_Activity.class);
                                    startActivity(it3);
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }

    }

    // Called by the mine fragment to control the floating menu: "11" hides it and any other value
    // shows it. A null value throws before the checks.
    @Override
    public void SendMessageValue(String strValue) {

        // "10" and every unknown value both show the button.
        if (strValue.equals("10")) {
            if (bmb != null) {
                bmb.setVisibility(View.VISIBLE);
            }

        } else if (strValue.equals("11")) {
            if (bmb != null) {
                bmb.setVisibility(View.GONE);
            }
        } else {
            if (bmb != null) {
                bmb.setVisibility(View.VISIBLE);
            }
        }
    }

    // Loads the image only to measure it, then posts its width/height ratio as message 2001 so the
    // logo's width can be fixed. An empty URL does nothing, and load errors are ignored.
    public void getImageKuanGaoBi(String image_url) {

        // An empty URL returns before any load, so the logo keeps its layout width.
        if (!TextUtils.isEmpty(image_url)) {
            try {
                Glide.with(this)
                        .load(image_url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // Float division keeps the fraction: a 300×100 image gives 3.0,
                                // and a 100×200 image gives 0.5.
                                float kgb = (float) width / (float) height;

                                Message msg = new Message();
                                msg.what = 2001;
                                msg.obj = kgb;
                                handler.sendMessage(msg);

                            }
                        });
            } catch (Exception e) {

            }
        }
    }

}
