/*
 * LinearLayout subclass with only the XML-inflation constructor, adding nothing beyond
 * LinearLayout's own behaviour.
 */
package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 七牛播放页的播放设置面板
 */
public class PlayConfigView extends LinearLayout {

	public PlayConfigView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
