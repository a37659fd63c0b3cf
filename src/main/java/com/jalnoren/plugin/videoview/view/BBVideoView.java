/*
 * Plays video through a platform MediaPlayer drawn on this view's own surface, and implements
 * MediaPlayerControl so that a MediaController can operate it. A source set through one of the
 * setVideo* methods is stored and passed to openVideo, which only builds a player once
 * surfaceCreated has supplied a holder, so whichever of the two arrives last starts playback. Two
 * fields track state: playState holds what the player is doing and targetState holds what callers
 * asked for, so a start or seekTo requested before preparation is applied later by the prepared
 * and surfaceChanged callbacks. Inner listener objects turn player events into state changes,
 * controller updates, repeat playback and calls to the registered outside listeners. Most methods
 * first offer the call to PatchProxy.proxy and return its result instead of running their body
 * when isSupported is true.
 */
package com.jalnoren.plugin.videoview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.SDCardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 播放器
 */
public class BBVideoView extends SurfaceView implements MediaController.MediaPlayerControl, SurfaceHolder.Callback {
    /**
     * Redirect hook passed to PatchProxy.proxy at the top of most methods; the method body runs
     * only when proxy reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logTag = BBVideoView.class.getName();
    private Context context;
    // 播放器状态
    private static final int stateError = -1;
    /**
     * playState and targetState hold these values, but the code assigns the bare numbers (1 in
     * openVideo, 2 in onPrepared, 3 in start, 4 in pause, 5 on completion, -1 on error), so any
     * change to a constant must be matched at those literals.
     */
    private static final int stateIdle = 0;
    private static final int statePreparing = 1;
    private static final int statePrepared = 2;
    private static final int statePlaying = 3;
    private static final int statePaused = 4;
    private static final int stateCompleted = 5;
    // 当前播放器状态
    private int playState = stateIdle;
    // 目的播放器状态
    private int targetState = stateIdle;
    // 预览帧
    private SurfaceHolder surfaceHolder = null;
    // 安卓自带的播放器
    private MediaPlayer mediaPlayer = null;
    /**
     * Number of plays before completion is reported. Each completion decrements it and restarts
     * from 0 while it stays above zero; for example 3 gives 2 and then 1 (two restarts) and then 0
     * (finish), so three plays in all, while the default 0 or a 1 means a single play.
     */
    private int playCount = 0;
    /**
     * Static, so one value is shared by all instances; initView applies it as the starting
     * background, so setSuperBackgroundColor affects only views constructed afterwards.
     */
    public static int defaultBackgroundColor = Color.WHITE;
    // 开始播放后把背景设为透明
    private Handler backgroundHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "handleMessage(Message)",
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Color value 0 is fully transparent, which lets the video surface show through the
            // starting background; start posts this message with a 400 ms delay.
            BBVideoView.this.setBackgroundColor(0);
        }
    };
    /**
     * Source last given to setVideoSource; openVideo may overwrite it with the rewritten local Uri
     * that it actually plays.
     */
    private Uri videoUri;
    /**
     * Extra headers for Uri data sources; the setVideoPath, setVideoAssetsPath, setVideoDataPath
     * and setVideoURI entries all pass null.
     */
    private Map<String, String> headers;
    /**
     * 0 means not yet known. The first player created (or getAudioSessionId) fills it in, and
     * later players are given the same id, so the session id stays the same across reopenings.
     */
    private int audioSessionId;
    /**
     * Notified after the final completion, whatever the finishPending and pageTag values are.
     */
    private PlayerViewCallback playerViewCallback;

    /**
     * Nothing in this class clears the flag once set; while it is set, final completion marks the
     * state completed and calls completionListener only when pageTag is 1.
     */
    public void setFinishPending(
    ) {
        finishPending = true;
    }

    private boolean finishPending;
    /**
     * Only the value 1 is checked, in the completion listener, and only while finishPending is
     * set.
     */
    private int pageTag;
    /**
     * Last size reported by surfaceChanged. It is compared with the video size so that playback
     * starts only after the surface matches the size passed to setFixedSize.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Size reported by the player; 0 until it is known. A 0 dimension skips the surface resize and
     * the size-match wait.
     */
    protected int videoWidth;
    protected int videoHeight;
    /**
     * Set to true together with the two seek flags when preparation completes, and never cleared
     * here; MediaController reads them through canPause and the canSeek methods.
     */
    private boolean canPauseFlag;
    private boolean canSeekBackwardFlag;
    private boolean canSeekForwardFlag;
    /**
     * Latest percentage from the buffering listener; openVideo resets it to 0 for each new player.
     */
    private int bufferPercent;
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Pending seek target in milliseconds, stored when seekTo is called before the player can
     * seek. 0 means none, so a requested seek to 0 is never deferred; it is applied and cleared
     * from onPrepared or surfaceChanged.
     */
    private int seekPosition;
    private MediaPlayer.OnInfoListener infoListener;

    /**
     * Each constructor stores the context and runs initView, which registers this view as the
     * callback of its own surface holder.
     */
    public BBVideoView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public BBVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);

        this.context = context;
        initView();
    }

    public BBVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        this.context = context;
        initView();
    }

    /**
     * Delegates to View.getDefaultSize, with i as the default size and i2 as a measure spec: an
     * UNSPECIFIED spec keeps i, while AT_MOST and EXACTLY use the spec's size.
     */
    public int measureDefaultSize(int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this,
                changeQuickRedirect, false, "do(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return SurfaceView.getDefaultSize(i, i2);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2),
                new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false,
                "onLayout(boolean,int,int,int,int)",
                new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(z, i, i2, i3, i4);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAttachedToWindow()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    /**
     * Only forwards to the superclass; the player is torn down in surfaceDestroyed rather than
     * here.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDetachedFromWindow()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect,
                false, "onKeyDown(int,KeyEvent)", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // z is false for the listed key codes, so those keys go straight to the superclass without
        // touching playback or the controller.
        boolean z = (i == 4 || i == 24 || i == 25 || i == 164 || i == 82 || i == 5 || i == 6) ? false : true;
        // Needs a prepared player and an attached controller; otherwise every key falls through to
        // the superclass.
        if (isInPlaybackState() && z && mediaController != null) {
            // Codes 79 and 85 toggle playback: pause and keep the controller visible, or resume
            // and hide it. The event is consumed either way.
            if (i == 79 || i == 85) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (i == 126) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (i == 86 || i == 127) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                }
                return true;
            } else {
                // Any other accepted key toggles the controller but still falls through, so the
                // superclass can also handle it.
                toggleControls();
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false,
                "onTouchEvent(MotionEvent)", new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isInPlaybackState() && mediaController != null) {
            toggleControls();
        }
        // Returning false leaves the gesture unclaimed, so the view normally does not receive the
        // rest of that gesture's events, and each new touch toggles the controller once.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false,
                "onTrackballEvent(MotionEvent)", new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isInPlaybackState() && mediaController != null) {
            toggleControls();
        }
        return false;
    }

    /**
     * Parses the string as a Uri. A plain path such as /sdcard/a.mp4 has no scheme, so it reaches
     * openVideo's non-file branch and is handed to setDataSource unchanged.
     */
    public void setVideoPath(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "setVideoPath(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVideoURI(Uri.parse(str));
    }

    /**
     * assets路径
     */
    public void setVideoAssetsPath(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "setVideoAssetsPath(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a file Uri whose path embeds the android_asset prefix; openVideo looks for the
        // '/file:/android_asset/' marker in that path and strips it back to the asset name.
        setVideoSource(Uri.fromFile(new File("file:///android_asset/" + str)), (Map<String, String>) null);
    }

    /**
     * 本地data路径
     */
    public void setVideoDataPath(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "setVideoDataPath(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path becomes a file Uri, so openVideo takes the file-scheme branch and plays it by
        // path.
        setVideoSource(Uri.fromFile(new File(str)), (Map<String, String>) null);
    }

    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "setVideoURI(Uri)",
                new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        setVideoSource(uri, (Map<String, String>) null);
    }

    /**
     * Clears any pending seek and opens the player at once. If the surface does not exist yet,
     * openVideo only logs and surfaceCreated opens the source later. The layout is then requested
     * again, because the video size may have changed.
     */
    public void setVideoSource(Uri uri, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{uri, map}, this, changeQuickRedirect, false, "do(Uri,Map)",
                new Class[]{Uri.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoUri = uri;
        this.headers = map;
        this.seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Callers check that mediaController is non-null before calling this.
     */
    private void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /**
     * Builds a fresh player for videoUri on the current surface. Without both a Uri and a holder
     * it only logs, which is why both setVideoSource and surfaceCreated call it.
     */
    private void openVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("muri=");
        sb.append(this.videoUri);
        BBLogUtil.e(sb.toString());
        if (this.videoUri == null) {
            BBLogUtil.e(logTag, "not ready for play:uri is null");
        } else if (this.surfaceHolder == null) {
            BBLogUtil.e(logTag, "not ready for play:SurfaceHolder is null");
        } else {
            // Sends a "pause" command broadcast on this action before opening, for any music
            // playback service that listens for it.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            this.context.sendBroadcast(intent);
            // Passing false keeps targetState, so a start requested before this reopen is still
            // applied once preparation finishes.
            releasePlayer(false);
            try {
                this.mediaPlayer = new MediaPlayer();
                getContext();
                // Reuses a known session id so every player opened by this view shares it;
                // otherwise the new player's own id is stored for later players.
                int i = this.audioSessionId;
                if (i != 0) {
                    this.mediaPlayer.setAudioSessionId(i);
                } else {
                    this.audioSessionId = this.mediaPlayer.getAudioSessionId();
                }
                // All listeners are registered before the data source is set and prepareAsync is
                // called, so no preparation, size or error event can arrive before its handler
                // exists.
                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.internalVideoSizeListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
                this.bufferPercent = 0;
                // Only the "file" scheme is rewritten; a null scheme or a network scheme goes to
                // the last branch.
                if ("file".equals(this.videoUri.getScheme())) {
                    String path = this.videoUri.getPath();
                    BBLogUtil.d("path0 = " + path);
                    String str = "/file:/android_asset/";
                    // A path containing the marker is treated as an asset: the marker is removed
                    // and the rest is used as the asset name, so '/file:/android_asset/intro.mp4'
                    // becomes 'intro.mp4'.
                    if (path.contains(str)) {
                        String replace = path.replace(str, "");
                        // Copies the asset to external storage only when that file does not
                        // already exist, then plays the copy by path and stores that path as
                        // videoUri.
                        if (App.copySdcard) {
                            String str2 = SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH + replace;
                            if (!SDCardUtil.checkFileExist(str2)) {
                                SDCardUtil.createFile2SDCard(str2);
                                IOUtil.copy(this.context.getAssets().open(replace), new FileOutputStream(str2));
                            }
                            Uri parse = Uri.parse(str2);
                            this.videoUri = parse;
                            this.mediaPlayer.setDataSource(this.context, parse, this.headers);
                        } else {
                            // Plays straight from the packaged asset using its descriptor, start
                            // offset and length; the descriptor is closed once setDataSource has
                            // returned, since the player does not need it after that call.
                            AssetFileDescriptor openFd = this.context.getAssets().openFd(replace);
                            this.mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                            openFd.close();
                        }
                    } else {
                        BBLogUtil.d(this.logTag, "path2 = " + path);
                        Uri parse2 = Uri.parse(path);
                        this.videoUri = parse2;
                        this.mediaPlayer.setDataSource(this.context, parse2, this.headers);
                    }
                } else {
                    String path2 = this.videoUri.getPath();
                    BBLogUtil.d("path3 = " + path2);
                    // Non-file Uris are passed unchanged together with any headers.
                    this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
                }
                this.mediaPlayer.setDisplay(this.surfaceHolder);
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once; internalPreparedListener later moves playState
                // from 1 (preparing) to 2 (prepared).
                this.mediaPlayer.prepareAsync();
                this.playState = 1;
                // The controller is attached now but disabled, because state 1 does not count as a
                // playback state.
                updateMediaController();
            } catch (Exception e) {
                BBLogUtil.e(this.logTag, "Unable to open content: " + this.videoUri);
                BBLogUtil.e(e);
                // Any failure while opening, including a missing asset or a copy error, sets both
                // states to error and goes through the same error listener as player errors, so
                // the outside listener or the dialog handles it.
                this.playState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            }
        }
    }

    /**
     * Reopens the current videoUri with a new player. For non-asset file Uris and for copied
     * assets, openVideo has already rewritten videoUri to the resolved path, so the reload plays
     * that path.
     */
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        openVideo();
    }

    /**
     * 直接释放播放器资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike releasePlayer, this stops the player first and also resets targetState, so
        // nothing restarts until start is called again. It does nothing when no player exists.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playState = 0;
            this.targetState = 0;
        }
    }

    public void resetPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Discards the player but keeps targetState, so a later openVideo resumes the requested
        // state.
        releasePlayer(false);
    }

    /**
     * z true also resets targetState; surfaceDestroyed passes true, while openVideo and
     * resetPlayer pass false.
     */
    private void releasePlayer(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playState = 0;
            if (z) {
                this.targetState = 0;
            }
        }
    }

    /**
     * Resizes the surface buffer to the video size. The surfaceChanged call that follows, once the
     * sizes match, is what starts playback when onPrepared could not.
     */
    MediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i), new Integer(i2)}, this,
                    changeQuickRedirect, false, "onVideoSizeChanged(MediaPlayer,int,int)",
                    new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BBVideoView.this.videoWidth = mediaPlayer.getVideoWidth();
            BBVideoView.this.videoHeight = mediaPlayer.getVideoHeight();
            if (BBVideoView.this.videoWidth != 0 && BBVideoView.this.videoHeight != 0) {
                BBVideoView.this.getHolder().setFixedSize(BBVideoView.this.videoWidth, BBVideoView.this.videoHeight);
                BBVideoView.this.requestLayout();
            }
        }
    };
    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, "onPrepared(MediaPlayer)",
                    new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // State 2 makes isInPlaybackState true, so the start and seekTo calls below act on the
            // player instead of only recording intent.
            BBVideoView.this.playState = 2;
            BBVideoView.this.canPauseFlag = BBVideoView.this.canSeekBackwardFlag = BBVideoView.this.canSeekForwardFlag = true;
            if (BBVideoView.this.preparedListener != null) {
                // The outside listener runs before the pending seek and the autostart below.
                BBVideoView.this.preparedListener.onPrepared(BBVideoView.this.mediaPlayer);
            }
            if (BBVideoView.this.mediaController != null) {
                BBVideoView.this.mediaController.setEnabled(true);
            }
            BBVideoView.this.videoWidth = mediaPlayer.getVideoWidth();
            BBVideoView.this.videoHeight = mediaPlayer.getVideoHeight();
            // i keeps the pending seek, because seekTo clears the field; the controller check
            // further down still needs it.
            int i = BBVideoView.this.seekPosition;
            if (i != 0) {
                BBVideoView.this.seekTo(i);
            }
            // With an unknown or zero video size there is no surface size to wait for, so a
            // requested start happens here.
            if (BBVideoView.this.videoWidth == 0 || BBVideoView.this.videoHeight == 0) {
                if (BBVideoView.this.targetState == 3) {
                    BBVideoView.this.start();
                }
            } else {
                BBVideoView.this.getHolder().setFixedSize(BBVideoView.this.videoWidth, BBVideoView.this.videoHeight);
                // Playback starts here only if the surface already has the video's size; for
                // example, with 1280x720 video and a 1280x720 surface it starts now, but with a
                // 1080x1920 surface it waits for the surfaceChanged that follows setFixedSize.
                if ((BBVideoView.this.surfaceWidth == BBVideoView.this.videoWidth
                        && BBVideoView.this.surfaceHeight == BBVideoView.this.videoHeight)) {
                    if (BBVideoView.this.targetState == 3) {
                        BBVideoView.this.start();
                        if (BBVideoView.this.mediaController != null) {
                            BBVideoView.this.mediaController.show();
                        }
                    } else if (!BBVideoView.this.isPlaying()
                            && (i != 0 || BBVideoView.this.getCurrentPosition() > 0)
                            && BBVideoView.this.mediaController != null) {
                        BBVideoView.this.mediaController.show(0);
                    }
                }
            }
        }
    };
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, "onCompletion(MediaPlayer)",
                    new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Decremented on every completion; while the result is still above zero, the clip
            // restarts from 0 at the bottom of this method.
            BBVideoView.this.playCount = BBVideoView.this.playCount - 1;
            if (BBVideoView.this.playCount <= 0) {
                if (BBVideoView.this.mediaController != null) {
                    BBVideoView.this.mediaController.hide();
                }
                // Without finishPending the view always records completion and calls the outside
                // listener; with it set, only pageTag 1 does, and otherwise the state stays as it
                // was.
                if (!BBVideoView.this.finishPending) {
                    BBVideoView.this.playState = 5;
                    BBVideoView.this.targetState = 5;
                    if (BBVideoView.this.completionListener != null) {
                        BBVideoView.this.completionListener.onCompletion(BBVideoView.this.mediaPlayer);
                    }
                } else if (BBVideoView.this.pageTag == 1) {
                    BBVideoView.this.playState = 5;
                    BBVideoView.this.targetState = 5;
                    if (BBVideoView.this.completionListener != null) {
                        BBVideoView.this.completionListener.onCompletion(BBVideoView.this.mediaPlayer);
                    }
                    Log.e("bbvideoview", "completionListener");
                }
                // The callback fires on every final completion, whichever branch ran above.
                if (BBVideoView.this.playerViewCallback != null) {
                    BBVideoView.this.playerViewCallback.onPlaybackComplete();
                    return;
                }
                return;
            }
            // Repeat play goes straight to the player, leaving playState unchanged.
            BBVideoView.this.mediaPlayer.seekTo(0);
            BBVideoView.this.mediaPlayer.start();
        }
    };
    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i), new Integer(i2)},
                    this, changeQuickRedirect, false, "onInfo(MediaPlayer,int,int)",
                    new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (BBVideoView.this.infoListener != null) {
                BBVideoView.this.infoListener.onInfo(mediaPlayer, i, i2);
            }
            // The outside listener's return value is ignored, and every info event is reported as
            // handled.
            return true;
        }
    };
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            int i3;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i), new Integer(i2)},
                    this, changeQuickRedirect, false, "onError(MediaPlayer,int,int)",
                    new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            Log.d(BBVideoView.this.logTag, "Error: " + i + "," + i2);
            // Both states go to error, so start, pause and seekTo stop acting on the player until
            // it is reopened.
            BBVideoView.this.playState = -1;
            BBVideoView.this.targetState = -1;
            if (BBVideoView.this.mediaController != null) {
                BBVideoView.this.mediaController.hide();
            }
            // An outside listener that returns true suppresses the built-in dialog; with no
            // listener, or a false return, the dialog is shown.
            if (BBVideoView.this.errorListener == null || !BBVideoView.this.errorListener.onError(BBVideoView.this.mediaPlayer, i, i2)) {
                // With no window token the view is not attached, so no dialog can be shown and the
                // error is only recorded.
                if (BBVideoView.this.getWindowToken() != null) {
                    BBVideoView.this.context.getResources();
                    // what 200 selects the progressive-playback message; any other code gets the
                    // generic message.
                    if (i == 200) {
                        i3 = android.R.string.VideoView_error_text_invalid_progressive_playback;
                    } else {
                        i3 = android.R.string.VideoView_error_text_unknown;
                    }
                    BBLogUtil.d("VideoView error");
                    try {
                        new AlertDialog.Builder(BBVideoView.this.context).setMessage(i3)
                                .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The dialog cannot be cancelled, so this button is the
                                        // only way out: it reports completion and then finishes
                                        // the Activity that is this view's context.
                                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this,
                                                changeQuickRedirect, false, "onClick(DialogInterface,int)",
                                                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (BBVideoView.this.completionListener != null) {
                                            BBVideoView.this.completionListener.onCompletion(BBVideoView.this.mediaPlayer);
                                        }
                                        ((Activity) BBVideoView.this.context).finish();
                                    }
                                }).setCancelable(false).show();
                    } catch (Exception e) {
                        // A failure to build or show the dialog is only logged.
                        BBLogUtil.d("VideoView AlertDialog error");
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            }
            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i)}, this, changeQuickRedirect, false,
                    "onBufferingUpdate(MediaPlayer,int)", new Class[]{MediaPlayer.class, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Stored as reported; MediaController reads it through getBufferPercentage.
            BBVideoView.this.bufferPercent = i;
        }
    };

    /**
     * Read by the completion listener; see playCount for how values map to the number of plays.
     */
    public void setPlayCount(int i) {
        this.playCount = i;
    }

    public void setMediaController(MediaController mediaController2) {
        if (PatchProxy.proxy(new Object[]{mediaController2}, this, changeQuickRedirect, false,
                "setMediaController(MediaController)", new Class[]{MediaController.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old controller is hidden before it is replaced, so it is not left on screen bound to
        // this view.
        MediaController mediaController3 = this.mediaController;
        if (mediaController3 != null) {
            mediaController3.hide();
        }
        this.mediaController = mediaController2;
        updateMediaController();
    }

    public void setPageTag(int i) {
        this.pageTag = i;
    }

    /**
     * Binds the controller only when both a player and a controller exist; setMediaController and
     * openVideo call it, and onPrepared enables the controller afterwards.
     */
    private void updateMediaController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.mediaPlayer != null && this.mediaController != null) {
            this.mediaController.setMediaPlayer(this);
            // Anchors to the parent when it is a View, otherwise to this view.
            this.mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            this.mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Called from internalPreparedListener; set it before the source and surface are ready,
     * because preparation can finish soon after openVideo.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    /**
     * Return true from this listener to suppress the built-in error dialog and the Activity
     * finish.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    /**
     * Its return value is ignored; the internal listener always reports the event as handled.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    private void checkPadding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        getWidth();
        getPaddingLeft();
        getPaddingRight();
        getHeight();
        getPaddingTop();
        getPaddingBottom();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.videoWidth = 0;
        this.videoHeight = 0;
        // Registering this view as the holder callback is what delivers surfaceCreated, which
        // retries openVideo once the surface exists.
        getHolder().addCallback(this);
        getHolder().setType(3);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(defaultBackgroundColor);
        // Focus is requested so that onKeyDown receives media keys.
        requestFocus();
        this.playState = 0;
        this.targetState = 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder2, int i, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder2, new Integer(i), new Integer(i2), new Integer(i3)}, this,
                changeQuickRedirect, false, "surfaceChanged(SurfaceHolder,int,int,int)",
                new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the new size, then starts playback only if a player exists, a start was requested
        // and the surface now matches the video size, applying any pending seek first.
        this.surfaceWidth = i2;
        this.surfaceHeight = i3;
        boolean z = this.targetState == 3;
        boolean z2 = this.videoWidth == i2 && this.videoHeight == i3;
        if (this.mediaPlayer != null && z && z2) {
            int i4 = this.seekPosition;
            if (i4 != 0) {
                seekTo(i4);
            }
            start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder2) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder2}, this, changeQuickRedirect, false,
                "surfaceCreated(SurfaceHolder)", new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.d(this.logTag, "surfaceCreated");
        // The holder is stored before openVideo because openVideo refuses to run without it.
        this.surfaceHolder = surfaceHolder2;
        openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder2) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder2}, this, changeQuickRedirect, false,
                "surfaceDestroyed(SurfaceHolder)", new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder is cleared first so that no later openVideo targets a destroyed surface;
        // releasePlayer(true) also drops the requested state.
        this.surfaceHolder = null;
        MediaController mediaController2 = this.mediaController;
        if (mediaController2 != null) {
            mediaController2.hide();
        }
        releasePlayer(true);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "start()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // A start before preparation only sets targetState to 3; onPrepared or surfaceChanged
        // calls start again when ready.
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
            this.playState = 3;
            // Each start posts a fresh delayed message to make the background transparent;
            // repeated starts simply repeat the same change.
            this.backgroundHandler.sendMessageDelayed(new Message(), 400);
        }
        this.targetState = 3;
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "pause()", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Pausing a prepared player that is not playing leaves playState unchanged but still
        // records 4 as the target.
        if (isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playState = 4;
        }
        this.targetState = 4;
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getDuration()",
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 means no duration is available yet because the player is not prepared.
        if (isInPlaybackState()) {
            return this.mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getCurrentPosition()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reports 0 until the player is prepared.
        if (isInPlaybackState()) {
            return this.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "seekTo(int)",
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Seeks at once when prepared and clears any pending seek; otherwise it stores the target
        // for onPrepared or surfaceChanged.
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(i);
            this.seekPosition = 0;
        } else {
            this.seekPosition = i;
        }
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isPlaying()",
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False before preparation and after an error, without querying the player.
        return isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns 0 when no player exists, even if a stale percentage is still stored.
        if (this.mediaPlayer != null) {
            return this.bufferPercent;
        }
        return 0;
    }

    /**
     * True only when a player exists and the state is prepared, playing, paused or completed.
     */
    private boolean isInPlaybackState() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        return (mediaPlayer2 == null || this.playState == -1 || this.playState == 0 || this.playState == 1) ? false : true;
    }

    @Override
    public boolean canPause() {
        return this.canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return this.canSeekBackwardFlag;
    }

    @Override
    public boolean canSeekForward() {
        return this.canSeekForwardFlag;
    }

    @Override
    public int getAudioSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getAudioSessionId()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // When no session is known yet, a temporary player is created only to obtain an id and is
        // released at once; openVideo then applies the cached id to the next player.
        if (this.audioSessionId == 0) {
            MediaPlayer mediaPlayer2 = new MediaPlayer();
            this.audioSessionId = mediaPlayer2.getAudioSessionId();
            mediaPlayer2.release();
        }
        return this.audioSessionId;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (PatchProxy.proxy(new Object[]{accessibilityEvent}, this, changeQuickRedirect, false,
                "onInitializeAccessibilityEvent(AccessibilityEvent)", new Class[]{AccessibilityEvent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        // Reports the platform VideoView class name, so accessibility services describe this view
        // as a video view.
        accessibilityEvent.setClassName(VideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (PatchProxy.proxy(new Object[]{accessibilityNodeInfo}, this, changeQuickRedirect, false,
                "onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo)", new Class[]{AccessibilityNodeInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(VideoView.class.getName());
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)",
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
    }

    public void setPlayerViewCallback(PlayerViewCallback playerViewCallback2) {
        this.playerViewCallback = playerViewCallback2;
    }

    /**
     * Despite the instance method, this writes the static default shared by all instances; only
     * views constructed afterwards pick it up in initView.
     */
    public void setSuperBackgroundColor(int i) {
        defaultBackgroundColor = i;
    }

    /**
     * Implemented by hosts that need to know when the final play has finished; it is called after
     * the completion handling in internalCompletionListener.
     */
    public interface PlayerViewCallback {
        void onPlaybackComplete();
    }
}
