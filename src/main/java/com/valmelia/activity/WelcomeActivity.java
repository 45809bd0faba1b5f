/*
 * Shows a splash screen. Once the permission callback allows it, the screen starts a one-shot
 * location fix and fetches module data by HTTP POST, falling back to the copy cached in the "user"
 * preferences when the request fails. The parsed entries are split into splash images and a list
 * handed on to MainActivity. A worker thread paces the splash images by posting one message per
 * image to a main-thread handler, which loads the image and advances the shared imageIndex. A
 * Timer ticking once a second counts recLen down on the UI thread and starts MainActivity with the
 * list, coordinates and address once it drops below zero; the skip button does the same at once.
 */
package com.valmelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.valmelia.bean.MainInfo;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.service.UserUpDateService;
import com.valmelia.shaxian.R;
import com.valmelia.util.AppUtils;
import com.valmelia.util.MyLog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Registered as the location client's listener in onCreate, so AMap delivers fixes to
 * onLocationChanged.
 */
public class WelcomeActivity extends BaseActivity implements AMapLocationListener {
    private ImageView welcome2;
    private ImageView welcome;
    LinearLayout time_btn;
    TextView seconds;
    private RelativeLayout layout_welcomet;
    protected ArrayList<MainInfo> img_array;
    protected ArrayList<MainInfo> arrayList;
    MainInfo info;
    protected ArrayList<MainInfo> next_array;
    MainInfo next_info;
    private Thread mThread = null;
    BitmapUtils bit;
    Button btn;
    SharedPreferences preferences;
    private PushAgent mPushAgent;
    /**
     * Message code for "show the next splash image". The worker thread sends it, and it is the
     * only case the image handler acts on.
     */
    private final int JUMPGUIDE = 0;
    /**
     * Sent to MainActivity as the "advUrl" extra on the countdown path. The image click listener
     * resets it to an empty string.
     */
    private String advUrl = "";
    int time1;
    int time2, b = 10;
    /**
     * imageIndex is shared by two threads. The worker reads it to choose its sleep time and to
     * detect the end, and only the main-thread handler increments it after each display.
     */
    int a = 1, imageIndex = 0;
    /**
     * Running sum, in seconds, of the display times of image entries. It starts at zero and is not
     * reset between parses.
     */
    int all_time = 0;
    /**
     * Loop flag for the worker thread. It is set false when every image has been shown or when the
     * inner step throws.
     */
    private boolean isGoOn = true;

