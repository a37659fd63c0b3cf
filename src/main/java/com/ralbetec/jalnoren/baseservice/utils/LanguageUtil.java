/*
 * Thin wrapper over com.ralbetec.android.base.util.LanguageUtil: most public methods pass straight
 * through to it, while setDefaultLanguage also keeps a local copy that the private fallback reads.
 * getLangGroup takes the integer language index from the base library and sorts it into one of
 * four group labels by range. A private helper also maps the system's Indonesian code to the one
 * used in the app.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.text.TextUtils;

public class LanguageUtil {

    private static  String mDefaultLanguage;

    /**
     * Sets both the local copy and the base library's default, so the two always change together
     * through this method.
     */
    public static void setDefaultLanguage(String defaultLanguage) {
        mDefaultLanguage = defaultLanguage;
        com.ralbetec.android.base.util.LanguageUtil.setDefaultLanguage(defaultLanguage);
    }

    public static String getLanguage() {
        return com.ralbetec.android.base.util.LanguageUtil.getLanguage();
    }

    /**
     * Falls back to Language.EN unless the stored default is exactly en, zh or zht; for example a
     * stored "ja" or null yields "en".
     */
    private static String getDefaultLanguage() {
        if(!TextUtils.equals(mDefaultLanguage,Language.EN) && !TextUtils.equals(mDefaultLanguage,Language.ZH)&&!TextUtils.equals(mDefaultLanguage,Language.ZHT)){
            return Language.EN;
        }
        return mDefaultLanguage;
    }

    public static String getAndroidLanguage() {
        return com.ralbetec.android.base.util.LanguageUtil.getAndroidLanguage();
    }

    /**
     * Only the system code "in" is replaced, by "id"; every other code is returned unchanged.
     */
    private static String getJalnorenLanguage(String language) {
        // 系统的印尼语代码与应用内使用的代码不一致
        if (TextUtils.equals(language, Language.IN))
            language = Language.IN_IOS;
        return language;
    }

    public static int getLanguageInt() {
        return com.ralbetec.android.base.util.LanguageUtil.getLanguageInt();
    }

    public static String getLanguageChinese() {
        return com.ralbetec.android.base.util.LanguageUtil.getLanguageChinese();
    }

    /**
     * Indexes 2 to 6 go to the first label, 7 to 10 to the second and 11 to 14 to the third; every
     * other value, including 1, 0, negatives and 15 or more, gets "泰语_简体". For example, index 8
     * gives the second label.
     */
    public static String getLangGroup() {
        String type = "";
        int lang = getLanguageInt();
        if (lang > 1 && lang < 15) {
            if (lang <= 6) {
                type = "繁体_英语_日语_法语";
            } else if (lang <= 10) {
                type = "俄语_韩语_阿语_葡语";
            } else if (lang <= 14) {
                type = "西语_越南语_印度语_印尼语";
            }
        }else {
            type = "泰语_简体";
        }
        return type;
    }


    private interface Language {
        String DEFAULT = "default";

        String ZHT = "zht";
        String ZH = "zh";
        String EN = "en";
        String JA = "ja";
        String FR = "fr";
        String ES = "es";
        String IT = "it";
        String DE = "de";
        String PT = "pt";
        String RU = "ru";
        String AR = "ar";
        String KO = "ko";
        String TR = "tr";
        String VI = "vi";
        String PL = "pl";
        String HI = "hi";
        String MS = "ms";
        String TH = "th";
        String IN = "in";// 系统使用
        String IN_IOS = "id";// 应用内使用
    }

}
