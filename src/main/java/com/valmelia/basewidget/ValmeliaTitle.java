/*
 * Adds section headings to a vertical LinearLayout. Each heading is a horizontal row made of a
 * narrow image bar followed by a 16 sp dark-grey label. The two methods differ only in the row's
 * bottom margin.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.shaxian.R;

public class ValmeliaTitle {
	public static void CreateTitle(LinearLayout lineLayout, String str,
			Context context, int leftWidth, int topWidth) {
		// The row wraps its content and is inset by leftWidth on both sides and by topWidth from
		// the view above.
		LinearLayout mLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(leftWidth, topWidth, leftWidth, 0);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);

		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(0x953c45);
		// The drawable resource is applied after the colour, so the bar shows the drawable.
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);

		// The bar is 10 px wide and stretches to the row's height less 8 px at the top and bottom.
		// Its visible height therefore follows the label's height.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, lp1);

		TextView RelaText = new TextView(context);
		RelaText.setTextColor(0xff333333);
		RelaText.setTextSize(16);
		RelaText.setText(str);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 40 px gap separates the label from the bar.
		lp2.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, lp2);
	}

	/**
	 * Same row as CreateTitle, but topWidth is also used as the bottom margin, so the next view
	 * starts topWidth below the heading.
	 */
	public static void CreateTitle_addDown(LinearLayout lineLayout, String str,
			Context context, int leftWidth, int topWidth) {
		LinearLayout mLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(leftWidth, topWidth, leftWidth, topWidth);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);

		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(0x953c45);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, lp1);

		TextView RelaText = new TextView(context);
		RelaText.setTextColor(0xff333333);
		RelaText.setTextSize(16);
		RelaText.setText(str);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, lp2);
	}
}
