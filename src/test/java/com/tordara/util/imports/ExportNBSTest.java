/*
 * Seeds one NBS batch of two lines in fioowner.nbs_davka, points NBS_EXPORT at a fresh temporary
 * folder, runs the export and compares the written file byte for byte. connect must run before the
 * test, because the test relies on the rows and the property it sets. close removes those rows by
 * the same key.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The NBS batch export (ExportNBS, run by creating it): the lines of the last batch are written
 * to NBS_EXPORT as NBS_ + today + _davka + the batch number, each ending with CRLF.
 */
public class ExportNBSTest {

    /**
     * Milliseconds since the epoch, as text. The value is the batch key in the insert, part of the
     * first line's text and part of the expected file name, so each run uses its own batch.
     */
    private final String batch = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("nbsexp").toFile();
        AronProperties.set(AronProperty.NBS_EXPORT, folder.getPath());
        // Both rows share the key, so they form one batch. The header row repeats the key, so the
        // file content shows which batch was written.
        StandInAron.select("insert into fioowner.nbs_davka (\"UID_nbs_davka\", data) values (cast(:key as bigint), 'HDR;' || :key), "
                + "(cast(:key as bigint), 'ROW;1;100.50')", batch);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.nbs_davka where \"UID_nbs_davka\" = cast(:key as bigint)", batch);
        } finally {
            aron.close();
        }
    }

    @Test
    public void lastBatchIsWrittenLineByLine() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ExportNBS();
            assertEquals("[]", answers.errors().toString());
        }
        File file = new File(folder, "NBS_" + FDate.toYYYYMMDD(new FDate()) + "_davka" + batch);
        assertTrue(file.getName(), file.exists());
        // Every line ends in CRLF, the last one included, and the bytes are read back as
        // ISO-8859-1.
        assertEquals("HDR;" + batch + "\r\nROW;1;100.50\r\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
    }
}
