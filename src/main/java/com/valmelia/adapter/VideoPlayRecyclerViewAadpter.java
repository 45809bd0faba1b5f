/*
 * A full-screen short video list built on BaseQuickAdapter. Each item is stretched to
 * screenHeight. convert binds the cover and the caption and registers child click ids with the
 * adapter's child click handling. setPositon stops the previous video, works out the adapter
 * position from startPosition plus the page index, starts that video and hides its cover.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

/**
 * 旧版短视频播放列表：每项占满一屏，setPositon 播放从起始项算起第 index 页的视频
 */
public class VideoPlayRecyclerViewAadpter extends BaseQuickAdapter<shortvideoInfo, BaseViewHolder> {
	private final RecyclerView recyclerView;
	/**
	 * The adapter position that setPositon's index counts from.
	 */
	private final int startPosition;
	private final int screenHeight;
	private final BitmapUtils bitmapUtils;
	/**
	 * Adapter position of the video last asked to play, or -1 before any call.
	 */
	private int playing = -1;

	public VideoPlayRecyclerViewAadpter(ArrayList<shortvideoInfo> data, Context context, RecyclerView recyclerView, int position, int screenHeight) {
		super(R.layout.item_shortvideo_play, data);
		this.recyclerView = recyclerView;
		this.startPosition = position;
		this.screenHeight = screenHeight;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	protected void convert(BaseViewHolder helper, shortvideoInfo item) {
		// Changes the height on the existing layout params in place, so each item fills one
		// screen.
		helper.itemView.getLayoutParams().height = screenHeight;
		bitmapUtils.display(helper.getView(R.id.shortdefault_img), item.getVideoImg());
		// Recycled holders may still show a hidden cover or a pause icon, so both are reset on
		// every bind.
		helper.getView(R.id.shortdefault_img).setVisibility(View.VISIBLE);
		helper.getView(R.id.iv_recomment_pause).setVisibility(View.GONE);
		helper.setText(R.id.videouser_context, item.getName());
		helper.addOnClickListener(R.id.shortdefault_img).addOnClickListener(R.id.layout_video_vod)
				.addOnClickListener(R.id.layout_share).addOnClickListener(R.id.layout_like)
				.addOnClickListener(R.id.layout_comment);
	}

	public void setPositon(int index) {
		if (playing >= 0) {
			// getViewByPosition returns null when that item is not laid out, and stopping is then
			// skipped.
			PLVideoTextureView old = (PLVideoTextureView) getViewByPosition(recyclerView, playing, R.id.play);
			if (old != null) {
				old.stopPlayback();
			}
		}
		// For example, startPosition 3 and index 2 give position 5. playing is updated even when
		// the method returns early below, so the next call tries to stop this position.
		playing = startPosition + index;
		PLVideoTextureView play = (PLVideoTextureView) getViewByPosition(recyclerView, playing, R.id.play);
		// If the target is not laid out or lies past the data, nothing starts.
		if (play == null || playing >= mData.size()) {
			return;
		}
		play.setVideoPath(mData.get(playing).getUrl());
		play.start();
		((ImageView) getViewByPosition(recyclerView, playing, R.id.shortdefault_img)).setVisibility(View.GONE);
	}
}
