/*
 * Runs one parsed MT950 message through BsImportSwift950.store with its protocol captured in a
 * StringWriter. It then queries the header and line tables, joined on the statement header id, to
 * find the stored line by the statement's reference. The connection is opened before each test and
 * closed after it.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.Main;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.parser.SwiftParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A broker's MT950 statement imported through BsImportSwift950 into the database stand-in (at
 * ARON_SERVER/ARON_DB of the sample aron.cfg): the message header and the statement header get
 * ids, the statement line is stored under the statement header's id, and the protocol reports
 * the message imported.
 */
public class BsImportSwift950Test {

    /**
     * The reference goes into field :20: and is the key the query later finds the header by, so it
     * differs from run to run.
     */
    private final String reference = "STMT" + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void statementLineIsStoredUnderItsHeader() throws Exception {
        // The opening balance 1000,00 plus the credit line of 100,00 gives the closing balance
        // 1100,00 in :62F: and :64:.
        String text = "1:F01BANKBEBBAXXX0000000000}{2:O9501200260131BANKDEFFAXXX00000000002601311200N}{4:\n"
                + ":20:" + reference + "\n:25:123456789\n:28C:1/1\n:60F:C260130EUR1000,00\n"
                + ":61:2601310131C100,00NTRFREF1//BANKREF\n:62F:C260131EUR1100,00\n:64:C260131EUR1100,00\n-}";
        SwiftMessage message = new SwiftParser(text).message();

        ImportSwiftDisplayDialog dialog = new ImportSwiftDisplayDialog("MT950", 300, 200);
        StringWriter protocol = new StringWriter();
        // The dialog's writer is replaced so that the protocol can be read back as text.
        dialog.pw = new PrintWriter(protocol);
        BsImportSwift950 swift = new BsImportSwift950(message, dialog, "mt950.txt");
        swift.store();
        assertTrue(protocol.toString(), protocol.toString().contains("MT950 - " + Main.getResource().getString("s130")));

        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("trn_ref_nr")});
        params.setString("trn_ref_nr", reference);
        FioProcedure lines = FioProcedureManager.get().newFioProcedure("select h.\"ID_swift_message_header\", l.amount, l.value_date "
                + "from fioowner.bs_swift_950_header h join fioowner.bs_swift_950_ms_sl l "
                + "on l.\"ID_swift_950_header\" = h.\"ID_swift_950_header\" where h.trn_ref_nr = :trn_ref_nr", params);
        lines.execute(true);
        // Exactly one line must join to this run's header.
        assertEquals(1, lines.rowCount());
        assertTrue(lines.getLong("ID_swift_message_header") > 0);
        // The amount 100,00, written with a decimal comma in :61:, is read back as 100.00.
        assertEquals("100.00", lines.getString("amount"));
    }
}
