/*
 * Drives the screening procedures in the order the form uses: entries are added to the user's
 * list, each is checked, and the result is read by whether a person was found. Setup inserts a
 * person whose osid is the bare id and builds the form's parameter row. send, check, the test and
 * teardown all share that row and overwrite it in turn. Because check reuses PEN_search_type as
 * send left it, an entry has to be sent before it is checked. Teardown empties the list and
 * deletes the person, closing the connection even if a call fails.
 */
package com.tordara.dbtools;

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
 * The client screening of ClientCheckFrame on the database stand-in, with its procedures as the
 * form calls them: the entries sent are checked against the persons, and the result lists the
 * persons found; deleting with no entry given empties the user's list.
 */
public class ClientCheckProcedureTest {

    /**
     * FLAG_nalezene picks which entries come back: with 1 the test gets the matched person, with 0
     * the entry that matched nobody.
     */
    private static final String GET = "fioowner.aron_klient_kontrola_get @seskey=:seskey,@DAT_check_min=:DAT_check_min,"
            + "@FLAG_nalezene=:FLAG_nalezene";
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;
    private ParameterRow person;

    @Before
    public void storePerson() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        person = new ParameterRow();
        person.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG), new Column("osid", "osid", Variant.STRING)});
        person.setLong("ID", id);
        person.setString("osid", String.valueOf(id));
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby, osid) values (:ID, 'Screened ' || :ID, :osid )", person);
        // the form's parameters (ClientCheckFrame.jbInit)
        params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("DAT_check_min", 13), new FioColumn("FLAG_nalezene", 4),
                new FioColumn("S100_search_string", 16), new FioColumn("S50_poznamka"), new FioColumn("PEN_search_type", 4)});
    }

    @After
    public void removePerson() {
        try {
            // With entry and type both null the delete clears the whole list, the same call the
            // test uses to empty it.
            params.setAssignedNull("S100_search_string");
            params.setAssignedNull("PEN_search_type");
            run(dataModule, "fioowner.aron_klient_kontrola_del @seskey=:seskey,@S100_search_string=:S100_search_string,"
                    + "@PEN_search_type=:PEN_search_type", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID", person);
        } finally {
            dataModule.close();
        }
    }

    private void send(String entry) {
        params.setString("S100_search_string", entry);
        // Every entry is sent with search type 1, and check goes on sending that value.
        params.setInt("PEN_search_type", 1);
        run(dataModule, "fioowner.aron_klient_kontrola_add @seskey=:seskey,@S100_search_string=:S100_search_string,"
                + "@PEN_search_type=:PEN_search_type,@S50_poznamka=:S50_poznamka", params);
    }

    /**
     * Sets only the entry; PEN_search_type keeps the value the last send stored.
     */
    private void check(String entry) {
        params.setString("S100_search_string", entry);
        run(dataModule, "fioowner.aron_klient_kontrola_check @seskey=:seskey,@S100_search_string=:S100_search_string,"
                + "@PEN_search_type=:PEN_search_type", params);
    }

    @Test
    public void personFoundByOsidIsListedUntilTheListIsEmptied() {
        // The list is emptied first so entries already there don't change the counts below.
        params.setAssignedNull("S100_search_string");
        params.setAssignedNull("PEN_search_type");
        run(dataModule, "fioowner.aron_klient_kontrola_del @seskey=:seskey,@S100_search_string=:S100_search_string,"
                + "@PEN_search_type=:PEN_search_type", params);
        // For id 5000 the entries are "5000", equal to the person's osid, and "15000", which the
        // later assertions expect to match nobody.
        send(String.valueOf(id));
        send("1" + id);
        check(String.valueOf(id));
        check("1" + id);

        // No lower check date is given, so the result is filtered only by the found flag.
        params.setAssignedNull("DAT_check_min");
        params.setInt("FLAG_nalezene", 1);
        // One row is expected: the person the first entry matched, with a count of 1.
        FioProcedureImpl found = run(dataModule, GET, params);
        assertEquals(1, found.rowCount());
        assertEquals(id, found.getLong("ID_osoba"));
        assertEquals(1, found.getInt("INT_count"));

        params.setInt("FLAG_nalezene", 0);
        // With flag 0 only the unmatched entry "1" plus the id is listed.
        FioProcedureImpl notFound = run(dataModule, GET, params);
        assertEquals(1, notFound.rowCount());
        assertEquals("1" + id, notFound.getString("S100_search_string"));

        params.setAssignedNull("S100_search_string");
        params.setAssignedNull("PEN_search_type");
        run(dataModule, "fioowner.aron_klient_kontrola_del @seskey=:seskey,@S100_search_string=:S100_search_string,"
                + "@PEN_search_type=:PEN_search_type", params);
        params.setInt("FLAG_nalezene", 1);
        // After the list is emptied, the found query returns no rows.
        assertEquals(0, run(dataModule, GET, params).rowCount());
    }
}
