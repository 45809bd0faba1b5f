// 代替友盟推送的 PushAgent（推送服务不在这里：统计启动不做事；推送来的消息由 deliver 交进来，发给设置的消息处理器）
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** 推送服务器发来一条消息（测试或启动命令代它交进来）：在主线程交给消息处理器，没有处理器就丢掉 */
    public void deliver(final UMessage msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (messageHandler != null) {
                    messageHandler.handleMessage(context, msg);
                }
            }
        });
    }
}
