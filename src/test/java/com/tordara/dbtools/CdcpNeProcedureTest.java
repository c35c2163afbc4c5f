/*
 * Exercises the answer procedures of one CDCP NE request on a database connected from the sample
 * config. Setup inserts two unanswered answers. The test approves one answer and cancels the other
 * through the fioowner procedures, and teardown deletes every answer of the request. The id from
 * uniqueId is both the request id and the first answer's id, so request 5000 owns answers 5000 and
 * 5001. Setup and teardown share the connection and the ID row, and teardown closes the connection
 * even when its delete fails.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Answers to CDCP NE requests (CdcpNeFrame) on the database stand-in: a prepared answer waits for
 * approval until it is approved or cancelled, and the request's answers show which it was.
 */
public class CdcpNeProcedureTest {

    /**
     * Only the session key is sent, so the result can list prepared answers of other requests too;
     * the test therefore looks its answers up by id instead of counting rows.
     */
    private static final String PREPARED = "fioowner.aron_ne_res_prep_view @seskey=:seskey";
    private final long request = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeAnswers() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", request);
        // Both rows start with res_stav null, the state the prepared view is expected to list.
        run(dataModule, "insert into fioowner.ne_res (\"ID_ne_req\", \"ID_ne_res\", res_stav) values (:ID, :ID, null), (:ID, :ID + 1, null)", row);
    }

    @After
    public void removeAnswers() {
        try {
            run(dataModule, "delete from fioowner.ne_res where \"ID_ne_req\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void approvedAndCancelledAnswersNoLongerWait() {
        // ID_ne_req stays unset until the request's answers are read; the prepared view and the
        // two status procedures use only the session key and ID_ne_res.
        FioParams params = params("ID_ne_req", "ID_ne_res");
        FioProcedureImpl prepared = run(dataModule, PREPARED, params);
        assertTrue(rowOf(prepared, "ID_ne_res", request) >= 0);
        assertTrue(rowOf(prepared, "ID_ne_res", request + 1) >= 0);

        params.setLong("ID_ne_res", request);
        run(dataModule, "fioowner.aron_ne_res_schvalit @seskey=:seskey,@ID_ne_res=:ID_ne_res", params);
        params.setLong("ID_ne_res", request + 1);
        run(dataModule, "fioowner.aron_ne_res_storno @seskey=:seskey,@ID_ne_res=:ID_ne_res", params);

        prepared = run(dataModule, PREPARED, params);
        // rowOf gives -1 when the answer is not in the result, here meaning it no longer waits in
        // the prepared list.
        assertEquals(-1, rowOf(prepared, "ID_ne_res", request));
        assertEquals(-1, rowOf(prepared, "ID_ne_res", request + 1));
        params.setLong("ID_ne_req", request);
        FioProcedureImpl answers = run(dataModule, "fioowner.aron_ne_res_view @seskey=:seskey,@ID_ne_req=:ID_ne_req", params);
        // Each answer is found by its id before its status is read, so the test does not rely on
        // the order in which the two rows come back.
        answers.goToRow(rowOf(answers, "ID_ne_res", request));
        assertEquals("schvalena", answers.getString("res_stav"));
        answers.goToRow(rowOf(answers, "ID_ne_res", request + 1));
        assertEquals("stornovana", answers.getString("res_stav"));
    }
}
