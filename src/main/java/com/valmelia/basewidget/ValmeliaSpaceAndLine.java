/*
 * Adds separators to a vertical LinearLayout: either a 20 px light-grey band or a 3 px faint grey
 * rule, each set topWidth below the previous view.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ValmeliaSpaceAndLine {
	public static void CreateSpace(LinearLayout lineLayout, Context context,
			int leftWidth, int topWidth) {
		RelativeLayout relaLayout = new RelativeLayout(context);
		// The band is an empty RelativeLayout whose own background gives the colour.
		relaLayout.setBackgroundColor(0xffeaeaea);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 20);
		lp11.setMargins(0, topWidth, 0, 0);
		relaLayout.setLayoutParams(lp11);
		lineLayout.addView(relaLayout);
	}

	public static void CreateLine(LinearLayout lineLayout, Context context,
			int leftWidth, int topWidth) {
		RelativeLayout relaLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 3);
		// The padding insets the rule by leftWidth on both sides. The rule is a TextView at 30 %
		// alpha that fills the 3 px height.
		relaLayout.setPadding(leftWidth, 0, leftWidth, 0);
		lp11.setMargins(0, topWidth, 0, 0);
		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 3);
		textView.setBackgroundColor(Color.GRAY);
		textView.setAlpha(0.3f);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		relaLayout.addView(textView, lp2);
		lineLayout.addView(relaLayout, lp11);
	}
}
