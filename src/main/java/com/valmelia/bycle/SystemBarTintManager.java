/*
 * Colours the status-bar area by adding a hidden View of status-bar height to the top of the
 * window's decor view. Callers enable the view and set its background resource after construction.
 * It adds no padding, so content under it is covered rather than pushed down.
 */
package com.valmelia.bycle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏: 在窗口顶部加一条状态栏高度的着色View
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
		// Looks up the platform's status_bar_height dimension by name. If the resource is absent,
		// the id is 0 and the tint view gets zero height.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setVisibility(View.GONE);
		decorViewGroup.addView(mStatusBarTintView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}
