/*
 * Writes DBF tables with DbfStatement into a temporary folder made for each test and reads them
 * back with DbfQuery. One test checks that the export's statement form, with trailing commas and a
 * doubled quote, round-trips text, numbers and dates. The other checks that character columns read
 * through getDate and getDouble are parsed as a date and a number. It also checks that text which
 * cannot be parsed reads as null.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.sql.Date;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DBF tables written through DbfStatement (the table export) and read through DbfQuery (ImportI48).
 * DbfQuery sets the desktop's SQL cursor, which FioImages creates with the AWT toolkit, so these
 * run only with a display (e.g. under xvfb-run with java.awt.headless=false).
 */
public class DbfQueryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void needsDisplay() {
        // Assume marks the test as skipped, not failed, when no display is present.
        Assume.assumeFalse("DbfQuery needs a display for its cursor", GraphicsEnvironment.isHeadless());
    }

    @Test
    public void exportedTableReadsBack() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        // The statements as FdbTable.toDbf writes them, trailing commas included.
        DbfStatement statement = new DbfStatement(dir);
        statement.execute("CREATE TABLE export(ISIN CHAR(12),VALUE_TOTAL FLOAT,POCET INT,DATUM DATE,NAZEV CHAR(20),)");
        // The doubled quote in the SQL literal stands for one apostrophe, and the name holds
        // non-ASCII characters written as Unicode escapes; both must come back exactly as written.
        statement.execute("INSERT INTO export(ISIN,VALUE_TOTAL,POCET,DATUM,NAZEV,) VALUES "
                + "('CZ0008019106',12345.68,42,'20240131','Komer\u010dn\u00ed it''s',)");

        DbfQuery query = new DbfQuery(dir, "SELECT * FROM export");
        assertTrue(query.next());
        assertEquals("CZ0008019106", query.getString("ISIN"));
        assertEquals(12345.68, query.getDouble("VALUE_TOTAL"), 0.001);
        // The INT column is read through getDouble and must give exactly 42.
        assertEquals(42, query.getDouble("POCET"), 0);
        assertEquals(Date.valueOf("2024-01-31"), query.getDate("DATUM"));
        assertEquals("Komer\u010dn\u00ed it's", query.getString("NAZEV"));
        assertFalse(query.next());
    }

    @Test
    public void textColumnsAreReadAsDatesAndNumbers() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        DbfStatement statement = new DbfStatement(dir);
        statement.execute("CREATE TABLE i48(DTVDREPD CHAR(8),JNHDCP CHAR(12),JMSB CHAR(12))");
        statement.execute("INSERT INTO i48(DTVDREPD,JNHDCP,JMSB) VALUES ('20231215','100.5','nestanoveno')");

        DbfQuery query = new DbfQuery(dir, "SELECT * FROM i48");
        assertTrue(query.next());
        // The column is asked for in lower case although it was created in upper case; the result
        // is wrapped in java.sql.Date so String.valueOf prints it in year-month-day form whatever
        // Date subclass getDate returns.
        assertEquals("2023-12-15", String.valueOf(new Date(query.getDate("dtvdrepd").getTime())));
        assertEquals(100.5, query.getDouble("JNHDCP"), 0);
        // Text that is not a number reads as 0 through getDouble but still counts as null, and
        // getDate returns null for it.
        assertEquals(0, query.getDouble("JMSB"), 0);
        assertTrue(query.isNull("JMSB"));
        assertNull(query.getDate("JMSB"));
    }
}
