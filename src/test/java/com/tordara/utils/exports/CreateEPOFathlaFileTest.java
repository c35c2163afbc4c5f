package com.tordara.utils.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The EPO filing: the FATCA file is written to DIRECTORY_FATCA, then the EPO file names the filer
 * from the report's header and carries the FATCA file, line breaks and all, as a base64 attachment.
 */
public class CreateEPOFathlaFileTest {

    /**
     * Milliseconds since the epoch, so each run gets its own report key; FatcaReportRows also
     * builds GIIN.<id> and FMSG<id> from it, which the asserts below expect.
     */
    private final String id = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("epo").toFile();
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
    public void epoFileCarriesTheFatcaFile() throws Exception {
        File epo = new File(folder, "epo.xml");
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new CreateEPOFathlaFile(Long.parseLong(id), epo.getPath(), "2025", "fatca.xml", "R").create("sfa:");
            // An empty error list prints as [], so any error the export reports shows up in the
            // failure message.
            assertEquals("[]", answers.errors().toString());
        }
        String fatca = new String(Files.readAllBytes(new File(folder, "fatca.xml").toPath()), "iso-8859-2");
        assertTrue(fatca, fatca.contains("<sfa:MessageRefId>FMSG" + id + "</sfa:MessageRefId>"));

        String xml = new String(Files.readAllBytes(epo.toPath()), "iso-8859-2");
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-2\"?>\r\n<Pisemnost nazevSW=\"Aron\" "));
        // giin comes from the header's SendingCompanyIN ('GIIN.' || id); za_rok and typ_ozn are
        // the "2025" and "R" passed to the constructor.
        assertTrue(xml, xml.contains("<VetaD giin=\"GIIN." + id + "\" dokument=\"HLA\" due_diligence=\"A\" za_rok=\"2025\" typ_ozn=\"R\" "));
        assertTrue(xml, xml.contains("<VetaP zkrobchjm=\"Broker Ltd\" psc=\"11000\" dic=\"CZ123\" stat=\"CZ\" naz_obce=\"Praha\" k_stat=\"\" "
                + "c_ufo=\"13\" c_obce=\"554782\" "));
        String start = "<ObecnaPriloha cislo=\"1\" nazev=\"fatca.xml\" jm_souboru=\"fatca.xml\" kodovani=\"base64\" >\r\n";
        // If the opening tag is missing, indexOf gives -1 and from becomes start.length() - 1,
        // which the check below rejects.
        int from = xml.indexOf(start) + start.length();
        int to = xml.indexOf("</ObecnaPriloha>");
        assertTrue(xml, from > start.length() && to > from);
        // Java's basic base64 decoder rejects CR and LF, so this passes only if the attachment is
        // one unbroken base64 run with nothing between it and the closing tag.
        assertEquals(fatca, new String(Base64.getDecoder().decode(xml.substring(from, to)), "iso-8859-2"));
        assertTrue(xml, xml.endsWith("</ObecnaPriloha>\r\n</Prilohy>\r\n</FATHLA>\r\n</Pisemnost>\r\n"));
    }
}
