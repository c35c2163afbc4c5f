package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The code-list combos of Easysys on the database stand-in: the prefix goes into the call as a
 * bare word (dbo.view_pen @prefix=ABC), which Sybase takes as a string, and the combo lists the
 * values stored under it.
 */
public class EasysysPenCacheTest {

    private final String prefix = "T" + System.nanoTime() % 100000000L;

    private void sql(String statement) throws Exception {
        try (Connection c = EasysysStandIn.jdbc(); PreparedStatement ps = c.prepareStatement(statement)) {
            ps.setString(1, prefix);
            ps.executeUpdate();
        }
    }

    @Before
    public void storeValues() throws Exception {
        EasysysStandIn.connect();
        sql("insert into dbo.pen (prefix, \"PEN_pen\", popis, nazev) select ?, n, 'v' || n, 'v' || n from generate_series(1, 2) n");
    }

    @After
    public void removeValues() throws Exception {
        sql("delete from dbo.pen where prefix = ?");
    }

    @Test
    public void penComboListsTheValuesOfItsPrefix() {
        FioProcedure procedure = EasysysPenCache.createPenCombo(prefix, false, false).getProcedure();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        assertTrue(procedure.wasRightExecuted());
        assertEquals(2, procedure.rowCount());
    }
}
