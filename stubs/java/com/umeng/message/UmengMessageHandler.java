// 代替友盟推送的消息处理器：应用继承它处理推送来的消息
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {
    /**
     * Empty here; in Umeng it shows notification messages as notifications.
     */
    public void handleMessage(Context context, UMessage msg) {
    }
}
