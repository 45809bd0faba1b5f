// 代替 ShareSDK：分享和第三方登录（不联网）
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty here; in ShareSDK this initializes the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    /** 只给测试调用：这个平台的下一次 showUser 由这个用户授权 */
    public static void authorizeNextUser(String name, PlatformDb user) {
        Platform.granted.put(name, user);
    }
}
