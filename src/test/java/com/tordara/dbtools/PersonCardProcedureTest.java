/*
 * Checks that an account number leads to its person and that only the person's current flags come
 * back. storePerson puts a person, an account and two flags under one id, and removePerson deletes
 * them again. The test then runs aron_osoba_info by account and feeds the person it finds to
 * aron_osoba_priznaky. Every statement goes through run, which stops the test when a statement
 * does not run right.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The person card on the database stand-in: fioowner.aron_osoba_info finds the person of an
 * account, and fioowner.aron_osoba_priznaky gives its flags in force, with the parameters
 * PersonFrame sends (its session key column is a number there).
 */
public class PersonCardProcedureTest {

    /**
     * The id is 900000000 plus System.nanoTime() % 100000000, the same formula as
     * StandInProcedures.uniqueId. The remainder takes the sign of nanoTime, so the id lies between
     * 800000001 and 999999999. It serves as ID_osoba and as ID_klient_ucet at once.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    private ParameterRow rows;

    @Before
    public void storePerson() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        rows = new ParameterRow();
        rows.addColumn("ID", Variant.LONG);
        rows.addColumn("name", Variant.STRING);
        rows.setLong("ID", id);
        rows.setString("name", "Tester " + id);
        run("insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, :name)", rows);
        run("insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba) values (:ID, :ID)", rows);
        // The first flag has DAT_do null, and the second ends at localtimestamp, the moment of the
        // insert. The test expects only the first back from aron_osoba_priznaky.
        run("insert into fioowner.osoba_priznak (ID_osoba, PEN_klic, PEN_hodnota, DAT_do) values "
                + "(:ID, 724600, 724601, null), (:ID, 1, 2, localtimestamp)", rows);
    }

    @After
    public void removePerson() {
        // The deletes run in the reverse order of the inserts: flags, then account, then person.
        // The finally block closes the data module even when one of these runs fails its
        // assertion.
        try {
            run("delete from fioowner.osoba_priznak where ID_osoba = :ID", rows);
            run("delete from fioowner.klient_ucet where ID_osoba = :ID", rows);
            run("delete from fioowner.osoba where ID_osoba = :ID", rows);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Mirrors StandInProcedures.run. The query text becomes the assertion's message, so a failing
     * statement is named in the test report.
     */
    private FioProcedureImpl run(String query, ReadWriteRow row) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, row);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    @Test
    public void accountGivesItsPersonWithTheFlagsInForce() {
        ParameterRow info = new ParameterRow();
        info.setColumns(new Column[] {new Column("seskey", "seskey", Variant.STRING),
                new Column("ID_osoba", "ID_osoba", Variant.LONG), new Column("ID_klient_ucet", "ID_klient_ucet", Variant.LONG)});
        // ID_osoba is declared but left unset, so aron_osoba_info gets its person only from
        // ID_klient_ucet.
        info.setString("seskey", "");
        info.setLong("ID_klient_ucet", id);
        FioProcedureImpl person = run("fioowner.aron_osoba_info @seskey=:seskey, @ID_osoba=:ID_osoba, @osid=null,"
                + "@PEN_osid=1,@ID_klient_smlouva=null,@ID_klient_ucet=:ID_klient_ucet", info);
        assertEquals(1, person.rowCount());
        assertEquals(id, person.getLong("ID_osoba"));
        assertEquals("Tester " + id, person.getString("nazev_osoby"));

        ParameterRow flags = new ParameterRow();
        flags.setColumns(new Column[] {new Column("seskey", "seskey", Variant.LONG),
                new Column("ID_osoba", "ID_osoba", Variant.LONG), new Column("FLG_historie", "FLG_historie", Variant.INT)});
        // FLG_historie is declared but not set here.
        flags.setLong("ID_osoba", id);
        FioProcedureImpl inForce = run("fioowner.aron_osoba_priznaky @seskey=:seskey,@ID_osoba=:ID_osoba,"
                + "@FLG_historie=:FLG_historie", flags);
        // Only one row is expected: the flag with the null DAT_do.
        assertEquals(1, inForce.rowCount());
        assertEquals(724600, inForce.getInt("PEN_klic"));
        assertEquals(724601, inForce.getInt("PEN_hodnota"));
    }
}
