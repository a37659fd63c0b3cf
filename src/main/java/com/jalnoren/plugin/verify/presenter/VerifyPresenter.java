/*
 * Runs one round of a picture verification puzzle and reports its analytics. pickIndexes chooses
 * two categories from VerifyConst.ANSWER_NAMES, showTitle builds the coloured prompt from them,
 * and loadAnswers fills the shared answers list with six shuffled entries, 2 or 3 of them correct,
 * and hands it to the view. The order matters: pickIndexes must run before showTitle and
 * loadAnswers, because both read firstIndex and secondIndex. verifyType selects the title, the
 * voice prompt and which analytics call is used, with type 7 reporting named events and other
 * types reporting with analysisTag.
 */
package com.jalnoren.plugin.verify.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.analysis.VerifyAnalysis;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugin.verify.view.IVerifyView;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 验证正确答案处理方法
 */

public class VerifyPresenter extends BasePresenter {
    /**
     * Patch hook read by the PatchProxy.proxy calls below; when a patch handles a call
     * (isSupported), the method returns the patch's result or returns early instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 分析统计标记
    private String analysisTag;
    /**
     * Mode switch: 7 uses named analytics events and the pay title, 1 and 2 show fixed title
     * images, and 3 to 5 each select a voice prompt.
     */
    private int verifyType;
    /**
     * 生成第一个和第二个答案需要的索引
     */
    private int firstIndex = -1;
    /**
     * -1 means no category has been chosen yet; no loop index in pickIndexes equals -1, so the
     * first draw may use any category.
     */
    private int secondIndex = -1;
    /**
     * 点选的两个答案字体的颜色填充
     */
    private ForegroundColorSpan blueSpanFirst;
    /**
     * Each coloured range gets its own span object, because Android moves a span that is set a
     * second time instead of attaching it twice; the spans are created lazily in showTitle and
     * reused every round.
     */
    private ForegroundColorSpan pinkSpanFirst;
    private ForegroundColorSpan blueSpanSecond;
    private ForegroundColorSpan pinkSpanSecond;

    public VerifyPresenter(int verifyType, String analysisTag, IVerifyView view) {
        this.analysisTag = analysisTag;
        this.verifyType = verifyType;
        this.view = view;
        // Failure limit inherited from BasePresenter, set to 4 for this puzzle.
        maxFailures = 4;
    }

    private ForegroundColorSpan createSpan(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, ForegroundColorSpan.class);
        if (result.isSupported) {
            return (ForegroundColorSpan) result.result;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string; the only callers
        // pass fixed literals.
        return new ForegroundColorSpan(Color.parseColor(color));
    }

