// 代替 Vitamio 的 VideoView：不解码，准备好就开始播放，按时间推进播放进度，并通过监听报告准备好、缓冲和播放完
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    // 替身视频的时长
    private static final long DURATION = 60 * 1000;

    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private String path;
    private long position;
    private long startedAt = -1;

    private final Runnable complete = new Runnable() {
        public void run() {
            position = DURATION;
            startedAt = -1;
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setVideoPath(final String path) {
        stopPlayback();
        this.path = path;
        post(new Runnable() {
            public void run() {
                if (path == null || path.length() == 0) {
                    if (onError != null) {
                        onError.onError(player, 1, 0);
                    }
                } else if (path.equals(VideoView.this.path)) {
                    // 准备好就开始播放，调用方的 onPrepared 按正在播放处理
                    start();
                    if (onPrepared != null) {
                        onPrepared.onPrepared(player);
                    }
                }
            }
        });
    }

    /**
     * Layout, quality and buffer size are ignored; Vitamio applies them to playback.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public void setVideoQuality(int quality) {
    }

    public void setBufferSize(int bufSize) {
    }

    public void start() {
        if (path == null || isPlaying()) {
            return;
        }
        if (position >= DURATION) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        if (onInfo != null) {
            // Buffering start and end are reported back to back at every start, though nothing is
            // buffered.
            onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        }
        postDelayed(complete, DURATION - position);
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        removeCallbacks(complete);
    }

    public void stopPlayback() {
        pause();
        position = 0;
        path = null;
    }

    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(msec, DURATION));
        if (playing) {
            start();
        }
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public long getDuration() {
        return path == null ? -1 : DURATION;
    }

    public long getCurrentPosition() {
        return isPlaying() ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public int getBufferPercentage() {
        return path == null ? 0 : 100;
    }

    public int getVideoWidth() {
        // The view's own width, whereas Vitamio reports the decoded video's width; getVideoHeight
        // likewise gives the view's height.
        return getWidth();
    }

    public int getVideoHeight() {
        return getHeight();
    }
}
