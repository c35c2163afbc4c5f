package com.tordara.utils.exports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The MCSafe card report: the report's lines from the database are written by create() to
 * DIRECTORY_CARD_MCSAFE as YYMMDD-id.txt, one CRLF line each.
 */
public class McSafeReportTest {

    /**
     * Milliseconds since the epoch serve as the report id, so lines from another run are never
     * picked up.
     */
    private final long id = System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("mcsafe").toFile();
        AronProperties.set(AronProperty.DIRECTORY_CARD_MCSAFE, folder.getPath());
        // The header line carries the id, so the file content can only match rows from this run.
        StandInAron.select("insert into fioowner.mc_safe (radek, \"ID_report_mc_safe\", \"DAT_report_mc_safe\") values "
                + "('H|' || :key, cast(:key as bigint), date '2026-03-05'), ('D|4111|12.30', cast(:key as bigint), date '2026-03-05')", "" + id);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.mc_safe where \"ID_report_mc_safe\" = cast(:key as bigint)", "" + id);
        } finally {
            aron.close();
        }
    }

    @Test
    public void reportLinesAreWrittenToTheCardFolder() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // Both rows are dated 2026-03-05, the same date the report is asked for.
            new McSafeReport(id, Date.valueOf("2026-03-05")).create();
            assertEquals("[]", answers.errors().toString());
        }
        // The date 2026-03-05 becomes the prefix 260305 (two digits each for year, month and day).
        File file = new File(folder, "260305-" + id + ".txt");
        // The expected text has the H line before the D line, each ending in CRLF, including the
        // last one.
        assertEquals("H|" + id + "\r\nD|4111|12.30\r\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
    }
}
