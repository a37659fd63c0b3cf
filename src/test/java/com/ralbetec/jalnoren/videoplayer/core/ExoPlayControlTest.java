/*
 * Robolectric tests for ExoPlayControl's lifecycle handling and for PlayerEventListener's
 * filtering of state changes. setUp builds a real Activity and an ExoPlayControl whose callback
 * records only onPlayStateChanged, as "state <playWhenReady> <state>" strings in events. It then
 * initializes the player on a PlayerView, so each test starts with a player already set to play.
 * The tests read and write the control's player and uri fields directly, which works because the
 * test shares ExoPlayControl's package. Each test that rebuilds the player calls onStop at the end
 * so no player outlives it.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayControlTest {

    /**
     * JUnit makes a new test instance per test method, so events always starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private ExoPlayControl control;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only onPlayStateChanged is recorded; the other callbacks stay empty because no test
        // checks them.
        control = new ExoPlayControl(activity, new IVideoPlayCallback() {
            @Override public void onLoadingChanged(boolean isLoading) { }
            @Override public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                events.add("state " + playWhenReady + " " + playbackState);
            }
            @Override public void onIsPlayingChanged(boolean isPlaying) { }
            @Override public void onPlayFailed(int what, VideoException exception) { }
            @Override public void onConnectStateChanged() { }
        });
        // Once initPlayer has run, the tests expect isInitialized to be true and playWhenReady to
        // be true.
        control.initPlayer(new PlayerView(activity));
    }

    @Test
    public void pauseAndResumeFollowTheLifecycle() {
        assertTrue(control.isInitialized());
        assertTrue(control.player.getPlayWhenReady());

        // onPause remembers that it was playing, onResume plays again
        control.onPause();
        assertFalse(control.player.getPlayWhenReady());
        control.onResume();
        assertTrue(control.player.getPlayWhenReady());

        // paused by the user: the lifecycle does not start it again
        control.playPause();
        // playPause has just paused the playing player, so onPause finds nothing to remember and
        // onResume has nothing to restart.
        control.onPause();
        control.onResume();
        assertFalse(control.player.getPlayWhenReady());
        control.playStart();
        assertTrue(control.player.getPlayWhenReady());
    }

    @Test
    public void stopReleasesAndStartRebuildsWithTheSavedPlayState() {
        // playPrepare stores the uri that the later onStart is expected to prepare again.
        // playPause then fixes the state to restore as paused.
        control.onStart();
        control.playPrepare("file:///android_asset/none.mp4");
        control.playPause();
        // onStop is expected to drop the player, so isInitialized turns false and the position
        // reads 0. The uri and the paused state are still kept for the next onStart.
        control.onStop();
        assertFalse(control.isInitialized());
        assertEquals(0, control.getCurrentPosition());

        control.onStart();
        // the prepared source is prepared again, paused as it was
        assertTrue(control.isInitialized());
        assertEquals("file:///android_asset/none.mp4", control.uri.toString());
        assertFalse(control.player.getPlayWhenReady());
        // Releases the rebuilt player so it does not carry into the next test.
        control.onStop();
    }

    @Test
    public void onlyAChangedPlaybackStateReachesTheCallback() {
        // The listener is built directly on the control, so player states can be fed in without
        // any real playback.
        PlayerEventListener listener = new PlayerEventListener(control);
        // Expected trace, with STATE_BUFFERING = 2 and STATE_READY = 3. (true, 2) is a new state
        // and is reported as "state true 2". (false, 2) keeps playback state 2, so nothing is
        // added even though playWhenReady changed. (true, 3) is a new state and is reported.
        listener.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        listener.onPlayerStateChanged(false, Player.STATE_BUFFERING);
        listener.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals("[state true 2, state true 3]", events.toString());

        // ended while playing: the source is no longer kept for a rebuild
        control.uri = android.net.Uri.parse("file:///a.mp4");
        listener.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals(null, control.uri);
    }
}
