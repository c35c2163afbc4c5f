/*
 * Checks that aron_nastav_cislo_reklamace numbers complaints within a year and does not renumber a
 * complaint that already has a number. The setup stores two complaints, id and id + 1, in a year
 * chosen from id. The test numbers id + 1 first, then numbers id twice, and reads cislo back
 * through numberOf. The teardown deletes both rows.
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
 * The older complaint list (ReclaimationFrame) on the database stand-in: a complaint without a
 * number gets the next number of its year, and keeps it when asked again.
 */
public class ReclaimationProcedureTest {

    private static final String NUMBER = "fioowner.aron_nastav_cislo_reklamace @seskey=:seskey,@ID_reklamace=:ID_reklamace";
    private final long id = uniqueId();
    /** A year no other complaint has, so the numbering starts at 1. */
    private final int year = 3000 + (int) (id % 5000);
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeComplaints() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG), new Column("rok", "rok", Variant.INT)});
        row.setLong("ID", id);
        row.setInt("rok", year);
        // For example, id 900012345 gives year 3000 + 2345 = 5345. Both complaints share that
        // year. ID_reklamace is quoted so that its mixed-case name is matched exactly.
        run(dataModule, "insert into fioowner.reklamace (\"ID_reklamace\", rok) values (:ID, :rok), (:ID + 1, :rok)", row);
    }

    @After
    public void removeComplaints() {
        try {
            // Removes both complaints in one statement, id and id + 1.
            run(dataModule, "delete from fioowner.reklamace where \"ID_reklamace\" in (:ID, :ID + 1)", row);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Reads cislo of one complaint. getInt reads the row the procedure is on after execute.
     */
    private int numberOf(long complaint) {
        FioParams params = params("ID_reklamace");
        params.setLong("ID_reklamace", complaint);
        return run(dataModule, "select cislo from fioowner.reklamace where \"ID_reklamace\" = :ID_reklamace", params).getInt("cislo");
    }

    @Test
    public void complaintsGetTheNextNumbersOfTheirYear() {
        FioParams params = params("ID_reklamace");
        // The order sets the expected numbers: id + 1 is numbered first and gets 1, then id gets
        // 2.
        params.setLong("ID_reklamace", id + 1);
        run(dataModule, NUMBER, params);
        params.setLong("ID_reklamace", id);
        run(dataModule, NUMBER, params);
        // The second request for the same complaint must leave its 2 unchanged.
        run(dataModule, NUMBER, params);

        assertEquals(1, numberOf(id + 1));
        assertEquals(2, numberOf(id));
    }
}
