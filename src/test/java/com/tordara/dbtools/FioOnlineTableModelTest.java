package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The live instrument overview (InstrumentViewFrame): its dbo.krz_papiry_init / _refresh pair
 * fills the online table with the rows of the stand-in and then brings in a changed row.
 */
public class FioOnlineTableModelTest {

    private final ParameterRow params = new ParameterRow();
    private final String isin = "T" + (System.nanoTime() % 100000000000L);

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        params.addColumn("isin", Variant.STRING);
        params.addColumn("symbol", Variant.STRING);
        params.setString("isin", isin);
    }

    @After
    public void removeRows() {
        run("delete from dbo.krz_papiry where isin = :isin");
    }

    private void run(String sql) {
        EasySProcedure procedure = new EasySProcedure(sql, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false); // headless: no desktop cursor
        procedure.execute(true);
        assertTrue(sql, procedure.wasRightExecuted());
    }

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
    public void refreshShowsRowsThenTheirChanges() {
        params.setString("symbol", "OLD");
        run("insert into dbo.krz_papiry (isin, symbol) values (:isin, :symbol)");

        EasySProcedure refresh = new EasySProcedure();
        refresh.setProcedure("dbo.krz_papiry_refresh", params);
        EasySProcedure clear = new EasySProcedure();
        clear.setProcedure("dbo.krz_papiry_init", params);
        clear.setCursorChangeEnabled(false);
        FioOnlineTableModel model = new FioOnlineTableModel(refresh, clear);
        model.clear();
        model.refresh();
        assertEquals("OLD", symbolShown(model));
        int rows = model.getRowCount();

        params.setString("symbol", "NEW");
        run("update dbo.krz_papiry set symbol = :symbol where isin = :isin");
        model.refresh();
        assertEquals("NEW", symbolShown(model));
        assertEquals(rows, model.getRowCount());
    }
}
