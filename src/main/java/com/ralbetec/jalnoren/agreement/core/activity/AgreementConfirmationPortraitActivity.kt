package com.ralbetec.jalnoren.agreement.core.activity

/**
 * Describe：对话框弹窗
 */
class AgreementConfirmationPortraitActivity : AgreementConfirmationActivity() {

}
