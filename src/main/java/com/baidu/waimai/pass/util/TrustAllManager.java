/*
 * Verifies server certificate chains by handing them to the platform's default X509TrustManager,
 * which is looked up once and cached. Accepted issuers come from that same manager. Client chains
 * are written to the log field by field.
 */
package com.baidu.waimai.pass.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

	private final static String TAG = "TrustAllManager";

	/**
	 * Cached on the first successful lookup; it stays null after a failed one, so the next call
	 * looks again.
	 */
	private X509TrustManager mDefaultTrustManager;

	/**
	 * Synchronized, so concurrent first calls run the factory lookup only once.
	 */
	private synchronized X509TrustManager getDefaultTrustManager()
			throws CertificateException {
		if (mDefaultTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Initialising with a null KeyStore makes the factory use the system's default
				// trust store.
				factory.init((KeyStore) null);
				// The first X509TrustManager the factory returns is taken and the rest are
				// ignored.
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						mDefaultTrustManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			// A factory that offers no X509 manager is reported as a CertificateException, the
			// same as a lookup failure.
			if (mDefaultTrustManager == null) {
				throw new CertificateException("No default X509TrustManager");
			}
		}
		return mDefaultTrustManager;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Each certificate in the chain is logged through print; a null chain skips the logging.
		if (chain != null) {
			int nSize = chain.length;
			for (int i = 0; i < nSize; i++) {
				// 打印证书具体内容
				print(chain[i]);
			}
		}
		Log.e("TrustAllManager", "checkClientTrusted. authType=" + authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// The chain must verify against the default trust store. A rejection or a failed lookup
		// propagates as CertificateException.
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			// The interface method can't throw checked exceptions, so a failed lookup yields an
			// empty array.
			return getDefaultTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}

	/**
	 * Logs the version, signature algorithm, type, key algorithm, serial number and issuer name at
	 * info level.
	 */
	private void print(X509Certificate cert) {
		int version = cert.getVersion();
		String sinname = cert.getSigAlgName();
		String type = cert.getType();
		String algorname = cert.getPublicKey().getAlgorithm();

		BigInteger serialnumber = cert.getSerialNumber();
		Principal principal = cert.getIssuerDN();
		String principalname = principal.getName();

		Log.i(TAG, "version=" + version + ", sinname=" + sinname + ", type="
				+ type + ", algorname=" + algorname + ", serialnum="
				+ serialnumber + ", principalname=" + principalname);

	}

}
