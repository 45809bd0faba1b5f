/*
 * Gesture listener that keeps every SimpleOnGestureListener callback at its default, so each
 * gesture is reported as unhandled.
 */
package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.view.GestureDetector;

/**
 * 七牛播放页的手势监听（NewZhiBoQNVideoFragment 只用它建 GestureDetector）
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

	public GestureControllerListener(Context context) {
	}
}
