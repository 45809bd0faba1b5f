/*
 * ImageView that clips its canvas to a rounded rectangle covering the whole view before ImageView
 * draws the image, so the picture gets rounded corners.
 */
package com.valmelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 小圆角图片
 */
public class MinRoundImageView extends ImageView {

	private final Path path = new Path();

	public MinRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 6 dp converted to pixels, so at density 3 the radius is 18 px. The one Path is reset and
		// rebuilt on each draw.
		float r = 6 * getResources().getDisplayMetrics().density;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
