/*
 * Collects per-app play sessions and milestone records, and turns them into a per-subject ability
 * summary that is sent to the server. Lifecycle calls drive the flow. onLaunch writes a start log
 * and refreshes the app's course mapping. saveGameTime and onSessionEnd stamp end and start times
 * in GameTimeFile. A one-shot timer, or flushAndUpload, flushes the files and calls
 * uploadQuantitativeTableData. That method reads the stored sessions and the cached counters,
 * scores each qualifying session by its subject type, and removes sessions once they are discarded
 * or accepted by the server. Milestones live in DisciplineFile under "ae_"-prefixed keys, and
 * pendingUpload pairs each end log written by flushAndUpload with a later start log.
 */
package com.jalnoren.plugin.parentcenter.manager

import android.content.Intent
import android.os.Build
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.jalnoren.plugin.parentcenter.bean.UploadCounrseInfoData
import com.jalnoren.plugin.parentcenter.file.CacheFile
import com.jalnoren.plugin.parentcenter.file.DisciplineFile
import com.jalnoren.plugin.parentcenter.file.GameTimeFile
import com.jalnoren.plugin.parentcenter.file.LogFile
import com.jalnoren.plugin.parentcenter.file.OtherScoreFile
import com.jalnoren.plugin.parentcenter.service.UpdateAbilityService
import com.jalnoren.plugin.parentcenter.util.CapacityCalculationUtils
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.UserUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Description：量化表数据管理
 */
object QuantitativeTableManager {

    // 里程碑本地实时缓存前缀
    val milestoneKeyPrefix = "ae_"
    // 能力本地实时缓存前缀
    val abilityKeyPrefix = "abe_"

    // 某里程碑单元累计时长
    val unitTimeThreshold = 300

    /**
     * The timer and its task are kept so that stopTimer can cancel both; startTimer replaces them
     * without cancelling any earlier pair.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Used as a single delay in milliseconds, not a repeat interval, because startTimer schedules
     * the task without a period.
     */
    val timerPeriod = 30 * 1000L
    /**
     * Once set by onSessionEnd, nothing in this object clears it, so onSessionEnd triggers at most
     * one upload while the object lives.
     */
    var uploadStarted = false
    // set by flushAndUpload; the next flushPendingLog then writes a start log entry
    private var pendingUpload = false


    /**
     * 游戏启动时调用
     */
    fun onLaunch() {
        // A fresh launch writes its own start log, so a pending start entry from a previous
        // flushAndUpload must not be written again.
        pendingUpload = false
        val packageName = App.get().getPackageName()
        // Makes sure the course mapping for this package is known before sessions are scored,
        // since the upload reads type and subject from it.
        fetchAppCourseInfo(packageName)
        LogFile.instance.addLog(LogFile.instance.startType, ApkUtil.getAppName())
    }

    /**
     * 隐藏游戏时调用
     */
    fun saveGameTime() {
        if (!LoginManager.isLogin()) {
            return
        }
        // Only the end stamp is recorded here; the session's total is computed later from the
        // stored times during upload.
        GameTimeFile.instance.updateGameTime(GameTimeFile.instance.endType)
    }

    /**
     * 显示游戏时调用
     */
    fun onSessionEnd() {
        flushPendingLog() // writes the start log entry left pending by flushAndUpload
        if (!LoginManager.isLogin()) {
            return
        }
        // The pending start log was already written above, before the login check, so the log
        // keeps its end/start pairing even when logged out.
        GameTimeFile.instance.updateGameTime(GameTimeFile.instance.startType)
        if (!uploadStarted) {
            uploadStarted = true
            uploadQuantitativeTableData(false)
        }

    }

