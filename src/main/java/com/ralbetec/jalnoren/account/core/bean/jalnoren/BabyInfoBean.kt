/*
 * Holds a baby's nickname, sex and birthday, and reads and writes the sex field through the string
 * codes "1" and "2".
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 宝宝信息
 */
class BabyInfoBean {

    /**
     * 昵称
     */
    var name: String = ""
        set(value) {
            field = value
        }

    /**
     * 当前性别："1" 男，"2" 女
     */
    var sex: String = ""
        set(value) {
            field = value
        }

    /**
     * 生日
     */
    var birthday: Long = 0

    /**
     * 是否没有填写性别
     */
    fun isNotSetSex() :Boolean{
        // Any sex value other than "1" or "2", including the empty default, counts as unset.
        return !(isBoy() || isGirl())
    }

    /**
     * 是否是男宝宝
     */
    fun isBoy() :Boolean{
        return sex == "1"
    }

    /**
     * 是否是女宝宝
     */
    fun isGirl() :Boolean{
        return sex == "2"
    }

    fun setToBoy(){
        sex = "1"
    }

    fun setToGirl(){
        sex = "2"
    }



}
