/*
 * Mutable name and content pair; both start empty but accept null.
 */
package com.jalnoren.plugin.account.bean

class SoldOutBean {
    var name: String? = ""
    var content: String? = ""
}
