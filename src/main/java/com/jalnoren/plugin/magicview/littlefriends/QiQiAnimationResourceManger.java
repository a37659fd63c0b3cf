/*
 * Builds the ordered segment lists that drive the on-screen character. Each segment is a
 * MagicViewSVGAAnimationBean naming a start and end frame, and it may carry a sound name, a
 * description tag or an end callback. One eagerly created instance fills animationMap once. Every
 * public getter then assembles a new LinkedList from copyAnimation copies, stretches loops to a
 * length in seconds with repeatAnimation and pads with pairs from buildBreathingSet. Several
 * getters read or set static flags held elsewhere, and some callbacks post numbered events on the
 * "MAGIC_VIEW" RxBus channel or open or launch an app.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.text.TextUtils;

import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBean;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationEndCallback;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * Describe: 动画资源管理类
 */
public class QiQiAnimationResourceManger {

    /**
     * Table key for the segment that hides past the screen edge (frames 303 to 313).
     * getStandbyAnimationSet and getDuomaomaoHideSet open their peekaboo runs with it.
     */
    public static final String DUOMAOMAO_KEY = "qiqi_duomaomao";

    /**
     * 动画名称与动画参数的对应表
     */
    private Map<String, MagicViewSVGAAnimationBean> animationMap = new HashMap<>();

    /**
     * Created during class initialisation. Static fields are set in textual order, so while this
     * constructor runs the non-final frameRate declared further down still holds 0. The string
     * keys are compile-time constants and are already usable. Anything added to the constructor
     * must not read frameRate or call repeatAnimation.
     */
    private static QiQiAnimationResourceManger INSTANCE = new QiQiAnimationResourceManger();

    /**
     * Returns the single shared instance. Only initAnimationTable writes animationMap, and every
     * getter builds a new list on each call.
     */
    public static QiQiAnimationResourceManger getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only object, and the table is complete before any getter can
     * run.
     */
    private QiQiAnimationResourceManger() {
        // 初始化动画表
        initAnimationTable();
    }

