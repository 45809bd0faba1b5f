/*
 * Screen-density helpers: a dp-to-pixel conversion and a text-size override used only on density-1
 * screens.
 */
package com.valmelia.news.utils;

import android.content.Context;
import android.widget.TextView;

public class MyDensityUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 7 dp at density 1.5 is 10.5, plus 0.5
        // gives 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕密度为1的手机上, 文字改用给定的sp大小
     */
    public static void setTextSiseIfDensityIs1(Context context, TextView textView, int sp) {
        if (context.getResources().getDisplayMetrics().density == 1) {
            textView.setTextSize(sp);
        }
    }
}
