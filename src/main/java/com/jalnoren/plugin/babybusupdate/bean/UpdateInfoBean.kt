/*
 * Both fields may be null when the reply lacks them.
 */
package com.jalnoren.plugin.babybusupdate.bean

/** Reply of the update check: status "1" with the updates. */
class UpdateInfoBean {
    var status: String? = null
    var data: List<UpdateDataBean>? = null
}
