/*
 * FrameLayout subclass with just the constructor that layout inflation calls; all layout and touch
 * behaviour come from FrameLayout.
 */
package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 七牛播放器上的控制层：放播放、全屏按钮，全屏时随播放器交给 OnFullScreenListener
 */
public class MediaController extends FrameLayout {

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
