package com.tordara.util;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The caller API (AronWatchDog) on its local port: a request it knows is done and answered 200, an
 * unknown one 404, a broken one 500; a credit case is looked up on the database stand-in first.
 */
public class AronWatchDogTest {

    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        AronProperties.getInstance("aron.cfg");
        FDataModule aron = FioProcedureManager.get().aron();
        if (!aron.hasOpenedConnection()) {
            aron.connect(AronProperties.get(AronProperty.ARON_SERVER), AronProperties.get(AronProperty.ARON_DB),
                    "aron", "aron", FDataModuleUtils.createPropertiesForAron());
        }
        FioColumn.setSeskeyValue("''");
        // The main window without its login (a 200 brings it to the front).
        SwingUtilities.invokeAndWait(() -> new AronFrame() {
            @Override
            public void login() {
            }
        });
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        AronProperties.set(AronProperty.HTTP_SERVER, "YES");
        AronProperties.set(AronProperty.HTTP_SERVER_PORT, "" + port);
        Thread server = new Thread(AronWatchDog::new);
        server.setDaemon(true);
        server.start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void answersKnownUnknownAndBrokenRequests() throws Exception {
        assertEquals(200, request("GET /CLIP=watchdog" + port + " HTTP/1.0"));
        assertEquals("watchdog" + port, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        assertEquals(404, request("GET /NOTHING=1 HTTP/1.0"));
        assertEquals(404, request("GET /com.tordara.forms.UniversalFrame-0 HTTP/1.0"));
        assertEquals(500, request("POST /CLIP=x HTTP/1.0"));
    }

    /** An unknown path with a dash and no number after it is answered 404, like any unknown one. */
    @Test
    public void unknownPathWithDashIsNotFound() throws Exception {
        assertEquals(404, request("GET /favicon-small.ico HTTP/1.0"));
    }

    /** A credit card case whose consumer flag is unknown can't be opened; an unknown case is not found. */
    @Test
    public void creditCaseIsLookedUpFirst() throws Exception {
        long uid = 900000000L + System.nanoTime() % 100000000L;
        FioParams params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("UID_uver_pripad")});
        params.setLong("UID_uver_pripad", uid);
        sql("insert into fioowner.uver_pripad_link (\"UID_uver_pripad\", \"PEN_brki_typ\", \"INT_generace\") "
                + "values (:UID_uver_pripad, 759472, 1)", params);
        try {
            assertEquals(500, request("GET /UVER=" + uid + " HTTP/1.0"));
            assertEquals(404, request("GET /UVER=" + (uid + 1) + " HTTP/1.0"));
        } finally {
            sql("delete from fioowner.uver_pripad_link where \"UID_uver_pripad\" = :UID_uver_pripad", params);
        }
    }

    private static void sql(String query, FioParams params) {
        FioProcedure fp = FioProcedureManager.get().newFioProcedure(query, params);
        fp.execute();
        fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }

    /** Sends the request line as a caller does and returns the status of the answer. */
    private static int request(String line) throws IOException {
        try (Socket s = new Socket("localhost", port)) {
            PrintWriter out = new PrintWriter(s.getOutputStream());
            out.print(line + "\r\n\r\n");
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            return Integer.parseInt(in.readLine().split(" ")[1]);
        }
    }
}
