package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.SeProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.se.ImportSwiftDialog;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SE SWIFT import as the SE row's menu item opens it (forms.se.ImportSwiftDialog, through
 * ImportSwift.importFileToSE) watching a folder, into the SE database of the stand-in
 * (SE_SERVER/SE_DB of the sample aron.cfg): an MT950 is stored under its message header with the
 * trailer and its statement line, an MT300, which the SE path does not handle, is reported as the
 * broker's import reports it, and both files are archived.
 */
public class ImportSwiftSeTest {

    private final String reference = "SEST" + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        AronProperties.getInstance("aron.cfg");
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("swiftse").toFile();
        new File(folder, "ARCHIV").mkdir();
        // the main window logged in as aron, then connected to SE as its SE row does it
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FioColumn.setSeskeyValue("''");
            User.setUser("aron");
            SwingUtilities.invokeAndWait(() -> new AronFrame() {
                @Override
                public void login() {
                }
            });
            SwingUtilities.invokeAndWait(() -> AronFrame.getInstance().connect(2));
        }
        assertTrue(AronFrame.getInstance().isConnected(2));
    }

    @After
    public void close() {
        AronFrame.getInstance().disconnect(2);
        aron.close();
    }

    @Test
    public void watchedFolderGoesToSe() throws Exception {
        write("950", "\n:20:" + reference + "\n:25:987654321\n:28C:2/1\n:60F:C260130EUR5000,00\n"
                + ":61:2601310131D250,00NTRFREF2//BANKREF\n:62F:C260131EUR4750,00\n");
        write("300", "\n:15A:\n:20:" + reference + "\n:22A:NEWT\n");
        SwingUtilities.invokeAndWait(ImportSwiftDialog::showDialog);
        SwingUtilities.invokeAndWait(() -> { }); // the frame is added to the desktop in a later event
        ImportSwiftDisplayDialog dialog = null;
        for (JInternalFrame frame : AronFrame.getDesktopPane().getAllFrames()) {
            if (frame instanceof ImportSwiftDialog) dialog = (ImportSwiftDisplayDialog) frame;
        }
        ImportSwiftDisplayDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
            shown.pathField.setText(folder.getPath());
            shown.importButton.doClick();
        });
        File archive = new File(folder, "ARCHIV");
        for (int i = 0; i < 300 && archive.list().length < 2; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(shown.importButton::doClick);

        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("key")});
        params.setString("key", reference);
        SeProcedure rows = new SeProcedure("select m.trl_chk, l.amount from dbo.se_swift_950_header h "
                + "join dbo.se_swift_message_header m on m.\"ID_swift_message_header\" = h.\"ID_swift_message_header\" "
                + "join dbo.se_swift_950_ms_sl_add l on l.\"ID_swift_950_header\" = h.\"ID_swift_950_header\" "
                + "where h.trn_ref_nr = :key", params);
        rows.execute(true);
        assertEquals(1, rows.rowCount());
        assertEquals("0123456789AB", rows.getString("trl_chk"));
        assertEquals("250.00", rows.getString("amount"));
        String log = shown.logField.getText();
        assertTrue(log, log.contains("=> MT300 Aron neumi"));
        assertTrue(new File(archive, reference + "950.MSG").exists());
        assertTrue(new File(archive, reference + "300.MSG").exists());
    }

    private void write(String type, String body) throws Exception {
        try (Writer out = new FileWriter(new File(folder, reference + type + ".MSG"))) {
            out.write("{1:F01FIOBCZPPAXXX0000000000}{2:O" + type + "1200260131CEDELULLAXXX00000000002601311200N}{4:"
                    + body + "-}{5:{CHK:0123456789AB}}\n");
        }
    }
}
