/*
 * Collects device, locale and package facts as strings and small integer codes, each from its own
 * static method. Every method except getModel first asks PatchProxy for a patched result and
 * otherwise runs its own body. Locale handling takes two steps: getLanguageTag reduces the default
 * Locale to a short tag, and getLanguageCode maps that tag to a number, so the two tables must
 * stay in step. Package and resource lookups catch every exception and return a fallback value
 * instead of throwing.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.Locale;

public class DeviceInfo {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * This method does not go through PatchProxy, so a registered patch cannot replace its result.
    */
   public static String getModel() {
      return Build.MODEL;
   }

   // Screen size as URL-encoded "width*height", or "" on failure.
   public static String getScreenSize(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a(Context)", new Class[]{Context.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         String size;
         // The labelled blocks stand in for flags. Falling out of the inner block means the
         // metrics lookup or the encoding threw, which leads to the empty-string fallback. Success
         // leaves through break encoded.
         encoded: {
            DisplayMetrics metrics;
            failed: {
               try {
                  metrics = context.getResources().getDisplayMetrics();
               } catch (Exception e) {
                  break failed;
               }

               try {
                  // URLEncoder leaves digits and '*' unchanged, so a 1080 by 2340 display yields
                  // exactly "1080*2340".
                  size = URLEncoder.encode(metrics.widthPixels + "*" + metrics.heightPixels, "UTF-8");
                  break encoded;
               } catch (Exception e) {
               }
            }

            size = "";
         }

         return size;
      }
   }

   // Numeric language code for the current locale; 3 when none matches.
   public static int getLanguageCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b()", new Class[0], Integer.TYPE);
      if (proxyResult.isSupported) {
         return ((Integer)proxyResult.result).intValue();
      } else {
         // The tag comes from getLanguageTag. For example, a ru locale gives tag "ru" and code 7,
         // and an en locale falls to the default 3.
         String language = getLanguageTag();
         byte defaultCode = 3;
         byte code;
         if ("zh".equals(language)) {
            code = 1;
         } else if ("zht".equals(language)) {
            code = 2;
         } else if ("de".equals(language)) {
            code = 4;
         } else if ("ja".equals(language)) {
            code = 5;
         } else if ("fr".equals(language)) {
            code = 6;
         } else if ("ru".equals(language)) {
            code = 7;
         } else if ("ko".equals(language)) {
            code = 8;
         } else if ("ar".equals(language)) {
            code = 9;
         } else if ("pt".equals(language)) {
            code = 10;
         } else if ("es".equals(language)) {
            code = 11;
         } else if ("vi".equals(language)) {
            code = 12;
         } else if ("hi".equals(language)) {
            code = 13;
         } else if ("id".equals(language)) {
            code = 14;
         } else {
            code = defaultCode;
            // Thai is tested after the default is assigned, which still yields 15 for "th" and 3
            // for every other tag.
            if ("th".equals(language)) {
               code = 15;
            }
         }

         return code;
      }
   }

   public static int getVersionCode(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "b(Context)", new Class[]{Context.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
         return ((Integer)proxyResult.result).intValue();
      } else {
         try {
            // Flag 0 asks for no extra PackageInfo fields. Any failure, such as a missing package,
            // is logged and reported as 0.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
         } catch (Exception e) {
            e.printStackTrace();
            return 0;
         }
      }
   }

   // Language tag of the current locale; Chinese outside CN maps to "zht", unknown languages to "en".
   public static String getLanguageTag() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c()", new Class[0], String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         // Both values come from the JVM default Locale, so they follow whatever Locale.setDefault
         // last set, not a per-context configuration.
         String language = Locale.getDefault().getLanguage();
         String country = Locale.getDefault().getCountry();
         byte index;
         // The first switch maps the language to an index and the second maps the index back to a
         // tag. This lets Chinese be split by country and turns Java's "in" code for Indonesian
         // into "id".
         switch(language) {
         case "ar":
            index = 5;
            break;
         case "es":
            index = 7;
            break;
         case "fr":
            index = 2;
            break;
         case "hi":
            index = 9;
            break;
         case "in":
            index = 10;
            break;
         case "ja":
            index = 1;
            break;
         case "ko":
            index = 4;
            break;
         case "pt":
            index = 6;
            break;
         case "ru":
            index = 3;
            break;
         case "th":
            index = 11;
            break;
         case "vi":
            index = 8;
            break;
         case "zh":
            index = 0;
            break;
         default:
            index = -1;
         }

         switch(index) {
         case 0:
            // Only country CN keeps "zh". A zh locale with country TW, HK or no country at all
            // becomes "zht".
            if ("CN".equalsIgnoreCase(country)) {
               language = "zh";
            } else {
               language = "zht";
            }
            break;
         case 1:
            language = "ja";
            break;
         case 2:
            language = "fr";
            break;
         case 3:
            language = "ru";
            break;
         case 4:
            language = "ko";
            break;
         case 5:
            language = "ar";
            break;
         case 6:
            language = "pt";
            break;
         case 7:
            language = "es";
            break;
         case 8:
            language = "vi";
            break;
         case 9:
            language = "hi";
            break;
         case 10:
            language = "id";
            break;
         case 11:
            language = "th";
            break;
         default:
            // Any language not handled in the first switch, for example "it", is reported as "en".
            language = "en";
         }

         return language;
      }
   }

   public static String getVersionName(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "c(Context)", new Class[]{Context.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         try {
            // A manifest may leave versionName unset, in which case null is returned. Only an
            // exception maps to "".
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
         } catch (Exception e) {
            e.printStackTrace();
            return "";
         }
      }
   }

   // Application label, or null if it cannot be read.
   public static synchronized String getAppName(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d(Context)", new Class[]{Context.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         String label;
         try {
            // labelRes is 0 when the label is a literal string rather than a resource.
            // getString(0) then throws, and the method returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            label = context.getResources().getString(labelRes);
         } catch (Exception e) {
            e.printStackTrace();
            label = null;
            return label;
         }

         return label;
      }
   }
}
