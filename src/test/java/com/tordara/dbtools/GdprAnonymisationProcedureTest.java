package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GDPR anonymisation (GdprAnonymisationFrame) on the database stand-in: shredding and then
 * anonymising a person are dated and signed by the user in the person's row of the list.
 */
public class GdprAnonymisationProcedureTest {

    /**
     * All view filters are bound by name from the params; the test sets none of them, only
     * ID_osoba.
     */
    private static final String VIEW = "fioowner.aron_view_mm_osoba_anonym @seskey=:seskey,@PEN_stav=:PEN_stav,"
            + "@PEN_typ_vztahu=:PEN_typ_vztahu,@PEN_zeme=:PEN_zeme,@DAT_lhuta_od=:DAT_lhuta_od,@DAT_lhuta_do=:DAT_lhuta_do";
    /**
     * Each test instance gets its own person id from uniqueId, and setup and teardown act only on
     * that id.
     */
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storePerson() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", id);
        run(dataModule, "insert into fioowner.mm_osoba_anonym (\"ID_osoba\", \"S255_nazev_osoby\", \"DAT_lhuta\") "
                + "values (:ID, 'Former ' || :ID, current_date)", row);
    }

    @After
    public void removePerson() {
        try {
            run(dataModule, "delete from fioowner.mm_osoba_anonym where \"ID_osoba\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void shreddingAndAnonymisationAreSignedInThePersonsRow() {
        // The filter parameters go to the view as the params helper created them; only ID_osoba is
        // given a value.
        FioParams params = params("PEN_stav", "PEN_typ_vztahu", "PEN_zeme", "DAT_lhuta_od", "DAT_lhuta_do", "ID_osoba");
        params.setLong("ID_osoba", id);
        run(dataModule, "fioowner.aron_gdpr_set_skartace @seskey=:seskey,@ID_osoba=:ID_osoba", params);
        FioProcedureImpl list = run(dataModule, VIEW, params);
        list.goToRow(rowOf(list, "ID_osoba", id));
        assertFalse(list.isNull("DAT_skartace"));
        assertEquals(StandInDatabase.USER, list.getString("USR_skartace"));
        // Shredding alone leaves the anonymisation date empty, which keeps the two steps apart.
        assertTrue(list.isNull("DAT_anonymizace"));

        run(dataModule, "fioowner.aron_mm_osoba_gdpr_anonym_proc @seskey=:seskey,@ID_osoba=:ID_osoba", params);
        // The list is queried again, since the earlier result holds the row as it was before
        // anonymisation.
        list = run(dataModule, VIEW, params);
        list.goToRow(rowOf(list, "ID_osoba", id));
        assertEquals(StandInDatabase.USER, list.getString("USR_anonymizace"));
    }
}
