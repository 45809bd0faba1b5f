/*
 * Bottom sheet dialog that, each time it starts, sizes the sheet to two thirds of the screen
 * height and sets the peek height to the same value, so it opens fully expanded.
 */
package com.valmelia.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 固定高度（屏幕的 2/3）、一打开就全部展开的底部弹框
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

	public FixHeightBottomSheetDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onStart() {
		super.onStart();
		View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
		// If the design library's sheet view is absent, nothing is resized and the default
		// behaviour stays.
		if (sheet == null) {
			return;
		}
		// Multiplies before dividing in integers: a 1920 px screen gives 1280 px.
		int height = getContext().getResources().getDisplayMetrics().heightPixels * 2 / 3;
		sheet.getLayoutParams().height = height;
		sheet.requestLayout();
		BottomSheetBehavior.from(sheet).setPeekHeight(height);
	}
}
