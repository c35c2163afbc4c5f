/*
 * Seeds exp_dv_svyt rows and runs the SVYT export on them in a fresh temporary directory, once
 * with one file per record and once with one shared file. Each test calls init, refresh and close
 * in that order on the output for its output type, then reads the written bytes. A per-record file
 * is named "S", the id padded to seven digits, and the record kind. The shared file svyt.txt puts
 * length bytes before each line.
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
 * The SVYT data output (SvytDataOutputDialog start / stop), one file per record: after init,
 * refresh writes each record the exchange put into exp_dv_svyt as a file of its own, the synchro
 * record (no data) as well as a share-issue record.
 */
public class SvytDataOutputTest {

    /**
     * Ranges from 10000 to 99999 while nanoTime is non-negative; the issue record uses id and the
     * synchro record id + 1, so removeRecord deletes both.
     */
    private final long id = System.nanoTime() % 90000 + 10000;
    private File dir;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        dir = Files.createTempDirectory("dataoutput").toFile();
    }

    @After
    public void removeRecord() throws Exception {
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.exp_dv_svyt where \"ID_poradove_cislo\" in (?, ?)")) {
            st.setLong(1, id);
            st.setLong(2, id + 1);
            st.executeUpdate();
        }
    }


    @Test
    public void synchroAndIssueRecordsAreWrittenAsFilesOfTheirOwn() throws Exception {
        // A synchro record, type 1, has only its time, yet it must still get a file of its own.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.exp_dv_svyt (\"ID_poradove_cislo\", \"INT_typ_zaznamu\", \"DAT_kdy\") "
                        + "values (?, 1, '2030-01-02 10:11:11')")) {
            st.setLong(1, id + 1);
            st.executeUpdate();
        }
        insertIssueRecord();
        SvytDataOutput output = SvytDataOutput.getInstance(SvytDataOutput.OutputType.FILE_FOR_LINE);
        output.init(dir.getPath(), true);
        output.refresh();
        output.close(true);

        // For id 12345 the files are S0012346.SYNCHRO and S0012345.E.
        File synchro = new File(dir, "S" + String.format("%07d", id + 1) + ".SYNCHRO");
        assertTrue(synchro.getPath(), synchro.isFile());
        File record = new File(dir, "S" + String.format("%07d", id) + ".E");
        assertTrue(record.getPath(), record.isFile());
        String line = new String(Files.readAllBytes(record.toPath()), StandardCharsets.ISO_8859_1);
        // Between the ISIN and the issue name, the symbol TEST is padded with spaces to eight
        // characters.
        assertTrue(line, line.contains("CZ0000000001TEST    Test issue"));
        assertTrue(line, line.endsWith("\r\n"));
    }

    @Test
    public void issueRecordInTheSharedFileIsPrefixedWithItsLengthBytes() throws Exception {
        insertIssueRecord();
        SvytDataOutput output = SvytDataOutput.getInstance(SvytDataOutput.OutputType.FILE_FOR_ALL);
        output.init(dir.getPath(), true);
        output.refresh();
        output.close(true);

        // The size check expects the shared file to hold just the seeded issue line and its three
        // prefix bytes: 152 bytes.
        byte[] file = Files.readAllBytes(new File(dir, "svyt.txt").toPath());
        // The E record line is 2 + 6 + 6 header, 133 data and CRLF: 149 = 0x95.
        assertEquals(2 + 6 + 6 + 133 + 2 + 3, file.length);
        // 149 does not fit a signed byte, so it is compared as (byte) 149, that is -107; the
        // second prefix byte must be zero.
        assertEquals((byte) 149, file[0]);
        assertEquals(0, file[1]);
        // Skips the three prefix bytes; the line starts with type 11, the time 101112 and the
        // six-digit id.
        String line = new String(file, 3, file.length - 3, StandardCharsets.ISO_8859_1);
        assertTrue(line, line.startsWith("11101112" + String.format("%06d", id) + "CZ0000000001TEST    Test issue"));
    }

    /** An issue record (type 11, an E record) under id. */
    private void insertIssueRecord() throws Exception {
        // Type 11 with every issue column filled; its time 10:11:12 gives the 101112 header that
        // the shared-file test checks.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.exp_dv_svyt (\"ID_poradove_cislo\", \"INT_typ_zaznamu\", \"DAT_kdy\", isin, symbol, nazev_emise, "
                        + "podoba, druh, forma, \"DAT_datum_emise\", \"PCS_velikost_emise\", \"AMO_jm_hodnota\", kod_poznamky, "
                        + "\"AMO_vynos\", \"AMO_pomerna_cast_vynosu\", \"INT_exnohd\") values (?, 11, '2030-01-02 10:11:12', "
                        + "'CZ0000000001', 'TEST', 'Test issue', 'Z', 'AK', 'N', '2030-01-02', 1000, 100, ' ', 0, 0, 0)")) {
            st.setLong(1, id);
            st.executeUpdate();
        }
    }
}
