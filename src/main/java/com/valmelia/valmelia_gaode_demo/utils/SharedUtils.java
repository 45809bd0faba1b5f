/*
 * Stores user and app settings in the private preferences file "user" through static methods that
 * all share one lazily opened SharedPreferences instance. Any method can be called first, and the
 * context passed to that first call is the one used to open the cached instance. Most methods read
 * one string or boolean key and fall back to a default when the key is absent. Only the score, ad,
 * bind-phone, video-user and video-info methods write. Two domain getters switch keys based on the
 * cached phone number, the list getters split a semicolon-joined string, and addVideoInfo and
 * upLoadVideoInfo append to and then drain one bracketed string.
 */
package com.valmelia.valmelia_gaode_demo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.valmelia.util.MyLog;

/**
 * SharedPreferences 工具类
 */

public class SharedUtils {
    /**
     * Null until the first call of any method, then reused by every later call because no method
     * sets it back to null.
     */
    private static SharedPreferences mySharedPreferences;

    public static String getUserId(Context ctx) {
        // Each method repeats this null check so that it works as the first call; a missing id
        // yields an empty string rather than null.
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("id", "");
    }

    public static String getUserName(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("name", "");
    }

    public static String getUserPhone(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // The stored phone is also what getDomain_redBag and getDomain_nearShop compare against;
        // an absent phone yields "" and so matches neither fixed number.
        return mySharedPreferences.getString("phone", "");
    }

    public static String getUserHeadImg(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("imghead", "");
    }

