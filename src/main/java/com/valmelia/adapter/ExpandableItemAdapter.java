/*
 * Binds a two-level comment list for BaseMultiItemQuickAdapter: each row's view type selects a
 * layout registered in the constructor, and convert fills top-level comment rows (Level0Item) and
 * reply rows (Level1Item). Tapping a top-level row copies its user id and comment id into the
 * shared ShortVideoCommentFragment, then focuses that fragment's text field with a reply hint and
 * opens the soft keyboard. Long-pressing a row removes it from the list only when its owner id
 * matches the current user id from SharedUtils. Otherwise the long press is left unhandled.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmelia.application.MyApp;
import com.valmelia.bean.Level0Item;
import com.valmelia.bean.Level1Item;
import com.valmelia.fragment.ShortVideoCommentFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	private Context context;
	/**
	 * convert casts by view type, so Level0Item rows must report TYPE_LEVEL_0 and Level1Item rows
	 * TYPE_LEVEL_1. TYPE_PERSON gets a layout, but convert has no branch for it, so those rows
	 * keep their layout defaults.
	 */
	public ExpandableItemAdapter(Context context, List<MultiItemEntity> data,ShortVideoCommentFragment commentFragment) {
		super(data);
		this.context = context;
		addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
		addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
		addItemType(TYPE_PERSON, R.layout.item_expandable_lv2);
		this.commentFragment = commentFragment;
	}

	public static final int TYPE_LEVEL_0 = 0;
	public static final int TYPE_LEVEL_1 = 1;
	public static final int TYPE_PERSON = 2;
	private static final String TAG=ExpandableItemAdapter.class.getSimpleName();

	/**
	 * Written to by the row click handler, so it and its textView must exist before a top-level
	 * row is tapped.
	 */
	public ShortVideoCommentFragment commentFragment;

	@Override
	protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
		switch (holder.getItemViewType()) {
			case TYPE_LEVEL_0:
				final ImageView imageView=holder.getView(R.id.iv_head);
				final Level0Item lv0 = (Level0Item) item;
				// Routes taps on tv_like to the adapter's item-child-click listener. The icon set
				// below only reflects lv0.like and does not change it.
				holder.addOnClickListener(R.id.tv_like);
				//ITEM点赞
				final TextView tvLike = (TextView) holder.getView(R.id.tv_like);
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.pinglun_like_no_dark);
				// setCompoundDrawables draws with the bounds a drawable already has, so each icon
				// is sized to its minimum width and height first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),        //左上角（0,0）右下角（drawable.getMinimumWidth(),drawable.getMinimumHeight()）
						drawable.getMinimumHeight());
				Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.pinglun_like_yes);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				tvLike.setCompoundDrawablePadding(10);
				//根据是否已点赞 来判断 是红心
				if(lv0.like){
					tvLike.setCompoundDrawables(drawable2, null, null, null);
				}else {
					tvLike.setCompoundDrawables(drawable, null, null, null);
				}
				tvLike.setText(lv0.getLikeNumber());

				// The demo drawable is shown while the avatar loads and again if loading fails.
				Glide.with(mContext).load(lv0.headPortrait)
						.error(R.drawable.demo)
						.placeholder(R.drawable.demo)
						.into(imageView);

				holder.setText(R.id.title, lv0.name);
				holder.setText(R.id.tv_context0, lv0.content);
				holder.setText(R.id.time, lv0.time);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int pos = holder.getAdapterPosition();
						Level0Item lv0 = (Level0Item) item;
						Log.e("userId", lv0.userId);
						// The fragment keeps these ids for the reply being composed, and the hint
						// shows whose comment is being answered.
						commentFragment.replyuserId = lv0.userId;
						commentFragment.commentId = lv0.commentId;
						// showSoftInput only opens the keyboard for a focused view, so the field
						// is made focusable and focused first.
						commentFragment.textView.setFocusable(true);
						commentFragment.textView.setFocusableInTouchMode(true);
						commentFragment.textView.requestFocus();
						//加上回复对象的提示文字
						commentFragment.textView.setHint("回复" + lv0.name);
						InputMethodManager inputManager = (InputMethodManager) MyApp.getMyApplication().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(commentFragment.textView, 0);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						int pos = holder.getAdapterPosition();
						Level0Item lv0 = (Level0Item) item;
						// The long press is handled only when the current user wrote the comment.
						// Returning false lets other rows fall through to default long-press
						// handling.
						if (SharedUtils.getUserId(context).equals(lv0.getUserId())) {

							DeletComment(lv0.getCommentId());
							// Order matters here. collapse first takes the expanded replies out of
							// the data without animation, and removeAll then clears the bean's sub
							// items. Only after that is the parent row removed at its current
							// layout position and the removal announced.
							collapse(pos, false);
							lv0.removeAll();
							getData().remove(holder.getLayoutPosition());
							notifyItemRemoved(holder.getLayoutPosition());
							return true;
						} else {
							return false;
						}
					}
				});
				break;
			case TYPE_LEVEL_1:
				final ImageView ivAvatar=holder.getView(R.id.iv_avatar1);
				final Level1Item lv1 = (Level1Item) item;
				Glide.with(mContext).load(lv1.headPortrait)
						.error(R.drawable.demo)
						.placeholder(R.drawable.demo)
						.into(ivAvatar);
				// Shows a fixed fallback title when the reply carries no user name.
				if(TextUtils.isEmpty(lv1.userName)){
					holder.setText(R.id.title, "精彩回复");
				}else {
					holder.setText(R.id.title, lv1.userName);
				}
				holder.setText(R.id.tv_context1, lv1.content);
				holder.setText(R.id.time, lv1.time);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = holder.getAdapterPosition();
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int pos = holder.getAdapterPosition();

						// Here ownership is judged by replyUserId. remove(pos) drops the row and
						// notifies the list, and removeAll then clears the reply's own sub items.
						if (SharedUtils.getUserId(context).equals(lv1.replyUserId)) {
							remove(pos);
							lv1.removeAll();
							return true;
						} else {
							return false;
						}
					}
				});
				break;
		}
	}

	/**
	 * Receives the commentId of a top-level comment right before its row is collapsed and removed
	 * on long press.
	 */
	public void  DeletComment(String commentId) {

	}
}
