/*
 * Reads every record of a DBF table, chosen by a configured file path, and passes each record's
 * fields to a stored procedure one row at a time, then runs a second procedure once to finish the
 * batch. The constructor declares the parameter columns on the shared params object and
 * immediately starts the import, so creating an instance does all the work. Both procedures are
 * bound to the same params, which importFile overwrites for each row before each call.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.DbfQuery;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.log.ErrHandler;
import com.sqlmagic.tinysql.Debug;

import java.io.File;
import java.util.ResourceBundle;

/*
 * Třída pro import souborů typu I48
 */
public class ImportI48 {
    private static final ErrHandler err = new ErrHandler(ImportI48.class);
    ResourceBundle res = Main.getResource();
    /**
     * Parameter set shared by both procedures; each row's values replace the previous row's.
     */
    private FioParams params = new FioParams();
    /**
     * Per-row procedure; each :name placeholder other than :seskey matches a column declared in
     * the constructor, so a new parameter needs a FioColumn there and a setter in importFile.
     */
    private FioProcedure procedure =
        FioProcedureManager.get().newFioProcedure("fioowner.aron__add_cen_zdroj_scp_i48" +
                                                  " @seskey=:seskey,@DAT_verze=:DAT_verze,@PEN_stav=:PEN_stav," +
                                                  "@isin=:isin,@nazev=:nazev,@bic=:bic,@ico_emitenta=:ico_emitenta," +
                                                  "@stav_emise_STEM=:stav_emise_STEM,@forma_FMCP=:forma_FMCP," +
                                                  "@druh_DRCP=:druh_DRCP,@zapisy_PVEM_EM=:zapisy_PVEM_EM," +
                                                  "@mena_DRME=:mena_DRME,@AMO_nominal=:AMO_nominal," +
                                                  "@PCS_registrovany_pocet=:PCS_registrovany_pocet," +
                                                  "@PCS_pripsany_pocet=:PCS_pripsany_pocet," +
                                                  "@predchozi_stav_emise_STEM=:predchozi_stav_emise_STEM," +
                                                  "@DAT_stav_H_zacatek=:DAT_stav_H_zacatek," +
                                                  "@DAT_stav_H_konec=:DAT_stav_H_konec," +
                                                  "@predchozi_isin=:predchozi_isin," +
                                                  "@kod_zpoplatneni_prevodu_TPSB=:kod_zpoplatneni_prevodu_TPSB," +
                                                  "@AMO_kurz_zpoplatneni=:AMO_kurz_zpoplatneni," +
                                                  "@priznak_reg_emise=:priznak_reg_emise," +
                                                  "@AMO_max_objem_emise=:AMO_max_objem_emise," +
                                                  "@vynos_dluhopisu=:vynos_dluhopisu", params);

    public ImportI48() {
        params.setColumns(new FioColumn[] {
                          new FioColumn("DAT_verze"), new FioColumn("PEN_stav"), new FioColumn("isin"),
                          new FioColumn("nazev"), new FioColumn("bic"), new FioColumn("ico_emitenta"),
                          new FioColumn("stav_emise_STEM"), new FioColumn("forma_FMCP"), new FioColumn("druh_DRCP"),
                          new FioColumn("zapisy_PVEM_EM"), new FioColumn("mena_DRME"), new FioColumn("AMO_nominal"),
                          new FioColumn("PCS_registrovany_pocet", 7), new FioColumn("PCS_pripsany_pocet", 7),
                          new FioColumn("predchozi_stav_emise_STEM"), new FioColumn("DAT_stav_H_zacatek"),
                          new FioColumn("DAT_stav_H_konec"), new FioColumn("predchozi_isin"),
                          new FioColumn("kod_zpoplatneni_prevodu_TPSB"), new FioColumn("AMO_kurz_zpoplatneni"),
                          new FioColumn("priznak_reg_emise"), new FioColumn("AMO_max_objem_emise"),
                          new FioColumn("vynos_dluhopisu") });
        // The source path comes from the FILE_I48 property; importFile catches its own exceptions,
        // so failures are reported as a dialog and never reach the caller of the constructor.
        importFile(new File(AronProperties.get(AronProperty.FILE_I48)));
    }

