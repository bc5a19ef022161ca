package com.caldevel.toolkit.network;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OKHttpUtils {

    /** The platform's default X509 trust manager (the system CA store). */
    public static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager on this platform");
        } catch (Exception e) {
            // Checked lookup failures, such as an unknown algorithm or a key store error, become
            // unchecked here.
            throw new IllegalStateException(e);
        }
    }
}
