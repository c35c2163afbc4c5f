package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The error book (ErrorBooksFrame) on the database stand-in: a new entry gets its type through the
 * id the add returns, and the list filtered by that type shows it.
 */
public class ErrorBooksProcedureTest {

    /**
     * The view's parameters are bound by name, so the same FioParams can drive it with PEN_typ set
     * or nulled.
     */
    private static final String VIEW = "fioowner.aron_kniha_chyb_view @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_typ=:PEN_typ";
    /**
     * Java's % keeps the sign of nanoTime, so the remainder lies in -999999..999999 and the type
     * in 2000001..3999999. For example, nanoTime 12345678901 gives 678901 and a type of 3678901.
     */
    private final int type = (int) (System.nanoTime() % 1000000) + 3000000;
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("T", "T", Variant.INT)});
        row.setInt("T", type);
    }

    @After
    public void removeEntries() {
        try {
            // Entries go first because their subquery reads the type links; removing the links
            // first would leave the entries behind.
            run(dataModule, "delete from fioowner.kniha_chyb where \"ID\" in (select \"ID\" from fioowner.kniha_chyb_typ where \"PEN_typ\" = :T)", row);
            run(dataModule, "delete from fioowner.kniha_chyb_typ where \"PEN_typ\" = :T", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void newEntryIsListedUnderTheTypeAttachedToItsId() {
        // Only nazev and PEN_priorita get values below; the other named parameters go to the add
        // as the params helper created them.
        FioParams params = params("DAT_od", "DAT_do", "PEN_priorita", "nazev", "popis", "req_id", "ID_osoba", "PEN_spolecnost",
                "ID_zam_vyresil", "popis_reseni", "ID", "PEN_typ");
        params.setString("nazev", "Printing fails");
        params.setInt("PEN_priorita", 50);
        FioProcedureImpl add = run(dataModule, "fioowner.aron_kniha_chyb_add @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
                + "@PEN_priorita=:PEN_priorita,@nazev=:nazev,@popis=:popis,@req_id=:req_id,@ID_osoba=:ID_osoba,"
                + "@PEN_spolecnost=:PEN_spolecnost,@ID_zam_vyresil=:ID_zam_vyresil,@popis_reseni=:popis_reseni", params);
        // The id returned by the add is what ties the entry to the type; without it the type link
        // would point at nothing.
        long id = add.getLong("ID");
        params.setLong("ID", id);
        params.setInt("PEN_typ", type);
        run(dataModule, "fioowner.aron_add_kniha_chyb_typ @seskey=:seskey,@ID=:ID,@PEN_typ=:PEN_typ", params);

        FioProcedureImpl list = run(dataModule, VIEW, params);
        // The type is specific to this instance, so filtering by it should yield this single
        // entry.
        assertEquals(1, list.rowCount());
        assertEquals(id, list.getLong("ID"));
        assertEquals("Printing fails", list.getString("nazev"));
        // With PEN_typ an assigned null the list is no longer filtered by the test's type, and the
        // entry must still appear somewhere in it.
        params.setAssignedNull("PEN_typ");
        assertNotEquals(-1, rowOf(run(dataModule, VIEW, params), "ID", id));
    }
}
