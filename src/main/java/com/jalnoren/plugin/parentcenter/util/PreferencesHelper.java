/*
 * Wraps a key-value store named "parentcenter", obtained through PersistManager, behind one shared
 * helper with typed getters and setters. Each public method first offers its call to PatchProxy,
 * and only runs its own body when the proxy result is not marked supported. Arbitrary objects are
 * kept as Java-serialized bytes turned into Base64 strings, so getObject only reads what putObject
 * wrote. The store handle lives in an instance field that getInstance sets, so getInstance must be
 * called before any getter or setter.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferencesHelper {
   /**
    * Private so that callers reach the helper only through getInstance, which also attaches the
    * store.
    */
   private PreferencesHelper() {
   }

   /**
    * Static because it is the only way callers get the helper; it returns the proxy's value when
    * that result is supported.
    */
   public static PreferencesHelper getInstance() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], PreferencesHelper.class);
      if( result.isSupported ) {
         return (PreferencesHelper)result.result;
      } else {
         if(instance == null) {
            instance = new PreferencesHelper();
         }

         // Reassigned on every call, not just on creation, so the shared instance always holds the
         // "parentcenter" store once any caller has gone through here.
         instance.sharePreference = PersistManager.getSharePreference("parentcenter");
         return instance;
      }
   }

   public String getString(String key) {
      // The proxy receives the arguments, their types and the return type; when its result is
      // supported, that value replaces the local lookup entirely.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "case(String)", new Class[]{String.class}, String.class);
      // A missing key yields the empty string, not null.
      return result.isSupported?(String)result.result:this.sharePreference.getString(key, "");
   }

   public String getStringWithDefault(String key, String defValue) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, String.class);
      return result.isSupported?(String)result.result:this.sharePreference.getString(key, defValue, true);
   }

   public int getInt(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, int.class);
      // Missing keys read as 0, so a stored 0 and an absent key look the same; use
      // getIntWithDefault to tell them apart.
      return result.isSupported?((Integer)result.result).intValue():this.sharePreference.getInt(key, 0);
   }

   public long getLong(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "new(String)", new Class[]{String.class}, long.class);
      return result.isSupported?((Long)result.result).longValue():this.sharePreference.getLong(key, 0L);
   }

   public Object getObject(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "try(String)", new Class[]{String.class}, Object.class);
      if(result.isSupported) {
         return result.result;
      } else {
         // A null default lets a missing key be told apart from a stored value, so decoding is
         // skipped for absent keys.
         String encoded = this.sharePreference.getString(key, (String)null);
         Object value = null;
         if(encoded != null) {
            // Stored objects are Java-serialized and Base64-encoded
            byte[] bytes = Base64.decode(encoded, 0);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);

            try {
               ObjectInputStream objectStream = new ObjectInputStream(byteStream);
               value = objectStream.readObject();
            } catch (Exception e) {
               value = null;
            }
         }

         return (Object)value;
      }
   }

   public float getFloatWithDefault(String key, float defValue) {
      // Primitive arguments are boxed because the proxy takes an Object array.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, "do(String,float)", new Class[]{String.class, float.class}, float.class);
      return result.isSupported?((Float)result.result).floatValue():this.sharePreference.getFloat(key, defValue);
   }

   public int getIntWithDefault(String key, int defValue) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, "do(String,int)", new Class[]{String.class, int.class}, int.class);
      return result.isSupported?((Integer)result.result).intValue():this.sharePreference.getInt(key, defValue);
   }

   public long getLongWithDefault(String key, long defValue) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, "do(String,long)", new Class[]{String.class, long.class}, long.class);
      return result.isSupported?((Long)result.result).longValue():this.sharePreference.getLong(key, defValue);
   }

   public boolean getBoolean(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, boolean.class);
      // Missing keys read as false.
      return result.isSupported?((Boolean)result.result).booleanValue():this.sharePreference.getBoolean(key, false);
   }

   public boolean getBooleanWithDefault(String key, boolean defValue) {
      // The boolean is handed to the proxy as a Byte of 1 or 0, while the declared parameter type
      // stays boolean.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(String,boolean)", new Class[]{String.class, boolean.class}, boolean.class);
      return result.isSupported?((Boolean)result.result).booleanValue():this.sharePreference.getBoolean(key, defValue);
   }

   public float getFloat(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, float.class);
      return result.isSupported?((Float)result.result).floatValue():this.sharePreference.getFloat(key, 0.0F);
   }

   public void putObject(String key, Object value) {
      // Setters return nothing, so only the proxy result's supported flag decides whether the
      // local write runs.
      if(!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "do(String,Object)", new Class[]{String.class, Object.class}, void.class).isSupported) {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

         try {
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            // The value and everything it references must be Serializable for this to succeed.
            objectStream.writeObject(value);
         } catch (Exception e) {
            ;
         }

         // Base64 flag 0 is the default encoding, the same flag getObject decodes with, so the
         // round trip matches.
         String encoded = new String(Base64.encode(byteStream.toByteArray(), 0));
         this.sharePreference.putString(key, encoded);
      }
   }

   public void putString(String key, String value) {
      if(!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "if(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
         // Mirrors getStringWithDefault, which also passes the extra true flag to the store.
         this.sharePreference.putString(key, value, true);
      }
   }

   public void putInt(String key, int value) {
      if(!PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, "if(String,int)", new Class[]{String.class, int.class}, void.class).isSupported) {
         this.sharePreference.putInt(key, value);
      }
   }

   public void putFloat(String key, float value) {
      if(!PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, "if(String,float)", new Class[]{String.class, float.class}, void.class).isSupported) {
         this.sharePreference.putFloat(key, value);
      }
   }

   public void putLong(String key, long value) {
      if(!PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, "if(String,long)", new Class[]{String.class, long.class}, void.class).isSupported) {
         this.sharePreference.putLong(key, value);
      }
   }

   public void putBoolean(String key, boolean value) {
      if(!PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "if(String,boolean)", new Class[]{String.class, boolean.class}, void.class).isSupported) {
         this.sharePreference.putBoolean(key, value);
      }
   }

   public void clearAll() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
         // Removes every key in the "parentcenter" store, including objects saved by putObject.
         this.sharePreference.clearAll();
      }
   }

   /**
    * Static hook consulted by every PatchProxy call in this class.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Created eagerly, but its store stays null until getInstance assigns it.
    */
   private static PreferencesHelper instance = new PreferencesHelper();
   /**
    * Set only by getInstance; every getter and setter dereferences it without a null check.
    */
   private ISharePreference sharePreference = null;
}
