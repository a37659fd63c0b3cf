/*
 * Builds the weekly learning-report text shown to parents, choosing phrases by learning domain
 * (constants 0 to 4), study duration and the score gap between domains. buildReport maps the
 * duration through getDurationLevel and the gap through getScoreLevel. It then joins an opening
 * phrase, a domain-strength phrase and a random tip with formatReport. getPercentGap computes a
 * percentage gap from per-domain values. Domain names and tips are wrapped in font tags by
 * highlight, so the text needs an HTML-aware view; the only state is the lazily created singleton.
 */
package com.jalnoren.plugin.parentcenter.manager;

import com.jalnoren.utils.BBLogUtil;

import java.util.Random;

/**
 * Description：话术管理类
 */
public class MessageManager {

    /**
     * 科学认知
     */
    public static final int DOMAIN_SCIENCE = 0;
    /**
     * 数学思维
     */
    public static final int DOMAIN_MATH = 1;
    /**
     * 语言表达
     */
    public static final int DOMAIN_LANGUAGE = 2;
    /**
     * 艺术创造
     */
    public static final int DOMAIN_ART = 3;
    /**
     * 生活能力
     */
    public static final int DOMAIN_LIFE = 4;

    /**
     * Created on first getInstance call; the class holds no other state, so every method is a pure
     * lookup apart from the random tip.
     */
    private static MessageManager instance;

    private MessageManager() {

    }

