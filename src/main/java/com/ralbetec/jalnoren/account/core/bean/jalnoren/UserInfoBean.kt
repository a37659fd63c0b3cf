/*
 * Holds one user's profile and derives membership status from it. Regular membership comes from
 * the is_pay flag, super membership from the vip_list entry whose vip_type is "0", and isPay and
 * isPayOverdue combine the two. The baby list acts as a single slot at index 0.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 用户信息
 */
class UserInfoBean {

    var rest_reminder: RestAppointBean? = null
    var time_setting: TimeAppointBean? = null
    var setting_type: String? = null
    var vip_time: VipTime? = null
    /**
     * Starts empty but can be set to null; addBabyInfo recreates it, and getBabyInfo then returns
     * null.
     */
    var user_baby: MutableList<BabyInfoBean>? = ArrayList()
    var is_pay: String? = null
    var is_binding_smallprogram: String = ""
    /**
     * These five default to "" and are reached only through the get and set methods below, which
     * never take or return null.
     */
    private var avatar: String = ""
    private var create_time: String = ""
    private var account_id: String = ""
    private var account_sign_type: String = ""
    private var account_sign: String = ""
    var phone: String? = null
    var vip_list: MutableList<VipInfoBean>? = ArrayList()


    fun isBindingSmallprogram(): Boolean {
        return "1" == is_binding_smallprogram
    }

    fun getAvatar(): String {
        return avatar
    }

    fun setAvatar(avatar: String) {
        this.avatar = avatar
    }

    fun getCreate_time(): String {
        return create_time
    }

    fun setCreate_time(create_time: String) {
        this.create_time = create_time
    }

    fun getAccount_id(): String {
        return account_id
    }

    fun setAccount_id(account_id: String) {
        this.account_id = account_id
    }

    fun getAccount_sign_type(): String {
        return account_sign_type
    }

    fun setAccount_sign_type(account_sign_type: String) {
        this.account_sign_type = account_sign_type
    }

    fun getAccount_sign(): String {
        return account_sign
    }

    fun setAccount_sign(account_sign: String) {
        this.account_sign = account_sign
    }

    /**
     * 用户是否付费过
     */
    fun isPay(): Boolean {
        return isRegularMembers() || isSuperRegularMembers()
    }

    /**
     * 付费是否过期
     */
    fun isPayOverdue(): Boolean {
        // Can be true together with isPay: is_pay "1" plus a super entry with is_pay "2" gives
        // true for both.
        return isRegularMembersOverdue() || isSuperRegularMembersOverdue()
    }

    /**
     * 是否是普通会员身份
     */
    fun isRegularMembers(): Boolean {
        return "1" == is_pay
    }

    /**
     * 普通会员是否到期
     */
    fun isRegularMembersOverdue(): Boolean {
        // Only the exact "2" counts; null or any other value is neither member nor expired.
        return "2" == is_pay
    }

    /**
     * 是否是超级会员身份
     */
    fun isSuperRegularMembers(): Boolean {
        // A missing entry or a null vip_list makes the safe call yield null, and null == true is
        // false.
        return getSuperVipInfo()?.isPay() == true
    }

    /**
     * 超级会员是否到期
     */
    fun isSuperRegularMembersOverdue(): Boolean {
        return getSuperVipInfo()?.isPayOverdue() == true
    }

    fun getSuperVipInfo(): VipInfoBean? {
        // Returns the first entry with vip_type "0"; later entries with the same type are never
        // seen.
        vip_list?.let {
            for (vipInfoBean in it) {
                if ("0" == vipInfoBean.vip_type) {
                    return vipInfoBean
                }
            }
        }
        return null
    }

    fun getVipInfo(): VipInfoBean? {
        vip_list?.let {
            for (vipInfoBean in it) {
                if ("1" == vipInfoBean.vip_type) {
                    return vipInfoBean
                }
            }
        }
        return null
    }

    fun getBabyInfo(): BabyInfoBean? {
        try {
            user_baby?.let {
                if (it.isNotEmpty()) {
                    return it[0]
                }
            }
        } catch (e: Exception) {
            // Any exception is printed, and the method falls through to return null.
            e.printStackTrace()
        }
        return null
    }

    fun addBabyInfo(babyInfoBean: BabyInfoBean?) {
        // A null argument only ensures the list exists and leaves its contents as they were.
        if (babyInfoBean == null) {
            if (user_baby == null) {
                user_baby = ArrayList()
            }
        } else {
            if (user_baby == null) {
                user_baby = ArrayList()
            }
            user_baby?.let {
                // An empty list gets the bean appended; otherwise index 0 is overwritten, so
                // repeated calls keep the size unchanged.
                if (it.isEmpty()) it.add(babyInfoBean) else it[0] = babyInfoBean
            }
        }
    }
}
