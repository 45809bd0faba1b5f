/*
 * Keyboard open/close detector that, in its constructor, registers as a global-layout listener on
 * the activity's decor view. On each layout pass it compares the root height with the visible
 * window frame. Listeners are told only when the state flips, so further layouts with the keyboard
 * still up fire nothing.
 */
package com.valmelia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的弹出和收起：窗口可见高度比根布局少了四分之一以上就算弹出
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activityRootView = ((Activity) context).getWindow().getDecorView();
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Example: root 2000 px and visible frame 1200 px give 800, which is above 2000/4 = 500,
		// so the keyboard counts as opened with height 800.
		int heightDiff = activityRootView.getRootView().getHeight() - r.height();
		// Opening needs more than a quarter and closing needs less, so a difference of exactly a
		// quarter keeps the current state.
		if (!isSoftKeyboardOpened && heightDiff > activityRootView.getRootView().getHeight() / 4) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < activityRootView.getRootView().getHeight() / 4) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}
}
