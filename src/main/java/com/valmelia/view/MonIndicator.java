/*
 * View that draws one circle per colour in a row and enlarges the current one by half. While
 * visible, it advances the current index every 150 ms through a runnable that reposts itself.
 * setVisibility starts that loop.
 */
package com.valmelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的一排彩色圆点，当前的那个放大，轮流闪动
 */
public class MonIndicator extends View {
	private int[] colors = {0xff999999};
	private int current = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// The index wraps: with 3 colours it runs 0, 1, 2, 0. The runnable reposts only while
			// still visible, so the loop ends once the view is hidden.
			current = (current + 1) % colors.length;
			invalidate();
			if (getVisibility() == VISIBLE) {
				postDelayed(this, 150);
			}
		}
	};

	public MonIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		current = 0;
		invalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Clearing any pending post first keeps repeated VISIBLE calls from running two loops at
		// once.
		removeCallbacks(next);
		if (visibility == VISIBLE) {
			postDelayed(next, 150);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each colour gets an equal slot. At 300 px wide with 3 colours, the slots are 100 px, the
		// centres sit at 50, 150 and 250, and the radius is min(100, height)/4.
		float step = (float) getWidth() / colors.length;
		float radius = Math.min(step, getHeight()) / 4;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, i == current ? radius * 1.5f : radius, paint);
		}
	}
}
