/*
 * Subclass that adds nothing to CircularImage beyond the constructor used when inflating from XML.
 */
package com.valmelia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.doublefi123.diary.widget.CircularImage;

/**
 * 圆形头像
 */
public class MyRoundImageView extends CircularImage {

	public MyRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
