package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.Before;
import org.junit.Test;

/**
 * Back-office dividends (backOffice.DividendsFrame): a dividend stored by divi_add is listed by
 * divi_view, changed by divi_zmen and removed by divi_del.
 */
public class EasysysDividendsProcedureTest {

    private final ParameterRow params = new ParameterRow();
    private final String isin = "T" + (System.nanoTime() % 100000000000L);

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /** Moves the list to the test's dividend; false when it is not listed. */
    private boolean listed(EasySProcedure list) {
        return EasysysStandIn.find(list, "isin", isin);
    }

    @Test
    public void dividendIsAddedChangedAndDeleted() {
        params.addColumn("isin", Variant.STRING);
        params.addColumn("DAT_rozhodne", Variant.DATE);
        params.addColumn("DAT_vyplata", Variant.DATE);
        params.addColumn("AMO_celkem", Variant.BIGDECIMAL);
        params.addColumn("dividenda_mena", Variant.STRING);
        params.addColumn("AMO_kurz", Variant.BIGDECIMAL);
        params.addColumn("AMO_dividenda_hruba", Variant.BIGDECIMAL);
        params.addColumn("AMO_dividenda_cista", Variant.BIGDECIMAL);
        params.addColumn("PRO_dan", Variant.BIGDECIMAL);
        params.addColumn("ID_dividendy", Variant.LONG);
        params.setString("isin", isin);
        params.setDate("DAT_rozhodne", java.sql.Date.valueOf("2030-03-01"));
        params.setDate("DAT_vyplata", java.sql.Date.valueOf("2030-04-01"));
        params.setBigDecimal("AMO_celkem", new BigDecimal("1000"));
        params.setString("dividenda_mena", "CZK");
        params.setBigDecimal("AMO_dividenda_hruba", new BigDecimal("12.50"));
        run("dbo.divi_add @isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan");

        EasySProcedure list = run("dbo.divi_view");
        assertTrue(listed(list));
        assertEquals(12.5, list.getDouble("AMO_dividenda_hruba"), 0.001);

        params.setLong("ID_dividendy", list.getLong("ID_dividendy"));
        params.setBigDecimal("AMO_dividenda_hruba", new BigDecimal("15.00"));
        run("dbo.divi_zmen @ID_dividendy=:ID_dividendy,@isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan");
        list = run("dbo.divi_view");
        assertTrue(listed(list));
        assertEquals(15.0, list.getDouble("AMO_dividenda_hruba"), 0.001);

        run("dbo.divi_del @ID_dividendy=:ID_dividendy");
        assertTrue(!listed(run("dbo.divi_view")));
    }
}