    /**
     * 初始化动画表
     */
    private void initAnimationTable() {
        // Each entry maps a name to a bean built from (name, start frame, end frame, a boolean, an
        // int, a description). Frame ranges are inclusive because repeatAnimation counts end minus
        // start plus one; SLIDE_DOWN 1..32 is therefore 32 frames. HashMap.put replaces silently,
        // so reusing a key would drop the earlier entry.
        animationMap.put(SLIDE_DOWN, new MagicViewSVGAAnimationBean(SLIDE_DOWN, 1, 32, false, 1290, "从屏幕旁边掉出来"));
        animationMap.put(BREATH, new MagicViewSVGAAnimationBean(BREATH, 33, 64, true, 1290, "正面呼吸动画"));
        animationMap.put(BREATH_BLINK, new MagicViewSVGAAnimationBean(BREATH_BLINK, 65, 96, false, 1290, "正面呼吸眨眼动画（呼吸播放三次 这个播放一次）"));
        animationMap.put(GREET_START, new MagicViewSVGAAnimationBean(GREET_START, 97, 104, false, 330, "正面打招呼抬手"));
        animationMap.put(GREET_LOOP, new MagicViewSVGAAnimationBean(GREET_LOOP, 105, 116, true, 420, "正面打招呼循环"));
        animationMap.put(GREET_END, new MagicViewSVGAAnimationBean(GREET_END, 117, 125, false, 330, "正面打招呼结束"));
        animationMap.put(PLAIN_START, new MagicViewSVGAAnimationBean(PLAIN_START, 126, 137, false, 500, "正面普通说话开始"));
        animationMap.put(PLAIN_LOOP, new MagicViewSVGAAnimationBean(PLAIN_LOOP, 138, 162, true, 1040, "正面普通说话循环"));
        animationMap.put(PLAIN_END, new MagicViewSVGAAnimationBean(PLAIN_END, 163, 173, false, 500, "正面普通说话结束"));
        animationMap.put(HAPPY_START, new MagicViewSVGAAnimationBean(HAPPY_START, 174, 182, false, 380, "正面开心说话开始"));
        animationMap.put(HAPPY_LOOP, new MagicViewSVGAAnimationBean(HAPPY_LOOP, 183, 207, true, 380, "正面开心说话循环"));
        animationMap.put(HAPPY_END, new MagicViewSVGAAnimationBean(HAPPY_END, 208, 216, false, 1040, "正面开心说话结束"));
        animationMap.put(AGGRIEVED_START, new MagicViewSVGAAnimationBean(AGGRIEVED_START, 217, 225, false, 380, "正面委屈说话开始"));
        animationMap.put(AGGRIEVED_LOOP, new MagicViewSVGAAnimationBean(AGGRIEVED_LOOP, 226, 250, true, 380, "正面委屈说话循环"));
        animationMap.put(AGGRIEVED_END, new MagicViewSVGAAnimationBean(AGGRIEVED_END, 251, 259, false, 1040, "正面委屈说话结束"));
        animationMap.put(DOUBT_START, new MagicViewSVGAAnimationBean(DOUBT_START, 260, 268, false, 380, "正面疑惑说话开始"));
        animationMap.put(DOUBT_LOOP, new MagicViewSVGAAnimationBean(DOUBT_LOOP, 269, 293, true, 1040, "正面疑惑说话循环"));
        animationMap.put(DOUBT_END, new MagicViewSVGAAnimationBean(DOUBT_END, 294, 302, false, 380, "正面疑惑说话结束"));
        animationMap.put(DUOMAOMAO_KEY, new MagicViewSVGAAnimationBean(DUOMAOMAO_KEY, 303, 313, false, 460, "躲猫猫 躲进出屏幕"));
        animationMap.put(DUOMAOMAO_HEAD_OUT, new MagicViewSVGAAnimationBean(DUOMAOMAO_HEAD_OUT, 314, 322, false, 380, "从屏幕旁边伸出脑袋"));
        animationMap.put(DUOMAOMAO_TALK, new MagicViewSVGAAnimationBean(DUOMAOMAO_TALK, 323, 346, true, 1040, "从屏幕旁边伸出脑袋说话"));
        // Frame 347 belongs to no entry. Similar gaps sit at 382, 501, 610, 613..615, 655..656,
        // 844, 1079..1080 and 1223..1224, so check the neighbouring ranges before moving any
        // bounds.
        animationMap.put(DUOMAOMAO_GREET, new MagicViewSVGAAnimationBean(DUOMAOMAO_GREET, 348, 372, true, 1000, "从屏幕旁边伸出脑袋打招呼"));
        animationMap.put(DUOMAOMAO_HEAD_IN, new MagicViewSVGAAnimationBean(DUOMAOMAO_HEAD_IN, 373, 381, false, 380, "从屏幕旁边把脑袋缩回去"));
        animationMap.put(POINT_UPPER_START, new MagicViewSVGAAnimationBean(POINT_UPPER_START, 383, 389, false, 290, "半侧面指着图标说话开始（上面）"));
        animationMap.put(POINT_UPPER_LOOP, new MagicViewSVGAAnimationBean(POINT_UPPER_LOOP, 390, 414, true, 1040, "半侧面指着图标说话循环（上面）"));
        animationMap.put(POINT_UPPER_END, new MagicViewSVGAAnimationBean(POINT_UPPER_END, 415, 423, false, 290, "半侧面指着图标说话结束（上面）"));
        animationMap.put(POINT_MIDDLE_START, new MagicViewSVGAAnimationBean(POINT_MIDDLE_START, 424, 432, false, 290, "半侧面指着图标说话开始（中间）"));
        animationMap.put(POINT_MIDDLE_LOOP, new MagicViewSVGAAnimationBean(POINT_MIDDLE_LOOP, 433, 457, true, 1040, "半侧面指着图标说话循环（中间）"));
        animationMap.put(POINT_MIDDLE_END, new MagicViewSVGAAnimationBean(POINT_MIDDLE_END, 458, 466, false, 290, "半侧面指着图标说话结束（中间）"));
        animationMap.put(POINT_LOWER_START, new MagicViewSVGAAnimationBean(POINT_LOWER_START, 467, 475, false, 290, "半侧面指着图标说话开始（下面）"));
        animationMap.put(POINT_LOWER_LOOP, new MagicViewSVGAAnimationBean(POINT_LOWER_LOOP, 476, 500, true, 1040, "半侧面指着图标说话循环（下面）"));
        animationMap.put(POINT_LOWER_END, new MagicViewSVGAAnimationBean(POINT_LOWER_END, 502, 509, false, 290, "半侧面指着图标说话结束（下面）"));
        animationMap.put(WALK_TALK_START, new MagicViewSVGAAnimationBean(WALK_TALK_START, 510, 535, true, 1000, "指着边上边走边说话"));
        animationMap.put(WALK_TALK, new MagicViewSVGAAnimationBean(WALK_TALK, 536, 559, true, 1000, "边走边说话"));
        animationMap.put(WALK, new MagicViewSVGAAnimationBean(WALK, 560, 584, true, 1000, "看着屏幕中间走路"));
        animationMap.put(WALK_EDGE, new MagicViewSVGAAnimationBean(WALK_EDGE, 585, 609, true, 1000, "看着屏幕边缘走路"));
        // BLANK spans only two frames (611..612). Used as padding through repeatAnimation, it
        // splits into many short copies; for example, one second at 15 fps becomes eight of them.
        animationMap.put(BLANK, new MagicViewSVGAAnimationBean(BLANK, 611, 612, true, 5, "空白补间帧"));

        // The three portrait pointing entries and every entry after them pass 5 as the int
        // argument, unlike the larger values used above.
        animationMap.put(POINT_PORTRAIT_START, new MagicViewSVGAAnimationBean(POINT_PORTRAIT_START, 616, 622, false, 5, "半侧面指着图标说话开始（竖屏下面）"));
        animationMap.put(POINT_PORTRAIT_LOOP, new MagicViewSVGAAnimationBean(POINT_PORTRAIT_LOOP, 623, 647, true, 5, "半侧面指着图标说话循环（竖屏下面）"));
        animationMap.put(POINT_PORTRAIT_END, new MagicViewSVGAAnimationBean(POINT_PORTRAIT_END, 648, 654, true, 5, "半侧面指着图标说话结束（竖屏下面）"));

        animationMap.put(TUMMY_START, new MagicViewSVGAAnimationBean(TUMMY_START, 657, 667, false, 5, "摸肚子开始"));
        animationMap.put(TUMMY_LOOP, new MagicViewSVGAAnimationBean(TUMMY_LOOP, 668, 692, true, 5, "模肚子循环"));
        animationMap.put(TUMMY_END, new MagicViewSVGAAnimationBean(TUMMY_END, 693, 704, false, 5, "模肚子结束"));
        animationMap.put(BIG_SMILE_START, new MagicViewSVGAAnimationBean(BIG_SMILE_START, 705, 715, false, 5, "大笑开始"));
        animationMap.put(BIG_SMILE_LOOP, new MagicViewSVGAAnimationBean(BIG_SMILE_LOOP, 716, 771, true, 5, "大笑循环"));
        animationMap.put(BIG_SMILE_END, new MagicViewSVGAAnimationBean(BIG_SMILE_END, 772, 782, false, 5, "大笑结束"));
        animationMap.put(REFUSE_START, new MagicViewSVGAAnimationBean(REFUSE_START, 783, 789, false, 5, "拒绝不要开始"));
        animationMap.put(REFUSE_LOOP, new MagicViewSVGAAnimationBean(REFUSE_LOOP, 790, 806, true, 5, "拒绝不要循环"));
        animationMap.put(REFUSE_END, new MagicViewSVGAAnimationBean(REFUSE_END, 807, 813, false, 5, "拒绝不要结束"));
        animationMap.put(GHOST_FACE_START, new MagicViewSVGAAnimationBean(GHOST_FACE_START, 814, 822, false, 5, "鬼脸开始"));
        animationMap.put(GHOST_FACE_LOOP, new MagicViewSVGAAnimationBean(GHOST_FACE_LOOP, 823, 835, true, 5, "鬼脸循环"));
        animationMap.put(GHOST_FACE_END, new MagicViewSVGAAnimationBean(GHOST_FACE_END, 836, 843, false, 5, "鬼脸结束"));
        animationMap.put(GYM_START, new MagicViewSVGAAnimationBean(GYM_START, 845, 861, false, 5, "体操开始"));
        animationMap.put(GYM_LOOP, new MagicViewSVGAAnimationBean(GYM_LOOP, 862, 921, true, 5, "体操循环"));
        animationMap.put(GYM_END, new MagicViewSVGAAnimationBean(GYM_END, 922, 935, false, 5, "体操结束"));
        // The gift keys are numbered 1 to 6, but their frames run START, BREATHE, POINT, RECYCLE,
        // ENCOURAGE, and TALK lies after the cake range at 1225..1256. Go by the numbers, not the
        // key order, when editing.
        animationMap.put(GIFT_START, new MagicViewSVGAAnimationBean(GIFT_START, 936, 955, false, 5, "掏出礼物"));
        animationMap.put(GIFT_BREATHE, new MagicViewSVGAAnimationBean(GIFT_BREATHE, 956, 986, false, 5, "拿礼物呼吸"));
        animationMap.put(GIFT_TALK, new MagicViewSVGAAnimationBean(GIFT_TALK, 1225, 1256, false, 5, "指礼物说话"));
        animationMap.put(GIFT_RECYCLE, new MagicViewSVGAAnimationBean(GIFT_RECYCLE, 1017, 1033, false, 5, "收回礼物"));
        animationMap.put(GIFT_ENCOURAGE, new MagicViewSVGAAnimationBean(GIFT_ENCOURAGE, 1034, 1078, false, 5, "激励"));
        animationMap.put(GIFT_POINT, new MagicViewSVGAAnimationBean(GIFT_POINT, 987, 1016, false, 5, "指礼物"));
        // The cake keys do not follow frame order either: CAKE_TALK_LOOP, CAKE_TALK_END and
        // CAKE_HOLD_TALK cover 1081..1127, ahead of CAKE_START at 1128. getTypedTalkAnimationSet
        // uses those first three, and getCakeAnimationSet uses the last four.
        animationMap.put(CAKE_TALK_LOOP, new MagicViewSVGAAnimationBean(CAKE_TALK_LOOP, 1081, 1091, false, 5, "掏出蛋糕"));
        animationMap.put(CAKE_TALK_END, new MagicViewSVGAAnimationBean(CAKE_TALK_END, 1092, 1116, false, 5, "拿蛋糕呼吸"));
        animationMap.put(CAKE_HOLD_TALK, new MagicViewSVGAAnimationBean(CAKE_HOLD_TALK, 1117, 1127, false, 5, "那蛋糕说话"));
        animationMap.put(CAKE_START, new MagicViewSVGAAnimationBean(CAKE_START, 1128, 1145, false, 5, "掏出蛋糕"));
        animationMap.put(CAKE_EAT_LOOP, new MagicViewSVGAAnimationBean(CAKE_EAT_LOOP, 1146, 1178, false, 5, "拿蛋糕呼吸"));
        animationMap.put(CAKE_TALK_ALT_LOOP, new MagicViewSVGAAnimationBean(CAKE_TALK_ALT_LOOP, 1179, 1205, false, 5, "那蛋糕说话"));
        animationMap.put(CAKE_END, new MagicViewSVGAAnimationBean(CAKE_END, 1206, 1222, false, 5, "收回蛋糕"));
    }

    public static final int ANIMATION_TYPE_1 = 1;
    public static final int ANIMATION_TYPE_2 = 2;
    public static final int ANIMATION_TYPE_3 = 3;
    public static final int ANIMATION_TYPE_4 = 4;
    public static final int ANIMATION_TYPE_5 = 5;
    public static final int ANIMATION_TYPE_6 = 6;
    public static final int ANIMATION_TYPE_7 = 7;
    public static final int ANIMATION_TYPE_8 = 8;
    public static final int ANIMATION_TYPE_9 = 9;
    public static final int ANIMATION_TYPE_10 = 10;
    public static final int ANIMATION_TYPE_11 = 11;
    public static final int ANIMATION_TYPE_12 = 12;
    public static final int ANIMATION_TYPE_13 = 13;
    public static final int ANIMATION_TYPE_14 = 14;
    public static final int ANIMATION_TYPE_15 = 15;
    public static final int ANIMATION_TYPE_16 = 16;
    public static final int ANIMATION_TYPE_17 = 17;
    public static final int ANIMATION_TYPE_18 = 18;
    public static final int ANIMATION_TYPE_19 = 19;
    public static final int ANIMATION_TYPE_20 = 20;
    public static final int ANIMATION_TYPE_21 = 21;
    public static final int ANIMATION_TYPE_22 = 22;
    public static final int ANIMATION_TYPE_23 = 23;
    public static final int ANIMATION_TYPE_24 = 24;
    public static final int ANIMATION_TYPE_25 = 25;
    public static final int ANIMATION_TYPE_26 = 26;

