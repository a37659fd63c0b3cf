/*
 * The booleans default to false and the URL and folder to empty, so missing fields read as no
 * update. image and imageUpdateTime may be null.
 */
package com.jalnoren.plugin.babybusupdate.bean

/**
 * One update of the app as the update server sends it; image is the server path of the update
 * picture (the local file once downloaded), folderPath its local folder.
 */
class UpdateDataBean {
    var isUpdate: Boolean = false
    var isForce: Boolean = false
    var image: String? = null
    var imageUpdateTime: String? = null
    var appUrl: String = ""
    var folderPath: String = ""
}
