/*
 * A TextView that switches between two lines and unlimited lines on each tap, keeping the state in
 * expanded. It starts collapsed and has only the XML (Context, AttributeSet) constructor.
 */
package com.valmelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 收起时只显示两行，点击展开全文，再点收起
 */
public class MoreTextView extends TextView {

	private static final int COLLAPSED_LINES = 2;
	private boolean expanded;

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
			}
		});
	}
}
