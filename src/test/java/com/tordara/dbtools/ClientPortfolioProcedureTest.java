/*
 * Queries the branch portfolio view for one inserted holding on a database from the sample config.
 * Setup stores the holding with the id as account, a symbol of "S" plus the id and a Blokovano of
 * 7. Teardown deletes the holding by account. The test asks by symbol alone, so the name and range
 * parameters stay unset.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The branch clients' portfolio overview (ClientPortfolioFrame) on the database stand-in: a
 * holding stored for a security shows through fioowner.aron_suma_cp_pobocky_kl when its symbol is
 * asked for, with its account and blocked amount.
 */
public class ClientPortfolioProcedureTest {

    /**
     * Ranges come in _od and _kam pairs, and the test leaves all of them unset.
     */
    private static final String VIEW = "fioowner.aron_suma_cp_pobocky_kl @seskey=:seskey,"
            + "@symbol=:symbol,"
            + "@nazev=:nazev,"
            + "@blokovano_od=:blokovano_od,@blokovano_kam=:blokovano_kam,"
            + "@vpokynech_od=:vpokynech_od,@vpokynech_kam=:vpokynech_kam";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams row;

    @Before
    public void storeHolding() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // One row carries the values for both the insert and the delete.
        row = params("ID_klient_ucet", "symbol", "nazev");
        row.setLong("ID_klient_ucet", id);
        row.setString("symbol", "S" + id);
        row.setString("nazev", "holder " + id);
        run(dataModule, "insert into fioowner.suma_cp_pobocky_kl (\"ID_klient_ucet\", symbol, nazev, \"Blokovano\") "
                + "values (:ID_klient_ucet, :symbol, :nazev, 7)", row);
    }

    @After
    public void removeHolding() {
        try {
            run(dataModule, "delete from fioowner.suma_cp_pobocky_kl where \"ID_klient_ucet\" = :ID_klient_ucet", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void holdingShowsForItsSymbol() {
        // The frame's parameter columns with their types.
        FioParams params = new FioParams();
        // The frame's name parameter has a column but stays unset, so the symbol alone narrows the
        // view.
        params.setColumns(new Column[]{new FioColumn("nazev", 16), new FioColumn("symbol", 16),
                new FioColumn("blokovano_od", 7), new FioColumn("blokovano_kam", 7),
                new FioColumn("vpokynech_od", 7), new FioColumn("vpokynech_kam", 7)});
        // For id 5000 the symbol is S5000, the value the insert stored.
        params.setString("symbol", "S" + id);

        FioProcedureImpl view = run(dataModule, VIEW, params);
        // One row is expected, and the reads below use it.
        assertEquals(1, view.rowCount());
        assertEquals(id, view.getLong("ID_klient_ucet"));
        assertEquals("holder " + id, view.getString("nazev"));
        // 7 is exact as a double, so a delta of 0.0 suffices.
        assertEquals(7.0, view.getDouble("Blokovano"), 0.0);
    }
}
