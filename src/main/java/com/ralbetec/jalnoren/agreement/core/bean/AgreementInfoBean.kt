/*
 * Carries the settings for showing an agreement, copied field by field from an
 * AgreementManager.Builder by the class's only constructor.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

class AgreementInfoBean {

    var url: String? = null //网络协议
    var h5Url: String? = null //H5协议link
    /**
     * remark and links are never set by the constructor, so they stay null until assigned
     * afterwards.
     */
    var remark: String? = null
    var links: List<String>? = null //多个协议 link
    var path: String? = null //本地协议路径
    var platformId: String? = null
    /**
     * agreementType and viewType are plain Ints whose meaning is decided by the code that reads
     * them.
     */
    var agreementType: Int = 1
    var viewType: Int = 0
    var title: String? = null
    var orientation: Int = 0
    var requestCode: Int = 0
    var serviceAgreementBuilder: AgreementManager.Builder? = null
    var useWideViewPort = true//缩放至屏幕的大小
    var jumpLinkBySystemBrowser: Boolean = false
    var confirmStr:String?=null //确认按钮文字
    var cancelStr: String? = null //取消按钮文字

    /**
     * Field initializers run before this body, so each assignment here replaces the default above
     * with the builder's value.
     */
    constructor(builder: AgreementManager.Builder) {
        agreementType = builder.getAgreementType()
        viewType = builder.getViewType()
        title = builder.getTitle()
        orientation = builder.getOrientation()
        requestCode = builder.getRequestCode()
        url = builder.getUrl()
        h5Url = builder.getH5Url()
        path = builder.getPath()
        platformId = builder.getPlatformId()
        serviceAgreementBuilder = builder.getServiceAgreementBuilder()
        useWideViewPort = builder.getUseWideViewPort()
        jumpLinkBySystemBrowser = builder.isJumpLinkBySystemBrowser()
        confirmStr=builder.getConfirmStr()
        cancelStr = builder.getCancelStr()
    }
}
