package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tordara.dbtools.dataModule.LoginException;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

/**
 * Logging in to the database stand-in through the data module, and the SSL sockets the Aron and SE
 * connections open, which handshake with a TLS server.
 */
public class FDataModuleImplTest {

    @Test
    public void loginOpensConnection() throws Exception {
        FDataModuleImpl dataModule = StandInDatabase.fromSampleConfig().connect();
        try {
            assertTrue(dataModule.hasOpenedConnection());
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void wrongPasswordEndsInLoginException() throws Exception {
        // fromSampleConfig supplies the server and database; only the password differs from a
        // working login.
        StandInDatabase db = StandInDatabase.fromSampleConfig();
        FDataModuleImpl dataModule = new FDataModuleImpl();
        try {
            dataModule.connect(db.server, db.database, StandInDatabase.USER, "not-" + StandInDatabase.PASSWORD, new Properties());
            fail("login with a wrong password succeeded");
        } catch (LoginException expected) {
            // The cause must exist; if it were null the test would end in a NullPointerException
            // rather than a failed assertion.
            assertTrue(expected.getCause().getMessage().startsWith("JZ00L: Login failed"));
        }
    }

    @Test
    public void sslSocketsHandshakeWithTlsServer() throws Exception {
        // A new temporary directory means keytool always writes a fresh store, whatever earlier
        // runs left behind.
        File keys = new File(Files.createTempDirectory("truststore").toFile(), "truststore.p12");
        // keytool is taken from the running JRE and makes an RSA key pair for CN=localhost in a
        // PKCS12 store; inheritIO sends its output to the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "db",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", "TRUSTSTORE_PASSWORD").inheritIO().start();
        // The key store is loaded only if keytool exited with 0.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            // The same store password opens the file and, below, the key inside it.
            ks.load(in, "TRUSTSTORE_PASSWORD".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "TRUSTSTORE_PASSWORD".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        // The server gets key managers only; the null trust managers and random source leave those
        // to the JSSE defaults.
        server.init(kmf.getKeyManagers(), null, null);
        AronProperties.getInstance();
        AronProperties.set(AronProperty.ARON_PROXY, "NO");
        AronProperties.set(AronProperty.ARON_SSL, "YES");
        AronProperties.set(AronProperty.SE_SSL, "YES");
        // The client side is pointed at the very store file that holds the server's key.
        AronProperties.set(AronProperty.FILE_TRUSTSTORE, keys.getPath());
        // Three property sets are used: an empty one, the Aron set and the SE set. The two factory
        // calls come after the set calls, so the properties they build reflect the SSL settings.
        Properties[] props = { new Properties(), FDataModuleUtils.createPropertiesForAron(), FDataModuleUtils.createSeProperties() };
        // Port 0 lets the system choose a free port, which getLocalPort later hands to the
        // clients.
        try (SSLServerSocket listener = (SSLServerSocket) server.getServerSocketFactory().createServerSocket(0)) {
            Thread accepting = new Thread(() -> {
                // The thread accepts exactly props.length connections, one per client below; a
                // failed handshake is swallowed so that the next accept still happens.
                for (int i = 0; i < props.length; i++) {
                    try (SSLSocket s = (SSLSocket) listener.accept()) {
                        s.startHandshake();
                    } catch (Exception ignored) {
                        // the client reports the failure
                    }
                }
            });
            accepting.start();
            // The clients connect one after another, and any handshake that fails throws and fails
            // the test.
            for (Properties p : props) {
                try (Socket s = new FioSSLSocketFactory().createSocket("localhost", listener.getLocalPort(), p)) {
                    ((SSLSocket) s).startHandshake();
                }
            }
            // join waits until all three connections have been accepted before the listener is
            // closed by the try block.
            accepting.join();
        }
    }
}
