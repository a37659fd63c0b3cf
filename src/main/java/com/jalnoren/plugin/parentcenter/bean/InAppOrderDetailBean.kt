/*
 * Immutable pair of an ident string and a name for an in-app order detail.
 */
package com.jalnoren.plugin.parentcenter.bean

data class InAppOrderDetailBean(
    val ident: String,
    val name: String
)
