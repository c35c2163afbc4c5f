/*
 * Writes a two-line windows-1250 CSV, a header and one record, runs ImportCCardRecovery for a
 * generated month, and reads the record back by that month. The record has spaces around each ';'.
 * The assertion expects the fields stored without those spaces, with the file name stored beside
 * them.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The card renewal import (ImportCCardRecovery) of a CSV file into the database stand-in: after
 * the header line each line of seven fields is stored, by position, under the month of the import.
 */
public class ImportCCardRecoveryTest {

    /**
     * A year from 2100 upwards followed by 07. For example, a remainder of 443 gives 254307, so
     * the query by mesic picks out this run's rows rather than those of current months.
     */
    private final String month = (2100 + System.nanoTime() % 800) + "07";
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void linesAreStoredUnderTheMonth() throws Exception {
        File csv = new File(Files.createTempDirectory("obnova").toFile(), "obnova.csv");
        // windows-1250 encodes the á of the holder's name, and the assertion expects it read back
        // unchanged.
        Files.write(csv.toPath(), ("kod;karta;platnost;drzitel;typ;stav;obnova\r\n"
                + "K1 ; 4000123412341234 ; 07/29 ; Jan Nov\u00e1k ; VISA ; A ; 1\r\n")
                .getBytes(Charset.forName("windows-1250")));
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ImportCCardRecovery(csv, month).importWhole();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.csob_karta_obnova where mesic = :key", month);
        assertEquals(1, rows.rowCount());
        // soubor holds the bare file name, without the temporary folder.
        assertEquals("K1 4000123412341234 07/29 Jan Nov\u00e1k VISA A 1 obnova.csv",
                rows.getString("kod") + " " + rows.getString("karta") + " " + rows.getString("platnost") + " "
                + rows.getString("drzitel") + " " + rows.getString("typ") + " " + rows.getString("stav") + " "
                + rows.getString("obnova") + " " + rows.getString("soubor"));
    }
}
