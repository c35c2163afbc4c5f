/*
 * Checks the SPAD overview, the trade list and the daily graph for one security. storeMarket
 * inserts the security, its parameters in trading group 9, one SPAD trade and one quote. The test
 * reads aron_spad_parametry, aron_spad_obchody and the GraphForm.GRAPH_SPAD_USER query, and checks
 * values derived from those rows. removeMarket deletes the rows in the reverse order of insertion.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.tordara.swing.GraphForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SPAD overview (KobosRmsSpadFrame, SpadFrame) and its trades (TradesFrame) on the database
 * stand-in: a security's parameters row counts the day's SPAD trade and the maker quoting it, and
 * the trade is listed for the period it falls in; the day's graph has a point for the trade and
 * one for the quote, which gives the best bid from then on.
 */
public class SpadMarketProcedureTest {

    private final long security = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeMarket() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_cenina", "PEN_obchodni_skupina", "DAT_od", "DAT_do");
        params.setLong("ID_cenina", security);
        // Group 9 is the group aron_spad_parametry is later asked for. DAT_od and DAT_do are
        // declared but never set.
        params.setInt("PEN_obchodni_skupina", 9);
        run(dataModule, "insert into fioowner.cenina (ID_cenina, nazev, ticker) values (:ID_cenina, 'SPAD test', 'SPT')", params);
        // The lot of 10, AMO_zaver_vcera of 200 and AMO_stred of 210 feed the lot and change
        // figures checked in the test.
        run(dataModule, "insert into fioowner.spad_parametry (ID_cenina, PEN_obchodni_skupina, PCS_lot, AMO_zaver_vcera, AMO_stred)"
                + " values (:ID_cenina, :PEN_obchodni_skupina, 10, 200, 210)", params);
        // One trade of 30 pieces at 210, with AMO_objem 6300 = 30 × 210.
        run(dataModule, "insert into fioowner.trh_obchod (trh, ID_cenina, PCS_mnozstvi, AMO_cena, AMO_objem, povinnost)"
                + " values ('SPAD', :ID_cenina, 30, 210, 6300, 'P')", params);
        // One quote of 10 at 209 from maker MM, which the graph later reports as AMO_bid.
        run(dataModule, "insert into fioowner.trh_hloubka (trh, ID_cenina, smer_kot, PCS_mnozstvi, AMO_hloubka, tvurce)"
                + " values ('SPAD', :ID_cenina, 1, 10, 209, 'MM')", params);
    }

    @After
    public void removeMarket() {
        try {
            // Rows that carry ID_cenina go first, and the cenina row last. The finally block
            // closes the module even if a delete fails.
            run(dataModule, "delete from fioowner.trh_hloubka where ID_cenina = :ID_cenina", params);
            run(dataModule, "delete from fioowner.trh_obchod where ID_cenina = :ID_cenina", params);
            run(dataModule, "delete from fioowner.spad_parametry where ID_cenina = :ID_cenina", params);
            run(dataModule, "delete from fioowner.cenina where ID_cenina = :ID_cenina", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void daysTradeAndQuoteShowInOverviewAndTrades() {
        FioProcedureImpl overview = run(dataModule,
                "fioowner.aron_spad_parametry @seskey=:seskey,@PEN_obchodni_skupina=:PEN_obchodni_skupina", params);
        // rowOf leaves the cursor on this security's row, so the getters below read it.
        assertTrue(rowOf(overview, "ID_cenina", security) >= 0);
        assertEquals(1, overview.getInt("obchody_spad_pocet"));
        assertEquals(6300, overview.getDouble("obchody_spad_objem"), 1e-9);
        // 3 lots is the trade's 30 pieces over PCS_lot 10.
        assertEquals(3, overview.getDouble("obchody_spad_loty"), 1e-9);
        assertEquals(1, overview.getInt("pocet_aktivnich_kotaci"));
        // 0.05 is (210 − 200) / 200. Here 210 is both the trade's price and AMO_stred, and 200 is
        // AMO_zaver_vcera.
        assertEquals(0.05, overview.getDouble("PRO_change"), 1e-9);

        FioProcedureImpl trades = run(dataModule, "fioowner.aron_spad_obchody @seskey=:seskey,@ID_cenina=:ID_cenina,"
                + "@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);
        // DAT_od and DAT_do are left unset, and the one trade inserted is still expected back.
        assertEquals(1, trades.rowCount());
        assertEquals(210, trades.getDouble("AMO_cena"), 1e-9);

        FioParams days = new FioParams();
        // The graph query takes its own parameters: the security, dni_zpet 0 and dni_celkem 1.
        days.setColumns(new Column[] {new FioColumn("ID_cenina"), new FioColumn("dni_zpet", 4), new FioColumn("dni_celkem", 4)});
        days.setLong("ID_cenina", security);
        days.setInt("dni_zpet", 0);
        days.setInt("dni_celkem", 1);
        FioProcedureImpl graph = run(dataModule, GraphForm.GRAPH_SPAD_USER, days);
        assertEquals(2, graph.rowCount());
        // Row 1 is the second row, counted from zero as in rowOf.
        graph.goToRow(1);
        assertEquals(209, graph.getDouble("AMO_bid"), 1e-9);
    }
}
