/*
 * Inserts one TA generator row for each test, with a recommendation value and a middle rate, and
 * removes it afterwards. The first test reads the active generator list, computes a correction for
 * a value, stores a decision for that value and reads the list again. The second stores a decision
 * for the next id, which has no generator row, and expects the error flag. SET binds every
 * decision argument from the shared params, most of which stay unset.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * TA corrections (CorrectionTaFrame) on the database stand-in: a generator with a new
 * recommendation is flagged, a decision stored for it is listed with its correction and clears the
 * flag, and a decision for a generator that is not active is refused.
 */
public class CorrectionTaProcedureTest {

    private static final String SET = "fioowner.aron_bif_set_korekce_ta @seskey=:seskey,@ID_generator=:ID_generator,"
            + "@DAT_doporuceni=:DAT_doporuceni,@AMO_doporuceni_value=:AMO_doporuceni_value,"
            + "@AMO_rozhodnuti_value=:AMO_rozhodnuti_value,@zduvodneni=:zduvodneni,@AMO_close_dnes=:AMO_close_dnes,"
            + " @PRO_close_dnes=:PRO_close_dnes,@AMO_open_zitra=:AMO_open_zitra,@PRO_open_zitra=:PRO_open_zitra";

    private final long generator = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeGenerator() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_generator", "DAT_doporuceni", "AMO_doporuceni_value", "AMO_rozhodnuti_value", "zduvodneni",
                "AMO_close_dnes", "PRO_close_dnes", "AMO_open_zitra", "PRO_open_zitra", "value");
        params.setLong("ID_generator", generator);
        // The recommendation is dated now, with value 0.02 and a middle rate of 250; the list is
        // expected to flag the generator with FLG_pozor 1 until a decision is stored for it.
        run(dataModule, "insert into fioowner.generator_ta (ID_generator, ID_cenina, AMO_doporuceni_value, DAT_doporuceni,"
                + " kurz_stred) values (:ID_generator, 1, 0.02, localtimestamp, 250)", params);
    }

    @After
    public void removeGenerator() {
        try {
            run(dataModule, "delete from fioowner.generator_ta where ID_generator = :ID_generator", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void decisionIsListedWithItsCorrection() {
        String list = "fioowner.aron_biv_gen_aktivni_ta @seskey=:seskey, @ID_generator=:ID_generator";
        assertEquals(1, run(dataModule, list, params).getInt("FLG_pozor"));

        params.setDouble("value", 0.03);
        FioProcedureImpl correction = run(dataModule,
                "fioowner.aron_bif_calc_korekce_ta @seskey=:seskey,@ID_generator=:ID_generator,@AMO_value=:value", params);
        // The expected 7.5 equals 0.03 times the middle rate of 250 inserted in setup.
        assertEquals(7.5, correction.getDouble("AMO_korekce"), 1e-9);

        params.setDouble("AMO_rozhodnuti_value", 0.03);
        params.setString("zduvodneni", "test");
        assertEquals(0, run(dataModule, SET, params).getInt("FLG_error"));
        // The decision uses the same 0.03, so the listed row must show the same 7.5 correction and
        // the reason text, and FLG_pozor must drop to 0.
        FioProcedureImpl row = run(dataModule, list, params);
        assertEquals(0, row.getInt("FLG_pozor"));
        assertEquals(7.5, row.getDouble("AMO_rozhodnuti_korekce"), 1e-9);
        assertEquals("test", row.getString("zduvodneni"));
    }

    @Test
    public void inactiveGeneratorIsRefused() {
        // No row was inserted for generator + 1, so the decision is for a generator that is not in
        // the active list.
        params.setLong("ID_generator", generator + 1);
        params.setDouble("AMO_rozhodnuti_value", 0.01);
        assertEquals(1, run(dataModule, SET, params).getInt("FLG_error"));
    }
}
