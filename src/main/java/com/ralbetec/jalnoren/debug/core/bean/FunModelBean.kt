package com.ralbetec.jalnoren.debug.core.bean

/**
 * 功能模块数据对象
 *
 */
data class FunModelBean(var id: String, var name: String)
