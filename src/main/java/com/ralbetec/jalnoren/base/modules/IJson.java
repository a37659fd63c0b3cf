/*
 * Turns JSON text into objects by Class or reflective Type, and objects back into plain or
 * formatted text.
 */
package com.ralbetec.jalnoren.base.modules;

import java.lang.reflect.Type;

/**
 * The "SDK_JSON" module.
 */
public interface IJson {
    <T> T fromJson(String json, Class<T> classOfT);

    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object src);

    String toJsonFormat(Object object);
}
