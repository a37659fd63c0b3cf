/*
 * Builds answer lists with bitmaps loaded from assets. One method picks distinct correct answers
 * from a group of seven images, and the other draws distractors from a caller-supplied index list.
 */
package com.jalnoren.plugin.verify.presenter;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包名：com.jalnoren.plugin.verify.presenter
 * 描述：答案辅助类
 */
public class AnswerHelper {
    /**
     * 从 7 个里随机选 m 个作为正确答案，索引按 group 分组偏移
     */
    public static List<Answer> createRandomAnswers(int m, int group) {
        List<Answer> answers = new ArrayList<>();

        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            integers.add(i);
        }

        // Shuffling 0..6 and taking the first m gives m distinct offsets, so m must be at most 7.
        // Example: group 2 yields indices in 14..20.
        Collections.shuffle(integers);

        for (int i = 0; i < m; i++) {
            int index = integers.get(i) + group * 7;

            // Marked true as correct answers; createAnswersFromList marks its answers false.
            Answer answer = new Answer(true);
            answer.setIndex(index);
            answer.setBitmap(BitmapUtil.getBitmapFromAssets(App.get(),
                    getAnswerImagePath(index)));

            answers.add(answer);
        }

        return answers;
    }

    /**
     * 从list里面取出n个答案
     */
    public static List<Answer> createAnswersFromList(List<Integer> list, int n) {
        List<Answer> answers = new ArrayList<>();

        // Reorders the caller's list in place; n must not exceed its size.
        Collections.shuffle(list);

        for (int i = 0; i < n; i++) {
            int index = list.get(i);

            Answer answer = new Answer(false);
            answer.setIndex(index);
            answer.setBitmap(BitmapUtil.getBitmapFromAssets(App.get(),
                    getAnswerImagePath(index)));

            answers.add(answer);
        }

        return answers;
    }

    private static String getAnswerImagePath(int index) {
        // Index 5 maps to "verify/5verify.png".
        return "verify/" + index +
                "verify" +
                '.' +
                "png";
    }

}