    /**
     * The score is kept as a string. apply() updates the in-memory map at once and writes to disk
     * in the background, so getUserScore sees the new value immediately, even before the file is
     * saved.
     */
    public static void setUserScore(Context ctx, String count) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = mySharedPreferences.edit();
        sharedata.putString("score", count);
        sharedata.apply();
        // The log line runs as soon as apply() returns, before the background disk write has
        // necessarily finished.
        MyLog.i("积分缓存已更新");
    }

    public static String getUserScore(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Returns "" when no score has been cached yet, which callers must tell apart from a
        // stored value such as "0".
        return mySharedPreferences.getString("score", "");
    }

    public static String getCityCode(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("cityCode", "");
    }

    public static String getAppLogo(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("logo", "");
    }

    public static String getAppName(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("title_name", "");
    }

    public static String getAppVersion(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("versionName", "");
    }

    public static String getAppDownloadUrl(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("appDownloadUrl", "");
    }

    public static String getScoreShopUrl(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("scoreShopUrl", "");
    }

    public static String getIsvideoAll(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Unlike the string getters above, this one defaults to "0" when the key is absent, as do
        // getIsShowWindow and getIsMustPhone.
        return mySharedPreferences.getString("isvideoAll", "0");
    }

    public static String getHeadimgBg(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("headimg_bg", "");
    }

    public static String getMe_more(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("me_more", "");
    }

    public static String getCMSIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("ip", "");
    }

    public static String getIsShowWindow(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("isShowWindow", "0");
    }

    public static String getAPPWeatherArea(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("areaWeatherId", "");
    }

    public static String getRedbagIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("redbagIP", "");
    }

    public static String getNearbyshopIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("nearbyshopIP", "");
    }

    public static String getIsMustPhone(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // A string flag under the key "isMustPhone", separate from the boolean "mustBindPhone"
        // that setIsMustBindPhone writes; the two are read and written independently.
        return mySharedPreferences.getString("isMustPhone", "0");
    }

    public static String getVideoIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("videoIP", "");
    }

    public static String getVideoIP_DJ(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("videoIP_DJ", "");
    }

    public static String getWechatpayIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("wechatpayIP", "");
    }

    public static String getElectrombileIP(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("electrombileIP", "");
    }

    public static String getSingleDomainName(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("singleDomainName", "");
    }

    //缓存是否有广告
    public static void setIsHasGuangGao(Context ctx, boolean flag) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = mySharedPreferences.edit();
        // Stored as a boolean, so this key must be read with getBoolean, as getIsHasGuangGao does;
        // reading it with getString would throw ClassCastException.
        sharedata.putBoolean("isHasGuangGao", flag);
        sharedata.apply();
    }

    //是否有广告
    public static boolean getIsHasGuangGao(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Returns false until setIsHasGuangGao has stored a value.
        return mySharedPreferences.getBoolean("isHasGuangGao", false);
    }

    /**
     * 得到红包的地址，测试账号使用测试地址
     */
    public static String getDomain_redBag(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // getUserPhone is read twice here. If it equals either fixed number, the
        // Domain_redBag_tast value is returned instead: phone "19900000002" gives the _tast value,
        // while "" or any other number falls through to Domain_redBag.
        if (getUserPhone(ctx).equals("19900000001") || getUserPhone(ctx).equals("19900000002")) {
            return getDomain_redBag_tast(ctx);
        }
        // Both keys default to "", so an unset address yields an empty string rather than null.
        return mySharedPreferences.getString("Domain_redBag", "");
    }

    /**
     * 得到测试红包的地址
     */
    public static String getDomain_redBag_tast(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_redBag_tast", "");
    }


    /**
     * 得到附近商家活动的地址，测试账号使用测试地址
     */
    public static String getDomain_nearShop(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Uses the same phone check as getDomain_redBag, choosing between the Domain_nearShop_tast
        // and Domain_nearShop keys.
        if (getUserPhone(ctx).equals("19900000001") || getUserPhone(ctx).equals("19900000002")) {
            return getDomain_nearShop_tast(ctx);
        }
        return mySharedPreferences.getString("Domain_nearShop", "");
    }

    /**
     * 得到测试附近商家活动的地址
     */
    public static String getDomain_nearShop_tast(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_nearShop_tast", "");
    }

    /**
     * 得到天气的地址
     */
    public static String getDomain_weather(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_weather", "");
    }

    /**
     * 得到在线面审的地址
     */
    public static String getDomain_faceOnline(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_faceOnline", "");
    }

    /**
     * 得到短视频的地址
     */
    public static String getDomain_shortVideo(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_shortVideo", "");
    }

    /**
     * 得到短视频下载地址
     */
    public static String getDomain_shortVideoDownUrl(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_shortVideoDownUrl", "");
    }

    /**
     * 得到以分号分隔的一点地址列表，未设置时返回 null
     */
    public static String[] getDomain_Yidian(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        String domian = mySharedPreferences.getString("Domain_Yidian", "");
        // An unset key returns null rather than an empty array, so callers must null-check before
        // iterating.
        if (TextUtils.isEmpty(domian)) {
            return null;
        }
        // String.split drops trailing empty pieces, so "a;b;" gives [a, b], while "a;;b" keeps an
        // empty middle entry: [a, , b].
        return domian.split(";");
    }

    /**
     * 得到以分号分隔的白名单列表，未设置时返回 null
     */
    public static String[] getDomain_WhiteList(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Splits the same way as getDomain_Yidian, over the Domain_WhiteList key.
        String domian = mySharedPreferences.getString("Domain_WhiteList", "");
        if (TextUtils.isEmpty(domian)) {
            return null;
        }
        return domian.split(";");
    }

    /**
     * 当前的Url是否在白名单中
     */
    public static boolean getIsIn_WhiteList(Context ctx, String currentUrl) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Reads the same key as getDomain_WhiteList but splits it here rather than calling that
        // method.
        String domian = mySharedPreferences.getString("Domain_WhiteList", "");
        if (!TextUtils.isEmpty(domian)) {
            // A null currentUrl makes equals throw a NullPointerException, which this catch
            // absorbs, so the method then returns false.
            try {
                String[] whiteList = domian.split(";");
                if (whiteList.length > 0) {
                    for (int i = 0; i < whiteList.length; i++) {
                        // Matching is exact string equality with no prefix or host comparison:
                        // with a list "x;y", currentUrl "x" returns true but "x/" or "X" returns
                        // false.
                        if (currentUrl.equals(whiteList[i])) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached when the list is unset or has no exact match.
        return false;
    }

    public static String getDomain_mine(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_mine", "");
    }

    public static String getDomain_find(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString("Domain_find", "");
    }

    // 缓存是否必须绑定手机号
    public static void setIsMustBindPhone(Context ctx, boolean flag) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = mySharedPreferences.edit();
        // A boolean key read only by getIsMustBindPhone, which defaults to false when nothing has
        // been stored.
        sharedata.putBoolean("mustBindPhone", flag);
        sharedata.apply();
    }

    // 是否必须绑定手机号
    public static boolean getIsMustBindPhone(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean("mustBindPhone", false);
    }

    /**
     * 获取是否有视频用户
     */
    public static boolean isHaveVideoUser(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Defaults to false. setVideoUser is the only method here that writes this key, and it
        // only stores true, so no method in this class clears it.
        boolean isVideo = mySharedPreferences.getBoolean("isHaveVideoUser", false);
        return isVideo;
    }

    /**
     * 标记有视频用户
     */
    public static void setVideoUser(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = mySharedPreferences.edit();
        sharedata.putBoolean("isHaveVideoUser", true);
        sharedata.apply();
    }

    /**
     * 增加视频信息，追加到缓存的数组中并返回新的数组字符串
     */
    public static String addVideoInfo(Context ctx, String info) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // This bracketed, comma-joined string is built only by this method and cleared only by
        // upLoadVideoInfo.
        String videoInfos = mySharedPreferences.getString("videoInfos", "");
        if (TextUtils.isEmpty(videoInfos)) {
            videoInfos = "[" + info + "]";
        } else {
            // Turns the closing bracket into a comma and then re-closes after the new item, using
            // info verbatim: starting from "", info "{a}" gives "[{a}]", and adding "{b}" then
            // gives "[{a},{b}]".
            videoInfos = videoInfos.replace("]", ",") + info + "]";
        }
        SharedPreferences.Editor sharedata = mySharedPreferences.edit();
        sharedata.putString("videoInfos", videoInfos);
        sharedata.apply();
        // Returns the whole accumulated string, not just the new item.
        return videoInfos;
    }

    /**
     * 获取视频信息，并清空缓存；没有时返回 null
     */
    public static String upLoadVideoInfo(Context ctx) {
        if (mySharedPreferences == null) mySharedPreferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        String videoInfos = mySharedPreferences.getString("videoInfos", "");
        // An empty or missing value returns null, so a second call with no addVideoInfo in between
        // returns null.
        if (TextUtils.isEmpty(videoInfos)) {
            return null;
        } else {
            SharedPreferences.Editor sharedata = mySharedPreferences.edit();
            // Clears by storing "" rather than removing the key; the next addVideoInfo sees it as
            // empty and starts a fresh "[...]" string.
            sharedata.putString("videoInfos", "");
            sharedata.apply();
            // Returns the value read before clearing, so the accumulated items are no longer in
            // the cache after this call.
            return videoInfos;
        }
    }

}
