/*
 * Produces lowercase hexadecimal MD5 digests of strings along two paths. md5 hashes the
 * default-charset bytes and formats them with the table-driven a(byte[]). md5Utf8 hashes UTF-8
 * bytes and formats them byte by byte through b(byte[]) and a(byte). Both hex tables hold the same
 * sixteen digits in the same order, so the two formatters give the same output for the same bytes.
 * Each method first offers itself to PatchProxy.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
   private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   private static final String[] HEX_STRINGS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Example: byte -1 becomes 255, giving high 15 and low 15, so "ff". Byte 10 gives "0a", so
    * every byte keeps exactly two digits.
    */
   private static String a(byte value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, (Object)null, changeQuickRedirect, true, "a(byte)", new Class[]{byte.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         int unsigned = value;
         if (value < 0) {
            unsigned = value + 256;
         }

         int high = unsigned / 16;
         int low = unsigned % 16;
         String highDigit = HEX_STRINGS[high];
         return highDigit + HEX_STRINGS[low];
      }
   }

   public static String md5(String text) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, (Object)null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         String hash;
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the default charset, so non-ASCII text can hash differently from
            // md5Utf8 when that default is not UTF-8.
            digest.update(text.getBytes());
            hash = a(digest.digest());
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = "";
            return hash;
         }

         return hash;
      }
   }

   public static String a(byte[] data) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, (Object)null, changeQuickRedirect, true, "a(byte[])", new Class[]{byte[].class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         // The capacity is exact: two hex characters per byte, which is 32 for a 16-byte MD5
         // digest.
         StringBuilder builder = new StringBuilder(data.length * 2);

         for(int i = 0; i < data.length; ++i) {
            // Masking with 240 and then shifting right by 4 takes the high nibble without sign
            // extension. For example, byte 0xA7 appends 'a' and then '7'.
            builder.append(HEX_CHARS[(data[i] & 240) >>> 4]);
            builder.append(HEX_CHARS[data[i] & 15]);
         }

         return builder.toString();
      }
   }

   // MD5 of the UTF-8 text; returns the input unchanged if hashing fails.
   public static String md5Utf8(String text) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, (Object)null, changeQuickRedirect, true, "b(String)", new Class[]{String.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes("UTF-8"));
            // On success, text is replaced by the 32-character digest. Any exception, including
            // one from a null text, leaves text as it was, so the input itself is returned.
            text = b(digest.digest());
         } catch (Exception e) {
            e.printStackTrace();
         }

         return text;
      }
   }

   public static String b(byte[] data) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, (Object)null, changeQuickRedirect, true, "b(byte[])", new Class[]{byte[].class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         StringBuilder builder = new StringBuilder();
         byte[] bytes = data;
         int length = data.length;

         for(int i = 0; i < length; ++i) {
            // Each byte is formatted through a(byte), giving two digits per byte.
            builder.append(a(bytes[i]));
         }

         return builder.toString();
      }
   }
}