    // 帧率
    public static int frameRate = 15;

    /**
     * These strings are the only link between the getters and the table. copyAnimation looks them
     * up in animationMap, where get returns null for a name never put by initAnimationTable, and
     * that null goes straight to deepCopyObject.
     */
    public static final String SLIDE_DOWN = "qiqi_luoxialai";
    public static final String BREATH = "qiqi_huxi";
    public static final String BREATH_BLINK = "qiqi_huxi_zhayan";
    public static final String GREET_START = "qiqi_dazhaohu_1";
    public static final String GREET_LOOP = "qiqi_dazhaohu_2";
    public static final String GREET_END = "qiqi_dazhaohu_3";
    public static final String PLAIN_START = "qiqi_pt_shuohua_1";
    public static final String PLAIN_LOOP = "qiqi_pt_shuohua_2";
    public static final String PLAIN_END = "qiqi_pt_shuohua_3";
    public static final String HAPPY_START = "qiqi_gx_shuohua_1";
    public static final String HAPPY_LOOP = "qiqi_gx_shuohua_2";
    public static final String HAPPY_END = "qiqi_gx_shuohua_3";
    public static final String AGGRIEVED_START = "qiqi_wq_shuohua_1";
    public static final String AGGRIEVED_LOOP = "qiqi_wq_shuohua_2";
    public static final String AGGRIEVED_END = "qiqi_wq_shuohua_3";
    public static final String DOUBT_START = "qiqi_yh_shuohua_1";
    public static final String DOUBT_LOOP = "qiqi_yh_shuohua_2";
    public static final String DOUBT_END = "qiqi_yh_shuohua_3";
    public static final String DUOMAOMAO_HEAD_OUT = "qiqi_duomaomao_shentou";
    public static final String DUOMAOMAO_TALK = "qiqi_duomaomao_shuohua";
    public static final String DUOMAOMAO_GREET = "qiqi_duomaomao_dazhaohu";
    public static final String DUOMAOMAO_HEAD_IN = "qiqi_duomaomao_shuotou";
    public static final String POINT_UPPER_START = "qiqi_zhitubiaoshuohuas_1";
    public static final String POINT_UPPER_LOOP = "qiqi_zhitubiaoshuohuas_2";
    public static final String POINT_UPPER_END = "qiqi_zhitubiaoshuohuas_3";
    public static final String POINT_MIDDLE_START = "qiqi_zhitubiaoshuohuaz_1";
    public static final String POINT_MIDDLE_LOOP = "qiqi_zhitubiaoshuohuaz_2";
    public static final String POINT_MIDDLE_END = "qiqi_zhitubiaoshuohuaz_3";
    public static final String POINT_LOWER_START = "qiqi_zhitubiaoshuohuax_1";
    public static final String POINT_LOWER_LOOP = "qiqi_zhitubiaoshuohuax_2";
    public static final String POINT_LOWER_END = "qiqi_zhitubiaoshuohuax_3";
    public static final String WALK_TALK_START = "qiqi_zoulushuohua_1";
    public static final String WALK_TALK = "qiqi_zoulushuohua";
    public static final String WALK = "qiqi_zoulu";
    public static final String WALK_EDGE = "qiqi_zoulu_1";
    public static final String BLANK = "qiqi_blank";
    public static final String POINT_PORTRAIT_START = "qiqi_zhitubiaoshuohuaxiamian_1";
    public static final String POINT_PORTRAIT_LOOP = "qiqi_zhitubiaoshuohuaxiamian_2";
    public static final String POINT_PORTRAIT_END = "qiqi_zhitubiaoshuohuaxiamian_3";

    public static final String TUMMY_START = "qiqi_moduzi1";
    public static final String TUMMY_LOOP = "qiqi_moduzi2";
    public static final String TUMMY_END = "qiqi_moduzi3";
    public static final String BIG_SMILE_START = "qiqi_pfdaxiao1";
    public static final String BIG_SMILE_LOOP = "qiqi_pfdaxiao2";
    public static final String BIG_SMILE_END = "qiqi_pfdaxiao3";
    public static final String REFUSE_START = "qiqi_jujue1";
    public static final String REFUSE_LOOP = "qiqi_jujue2";
    public static final String REFUSE_END = "qiqi_jujue3";
    public static final String GHOST_FACE_START = "qiqi_guilian1";
    public static final String GHOST_FACE_LOOP = "qiqi_guilian2";
    public static final String GHOST_FACE_END = "qiqi_guilian3";
    public static final String GYM_START = "qiqi_ticao1";
    public static final String GYM_LOOP = "qiqi_ticao2";
    public static final String GYM_END = "qiqi_ticao3";
    public static final String GIFT_START = "qiqi_liwu1";
    public static final String GIFT_BREATHE = "qiqi_liwu2";
    public static final String GIFT_TALK = "qiqi_liwu3";
    public static final String GIFT_RECYCLE = "qiqi_liwu4";
    public static final String GIFT_ENCOURAGE = "qiqi_liwu5";
    public static final String GIFT_POINT = "qiqi_liwu6";

    public static final String CAKE_TALK_LOOP = "qiqi_kxshuohua1";
    public static final String CAKE_TALK_END = "qiqi_kxshuohua2";
    public static final String CAKE_HOLD_TALK = "qiqi_kxshuohua3";
    public static final String CAKE_START = "qiqi_dangao1";
    public static final String CAKE_EAT_LOOP = "qiqi_dangao2";
    public static final String CAKE_TALK_ALT_LOOP = "qiqi_dangao3";
    public static final String CAKE_END = "qiqi_dangao4";



