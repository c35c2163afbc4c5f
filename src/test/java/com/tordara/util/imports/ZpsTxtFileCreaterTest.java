package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The delimited text file of a procedure's rows (ZpsTxtFileCreater): as many leading columns as
 * names given, each written by its type (numbers as such, amounts with two decimals, an empty text
 * as one space), fields split by the delimiter, each row ending with CRLF.
 */
public class ZpsTxtFileCreaterTest {

    private final long order = System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File file;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        FioColumn.setSeskeyValue("''");
        file = File.createTempFile("zps", ".txt");
        file.deleteOnExit();
        StandInAron.select("insert into fioowner.ban_prikazy (\"ID_cislo_prikazu\", rok, cislo_uctu, kod_banky, banka_ucet, banka_kod, \"AMO_objem\") "
                + "values (cast(:key as bigint), 2026, '19', '', '190', '0800', 100.5), (cast(:key as bigint), 2026, '27', '0300', '', '0100', 3)",
                "" + order);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.ban_prikazy where \"ID_cislo_prikazu\" = cast(:key as bigint)", "" + order);
        } finally {
            aron.close();
        }
    }

    @Test
    public void rowsAreWrittenFieldByFieldByType() throws Exception {
        FioProcedure orders = FioProcedureManager.get().newFioProcedure();
        orders.setProcedure("fioowner.aron_ban_prikazy_export @seskey=" + FioColumn.getSeskeyValue() + ", @ID_od=" + order + ", @ID_do=" + order
                + ", @rok=2026");
        orders.execute(true);

        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ZpsTxtFileCreater(file.getPath(), orders, new String[7], "|");
            assertEquals("[]", answers.errors().toString());
        }
        assertEquals(order + "|2026|19| |190|0800|100.50\r\n" + order + "|2026|27|0300| |0100|3.00\r\n",
                new String(Files.readAllBytes(file.toPath()), "iso-8859-2"));
    }
}
