/*
 * Turns optional X.509 certificate streams and an optional BKS client key store into an SSLParams
 * pair of socket factory and X509 trust manager, the pair that HttpClient.sslSocketFactory takes.
 * The two shorter overloads delegate to the full one with nulls. Every failure is rethrown as
 * IllegalStateException.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds an SSL socket factory and its trust manager. With no certificates the platform's trust
 * store is used; given certificates become the only trusted ones; a bks key store adds a client
 * key.
 */
public class SSLUtils {

    /**
     * A mutable result holder; both fields are set together, and only on success.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactory(null, null, new InputStream[0]);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactory(null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trustStore = null;
            // A null or empty array leaves trustStore null, and TrustManagerFactory.init(null)
            // then falls back to the platform's default trust store.
            if (certificates != null && certificates.length > 0) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) initialises an empty key store, which setCertificateEntry needs
                // before it can add entries.
                trustStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = factory.generateCertificate(certificate);
                    // The aliases are the indices 0, 1, 2 and so on, so every certificate gets its
                    // own entry even when subjects repeat.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                    // Each stream is closed here after it is parsed, so callers hand their streams
                    // over.
                    certificate.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            X509TrustManager trustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                // If several X509 trust managers come back, the last one is kept; trustManager
                // stays null when none do.
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                }
            }
            KeyManager[] keyManagers = null;
            // Client keys are loaded only when both the BKS stream and the password are given;
            // otherwise keyManagers stays null and the context has no client key.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password opens the store and recovers the keys.
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the platform choose its default source.
            context.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sslSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Wrapping the checked exceptions in an unchecked one spares callers a throws clause;
            // the cause is kept.
            throw new IllegalStateException("ssl setup failed", e);
        }
    }
}
