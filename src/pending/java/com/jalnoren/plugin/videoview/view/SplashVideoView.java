/*
 * Shows the splash video over the main activity and removes it when playback ends or fails. The
 * constructor inflates a layout chosen by orientation and adds it to the activity. It then gives
 * the BoxVideoView a bitmap placeholder and either an asset path or a file path. Completion, an
 * error or an empty path all lead to removeVideoView, which detaches the layout, restores the game
 * surface if background mode is on, and launches the startup view. Two surface callbacks share
 * static state: the one from attachBackgroundSurface records the game surface's pixel format, and
 * the one from enableBackgroundSurface later reapplies it while zeroing the game padding.
 */
package com.jalnoren.plugin.videoview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.listener.RemoveSplashViewListener;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Description : 显示开机动画的视图<br>
 */
public class SplashVideoView implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, RemoveSplashViewListener {
    /**
     * Root of the inflated layout, which is added to the main activity and later removed from its
     * parent.
     */
    private ViewGroup container;
    /**
     * Runs once on completion and is then cleared.
     */
    private Runnable completeAction;
    /**
     * Static, so it is not tied to any one instance: attachBackgroundSurface creates it, and
     * restoreGameSurface removes and clears it.
     */
    private static SurfaceHolder.Callback bgSurfaceCallback;
    /**
     * Last format the game surface reported to bgSurfaceCallback; surfaceCallback reapplies it to
     * the game surface.
     */
    private static int surfaceFormat;
    private SurfaceHolder.Callback surfaceCallback;
    private BoxVideoView videoView;
    /**
     * Set by enableBackgroundSurface; restoreGameSurface does nothing while this is false.
     */
    private boolean backgroundMode;

