package com.tordara.forms;

import static org.junit.Assert.assertFalse;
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
 * A new person may not come from a country listed as forbidden as of today
 * (fioowner.aron_check_zakazana_zeme on the database stand-in).
 */
public class NewPersonFrameTest {

    private final int country = 900000 + (int) (System.nanoTime() % 90000);
    private FioParams params;

    @Before
    public void forbidCountry() throws Exception {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("aron.cfg")) {
            cfg.load(in);
        }
        FioProcedureManager.get().aron().connect(cfg.getProperty("ARON_SERVER").trim(),
                cfg.getProperty("ARON_DB").trim(), "aron", "aron", new Properties());
        params = new FioParams(new Column[] {new Column("PEN_zeme", "PEN_zeme", Variant.INT)});
        params.setInt("PEN_zeme", country);
        run("insert into fioowner.zakazana_zeme (PEN_zeme) values (:PEN_zeme)");
    }

    @After
    public void allowCountry() {
        run("delete from fioowner.zakazana_zeme where PEN_zeme = :PEN_zeme");
        FioProcedureManager.get().aron().close();
    }

    private void run(String sql) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(sql, params);
        procedure.execute(true);
        assertTrue(sql, procedure.wasRightExecuted());
    }

    @Test
    public void forbiddenCountryIsRefused() {
        assertTrue(NewPersonFrame.checkIsZakazanaZeme(country));
        assertFalse(NewPersonFrame.checkIsZakazanaZeme(country + 1));
    }
}
