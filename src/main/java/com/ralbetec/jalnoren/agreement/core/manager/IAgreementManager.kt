/*
 * getAgreementPath gives a path for an agreement type, and showAgreement shows one from a Builder
 * and returns a boolean.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * Where the agreements of a group come from and how they are shown.
 */
interface IAgreementManager {
    fun getAgreementPath(context: Context, type: Int): String

    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean
}