    /**
     * Created on the main thread, so image loading runs there even though the worker thread sends
     * the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // 接收消息，切换显示欢迎图片
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JUMPGUIDE:
                    // While img_array is empty the message is ignored and imageIndex stays at 0.
                    if (img_array.size() != 0) {
                        try {
                            String imgdir = img_array.get(imageIndex).getMdico();
                            // The loader is chosen by a substring test on the image location.
                            // Anything containing ".gif" or ".GIF" goes to Glide; other spellings
                            // such as ".Gif" fall through to ImageLoader.
                            if (imgdir.contains(".gif") || imgdir.contains(".GIF")) {
                                // SOURCE caches the original downloaded data rather than a
                                // transformed result. The second argument of
                                // GlideDrawableImageViewTarget is Glide's maximum loop count, here
                                // 1.
                                Glide.with(WelcomeActivity.this).load(imgdir)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .dontAnimate()
                                        .into(new GlideDrawableImageViewTarget(welcome, 1));
                            } else {
                                ImageLoader.getInstance().displayImage(img_array.get(imageIndex).getMdico(),
                                        welcome,
                                        new SimpleImageLoadingListener() {
                                            // 第一张图片加载时播放出现动画
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                                // Only the first image gets the appear animation.
                                                // Later images replace it without one.
                                                if (imageIndex == 0) {
                                                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.appear);
                                                    welcome.setAnimation(anim);
                                                }
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                // On failure the default splash drawable is shown,
                                                // so the view does not keep the previous image.
                                                welcome.setImageResource(R.drawable.defalt__adv_bg);//中间的闪屏
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            }
                                        });
                            }
                        } catch (Exception e) {
                        }
                        // Incremented even when loading threw, so a bad entry is skipped and the
                        // worker still reaches the end of the array.
                        imageIndex++;
                    }
                    break;
            }
        }
    };

    /**
     * Only creates the thread. The request callbacks start it after img_array has been built,
     * because the loop reads img_array on every pass.
     */
    public void initPages() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isGoOn) {

                        // With no images, the loop wakes every 3 seconds and posts a message the
                        // handler ignores. This continues until an interrupt ends the sleep with
                        // the InterruptedException caught below.
                        if (img_array.size() == 0) {

                            Thread.sleep(3000);
                            handler.sendEmptyMessage(JUMPGUIDE);

                        } else {

                            try {
                                // Example: with three images, the third handled message raises
                                // imageIndex to 3, and the next check stops the loop.
                                if (imageIndex >= img_array.size()) {
                                    isGoOn = false;
                                    MyLog.i("图片走完退出");
                                } else {
                                    // 通知主线程显示当前图片，并按该图片的展示时长等待
                                    handler.sendEmptyMessageDelayed(JUMPGUIDE, 500);
                                    Thread.sleep(Integer.parseInt(img_array.get(imageIndex).getV2()) * 1000);
                                }
                            } catch (Exception e) {
                                isGoOn = false;
                                MyLog.i("图片展示线程异常2");
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    MyLog.i("图片展示线程异常");
                }
            }
        });

    }

    /**
     * Makes repeated initView calls no-ops. onResume sets it back to true.
     */
    private boolean isCanGoOn = true;
    protected Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcom);
        // 启动数据更新服务
        Intent intent1 = new Intent(mContext, UserUpDateService.class);
        Bundle bundletemp = new Bundle();
        // The update service receives Myurl.Area_id under the "Interface" key.
        bundletemp.putString("Interface", Myurl.Area_id);
        intent1.putExtras(bundletemp);
        mContext.startService(intent1);
        // On API 19 and above the notification check is only logged. Any exception leaves the
        // value false.
        if (Build.VERSION.SDK_INT >= 19) {
            boolean iseable = false;
            try {
                iseable = AppUtils.isNotificationEnabled(this);
            } catch (Exception e) {

            }
            MyLog.i("判断是否开启了通知权限：" + iseable);
        }
        layout_welcomet = (RelativeLayout) findViewById(R.id.layout_welcome);
        bit = new BitmapUtils(mContext);
        welcome2 = (ImageView) this.findViewById(R.id.welcome2);
        welcome = (ImageView) this.findViewById(R.id.welcome);
        time_btn = (LinearLayout) findViewById(R.id.time_lin);
        seconds = (TextView) findViewById(R.id.seconds);
        // The same "user" store holds the cached response, hotName and the saved location values.
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The options are completed (high accuracy, single fix) before setLocationOption hands
        // them to the client. Results reach onLocationChanged.
        locationClient.setLocationListener(this);
        // 设置只定位一次
        locationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);


        // initView runs if every permission was already granted, or if the granted list contains
        // READ_PHONE_STATE. A denied READ_PHONE_STATE finishes the activity, while denied location
        // permissions alone do not stop the splash.
        requestRunTimePermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {

            @Override
            public void onGranted() {
                // 所有权限都已经授权过了
                initView();
            }

            @Override
            public void onGranted(List<String> grantedPermission) {
                //有权限被授予时，返回授权权限的列表
                if (grantedPermission.size() > 0) {
                    for (int i = 0; i < grantedPermission.size(); i++) {
                        if (grantedPermission.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {

                            // Runs once per matching entry. The isCanGoOn guard turns any repeat
                            // into a no-op.
                            initView();
                        }
                    }
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {        //拒绝时，返回拒绝的权限列表
                if (deniedPermission.size() > 0) {
                    for (int i = 0; i < deniedPermission.size(); i++) {
                        if (deniedPermission.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Order matters: the worker thread is created before request_content, whose callbacks start
     * that thread and schedule the countdown.
     */
    public void initView() {
        if (isCanGoOn) {
            isCanGoOn = false;
            locationClient.startLocation();
            // Message code 0 falls to mHandler's default branch, which does nothing.
            mHandler.sendEmptyMessage(0);
            welcome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advUrl = "";
                    if (!TextUtils.isEmpty(advUrl)) {
                        recLen = -1;
                    }
                }
            });
            initPages();
            // 请求后台数据
            request_content();
            // The skip button stays hidden until the first countdown tick, or until the failure
            // callback shows it.
            time_btn.setVisibility(View.GONE);
            time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stops further ticks, so the countdown cannot start MainActivity a
                    // second time after a skip.
                    if (timer != null) {
                        timer.cancel();
                    }
                    time_btn.setVisibility(View.GONE);
                    timer = null;
                    Intent it = new Intent(mContext, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("array", next_array);
                    it.putExtras(bundle);
                    // Unlike the countdown path, no advUrl extra is added here.
                    it.putExtra("x", xx);
                    it.putExtra("y", yy);
                    it.putExtra("add", address);
                    startActivity(it);
                    // The field is copied and nulled before the interrupt, so the countdown and
                    // onDestroy see null and skip their own interrupts.
                    if (mThread != null) {
                        Thread dummy = mThread;
                        mThread = null;
                        dummy.interrupt();

                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-arms initView whenever the activity resumes.
        isCanGoOn = true;

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop removes the splash from the back stack once MainActivity covers it, or
        // when the user leaves the app.
        this.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (welcome != null) {
            welcome.setImageResource(0);
        }
        if (welcome2 != null) {
            welcome2.setImageResource(0);

        }

        // An interrupt ends the worker. In the empty-array branch it goes through the outer catch;
        // otherwise it goes through the inner catch, which clears isGoOn.
        if (mThread != null) {
            Thread dummy = mThread;
            mThread = null;
            dummy.interrupt();

        }
        // Cancelling stops any pending countdown tick. Nulling the field makes the request
        // callbacks skip scheduling if they arrive later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationClient != null) {

            // Releases the location client; both fields are then cleared so nothing touches the
            // destroyed client.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        System.gc();
    }

    /**
     * The parameters travel in the query string of a POST. Exactly one callback then builds
     * img_array and next_array, starts the worker and schedules the countdown.
     */
    public void request_content() {
        HttpUtils http = new HttpUtils();
        MyLog.i("获取App模块信息地址：" + Myurl.url_noface + "interface=getAppModuleInfoList&belongsapptype=" + Myurl.Area_id + "&systype=0");
        http.send(
                HttpRequest.HttpMethod.POST,
                Myurl.url_noface + "interface=getAppModuleInfoList&belongsapptype=" + Myurl.Area_id + "&systype=0",
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The failure path reparses the last successful response, which onSuccess
                        // caches under "content".
                        SharedPreferences preferences = getSharedPreferences(
                                "user", Context.MODE_PRIVATE);
                        String contrent = preferences.getString("content", "");
                        System.out.println("获取失败:" + contrent);
                        try {
                            arrayList = MyParse.Parser(contrent);
                            img_array = new ArrayList<MainInfo>();
                            next_array = new ArrayList<MainInfo>();
                            // Shown immediately on this path. recLen is not updated here and keeps
                            // its default of 3, so the ticks show 2, 1, 0 and the fourth tick
                            // launches MainActivity.
                            time_btn.setVisibility(View.VISIBLE);
                            for (int i = 0; i < arrayList.size(); i++) {
                                // Entries with V1 "1" become splash images, keeping only Mdico and
                                // V2. Entries with V1 "0" are copied into the list for
                                // MainActivity, and any other V1 value is dropped.
                                if (arrayList.get(i).getV1().equals("1")) {

                                    info = new MainInfo();
                                    info.setMdico(arrayList.get(i).getMdico());
                                    info.setV2(arrayList.get(i).getV2());
                                    img_array.add(info);
                                    try {
                                        // A non-numeric V2 counts as 2 seconds. Example: V2 values
                                        // "4" and "abc" give all_time 6.
                                        all_time = all_time
                                                + Integer.parseInt(arrayList.get(i).getV2());
                                    } catch (Exception e) {
                                        all_time = all_time + Integer.parseInt("2");
                                    }

                                } else if (arrayList.get(i).getV1().equals("0")) {
                                    next_info = new MainInfo();
                                    next_info.setMdico(arrayList.get(i).getMdico());
                                    next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
                                    next_info.setuRLADR(arrayList.get(i).getuRLADR());
                                    next_info.setRemark(arrayList.get(i).getRemark());
                                    next_info.setV2(arrayList.get(i).getV2());
                                    next_info.setV3(arrayList.get(i).getV3());
                                    next_array.add(next_info);
                                }
                            }
                            //启动线程，异步操作
                            if (mThread != null) {

                                // Thread.start may run only once per thread; the null check skips
                                // it after a skip or onDestroy has cleared mThread.
                                mThread.start();
                            }

                            if (timer != null) {
                                // The first tick comes after 1 s, then one tick every second.
                                timer.schedule(task, 1000, 1000);
                            }

                        } catch (JSONException e) {
                            MyLog.i("获取失败，读取缓存过程异常");
                            // When parsing fails, the worker is never started and MainActivity
                            // still launches after the countdown, with an empty list.
                            next_array = new ArrayList<MainInfo>();
                            if (timer != null) {
                                timer.schedule(task, 1000, 1000);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            SharedPreferences preferences = getSharedPreferences(
                                    "user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            // The raw response is cached before parsing, so a response that later
                            // fails to parse still replaces the previous cache.
                            edit.putString("content", arg0.result);
                            edit.apply();
                            String string2 = preferences.getString("content", "");


                            arrayList = MyParse.Parser(arg0.result);
                            img_array = new ArrayList<MainInfo>();
                            next_array = new ArrayList<MainInfo>();
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getV1().equals("1")) {

                                    // For image entries, the text after the last underscore of
                                    // Mdtpyename is stored as "hotName". Example: "spring_sale"
                                    // stores "sale". Names ending in "_" are skipped, and later
                                    // matching entries overwrite earlier ones.
                                    if (arrayList.get(i).getMdtpyename().contains("_")) {
                                        try {
                                            String name = arrayList.get(i).getMdtpyename();
                                            if (name.contains("_") && !name.endsWith("_")) {

                                                String ddd = name.substring(name.lastIndexOf("_") + 1);
                                                edit.putString("hotName", ddd);
                                                edit.apply();
                                            }
                                        } catch (Exception e) {
                                            edit.putString("hotName", "");
                                            edit.apply();
                                        }

                                    }
                                    info = new MainInfo();
                                    info.setMdico(arrayList.get(i).getMdico());
                                    info.setV2(arrayList.get(i).getV2());
                                    img_array.add(info);
                                    try {
                                        all_time = all_time
                                                + Integer.parseInt(arrayList.get(i).getV2());
                                        // recLen follows the running total, so after the loop it
                                        // equals the total display time. Example: V2 "3" and "2"
                                        // give 5; the label reads 5, and the sixth tick, at about
                                        // 6 s, launches MainActivity.
                                        recLen = all_time;
                                    } catch (Exception e) {
                                        all_time = all_time + Integer.parseInt("2");
                                        recLen = all_time;
                                    }

                                } else if (arrayList.get(i).getV1().equals("0")) {
                                    next_info = new MainInfo();
                                    next_info.setMdico(arrayList.get(i).getMdico());
                                    next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
                                    next_info.setuRLADR(arrayList.get(i).getuRLADR());
                                    next_info.setRemark(arrayList.get(i).getRemark());
                                    next_info.setV2(arrayList.get(i).getV2());
                                    next_info.setV3(arrayList.get(i).getV3());
                                    next_array.add(next_info);
                                }
                            }
                            //启动线程，异步操作
                            if (mThread != null) {

                                mThread.start();
                            }
                            // Without image entries, recLen keeps its previous value, 3 by
                            // default.
                            seconds.setText(recLen + "");
                            if (timer != null) {
                                timer.schedule(task, 1000, 1000);
                            }

                        } catch (JSONException e) {
                            MyLog.i("获取成功，解析过程异常");
                            next_array = new ArrayList<MainInfo>();
                            if (timer != null) {
                                timer.schedule(task, 1000, 1000);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so the activity's default key handling,
        // including back-key tracking, never runs and back does not close the splash.
        return false;
    }





    /**
     * xx is the longitude and yy the latitude, kept as strings. Both stay null until a successful
     * fix and are passed as extras as they are.
     */
    private String xx = null, yy = null;// 经度、纬度
    private String address = "", city = "", cityCode = "";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    AMapLocation location;
    /**
     * Built on the main thread. Overriding dispatchMessage routes every message here; only what 1,
     * a location result, is acted on.
     */
    Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                // 定位结果
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // getLocationStr is called for its effect on the location fields and
                    // preferences.
                    String result = getLocationStr(loc);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    AMapLocation am;

    /**
     * 定位结果返回
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Relays the fix to mHandler, so the Toast and field updates in getLocationStr run on the
        // main thread.
        if (loc != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 定位信息输出
     */
    public synchronized String getLocationStr(AMapLocation location) {

        if (null == location) {
            MyLog.i("location为空");
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            xx = location.getLongitude() + "";
            yy = location.getLatitude() + "";
            String type = location.getProvider();// 此字段表示获取到经纬度是用什么方法获取到的，gps是用gps获取到的；
            // A GPS fix updates only xx and yy. Address, city, cityCode and the preferences are
            // written only for other providers, so after a GPS fix the "add" extra stays empty.
            if (type.equalsIgnoreCase("gps")) {
                MyLog.i("获取位置信息：" + "add" + "gprs:" + "X:" + xx + "y:" + yy);

            } else {

                address = location.getAddress();
                city = location.getCity();
                cityCode = location.getCityCode();
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("x", xx);
                edit.putString("y", yy);
                edit.putString("location", address);
                edit.putString("city", city);
                edit.putString("cityCode", cityCode);
                edit.apply();
                MyLog.i("获取位置经纬度:" + "X:" + xx + "y:" + yy);
                MyLog.i("获取位置地址:" + address);
                MyLog.i("获取位置城市:" + city);
                MyLog.i("获取位置城市编号:" + cityCode);
            }

        } else {
            MyLog.i("定位失败\n");
            MyLog.i("错误码:" + location.getErrorCode());
            MyLog.i("错误信息:" + location.getErrorInfo());
            MyLog.i("错误描述:" + location.getLocationDetail());
            Toast.makeText(this, "定位失败,请检查是否开启定位权限", Toast.LENGTH_SHORT).show();
        }

        // Nothing is appended to sb, so any non-null location returns an empty string.
        return sb.toString();

    }
    private void setImageSrc(ImageView img, String path) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        // The sample size comes from a bounds-only pass over the same file.
        option.inSampleSize = getImageScale(path);
        Bitmap bm = BitmapFactory.decodeFile(path, option);
        img.setImageBitmap(bm);

    }


    /**
     * Default limits for getImageScale. getScreenWH replaces them with the screen size.
     */
    private int IMAGE_MAX_WIDTH = 720;// 图片最大宽度
    private int IMAGE_MAX_HEIGHT = 1280;// 图片最大高度


    /**
     * 得到合适的缩放大小
     */

    private int getImageScale(String path) {

        BitmapFactory.Options option = new BitmapFactory.Options();

        // Reads only outWidth and outHeight without allocating pixels.
        option.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, option);

        int scale = 1;

        int width = option.outWidth;

        int height = option.outHeight;

        // Because of ">=", a dimension equal to the limit still halves. Example: 1440x2560 against
        // 720x1280 gives scale 2, then 4 (360x640), and returns 4. An undecodable file yields -1
        // dimensions and returns 1.
        while (width / scale >= IMAGE_MAX_WIDTH || height / scale >= IMAGE_MAX_HEIGHT) {

            scale *= 2;

        }

        return scale;

    }

    private void getScreenWH(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // The limits become the current display size from the resources' display metrics.
        IMAGE_MAX_WIDTH = dm.widthPixels;
        IMAGE_MAX_HEIGHT = dm.heightPixels;
        System.out.println("3、宽="
                + IMAGE_MAX_WIDTH
                + "px,高="
                + IMAGE_MAX_HEIGHT + "px");
    }

    //   设置读秒和定时
    Timer timer = new Timer();
    /**
     * recLen is changed only on the UI thread: by the ticks through runOnUiThread and by the
     * request callbacks.
     */
    private int recLen = 3;//回到最初显示时间
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Each tick posts to the UI thread, because it touches views and starts an activity.
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    time_btn.setVisibility(View.VISIBLE);
                    // The value is decremented before it is shown. MainActivity starts on the
                    // first tick that takes it below zero.
                    recLen--;
                    seconds.setText(recLen + "");
                    MyLog.i("时间：" + recLen);
                    if (recLen < 0) {
                        if (timer != null) {
                            // Cancelling from inside the task stops all later runs. Nulling the
                            // field makes the skip handler and onDestroy skip their cancel.
                            timer.cancel();
                            timer = null;
                        }
                        time_btn.setVisibility(View.GONE);
                        Intent it = new Intent(mContext, MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("array", next_array);
                        it.putExtra("x", xx);
                        it.putExtra("y", yy);
                        it.putExtra("add", address);

                        it.putExtra("advUrl", advUrl);
                        it.putExtras(bundle);
                        startActivity(it);
                        if (mThread != null) {
                            Thread dummy = mThread;
                            mThread = null;
                            dummy.interrupt();
                        }
                    }
                }
            });
        }
    };

    /**
     * Sends a GET request to a fixed address and only logs the response body or a failure message;
     * no fields or views change.
     */
    public void gettext() {
        String url = "https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=13000000000";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyLog.w("失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String string = arg0.result;
                MyLog.w("成功：" + string);

            }
        });

    }
}
