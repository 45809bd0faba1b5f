/*
 * Opens companion apps installed on the device, either three fixed ones (video call center, short
 * video, parking) or one described by a semicolon-separated string, and offers a download when a
 * launch fails. startCallCenter, startShortVideo and startOpenAPP read the current user from the
 * "user" preferences file and pass identity fields to the target as intent extras.
 * startCallCenter, startOpenAPP and startParking compare the installed versionName from
 * getVersionName with an expected version. An empty version still tries a launch, a match
 * launches, and a mismatch shows a dialog whose cancel button launches anyway and whose confirm
 * button goes to showUpdateDialog. showUpdateDialog chooses the download source by show_type and
 * opens DownloadMainActivity.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.daasuu.ei.R;
import com.valmelia.application.MyApp;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.request.Myurl;
import com.valmelia.view.PublicNoticeContentDialog;

/**
 * 跳转到第三方app类
 */
public class JumpInterfaceInfo {


    /**
     * 跳转呼叫中心-----视频通话
     */
    public static void startCallCenter(Context context) {
        // The "user" preferences file is the only source of identity here; a missing key reads as
        // "", so an absent id triggers the login prompt below.
        SharedPreferences sp = context
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        final String name = sp.getString("name", "");
        final String password = sp.getString("password", "");
        final String my_id = sp.getString("id", "");
        final String userPhone = sp.getString("phone", "");//电话号码
        final String userImg = sp.getString("imghead", "");

        // An empty id counts as not logged in: only an OK dialog is shown and nothing is launched.
        if (TextUtils.isEmpty(my_id)) {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(
                    context);
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setMessage("您还未登录,请先登录!");
            builder.create().show();
        } else {
            // getVersionName throws NameNotFoundException when the package is not installed;
            // swallowing it leaves versionName empty, which routes to the launch attempt below
            // rather than straight to the download dialog.
            String versionName = "";
            try {
                versionName = getVersionName(context, "com.valmelia.hbcallcenter");
            } catch (Exception e) {

            }

            MyLog.i("获取版本名为：" + versionName);
            // Empty covers both an uninstalled package and an installed one whose versionName is
            // null; either way a launch is tried, and ActivityNotFoundException or any other
            // failure leads to the download prompt with show_type 5.
            if (TextUtils.isEmpty(versionName)) {
                MyLog.i("获取版本名为空或异常");
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                    Bundle bundle = new Bundle();
                    //把要传递的参数放到bundle中
                    bundle.putBoolean("isFromApp", true);
                    bundle.putString("uid", my_id);
                    bundle.putString("userName", name);
                    // The stored password is sent only when the call-center package has a matching
                    // signature per isTrustedPackage; otherwise an empty string goes in its place.
                    bundle.putString("passWord", isTrustedPackage(context, "com.valmelia.hbcallcenter") ? password : "");
                    // checkImghead turns a relative avatar path into a full address by prefixing
                    // Myurl.ip.
                    bundle.putString("userImg", checkImghead(userImg));
                    bundle.putString("userPhone", userPhone);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "发现浏阳智慧环保视频通话插件，是否需要下载?", null, null);
                }
            } else {
                // Only an exact match with Myurl.callcenterVersionName launches directly; any
                // other installed version, e.g. "1.0" when "1.1" is expected, goes to the update
                // dialog in the else branch.
                if (versionName.equals(Myurl.callcenterVersionName)) {
                    MyLog.i("获取版本名相同");
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                        Bundle bundle = new Bundle();
                        //把要传递的参数放到bundle中
                        bundle.putBoolean("isFromApp", true);
                        bundle.putString("uid", my_id);
                        bundle.putString("userName", name);
                        bundle.putString("passWord", isTrustedPackage(context, "com.valmelia.hbcallcenter") ? password : "");
                        bundle.putString("userImg", checkImghead(userImg));
                        bundle.putString("userPhone", userPhone);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                    }
                } else {
                    MyLog.i("获取版本名不相同");
                    final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context, "发现新版本");
                    dialog.setMessage("插件有更新，去更新？");
                    // Cancel dismisses and still opens the installed version with the same extras,
                    // falling back to the download prompt if that launch fails.
                    dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent();
                                intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                                Bundle bundle = new Bundle();
                                //把要传递的参数放到bundle中
                                bundle.putBoolean("isFromApp", true);
                                bundle.putString("uid", my_id);
                                bundle.putString("userName", name);
                                bundle.putString("passWord", isTrustedPackage(context, "com.valmelia.hbcallcenter") ? password : "");
                                bundle.putString("userImg", checkImghead(userImg));
                                bundle.putString("userPhone", userPhone);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                            }
                        }
                    });
                    // Confirm dismisses and goes straight to showUpdateDialog type 5, which
                    // downloads from Myurl.callcenterUrl whatever file name and address are passed
                    // here.
                    dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                        }
                    });
                    dialog.show();
                }
            }

        }
    }

    /**
     * 跳转短视频APP接口
     */
    public static void startShortVideo(Context context) {

        SharedPreferences sp = context
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        final String name = sp.getString("name", "");
        final String password = sp.getString("password", "");
        final String my_id = sp.getString("id", "");
        final String userPhone = sp.getString("phone", "");//电话号码

        if (TextUtils.isEmpty(my_id)) {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(
                    context);
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setMessage("您还未登录,请先登录!");
            builder.create().show();
        } else {
            // Unlike startCallCenter, no version comparison is made: a logged-in user gets one
            // launch attempt, and any failure goes to the download path.
            try {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApp", true);
                bundle.putString("userID", my_id);
                bundle.putString("userName", name);
                bundle.putString("userPhone", userPhone);
                // As in the call-center launch, the password is included only for a
                // signature-matching package; here the id travels under "userID" instead of "uid".
                bundle.putString("passWord", isTrustedPackage(context, "valmelia.com.shortvideo") ? password : "");
                intent.setClassName("valmelia.com.shortvideo", "valmelia.com.shortvideo.base.SplashActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed launch, including one where the package is not installed, hands the
                // short-video download address kept by SharedUtils to JumpInterfaceUtil.setData
                // instead of showUpdateDialog.
                JumpInterfaceUtil.setData(context, SharedUtils.getDomain_shortVideoDownUrl(context), null, null);
            }
        }
    }

    /**
     * 跳转到其他app
     */
    public static void startOpenAPP(final Context context, String str) {
        String appName = "";
        String appVersion = "";
        String appPacke = "";
        String appActivi = "";

        String is_mustLogin = "";
        String appLoadurl = "";
        try {
            // str must split on ';' into at least seven fields. Field 0 is never read; fields 1 to
            // 6 are the must-login flag, name, expected version, package, activity class and
            // download field. For example "x;1;Map;2.0;com.a.map;com.a.map.Main;dl" yields flag
            // "1", version "2.0" and download field "dl".
            String strArray[] = str.split(";");
            // String.split drops trailing empty strings, so a string ending in an empty download
            // field, e.g. "x;1;Map;2.0;pkg;act;", gives six parts and is rejected here.
            if (strArray == null || strArray.length < 7) {
                Toast.makeText(context, "提示：监听字段不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            //依次为：是否必须登录、app名、版本名、需要打开的app的包名、打开app的首页、下载地址
            is_mustLogin = strArray[1];
            appName = strArray[2];
            appVersion = strArray[3];
            appPacke = strArray[4];
            appActivi = strArray[5];
            appLoadurl = strArray[6];
        } catch (Exception e) {
            MyLog.i("监听的字段转换成数组异常");
            Toast.makeText(context, "提示：监听字段异常", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences sp = context
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userName = sp.getString("name", "");
        final String userID = sp.getString("id", "");
        final String userPhone = sp.getString("phone", "");//电话号码
        String userHeadImg = sp.getString("imghead", "");//头像
        // Relative avatar paths get Myurl.ip prefixed. This tests startsWith("http"), while
        // checkImghead tests contains("http"), so a relative path that only contains "http" is
        // still prefixed here.
        if (!TextUtils.isEmpty(userHeadImg) && !userHeadImg.startsWith("http")) {
            userHeadImg = Myurl.ip + userHeadImg;
        }
        // The target opens when the must-login field is anything other than "0" or when a user id
        // is stored. Only flag "0" together with an empty id reaches the login prompt in the final
        // else; flag "1" with no stored id still launches.
        if (!is_mustLogin.equals("0") || !TextUtils.isEmpty(userID)) {
            String versionName = "";
            try {
                versionName = getVersionName(context, appPacke);
            } catch (Exception e) {

            }
            MyLog.i("获取" + appName + "版本名为：" + versionName);
            if (TextUtils.isEmpty(versionName)) {
                MyLog.i("获取版本名为空或异常");
                try {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //把要传递的参数放到bundle中
                    bundle.putBoolean("isFromApp", true);
                    bundle.putString("userID", userID);
                    bundle.putString("userName", userName);
                    // The phone goes under "userPhone_qczl", and no password is sent to these
                    // generic targets.
                    bundle.putString("userPhone_qczl", userPhone);
                    bundle.putString("userHeadImg", userHeadImg);
                    intent.setClassName(appPacke, appActivi);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // With no download field the user is told to contact an administrator;
                    // otherwise showUpdateDialog type 3 downloads appLoadurl and saves it as
                    // appName plus ".apk".
                    if (TextUtils.isEmpty(appLoadurl)) {
                        Toast.makeText(context, "未发现" + appName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        showUpdateDialog(context, 3, appName, "发现" + appName + "插件，是否需要下载?", appName + ".apk", appLoadurl);
                    }
                }
            } else {
                // This is an exact string comparison with the configured version, so "2.0" and
                // "2.0.0" count as different and lead to the update dialog.
                if (versionName.equals(appVersion)) {
                    MyLog.i("获取版本名相同");
                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        //把要传递的参数放到bundle中
                        bundle.putBoolean("isFromApp", true);
                        bundle.putString("userID", userID);
                        bundle.putString("userName", userName);
                        bundle.putString("userPhone_qczl", userPhone);
                        bundle.putString("userHeadImg", userHeadImg);

                        intent.setClassName(appPacke, appActivi);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        if (TextUtils.isEmpty(appLoadurl)) {
                            Toast.makeText(context, "未发现" + appName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            showUpdateDialog(context, 3, appName, appName + "插件更新，是否需要下载?", appName + ".apk", appLoadurl);
                        }
                    }
                } else {
                    MyLog.i("获取版本名不相同");
                    final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context, "发现新版本");
                    dialog.setMessage("插件有更新，去更新？");

                    // The listeners are anonymous classes, which can capture only effectively
                    // final locals; these copies are needed because the originals are reassigned
                    // inside the parsing try block.
                    final String finalAppPacke = appPacke;
                    final String finalAppActivi = appActivi;
                    final String finalAppLoadurl = appLoadurl;
                    final String finalAppName = appName;
                    final String finalUserHeadImg1 = userHeadImg;
                    dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                //把要传递的参数放到bundle中
                                bundle.putBoolean("isFromApp", true);
                                bundle.putString("userID", userID);
                                bundle.putString("userName", userName);
                                bundle.putString("userPhone_qczl", userPhone);
                                bundle.putString("userHeadImg", finalUserHeadImg1);
                                intent.setClassName(finalAppPacke, finalAppActivi);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                if (TextUtils.isEmpty(finalAppLoadurl)) {
                                    Toast.makeText(context, "未发现" + finalAppName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                                } else {
                                    showUpdateDialog(context, 3, finalAppName, finalAppName + "插件更新，是否需要下载?", finalAppName + ".apk", finalAppLoadurl);
                                }
                            }
                        }
                    });

                    // Confirm never launches: it either downloads or shows a toast when no
                    // download field was given.
                    dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (TextUtils.isEmpty(finalAppLoadurl)) {
                                Toast.makeText(context, "未发现" + finalAppName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                            } else {
                                showUpdateDialog(context, 3, finalAppName, finalAppName + "插件更新，是否需要下载?", finalAppName + ".apk", finalAppLoadurl);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        } else {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setMessage("您还未登录,请先登录!");
            builder.create().show();
        }
    }

    /**
     * 跳转智慧停车APP interface
     */
    public static void startParking(Context context) {

        // There is no login check and there are no extras: the parking app is opened by package
        // and MainActivity only, and its version is compared with Myurl.parkinglotVersionName.
        String versionName = "";
        try {
            versionName = getVersionName(context, "com.liuyangtest");
        } catch (Exception e) {

        }

        MyLog.i("获取版本名为：" + versionName);
        if (TextUtils.isEmpty(versionName)) {
            MyLog.i("获取版本名为空或异常");
            try {
                Intent intent = new Intent();
                intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                // The empty fileName and the URL passed here do not decide the download; show_type
                // 1 in showUpdateDialog reads Myurl.parkinglotUrl and a fixed file name itself.
                showUpdateDialog(context, 1, "浏阳智慧停车", "发现浏阳智慧停车插件，是否需要下载?", "", Myurl.parkinglotUrl);
            }
        } else {
            if (versionName.equals(Myurl.parkinglotVersionName)) {
                MyLog.i("获取版本名相同");
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                    context.startActivity(intent);
                } catch (Exception e) {
                    showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "", Myurl.parkinglotUrl);
                }
            } else {
                MyLog.i("获取版本名不相同");
                final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context, "发现新版本");
                dialog.setMessage("插件有更新，去更新？");
                dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "", Myurl.parkinglotUrl);
                        }
                    }
                });

                dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "", Myurl.parkinglotUrl);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Returns true only when PackageManager.checkSignatures reports SIGNATURE_MATCH between this
     * app and packageName; a package that is not installed gives a different result, so the
     * password is withheld.
     */
    private static boolean isTrustedPackage(Context context, String packageName) {
        return context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Returns "" for a null or empty avatar and keeps any value containing "http" as it is;
     * otherwise it prefixes Myurl.ip, so "/img/a.png" becomes Myurl.ip + "/img/a.png". Any
     * exception also yields "".
     */
    private static String checkImghead(final String imgstr) {
        String imgurl = "";
        try {
            if (!TextUtils.isEmpty(imgstr)) {
                if (imgstr.contains("http")) {
                    imgurl = imgstr;
                } else {
                    imgurl = Myurl.ip + imgstr;
                }
            }
        } catch (Exception e) {
            imgurl = "";
        }
        return imgurl;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @param packageName 包名
     * @return
     * @throws Exception
     */
    public static String getVersionName(final Context context, final String packageName) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 取指定包名的包信息，0表示不带额外标志
        PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
        // versionName can be null for a package that declares none, and callers treat that like
        // empty through TextUtils.isEmpty. A missing package makes getPackageInfo throw
        // NameNotFoundException, which this method passes on to the caller.
        String version = packInfo.versionName;
        return version;
    }

    /***
     * 更新提示
     *
     * @param show_type 1：停车，3：其他app，5：视频通话
     */
    private static void showUpdateDialog(final Context context, final int show_type, final String messageTitle,
                                         final String messageStr, final String fileName, final String downloadURl) {
        MyApp.getMyApplication();
        // An empty title falls back to the app name, and an empty message falls back to a generic
        // download prompt.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(messageTitle)) {
            builder.setTitle(messageTitle);
        } else {
            builder.setTitle("" + context.getResources().getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(messageStr)) {
            builder.setMessage(messageStr);
        } else {
            builder.setMessage("检测到新版本,是否下载更新?");
        }

        // show_type decides what the confirm button downloads: 3 uses the caller's downloadURl and
        // fileName, while 5 and 1 ignore both and use Myurl.callcenterUrl or Myurl.parkinglotUrl
        // with fixed file names. Any other value leaves the dialog with only the cancel button.
        switch (show_type) {
            case 3: //下载其他app
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, DownloadMainActivity.class);
                                intent.putExtra("loadUrl", downloadURl);
                                intent.putExtra("fileName", fileName);
                                context.startActivity(intent);
                            }
                        });
                break;
            case 5: //下载视频通话
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, DownloadMainActivity.class);
                                intent.putExtra("loadUrl",
                                        Myurl.callcenterUrl);
                                intent.putExtra("fileName", "浏阳智慧环保呼叫中心.apk");
                                context.startActivity(intent);
                            }
                        });
                break;
            case 1: //下载停车APP
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, DownloadMainActivity.class);
                                intent.putExtra("loadUrl", Myurl.parkinglotUrl);
                                intent.putExtra("fileName", "浏阳智慧停车.apk");
                                context.startActivity(intent);
                            }
                        });
                break;
        }
        // Cancel only dismisses the dialog; no launch or download follows.
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.out.println("服务启动444444444");
                    }
                });
        // Errors from creating or showing the dialog are swallowed, so a failed prompt ends the
        // flow silently instead of crashing the caller.
        try {
            builder.create().show();
        } catch (Exception e) {

        }
    }
}
