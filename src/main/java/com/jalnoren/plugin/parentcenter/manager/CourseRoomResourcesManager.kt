/*
 * Maps an age-group code string to the drawable, mipmap and color resource ids and the display
 * texts used on the course page, and builds a fixed list of education goals. Each age lookup
 * compares its argument against the five ageGroupCode properties in order and falls back to group
 * 1's value when nothing matches, so an empty or unknown code still yields a valid resource. The
 * label and ability texts sit in two lists that are filled on first use and then indexed by group
 * position. Because this is a Kotlin object, that state is shared by every caller, and no call
 * order is needed.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.EducationGoalsBean
import java.util.ArrayList

/**
 * 描述：课程页面素材管理器
 */
object CourseRoomResourcesManager {
    /**
     * Returns the object itself, so instance.x and CourseRoomResourcesManager.x reach the same
     * singleton state.
     */
    val instance: CourseRoomResourcesManager get() = this
    /* 年龄分组 */
    var ageGroupCode1 = "1"
        private set
    var ageGroupCode2 = "2"
        private set
    var ageGroupCode3 = "3"
        private set
    var ageGroupCode4 = "4"
        private set
    var ageGroupCode5 = "5"
        private set

    /* 年龄范围 */
    private var ageRangeLabels = mutableListOf<String>()

    /* 能力 */
    private var abilityDescriptions = mutableListOf<String>()

    /**
     * 学科图标
     * @param discipline 学科
     */
    fun getDisciplineIcon(discipline: String): Int{
        // Discipline codes are literals here and do not use the ageGroupCode fields. Any other
        // string, including an empty one, gets the icon for code "1".
        return when(discipline){
            "1" -> {R.mipmap.icon_kxrz}
            "2" -> {R.mipmap.icon_yspy}
            "3" -> {R.mipmap.icon_yyfz}
            "4" -> {R.mipmap.icon_sxsw}
            "5" -> {R.mipmap.icon_shnl}
            else -> {R.mipmap.icon_kxrz}
        }
    }

    /**
     * 一级年龄图标
     * @param age 年龄
     */
    fun getAgeCardIcon(age: String): Int {
        // when tests each code with equals from top to bottom, so the first equal code wins. For
        // example, age "3" matches ageGroupCode3 and returns age_card_3, while "6" falls to else
        // and returns age_card_1.
        return when (age) {
            ageGroupCode1 -> {
                R.mipmap.age_card_1  // 0~2岁
            }

            ageGroupCode2 -> {
                R.mipmap.age_card_2  // 2~3岁
            }

            ageGroupCode3 -> {
                R.mipmap.age_card_3  // 3~4岁
            }

            ageGroupCode4 -> {
                R.mipmap.age_card_4  // 4~5岁
            }

            ageGroupCode5 -> {
                R.mipmap.age_card_5  // 5+岁
            }

            else -> R.mipmap.age_card_1
        }
    }

    /**
     * 课程单元数量背景
     * @param age 年龄
     */
    fun getUnitCountBackground(age: String): Int {
        // Uses the same match order and group-1 fallback as getAgeCardIcon. A given code therefore
        // picks the same band here as in the other age getters.
        return when (age) {
            ageGroupCode1 -> {
                R.drawable.bg_course_unit_count_radius1  // 0~2岁
            }

            ageGroupCode2 -> {
                R.drawable.bg_course_unit_count_radius2  // 2~3岁
            }

            ageGroupCode3 -> {
                R.drawable.bg_course_unit_count_radius3  // 3~4岁
            }

            ageGroupCode4 -> {
                R.drawable.bg_course_unit_count_radius4  // 4~5岁
            }

            ageGroupCode5 -> {
                R.drawable.bg_course_unit_count_radius5  // 5+岁
            }

            else -> R.drawable.bg_course_unit_count_radius1
        }
    }