    public static MessageManager getInstance() {
        // Checked again inside the lock so two threads racing past the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the name already highlighted so buildReport can embed it mid-sentence. A domain
     * outside 0 to 4 matches no case and yields a font tag around an empty string.
     */
    public String getDomainName(int domain) {
        String result = "";
        switch (domain) {
            case DOMAIN_SCIENCE: {
                result = "科学认知";
                break;
            }
            case DOMAIN_MATH: {
                result = "数学思维";
                break;
            }
            case DOMAIN_LANGUAGE: {
                result = "语言发展";
                break;
            }
            case DOMAIN_ART: {
                result = "艺术培养";
                break;
            }
            case DOMAIN_LIFE: {
                result = "生活能力";
                break;
            }
        }
        return highlight(result);
    }

    /**
     * Unlike the name, this phrase is plain text ending in a comma so the tip can follow it
     * directly; an unknown domain gives an empty string.
     */
    public String getDomainStrength(int domain) {
        String result = "";
        switch (domain) {
            case DOMAIN_SCIENCE: {
                result = "科学认知能够激发孩子的好奇心与探究欲，";
                break;
            }
            case DOMAIN_MATH: {
                result = "数学思维能够培养孩子的逻辑推理能力，";
                break;
            }
            case DOMAIN_LANGUAGE: {
                result = "0-6岁是孩子语言发展的重要时期，";
                break;
            }
            case DOMAIN_ART: {
                result = "艺术能够培养孩子的想象力和创造力，";
                break;
            }
            case DOMAIN_LIFE: {
                result = "生活能力是其他领域学习和发展的基础，";
                break;
            }
        }
        return result;
    }

    /**
     * Opening phrase for the long-duration, high-gap case; plain text, and empty for an unknown
     * domain.
     */
    public String getDomainPerformance(int domain) {
        String result = "";
        switch (domain) {
            case DOMAIN_SCIENCE: {
                result = "在科学认知领域表现优异，";
                break;
            }
            case DOMAIN_MATH: {
                result = "在数学领域表现优异，";
                break;
            }
            case DOMAIN_LANGUAGE: {
                result = "语言表达能力得到较好的发展，";
                break;
            }
            case DOMAIN_ART: {
                result = "在艺术创造上表现优异，";
                break;
            }
            case DOMAIN_LIFE: {
                result = "生活能力得到了较好的的发展，";
                break;
            }
        }
        return result;
    }

    /**
     * Opening phrase for the medium-duration, high-gap case; plain text, and empty for an unknown
     * domain.
     */
    public String getDomainInterest(int domain) {
        String result = "";
        switch (domain) {
            case DOMAIN_SCIENCE: {
                result = "对科学认知有着强烈的好奇心，";
                break;
            }
            case DOMAIN_MATH: {
                result = "对数学非常感兴趣，";
                break;
            }
            case DOMAIN_LANGUAGE: {
                result = "对语言表达有强烈的兴趣，";
                break;
            }
            case DOMAIN_ART: {
                result = "对艺术创造有强烈的兴趣，";
                break;
            }
            case DOMAIN_LIFE: {
                result = "希望发展生活能力，";
                break;
            }
        }
        return result;
    }

    /**
     * -> 本周的学习报告显示，您的宝宝
     *
     * @param domain       学习领域
     * @param duration     学习时长
     * @param scoreReSacle 得分差距
     */
    public String buildReport(int domain, Long duration, int scoreReSacle) {
        // Example: duration 1200 and gap 45 give d=2 and i=2, producing the balanced-development
        // opening with the highlighted domain name, then the strength phrase and a random tip.
        // Duration 300 gives d=1 and the fixed message whatever the gap.
        String result = "";
        int d = getDurationLevel(duration);
        int i = getScoreLevel(scoreReSacle);
        // Returns before domain is used, so any domain value is accepted here.
        if (d == 1) {
            return "宝宝在上一周的学习时间太短了，无法为您生成兴趣报告，还需要加油噢";
        }
        if (d == 2) {
            if (i == 1) {
                result = formatReport("在本周能力得到均衡发展，要再接再厉哦！", "2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("要注意宝宝兴趣的培养哟！"));
            } else if (i == 2) {
                result = formatReport("在本周能力得到均衡发展，对" + getDomainName(domain) + "较感兴趣，", getDomainStrength(domain), getRandomTip(domain));
            } else if (i == 3) {
                result = formatReport(getDomainInterest(domain), getDomainStrength(domain), getRandomTip(domain));
            }
        } else {
            if (i == 1) {
                result = formatReport("在本周能力得到极大发展，","2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("快去发现宝宝最喜欢什么吧！"));
            } else if (i == 2) {
                result = formatReport("在本周能力得到极大发展，" + getDomainName(domain) + "表现突出！", getDomainStrength(domain), getRandomTip(domain));
            } else if (i == 3) {
                result = formatReport(getDomainPerformance(domain), getDomainStrength(domain), getRandomTip(domain));
            }
        }
        return result;
    }

    /**
     * Boundaries: 300 or less gives 1, above 300 and below 1800 gives 2, and 1800 or more gives 3.
     */
    public int getDurationLevel(Long duration) {
        if (duration <= 300) {
            return 1;
        } else if (duration < 1800) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Below 30 gives 1 (no clear favourite domain), 30 to 59 gives 2, and 60 or more gives 3.
     */
    public int getScoreLevel(int scoreGap) {
        if (scoreGap < 30) {
            return 1;
        } else if (scoreGap < 60) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 计算最大值与第二大值各自占总和的百分比之差，少于两个数值时返回100
     */
    public int getPercentGap(long... values) {
        // With fewer than two values the gap is 100, which getScoreLevel maps to level 3.
        if (values.length < 2) {
            return 100;
        }
        long max = 0L;
        long total = 0L;
        long second = 0L;
        // Tracks the largest and second-largest values in one pass. A value equal to max goes to
        // the second branch, so ties give a gap of 0; for example {50, 50, 20} gives total 120,
        // both percents 41, gap 0.
        for (long value : values) {
            total += value;
            if (value > max) {
                second = max;
                max = value;
            } else if (value > second) {
                second = value;
            }
        }
        // If no value is above zero, max stays 0 and the result is 0 with no division. Each
        // percent is truncated on its own; for example {2, 1} gives 200/3=66 and 100/3=33, so the
        // gap is 33.
        if (max != 0L) {
            long maxPercent = max * 100L / total;
            long secondPercent = second * 100L / total;
            BBLogUtil.e("占比差" + maxPercent + " " + secondPercent);
            return (int) (maxPercent - secondPercent);
        }
        return 0;
    }

    /**
     * Plain concatenation with no separators; each piece supplies its own punctuation.
     */
    public String formatReport(String followStr, String strength, String tip) {
        String result = "本周的学习报告显示，您的宝宝" + followStr + strength + tip;
        return result;
    }

    /**
     * 高亮文本
     */
    public static String highlight(String content) {
        // The fixed colour markup only takes effect where the text is rendered as HTML.
        return "<font color='#ff7a61'>" + content + "</font>";
    }

    /**
     * 获取随机建议话术（高亮）
     */
    public String getRandomTip(int domain) {

        String result = "";
        // Each domain's draw bound equals its array length (3 or 4), so every tip is equally
        // likely. An unknown domain leaves the result empty, but it is still wrapped by highlight.
        Random random = new Random();
        switch (domain) {
            case DOMAIN_SCIENCE: {
                String[] s = {"带孩子去科技馆看看吧。",
                        "陪孩子去公园探索大自然吧。",
                        "和孩子一起阅读科学绘本吧。"};
                result = s[random.nextInt(3)];
                break;
            }
            case DOMAIN_MATH: {
                String[] s = {"给孩子买一些建构玩具吧。",
                        "和孩子一起发现生活中的数学吧。",
                        "鼓励孩子尝试用数学解决问题吧。",};
                result = s[random.nextInt(3)];
                break;
            }
            case DOMAIN_LANGUAGE: {
                String[] s = {"要耐心听孩子把话讲完哦。",
                        "多给孩子讲讲故事吧。",
                        "鼓励孩子说说今天发生的事情吧。",
                        "快和孩子聊一聊喜欢的话题吧。",};
                result = s[random.nextInt(4)];
                break;
            }
            case DOMAIN_ART: {
                String[] s = {"和孩子一起发现生活中的美吧。",
                        "用孩子的作品来布置环境吧。",
                        "鼓励孩子描述自己的作品吧。",
                        "孩子创作和欣赏的时候要耐心等待哦。"};
                result = s[random.nextInt(4)];
                break;
            }
            case DOMAIN_LIFE: {
                String[] s = {"平时要督促孩子养成健康习惯哦。",
                        "孩子能做的事情，要放手让孩子做哦。",
                        "要多关心孩子的情绪状态哦。"};
                result = s[random.nextInt(3)];
                break;
            }
        }
        return highlight(result);
    }

}