    /**
     * 记录游戏SurfaceView的格式<br>
     */
    public static void attachBackgroundSurface() {
        BBLogUtil.e("onBackground onCreate");
        // Only a main activity implementing IGameCallback exposes a game surface; otherwise
        // nothing is registered.
        if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
            IGameCallback gameCallback = (IGameCallback) App.get().mainActivity;
            final SurfaceView view = gameCallback.getGameSurfaceView();
            if (view != null) {
                // Created once and reused across calls until restoreGameSurface clears it.
                if (bgSurfaceCallback == null) {
                    bgSurfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {

                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                            // Only the format is kept; the width and height are ignored.
                            surfaceFormat = format;
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    };
                }
                view.getHolder().addCallback(bgSurfaceCallback);
                BBLogUtil.e("onBackground onCreate end");
            }
        }
    }

    /**
     * 设置callback
     *
     * @param completeAction 播放完成的callback
     */
    public SplashVideoView(Context context, String videoPath, Runnable completeAction) {
        this.completeAction = completeAction;
        inflateView(context, videoPath);
    }

    /**
     * 初始化视图<br>
     */
    private void inflateView(Context context, String videoPath) {
        // The layout is chosen by screen orientation.
        if (App.get().isScreenVertical) {
            container = (ViewGroup) View.inflate(App.get(), R.layout.videoview_activity_box_video_v, null);
        } else {
            container = (ViewGroup) View.inflate(App.get(), R.layout.videoview_activity_box_video, null);
        }
        // Without a main activity the app restarts and the video view is never set up, so
        // videoView stays null. In that case isVideoPlaying returns false and clearBackground does
        // nothing.
        if (App.get().mainActivity == null) {
            App.get().restart();
        } else {
            App.get().mainActivity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            initVideoView(context, videoPath);
        }
    }

    /**
     * 初始化SurfaceView<br>
     */
    private void initVideoView(Context context, String videoPath) {
        videoView = (BoxVideoView) container.findViewById(R.id.videoview_vv);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setReomveSplashViewListener(this);
        // Places the video surface above a regular SurfaceView, such as the game's.
        videoView.setZOrderMediaOverlay(true);
        if (App.get().isScreenVertical) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = App.getGameConf().getWidth();
            // The height follows a 16:9 ratio from the game width: 1080 / 1.77777 is about 607.5,
            // which is truncated to 607.
            lp.height = (int) (lp.width / 1.77777f);
            videoView.setLayoutParams(lp);
        }
        // A cached frame, if there is one, is shown as the background until clearBackground
        // removes it.
        Bitmap bitmap = CacheFrameManager.getInstance().getCacheBitmap();
        if (bitmap != null) {
            videoView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
        // An empty or null path removes the view at once, which still restores the surface and
        // launches the startup view; completeAction is not run.
        if (TextUtils.isEmpty(videoPath)) {
            removeVideoView();
            return;
        }
        // Paths beginning with "res" are treated as asset paths, matching the res/mov/ paths that
        // chooseStartVideo returns; any other path is passed as a file path.
        if (videoPath.startsWith("res")) {
            videoView.setAssetsPath(videoPath);
        } else {
            videoView.setVideoPath(videoPath);
        }
    }

    /**
     * 去除View的背景<br>
     */
    @Override
    public void clearBackground() {
        if (videoView != null) {
            videoView.setBackground(null);
        }
    }

    /**
     * 设置gameSurfaceView<br>
     */
    public void enableBackgroundSurface() {
        // The flag is set before the checks below, so restoreGameSurface still acts later even if
        // no game surface is found here.
        backgroundMode = true;
        if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
            IGameCallback gameCallback = (IGameCallback) App.get().mainActivity;
            final SurfaceView view = gameCallback.getGameSurfaceView();
            if (view != null) {
                // Created once per instance; later calls register the same callback object again.
                if (surfaceCallback == null) {
                    BBLogUtil.e("onBackground surfaceCallback");
                    surfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {

                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                            try {
                                IGameCallback gameCallback = (IGameCallback) App.get().mainActivity;
                                BBLogUtil.e("onBackground1 " + gameCallback.getLeftPadding());
                                // Acts only while the game still has a left padding. The posted
                                // task checks this again, because the padding may change before
                                // the task runs.
                                if (gameCallback.getLeftPadding() != 0) {
                                    UIUtil.postTaskDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                IGameCallback gameCallback = (IGameCallback) App.get().mainActivity;
                                                if (gameCallback.getLeftPadding() != 0) {
                                                    // Zeroes the padding, then reapplies the format
                                                    // recorded by bgSurfaceCallback.
                                                    gameCallback.setGamePadding(0, 0, 0, 0);
                                                    final SurfaceView view = gameCallback.getGameSurfaceView();
                                                    if (view != null) {
                                                        view.getHolder().setFormat(surfaceFormat);
                                                        // The callback stays registered while the splash
                                                        // layout is attached, and is removed by the first
                                                        // such task that runs after the layout is detached.
                                                        if (container.getParent() == null) {
                                                            view.getHolder().removeCallback(surfaceCallback);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    };
                }
                view.getHolder().addCallback(surfaceCallback);
            }
        }
    }

    /**
     * 调整游戏的SurfaceView<br>
     */
    private void restoreGameSurface() {
        // Skipped unless enableBackgroundSurface was called on this instance.
        if (backgroundMode) {
            if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
                IGameCallback gameCallback = (IGameCallback) App.get().mainActivity;
                // Sets each side of the game padding to 1, reversing the zeroing done in
                // surfaceCallback.
                gameCallback.setGamePadding(1, 1, 1, 1);
                final SurfaceView view = gameCallback.getGameSurfaceView();
                if (view != null) {
                    // Clearing the static field lets the next attachBackgroundSurface call create
                    // a fresh callback.
                    if (bgSurfaceCallback != null) {
                        view.getHolder().removeCallback(bgSurfaceCallback);
                        bgSurfaceCallback = null;
                    }
                    // Forces RGB_888 and keeps the game surface as a media overlay once the splash
                    // is gone.
                    view.getHolder().setFormat(PixelFormat.RGB_888);
                    view.setZOrderMediaOverlay(true);
                    BBLogUtil.e("onBackground changeGameSurfaceView");
                }
            }
        }
    }

    /**
     * 移除View<br>
     */
    public void removeVideoView() {
        // The work is posted through UIUtil. container is never cleared, so every call, including
        // one made after the layout is already detached, still runs restoreGameSurface and
        // launchStartupView.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    ViewParent p = container.getParent();
                    if (p != null) {
                        ViewGroup group = (ViewGroup) p;
                        group.removeView(container);
                    }
                    restoreGameSurface();
                    StartupViewPao.INSTANCE.launchStartupView();
                }
            }
        });
    }

    /**
     * 视频是否正在播放<br>
     */
    public boolean isVideoPlaying() {
        // Returns false when the video view was never initialised.
        return (videoView != null && videoView.isPlaying());
    }

    /**
     * 播放完成的回调<br>
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // completeAction runs at most once; clearing it stops a repeated completion from running
        // it again.
        if (completeAction != null) {
            completeAction.run();
            completeAction = null;
        }
        removeVideoView();
    }

    /**
     * 出现错误的时候回调<br>
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        removeVideoView();
        // Returning true reports the error as handled; completeAction is not run on this path.
        return true;
    }
}
