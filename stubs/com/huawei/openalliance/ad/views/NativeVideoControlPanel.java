package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's controls over a native ad video. It makes its own children: the
 * preview image, a buffering bar at the bottom, an info line, the play and mute buttons, and an
 * end view (the prompt before playing over mobile data) that holds the replay button.
 */
public class NativeVideoControlPanel extends FrameLayout {
    private final ImageView previewImageView;
    private final ProgressBar bottomBar;
    private final TextView infoView;
    private final ImageView playButton;
    private final ImageView muteButton;
    private final LinearLayout endView;
    private final TextView replayView;

    public NativeVideoControlPanel(Context context) {
        super(context);
        previewImageView = new ImageView(context);
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomBar.setIndeterminate(true);
        bottomBar.setVisibility(View.GONE);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        infoView = new TextView(context);
        infoView.setText("Video");
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        playButton = new ImageView(context);
        playButton.setImageResource(getPlayIconResId());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        muteButton = new ImageView(context);
        muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        muteButton.setVisibility(View.GONE);
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        endView = new LinearLayout(context);
        endView.setOrientation(LinearLayout.VERTICAL);
        endView.setGravity(Gravity.CENTER);
        TextView prompt = new TextView(context);
        prompt.setText("Not on Wi-Fi: playing uses mobile data");
        endView.addView(prompt);
        replayView = new TextView(context);
        replayView.setText("Play");
        endView.addView(replayView);
        addView(endView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBottomBar() {
        return bottomBar;
    }

    public View getInfoView() {
        return infoView;
    }

    public View getEndView() {
        return endView;
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    public ImageView getMuteButton() {
        return muteButton;
    }

    public ImageView getPlayButton() {
        return playButton;
    }

    public View getReplayView() {
        return replayView;
    }

    public int getPlayIconResId() {
        return android.R.drawable.ic_media_play;
    }

    public int getPauseIconResId() {
        return android.R.drawable.ic_media_pause;
    }

    /** While playing, the mute button is shown; sound only matters then. */
    public void setPlayingState(boolean playing) {
        muteButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
