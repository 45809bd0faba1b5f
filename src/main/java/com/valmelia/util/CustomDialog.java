/*
 * Builds a title-less dialog from dialog_normal_layout with an optional title, message and two
 * buttons. The Builder only stores texts and listeners until create() inflates the layout and
 * passes each view through setText. setText hides any view whose text was never set. A button with
 * no listener just dismisses the dialog.
 */
package com.valmelia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.valmelia.shaxian.R;

/**
 * 自定义提示框: 标题、内容、确定与取消按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter returns the builder for chaining; views are touched only in create(), so the
	 * setters can be called in any order before it.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// requestWindowFeature has to come before setContentView, otherwise Android throws.
			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_normal_layout);
			// Title and message pass which as null, so they get no click handler.
			setText(dialog, R.id.title, title, null, null);
			setText(dialog, R.id.message, message, null, null);
			setText(dialog, R.id.positiveButton, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setText(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/** 没有设置文字的控件隐藏; 按钮点击时回调对应的监听 */
		private void setText(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final Integer which) {
			TextView view = (TextView) dialog.findViewById(id);
			// Only null hides a view, so a button that was never set does not appear, while an
			// empty string still shows it.
			if (text == null) {
				view.setVisibility(View.GONE);
				return;
			}
			view.setText(text);
			if (which != null) {
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (listener != null) {
							// The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE
							// and must dismiss the dialog itself if needed; dismiss runs here only
							// when no listener is set.
							listener.onClick(dialog, which);
						} else {
							dialog.dismiss();
						}
					}
				});
			}
		}
	}
}
