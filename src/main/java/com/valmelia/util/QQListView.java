/*
 * A ListView that shows a delete button in a PopupWindow at the right end of a row after a
 * leftward swipe. dispatchTouchEvent records the row under ACTION_DOWN in mCurrentViewPos and
 * decides on ACTION_UP whether the gesture was a swipe. A click on the button dismisses the popup
 * and passes that position to DelButtonClickListener. While the button is showing, the next touch
 * only hides it.
 */
package com.valmelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 向左滑动条目时出现删除按钮的ListView
 */
public class QQListView extends ListView {
	private int touchSlop;
	private float xDown, yDown;
	/** 当前手指触摸的条目 */
	private int mCurrentViewPos;
	private PopupWindow mPopupWindow;
	private Button mDelBtn;
	private DelButtonClickListener mListener;

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// touchSlop is the system's smallest movement, in pixels, that counts as a drag rather
		// than a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDelBtn = new Button(context);
		mDelBtn.setText("删除");
		mPopupWindow = new PopupWindow(mDelBtn, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mDelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (mListener != null) {
					mListener.clickHappend(mCurrentViewPos);
				}
			}
		});
	}

	public void setDelButtonClickListener(DelButtonClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDown = ev.getX();
				yDown = ev.getY();
				// 删除按钮显示时，点别处只收起按钮
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
					// Returning false for a DOWN means the rest of this gesture is not delivered,
					// so the list neither scrolls nor clicks.
					return false;
				}
				// pointToPosition gives an adapter position, or INVALID_POSITION when the touch is
				// not on a row.
				mCurrentViewPos = pointToPosition((int) xDown, (int) yDown);
				break;
			case MotionEvent.ACTION_UP:
				// 向左滑动：在该条目右侧显示删除按钮，不再当作点击
				if (xDown - ev.getX() > touchSlop && Math.abs(ev.getY() - yDown) < touchSlop
						&& mCurrentViewPos != INVALID_POSITION) {
					// getChildAt takes an index among the visible children, so the first visible
					// position is subtracted.
					View item = getChildAt(mCurrentViewPos - getFirstVisiblePosition());
					mDelBtn.measure(0, 0);
					// measure(0, 0) gives the button's natural width; showAsDropDown anchors below
					// the row, and -height moves the popup back up over the row's right end.
					mPopupWindow.showAsDropDown(item, item.getWidth() - mDelBtn.getMeasuredWidth(), -item.getHeight());
					// Changing UP to CANCEL keeps the list from treating the swipe as an item
					// click.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface DelButtonClickListener {
		void clickHappend(int position);
	}
}
