/*
 * Reads a fixed-width SVYT text file and turns each record into one call of the stored procedure
 * dbo.pkn_svyt_novy_pokyn. The constructor declares the 41 named parameter columns in params and
 * names each one as a :placeholder in the procedure text, so a new field needs both a column and a
 * matching placeholder. loadFile finds the file through an application property and passes it,
 * with the line argument, to the inherited importFile. importLine handles one record. It slices
 * the record by fixed offsets into params, adds the participant and branch from EasysysUser and
 * runs the procedure. It then reports the result and advances the record counter n, retrying the
 * same record when the database reports a deadlock.
 */
package com.tordara.util.imports.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;

import java.io.File;
import java.math.BigDecimal;

/**
 * Import do isu na straně EASYSYS souboru ve tvaru SVYT
 */

public class ImportSVYT extends ImportPCP {

// KONSTRUKTORY

    public ImportSVYT(ImportPcpDFrame fr) {
        super(fr);

        params.setColumns(new Column[]{
                              new FioColumn("INT_format_verze"), new FioColumn("trh"), new FioColumn("uzid"),//0
                              new FioColumn("RN_registrace"), new FioColumn("ICO_id_cislo"), new FioColumn("typ_pokynu"),//3
                              new FioColumn("isin"), new FioColumn("PCS_mnozstvi"), new FioColumn("AMO_cena_limit"),//6
                              new FioColumn("INT_vnn"), new FioColumn("INT_ucinnost"), new FioColumn("AMO_cena_stop"),//9
                              new FioColumn("RN_reg_partner"), new FioColumn("ciocli_rusene"), new FioColumn("INT_zarazeni"),//12
                              new FioColumn("INT_vypor_ucet_penize"), new FioColumn("INT_validace_odklad"), new FioColumn("INT_vyporadani"),//15
                              new FioColumn("INT_limit_investic"), new FioColumn("INT_vypis_smerovani"), new FioColumn("INT_cen_disp_2"),//18
                              new FioColumn("pole_dodatek"), new FioColumn("PEN_platba_zp"), new FioColumn("ucet_predcisli"),//21
                              new FioColumn("cislo_uctu"), new FioColumn("kod_banky"), new FioColumn("spec_symbol"),//24
                              new FioColumn("INT_status_nabyvanych"), new FioColumn("INT_pokyn_reprezent"), new FioColumn("INT_evidence"),//27
                              new FioColumn("DAT_datum"), new FioColumn("RN_reg_obstaravatel_part"), new FioColumn("uziv_ident_uctu"),//30
                              new FioColumn("FLG_cena_limit"), new FioColumn("isin2"), new FioColumn("DAT_vytvoreni_vety"),//33
                              new FioColumn("DAT_time_vytvoreni_vety"), new FioColumn("DAT_zpetny_prevod"), new FioColumn("prevod_objem"),//36
                              new FioColumn("zpetny_prevod_objem"), new FioColumn("ID_ucastnik"), new FioColumn("ID_pobocka") //39
                          });
        storeProc.noErrorsDialog();
        // Placeholder names must match the column names declared above. DAT_vytvoreni_vety and
        // DAT_time_vytvoreni_vety are declared and bound, but importLine never fills them, so they
        // reach the procedure in whatever state setAllToNull left them.
        storeProc.setProcedure("dbo.pkn_svyt_novy_pokyn " +
                               "@INT_format_verze=:INT_format_verze," +
                               "@trh=:trh," +
                               "@uzid=:uzid," +
                               "@RN_registrace=:RN_registrace, " +
                               "@ICO_id_cislo=:ICO_id_cislo," +
                               "@typ_pokynu=:typ_pokynu," +
                               "@isin=:isin," +
                               "@PCS_mnozstvi=:PCS_mnozstvi," +
                               "@AMO_cena_limit=:AMO_cena_limit," +
                               "@INT_vnn=:INT_vnn," + //9
                               "@INT_ucinnost=:INT_ucinnost," +
                               "@AMO_cena_stop=:AMO_cena_stop," +
                               "@RN_reg_partner=:RN_reg_partner," +
                               "@ciocli_rusene=:ciocli_rusene," +
                               "@INT_zarazeni=:INT_zarazeni," +
                               "@INT_vypor_ucet_penize=:INT_vypor_ucet_penize," +
                               "@INT_validace_odklad=:INT_validace_odklad," +
                               "@INT_vyporadani=:INT_vyporadani," +
                               "@INT_limit_investic=:INT_limit_investic," +
                               "@INT_vypis_smerovani=:INT_vypis_smerovani," + //19
                               "@INT_cen_disp_2=:INT_cen_disp_2," +
                               "@pole_dodatek=:pole_dodatek," +
                               "@PEN_platba_zp=:PEN_platba_zp," +
                               "@ucet_predcisli=:ucet_predcisli," +
                               "@cislo_uctu=:cislo_uctu," +
                               "@kod_banky=:kod_banky," +
                               "@spec_symbol=:spec_symbol," +
                               "@INT_status_nabyvanych=:INT_status_nabyvanych," + //27
                               "@INT_pokyn_reprezent=:INT_pokyn_reprezent," +
                               "@INT_evidence=:INT_evidence," +
                               "@DAT_datum=:DAT_datum," +
                               "@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part," +
                               "@uziv_ident_uctu=:uziv_ident_uctu," + //32
                               "@FLG_cena_limit=:FLG_cena_limit," +
                               "@isin2=:isin2," +
                               "@DAT_vytvoreni_vety=:DAT_vytvoreni_vety," +
                               "@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety," +
                               "@DAT_zpetny_prevod=:DAT_zpetny_prevod," +
                               "@prevod_objem=:prevod_objem," +
                               "@zpetny_prevod_objem=:zpetny_prevod_objem," +
                               "@ID_ucastnik=:ID_ucastnik," + //40
                               "@ID_pobocka=:ID_pobocka",
                               params);
    }

// METODY

