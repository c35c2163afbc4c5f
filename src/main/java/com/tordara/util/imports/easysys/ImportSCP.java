/*
 * Turns each fixed-width record of a file named in configuration into one call of
 * dbo.pkn_scp_novy_pokyn. It reads only a subset of fields, many at the same offsets as the
 * instruction import and a few elsewhere. loadFile checks that the file exists and passes it to
 * the inherited importFile. importLine fills params, executes the procedure and reports the
 * outcome, using the inherited counters n and attempt for numbering and deadlock retries.
 */
package com.tordara.util.imports.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;

import java.io.File;
import java.math.BigDecimal;

public class ImportSCP extends ImportPCP {

    public ImportSCP(ImportPcpDFrame modul) {
        super(modul);
        // Names must match the :name placeholders below and the set calls in importLine; the
        // document parameters are fixed to null in the procedure text itself.
        params.setColumns(new Column[]{
                new FioColumn("INT_format_verze"),
                new FioColumn("trh"),
                new FioColumn("uzid"),
                new FioColumn("RN_klient_nr"),
                new FioColumn("ICO_id_cislo"),
                new FioColumn("typ_prikazu"),
                new FioColumn("isin"),
                new FioColumn("PCS_mnozstvi"),
                new FioColumn("DAT_datum"),
                new FioColumn("RN_partner_nr"),
                new FioColumn("dodatek"),
                new FioColumn("INT_status_nabyvanych"),
                new FioColumn("INT_prikaz_reprezentace"),
                new FioColumn("DAT_vytvoreni_vety"),
                new FioColumn("DAT_time_vytvoreni_vety"),
                new FioColumn("ID_ucastnik"),
                new FioColumn("ID_pobocka"),
                new FioColumn("PEN_doklad_typ1"),
                new FioColumn("cislo_dokladu1"),
                new FioColumn("PEN_zeme1"),
                new FioColumn("DAT_platnost_do1"),
                new FioColumn("PEN_pohlavi1"),
                new FioColumn("PEN_doklad_typ2"),
                new FioColumn("cislo_dokladu2"),
                new FioColumn("PEN_zeme2"),
                new FioColumn("DAT_platnost_do2"),
                new FioColumn("PEN_pohlavi2"),
                new FioColumn("ID_doklad1"),
                new FioColumn("INT_doklad_cast1"),
                new FioColumn("ID_doklad2"),
                new FioColumn("INT_doklad_cast2"),
                new FioColumn("ID_doklad3"),
                new FioColumn("INT_doklad_cast3")
        });
        storeProc.noErrorsDialog();
        storeProc.setProcedure("dbo.pkn_scp_novy_pokyn @INT_format_verze=:INT_format_verze,@trh=:trh,@uzid=:uzid,@RN_klient_nr=:RN_klient_nr," +
                                "@ICO_id_cislo=:ICO_id_cislo,@typ_prikazu=:typ_prikazu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@DAT_datum=:DAT_datum," +
                                "@RN_partner_nr=:RN_partner_nr,@dodatek=:dodatek,@INT_status_nabyvanych=:INT_status_nabyvanych," +
                                "@INT_prikaz_reprezentace=:INT_prikaz_reprezentace,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety," +
                                "@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety,@ID_ucastnik=:ID_ucastnik," +
                                "@ID_pobocka=:ID_pobocka,@PEN_doklad_typ1=null,@cislo_dokladu1=null,@PEN_zeme1=null," +
                                "@DAT_platnost_do1=null,@PEN_pohlavi1=null,@PEN_doklad_typ2=null,@cislo_dokladu2=null," +
                                "@PEN_zeme2=null,@DAT_platnost_do2=null,@PEN_pohlavi2=null,@ID_doklad1=null,@INT_doklad_cast1=null," +
                                "@ID_doklad2=null,@INT_doklad_cast2=null,@ID_doklad3=null,@INT_doklad_cast3=null", params);
    }

    /**
     * Apart from the configuration key this matches the instruction import: a missing file is
     * reported with forward slashes and gives false.
     */
    public boolean loadFile(int period) {

        File file = new File(AronProperties.get(AronProperty.EASYSYS_IMPORT_SCP));

        if (file.exists()) {
            importFile(file, period);
            return true;
        }
        err.showMessage(res.getString("s7567") + " " + file.toString().replace('\\', '/'));
        return false;
    }

