/*
 * Stores a trade order for a fresh registration number and checks that the registration's
 * instructions view lists it once with its quantity. Queries go through EasysysStandIn.run with
 * the shared ParameterRow. The filter columns are set only after the store, just before the view
 * is run.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.Before;
import org.junit.Test;

/**
 * The client card (ClientEasysFrame) on the database stand-in: its instructions view
 * (InstructionsView) lists the orders InstructionFrame entered for the registration, with the
 * filter it starts with (active orders, the last days).
 */
public class EasysysClientCardProcedureTest {

    private final ParameterRow params = new ParameterRow();
    /**
     * A registration number that differs per run, so the single-row assertion is not upset by
     * orders of earlier runs. Example: a nanoTime of 5000000000 gives 200000000 after % 800000000,
     * so rn is 300000000.
     */
    private final long rn = 100000000L + System.nanoTime() % 800000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    @Test
    public void enteredOrderIsListedAsActive() {
        params.addColumn("ciocli", Variant.LONG);
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("isin", Variant.STRING);
        params.addColumn("PCS_mnozstvi", Variant.INT);
        params.addColumn("DAT_od", Variant.TIMESTAMP);
        params.addColumn("DAT_do", Variant.TIMESTAMP);
        params.addColumn("FLG_aktivni", Variant.INT);
        // A new order number is requested from pkn_get_new_ciocli and read from the first row of
        // its result.
        params.setLong("ciocli", run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli"));
        params.setLong("RN_registrace", rn);
        params.setString("isin", "CZ0000000999");
        params.setInt("PCS_mnozstvi", 25);
        run("dbo.pkn_obchod_novy_pokyn_sablona @RN_registrace=:RN_registrace,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@ciocli=:ciocli");

        long now = System.currentTimeMillis();
        // The window reaches 7 × 24 × 3600 × 1000 = 604800000 ms back from now, so an order
        // entered a moment ago falls inside it.
        params.setTimestamp("DAT_od", now - 7L * 24 * 3600 * 1000);
        params.setTimestamp("DAT_do", now);
        // The isin set for the store is replaced by null, so the view is called without an isin
        // value.
        params.setAssignedNull("isin");
        params.setInt("FLG_aktivni", 1); // the view's combo starts at index 1
        EasySProcedure list = run("dbo.pkn_gui_view_pokyny_reg @RN_registrace=:RN_registrace,@DAT_od=:DAT_od,@DAT_do=:DAT_do"
                + ",@isin=:isin,@FLG_aktivni=:FLG_aktivni");
        // Exactly one row is expected because rn is new to this run.
        assertEquals(1, list.rowCount());
        assertEquals(25, list.getInt("PCS_mnozstvi"));
    }
}
