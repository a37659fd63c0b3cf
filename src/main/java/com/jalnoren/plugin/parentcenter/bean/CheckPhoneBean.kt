/*
 * Holds the token field of a phone-check result, defaulting to empty.
 */
package com.jalnoren.plugin.parentcenter.bean

/**
 * Describe: 手机号校验数据bean
 */
class CheckPhoneBean {
    var token: String = ""
}
