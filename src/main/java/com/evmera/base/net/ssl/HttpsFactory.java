/*
 * Builds a TLS socket factory that trusts only the certificates loaded from the given raw
 * resources. Each resource is parsed as an X.509 certificate into an empty in-memory KeyStore.
 * That store initialises a TrustManagerFactory of the default algorithm, whose trust managers and
 * a new SecureRandom then initialise the SSLContext. Any exception along the way is logged and
 * gives a null result, so callers have to check for null.
 */
package com.evmera.base.net.ssl;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpsFactory {

    /**
     * 使用res/raw中的证书创建只信任这些证书的SSLSocketFactory
     *
     * @param context
     * @param certificates 证书的raw资源id
     * @return 出错时返回null
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        // A null context is thrown as an exception, unlike the other failures, which return null.
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // 创建一个默认类型的KeyStore，存储我们信任的证书
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password makes an empty store, which has to happen
            // before entries can be added.
            keyStore.load(null, null);
            // 输入流
            InputStream is;
            for (int i = 0; i < certificates.length; i++) {
                // 将证书放入输入流中
                is = context.getResources().openRawResource(certificates[i]);
                Certificate ca = certificateFactory.generateCertificate(is);
                // Each certificate's alias is its array index, such as "0" and "1", so every one
                // gets its own entry.
                keyStore.setCertificateEntry(String.valueOf(i), ca);

                if (is != null) {
                    is.close();
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e("HttpsFactory", "Failed to create SSLSocketFactory", e);
        }
        return null;
    }
}
