/*
 * Wraps an ExoPlayer SimpleExoPlayer behind IPlayControl, building it in initPlayer and then
 * releasing and rebuilding it from the lifecycle callbacks: onStart/onStop on API 24 and up,
 * onResume/onPause on API 23 and below. Media is loaded as a progressive source through a data
 * source chain that reads through a disk cache held statically and shared by every instance.
 * releasePlayer stores the play-when-ready flag and position, and createPlayer restores them and
 * prepares the last URI again. Queries return defaults while no player exists. A connectivity
 * receiver that reports to the callback is registered in onStart and unregistered in onStop.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.ralbetec.jalnoren.videoplayer.core.util.ConnectivityReceiver;

import java.io.File;

public class ExoPlayControl implements IPlayControl {

    private static final String downloadDirName = "downloads";
    /**
     * The three static fields are created lazily on first use and then shared by all instances, so
     * every player reads from one cache directory.
     */
    private static DatabaseProvider databaseProvider;
    private static File storageDir;
    private static Cache cache;
    protected final Context context;
    private PlayerView playerView;
    private DataSource.Factory dataSourceFactory;
    protected IVideoPlayCallback callback;
    private ConnectivityReceiver networkReceiver;

    SimpleExoPlayer player;
    Uri uri;
    int playbackState;
    /**
     * Written by onPause on API above 23 and read by onResume, so playback resumes only if it was
     * playing before the pause.
     */
    private boolean playWhenReadyBeforePause = false;
    /**
     * Written by releasePlayer and read by createPlayer, so state survives the player being
     * destroyed and rebuilt.
     */
    private boolean savedPlayWhenReady;
    private long resumePosition;

    /**
     * One listener instance is added to each new player that createPlayer builds.
     */
    private Player.EventListener playerEventListener = new PlayerEventListener(this);

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Registered on the application context, so it must be balanced by the unregister in onStop.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new ConnectivityReceiver(this.callback);
        context.getApplicationContext().registerReceiver(networkReceiver, filter);
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    public static CacheDataSourceFactory createCacheDataSourceFactory(DataSource.Factory dataSourceFactory,
                                                                      Cache cache) {
        // Passing null for the write sink factory makes the cache read-only here, and
        // FLAG_IGNORE_CACHE_ON_ERROR sends reads to the upstream source when a cache read fails.
        return new CacheDataSourceFactory(cache, dataSourceFactory, new FileDataSource.Factory(), /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, /* eventListener= */ null);
    }

    private void attachVideoListener(SimpleExoPlayer player) {
        if (player == null) {
            return;
        }
        player.addVideoListener(new ExoVideoListener(this));
    }

    private File getStorageDirectory() {
        if (storageDir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, which
            // triggers the internal files directory fallback below.
            storageDir = context.getExternalFilesDir(null);

            if (storageDir == null) {
                storageDir = context.getFilesDir();
            }

        }
        return storageDir;
    }

    /**
     * Does nothing while a player exists, so repeated lifecycle calls do not build a second
     * player.
     */
    private void createPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            // Lets the PlayerView ask for playback to be retried, for example after an error.
            playerView.setPlaybackPreparer(new ExoPlaybackPreparer(this));

            player.addListener(playerEventListener);
            attachVideoListener(player);

            // Must be set before playPrepare below, because playPrepare builds its media source
            // from this factory.
            dataSourceFactory = buildDataSourceFactory();
            // Restore the state saved by releasePlayer()
            if (uri != null) {
                player.setPlayWhenReady(savedPlayWhenReady);
                playPrepare(uri);
                // The seek comes after prepare so that it applies to the restored media.
                player.seekTo(resumePosition);
            }
        }
    }

    private void unregisterNetworkReceiver() {
        context.getApplicationContext().unregisterReceiver(networkReceiver);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @return A new DataSource factory.
     */
    public DataSource.Factory buildDataSourceFactory() {
        // DefaultDataSourceFactory handles local and content URIs itself and hands network URIs to
        // the HTTP factory; the cache wrapper sits in front of both.
        return createCacheDataSourceFactory(new DefaultDataSourceFactory(context,
                buildHttpDataSourceFactory()),
                /*cache=*/getDownloadCache());
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @return A new HttpDataSource factory.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(
                Util.getUserAgent(context, "ExoPlayerDemo"));
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before initPlayer or after releasePlayer, so callers can poll at any time.
        if (isInitialized()) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (isInitialized()) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public int getPlaybackState() {
        if (isInitialized()) {
            return player.getPlaybackState();
        }
        return Player.STATE_IDLE;
    }

    /**
     * Synchronized because the cache is static, so concurrent first calls still create only one
     * SimpleCache for the directory.
     */
    public synchronized Cache getDownloadCache() {
        if (cache == null) {
            File downloadContentDirectory = new File(getStorageDirectory(), downloadDirName);
            cache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return cache;
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        // The built-in controller is turned off, so all play, pause and seek actions come through
        // this class.
        this.playerView.setUseController(false);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        this.playerView.requestFocus();
        createPlayer();
    }

    @Override
    public boolean isBuffer() {
        return isInitialized() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isIdle() {
        return isInitialized() && playbackState == Player.STATE_IDLE;
    }

    @Override
    public boolean isInitialized() {
        return player != null;
    }

    @Override
    public boolean isPause() {
        // Counts as paused only when the player is READY and not set to play; a buffering player
        // with play-when-ready off does not count.
        return isInitialized() && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }

    @Override
    public void onPause() {
        // From API 24 an activity can stay visible while paused in multi-window mode, so there the
        // player is only halted here and released in onStop; on API 23 and below it is released
        // now.
        if (Util.SDK_INT <= 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        } else if (player != null) {
            playWhenReadyBeforePause = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        // If the player is null on API above 23, the else branch rebuilds it as well.
        if (Util.SDK_INT > 23 && player != null) {
            if (playWhenReadyBeforePause) {
                player.setPlayWhenReady(true);
            }
        } else {
            // createPlayer returns at once if a player still exists.
            createPlayer();
            if (this.playerView != null) {
                this.playerView.onResume();
            }
        }

    }

    @Override
    public void onStart() {
        if (Util.SDK_INT > 23) {
            createPlayer();
            if (this.playerView != null) {
                this.playerView.onResume();
            }
        }
        // Runs on every start on all API levels and pairs with the unregister in onStop.
        registerNetworkReceiver();
    }


    @Override
    public void onStop() {
        if (Util.SDK_INT > 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
        unregisterNetworkReceiver();
    }

    @Override
    public void playPause() {
        if (isInitialized()) {
            // Keeps the prepared media and position, so playStart can continue from the same
            // point.
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Ignored when there is no player; in that case the URI is not stored either.
     */
    @Override
    public void playPrepare(Uri uri) {
        if (isInitialized()) {
            // Stored so that createPlayer can prepare the same media again after a release.
            this.uri = uri;
            final MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
            player.prepare(mediaSource);
        }
    }

    @Override
    public void playPrepare(String url) {
        playPrepare(Uri.parse(url));
    }

    @Override
    public void playStart() {
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void playStop() {
        if (isInitialized()) {
            // stop leaves the player idle, and the seek resets the position to the default start.
            player.stop();
            player.seekToDefaultPosition();
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            savedPlayWhenReady = player.getPlayWhenReady();
            // Clamped at 0 so the seek in createPlayer never receives a negative position.
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            // Cleared so that isInitialized reports false and the next createPlayer builds a fresh
            // player.
            player = null;
        }
    }

    @Override
    public void seekTo(long position) {
        if (isInitialized()) {
            player.seekTo(position);
        }
    }

    @Override
    public void setResizeModeZoom(boolean enableZoom) {
        if (enableZoom) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }
}
