/*
 * Accepts a peer certificate chain only if a JDK trust manager built from the given keystore
 * accepts it, and for servers only if the leaf certificate also names the connected host.
 * checkServerTrusted runs the chain check first and the host-name check second. Every rejection
 * goes through trustError, which logs the message and throws it as a CertificateException.
 */
package com.tordara.dbtools;

import com.tordara.util.log.ErrHandler;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EasysysTrustManager implements X509TrustManager {
	private static ErrHandler err = new ErrHandler(EasysysTrustManager.class);
	KeyStore keyStore;
	String host;

	public EasysysTrustManager(KeyStore ks, String host) {
		keyStore = ks;
		// The host is lower-cased here, but the later comparisons ignore case anyway.
		this.host = host.toLowerCase();
	}
	
	private void trustError(String msg) throws CertificateException {
			err.message(msg);
			throw new CertificateException(msg);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		checkChainTrusted(chain, authType, false);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		checkChainTrusted(chain, authType, true);
		checkServerName(chain);
	}

	private X509TrustManager getKeyStoreTrustManager() throws GeneralSecurityException {
		// A new default-algorithm trust manager is built from the keystore on every check, and the
		// first X509 manager offered is returned.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager)
				return (X509TrustManager) tm;
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	private void checkChainTrusted(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
		// A null or empty chain is rejected before the keystore is consulted.
		if (chain == null || chain.length == 0)
			trustError("No chain item founded in truststore");
		try {
			X509TrustManager tm = getKeyStoreTrustManager();
			if (server)
				tm.checkServerTrusted(chain, authType);
			else
				tm.checkClientTrusted(chain, authType);
		} catch (Exception ex) {
			// Any exception from the delegate, including setup failures, becomes one
			// CertificateException that carries its message.
			trustError("Chain is not trusted: "+ex.getMessage());
		}
	}

	private void checkServerName(X509Certificate[] chain) throws CertificateException {
		String principal = "";
		boolean matches = false;
		try {
			// Only the leaf certificate chain[0] is inspected; principal is kept only for the
			// error message.
			principal = chain[0].getSubjectX500Principal().getName("RFC1779");
			for (Rdn rdn : new LdapName(chain[0].getSubjectX500Principal().getName()).getRdns()) {
				// Matches when any CN attribute of the subject equals the host, ignoring case;
				// every RDN is scanned with no early exit.
				if ("CN".equalsIgnoreCase(rdn.getType()) && host.equalsIgnoreCase(String.valueOf(rdn.getValue())))
					matches = true;
			}
			Collection<List<?>> altNames = chain[0].getSubjectAlternativeNames();
			if (altNames != null) {
				for (List<?> altName : altNames) {
					// Each alternative name is a list whose index 1 holds the value, so any entry
					// equal to the host matches; the type code at index 0 is not checked.
					if (altName.size() > 1 && host.equalsIgnoreCase(String.valueOf(altName.get(1))))
						matches = true;
				}
			}
		} catch (Exception ex) {
			trustError("Chain is not trusted: "+ex.getMessage());
		}
		if (!matches) {
			// Neither the CN nor the alternative names named the host, so the handshake is
			// refused.
			trustError("Host "+host+" is not declared in Principal "+principal);
		}
	}

}
