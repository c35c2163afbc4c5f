/*
 * Checks two dividend-payout flows against the database connected from the sample configuration.
 * Each test first enters a payout through enterPayout. That method runs the add procedure, then
 * finds the new row's ID_vyplata_dividendy by scanning the payout view for this instance's issuer
 * name. One test updates that payout by id and checks that the view still holds a single row for
 * the issuer, now with the new total. The other adds a shareholder row under the payout, runs the
 * pay procedure and checks the paid flag and date. Teardown deletes every divi_vyplata row that
 * carries the issuer name.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Dividend payouts on the database stand-in: a payout entered (DividendPaymentManageFrame) is
 * changed in place by its edit dialog, and a shareholder's part of it (DividendPaymentFrame) is
 * shown paid once paid.
 */
public class DividendPaymentProcedureTest {

    private static final String PAYOUTS = "fioowner.aron_vypl_divi_vw @seskey=:seskey";
    /**
     * JUnit builds a new instance for each test, so each test gets its own issuer string, and the
     * lookups and the teardown delete match on it alone.
     */
    private final String issuer = "Issuer " + uniqueId();
    private FDataModuleImpl dataModule;
    /**
     * Holds only the issuer column, for the teardown delete.
     */
    private ParameterRow row;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("issuer", "issuer", Variant.STRING)});
        row.setString("issuer", issuer);
    }

    @After
    public void removePayout() {
        try {
            // The delete runs inside try so that close in finally still happens when it throws.
            run(dataModule, "delete from fioowner.divi_vyplata where emitent_nazev = :issuer", row);
        } finally {
            dataModule.close();
        }
    }

    /** Enters the payout as the new-payout dialog does and gives back its id. */
    private long enterPayout() {
        // VID_konto_vyplata and ID_cenina are declared so their placeholders in the call can be
        // bound, but they are left unset here and in the edit test.
        FioParams payout = params("VID_konto_vyplata", "emitent_nazev", "dividenda_rok", "AMO_objem_celkem", "ID_cenina");
        payout.setString("emitent_nazev", issuer);
        payout.setString("dividenda_rok", "2025");
        payout.setDouble("AMO_objem_celkem", 150000);
        run(dataModule, "fioowner.aron_vypl_divi_add @seskey=:seskey,@VID_konto_vyplata=:VID_konto_vyplata,@emitent_nazev=:emitent_nazev,"
                + "@dividenda_rok=:dividenda_rok,@AMO_objem_celkem=:AMO_objem_celkem,@ID_cenina=:ID_cenina", payout);
        FioProcedureImpl payouts = run(dataModule, PAYOUTS, params());
        // The first row whose emitent_nazev equals this test's issuer supplies the id; if no row
        // matches, the method ends in an AssertionError instead of returning.
        for (int i = 0; i < payouts.rowCount(); i++) {
            payouts.goToRow(i);
            if (issuer.equals(payouts.getString("emitent_nazev"))) {
                return payouts.getLong("ID_vyplata_dividendy");
            }
        }
        throw new AssertionError("payout not listed");
    }

    @Test
    public void editedPayoutIsChangedInPlace() {
        long id = enterPayout();
        FioParams edit = params("VID_konto_vyplata", "emitent_nazev", "dividenda_rok", "AMO_objem_celkem", "ID_cenina",
                "ID_vyplata_dividendy");
        edit.setLong("ID_vyplata_dividendy", id);
        edit.setString("emitent_nazev", issuer);
        edit.setString("dividenda_rok", "2025");
        edit.setDouble("AMO_objem_celkem", 175000);
        // The update is keyed by ID_vyplata_dividendy and takes no session key; it raises the
        // total from 150000 to 175000.
        run(dataModule, "fioowner.obchod_vypl_divi_upd @ID_vyplata_dividendy=:ID_vyplata_dividendy,@VID_konto_vyplata=:VID_konto_vyplata,"
                + "@emitent_nazev=:emitent_nazev,@dividenda_rok=:dividenda_rok,@AMO_objem_celkem=:AMO_objem_celkem,@ID_cenina=:ID_cenina", edit);

        FioProcedureImpl payouts = run(dataModule, PAYOUTS, params());
        // Counting matches tells an in-place change apart from an update that adds a second row:
        // the test passes only with exactly one row for the issuer, holding 175000.
        int shown = 0;
        for (int i = 0; i < payouts.rowCount(); i++) {
            payouts.goToRow(i);
            if (issuer.equals(payouts.getString("emitent_nazev"))) {
                shown++;
                assertEquals(175000, payouts.getDouble("AMO_objem_celkem"), 0.001);
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void shareholdersPartIsShownPaid() {
        long id = enterPayout();
        FioParams params = params("akcionar_id", "ID_vyplata_dividendy");
        params.setLong("ID_vyplata_dividendy", id);
        // The shareholder id is built from the payout id, so payout 42 gives "S42"; the view below
        // filters on it.
        params.setString("akcionar_id", "S" + id);
        run(dataModule, "insert into fioowner.divi_akcionar (ID_vyplata_dividendy, akcionar_id, akcionar_nazev, AMO_dividenda) "
                + "values (:ID_vyplata_dividendy, :akcionar_id, 'Shareholder', 1500)", params);
        String view = "fioowner.aron_vypl_divi_akcionari_vw @seskey=:seskey,@akcionar_id=:akcionar_id";
        // Before the pay procedure, the first row of the view must show FLG_vyplaceno 0; this read
        // does not check the row count.
        assertEquals(0, run(dataModule, view, params).getInt("FLG_vyplaceno"));

        run(dataModule, "fioowner.aron_vypl_divi_akcionari_do @seskey=:seskey,@ID_vyplata_dividendy=:ID_vyplata_dividendy,"
                + "@akcionar_id=:akcionar_id", params);
        // After the pay call, the same view must return exactly one row, flagged 1 and with a
        // non-null DAT_vyplaceno.
        FioProcedureImpl part = run(dataModule, view, params);
        assertEquals(1, part.rowCount());
        assertEquals(1, part.getInt("FLG_vyplaceno"));
        assertFalse(part.isNull("DAT_vyplaceno"));
    }
}
