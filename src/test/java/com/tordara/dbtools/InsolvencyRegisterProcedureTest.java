/*
 * Checks that a category list shows its proceeding and names the person chosen for it.
 * storeProceedings inserts one person and two proceedings, keyed by a unique id bound through a
 * single-column ParameterRow. The test assigns the person to the first proceeding with the set
 * procedure. It then lists the first category and expects only that proceeding, named after the
 * person. removeProceedings deletes all three rows.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The insolvency register (InsolvencyRegisterFrame) on the database stand-in: the list of a
 * category shows its proceedings, and a person chosen for a proceeding is named in its row.
 */
public class InsolvencyRegisterProcedureTest {

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow rows;

    @Before
    public void storeProceedings() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        rows = new ParameterRow();
        // One LONG column named ID serves every :ID placeholder, including the :ID + 1
        // expressions.
        rows.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        rows.setLong("ID", id);
        // The name is built in SQL by concatenation. For id 42 it gives "Debtor 42", which is the
        // text the list check expects.
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, 'Debtor ' || :ID)", rows);
        // Each proceeding uses the same number for its id and its category. The first row is id/id
        // and the second id+1/id+1, so filtering on category id can only match the first.
        run(dataModule, "insert into fioowner.isir_rizeni (\"ID_isir_rizeni\", \"ID_isir_kategorie\", \"S20_spis_znacka\") "
                + "values (:ID, :ID, 'INS ' || :ID), (:ID + 1, :ID + 1, 'INS other')", rows);
    }

    @After
    public void removeProceedings() {
        try {
            // Removes both proceedings stored above, then the person.
            run(dataModule, "delete from fioowner.isir_rizeni where \"ID_isir_rizeni\" in (:ID, :ID + 1)", rows);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID", rows);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void categoryListNamesThePersonChosenForTheProceeding() {
        // The params helper makes columns for the named parameters of both calls. The state and
        // date filters are never set in this test.
        FioParams params = params("PEN_stav_rizeni", "ID_kategorie", "DAT_zahajeni_od", "DAT_zahajeni_do", "ID_isir_rizeni", "ID_osoba");
        params.setLong("ID_isir_rizeni", id);
        params.setLong("ID_osoba", id);
        // The person must be assigned before the list is read, because the list row is expected to
        // carry the person's name.
        run(dataModule, "fioowner.aron_isir_rizeni_set_osoba @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni,@ID_osoba=:ID_osoba", params);

        params.setLong("ID_kategorie", id);
        FioProcedureImpl list = run(dataModule, "fioowner.aron_get_isir_rizeni_list @seskey=:seskey,@PEN_stav_rizeni=:PEN_stav_rizeni,"
                + "@ID_kategorie=:ID_kategorie,@DAT_zahajeni_od=:DAT_zahajeni_od,@DAT_zahajeni_do=:DAT_zahajeni_do", params);
        // Only one row is expected, because the proceeding at id + 1 is in another category.
        assertEquals(1, list.rowCount());
        assertEquals(id, list.getLong("ID_isir_rizeni"));
        assertEquals("Debtor " + id, list.getString("S255_osoba_evidence"));
    }
}
