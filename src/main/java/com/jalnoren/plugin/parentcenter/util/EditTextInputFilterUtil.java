/*
 * Factories for InputFilter instances that strip characters from typed or pasted text before the
 * field accepts it.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for the account fields (written from its callers): characters they refuse.
 */
public class EditTextInputFilterUtil {

    /** Drops Chinese characters. */
    public static InputFilter chineseFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returns only the filtered slice of source between start and end. The range 4E00
                // to 9FA5 is the main CJK Unified Ideographs block, so CJK punctuation and rarer
                // ideographs pass. Example: typing "ab中c" inserts "abc".
                return source.toString().substring(start, end).replaceAll("[\\u4e00-\\u9fa5]", "");
            }
        };
    }

    /** Drops spaces. */
    public static InputFilter spaceFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the ASCII space is removed; tabs and full-width spaces stay. Pasting "a b"
                // inserts "ab".
                return source.toString().substring(start, end).replace(" ", "");
            }
        };
    }
}
