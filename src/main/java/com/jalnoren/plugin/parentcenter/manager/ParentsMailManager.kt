package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.jalnoren.plugin.parentcenter.file.ParentsMailFile
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SpUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 功能:邮箱Manager
 */
object ParentsMailManager {

    /**
     * 初始化家长邮箱数据
     */
    fun initParentsMailData() {
        // Each list holds at most 5 ids from the cache, split by open_type. If the cache is null
        // or empty, both lists go out empty.
        val activityId = JSONArray()
        val noActivityId = JSONArray()
        //先获取本地缓存的邮箱信息
        val parentsMailByFile = ParentsMailFile.getParentsMails()
        parentsMailByFile?.forEach {
            try {
                //open_type为“4”的归入activity_id，其他归入no_activity_id
                if (it.open_type == "4") {
                    //最多取5条
                    if (activityId.length() < 5) {
                        // A non-numeric id makes toInt throw; the catch skips that mail, and it
                        // adds nothing to either list.
                        activityId.put(it.id.toInt())
                    }
                } else {
                    //最多取5条
                    if (noActivityId.length() < 5) {
                        noActivityId.put(it.id.toInt())
                    }
                }
            } catch (e: Exception) {
                //忽略无法解析的id
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("activity_id", activityId)
        jsonObject.put("no_activity_id", noActivityId)

        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        PCManage.get().postMailBox(requestBody)
            .subscribeOn(Schedulers.io())//请求在IO线程
            .observeOn(AndroidSchedulers.mainThread())//处理在主线程
            .subscribe(object : Observer<BaseRespBean<MutableList<MailBean>?>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(t: BaseRespBean<MutableList<MailBean>?>?) {
                    // An empty or failed response leaves the cache, the red dot flag and the count
                    // untouched.
                    if (t != null && t.isSuccess && t.data != null && t.data!!.isNotEmpty()) {
                        //合并返回的数据与缓存数据
                        t.data!!.addAll(ParentsMailFile.getParentsMails())
                        // Fresh items come first after the merge, so keeping the first 30 drops
                        // the oldest cached mails. With 5 new and 28 cached, 33 are trimmed to 30.
                        if (t.data!!.size > 30) {
                            t.data = t.data!!.subList(0, 30)
                        }
                        //数据保存到本地文件
                        ParentsMailFile.saveParentsMails(t.data!!)
                        // The flag and the count event are only set after the save, so readers see
                        // the merged list.
                        SpUtil.putBoolean("VARIABLE_PARENTS_MAIL_BUBBLES", true);//更新小红点数据刷新
                        RxBus.get().post("PC_UPDATE_PARENTS_MAIL_NUM", true);//更新邮箱数量数据刷新
                    }
                }
            })
    }
}
