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

    /**
     * A fresh stand-in ships the dispositions of the order form: a direct trade lists the
     * settlements other than the three it leaves out, and each is stored with its value.
     */
    @Test
    public void shippedSettlementsAreListedAndConverted() {
        FioParams pens = new FioParams(new com.borland.dx.dataset.Column[] {new FioColumn("PEN_01"),
                new FioColumn("PEN_02"), new FioColumn("PEN_03"), new FioColumn("PEN_04")});
        pens.setInt("PEN_01", 130443);
        pens.setInt("PEN_02", 130444);
        pens.setInt("PEN_03", 130445);
        FioProcedure procedure = com.tordara.swing.dbSwing.FdbComboBox.createPenEasysysNotCombo("PDV", pens).getProcedure();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        assertEquals(2, procedure.rowCount());
        FioParams value = new FioParams(new com.borland.dx.dataset.Column[] {new FioColumn("PEN_dispozice")});
        value.setInt("PEN_dispozice", 130442);
        assertEquals(2, EasysysStandIn.run("dbo.pkn_dispozice_pen2value @PEN_dispozice=:PEN_dispozice", value)
                .getInt("INT_value"));
    }
}
