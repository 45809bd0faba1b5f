// 代替 ShareSDK：分享和第三方登录（不联网）
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /** 只由测试设：下一次登录（showUser）以这个用户授权成功，用过即清 */
    static PlatformDb authorized;

    public static void authorizeNextLogin(String userId, String userName) {
        authorized = new PlatformDb(userId, userName);
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
