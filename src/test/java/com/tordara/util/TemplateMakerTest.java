package com.tordara.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.imports.StandInAron;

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
}
