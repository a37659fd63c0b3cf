package com.ralbetec.android.base.util;
// TEMP until foundation merge
public class LanguageUtil { public static String getLanguage() { return "zh"; } }
