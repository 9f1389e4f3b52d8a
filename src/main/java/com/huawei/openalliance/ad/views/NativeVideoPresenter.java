/*
 * Drives an ad video's overlay views (preview image, play, mute and replay controls, info view,
 * end view and buffering bar) from the playback, network, surface and click events reported by a
 * VideoView. The constructor stores the video view and then binds the control panel. Binding looks
 * up the panel's child views and registers this object as the video view's media, player-state,
 * network, control and surface listener, so the video view must be set before the panel is bound.
 * Playback enters through startPlayback, called directly, from a play click or from a delayed
 * auto-play task. Media start, pause, stop and completion callbacks then swap the preview and info
 * view back and forth. Pending delayed tasks are keyed by two tokens so they can be cancelled
 * before new ones are posted, and outcomes reach the host through VideoEventCallback and the play
 * click listener.
 */
package com.huawei.openalliance.ad.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.hms.ads.fe;
import com.huawei.hms.ads.nativead.R;
import com.huawei.openalliance.ad.inter.data.VideoInfo;
import com.huawei.openalliance.ad.media.MediaPlayerAgent;
import com.huawei.openalliance.ad.media.listener.MediaStateListener;

import utils.ImageUtils;
import ads.cache.MainThreadExecutor;
import ads.network.NetworkUtils;
import utils.ViewUtils;

