package com.jalnoren.plugin.parentcenter.bean

import com.google.gson.annotations.SerializedName

/**
 * Describe: 家长中心时间数据bean
 */
class ParentsTimeBean {
    /** 每次使用时间 **/
    @SerializedName("every_use_time")
    var everyUseTime: String = ""

    /** 每次休息时间 **/
    @SerializedName("every_rest_time")
    var everyRestTime: String = ""

    /** 睡觉时间 **/
    @SerializedName("sleep_time")
    var sleepTime: String = ""

    /** 起床时间 **/
    @SerializedName("getup_time")
    var getupTime: String = ""
}
