/*
 * Works out which language code the app runs in and turns it into the forms other code needs: a
 * plain code, an integer id, a Chinese display name and an Accept-Language style entry.
 * getLanguage reads the bb_app_language string resource. It falls back to a checked default when
 * that resource says "default", and to the device Locale when the resource is missing or empty,
 * then rewrites "in" to "id". getLanguageInt and getLanguageChinese both start from getLanguage.
 * The app language set through setAppLanguage is separate static state, read only by
 * getAppLanguage and getAcceptAppLanguage.
 */
package com.ralbetec.android.base.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.baselibrary.R;

import java.util.Locale;

/**
 * 模块：baseLibrary
 * 功能：多语言工具类
 */
public class LanguageUtil {
    /**
     * Script-qualified Chinese prefixes for getAcceptAppLanguage; HANS is joined in there, while
     * the Traditional branch writes the same text as a literal.
     */
    public static final String HANS = "zh-Hans";
    public static final String HANT = "zh-Hant";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback used only when the resource says "default"; it is stored unchecked, and
     * getDefaultLanguage accepts it only if it is en, zh or zht.
     */
    private static String mDefaultLanguage;
    /**
     * Language chosen by the app at runtime, kept apart from the resolved language; it stays null
     * until setAppLanguage is called.
     */
    private static String sAppLanguage;

    /**
     * Takes effect on the next getLanguage call, because nothing is cached.
     */
    public static void setDefaultLanguage(String str) {
        mDefaultLanguage = str;
    }

