/*
 * Holds two product identifier strings, sku and osku, compared by value.
 */
package com.jalnoren.plugin.account.bean

data class InAppOrderBean(
    val sku: String,
    val osku: String
)
