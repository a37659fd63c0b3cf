/*
 * image and link stay null until the guide data is read.
 */
package com.jalnoren.plugin.parentcenter.bean

/** The WeChat mini-program guide (written from its callers). */
class MiniProgramBannerBean {
    var image: String? = null
    var link: String? = null
}