    public static String getLanguage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getLanguage()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Recomputed on every call, so a new locale or default shows up at once; for example, a
        // resource value of "in" comes back as "id".
        return getJalnorenLanguage(getAndroidLanguage());
    }

    private static String getDefaultLanguage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultLanguage()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only three codes are accepted; anything else, null included, yields en. Example:
        // mDefaultLanguage "fr" gives "en", and "zht" gives "zht".
        return (TextUtils.equals(mDefaultLanguage, Language.EN) || TextUtils.equals(mDefaultLanguage, "zh") || TextUtils.equals(mDefaultLanguage, Language.ZHT)) ? mDefaultLanguage : Language.EN;
    }

    public static String getAppLanguage() {
        return sAppLanguage;
    }

    public static void setAppLanguage(String str) {
        sAppLanguage = str;
    }

    public static String getAcceptAppLanguage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAcceptAppLanguage()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no app language set, the result is an empty string, not an entry built from the
        // device.
        if (TextUtils.isEmpty(sAppLanguage)) {
            return "";
        }
        // The country comes from the device Locale, not from the app language; if it is empty,
        // "fr" gives "fr-;q=1".
        String country = Locale.getDefault().getCountry();
        // Traditional and Simplified Chinese get script subtags: "zht" with TW gives
        // "zh-Hant-TW;q=1", and "zh" with CN gives "zh-Hans-CN;q=1". "in" becomes "id-ID;q=1", and
        // any other code is used as is.
        if (TextUtils.equals(sAppLanguage, Language.ZHT)) {
            return "zh-Hant-" + country + ";q=1";
        } else if (TextUtils.equals(sAppLanguage, "zh")) {
            return HANS + "-" + country + ";q=1";
        } else if (TextUtils.equals(sAppLanguage, Language.IN)) {
            return Language.IN_IOS + "-" + country + ";q=1";
        } else {
            return sAppLanguage + "-" + country + ";q=1";
        }
    }

    public static String getAndroidLanguage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAndroidLanguage()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            // A resource value is used when present; the literal "default" defers to
            // getDefaultLanguage, which never returns empty.
            str = BBModuleManager.getContext().getResources().getString(R.string.bb_app_language);
            if (TextUtils.equals(Language.DEFAULT, str)) {
                str = getDefaultLanguage();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the resource is absent or set to an empty string.
        if (TextUtils.isEmpty(str)) {
            str = Locale.getDefault().getLanguage();
            try {
                String country = Locale.getDefault().getCountry();
                // Only Chinese is refined by country: CN, the country of
                // Locale.SIMPLIFIED_CHINESE, gives "zh", and any other, such as TW or HK, gives
                // "zht". Other languages return Locale's own code, for example the legacy "in" for
                // Indonesian.
                if (TextUtils.equals("zh", str)) {
                    if (Locale.SIMPLIFIED_CHINESE.getCountry().equalsIgnoreCase(country)) {
                        return "zh";
                    }
                    return Language.ZHT;
                }
            } catch (Throwable unused) {
            }
        }
        return str;
    }

    /**
     * Maps the legacy Indonesian code "in" to "id" and leaves every other code, null included,
     * unchanged.
     */
    private static String getJalnorenLanguage(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "getJalnorenLanguage(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.equals(str, Language.IN)) {
            return Language.IN_IOS;
        } else {
            return str;
        }
    }

    public static int getLanguageInt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getLanguageInt()", new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getLanguage already reports Indonesian as "id", but "in" is accepted for the same id as
        // well.
        String language = getLanguage();
        if ("zh".equals(language)) {
            return 1;
        }
        if (Language.ZHT.equals(language)) {
            return 2;
        }
        if ("en".equals(language)) {
            return 3;
        }
        if ("de".equals(language)) {
            return 4;
        }
        if ("ja".equals(language)) {
            return 5;
        }
        if (Language.FR.equals(language)) {
            return 6;
        }
        if (Language.RU.equals(language)) {
            return 7;
        }
        if ("ko".equals(language)) {
            return 8;
        }
        if (Language.AR.equals(language)) {
            return 9;
        }
        if (Language.PT.equals(language)) {
            return 10;
        }
        if ("es".equals(language)) {
            return 11;
        }
        if (Language.VI.equals(language)) {
            return 12;
        }
        if (Language.HI.equals(language)) {
            return 13;
        }
        if (Language.IN_IOS.equals(language) || Language.IN.equals(language)) {
            return 14;
        }
        if (Language.TH.equals(language)) {
            return 15;
        }
        if (Language.TR.equals(language)) {
            return 16;
        }
        if (Language.IT.equals(language)) {
            return 18;
        }
        if (Language.PL.equals(language)) {
            return 19;
        }
        // Unmatched codes, null included, fall back to 3, the same id as en.
        return Language.MS.equals(language) ? 22 : 3;
    }

    public static String getLanguageChinese() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getLanguageChinese()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String language = getLanguage();
        // Checks codes in the same order as getLanguageInt but yields a Chinese name; unknown
        // codes get 英语, matching the numeric fallback to en.
        return "zh".equals(language) ? "简体" : Language.ZHT.equals(language) ? "繁体" : "en".equals(language) ? "英语" : "de".equals(language) ? "德语" : "ja".equals(language) ? "日语" : Language.FR.equals(language) ? "法语" : Language.RU.equals(language) ? "俄语" : "ko".equals(language) ? "韩语" : Language.AR.equals(language) ? "阿拉伯语" : Language.PT.equals(language) ? "葡萄牙语" : "es".equals(language) ? "西班牙语" : Language.VI.equals(language) ? "越南语" : Language.HI.equals(language) ? "印度语" : (Language.IN.equals(language) || Language.IN_IOS.equals(language)) ? "印尼语" : Language.TH.equals(language) ? "泰语" : Language.TR.equals(language) ? "土耳其语" : Language.IT.equals(language) ? "意大利语" : Language.PL.equals(language) ? "波兰语" : Language.MS.equals(language) ? "马来语" : "英语";
    }

    /**
     * Codes compared against throughout. Most are two-letter ISO 639-1 codes; ZHT is this code's
     * value for Traditional Chinese, and DEFAULT is the resource marker that defers to
     * mDefaultLanguage.
     */
    private interface Language {
        String AR = "ar";
        String DE = "de";
        String DEFAULT = "default";
        String EN = "en";
        String ES = "es";
        String FR = "fr";
        String HI = "hi";
        String IN = "in";
        String IN_IOS = "id";
        String IT = "it";
        String JA = "ja";
        String KO = "ko";
        String MS = "ms";
        String PL = "pl";
        String PT = "pt";
        String RU = "ru";
        String TH = "th";
        String TR = "tr";
        String VI = "vi";
        String ZH = "zh";
        String ZHT = "zht";
    }
}
