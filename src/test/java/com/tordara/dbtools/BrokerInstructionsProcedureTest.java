/*
 * Before the test, inserts an order dated current_date into dsa_pok_makl_vw_pric. Afterwards it
 * deletes that order and any row sending it left in dsa_odeslat_neelekt. The test lists orders
 * since yesterday and expects the order with status aktivni and no external id. It then sends the
 * order with an ext_id through aron_dsa_odeslat_neelekt and expects that id in a fresh list. Last,
 * it lists orders since tomorrow and expects the order to be absent.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The brokers' orders (BrokerInstructionsFrame) on the database stand-in: an order entered since
 * the date sent is listed, and sending it with an external id (the O button) keeps that id in the
 * list.
 */
public class BrokerInstructionsProcedureTest {

    private static final String VIEW = "fioowner.aron_dsa_pok_makl_vw_pric @seskey=:seskey,@DAT_od=:DAT_od";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final long order = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeOrder() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // The form's parameters (BrokerInstructionsFrame.jbInit).
        params = params("DAT_od", "ID_pokyn", "ext_id");
        params.setLong("ID_pokyn", order);
        run(dataModule, "insert into fioowner.dsa_pok_makl_vw_pric (\"ID_pokyn\", smer, nazev_stav, \"DAT_kdy\") "
                + "values (:ID_pokyn, 1, 'aktivni', current_date)", params);
    }

    @After
    public void removeOrder() {
        try {
            run(dataModule, "delete from fioowner.dsa_pok_makl_vw_pric where \"ID_pokyn\" = :ID_pokyn", params);
            run(dataModule, "delete from fioowner.dsa_odeslat_neelekt where \"ID_pokyn\" = :ID_pokyn", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void sentOrderKeepsItsExternalId() {
        // Yesterday as DAT_od keeps an order dated current_date inside the list at any time of
        // day.
        params.setDate("DAT_od", new Date(System.currentTimeMillis() - DAY));
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_pokyn", order) >= 0);
        assertEquals("aktivni", view.getString("nazev_stav"));
        assertTrue(view.isNull("S50_externi_id"));

        // The external id is derived from the order id, e.g. order 42 gives EXT42, so it differs
        // between runs.
        params.setString("ext_id", "EXT" + order);
        run(dataModule, "fioowner.aron_dsa_odeslat_neelekt @seskey=:seskey,@ID_pokyn=:ID_pokyn,@S50_externi_id=:ext_id", params);
        view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_pokyn", order) >= 0);
        assertEquals("EXT" + order, view.getString("S50_externi_id"));

        // Tomorrow lies after the order's current_date, so the list since then must not hold it
        // and rowOf gives -1.
        params.setDate("DAT_od", new Date(System.currentTimeMillis() + DAY));
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_pokyn", order));
    }
}
