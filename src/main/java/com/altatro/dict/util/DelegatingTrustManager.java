/*
 * Supplies the X509 trust manager for the TLS context built in SslHttpClients. At construction it
 * finds the platform's default trust manager, and afterwards it forwards every client check,
 * server check and accepted-issuer query to it unchanged.
 */
package com.altatro.dict.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class DelegatingTrustManager implements X509TrustManager
{
	final SslHttpClients socketFactory;
	// the platform trust manager that performs the actual certificate checks
	private final X509TrustManager systemTrustManager;

	DelegatingTrustManager(SslHttpClients socketFactory2)
			throws NoSuchAlgorithmException, KeyStoreException
	{
		socketFactory = socketFactory2;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// Only the first X509TrustManager is kept, and any later ones the factory returns are
		// ignored.
		for (TrustManager manager : factory.getTrustManagers())
		{
			if (manager instanceof X509TrustManager)
			{
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null)
		{
			// Failing here makes SslHttpClients.createHttpClient fall back to a plain
			// DefaultHttpClient.
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemTrustManager = found;
	}

	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException
	{
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException
	{
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers()
	{
		return systemTrustManager.getAcceptedIssuers();
	}
}
