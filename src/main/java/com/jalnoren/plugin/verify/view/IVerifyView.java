/*
 * Callbacks the verify presenters use to draw the quiz and report its result.
 */
package com.jalnoren.plugin.verify.view;

import com.jalnoren.plugin.verify.bean.Answer;

import java.util.List;

/**
 * The verify screen as the presenters drive it.
 */
public interface IVerifyView {
    /**
     * Takes an Android drawable resource id, as showRecommendTitleImage does.
     */
    void showTitleImage(int resId);

    void showRecommendTitleImage(int resId);

    void showPayTitle(String title);

    /**
     * Takes a CharSequence, so styled text that carries spans can pass through unchanged.
     */
    void showTitleText(CharSequence text);

    /** Shows the six answers of a new round. */
    void showAnswers(List<Answer> answers);

    /** Clears the marks of the round before. */
    void refreshAnswers();

    /** Marks the answer view at this index as picked right. */
    void showRightAnswer(int index);

    void onVerifySuccess();

    void onVerifyFailure();
}