    protected void importLine(String line) {
        // Most slices here are passed or parsed without trim, and fields are read out of position
        // order; the largest end offset is 183, so a shorter line throws and goes to the catch.
        try {
            params.setAllToNull();
            params.setInt("INT_format_verze", Integer.parseInt(line.substring(0, 3).trim()));
            params.setString("trh", line.substring(3, 4));
            params.setString("uzid", line.substring(4, 20));

            if (!isEmpty(line.substring(20, 29))) {
                // Long.parseLong gets the raw nine characters, so the field must be all digits:
                // '000012345' gives 12345, while '12345    ' is not blank yet throws
                // NumberFormatException.
                params.setLong("RN_klient_nr", Long.parseLong(line.substring(20, 29)));
            }
            // ICO_id_cislo and typ_prikazu keep their padding, being set untrimmed and even when
            // blank.
            params.setString("ICO_id_cislo", line.substring(29, 39));
            params.setString("typ_prikazu", line.substring(39, 42));
            params.setString("isin", line.substring(42, 54));
            if (!isEmpty(line.substring(54, 61))) {
                params.setBigDecimal("PCS_mnozstvi", new BigDecimal(line.substring(54, 61).trim()));
            }

            if (!isEmpty(line.substring(71, 79))) {
                // DAT_datum is read from positions 71 to 79 and set with setTimeDate.
                params.setTimeDate("DAT_datum", new FDate(toDate2(line.substring(71, 79))));
            }
            // This field ends at 183, the offset that sets the minimum line length.
            if (!isEmpty(line.substring(174, 183))) {
                params.setLong("RN_partner_nr", Long.parseLong(line.substring(174, 183)));
            }
            // Unlike the other text fields, dodatek is set only when not blank, and then
            // untrimmed.
            if (!isEmpty(line.substring(112, 130))) {
                params.setString("dodatek", line.substring(112, 130));
            }
            if (!isEmpty(line.substring(163, 164))) {
                // One-character flags are parsed without trim, so a space counts as blank, but a
                // non-digit throws.
                params.setInt("INT_status_nabyvanych", Integer.parseInt(line.substring(163, 164)));
            }
            if (!isEmpty(line.substring(164, 165))) {
                params.setInt("INT_prikaz_reprezentace", Integer.parseInt(line.substring(164, 165)));
            }
            if (!isEmpty(line.substring(166, 174))) {
                // The creation stamp here is the eight characters 166 to 174, and it is skipped
                // when blank.
                params.setTimeDate("DAT_vytvoreni_vety", new FDate(toDate2(line.substring(166, 174))));
            }

            // Setting the identity values after parsing is enough, since they only need to be in
            // place before execute.
            params.setLong("ID_ucastnik", EasysysUser.getParticipant());
            params.setLong("ID_pobocka", EasysysUser.getPobocka());

            storeProc.execute();
            storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            if (storeProc.wasRightExecuted()) {
                if (storeProc.getInt("PEN_prval_ret") == InstructionFrame.PVS_OK) {
                    printMessage(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                            params.getString("uzid") + " " + res.getString("s5637") +": " + n+printSpace(n) + storeProc.getString("popis") + ".");
                } else {
                    printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                            params.getString("uzid") + " " + res.getString("s5637") +": " + n+printSpace(n) + storeProc.getString("popis") + ".", true);
                }
                attempt = 0;
                n++;
            } else if (storeProc.getErrorMessage().indexOf("deadlock") !=-1) {
                // Same retry rule: attempt is checked at 0, 1 and 2 to allow three retries, and
                // the fourth deadlock, seen at 3, is reported.
                if (attempt++ < 3) {
                    printError(res.getString("s7609") + " " + 10 + " sekund", false);
                    try {
                        Thread.sleep(DEADLOCK_SLEEP);
                    } catch (InterruptedException ex) {
                    }
                    importLine(line);
                } else {
                    printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                            params.getString("uzid") + " " + res.getString("s5637") +": " + n+printSpace(n) + storeProc.getErrorMessage(), true);
                    attempt = 0;
                    n++;
                }
            } else {
                printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                        params.getString("uzid") + " " + res.getString("s5637") +": " + n + printSpace(n) + storeProc.getErrorMessage(), true);
                attempt = 0;
                n++;
            }

        } catch (Exception ex) {
            // The error is printed with the exception, but n is not advanced here, so the next
            // record is reported under the same number.
            printError(res.getString("s7038") + ": " + fileName, true, ex);
        }
    }
}
