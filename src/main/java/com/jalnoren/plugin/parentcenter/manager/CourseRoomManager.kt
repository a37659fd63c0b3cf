/*
 * Counts how many courses for an age have a summed game time across their apps above 90 minutes,
 * after loading stored per-app totals. Each course's allAppGameTime is rewritten as a side effect.
 * The threshold helpers compare against minutes × 60, so their input is read as seconds.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.file.AppGameTotalTimeFile
import com.jalnoren.plugin.parentcenter.file.CourseRoomDataFile
import com.jalnoren.utils.BBLogUtil

object CourseRoomManager {

    /**
     * 统计累计游戏时长超过 90 分钟的课程数量
     */
    fun countLongCourses(age: String): Int {
        var count = 0
        // A null list returns 0, and an empty list also returns 0 after the loop.
        val courseList = CourseRoomDataFile.instance.getCourseList(age)
        if (courseList == null) {
            return count
        }
        //加载游戏时长
        AppGameTotalTimeFile.instance.initGameTotalTime()
        for (bean in courseList) {
            //重置游戏时长
            bean.allAppGameTime = 0
            // The reset above stops sums from piling up across calls. Non-AppBean items and apps
            // with no record add nothing. For example, 3000 + 2500 = 5500 > 5400, so that course
            // counts.
            bean.app_list?.forEachIndexed { _, appBean ->
                if (appBean is AppBean) {
                    val gameTotalTimeBean =
                        AppGameTotalTimeFile.instance.getGameTotalTime(appBean.app_key)
                    BBLogUtil.e("getGoalCompleteNum ${appBean.app_key} ${gameTotalTimeBean != null}")
                    if (gameTotalTimeBean != null) {
                        bean.allAppGameTime += gameTotalTimeBean.gameTime
                    }
                }
            }
            if (isOver90Minutes(bean.allAppGameTime)) {
                count++
            }
        }
        return count
    }

    /**
     * 是否大于90分钟了
     */
    fun isOver90Minutes(l: Long): Boolean {
        // The check is strict, so exactly 5400 is not over.
        return l > (90 * 60)
    }

    /**
     * 是否大于60分钟了
     */
    fun isOver60Minutes(l: Long): Boolean {
        return l > (60 * 60)
    }

    /**
     * 是否大于30分钟了
     */
    fun isOver30Minutes(l: Long): Boolean {
        return l > (30 * 60)
    }

}
