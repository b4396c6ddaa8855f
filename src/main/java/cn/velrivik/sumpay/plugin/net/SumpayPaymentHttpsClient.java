/*
 * Apache HTTP client whose connection manager registers plain http on port 80 and https on 443,
 * with TLS sockets taken from an SSLContext set up with a custom trust manager. That trust manager
 * accepts a server chain when each certificate verifies against the next and the last verifies
 * against a certificate loaded from the app's assets. It also accepts a chain once it reaches an
 * element equal to that certificate, provided the links before it verified. The Context is kept so
 * the asset can be opened at each check.
 */
package cn.velrivik.sumpay.plugin.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class SumpayPaymentHttpsClient extends DefaultHttpClient {

	private Context context;

	public SumpayPaymentHttpsClient(Context context) {
		this.context = context;
	}

	private class CustomTrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			InputStream inputStream = null;
			try {
				inputStream = context.getAssets().open("m2sumpay.cer");
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate ca = cf.generateCertificate(inputStream);
				inputStream.close();
				inputStream = null;
				// For a chain [leaf, intermediate], the leaf is verified with the intermediate's
				// key, then the intermediate with the bundled certificate's key, and the loop
				// returns at i = 1. An empty chain skips the loop and throws.
				for (int i = 0; i < chain.length; i++) {
					if (ca.equals(chain[i])) {
						return;
					}
					try {
						chain[i].verify(i + 1 < chain.length ? chain[i + 1].getPublicKey() : ca.getPublicKey());
					} catch (GeneralSecurityException e) {
						throw new CertificateException(e);
					}
					if (i + 1 == chain.length) {
						return;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			throw new java.security.cert.CertificateException();
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

	}

	private class CustomSSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		/**
		 * The overridden createSocket methods use sslContext, so handshakes go through
		 * CustomTrustManager rather than the key store handed to the superclass.
		 */
		public CustomSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
				UnrecoverableKeyException {
			super(truststore);
			TrustManager tm = new CustomTrustManager();
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
	}

	/**
	 * DefaultHttpClient calls this when it first needs a connection manager.
	 */
	@Override
	protected ClientConnectionManager createClientConnectionManager() {

		ClientConnectionManager mgr = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store.
			trustStore.load(null, null);
			CustomSSLSocketFactory factory = new CustomSSLSocketFactory(trustStore);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", factory, 443));

			// SingleClientConnManager serves one connection at a time.
			mgr = new SingleClientConnManager(getParams(), registry);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mgr;
	}
}
