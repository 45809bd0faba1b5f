/*
 * Lists live channels. Each row has its own PLVideoTextureView, and only one row plays at a time.
 * mPlayingHolder records that row, and stop() releases it before another row starts or before a
 * recycled row is bound again. The play button pauses a playing row. Otherwise it loads the stream
 * into a newly chosen row and starts it. The full-screen button hands the row's video view and
 * controller to OnFullScreenListener.
 */
package com.valmelia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.qnvideo.widget.MediaController;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.SharedUtils;

import java.util.List;

/**
 * 七牛播放器的直播频道列表：点播放键就在本行播放（同时只播一个），全屏键交给 OnFullScreenListener
 */
public class NewZhiboQNListAdapter extends RecyclerView.Adapter<NewZhiboQNListAdapter.ViewHolder> {

	public interface OnFullScreenListener {
		void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
	}

	private List<Liveiteminfo> mList;
	private OnFullScreenListener mOnFullScreenListener;
	/**
	 * The row currently holding a loaded stream, or null. stop() is the only place that releases
	 * it.
	 */
	private ViewHolder mPlayingHolder;

	public NewZhiboQNListAdapter(List<Liveiteminfo> list) {
		mList = list;
	}

	public void setOnFullScreenListener(OnFullScreenListener listener) {
		mOnFullScreenListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newzhibo_qn, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final Liveiteminfo item = mList.get(position);
		// A recycled holder may still be playing the stream of the row it showed before. Stopping
		// it here keeps that stream from running under the new item.
		if (holder == mPlayingHolder) {
			stop();
		}
		holder.name.setText(item.getName());
		holder.poster.setVisibility(View.VISIBLE);
		// The poster address is built by CheckStartWithHttpUtil from the video server base
		// (SharedUtils.getVideoIP plus Myurl.url_shiping_img) and the item's path. A new
		// BitmapUtils is created for each bind.
		new BitmapUtils(holder.itemView.getContext()).display(holder.poster, CheckStartWithHttpUtil.isStartHttp(
				SharedUtils.getVideoIP(holder.itemView.getContext()) + Myurl.url_shiping_img, item.getPath()));
		holder.play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A press while playing only pauses. The next press on the same row skips loading
				// and resumes with start().
				if (holder.videoView.isPlaying()) {
					holder.videoView.pause();
					return;
				}
				// Only a different row reloads its stream and takes over mPlayingHolder. Pressing
				// play again on a paused row keeps its position.
				if (mPlayingHolder != holder) {
					stop();
					holder.videoView.setVideoPath(item.getUrl());
					mPlayingHolder = holder;
				}
				holder.poster.setVisibility(View.GONE);
				holder.videoView.start();
			}
		});
		holder.fullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, the full-screen button does nothing.
				if (mOnFullScreenListener != null) {
					mOnFullScreenListener.onFullScreen(holder.videoView, holder.controller);
				}
			}
		});
	}

	/**
	 * Releases the player and shows the poster again, so a stopped row looks the same as one that
	 * was never played.
	 */
	private void stop() {
		if (mPlayingHolder != null) {
			mPlayingHolder.videoView.stopPlayback();
			mPlayingHolder.poster.setVisibility(View.VISIBLE);
			mPlayingHolder = null;
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView name;
		final ImageView poster;
		final PLVideoTextureView videoView;
		final MediaController controller;
		final View play, fullScreen;

		ViewHolder(View v) {
			super(v);
			name = (TextView) v.findViewById(R.id.iv_text);
			poster = (ImageView) v.findViewById(R.id.iv_poster);
			videoView = (PLVideoTextureView) v.findViewById(R.id.video_texture_view);
			controller = (MediaController) v.findViewById(R.id.media_controller);
			play = v.findViewById(R.id.course_surfaceview_button_start);
			fullScreen = v.findViewById(R.id.bt_quanpin);
		}
	}
}
