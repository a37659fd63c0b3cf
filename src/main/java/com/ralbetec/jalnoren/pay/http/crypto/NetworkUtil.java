/*
 * Classifies the current connection as a small integer and derives coarser answers from it.
 * getNetworkType does the work. It reads ConnectivityManager for the active network and the Wi-Fi
 * state, then reads TelephonyManager for the mobile generation. isNetworkAvailable and
 * getNetworkState only reduce its result, and isNetworkAvailable uses the application from UIUtil
 * as the context. Every method first offers itself to PatchProxy.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.UIUtil;

public class NetworkUtil {
   public static ChangeQuickRedirect changeQuickRedirect;

   // 0 no network, 1 wifi, 2/3/4 mobile by telephony network type, 5 other.
   public static int getNetworkType(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a(Context)", new Class[]{Context.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
         return ((Integer)proxyResult.result).intValue();
      } else {
         int mobileType;
         // The labelled block lets each mobile case break out with mobileType set, while every
         // other outcome returns type from inside the block.
         mobileCheck: {
            int type;
            try {
               ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
               if (manager == null) {
                  type = 0;
                  return type;
               }

               NetworkInfo info = manager.getActiveNetworkInfo();
               // When there is no active network, or it is not available, the checks are skipped
               // and the result is 0.
               if (info != null && info.isAvailable()) {
                  // Type 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi wins when it is connected or
                  // still connecting, before any mobile check.
                  info = manager.getNetworkInfo(1);
                  if (info != null) {
                     NetworkInfo.State state = info.getState();
                     if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        type = 1;
                        return type;
                     }
                  }

                  // These values are TelephonyManager network types. For example, 1 GPRS and 2
                  // EDGE map to 2, 3 UMTS and 8 HSDPA map to 3, and 13 LTE maps to 4. Unknown (0)
                  // and any unlisted type return 5. If the service lookup or the call throws, the
                  // catch turns it into 0.
                  switch(((TelephonyManager)context.getSystemService("phone")).getNetworkType()) {
                  case 1:
                  case 2:
                  case 4:
                  case 7:
                  case 11:
                     mobileType = 2;
                     break mobileCheck;
                  case 3:
                  case 5:
                  case 6:
                  case 8:
                  case 9:
                  case 10:
                  case 12:
                  case 14:
                  case 15:
                     mobileType = 3;
                     break mobileCheck;
                  case 13:
                     mobileType = 4;
                     break mobileCheck;
                  default:
                     type = 5;
                     return type;
                  }
               }

               type = 0;
            } catch (Exception e) {
               e.printStackTrace();
               type = 0;
               return type;
            }

            return type;
         }

         return mobileType;
      }
   }

   public static boolean isNetworkAvailable() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0], Boolean.TYPE);
      if (proxyResult.isSupported) {
         return ((Boolean)proxyResult.result).booleanValue();
      } else {
         boolean connected;
         // Any non-zero type counts, so Wi-Fi, every mobile class and the unclassified 5 all
         // report true.
         if (getNetworkType(UIUtil.getCurApplication()) != 0) {
            connected = true;
         } else {
            connected = false;
         }

         return connected;
      }
   }

   public static int getNetworkState(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "b(Context)", new Class[]{Context.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
         return ((Integer)proxyResult.result).intValue();
      } else {
         int type;
         // The result collapses to 0 for none, 1 for Wi-Fi and 3 for anything else. For example,
         // LTE (4) and an unclassified network (5) both give 3.
         switch(getNetworkType(context)) {
         case 0:
            type = 0;
            break;
         case 1:
            type = 1;
            break;
         default:
            type = 3;
         }

         return type;
      }
   }
}