    private void addAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 随机生成一个正确答案的数量
        long l = System.currentTimeMillis();
        int fc, sc;
        // An even timestamp gives one answer from each category; an odd one gives 2 and 1 in
        // either order. For example, l = 1234567 is odd, 1234567/1000 = 1234 is even, so fc = 1
        // and sc = 2.
        if (l % 2 == 0) {
            fc = 1;
            sc = 1;
        } else {
            fc = (int) (l / 1000 % 2 + 1);
            sc = 3 - fc;
        }
        // rightTotal is therefore always 2 or 3.
        rightTotal = fc + sc;
        answers.addAll(AnswerHelper.createRandomAnswers(fc, firstIndex));
        answers.addAll(AnswerHelper.createRandomAnswers(sc, secondIndex));
    }

    private void addRandomAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 填充剩余个数的错误答案
        int remainder = 6 - answers.size();
        List<Integer> list = new ArrayList<>();
        // Indexes 0 to 48 are read as seven blocks of seven, where category k owns 7k to 7k+6; the
        // candidates for wrong answers are those outside both chosen blocks.
        for (int i = 0; i < 49; i++) {
            if (isOutsideSelection(i)) {
                list.add(i);
            }
        }
        answers.addAll(AnswerHelper.createAnswersFromList(list, remainder));
        // 打乱顺序
        Collections.shuffle(answers);
    }

    private boolean isOutsideSelection(int index) {
        int fIndex = firstIndex * 7;
        int sIndex = secondIndex * 7;
        // For example, firstIndex 2 and secondIndex 5 exclude 14 to 20 and 35 to 41, which leaves
        // 35 of the 49 indexes.
        return !(index >= fIndex && index < fIndex + 7) && !(index >= sIndex && index < sIndex + 7);
    }

    /**
     * 刷新答案
     */
    private void refreshAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取要显示的第一第二个图片索引
        pickIndexes();
        // 显示标题文字
        showTitle();
        // 加载答案
        loadAnswers();
    }

    /**
     * 加载答案
     */
    private void loadAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same list object is cleared and reused each round, so the previous round's answers
        // are dropped before the new ones are built.
        if (answers == null) {
            answers = new ArrayList<>();
        } else {
            answers.clear();
        }
        addAnswers();
        addRandomAnswers();
        view.showAnswers(answers);
    }

    private void showTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 展示标题文字
        String str = "请点击下图中所有的" + VerifyConst.ANSWER_NAMES[firstIndex] + "和"
                + VerifyConst.ANSWER_NAMES[secondIndex];
        BBLogUtil.e("str = " + str);
        int length = VerifyConst.ANSWER_NAMES[firstIndex].length();
        int length1 = str.length();
        SpannableString spannableString = new SpannableString(str);
        if (blueSpanFirst == null) {
            blueSpanFirst = createSpan("#3f5abf");
        }
        if (pinkSpanFirst == null) {
            pinkSpanFirst = createSpan("#ff3874");
        }
        if (blueSpanSecond == null) {
            blueSpanSecond = createSpan("#3f5abf");
        }
        if (pinkSpanSecond == null) {
            pinkSpanSecond = createSpan("#ff3874");
        }
        // With a 2-character first name: blue covers 0 to 9, pink covers 9 to 11, blue covers the
        // one-character joiner at 11 to 12, and pink covers 12 to the end.
        spannableString.setSpan(blueSpanFirst, 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(pinkSpanFirst, 9, 9 + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blueSpanSecond, 9 + length, 9 + length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(pinkSpanSecond, 9 + length + 1, length1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.showTitleText(spannableString);
    }

    private void showTitleData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String payTitle = VerifyManager.getInstance().getPayTitle();
        view.showPayTitle(payTitle);
    }

    private void reportExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 7 logs a named exposure event; other types report a result with analysisTag.
        if (verifyType == 7) {
            VerifyAnalysis.reportVerifyEvent("验证框曝光");
        } else {
            VerifyAnalysis.reportVerifyResult(analysisTag);
        }

    }

    /**
     * 生成第一第二个图片的索引（保证两个图片不一样）
     */
    private void pickIndexes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Categories from the previous round are left out, so a new round shares no category with
        // the last one. For example, with five names and a previous pair of 1 and 3, the
        // candidates are 0, 2 and 4. After the first round, fewer than four names makes
        // list.get(1) throw IndexOutOfBoundsException.
        int i = 0;
        List<Integer> list = new ArrayList<>();
        while (i < VerifyConst.ANSWER_NAMES.length) {
            if (firstIndex == i || secondIndex == i) {
                i++;
                continue;
            }
            list.add(i);
            i++;
        }
        Collections.shuffle(list);
        firstIndex = list.get(0);
        secondIndex = list.get(1);
    }

    /**
     * 重新出题并统计曝光
     */
    @Override
    public void clearAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new round is built before its exposure is reported.
        prepareNextRound();
        reportExposure();
    }

    /**
     * 播放提示语音
     */
    @Override
    public void prepareAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0 marks types that have no voice prompt; for those the method returns without playing
        // anything.
        int voiceModel = 0;
        if (verifyType == 3) {
            BBLogUtil.d("verify == 播放普通音频");
            voiceModel = R.raw.nowifi;
        } else if (verifyType == 4) {
            voiceModel = R.raw.nowifi_mv;
        } else if (verifyType == 5) {
            voiceModel = R.raw.nowifi_we_re;
        }
        if (voiceModel == 0) {
            return;
        }
        try {
            // No prompt starts while the inherited mediaPlayer is playing; any exception from
            // playback is printed and swallowed.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return;
            }
            SoundUtil.get().playEffect(voiceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置正确数并刷新答案
     */
    @Override
    public void prepareNextRound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The correct count is reset before the new round's answers are built.
        correctCount = 0;
        refreshAnswers();
    }

    /**
     * 选择错误统计
     */
    @Override
    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 7 logs a named wrong-click event; other types report a click with analysisTag.
        if (verifyType == 7) {
            VerifyAnalysis.reportVerifyEvent("答案错误点击次数");
        } else {
            VerifyAnalysis.reportVerifyClick(analysisTag);
        }
    }

    /**
     * 设置视图状态
     */
    @Override
    public void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置标题
        if (verifyType == 7) {
            showTitleData();
            return;
        }
        if (verifyType == 1) {
            view.showTitleImage(R.mipmap.title1);
            return;
        }
        if (verifyType == 2) {
            view.showTitleImage(R.mipmap.title2);
            return;
        }
        if (PresenterHelper.isTargetIndex(verifyType)) {
            if (RecommendNetManager.isReachTheUpperLimit()) {
                view.showRecommendTitleImage(R.mipmap.title4);
            } else {
                if (ApkUtil.isTalk2kiki()) {
                    // The first call only stores the flag; each later call also runs
                    // onAllSelectedCorrect and so reports a success. title3 is shown in both
                    // cases.
                    boolean onTimeVisible = SpUtil.getBoolean("isKikiVerify", false);
                    if (onTimeVisible) {
                        onAllSelectedCorrect();
                    } else {
                        SpUtil.putBoolean("isKikiVerify", Boolean.TRUE);
                    }
                }
                view.showRecommendTitleImage(R.mipmap.title3);
            }
        }
    }

    /**
     * Only reports: type 7 logs a named unlock event, and other types report a status with
     * analysisTag.
     */
    @Override
    public void onAllSelectedCorrect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.verifyType == 7) {
            VerifyAnalysis.reportVerifyEvent("成功解锁次数");
        } else {
            VerifyAnalysis.reportVerifyStatus(analysisTag);
        }
    }
}
