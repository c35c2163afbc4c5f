/*
 * Setup stores a security under a unique id, with one generated text as both its name and its
 * ticker. Teardown removes the security's offers, then the security. The test adds an offer and
 * finds it in the list. It then edits the listed row, passes that row to the update procedure and
 * finally deletes the offer. One FioParams row, built from FioColumns, serves every direct call.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Take-over offers (TakeOfferFrame) on the database stand-in: an offer added for a security is
 * listed with the security's ticker and its price, takes a settlement day from an edited row, and
 * goes once deleted.
 */
public class TakeOfferProcedureTest {

    private static final String LIST = "fioowner.aron_cenina_nab_prevz_vw @seskey=:seskey";

    private final long security = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeSecurity() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("ID_cenina", 5), new FioColumn("from_date", 13),
                new FioColumn("to_date", 13), new FioColumn("cena", 7), new FioColumn("rms"), new FioColumn("DAT_vyporadani")});
        params.setLong("ID_cenina", security);
        // T followed by the id, used as name and ticker, and passed as rms to the add and update
        // calls.
        params.setString("rms", "T" + security);
        run(dataModule, "insert into fioowner.cenina (ID_cenina, nazev, ticker) values (:ID_cenina, :rms, :rms)", params);
    }

    @After
    public void removeSecurity() {
        try {
            // Offers are deleted before the security they refer to.
            run(dataModule, "delete from fioowner.cenina_nabidka_prevzeti where ID_cenina = :ID_cenina", params);
            run(dataModule, "delete from fioowner.cenina where ID_cenina = :ID_cenina", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void offerIsListedChangedAndDeleted() {
        params.setDate("from_date", Date.valueOf("2026-07-01"));
        params.setDate("to_date", Date.valueOf("2026-07-31"));
        params.setDouble("cena", 412.5);
        // Offer valid from 2026-07-01 to 2026-07-31 at the price 412.5.
        run(dataModule, "fioowner.aron_add_cen_nab_prev @seskey=:seskey,@ID_cenina=:ID_cenina, "
                + "@DAT_plati_od=:from_date, @DAT_plati_do=:to_date, @AMO_cena=:cena, @rms=:rms", params);

        FioProcedureImpl list = run(dataModule, LIST, params);
        assertTrue(rowOf(list, "ID_cenina", security) >= 0);
        // The ticker must be the generated text stored for the security in setup.
        assertEquals("T" + security, list.getString("ticker"));
        assertEquals(412.5, list.getDouble("AMO_cena"), 1e-9);

        // The settlement day is set on the listed row itself. That row's cloneRow then supplies
        // ID_cenina, rms and DAT_vyporadani to the update.
        list.setDate("DAT_vyporadani", Date.valueOf("2026-08-05"));
        run(dataModule, "fioowner.aron_upd_cen_nab_prevzeti @seskey=:seskey,@ID_cenina=:ID_cenina,@in_rms=:rms,"
                + "@in_DAT_vyporadani=:DAT_vyporadani", list.cloneRow());
        list = run(dataModule, LIST, params);
        // The returned index is not kept; the assertion reads whichever row the list is on after
        // this call.
        rowOf(list, "ID_cenina", security);
        assertEquals(Date.valueOf("2026-08-05"), list.getDate("DAT_vyporadani"));

        // The delete takes only the security id.
        run(dataModule, "fioowner.aron_del_cen_nab_prevz @seskey=:seskey,@ID_cenina=:ID_cenina", params);
        assertEquals(-1, rowOf(run(dataModule, LIST, params), "ID_cenina", security));
    }
}
