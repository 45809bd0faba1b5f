// 代替七牛 PLDroid 播放器的 AVOptions（播放参数）
package com.pili.pldroid.player;

import java.util.HashMap;

public class AVOptions {
    private final HashMap<String, Integer> options = new HashMap<String, Integer>();

    /**
     * Options are only kept in this map and never read back, whereas PLDroid's AVOptions has
     * getters and its player applies the options.
     */
    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
