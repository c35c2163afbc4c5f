package com.tordara.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.imports.DialogAnswers;

import cz.tordara.errorstore.standin.ErrorStoreStandIn;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * A bug report sent from the report window (OK with a description) goes through the ERROR_STORE_PROXY proxy over TLS
 * to the error store stand-in: the zip holds the message and the log of ARON_DIRECTORY, the text the description, and
 * the window closes with no error and leaves no zip in the working directory.
 */
public class SendBugsFrameTest {

    @Test
    public void reportArrivesInTheErrorStore() throws Exception {
        File dir = Files.createTempDirectory("errorstore").toFile();
        File keys = new File(dir, "errorstore.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "errorstore",
                "-keyalg", "RSA", "-dname", "CN=errorstore.example", "-ext", "SAN=dns:errorstore.example,dns:errors.example",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "errorstore").inheritIO().start();
        // keytool must exit with 0, or no keystore exists for the steps below.
        assertEquals(0, keytool.waitFor());
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "errorstore");
        File reports = new File(dir, "reports");
        ErrorStoreStandIn store = new ErrorStoreStandIn(reports, keys, "errorstore".toCharArray());
        // start returns the port in use, which the proxy setting then names.
        int port = store.start(0);
        File work = new File(dir, "work");
        work.mkdir();
        // The one log file the zip is expected to contain.
        Files.write(new File(work, "aron.0.log").toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        AronProperties.getInstance();
        AronProperties.set(AronProperty.ERROR_STORE_PROXY, "127.0.0.1:" + port);
        AronProperties.set(AronProperty.ARON_DIRECTORY, work.getPath());

        SendBugsFrame frame = SendBugsFrame.getInstance(false);
        ((JTextComponent) field(frame, "descriptionTextArea")).setText("Tabulka klientu se neobnovila");
        try (DialogAnswers answers = new DialogAnswers(null, "SendBugsFrame")) {
            EventQueue.invokeAndWait(() -> frame.setVisible(true));
            assertEquals(Collections.emptyList(), answers.errors());
        } finally {
            store.stop();
        }

        assertFalse(frame.isVisible());
        File[] stored = reports.listFiles((d, name) -> name.endsWith(".zip"));
        // Exactly one zip must have arrived.
        assertEquals(1, stored.length);
        List<String> entries = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(stored[0])) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        assertTrue(entries.toString(), entries.contains("aron.0.log") && entries.contains("!message!.txt"));
        // The text file shares the zip's base name, with .txt.
        String text = new String(Files.readAllBytes(new File(reports, stored[0].getName().replace(".zip", ".txt")).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Tabulka klientu se neobnovila"));
        // A relative File resolves against the process's working directory, so this checks that no
        // copy of the zip stayed there.
        assertFalse(new File(stored[0].getName()).exists());
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
