/*
 * Runs CreateFBSKFATCAFile, which writes the FATCA file under DIRECTORY_FATCA and an FBSK copy at
 * the path given. The test compares the two files byte for byte after decoding both as ISO-8859-2.
 */
package com.tordara.utils.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The FBSK copy of the FATCA report: the FATCA file goes to DIRECTORY_FATCA and its text, line by
 * line with CRLF, into the FBSK file.
 */
public class CreateFBSKFATCAFileTest {

    private final String id = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("fbsk").toFile();
        AronProperties.set(AronProperty.DIRECTORY_FATCA, folder.getPath());
        FatcaReportRows.insert(id);
    }

    @After
    public void close() {
        try {
            FatcaReportRows.delete(id);
        } finally {
            aron.close();
        }
    }

    @Test
    public void fbskFileIsTheFatcaText() throws Exception {
        File fbsk = new File(folder, "fbsk.xml");
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // The FBSK path is a full path, while "fatca.xml" is a bare name placed in
            // DIRECTORY_FATCA.
            new CreateFBSKFATCAFile(Long.parseLong(id), fbsk.getPath(), "fatca.xml").create("sfa:");
            assertEquals("[]", answers.errors().toString());
        }
        String fatca = new String(Files.readAllBytes(new File(folder, "fatca.xml").toPath()), "iso-8859-2");
        // Checking the organisation name first makes sure the FATCA file is not empty before it is
        // compared.
        assertTrue(fatca, fatca.contains("<sfa:Name>Acme Inc</sfa:Name>"));
        // The FATCA file ends without a line break, so writing each of its lines followed by CRLF
        // gives its text plus one final CRLF.
        assertEquals(fatca + "\r\n", new String(Files.readAllBytes(fbsk.toPath()), "iso-8859-2"));
    }
}
