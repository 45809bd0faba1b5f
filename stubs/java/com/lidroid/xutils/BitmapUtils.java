// 代替 xUtils 2 的 BitmapUtils：后台线程取图（网址或本地文件），在主线程放进 View
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private final Context context;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    public <T extends View> void display(final T container, final String uri) {
        HttpUtils.EXECUTOR.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Each call fetches and decodes the image afresh at full size; xUtils'
                    // BitmapUtils keeps memory and disk caches.
                    InputStream in = uri.startsWith("http") ? new URL(uri).openStream() : new FileInputStream(uri);
                    byte[] bytes = HttpUtils.readAll(in);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    // 取图失败：显示失败图
                }
                final Bitmap result = bitmap;
                HttpUtils.MAIN.post(new Runnable() {
                    public void run() {
                        if (result != null && container instanceof ImageView) {
                            ((ImageView) container).setImageBitmap(result);
                        } else if (result != null) {
                            container.setBackground(new BitmapDrawable(context.getResources(), result));
                        } else if (loadFailedImage != 0 && container instanceof ImageView) {
                            ((ImageView) container).setImageResource(loadFailedImage);
                        } else if (loadFailedImage != 0) {
                            container.setBackgroundResource(loadFailedImage);
                        }
                    }
                });
            }
        });
    }
}
