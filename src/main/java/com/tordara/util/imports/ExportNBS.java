/*
 * Exports the current NBS batch to a text file as soon as it is constructed. export first asks the
 * database for the batch number to name the file. It then reads every row of the single data
 * column and writes the rows joined by CRLF into the directory set by NBS_EXPORT. A failed export
 * leads to an error dialog.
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
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.log.ErrHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ResourceBundle;

public class ExportNBS {

  private static ErrHandler err = new ErrHandler(ExportNBS.class);
  private static ResourceBundle res = Main.getResource();
  FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();

  public ExportNBS() {
    dataProcedure.setProcedure("fioowner.ardz_nbs_davka_show @seskey=:seskey",new FioParams());
    dataProcedure.setColumns(new Column[] {
      new FioColumn("data",16)
    });
    // The whole export runs inside the constructor, so creating an instance is the export; a false
    // result only shows the s4486 error.
    if (!export()) {
      FioMessage.showErrorDialog(res.getString("s4486"));
    }
  }

  private boolean export() {
    FioProcedure numberProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_nbs_davka_show_nr @seskey=:seskey",new FioParams());
    numberProc.execute();
    numberProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // The name comes from the current date and the UID_nbs_davka value: batch 12 gives
    // NBS_<yyyymmdd>_davka12, with no file extension.
    String fileName = "NBS_"+FDate.toYYYYMMDD(new FDate())+"_davka"+numberProc.getLong("UID_nbs_davka");
    dataProcedure.execute();
    dataProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    FStringBuilder sb = new FStringBuilder();
    // prochazim radky
    for (int i = 0, n = dataProcedure.rowCount(); i < n; i++) {
      dataProcedure.goToRow(i);
      sb.append( dataProcedure.getString("data"));
      // CRLF follows every row including the last; an empty result still writes an empty file and
      // returns true.
      sb.append("\r\n");
    }
    try {
      PrintWriter pw = new PrintWriter(new FileOutputStream(AronProperties.get(AronProperty.NBS_EXPORT)+"/"+fileName));
      pw.print(sb.toString());
      pw.flush();
      pw.close();
      return true;
    }
    catch (FileNotFoundException ex) {
      err.message("Chyba pri exportu do souboru");
      return false;
    }
  }

}
