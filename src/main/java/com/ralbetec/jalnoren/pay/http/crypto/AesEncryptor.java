/*
 * Encrypts a text with a 16-character key using AES and returns the ciphertext as Base64 for the
 * payment HTTP layer. The one static method first offers the call to PatchProxy, which returns a
 * registered replacement result when changeQuickRedirect has one for this signature. Otherwise it
 * runs the local body. No state is kept between calls.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
   public static ChangeQuickRedirect changeQuickRedirect;

   // Encrypts the text with AES using a 16-character key and returns it Base64 encoded; null for a missing or wrong-sized key.
   public static String encrypt(String text, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, key}, (Object)null, changeQuickRedirect, true, "a(String,String)", new Class[]{String.class, String.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else if (TextUtils.isEmpty(key)) {
         return null;
      } else if (key.length() != 16) {
         return null;
      } else {
         // Both the key and the text are turned into bytes with the platform default charset
         // through getBytes().
         byte[] keyBytes = key.getBytes();
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS5 padding, a 5-byte text becomes one 16-byte
         // block and a 16-byte text becomes two blocks, 32 bytes.
         cipher.init(1, keySpec);
         byte[] data = text.getBytes();
         data = cipher.doFinal(data);
         // Flag 0 is Base64.DEFAULT, which wraps long output and ends the string with a newline.
         return Base64.encodeToString(data, 0);
      }
   }
}
