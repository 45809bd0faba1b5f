/*
 * Builds the horizontal menu rows used by BoomMenuButton, entirely in code. Each build call
 * returns a fresh white row wired to the given click listener. The row has an optional image on
 * the left and, on the right, a title with an optional gray subtitle stacked below it. The builder
 * keeps no state, so one instance can build any number of rows.
 */
package com.valmelia.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 弹出按钮的构造
 */
public class BuilderManager {

	public static HamButtonBuilder getHamButtonBuilder() {
		return new HamButtonBuilder();
	}

	/**
	 * 横条按钮：左边图片，右边标题和副标题
	 */
	public static class HamButtonBuilder {

		public View build(Context context, String image, String text, String subText, View.OnClickListener listener) {
			// Pixel size of one dp on this screen; every padding and size below is a multiple of
			// it. For example, at density 3 the 48-unit image becomes 144 px. The int cast
			// truncates, so a density of 1.5 yields 1.
			int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
			LinearLayout button = new LinearLayout(context);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setBackgroundColor(Color.WHITE);
			button.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
			if (!TextUtils.isEmpty(image)) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// With no title, the image alone takes a 240 dp width; with a title, it is a 48 dp
				// square.
				button.addView(imageView, new LinearLayout.LayoutParams(TextUtils.isEmpty(text) ? 240 * dp : 48 * dp, 48 * dp));
				// Loading is handed to xUtils BitmapUtils, which fills the ImageView from the
				// image address without blocking this call.
				new BitmapUtils(context).display(imageView, image);
			}
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(8 * dp, 0, 0, 0);
			TextView title = new TextView(context);
			// The title view is added even when the text is empty, so the text column is always
			// present; only the subtitle is conditional.
			title.setText(text);
			title.setTextColor(Color.BLACK);
			texts.addView(title);
			if (!TextUtils.isEmpty(subText)) {
				TextView sub = new TextView(context);
				sub.setText(subText);
				sub.setTextColor(Color.GRAY);
				texts.addView(sub);
			}
			button.addView(texts);
			button.setOnClickListener(listener);
			return button;
		}
	}
}
