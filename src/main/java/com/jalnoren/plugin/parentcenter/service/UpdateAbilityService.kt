/*
 * Runs on IntentService's worker thread, one intent at a time, so it can block on the network
 * call. It reads the JSON body and a JSON list of session start times from the intent and submits
 * the body synchronously. Only on a successful reply does it remove those times from the game-time
 * file.
 */
package com.jalnoren.plugin.parentcenter.service

import android.app.IntentService
import android.content.Intent
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.file.GameTimeFile
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Uploads the quantitative table when the game is left (QuantitativeTableManager, isExit): the
 * extras carry the JSON body and the start times of the counted sessions, which are removed from
 * the game-time file once the server accepts them.
 */
class UpdateAbilityService : IntentService("UpdateAbilityService") {

    override fun onHandleIntent(intent: Intent?) {
        val data = intent?.getStringExtra("UploadCounrseInfoData") ?: return
        // A missing subTimes extra makes Gson return null, so the upload is skipped along with a
        // missing body.
        val subTimes: List<Long> = Gson().fromJson(intent.getStringExtra("subTimes"),
            object : TypeToken<List<Long>>() {}.type) ?: return
        try {
            // toBlocking().first() waits here on the worker thread; a thrown error is caught below
            // and leaves the times in the file.
            val bean = PCManage.getService().submitSubCourseInfo(data).toBlocking().first()
            if (bean != null && bean.isSuccess) {
                GameTimeFile.removeGameTimes(subTimes)
            }
        } catch (e: Exception) {
            BBLogUtil.e("pc", "量化表数据提交失败" + e.message)
        }
    }
}
