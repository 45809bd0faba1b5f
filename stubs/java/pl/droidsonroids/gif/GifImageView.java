// 代替 android-gif-drawable 的 GifImageView
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Takes only a Context, so layout XML cannot inflate it, whereas the library's GifImageView
     * also takes an AttributeSet.
     */
    public GifImageView(Context context) {
        super(context);
    }
}
