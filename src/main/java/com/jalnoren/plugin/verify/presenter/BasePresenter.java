/*
 * Shared click logic for the verification screen: subclasses supply the answer list and round
 * handling, while this class counts right and wrong picks, plays sounds and tells the view the
 * outcome. A round succeeds when correctCount reaches rightTotal. A wrong pick zeroes
 * correctCount, and failures accumulate until maxFailures ends the verification. It also owns the
 * sound player and starts or stops the page timer on resume and release.
 */
package com.jalnoren.plugin.verify.presenter;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.utils.ActivityPageUtil;
import com.jalnoren.plugin.verify.view.IVerifyView;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SoundUtil;

import java.util.List;

/**
 * 包名：com.jalnoren.plugin.verify.presenter
 * 描述：基础 Presenter
 */

public abstract class BasePresenter {
    /**
     * Only onWrongAnswer changes it; no method here resets it.
     */
    private int failCount = 0;//错误次数
    int rightTotal;//要选对的总次数

    /**
     * 验证答案列表
     */
    List<Answer> answers;
    IVerifyView view;

    /**
     * 当前选对的个数
     */
    int correctCount = 0;

    /**
     * 最大允许错误的次数
     */
    int maxFailures;

    /**
     * 音效播放器
     */
    MediaPlayer mediaPlayer;

    public abstract void resetState();

    public abstract void prepareAnswers();

    public abstract void clearAnswers();

    public abstract void clearSelection();

    public abstract void prepareNextRound();

    public abstract void onAllSelectedCorrect();

    private void playRightSound() {
        playSound(R.raw.unlock_right);
    }

    private void playWrongSound() {
        playSound(R.raw.unlock_wrong);
    }

    /**
     * 点击了答案
     */
    public void onAnswerClick(int clickId) {
        // Defaults to 0, so an id missing from ANSWER_VIEW_IDS is treated as the first answer;
        // with duplicate ids the last match wins.
        int clickIndex = 0;
        for (int i = 0; i < VerifyConst.ANSWER_VIEW_IDS.length; i++) {
            if (clickId == VerifyConst.ANSWER_VIEW_IDS[i]) {
                clickIndex = i;
            }
        }

        Answer answer = answers.get(clickIndex);
        if (answer.isRight()) {
            onRightAnswer(clickIndex);
        } else {
            onWrongAnswer();
        }
    }

    private void onRightAnswer(int clickIndex) {
        correctCount++;

        // The final correct pick skips the right-answer sound and goes straight to success.
        if (correctCount == rightTotal) {
            BBLogUtil.e("111全选对了");
            onAllSelectedCorrect();
            view.onVerifySuccess();
        } else {
            playRightSound();
            view.showRightAnswer(clickIndex);
        }
    }

    private void onWrongAnswer() {
        playWrongSound();
        clearSelection();
        failCount++;
        // A miss wipes progress: with rightTotal 3, two right picks then one wrong one means three
        // more right picks are needed.
        correctCount = 0;

        if (failCount >= maxFailures) {
            view.onVerifyFailure();
        } else {
            prepareNextRound();
            view.refreshAnswers();
        }
    }

    public void onReset() {
        resetState();
        prepareAnswers();
        clearAnswers();
    }

    public void onRefresh() {
        playRefreshSound();
        prepareNextRound();
        view.refreshAnswers();
    }

    private void playRefreshSound() {
        playSound(R.raw.unlock_refresh);
    }

    /**
     * Releasing the previous player first keeps at most one instance alive between sounds.
     */
    private void playSound(int rawResId) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(App.get(), rawResId);
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void playClickSound() {
        playSound(R.raw.unlock_click_action);
    }

    public void onRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        SoundUtil.get().releaseEffect();
        // The timer is stopped only on activity pages, matching where onResume starts it.
        if(ActivityPageUtil.isActivityPage()) {
            TimerPao.stopTime();
        }
    }

    public void onResume() {
        if(ActivityPageUtil.isActivityPage()) {
            TimerPao.startTime();
        }
    }
}
