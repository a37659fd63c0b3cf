/*
 * Receives the requests IPCSpImpl sends through ContentResolver.insert and applies them to the
 * store that SpManager.getSp returns for KEY_SP_NAME. The public insert hands the values to a
 * private insert, which reads the action, key, type, value and commit flag and dispatches to save,
 * get, contains, remove or clear. Reads answer with a string wrapped by
 * IPCSpHelper.getCommonResultUri; writes answer null. query, getType and delete do nothing, and
 * update only forwards to insert. Each method first offers its call to PatchProxy and uses the
 * patch's result when isSupported is set.
 */
package com.ralbetec.android.persist.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.module.IPersist;

public class SpContentProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onCreate() {
        // No setup is needed here because each request looks its store up through getSP.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads are not served by query; they go through insert so the answer can travel back
        // inside the returned Uri.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, "insert(Uri,ContentValues)", new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            try {
                // The uri argument is not used; getContext() is the provider's own context, and
                // any exception thrown while dispatching ends in null, which the client treats as
                // no answer.
                return insert(getContext(), values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is handled by the "remove" action through insert, so this always reports 0
        // rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, "update(Uri,ContentValues,String,String[])", new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // The values are applied exactly as an insert would apply them; the returned Uri is
            // dropped and 0 is always reported.
            insert(uri, values);
            return 0;
        }
    }

    private Uri insert(Context context, ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, values}, this, changeQuickRedirect, false, "insert(Context,ContentValues)", new Class[]{Context.class, ContentValues.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            String action = values.getAsString("KEY_ACTION");
            String sp_name = values.getAsString("KEY_SP_NAME");
            // Read as a Boolean object, so it is null when the request carries no
            // KEY_SAVE_USE_COMMIT.
            Boolean useCommit = values.getAsBoolean("KEY_SAVE_USE_COMMIT");
            String name = values.getAsString("KEY_NAME");
            String type = values.getAsString("KEY_TYPE");
            Object value = values.get("KEY_VALUE");
            // A request with a null or empty action does nothing and gets null back.
            if (!TextUtils.isEmpty(action)) {
                // clear works on the whole file and carries no key name
                if (TextUtils.isEmpty(name) && !"clear".equals(action)) {
                    return null;
                }
                if ("save".equals(action)) {
                    save(context, sp_name, name, value, useCommit);
                } else if ("get".equals(action)) {
                    // The result may be null, for example when the key is absent, and is passed to
                    // getCommonResultUri as it is.
                    return IPCSpHelper.getCommonResultUri(get(context, sp_name, name, type));
                } else if ("contains".equals(action)) {
                    // Concatenation turns the boolean into "true" or "false", which the client
                    // reads with Boolean.parseBoolean.
                    return IPCSpHelper.getCommonResultUri("" + contains(context, sp_name, name));
                } else if ("remove".equals(action)) {
                    remove(context, sp_name, name, useCommit);
                } else if ("clear".equals(action)) {
                    clear(context, sp_name, useCommit);
                }
            }
            // save, remove, clear and unknown actions end here; IPCSpImpl does not read an answer
            // for writes.
            return null;
        }
    }

    /**
     * Synchronized on the provider instance, so saves arriving at the same time run one after
     * another; reads are not synchronized. The Boolean from insert is unboxed here, so a request
     * without KEY_SAVE_USE_COMMIT throws NullPointerException, which insert(Uri, ContentValues)
     * catches.
     */
    synchronized <T> void save(Context context, String sp_name, String name, T value, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{context, sp_name, name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "save(Context,String,String,Object,boolean)", new Class[]{Context.class, String.class, String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IPersist sp = getSP(context, sp_name);
        if (sp == null) {
            return;
        }
        // The boxed classes are distinct, so at most one branch runs; a null value or any other
        // type, such as Double, matches none and nothing is stored.
        if (value instanceof Boolean) {
            if (useCommit) {
                // With useCommit set, the write goes through sp.useCommit() instead of directly
                // through sp.
                sp.useCommit().set(name, ((Boolean) value).booleanValue());
            } else {
                sp.set(name, ((Boolean) value).booleanValue());
            }
        }
        if (value instanceof String) {
            if (useCommit) {
                sp.useCommit().set(name, (String) value);
            } else {
                sp.set(name, (String) value);
            }
        }
        // Integer and Long are checked separately because ContentValues keeps the boxed type the
        // client put in, so 5 and 5L reach different setters.
        if (value instanceof Integer) {
            if (useCommit) {
                sp.useCommit().set(name, ((Integer) value).intValue());
            } else {
                sp.set(name, ((Integer) value).intValue());
            }
        }
        if (value instanceof Long) {
            if (useCommit) {
                sp.useCommit().set(name, ((Long) value).longValue());
            } else {
                sp.set(name, ((Long) value).longValue());
            }
        }
        if (value instanceof Float) {
            if (useCommit) {
                sp.useCommit().set(name, ((Float) value).floatValue());
            } else {
                sp.set(name, ((Float) value).floatValue());
            }
        }
    }

    /**
     * Turns the typed value into text by concatenation: int 42 gives "42", float 1.5f gives "1.5",
     * boolean true gives "true"; null stays null so the client falls back to its own default.
     */
    String get(Context context, String sp_name, String name, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, type}, this, changeQuickRedirect, false, "get(Context,String,String,String)", new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Object ret = get_impl(context, sp_name, name, type);
            if (ret == null) {
                return null;
            }
            return "" + ret;
        }
    }

    /**
     * contains is checked first so a missing key gives null instead of the 0, false or null
     * defaults passed below; for example, a client getInt("n", 7) on an absent key returns 7, not
     * 0. Type names match ignoring case, an unknown type gives null, and a null type throws from
     * equalsIgnoreCase, which insert(Uri, ContentValues) catches.
     */
    private Object get_impl(Context context, String sp_name, String name, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, type}, this, changeQuickRedirect, false, "get_impl(Context,String,String,String)", new Class[]{Context.class, String.class, String.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (!contains(context, sp_name, name)) {
            return null;
        } else if (type.equalsIgnoreCase("string")) {
            return getString(context, sp_name, name, null);
        } else if (type.equalsIgnoreCase("boolean")) {
            return getBoolean(context, sp_name, name, false);
        } else if (type.equalsIgnoreCase("int")) {
            return getInt(context, sp_name, name, 0);
        } else if (type.equalsIgnoreCase("long")) {
            return getLong(context, sp_name, name, 0);
        } else if (type.equalsIgnoreCase("float")) {
            return getFloat(context, sp_name, name, 0);
        } else {
            return null;
        }
    }

    /**
     * A missing store gives defaultValue; otherwise the String overload of IPersist.get is chosen
     * from the type of defaultValue.
     */
    String getString(Context context, String sp_name, String name, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, defaultValue}, this, changeQuickRedirect, false, "getString(Context,String,String,String)", new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return defaultValue;
            }
            return sp.get(name, defaultValue);
        }
    }

    int getInt(Context context, String sp_name, String name, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, new Integer(defaultValue)}, this, changeQuickRedirect, false, "getInt(Context,String,String,int)", new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return defaultValue;
            }
            // The int overload of IPersist.get is chosen here because defaultValue is an int.
            return sp.get(name, defaultValue);
        }
    }

    float getFloat(Context context, String sp_name, String name, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, new Float(defaultValue)}, this, changeQuickRedirect, false, "getFloat(Context,String,String,float)", new Class[]{Context.class, String.class, String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return defaultValue;
            }
            // defaultValue is a float, which selects the float overload of IPersist.get.
            return sp.get(name, defaultValue);
        }
    }

    boolean getBoolean(Context context, String sp_name, String name, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "getBoolean(Context,String,String,boolean)", new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return defaultValue;
            }
            return sp.get(name, defaultValue);
        }
    }

    long getLong(Context context, String sp_name, String name, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name, new Long(defaultValue)}, this, changeQuickRedirect, false, "getLong(Context,String,String,long)", new Class[]{Context.class, String.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return defaultValue;
            }
            return sp.get(name, defaultValue);
        }
    }

    /**
     * A missing store counts as not containing the key; otherwise the answer comes from sp.has.
     */
    boolean contains(Context context, String sp_name, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name, name}, this, changeQuickRedirect, false, "contains(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            IPersist sp = getSP(context, sp_name);
            if (sp == null) {
                return false;
            }
            return sp.has(name);
        }
    }

    /**
     * A missing store makes this a no-op; with useCommit set, the delete goes through
     * sp.useCommit().
     */
    void remove(Context context, String sp_name, String name, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{context, sp_name, name, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "remove(Context,String,String,boolean)", new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IPersist sp = getSP(context, sp_name);
        if (sp == null) {
            return;
        }
        if (useCommit) {
            sp.useCommit().delete(name);
        } else {
            sp.delete(name);
        }
    }

    /**
     * Empties the whole named store; a missing store makes this a no-op.
     */
    void clear(Context context, String sp_name, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{context, sp_name, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "clear(Context,String,boolean)", new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IPersist sp = getSP(context, sp_name);
        if (sp == null) {
            return;
        }
        if (useCommit) {
            sp.useCommit().clear();
        } else {
            sp.clear();
        }
    }

    /**
     * Static, so PatchProxy receives a null receiver and true as its static flag. The store is
     * looked up by name on every call, and each caller in this class treats a null result as a
     * missing store.
     */
    public static IPersist getSP(Context context, String sp_name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp_name}, null, changeQuickRedirect, true, "getSP(Context,String)", new Class[]{Context.class, String.class}, IPersist.class);
        if (result.isSupported) {
            return (IPersist) result.result;
        } else {
            return SpManager.getSp(sp_name, false);
        }
    }
}
