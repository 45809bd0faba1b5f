/*
 * SwipeRefreshLayout that stops intercepting a gesture once it judges it horizontal, so child
 * views such as a ViewPager keep the sideways swipe.
 */
package com.valmelia.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在 ViewPager 里的下拉刷新：横向滑动交给 ViewPager，不当作下拉
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
	private final int touchSlop;
	private float startX, startY;
	private boolean dragHorizontal;

	public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getX();
				startY = ev.getY();
				dragHorizontal = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragHorizontal) {
					return false;
				}
				float dx = Math.abs(ev.getX() - startX);
				// Horizontal means the x distance from the down point exceeds both the touch slop
				// and the y distance. With slop 16, dx 30 and dy 10 qualifies; dx 30 and dy 40
				// does not.
				if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
					// The flag holds until the next ACTION_DOWN, so the rest of that gesture is
					// never taken as a pull.
					dragHorizontal = true;
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
