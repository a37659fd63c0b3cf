package com.jalnoren.plugin.parentcenter.bean

/** Which full-screen page to load (e.g. "ACCOUNT_MANAGER", "POSTINFO_FRAGMENT") and its data. */
class LoadFramgentBean(val type: String, val data: Any? = null)
