// 代替 Vitamio 的 Vitamio：这里的播放器不需要解码库，总是已初始化
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
