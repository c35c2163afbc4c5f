/*
 * Opens TLS sockets for the Sybase JDBC driver and checks the server certificate against a JKS
 * truststore whose file path comes from the application properties. Each host/port call builds a
 * fresh SSLContext holding one EasysysTrustManager bound to the target host, so the chain and the
 * host name are checked during the handshake. The remaining socket-factory overloads throw
 * UnsupportedOperationException.
 */
package com.tordara.dbtools;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.log.ErrHandler;
import com.sybase.jdbcx.SybSocketFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public class EasysysSSLSocketFactory implements SybSocketFactory {
	private static ErrHandler err = new ErrHandler( EasysysSSLSocketFactory.class );

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		// Delegates with null properties; the three-argument overload never reads its properties
		// argument.
		return createSocket( host, port, (Properties)null);
	}

	@Override
	public Socket createSocket(String host, int port, Properties props) throws IOException, UnknownHostException {
		SSLContext ssl = null;
		try {
			ssl = SSLContext.getInstance("TLS");
			KeyStore ks = KeyStore.getInstance( "JKS" );
			try (FileInputStream in = new FileInputStream(AronProperties.get(AronProperty.FILE_TRUSTSTORE))) {
				ks.load(in, "TRUSTSTORE_PASSWORD".toCharArray());
			}
			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// leaves the random source to the JDK default.
			ssl.init(null, new TrustManager[] { new EasysysTrustManager(ks, host) }, null);
		} catch ( Exception e) {
			err.showMessage( e.getLocalizedMessage() );
			// A failure while loading the truststore or initialising TLS is shown to the user and
			// rethrown unchecked, so no socket is created.
			throw new RuntimeException(e.toString());
		}
		 Socket s=ssl.getSocketFactory().createSocket( host, port );
		 return (SSLSocket) s;
	}

	public String[] getDefaultCipherSuites() {
		throw new UnsupportedOperationException();
	}

	public String[] getSupportedCipherSuites() {
		throw new UnsupportedOperationException();
	}

	public Socket createSocket(String host, int port, InetAddress clientAddress, int clientPort) {
		throw new UnsupportedOperationException();
	}

	public Socket createSocket(InetAddress host, int port) {
		throw new UnsupportedOperationException();
	}

	public Socket createSocket(InetAddress host, int port, InetAddress clientAddress, int clientPort) {
		throw new UnsupportedOperationException();
	}

	public Socket createSocket(Socket socket, String address, int port, boolean autoclose) {
		throw new UnsupportedOperationException();
	}
}
