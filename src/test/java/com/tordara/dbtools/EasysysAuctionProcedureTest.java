/*
 * Tests the auction state and index listing of a share issue, using the queries of their forms.
 * Setup connects and inserts one issue through plain JDBC in the running state. It then fills the
 * shared parameter row with the issue's isin and id. Teardown deletes rows with that isin from the
 * issue and index tables. One test stops the auction and restarts it, reading the state back each
 * time; the other adds the issue to an index and checks the listed name, bic, id and coefficient.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Share-issue trading with the queries of its forms: AuctionManageFrame stops and restarts the
 * auction of an issue (its state in stav_aukce_view, read by the frame's colours and
 * AuctionChangeDialog), IndexesIssueFrame lists the issues added to an index.
 */
public class EasysysAuctionProcedureTest {

    /** The stopped and a running state of AuctionManageFrame (PAS_ZAVRENO, 190002). */
    private static final int STOPPED = 190004;
    /**
     * The state written in setup, and also the state the restart must return to.
     */
    private static final int RUNNING = 190002;

    private final ParameterRow params = new ParameterRow();
    /**
     * For a non-negative nanoTime this lies between 900000000 and 999999999; the isin below then
     * reads, for instance, TA912345678.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private final String isin = "TA" + id;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        // an issue the exchange trades
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.emise (isin, nazev, bic, \"ID_emise\", \"PEN_trh_stav\") values (?, 'Auction issue', 'AUK', ?, ?)")) {
            // The three placeholders take the isin, the id and RUNNING; the double-quoted column
            // names in the insert keep their case as written.
            st.setString(1, isin);
            st.setLong(2, id);
            st.setInt(3, RUNNING);
            st.executeUpdate();
        }
        params.addColumn("isin", Variant.STRING);
        params.addColumn("PEN_trh_stav", Variant.INT);
        params.addColumn("ID_emise", Variant.LONG);
        params.setString("isin", isin);
        params.setLong("ID_emise", id);
    }

    @After
    public void removeIssue() throws Exception {
        try (Connection db = EasysysStandIn.jdbc()) {
            // Both tables are cleared by isin, so index rows added by the second test go too; each
            // delete gets its own statement.
            for (String table : new String[] {"dbo.emise", "dbo.index_emise"}) {
                try (PreparedStatement st = db.prepareStatement("delete from " + table + " where isin = ?")) {
                    st.setString(1, isin);
                    st.executeUpdate();
                }
            }
        }
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    @Test
    public void stoppedAuctionIsShownStoppedAndRestarted() {
        // stopAuction sends PEN_trh_stav as null
        params.setAssignedNull("PEN_trh_stav");
        // After stopping, stav_aukce_view must show exactly one row for the isin, in the STOPPED
        // state.
        run("dbo.riz_stop_aukce_automat_gui @PEN_trh_stav=:PEN_trh_stav,@ID_emise=:ID_emise");
        EasySProcedure state = run("dbo.stav_aukce_view @isin=:isin");
        assertEquals(1, state.rowCount());
        assertEquals(STOPPED, state.getInt("PEN_trh_stav"));

        // Restart takes only the issue id.
        run("dbo.riz_restart_aukce_automat_gui @ID_emise=:ID_emise");
        assertEquals(RUNNING, run("dbo.stav_aukce_view @isin=:isin").getInt("PEN_trh_stav"));
    }

    @Test
    public void issueAddedToAnIndexIsListedWithItsName() {
        params.addColumn("PEN_index_type", Variant.INT);
        params.addColumn("PCS_cp", Variant.BIGDECIMAL);
        params.addColumn("koef_redukce", Variant.DOUBLE);
        // PCS_cp and DAT_zmena are declared but left unset.
        params.addColumn("DAT_zmena", Variant.TIMESTAMP);
        // The index type comes from the id, so id 912345678 gives 45678, and the listing below is
        // expected to hold only this issue.
        params.setInt("PEN_index_type", (int) (id % 100000));
        params.setDouble("koef_redukce", 0.5);
        run("dbo.em_pridej_index_emise @isin=:isin,@PEN_index_type=:PEN_index_type,@PCS_cp=:PCS_cp,@koef_redukce=:koef_redukce,@DAT_zmena=:DAT_zmena");

        EasySProcedure list = run("dbo.em_out_index_emise @PEN_index_type=:PEN_index_type");
        assertEquals(1, list.rowCount());
        assertEquals("Auction issue", list.getString("nazev"));
        assertEquals("AUK", list.getString("bic"));
        assertEquals(id, list.getLong("ID_emise"));
        assertEquals(0.5, list.getDouble("koef_redukce"), 0.0001);
    }
}
