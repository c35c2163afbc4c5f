package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The live instrument overview (InstrumentViewFrame): its dbo.krz_papiry_init / _refresh pair
 * fills the online table with the rows of the stand-in and then brings in a changed row.
 */
public class FioOnlineTableModelTest {

    /**
     * For example, nanoTime 12345678901 gives the isin T12345678901; the remainder keeps
     * nanoTime's sign.
     */
    private final String isin = "T" + (System.nanoTime() % 100000000000L);
    private Connection db;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        db = EasysysStandIn.jdbc();
    }

    @After
    public void removeRows() throws Exception {
        update("delete from dbo.krz_papiry where isin = ?", isin);
        db.close();
    }

    /**
     * Binds the values as strings to placeholders 1..n in the order given, then runs the statement
     * as an update.
     */
    private void update(String sql, String... values) throws Exception {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.executeUpdate();
        }
    }

    /**
     * Looks up the row with this isin and asserts it appears exactly once, so a refresh that
     * appended a second copy would fail here.
     */
    private String symbolShown(FioOnlineTableModel model) {
        String symbol = null;
        int found = 0;
        for (int i = 0; i < model.getRowCount(); i++) {
            if (isin.equals(model.getValueAt(i, "isin"))) {
                symbol = (String) model.getValueAt(i, "symbol");
                found++;
            }
        }
        assertEquals(1, found);
        return symbol;
    }

    @Test
    public void refreshShowsRowsThenTheirChanges() throws Exception {
        update("insert into dbo.krz_papiry (isin, symbol) values (?, ?)", isin, "OLD");

        // As EasysysOnlineFrame sets them up for InstrumentViewFrame.
        EasySProcedure refresh = new EasySProcedure();
        refresh.setProcedure("dbo.krz_papiry_refresh", new FioParams());
        EasySProcedure clear = new EasySProcedure();
        clear.setProcedure("dbo.krz_papiry_init", new FioParams());
        clear.setCursorChangeEnabled(false); // headless: no desktop cursor
        // The refresh procedure is the first argument and the clear procedure the second.
        FioOnlineTableModel model = new FioOnlineTableModel(refresh, clear);
        // The table is cleared before the first refresh fills it.
        model.clear();
        model.refresh();
        assertEquals("OLD", symbolShown(model));
        int rows = model.getRowCount();

        update("update dbo.krz_papiry set symbol = ? where isin = ?", "NEW", isin);
        model.refresh();
        assertEquals("NEW", symbolShown(model));
        // An unchanged row count shows that the refresh replaced the changed row instead of adding
        // another.
        assertEquals(rows, model.getRowCount());
    }
}
