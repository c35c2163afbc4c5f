package com.tordara.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client card finds an account by its number through fioowner.aron_klient_find, on the
 * database stand-in (ARON_SERVER and ARON_DB of the sample aron.cfg).
 */
public class ClientFrameTest {

    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FioParams params;

    @Before
    public void storeAccount() throws Exception {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("aron.cfg")) {
            cfg.load(in);
        }
        FioProcedureManager.get().aron().connect(cfg.getProperty("ARON_SERVER").trim(),
                cfg.getProperty("ARON_DB").trim(), "aron", "aron", new Properties());
        params = new FioParams(new Column[] {new Column("ID", "ID", Variant.LONG),
                new Column("cislo_ou", "cislo_ou", Variant.STRING)});
        params.setLong("ID", id);
        params.setString("cislo_ou", String.valueOf(id));
        run("insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, :cislo_ou)");
        run("insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, cislo_ou) values (:ID, :ID, :cislo_ou)");
    }

    @After
    public void removeAccount() {
        run("delete from fioowner.klient_ucet where ID_klient_ucet = :ID");
        run("delete from fioowner.osoba where ID_osoba = :ID");
        FioProcedureManager.get().aron().close();
    }

    private void run(String sql) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(sql, params);
        procedure.execute(true);
        assertTrue(sql, procedure.wasRightExecuted());
    }

    @Test
    public void accountNumberGivesTheAccount() {
        assertEquals(id, ClientFrame.getIDbyOU(id));
        assertEquals(-1L, ClientFrame.getIDbyOU(id + 1));
    }
}
