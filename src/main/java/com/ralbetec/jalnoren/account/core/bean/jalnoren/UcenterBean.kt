/*
 * Holds account and membership fields as plain mutable properties with no validation. Every field
 * is nullable except AccountID and LoginStamp, and the only logic is isPassword, which turns the
 * IsPassword text flag into a Boolean.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

class UcenterBean {
    var AccountIDCode: String? = null
    /**
     * A Long defaulting to 0, so until assigned it reads 0 rather than null; LoginStamp works the
     * same way.
     */
    var AccountID = 0L
    var Account: String? = null
    var Phone: String? = null
    var Email: String? = null
    var LoginCode: String? = null
    var AccountIDSignature: String? = null
    var LoginSignature: String? = null
    var LoginStamp = 0L
    var NickName: String? = null
    var UserName: String? = null
    var Sex: String? = null
    var IsPassword: String? = null
    var IsPayPassword: String? = null
    var CoverUrl: String? = null
    var AvatarUrl: String? = null
    var Sign: String? = null
    var Birthday: String? = null
    var CountryID: String? = null
    var ProvinceID: String? = null
    var CityID: String? = null
    var DistrictID: String? = null
    var Location: String? = null
    var VipSignature: String? = null
    var SyncSignature: String? = null
    var VipTypeList: List<VipTypeListBean>? = null
    var AccountGroupID: String? = null
    var VipRightsID: String? = null
    var IsCodeCreate: String? = null
    var Ip: String? = null

    var IsRegister: String? = null
    var RegisterDate: String? = null
    var AppRegisterDate: String? = null
    var IsAppRegister: String? = null

    var VipExpiry: String? = null

    var VipType: String? = null

    var VipStartTime: String? = null
    var VipEndTime: String? = null
    var UnionID: String? = null
    /**
     * True only for the exact text "1"; null, "0" or any other value gives false.
     */
    val isPassword: Boolean
        get() = "1" == IsPassword
}
