/*
 * Runs the RMS export once per test against a seeded exp_dv_rms row and checks the one-record file
 * it writes into a fresh temporary directory. writtenLine calls init, refresh and destroy in that
 * order on the object from getInstance. It then reads back the file named "RT", the record id and
 * the record kind. Each test checks the header digits, the data it expects and the total width.
 */
package com.tordara.forms.easysys.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The RMS data output (DataOutputDialog start / stop): after init, refresh writes each record the
 * exchange put into exp_dv_rms as a file of its own, header and data part in the fixed layout.
 */
public class DataOutputTest {

    /**
     * Ranges from 10000 to 99999 while nanoTime is non-negative, so String.format("%06d", id) pads
     * it to the six header digits with one leading zero.
     */
    private final long id = System.nanoTime() % 90000 + 10000;
    /**
     * A new directory per test, so files from earlier runs cannot satisfy the isFile checks.
     */
    private File dir;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        dir = Files.createTempDirectory("dataoutput").toFile();
    }

    @After
    public void removeRecord() throws Exception {
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.exp_dv_rms where \"ID_poradove_cislo\" = ?")) {
            st.setLong(1, id);
            st.executeUpdate();
        }
    }


    @Test
    public void indexRecordIsWrittenAsItsOwnFile() throws Exception {
        // Type 91 with the time 10:11:12, so the header begins with 91, then 101112, then the
        // padded id.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.exp_dv_rms (\"ID_poradove_cislo\", \"INT_typ_zaznamu\", \"DAT_kdy\", \"DAT_cas_zmeny\", "
                        + "\"PEN_index_type\", \"jmeno_indexu\", \"AMO_hodnota_indexu\", \"AMO_zmena_indexu\") "
                        + "values (?, 91, '2030-01-02 10:11:12', '2030-01-02 10:11:12', 200012, 'TESTINDEX', 1234.5, -1.25)")) {
            st.setLong(1, id);
            st.executeUpdate();
        }

        String line = writtenLine("RT" + id + ".IN");
        // For id 12345 the line must begin 91101112012345.
        assertTrue(line, line.startsWith("91101112" + String.format("%06d", id)));
        assertTrue(line, line.contains("12TESTINDEX"));
        assertTrue(line, line.endsWith("\r\n"));
        // The width is 2 type, 6 time and 6 id characters, plus the declared data width of
        // Druh.IN, plus CRLF. ISO-8859-1 decoding maps each byte to one character, so the length
        // counts bytes.
        assertEquals(2 + 6 + 6 + DataOutput.Druh.IN.length() + 2, line.length());
    }

    @Test
    public void tradeRecordHasTheDeclaredWidth() throws Exception {
        // Type 56 with milliseconds in its time: the data part puts the time 101112345 right after
        // the ISIN.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.exp_dv_rms (\"ID_poradove_cislo\", \"INT_typ_zaznamu\", \"DAT_kdy\", isin, \"AMO_cena\", "
                        + "\"PCS_objem_ks\") values (?, 56, '2030-01-02 10:11:12.345', 'CZ0000000001', 123.45, 100)")) {
            st.setLong(1, id);
            st.executeUpdate();
        }

        String line = writtenLine("RT" + id + ".OP");
        assertTrue(line, line.contains("CZ0000000001101112345"));
        assertEquals(2 + 6 + 6 + DataOutput.Druh.OP.length() + 2, line.length());
    }

    /** Exports each record to a file of its own and reads the one line written to the named file. */
    private String writtenLine(String name) throws Exception {
        DataOutput output = DataOutput.getInstance();
        // FILE_FOR_LINE makes refresh write each record to its own file in dir.
        output.init(DataOutput.OutputType.FILE_FOR_LINE, true, dir.getPath());
        output.refresh();
        output.destroy(true);

        File record = new File(dir, name);
        assertTrue(record.getPath(), record.isFile());
        return new String(Files.readAllBytes(record.toPath()), StandardCharsets.ISO_8859_1);
    }
}
