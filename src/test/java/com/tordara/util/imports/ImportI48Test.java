/*
 * Creates a one-row I48 DBF table in a temporary folder with DbfStatement and points
 * AronProperty.FILE_I48 at it. It then runs ImportI48 and checks two things: the sent row in
 * cen_zdroj_scp_i48 and the issue in scp_i48. The issue row is polled for up to 150 × 100 ms, so a
 * row that appears after the constructor returns is still caught.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import com.tordara.dbtools.DbfStatement;
import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SCP issue list import (ImportI48) of the FILE_I48 DBF table into the database stand-in: each
 * row is sent by its column names, a JMSB of 0 as null, and the sent rows are poured over into the
 * list of issues (aron_cus_scp_i48_prelij).
 */
public class ImportI48Test {

    /**
     * The remainder keeps the number to at most ten digits, so with the prefix the key is sized
     * for the 12-character ISIN column.
     */
    private final String isin = "XT" + (System.nanoTime() % 10000000000L);
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("i48").toFile();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void rowIsSentAndPouredOver() throws Exception {
        DbfStatement dbf = new DbfStatement(folder.getAbsolutePath());
        dbf.execute("CREATE TABLE I48(DTVDREPD CHAR(8),ISIN CHAR(12),PJSB CHAR(30),SKNZEM CHAR(10),IDEICP CHAR(10),"
                + "STEM CHAR(2),FMCP CHAR(2),DRCP CHAR(2),PVEM CHAR(2),DRME CHAR(3),JNHDCP CHAR(12),RCMACPNO CHAR(12),"
                + "CJPOTCP CHAR(12),STUCMACP CHAR(2),DTPOIN CHAR(8),DTZRPOIN CHAR(8),CJPOIN CHAR(12),TPSB CHAR(2),"
                + "CJZSZM CHAR(12),TPEICPNO CHAR(2),JMSB CHAR(12),CJPEICP CHAR(10))");
        // These values are checked below. DTVDREPD gives DAT_verze 2026-01-15, JNHDCP 1000 gives
        // AMO_nominal 1000, and PJSB and DRME give nazev and mena_DRME. The JMSB of '0' must leave
        // AMO_max_objem_emise null.
        dbf.execute("INSERT INTO I48(DTVDREPD,ISIN,PJSB,SKNZEM,IDEICP,STEM,FMCP,DRCP,PVEM,DRME,JNHDCP,RCMACPNO,CJPOTCP,"
                + "STUCMACP,DTPOIN,DTZRPOIN,CJPOIN,TPSB,CJZSZM,TPEICPNO,JMSB,CJPEICP) VALUES ('20260115','" + isin
                + "','BOND 2030','BAAXXX','12345678','A','Z','D','E','CZK','1000','5000','4000','N','20260101',"
                + "'20260110','','S','0','R','0','4.5')");
        // The import takes its source from this property, which is why DialogAnswers gets null
        // instead of a file.
        AronProperties.set(AronProperty.FILE_I48, new File(folder, "I48.DBF").getPath());
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ImportI48();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure issues = null;
        // Stops as soon as the select returns a row. If none ever appears, the count assertion
        // below fails on the last empty result.
        for (int i = 0; i < 150 && (issues == null || issues.rowCount() == 0); i++) {
            Thread.sleep(100);
            issues = StandInAron.select("select * from fioowner.scp_i48 where isin = :key", isin);
        }
        assertEquals(1, issues.rowCount());
        assertEquals("BOND 2030 CZK", issues.getString("nazev") + " " + issues.getString("mena_DRME"));
        assertEquals(java.sql.Date.valueOf("2026-01-15"), issues.getDate("DAT_verze"));
        assertEquals(1000.0, issues.getDouble("AMO_nominal"), 1e-9);
        assertTrue(issues.isNull("AMO_max_objem_emise"));
        FioProcedure sent = StandInAron.select("select * from fioowner.cen_zdroj_scp_i48 where isin = :key", isin);
        assertEquals(1, sent.rowCount());
        // The sent row is expected to carry PEN_stav 1 once the import has run.
        assertEquals(1, sent.getInt("PEN_stav"));
    }
}
