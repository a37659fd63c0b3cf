/*
 * Converts objects to JSON strings and back through one Gson instance, which is created lazily on
 * first use and shared by every method. The parsing overloads catch only JsonSyntaxException. They
 * print its stack trace and return null, so callers must check the result for null.
 */
package com.jalnoren.plugin.parentcenter.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import org.json.JSONObject

object JsonHelper {

    private val gson: Gson by lazy { Gson() }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    fun toJson(src: Any, typeOfSrc: Type): String {
        return gson.toJson(src, typeOfSrc)
    }

    /** The JSON of src (as toJson), for values kept in the key chain. */
    fun toJson3(src: Any): String {
        return gson.toJson(src)
    }

    /** As fromJson(String, Type): null when the JSON is malformed. */
    fun <T> fromJsonType(json: String, typeOfT: Type): T? {
        // Delegates to the Type overload, so T comes from the caller's declared result type.
        return fromJson(json, typeOfT)
    }

    fun <T> fromJson(json: JSONObject?, classOfT: Class<T>): T? {
        // A null JSONObject gives null without parsing. Otherwise its text form goes through the
        // String overload.
        return if (json == null) null else fromJson(json.toString(), classOfT)
    }

    fun <T> fromJson(json: String, classOfT: Class<T>): T? {
        var t: T? = null
        try {
            t = gson.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return t
    }

    fun <T> fromJson(json: String, typeOfT: Type): T? {
        var t: T? = null
        try {
            t = gson.fromJson(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return t
    }
}
