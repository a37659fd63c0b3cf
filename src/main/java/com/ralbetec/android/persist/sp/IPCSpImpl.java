/*
 * Forwards typed preference reads and writes for one named store to SpContentProvider through
 * ContentResolver.insert, so the work is done by the provider the content URI points at, which may
 * run in another process. Each public method packs an action string, the key, the value and flags
 * into ContentValues; execute or executeString then adds KEY_SP_NAME and sends it. Reads come back
 * as a string carried in the returned Uri and are parsed here into the requested type. Every
 * method first offers its call to PatchProxy and returns the patch's result when isSupported is
 * set. Exceptions are caught and logged, so writes fail without a signal and reads fall back to
 * the caller's default.
 */
package com.ralbetec.android.persist.sp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IPCSpImpl implements IBaseSharePreference {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor and sent with every request as KEY_SP_NAME, which the provider
     * hands to getSP to pick the store.
     */
    private String spName;
    public IPCSpImpl(String spName) {
        this.spName = spName;
    }

    @Override
    public void set(String name, Boolean value, boolean useCommit) {
        // The arguments are boxed for the proxy, with the boolean sent as a Byte of 1 or 0, and
        // the signature string names this exact overload; when isSupported is set the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,Boolean,boolean)", new Class[]{String.class,Boolean.class,boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // The key names and the "save" action must match what SpContentProvider.insert reads;
            // a null value arrives there as null, matches none of its instanceof checks, and
            // nothing is stored.
            values.put("KEY_ACTION", "save");
            values.put("KEY_NAME", name);
            values.put("KEY_VALUE", value);
            values.put("KEY_SAVE_USE_COMMIT", useCommit);
            execute(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set(String name, String value, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,String,boolean)", new Class[]{String.class,String.class,boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("KEY_ACTION", "save");
            values.put("KEY_NAME", name);
            // The String goes through unchanged; the provider chooses the String setter from the
            // value's runtime class.
            values.put("KEY_VALUE", value);
            values.put("KEY_SAVE_USE_COMMIT", useCommit);
            execute(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set(String name, Integer value, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,Integer,boolean)", new Class[]{String.class,Integer.class,boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("KEY_ACTION", "save");
            values.put("KEY_NAME", name);
            // ContentValues keeps the Integer as an Integer, so the provider calls the int setter
            // rather than the long one.
            values.put("KEY_VALUE", value);
            values.put("KEY_SAVE_USE_COMMIT", useCommit);
            execute(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set(String name, Long value, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,Long,boolean)", new Class[]{String.class,Long.class,boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("KEY_ACTION", "save");
            values.put("KEY_NAME", name);
            // Kept as a Long, so a value such as 5L is stored with the long setter even though it
            // would fit in an int.
            values.put("KEY_VALUE", value);
            values.put("KEY_SAVE_USE_COMMIT", useCommit);
            execute(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set(String name, Float value, boolean useCommit) {
        if (PatchProxy.proxy(new Object[]{name, value, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,Float,boolean)", new Class[]{String.class,Float.class,boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("KEY_ACTION", "save");
            values.put("KEY_NAME", name);
            // Stored with the provider's float setter; a Double would not match any branch there,
            // which is why this overload takes Float.
            values.put("KEY_VALUE", value);
            values.put("KEY_SAVE_USE_COMMIT", useCommit);
            execute(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getString(String name, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, defaultValue}, this, changeQuickRedirect, false, "getString(String,String)", new Class[]{String.class,String.class}, String.class);
        if (result.isSupported) {
            // A patch result replaces the lookup and is cast to the declared String return type.
            return (String) result.result;
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "get");
                values.put("KEY_NAME", name);
                // KEY_TYPE selects the typed getter in the provider's get_impl; it must be one of
                // the names that method accepts.
                values.put("KEY_TYPE", "string");
                String value = executeString(values);
                // Null here covers an absent key, a missing store and a failed request, since
                // executeString returns null when it catches an exception.
                if (value == null) {
                    return defaultValue;
                }
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    public int getInt(String name, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(defaultValue)}, this, changeQuickRedirect, false, "getInt(String,int)", new Class[]{String.class,Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "get");
                values.put("KEY_NAME", name);
                values.put("KEY_TYPE", "int");
                // The provider returns the stored int as text, for example "42", which parses to
                // 42; a non-numeric string throws NumberFormatException, which is caught and
                // yields defaultValue.
                String value = executeString(values);
                if (value == null) {
                    return defaultValue;
                }
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    public float getFloat(String name, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Float(defaultValue)}, this, changeQuickRedirect, false, "getFloat(String,float)", new Class[]{String.class,Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "get");
                values.put("KEY_NAME", name);
                values.put("KEY_TYPE", "float");
                String value = executeString(values);
                if (value == null) {
                    return defaultValue;
                }
                // Stored 1.5f comes back as "1.5" and parses to 1.5f.
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "getBoolean(String,boolean)", new Class[]{String.class,Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "get");
                values.put("KEY_NAME", name);
                values.put("KEY_TYPE", "boolean");
                String value = executeString(values);
                if (value == null) {
                    return defaultValue;
                }
                // parseBoolean returns true only for "true" in any case; any other non-null text
                // gives false, not defaultValue.
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    public long getLong(String name, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Long(defaultValue)}, this, changeQuickRedirect, false, "getLong(String,long)", new Class[]{String.class,Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "get");
                values.put("KEY_NAME", name);
                values.put("KEY_TYPE", "long");
                String value = executeString(values);
                if (value == null) {
                    return defaultValue;
                }
                // Stored 123L comes back as "123"; text beyond long range throws and defaultValue
                // is returned.
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    public boolean contains(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "contains(String)", new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                // No KEY_TYPE is needed; the provider answers with the text "true" or "false".
                values.put("KEY_ACTION", "contains");
                values.put("KEY_NAME", name);
                String value = executeString(values);
                // No answer at all is reported as absent.
                if (value == null) {
                    return false;
                }
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public boolean remove(String name, boolean useCommit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "remove(String,boolean)", new Class[]{String.class,Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY_ACTION", "remove");
                values.put("KEY_NAME", name);
                values.put("KEY_SAVE_USE_COMMIT", useCommit);
                // True only means the request was handed to execute; execute catches its own
                // exceptions, so this result does not show whether the key existed or was removed.
                execute(values);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public boolean clear(boolean useCommit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(useCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "clear(boolean)", new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                ContentValues values = new ContentValues();
                // Clear sends no KEY_NAME; the provider lets "clear" past its empty-name check.
                values.put("KEY_ACTION", "clear");
                values.put("KEY_SAVE_USE_COMMIT", useCommit);
                execute(values);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Used for writes, where the Uri returned by insert is ignored.
     */
    public void execute(ContentValues values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, "execute(ContentValues)", new Class[]{ContentValues.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The application context's resolver routes the insert to whichever provider is
            // registered for the URI from IPCSpHelper.getContentUri().
            ContentResolver resolver = SpHelper.getAppContext().getContentResolver();
            Uri uri = Uri.parse(IPCSpHelper.getContentUri());
            // A null argument is replaced so KEY_SP_NAME can still be added; such a request
            // carries no action, and the provider returns null without doing anything.
            if (values == null) {
                values = new ContentValues();
            }
            // This writes into the caller's ContentValues object, so the caller's instance also
            // gains KEY_SP_NAME.
            values.put("KEY_SP_NAME", getSpName());
            resolver.insert(uri, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends like execute, then pulls the answer out of the returned Uri with
     * IPCSpHelper.getCommonResultParameter, the counterpart of the provider's getCommonResultUri;
     * any exception yields null.
     */
    public String executeString(ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, "executeString(ContentValues)", new Class[]{ContentValues.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                ContentResolver resolver = SpHelper.getAppContext().getContentResolver();
                Uri uri = Uri.parse(IPCSpHelper.getContentUri());
                if (values == null) {
                    values = new ContentValues();
                }
                values.put("KEY_SP_NAME", getSpName());
                Uri u = resolver.insert(uri, values);
                return IPCSpHelper.getCommonResultParameter(u);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same request as executeString, but hands back the provider's raw Uri instead of extracting a
     * string from it.
     */
    public Uri executeUri(ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, "executeUri(ContentValues)", new Class[]{ContentValues.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            try {
                ContentResolver resolver = SpHelper.getAppContext().getContentResolver();
                Uri uri = Uri.parse(IPCSpHelper.getContentUri());
                if (values == null) {
                    values = new ContentValues();
                }
                values.put("KEY_SP_NAME", getSpName());
                return resolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public String getSpName() {
        return spName;
    }
}
