/*
 * Builds a text export for one report id and date. The constructor sets the target file name and
 * runs a stored procedure with those two values. It appends every returned "radek" value to the
 * inherited buffer, and a later create() writes that buffer out.
 */
package com.tordara.utils.exports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;

import java.io.File;
import java.sql.Date;

/**
 * Vytvori report pro MCSafe.
 */
public class McSafeReport extends SimpleFileCreator {

  public McSafeReport(long idReport, Date date) {
    // For id 42 the name becomes the configured directory, a separator, the date as YYMMDD and
    // "-42.txt".
    super(AronProperties.get(AronProperty.DIRECTORY_CARD_MCSAFE) + File.separator + FDate.toYYMMDD(date) + "-" + idReport + ".txt");
    log.info("Vytvarim export dat pro MCSafeReport ID: " + idReport);
    params.setColumns(new Column[] {
            new FioColumn("ID_report_mc_safe")
    ,
    new FioColumn("DAT_report_mc_safe")
    });
    dataProc.setProcedure("fioowner.ardz_report_mc_safe_export @seskey=:seskey,@ID_report_mc_safe=:ID_report_mc_safe,@DAT_report_mc_safe=:DAT_report_mc_safe", params);
    dataProc.setColumns(new Column[] {
            new FioColumn("radek")
    });
    params.setLong("ID_report_mc_safe", idReport);
    params.setDate("DAT_report_mc_safe", date);
    dataProc.execute();
    // rowCount is read only after the dataset is open, so the loop sees the full result.
    dataProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    for (int i = 0; i < dataProc.rowCount(); i++) {
      dataProc.goToRow(i);
      // Every line ends with CRLF, the last one included.
      line.append(dataProc.getString("radek")).append(crlf);
    }

  }

}
