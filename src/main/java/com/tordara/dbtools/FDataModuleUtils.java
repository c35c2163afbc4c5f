/*
 * Static factories that build driver connection `Properties` for three kinds of server, all
 * reading settings from `AronProperties`. Each one sets the cp1250 charset, an initial `set
 * TextSize` command, the packet size, an application name, the local host name and a host process
 * alias. The SSL options depend on a per-kind flag equal to "YES" ignoring case. The Aron and Se
 * variants also set JVM-wide trust store system properties and list cipher suites.
 * `getConnectionId` labels `Database` instances in log lines.
 */
package com.tordara.dbtools;

import com.borland.dx.sql.dataset.Database;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.google.common.base.Strings;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FDataModuleUtils {


	private static Logger log = LoggerFactory.getLogger(FDataModuleUtils.class);

	public static Properties createPropertiesForAron() {
		Properties properties = new Properties();
		properties.put("charSet", "cp1250");

		// Runs on each new connection; the three factories use 400000, 250000 and 200000.
		properties.put("SQLINITSTRING", "set TextSize 400000");
		// The packet size comes from configuration, with 2048 passed to `getIntValue` as the
		// fallback.
		properties.put("PACKETSIZE", new Integer(AronProperties.getIntValue(AronProperty.PACKET_SIZE, 2048))); // ASE Server must be
																							// configured to allow packet
																							// sizes this large
		properties.put("APPLICATIONNAME", "Aron_" + User.getBuildVersion());

		try {
			// If the local host name cannot be resolved, building the properties fails with an
			// `IllegalStateException`.
			properties.put("HOSTNAME", InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			throw new IllegalStateException("Spatna konfigurace site", e);
		}
		properties.put("HOSTPROC", Utils.getHostProcessAlias());

		properties.put("FIO_USE_COLUMN_LABEL_AS_NAME", "true");
		// SSL is on only when the setting equals "YES" ignoring case; the setting must not be
		// null, since `equalsIgnoreCase` is called on it.
		if(AronProperties.get(AronProperty.ARON_SSL).equalsIgnoreCase("YES")) {
			// A missing trust store file is only logged, never fatal.
			if(!new File(AronProperties.get(AronProperty.FILE_TRUSTSTORE)).exists()) {
				log.info("!!! soubor " + AronProperties.get(AronProperty.FILE_TRUSTSTORE) + " NEEXISTUJE nebo jsem ho aspon nenalezl");
			}
			// These are system properties, so they apply to the whole JVM and not just this
			// connection.
			System.getProperties().setProperty("javax.net.ssl.trustStore", AronProperties.get(AronProperty.FILE_TRUSTSTORE));
			System.getProperties().setProperty("javax.net.ssl.trustStorePassword","TRUSTSTORE_PASSWORD"); 
			properties.put("SYBSOCKET_FACTORY", "com.tordara.dbtools.FioSSLSocketFactory");
			
			// Each default cipher suite is copied into a numbered key starting at 1; three suites
			// give `CIPHER_SUITES_1` through `CIPHER_SUITES_3`.
			String[] cipherSuites = ((SSLSocketFactory)SSLSocketFactory.getDefault()).getDefaultCipherSuites();
			for (int i = 0; i < cipherSuites.length; i++) properties.put("CIPHER_SUITES_" + (i + 1), cipherSuites[i]);
			
			log.info("Nastavuji spojeni pres SSL");

		}
		else{
			log.info("Nastavuji spojeni bez SSL");
			// Without SSL, `ENCRYPT_PASSWORD` is passed only when the configured value is
			// non-empty.
			if (!Strings.isNullOrEmpty(AronProperties.get(AronProperty.ARON_SERVER_ENCRYPT_PASSWORD))){
				properties.put("ENCRYPT_PASSWORD", AronProperties.get(AronProperty.ARON_SERVER_ENCRYPT_PASSWORD));
			}
		}
		return properties;
	}

	/**
	 * Unlike the Aron variant, this one sets `JCONNECT_VERSION` 6 and takes the build version from
	 * `EasysysUser`. With SSL it sets only the socket factory, without trust store or cipher
	 * suites.
	 */
	public static Properties createEasySProperties() {
		Properties properties = new Properties();
		properties.put("charSet", "cp1250");
		properties.put("SQLINITSTRING", "set TextSize 250000");
		properties.put("JCONNECT_VERSION", "6");
		properties.put("PACKETSIZE", new Integer(AronProperties.getIntValue(AronProperty.PACKET_SIZE, 2048))); // ASE Server must be
																							// configured to allow packet
																							// sizes this large
		 properties.put("APPLICATIONNAME", "Aron_" + EasysysUser.getBuildVersion());
		 
		 try {
				properties.put("HOSTNAME", InetAddress.getLocalHost().getHostName());
			} catch (UnknownHostException e) {
				throw new IllegalStateException("Spatna konfigurace site", e);
			}
		  properties.put("HOSTPROC",Utils.getHostProcessAlias());
		  if(AronProperties.get(AronProperty.EASYSYS_SSL).equalsIgnoreCase("YES")) {
			  properties.put("SYBSOCKET_FACTORY", "com.tordara.dbtools.EasysysSSLSocketFactory");
						
			  log.info("Nastavuji spojeni pres SSL");
		  }
		  		
		return properties;
	}
	
	/**
	 * Matches the Aron SSL handling under the `SE_SSL` flag, adds `JCONNECT_VERSION` 6, and has no
	 * `ENCRYPT_PASSWORD` branch.
	 */
	public static Properties createSeProperties() {
		Properties properties = new Properties();
		properties.put("charSet", "cp1250");
		properties.put("SQLINITSTRING", "set TextSize 200000");
		properties.put("PACKETSIZE", new Integer(AronProperties.getIntValue(AronProperty.PACKET_SIZE, 2048)));
		 properties.put("JCONNECT_VERSION", "6");
		 properties.put("APPLICATIONNAME", "Aron_" + User.getBuildVersion());
		 
		 try {
				properties.put("HOSTNAME", InetAddress.getLocalHost().getHostName());
			} catch (UnknownHostException e) {
				throw new IllegalStateException("Spatna konfigurace site", e);
			}
		  properties.put("HOSTPROC",Utils.getHostProcessAlias());
	
		  if(AronProperties.get(AronProperty.SE_SSL).equalsIgnoreCase("YES")) {
			if(!new File(AronProperties.get(AronProperty.FILE_TRUSTSTORE)).exists()) {
				log.info("!!! soubor " + AronProperties.get(AronProperty.FILE_TRUSTSTORE) + " NEEXISTUJE nebo jsem ho aspon nenalezl");
				}
			
			System.getProperties().setProperty("javax.net.ssl.trustStore", AronProperties.get(AronProperty.FILE_TRUSTSTORE));
			System.getProperties().setProperty("javax.net.ssl.trustStorePassword","TRUSTSTORE_PASSWORD"); 
			properties.put("SYBSOCKET_FACTORY", "com.tordara.dbtools.FioSSLSocketFactory");
				
			String[] cipherSuites = ((SSLSocketFactory)SSLSocketFactory.getDefault()).getDefaultCipherSuites();
			for (int i = 0; i < cipherSuites.length; i++) properties.put("CIPHER_SUITES_" + (i + 1), cipherSuites[i]);
						
			log.info("Nastavuji spojeni pres SSL");
		}
		
		
		return properties;
	}
	
	
	
	
	
	/**
	 * Returns a short hex identifier of the given database instance, used in log messages.
	 */
	public static String getConnectionId(Database database) {
		// The value changes when a reconnect replaces the `Database`, so logs tell the old and new
		// instances apart.
		return "" + Integer.toHexString(database.hashCode());
	}

}
