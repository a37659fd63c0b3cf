/*
 * Builds every server endpoint URL by appending a fixed relative path to a base that is resolved
 * afresh on each call, so a changed system property or meta-data value takes effect on the next
 * URL built. getBase picks the base and normalises its trailing slash, and each get*Url method
 * concatenates onto it. signUrl is separate: it appends a time stamp and a signature to the URL of
 * an already built OkHttp request.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Aiolos server addresses. The real server cannot be had: the base comes from the system
 * property "aiolos.api.base" or the manifest meta-data "AIOLOS_API_BASE", else this machine.
 */
public class ApiUrls {
    public static final String DEFAULT_BASE = "http://127.0.0.1:8480/";

    public static String getBase() {
        // The system property wins; the manifest meta-data is read only when the property is null
        // or empty.
        String base = System.getProperty("aiolos.api.base");
        if (TextUtils.isEmpty(base)) {
            try {
                // If AiolosCore has no context yet, the call on it throws inside this try and the
                // loopback default is used instead.
                Context context = AiolosCore.getInstance().getContext();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing key or a non-string value gives null, which falls through to the
                // default below.
                if (info.metaData != null) base = info.metaData.getString("AIOLOS_API_BASE");
            } catch (Exception e) {
                base = null;
            }
        }
        if (TextUtils.isEmpty(base)) base = DEFAULT_BASE;
        // Example: a base ending in /api becomes /api/, so the relative paths below join with
        // exactly one slash.
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getDeviceInitUrl() {
        return getBase() + "ActionData/DeviceInit";
    }

    public static String getRegisterUrl() {
        return getBase() + "ActionData/Register";
    }

    public static String getTokenUrl() {
        return getBase() + "ActionData/Token";
    }

    public static String getLoginActionUrl() {
        return getBase() + "ActionData/LoginAction";
    }

    public static String getUpdateTagUrl() {
        return getBase() + "ActionData/UpdateTag";
    }

    /** Event upload (the gzipped, encrypted payload of UploadPayload). */
    public static String getEventUrl() {
        return getBase() + "EventData/Upload";
    }

    /** Remote switches (page tracking, crash, anr, app collect). */
    public static String getSwitchUrl() {
        return getBase() + "Switch/Get";
    }

    /** Signs an action url: time stamp and md5 of the header sent with it and that time. */
    public static String signUrl(String header, Request request) {
        String time = String.valueOf(TimeUtils.currentTimeSeconds());
        // t and sign are added after any query parameters the request URL already carries, and
        // HttpUrl encodes them.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("t", time)
                .addQueryParameter("sign", Md5Util.md5(header + time))
                .build();
        return url.toString();
    }
}
