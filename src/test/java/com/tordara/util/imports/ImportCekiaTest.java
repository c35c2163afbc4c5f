/*
 * Builds a zip holding one tab-separated file, sets CEKIA_IMPORT to its path, runs
 * ImportCekia.execute and queries the stored row by a generated identification. The two tests use
 * different columns in a different order, so each shows values landing in columns chosen by header
 * text, not by position. The errors and messages gathered by DialogAnswers during the run are
 * checked before the row is read.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The execution watch import (ImportCekia) of the CEKIA_IMPORT archive into the database
 * stand-in: the .tsv of the archive's name is read by its header names, the quoted name loses its
 * quotes, dates and the amount are parsed, and an unreadable date is stored as null and counted.
 */
public class ImportCekiaTest {

    /**
     * Unique per run, so the query by identifikace returns only the row this test stored.
     */
    private final String id = "ID" + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("cekia").toFile();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void rowIsStoredByHeaderNames() throws Exception {
        File zip = new File(folder, "watch.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name is the archive's name in capitals and is still read, so matching the
            // .tsv to the archive name does not depend on case.
            out.putNextEntry(new ZipEntry("WATCH.TSV"));
            out.write(("Aktualizovano\tJmeno\tIdentifikace\tTyp subjektu\tInfo\tPocatecni datum\tKoncove datum\tVyse exekuce\n"
                    + "15.1.2026 10:30\t\"Jan Novak\"\t" + id + "\tFO\tinfo\t1.1.2026\tnever\t1500\n").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        AronProperties.set(AronProperty.CEKIA_IMPORT, zip.getPath());
        try (DialogAnswers answers = new DialogAnswers(null)) {
            ImportCekia.execute();
            assertEquals("[]", answers.errors().toString());
            // Exactly one INFO message is expected, and its count of 1 matches the single
            // unreadable date in the row.
            assertEquals("[INFO: 1 s7042]", answers.messages.toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.cekia_hlidace where identifikace = :key", id);
        assertEquals(1, rows.rowCount());
        assertEquals("Jan Novak", rows.getString("jmeno"));
        assertEquals(java.sql.Date.valueOf("2026-01-01"), rows.getDate("DAT_pocatecni"));
        // The unreadable date leaves the column null instead of failing the row.
        assertTrue(rows.isNull("DAT_koncove"));
        assertEquals(1500.0, rows.getDouble("AMO_exekuce"), 1e-9);
    }

    /** The end of the decision period, its header spelled like the start's, is stored. */
    @Test
    public void decisionPeriodIsStored() throws Exception {
        File zip = new File(folder, "period.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("period.tsv"));
            // Identifikace is the first column here, and the two period headers follow Soud; none
            // of these headers occur in the other test.
            out.write(("Identifikace\tJmeno\tTyp subjektu\tInfo\tSoud\tZac. rozh. obd.\tKonec rozh. obd.\n"
                    + id + "\tJan Novak\tFO\tinfo\tKS Praha\t1.2.2026\t28.2.2026\n").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        AronProperties.set(AronProperty.CEKIA_IMPORT, zip.getPath());
        try (DialogAnswers answers = new DialogAnswers(null)) {
            ImportCekia.execute();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.cekia_hlidace where identifikace = :key", id);
        assertEquals(1, rows.rowCount());
        assertEquals(java.sql.Date.valueOf("2026-02-01"), rows.getDate("DAT_zac_rozh_obd"));
        assertEquals(java.sql.Date.valueOf("2026-02-28"), rows.getDate("DAT_konec_rozh_obd"));
    }
}
