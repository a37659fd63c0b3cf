/*
 * Converts text to pinyin one char at a time with pinyin4j, building a new lower-case, toneless
 * format on every call.
 */
package com.ralbetec.jalnoren.analysis.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** Chinese text to pinyin for Umeng event values. */
public class PinyinUtil {
    /** Each Chinese character becomes its full pinyin (lower case, no tone); other characters stay. */
    public static String getFullSpellWithVerifySymbol(String text) {
        // Null and empty input come back unchanged.
        if (text == null || text.length() == 0) return text;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spells = null;
            try {
                // pinyin4j answers null for a char with no Chinese reading, and a character with
                // several readings keeps only the first, so "中a" becomes "zhonga".
                spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // A format exception is treated like no reading, so that char is copied as it is.
                spells = null;
            }
            sb.append(spells != null && spells.length > 0 ? spells[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
