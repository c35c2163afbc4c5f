/*
 * Checks the private-broker position and securities checks on one client's holdings for the day.
 * storePositions stores two holdings of one client for a unique broker on the current date:
 * security 1 worth 750 and security 2 worth 250. The position check with a 50 limit must list only
 * security 1 at 75. The securities check must list both. The broker id also serves as the client
 * account id.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The private-broker checks (PBrokerPositionCheckFrame, PBrokerBondsCheckFrame) on the database
 * stand-in: of a broker's client's holdings that day, the position check lists those above the
 * limit share, the securities check every security held.
 */
public class PBrokerCheckProcedureTest {

    private final long broker = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storePositions() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_makler", "DAT_platnost", "PRO_limit");
        params.setLong("ID_makler", broker);
        // The client holds 1000 in total. So security 1 is 750/1000 = 75 per cent, above the 50
        // limit, and security 2 is 25 per cent, below it.
        run(dataModule, "insert into fioowner.om_pozice (ID_klient_ucet, ID_makler, ID_cenina, DAT_platnost, PCS_mnozstvi,"
                + " AMO_hodnota) values (:ID_makler, :ID_makler, 1, current_date, 10, 750),"
                + " (:ID_makler, :ID_makler, 2, current_date, 5, 250)", params);
    }

    @After
    public void removePositions() {
        try {
            run(dataModule, "delete from fioowner.om_pozice where ID_makler = :ID_makler", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void positionsAboveLimitAndAllSecuritiesHeld() {
        params.setBigDecimal("PRO_limit", new BigDecimal("50"));
        FioProcedureImpl positions = run(dataModule, "fioowner.aron_om_check_pozice @seskey=:seskey,@ID_makler=:ID_makler,"
                + "@DAT_platnost=:DAT_platnost,@PRO_limit=:PRO_limit", params);
        // Only security 1 passes the limit, and its share comes back as 75.
        assertEquals(1, positions.rowCount());
        assertEquals(1, positions.getLong("ID_cenina"));
        assertEquals(75, positions.getDouble("PRO_zastoupeni"), 1e-9);

        FioProcedureImpl held = run(dataModule, "fioowner.aron_om_check_ceniny @seskey=:seskey,@ID_makler=:ID_makler,"
                + "@DAT_platnost=:DAT_platnost", params);
        // Both securities are listed, because this call sends no limit.
        assertEquals(2, held.rowCount());
        assertTrue(rowOf(held, "ID_cenina", 2) >= 0);
    }
}
