/*
 * Builds and caches one SSLSocketFactory that trusts certificates embedded in a bundled PNG
 * resource, and falls back to the platform's default trust when none of them can be used. get()
 * creates the factory on first use through create(), which calls loadKeyStore and then
 * loadSSLFactory. If reading or building the custom trust fails, or no currently valid certificate
 * is found, the default trust store is used instead. Only a failure of that fallback raises an
 * error.
 */
package me.ele.common;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import resources.RomInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.util.IOUtils;
import me.ele.util.MTPngReader;

public class SSL {
    private static transient ISurgeon $surgeonFlag;
    private static final int MTCT = 0x6d744374;
    /**
     * volatile so that the double-checked locking in get() publishes a fully built factory to
     * other threads.
     */
    private static volatile SSLSocketFactory factory;

    @Experimental
    public static SSLSocketFactory create() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SSLSocketFactory) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        KeyStore ks = null;

        Context appContext = me.ele.foundation.Application.getApplicationContext();

        if (appContext != null) {
            try {
                // Any exception here, including a malformed certificate chunk, is swallowed and
                // leaves ks null.
                ks = loadKeyStore(appContext);
            } catch (Exception ignored) {

            }
        }

        SSLSocketFactory sslSocketFactory = null;

        if (ks != null) {
            try {
                // Only a failure to build TLS from the custom store is caught here; after it, the
                // code falls through to the default-trust path.
                sslSocketFactory = loadSSLFactory(ks);
            } catch (GeneralSecurityException ignored) {
            }
        }

        if (sslSocketFactory == null) {
            try {
                // A null KeyStore makes TrustManagerFactory use the platform's default trusted
                // certificates. If even this fails there is no usable TLS, which is reported as an
                // AssertionError.
                sslSocketFactory = loadSSLFactory(null);
            } catch (GeneralSecurityException e) {
                throw new AssertionError("no TLS");
            }
        }

        return sslSocketFactory;
    }

    public static SSLSocketFactory get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SSLSocketFactory) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Double-checked: the unlocked read skips locking once the factory is set, and the second
        // check inside the lock stops two racing threads from both calling create().
        if (factory == null) {
            synchronized (SSL.class) {
                if (factory == null) {
                    factory = create();
                }
            }
        }

        return factory;
    }

    // Collects the still-valid certificates stored as chunks inside the bundled PNG resource.
    private static KeyStore loadKeyStore(Context appContext) throws GeneralSecurityException, IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (KeyStore) surgeon.surgeon$dispatch("4", new Object[]{appContext});
        }
        MTPngReader pngReader = null;

        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty key store; entries cannot be added until load has
            // been called.
            ks.load(null);
            int i = 0;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            final InputStream is = appContext.getResources().openRawResource(RomInfo.foundation_logo);
            pngReader = new MTPngReader(is);

            MTPngReader.ChunkBlock block;
            while ((block = pngReader.readBlock()) != null) {
                // Only chunks whose type equals MTCT are parsed as X.509 certificates; all other
                // chunks are skipped.
                if (block.type == MTCT) {
                    final X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(block.data));
                    try {
                        // Expired or not-yet-valid certificates throw a CertificateException
                        // subclass and are skipped instead of failing the whole load.
                        cert.checkValidity();
                    } catch (CertificateException e) {
                        continue;
                    }
                    // Aliases are mt_0, mt_1 and so on; i counts only accepted certificates.
                    ks.setCertificateEntry("mt_" + i++, cert);
                }
            }

            // An empty store would trust nothing, so null is returned and create() uses the
            // default trust instead.
            return i > 0 ? ks : null;
        } finally {
            IOUtils.closeQuietly(pngReader);
        }
    }

    private static SSLSocketFactory loadSSLFactory(KeyStore ks) throws GeneralSecurityException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (SSLSocketFactory) surgeon.surgeon$dispatch("3", new Object[]{ks});
        }
        final TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());

        // With a non-null store, only the certificates in that store act as trust anchors; system
        // CAs are not added.
        tmf.init(ks);
        final TrustManager[] trustManagers = tmf.getTrustManagers();

        final SSLContext sslContext;
        sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; the null randomness
        // source lets the provider pick its default.
        sslContext.init(null, trustManagers, null);

        return sslContext.getSocketFactory();
    }
}
