/*
 * Binds a list of Liveiteminfo video items into grid cells, each with a name, a title and a poster
 * image. The poster is fetched through BitmapUtils from a URL built from the stored video host, an
 * image path prefix and the item's path. The like, comment, share and play-area views of every
 * cell share one click listener. That listener reads the cell position from the clicked view's tag
 * and forwards the event, with this adapter, to a MyLiveClickListener set through
 * setMyOnClickListener. Grid-level item clicks are disabled, so these child views are the only
 * click targets. setUrlFristImage grabs a video frame on a background thread and hands the bitmap
 * back to the view's UI thread.
 */
package com.valmelia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.interfaces.MyLiveClickListener;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLiveGridAdapter extends BaseAdapter {
	private static final String TAG = "LiveGridAdapter";
	private List<Liveiteminfo> mList;

	private LayoutInflater mInflater;

	private int playingPosition = -1;
	private int channelPosition;
	private Context mContext;
	/**
	 * Height passed to the constructor and applied to each cell's play area when the cell is first
	 * inflated.
	 */
	private int itemHeight;
	BitmapUtils bitmapUtils;

	public NewLiveGridAdapter(List<Liveiteminfo> mList, Context mContext, int height) {
		this.mList = mList;
		this.mContext = mContext;
		this.itemHeight = height;
		mInflater = LayoutInflater.from(this.mContext);
		bitmapUtils = new BitmapUtils(mContext);
		this.mContext = mContext;
	}

	private MyLiveClickListener mListener;

	public void setMyOnClickListener(MyLiveClickListener l) {
		mListener = l;
	}

	/**
	 * One listener instance serves all cells. The view id selects the callback, and the position
	 * comes from the tag that getView writes. Clicks are ignored while no MyLiveClickListener is
	 * set.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				// The cast needs the tag to be an Integer, which getView sets on all four
				// clickable views before they can be clicked.
				int position = (Integer) v.getTag();
				switch (v.getId()) {

					case R.id.layout_play_area:
						mListener.onLayoutPlayAreaBtn(NewLiveGridAdapter.this, v, position);
						break;

					case R.id.layout_dianbodianzan:
						mListener.onLayoutSeedBtn(NewLiveGridAdapter.this, v, position);
						break;

					case R.id.layout_dianbopinglun:
						mListener.onLayoutPinglunBtn(NewLiveGridAdapter.this, v, position);
						break;

					case R.id.layout_dianboshare:
						mListener.onLayoutShareBtn(NewLiveGridAdapter.this, v, position);
						break;
				}
			}
		}
	};

	/**
	 * Returning false for every position disables selection and item clicks for the whole grid,
	 * leaving only the child listeners active.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mList != null) {
			count = mList.size();
		}
		return count;
	}

	/**
	 * The list is changed without notifying the view, so the grid shows the new item only after
	 * notifyDataSetChanged is called.
	 */
	public void addItem(Liveiteminfo log) {
		mList.add(log);
	}

	public List<Liveiteminfo> getmList() {
		return mList;
	}

	public void setmList(ArrayList<Liveiteminfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHdler hdler;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newzhibo_gridview, null);
			hdler = new ViewHdler();
			hdler.imageView = (ImageView) convertView.findViewById(R.id.iv_poster);
			hdler.nameTV = (TextView) convertView.findViewById(R.id.iv_text);

			hdler.layoutDianzan = (LinearLayout) convertView.findViewById(R.id.layout_dianbodianzan);
			hdler.dianzanNum = (TextView) convertView.findViewById(R.id.dianzan_num);

			hdler.layoutPinglun = (LinearLayout) convertView.findViewById(R.id.layout_dianbopinglun);
			hdler.pinglunNum = (TextView) convertView.findViewById(R.id.pinglun_num);
			hdler.imageShare = (ImageView) convertView.findViewById(R.id.layout_dianboshare);
			hdler.layoutDianzan.setOnClickListener(mOnClickListener);
			hdler.layoutPinglun.setOnClickListener(mOnClickListener);

			hdler.imageShare.setOnClickListener(mOnClickListener);
			hdler.layout_play_area = (RelativeLayout) convertView.findViewById(R.id.layout_play_area);
			hdler.layout_play_area.setOnClickListener(mOnClickListener);
			// The height is applied only when a cell is inflated; recycled cells keep it because
			// itemHeight is fixed for the adapter's lifetime.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
			hdler.layout_play_area.setLayoutParams(params);
			hdler.item_title = (TextView) convertView.findViewById(R.id.item_live_title);
			convertView.setTag(hdler);
		} else {
			hdler = (ViewHdler) convertView.getTag();
		}

		// Positions are re-tagged on every bind because a recycled cell still carries the tags of
		// the position it showed before.
		hdler.layout_play_area.setTag(position);
		hdler.layoutDianzan.setTag(position);
		hdler.layoutPinglun.setTag(position);
		hdler.imageShare.setTag(position);
		hdler.nameTV.setText(mList.get(position).name);
		hdler.item_title.setText(mList.get(position).name);

		// Image requests are issued only when the poster view's tag differs from the item's path.
		// The URL is whatever CheckStartWithHttpUtil.isStartHttp returns for the host-plus-prefix
		// string and the path. The same URL is also displayed on the play-area layout.
		if(!mList.get(position).getPath().equals(hdler.imageView.getTag())){
			bitmapUtils.display(hdler.imageView,
					CheckStartWithHttpUtil.isStartHttp(SharedUtils.getVideoIP(mContext)+ Myurl.url_shiping_img, mList.get(position).getPath()));
			bitmapUtils.display(hdler.layout_play_area,
					CheckStartWithHttpUtil.isStartHttp(SharedUtils.getVideoIP(mContext)+ Myurl.url_shiping_img, mList.get(position).getPath()));
		}
		return convertView;
	}

	class ViewHdler {
		ImageView imageView;
		TextView nameTV;
		RelativeLayout layout_play_area;
		LinearLayout layoutDianzan;
		LinearLayout layoutPinglun;
		ImageView imageShare;
		TextView dianzanNum;
		TextView pinglunNum;
		TextView item_title;
	}

	/**
	 * MediaMetadataRetriever blocks while it opens the source, so the work runs on a new thread
	 * rather than the caller's. The headers map is empty, so no extra request headers are sent.
	 */
	public void setUrlFristImage(final ImageView imageview, final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 初始化一个MediaMetadataRetriever对象
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				Bitmap bitmap = null;
				HashMap<String, String> headers = new HashMap<String, String>();
				try {
					// 根据视频路径获得视频缩略图
					media.setDataSource(url, headers);
					// getFrameAtTime with no argument lets the retriever pick a representative
					// frame rather than one at a fixed time.
					bitmap = media.getFrameAtTime();
				} catch (IllegalArgumentException e) {
					// An IllegalArgumentException from setDataSource leaves bitmap null. The
					// posted runnable then sets a null bitmap, which clears the view.
					e.printStackTrace();
				} finally {
					// Release runs in finally so the native retriever is freed whether frame
					// extraction succeeded or threw.
					try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); } // API 29 起 release() 声明了 IOException
				}
				// views may only be touched on the UI thread
				final Bitmap frame = bitmap;
				// frame may be null, in which case setImageBitmap leaves the view empty.
				imageview.post(new Runnable() {
					@Override
					public void run() {
						imageview.setImageBitmap(frame);
					}
				});
			}
		}).start();
	};
}