public class NativeVideoPresenter implements MediaStateListener, VideoPlayerListeners.PlayerStateListener,
    VideoPlayerListeners.NetworkListener, BaseVideoView.SurfaceListener, VideoControlListener {
    private static final String TAG = "Oooo0";

    // Token for the delayed hiding of the info view
    private final String playToken = "hPlT" + hashCode();
    // Token for the delayed auto play
    private final String delayToken = "aPT" + hashCode();

    private VideoEventCallback eventCallback;
    private VideoView videoView;
    private NativeVideoControlPanel controlPanel;

    private ImageView previewImage;
    private ImageView playButton;
    private View replayView;
    private ImageView muteButton;
    /**
     * Mirrors the last value passed to setControlsShown; initControls resets it to false, and
     * onMediaStart reads it to choose between hiding the info view at once or after 3 s.
     */
    private boolean controlsShown = true;

    private View bottomBar;
    private View infoView;
    private View endView;
    /**
     * Passed to the video view before every play; handlePlaybackState overwrites it with the
     * reported value, or 0 after completion.
     */
    private int preferStartTime;
    private boolean autoPlay;
    private VideoInfo videoInfo;
    /**
     * While false, and videoType is not 1, playback is refused or stopped on a non-Wi-Fi network.
     */
    private boolean allowMobileData = false;
    private int videoType;
    /**
     * Value 10 sends play-button, replay and panel clicks to playClickListener with the panel as
     * the source view.
     */
    private int linkedVideoMode = 0;
    private View.OnClickListener playClickListener;
    /**
     * Set by pauseVideo and cleared by resumeVideo; while true, resumeOrPlay will not restart
     * playback.
     */
    private boolean paused;
    /**
     * Set to true on the first mute-button tap and never reset here.
     */
    private boolean manualPlay = false;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Posted by startAutoPlay under delayToken; it rechecks videoView and autoPlay when it runs,
     * because either may change during the delay.
     */
    private Runnable delayedPlayTask = new Runnable() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            if (autoPlay) {
                startPlayback(true);
            }
        }
    };

    /**
     * Posted under playToken by scheduleControlsHide; the animated hide forwards true as the
     * isAutoPlay argument of onPlayStop.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            setInfoViewVisible(false, true);
        }
    };

    /**
     * The video view is set first so that initControls, via bindVideoListeners, can attach this
     * presenter's listeners to it.
     */
    public NativeVideoPresenter(VideoView videoView, NativeVideoControlPanel controlPanel) {
        setVideoView(videoView);
        bindControlPanel(controlPanel);
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setPlayClickListener(View.OnClickListener onClickListener) {
        playClickListener = onClickListener;
    }

    /**
     * With a null panel initControls returns early and the previously looked-up child views stay
     * in their fields.
     */
    public void bindControlPanel(NativeVideoControlPanel controlPanel) {
        this.controlPanel = controlPanel;
        initControls();
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setEventCallback(VideoEventCallback videoEventCallback) {
        this.eventCallback = videoEventCallback;
    }

    /**
     * Does nothing unless both the panel and the video view are present.
     */
    public void setVideoUrl(String videoUrl) {
        if (controlPanel == null || videoView == null) {
            return;
        }
        videoView.setVideoFileUrl(videoUrl);
    }

    /**
     * After the video view is dropped, notifyPlayStop finds it null, so hiding the info view here
     * sends no callback and later play or stop calls do nothing.
     */
    public void setForImageOnly() {
        fe.Code(TAG, "setForImageOnly");
        setVideoView(null);
        setInfoViewVisible(false, false);
        setControlsShown(false);
    }

    public void showInfoView() {
        setInfoViewVisible(true, false);
    }

    /**
     * Applied at once if a view exists; startPlayback applies the stored value again before each
     * play.
     */
    public void setPreferStartTime(int startPreference) {
        fe.Code(TAG, "setPreferStartPlayTime " + startPreference);
        this.preferStartTime = startPreference;
        if (videoView != null) {
            videoView.setPreferStartPlayTime(this.preferStartTime);
        }
    }

    public void setDefaultDuration(int duration) {
        if (videoView != null) {
            videoView.setDefaultDuration(duration);
        }
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        if (previewImage != null) {
            previewImage.setImageBitmap(bitmap);
        }
    }

    public void setPreviewDrawable(Drawable drawable) {
        if (previewImage != null) {
            previewImage.setImageDrawable(drawable);
        }
    }

    public void setAutoPlayEnabled(boolean enabled) {
        autoPlay = enabled;
    }

    /**
     * Any pending delayed play is removed first, so repeated calls leave at most one queued task,
     * and a call with autoPlay off or no view just cancels it. If the video is already playing,
     * playback is requested at once; otherwise the video is prefetched and the play is queued for
     * delayMs.
     */
    public void startAutoPlay(long delayMs) {
        fe.V(TAG, "autoPlay - delayMs: %d", delayMs);
        MainThreadExecutor.removeCallbacks(delayToken);
        if (!autoPlay || videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            fe.Code(TAG, "autoPlay - video is playing");
            startPlayback(true);
        } else {
            fe.Code(TAG, "autoPlay - start delay runnable");
            videoView.prefetch();
            MainThreadExecutor.postDelayed(delayedPlayTask, delayToken, delayMs);
        }
    }

    public void cancelDelayedPlay() {
        MainThreadExecutor.removeCallbacks(delayToken);
    }

    /**
     * The isAutoPlay flag is also forwarded as the isWifi argument of onNetworkChanged.
     * preferStartTime is reapplied so a position recorded by the last pause or stop is used.
     */
    public void startPlayback(boolean isAutoPlay) {
        if (videoView != null) {
            notifyNetworkChanged(isAutoPlay);
            videoView.setPreferStartPlayTime(preferStartTime);
            videoView.play(isAutoPlay);
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Unlike stopVideo, sets the paused flag and calls pauseView rather than pause.
     */
    public void pauseVideo() {
        paused = true;
        if (videoView != null) {
            videoView.pauseView();
        }
    }

    public void resumeVideo() {
        paused = false;
        if (videoView != null) {
            videoView.resumeView();
        }
    }

    /**
     * With clearAll true, the URL (only when both panel and view exist), start time, duration and
     * preview bitmap are cleared; in both cases the preview and info view are shown.
     */
    public void resetPlayer(boolean clearAll) {
        if (clearAll) {
            setVideoUrl(null);
            setPreferStartTime(0);
            setDefaultDuration(0);
            setPreviewBitmap(null);
        }
        showPreview();
        showInfoView();
    }

    /**
     * Stops the video and returns the overlay to its initial look: end view gone, controls off,
     * info view and preview shown.
     */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.stop();
        }
        hideEndView();
        setControlsShown(false);
        showInfoView();
        showPreview();
    }

    public void setLinkedVideoMode(int mode) {
        fe.Code(TAG, "linkedVideoMode is " + mode);
        linkedVideoMode = mode;
    }

    public boolean isManualPlay() {
        return this.manualPlay;
    }

    @Override
    public void onBufferStart() {
        // Acts only when the bar was not already visible; onBufferEnd hides the bar but leaves the
        // play button hidden until handlePlaybackState shows it again.
        if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            if (playButton != null) {
                playButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int progress) {

    }

    @Override
    public void onError(MediaPlayerAgent agent, int mediaType, int errorType, int extra) {
        // Handled like a stop without animation: preview shown, controls off, info view and play
        // button shown.
        handlePlaybackState(mediaType, false, false);
    }

    @Override
    public void onNetworkConnectedOrChanged(boolean isWifi) {
        fe.Code(TAG, "onNetworkConnectedOrChanged, isWifi= %s", isWifi);
        handleNetworkChange(isWifi);
    }

    @Override
    public void onNetworkDisconnected() {
        // Covers the video with its preview image and switches the controls off.
        showPreview();
        setControlsShown(false);
    }

    /**
     * Example: isWifi false, videoType 2, allowMobileData false cancels playback; the same with
     * videoType 1 resumes or plays.
     */
    private void handleNetworkChange(boolean isWifi) {
        if (videoView == null) {
            return;
        }
        if (!isWifi && videoType != 1 && !allowMobileData) {
            cancelPlayback();
        } else {
            resumeOrPlay();
        }
    }

    private void notifyNetworkChanged(boolean isWifi) {
        if (eventCallback != null) {
            eventCallback.onNetworkChanged(isWifi);
        }
    }

    private void notifyPlayStart(boolean isAutoPlay) {
        // Nothing is sent while the video view is null, because the current play state is read
        // from it.
        if (eventCallback != null && videoView != null) {
            eventCallback.onPlayStart(isAutoPlay, videoView.getCurrentState().getValue());
        }
    }

    private void notifyPlayStop(boolean isAutoPlay) {
        if (eventCallback != null && videoView != null) {
            eventCallback.onPlayStop(isAutoPlay, videoView.getCurrentState().getValue());
        }
    }

    /**
     * Pending auto play and pending info-view hiding are cancelled first so neither undoes the
     * state set here. playTime is stored as the next start position, or 0 when resetTime is set:
     * onMediaPause(mp, 12000) stores 12000, while onMediaCompletion(mp, 12000) stores 0. Pause
     * (animated) keeps the last frame on screen; stop, completion and error bring the preview
     * back. The info view is shown unless the end view is visible.
     */
    private void handlePlaybackState(int playTime, boolean animated, boolean resetTime) {
        cancelDelayedPlay();
        preferStartTime = resetTime ? 0 : playTime;
        MainThreadExecutor.removeCallbacks(playToken);

        if (playButton != null && controlPanel != null && controlPanel.getPlayIconResId() != 0) {
            playButton.setImageResource(controlPanel.getPlayIconResId());
            ImageUtils.updateImageView(playButton);
        }
        if (!animated) {
            showPreview();
            setControlsShown(false);
        }

        if (endView == null || endView.getVisibility() != View.VISIBLE) {
            setInfoViewVisible(true, true);
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After lookup the panel is left with the end view gone, the controls off and the info view
     * shown.
     */
    private void initControls() {
        if (controlPanel == null) {
            return;
        }
        bottomBar = controlPanel.getBottomBar();
        infoView = controlPanel.getInfoView();
        endView = controlPanel.getEndView();

        if (endView != null) {
            endView.setClickable(true);
        }

        previewImage = controlPanel.getPreviewImageView();
        if (previewImage != null) {
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firePreviewClick();
                }
            });
        }

        bindMuteButton(controlPanel);
        initViews();
        hideEndView();
        setControlsShown(false);
        showInfoView();
    }

    private void bindMuteButton(NativeVideoControlPanel controlPanel) {
        muteButton = controlPanel.getMuteButton();
        if (muteButton != null) {
            muteButton.setOnClickListener(muteClickListener);
        }
    }

    /**
     * linkedVideoMode is read here only for the panel click, so setLinkedVideoMode must come
     * before bindControlPanel for that listener to be attached; the play-button listener reads the
     * mode at click time.
     */
    private void initViews() {
        bindVideoListeners();
        bindPlayButton(controlPanel);
        bindReplayView(controlPanel);
        if (linkedVideoMode == 10) {
            bindLayoutClick();
        }
    }

    private void bindLayoutClick() {
        if (controlPanel != null) {
            controlPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchPlayClick();
                }
            });
        }
    }

    private void bindReplayView(NativeVideoControlPanel controlPanel) {
        replayView = controlPanel.getReplayView();
        if (replayView != null) {
            replayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restartPlayback();
                }
            });
        }
    }

    /**
     * The onPlayButtonClick callback fires before either path, in both modes.
     */
    private void bindPlayButton(NativeVideoControlPanel controlPanel) {
        playButton = controlPanel.getPlayButton();
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.onPlayButtonClick();
                    }
                    if (linkedVideoMode == 10) {
                        fe.Code(TAG, "linkedVideoMode is " + linkedVideoMode);
                        dispatchPlayClick();
                    } else {
                        onPlayRequested();
                    }
                }
            });

            // The play icon is applied here only when its id is positive, whereas
            // handlePlaybackState applies any non-zero id.
            if (controlPanel.getPlayIconResId() > 0) {
                playButton.setImageResource(controlPanel.getPlayIconResId());
                ImageUtils.updateImageView(playButton);
            }
        }
    }

    private void bindVideoListeners() {
        if (videoView != null) {
            videoView.addMediaStateListener(this);
            videoView.addPlayerStateListener(this);
            videoView.addNetworkListener(this);
            videoView.addVideoControlListener(this);
            videoView.setSurfaceListener(this);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchVideoClick();
                }
            });
        }
    }

    /**
     * A selected button means sound is on, so each tap flips both the selection and the sound.
     */
    private View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            manualPlay = true;
            // The mute button is selected while sound is on
            boolean soundOn = !v.isSelected();
            v.setSelected(soundOn);
            switchSound(soundOn);
        }
    };

    /**
     * The pending hide is cancelled and rescheduled only while playing, so a tap restarts the 3 s
     * countdown; when not playing, nothing is left pending.
     */
    private void switchSound(boolean soundOn) {
        fe.V(TAG, "switchSound: " + soundOn);
        if (videoView == null) {
            return;
        }
        if (soundOn) {
            videoView.unmute();
        } else {
            videoView.mute();
        }
        MainThreadExecutor.removeCallbacks(playToken);
        if (videoView.isPlaying()) {
            scheduleControlsHide();
        }
    }

    /**
     * Acts as a toggle: a playing video is paused with no hide pending. Otherwise a missing
     * network shows a toast, and a non-Wi-Fi network without mobile-data permission (videoType not
     * 1) pauses, shows the end view and hides the info view. Only after these checks does a manual
     * play start, with the info view hidden 3 s later.
     */
    private void onPlayRequested() {
        if (videoView == null) {
            return;
        }
        MainThreadExecutor.removeCallbacks(delayToken);
        if (videoView.isPlaying()) {
            MainThreadExecutor.removeCallbacks(playToken);
            videoView.pause();
            return;
        }

        boolean noNetwork = !NetworkUtils.isNetworkAvailable(videoView.getContext());
        if (noNetwork) {
            Toast.makeText(videoView.getContext(), R.string.hiad_network_no_available, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean noWifi = !allowMobileData
            && videoType != 1
            && !NetworkUtils.isWifi(videoView.getContext());
        if (noWifi) {
            fe.V(TAG, "non wifi, show alert");
            videoView.pause();
            showEndView();
            hideInfoView();
            return;
        }
        startPlayback(false);
        scheduleControlsHide();
    }

    /**
     * The flag is stored and passed to the panel's setPlayingState.
     */
    private void setControlsShown(boolean show) {
        controlsShown = show;
        if (controlPanel != null) {
            controlPanel.setPlayingState(show);
        }
    }

    /**
     * Restores the video view's alpha to 1, which showPreview sets to 0.
     */
    private void hidePreview() {
        fe.Code(TAG, "hidePreviewView");
        ViewUtils.fadeToVisibility(previewImage, View.GONE, 300, 300);
        if (previewImage != null && videoView != null) {
            videoView.setAlpha(1.0f);
        }
    }

    /**
     * Runs when the surface is destroyed, pausing only a video that is preparing or playing.
     */
    private void stopPreparing() {
        if (videoView != null
            && (videoView.getCurrentState().isState(VideoPlayState.Status.PREPARING) || videoView.isPlaying())) {
            videoView.pause();
        }
    }

    private void hideInfoView() {
        setInfoViewVisible(false, false);
    }

    /**
     * Inverted on purpose: muted (true) leaves the button unselected, matching the mute listener
     * where selected means sound on. Expects a non-null controlPanel, which toggleMute checks
     * before calling.
     */
    public void setMuteButton(boolean isSelected) {
        fe.V(TAG, "setMuteBtn: " + isSelected);
        ImageView view = controlPanel.getMuteButton();
        if (view != null) {
            view.setSelected(!isSelected);
        }
    }

    public void toggleMute(boolean isSelected) {
        fe.V(TAG, "toggleMute: " + isSelected);
        if (videoView == null || controlPanel == null) {
            return;
        }
        setMuteButton(isSelected);
        if (isSelected) {
            videoView.mute();
        } else {
            videoView.unmute();
        }
    }

    public void setPlayButtonEnabled(boolean enabled) {
        if (fe.Code()) {
            fe.Code(TAG, "setPlayBtn: %s", enabled);
        }
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
    }

    /**
     * Acts only on a video that is preparing or playing; it stops it fully, then shows the end
     * view and hides the info view if an end view exists.
     */
    private void cancelPlayback() {
        if (videoView != null) {
            boolean isPreparingOrPlaying = videoView.getCurrentState().isState(VideoPlayState.Status.PREPARING)
                || videoView.isPlaying();
            if (isPreparingOrPlaying && !allowMobileData) {
                if (videoType != 1) {
                    videoView.stop();
                    if (endView != null) {
                        showEndView();
                        hideInfoView();
                    }
                }
            }
        }
    }

    /**
     * The preview is shown only when the video is not paused, so a paused frame stays visible.
     * autoPlay is refreshed from the callback on every call. A host-requested pause blocks
     * restarting; an idle video then just gets its info view back.
     */
    private void resumeOrPlay() {
        if (videoView == null) {
            return;
        }
        hideEndView();
        if (!videoView.getCurrentState().isPaused()) {
            showPreview();
        }
        if (eventCallback != null) {
            autoPlay = eventCallback.isAutoPlayAllowed();
        }
        if (autoPlay && !paused) {
            startPlayback(true);
        } else if (!videoView.isPlaying()) {
            showInfoView();
        }
    }

    private void showEndView() {
        if (endView != null) {
            endView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEndView() {
        if (endView != null) {
            endView.setVisibility(View.GONE);
        }
    }

    /**
     * In linked mode the listener is notified and playback still starts here as well.
     */
    private void restartPlayback() {
        MainThreadExecutor.removeCallbacks(delayToken);
        hideEndView();
        if (linkedVideoMode == 10) {
            dispatchPlayClick();
        }
        if (videoView != null && !videoView.getCurrentState().isPaused()) {
            showPreview();
        }
        startPlayback(false);
    }

    /**
     * Any running animation on the preview, such as the fade from hidePreview, is cancelled so it
     * cannot hide the image after it is shown again; the video is made fully transparent so the
     * preview covers it.
     */
    private void showPreview() {
        if (previewImage == null) {
            return;
        }
        fe.Code(TAG, "showPreviewView");
        Animation animation = previewImage.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        ViewUtils.setVisible(previewImage, true);
        if (videoView != null) {
            videoView.setAlpha(0.0f);
        }
    }

    /**
     * Removing first keeps at most one hide pending.
     */
    private void scheduleControlsHide() {
        MainThreadExecutor.removeCallbacks(playToken);
        MainThreadExecutor.postDelayed(hideControlsTask, playToken, 3000L);
    }

    /**
     * Callbacks fire only when the helper reports an actual change, so showing an already visible
     * info view sends nothing; animate is forwarded as the isAutoPlay argument.
     */
    private void setInfoViewVisible(boolean show, boolean animate) {
        boolean changed = animate ? ViewUtils.setVisibilityAnimated(infoView, show ? View.VISIBLE : View.GONE)
            : ViewUtils.setVisible(infoView, show);
        if (changed) {
            if (show) {
                notifyPlayStart(animate);
            } else {
                notifyPlayStop(animate);
            }
        }
    }

    private void firePreviewClick() {
        if (playClickListener != null) {
            playClickListener.onClick(previewImage);
        }
    }

    private void dispatchVideoClick() {
        if (videoView != null && playClickListener != null) {
            playClickListener.onClick(videoView);
        }
    }

    /**
     * The panel, not the clicked view, is passed as the source, and nothing is sent without a
     * video view.
     */
    private void dispatchPlayClick() {
        if (videoView != null && playClickListener != null) {
            playClickListener.onClick(controlPanel);
        }
    }

    @Override
    public void onBufferEnd() {
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        stopPreparing();
    }

    @Override
    public void onMediaCompletion(MediaPlayerAgent mediaPlayer, int type) {
        handlePlaybackState(type, false, true);
    }

    @Override
    public void onMediaPause(MediaPlayerAgent mediaPlayer, int type) {
        handlePlaybackState(type, true, false);
    }

    @Override
    public void onMediaStart(MediaPlayerAgent mediaPlayer, int type) {
        // Switches the icon to pause while playing; handlePlaybackState switches it back.
        if (playButton != null && controlPanel != null && controlPanel.getPauseIconResId() != 0) {
            playButton.setImageResource(controlPanel.getPauseIconResId());
        }

        hidePreview();

        // If the last setControlsShown call passed true, the info view is hidden at once;
        // otherwise it is hidden after 3 s.
        if (controlsShown) {
            setInfoViewVisible(false, false);
        } else {
            scheduleControlsHide();
        }
        // Set after the check above, so the first start after controls were turned off uses the
        // delayed hide.
        setControlsShown(true);
    }

    @Override
    public void onMediaStop(MediaPlayerAgent mediaPlayer, int type) {
        handlePlaybackState(type, false, false);
    }

    @Override
    public void onProgress(int progress, int maxProgress) {
        // A non-positive maximum or missing info leaves the stored duration unchanged; otherwise
        // maxProgress becomes the video duration.
        if (maxProgress <= 0 || videoInfo == null) {
            return;
        }
        videoInfo.setVideoDuration(maxProgress);
    }

    /**
     * Host hooks; the playState arguments carry the video view's current state value.
     */
    public interface VideoEventCallback {
        void onPlayButtonClick();

        void onNetworkChanged(boolean isWifi);

        void onPlayStart(boolean isAutoPlay, int playState);

        void onPlayStop(boolean isAutoPlay, int playState);

        boolean isAutoPlayAllowed();
    }
}