    /**
     * 年龄切换背景
     * @param age 年龄
     */
    fun getAgeSwitchBackground(age: String): Int {
        return when (age) {
            ageGroupCode1 -> {
                R.drawable.bg_course_age_switch_radius1  // 0~2岁
            }

            ageGroupCode2 -> {
                R.drawable.bg_course_age_switch_radius2  // 2~3岁
            }

            ageGroupCode3 -> {
                R.drawable.bg_course_age_switch_radius3  // 3~4岁
            }

            ageGroupCode4 -> {
                R.drawable.bg_course_age_switch_radius4  // 4~5岁
            }

            ageGroupCode5 -> {
                R.drawable.bg_course_age_switch_radius5  // 5+岁
            }

            else -> R.drawable.bg_course_age_switch_radius1
        }
    }

    /**
     * 课程单元背景色
     * @param age 年龄
     */
    fun getCourseUnitBgColor(age: String): Int {
        // Returns a color resource id, not a resolved color value, so the caller must resolve it
        // through Android resources before painting.
        return when (age) {
            ageGroupCode1 -> R.color.color_course_unit_bg_0_2    // 0~2岁
            ageGroupCode2 -> R.color.color_course_unit_bg_2_3    // 2~3岁
            ageGroupCode3 -> R.color.color_course_unit_bg_3_4    // 3~4岁
            ageGroupCode4 -> R.color.color_course_unit_bg_4_5    // 4~5岁
            ageGroupCode5 -> R.color.color_course_unit_bg_5_     // 5+岁
            else -> R.color.color_course_unit_bg_0_2
        }
    }

    /**
     * 成长体系卡片背景按年龄区分
     * @param age 年龄
     */
    fun getEducationGoalsBackground(age: String): Int {
        return when (age) {
            ageGroupCode1 -> {
                R.drawable.bg_card_education_goals1  // 0~2岁
            }

            ageGroupCode2 -> {
                R.drawable.bg_card_education_goals2  // 2~3岁
            }

            ageGroupCode3 -> {
                R.drawable.bg_card_education_goals3  // 3~4岁
            }

            ageGroupCode4 -> {
                R.drawable.bg_card_education_goals4  // 4~5岁
            }

            ageGroupCode5 -> {
                R.drawable.bg_card_education_goals5  // 5+岁
            }

            else -> R.drawable.bg_card_education_goals1
        }
    }

    /**
     * 课程年龄标识色
     * @param age 年龄
     */
    fun getCourseAgeColor(age: String): Int {
        return when (age) {
            ageGroupCode1 -> {
                R.color.color_course_age_0_2  // 0~2岁
            }

            ageGroupCode2 -> {
                R.color.color_course_age_2_3
            }

            ageGroupCode3 -> {
                R.color.color_course_age_3_4
            }

            ageGroupCode4 -> {
                R.color.color_course_age_4_5
            }

            ageGroupCode5 -> {
                R.color.color_course_age_5_
            }

            else -> R.color.color_course_age_0_2
        }
    }

    /**
     * 虚线背景色
     * @param age 年龄
     */
    fun getDashLineColor(age: String): Int {
        return when (age) {
            ageGroupCode1 -> {
                R.color.color_dash_line_bg_0_2  // 0~2岁
            }

            ageGroupCode2 -> {
                R.color.color_dash_line_bg_2_3
            }

            ageGroupCode3 -> {
                R.color.color_dash_line_bg_3_4
            }

            ageGroupCode4 -> {
                R.color.color_dash_line_bg_4_5
            }

            ageGroupCode5 -> {
                R.color.color_dash_line_bg_5_
            }

            else -> R.color.color_dash_line_bg_0_2
        }
    }

    /**
     * 获取年龄
     */
    fun getAgeRange(age: String): String {
        // Returns the range without a unit suffix. For example, "4" gives "4-5", and an unknown
        // code gives "0-2", the same as group 1.
        return when (age){
            ageGroupCode1 -> "0-2"
            ageGroupCode2 -> "2-3"
            ageGroupCode3 -> "3-4"
            ageGroupCode4 -> "4-5"
            ageGroupCode5 -> "5+"
            else -> "0-2"
        }
    }

