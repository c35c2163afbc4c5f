package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The suppliers of our companies (SupplierOverviewFrame) on the database stand-in: a supplier
 * added under a company is listed for that company, and goes once deleted from its row.
 */
public class SupplierOverviewProcedureTest {

    private static final String VIEW = "fioowner.aron_vyd_dodavatele_view_ar @seskey=:seskey,@ID_dodavatel=:ID_dodavatel";
    private final long company = uniqueId();
    private FDataModuleImpl dataModule;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void supplierIsListedUnderItsCompanyUntilDeleted() {
        FioParams store = params("nazev", "poznamka", "ID_firma", "ico", "dic", "ulice", "mesto", "psc", "PEN_stat", "FLAG_platce_dph");
        store.setString("nazev", "Dodavatel " + company);
        store.setLong("ID_firma", company);
        store.setString("ico", "12345678");
        run(dataModule, "fioowner.aron_vyd_dodavatel_add @seskey=:seskey,@nazev=:nazev,@poznamka=:poznamka,@ID_firma=:ID_firma,"
                + "@ico=:ico,@dic=:dic,@ulice=:ulice,@mesto=:mesto,@psc=:psc,@PEN_stat=:PEN_stat,@FLAG_platce_dph=:FLAG_platce_dph", store);

        FioParams params = params("ID_dodavatel", "ID_dodavatel_f");
        params.setLong("ID_dodavatel", company);
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        assertEquals("12345678", view.getString("ico"));

        params.setLong("ID_dodavatel_f", view.getLong("ID_dodavatel"));
        run(dataModule, "fioowner.aron_dodavatel_del @seskey=:seskey,@ID_dodavatel=:ID_dodavatel_f", params);
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_firma", company));
    }
}
