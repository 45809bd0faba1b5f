/*
 * Shows a vertical list of short videos, one player per row, and drives playback of whichever row
 * is current. onBindViewHolder fills each row's text, counters, channel and address labels, and
 * wires taps to the shared OnRecyclerViewItemClickListener, which receives the tapped view,
 * companion widgets and position. onViewAttachedToWindow makes the newly attached holder current,
 * and the host then calls startCurVideoView, pauseCurVideoView or stopCurVideoView to act on that
 * holder; detaching a row stops its player. A Handler shared by the adapter delays the single-tap
 * play toggle so a double tap can be told apart, and times the ad link reveal and the share icon
 * animation that playback starts.
 */
package com.valmelia.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.interfaces.OnRecyclerViewItemClickListener;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.Utils_qn;
import com.valmelia.util.WIntegerUtils;
import com.valmelia.view.FavorLayout;
import com.valmelia.view.MonIndicator;

import java.util.ArrayList;

public class ShortVideoListAdapter extends RecyclerView.Adapter<ShortVideoListAdapter.ViewHolder> {
    /**
     * Backing rows; replaced as a whole by setUpdeDataList or setNewData, and indexed by position
     * in binding, ad-link clicks and startCurVideoView.
     */
    private ArrayList<shortvideoInfo> mItemList;
    /**
     * Holder that startCurVideoView, pauseCurVideoView and stopCurVideoView act on; set by
     * onViewAttachedToWindow or setCurViewHolder, and while it is null those three calls return at
     * once.
     */
    private ViewHolder mCurViewHolder;
    private Context context;
    /**
     * Loads the avatar and cover image of each bound row.
     */
    private final BitmapUtils bitmapUtils;
    /**
     * Time of the last counted tap on the love overlay; a second tap less than 300 ms after it
     * counts as a double tap.
     */
    private long firstTime = 0;
    /**
     * True while a first tap waits out its 300 ms window; the delayed toggle acts only if this is
     * still set, and a double tap clears it to cancel the toggle.
     */
    private boolean isJS = false;
    /**
     * Bound to the thread that creates the adapter; message 1001 schedules the deferred play/pause
     * toggle, and startCurVideoView clears every pending message and runnable on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: a tap at 0 ms posts this check for about 300 ms later; a second tap at 200
            // ms clears isJS, so the check finds it false and leaves playback alone, while a lone
            // tap toggles at about 300 ms.
            if (msg.what == 1001) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles the player last stored in videoView by a love-overlay tap, not
                        // the one in mCurViewHolder, and shows the pause icon only while paused.
                        if (isJS) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                pausePlayImage.setVisibility(View.VISIBLE);
                            } else {
                                videoView.start();
                                pausePlayImage.setVisibility(View.GONE);
                            }
                            isJS = false;
                        }
                    }
                }, 300);
            }
        }
    };
    /**
     * Receives every row interaction through onViewClick(view, image, like button, text,
     * position); each caller checks it for null, so taps report nothing until it is set.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Player and pause icon of the row last tapped on the love overlay, stored in that click
     * handler for the delayed toggle to use.
     */
    private PLVideoTextureView videoView;
    private ImageView pausePlayImage;
    private DisplayImageOptions mDisplayImageOptions;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must send a change
     * notification itself before the new size and rows show.
     */
    public void setUpdeDataList(ArrayList<shortvideoInfo> arrayList) {
        mItemList = arrayList;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setNewData(ArrayList<shortvideoInfo> listdata) {
        mItemList = listdata;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object itself, so later changes to it show after a notify call.
     */
    public ShortVideoListAdapter(ArrayList<shortvideoInfo> data, Context context) {
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        mItemList = data;
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logo_qczl_a)
                .showImageForEmptyUri(R.drawable.logo_qczl_a)
                .showImageOnFail(R.drawable.logo_qczl_a)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Caches one row's views plus the cover and video URLs from its last bind, and sets up the
     * row's player once when the row view is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View holderRootView;
        PLVideoTextureView videoView;
        ImageView coverImage;
        CircularImage userImage;
        TextView nameText;
        TextView detailText;
        ImageView pausePlayImage;
        View topView;

        /**
         * Filled in onBindViewHolder; videoPath reaches the player only when startCurVideoView
         * runs for this holder.
         */
        String coverPath;
        String videoPath;
        LinearLayout mlayout_see, mlayout_like, mlayout_comment, mlayout_share, mlayout_videoAddress, mlayout_video_vod, mlayout_videochannel;
        ImageView mImage_see, mImage_comment, mImage_share, img_jinghao, img_videoAddress;
        ShineButton mImage_like;
        TextView msees, mlikes, mcomments, mshares, videochannelname, videoAddressname;
        MonIndicator mMonIndicator;
        FavorLayout touchview_love;

        public ViewHolder(View rootView) {
            super(rootView);
            this.holderRootView = rootView;
            mlayout_videoAddress = (LinearLayout) rootView.findViewById(R.id.layout_videoaddress);
            img_videoAddress = (ImageView) rootView.findViewById(R.id.img_address);
            videoAddressname = (TextView) rootView.findViewById(R.id.videoaddressname);
            videoView = (PLVideoTextureView) rootView.findViewById(R.id.play);
            coverImage = (ImageView) rootView.findViewById(R.id.cover_image);
            userImage = (CircularImage) rootView.findViewById(R.id.videouser_img);
            nameText = (TextView) rootView.findViewById(R.id.videouser_name);
            detailText = (TextView) rootView.findViewById(R.id.videouser_context);
            pausePlayImage = (ImageView) rootView.findViewById(R.id.image_pause_play);
            topView = rootView.findViewById(R.id.top_view);

            mlayout_see = (LinearLayout) rootView.findViewById(R.id.layout_see);
            mlayout_like = (LinearLayout) rootView.findViewById(R.id.layout_like);
            mlayout_comment = (LinearLayout) rootView.findViewById(R.id.layout_comment);
            mlayout_share = (LinearLayout) rootView.findViewById(R.id.layout_share);

            mImage_see = (ImageView) rootView.findViewById(R.id.image_see);
            mImage_like = (ShineButton) rootView.findViewById(R.id.image_like);
            mImage_comment = (ImageView) rootView.findViewById(R.id.image_comment);
            mImage_share = (ImageView) rootView.findViewById(R.id.image_share);
            mlayout_video_vod = (LinearLayout) rootView.findViewById(R.id.layout_video_vod);
            mlayout_videochannel = (LinearLayout) rootView.findViewById(R.id.layout_videochannel);

            touchview_love = (FavorLayout) rootView.findViewById(R.id.touch_love);
            msees = (TextView) rootView.findViewById(R.id.seeNumber);
            mlikes = (TextView) rootView.findViewById(R.id.likeNumber);
            mcomments = (TextView) rootView.findViewById(R.id.commentNumber);
            mshares = (TextView) rootView.findViewById(R.id.shareNumber);
            img_jinghao = (ImageView) rootView.findViewById(R.id.img_jinghao);
            videochannelname = (TextView) rootView.findViewById(R.id.videochannelname);
            mMonIndicator = (MonIndicator) rootView.findViewById(R.id.monIndicator);
            mMonIndicator.setColors(new int[]{0xff942909, 0xff577b8c, 0xff201289, 0xff577b8c, 0xff38b549});
            // Player settings applied once per inflated view; onBindViewHolder sets looping again
            // on every bind.
            videoView.setLooping(true);
            videoView.setAVOptions(Utils_qn.createAVOptions());
            videoView.setDisplayAspectRatio(1);
            // Hides the cover and loading indicator when the first frame renders, so the cover
            // stays up until then.
            videoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int i1) {
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        coverImage.setVisibility(View.GONE);
                        mMonIndicator.setVisibility(View.GONE);
                    } else if (what == 8088) {
                        MyLog.i("播放一次11");
                        if (mOnItemClickListener != null) {
                            MyLog.i("播放一次222");
                            mOnItemClickListener.onViewClick(videoView, null, null, null, -1);
                        }
                    }
                }
            });
            // Tapping the top area toggles play and pause at once, without the 300 ms wait used by
            // the love overlay.
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        pausePlayImage.setVisibility(View.VISIBLE);
                    } else {
                        videoView.start();
                        pausePlayImage.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Inflates one item_videoplay row without attaching it; the parent is passed only so layout
     * parameters resolve.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_videoplay, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }


    /**
     * Binds row data and listeners; holders are reused, so the branches below reset visibility and
     * backgrounds that an earlier row may have changed.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final shortvideoInfo video = mItemList.get(position);
        // Only stored here; binding never starts playback.
        holder.videoPath = video.getUrl();
        holder.coverPath = video.getVideoImg();
        bitmapUtils.display(holder.userImage, video.getHeadPortrait());
        bitmapUtils.display(holder.coverImage, holder.coverPath);
        holder.nameText.setText(video.getUserName());
        holder.detailText.setText(video.getName());
        // Tags the row view with its bound position.
        holder.holderRootView.setTag(position);
        holder.videoView.setLooping(true);
        if (video.isLike()) {
            holder.mImage_like.setChecked(true);
        } else {
            holder.mImage_like.setChecked(false);
        }
        holder.mImage_share.setImageResource(R.drawable.shortvideo_shaare);
        // Three label layouts: edition id "1" with this edition name hides the channel badge; any
        // other non-empty edition name shows the badge, with the vod background for one literal
        // name and the plain one otherwise; an empty or null name hides the badge. The address row
        // shows only when the area name is non-empty.
        if (video.getEditionId().equals("1") && video.getEditionName().equals("用户自拍")) {
            holder.mlayout_videochannel.setBackgroundResource(R.drawable.bg_shortvideo_channel_layout);
            holder.mlayout_videochannel.setVisibility(View.GONE);
            if (TextUtils.isEmpty(video.getAreaName())) {
                // The area is empty here, so this sets empty or null text; in this branch
                // img_videoAddress keeps whatever the previous bind set.
                holder.videoAddressname.setText(video.getAreaName());
                holder.mlayout_videoAddress.setVisibility(View.GONE);
            } else {
                holder.mlayout_videoAddress.setVisibility(View.VISIBLE);
                holder.videoAddressname.setText(video.getAreaName());
            }
        } else if (video.getEditionName() != null && !video.getEditionName().equals("")) {
            if (video.getEditionName().equals("广告")) {
                // This edition name hides the marker icon and the address row whatever the area
                // name holds.
                holder.img_jinghao.setVisibility(View.GONE);
                holder.mlayout_videochannel.setBackgroundResource(R.drawable.bg_shortvideo_channel_layout_vod);
                holder.mlayout_videoAddress.setVisibility(View.GONE);
                holder.img_videoAddress.setVisibility(View.GONE);
                holder.videoAddressname.setText(video.getAreaName());
            } else {
                holder.img_jinghao.setVisibility(View.VISIBLE);
                holder.mlayout_videochannel.setBackgroundResource(R.drawable.bg_shortvideo_channel_layout);
                if (TextUtils.isEmpty(video.getAreaName())) {
                    holder.videoAddressname.setText(video.getAreaName());
                    holder.mlayout_videoAddress.setVisibility(View.GONE);
                    holder.img_videoAddress.setVisibility(View.GONE);
                } else {
                    holder.mlayout_videoAddress.setVisibility(View.VISIBLE);
                    holder.img_videoAddress.setVisibility(View.VISIBLE);
                    holder.videoAddressname.setText(video.getAreaName());
                }

            }
            // Set after both inner cases so the badge reappears on a recycled holder whose earlier
            // row hid it.
            holder.mlayout_videochannel.setVisibility(View.VISIBLE);
            holder.videochannelname.setText(video.getEditionName());
        } else {
            holder.mlayout_videochannel.setBackgroundResource(R.drawable.bg_shortvideo_channel_layout);
            holder.mlayout_videochannel.setVisibility(View.GONE);
            if (TextUtils.isEmpty(video.getAreaName())) {
                holder.videoAddressname.setText(video.getAreaName());
                holder.mlayout_videoAddress.setVisibility(View.GONE);
                holder.img_videoAddress.setVisibility(View.GONE);
            } else {
                holder.mlayout_videoAddress.setVisibility(View.VISIBLE);
                holder.img_videoAddress.setVisibility(View.VISIBLE);
                holder.videoAddressname.setText(video.getAreaName());
            }

        }
        // An empty or "0" view count shows as "1"; other values go through
        // WIntegerUtils.SeeNum2String. startCurVideoView later overwrites this text with the raw
        // count.
        holder.msees.setText((TextUtils.isEmpty(video.getSeeNumber()) || video.getSeeNumber().equals("0")) ? "1" :WIntegerUtils.SeeNum2String(video.getSeeNumber()));
        // Empty or "0" like, comment and share counts show a fixed label in place of the number.
        holder.mlikes.setText((TextUtils.isEmpty(video.getLikeNumber()) || video.getLikeNumber().equals("0")) ? "喜欢" : video.getLikeNumber());
        holder.mcomments.setText((TextUtils.isEmpty(video.getCommentNumber()) || video.getCommentNumber().equals("0")) ? "评论" : video.getCommentNumber());
        holder.mshares.setText((TextUtils.isEmpty(video.getShareNumber()) || video.getShareNumber().equals("0")) ? "分享" : video.getShareNumber());

        // Tells single from double taps: the first tap sets isJS, sends message 1001 and records
        // the time; a tap within 300 ms adds a heart animation, reports a like to the listener and
        // clears isJS so the pending toggle does nothing. A later tap while isJS is still set is
        // ignored.
        holder.touchview_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the delayed toggle at this row's player before the message is handled.
                videoView = holder.videoView;
                pausePlayImage = holder.pausePlayImage;
                if (!isJS) {
                    isJS = true;
                    handler.sendEmptyMessage(1001);
                    firstTime = System.currentTimeMillis();
                } else if (isJS) {
                    if (System.currentTimeMillis() - firstTime < 300) {//双击事件
                        holder.touchview_love.addFavor();
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onViewClick(holder.touchview_love, null, holder.mImage_like, holder.mlikes, position);
                        }
                        isJS = false;
                        // Resets the timer; the check this message schedules finds isJS false and
                        // does nothing unless a new tap has set it again by then.
                        handler.sendEmptyMessage(1001);
                        firstTime = System.currentTimeMillis();
                    }
                }
            }
        });
        // The layout and the like button both report mlayout_like as the source, so the listener
        // handles either tap the same way.
        holder.mlayout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onViewClick(holder.mlayout_like, null, holder.mImage_like, holder.mlikes, position);
                }
            }
        });
        holder.mImage_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onViewClick(holder.mlayout_like, null, holder.mImage_like, holder.mlikes, position);
                }
            }
        });
        // Comment taps pass the comment icon and counter; share taps pass only the layout and
        // position.
        holder.mlayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onViewClick(holder.mlayout_comment, holder.mImage_comment, null, holder.mcomments, position);
                }
            }
        });
        holder.mlayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onViewClick(holder.mlayout_share, null, null, null, position);
                }
            }
        });
        // Opens the row's jump URL through JumpInterfaceUtil, and an empty URL is only logged;
        // startCurVideoView decides when this layout is visible.
        holder.mlayout_video_vod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mItemList.get(position).getJumpUrl())) {
                    JumpInterfaceUtil.setData(context, mItemList.get(position).getJumpUrl(), null, null);
                } else {
                    MyLog.i("短视频广告跳转地址为空");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * The most recently attached row becomes current, and its overlays reset to cover shown, pause
     * icon and loading indicator hidden until playback starts.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        mCurViewHolder = holder;
        holder.pausePlayImage.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.mMonIndicator.setVisibility(View.GONE);
    }

    /**
     * Stops a row's player when it leaves the window, so a row scrolled away does not keep
     * playing.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.videoView.stopPlayback();
    }

    /**
     * Overrides the current row chosen by onViewAttachedToWindow.
     */
    public void setCurViewHolder(ViewHolder holder) {
        mCurViewHolder = holder;
    }

    /**
     * Clears every pending message and runnable first, so a toggle, ad reveal or share animation
     * queued for the previous row cannot fire later. Returns if there is no current row or it is
     * already playing; otherwise loads the stored URL, shows the loading indicator until the first
     * frame, and starts playback.
     */
    public void startCurVideoView() {
        handler.removeCallbacksAndMessages(null);
        if (mCurViewHolder == null || mCurViewHolder.videoView.isPlaying()) {
            return;
        }
        mCurViewHolder.videoView.setVideoPath(mCurViewHolder.videoPath);
        mCurViewHolder.mMonIndicator.setVisibility(View.VISIBLE);
        mCurViewHolder.videoView.start();
        mCurViewHolder.pausePlayImage.setVisibility(View.GONE);
        // Captured now and reused when the share animation finishes.
        final int adapterPosition = mCurViewHolder.getAdapterPosition();
        // Writes the raw see count, replacing the formatted or "1" text set during binding.
        mCurViewHolder.msees.setText(mItemList.get(adapterPosition).getSeeNumber());
        // A row with a jump URL reveals its vod layout 2 s after playback starts; any other row
        // hides it right away.
        if (!TextUtils.isEmpty(mItemList.get(adapterPosition).getJumpUrl())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurViewHolder.mlayout_video_vod.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }else {
            mCurViewHolder.mlayout_video_vod.setVisibility(View.INVISIBLE);
        }
        // After 15 s the share icon shrinks from full size to 0.1 in 500 ms, switches to the
        // shortvideoshare_wechat drawable, grows back in 500 ms, then reports the share icon and
        // captured position to the listener. Each step reads mCurViewHolder when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.play(scale(mCurViewHolder.mImage_share, "scaleX", 1.0f, 0.1f, 500, 0)).with(scale(mCurViewHolder.mImage_share, "scaleY", 1.0f, 0.1f, 500, 0));
                scaleSet.start();
                // Added after start(), yet still called, since the animation ends 500 ms later on
                // this same thread.
                scaleSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mCurViewHolder.mImage_share.setImageResource(R.drawable.shortvideoshare_wechat);
                        final AnimatorSet scaleSet = new AnimatorSet();
                        scaleSet.play(scale(mCurViewHolder.mImage_share, "scaleX", 0.1f, 1.0f, 500, 0)).with(scale(mCurViewHolder.mImage_share, "scaleY", 0.1f, 1.0f, 500, 0));
                        scaleSet.start();
                        scaleSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onViewClick(null, mCurViewHolder.mImage_share, null, null, adapterPosition);
                                }
                            }
                        });
                    }
                });
            }
        }, 15 * 1000);
    }

    //放大缩小
    public ObjectAnimator scale(View view, String propertyName, float from, float to, long time, long delaytime) {
        // Builds but does not start a linear float animation of the named property from 'from' to
        // 'to', with the given duration and start delay in milliseconds; startCurVideoView applies
        // it to scaleX and scaleY.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.setStartDelay(delaytime);
        translationAnimator.setDuration(time);
        return translationAnimator;
    }

    /**
     * Pauses without showing the pause icon or clearing pending handler tasks; a later
     * startCurVideoView finds the player not playing, so it sets the path again and starts.
     */
    public void pauseCurVideoView() {
        if (mCurViewHolder == null) {
            return;
        }
        mCurViewHolder.videoView.pause();
    }

    /**
     * Stops playback and shows the cover again, so a later start keeps the cover up until the
     * first frame renders; pending handler tasks are left in place.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder == null) {
            return;
        }
        mCurViewHolder.videoView.stopPlayback();
        mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
        mCurViewHolder.mMonIndicator.setVisibility(View.GONE);
    }
}
