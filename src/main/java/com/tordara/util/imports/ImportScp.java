/*
 * Imports every file in the configured SCP folder whose name starts with one of two fixed
 * prefixes, sending each line to a stored procedure as up to six parts of at most 250 characters.
 * After a file is read, it is moved to an ARCHIV subfolder together with a companion file whose
 * name has O replaced by h. When a file fails, the user decides whether to continue, and a
 * completion message is shown only if the loop finishes.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ResourceBundle;

public class ImportScp {
    private static ErrHandler err = new ErrHandler(ImportScp.class);
    private static ResourceBundle res = Main.getResource();

    public ImportScp() {
        File directory = new File(AronProperties.get(AronProperty.SCP_IMPORT_DIRECTORY));

        // Only names starting with one of these two prefixes are taken; listFiles guarantees no
        // order, and the result is not sorted.
        File[] files = directory.listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String name ) {
            return name.startsWith("5039681O.") || name.startsWith("5330238O.");
          }
        });

        // A null array, returned when the folder is missing or unreadable, and an empty array both
        // end here with an error dialog.
        if (files == null || files.length == 0) {
            FioMessage.showErrorDialog(res.getString("s3664")+AronProperties.get(AronProperty.SCP_IMPORT_DIRECTORY));
            return;
        }

        for (int i=0; i<files.length; i++) {
            if (!importFile(files[i])) {
                // Answering NO stops the import and skips the completion message; any other answer
                // moves on to the next file.
                if (FioMessage.showQuestionDialog(res.getString("s2541")) == FioMessage.NO) return;
            }
        }
        FioMessage.showMessageDialog(res.getString("s2542"));
    }

    private boolean importFile(File file) {
        System.out.println("importuju soubor " + file.getAbsolutePath());

        int actLine = 0;
        // A fresh parameter set and procedure are built for each file.
        FioParams params = new FioParams();
        params.setColumns(new Column[]{
            new FioColumn("cast1"),
            new FioColumn("cast2"),
            new FioColumn("cast3"),
            new FioColumn("cast4"),
            new FioColumn("cast5"),
            new FioColumn("cast6")
        });
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_scp_scp_add_odpoved :seskey,:cast1,:cast2,:cast3,:cast4,:cast5,:cast6",params);

        LineFileReader lnr = null;
        try {
            lnr = new LineFileReader(file);
            String line;

            while((line = lnr.readLine()) != null) {

                actLine++;
                // each line is passed in chunks of at most 250 characters
                for (int part = 1; part <= 6; part++) {
                    String chunk = null;
                    if (line.length() != 0) {
                        int end = Math.min(250, line.length());
                        chunk = line.substring(0,end);
                        line = line.substring(end);
                    }
                    params.setString("cast" + part, chunk);
                }
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            }
            lnr.close();
            // Cleared so the finally block does not close the reader a second time.
            lnr = null;
            if (!file.renameTo(new File(file.getParent() + File.separatorChar + "ARCHIV" + File.separatorChar + file.getName()))) {
                err.showMessage(res.getString("s2538")+ " " + file.getName() + " " + res.getString("s2539") + "\n" + res.getString("s2551"));
                return false;
            }
            // Companion file: the same name with every O turned into h, so 5039681O.001 becomes
            // 5039681h.001. The result of its move is ignored, so a missing companion does not
            // fail the import.
            File hFile = new File(file.getParent() + File.separatorChar + file.getName().replace('O','h'));
            hFile.renameTo(new File(hFile.getParent() + File.separatorChar + "ARCHIV" + File.separatorChar + hFile.getName()));
            return true;
        } catch (IOException ioe) {
            // Only I/O errors become a false result, with actLine naming the last line read; other
            // exceptions pass through the finally block out of the constructor.
            err.showMessage(res.getString("s1604")+ " " + file.getName() + res.getString("s2537") + ":" + actLine,ioe);
            return false;
        } finally {
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (Exception e) {
                    // the original failure has already been reported
                }
            }
        }
    }
}
