/*
 * Tests MosesStatus against a stream server on a fixed local port. loadMainFrame picks that port
 * and sets the server-list and status-bar properties before AronFrame's class loads. startStream
 * opens a JDBC connection to the configured database, starts StreamStandIn on the same URL and
 * port, and inserts this test's row with ebr 12. stopStream deletes the row, stops the server and
 * closes the connection. The tests read the private lsStatus bar by reflection and poll it through
 * ebr() until it shows the expected value.
 */
package com.tordara.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordara.dbtools.StandInDatabase;
import com.tordara.forms.AronFrame;
import com.tordara.swing.stream.LightStreamStatusBar;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import cz.tordara.stream.standin.StreamStandIn;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The status bar (MosesStatus, stream table 999) shows the row of the stream stand-in's table, follows
 * its changes and, after the stream server went away and came back, reconnects and shows the row again.
 */
public class MosesStatusTest {

    /**
     * Falls in 900000000..999999999 and differs between runs; it is the row key bound first by
     * sql().
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    /**
     * Unique text in column 3, used to find this test's row among the bar's rows.
     */
    private final String alert = "BCPP " + id;
    /**
     * Static because the port is set once in loadMainFrame, and every stream started later must
     * reuse it for the bar to reach it.
     */
    private static int port;
    private String url;
    private StreamStandIn stream;
    private Connection db;

    /**
     * The stream servers are read once, when the main frame's class makes its status bar; the program starts with
     * that class, and the forms' shared options rely on that order.
     */
    @BeforeClass
    public static void loadMainFrame() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Must be set before AronFrame.getDesktopPane(), since the servers are read only when the
        // status bar is made.
        AronProperties.set(AronProperty.STREAM_SERVER_LIST2, "127.0.0.1:" + port);
        AronProperties.set(AronProperty.STREAM_STATUS_BAR_2, "YES");
        AronFrame.getDesktopPane();
    }

    @Before
    public void startStream() throws Exception {
        Properties cfg = StandInDatabase.sampleConfig();
        // The same URL goes to StreamStandIn, so the stream serves the rows this connection
        // writes.
        url = "jdbc:postgresql://" + cfg.getProperty("ARON_SERVER").trim() + "/" + cfg.getProperty("ARON_DB").trim();
        db = DriverManager.getConnection(url, StandInDatabase.USER, StandInDatabase.PASSWORD);
        stream = new StreamStandIn(url);
        stream.start(port);
        // Inserts this test's row with zatez 50 and ebr 12; the id is bound as parameter 1 and
        // alert as parameter 2.
        sql("INSERT INTO fioowner.moses_status (ID_radek, zatez, ebr, alert) VALUES (?, 50, 12, ?)", alert);
    }

    @After
    public void stopStream() throws Exception {
        // finally closes the connection even if the delete or stop throws.
        try {
            sql("DELETE FROM fioowner.moses_status WHERE ID_radek = ?");
            stream.stop();
        } finally {
            db.close();
        }
    }

    @Test
    public void barFollowsTheRowAndReconnects() throws Exception {
        MosesStatus status = new MosesStatus();
        Field field = MosesStatus.class.getDeclaredField("lsStatus");
        field.setAccessible(true);
        LightStreamStatusBar bar = (LightStreamStatusBar) field.get(status);
        status.startMonitoring();
        // ebr() returns early on 12, or after 20 s returns what it last saw, so a failure reports
        // the real value.
        assertEquals(12, ebr(bar, 12));

        sql("UPDATE fioowner.moses_status SET ebr = 34 WHERE ID_radek = ?");
        assertEquals(34, ebr(bar, 34));

        // The row changes while no server runs; the new server uses the same port, and the bar
        // must reconnect to show 56.
        stream.stop();
        sql("UPDATE fioowner.moses_status SET ebr = 56 WHERE ID_radek = ?");
        stream = new StreamStandIn(url);
        stream.start(port);
        assertEquals(56, ebr(bar, 56));
        status.stopMonitoring();
    }

    /** Monitoring stopped and started again loads the table anew: a row deleted meanwhile is no longer shown. */
    @Test
    public void restartDropsRowsDeletedMeanwhile() throws Exception {
        String gone = alert + "x";
        // "? + 1" keys the second row as id+1, with its own alert text bound as parameter 2.
        sql("INSERT INTO fioowner.moses_status (ID_radek, zatez, ebr, alert) VALUES (? + 1, 50, 12, ?)", gone);
        // finally removes the id+1 row even if an assertion fails; the delete in stopStream only
        // removes id.
        try {
            MosesStatus status = new MosesStatus();
            Field field = MosesStatus.class.getDeclaredField("lsStatus");
            field.setAccessible(true);
            LightStreamStatusBar bar = (LightStreamStatusBar) field.get(status);
            status.startMonitoring();
            assertEquals(12, ebr(bar, 12));

            status.stopMonitoring();
            // Deleted and updated while monitoring is stopped, so only a fresh load can show both
            // changes.
            sql("DELETE FROM fioowner.moses_status WHERE ID_radek = ? + 1");
            sql("UPDATE fioowner.moses_status SET ebr = 34 WHERE ID_radek = ?");
            Thread.sleep(1000);
            status.startMonitoring();
            assertEquals(34, ebr(bar, 34));
            boolean shown = false;
            // Scans every row for the deleted row's alert text; any match fails the test.
            for (int row = 0; row < bar.getRowCount(); row++) {
                shown |= gone.equals(bar.getText(row, 3));
            }
            status.stopMonitoring();
            assertFalse(shown);
        } finally {
            sql("DELETE FROM fioowner.moses_status WHERE ID_radek = ? + 1");
        }
    }

    /** The eBrokers of this test's row once the bar shows the expected value, or what it shows after 20 s. */
    private int ebr(LightStreamStatusBar bar, int expected) throws InterruptedException {
        // Stays -1 if the row never appears.
        int shown = -1;
        // A 20 s deadline with a 200 ms sleep after each pass; the sleep also runs after continue,
        // because it sits in the loop's update clause.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            try {
                for (int row = 0; row < bar.getRowCount(); row++) {
                    if (alert.equals(bar.getText(row, 3))) {
                        shown = bar.getInt(row, 1);
                    }
                }
            } catch (IllegalArgumentException rowsJustReloaded) {
                continue;
            }
            // Stops at the first match; otherwise the last value seen is returned at the deadline.
            if (shown == expected) {
                break;
            }
        }
        return shown;
    }

    private void sql(String sql, Object... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            // Parameter 1 is always id, so extra values start at index 2; with none, only id is
            // bound.
            ps.setLong(1, id);
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 2, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