    /**
     * 游戏哪个类型完成时调用
     */
    fun createMilestone(unitId: String, unit: String?, course: String?, apps: List<AppBean>?): MilestoneBean? {
        // Returns null when there are no apps, or when a milestone already exists for this unit,
        // so repeated completions of one unit never create a duplicate.
        if (apps == null || apps.isEmpty()) return null
        var milestoneBeans = DisciplineFile.instance.getMilestones()
        if (milestoneBeans == null) {
            milestoneBeans = LinkedHashMap()
        }

        // The key is the prefix plus the unit id, e.g. unit "12" is stored under "ae_12";
        // updateMilestoneTime looks it up the same way.
        if (milestoneBeans[milestoneKeyPrefix + unitId] != null) return null

        val milestoneBean = MilestoneBean()
        milestoneBean.unitId = unitId

        // Milestone times are kept in seconds, unlike the millisecond updateTime on course info.
        milestoneBean.updateTime = System.currentTimeMillis() / 1000
        milestoneBean.setTakeEffect(true)
        milestoneBean.message = "宝宝已完成[" + unit + "][" + course + "]的学习，可以给宝宝更多的表扬和奖励噢。"
        milestoneBean.advancedMsg = " 完成 [" + unit + "] [" + course + "] 课程的学习"
        // Each unit app starts at zero accumulated time, which updateMilestoneTime later adds to.
        for (bean in apps) {
            milestoneBean.addUnitApp(bean.app_key, 0)
        }

        milestoneBeans[milestoneKeyPrefix + unitId] = milestoneBean

        // The whole map is written back, so the milestone is persisted only after the in-memory
        // map is updated.
        DisciplineFile.instance.setMilestones(milestoneBeans)

        return milestoneBean
    }

