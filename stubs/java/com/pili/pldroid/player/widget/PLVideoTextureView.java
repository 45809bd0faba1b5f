// 代替七牛 PLDroid 的 PLVideoTextureView：不解码，开始播放时报告首帧，循环播放时每播完一遍报告 8088
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout {
    // 替身短视频的时长
    private static final long DURATION = 15 * 1000;

    private PLOnInfoListener onInfo;
    private String path;
    private boolean looping;
    private boolean playing;

    private final Runnable loopDone = new Runnable() {
        public void run() {
            playing = looping;
            if (looping) {
                postDelayed(this, DURATION);
            }
            if (onInfo != null) {
                onInfo.onInfo(8088, 0);
            }
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Options and aspect ratio are ignored, and nothing is drawn.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfo = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        // Each start waits the full duration again, so a pause loses the part already played; the
        // PLDroid player resumes where it stopped.
        postDelayed(loopDone, DURATION);
        post(new Runnable() {
            public void run() {
                if (playing && onInfo != null) {
                    onInfo.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void pause() {
        playing = false;
        removeCallbacks(loopDone);
    }

    public void stopPlayback() {
        pause();
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
