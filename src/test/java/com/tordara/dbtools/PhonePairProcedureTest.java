/*
 * Checks that pairing a recording with an account makes the recording's links show that account,
 * and that deleting the pair empties them. storeAccount inserts a person and an account under one
 * id. The record parameters carry that id both as the recording and as the linked object. The test
 * adds the pair, reads the links and deletes the pair. removeAccount then clears the link, account
 * and person rows.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Phone recordings (PhonePairFrame, RecordDialog) on the database stand-in: a recording paired
 * with an account is listed in the recording's links under the account holder's name with the
 * time it was made, and the link goes once removed from its row.
 */
public class PhonePairProcedureTest {

    private static final String LINKS = "fioowner.aron_nahravka_vazby @seskey=:seskey,@ID_nahravka=:ID_nahravka";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams record;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        record = new FioParams();
        // ID_nahravka and ID_objekt both hold id because the account inserted below uses id as
        // ID_klient_ucet. typ is declared but never set.
        record.setColumns(new FioColumn[] {new FioColumn("ID_nahravka", 5), new FioColumn("ID_objekt", 5), new FioColumn("typ", 4)});
        record.setLong("ID_nahravka", id);
        record.setLong("ID_objekt", id);
        FioParams person = params("ID", "name");
        person.setLong("ID", id);
        person.setString("name", "Caller " + id);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, :name)", person);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba) values (:ID, :ID)", person);
    }

    @After
    public void removeAccount() {
        // The link delete comes first and covers a test that stops before aron_mp3_vazba_del. The
        // finally block closes the module even when a delete fails.
        try {
            run(dataModule, "delete from fioowner.nahravka_vazba where ID_nahravka = :ID_nahravka", record);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID_objekt", record);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID_objekt", record);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void pairedAccountIsListedUntilRemoved() {
        FioParams pair = new FioParams();
        // These parameters use their own names, nahravka and ID_konto, which the add query maps to
        // @ID_nahravka and @ID_klient_ucet.
        pair.setColumns(new Column[] {new FioColumn("nahravka", 5), new FioColumn("ID_konto", 5)});
        pair.setLong("nahravka", id);
        pair.setLong("ID_konto", id);
        run(dataModule, "fioowner.aron_mp3_vazba_add @seskey=:seskey,@ID_nahravka=:nahravka, @ID_klient_ucet=:ID_konto", pair);

        // RecordDialog declares its times as DATE columns (13); they keep the time of day
        FioProcedureImpl links = new FioProcedureImpl(dataModule, LINKS, record);
        links.setColumns(new Column[] {new FioColumn("DAT_kdy", 13)});
        links.execute(true);
        // The tolerance of 60000 ms accepts a link time up to a minute away from now.
        assertEquals(System.currentTimeMillis(), links.getDate("DAT_kdy").getTime(), 60000);
        assertEquals(1, links.rowCount());
        assertEquals(1, links.getInt("PEN_typ"));
        assertEquals(id, links.getLong("ID_objekt"));
        assertEquals("Caller " + id, links.getString("nazev"));

        // The delete reuses record: ID_objekt holds the account id, and ID_nahravka holds the
        // recording.
        run(dataModule, "fioowner.aron_mp3_vazba_del @seskey=:seskey, @ID_klient_ucet=:ID_objekt, @ID_nahravka=:ID_nahravka", record);
        assertEquals(0, run(dataModule, LINKS, record).rowCount());
    }
}
