/*
 * Builds an Apache HttpClient whose HTTPS connections use a TLS context backed by
 * DelegatingTrustManager, which applies the platform's default trust decisions. createHttpClient
 * registers this factory for https on port 443 and a plain socket factory for http on port 80.
 * Both sit behind a thread-safe connection manager set to HTTP/1.1 and UTF-8. If any setup step
 * throws, a default DefaultHttpClient is returned instead.
 */
package com.altatro.dict.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class SslHttpClients extends SSLSocketFactory
{
	SSLContext sslContext;

	private SslHttpClients(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException
	{
		// The superclass gets an empty keystore; the sockets this class creates come from
		// sslContext, not from the superclass.
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");

		TrustManager tm = new DelegatingTrustManager(this);

		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the default source.
		sslContext.init(null, new TrustManager[]
		{ tm }, null);
	}

	public static HttpClient createHttpClient()
	{
		HttpClient client = null;
		try
		{
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading from a null stream creates an empty keystore, which must happen before the
			// keystore is handed to the superclass constructor.
			trustStore.load(null, null);

			SSLSocketFactory sf = new SslHttpClients(trustStore);
			// This is also the verifier that createSocket applies to layered connections.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e)
		{
			// The fallback client uses library defaults and not this class's socket factory.
			client = new DefaultHttpClient();
		}

		return client;
	}

	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException
	{
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// layered sockets bypass the superclass, so check the host name here
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	public final Socket createSocket() throws IOException
	{
		// Returns an unconnected socket from the TLS context; no host name is known yet to verify.
		return sslContext.getSocketFactory().createSocket();
	}
}