    private void importFile(File file) {
        // Row counter for the status bar; the total is not known up front, so the text reads like
        // "3 / ???".
        int i = 0;
        DbfQuery dbf = null;
        try {
            new Debug();
            // The table name is the file name up to its first dot, e.g. "data.i48.dbf" gives
            // "data", and the query runs against the file's parent directory.
            String table = file.getName();
            if (table.indexOf('.') != -1)
                table = table.substring(0, table.indexOf('.'));
            dbf = new DbfQuery(file.getParentFile().getAbsolutePath(),
                               "SELECT * FROM " + table);
            while (dbf.next()) {
                AronFrame.setStatusText("" + ++i + " / ???");
                params.setDate("DAT_verze", dbf.getDate("DTVDREPD"));
                // PEN_stav is sent as 0 for every row.
                params.setInt("PEN_stav", 0);
                params.setString("isin", dbf.getString("ISIN"));
                params.setString("nazev", dbf.getString("PJSB"));
                params.setString("bic", dbf.getString("SKNZEM"));
                params.setString("ico_emitenta", dbf.getString("IDEICP"));
                params.setString("stav_emise_STEM", dbf.getString("STEM"));
                params.setString("forma_FMCP", dbf.getString("FMCP"));
                params.setString("druh_DRCP", dbf.getString("DRCP"));
                params.setString("zapisy_PVEM_EM", dbf.getString("PVEM"));
                params.setString("mena_DRME", dbf.getString("DRME"));
                params.setDouble("AMO_nominal", dbf.getDouble("JNHDCP"));
                params.setDouble("PCS_registrovany_pocet", dbf.getDouble("RCMACPNO"));
                params.setDouble("PCS_pripsany_pocet", dbf.getDouble("CJPOTCP"));
                params.setString("predchozi_stav_emise_STEM", dbf.getString("STUCMACP"));
                params.setDate("DAT_stav_H_zacatek", dbf.getDate("DTPOIN"));
                params.setDate("DAT_stav_H_konec", dbf.getDate("DTZRPOIN"));
                params.setString("predchozi_isin", dbf.getString("CJPOIN"));
                params.setString("kod_zpoplatneni_prevodu_TPSB", dbf.getString("TPSB"));
                params.setDouble("AMO_kurz_zpoplatneni", dbf.getDouble("CJZSZM"));
                params.setString("priznak_reg_emise", dbf.getString("TPEICPNO"));
                // A JMSB of zero is sent as SQL NULL rather than 0; any other value is passed
                // through.
                if (dbf.getDouble("JMSB") == 0)
                    params.setAssignedNull("AMO_max_objem_emise");
                else
                    params.setDouble("AMO_max_objem_emise", dbf.getDouble("JMSB"));

                params.setString("vynos_dluhopisu", dbf.getString("CJPEICP"));
                // Waiting for the dataset after each execute keeps the calls sequential, so the
                // next row is written into the shared params only after this call has reached that
                // point.
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            }
            // Runs once after the last row, with only the seskey parameter, and only if no row
            // threw; an error skips it and the success message.
            FioProcedureManager.get().newFioProcedure("fioowner.aron_cus_scp_i48_prelij @seskey=:seskey", params).execute();
            FioMessage.showMessageDialog(res.getString("s5113"));
            AronFrame.setStatusText("");
        } catch (Exception e) {
            // Any failure aborts the rest of the file; the reported path uses forward slashes,
            // e.g. C:\data\x.dbf shows as C:/data/x.dbf.
            err.showMessage(res.getString("s4441") + file.getAbsolutePath().replace('\\', '/'), e);
        } finally {
            // dbf stays null if the DbfQuery constructor threw, hence the guard.
            if (dbf != null)
                dbf.close();
        }

    }
}
