/*
 * Checks that a handled callback shows its recording and a given-up callback shows failed.
 * storeCalls stores two callbacks of one branch in state '0'. The test marks the first done with
 * recording 4242 and the second failed with a null recording. The branch view must then show both,
 * the first in state '1' with that recording and the second in state '3'. The branch id is also
 * the id of the first callback, and the second callback is branch + 1.
 */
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
 * The missed calls of a branch (MissingCallFrame) on the database stand-in: a call paired with
 * the recording of the call back is shown handled with that recording, a call given up is shown
 * failed.
 */
public class MissingCallProcedureTest {

    /**
     * The view also binds DAT_od. The test creates that column but never sets it.
     */
    private static final String VIEW = "fioowner.aron_ivr_callback_view @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka_fio,@DAT_od=:DAT_od";
    private final long branch = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow calls;

    @Before
    public void storeCalls() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        calls = new ParameterRow();
        calls.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        calls.setLong("ID", branch);
        // Both rows carry the branch id as ID_pobocka_fio, and their callback ids are :ID and :ID
        // + 1. The cleanup deletes them by branch.
        run(dataModule, "insert into fioowner.ivr_callback (\"ID_ivr_callback\", \"ID_pobocka_fio\", \"DAT_start\", "
                + "\"PEN_stav_zpracovani\") values (:ID, :ID, current_date, '0'), (:ID + 1, :ID, current_date, '0')", calls);
    }

    @After
    public void removeCalls() {
        try {
            run(dataModule, "delete from fioowner.ivr_callback where \"ID_pobocka_fio\" = :ID", calls);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void handledCallShowsItsRecordingAndGivenUpCallShowsFailed() {
        FioParams params = params("ID_pobocka_fio", "DAT_od", "ID_ivr_callback", "ID_nahravka");
        params.setLong("ID_pobocka_fio", branch);
        params.setLong("ID_ivr_callback", branch);
        params.setLong("ID_nahravka", 4242L);
        // The procedure's parameter is named @aID_nahravka but is bound from the row column
        // ID_nahravka.
        run(dataModule, "fioowner.aron_ivr_callback_done @seskey=:seskey,@ID_ivr_callback=:ID_ivr_callback,@aID_nahravka=:ID_nahravka", params);
        params.setLong("ID_ivr_callback", branch + 1);
        // The failed callback is sent with a null recording, since the row still held 4242 from
        // the done call.
        params.setAssignedNull("ID_nahravka");
        run(dataModule, "fioowner.aron_ivr_callback_fail @seskey=:seskey,@ID_ivr_callback=:ID_ivr_callback,@aID_nahravka=:ID_nahravka", params);

        FioProcedureImpl view = run(dataModule, VIEW, params);
        // Both callbacks of the branch are listed after their state changes.
        assertEquals(2, view.rowCount());
        // rowOf finds each callback by id, so the check does not depend on row order. goToRow
        // makes that row the one the getters read.
        view.goToRow(rowOf(view, "ID_ivr_callback", branch));
        assertEquals("1", view.getString("PEN_stav_zpracovani"));
        assertEquals(4242L, view.getLong("ID_nahravka"));
        view.goToRow(rowOf(view, "ID_ivr_callback", branch + 1));
        assertEquals("3", view.getString("PEN_stav_zpracovani"));
    }
}
