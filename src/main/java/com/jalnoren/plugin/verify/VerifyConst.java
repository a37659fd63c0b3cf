/*
 * The order of ANSWER_VIEW_IDS defines the answer index. VerifyActivity puts answer i of the
 * presenter's list into the i-th view and highlights the right answer by that same index.
 */
package com.jalnoren.plugin.verify;

/**
 * The quiz's fixed data: the seven answer groups (group n is shown by the images
 * verify/{n*7..n*7+6}verify.png) and the six answer views of the verify screen, in order.
 */
public class VerifyConst {
    /** Group names; the placeholder art draws group n in one colour, so the names are colours. */
    public static final String[] ANSWER_NAMES = {"红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "黑色"};

    public static final int[] ANSWER_VIEW_IDS = {R.id.verify_answer1, R.id.verify_answer2, R.id.verify_answer3,
            R.id.verify_answer4, R.id.verify_answer5, R.id.verify_answer6};
}
