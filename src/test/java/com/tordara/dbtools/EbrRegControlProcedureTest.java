package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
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
 * Client consents awaiting control (EbrRegControlFrame) on the database stand-in: the controller
 * marks the consents of the days listed as seen, and a reset consent leaves the list.
 */
public class EbrRegControlProcedureTest {

    /**
     * Parameters in VIEW are bound by name from whichever row is passed to run, so the test reuses
     * the same FioParams for every call.
     */
    private static final String VIEW = "fioowner.aron_cus_view_agreement @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do";
    /**
     * Each test instance gets its own person id from uniqueId, and setup and teardown touch only
     * rows carrying that id.
     */
    private final long person = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeConsents() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        // This one-column row feeds both the insert in setup and the delete in teardown, so both
        // act on the same id.
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", person);
        // Only the today row falls inside the yesterday-to-now window used below; the row thirty
        // days back stays outside it, which is why exactly one consent is expected to be marked.
        run(dataModule, "insert into fioowner.cus_souhlas_kontrola (\"ID_osoba\", \"DAT_souhlas\") values (:ID, current_date), "
                + "(:ID, current_date - 30)", row);
    }

    @After
    public void removeConsents() {
        try {
            run(dataModule, "delete from fioowner.cus_souhlas_kontrola where \"ID_osoba\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void consentsOfTheDaysListedAreSeenAndResetOneLeaves() {
        FioParams params = params("DAT_od", "DAT_do", "ID_dotaznik_klient");
        // 86400000 ms is one day, so the window runs from this moment a day ago to now.
        params.setDate("DAT_od", new java.sql.Date(System.currentTimeMillis() - 86400000L));
        params.setDate("DAT_do", new java.sql.Date(System.currentTimeMillis()));
        run(dataModule, "fioowner.aron_cus_agree_set_videno @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);

        // DAT_od becomes an assigned null, so the view gets null for the lower bound rather than
        // yesterday.
        params.setAssignedNull("DAT_od");
        FioProcedureImpl consents = run(dataModule, VIEW, params);
        int seen = 0;
        // This stays -1 unless a row of the person carries a seen flag of 1. In that case the
        // reset below gets -1.
        long recent = -1;
        for (int i = 0; i < consents.rowCount(); i++) {
            consents.goToRow(i);
            if (consents.getLong("ID_osoba") == person) {
                // Summing the flags turns "one row seen, one not" into 1; a second seen row would
                // raise the sum to 2 and fail the assertion.
                seen += consents.getInt("FLG_videno");
                if (consents.getInt("FLG_videno") == 1) {
                    recent = consents.getLong("ID_dotaznik_klient");
                }
            }
        }
        assertEquals(1, seen);

        params.setLong("ID_dotaznik_klient", recent);
        run(dataModule, "fioowner.aron_cus_klient_reset_agree @seskey=:seskey,@ID_dotaznik_klient=:ID_dotaznik_klient", params);
        // The view is run again after the reset, and rowOf must report -1 for the reset consent's
        // id.
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_dotaznik_klient", recent));
    }
}
