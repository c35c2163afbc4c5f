/*
 * Seeds a person and two account movements under a random registration and builds the money
 * statement for 1 to 31 March 2025. It then reads back what the report placed on its pages.
 * placedValues groups the placed values by report object name in page order, so index 0 is a
 * name's first placement and index 1 its second. The deposit before the period feeds only the
 * opening balance, and the buy inside it is listed; the closing balance and the buy total follow
 * from the two.
 */
package com.tordara.forms.easysys.statement;

import static org.junit.Assert.assertEquals;

import com.peltanor.rreport.RObject;
import com.tordara.dbtools.EasysysStandIn;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The money statement (MoneyStatementDialog's OK for an operator) lays out the registration's
 * movements of the period through com/tordara/reports/easyMoneyReport.rep: opening balance,
 * each movement, closing balance and the footer totals by movement type.
 */
public class MoneyStatementTest {

    /**
     * Ranges from 900000000 to 989999999 while nanoTime is non-negative; both seeded tables and
     * the deletes use it.
     */
    private final long rn = 900000000L + System.nanoTime() % 90000000L;

    @Before
    public void putMovements() throws Exception {
        Class.forName("com.tordara.forms.AronFrame");
        EasysysStandIn.connect();
        // The current user is set before any statement is built.
        EasysysUser.setUser("aron");
        try (Connection db = EasysysStandIn.jdbc()) {
            try (PreparedStatement st = db.prepareStatement(
                    "insert into dbo.osoba (\"RN_registrace\", jmeno, prijmeni, ulice, obec, psc) values (?, 'Jan', 'Vypis', 'Dlouha 1', 'Praha', '11000')")) {
                st.setLong(1, rn);
                st.executeUpdate();
            }
            // Two rows: a deposit of 10000 on 3 February, type 100, and a buy of -1234.50 on 10
            // March, type 304, for 20 units of one ISIN.
            try (PreparedStatement st = db.prepareStatement(
                    "insert into dbo.vypis_uctu_text_op (\"RN_registrace\", \"DAT_datum\", pohyb_typ, jumbo_limit, \"AMO_objem\", isin, \"AMO_mnozstvi\")"
                            + " values (?, date '2025-02-03', 100, 'Vklad', 10000, null, null), (?, date '2025-03-10', 304, 'Nakup', -1234.50, 'CZ0005112300', 20)")) {
                st.setLong(1, rn);
                st.setLong(2, rn);
                st.executeUpdate();
            }
        }
    }

    @After
    public void removeMovements() throws Exception {
        try (Connection db = EasysysStandIn.jdbc()) {
            // Deletes from both tables by registration number over one connection.
            for (String table : new String[] {"dbo.osoba", "dbo.vypis_uctu_text_op"}) {
                try (PreparedStatement st = db.prepareStatement("delete from " + table + " where \"RN_registrace\" = ?")) {
                    st.setLong(1, rn);
                    st.executeUpdate();
                }
            }
        }
    }

    @Test
    public void movementsOfThePeriodArePlacedWithBalancesAndTotals() throws Exception {
        MoneyStatement statement = new MoneyStatement(rn, new FDate(1, 3, 2025), new FDate(31, 3, 2025), 0);
        statement.createReport();

        Map<String, List<Object>> placed = placedValues(statement);
        assertEquals("Jan Vypis", placed.get("nazev_osoby").get(0));
        // The February deposit before the period becomes the opening balance, 10000.00.
        assertEquals(new BigDecimal("10000.00"), placed.get("AMO_stav").get(0));
        assertEquals(new BigDecimal("-1234.50"), placed.get("AMO_objem").get(0));
        assertEquals("CZ0005112300", placed.get("isin").get(0));
        // closing balance, then the buy total of the period in the footer
        assertEquals(new BigDecimal("8765.50"), placed.get("AMO_stav").get(1));
        // The footer total is compared as text formatted to two decimals, while the balances and
        // amounts are BigDecimal values.
        assertEquals(FFormatter.formatDouble(-1234.5, 2), placed.get("nakup").get(0));
    }

    /** The values the report placed on its pages, by object name in page order. */
    @SuppressWarnings("unchecked")
    private static Map<String, List<Object>> placedValues(MoneyStatement statement) throws Exception {
        // Reads the report's private pages list: each page is a list of items, whose object field
        // holds the placed RObject and whose value field holds the value it got.
        Field pages = statement.report.getClass().getDeclaredField("pages");
        pages.setAccessible(true);
        Map<String, List<Object>> values = new HashMap<String, List<Object>>();
        for (List<?> page : (List<List<?>>) pages.get(statement.report)) {
            for (Object item : page) {
                // Both fields are looked up on each item's runtime class, so an item whose class
                // declares neither field raises NoSuchFieldException.
                Field object = item.getClass().getDeclaredField("object");
                Field value = item.getClass().getDeclaredField("value");
                object.setAccessible(true);
                value.setAccessible(true);
                String name = ((RObject) object.get(item)).getName();
                // computeIfAbsent starts a list at a name's first placement, and later placements
                // are appended in page order.
                values.computeIfAbsent(name, k -> new ArrayList<Object>()).add(value.get(item));
            }
        }
        return values;
    }
}