    /**
     * 激励后指着图标说话的动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getIdleTalkAnimationSet() {
        // Builds the sequence: two encourage segments, one breath pair, pointing talk, then three
        // breath pairs. It matches getGiftSoundSet except for the pointing talk in the middle.
        List<MagicViewSVGAAnimationBean> idleTalkAnimationSet = new LinkedList<>();

        // This copies GIFT_ENCOURAGE even though the variable is named giftStart. It is the only
        // one of the two encourage segments that gets the sound pbs007.
        MagicViewSVGAAnimationBean giftStart = copyAnimation(GIFT_ENCOURAGE);
        giftStart.setSoundName("pbs007");
        idleTalkAnimationSet.add(giftStart);
        // 激励
        MagicViewSVGAAnimationBean giftEncourage = copyAnimation(GIFT_ENCOURAGE);
        idleTalkAnimationSet.add(giftEncourage);
        // 呼吸
        idleTalkAnimationSet.add(copyAnimation(BREATH));
        // 呼吸眨眼
        idleTalkAnimationSet.add(copyAnimation(BREATH_BLINK));

        // 根据适配方式，决定说话动画
        if (MagicViewUtil.isSpecialMode()) {
            // Special mode points at the upper icon position and other modes point at the middle.
            // Both stretch the loop to 5 seconds (75 frames at 15 fps), with cwpy018 on the first
            // segment only.
            idleTalkAnimationSet.add(copyAnimation(POINT_UPPER_START));  // 上面
            idleTalkAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_UPPER_LOOP), "cwpy018"));
            idleTalkAnimationSet.add(copyAnimation(POINT_UPPER_END));  // 上面
        } else {
            idleTalkAnimationSet.add(copyAnimation(POINT_MIDDLE_START));  // 中间
            idleTalkAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_MIDDLE_LOOP), "cwpy018"));
            idleTalkAnimationSet.add(copyAnimation(POINT_MIDDLE_END));  // 中间
        }

        // Three BREATH/BREATH_BLINK pairs close the list, which adds six segments.
        idleTalkAnimationSet.addAll(buildBreathingSet(3));
        return idleTalkAnimationSet;
    }

    /**
     * 躲猫猫躲出屏幕后空白等待
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getDuomaomaoHideSet() {
        // Hides, then pads with 3 seconds of BLANK. That is 45 frames over a 2-frame range: 22
        // full copies plus a final one, 23 in all. None carries a sound because the sound argument
        // is empty.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        animationSet.add(copyAnimation(DUOMAOMAO_KEY));
        animationSet.addAll(repeatAnimation(3, copyAnimation(BLANK), ""));
        return animationSet;
    }

    /**
     * 从屏幕旁边伸出脑袋打招呼
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getDuomaomaoGreetingSet() {
        // Head-out greeting with cwpy001 on its only copy, head back in, then drop in from the
        // side. No talk follows, unlike getDuomaomaoTalkSet.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        // 从屏幕旁边伸出脑袋打招呼
        MagicViewSVGAAnimationBean duomaomaoGreet = copyAnimation(DUOMAOMAO_GREET);
        duomaomaoGreet.setSoundName("cwpy001");
        animationSet.add(duomaomaoGreet);
        // 从屏幕旁边把脑袋缩回去
        animationSet.add(copyAnimation(DUOMAOMAO_HEAD_IN));
        // 掉出来
        animationSet.add(copyAnimation(SLIDE_DOWN));
        return animationSet;
    }

    /**
     * 从屏幕旁边伸出脑袋打招呼后说话
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getDuomaomaoTalkSet() {
        // Starts with the same three segments as getDuomaomaoGreetingSet, then adds a plain talk
        // block.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        MagicViewSVGAAnimationBean duomaomaoGreet = copyAnimation(DUOMAOMAO_GREET);
        duomaomaoGreet.setSoundName("cwpy001");
        animationSet.add(duomaomaoGreet);
        animationSet.add(copyAnimation(DUOMAOMAO_HEAD_IN));
        animationSet.add(copyAnimation(SLIDE_DOWN));

        // 说话
        // 普通说话开始
        animationSet.add(copyAnimation(PLAIN_START));
        // 说话循环
        animationSet.addAll(repeatAnimation(7, copyAnimation(PLAIN_LOOP), "cwpy003"));
        // 普通说话结束
        animationSet.add(copyAnimation(PLAIN_END));
        // The 7-second talk loop is 105 frames, and PLAIN_LOOP spans 25 (138..162).
        // repeatAnimation therefore returns four full copies and a fifth ending at frame 143, with
        // cwpy003 only on the first.
        return animationSet;
    }


    /**
     * 等待效果的动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getStandbyAnimationSet() {
        // Chooses the idle playlist in priority order: masking overlay, recommend content, a
        // doubt-or-guide block, an award gift if one is due, and finally peekaboo or tummy
        // rubbing. Each early return skips everything after it, including the flag updates further
        // down.
        BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger getStandbyAnimationSet");
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        // While the masking overlay shows, five breath pairs (ten segments) are returned and none
        // of the checks below run.
        if (MagicViewLittleMaskingBase.showing) { // 只做呼吸眨眼
            animationSet.addAll(buildBreathingSet(5));
            return animationSet;
        }

        // When shouldShowRecommend says yes, the list is one breath pair plus the 13gift run, and
        // channelExcluded is set to true before returning. This method never sets channelExcluded
        // back to false.
        if (ContentSwitchControl.shouldShowRecommend()) {  // 判断是否显示自媒体动画
            animationSet.addAll(buildBreathingSet(1));
            // 礼物
            animationSet.addAll(getGift13AnimationSet());
            LogPao.addAdLog("陪伴式推荐---当前判定显示自媒体动画");
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 当前判定显示自媒体动画");
            ContentSwitchControl.channelExcluded = true;
            return animationSet;
        } else {  // 不显示自媒体动画
            LogPao.addAdLog("陪伴式推荐---当前判定不显示自媒体动画");
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 当前判定不显示自媒体动画");
        }



        // firstIdleAfterJump is consumed here. It is cleared before building, so only the first
        // standby list after it was set skips the five leading breath pairs used in the else
        // branch.
        if (PluginMagicView.firstIdleAfterJump) {
            PluginMagicView.firstIdleAfterJump = false;
            // The coin flip uses the parity of the current time in milliseconds: even picks the
            // doubt run and odd the guide run. Each later flip reads the clock again.
            if (System.currentTimeMillis() % 2 == 0) {
                // 疑惑
                List<MagicViewSVGAAnimationBean> doubtAnimationSet = getDoubtAnimationSet();
                animationSet.addAll(doubtAnimationSet);
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导1");
            } else { // 引导
                animationSet.addAll(getGuideAnimationSet());
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导2");
            }
            // 呼吸眨眼3组
            animationSet.addAll(buildBreathingSet(3));
        } else {
            // 呼吸眨眼5组
            animationSet.addAll(buildBreathingSet(5));
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 5组呼吸眨眼动画");
            // Same flip as above, placed after five breath pairs. Both branches finish with three
            // more pairs.
            if (System.currentTimeMillis() % 2 == 0) {
                // 疑惑
                List<MagicViewSVGAAnimationBean> doubtAnimationSet = getDoubtAnimationSet();
                animationSet.addAll(doubtAnimationSet);
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导1");
            } else { // 引导
                animationSet.addAll(getGuideAnimationSet());
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导2");
            }

            // 呼吸眨眼3组
            animationSet.addAll(buildBreathingSet(3));
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 3组呼吸眨眼动画");

        }


        // 礼物奖励
        if (CampaignAwardManger.getInstance().canShowAward() && !CampaignAwardManger.getInstance().inProgress) {
            // The award gift is added only when canShowAward is true and inProgress is false.
            // inProgress is set as soon as the list is built, not when it plays, so later standby
            // lists skip the award while it stays true; this method never clears it.
            animationSet.addAll(buildBreathingSet(1));
            animationSet.addAll(getGift15AnimationSet());

            CampaignAwardManger.getInstance().inProgress = true;

            return animationSet;
        }


        // Final flip. An even millisecond gives the peekaboo run: hide, head out, 2 s of talk with
        // cwpy014, head in, 2 s of blank, 2 s more talk with cwpy015, then drop in. An odd one
        // gives getTummyAnimationSet.
        if (System.currentTimeMillis() % 2 == 0) {
            // 躲猫猫 躲进出屏幕
            animationSet.add(copyAnimation(DUOMAOMAO_KEY));
            // 从屏幕旁边伸出脑袋
            animationSet.add(copyAnimation(DUOMAOMAO_HEAD_OUT));
            // 伸出脑袋说话
            animationSet.addAll(repeatAnimation(2, copyAnimation(DUOMAOMAO_TALK), "cwpy014"));
            // 把脑袋缩回去
            animationSet.add(copyAnimation(DUOMAOMAO_HEAD_IN));
            // 空白补间帧
            animationSet.addAll(repeatAnimation(2, copyAnimation(BLANK), ""));

            // Each 2-second DUOMAOMAO_TALK block is 30 frames over the 24-frame range 323..346,
            // giving one full copy plus one ending at frame 329. This block follows the blank pad
            // with no DUOMAOMAO_HEAD_OUT before it.
            animationSet.addAll(repeatAnimation(2, copyAnimation(DUOMAOMAO_TALK), "cwpy015"));
            // 掉出来
            animationSet.add(copyAnimation(SLIDE_DOWN));
        } else {  // 摸肚子
            animationSet.addAll(getTummyAnimationSet());
        }
        return animationSet;
    }

    /**
     * 打招呼动画序列集合
     * A.打招呼动画
     * B.普通说话
     * C.呼吸眨眼
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getPunchGreetingAnimationSet() {
        // Raises a hand with cwpy001, plays one plain GREET_LOOP, then a 1-second GREET_LOOP run
        // with cwpy004. It then lowers the hand, talks for 3 s and ends on one breath pair.
        List<MagicViewSVGAAnimationBean> idleAnimationSet = new LinkedList<>();

        // 正面打招呼
        MagicViewSVGAAnimationBean greetStart = copyAnimation(GREET_START);
        greetStart.setSoundName("cwpy001");
        // In the 1-second run, 15 frames over the 12-frame GREET_LOOP (105..116) give one full
        // copy with cwpy004 and one ending at 108. The 3 s talk is 45 frames over PLAIN_LOOP: one
        // full copy and one ending at 158.
        idleAnimationSet.add(greetStart);
        // 打招呼循环
        idleAnimationSet.add(copyAnimation(GREET_LOOP));
        // 打招呼循环2
        idleAnimationSet.addAll(repeatAnimation(1, copyAnimation(GREET_LOOP), "cwpy004"));
        // 手缩回
        idleAnimationSet.add(copyAnimation(GREET_END));
        // 普通说话
        idleAnimationSet.add(copyAnimation(PLAIN_START));
        // 说话循环
        idleAnimationSet.addAll(repeatAnimation(3, copyAnimation(PLAIN_LOOP), "cwpy007"));
        // 结束
        idleAnimationSet.add(copyAnimation(PLAIN_END));
        // 呼吸
        idleAnimationSet.add(copyAnimation(BREATH));
        // 呼吸眨眼
        idleAnimationSet.add(copyAnimation(BREATH_BLINK));

        return idleAnimationSet;
    }

    /**
     * 挥手打招呼动画序列集合
     * A.打招呼动画
     * B.普通说话
     * C.呼吸眨眼
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getHelloWaveAnimationSet() {
        // Same shape as getPunchGreetingAnimationSet, but with a single silent GREET_LOOP and a
        // 5-second plain talk carrying cwpy008.
        List<MagicViewSVGAAnimationBean> idleAnimationSet = new LinkedList<>();

        // 正面打招呼
        MagicViewSVGAAnimationBean greetStart = copyAnimation(GREET_START);
        greetStart.setSoundName("cwpy001");
        idleAnimationSet.add(greetStart);
        idleAnimationSet.add(copyAnimation(GREET_LOOP));
        idleAnimationSet.add(copyAnimation(GREET_END));
        // 普通说话
        // 普通说话开始
        idleAnimationSet.add(copyAnimation(PLAIN_START));
        // 说话循环
        idleAnimationSet.addAll(repeatAnimation(5, copyAnimation(PLAIN_LOOP), "cwpy008"));
        // 普通说话结束
        idleAnimationSet.add(copyAnimation(PLAIN_END));

        // 呼吸
        idleAnimationSet.add(copyAnimation(BREATH));
        // 呼吸眨眼
        idleAnimationSet.add(copyAnimation(BREATH_BLINK));

        return idleAnimationSet;
    }

    /**
     * 陪伴模式打招呼动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGreetingAnimationSet() {
        // Posts event 5 when the leading blank ends. In special mode it then talks and points;
        // otherwise it walks and then does the peekaboo greeting. Both paths post event 6 when
        // their pointing or walking part finishes.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        // 引导播放前的短暂空白帧
        MagicViewSVGAAnimationBean beginAnimation = copyAnimation(BLANK);

        // The callback runs when this segment finishes playing, not when the list is built, so the
        // event fires only once playback reaches it.
        beginAnimation.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

            @Override
            public void onAnimationEnd() {
                RxBus.get().post("MAGIC_VIEW",
                        new MagicViewMessageBean(5, ""));
            }
        });
        animationSet.add(beginAnimation);


        // Special mode first does a 4-second plain talk with cwpy019: 60 frames give two full
        // PLAIN_LOOP copies and one ending at 148.
        if (MagicViewUtil.isSpecialMode()) {
            // 普通说话
            // 普通说话开始
            animationSet.add(copyAnimation(PLAIN_START));

            // 说话循环
            animationSet.addAll(repeatAnimation(4, copyAnimation(PLAIN_LOOP), "cwpy019"));

            // 普通说话结束
            animationSet.add(copyAnimation(PLAIN_END));

            // The lower pointing pose is used when displayMode is 1 or isMediaWelcomReOnlyOne is
            // true; any other case uses the portrait pose. Either way, event 6 is attached to the
            // end segment only.
            if (MagicViewBusAndLogoManger.displayMode == 1 || AdManagerPao.isMediaWelcomReOnlyOne()) {
                // 半侧面指着图标说话开始（下面）
                animationSet.add(copyAnimation(POINT_LOWER_START));
                // 半侧面指着图标说话循环（下面）
                animationSet.addAll(repeatAnimation(4, copyAnimation(POINT_LOWER_LOOP), ""));
                // 半侧面指着图标说话结束（下面）
                MagicViewSVGAAnimationBean lowerEnd = copyAnimation(POINT_LOWER_END);
                lowerEnd.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                    @Override
                    public void onAnimationEnd() {
                        RxBus.get().post("MAGIC_VIEW",
                                new MagicViewMessageBean(6, ""));
                    }
                });
                animationSet.add(lowerEnd);
            } else {
                // 半侧面指着图标说话开始（竖屏下面）
                animationSet.add(copyAnimation(POINT_PORTRAIT_START));
                // 半侧面指着图标说话循环（竖屏下面）
                animationSet.addAll(repeatAnimation(4, copyAnimation(POINT_PORTRAIT_LOOP), ""));
                // 半侧面指着图标说话结束（竖屏下面）
                MagicViewSVGAAnimationBean portraitEnd = copyAnimation(POINT_PORTRAIT_END);
                portraitEnd.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                    @Override
                    public void onAnimationEnd() {
                        RxBus.get().post("MAGIC_VIEW",
                                new MagicViewMessageBean(6, ""));
                    }
                });
                animationSet.add(portraitEnd);
            }
        } else {

            // Only this single WALK_TALK copy carries cwpy019. The 8 s WALK_TALK_START run after
            // it is 120 frames over 26-frame copies (510..535): four full and one ending at 526.
            // The 2 s WALK run is one full copy and one ending at 565. Both runs are silent.
            MagicViewSVGAAnimationBean talkLoop = copyAnimation(WALK_TALK);
            talkLoop.setSoundName("cwpy019");
            animationSet.add(talkLoop);

            // 指着边上边走边说话
            animationSet.addAll(repeatAnimation(8, copyAnimation(WALK_TALK_START), ""));

            animationSet.addAll(repeatAnimation(2, copyAnimation(WALK), ""));


            // 走路结束后的短暂空白帧
            MagicViewSVGAAnimationBean final_end = copyAnimation(BLANK);

            // This blank marks the end of the walk by posting event 6, before the peekaboo tail
            // begins.
            final_end.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                @Override
                public void onAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW",
                            new MagicViewMessageBean(6, ""));
                }
            });
            animationSet.add(final_end);


            // beginAnimation, which is already at the head of the list with its event-5 callback
            // attached, is reused as the template for a 1-second blank. 15 frames over its 2-frame
            // range yield eight more copies.
            animationSet.addAll(repeatAnimation(1, beginAnimation, ""));
            // 伸出脑袋打招呼
            MagicViewSVGAAnimationBean miaoGreet = copyAnimation(DUOMAOMAO_GREET);
            // The greeting sound cwpy001 goes on the single head-out greeting copy, which is
            // followed by head-in and drop-in.
            miaoGreet.setSoundName("cwpy001");
            animationSet.add(miaoGreet);

            // 把脑袋缩回去
            animationSet.add(copyAnimation(DUOMAOMAO_HEAD_IN));
            // 掉出来
            animationSet.add(copyAnimation(SLIDE_DOWN));
        }
        return animationSet;
    }

    /**
     * 疑惑后半侧面指着图标说话的引导动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGuideAnimationSet() {
        // displayMode 0 short-circuits to one BREATH and one BREATH_BLINK. No doubt talk or
        // pointing is added and no event is posted.
        List<MagicViewSVGAAnimationBean> doubtAnimationSet = new LinkedList<>();
        if (MagicViewBusAndLogoManger.displayMode == 0) {
            doubtAnimationSet.add(copyAnimation(BREATH));
            // Returned before anything else is added, so callers such as getStandbyAnimationSet
            // get only two segments from this branch.
            doubtAnimationSet.add(copyAnimation(BREATH_BLINK));
            return doubtAnimationSet;
        }

        // 疑惑说话开始
        doubtAnimationSet.add(copyAnimation(DOUBT_START));
        // 说话循环
        doubtAnimationSet.addAll(repeatAnimation(3, copyAnimation(DOUBT_LOOP), "cwpy016"));
        // 疑惑说话结束
        doubtAnimationSet.add(copyAnimation(DOUBT_END));

        // 半侧面指着图标说话: 下、中、竖屏下面
        if (MagicViewUtil.isSpecialMode()) {
            // In special mode, displayMode 1 points low with no callback attached. Any other mode
            // points at the portrait spot, and its start segment posts event 4 when it ends.
            if (MagicViewBusAndLogoManger.displayMode == 1) {
                // 半侧面指着图标说话开始（下面）
                doubtAnimationSet.add(copyAnimation(POINT_LOWER_START));
                // 半侧面指着图标说话循环（下面）
                doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_LOWER_LOOP), "cwpy018"));
                // 半侧面指着图标说话结束（下面）
                doubtAnimationSet.add(copyAnimation(POINT_LOWER_END));
            } else {
                // 半侧面指着图标说话开始（竖屏下面）
                MagicViewSVGAAnimationBean pointPortraitStart = copyAnimation(POINT_PORTRAIT_START);
                pointPortraitStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                    @Override
                    public void onAnimationEnd() {
                        RxBus.get().post("MAGIC_VIEW",
                                new MagicViewMessageBean(4, ""));
                    }
                });
                doubtAnimationSet.add(pointPortraitStart);

                // 半侧面指着图标说话循环（竖屏下面）
                doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_PORTRAIT_LOOP), "cwpy018"));
                // 半侧面指着图标说话结束（竖屏下面）
                doubtAnimationSet.add(copyAnimation(POINT_PORTRAIT_END));
            }
        } else if (MagicViewBusAndLogoManger.displayMode == 1) {
            // 下面
            MagicViewSVGAAnimationBean pointLowerStart = copyAnimation(POINT_LOWER_START);
            // Outside special mode, displayMode 1 points low and any other value points at the
            // middle. Both post event 4 after the start segment and use a 5 s loop with cwpy018.
            pointLowerStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                @Override
                public void onAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW",
                            new MagicViewMessageBean(4, ""));
                }
            });
            doubtAnimationSet.add(pointLowerStart);
            // 半侧面指着图标说话循环（下面）
            doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_LOWER_LOOP), "cwpy018"));
            // 半侧面指着图标说话结束（下面）
            doubtAnimationSet.add(copyAnimation(POINT_LOWER_END));
        } else {
            // 中间
            MagicViewSVGAAnimationBean pointMiddleStart = copyAnimation(POINT_MIDDLE_START);
            pointMiddleStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                @Override
                public void onAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW",
                            new MagicViewMessageBean(4, ""));
                }
            });
            doubtAnimationSet.add(pointMiddleStart);
            // 半侧面指着图标说话循环（中间）
            doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_MIDDLE_LOOP), "cwpy018"));
            // 半侧面指着图标说话结束（中间）
            doubtAnimationSet.add(copyAnimation(POINT_MIDDLE_END));
        }

        return doubtAnimationSet;
    }

    /**
     * 疑惑的动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getDoubtAnimationSet() {
        // Three seconds of DOUBT_LOOP is 45 frames over 25-frame copies (269..293): one full copy
        // with cwpy016 and one ending at frame 289.
        List<MagicViewSVGAAnimationBean> doubtAnimationSet = new LinkedList<>();

        // 疑惑说话开始
        doubtAnimationSet.add(copyAnimation(DOUBT_START));
        // 说话循环
        doubtAnimationSet.addAll(repeatAnimation(3, copyAnimation(DOUBT_LOOP), "cwpy016"));
        // 疑惑说话结束
        doubtAnimationSet.add(copyAnimation(DOUBT_END));

        // Special mode points upper and other modes point lower. In both, the pointing start
        // segment posts event 1 when it ends and the 5 s loop carries cwpy017.
        if (MagicViewUtil.isSpecialMode()) {
            // 半侧面指着图标说话开始（上面）
            MagicViewSVGAAnimationBean end = copyAnimation(POINT_UPPER_START);
            end.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                @Override
                public void onAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW",
                            new MagicViewMessageBean(1, ""));
                }
            });
            doubtAnimationSet.add(end);
            // 半侧面指着图标说话循环（上面）
            doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_UPPER_LOOP), "cwpy017"));
            // 半侧面指着图标说话结束（上面）
            doubtAnimationSet.add(copyAnimation(POINT_UPPER_END));
        } else {
            MagicViewSVGAAnimationBean end = copyAnimation(POINT_LOWER_START);
            end.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

                @Override
                public void onAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW",
                            new MagicViewMessageBean(1, ""));
                }
            });
            doubtAnimationSet.add(end);
            doubtAnimationSet.addAll(repeatAnimation(5, copyAnimation(POINT_LOWER_LOOP), "cwpy017"));
            doubtAnimationSet.add(copyAnimation(POINT_LOWER_END));
        }
        return doubtAnimationSet;
    }

    /**
     * 委屈的动画序列集合A
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getAggrievedSetA() {
        // Four seconds is 60 frames over the 25-frame AGGRIEVED_LOOP (226..250). That gives two
        // full copies and one ending at 236, with nowifi_we_re on the first. Unlike set B, no
        // breath pair follows.
        List<MagicViewSVGAAnimationBean> aggrievedAnimationSetA = new LinkedList<>();
        // 委屈说话开始
        aggrievedAnimationSetA.add(copyAnimation(AGGRIEVED_START));
        // 说话循环
        aggrievedAnimationSetA.addAll(repeatAnimation(4, copyAnimation(AGGRIEVED_LOOP), "nowifi_we_re"));
        // 委屈说话结束
        aggrievedAnimationSetA.add(copyAnimation(AGGRIEVED_END));
        return aggrievedAnimationSetA;
    }

    /**
     * 委屈的动画序列集合B
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getAggrievedSetB() {
        // Same shape as set A, but the loop runs 5 s with cwpy012 and the list ends on one breath
        // pair.
        List<MagicViewSVGAAnimationBean> aggrievedAnimationSetB = new LinkedList<>();
        // 委屈说话开始
        aggrievedAnimationSetB.add(copyAnimation(AGGRIEVED_START));
        // 说话循环
        aggrievedAnimationSetB.addAll(repeatAnimation(5, copyAnimation(AGGRIEVED_LOOP), "cwpy012"));
        // 委屈说话结束
        aggrievedAnimationSetB.add(copyAnimation(AGGRIEVED_END));
        // 呼吸
        aggrievedAnimationSetB.add(copyAnimation(BREATH));
        // 呼吸眨眼
        aggrievedAnimationSetB.add(copyAnimation(BREATH_BLINK));

        return aggrievedAnimationSetB;
    }

    /**
     * 开心的动画序列集合A
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getHappyAnimationSet() {
        // Three seconds of HAPPY_LOOP (183..207) is 45 frames: one full copy with cwpy013 and one
        // ending at 202. One breath pair follows the end segment.
        List<MagicViewSVGAAnimationBean> happyAnimationSet = new LinkedList<>();
        // 开心说话开始
        happyAnimationSet.add(copyAnimation(HAPPY_START));
        // 说话循环
        happyAnimationSet.addAll(repeatAnimation(3, copyAnimation(HAPPY_LOOP), "cwpy013"));
        // 结束
        happyAnimationSet.add(copyAnimation(HAPPY_END));
        // 呼吸
        happyAnimationSet.add(copyAnimation(BREATH));
        // 呼吸眨眼
        happyAnimationSet.add(copyAnimation(BREATH_BLINK));
        return happyAnimationSet;
    }

    /**
     * 开心的动画序列集合B
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getOpenHeartSetB() {
        // Four seconds is 60 frames: two full HAPPY_LOOP copies and one ending at 193. Sets B, C
        // and D differ only in sound name, and only D appends a breath pair.
        List<MagicViewSVGAAnimationBean> openHeartAnimationSetB = new LinkedList<>();
        // 开心说话开始
        openHeartAnimationSetB.add(copyAnimation(HAPPY_START));
        // 说话循环
        openHeartAnimationSetB.addAll(repeatAnimation(4, copyAnimation(HAPPY_LOOP), "cwpy023"));
        // 结束
        openHeartAnimationSetB.add(copyAnimation(HAPPY_END));
        return openHeartAnimationSetB;
    }

    /**
     * 开心的动画序列集合C
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getOpenHeartSetC() {
        List<MagicViewSVGAAnimationBean> openHeartAnimationSetC = new LinkedList<>();
        // 开心说话开始
        openHeartAnimationSetC.add(copyAnimation(HAPPY_START));
        // 说话循环
        openHeartAnimationSetC.addAll(repeatAnimation(4, copyAnimation(HAPPY_LOOP), "cwpy020"));
        // 结束
        openHeartAnimationSetC.add(copyAnimation(HAPPY_END));
        return openHeartAnimationSetC;
    }

    /**
     * 开心的动画序列集合D
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getOpenHeartSetD() {
        List<MagicViewSVGAAnimationBean> openHeartAnimationSetD = new LinkedList<>();
        // 开心说话开始
        openHeartAnimationSetD.add(copyAnimation(HAPPY_START));
        // 说话循环
        openHeartAnimationSetD.addAll(repeatAnimation(4, copyAnimation(HAPPY_LOOP), "cwpy010"));
        // 结束
        openHeartAnimationSetD.add(copyAnimation(HAPPY_END));
        // 呼吸
        openHeartAnimationSetD.add(copyAnimation(BREATH));
        // 呼吸眨眼
        openHeartAnimationSetD.add(copyAnimation(BREATH_BLINK));

        return openHeartAnimationSetD;
    }

    /**
     * 按类型选择说话动画及声音，未知类型返回等待动画
     *
     * @param type
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getTypedTalkAnimationSet(int type) {
        // Picks frames and sound by type. Types 1 to 3 use the cake talk frames and 4 to 7 use
        // plain talk. Any other value falls back to the standby list.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        if (type != 1 && type != 2 && type != 3) {
            animationSet.add(copyAnimation(PLAIN_START));
            float duration = 6.0F;
            String sound;
            switch (type) {
                case 4:
                    sound = "pbs014";
                    duration = 5.0F;
                    break;
                case 5:
                    sound = "pbs015";
                    duration = 5.0F;
                    break;
                case 6:
                    sound = "pbs016";
                    break;
                case 7:
                    sound = "pbs017";
                    break;
                default:
                    // For types outside 1 to 7, the list begun above with PLAIN_START is abandoned
                    // and getStandbyAnimationSet is returned in its place. That fallback also runs
                    // the standby method's flag updates.
                    return getStandbyAnimationSet();
            }
            // Types 4 and 5 talk for 5 s and types 6 and 7 for 6 s. Type 6, for example, gives 90
            // frames over the 25-frame PLAIN_LOOP: three full copies and one ending at frame 153.
            animationSet.addAll(repeatAnimation(duration, copyAnimation(PLAIN_LOOP), sound));
            animationSet.add(copyAnimation(PLAIN_END));
        } else {
            animationSet.add(copyAnimation(CAKE_TALK_LOOP));
            float duration = 4.0F;
            String sound;
            // Type 1 runs for 10 s and types 2 and 3 for 4 s. Type 2 gives 60 frames over the
            // 25-frame CAKE_TALK_END range (1092..1116): two full copies and one ending at 1102,
            // the first with pbs012.
            if (type == 1) {
                duration = 10.0F;
                sound = "pbs011";
            } else if (type == 2) {
                sound = "pbs012";
            } else {
                sound = "pbs013";
            }
            animationSet.addAll(repeatAnimation(duration, copyAnimation(CAKE_TALK_END), sound));
            animationSet.add(copyAnimation(CAKE_HOLD_TALK));
        }
        // Every typed path except the standby fallback ends with one BREATH/BREATH_BLINK pair.
        animationSet.add(copyAnimation(BREATH));
        animationSet.add(copyAnimation(BREATH_BLINK));
        return animationSet;
    }

    /**
     * 摸肚子相关
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getTummyAnimationSet() {
        // 3.5 s times 15 fps is 52.5, which the int cast truncates to 52 frames. Over the 25-frame
        // TUMMY_LOOP (668..692) that gives two full copies and one ending at frame 670, with
        // pbs001 on the first.
        List<MagicViewSVGAAnimationBean> tummyAnimationSet = new LinkedList<>();
        // 摸肚子开始
        tummyAnimationSet.add(copyAnimation(TUMMY_START));
        // 循环
        tummyAnimationSet.addAll(repeatAnimation(3.5f, copyAnimation(TUMMY_LOOP), "pbs001"));
        // 摸肚子结束
        tummyAnimationSet.add(copyAnimation(TUMMY_END));
        return tummyAnimationSet;
    }

    /**
     * 大笑相关
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getBigSmileAnimationSet() {
        // Five seconds is 75 frames over the 56-frame BIG_SMILE_LOOP (716..771): one full copy
        // with pbs002 and one ending at 735.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        animationSet.add(copyAnimation(BIG_SMILE_START));
        animationSet.addAll(repeatAnimation(5, copyAnimation(BIG_SMILE_LOOP), "pbs002"));
        animationSet.add(copyAnimation(BIG_SMILE_END));
        return animationSet;
    }

    /**
     * 拒绝不要相关
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getRefuseAnimationSet() {
        // One second is 15 frames, fewer than REFUSE_LOOP's 17 (790..806). The only copy therefore
        // ends at frame 805 and carries pbs004.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        animationSet.add(copyAnimation(REFUSE_START));
        animationSet.addAll(repeatAnimation(1, copyAnimation(REFUSE_LOOP), "pbs004"));
        animationSet.add(copyAnimation(REFUSE_END));
        return animationSet;
    }

    /**
     * 鬼脸
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGhostFaceAnimationSet() {
        // Fifteen frames over the 13-frame GHOST_FACE_LOOP (823..835) give one full copy with
        // pbs003 and one ending at 825.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        animationSet.add(copyAnimation(GHOST_FACE_START));
        animationSet.addAll(repeatAnimation(1, copyAnimation(GHOST_FACE_LOOP), "pbs003"));
        animationSet.add(copyAnimation(GHOST_FACE_END));
        return animationSet;
    }

    /**
     * 体操
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGymAnimationSet() {
        // The sound pbs005 sits on the start segment rather than the loop. The 9 s loop is 135
        // frames over the 60-frame range 862..921: two full copies and one ending at 877, all
        // silent.
        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        MagicViewSVGAAnimationBean gymStart = copyAnimation(GYM_START);
        gymStart.setSoundName("pbs005");
        animationSet.add(gymStart);
        animationSet.addAll(repeatAnimation(9, copyAnimation(GYM_LOOP), ""));
        animationSet.add(copyAnimation(GYM_END));
        return animationSet;
    }

    /**
     * 随机点击进入的序列
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getRandomAnimationSet() {
        List<MagicViewSVGAAnimationBean> animationSet;
        // A new Random is seeded with the current millisecond time, so two calls within the same
        // millisecond pick the same set. nextInt(4) yields 0 to 3: 0 gym, 1 refuse, 2 ghost face,
        // and 3 reaches the default branch for the big smile.
        Random random = new Random(System.currentTimeMillis());
        switch (random.nextInt(4)) {
            case 0:
                animationSet = getGymAnimationSet();
                break;
            case 1:
                animationSet = getRefuseAnimationSet();
                break;
            case 2:
                animationSet = getGhostFaceAnimationSet();
                break;
            default:
                animationSet = getBigSmileAnimationSet();
                break;
        }
        return animationSet;
    }

    /**
     * 礼物动画序列集合，全部标记为13gift
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGift13AnimationSet() {
        // Takes out the gift, talks, alternates breathe and point twice, then puts the gift away.
        // GIFT_TALK spans 32 frames (1225..1256), so 4 s (60 frames) gives one full copy with
        // pbs006 and one ending at 1253.
        List<MagicViewSVGAAnimationBean> giftAnimationSet = new LinkedList<>();
        // 掏出礼物
        MagicViewSVGAAnimationBean giftStart = copyAnimation(GIFT_START);
        giftStart.animationDesc = "13gift";
        giftAnimationSet.add(giftStart);
        // 指礼物说话
        giftAnimationSet.addAll(repeatAnimation(4, copyAnimation(GIFT_TALK), "pbs006"));
        // 拿礼物呼吸
        giftAnimationSet.add(copyAnimation(GIFT_BREATHE));
        // 指礼物
        giftAnimationSet.add(copyAnimation(GIFT_POINT));
        // 呼吸
        giftAnimationSet.add(copyAnimation(GIFT_BREATHE));
        // 指礼物
        giftAnimationSet.add(copyAnimation(GIFT_POINT));
        // 呼吸
        giftAnimationSet.add(copyAnimation(GIFT_BREATHE));
        // 收回礼物
        giftAnimationSet.add(copyAnimation(GIFT_RECYCLE));
        // 全部标记为13gift
        for (MagicViewSVGAAnimationBean animationBean : giftAnimationSet) {
            // Overwrites animationDesc on every segment already in the list, including the talk
            // copies made by repeatAnimation.
            animationBean.animationDesc = "13gift";
        }
        return giftAnimationSet;
    }

    /**
     * 礼物动画序列集合，全部标记为15gift
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getGift15AnimationSet() {
        // Shorter than the 13gift list: it stops on a breathe segment and never adds GIFT_RECYCLE.
        // getStandbyAnimationSet uses it for the award run.
        List<MagicViewSVGAAnimationBean> giftAnimationSet = new LinkedList<>();
        // 掏出礼物
        giftAnimationSet.add(copyAnimation(GIFT_START));
        // 指礼物说话
        giftAnimationSet.addAll(repeatAnimation(4, copyAnimation(GIFT_TALK), "pbs006"));
        // 拿礼物呼吸
        giftAnimationSet.add(copyAnimation(GIFT_BREATHE));
        // 指礼物
        giftAnimationSet.add(copyAnimation(GIFT_POINT));
        // 全部标记为15gift
        for (MagicViewSVGAAnimationBean animationBean : giftAnimationSet) {
            animationBean.animationDesc = "15gift";
        }
        // 拿礼物呼吸
        MagicViewSVGAAnimationBean runBreatheAnimationBean = copyAnimation(GIFT_BREATHE);
        runBreatheAnimationBean.animationDesc = "15gift";
        giftAnimationSet.add(runBreatheAnimationBean);
        return giftAnimationSet;
    }

    public List<MagicViewSVGAAnimationBean> getGiftSoundSet() {
        // Two encourage segments, only the first with pbs007, then three breath pairs. It matches
        // the start and end of getIdleTalkAnimationSet without the pointing talk.
        List<MagicViewSVGAAnimationBean> giftSoundSet = new LinkedList<>();
        // 激励 声音
        MagicViewSVGAAnimationBean encourage = copyAnimation(GIFT_ENCOURAGE);
        encourage.setSoundName("pbs007");
        giftSoundSet.add(encourage);
        // 再激励一次
        giftSoundSet.add(copyAnimation(GIFT_ENCOURAGE));
        giftSoundSet.addAll(buildBreathingSet(3));
        return giftSoundSet;
    }

    /**
     * 蛋糕相关，蛋糕动画序列集合
     *
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getCakeAnimationSet() {
        // Two seconds is 30 frames over the 27-frame CAKE_TALK_ALT_LOOP (1179..1205): one full
        // copy and one ending at 1182, with pbs008 on the first. The following 3 s run gives one
        // full copy and one ending at 1197, with pbs009.
        List<MagicViewSVGAAnimationBean> cakeAnimationSet = new LinkedList<>();
        // 掏出蛋糕
        MagicViewSVGAAnimationBean cakeStart = copyAnimation(CAKE_START);
        cakeAnimationSet.add(cakeStart);
        // 拿蛋糕说话
        cakeAnimationSet.addAll(repeatAnimation(2, copyAnimation(CAKE_TALK_ALT_LOOP), "pbs008"));
        // 拿蛋糕说话
        cakeAnimationSet.addAll(repeatAnimation(3, copyAnimation(CAKE_TALK_ALT_LOOP), "pbs009"));
        // 拿蛋糕呼吸
        cakeAnimationSet.add(copyAnimation(CAKE_EAT_LOOP));
        // 收回蛋糕
        cakeAnimationSet.add(copyAnimation(CAKE_END));
        return cakeAnimationSet;
    }

    /**
     * APP推荐相关动画
     * 开心说话结束后打开推荐APP
     *
     * @param beanJson
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getRecommendAnimationSet(final String beanJson) {
        // Three seconds of happy talk with cwpy021 on the first loop copy. Only the HAPPY_END
        // segment does anything beyond playing.
        List<MagicViewSVGAAnimationBean> idleAnimationSet = new LinkedList<>();

        // 开心说话开始
        idleAnimationSet.add(copyAnimation(HAPPY_START));
        // 说话循环
        idleAnimationSet.addAll(repeatAnimation(3, copyAnimation(HAPPY_LOOP), "cwpy021"));
        // 开心说话结束
        MagicViewSVGAAnimationBean happyEnd = copyAnimation(HAPPY_END);
        happyEnd.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

            @Override
            public void onAnimationEnd() {
                // beanJson is parsed with Gson only when HAPPY_END finishes, not when the list is
                // built, so it is parsed again on every playback. An empty appKey ends the
                // callback with no action.
                final MagicView4LogoBean bean = (new Gson()).fromJson(beanJson, MagicView4LogoBean.class);
                if (TextUtils.isEmpty(bean.appKey)) {
                    return;
                }
                // The recommend app is opened only when ApkUtil.isDownloaded reports the key. The
                // open is posted through UIUtil.postTaskSafely instead of running inside the
                // animation callback.
                if (ApkUtil.isDownloaded(bean.appKey)) {
                    UIUtil.postTaskSafely(new Runnable() {

                        @Override
                        public void run() {
                            MarketUtil.openRecommendApp(OpenAppRecommendUtil.toOpenAppBean(bean));
                        }
                    });
                }
            }
        });
        idleAnimationSet.add(happyEnd);

        return idleAnimationSet;
    }


    /**
     * APP启动相关动画
     * 开心说话结束后启动APP
     *
     * @param pkgName
     * @return
     */
    public List<MagicViewSVGAAnimationBean> getAppLaunchAnimationSet(final String pkgName) {
        List<MagicViewSVGAAnimationBean> idleAnimationSet = new LinkedList<>();

        // 开心说话开始
        idleAnimationSet.add(copyAnimation(HAPPY_START));
        // 说话循环
        idleAnimationSet.addAll(repeatAnimation(3, copyAnimation(HAPPY_LOOP), "cwpy022"));
        // 开心说话结束
        MagicViewSVGAAnimationBean happyEnd = copyAnimation(HAPPY_END);
        // When HAPPY_END finishes, an empty pkgName or an app that isn't installed ends the
        // callback silently. Otherwise the app is launched with false as the second argument.
        // Unlike the recommend set, one BREATH follows the end segment.
        happyEnd.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {

            @Override
            public void onAnimationEnd() {
                // 首先确定pkgName不为空
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }

                // 判断APP是否被安装
                if (ApkUtil.isInstalled(pkgName)) {
                    // 唤起app
                    ApkUtil.launchApp(pkgName, false);
                }
            }
        });
        idleAnimationSet.add(happyEnd);
        // 呼吸
        idleAnimationSet.add(copyAnimation(BREATH));

        return idleAnimationSet;
    }

    /**
     * 复制动画
     *
     * @param str
     * @return
     */
    private MagicViewSVGAAnimationBean copyAnimation(String str) {
        // Every getter fetches its segments here. The table entry passes through deepCopyObject,
        // and callers then set sound, callbacks, end frame or description on the returned bean.
        return MagicViewSVGAAnimationBean.deepCopyObject(animationMap.get(str));
    }

    /**
     * 按时长把动画拆成多段重复，声音只设置在第一段
     *
     * @param seconds
     * @param animation
     * @return
     */
    private List<MagicViewSVGAAnimationBean> repeatAnimation(float seconds, MagicViewSVGAAnimationBean animation, String sound) {
        List<MagicViewSVGAAnimationBean> factors = new LinkedList<>();
        // Converts seconds to frames with the shared frameRate (15 as declared) and truncates, so
        // 3.5 s becomes 52. A zero or negative duration produces an empty list. The bean passed in
        // serves only as a template, and each segment is a deepCopyObject of it.
        int remainingFrames = (int) (seconds * frameRate);
        // Both ends count, so PLAIN_LOOP 138..162 is 25 frames.
        int singleFrame = animation.endFrame - animation.startFrame + 1;
        int count = 1;
        // Trace for 7 s of PLAIN_LOOP: 105 frames. A full copy is added while frames remain after
        // it (105, 80, 55, 30, 5). The last pass has 5 frames left, so its copy ends at 138 + 5 =
        // 143.
        while (remainingFrames > 0) {
            MagicViewSVGAAnimationBean backupAnimation = MagicViewSVGAAnimationBean.deepCopyObject(animation);
            int newRemainingFrames = remainingFrames - singleFrame;
            if (newRemainingFrames > 0) {

                // count only marks the first segment, so the sound goes on the first copy and
                // never on later ones. An empty sound string attaches nothing.
                if (count == 1) {
                    if (!TextUtils.isEmpty(sound)) {
                        backupAnimation.setSoundName(sound);
                    }
                    count++;
                }

                factors.add(backupAnimation);
                remainingFrames = newRemainingFrames;
            } else {
                // The final copy is trimmed by setting endFrame to startFrame plus the frames
                // still owed.
                backupAnimation.endFrame = backupAnimation.startFrame + remainingFrames;

                if (count == 1) {
                    if (!TextUtils.isEmpty(sound)) {
                        backupAnimation.setSoundName(sound);
                    }
                    count++;
                }

                factors.add(backupAnimation);
                remainingFrames = 0;
            }
        }
        return factors;
    }

    /**
     * 生成指定组数的呼吸、呼吸眨眼动画
     *
     * @return
     */
    private List<MagicViewSVGAAnimationBean> buildBreathingSet(int count) {
        // Counts below 1 are raised to 1, so at least one BREATH/BREATH_BLINK pair is always
        // returned.
        if (count < 1) {
            count = 1;
        }

        List<MagicViewSVGAAnimationBean> animationSet = new LinkedList<>();
        // Each pass adds two segments, so count 3 yields six beans in BREATH, BREATH_BLINK order.
        for (int i = 0; i < count; i++) {
            BBLogUtil.e("=====陪伴式=====getCalmnessAnimationSet i = " + i);
            animationSet.add(copyAnimation(BREATH));
            animationSet.add(copyAnimation(BREATH_BLINK));
        }
        return animationSet;
    }
}