    /**
     * 获取课程年龄文案
     */
    fun getAgeRangeLabel(age: String): String {
        // The isEmpty guard makes the fill run only while the list is empty. The five add calls
        // must stay in age order, because the branches below index by position.
        if (ageRangeLabels.isEmpty()){
            ageRangeLabels.add("0-2岁")
            ageRangeLabels.add("2-3岁")
            ageRangeLabels.add("3-4岁")
            ageRangeLabels.add("4-5岁")
            ageRangeLabels.add("5+岁")
        }
        // For example, age "5" matches ageGroupCode5 and returns ageRangeLabels[4], which is
        // "5+岁". Unmatched codes return index 0.
        return when (age){
            ageGroupCode1 -> ageRangeLabels[0]
            ageGroupCode2 -> ageRangeLabels[1]
            ageGroupCode3 -> ageRangeLabels[2]
            ageGroupCode4 -> ageRangeLabels[3]
            ageGroupCode5 -> ageRangeLabels[4]
            else -> ageRangeLabels[0]
        }
    }

    /**
     * Public mutable state on the singleton, so anything stored here is seen by every caller until
     * it is replaced.
     */
    var cachedAgeRanges:MutableList<String> = mutableListOf()
    var cachedDescriptions:List<String> = mutableListOf()

    /**
     * 能力范围
     */
    fun getAbilityDescription(age: String): String {
        // Uses the same lazy fill as the labels. Exactly five texts are added in age order, so
        // indexes 0 to 4 below are always in range after this block.
        if (abilityDescriptions.isEmpty()){
            abilityDescriptions.add("进入咿呀学语期，能讲单个词语，无目的的涂鸦，听到节奏的音乐会跟着跳舞。")
            abilityDescriptions.add("会讲完整的句子，认识常见的动物、水果蔬菜，会自己穿衣刷牙、上厕所，会唱简单的儿歌。")
            abilityDescriptions.add("能认识正方形三角形和圆形，能进行简单的分类，上幼儿园学会和小朋友相处。")
            abilityDescriptions.add("发展具体形象思维，理解数与量的关系，会20以内按数取物；有目的地作画，会搭配颜色。")
            abilityDescriptions.add("抽象逻辑思维开始萌芽，锻炼数学推理能力的关键期，学习英语、汉字可以事半功倍。")
        }

        // Each code selects the text at its group position. An unknown code returns the first
        // text, matching the group-1 fallback used elsewhere.
        return when (age){
            ageGroupCode1 -> abilityDescriptions[0]  //0~2岁
            ageGroupCode2 -> abilityDescriptions[1]  //2~3岁
            ageGroupCode3 -> abilityDescriptions[2]  //3~4岁
            ageGroupCode4 -> abilityDescriptions[3]  //4~5岁
            ageGroupCode5 -> abilityDescriptions[4]  //5+岁
            else -> abilityDescriptions[0]
        }
    }

