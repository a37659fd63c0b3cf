/*
 * Gson-backed implementation of IJson, shared as one eagerly created instance that get returns.
 * Parsing and compact output go through one Gson. toJsonFormat uses a second Gson built with
 * pretty printing, so indented output never affects the other methods. Every method defers to an
 * installed patch redirect first.
 */
package com.ralbetec.jalnoren.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.modules.IJson;

import java.lang.reflect.Type;

public final class BBJson implements IJson{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads, so get needs no locking and does not return null.
     */
    private static BBJson instance=new BBJson();
    Gson gson;
    Gson formatGason;

    public static BBJson get(){
        return instance;
    }

    /**
     * Package-private, so code outside this package reaches the instance through get or through
     * BBJsonModule.
     */
    BBJson() {
        gson=new Gson();
        formatGason=new GsonBuilder().setPrettyPrinting().create();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, classOfT}, this, changeQuickRedirect, false,
                "fromJson(String,Class)", new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return gson.fromJson(json,classOfT);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, typeOfT}, this, changeQuickRedirect, false,
                "fromJson(String,Type)", new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return gson.fromJson(json,typeOfT);

    }

    @Override
    public String toJson(Object src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false,
                "toJson(Object)", new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return gson.toJson(src);
    }

    @Override
    public String toJsonFormat(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                "toJsonFormat(Object)", new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatGason.toJson(object);
    }
}
