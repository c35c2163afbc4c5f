package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.tordara.dbtools.FioProcedure;

import org.junit.Test;

/**
 * The ABO payment file import (ImportAbo): the bank of line 2, the account, total and date of
 * line 3 and the payments of the lines after it are read from the chosen file; the "3 +" and
 * "5 +" closing lines are skipped.
 */
public class ImportAboTest {

    @Test
    public void paymentsOfTheFileAreRead() throws Exception {
        File file = new File(Files.createTempDirectory("abo").toFile(), "PLATBY.KPC");
        Files.write(file.toPath(), ("UHL1150126FIO           1234567890001999\r\n"
                + "1 1501 000001 2010\r\n"
                + "2 2400123456 150050 20260115\r\n"
                + "19-123457 100025 1234567890 03000308 77\r\n"
                + "987654 50025 55 01000558\r\n"
                + "3 +\r\n"
                + "5 +\r\n").getBytes(StandardCharsets.ISO_8859_1));
        ImportAbo[] abo = new ImportAbo[1];
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> abo[0] = new ImportAbo());
            for (int i = 0; i < 150 && !abo[0].getStatus(); i++) {
                Thread.sleep(100);
            }
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the reading is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportAbo$StatusDialog"));
            assertEquals("[]", errors.toString());
        }
        assertEquals("2010 2400123456 1500.5 2026-01-15",
                abo[0].getBanka() + " " + abo[0].getUcet() + " " + abo[0].getObjem() + " " + abo[0].getDate());
        FioProcedure payments = abo[0].getData();
        assertEquals(2, payments.rowCount());
        payments.goToRow(0);
        assertEquals("19-123457 1000.25 1234567890 0300 0308 77", row(payments));
        payments.goToRow(1);
        assertEquals("987654 500.25 55 0100 0558 ", row(payments));
    }

    private static String row(FioProcedure p) {
        return p.getString("cislo_uctu") + " " + p.getDouble("AMO_objem") + " " + p.getString("v_symbol") + " "
                + p.getString("kod_banky") + " " + p.getString("k_symbol") + " " + p.getString("s_symbol");
    }
}
