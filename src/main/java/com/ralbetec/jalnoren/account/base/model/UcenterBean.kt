/*
 * A mutable holder for account profile data: ids, signatures, login and VIP details, personal
 * fields and a VIP type list. The text fields are nullable, the two Long fields start at 0, and
 * isPassword is the only member that interprets a value.
 */
package com.ralbetec.jalnoren.account.base.model

class UcenterBean {

    var Sign: String? = null
    /**
     * Non-null and starts at 0, so readers get 0 until it is assigned.
     */
    var AccountID: Long = 0
    var AccountIDSignature: String? = null
    var AccountIDCode: String? = null
    var AccountGroupID: String? = null
    var Account: String? = null
    var Phone: String? = null
    var Email: String? = null
    /**
     * Kept as raw text; no helper here turns it into a Boolean the way isPassword does for
     * IsPassword.
     */
    var IsPayPassword: String? = null
    var IsPassword: String? = null
    var LoginCode: String? = null
    var LoginSignature: String? = null
    var LoginStamp: Long = 0
    var VipSignature: String? = null
    var VipRightsID: String? = null
    var VipExpiry: String? = null
    var VipStartTime: String? = null
    var VipEndTime: String? = null
    var VipType: String? = null
    var SyncSignature: String? = null
    var NickName: String? = null
    var AvatarUrl: String? = null
    var CoverUrl: String? = null
    var Sex: String? = null
    var Birthday: String? = null
    var Location: String? = null
    var CountryID: String? = null
    var ProvinceID: String? = null
    var CityID: String? = null
    var DistrictID: String? = null
    var Ip: String? = null
    var UnionID: String? = null
    var RegisterDate: String? = null
    var IsRegister: String? = null
    var IsAppRegister: String? = null
    var AppRegisterDate: String? = null
    var IsCodeCreate: String? = null
    var UserName: String? = null
    /**
     * Stays null until assigned, so callers must handle null apart from an empty list.
     */
    var VipTypeList: List<VipTypeListBean>? = null


    // The server sends "1" when the account has a password set
    fun isPassword(): Boolean {
        // A null IsPassword gives false, as does any text other than exactly "1", such as "true".
        return "1" == IsPassword
    }

}
