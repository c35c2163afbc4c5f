package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.imports.StandInAron;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A contract template stored in the database stand-in (at ARON_SERVER/ARON_DB of the sample
 * aron.cfg) is fetched by TemplateMaker as ContractsFrame asks for it, unzipped and filled in.
 */
public class TemplateMakerTest {

    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private FioParams params;
    private TemplateMaker maker;

    @Before
    public void storeTemplate() throws Exception {
        aron = StandInAron.connect();

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("contract.rtf"));
            out.write("{\\rtf1 Dear [jmeno],}".getBytes(StandardCharsets.US_ASCII));
        }
        params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("ID_tisk_sablona", 5)});
        params.setLong("ID_tisk_sablona", id);
        run("insert into fioowner.tisk_sablona (ID_tisk_sablona, PEN_sablona, S50_name, RTF_stream) values "
                + "(:ID_tisk_sablona, 1, 'Contract', decode('" + Base64.getEncoder().encodeToString(zip.toByteArray()) + "', 'base64'))");
    }

    @After
    public void removeTemplate() {
        try {
            run("delete from fioowner.tisk_sablona where ID_tisk_sablona = :ID_tisk_sablona");
            new File(AronProperties.get(AronProperty.TEMPLATE_DIRECTORY) + "/" + id + ".zzz").delete();
            if (maker != null && maker.outFile != null) {
                maker.outFile.delete();
            }
        } finally {
            aron.close();
        }
    }

    private FioProcedure run(String query) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(query, params);
        procedure.execute(true);
        return procedure;
    }

    @Test
    public void storedTemplateIsFilledIn() throws Exception {
        FioProcedure list = run("fioowner.aron_view_sablony @seskey=null,@PEN_sablona=null");
        list.goToRow("ID_tisk_sablona", id);
        assertEquals("Contract", list.getString("S50_name"));

        maker = TemplateMaker.getInstance(id, list.getLong("LONG_filesize"), -1, Collections.singletonMap("jmeno", "Jan Novak"), false);
        assertEquals("{\\rtf1 Dear Jan Novak,}", new String(Files.readAllBytes(maker.outFile.toPath()), StandardCharsets.US_ASCII));
    }

    /** The cached template is not held open once the filled-in file is written. */
    @Test
    public void cachedTemplateIsClosedAfterFillingIn() throws Exception {
        maker = TemplateMaker.getInstance(id, -1, -1, Collections.singletonMap("jmeno", "Jan Novak"), false);
        Path cached = Paths.get(AronProperties.get(AronProperty.TEMPLATE_DIRECTORY), id + ".zzz").toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(cached);
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }

    /** A closing bracket that is not part of a key stays in the document with the text before it. */
    @Test
    public void closingBracketOutsideAKeyIsKept() throws Exception {
        File out = File.createTempFile("template", ".rtf");
        try {
            new RTFFileChanger(new ByteArrayInputStream("{\\rtf1 Note 1] Dear [jmeno],}".getBytes(StandardCharsets.US_ASCII)),
                    out, Collections.singletonMap("jmeno", "Jan Novak"));
            assertEquals("{\\rtf1 Note 1] Dear Jan Novak,}", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
        } finally {
            out.delete();
        }
    }

    /** An opening bracket inside an open key gives back the text before it once, with one bracket. */
    @Test
    public void openingBracketInsideAKeyIsWrittenOnce() throws Exception {
        assertEquals("{\\rtf1 Note [1 Dear Jan Novak,}", fill("{\\rtf1 Note [1 Dear [jmeno],}", "Jan Novak"));
    }

    /** A key still open where the document ends is kept as text with its bracket. */
    @Test
    public void keyOpenAtTheEndIsKept() throws Exception {
        assertEquals("{\\rtf1 Dear Jan Novak, see [note}", fill("{\\rtf1 Dear [jmeno], see [note}", "Jan Novak"));
    }

    /** A letter outside ASCII is written as an RTF unicode escape. */
    @Test
    public void accentedLetterIsWrittenAsRtfEscape() throws Exception {
        assertEquals("{\\rtf1 Dear Jan Nov\\u225?k,}", fill("{\\rtf1 Dear [jmeno],}", "Jan Nov\u00e1k"));
    }

    private static String fill(String template, String jmeno) throws Exception {
        File out = File.createTempFile("template", ".rtf");
        try {
            new RTFFileChanger(new ByteArrayInputStream(template.getBytes(StandardCharsets.US_ASCII)), out, Collections.singletonMap("jmeno", jmeno));
            return new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII);
        } finally {
            out.delete();
        }
    }

    /** An action with no templates set up prints nothing and ends quietly. */
    @Test
    public void actionWithoutTemplatesEndsQuietly() {
        TemplateMaker.autoTemplate((int) (id % 1000000L) + 1000000, -1, null, true);
    }

    /** A row whose date is empty is still turned into values for the template. */
    @Test
    public void rowWithEmptyDateGivesValues() {
        FioParams row = new FioParams(new FioColumn[] {new FioColumn("jmeno", Variant.STRING), new FioColumn("DAT_podpis", Variant.DATE)});
        row.setString("jmeno", "Jan Novak");
        row.setAssignedNull("DAT_podpis");
        Map<String, String> vals = TemplateMaker.convertValuesToMap(row);
        assertEquals("Jan Novak", vals.get("jmeno"));
    }
}
