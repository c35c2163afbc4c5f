/*
 * Stores two zipped RTF templates and their placeholder values under ids derived from the clock,
 * fills each through TemplateMaker and compares the written file with the expected substituted
 * RTF. Setup inserts the templates (kinds 1 and 2) and the account values before each test.
 * Teardown deletes those rows and closes the connection in finally. The filled helper deletes its
 * output files whether or not reading succeeds.
 */
package com.tordara.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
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
 * A contract printed from ContractsFrame for a client (the template size and kind looked up as the
 * frame does): a BS template takes the account's values (aron_ucet_tisk_hodnoty), a DZ template
 * that is not for a member the account's values (ardz_ct_tisk_smlouva_konto).
 */
public class ContractTemplateValuesTest {

    /**
     * Usually a nine-digit id at or above 900000000, kept away from small ids; the DZ template
     * uses id + 1.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private FioParams params;

    @Before
    public void storeTemplates() throws Exception {
        aron = StandInAron.connect();
        params = new FioParams();
        // The columns are declared before their values are set. This one params object is bound by
        // every insert and delete, so :ID and :ID_dz mean the same ids throughout.
        params.setColumns(new FioColumn[] {new FioColumn("ID", 5), new FioColumn("ID_dz", 5)});
        params.setLong("ID", id);
        params.setLong("ID_dz", id + 1);
        // The RTF is zipped and base64-encoded in Java, and PostgreSQL's decode turns it back into
        // bytes, so RTF_stream holds zip data.
        run("insert into fioowner.tisk_sablona (ID_tisk_sablona, PEN_sablona, S50_name, FLG_clen, RTF_stream) values "
                + "(:ID, 1, 'BS', 0, decode('" + zippedRtf("{\\rtf1 [jmeno] [cislo_ou]}") + "', 'base64')), "
                + "(:ID_dz, 2, 'DZ', 0, decode('" + zippedRtf("{\\rtf1 [konto]}") + "', 'base64'))");
        run("insert into fioowner.ucet_tisk_hodnoty (klic, hodnota, \"ID_klient_ucet\") values ('jmeno', 'Jan Novak', :ID), "
                + "('cislo_ou', '1234', :ID)");
        run("insert into fioowner.ct_tisk_smlouva_konto (promenna, hodnota, \"VID_konto\") values ('konto', '2000123', :ID)");
    }

    private static String zippedRtf(String rtf) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream before toByteArray writes the entry's end and the zip directory.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("contract.rtf"));
            out.write(rtf.getBytes(StandardCharsets.US_ASCII));
        }
        return Base64.getEncoder().encodeToString(zip.toByteArray());
    }

    @After
    public void removeTemplates() {
        try {
            run("delete from fioowner.tisk_sablona where ID_tisk_sablona in (:ID, :ID_dz)");
            run("delete from fioowner.ucet_tisk_hodnoty where \"ID_klient_ucet\" = :ID");
            run("delete from fioowner.ct_tisk_smlouva_konto where \"VID_konto\" = :ID");
        } finally {
            aron.close();
        }
    }

    private void run(String query) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(query, params);
        procedure.execute(true);
    }

    private static String filled(TemplateMaker maker) throws Exception {
        try {
            // Read as US-ASCII, the charset the templates were written in.
            return new String(Files.readAllBytes(maker.outFile.toPath()), StandardCharsets.US_ASCII);
        } finally {
            maker.outFile.delete();
            // Also removes the template id's .zzz file from the template directory, so nothing
            // from this run stays there.
            new java.io.File(AronProperties.get(AronProperty.TEMPLATE_DIRECTORY) + "/" + maker.idSablona + ".zzz").delete();
        }
    }

    @Test
    public void templatesTakeTheValuesOfTheirKind() throws Exception {
        // The expected text shows [jmeno] and [cislo_ou] replaced by the values stored for the
        // account id.
        assertEquals("{\\rtf1 Jan Novak 1234}", filled(TemplateMaker.getInstance(id, -1, id, false)));
        // The DZ template, called with true as the last argument, fills [konto] from
        // ct_tisk_smlouva_konto, not from ucet_tisk_hodnoty.
        assertEquals("{\\rtf1 2000123}", filled(TemplateMaker.getInstance(id + 1, -1, id, true)));
    }
}