    public boolean loadFile(int line) {
        // The path comes from the EASYSYS_IMPORT_SVYT application property, so nothing is imported
        // unless that setting points at an existing file.
        File file = new File(AronProperties.get(AronProperty.EASYSYS_IMPORT_SVYT));
        if (file.exists()) {
            importFile(file, line);
            return true;
        } else {
            // The message shows backslashes as forward slashes, so C:\imp\svyt.txt appears as
            // C:/imp/svyt.txt, and the method then returns false.
            err.showMessage(res.getString("s7567") + " " + file.toString().replace('\\', '/'));
        }
        return false;
    }

    /**
     * The record layout is positional: offsets are zero-based and end-exclusive, and the last
     * slice read ends at 248. A shorter line therefore throws StringIndexOutOfBoundsException
     * before the procedure is called, and the catch block at the end reports it.
     */
    protected void importLine(String line) {
        try {

            // Clearing every parameter first matters because optional fields are set only when
            // present. Without it, a blank field would keep the previous record's value, and a
            // deadlock retry also starts from a clean set.
            params.setAllToNull();
            // The first three characters hold the format version, so "001" parses to 1. A
            // non-numeric version throws NumberFormatException and skips the whole record.
            params.setInt("INT_format_verze", Integer.parseInt(line.substring(0, 3).trim()));
            params.setString("trh", line.substring(3, 4));
            // trh, uzid, ICO_id_cislo and isin are passed with their padding untrimmed, while
            // typ_pokynu and the later text fields are trimmed.
            params.setString("uzid", line.substring(4, 20));
            // Numeric fields are set only when isEmpty reports the slice as non-blank and
            // otherwise stay unset. The slice is trimmed before parsing so that padding around the
            // digits does not break the parse.
            if (!isEmpty(line.substring(20, 29))) {
                params.setLong("RN_registrace", Long.parseLong(line.substring(20, 29).trim()));
            }
            params.setString("ICO_id_cislo", line.substring(29, 39));
            params.setString("typ_pokynu", line.substring(39, 42).trim());
            params.setString("isin", line.substring(42, 54));
            if (!isEmpty(line.substring(54, 61))) {
                // The quantity occupies offsets 54 to 60 and is parsed as BigDecimal, so "    150"
                // becomes 150.
                params.setBigDecimal("PCS_mnozstvi", new BigDecimal(line.substring(54, 61).trim()));
            }
            if (!isEmpty(line.substring(61, 69))) {
                params.setDouble("AMO_cena_limit", getNumber(line.substring(61, 69)));
            }
            if (!isEmpty(line.substring(69, 70))) {
                // A one-character code such as "2" gives 2. A letter in that position throws, and
                // the whole record fails rather than just this field.
                params.setInt("INT_vnn", Integer.parseInt(line.substring(69, 70)));
            }
            if (!isEmpty(line.substring(70, 71))) {
                params.setInt("INT_ucinnost", Integer.parseInt(line.substring(70, 71)));
            }
            if (!isEmpty(line.substring(71, 79))) {
                params.setDouble("AMO_cena_stop", getNumber(line.substring(71, 79)));
            }
            if (!isEmpty(line.substring(79, 88))) {
                params.setLong("RN_reg_partner", Long.parseLong(line.substring(79, 88).trim()));
            }
            if (!isEmpty(line.substring(88, 105))) {
                // ciocli_rusene spans 17 characters and is parsed as a long, which holds any
                // 17-digit value because Long.MAX_VALUE has 19 digits.
                params.setLong("ciocli_rusene", Long.parseLong(line.substring(88, 105).trim()));
            }
            if (!isEmpty(line.substring(105, 106))) {
                params.setInt("INT_zarazeni", Integer.parseInt(line.substring(105, 106).trim()));
            }
            if (!isEmpty(line.substring(106, 107))) {
                params.setInt("INT_vypor_ucet_penize", Integer.parseInt(line.substring(106, 107).trim()));
            }
            if (!isEmpty(line.substring(107, 108))) {
                params.setInt("INT_validace_odklad", Integer.parseInt(line.substring(107, 108).trim()));
            }
            if (!isEmpty(line.substring(108, 109))) {
                params.setInt("INT_vyporadani", Integer.parseInt(line.substring(108, 109).trim()));
            }
            if (!isEmpty(line.substring(109, 110))) {
                params.setInt("INT_limit_investic", Integer.parseInt(line.substring(109, 110).trim()));
            }
            if (!isEmpty(line.substring(110, 111))) {
                params.setInt("INT_vypis_smerovani", Integer.parseInt(line.substring(110, 111).trim()));
            }
            if (!isEmpty(line.substring(111, 112))) {
                params.setInt("INT_cen_disp_2", Integer.parseInt(line.substring(111, 112).trim()));
            }
            // This field is always set and trimmed, so a blank slice is passed as an empty string
            // rather than left unset.
            params.setString("pole_dodatek", line.substring(112, 130).trim());
            if (!isEmpty(line.substring(130, 132))) {
                params.setInt("PEN_platba_zp", Integer.parseInt(line.substring(130, 132).trim()));
            }
            params.setString("ucet_predcisli", line.substring(132, 138).trim());
            params.setString("cislo_uctu", line.substring(138, 149).trim());
            params.setString("kod_banky", line.substring(149, 153).trim());
            params.setString("spec_symbol", line.substring(153, 163).trim());
            if (!isEmpty(line.substring(163, 164))) {
                params.setInt("INT_status_nabyvanych", Integer.parseInt(line.substring(163, 164).trim()));
            }
            if (!isEmpty(line.substring(164, 165))) {
                params.setInt("INT_pokyn_reprezent", Integer.parseInt(line.substring(164, 165).trim()));
            }
            if (!isEmpty(line.substring(165, 166))) {
                params.setInt("INT_evidence", Integer.parseInt(line.substring(165, 166).trim()));
            }
            if (!isEmpty(line.substring(166, 174))) {
                // The eight-character date is converted by toDate2 and wrapped in FDate. Unlike
                // DAT_zpetny_prevod further down, it is trimmed first and set with setDate rather
                // than setTimeDate.
                params.setDate("DAT_datum", new FDate(toDate2(line.substring(166, 174).trim())));
            }
            if (!isEmpty(line.substring(174, 183))) {
                params.setLong("RN_reg_obstaravatel_part", Long.parseLong(line.substring(174, 183).trim()));
            }
            params.setString("uziv_ident_uctu", line.substring(183, 189).trim());
            if (!isEmpty(line.substring(189, 190))) {
                params.setInt("FLG_cena_limit", Integer.parseInt(line.substring(189, 190).trim()));
            }
            params.setString("isin2", line.substring(190, 202).trim());

            // Offsets 202 to 215 are not read, which is why the two creation-time parameters are
            // never filled; reading resumes at 216.
            if (!isEmpty(line.substring(216, 224))) {
                params.setTimeDate("DAT_zpetny_prevod", new FDate(toDate2(line.substring(216, 224))));                
            }
            if (!isEmpty(line.substring(224, 236))) {
                // The transfer volumes are sent as the string form of getNumber's result, not as
                // numeric parameters.
                params.setString("prevod_objem", "" + getNumber(line.substring(224, 236)));
            }
            if (!isEmpty(line.substring(236, 248))) {
                params.setString("zpetny_prevod_objem", "" + getNumber(line.substring(236, 248))); 
            }

            // Participant and branch come from EasysysUser, not from the record, so every line of
            // one import carries the same values.
            params.setLong("ID_ucastnik", EasysysUser.getParticipant());
            params.setLong("ID_pobocka", EasysysUser.getPobocka());
            storeProc.execute(true);

            if (storeProc.wasRightExecuted()) {
                // Even a successful execution counts as accepted only when the procedure's
                // PEN_prval_ret output equals PVS_OK. Any other code is printed as an error
                // together with the procedure's popis text.
                if (storeProc.getInt("PEN_prval_ret") == InstructionFrame.PVS_OK) {
                    printMessage(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                                 params.getString("uzid") + " " + res.getString("s5637") + ": " + n +
                                 printSpace(n) + storeProc.getString("popis") + ".");
                } else {
                    printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                               params.getString("uzid") + " " + res.getString("s5637") + ": " + n +
                               printSpace(n)+ storeProc.getString("popis") + ".", true);
                }
                // Resetting attempt ends any deadlock retry sequence. n is advanced once per
                // finished record, so the messages carry consecutive record numbers.
                attempt = 0;
                n++;
            } else {
                // Only an error message containing "deadlock" leads to a retry; any other failure
                // is reported at once in the branch below.
                if (storeProc.getErrorMessage().indexOf("deadlock") != -1) {
                    // The post-increment allows three retries: attempt values 0, 1 and 2 pass the
                    // test. The fourth consecutive deadlock sees 3, fails the test and reports the
                    // record, and attempt is then reset for the next record.
                    if (attempt++ < 3) {
                        printError(res.getString("s7609") + " " + 10 + " sekund", false);
                        try {
                            Thread.sleep(DEADLOCK_SLEEP);
                        } catch (InterruptedException ex2) {
                        }
                        // The retry is a recursive call on the same text. n is not advanced, so
                        // the record keeps its number, and the new call clears and re-reads all
                        // parameters.
                        importLine(line);
                    } else {
                        printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") +
                                   ": " + params.getString("uzid") + " " + res.getString("s5637") + ": " + n +
                                   printSpace(n) + storeProc.getErrorMessage(), true);
                        attempt = 0;
                        n++;
                    }
                } else {
                    printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " +
                               params.getString("uzid") + " " + res.getString("s5637") + ": " + n +
                               printSpace(n) + storeProc.getErrorMessage(), true);
                    attempt = 0;
                    n++;
                }
            }
        } catch (Exception ex) {
            // Parse errors land here; n is advanced so the next record keeps its own number.
            printError(res.getString("s7038") + ": " + fileName, true, ex);
            n++;
        }
    }
}
