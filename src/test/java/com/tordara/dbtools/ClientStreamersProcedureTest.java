/*
 * Inserts a person, a client account and a streamer row, all under one id, before the test and
 * deletes them afterwards. The test lists the streamer view and finds that id with its name and
 * osid. It then calls the delete procedure with the listed row and checks that a fresh listing no
 * longer holds the id. One params row carrying only that id is shared by setup, test and cleanup.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client streamers (ClientStreamersFrame) on the database stand-in: a client account on the
 * list shows with its client's name and data, and goes once its X button's delete has run.
 */
public class ClientStreamersProcedureTest {

    private static final String VIEW = "fioowner.aron_streamer_view @seskey=:seskey";

    /**
     * The same id is used as the person, account and streamer key, so a single parameter binds
     * every insert, delete and lookup.
     */
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeStreamer() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_klient_ucet");
        params.setLong("ID_klient_ucet", id);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby, osid) values (:ID_klient_ucet, 'Streaming client', '8001011111')", params);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba) values (:ID_klient_ucet, :ID_klient_ucet)", params);
        // The streamer table's column is quoted, which in SQL keeps its exact case, unlike the
        // unquoted column names of the other two tables.
        run(dataModule, "insert into fioowner.streamer (\"ID_klient_ucet\") values (:ID_klient_ucet)", params);
    }

    @After
    public void removeStreamer() {
        try {
            // Rows go in the reverse of their insert order: the streamer and account rows carry
            // the person's id, so they are removed before the person, and the module is closed in
            // finally even if a delete fails.
            run(dataModule, "delete from fioowner.streamer where \"ID_klient_ucet\" = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void listedStreamerGoesOnceDeleted() {
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_klient_ucet", id) >= 0);
        assertEquals("Streaming client", view.getString("nazev_osoby"));
        assertEquals("8001011111", view.getString("osid"));

        // The delete takes its parameters from a copy of the listed row rather than from params,
        // as the row's X button would pass them.
        run(dataModule, "fioowner.aron_streamer_del @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet", view.cloneRow());
        // A fresh listing is needed because the earlier view still holds the rows from before the
        // delete; rowOf gives -1 when the id is not among them.
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_klient_ucet", id));
    }
}
