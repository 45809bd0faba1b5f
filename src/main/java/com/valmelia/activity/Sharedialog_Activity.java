/*
 * Shows a share sheet for content that arrives through intent extras and the static fields of
 * WebActivity, and sends the chosen content to ShareSDK platforms. onCreate reads the extras and
 * writes a fallback logo file. init picks which controls to show from is_video and restores the
 * saved font size. Each click first rebuilds targurl, then shares, toggles a favourite in the
 * DBManager store, starts a download or toggles the font panel. go_share fills ShareParams from
 * list extras, taskHelp or WebActivity fields, and its listener finishes with a result code that
 * depends on where the share came from. The remaining methods post to servers through xUtils
 * HttpUtils: GetAppToken fetches a token and, for type 1, passes it to request_score, which stores
 * score values in preferences.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every icon and the cancel button; onClick dispatches on the
 * view id.
 */
public class Sharedialog_Activity extends Activity implements View.OnClickListener {
    ImageView share_qq, save, share_download;
    TextView zite_text, save_text;
    RelativeLayout set_ziti;
    ImageView ziti_size;
    ImageView share_qzone, share_wx, share_wx_circle, share_sina;
    Button cancel;
    CustomProgressDialog customProgressDialog;
    /**
     * Path returned by saveBitmap in onCreate. It is the local share image whenever listTitle and
     * WebActivity.share_img are both empty.
     */
    String file_img;
    Context mcontext = Sharedialog_Activity.this;
    /**
     * Mode read from the "is_video" extra. 1 hides the favourite, font and download controls and
     * shares a play-page link. 2 shows the download icon and shares a short-video link. Any other
     * value (default 0) shows the favourite and font controls and shares WebActivity.url.
     */
    int is_video = 0;

    /**
     * Title as encoded in onCreate, filled only in mode 1, where onClick puts it into the title
     * query parameter of targurl.
     */
    String encodedTitle = "";
    /**
     * Link that go_share and the result intent use. onClick rebuilds it on every click before any
     * share starts, so it is empty until the first click.
     */
    String targurl = "";
    protected String id = "";

    /**
     * Static, so values set by request_score's success callback outlive this activity instance.
     */
    public static boolean is_share = false;
    public static String get_score_txt = null;

    /**
     * Set only when a WeChat friends share starts; onResume reads it and then clears it.
     */
    public boolean wx_share = false;
    public boolean wx_cancel = false;
    public boolean wx_succese = false;
    public boolean wx_error = false;

    private String userID = ""; // 用户参与活动，来自APP的id
    private String mShareType = "5"; // 分享方式：0微信圈；1微信好友；2QQ；3新浪微博；4QQ空间（默认为5）
    private String mRedbagIP = ""; // 获取到的领红包地址
    private String taskHelp = ""; // 活动的描述内容
    private String listTitle = ""; // list传过来的title
    private String listImages = ""; // list传过来的images
    private String listUrl = ""; // list传过来的url

