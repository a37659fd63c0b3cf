/*
 * Stores course-page data: course lists per age, the course room list, the last clicked course,
 * and the last course clicked for each age. Lists and maps are read from storage on every call and
 * written back whole. The exception is the per-age learning courses, which are also kept in
 * lastLearningCourses. That cache is filled only by initLastLearningCourseData or
 * saveLearningCourse, so findLearningCourse returns null until one of them has run.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.CourseBean
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean
import com.jalnoren.plugin.parentcenter.bean.LearningCourseBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：课程页面的数据存储表
 */
internal object CourseRoomDataFile : BaseFile("cr.b") {
    val instance: CourseRoomDataFile get() = this

    /**
     * 最近点击的课程的表
     */
    var lastLearningCourses: MutableMap<String, LearningCourseBean>? = null

    /**
     * Overwrites lastLearningCourses with the stored map, or with null when nothing is stored.
     */
    fun initLastLearningCourseData(): MutableMap<String, LearningCourseBean>? {
        val type = object : TypeToken<MutableMap<String, LearningCourseBean>>() {}.type
        val json = getValue("LAST_FOR_LEARNING_COURSE", "")
        val mutableMap = if (!TextUtils.isEmpty(json)) Gson().fromJson<MutableMap<String, LearningCourseBean>>(
            json,
            type
        ) else
            null
        lastLearningCourses = mutableMap
        return mutableMap
    }

    /**
     * 课程信息表
     */
    fun getCourseMap(): MutableMap<String, List<CourseBean>>? {
        val type = object : TypeToken<MutableMap<String, List<CourseBean>>>() {}.type
        val json = getValue("COURSE_MAP", "")
        return if (!TextUtils.isEmpty(json)) Gson().fromJson<MutableMap<String, List<CourseBean>>>(
            json,
            type
        ) else null
    }

    /**
     * 课程列表中最近点击的课程信息
     */
    fun getLastClickCourseData(): LearningCourseBean? {
        val type = object : TypeToken<LearningCourseBean>() {}.type
        val json = getValue("LAST_CLICK_COURSE", "")
        return if (!TextUtils.isEmpty(json)) Gson().fromJson<LearningCourseBean>(
            json,
            type
        ) else null
    }


    /**
     * 课程房间列表
     */
    fun getCourseRoomList(): List<CourseRoomBean>? {
        val type = object : TypeToken<List<CourseRoomBean>>() {}.type
        val json = getValue("COURSE_ROOM_LIST", "")
        return if (!TextUtils.isEmpty(json)) Gson().fromJson<List<CourseRoomBean>>(
            json,
            type
        ) else null
    }
    /**
     * 获取正在学习的课程
     */
    fun findLearningCourse(age: String): LearningCourseBean? {
        // Reads only the in-memory map and never loads from storage.
        if (lastLearningCourses != null) {
            return lastLearningCourses!![age]
        }
        return null
    }

    /**
     * 设置课程房间列表
     */
    fun setCourseRoomList(data: List<CourseRoomBean>) {
        // Replaces the whole stored list, with no merge with earlier entries.
        setValue("COURSE_ROOM_LIST", Gson().toJson(data))
    }

    /**
     * 获取对应年龄段的课程列表
     */
    fun getCourseList(age: String): List<CourseBean>? {
        val courseMap = getCourseMap()
        if (courseMap != null) {
            return courseMap[age]
        }
        return null
    }

    /**
     * 设置对应年龄段的课程列表
     */
    fun setCourseList(age: String, list: List<CourseBean>?) {
        // A null list is ignored, so an age's entry cannot be removed through this method.
        if (list == null) {
            return
        }
        // The stored map is loaded, only the given age is replaced, and every other age is kept.
        // For example, saving age A leaves a stored list for age B unchanged.
        val courseMap = getCourseMap()
        val targetMap: MutableMap<String, List<CourseBean>> = if (courseMap == null) LinkedHashMap() else courseMap
        targetMap[age] = list
        setValue("COURSE_MAP", Gson().toJson(targetMap))
    }

    /**
     * 存储当前点击的课程
     */
    fun saveLearningCourse(id: String, name: String, age: String) {
        val bean = LearningCourseBean()
        bean.setId(id)
        bean.setName(name)
        bean.setAge(age)
        bean.setClickTime(System.currentTimeMillis())

        // 以课程年龄段为key存储最后点击的课程
        val map: MutableMap<String, LearningCourseBean>?
        if (initLastLearningCourseData() == null) {
            lastLearningCourses = LinkedHashMap()
        }
        map = lastLearningCourses
        // Keyed by age, so each age holds one course, and a new click replaces the older one for
        // that age.
        map!![bean.getAge()] = bean
        setValue("LAST_FOR_LEARNING_COURSE", Gson().toJson(map))

        // 存储最后点击的课程
        setLastClickCourse(bean)
    }

    /**
     * 设置课程列表中最近点击的课程信息
     */
    fun setLastClickCourse(data: LearningCourseBean) {
        setValue("LAST_CLICK_COURSE", Gson().toJson(data))
    }
}
