/*
 * Tests NativeVideoPresenter joined to a VideoView and a NativeVideoControlPanel: how the play
 * button responds to the network and video type, network-change handling, delayed auto-play, mute
 * and media callbacks, and which panel views show in each state. The clock is moved with idleFor
 * so that delays can be checked, and setUp puts every test on a wifi network. Video state is read
 * as the string form of VideoView's current state.
 */
package com.huawei.openalliance.ad.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.nativead.R;
import com.huawei.openalliance.ad.media.MediaPlayerAgent;
import com.huawei.openalliance.ad.media.listener.MediaStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoPresenterTest {
    private Activity act;
    private VideoView video;
    private NativeVideoControlPanel panel;
    private NativeVideoPresenter p;
    private View info;
    private View end;
    private View play;
    private boolean autoAllowed;
    private MediaPlayerAgent agent;
    /**
     * Stays -1 until the media-start listener records a start time.
     */
    private int startAt = -1;

    @Before
    public void setUp() {
        testsupport.AppState.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        video = new VideoView(act);
        panel = new NativeVideoControlPanel(act);
        root.addView(video);
        root.addView(panel);
        act.setContentView(root);
        p = new NativeVideoPresenter(video, panel);
        // A default duration of 10000 ms lets the completion test run the clip to its end by
        // moving the clock.
        p.setVideoUrl("file:///v.mp4");
        p.setDefaultDuration(10000);
        info = panel.getInfoView();
        end = panel.getEndView();
        play = panel.getPlayButton();
        net(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A negative type removes the active network; any other value installs a connected network of
     * that type.
     */
    private void net(int type) {
        shadowOf((ConnectivityManager) act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
            type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String state() {
        return video.getCurrentState().toString();
    }

    @Test
    public void playButtonPlaysOnWifiThenPauses() {
        play.performClick();
        // At 2.9 s the video is playing, the preview image is hidden and the info view shows; 0.5
        // s later the info view has hidden itself.
        idle(2900);
        assertEquals("PLAYING", state());
        assertEquals(View.GONE, panel.getPreviewImageView().getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        idle(500);
        assertEquals(View.GONE, info.getVisibility());
        // A second click pauses, which brings the info view back while the preview stays hidden.
        play.performClick();
        assertEquals("PAUSED", state());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, panel.getPreviewImageView().getVisibility());
    }

    @Test
    public void playButtonNeedsNetworkAndWifiOrVideoType1() {
        // With no network, a click shows the no-network toast and playback stays idle.
        net(-1);
        play.performClick();
        idle(100);
        assertEquals(act.getString(R.string.hiad_network_no_available), ShadowToast.getTextOfLatestToast());
        assertEquals("IDLE", state());

        // On mobile data the click does not start playback; the end view appears and the info view
        // hides.
        net(ConnectivityManager.TYPE_MOBILE);
        play.performClick();
        idle(100);
        assertEquals("IDLE", state());
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(View.GONE, info.getVisibility());

        // Video type 1 lifts the wifi requirement, so the same click on mobile plays.
        p.setVideoType(1);
        play.performClick();
        idle(100);
        assertEquals("PLAYING", state());
    }

    @Test
    public void networkChangesStopAndResume() {
        // isAutoPlayAllowed reads the test's autoAllowed field so that auto-resume can be switched
        // on partway through the test.
        p.setEventCallback(new NativeVideoPresenter.VideoEventCallback() {
            public void onPlayButtonClick() { }
            public void onNetworkChanged(boolean isWifi) { }
            public void onPlayStart(boolean a, int s) { }
            public void onPlayStop(boolean a, int s) { }
            public boolean isAutoPlayAllowed() { return autoAllowed; }
        });
        play.performClick();
        idle(100);
        // A change with the second flag false stops playback to IDLE and shows the end view in
        // place of the info view.
        video.onNetworkChanged(true, false);
        assertEquals("IDLE", state());
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(View.GONE, info.getVisibility());

        // With the second flag true the end view hides and the info view returns, but playback
        // stays idle because auto-play is not yet allowed.
        video.onNetworkChanged(true, true);
        idle(100);
        assertEquals("IDLE", state());
        assertEquals(View.GONE, end.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());

        autoAllowed = true;
        // Even with auto-play allowed, a paused presenter does not restart on the change; after
        // resumeVideo the same change starts playback.
        p.pauseVideo();
        video.onNetworkChanged(true, true);
        idle(100);
        assertEquals("IDLE", state());
        p.resumeVideo();
        video.onNetworkChanged(true, true);
        idle(100);
        assertEquals("PLAYING", state());

        // Video type 1 keeps playing through the kind of change that stopped it before.
        p.setVideoType(1);
        video.onNetworkChanged(true, false);
        assertEquals("PLAYING", state());
    }

    @Test
    public void autoPlayRunsAfterDelayOnce() {
        // The second call comes at 500 ms, before the delay has run out; at 1200 ms after the
        // first call the player is only prepared, and by 1600 ms it is playing.
        p.setAutoPlayEnabled(true);
        p.startAutoPlay(1000);
        idle(500);
        p.startAutoPlay(1000);
        idle(700);
        assertEquals("PREPARED", state());
        idle(400);
        assertEquals("PLAYING", state());

        // After release, cancelling the delayed play, or turning auto-play off before the delay
        // ends, keeps the video from playing.
        p.releasePlayer();
        p.startAutoPlay(1000);
        p.cancelDelayedPlay();
        idle(1500);
        assertNotEquals("PLAYING", state());
        p.startAutoPlay(1000);
        p.setAutoPlayEnabled(false);
        idle(1500);
        assertNotEquals("PLAYING", state());
    }

    @Test
    public void muteAndMediaEventsSwapViews() {
        // The listener keeps the agent and start time of the latest onMediaStart so that mute and
        // resume position can be checked.
        video.addMediaStateListener(new MediaStateListener() {
            public void onMediaStart(MediaPlayerAgent a, int t) { agent = a; startAt = t; }
            public void onMediaPause(MediaPlayerAgent a, int t) { }
            public void onMediaStop(MediaPlayerAgent a, int t) { }
            public void onMediaCompletion(MediaPlayerAgent a, int t) { }
            public void onError(MediaPlayerAgent a, int t, int e, int x) { }
        });
        ImageView mute = panel.getMuteButton();
        play.performClick();
        idle(1000);
        // While playing, the play button shows the pause icon.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        // The button's selected state and the player's muted flag run opposite: the first click
        // selects the button with muted false, and the second clears it with muted true.
        mute.performClick();
        assertTrue(mute.isSelected());
        assertFalse(agent.muted);
        mute.performClick();
        assertFalse(mute.isSelected());
        assertTrue(agent.muted);

        // Releasing shows the preview again and restores the play icon; the next play starts from
        // a position above zero.
        p.releasePlayer();
        assertEquals(View.VISIBLE, panel.getPreviewImageView().getVisibility());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        play.performClick();
        idle(100);
        assertTrue(startAt > 0);
        // Another 9.5 s runs to the 10 s default duration; completion shows the preview and info
        // views, and playing again starts at 0.
        idle(9500);
        assertEquals("PLAYBACK_COMPLETED", state());
        assertEquals(View.VISIBLE, panel.getPreviewImageView().getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        play.performClick();
        idle(100);
        assertEquals(0, startAt);

        p.releasePlayer();
        // In image-only mode neither the button nor startPlayback(false) starts the video.
        p.setForImageOnly();
        play.performClick();
        p.startPlayback(false);
        idle(100);
        assertEquals("IDLE", state());
    }
}
