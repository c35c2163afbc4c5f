/*
 * Sends every line of a chosen file, or of each regular file directly in a chosen folder, to a
 * stored procedure, one call per line. Lines the call rejects are written with their error text to
 * a name_ERR file in a CHYBY subfolder, and each file read to the end is then moved to an ARCHIV
 * subfolder.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;

public class ImportRmsKU {
    private static final ErrHandler err = new ErrHandler(ImportRmsKU.class);
    private com.tordara.dbtools.FioParams params = new FioParams();
    private FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_import_vypisy_rms @seskey=:seskey,@vstup=:vstup",params);

    public ImportRmsKU() {
        String file = SwingUtils.getFile(AronProperties.get(AronProperty.DIRECTORY_RMS_KU),false);
        if (file == null) return;

        // Per-line failures are read back below through wasRightExecuted and getErrorMessage and
        // written to the error file.
        procedure.noErrorsDialog();

        params.setColumn(new FioColumn("vstup"));

        importFile(new File(file));
    }

    private void importFile(File file) {

        if (file.isDirectory()) {
            // No filter here: every regular file in the folder is imported in sorted path order,
            // and subfolders are skipped.
            File[] files = file.listFiles();
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) importFile(files[i]);
            }
            return;
        }
        LineFileReader lfr = null;
        PrintWriter pw = null;
        try {
            lfr = new LineFileReader(file);
            String line = null;

            while ((line = lfr.readLine()) != null) {
                params.setString("vstup",line);
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // A line counts as failed when the call did not run correctly, or when it returned
                // a row whose radek column exists and is not null.
                if (!procedure.wasRightExecuted() || (procedure.rowCount() > 0 && procedure.hasColumn("radek") != null && !procedure.isNull("radek"))) {
                    // The error file is opened only on the first failure, so a file with no
                    // failures leaves no _ERR file; the CHYBY folder must already exist.
                    if (pw == null) pw = new PrintWriter(new FileOutputStream(file.getParentFile().getAbsolutePath() + File.separator + "CHYBY" + File.separator + file.getName() + "_ERR"));
                    String errMess = procedure.getErrorMessage();

                    // Line feeds in the message become spaces, so each error stays on one output
                    // line.
                    if (errMess != null && errMess.indexOf(10) != -1) errMess = errMess.replace((char)10,' ');
                    pw.println(line + " > " + errMess);
                }

            }
            lfr.close();
            // The move's result is ignored, and the error file is flushed and closed only after
            // the move.
            file.renameTo(new File(file.getParentFile().getAbsolutePath() + File.separator + "ARCHIV" + File.separator + file.getName()));
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        } catch (Exception e) {
            // After a failure the file is not archived; both streams are closed and close errors
            // are ignored.
            if (pw != null) pw.close();
            try {
                if (lfr != null) lfr.close();
            } catch (Exception e2) {
            }
            err.showMessage(Main.getResource().getString("s4441ova")+" "+file,e);
        }
    }
}
