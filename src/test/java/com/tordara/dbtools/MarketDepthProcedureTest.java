/*
 * Checks that the KOBOS depth procedure returns only the KOBOS level stored for a security.
 * storeBook stores two levels under one unique security id, one for KOBOS on side 1 and one for
 * RMS on side 2. The test calls aron_kobos_hloubka and expects only the KOBOS level with its side,
 * price, volume and quantity. removeBook deletes both levels by security id.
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
 * Market depth (DepthFrame, KOBOS book) on the database stand-in: the order levels stored for a
 * security come back with their side, price, volume and quantity, and those of other markets not.
 */
public class MarketDepthProcedureTest {

    private final long security = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeBook() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_cenina");
        params.setLong("ID_cenina", security);
        // The volume of the KOBOS row is price times quantity: 101.5 × 200 = 20300.
        run(dataModule, "insert into fioowner.trh_hloubka (trh, ID_cenina, INT_smer, AMO_kurz, AMO_objem, PCS_mnozstvi) values "
                + "('KOBOS', :ID_cenina, 1, 101.5, 20300, 200), ('RMS', :ID_cenina, 2, 99, 990, 10)", params);
    }

    @After
    public void removeBook() {
        try {
            run(dataModule, "delete from fioowner.trh_hloubka where ID_cenina = :ID_cenina", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void kobosBookShowsItsLevels() {
        FioProcedureImpl depth = run(dataModule, "fioowner.aron_kobos_hloubka @seskey=:seskey,@ID_cenina=:ID_cenina", params);
        // A single row shows that the RMS level of the same security is left out.
        assertEquals(1, depth.rowCount());
        assertEquals(1, depth.getInt("INT_smer"));
        assertEquals(101.5, depth.getDouble("AMO_kurz"), 1e-9);
        assertEquals(20300, depth.getDouble("AMO_objem"), 1e-9);
        assertEquals(200, depth.getDouble("PCS_mnozstvi"), 1e-9);
    }
}
