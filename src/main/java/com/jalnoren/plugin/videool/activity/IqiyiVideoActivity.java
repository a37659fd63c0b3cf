/*
 * Wires two components together: VideoQueueManager decides which url plays and reports through
 * Callback, and ExoPlayControl plays it and reports through IVideoPlayCallback. Until preAdDone is
 * set, onPlayUrl only parks the url in pendingUrl and starts the pre-roll. The pre-roll's
 * onFinished then plays that url, and every later url plays at once. currentIndex, set by
 * onIndexChanged, is the position that playNext and the list selection start from.
 */
package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.adapter.VideoAdapter;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.MvAdDataManager;
import com.jalnoren.plugin.videool.manager.PauAdManager;
import com.jalnoren.plugin.videool.manager.PreAdManager;
import com.jalnoren.plugin.videool.manager.VideoQueueManager;
import com.jalnoren.plugin.videool.widget.AdPrepareLayout;
import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import java.util.List;

/**
 * The online video screen: the album's list (VideoAdapter), the player and its control bar. The
 * queue (VideoQueueManager) picks what plays; a video that ends or fails goes on to the next.
 * The MV patch ads (own-ad place "16", MvAdDataManager): the pre-roll (PreAdManager) shows before
 * the first video, which plays when its countdown ends; the pause ad (PauAdManager) shows while the
 * user has paused the video.
 */
public class IqiyiVideoActivity extends Activity implements VideoQueueManager.Callback, IVideoPlayCallback {
    public static final String EXTRA_ALBUM_ID = "albumId";
    public static final String EXTRA_CATEGORY = "category";

    private VideoQueueManager queueManager;
    private VideoAdapter adapter;
    private ControlBarLayout controlBar;
    private TextView emptyText;
    private ExoPlayControl player;
    /**
     * Last index received from onIndexChanged; it is 0 before any arrives.
     */
    private int currentIndex;
    private ViewGroup root;
    private final PreAdManager preAdManager = new PreAdManager();
    private final PauAdManager pauAdManager = new PauAdManager();
    /** The video to play once the pre-roll is over; null when none waits (or the pre-roll ran). */
    private String pendingUrl;
    /**
     * Set once in onFinished and never cleared, so the pre-roll gates only the first url.
     */
    private boolean preAdDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ol);
        root = findViewById(R.id.rl_video_root);
        // The ad data load starts first, before the pre-roll that onPlayUrl may start.
        MvAdDataManager.getInstance().loadAd();
        preAdManager.setListener(new PreAdManager.PrepareListener() {
            @Override
            public void onFinished(AdPrepareLayout prepareLayout) {
                if (prepareLayout != null) {
                    root.removeView(prepareLayout);
                }
                preAdDone = true;
                if (pendingUrl != null) {
                    // pendingUrl is cleared before playing, so a later onFinished cannot replay
                    // the same url.
                    String url = pendingUrl;
                    pendingUrl = null;
                    player.playPrepare(url);
                    player.playStart();
                }
            }

            @Override
            public void onAudioReady(AdPrepareLayout prepareLayout, String url) {
                // The pre-roll layout is laid over the whole root, and onFinished removes it
                // again.
                root.addView(prepareLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        emptyText = findViewById(R.id.tv_video_empty);
        controlBar = findViewById(R.id.cb_video);
        RecyclerView list = findViewById(R.id.rv_video_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        adapter = new VideoAdapter();
        adapter.setLayoutManager(layoutManager);
        // A tap is handed to the queue by its position; the activity does not play it directly.
        adapter.setItemClickListner(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                queueManager.playWithVerify(position);
            }
        });
        list.setAdapter(adapter);

        player = new ExoPlayControl(this, this);
        player.initPlayer((PlayerView) findViewById(R.id.pv_video));
        controlBar.setCallback(new ControlBarLayout.Callback() {
            @Override
            public void onSeek(int progress, boolean fromUser) {
                // SeekBar also reports progress that code sets, with fromUser false, so only drags
                // seek and the running bar never makes the player seek into itself.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }

            @Override
            public long getCurrentPosition() {
                return player.getCurrentPosition();
            }
        });
        controlBar.setPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing shows the pause ad over the root, and resuming hides it before playback
                // restarts.
                if (player.isPlaying()) {
                    player.playPause();
                    pauAdManager.show(root);
                } else {
                    pauAdManager.hide();
                    player.playStart();
                }
            }
        });

        // Both extras come from toVideoPage; getStringExtra gives null for an extra that is
        // absent.
        queueManager = new VideoQueueManager(getIntent().getStringExtra(EXTRA_ALBUM_ID), getIntent().getStringExtra(EXTRA_CATEGORY));
        queueManager.setCallback(this);
        // The fetch comes last, after the callback is set, so no queue event can arrive before a
        // listener exists.
        queueManager.fetchVideoList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        player.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls go to the player and to the pre-roll, so the pre-roll's countdown pauses
        // and resumes with the screen.
        player.onResume();
        preAdManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
        preAdManager.pause();
        controlBar.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.releasePlayer();
    }

    // VideoQueueManager.Callback

    @Override
    public void onLoading() {
        emptyText.setVisibility(View.GONE);
        controlBar.reset();
    }

    @Override
    public void onPlayUrl(boolean isLocal, String url) {
        if (!preAdDone) {
            // the first video waits for the pre-roll (which ends at once when there is no ad)
            pendingUrl = url;
            // If the pre-roll is already showing, only pendingUrl changes, so the newest url is
            // the one played when the pre-roll ends.
            if (!preAdManager.isShowing()) {
                preAdManager.show(this);
            }
            return;
        }
        // From the second url on, each url plays immediately.
        player.playPrepare(url);
        player.playStart();
    }

    @Override
    public void onIndexChanged(int index) {
        // Stored before the list update, so playNext and onListUpdated use the new position.
        currentIndex = index;
        adapter.setDataAndSelect(queueManager.getVideoList(), index);
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onListUpdated(List<VideoItemBean> list) {
        // Keeps the current selection when the list content changes.
        adapter.setDataAndSelect(list, currentIndex);
    }

    @Override
    public void onListEmpty() {
        player.playStop();
        emptyText.setVisibility(View.VISIBLE);
    }

    // IVideoPlayCallback

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_ENDED and STATE_READY are ExoPlayer states; a video that has ended moves the queue
        // on from the current index.
        if (playbackState == Player.STATE_ENDED) {
            queueManager.playNext(currentIndex);
        } else if (playbackState == Player.STATE_READY && playWhenReady) {
            // The progress bar restarts from the player's duration and position each time playback
            // becomes ready while it is meant to play, for example after a seek or after
            // buffering.
            controlBar.startProgress(player.getDuration(), player.getCurrentPosition());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Only a stop is passed on; the bar starts again only through onPlayStateChanged.
        if (!isPlaying) {
            controlBar.pause();
        }
    }

    @Override
    public void onPlayFailed(int what, VideoException exception) {
        // A failed video is skipped the same way an ended one is.
        queueManager.playNext(currentIndex);
    }

    @Override
    public void onConnectStateChanged() {
    }
}
