/*
 * Shows a red "+score积分" label in a PopupWindow, either below view or centred in its window, and
 * dismisses it 2000 ms later through a delayed post on view.
 */
package com.valmelia.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 获得积分后在控件旁弹出 "+积分" 的提示, 两秒后消失
 */
public class show_score {

	public static void showPopWindows(Context context, View view, String score, boolean isDown) {
		TextView text = new TextView(context);
		text.setText("+" + score + "积分");
		text.setTextColor(Color.RED);
		// -2 is WRAP_CONTENT for both width and height, so the popup fits the text.
		final PopupWindow popupWindow = new PopupWindow(text, -2, -2);
		if (isDown) {
			popupWindow.showAsDropDown(view);
		} else {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				popupWindow.dismiss();
			}
		}, 2000);
	}
}
