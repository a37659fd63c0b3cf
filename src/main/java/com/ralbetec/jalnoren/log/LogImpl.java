/*
 * Singleton IBBLog implementation that LogModule returns. Unless a patch redirect handles a call,
 * each method forwards to LogUtil's static methods and reports true.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.List;

public final class LogImpl implements IBBLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LogImpl instance=new LogImpl();

    public static LogImpl get() {
        return instance;
    }

    LogImpl() {

    }

    @Override
    public boolean log(boolean isDebug, int type, String tag, List<String> subTag, Object... contents) {
        // The isDebug flag is boxed as a Byte of 1 or 0 in the argument array given to the patch
        // proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0),
                new Integer(type), tag, subTag, contents}, this, changeQuickRedirect, false,
                "log(boolean,int,String,List,Object[])",
                new Class[]{boolean.class, int.class, String.class, List.class, Object[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no contents, the tag itself becomes the message and null is passed as the tag; for
        // example, log(d, t, "start", sub) logs start. If both are empty, nothing is logged but
        // true is still returned.
        if(contents!=null&&contents.length>0)
            LogUtil.log(isDebug,type, tag, subTag,contents);
        else if(!TextUtils.isEmpty(tag))
            LogUtil.log(isDebug,type,null,subTag,tag);
        return true;
    }

    @Override
    public boolean json(int type, String tag, List<String> subTag, Object msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), tag, subTag, msg}, this,
                changeQuickRedirect, false, "json(int,String,List,Object)",
                new Class[]{int.class, String.class, List.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the type, tag and payload are passed to LogUtil here; the sub-tag list is not.
        LogUtil.json(type, tag, msg);
        return true;
    }

    @Override
    public boolean xml(int type, String tag, List<String> subTag, String xml) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), tag, subTag, xml}, this,
                changeQuickRedirect, false, "xml(int,String,List,String)",
                new Class[]{int.class, String.class, List.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtil.xml(type, tag, xml);
        return true;
    }



}
