/*
 * The same agreement screen, opened by start() when the bean requests portrait orientation.
 */
package com.ralbetec.jalnoren.agreement.core.activity

class  AgreementTitlePortraitActivity:AgreementTitleActivity() {

}
