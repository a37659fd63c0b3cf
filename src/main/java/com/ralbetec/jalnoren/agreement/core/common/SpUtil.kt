/*
 * Names the module's preference store AgreementPrefsFile and reports IPC support as true to
 * BaseSpUtil.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.base.sp.BaseSpUtil

object SpUtil : BaseSpUtil() {
    @JvmField val instance = this
    override fun getSpName(): String {
        return "AgreementPrefsFile"
    }

    override fun supportIPC(): Boolean {
        return true
    }
}
