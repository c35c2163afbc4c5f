/*
 * Checks that a safe account added for a client account is listed as valid, and is deleted by the
 * ID_klient_ucet_prev_pen the list returns. connect declares every parameter the add query names
 * and sets only the client account. The test fills a bank code, an IBAN and a name, adds the
 * account, reads the view, copies the row's number into params and deletes. close also deletes any
 * safe account left under the id.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The safe accounts of an eBroker client (EBrokerFrame's safe-account tab) on the database
 * stand-in: an account added by the add dialog is listed as valid for the client, and the row's X
 * deletes it by the number the list gives.
 */
public class SafeAccountProcedureTest {

    private static final String VIEW = "fioowner.aron_bezpecny_ucet_view @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // All thirteen names are declared, though the add query uses all but
        // ID_klient_ucet_prev_pen and the test fills only a few. Each name still needs a column so
        // that its placeholder resolves.
        params = params("ID_klient_ucet", "kod_banky", "spec_symbol", "ucet_iban", "bic", "majitel_jmeno", "majitel_ulice",
                "majitel_mesto", "majitel_zeme", "k_symbol", "PEN_typ_pokynu", "nazev_uctu", "ID_klient_ucet_prev_pen");
        params.setLong("ID_klient_ucet", id);
    }

    @After
    public void close() {
        try {
            // The cleanup covers a test that stops before the delete. The finally block closes the
            // module even if this delete fails.
            run(dataModule, "delete from fioowner.bezpecny_ucet where \"ID_klient_ucet\" = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void addedAccountIsListedUntilDeleted() {
        // The account is added with only kod_banky, ucet_iban and nazev_uctu set; the other
        // parameters stay unset.
        params.setString("kod_banky", "2010");
        params.setString("ucet_iban", "2900001234");
        params.setString("nazev_uctu", "Savings");
        run(dataModule, "fioowner.aron_bezpecny_ucet_add @seskey=:seskey,"
                + "@ID_klient_ucet=:ID_klient_ucet,@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,"
                + "@ucet_iban=:ucet_iban,@bic=:bic,@majitel_jmeno=:majitel_jmeno,"
                + "@majitel_ulice=:majitel_ulice,@majitel_mesto=:majitel_mesto,@majitel_zeme=:majitel_zeme,"
                + "@k_symbol=:k_symbol,@PEN_typ_pokynu=:PEN_typ_pokynu,@nazev_uctu=:nazev_uctu", params);

        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        assertEquals("2900001234", view.getString("ucet_iban"));
        assertEquals(1, view.getInt("FLG_platny"));

        // The delete needs the number the view returned, so it is copied from the view's current
        // row into params.
        params.setLong("ID_klient_ucet_prev_pen", view.getLong("ID_klient_ucet_prev_pen"));
        run(dataModule, "fioowner.aron_bezpecny_ucet_del @seskey=:seskey"
                + ",@ID_klient_ucet=:ID_klient_ucet,@ID_klient_ucet_prev_pen=:ID_klient_ucet_prev_pen", params);
        // The delete keeps the same client account, so an empty view means the one account added
        // is gone.
        assertEquals(0, run(dataModule, VIEW, params).rowCount());
    }
}
