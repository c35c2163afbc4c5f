/*
 * Checks the group and membership procedures against the database with one person inserted for the
 * test. Two groups are created and the person joins the first; then the member list and the second
 * group's check are read. After the first group is deleted, that check must come back empty. A
 * single ParameterRow holds every column the procedures bind, and each call reads whatever values
 * were last set in it, so the order of the set calls before each run decides what a procedure
 * sees.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client groups (ClientsGroupFrame) on the database stand-in: a group made through
 * fioowner.aron__add_skupina_osob takes a person as member, lists it with the person's name, and
 * another group's check names the first group; deleting the group takes its members along.
 */
public class ClientsGroupProcedureTest {

    /**
     * The person id is 900000000 plus the nanosecond clock modulo 100000000; for a clock of
     * 1234567890123 that is 900000000 + 67890123 = 967890123.
     */
    private final long person = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void storePerson() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        // Every parameter named by any query in this test must have a column here, with the
        // Variant type given.
        params.setColumns(new Column[] {new Column("seskey", "seskey", Variant.STRING),
                new Column("nazev", "nazev", Variant.STRING), new Column("PEN_typ_skupiny", "PEN_typ_skupiny", Variant.INT),
                new Column("poznamka", "poznamka", Variant.STRING),
                new Column("ID_skupina_osob", "ID_skupina_osob", Variant.LONG),
                new Column("ID_osoba", "ID_osoba", Variant.LONG), new Column("PEN_typ_clena", "PEN_typ_clena", Variant.INT),
                new Column("FLG_aktivita", "FLG_aktivita", Variant.INT), new Column("DAT_od", "DAT_od", Variant.DATE),
                new Column("DAT_do", "DAT_do", Variant.DATE)});
        params.setString("seskey", "");
        params.setLong("ID_osoba", person);
        params.setString("nazev", "Tester " + person);
        run("insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID_osoba, :nazev)");
    }

    @After
    public void removePerson() {
        // Only the person is removed here; both groups are deleted inside the test itself.
        try {
            run("delete from fioowner.osoba where ID_osoba = :ID_osoba");
        } finally {
            dataModule.close();
        }
    }

    /**
     * Executes the query on the shared params with the error dialog and cursor change switched
     * off, and fails the test, naming the query, when the procedure does not report a right
     * execution.
     */
    private FioProcedureImpl run(String query) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    private long newGroup(String name) {
        params.setString("nazev", name);
        // The id is cleared first because the new group's id is read back from the ID_skupina_osob
        // column of the result; without this the second call would pass the first group's id in.
        params.setAssignedNull("ID_skupina_osob");
        return run("fioowner.aron__add_skupina_osob @seskey=:seskey,@nazev=:nazev,@PEN_typ_skupiny=:PEN_typ_skupiny,"
                + "@poznamka=:poznamka,@ID_skupina_osob=:ID_skupina_osob").getLong("ID_skupina_osob");
    }

    @Test
    public void memberIsListedAndNamedToOtherGroupsUntilItsGroupGoes() {
        long first = newGroup("G1 " + person);
        long second = newGroup("G2 " + person);

        params.setLong("ID_skupina_osob", first);
        params.setInt("FLG_aktivita", 1);
        run("fioowner.aron__add_skupina_osob_clen @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=:ID_osoba,"
                + "@PEN_typ_clena=:PEN_typ_clena,@FLG_aktivita=:FLG_aktivita,@poznamka=:poznamka,@DAT_platny_od=:DAT_od,"
                + "@DAT_platny_do=:DAT_do");
        FioProcedureImpl members = run("fioowner.aron_skupina_osob_clen_list @seskey=:seskey,"
                + "@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=null,@PEN_typ_clena=:PEN_typ_clena,@FLG_aktivita=:FLG_aktivita");
        // Only the person added just above belongs to the first group, so exactly one row is
        // expected, carrying the name inserted in setup.
        assertEquals(1, members.rowCount());
        assertEquals("Tester " + person, members.getString("nazev_osoby"));

        params.setLong("ID_skupina_osob", second);
        String check = "fioowner.aron__check_skupina_osob_clen @seskey=:seskey,@ID_osoba=:ID_osoba,"
                + "@ID_skupina_osob=:ID_skupina_osob";
        // The check against the second group is expected to name the first group, where the person
        // is already a member.
        assertEquals("G1 " + person, run(check).getString("S50_nazev"));

        String delete = "fioowner.aron__del_skupina_osob @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob";
        params.setLong("ID_skupina_osob", first);
        run(delete);
        params.setLong("ID_skupina_osob", second);
        // With the first group gone its membership goes too, so the same check now returns no
        // rows; the second group is deleted only to clean up.
        assertEquals(0, run(check).rowCount());
        run(delete);
    }
}
