/*
 * Holds the signed-in account's data in memory as a singleton and mirrors it to DataStorage as
 * JSON under the keys "0001" to "0005". The fields start null, so initAccountData must run before
 * they or the getters are read. Each save method sets its field and then writes that field's JSON,
 * or an empty string for null, which the loader treats as absent. Super VIP info is stored
 * separately through SpUtil and is merged into the user's VIP list only during initAccountData.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.account.jalnoren.repository.storage.DataStorage
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.VipInfoBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import java.util.ArrayList

object AccountRepository {
    private const val SUPER_VIP_INFO = "SUPER_VIP_INFO"

    /**
     * This single Gson instance parses and writes every stored entry, so replacing it changes the
     * format of all of them.
     */
    var gson = Gson()
        set(value) {
            field = value
        }

    var userInfo: UserInfoBean? = null

    var babyInfo: BabyInfoBean? = null

    var ucenter: UcenterBean? = null

    var bindInfo: ThirdBindInfoBean? = null

    var inAppOrders: MutableList<InAppOrderBean>? = null

    fun initAccountData() {
        // A local shadows the property so that the property is only assigned once the VIP list has
        // been adjusted.
        var userInfo: UserInfoBean? = null
        DataStorage.readData("0001")?.let {
            if (!TextUtils.isEmpty(it)) {
                userInfo = gson.fromJson(
                    it,
                    object : TypeToken<UserInfoBean>() {}.type
                )
            }
        }
        // When user info loads, baby info is taken from it and key "0002" is never read; only
        // without user info is the separately saved baby info used.
        babyInfo = if (userInfo != null) userInfo!!.getBabyInfo() else let {
            var babyInfo: BabyInfoBean? = null
            DataStorage.readData("0002")?.let {
                if (!TextUtils.isEmpty(it)) {
                    babyInfo = gson.fromJson(it, object : TypeToken<BabyInfoBean>() {}.type)
                }
            }
            babyInfo
        }

        if (userInfo != null) {
            // A null list is replaced with an empty one so that the removal and add below cannot
            // fail.
            if (userInfo!!.vip_list == null) {
                userInfo!!.vip_list = ArrayList()
            }
            // stored type "0" entries are replaced by the separately saved super VIP info
            userInfo!!.vip_list!!.removeAll { "0" == it.vip_type }
            // For example, if the stored list holds types "0" and "1" and a super VIP is saved,
            // the result is the "1" entry plus the saved entry; with nothing saved, only the "1"
            // entry remains.
            getSuperVipInfo()?.let {
                userInfo!!.vip_list!!.add(it)
            }
        }
        this.userInfo = userInfo

        ucenter = DataStorage.readData("0003")?.let {
            if (!TextUtils.isEmpty(it)) {
                gson.fromJson<UcenterBean>(it, object : TypeToken<UcenterBean>() {}.type)
            } else null
        }

        bindInfo = DataStorage.readData("0004")?.let {
            if (!TextUtils.isEmpty(it)) {
                gson.fromJson<ThirdBindInfoBean>(it, object : TypeToken<ThirdBindInfoBean>() {}.type)
            } else null
        }

        // Gson builds the list from a List token, and the result is used as a MutableList.
        inAppOrders = DataStorage.readData("0005")?.let {
            if (!TextUtils.isEmpty(it)) {
                gson.fromJson<MutableList<InAppOrderBean>>(it, object : TypeToken<List<InAppOrderBean>>() {}.type)
            } else null
        }
    }

    fun saveUserInfo(data: UserInfoBean?) {
        userInfo = data
        // Null is stored as an empty string, so the next initAccountData leaves the field null.
        DataStorage.writeData(
            "0001", if (data == null) "" else gson.toJson(data)
        )
    }

    fun saveBabyInfo(data: BabyInfoBean?) {
        babyInfo = data
        DataStorage.writeData(
            "0002", if (data == null) "" else gson.toJson(data)
        )
    }

    fun saveUcenter(data: UcenterBean?) {
        ucenter = data
        DataStorage.writeData(
            "0003", if (data == null) "" else gson.toJson(data)
        )
    }

    fun saveThirdBind(data: ThirdBindInfoBean?) {
        bindInfo = data
        DataStorage.writeData(
            "0004", if (data == null) "" else gson.toJson(data)
        )
    }

    fun saveInAppOrder(data: MutableList<InAppOrderBean>?) {
        inAppOrders = data
        DataStorage.writeData(
            "0005", if (data == null) "" else gson.toJson(data)
        )
    }

    /**
     * This only writes to SpUtil and does not touch the in-memory userInfo list, so the change
     * shows up after the next initAccountData.
     */
    fun saveSuperVipInfo(data: VipInfoBean?) {
        if (data == null) {
            SpUtil.getInstance().putString(SUPER_VIP_INFO, "", true)
        } else {
            SpUtil.getInstance().putString(SUPER_VIP_INFO, gson.toJson(data), true)
        }
    }

    private fun getSuperVipInfo(): VipInfoBean? {
        var vipInfoBean: VipInfoBean? = null
        val superVipInfoStr = SpUtil.getInstance().getString(SUPER_VIP_INFO, "", true)
        if (TextUtils.isEmpty(superVipInfoStr).not()) {
            vipInfoBean =
                gson.fromJson(superVipInfoStr, object : TypeToken<VipInfoBean>() {}.type)
        }
        return vipInfoBean
    }

    //ID
    fun getAccountId(): String {
        // This returns an empty string when no user info is loaded; the two getters below follow
        // the same rule.
        if (userInfo != null) {
            return userInfo!!.getAccount_id()
        }
        return ""
    }

    //SIGN
    fun getAccountSignType(): String {
        if (userInfo != null) {
            return userInfo!!.getAccount_sign_type()
        }
        return ""
    }

    //SIGN
    fun getAccountSign(): String {
        if (userInfo != null) {
            return userInfo!!.getAccount_sign()
        }
        return ""
    }
}
