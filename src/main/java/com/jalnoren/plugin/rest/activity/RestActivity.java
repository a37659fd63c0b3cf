/*
 * Rest screen driven by a once-a-second tick that reads the countdown from TimerPao, shows it as
 * mm:ss and finishes the activity when it runs out. initData must run before initView, because the
 * bean it builds decides which single opening plays. That opening is the eye video activity, the
 * mascot talk, a story followed by the rest words, or the rest words alone. A recommended app icon
 * is added independently, and onDestroy stops the tick and releases every player.
 */
package com.jalnoren.plugin.rest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.bean.RestResourcesBean;
import com.jalnoren.plugin.rest.manager.EyeExercisesVideoManager;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugin.rest.manager.RestResourcesManager;
import com.jalnoren.plugin.rest.manager.RestSoundManager;
import com.jalnoren.plugin.rest.manager.RestStorySoundManager;
import com.jalnoren.plugin.rest.svga.RestQiqiManger;
import com.jalnoren.plugin.rest.view.StoryAppView;
import com.jalnoren.plugins.pao.TimerPao;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The rest screen: shows the rest time left (from the timer) and closes itself when it is over.
 * Back or the close button opens the close prompt (RestDialogActivity). Its content comes from
 * RestResourcesManager.buildRestBean: the background of the rest type, the rest words, the
 * mascot's talk, a recommended story and app; an eye rest plays the eye-exercise video first.
 */
public class RestActivity extends BaseAppActivity {
    /**
     * Request code for the close prompt that showClosePrompt opens.
     */
    public static final int REQUEST_CLOSE = 1001;
    private TextView tvTime;
    private RestResourcesBean restBean;
    private RestQiqiManger qiqiManger;
    /**
     * Posted on tvTime so that removeCallbacks in onDestroy can stop it. Each run reschedules
     * itself one second later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int left = TimerPao.getRestCountdown();
            // the timer answers -1 once the rest is over
            if (left <= 0) {
                finish();
                return;
            }
            if (left > 0) {
                // Seconds become minutes and seconds, so 125 shows "02:05".
                tvTime.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            }
            tvTime.postDelayed(this, 1000);
        }
    };

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_rest, null);
    }

    @Override
    public void initView() {
        // Everything below reads restBean, which only initData sets.
        tvTime = findViewById(R.id.tv_rest_time);
        findViewById(R.id.iv_rest_exit).setOnClickListener(v -> showClosePrompt());
        if (restBean.getRestBgBitmap() != null) {
            ((ImageView) findViewById(R.id.iv_rest_bg)).setImageBitmap(restBean.getRestBgBitmap());
        }
        // The eye video is used only when a path exists. An eye rest without one falls through to
        // the talk, story or words.
        String eyeVideo = EyeExercisesVideoManager.INSTANCE.getVideoPath();
        if (restBean.getRestType() == RestResourcesManager.INSTANCE.getEyeRestType() && !TextUtils.isEmpty(eyeVideo)) {
            startActivity(new Intent(this, EyeActivity.class).putExtra("videoPath", eyeVideo));
        } else if (restBean.isShowTalk() && restBean.getRestTalkBean() != null) {
            // The mascot talk takes the place of the rest words. The manager is kept so onDestroy
            // can destroy it.
            qiqiManger = new RestQiqiManger((RelativeLayout) findViewById(R.id.rel_rest_qiqi), restBean.getRestTalkBean());
        } else if (restBean.getStoryAudioBean() != null) {
            String story = RecommendStoryManager.INSTANCE.getAudioFilePath(restBean.getStoryAudioBean());
            // Plays the bundled restword_1 sound and the story file, then plays the rest words
            // only once the player reports completion.
            RestStorySoundManager.INSTANCE.playStorySound(this, R.raw.restword_1, story, mp -> playRestWords());
        } else {
            playRestWords();
        }
        // Shown whichever opening branch ran; tapping it plays the recommendation sound.
        if (restBean.getStoryAppBean() != null) {
            File icon = new File(RecommendStoryManager.INSTANCE.getAppIconPath(restBean.getStoryAppBean()));
            ((FrameLayout) findViewById(R.id.fl_rest_story_app)).addView(new StoryAppView(this, icon,
                    v -> RestStorySoundManager.INSTANCE.playRecommendSound(this)));
        }
        // The first tick runs at once, so the time shows immediately and a rest that is already
        // over closes straight away.
        tick.run();
    }

    /** The rest words of this rest type, one of them by the sound position the parents chose. */
    private void playRestWords() {
        // Downloaded files and bundled resources are separate lists, and isPlayPathSound picks
        // which one is used.
        if (restBean.isPlayPathSound()) {
            List<String> paths = restBean.getRestSoundPathList();
            if (!paths.isEmpty()) {
                // The index wraps with modulo: position 5 over three sounds picks index 2. An
                // empty list plays nothing.
                RestSoundManager.INSTANCE.playFromPath(paths.get(Math.abs(restBean.getMCurSound()) % paths.size()));
            }
        } else {
            List<Integer> ids = restBean.getRestSoundIdList();
            if (!ids.isEmpty()) {
                RestSoundManager.INSTANCE.playRes(this, ids.get(Math.abs(restBean.getMCurSound()) % ids.size()));
            }
        }
    }

    @Override
    public void initData() {
        // Builds the bean from the managers' current data. initView depends on this having run
        // first.
        restBean = RestResourcesManager.INSTANCE.buildRestBean(this);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the same prompt as the exit button.
        showClosePrompt();
    }

    private void showClosePrompt() {
        startActivityForResult(new Intent(this, RestDialogActivity.class), REQUEST_CLOSE);
    }

    @Override
    protected void onDestroy() {
        // Stops the tick so it cannot call finish or touch the view after destruction. It then
        // releases both sound players and the mascot, if one was made.
        tvTime.removeCallbacks(tick);
        RestSoundManager.INSTANCE.release();
        RestStorySoundManager.INSTANCE.releasePlayers();
        if (qiqiManger != null) {
            qiqiManger.destroy();
        }
        super.onDestroy();
    }
}