    /**
     * 成长体系各学科的教育目标
     */
    fun getEducationGoals(): List<EducationGoalsBean> {
        // A new list is built on every call, so a caller may change the returned list without
        // affecting later calls. Each bean gets an intro text and then one addCardData call per
        // age band, with a band label, a color id and a description.
        val listData: MutableList<EducationGoalsBean> = ArrayList()
        // The bean variable is reused. Each bean is added to listData before bean is reassigned,
        // so the list keeps every earlier bean.
        var bean = EducationGoalsBean("根据不同年龄宝宝的探索能力，划分启蒙日常认知、感受自然现象、感受社会秩序和自然规律4个阶段学习，让小朋友学习自然科学和社会科学。")
        bean.addCardData("0-2岁", R.color.color_growth_system_0_2, "启蒙认知关键期,通过产品互动认识耳朵，鼻子、耳朵、手、脚，指认自己的身体部位；认识家庭成员的称呼。")
        bean.addCardData("2-3岁", R.color.color_growth_system_2_3, "宝宝认知能力快速发展，通过产品让孩子认识日常用品、常见的动物等，激发宝宝对身边东西认知的兴趣。")
        bean.addCardData("3-4岁", R.color.color_growth_system_3_4, "通过一系列产品的学习，让宝宝对自然产生兴趣，了解四季交替、天气变化、雨的形成、种子传播等自然现象。")
        // The cards use a "4-6岁" band with its own color id, unlike the five ageGroupCode bands
        // used by the lookups above.
        bean.addCardData("4-6岁", R.color.color_growth_system_4_6, "感受社会秩序，认识不同的职业、探索生命的奥秘、昆虫的生长过程等，培养幼儿对自然科学和社会科学的兴趣。")
        listData.add(bean)

        // This bean starts at the 2-3 band and has three cards.
        bean = EducationGoalsBean("根据不同年龄宝宝的学习能力，设计了3个阶段的课程，让宝宝认识不同的形状，通过排序、分类、推理等锻炼逻辑思维能力，学习20以内加减法。")
        bean.addCardData("2-3岁", R.color.color_growth_system_2_3, "通过学习，让宝宝认识正方形、三角形、圆形，红黄蓝绿等四种颜色，按照形状颜色大小简单分类，认识数形。")
        bean.addCardData("3-4岁", R.color.color_growth_system_3_4, "学习排序、分类、配对等逻辑关系，会简单的图形组合，开始学习数与量的关系，学会点数1-10。")
        bean.addCardData("4-6岁", R.color.color_growth_system_4_6, "学习空间推理能力，解决问题的能力，学习20以内的加减法，培养专注力和发散思维，让宝宝顺利过渡到一年级。")
        listData.add(bean)

        // This bean has two cards.
        bean = EducationGoalsBean("根据宝宝语音爆发期和文化敏感期的特点，设计了2-3岁和3-5岁2个阶段课程，既能锻炼宝宝的口语能力，又能让宝宝学习汉字和英语等知识。")
        bean.addCardData("2-3岁", R.color.color_growth_system_2_3, "跟奇奇讲话，满足小朋友对话需求；学习认识常见的蔬菜水果动物等，丰富宝宝词汇量，为口语表达做准备。")
        bean.addCardData("3-4岁", R.color.color_growth_system_3_4, "3岁以后孩子母语口语能力接近成人，4岁左右开始接触英语和学汉字，满足小朋友对知识的大量需求。")
        listData.add(bean)

        // This bean has four cards, from the 0-2 band to the 4-6 band.
        bean = EducationGoalsBean("根据宝宝艺术发展的能力，设计了4个阶段的课程。包含了涂鸦、韵律、创意作画、儿歌、审美搭配等方面的课程。")
        bean.addCardData("0-2岁", R.color.color_growth_system_0_2, "1岁多宝宝有涂鸦敏感期，节奏敏感期。爱听各种声音，爱跟着节奏舞动身体，培养宝宝的乐感和绘画启蒙。")
        bean.addCardData("2-3岁", R.color.color_growth_system_2_3, "2岁宝宝认识红黄蓝绿4种颜色，对颜色的初步认识让他们对绘画有了一定的了解，培养孩子绘画兴趣。")
        bean.addCardData("3-4岁", R.color.color_growth_system_3_4, "3岁宝宝对什么都好奇，动手把红色加到黄色里观察变成什么颜色，看看不同的形状组合能变出什么。")
        bean.addCardData("4-6岁", R.color.color_growth_system_4_6, "这个年龄的宝宝可以唱完整的歌，独立作画，进一步培养宝宝的审美能力，绘画能力。")
        listData.add(bean)

        // This bean also has four cards, with the same bands as the previous one.
        bean = EducationGoalsBean("根据宝宝的动作能力的发展和生活环境的变迁，设计了好习惯、自理能力、集体生和生活能力等4个阶段的课程。")
        bean.addCardData("0-2岁", R.color.color_growth_system_0_2, "培养宝宝良好的生活习惯，不挑食，自己吃饭，每天刷牙，洗澡不哭闹的好习惯。培养孩子的自理能力。")
        bean.addCardData("2-3岁", R.color.color_growth_system_2_3, "培养孩子的自理能力，自己上厕所，懂礼貌，自己的东西自己会整理，让孩子能适应即将到来的幼儿园生活。")
        bean.addCardData("3-4岁", R.color.color_growth_system_3_4, "3岁宝宝跨入幼儿园，社会性增强。培养宝宝的情商，适应集体生活，让宝宝轻松融入幼儿园生活。")
        bean.addCardData("4-6岁", R.color.color_growth_system_4_6, "4岁宝宝喜欢模仿大人，扮演厨师。彩虹屋美食系列，丰富多彩的食物让小朋友体验做菜的乐趣。")
        listData.add(bean)
        // Holds five beans, in the order they were added.
        return listData
    }
}
