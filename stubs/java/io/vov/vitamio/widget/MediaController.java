// 代替 Vitamio 的 MediaController（代码只声明了这个类型）
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Here this is an empty frame with no play, pause or seek controls, unlike Vitamio's controller,
 * which draws them.
 */
public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
