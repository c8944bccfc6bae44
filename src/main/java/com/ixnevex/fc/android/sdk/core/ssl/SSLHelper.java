package com.ixnevex.fc.android.sdk.core.ssl;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS that trusts the server certificates the app ships in assets/ssl/ (needSSL tells the clients to use it).
 */
public class SSLHelper {
    private static final String DIR = "ssl";

    /** True when the clients must use getSSLSocketFactory (the app ships its server certificates). */
    public static boolean needSSL = false;

    /** A socket factory trusting the shipped certificates, or null when there are none or they can't be read. */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        try {
            String[] names = context.getAssets().list(DIR);
            if (names == null || names.length == 0) return null;
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (String name : names) {
                try (InputStream in = context.getAssets().open(DIR + "/" + name)) {
                    Certificate certificate = factory.generateCertificate(in);
                    keyStore.setCertificateEntry(name, certificate);
                }
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            return ssl.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
