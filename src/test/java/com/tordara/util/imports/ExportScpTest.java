package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SCP file export (ExportScp) from the database stand-in: once confirmed, the rows waiting
 * for the profile chosen in its dialog are written to SCP_EXPORT_DIRECTORY as the profile's file
 * with "i." and the batch number of the day, each field losing its last character, and the batch
 * is confirmed.
 */
public class ExportScpTest {

    private final String marker = "X" + System.nanoTime() % 1000000000L;
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("scpexp").toFile();
        AronProperties.set(AronProperty.SCP_EXPORT_DIRECTORY, folder.getPath());
        // a profile in the code list of the dialog, and a row waiting for each profile there
        StandInAron.select("insert into fioowner.pen (system, prefix, pen_pen, nazev) select 'aron', 'PES', 1, 'profile' "
                + "where not exists (select 1 from fioowner.pen where prefix = 'PES')", marker);
        StandInAron.select("insert into fioowner.scp_export_profil (pen_scp_scp_profil, file_name) "
                + "select p.pen_pen, 'SCP' || p.pen_pen from fioowner.pen p where p.prefix = 'PES' "
                + "and not exists (select 1 from fioowner.scp_export_profil e where e.pen_scp_scp_profil = p.pen_pen)", marker);
        StandInAron.select("insert into fioowner.scp_export_radek (pen_scp_scp_profil, scp_data1, scp_data2, scp_data3, scp_data4) "
                + "select p.pen_pen, '" + marker + "1;', 'A;', 'B;', 'C;' from fioowner.pen p where p.prefix = 'PES'", marker);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.scp_export_radek where id_davka is null and scp_data1 = :key", marker + "1;");
        } finally {
            aron.close();
        }
    }

    @Test
    public void waitingRowsAreWrittenAndBatchConfirmed() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null, "ProfilDialog")) {
            new ExportScp();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure batch = StandInAron.select("select d.pen_stav, d.file_ext, p.file_name from fioowner.scp_export_radek r "
                + "join fioowner.scp_export_davka d on d.id_davka = r.id_davka "
                + "join fioowner.scp_export_profil p on p.pen_scp_scp_profil = d.pen_scp_scp_profil where r.scp_data1 = :key", marker + "1;");
        assertEquals(1, batch.rowCount());
        assertEquals(1, batch.getInt("pen_stav"));
        File file = new File(folder, batch.getString("file_name") + "i." + String.format("%03d", batch.getInt("file_ext")));
        assertTrue(file.getName(), file.exists());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains(marker + "1ABC\n"));
    }
}
