/*
 * Each property read or getter call builds a new filter; the text-type filter keeps only ASCII
 * digits and letters.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.text.InputFilter

/** Password input filters: at most 16 characters, digits and letters only. */
object EditTextInputFilterUtil {
    @get:JvmName("lengthFilter")
    val lengthFilter: InputFilter
        get() = getLengthFilter()
    @get:JvmName("textTypeFilter")
    val textTypeFilter: InputFilter
        get() = getTextTypeFilter()

    @JvmStatic
    fun getLengthFilter(): InputFilter = InputFilter.LengthFilter(16)

    @JvmStatic
    fun getTextTypeFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val sb = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z') sb.append(c)
        }
        // Returning null keeps the typed text as it is. Otherwise the stripped copy replaces it,
        // so pasting "ab-1é" inserts "ab1".
        if (sb.length == end - start) null else sb
    }
}
