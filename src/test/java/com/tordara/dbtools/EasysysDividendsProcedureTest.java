/*
 * Exercises the dividend procedures: divi_add, divi_view, divi_zmen and divi_del for one dividend,
 * and divi_rozpocet with divi_hotovo for budgeting and booking. Both tests identify their rows by
 * the per-instance isin and reread divi_view after each change. They find the dividend with listed
 * and reuse its ID_dividendy for later calls. removeRows runs after each test and deletes
 * everything either test may have left under that isin.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Back-office dividends (backOffice.DividendsFrame): a dividend stored by divi_add is listed by
 * divi_view, changed by divi_zmen and removed by divi_del; its buttons R and OK budget it for the
 * clients that hold the issue and book it to their accounts.
 */
public class EasysysDividendsProcedureTest {

    private final ParameterRow params = new ParameterRow();
    /**
     * "T" followed by at most 11 digits of nanoTime, so each run uses its own issue code. Example:
     * nanoTime 1234567890123 gives "T34567890123".
     */
    private final String isin = "T" + (System.nanoTime() % 100000000000L);

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    @After
    public void removeRows() throws Exception {
        // Each entry is a table and the column compared with the test's isin. Together with the
        // fixed prefix and " = ?", an entry forms one delete statement, such as "delete from
        // dbo.dividendy where isin = ?".
        try (Connection db = EasysysStandIn.jdbc()) {
            for (String where : new String[] {"osoba where \"ICO_id_cislo\"", "pokyn_scp where isin", "dividendy where isin",
                    "dividendy_klienti where isin", "scp_vypis_stav_isiny_gui where isin", "view_pohyby where nazev",
                    "scp_vypis_stav_isiny_gui where left(isin, -1)"}) {
                // Only the fixed strings above are concatenated into the SQL; the isin itself is
                // bound as a parameter.
                try (PreparedStatement st = db.prepareStatement("delete from dbo." + where + " = ?")) {
                    st.setString(1, isin);
                    st.executeUpdate();
                }
            }
        }
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /** Moves the list to the test's dividend; false when it is not listed. */
    private boolean listed(EasySProcedure list) {
        return EasysysStandIn.find(list, "isin", isin);
    }

    @Test
    public void dividendIsAddedChangedAndDeleted() {
        // AMO_kurz, AMO_dividenda_cista, PRO_dan and ID_dividendy are declared but left unset for
        // divi_add. The store string names them anyway, so every placeholder has a column.
        params.addColumn("isin", Variant.STRING);
        params.addColumn("DAT_rozhodne", Variant.DATE);
        params.addColumn("DAT_vyplata", Variant.DATE);
        params.addColumn("AMO_celkem", Variant.BIGDECIMAL);
        params.addColumn("dividenda_mena", Variant.STRING);
        params.addColumn("AMO_kurz", Variant.BIGDECIMAL);
        params.addColumn("AMO_dividenda_hruba", Variant.BIGDECIMAL);
        params.addColumn("AMO_dividenda_cista", Variant.BIGDECIMAL);
        params.addColumn("PRO_dan", Variant.BIGDECIMAL);
        params.addColumn("ID_dividendy", Variant.LONG);
        params.setString("isin", isin);
        params.setDate("DAT_rozhodne", java.sql.Date.valueOf("2030-03-01"));
        params.setDate("DAT_vyplata", java.sql.Date.valueOf("2030-04-01"));
        params.setBigDecimal("AMO_celkem", new BigDecimal("1000"));
        params.setString("dividenda_mena", "CZK");
        params.setBigDecimal("AMO_dividenda_hruba", new BigDecimal("12.50"));
        run("dbo.divi_add @isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan");

        EasySProcedure list = run("dbo.divi_view");
        assertTrue(listed(list));
        // The 12.50 stored as BigDecimal is read back as a double, so it is compared with a
        // tolerance of 0.001.
        assertEquals(12.5, list.getDouble("AMO_dividenda_hruba"), 0.001);

        // The key comes from the row listed found. It is reused for divi_zmen and divi_del, which
        // depend on listed having moved the cursor.
        params.setLong("ID_dividendy", list.getLong("ID_dividendy"));
        params.setBigDecimal("AMO_dividenda_hruba", new BigDecimal("15.00"));
        // divi_zmen is sent the full set of values again, with only the gross amount changed from
        // 12.50 to 15.00.
        run("dbo.divi_zmen @ID_dividendy=:ID_dividendy,@isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan");
        list = run("dbo.divi_view");
        assertTrue(listed(list));
        assertEquals(15.0, list.getDouble("AMO_dividenda_hruba"), 0.001);

        run("dbo.divi_del @ID_dividendy=:ID_dividendy");
        assertTrue(!listed(run("dbo.divi_view")));
    }

    /**
     * A client whose SCP statement (of his SVY instruction) holds 40 pieces of the issue, and a second
     * issue stated after it: R budgets him 40 x the net dividend, OK books it to his account once,
     * however often it is pressed.
     */
    @Test
    public void budgetedDividendIsBookedToItsClient() throws Exception {
        // Used as both client number and account number, so the booking can be looked up later by
        // RN_konto.
        long rn = 800000000L + System.nanoTime() % 100000000L;
        params.addColumn("isin", Variant.STRING);
        params.addColumn("AMO_dividenda_cista", Variant.BIGDECIMAL);
        params.addColumn("AMO_kurz", Variant.BIGDECIMAL);
        params.addColumn("ID_dividendy", Variant.LONG);
        params.addColumn("RN_klient_nr", Variant.LONG);
        params.addColumn("ciocli", Variant.LONG);
        params.addColumn("RN_konto", Variant.LONG);
        params.setString("isin", isin);
        params.setLong("RN_klient_nr", rn);
        params.setLong("RN_konto", rn);
        params.setLong("ciocli", run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli"));
        // Stores an SVY instruction for this client and issue under the new ciocli; the statement
        // rows inserted next carry the same ciocli.
        run("dbo.pkn_scp_novy_pokyn_sablona @typ_prikazu='SVY',@isin=:isin,@RN_klient_nr=:RN_klient_nr,@ciocli=:ciocli");
        // The three inserts run in one prepared statement. The first adds a person with
        // registration rn and ICO_id_cislo equal to the isin. The second adds 40 pieces of the
        // issue, and the third adds 60 pieces of a second issue named isin followed by "B".
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.osoba (\"RN_registrace\", \"ICO_id_cislo\", prijmeni) values (?, ?, 'Divi');"
                + "insert into dbo.scp_vypis_stav_isiny_gui (ciocli, isin, \"PCS_celkem\") values (?, ?, 40);"
                + "insert into dbo.scp_vypis_stav_isiny_gui (ciocli, isin, \"PCS_celkem\") values (?, ? || 'B', 60)")) {
            st.setLong(1, rn);
            st.setString(2, isin);
            // The ciocli is bound as text for both statement rows.
            st.setString(3, String.valueOf(params.getLong("ciocli")));
            st.setString(4, isin);
            st.setString(5, String.valueOf(params.getLong("ciocli")));
            st.setString(6, isin);
            st.executeUpdate();
        }
        params.setBigDecimal("AMO_dividenda_cista", new BigDecimal("2.50"));
        params.setBigDecimal("AMO_kurz", new BigDecimal("2"));
        // Only the isin, rate and net dividend are sent. The placeholders for the other divi_add
        // parameters are not in this string.
        run("dbo.divi_add @isin=:isin,@AMO_kurz=:AMO_kurz,@AMO_dividenda_cista=:AMO_dividenda_cista");
        EasySProcedure list = run("dbo.divi_view");
        assertTrue(listed(list));
        params.setLong("ID_dividendy", list.getLong("ID_dividendy"));

        run("dbo.divi_rozpocet @ID_dividendy=:ID_dividendy");
        list = run("dbo.divi_view");
        assertTrue(listed(list));
        // One client and 40 pieces are expected, so the 60 pieces of the isin + "B" issue must not
        // count toward this dividend.
        assertEquals("1", list.getString("pocet_klientu"));
        assertEquals("40", list.getString("mnozstvi_cp"));
        EasySProcedure clients = run("dbo.divi_view_klienti @ID_dividendy=:ID_dividendy");
        assertEquals(1, clients.rowCount());
        // The asserted 200 equals 40 × 2.50 × 2, that is, the pieces, the net dividend and the
        // AMO_kurz set above.
        assertEquals(200, clients.getDouble("AMO_objem"), 0.001);

        // divi_hotovo is called twice on purpose; the single movement asserted below shows the
        // second call adds no booking.
        run("dbo.divi_hotovo @ID_dividendy=:ID_dividendy");
        run("dbo.divi_hotovo @ID_dividendy=:ID_dividendy");
        // Null dates leave the period open, so only the account filters the movements.
        EasySProcedure moves = run("dbo.view_pohyby @DAT_od=null,@DAT_do=null,@RN_konto=:RN_konto");
        assertEquals(1, moves.rowCount());
        assertEquals(200, moves.getDouble("AMO_objem"), 0.001);
    }
}
