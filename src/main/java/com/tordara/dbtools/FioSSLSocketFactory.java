/*
 * Socket factory for the Sybase driver that produces SSL connections, either directly or through
 * an HTTP proxy tunnel chosen by the ARON_PROXY setting. When ARON_PROXY equals NO in any letter
 * case, the two supported createSocket forms open a default SSL socket and set its cipher suites.
 * Otherwise createSocketThroughTunnel opens a plain socket to the proxy, sends a CONNECT request
 * through handshakeTunnel, checks the reply and only then layers SSL over it. Every successful
 * path returns the SSL socket wrapped in a ZipSocket.
 */
package com.tordara.dbtools;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.log.ErrHandler;
import com.sybase.jdbcx.SybSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import sun.net.www.protocol.http.HttpURLConnection;

/**
 * odchytava koncovani socketu pro sybase, nesmi byt znovu pouzit nebo znovu nastaven
 * navic je mozne z nego delat SSL Tunel
 */
public class FioSSLSocketFactory extends SSLSocketFactory implements SybSocketFactory {
	
	private static ErrHandler err = new ErrHandler(FioSSLSocketFactory.class);
	/**
	 * Read once at class load from the platform default factory. It is reused as the enabled
	 * suites both by the direct path without properties and by the tunnel path.
	 */
	private static String[] enableThese = ((SSLSocketFactory)SSLSocketFactory.getDefault()).getDefaultCipherSuites();

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		Socket socket;
		// Any ARON_PROXY value other than NO, ignoring case, sends the connection through the
		// proxy tunnel instead.
		if (AronProperties.get(AronProperty.ARON_PROXY).equalsIgnoreCase("NO")) {
			err.info("Vytvarim socket pres SSL " + host + ":"+port);
			socket = SSLSocketFactory.getDefault().createSocket(host, port);
			err.info("Socket vytvoren, nastavuji klice");
			((SSLSocket) socket).setEnabledCipherSuites(enableThese);
			err.info("Klice nastaveny");
		} else {
			return FioSSLSocketFactory.createSocketThroughTunnel(host, port);
		}
		return new ZipSocket((SSLSocket)socket);
	}

	@Override
	public Socket createSocket(String host, int port, Properties props) throws IOException, UnknownHostException {
	   List cipherSuitesList = new Vector();
	   String prop = null;
	   int i=1;
	   // Collects CIPHER_SUITES_1, CIPHER_SUITES_2 and so on until the first missing number, so a
	   // gap ends the list. Because i is incremented inside the test, it ends two past the last
	   // index found: with no suites i is 2, and with one suite it is 3.
	   while ((prop=props.getProperty("CIPHER_SUITES_"+i++))!=null) {
		   cipherSuitesList.add(prop);
	   }
	   // A value of 2 or less means not even CIPHER_SUITES_1 was set, so the two-argument form
	   // with the default suites is used.
	   if (i<=2) return createSocket(host, port);

	   String[] cipherSuites = new String[cipherSuitesList.size()];
	   cipherSuitesList.toArray(cipherSuites);

	   {
			Socket socket = null;

			// Same branch as in the two-argument form, except that it enables the suites read from
			// the properties. The tunnel path ignores them.
			if (AronProperties.get(AronProperty.ARON_PROXY).equalsIgnoreCase("NO")) {
				err.info("Vytvarim socket pres SSL -- "+ host + ":"+ port);
				socket = SSLSocketFactory.getDefault().createSocket(host, port);
				err.info("Socket vytvoren, nastavuji klice");
				((SSLSocket) socket).setEnabledCipherSuites(cipherSuites);
				err.info("Klice nastaveny");
			} else {
				return FioSSLSocketFactory.createSocketThroughTunnel(host, port);
			}
			return new ZipSocket((SSLSocket)socket);
	   }
	}

	/**
	 * Only the createSocket forms that take a host name and a port are supported, and every other
	 * factory entry point throws.
	 */
	@Override
	public String[] getDefaultCipherSuites() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(InetAddress host, int port) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress clientHost, int clientPort) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) {
		throw new UnsupportedOperationException();
	}

    /** Acquires an SSL tunnel through an HTTP proxy. **/
    public static Socket createSocketThroughTunnel(String targetHost,
                                                    int targetPort) {
    	err.info("Vytvarim spojeni pres proxy "+ targetHost + ":"+ targetPort);
     String tunnelHost = AronProperties.get(AronProperty.PROXY_HOST);
     // Port 80 is used when PROXY_PORT is not a valid integer; the parse error is reported but
     // does not stop the connection attempt.
     int tunnelPort = 80;
     try {
    	 tunnelPort = Integer.parseInt(AronProperties.get(AronProperty.PROXY_PORT));
     } catch (NumberFormatException ne) {
    	 err.message("Spatne zadany port proxy", ne);
     }
     SSLSocket ret = null;
     Socket socket = null;

    	    // The CONNECT handshake has to finish on the raw socket before SSL is layered on top,
    	    // because the proxy relays raw bytes only after its 200 reply. Passing true for
    	    // autoClose makes closing the SSL socket also close the raw one.
    	    try {
    	      // first make a CONNECT to the proxy with an unwrapped socket
    	      socket = new Socket(tunnelHost, tunnelPort);
    	      // make the proxy handshake
    	      handshakeTunnel(socket, targetHost, targetPort);
    	      // then wrap the socket with an SSL Socket
    	      ret = (SSLSocket) ((SSLSocketFactory)SSLSocketFactory.getDefault()).
    	    		  createSocket(socket, targetHost, targetPort, true);
    	      // Uses the default suites even when the caller supplied CIPHER_SUITES_ properties.
    	      ret.setEnabledCipherSuites(enableThese);
    	      // then wait for the new handshake from the previous target
    	      ret.startHandshake();
    	    } catch (Exception e) {
    	    	err.message("Nepovedlo se navazat spojeni pres tunel", e);
    	    	// On any failure the raw socket is closed if it was opened, and the error is
    	    	// rethrown unchecked, so callers see a RuntimeException rather than an
    	    	// IOException.
    	    	if (socket != null) try { socket.close(); } catch (IOException ignored) { }
    	    	throw new RuntimeException("Nepovedlo se navazat spojeni pres tunel", e);
    	    }
    	     err.info("Spojeni pres proxy vytvoreno");
    	     return new ZipSocket(ret);
    	  }
    private static void handshakeTunnel(Socket tunnel, String targetHost, int targetPort) throws IOException {
    	    err.info("Provadim handshaking "+ targetHost + ":"+ targetPort);
    	    final OutputStream out = tunnel.getOutputStream();
    	    // Request line asking the proxy for a raw connection to the target host and port,
    	    // followed by the blank line that ends the headers.
    	    String msg = "CONNECT " + targetHost + ":" + targetPort
    	      + " HTTP/1.0\n" + "User-Agent: "
    	      + HttpURLConnection.userAgent + "\r\n\r\n";
    	    byte b[];
    	    try {
    	      /*
    	       * We really do want ASCII7 -- the http protocol doesn't change
    	       * with locale.
    	       */
    	      b = msg.getBytes("ASCII7");
    	     } catch (UnsupportedEncodingException ignored) {
    	     /*
    	      * If ASCII7 isn't there, fall back to the platform encoding.
    	      */
    	      b = msg.getBytes();
    	    }
    	    out.write(b);
    	    out.flush();
    	    /*
    	     * We need to store the reply so we can create a detailed
    	     * error message to the user.
    	     */
    	    byte reply[] = new byte[200];
    	    // Only the first reply line, capped at 200 bytes, is kept for the status check and the
    	    // error text; later header bytes are read and discarded.
    	    int replyLen = 0;
    	    int newlinesSeen = 0;
    	    boolean headerDone = false;          /* Done on first newline */
    	    final InputStream in = tunnel.getInputStream();
    	    // Reads until two line feeds arrive with nothing but carriage returns between them,
    	    // which is the blank line ending the proxy headers, and any other byte resets the
    	    // count. For the reply HTTP/1.1 200 OK followed by CRLF CRLF, the first line feed sets
    	    // headerDone and the second ends the loop.
    	    while (newlinesSeen < 2) {
    	      int i = in.read();
    	      if (i < 0) {
    	          throw new IOException("Unexpected EOF from proxy");
    	        }
    	       if (i == '\n') {
    	          headerDone = true;
    	          ++newlinesSeen;
    	       } else if (i != '\r') {
    	         newlinesSeen = 0;
    	         if (!headerDone && replyLen < reply.length) {
    	           reply[replyLen++] = (byte) i;
    	         }
    	       }
    	     }
    	      String replyStr;
    	      try {
    	        replyStr = new String(reply, 0, replyLen, "ASCII7");
    	      } catch (UnsupportedEncodingException ignored) {
    	        replyStr = new String(reply, 0, replyLen);
    	     }
    	       
    	      // Any status other than 200 under HTTP 1.0 or 1.1 counts as a refused tunnel, and
    	      // the kept first line is put into the exception text.
    	      if (!replyStr.startsWith("HTTP/1.0 200") && !replyStr.startsWith("HTTP/1.1 200")) {
    	  	   throw new IOException ("Unable to tunnel through Proxy  Proxy returns \"" + replyStr+"\"");
    	    }
    	      err.info("Handshaking proveden");
    }
}
