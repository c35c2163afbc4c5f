/*
 * Each test writes fixed-width KL, PK and VT files for one day into a temporary folder. It hands
 * only the KL file to ImportRms through DialogAnswers, then reads the price, index and VT rows
 * back by the test's ISIN. Both RMS property folders point at the same temporary folder. The
 * import therefore finds the PK and VT files beside the KL file, and the first test expects all
 * three in Old afterwards.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The RMS price-list import (ImportRms) into the database stand-in: the chosen PAK file's line,
 * the first line of the PK index file and the line of the VT file of the same day are stored, and
 * each file goes to its folder's Old.
 */
public class ImportRmsTest {

    private final String isin = "CZ" + (1000000000L + System.nanoTime() % 1000000000L);
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("rms").toFile();
        new File(folder, "Old").mkdir();
        // Pointing PK30 and VT at the same folder as the chosen file puts all three inputs in one
        // place.
        AronProperties.set(AronProperty.RMS_IMPORT_PK30, folder.getPath());
        AronProperties.set(AronProperty.RMS_IMPORT_VT, folder.getPath());
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void priceIndexAndVtLinesAreStored() throws Exception {
        // Shared line prefix: the ISIN, an 18-character name, an 8-character code and the date as
        // yyyymmdd. The price fields follow it.
        String day = isin + "NAME OF THE ISSUE " + "BIC10601" + "20260115";
        write("KL260115.PAK", day + "00010.50" + "00011.50" + "00010.00" + "00011.00" + "00009.90" + "00011.90"
                + "00000001" + "00000100" + "00000500" + "000005000.00" + "00010.80" + "00001.5" + "00010.00" + "00011.00"
                + "00009.00" + "00012.00" + "000100" + "INFO1    " + "INFO2   " + "INFO3   " + "01" + "A" + "000000100.00"
                + "00000010" + "N" + "2");
        write("PK260115.PAK", "INDEX " + isin);
        write("VT260115.PAK", day + "00010.50" + "00011.50" + "00000100" + "000005000.00" + "00009.90" + "00011.90"
                + "00011.00" + "00010.60" + "00011.60" + "00000050" + "000002500.00" + "00000020" + "000000900.00" + "2" + "E");

        // Only the KL file is handed over; the PK and VT files share its 260115 name part.
        try (DialogAnswers answers = new DialogAnswers(new File(folder, "KL260115.PAK"))) {
            new ImportRms();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure price = StandInAron.select("select * from fioowner.rms_kurz_listek where b_isin = :key", isin);
        assertEquals(1, price.rowCount());
        assertEquals(11.0, price.getDouble("b_AMO_close"), 1e-9);
        assertEquals(java.sql.Date.valueOf("2026-01-15"), price.getDate("b_DAT_datum"));
        assertEquals(1, StandInAron.select("select * from fioowner.rms_index where index_radek = :key", "INDEX " + isin).rowCount());
        FioProcedure vt = StandInAron.select("select * from fioowner.rms_kurz_listek_vt where isin = :key", isin);
        assertEquals(1, vt.rowCount());
        assertEquals("E", vt.getString("S1_emise_info"));
        // The assertion message is the file name, so a failure shows which file was not moved.
        for (String name : new String[] {"KL260115.PAK", "PK260115.PAK", "VT260115.PAK"}) {
            assertTrue(name, new File(folder, "Old/" + name).exists());
        }
    }

    @Test
    public void vtLineWithoutEmissionInfoStoresNone() throws Exception {
        String day = isin + "NAME OF THE ISSUE " + "BIC10601" + "20260116";
        String rest = "00010.50" + "00011.50" + "00000100" + "000005000.00" + "00009.90" + "00011.90"
                + "00011.00" + "00010.60" + "00011.60" + "00000050" + "000002500.00" + "00000020" + "000000900.00" + "2";
        // An empty KL file is enough here, because only the VT rows are checked and no error may
        // be reported.
        new File(folder, "KL260116.PAK").createNewFile();
        write("PK260116.PAK", "INDEX " + isin);
        try (PrintWriter out = new PrintWriter(new File(folder, "VT260116.PAK"))) {
            // The first VT line is dated a day earlier and ends with E. The second, of 2026-01-16,
            // stops after "2" and has no emission-info character. Both lines are stored.
            out.println(day.replace("20260116", "20260115") + rest + "E");
            out.println(day + rest);
        }

        try (DialogAnswers answers = new DialogAnswers(new File(folder, "KL260116.PAK"))) {
            new ImportRms();
            assertEquals("[]", answers.errors().toString());
        }

        // Ordering by DAT_datum puts the 2026-01-15 row first, which keeps E. The 2026-01-16 row
        // comes second, and its missing last character must give null rather than an error.
        FioProcedure vt = StandInAron.select("select * from fioowner.rms_kurz_listek_vt where isin = :key order by \"DAT_datum\"", isin);
        assertEquals(2, vt.rowCount());
        assertEquals("E", vt.getString("S1_emise_info"));
        vt.next();
        assertTrue(vt.isNull("S1_emise_info"));
    }

    /**
     * Writes one line followed by the platform line separator, replacing any existing file of that
     * name.
     */
    private void write(String name, String line) throws Exception {
        try (PrintWriter out = new PrintWriter(new File(folder, name))) {
            out.println(line);
        }
    }
}
