/*
 * Inserts the header items of report type 750640 under a per-run marker. CreateSDNSFile then runs
 * an SQL query of the test's own rows into a temporary file, and the tests check pieces of the
 * written XML. Teardown deletes only the four inserted items with their values, then closes the
 * connection in finally.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SDNS report for the central bank (CreateSDNSFile): the header items of the report type come
 * from the report definition, the period's start as STAV-KE-DNI, and each row of the computation
 * as a RADEK of numbered SLOUPEC, the 12th only where the 11th is 0.
 */
public class CreateSDNSFileTest {

    /**
     * The marker makes the METODIKA value unique to this run, so both the assertion and the delete
     * match only this run's rows.
     */
    private final String marker = "S" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File file;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        file = File.createTempFile("sdns", ".xml");
        file.deleteOnExit();
        StandInAron.select("insert into fioowner.cnb_vykaz_def_hlavicka (\"PEN_vykaz\", \"S50_polozka\", \"S255_hodnota\") values "
                + "(750640, 'METODIKA', 'M-' || :key), (750640, 'DATOVY-SOUBOR', 'MOKAS40'), (750640, 'SUBJEKT', '12345678'), "
                + "(750640, 'ROZSAH-SUBJEKTU', 'ALL')", marker);
    }

    @After
    public void close() {
        try {
            // The delete matches on item names and values together, so header items of the same
            // report type with other values are left in place.
            StandInAron.select("delete from fioowner.cnb_vykaz_def_hlavicka where \"PEN_vykaz\" = 750640 and \"S50_polozka\" in "
                    + "('METODIKA', 'DATOVY-SOUBOR', 'SUBJEKT', 'ROZSAH-SUBJEKTU') and \"S255_hodnota\" in ('M-' || :key, 'MOKAS40', '12345678', 'ALL')",
                    marker);
        } finally {
            aron.close();
        }
    }

    @Test
    public void headerAndRowsAreWritten() throws Exception {
        // the computation's rows: twelve columns, the 11th deciding on the 12th
        String rows = "select 'R' || g c1, '2' c2, '3' c3, '4' c4, '5' c5, '6' c6, '7' c7, '8' c8, '9' c9, '10' c10, "
                + "case when g = 1 then '0' else '5' end c11, 'C12-' || g c12 from pg_catalog.generate_series(1, 2) g";
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // The date 2026-03-31 comes back as STAV-KE-DNI 20260331.
            new CreateSDNSFile(rows, file.getPath(), CreateSDNSFile.VYC_MOKAS40).create("2026-03-31", "2026-03-31");
            assertEquals("[]", answers.errors().toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        // Lines end in CRLF and nest with tabs, so the checks quote them exactly.
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"windows-1250\"?>\r\n<VYDANI "));
        assertTrue(xml, xml.contains("\t<METODIKA>M-" + marker + "</METODIKA>\r\n"));
        assertTrue(xml, xml.contains("<DATOVY-SOUBOR>MOKAS40</DATOVY-SOUBOR>\r\n\t<VYSKYT>\r\n\t\t<SUBJEKT>12345678</SUBJEKT>\r\n"
                + "\t\t<ROZSAH-SUBJEKTU>ALL</ROZSAH-SUBJEKTU>\r\n\t\t<STAV-KE-DNI>20260331</STAV-KE-DNI>\r\n"));
        assertTrue(xml, xml.contains("\t<RADEK PORADI=\"1\">\r\n\t\t<SLOUPEC PORADI=\"1\">R1</SLOUPEC>\r\n"));
        assertTrue(xml, xml.contains("\t\t<SLOUPEC PORADI=\"12\">C12-1</SLOUPEC>\r\n\t</RADEK>\r\n\t<RADEK PORADI=\"2\">"));
        // The second row ends after column 11 and is followed directly by the closing tags of the
        // data area and of the document.
        assertTrue(xml, xml.contains("\t\t<SLOUPEC PORADI=\"11\">5</SLOUPEC>\r\n\t</RADEK>\r\n\t</DATOVA-OBLAST>\r\n</DATA>\r\n</VYDANI>\r\n"));
        assertTrue(xml, !xml.contains("C12-2"));
    }

    /** A row value with an ampersand or angle brackets is written as XML text. */
    @Test
    public void rowValuesAreEscaped() throws Exception {
        // chr(38), chr(60) and chr(62) build the ampersand and the angle brackets in SQL without
        // writing those characters in the query text.
        String rows = "select 'R' || chr(38) || 'D ' || chr(60) || 'A' || chr(62) c1 from pg_catalog.generate_series(1, 1) g";
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new CreateSDNSFile(rows, file.getPath(), CreateSDNSFile.VYC_MOKAS40).create("2026-03-31", "2026-03-31");
            assertEquals("[]", answers.errors().toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        // Each of the three characters is written as its XML entity.
        assertTrue(xml, xml.contains("\t\t<SLOUPEC PORADI=\"1\">R&amp;D &lt;A&gt;</SLOUPEC>\r\n"));
    }
}
