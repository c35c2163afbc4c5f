package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SWIFT files read by ImportSwift as the import dialog reads them, into the database stand-in (at
 * ARON_SERVER/ARON_DB of the sample aron.cfg). An MT950 goes to the broker (BsImportSwift950) when
 * PKOPPLPW sent it and to the credit union (DzImportSwift950) otherwise; either way the message
 * header and the statement header get ids, the statement line is stored under the statement
 * header and the file is archived. An MT564's corporate action details are stored under its
 * header (BsImportSwift564).
 */
public class ImportSwiftFileTest {

    private final String reference = "DZST" + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("swift").toFile();
        new File(folder, "ARCHIV").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void creditUnionStatementIsStoredUnderItsHeaders() throws Exception {
        File file = importFile("BANKDEFF");

        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("trn_ref_nr")});
        params.setString("trn_ref_nr", reference);
        FioProcedure rows = FioProcedureManager.get().newFioProcedure("select m.trl_chk, l.amount, "
                + "(select count(*) from fioowner.dz_swift_950_done d where d.\"ID_swift_950_header\" = h.\"ID_swift_950_header\") as done "
                + "from fioowner.dz_swift_950_header h "
                + "join fioowner.dz_swift_message_header m on m.\"ID_swift_message_header\" = h.\"ID_swift_message_header\" "
                + "join fioowner.dz_swift_950_ms_sl_add l on l.\"ID_swift_950_header\" = h.\"ID_swift_950_header\" "
                + "where h.trn_ref_nr = :trn_ref_nr", params);
        rows.execute(true);
        assertEquals(1, rows.rowCount());
        assertEquals("0123456789AB", rows.getString("trl_chk"));
        assertEquals("250.00", rows.getString("amount"));
        assertEquals(1, rows.getLong("done"));
        assertFalse(file.exists());
        assertTrue(new File(new File(folder, "ARCHIV"), file.getName()).exists());
    }

    @Test
    public void brokerStatementIsStoredUnderItsHeaders() throws Exception {
        importFile("PKOPPLPW");

        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("trn_ref_nr")});
        params.setString("trn_ref_nr", reference);
        FioProcedure rows = FioProcedureManager.get().newFioProcedure("select h.\"ID_swift_message_header\", l.amount "
                + "from fioowner.bs_swift_950_header h join fioowner.bs_swift_950_ms_sl l "
                + "on l.\"ID_swift_950_header\" = h.\"ID_swift_950_header\" where h.trn_ref_nr = :trn_ref_nr", params);
        rows.execute(true);
        assertEquals(1, rows.rowCount());
        assertTrue(rows.getLong("ID_swift_message_header") > 0);
        assertEquals("250.00", rows.getString("amount"));
    }

    @Test
    public void corporateActionIsStoredUnderItsHeader() throws Exception {
        importFile("564", "BANKDEFF", ":16R:GENL\n:20C::CORP//" + reference + "\n:20C::SEME//" + reference + "\n:23G:NEWM\n"
                + ":22F::CAEV//DVCA\n:22F::CAMV//MAND\n:16S:GENL\n:16R:CADETL\n:99A::DAAC//005\n:16S:CADETL\n");

        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("corp_action_ref")});
        params.setString("corp_action_ref", reference);
        FioProcedure rows = FioProcedureManager.get().newFioProcedure("select h.\"ID_swift_message_header\", d.nr_days_accrued "
                + "from fioowner.bs_swift_564_header h join fioowner.bs_swift_564_corp_act_detail d "
                + "on d.\"ID_swift_564_header\" = h.\"ID_swift_564_header\" where h.corp_action_ref = :corp_action_ref", params);
        rows.execute(true);
        assertEquals(1, rows.rowCount());
        assertTrue(rows.getLong("ID_swift_message_header") > 0);
        assertEquals("005", rows.getString("nr_days_accrued"));
    }

    /** Writes an MT950 of the sender given into a file of the test's folder and imports the file. */
    private File importFile(String sender) throws Exception {
        return importFile("950", sender, ":20:" + reference + "\n:25:987654321\n:28C:2/1\n:60F:C260130CZK5000,00\n"
                + ":61:2601310131D250,00NTRFREF2//BANKREF\n:62F:C260131CZK4750,00\n");
    }

    /** Writes a message of the type and sender given into a file of the test's folder and imports the file. */
    private File importFile(String type, String sender, String text) throws Exception {
        File file = new File(folder, reference + ".MSG");
        try (Writer out = new FileWriter(file)) {
            out.write("{1:F01FIOBCZPPAXXX0000000000}{2:O" + type + "1200260131" + sender + "AXXX00000000002601311200N}{4:\n"
                    + text + "-}{5:{CHK:0123456789AB}}\n");
        }
        ImportSwiftDisplayDialog dialog = new ImportSwiftDisplayDialog("SWIFT", 300, 200);
        dialog.pw = new PrintWriter(new StringWriter());
        ImportSwift.importFile(file, dialog, ImportSwift.TYPE_DZ);
        return file;
    }
}
