/*
 * Records a positive screening match for a freshly inserted person and then changes the match's
 * state, through fioowner procedures on a database from the sample config. Setup inserts the
 * person with an osid of "X" followed by the id, for example X5000. Teardown deletes the person's
 * matches before the person and closes the connection in any case. The test passes data between
 * its calls: the match id read from the first view result is the one the state change is sent for.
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
 * Positive screening matches (ClientCheckFrame records them, ClientCheckOverviewFrame lists them)
 * on the database stand-in: a match recorded for a person is found by the person's OSID, and its
 * cancellation shows in its row with the reason.
 */
public class ClientCheckOverviewProcedureTest {

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow person;

    @Before
    public void storePerson() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        person = new ParameterRow();
        person.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG), new Column("osid", "osid", Variant.STRING)});
        person.setLong("ID", id);
        person.setString("osid", "X" + id);
        // The name is 'Matched ' joined with the id, so the assertion can tell this person from
        // others.
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby, osid) values (:ID, 'Matched ' || :ID, :osid )", person);
    }

    @After
    public void removePerson() {
        try {
            // Matches go first, as they point at the person through ID_osoba.
            run(dataModule, "delete from fioowner.scn_pozitivni where \"ID_osoba\" = :ID", person);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID", person);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void matchFoundByOsidShowsItsCancellation() {
        // instituce has a column but is never set, so it goes unset to the procedure.
        FioParams add = params("PEN_evidence", "ID_osoba", "identifikace", "instituce");
        add.setInt("PEN_evidence", 1);
        add.setLong("ID_osoba", id);
        add.setString("identifikace", "sanctions list");
        run(dataModule, "fioowner.aron_scn_pozitivni_add @seskey=:seskey,@PEN_evidence=:PEN_evidence,@ID_osoba=:ID_osoba,"
                + "@identifikace=:identifikace,@instituce=:instituce", add);

        // DAT_od and DAT_do stay unset, so the osid is the only value given to narrow the view.
        FioParams params = params("DAT_od", "DAT_do", "osid", "ID_scn_pozitivni", "PEN_stav_zpracovani", "poznamka");
        params.setString("osid", "X" + id);
        String view = "fioowner.aron_scn_pozitivni_view @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@osid=:osid";
        FioProcedureImpl matches = run(dataModule, view, params);
        assertEquals(1, matches.rowCount());
        // The read uses the current row, which the row count above has shown to be the only one.
        assertEquals("Matched " + id, matches.getString("nazev_osoby"));

        // The match id is taken from the view result, so the state change goes to the row the add
        // created.
        params.setLong("ID_scn_pozitivni", matches.getLong("ID_scn_pozitivni"));
        params.setInt("PEN_stav_zpracovani", 3);
        params.setString("poznamka", "not the same person");
        run(dataModule, "fioowner.aron_scn_pozitivni_zmen_stav @seskey=:seskey,@ID_scn_pozitivni=:ID_scn_pozitivni,"
                + "@PEN_stav_zpracovani=:PEN_stav_zpracovani,@poznamka=:poznamka", params);
        // The same parameters rerun the view, and the new state and note are read from the match's
        // row.
        matches = run(dataModule, view, params);
        assertEquals(3, matches.getInt("PEN_stav_zpracovani"));
        assertEquals("not the same person", matches.getString("poznamka"));
    }
}
