/*
 * Imports fixed-width price records from one chosen file, or from every file a PAK-based filter
 * accepts in a chosen folder, into the database through stored procedures. For each main file,
 * importFile sends every line through importLine to proc, then sends the first line of a matching
 * PK file to pk30Proc and every line of a matching VT file through importVtLine to vtProc. All
 * three procedures share one params object, so its columns must be declared before any call, and
 * each line's values overwrite the previous ones. After its lines are read, each file is moved
 * into an Old subfolder beside it.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.sql.Date;
import java.util.Arrays;
import java.util.ResourceBundle;

public class ImportRms {
    private static ResourceBundle res = Main.getResource();
    private static final ErrHandler err = new ErrHandler(ImportRms.class);
    /**
     * One parameter set bound to all three procedures below; each call reads only the names in its
     * own call text, so the columns declared in the constructor must cover the names of all three.
     */
    private com.tordara.dbtools.FioParams params = new FioParams();
    /**
     * Inserts one main-file record; every bound name except seskey is set by importLine before
     * each call.
     */
    private FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_kurz_listek_add @seskey=:seskey,@b_isin=:isin,@b_S20_nazev=:nazev,@b_bic=:bic,@b_DAT_datum=:DAT_datum,@b_AMO_dhcp=:AMO_dhcp,@b_AMO_hhcp=:AMO_hhcp,@b_AMO_open=:AMO_open,@b_AMO_close=:AMO_close,@b_AMO_min_kurz=:AMO_min_kurz,@b_AMO_max_kurz=:AMO_max_kurz,@b_PCS_pocet_min=:PCS_min,@b_PCS_pocet_max=:PCS_max,@b_PCS_objem_cp=:PCS_cp,@b_AMO_objem=:AMO_objem,@b_AMO_prumer=:AMO_prumer,@b_PRO_zmena=:PRO_zmena,@b_AMO_min_close=:AMO_min_close,@b_AMO_max_close=:AMO_max_close,@b_AMO_nova_dpcp=:AMO_dpcp,@b_AMO_nove_hpcp=:AMO_hpcp,@b_AMO_nominal=:AMO_nominal,@b_S10_dopln_info1=:info_1,@b_S10_dopln_info2=:info_2,@b_S10_dopln_info3=:info_3,@b_S3_odvetvi=:odvetvi,@b_S1_info_emise=:info_emise,@b_AMO_objem_aukce=:AMO_objem_aukce,@b_PCS_objem_aukce=:PCS_pocet,@b_S1_pozastaveni=:pozastaveni,@b_INT_exponent=:exponent",params);
    /**
     * Runs once per PK file, with that file's first line as index_radek.
     */
    private FioProcedure pk30Proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_index_add_radek @seskey=:seskey,@index_radek=:index_radek",params);
    /**
     * Inserts one VT record; every bound name except seskey is set by importVtLine before each
     * call.
     */
    private FioProcedure vtProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_kurz_listek_vt_add @seskey=:seskey,@isin=:isin,@nazev=:nazev,@bic=:bic,@DAT_datum=:DAT_datum,@AMO_dhcp=:AMO_dhcp,@AMO_hhcp=:AMO_hhcp,@PCS_objem_cp=:PCS_objem_cp,@AMO_objem=:AMO_objem,@AMO_min_kurz=:AMO_min_kurz,@AMO_max_kurz=:AMO_max_kurz,@AMO_close=:AMO_close,@AMO_nova_dhcp=:AMO_nova_dhcp,@AMO_nova_hhcp=:AMO_nova_hhcp,@PCS_prime_objem_cp=:PCS_prime_objem_cp,@AMO_prime_objem=:AMO_prime_objem,@PCS_odkup_objem_cp=:PCS_odkup_objem_cp,@AMO_odkup_objem=:AMO_odkup_objem,@INT_exponent=:INT_exponent,@S1_emise_info=:S1_emise_info",params);
    /**
     * Running line count used only in error messages. It is never reset, and both main-file and VT
     * lines add to it, so a reported number counts lines across every file read so far in this
     * run.
     */
    private int ln = 0; //cislo radky

    public ImportRms() {
        // The user picks a file or folder, starting from the configured import location; on a null
        // result nothing is set up or imported.
        String file = SwingUtils.getFile(AronProperties.get(AronProperty.RMS_IMPORT_KURZ),res.getString("s5635"),null,false,-1);
        if (file == null) return;

        // Declares every name any of the three procedures binds. The names under VT are read only
        // by vtProc, while isin, nazev, bic, DAT_datum and the shared price columns hold whatever
        // the last imported line set.
        params.setColumns(new Column[]{
            new FioColumn("isin"),
            new FioColumn("nazev"),
            new FioColumn("bic"),
            new FioColumn("DAT_datum"),
            new FioColumn("AMO_dhcp"),
            new FioColumn("AMO_hhcp"),
            new FioColumn("AMO_open"),
            new FioColumn("AMO_close"),
            new FioColumn("AMO_min_kurz"),
            new FioColumn("AMO_max_kurz"),
            new FioColumn("PCS_min"),
            new FioColumn("PCS_max"),
            new FioColumn("PCS_cp"),
            new FioColumn("AMO_objem"),
            new FioColumn("AMO_prumer"),
            new FioColumn("PRO_zmena"),
            new FioColumn("AMO_min_close"),
            new FioColumn("AMO_max_close"),
            new FioColumn("AMO_dpcp"),
            new FioColumn("AMO_hpcp"),
            new FioColumn("AMO_nominal"),
            new FioColumn("info_1"),
            new FioColumn("info_2"),
            new FioColumn("info_3"),
            new FioColumn("odvetvi"),
            new FioColumn("info_emise"),
            new FioColumn("AMO_objem_aukce"),
            new FioColumn("PCS_pocet"),
            new FioColumn("pozastaveni"),
            new FioColumn("exponent",4),
            new FioColumn("index_radek"),
            //VT
            new FioColumn("PCS_objem_cp"),
            new FioColumn("AMO_nova_dhcp"),
            new FioColumn("AMO_nova_hhcp"),
            new FioColumn("PCS_prime_objem_cp"),
            new FioColumn("AMO_prime_objem"),
            new FioColumn("PCS_odkup_objem_cp"),
            new FioColumn("AMO_odkup_objem"),
            new FioColumn("INT_exponent"),
            new FioColumn("S1_emise_info")
        });

        importFile(new File(file));
    }

    private void importFile(File file) {
        // A folder is processed one level deep: accepted entries are sorted by path name so files
        // import in name order, and subfolders are skipped.
        if (file.isDirectory()) {
            File[] files = file.listFiles(new FioFileFilter(new String[]{"PAK"}));
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) importFile(files[i]);
            }
            return;
        }

        // A failure in the main file is reported but does not stop the PK and VT steps below,
        // which run for every main file.
        try {
            LineFileReader lfr = new LineFileReader(file);
            try {
                String line = null;

                while((line = lfr.readLine()) != null) {
                    // Counted before parsing, so an error message names the line just read.
                    ln++;
                    importLine(line);
                }
            } finally {
                lfr.close();
            }
            // renameTo does not create the Old folder, so it must already exist beside the file; a
            // failed move is only reported.
            if (!file.renameTo(new File(file.getParent() + File.separator + "Old"+ File.separator + file.getName()))) err.showMessage(res.getString("s2538")+ " " + file.getName() + " " + res.getString("s2539")+"\n"+res.getString("s2551"));
        } catch (Exception e) {
            // Reached on an I/O error or on a line shorter than the record layout, whose substring
            // throws; either ends this file's loop before the move to Old.
            err.showMessage(res.getString("s1604")+" "+file.getAbsolutePath().replace('\\','/'),e);
        }
        //index
        File pkFile = new File(AronProperties.get(AronProperty.RMS_IMPORT_PK30) + File.separator + "PK" + file.getName().substring(2));
        try {
            LineFileReader lfr = new LineFileReader(pkFile);
            try {
                // Only the first line is sent; any further lines are ignored.
                params.setString("index_radek",lfr.readLine());
                pk30Proc.execute();
                pk30Proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            } finally {
                lfr.close();
            }
            if (!pkFile.renameTo(new File(pkFile.getParent() + File.separator + "Old"+ File.separator + pkFile.getName()))) err.showMessage(res.getString("s2538")+ " " + pkFile.getName() + " " + res.getString("s2539")+"\n"+res.getString("s2551"));
        } catch (Exception e) {
            err.showMessage(res.getString("s1604")+" "+pkFile.getAbsolutePath().replace('\\','/'),e);
        }
        //VT
        File vtFile = new File(AronProperties.get(AronProperty.RMS_IMPORT_VT) + File.separator + "VT" + file.getName().substring(2));
        try {
            LineFileReader lfr = new LineFileReader(vtFile);
            try {
                String line = null;

                while((line = lfr.readLine()) != null) {
                    importVtLine(line);
                }
            } finally {
                lfr.close();
            }
            if (!vtFile.renameTo(new File(vtFile.getParent() + File.separator + "Old"+ File.separator + vtFile.getName()))) err.showMessage(res.getString("s2538")+ " " + vtFile.getName() + " " + res.getString("s2539")+"\n"+res.getString("s2551"));
        } catch (Exception e) {
            err.showMessage(res.getString("s1604")+" "+vtFile.getAbsolutePath().replace('\\','/'),e);
        }
    }

    /**
     * Cuts one main record into fields at fixed character positions, converts numbers and the
     * date, and inserts it through proc.
     */
    private void importLine(String line) {
        try {
            // Fields are fixed-width: isin is characters 0 to 11 and nazev the next 18; text
            // fields are passed untrimmed, as substring keeps any padding.
            params.setString("isin",line.substring(0,12));
            params.setString("nazev",line.substring(12,30));
            params.setString("bic",line.substring(30,38));

            params.setDate("DAT_datum",toDate(line.substring(38,46)));
            params.setDouble("AMO_dhcp",FFormatter.toDouble(line.substring(46,54)));
            params.setDouble("AMO_hhcp",FFormatter.toDouble(line.substring(54,62)));
            params.setDouble("AMO_open",FFormatter.toDouble(line.substring(62,70)));
            params.setDouble("AMO_close",FFormatter.toDouble(line.substring(70,78)));

            params.setDouble("AMO_min_kurz",FFormatter.toDouble(line.substring(78,86)));
            params.setDouble("AMO_max_kurz",FFormatter.toDouble(line.substring(86,94)));
            params.setBigDecimal("PCS_min",FFormatter.toBigDecimal(line.substring(94,102)));
            params.setBigDecimal("PCS_max",FFormatter.toBigDecimal(line.substring(102,110)));
            params.setBigDecimal("PCS_cp",FFormatter.toBigDecimal(line.substring(110,118)));

            // Widths vary: this field spans 12 characters, PRO_zmena only 7 and AMO_nominal 6, so
            // each range must match the file layout exactly.
            params.setDouble("AMO_objem",FFormatter.toDouble(line.substring(118,130)));
            params.setDouble("AMO_prumer",FFormatter.toDouble(line.substring(130,138)));
            params.setDouble("PRO_zmena",FFormatter.toDouble(line.substring(138,145)));
            params.setDouble("AMO_min_close",FFormatter.toDouble(line.substring(145,153)));
            params.setDouble("AMO_max_close",FFormatter.toDouble(line.substring(153,161)));

            params.setDouble("AMO_dpcp",FFormatter.toDouble(line.substring(161,169)));
            params.setDouble("AMO_hpcp",FFormatter.toDouble(line.substring(169,177)));
            params.setDouble("AMO_nominal",FFormatter.toDouble(line.substring(177,183)));
            params.setString("info_1",line.substring(183,192));
            params.setString("info_2",line.substring(192,200));

            params.setString("info_3",line.substring(200,208));
            params.setString("odvetvi",line.substring(208,210));
            params.setString("info_emise",line.substring(210,211));
            params.setDouble("AMO_objem_aukce",FFormatter.toDouble(line.substring(211,223)));
            params.setBigDecimal("PCS_pocet",FFormatter.toBigDecimal(line.substring(223,231)));
            params.setString("pozastaveni",line.substring(231,232));

            // The last field is the single character at index 232, so a record needs at least 233
            // characters; a shorter line throws StringIndexOutOfBoundsException, which is not
            // caught here.
            params.setInt("exponent",FFormatter.toInt(line.substring(232,233)));
            proc.execute();
            // Waits for the call's dataset to open before the next line overwrites the shared
            // params.
            proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        } catch (FormatException fe) {
            err.showMessage("Chyba na radce "+ln+" - "+line,fe);
        }
    }

    /**
     * Parses one VT record with its own layout and inserts it through vtProc; unlike importLine,
     * it counts the line itself.
     */
    private void importVtLine(String line) {
        ln++;
        try {
            params.setString("isin",line.substring(0,12));
            params.setString("nazev",line.substring(12,30));
            params.setString("bic",line.substring(30,38));
            params.setDate("DAT_datum",toDate(line.substring(38,46)));
            params.setDouble("AMO_dhcp",FFormatter.toDouble(line.substring(46,54)));
            params.setDouble("AMO_hhcp",FFormatter.toDouble(line.substring(54,62)));
            params.setBigDecimal("PCS_objem_cp",FFormatter.toBigDecimal(line.substring(62,70)));
            params.setDouble("AMO_objem",FFormatter.toDouble(line.substring(70,82)));
            params.setDouble("AMO_min_kurz",FFormatter.toDouble(line.substring(82,90)));
            params.setDouble("AMO_max_kurz",FFormatter.toDouble(line.substring(90,98)));
            params.setDouble("AMO_close",FFormatter.toDouble(line.substring(98,106)));
            params.setDouble("AMO_nova_dhcp",FFormatter.toDouble(line.substring(106,114)));
            params.setDouble("AMO_nova_hhcp",FFormatter.toDouble(line.substring(114,122)));
            params.setBigDecimal("PCS_prime_objem_cp",FFormatter.toBigDecimal(line.substring(122,130)));
            params.setDouble("AMO_prime_objem",FFormatter.toDouble(line.substring(130,142)));
            params.setBigDecimal("PCS_odkup_objem_cp",FFormatter.toBigDecimal(line.substring(142,150)));
            params.setDouble("AMO_odkup_objem",FFormatter.toDouble(line.substring(150,162)));
            // INT_exponent is the character at index 162, so 163 characters are required; the flag
            // after it is optional.
            params.setInt("INT_exponent",FFormatter.toInt(line.substring(162,163)));
            // With exactly 163 characters the flag is set to null rather than keeping the previous
            // line's value; a longer line contributes only the character at index 163.
            if (line.length() > 163) params.setString("S1_emise_info",line.substring(163,164));
            else params.setString("S1_emise_info",null);

            vtProc.execute();
            vtProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        } catch (FormatException fe) {
            err.showMessage("Chyba na radce "+ln+" - "+line,fe);
        }
    }



    /**
     * Reorders the eight characters so the last two come first, then characters 4 to 5, then the
     * first four, joined by dots: abcdefgh becomes gh.ef.abcd, which FDate parses. Each input is
     * also echoed to standard output.
     */
    private java.sql.Date toDate(String date) throws FormatException {
        System.out.println("date="+date);
        return new FDate(date.substring(6) + "." + date.substring(4,6) + "." + date.substring(0,4));

    }
}