    SeekBar seek;
    /**
     * Last progress value of the seek bar. It is updated on every change, including the snapping
     * done in onStopTrackingTouch.
     */
    int my_progress = 0;
    private SharedPreferences preferences;
    private DBManager mgr;
    /**
     * Position, in the list returned by mgr.query(), of the favourite that matches the current
     * page. onClick deletes by the record at this position, so it relies on the store returning
     * the same order both times.
     */
    int saveIndex = 0;
    /**
     * True while the current page is known to be a favourite. query, my_save and the delete branch
     * in onClick keep it in step with save_text.
     */
    boolean is_save = false;

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_activity);

        // The "user" preference file holds "ziti_size" and "id", which init reads, and the score
        // values that request_score writes.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        mRedbagIP = SharedUtils.getDomain_redBag(this);

        mgr = new DBManager(this);
        // ShareSDK is initialised here, before any click can reach ShareSDK.getPlatform in
        // go_share.
        ShareSDK.initSDK(this);
        setFinishOnTouchOutside(false);//设置点分享界面外部分享界面不消失
        Intent it = getIntent();
        // The bundled logo is decoded and written to a file once, so that shares with no image URL
        // still have a local image path.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.mylogo);
        file_img = saveBitmap(bm);
        // Read before init, which picks the visible controls and may return early in query based
        // on this mode.
        is_video = it.getIntExtra("is_video", 0);

        // userID stays "" when the extra is missing, because onClick concatenates it and searches
        // targurl for it.
        if (null != it.getStringExtra("userID")) {
            userID = it.getStringExtra("userID");
        }

        // These extras may be null. Every later check goes through TextUtils.isEmpty, which treats
        // null the same as "".
        taskHelp = it.getStringExtra("taskHelp");
        listTitle = it.getStringExtra("listTitle");
        listImages = it.getStringExtra("listImages");
        listUrl = it.getStringExtra("listUrl");

        // Only mode 1 encodes the title and overwrites WebActivity.share_id with its encoded form.
        // Both values are later placed as query parameter values in the play-page link built by
        // onClick.
        if (is_video == 1) {
            String title;
            try {
                title = WebActivity.share_title;
                encodedTitle = URLEncoder.encode(title, "utf-8");
                WebActivity.share_id = URLEncoder.encode(WebActivity.share_id, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // init needs preferences and is_video set above. The progress dialog exists before any
        // click can show it, because clicks arrive only after onCreate returns.
        init();
        customProgressDialog = new CustomProgressDialog(mcontext);

    }

    private void init() {
        share_qq = (ImageView) findViewById(R.id.share_qq);
        save = (ImageView) findViewById(R.id.save);
        share_download = (ImageView) findViewById(R.id.share_download);
        zite_text = (TextView) findViewById(R.id.zite_text);
        save_text = (TextView) findViewById(R.id.save_text);
        set_ziti = (RelativeLayout) findViewById(R.id.set_ziti);
        ziti_size = (ImageView) findViewById(R.id.ziti_size);
        share_qzone = (ImageView) findViewById(R.id.share_qzone);
        share_wx = (ImageView) findViewById(R.id.share_wx);
        share_wx_circle = (ImageView) findViewById(R.id.share_wx_circle);
        share_sina = (ImageView) findViewById(R.id.share_wb);
        cancel = (Button) findViewById(R.id.cancel);
        seek = (SeekBar) findViewById(R.id.seek);
        // Hidden by default; only the final branch shows it, so the favourite icon never appears
        // in modes 1 and 2.
        save.setVisibility(View.GONE);
        if (is_video == 1) {
            save_text.setVisibility(View.GONE);
            set_ziti.setVisibility(View.GONE);
            zite_text.setVisibility(View.GONE);
            ziti_size.setVisibility(View.GONE);
            share_download.setVisibility(View.GONE);
        } else if (is_video == 2) { // 短视频的分享
            save_text.setVisibility(View.GONE);
            set_ziti.setVisibility(View.GONE);
            zite_text.setVisibility(View.GONE);
            ziti_size.setVisibility(View.GONE);
            share_download.setVisibility(View.VISIBLE);
        } else {
            share_download.setVisibility(View.GONE);
            zite_text.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            save_text.setVisibility(View.VISIBLE);
            ziti_size.setVisibility(View.VISIBLE);
        }

        // Defaults to 50 when no size has been saved. The bar starts at the last snapped value
        // that onStopTrackingTouch stored.
        my_progress = preferences.getInt("ziti_size", 50);
        // User id from preferences. GetAppToken passes it to request_score as its id argument.
        id = preferences.getString("id", "");

        seek.setProgress(my_progress);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the thumb is released, progress snaps to one of three stops, with
                // thresholds at 25 and 75. For example, release at 24 gives 0, at 30 gives 50 and
                // at 80 gives 100. Only 0, 50 or 100 are ever stored.
                int size = 0;
                if (my_progress < 25) {
                    seek.setProgress(0);
                    size = 0;
                } else if (my_progress >= 25 && my_progress < 75) {
                    seek.setProgress(50);
                    size = 50;
                } else {
                    seek.setProgress(100);
                    size = 100;
                }
                // 记录字体大小的变化，下次打开默认字体改为该字体大小。
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("ziti_size", size);
                // commit writes synchronously, so the next opening of this sheet reads the new
                // size.
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made while snapping also pass through here, so my_progress
                // ends on the snapped value.
                my_progress = progress;
            }
        });
        share_qq.setOnClickListener(this);
        share_download.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_wx_circle.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ziti_size.setOnClickListener(this);
        set_ziti.setOnClickListener(this);
        // Runs after the listeners are wired, so save_text already shows whether the current page
        // is a favourite when the sheet appears.
        query();
    }

    /**
     * Writes bm as a PNG to a fixed external-storage folder, with the file named from
     * R.string.pack. It returns the path whether or not the write succeeded. An existing file is
     * never rewritten, so the first image written there stays. PNG is lossless, so the quality
     * value 90 is ignored by Bitmap.compress.
     */
    public String saveBitmap(Bitmap bm) {
        File destDir = new File("/sdcard/GuiMi/image/");
        if (!destDir.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
            // throws and the exception is only printed.
            destDir.mkdirs();
        }
        File f = new File("/sdcard/GuiMi/image/", (getResources().getText(R.string.pack) + ".png"));
        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Rebuilt the same way as f above, so the returned path names the file that was checked or
        // written.
        return ("/sdcard/GuiMi/image/" + (getResources().getText(R.string.pack) + ".png"));
    }

    // 点击分享引发的事件
    public void go_share(final String name) {
        // Fills one ShareParams for the platform called name, in three branches: Weibo, QQ and
        // QZone together, and every other name, which onClick uses for both WeChat targets. Each
        // field prefers the list extras when listTitle is non-empty. Otherwise titles fall back to
        // taskHelp and then WebActivity.share_title, and other fields fall back to WebActivity
        // values and targurl.
        Platform.ShareParams sp = new Platform.ShareParams();

        // 新浪微博分享
        if (name.equals(SinaWeibo.NAME)) {
            // Weibo receives only text, so the link is appended to it. For example, listTitle "A"
            // and listUrl "u" give the text "A u".
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText(listTitle + " " + listUrl);
                MyLog.w("微博分享标题：" + listTitle + " " + listUrl);
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setText(taskHelp + " " + targurl);
                MyLog.w("微博分享标题：" + taskHelp + " " + targurl);
            } else {
                sp.setText(WebActivity.share_title + " " + targurl);
                MyLog.w("微博分享标题：" + WebActivity.share_title + " " + targurl);
            }

            // 判断分享图标的内容
            // 从轮播图、活动列表跳转过来，list不为空
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setShareType(4);
                sp.setImageUrl(listImages);
                MyLog.w("微博分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {
                    // This local-file path does not set a share type; only the image-URL branches
                    // set type 4.
                    sp.setImagePath(file_img);
                    MyLog.w("微博分享图标：" + file_img);
                } else {
                    sp.setShareType(4);
                    String share_url = "";
                    // Mode 1 builds the image URL from the video server address plus
                    // Myurl.url_shiping_img. Other modes use WebActivity.share_ip with a trailing
                    // slash.
                    if (is_video == 1) {
                        share_url =
                                CheckStartWithHttpUtil.isStartHttp(SharedUtils.getVideoIP(this)
                                        + Myurl.url_shiping_img, WebActivity.share_img);
                        sp.setImageUrl(share_url);
                        MyLog.w("微博分享图标：" + share_url);
                    } else {
                        share_url =
                                CheckStartWithHttpUtil.isStartHttp(WebActivity.share_ip + "/",
                                        WebActivity.share_img);
                        sp.setImageUrl(share_url);
                        MyLog.w("微博分享图标：" + share_url);
                    }

                }
            }

        }
        // QQ和QQ空间分享，因为QQ和QQ空间分享各参数一致，所有使用同一个判断
        else if (name.equals(QQ.NAME) || name.equals(QZone.NAME)) {
            // 判断QQ分享内容，为原配置或活动或轮播图传来值
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText(listTitle + " ");
                MyLog.w("QQ分享内容：" + listTitle + " ");
            } else {
                sp.setText(WebActivity.share_content + " ");
                MyLog.w("QQ分享内容：" + WebActivity.share_content + " ");
            }
            // 判断QQ分享标题
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle(listTitle + " ");
                MyLog.w("QQ分享标题：" + listTitle + " ");
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setTitle(taskHelp + " ");
                MyLog.w("QQ分享标题：" + taskHelp + " ");
            } else {
                sp.setTitle(WebActivity.share_title + " ");
                MyLog.w("QQ分享标题：" + WebActivity.share_title + " ");
            }
            // 判断QQ图标跳转的链接
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitleUrl(listUrl);
                MyLog.w("QQ分享URL：" + listUrl);
            } else {
                sp.setTitleUrl(targurl);
                MyLog.w("QQ分享URL：" + targurl);
            }

            // 判断分享图标的内容
            // 从轮播图、活动列表跳转过来，list不为空
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setShareType(4);
                sp.setImageUrl(listImages);
                MyLog.w("QQ分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {
                    sp.setImagePath(file_img);
                    MyLog.w("QQ分享图标：" + file_img);
                } else {
                    // In mode 1 this QQ branch sets the image URL without setting share type 4,
                    // unlike the non-video case below.
                    if (is_video == 1) {
                        sp.setImageUrl(CheckStartWithHttpUtil.isStartHttp(
                                SharedUtils.getVideoIP(this) + Myurl.url_shiping_img,
                                WebActivity.share_img));
                        MyLog.w("QQ分享图标："
                                + CheckStartWithHttpUtil
                                .isStartHttp(SharedUtils.getVideoIP(this)
                                                + Myurl.url_shiping_img,
                                        WebActivity.share_img));
                    } else {
                        sp.setShareType(4);
                        String share_url = CheckStartWithHttpUtil.isStartHttp(
                                WebActivity.share_ip + "/", WebActivity.share_img);
                        sp.setImageUrl(share_url);
                        MyLog.w("QQ分享图标：" + share_url);
                    }

                }
            }

        } else {
            // Type 4 is set up front for every share in this branch, whatever image source is
            // chosen below.
            sp.setShareType(4);
            // 判断微信分享标题
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle(listTitle + " ");
                MyLog.w("微信分享标题：" + listTitle + " ");
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setTitle(taskHelp + " ");
                MyLog.w("微信分享标题：" + taskHelp + " ");
            } else {
                sp.setTitle(WebActivity.share_title + " ");
                MyLog.w("微信分享标题：" + WebActivity.share_title + " ");
            }

            // 判断微信分享内容，为原配置或活动或轮播图传来值
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText(listTitle + " ");
                MyLog.w("微信分享内容：" + listTitle + " ");
            } else {
                sp.setText(WebActivity.share_content + " ");
                MyLog.w("微信分享内容：" + WebActivity.share_content + " ");
            }
            // 判断微信图标跳转的链接
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setUrl(listUrl);
                MyLog.w("微信分享URL：" + listUrl);
            } else {
                sp.setUrl(targurl);
                MyLog.w("微信分享URL：" + targurl);
            }

            // 判断分享图标的内容
            // 从轮播图、活动列表跳转过来，list不为空
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setImageUrl(listImages);
                MyLog.w("微信分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {
                    sp.setImagePath(file_img);
                    MyLog.w("微信分享图标：" + file_img);
                } else {
                    if (is_video == 1) {
                        sp.setImageUrl(CheckStartWithHttpUtil.isStartHttp(
                                SharedUtils.getVideoIP(this) + Myurl.url_shiping_img,
                                WebActivity.share_img));
                        MyLog.w("微信分享图标："
                                + CheckStartWithHttpUtil
                                .isStartHttp(SharedUtils.getVideoIP(this)
                                                + Myurl.url_shiping_img,
                                        WebActivity.share_img));
                    } else {
                        sp.setShareType(4);
                        String share_url = CheckStartWithHttpUtil.isStartHttp(
                                WebActivity.share_ip + "/", WebActivity.share_img);
                        sp.setImageUrl(share_url);
                        MyLog.w("微信分享图标：" + share_url);
                    }
                }
            }

        }
        // Despite its name, weibo holds whichever platform name selects.
        Platform weibo = ShareSDK.getPlatform(name);
        // The listener is attached before share(sp) is called, and each of its callbacks dismisses
        // the progress dialog and finishes the sheet.
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.v("ceshi", "onCancel");
                // Cancel and error finish without calling setResult, so the caller receives the
                // Activity default, RESULT_CANCELED.
                customProgressDialog.dismiss();
                wx_error = true;
                finish();
            }

            //错误回调
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.v("ceshi", "onError");
                MyLog.i("arg0:" + arg0);
                MyLog.i("arg1:" + arg1);
                MyLog.i("arg2:" + arg2);
                customProgressDialog.dismiss();
                wx_error = true;
                finish();
            }

            //成功回调
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                customProgressDialog.dismiss();
                wx_succese = true;
                Log.v("ceshi", "onComplete");
                // The result carries the mShareType code set by onClick and the shared link.
                Intent intent = new Intent();
                intent.putExtra("shareType", mShareType);
                intent.putExtra("shareURL", targurl);
                // 从轮播图、活动地址传过来的list不为空
                if (!TextUtils.isEmpty(listTitle)) {
                    setResult(1005, intent);
                    finish();
                } else if (is_video == 2) {
                    // 向短视频地址返回的code
                    MyLog.i("分享成功：短视频回调2001");
                    setResult(2001, intent);
                    finish();
                } else {
                    // 其他向影视地址反应的code
                    MyLog.i("分享成功：返回回调1002");
                    setResult(1002, intent);
                    finish();
                }

            }
        });

        // 执行分享
        weibo.share(sp);
    }

    @Override
    protected void onResume() {
        // On return to this screen after a WeChat friends share has started, closes the progress
        // dialog if it is still showing. The flag is then cleared, so later resumes skip this.
        if (wx_share) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            init_false();
        }
        super.onResume();
    }

    private void init_false() {
        wx_share = false;
    }

    @Override
    public void onClick(View v) {
        // 若网页没有获取到标题，则使用app的名称
        if (TextUtils.isEmpty(WebActivity.share_title)) {
            WebActivity.share_title = (getResources().getText(com.daasuu.ei.R.string.app_name) + "");
        }

        if (is_video == 1) {
            // Mode 1 example: CMS address + play-page path + "?title=" + encodedTitle +
            // "&videoUrl=" + the encoded share_id.
            targurl =
                    SharedUtils.getCMSIP(this)
                            + "/syncott/Modile/WirelessLY/PalyVideo.jsp?title="
                            + encodedTitle + "&videoUrl=" + WebActivity.share_id;
        } else if (is_video == 2) { // 短视频分享
            String videoId = WebActivity.shortVideoID;
            targurl =
                    SharedUtils.getDomain_shortVideo(this) + Myurl.shortVideoShareUrl + "?videoId="
                            + videoId;
            MyLog.i("短视频分享地址：" + targurl);
        } else {
            // Prefixing "" turns a null url into the text "null" instead of throwing on contains.
            targurl = "" + WebActivity.url;
            Log.i("OTH", "网页提取的地址：" + targurl);
            // Removes one onapp marker, checking the "?" form first. For example,
            // "p?a=1&onapp=yes" becomes "p?a=1".
            if (targurl.contains("?onapp=yes")) {
                targurl = targurl.replace("?onapp=yes", "");
            } else if (targurl.contains("&onapp=yes")) {
                targurl = targurl.replace("&onapp=yes", "");
            }

            // Removes a uuid parameter that carries this device's UUID, then one that carries
            // userID, so the shared link does not keep either value.
            String uuid = GetUUID.getMyUUID(mcontext);
            if (targurl.contains("&uuid=" + uuid)) {
                targurl = targurl.replace("&uuid=" + uuid, "");
            }
            if (targurl.contains("&uuid=" + userID)) {
                targurl = targurl.replace("&uuid=" + userID, "");
            } else if (targurl.contains("?uuid=" + userID)) {
                targurl = targurl.replace("?uuid=" + userID, "");
            }
            // Appends fxbs=1 with the right separator. For example, "p?a=1" becomes
            // "p?a=1&fxbs=1", and "p" becomes "p?fxbs=1".
            if (targurl.contains("?")) {
                targurl += "&fxbs=1";
            } else {
                targurl += "?fxbs=1";
            }

            Log.i("OTH", "分享后的地址" + targurl);
        }

        switch (v.getId()) {

            case R.id.save:
                // Toggles the favourite. An empty store always adds. Otherwise, if query found the
                // page, the record at saveIndex is deleted; if not, the page is added. Any
                // exception, such as saveIndex falling outside the list, is only logged.
                try {
                    List<Person> persons = mgr.query();
                    if (persons.size() == 0) {
                        my_save();
                    } else {
                        if (is_save) {
                            boolean dele_flag = mgr.delete(persons.get(saveIndex).myid);
                            if (dele_flag) {
                                // A duration of 0 is the value of Toast.LENGTH_SHORT.
                                Toast.makeText(mcontext, "取消收藏", 0).show();
                                save_text.setText("收藏");
                                is_save = false;
                            } else {
                                Toast.makeText(mcontext, "取消收藏失败", 0).show();
                                save_text.setText("已收藏");
                                is_save = true;
                            }
                        } else {
                            my_save();
                        }
                    }
                } catch (Exception e) {
                    Log.v("ceshi", "收藏出错");
                }
                break;
            case R.id.share_download: // 下载到本地
                if (!TextUtils.isEmpty(WebActivity.share_id)) {
                    MyLog.i("准备下载到本地的视频地址：" + WebActivity.share_id);

                    String url = "callapp:toDownload;" + WebActivity.share_id;
                    JumpInterfaceUtil.setData(this, url, null, null);
                }
                break;
            case R.id.share_wx_circle:
                // Each share case sets the mShareType code listed on that field and shows the
                // progress dialog before go_share. The share listener dismisses the dialog.
                mShareType = "0";
                customProgressDialog.show();
                go_share(WechatMoments.NAME);
                break;
            case R.id.share_wx:
                mShareType = "1";
                customProgressDialog.show();
                // Only WeChat friends sets wx_share, so onResume's dialog cleanup applies to this
                // target alone.
                wx_share = true;
                go_share(Wechat.NAME);
                break;
            case R.id.share_qq:
                mShareType = "2";
                customProgressDialog.show();
                go_share(QQ.NAME);
                break;
            case R.id.share_qzone:
                mShareType = "4";
                customProgressDialog.show();
                go_share(QZone.NAME);
                break;
            case R.id.share_wb:
                // 如果没有安装新浪微博客户端，提示信息
                if (!checkInstall("com.sina.weibo")) {
                    Toast.makeText(Sharedialog_Activity.this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                mShareType = "3";
                customProgressDialog.show();
                go_share(SinaWeibo.NAME);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.ziti_size:
                if (set_ziti.getVisibility() == View.GONE) {
                    set_ziti.setVisibility(View.VISIBLE);
                } else {
                    set_ziti.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Stores the current page as a favourite built from WebActivity's title, content, url,
     * share_id and image URL. An empty url shows a failure toast and stores nothing. The success
     * toast and label change happen before mgr.add, whose outcome is not checked. The final query
     * then sets saveIndex for the new record.
     */
    public void my_save() {
        ArrayList<Person> persons = new ArrayList<Person>();
        String save_url = WebActivity.url;
        if (save_url.equals("")) {
            Toast.makeText(mcontext, "收藏失败", 0).show();
            return;
        } else {
            String img_url = "";
            // The image URL stays "" when share_img is null or empty; otherwise it is built from
            // share_ip the same way go_share builds it.
            if (WebActivity.share_img == null || WebActivity.share_img.equals("")
                    || WebActivity.share_img.length() == 0) {

            } else {
                img_url =
                        CheckStartWithHttpUtil.isStartHttp(WebActivity.share_ip + "/",
                                WebActivity.share_img);
            }
            Person person1 =
                    new Person(WebActivity.share_title, WebActivity.share_content, save_url,
                            WebActivity.share_id, img_url);
            persons.add(person1);
            Toast.makeText(mcontext, "收藏成功", 0).show();
            save_text.setText("已收藏");
            is_save = true;
            mgr.add(persons);
            query();
        }
    }

    /**
     * Scans the stored favourites for one whose url equals WebActivity.url. On a match it sets the
     * label, saveIndex and is_save, and stops. Each miss before that resets them to the not-saved
     * state. With an empty store, or in mode 1, which returns on the first pass, the existing
     * label and is_save are left unchanged.
     */
    public void query() {
        List<Person> persons = mgr.query();
        for (int i = 0; i < persons.size(); i++) {
            if (is_video == 1) {
                return;
            }
            // Prefixing "" makes a null stored url compare as the text "null" instead of throwing.
            if ((WebActivity.url).equals("" + persons.get(i).url)) {
                save_text.setText("已收藏");
                saveIndex = i;
                is_save = true;
                return;
            } else {
                is_save = false;
                save_text.setText("收藏");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog whenever the activity stops, for example while another app is
        // in front during a share.
        customProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate; mgr must not be used after this.
        mgr.closeDB();
    }

    /**
     * Sends a POST whose parameters all sit in the query string: vsDtype 100, type, the id
     * argument, Myurl.Area_id twice, the app version name and the token. The id argument shadows
     * the field of the same name. On a result of "0", it stores the score values in preferences
     * and the static get_score_txt and sets is_share. Failures do nothing.
     */
    public void request_score(String newToken, final String id, final String type) {
        HttpUtils http = new HttpUtils();
        String newtargURL =
                Myurl.url + "&vsDtype=100&vsInData0=" + type + "&vsInData1=" + id + "&vsInData2="
                        + Myurl.Area_id;
        newtargURL +=
                "&vsInData18=" + GetAppInfoUtil.getAppVersionName(this) + "&vsInData19="
                        + Myurl.Area_id + "&token=" + newToken;
        http.send(HttpRequest.HttpMethod.POST, newtargURL, new RequestCallBack<String>() {
            // Holds the last parsed response inside this callback only.
            private UpdateInfo get_score;

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            // 请求成功后解析积分
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SharedPreferences.Editor editor = preferences.edit();
                Log.v("ceshi", "arg0.result:" + arg0.result);

                try {
                    // A JSONException is only logged. Any result other than "0" leaves the
                    // preferences and the static fields unchanged.
                    get_score = MyParse.Parser_version(arg0.result);
                    if (get_score.getVnResult().equals("0") || get_score.getVnResult() == "0") {
                        editor.putString("score", get_score.getVsOutData0());
                        editor.putString("get_score", get_score.getVsOutData1());
                        get_score_txt = get_score.getVsOutData1();
                        editor.commit();
                        Log.v("ceshi", "score:" + get_score.getVsOutData0() + "score_get:" + get_score.getVsOutData1());
                        is_share = true;
                    }
                } catch (JSONException e) {
                    MyLog.i("分享获取积分成功解析异常");
                }

            }

        });
    }

    /**
     * 功能： 向服务器存储APP分享的数据，后台存储完成后关闭窗体 参数： customerId，//来自APP的用户id yys, //运营商id
     * shareChannel, //分享至方式 url //分享地址
     */
    public void getShareInfo(String userID, String appID, String shareType, String shareURL) {
        // Posts the four form fields to the address from SharedUtils.getDomain_redBag. Every
        // outcome finishes the activity, but only responseCode "1000" first sets result 1002 with
        // taskId "0". Missing or null keys are read as "", so they take the failure path.
        String url = mRedbagIP + "/sypro/share/save?";
        MyLog.i("存储分享信息地址：" + url);
        MyLog.i("存储分享信息地址参数分别为：" + userID + "," + appID + "," + shareType + "," + shareURL);

        RequestParams params = new RequestParams();
        params.addBodyParameter("customerId", userID);
        params.addBodyParameter("yys", appID);
        params.addBodyParameter("shareChannel", shareType);
        params.addBodyParameter("url", shareURL);

        HttpUtils httpUtils = new HttpUtils();
        // Sets a cache expiry of 10 000 ms, in milliseconds, on this HttpUtils instance only.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                finish();
                MyLog.i("存储分享信息数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // 解析自定义错误码和错误信息
                    String responseCode, responseMsg;
                    if (jsonObject.isNull("responseCode")) {
                        responseCode = "";
                    } else {
                        responseCode = jsonObject.getString("responseCode");
                    }
                    if (jsonObject.isNull("responseMsg")) {
                        responseMsg = "";
                    } else {
                        responseMsg = jsonObject.getString("responseMsg");
                    }

                    if (responseCode.equals("1000")) {
                        MyLog.i("分享成功后储存分享数据成功");
                        Intent intent = new Intent();
                        intent.putExtra("taskId", "0");
                        setResult(1002, intent);
                        finish();
                    } else {
                        MyLog.i("分享成功后储存分享数据失败：" + responseMsg);
                        finish();
                    }

                } catch (JSONException e) {
                    MyLog.i("分享成功后储存分享数据解析异常");
                    finish();
                }
            }

        });
    }

    /**
     * 检测手机是否安装了某个APP
     */
    public boolean checkInstall(String packageStr) {
        // Walks the installed-package list linearly and returns true on the first exact
        // package-name match. A null list or no match returns false.
        PackageManager packageManager = getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageStr)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 获取Token
    public void GetAppToken(final int typeNum) {
        // Sends a GET to Myurl.URL_GETTOKEN. A non-empty data.token is converted with
        // Base64Util.Base64toGetToken and Myurl.Area_id. For typeNum 1, the result goes to
        // request_score with the field id and type "3"; typeNum 2 and other values do nothing
        // further. Failures are only logged.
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
                            JSONObject jsonObject = new JSONObject(result);
                            // 解析返回码、返回消息、返回数据
                            JSONObject jsonData;
                            if (!jsonObject.isNull("returnCode")) {
                                String returnCode = jsonObject.getString("returnCode");
                            }

                            if (!jsonObject.isNull("returnMsg")) {
                                String returnMsg = jsonObject.getString("returnMsg");
                            }

                            // A missing or null data object skips all token handling.
                            if (jsonObject.isNull("data")) {
                                jsonData = null;
                            } else {
                                jsonData = jsonObject.getJSONObject("data");
                            }

                            if (jsonData != null) {
                                String token;
                                if (jsonData.isNull("token")) {
                                    token = "";
                                } else {
                                    token = jsonData.getString("token");
                                }

                                if (!jsonData.isNull("userId")) {
                                    String userId = jsonData.getString("userId");
                                }

                                if (!TextUtils.isEmpty(token)) {
                                    // Only a non-empty token is converted and passed on; an empty
                                    // or null token ends the callback here.
                                    String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                                    if (typeNum == 1) {
                                        request_score(newToken, id, "3");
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