    fun startTimer() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                LogFile.instance.flush()
                GameTimeFile.instance.flush()
                flushAndUpload(false)
            }
        }
        // Runs once after timerPeriod. It flushes the log and game-time files first, so the upload
        // reads what was just written.
        timer!!.schedule(timerTask, timerPeriod)
    }

    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    /**
     * Writes the start entry only once per flushAndUpload. The flag is cleared before the log is
     * written, so a second call adds nothing.
     */
    fun flushPendingLog() {
        if (pendingUpload) {
            pendingUpload = false
            LogFile.instance.addLog(LogFile.instance.startType, ApkUtil.getAppName())
        }
    }

    /**
     * Marks a start log as pending, writes the end log, and then uploads. The matching start entry
     * comes from the next flushPendingLog.
     */
    fun flushAndUpload(isExit: Boolean) {
        pendingUpload = true
        LogFile.instance.addLog(LogFile.instance.endType, ApkUtil.getAppName())
        // The current session is cleared first. If getGameTime then returns null, the upload uses
        // key 0 and treats no stored entry as in progress.
        GameTimeFile.instance.setGameTime(null)
        uploadQuantitativeTableData(isExit)
    }

    /**
     * Adds packageTime to the matching unit app and activates the milestone once every app's total
     * is strictly above unitTimeThreshold.
     */
    private fun updateMilestoneTime(unitId: String, packageName: String, packageTime: Long) {
        var milestoneBeans = DisciplineFile.instance.getMilestones()
        if (milestoneBeans == null) {
            milestoneBeans = LinkedHashMap()
        }
        // No milestone for the unit means nothing to update, and nothing is written back.
        val milestone = milestoneBeans[milestoneKeyPrefix + unitId] ?: return
        var num = 0

        val iterator = milestone.apps.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.getPackName() == packageName) {
                next.setTime(next.time + packageTime)
            }
            // Strict comparison: with times 250 and 400, adding 60 to the first gives 310, so both
            // exceed 300, num becomes 2, which equals the size, and the milestone takes effect;
            // exactly 300 would not count.
            if (unitTimeThreshold < next.time) {
                num ++
            }
        }
        if (num == milestone.apps.size) {
            // The message is logged and the time stamped only on the transition from inactive to
            // active, so later updates do not repeat the log.
            if (!milestone.takeEffect) {
                milestone.updateTime = System.currentTimeMillis() / 1000
                LogFile.instance.addLog(LogFile.instance.logType, milestone.message)
            }
            milestone.setTakeEffect(true)
        }
        DisciplineFile.instance.setMilestones(milestoneBeans)
    }


    /**
     * 发送统计记录给服务器
     *
     * @param isExit 是否为对外切换时弹出
     */
    fun uploadQuantitativeTableData(isExit: Boolean) {
        BBLogUtil.e("pc", "提交能力值数据")
        if (!LoginManager.isLogin()) {
            BBLogUtil.e("pc", "未登录，不提交能力值数据")
            return
        }
        // Running counts per subject start from the cached table and grow with each accepted
        // session; each count is passed to calculateScore, so a later session in the same subject
        // is scored with a higher count.
        var nMath = 0
        var nLang = 0
        var nKnow = 0
        var nArts = 0
        var nLive = 0
        val babyInfoBean = JalnorenAccountManager.get().babyInfo
        var age = 0
        // The birthday is stored in seconds and converted to milliseconds for the age calculation;
        // with no birthday the age stays 0.
        if (babyInfoBean != null && babyInfoBean.birthday > 0) {
            age = UserUtil.calculateAge(babyInfoBean.birthday * 1000)
        }

        val loadFile = CacheFile.instance.getQuantitativeTableData()
        // The cache is used only when it has exactly five entries, in the order science, math,
        // language, arts, life; any other size leaves every count at 0.
        if (loadFile != null && loadFile.size == 5) {
            nKnow = loadFile[0].count
            nMath = loadFile[1].count
            nLang = loadFile[2].count
            nArts = loadFile[3].count
            nLive = loadFile[4].count
        }

        val uploadCounrseInfoData = UploadCounrseInfoData()
        val uploadGameTimes = ArrayList<Long>() //已累积的游戏计时时间（表示已被完整记录使用，可以删除）
        val gameTimeMap = GameTimeFile.instance.getGameTimes()
        if (gameTimeMap != null) {
            val removeGameTimes : ArrayList<Long> = ArrayList()  //要移除的关联计时时间
            var mGameTimeMapKey = 0L
            // The start time of the running session is its map key, so that entry is skipped
            // because its time is still growing.
            if (GameTimeFile.instance.getGameTime() != null) {
                mGameTimeMapKey = GameTimeFile.instance.getGameTime()!!.startTime//当前APP的时间（非完整计时，不应该累积此部分的游戏计时）
            }
            //这里的循环防止遗漏，并且上传后会清除相应数据
            val iterator = gameTimeMap.entries.iterator()
            while (iterator.hasNext()) {
                val gameTime = iterator.next()
                if (gameTime.key != mGameTimeMapKey) { //不能与原参照相等=当前游戏使用时间，
                    // A total of 0 means the session has not been summed yet, so it is computed
                    // here before filtering.
                    if (gameTime.value.totalTime == 0L) {
                        gameTime.value.calculateGameTime()
                    }
                    // The stored course info overrides the session's type, unit, course, subject
                    // and course-membership fields, so the subject chosen below follows the latest
                    // mapping.
                    val appInfo = GameTimeFile.instance.getAppCourseInfo(gameTime.value.appKey)
                    if (appInfo != null) {
                        gameTime.value.type = appInfo.position
                        gameTime.value.unitId = appInfo.unit_id
                        gameTime.value.course_id = appInfo.course_id
                        gameTime.value.subject_id = appInfo.subject_id
                        gameTime.value.set_belongcourse(appInfo.is_belongcourse)
                    }
                    // Sessions of 30 or less are discarded and queued for removal without being
                    // scored or uploaded.
                    if (gameTime.value.totalTime <= 30) { //时长过滤，丢弃
                        removeGameTimes.add(gameTime.value.startTime)
                    } else {
                        // Types "1" to "5" map to science, math, language, arts and life. A
                        // subject's first session creates its entry with num "1", and later ones
                        // add to it. For example, two math sessions of 100 and 200 with scores 5
                        // and 3 give score "8", num "2", time "300".
                        val calculationFlag = if ("1" == gameTime.value.is_belongcourse) {//属于课程的应用计入量化表，其余应用单独统计
                            try {
                                when (gameTime.value.type) {
                                    "1" -> {
                                        nKnow++
                                        gameTime.value.score = CapacityCalculationUtils().calculateScore(gameTime.value.age_2, age, gameTime.value.totalTime, nKnow)
                                        if (uploadCounrseInfoData.subject_1 == null) {
                                            val subject_1 = UploadCounrseInfoData.Subject(gameTime.value.score.toString(), "1", gameTime.value.totalTime.toString())
                                            uploadCounrseInfoData.subject_1 = subject_1
                                        } else {
                                            // The numbers are stored as strings, so each addition
                                            // parses the current value, adds to it and writes it
                                            // back as a string.
                                            uploadCounrseInfoData.subject_1?.score = (Integer.parseInt(uploadCounrseInfoData.subject_1?.score) + gameTime.value.score).toString()
                                            uploadCounrseInfoData.subject_1?.num = (Integer.parseInt(uploadCounrseInfoData.subject_1?.num) + 1).toString()
                                            uploadCounrseInfoData.subject_1?.time = (Integer.parseInt(uploadCounrseInfoData.subject_1?.time) + gameTime.value.totalTime).toString()
                                        }
                                        true
                                    }
                                    "2" -> {
                                        nMath++
                                        gameTime.value.score = CapacityCalculationUtils().calculateScore(gameTime.value.age_2, age, gameTime.value.totalTime, nMath)
                                        if (uploadCounrseInfoData.subject_2 == null) {
                                            val subject_2 = UploadCounrseInfoData.Subject(gameTime.value.score.toString(), "1", gameTime.value.totalTime.toString())
                                            uploadCounrseInfoData.subject_2 = subject_2
                                        } else {
                                            uploadCounrseInfoData.subject_2?.score = (Integer.parseInt(uploadCounrseInfoData.subject_2?.score) + gameTime.value.score).toString()
                                            uploadCounrseInfoData.subject_2?.num = (Integer.parseInt(uploadCounrseInfoData.subject_2?.num) + 1).toString()
                                            uploadCounrseInfoData.subject_2?.time = (Integer.parseInt(uploadCounrseInfoData.subject_2?.time) + gameTime.value.totalTime).toString()
                                        }
                                        true
                                    }
                                    "3" -> {
                                        nLang++
                                        gameTime.value.score = CapacityCalculationUtils().calculateScore(gameTime.value.age_2, age, gameTime.value.totalTime, nLang)
                                        if (uploadCounrseInfoData.subject_3 == null) {
                                            val subject_3 = UploadCounrseInfoData.Subject(gameTime.value.score.toString(), "1", gameTime.value.totalTime.toString())
                                            uploadCounrseInfoData.subject_3 = subject_3
                                        } else {
                                            uploadCounrseInfoData.subject_3?.score = (Integer.parseInt(uploadCounrseInfoData.subject_3?.score) + gameTime.value.score).toString()
                                            uploadCounrseInfoData.subject_3?.num = (Integer.parseInt(uploadCounrseInfoData.subject_3?.num) + 1).toString()
                                            uploadCounrseInfoData.subject_3?.time = (Integer.parseInt(uploadCounrseInfoData.subject_3?.time) + gameTime.value.totalTime).toString()
                                        }
                                        true
                                    }
                                    "4" -> {
                                        nArts++
                                        gameTime.value.score = CapacityCalculationUtils().calculateScore(gameTime.value.age_2, age, gameTime.value.totalTime, nArts)
                                        if (uploadCounrseInfoData.subject_4 == null) {
                                            val subject_4 = UploadCounrseInfoData.Subject(gameTime.value.score.toString(), "1", gameTime.value.totalTime.toString())
                                            uploadCounrseInfoData.subject_4 = subject_4
                                        } else {
                                            uploadCounrseInfoData.subject_4?.score = (Integer.parseInt(uploadCounrseInfoData.subject_4?.score) + gameTime.value.score).toString()
                                            uploadCounrseInfoData.subject_4?.num = (Integer.parseInt(uploadCounrseInfoData.subject_4?.num) + 1).toString()
                                            uploadCounrseInfoData.subject_4?.time = (Integer.parseInt(uploadCounrseInfoData.subject_4?.time) + gameTime.value.totalTime).toString()
                                        }
                                        true
                                    }
                                    "5" -> {
                                        nLive ++
                                        gameTime.value.score = CapacityCalculationUtils().calculateScore(gameTime.value.age_2, age, gameTime.value.totalTime, nLive)
                                        if (uploadCounrseInfoData.subject_5 == null) {
                                            val subject_5 = UploadCounrseInfoData.Subject(gameTime.value.score.toString(), "1", gameTime.value.totalTime.toString())
                                            uploadCounrseInfoData.subject_5 = subject_5
                                        } else {
                                            uploadCounrseInfoData.subject_5?.score = (Integer.parseInt(uploadCounrseInfoData.subject_5?.score) + gameTime.value.score).toString()
                                            uploadCounrseInfoData.subject_5?.num = (Integer.parseInt(uploadCounrseInfoData.subject_5?.num) + 1).toString()
                                            uploadCounrseInfoData.subject_5?.time = (Integer.parseInt(uploadCounrseInfoData.subject_5?.time) + gameTime.value.totalTime).toString()
                                        }
                                        true
                                    }
                                    else -> false
                                }
                            } catch (e: Exception) {
                                // A failure while scoring, or an unknown type from the else
                                // branch, leaves the session neither uploaded nor removed, so it
                                // is tried again on the next upload.
                                false
                            }

                        } else {
                            // Apps outside any course are added to a separate total and dropped
                            // from the session store immediately.
                            OtherScoreFile.instance.addOtherScore(gameTime.value.appName, gameTime.value.totalTime)
                            removeGameTimes.add(gameTime.value.startTime)
                            false
                        }
                        // Only sessions scored into a subject are recorded for deletion after the
                        // server accepts them.
                        if (calculationFlag) {
                            try {
                                uploadGameTimes.add(gameTime.value.startTime)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            // Short sessions and non-course sessions are removed now; uploaded ones are removed
            // only after a successful response.
            GameTimeFile.instance.removeGameTimes(removeGameTimes)
        }
        // With no scored session, nothing is sent, and the removals above still stand.
        if (uploadGameTimes.isEmpty()) {
            return
        }
        val bean = JalnorenAccountManager.get().userInfo
        uploadCounrseInfoData.tel = bean?.phone//手机号
        var info = App.getAppInfo()
        uploadCounrseInfoData.app_key = info.getPackName()//应用唯一标识
        uploadCounrseInfoData.setDevice_name(Build.MODEL)
        // The score limit is set after all subjects are filled in and before the object is turned
        // into JSON.
        uploadCounrseInfoData.initScorelimit()

        val jsonStr = Gson().toJson(uploadCounrseInfoData)
        // When the app is being exited, the payload and the start times of the uploaded sessions
        // go to UpdateAbilityService as JSON extras instead of a request from this object.
        if (isExit) {
            val intent = Intent(App.get().mainActivity, UpdateAbilityService::class.java)

            intent.putExtra("UploadCounrseInfoData", jsonStr)
            intent.putExtra("subTimes", Gson().toJson(uploadGameTimes as ArrayList<Long>))
            App.get().mainActivity.startService(intent)
        } else {
            BBLogUtil.e("pc", "开始提交量化表数据" + jsonStr + "\n" + Gson().toJson(uploadGameTimes as ArrayList<Long>))
            // The request runs on the io scheduler and the result is handled on the main thread.
            PCManage.getService().submitSubCourseInfo(jsonStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<BaseRespBean<*>> {
                        override fun onCompleted() {
                            BBLogUtil.e("pc", "量化表数据提交完成")
                        }

                        override fun onError(e: Throwable) {
                            BBLogUtil.e("pc", "量化表数据提交失败" + e.message)
                        }

                        override fun onNext(bean: BaseRespBean<*>) {
                            BBLogUtil.e("pc", "量化表数据提交成功" + Gson().toJson(bean))
                            // Sessions are deleted only when the response reports success. A
                            // failed or errored request keeps them, so the next upload sends them
                            // again.
                            if (bean.isSuccess) {
                                GameTimeFile.instance.removeGameTimes(uploadGameTimes)
                            }
                        }
                    })
        }
    }


    /**
     * 添加模拟里程碑
     */
    fun addMockMilestone(timestamp: Long) {
        val bean = MilestoneBean()
        bean.updateTime = timestamp
        bean.advancedMsg = "完成 [课程名称] [课程单元] 课程的学习"
        bean.setTakeEffect(true)
        var milestoneBeans = DisciplineFile.instance.getMilestones()
        if (milestoneBeans == null) {
            milestoneBeans = LinkedHashMap()
        }
        // The key is a fixed text plus the current milliseconds, so it never matches an "ae_" key,
        // and two calls in the same millisecond overwrite each other.
        milestoneBeans["模拟数据" + System.currentTimeMillis()] = bean
        DisciplineFile.instance.setMilestones(milestoneBeans)

    }

    /**
     * 判断能力分数是否跨过60或80的等级线
     */
    fun isLevelUpgraded(score: Int, relativeScore: Int): Boolean {
        // True only when the relative score reaches the next threshold above the current score.
        // For example, 55 to 62 and 70 to 85 are true, a score of 0 is false, and any score of 80
        // or more is false.
        var fales = false
        if (score == 0) {
        } else if (score < 60) {
            if (relativeScore >= 60) fales = true
        } else if (score < 80) {
            if (relativeScore >= 80) fales = true
        } else {
        }
        return fales
    }

    /**
     * 本地展示能力的升级 kindType 0 科学 1数学 2语言 3 艺术 4 生活
     */
    fun logAbilityUpgrade(kindType: Int) {
        // kindType uses the same order as the cached counters, 0 to 4; any other value still
        // writes a log entry with the initial value of ability.
        var ability = ""
        when (kindType) {
            0 -> ability = "铛铛铛，您的宝宝[科学认知]能力升级啦！"
            1 -> ability = "铛铛铛，您的宝宝[数学思维]能力升级啦！"
            2 -> ability = "铛铛铛，您的宝宝[语言发展]能力升级啦！"
            3 -> ability = "铛铛铛，您的宝宝[艺术培养]能力升级啦！"
            4 -> ability = "铛铛铛，您的宝宝[生活能力]升级啦！"
        }
        LogFile.instance.addLog(LogFile.instance.logType, ability)
    }

    private fun fetchAppCourseInfo(packageName: String) {
        val bean = GameTimeFile.instance.getAppCourseInfo(packageName)
        // Refetches when nothing is cached or the stored stamp is more than 7 apart by
        // DateUtil.getGapCount. The stamp is in milliseconds to match Date(updateTime).
        if (bean == null || DateUtil.getGapCount(Date(bean.updateTime), Date()) > 7) { //七天内不更新
            PCManage.getService().getAppCourseInfo(ApkUtil.dealPackageName(packageName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<BaseRespBean<List<AppCourseInfoBean>>> {
                        override fun onCompleted() {
                            BBLogUtil.d("获取app 属于哪个量化表及年龄 onCompleted")
                        }

                        override fun onError(e: Throwable) {
                            BBLogUtil.d("获取app 属于哪个量化表及年龄 onError" + e.toString())
                        }

                        override fun onNext(bean: BaseRespBean<List<AppCourseInfoBean>>?) {
                            // Only the first returned item is kept; an empty or failed response
                            // leaves any older cached info in place.
                            if (bean != null && bean.isSuccess && !bean.data.isEmpty()) {
                                val shortBean = bean.data[0]
                                if (shortBean != null) {
                                    // The fetch time is stamped here so that the age check at the
                                    // next launch starts from this save.
                                    shortBean.updateTime = System.currentTimeMillis()
                                    GameTimeFile.instance.saveAppCourseInfo(shortBean)
                                }
                            }
                        }
                    })
        }
    }

}
