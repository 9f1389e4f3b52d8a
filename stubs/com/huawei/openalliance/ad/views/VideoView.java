package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.openalliance.ad.media.MediaPlayerAgent;
import com.huawei.openalliance.ad.media.listener.MediaStateListener;
import com.huawei.openalliance.ad.views.VideoPlayState.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's video view. It plays no media: its player moves through the states a
 * player would (preparing on the main looper, playing, paused, stopped, completed once the
 * default duration has passed in 500 ms steps) and tells its listeners each move.
 */
public class VideoView extends BaseVideoView {
    private static final String TAG = "HiAdVideoView";
    private static final int TICK_MS = 500;

    private final MediaPlayerAgent agent = new MediaPlayerAgent();
    private final VideoPlayState state = new VideoPlayState();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaStateListener> mediaStateListeners = new CopyOnWriteArrayList<MediaStateListener>();
    private final List<VideoPlayerListeners.PlayerStateListener> playerStateListeners =
            new CopyOnWriteArrayList<VideoPlayerListeners.PlayerStateListener>();
    private final List<VideoPlayerListeners.NetworkListener> networkListeners =
            new CopyOnWriteArrayList<VideoPlayerListeners.NetworkListener>();
    private final List<VideoControlListener> controlListeners = new CopyOnWriteArrayList<VideoControlListener>();
    private String videoFileUrl;
    private int preferStartPlayTime;
    private int defaultDuration;
    // A play was asked before the player was ready; it starts once prepared with a surface.
    private boolean playWhenReady;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (!state.isState(Status.PREPARING)) {
                return;
            }
            for (VideoPlayerListeners.PlayerStateListener listener : playerStateListeners) {
                listener.onBufferEnd();
            }
            setStatus(Status.PREPARED);
            if (playWhenReady && surfaceAvailable) {
                start();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!state.isState(Status.PLAYING)) {
                return;
            }
            // The position only grows by the 500 ms timer, capped at the default duration, unlike
            // the SDK's view, which reads the position from its media player as the video plays.
            agent.position = Math.min(agent.position + TICK_MS, defaultDuration);
            for (VideoControlListener listener : controlListeners) {
                listener.onProgress(agent.position, defaultDuration);
            }
            if (agent.position >= defaultDuration) {
                setStatus(Status.PLAYBACK_COMPLETED);
                for (MediaStateListener listener : mediaStateListeners) {
                    listener.onMediaCompletion(agent, agent.position);
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    /** A new address stops what plays now. */
    public void setVideoFileUrl(String url) {
        stop();
        videoFileUrl = url;
    }

    public void setPreferStartPlayTime(int playTime) {
        preferStartPlayTime = playTime;
    }

    /** Length of the video in ms; 0 when unknown (then it never completes). */
    public void setDefaultDuration(int duration) {
        defaultDuration = duration;
    }

    public void addMediaStateListener(MediaStateListener listener) {
        mediaStateListeners.add(listener);
    }

    public void addPlayerStateListener(VideoPlayerListeners.PlayerStateListener listener) {
        playerStateListeners.add(listener);
    }

    public void addNetworkListener(VideoPlayerListeners.NetworkListener listener) {
        networkListeners.add(listener);
    }

    public void addVideoControlListener(VideoControlListener listener) {
        controlListeners.add(listener);
    }

    public VideoPlayState getCurrentState() {
        return state;
    }

    public boolean isPlaying() {
        return state.isState(Status.PLAYING);
    }

    /** Prepares the video without playing it. */
    public void prefetch() {
        if (!isReady() && !state.isState(Status.PREPARING) && !isPlaying()) {
            prepare();
        }
    }

    public void play(boolean isAutoPlay) {
        Log.i(TAG, "play auto=" + isAutoPlay + " state=" + state);
        if (isPlaying()) {
            return;
        }
        playWhenReady = true;
        if (isReady() && surfaceAvailable) {
            start();
        } else if (!isReady() && !state.isState(Status.PREPARING)) {
            prepare();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (isPlaying() || state.isState(Status.PREPARING)) {
            handler.removeCallbacks(prepared);
            handler.removeCallbacks(tick);
            setStatus(Status.PAUSED);
            for (MediaStateListener listener : mediaStateListeners) {
                listener.onMediaPause(agent, agent.position);
            }
        }
    }

    public void stop() {
        playWhenReady = false;
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
        if (!state.isState(Status.IDLE)) {
            setStatus(Status.IDLE);
            for (MediaStateListener listener : mediaStateListeners) {
                listener.onMediaStop(agent, agent.position);
            }
        }
    }

    /** The host is paused: playback pauses and the surface goes. */
    public void pauseView() {
        pause();
        destroySurface();
    }

    /** The host is back: the surface returns and a play asked meanwhile starts. */
    public void resumeView() {
        surfaceAvailable = true;
        if (playWhenReady && isReady()) {
            start();
        }
    }

    public void mute() {
        agent.muted = true;
    }

    public void unmute() {
        agent.muted = false;
    }

    /** Called by the device's network watch (and by tests): tells the network listeners. */
    public void onNetworkChanged(boolean connected, boolean isWifi) {
        for (VideoPlayerListeners.NetworkListener listener : networkListeners) {
            if (connected) {
                listener.onNetworkConnectedOrChanged(isWifi);
            } else {
                listener.onNetworkDisconnected();
            }
        }
    }

    private void prepare() {
        if (TextUtils.isEmpty(videoFileUrl)) {
            setStatus(Status.ERROR);
            for (MediaStateListener listener : mediaStateListeners) {
                listener.onError(agent, agent.position, -1, 0);
            }
            return;
        }
        setStatus(Status.PREPARING);
        for (VideoPlayerListeners.PlayerStateListener listener : playerStateListeners) {
            listener.onBufferStart();
        }
        // The prepared step runs on the next pass of the main looper, so preparing never waits for
        // any media to load in this stub, unlike a real player, which is prepared only once its
        // media source has loaded.
        handler.post(prepared);
    }

    private boolean isReady() {
        return state.isState(Status.PREPARED) || state.isState(Status.PAUSED);
    }

    // A paused video goes on from where it stopped; otherwise it starts at the preferred time.
    private void start() {
        playWhenReady = false;
        if (!state.isPaused()) {
            agent.position = preferStartPlayTime;
        }
        setStatus(Status.PLAYING);
        for (MediaStateListener listener : mediaStateListeners) {
            listener.onMediaStart(agent, agent.position);
        }
        // With a default duration of 0, no tick is posted, so playback here never sends progress
        // or completes, unlike a real player, which completes when the media reaches its end.
        if (defaultDuration > 0) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void setStatus(Status status) {
        Log.i(TAG, state + " -> " + status);
        state.setStatus(status);
    }
}
