/*
 * Supplies the TLS pieces an HTTP client needs: a socket factory whose trust decisions come from
 * the platform's default trust store, and the platform's default hostname verifier.
 * createSslSocketFactory builds a new SSLContext from createTrustManagers on every call, so each
 * caller gets a fresh factory. All methods check PatchProxy first.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtil {
   public static ChangeQuickRedirect changeQuickRedirect;

   public SslUtil() {
   }

   public static SSLSocketFactory createSslSocketFactory() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0], SSLSocketFactory.class);
      if (proxyResult.isSupported) {
         return (SSLSocketFactory)proxyResult.result;
      } else {
         try {
            SSLContext context = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = createTrustManagers();
            // A null key-manager array means no client certificate is offered. A fresh
            // SecureRandom seeds the context.
            context.init(null, trustManagers, new SecureRandom());
            return context.getSocketFactory();
         } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so callers get a RuntimeException rather
            // than a null factory.
            throw new RuntimeException(e);
         }
      }
   }

   public static HostnameVerifier createHostnameVerifier() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b()", new Class[0], HostnameVerifier.class);
      if (proxyResult.isSupported) {
         return (HostnameVerifier)proxyResult.result;
      } else {
         // Returns the process-wide default verifier, so hostname checks follow whatever
         // HttpsURLConnection currently has as its default.
         return HttpsURLConnection.getDefaultHostnameVerifier();
      }
   }

   // Trust managers backed by the platform's default trust store.
   private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c()", new Class[0], TrustManager[].class);
      if (proxyResult.isSupported) {
         return (TrustManager[])proxyResult.result;
      } else {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore makes the factory load the system's default trusted CA certificates.
         factory.init((KeyStore)null);
         return factory.getTrustManagers();
      }
   }
}
