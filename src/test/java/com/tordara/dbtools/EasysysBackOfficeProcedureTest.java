/*
 * Drives three back-office flows end to end through stored procedures and checks the results in
 * their list views. Each test declares the columns of the shared ParameterRow, sets values, and
 * runs a query string through EasysysStandIn.run, whose :name placeholders take those columns. It
 * then reruns a view to read the new state. The id field makes this test's bank item, form and
 * transfer distinguishable from other rows in the same database.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.Before;
import org.junit.Test;

/**
 * Easysys back office: unidentified bank items (EasySUnidPaymentsFrame), W-8BEN forms (W8benFrame)
 * and CDCP -> SE transfers (TransferCDCPSeFrame, TransfersCdcpSeFrame), with the queries the forms
 * send.
 */
public class EasysysBackOfficeProcedureTest {

    /**
     * Holds the values for every :name placeholder of the queries below. A column must be added
     * before it is set. JUnit 4 builds a new instance for each test method, so each test starts
     * with an empty row.
     */
    private final ParameterRow params = new ParameterRow();
    /**
     * Differs from run to run, so the inserted rows do not match rows left by earlier runs.
     * Example: a nanoTime of 1234567890123 leaves 67890123 after % 100000000, which gives id
     * 967890123.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    @Test
    public void unidentifiedItemIsCreditedToAnAccount() throws Exception {
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.bnk_polozka (\"ID_bnk_polozka\", \"PEN_identifikace\", \"cislo\", \"AMO_objem\", \"FLG_zpracovano\") values (?, 3, ?, 100, 0)")) {
            st.setLong(1, id);
            st.setString(2, "T" + id);
            st.executeUpdate();
        }
        // RN_konto and ID_bnk_polozka are declared up front but set only before the crediting
        // call, since the list query names only PEN_identifikace.
        params.addColumn("PEN_identifikace", Variant.INT);
        params.addColumn("ID_bnk_polozka", Variant.LONG);
        params.addColumn("RN_konto", Variant.LONG);
        params.setInt("PEN_identifikace", 3);
        EasySProcedure list = run("dbo.banka_polozky_neident_view @PEN_identifikace=:PEN_identifikace");
        assertTrue(EasysysStandIn.find(list, "cislo", "T" + id));
        // getInt reads the row that find stopped at, so this checks the inserted item, not just
        // any row.
        assertEquals(0, list.getInt("FLG_zpracovano"));

        params.setLong("ID_bnk_polozka", id);
        params.setLong("RN_konto", 4711);
        run("dbo.banka_polozka_pripsat @ID_bnk_polozka=:ID_bnk_polozka,@RN_konto=:RN_konto");
        // The view is run again because the earlier result was read before the crediting; only the
        // new result reflects banka_polozka_pripsat.
        list = run("dbo.banka_polozky_neident_view @PEN_identifikace=:PEN_identifikace");
        assertTrue(EasysysStandIn.find(list, "cislo", "T" + id));
        // The account is compared as trimmed text, so padding around the number does not fail the
        // comparison.
        assertEquals("4711", list.getString("RN_konto").trim());
        assertEquals(1, list.getInt("FLG_zpracovano"));
    }

    @Test
    public void w8benFormIsRecordedAndChanged() {
        String osid = "W" + id;
        params.addColumn("osid", Variant.STRING);
        params.addColumn("DAT_podpis", Variant.TIMESTAMP);
        params.addColumn("PEN_stav_formular", Variant.INT);
        params.setString("osid", osid);
        params.setTimestamp("DAT_podpis", java.sql.Timestamp.valueOf("2030-01-02 00:00:00"));
        params.setInt("PEN_stav_formular", 1);
        // The form is stored twice with the same osid and signature date, first with state 1 and
        // then with state 2. The single-row assertion below therefore requires the second call to
        // change the first record rather than add another.
        run("dbo.gui_add_fw8ben @osid=:osid,@DAT_podpis=:DAT_podpis,@PEN_stav_formular=:PEN_stav_formular");
        params.setInt("PEN_stav_formular", 2);
        run("dbo.gui_add_fw8ben @osid=:osid,@DAT_podpis=:DAT_podpis,@PEN_stav_formular=:PEN_stav_formular");

        // The state column is sent as null, so the view is queried without a state value and must
        // still return this osid's row.
        params.setAssignedNull("PEN_stav_formular");
        EasySProcedure list = run("dbo.gui_fw8ben_view @osid=:osid,@PEN_stav_formular=:PEN_stav_formular");
        assertEquals(1, list.rowCount());
        assertEquals(2, list.getInt("PEN_stav_formular"));
    }

    @Test
    public void cdcpTransferBecomesARequestAndGetsItsClearstreamFile() {
        String isin = "CZ" + id;
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("typ_pokynu", Variant.STRING);
        params.addColumn("isin", Variant.STRING);
        params.addColumn("PCS_mnozstvi", Variant.LONG);
        params.addColumn("uzid", Variant.STRING);
        params.addColumn("PEN_stav_prevod", Variant.INT);
        params.addColumn("DAT_od", Variant.TIMESTAMP);
        params.addColumn("DAT_do", Variant.TIMESTAMP);
        params.addColumn("ID_pokyn", Variant.LONG);
        params.addColumn("S255_poznamka", Variant.STRING);
        params.setLong("RN_registrace", id);
        params.setString("typ_pokynu", "P");
        params.setString("isin", isin);
        params.setLong("PCS_mnozstvi", 10);
        params.setString("uzid", "aron");
        run("dbo.pkn_cdcp_se_prevod_proved @RN_registrace=:RN_registrace,@typ_pokynu=:typ_pokynu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@uzid=:uzid");

        // Kept in a variable so the same view can be rerun after the file is generated.
        // PEN_stav_prevod, DAT_od and DAT_do are never set in this test.
        String query = "dbo.gui_view_pkn_cdcp_se_prevod @PEN_stav_prevod=:PEN_stav_prevod,@DAT_od=:DAT_od,@DAT_do=:DAT_do";
        EasySProcedure list = run(query);
        // The last row is taken as the request just created, which relies on the view listing it
        // last.
        list.goToRow(list.rowCount() - 1);
        long pokyn = list.getLong("ID_pokyn");
        // Before gui_generuj_cdcp_se_cbl runs, the request has no clearstream date; the second
        // check expects one afterwards.
        assertTrue(list.isNull("DAT_clearstream"));

        params.setLong("ID_pokyn", pokyn);
        params.setString("S255_poznamka", "test " + isin);
        run("dbo.gui_generuj_cdcp_se_cbl @ID_pokyn=:ID_pokyn,@S255_poznamka=:S255_poznamka");
        list = run(query);
        assertTrue(EasysysStandIn.find(list, "ID_pokyn", String.valueOf(pokyn)));
        assertFalse(list.isNull("DAT_clearstream"));
    }
}
