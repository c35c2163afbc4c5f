/*
 * Imports fixed-column bank statement text files, marked with the literal "FINSTA" at columns
 * 10–15, into the database. The constructor lets the user pick a file or a directory, defines the
 * columns of one shared parameter set and starts a background worker while a status dialog shows
 * progress. The worker reads each file line by line and dispatches on the record type: type 02
 * clears the parameters and reads the bank code; type 03 resolves the account and opens a
 * statement through one of three procedure pairs; type 05 fills the item fields and calls the
 * matching item procedure. Values set by one line stay in the shared parameters for later lines,
 * and the ignoreStat, rename and wait flags carry state between lines, files and threads.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AccountInfo;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Import FINSTA souborů (bankovních výpisů) do databáze.
 * @see LineFileReader
 */
public class ImportFinsta {
    /**
     * Static so that the static nested StatusDialog can read its button labels and title from it.
     */
    private static ResourceBundle res = Main.getResource();   
    private final static ErrHandler err = new ErrHandler(ImportFinsta.class);
    /**
     * Created in the constructor before the worker starts, because the worker reports every file,
     * line and status through it.
     */
    private StatusDialog statusDialog;
    /**
     * Set by importLine03 when the account or statement cannot be resolved; while it is true,
     * importLine05 skips every item line. Only a later type 03 line with an existing account sets
     * it back to false.
     */
    private boolean ignoreStat = false;
    /**
     * Volatile because the worker thread polls it in its pause loop, while the OK button and
     * showOkBut write it.
     */
    private volatile boolean wait = false;
    /**
     * Replaced by each type 03 line; importLine05 uses it to pick the same procedure branch that
     * opened the statement.
     */
    private AccountInfo account;
    /**
     * Set to true at the start of every file and cleared when an account is unknown; decides
     * whether a finished file is moved into ARCHIV.
     */
    private boolean rename = true;
    /**
     * Current line of the file being imported; the worker sets it and getItem and all setParam
     * helpers read their fields from it.
     */
    private String line;
    private final static boolean debug=false;
    
    /**
     * One parameter set bound by name to every procedure below through their :name placeholders.
     * Its columns are defined in the constructor, and values persist across lines until a type 02
     * line clears them.
     */
    FioParams params = new FioParams();
    /**
     * Item insert used when the account is neither isZalozna nor isEasysys; it reads ID_bnk_ucet
     * and ID_bnk_vypis left in params by the preceding type 03 line.
     */
    FioProcedure itemProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_cus_bnk_polozka_add "+
        "@seskey=:seskey,"+
        "@ID_bnk_ucet=:ID_bnk_ucet,"+
        "@ID_bnk_vypis=:ID_bnk_vypis,"+
        "@DAT_polozka=:DAT_polozka,"+
        "@DAT_valuta=:DAT_valuta,"+
        "@AMO_objem=:AMO_objem,"+
        "@proti_cislo_uctu=:proti_cislo_uctu,"+
        "@proti_kod_banky=:proti_kod_banky,"+
        "@v_symbol=:v_symbol,"+
        "@k_symbol=:k_symbol,"+
        "@s_symbol=:s_symbol,"+
        "@txt=:txt,"+
        "@txt_2=:txt_2,"+
        "@poznamka=:poznamka,"+
        "@pole_079=:pole_079",
    params);

    /**
     * Statement start for the same default accounts; importLine03 reads the new ID_bnk_vypis from
     * its result.
     */
    FioProcedure statProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_cus_bnk_vypis_start "+
        "@seskey=:seskey,"+
        "@ID_bnk_ucet=:ID_bnk_ucet,"+
        "@rok=:rok,"+
        "@cislo=:cislo,"+
        "@DAT_datum=:DAT_datum,"+
        "@AMO_zustatek=:AMO_zustatek,"+
        "@DAT_datum_prev=:DAT_datum_prev,"+
        "@AMO_zustatek_prev=:AMO_zustatek_prev,"+
        "@AMO_kredit=:AMO_kredit,"+
        "@AMO_debet=:AMO_debet",
    params);
    
    /**
     * Item insert for isZalozna accounts; unlike the other two item procedures it also passes
     * VID_platebni_karta, iban, ref_cislo_banka and por_cislo_avizo.
     */
    FioProcedure itemZProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.ardz_czN_bnk_polozka "+
        "@seskey=:seskey,"+
        "@ID_bnk_vypis=:ID_bnk_vypis,"+
        "@DAT_polozka=:DAT_polozka,"+
        "@DAT_valuta=:DAT_valuta,"+
        "@AMO_objem=:AMO_objem,"+
        "@proti_cislo_uctu=:proti_cislo_uctu,"+
        "@proti_kod_banky=:proti_kod_banky,"+
        "@v_symbol=:v_symbol,"+
        "@k_symbol=:k_symbol,"+
        "@s_symbol=:s_symbol,"+
        "@txt=:txt,"+
        "@VID_platebni_karta=:VID_platebni_karta,"+
        "@poznamka=:poznamka, "+
        "@iban=:iban, "+
        "@txt_2=:txt_2, "+
        "@pole_079=:pole_079, "+
        "@ref_cislo_banka=:ref_cislo_banka, " +
        "@por_cislo_avizo=:por_cislo_avizo",    
    params);

    /**
     * Statement start for isZalozna accounts; it takes no rok parameter.
     */
    FioProcedure statZProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.ardz_czN_bnk_vypis "+
        "@seskey=:seskey,"+
        "@ID_bnk_ucet=:ID_bnk_ucet,"+
        "@cislo=:cislo,"+
        "@DAT_datum=:DAT_datum,"+
        "@AMO_zustatek=:AMO_zustatek,"+
        "@DAT_datum_prev=:DAT_datum_prev,"+
        "@AMO_zustatek_prev=:AMO_zustatek_prev,"+
        "@AMO_kredit=:AMO_kredit,"+
        "@AMO_debet=:AMO_debet",    
    params);

    private EasySProcedure itemEProcedure = new EasySProcedure(
        "dbo.bnk_polozka_add "+
        "@ID_zprava=:ID_zprava,"+
        "@ID_bnk_ucet=:ID_bnk_ucet,"+
        "@ID_bnk_vypis=:ID_bnk_vypis,"+
        "@DAT_polozka=:DAT_polozka,"+
        "@DAT_valuta=:DAT_valuta,"+
        "@AMO_objem=:AMO_objem,"+
        "@proti_cislo_uctu=:proti_cislo_uctu,"+
        "@proti_kod_banky=:proti_kod_banky,"+
        "@v_symbol=:v_symbol,"+
        "@k_symbol=:k_symbol,"+
        "@s_symbol=:s_symbol,"+
        "@txt=:txt,"+
        "@txt2=:txt_2,"+
        "@poznamka=:poznamka,"+
        "@pole_079=:pole_079",
    params);

    /**
     * Statement start for isEasysys accounts; its result gives both ID_bnk_vypis and ID_zprava for
     * the following items.
     */
    private EasySProcedure statEProcedure = new EasySProcedure(
        "dbo.bnk_vypis_start "+
        "@ID_bnk_ucet=:ID_bnk_ucet,"+
        "@rok=:rok,"+
        "@cislo=:cislo,"+
        "@DAT_datum=:DAT_datum,"+
        "@AMO_zustatek=:AMO_zustatek,"+
        "@DAT_datum_prev=:DAT_datum_prev,"+
        "@AMO_zustatek_prev=:AMO_zustatek_prev,"+
        "@AMO_kredit=:AMO_kredit,"+
        "@AMO_debet=:AMO_debet",    
    params);
    
    /**
     * Kept in a field so that the storno button of the dialog can cancel it.
     */
    private ImportTask importTask;

    /**
     * Výběr zdrojových souborů FINSTA 
     */
    public ImportFinsta() {
        // Starts browsing in the directory stored in the application properties.
        JFileChooser fc = new JFileChooser(AronProperties.get(AronProperty.BB_STATEMENTS_DIRECTORY));
        // Directories can be chosen, so a whole directory tree can be imported in one run.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setDialogTitle(res.getString("s6267"));

        // If the chooser is not approved, no dialog or worker is created.
        if (fc.showOpenDialog(AronFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
            File fl = fc.getSelectedFile();
            if (fl == null) {
                return;
            }
            File file = fl;
            // Every name read or written through params must be defined here; a name missing from
            // this list would not match any setParam call or procedure placeholder.
            params.setColumns(new Column[]{
                        new FioColumn("ID_bnk_ucet", 5),
                        new FioColumn("ID_bnk_vypis"),
                        new FioColumn("DAT_polozka"),
                        new FioColumn("DAT_valuta"),
                        new FioColumn("AMO_objem"),
                        new FioColumn("proti_cislo_uctu"),
                        new FioColumn("proti_kod_banky"),
                        new FioColumn("v_symbol"),
                        new FioColumn("k_symbol"),
                        new FioColumn("s_symbol"),
                        new FioColumn("txt"),
                        new FioColumn("txt_2"),
                        new FioColumn("poznamka"),
                        new FioColumn("rok", 4),
                        new FioColumn("cislo", 4),
                        new FioColumn("DAT_datum"),
                        new FioColumn("AMO_zustatek"),
                        new FioColumn("DAT_datum_prev"),
                        new FioColumn("AMO_zustatek_prev"),
                        new FioColumn("AMO_kredit"),
                        new FioColumn("AMO_debet"),
                        new FioColumn("banka_ucet"),
                        new FioColumn("banka_kod"),
                        new FioColumn("info"),
                        new FioColumn("VID_platebni_karta"),
                        new FioColumn("mena"),
                        new FioColumn("pole_079"),
                        new FioColumn("kod_mena"),
                        new FioColumn("ID_zprava"),
                        new FioColumn("iban"),
                        new FioColumn("ref_cislo_banka"),  
                        new FioColumn("por_cislo_avizo", 5)
                    });

            // The dialog must exist before execute, because doInBackground starts reporting to it
            // at once.
            statusDialog = new StatusDialog(this);
            importTask = new ImportTask(file);
            // Runs doInBackground on a worker thread, so the database calls do not block the Swing
            // thread.
            importTask.execute();
            statusDialog.setVisible(true);
        }
    }

    /**
     * Vystavení indikátoru čekání, dokud uživatel nepotvrdí zprávu o importu
     * sváže metody {@link StatusDialog#showOkBut() } a {@link #wait(boolean) }
     */
    public void wait(boolean wait) {
        this.wait = wait;
    }

    /**
     * metoda vrací oříznutý řetězec aktuálního řádku finsta od pozice pos
     * (číslováno od 1) a délky len
     */
    private String getItem(int pos, int len) {
        // Converts the 1-based position to a string index. For example, getItem(15, 10) on a
        // 20-character line gives pos 14; 14 + 10 exceeds 20, so len becomes 6 and substring(14,
        // 20) is returned trimmed.
        pos--;
        // A field that starts past the end of a short line reads as empty, which the setParam
        // helpers turn into null.
        if (pos >= line.length()) {
            return "";
        }
        if (pos + len > line.length()) {
            len = line.length() - pos;
        }
        return line.substring(pos, pos + len).trim();
    }

    private void setParamText(String prm, int pos, int len) {
        setParamText(prm, pos, len, false);
    }

    /**
     * metoda pro text
     * @param prm - jméno nastavované proměnné v parms a kam se načte value z řádku 
     * @param pos - pozice pro načtení value z řádku
     * @param len - délka textové položky pro načtení
     * @param flgRemoveZero - specifické pro účet číslo, chceme mít bez mezer a vodících 0
     */
    private void setParamText(String prm, int pos, int len, boolean flgRemoveZero) {
        // A field made only of spaces trims to empty and is stored as null rather than as an empty
        // string.
        String s = getItem(pos, len);
        if (s.compareTo("") == 0) {
            params.setAssignedNull(prm);
        } else {
            // removeZero is applied only when asked, for account numbers and symbols.
            if (flgRemoveZero) {
                params.setString(prm, removeZero(s));
            } else {
               params.setString(prm, s);
            }
        }
    }

    /**
     * číselná, desetinná položka
     * @param prm - jméno nastavované proměnné v parms a kam se načte value z řádku 
     * @param pos - pozice pro načtení value z řádku
     * @param len - délka položky pro načtení
     */
    private void setParamDouble(String prm, int pos, int len) {
        String s = getItem(pos, len);
        if (s.compareTo("") == 0) {
            params.setAssignedNull(prm);
        } else {
            // The trimmed text is parsed with a dot as decimal separator, so "0000123.45" gives
            // 123.45. Text that does not parse throws NumberFormatException, which ends the
            // current file in importFile's catch.
            params.setDouble(prm, new Double(s).doubleValue());
        }
    }

    /**
     * číselná, desetinná položka
     * @param prm - jméno nastavované proměnné v parms a kam se načte value z řádku 
     * @param pos - pozice pro načtení value z řádku
     * @param len - délka položky pro načtení
     * @param spos - pozice znaménka položky, "C" = "+", jinak "-"
     */
    private void setParamDouble(String prm, int pos, int len, int spos) {
        String s = getItem(pos, len);
        if (s.compareTo("") == 0) {
            params.setAssignedNull(prm);
        } else {
            // The sign is the single character at 1-based position spos, read only when the value
            // is present: "C" keeps the amount positive, and any other character, including a
            // space, negates it.
            int sign = line.substring(spos - 1, spos).equals("C") ? 1 : -1;
            params.setDouble(prm, new Double(s).doubleValue() * sign);
        }
    }

    /**
     * celočíselná položka
     * @param prm - jméno nastavované proměnné v parms a kam se načte value z řádku 
     * @param pos - pozice pro načtení value z řádku
     * @param len - délka položky pro načtení
     */
    private void setParamLong(String prm, int pos, int len) {
        String s = getItem(pos, len);
        if (s.compareTo("") == 0) {
            params.setAssignedNull(prm);
        } else {
            // Leading zeros are accepted, so "00042" gives 42; non-numeric text throws and ends
            // the current file.
            params.setLong(prm, new Long(s).longValue());
        }
    }

    /**
     * datumová položka - ve finstě default formát YYYYMMDD
     * @param prm - jméno nastavované proměnné v parms a kam se načte value z řádku 
     * @param pos - pozice pro načtení value z řádku
     * @param len - délka položky pro načtení
     */
    private void setParamDate(String prm, int pos, int len) {
        String s = getItem(pos, len);
        if (s.compareTo("") == 0) {
            params.setAssignedNull(prm);
        } else {
            // The text is split as YYYYMMDD and passed to FDate as day (characters 7–8), month
            // (5–6) and year (1–4).
            params.setDate(prm, new FDate(new Long(s.substring(6, 8)).intValue(), new Long(s.substring(4, 6)).intValue(), new Long(s.substring(0, 4)).intValue()));
        }
    }
/**
 * Identifikační záznam
 */
    private void importLine02() { // ID řádek
        // Columns 10–15 must hold the literal FINSTA, otherwise the line is ignored. By this point
        // the worker has already read columns 17–18, so the line is at least 18 characters long.
        if (!line.substring(9, 15).equals("FINSTA")) return;
        // Clears all parameters, including ID_bnk_ucet and ID_bnk_vypis left over from a previous
        // statement.
        params.setAllToNull(); // vše do null
        // banka_kod is not cleared by the type 03 line, so the following statement uses this value
        // to look up its account.
        setParamText("banka_kod", 33, 4);
        System.out.println("import line 02 : " + params);
    }

    /**
     * Opening balance 
     * @see ImportTask#importFile(java.io.File) 
     */
    private void importLine03() { 
        if (!line.substring(9, 15).equals("FINSTA")) return;

        setParamDate("DAT_datum", 163, 8);
        // rok is derived from the statement date; any year below 1900 is raised by 1900 before it
        // is stored.
        int rok = FDate.getYear(params.getDate("DAT_datum"));
        if (rok < 1900) {
            rok += 1900;
        }
        params.setInt("rok", rok);
        setParamLong("cislo", 25, 5);
        setParamText("banka_ucet", 30, 34);
        setParamDate("DAT_datum_prev", 100, 8);
        // The closing balance takes its sign from position 162 and the previous balance from
        // position 99; kredit and debet are read without a sign.
        setParamDouble("AMO_zustatek", 172, 17, 162);
        setParamDouble("AMO_zustatek_prev", 111, 17, 99);
        setParamDouble("AMO_kredit", 128, 17);
        setParamDouble("AMO_debet", 145, 17);
        setParamText("mena", 108, 3);

        statusDialog.setStatusText(res.getString("s4792") + " " + params.getString("banka_ucet") + "/" + params.getString("banka_kod"));
        // The account is looked up from banka_ucet and the bank code of the preceding type 02
        // line, and its ID is put into params before its existence is checked.
        account = new AccountInfo(params.getString("banka_ucet"), params.getString("banka_kod"));// zjisti ID_bnk_ucet

        params.setLong("ID_bnk_ucet", account.getIdUcet());

        try {
            // For an unknown account, no statement procedure runs, all its item lines are skipped
            // and the file stays outside ARCHIV.
            if (!account.exist()) {
                ignoreStat = true;
                rename = false;
                statusDialog.setStatusText(account + " " + res.getString("s4796"));
                return;
            } else {
                ignoreStat = false;
                statusDialog.setStatusText(account + " " + res.getString("s4794"));
            }
        } catch (DataSetException ex) {
            // A lookup error is treated like an unknown account: item lines are skipped and the
            // file is kept out of the archive.
            System.err.println(ex.getLocalizedMessage());
            ignoreStat = true;
            rename = false;
        }

        try {
            // The same isZalozna / isEasysys / default choice is repeated in importLine05, so
            // items always go to the procedure family that opened the statement.
            if (account.isZalozna()) {
                statZProcedure.execute();
                statZProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // A failed start makes importLine05 skip the items of this statement; rename is
                // not changed here.
                if (!statZProcedure.wasRightExecuted()) {
                    ignoreStat = true;
                    statusDialog.setStatusText(account + " " + res.getString("s4796"));
                    return;
                }
                params.setLong("ID_bnk_vypis", statZProcedure.getLong("ID_bnk_vypis"));
            } else {
                if (account.isEasysys()) {
                    statEProcedure.execute();
                    statEProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                    if (!statEProcedure.wasRightExecuted()) {
                        ignoreStat = true;
                        statusDialog.setStatusText(account + " " + res.getString("s4796"));
                        return;
                    }
                    // A result with no columns also skips the items, but without a status message.
                    if (statEProcedure.getColumnCount() == 0) {
                        ignoreStat = true;
                        return;
                    }
                    params.setLong("ID_bnk_vypis", statEProcedure.getLong("ID_bnk_vypis"));
                    // ID_zprava is needed only by itemEProcedure.
                    params.setLong("ID_zprava", statEProcedure.getLong("ID_zprava"));
                } else {
                    statProcedure.execute();
                    statProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                    if (!statProcedure.wasRightExecuted()) {
                        ignoreStat = true;
                        return;
                    }
                    params.setLong("ID_bnk_vypis", statProcedure.getLong("ID_bnk_vypis"));
                }
            }
        } catch (DataSetException ex) {
            System.err.println(ex.getLocalizedMessage());
            ignoreStat = true;
        }
        
        // Reached when a statement was opened, or when a DataSetException from the statement
        // procedures was caught.
        statusDialog.setUndStatusText(res.getString("s4795") + " " + account);
        System.out.println("import line 03 : " + params);
    }

    /**
     * parsuj finsta řádek na položkách účetního výpisu typ 05
     * @throws FormatException nelze převést specifický symbol na číslo karty
     */
    private void importLine05() throws FormatException { // vlastní položky výpisu
        // Items stay skipped until a later type 03 line opens a statement.
        if (ignoreStat) {
            System.err.println("ignoreStat on line:: "+line); 
            return;
        }
        if (!line.substring(9, 15).equals("FINSTA")) {
            System.err.println("Not a FINSTA line:: "+line); 
            return;
        }
        // The booking date is at position 151 and the value date at 135, both as YYYYMMDD.
        setParamDate("DAT_polozka", 151, 8);
        setParamDate("DAT_valuta", 135, 8);
        // A missing value date falls back to the booking date, so DAT_valuta is never left null
        // when DAT_polozka is present.
        if (params.isNull("DAT_valuta")) {
            params.setDate("DAT_valuta", params.getDate("DAT_polozka")); // pokud neni DAT_valuta, tak to je stejne jako DAT_polozka
        }
        // The item amount is read without a sign position, unlike the balances of the type 03
        // line.
        setParamDouble("AMO_objem", 172, 17);
        // The counter account, variable symbol and specific symbol lose their leading zeros, so
        // "0000123456" is stored as "123456".
        setParamText("proti_cislo_uctu", 315, 35, true);
        setParamText("proti_kod_banky", 250, 35);
        setParamText("v_symbol", 295, 10, true);
        setParamText("k_symbol", 311, 4);
        setParamText("s_symbol", 285, 10, true);
        setParamText("txt", 217, 20);
        setParamText("txt_2", 350, 35);
        setParamText("poznamka", 405, 70);
        setParamText("pole_079", 876, 35);
        // ref_cislo_banka and por_cislo_avizo are sent only by itemZProcedure, but they are set
        // for every item.
        setParamText("ref_cislo_banka", 19, 10);  
        setParamLong("por_cislo_avizo", 53, 6);  
        // pokud se jedna o platebni kartu tak si nastavit priznak => z textu si to vytahnout
        if (params.getString("txt").equals("Transakce platebni k") || params.getString("txt").equals("Poplatek-platebni ka") || params.getString("txt").equals("Transakce platebn\u00ed k") || params.getString("txt").equals("Poplatek-platebn\u00ed ka")) { // kvůli accent
            // A specific symbol that FFormatter cannot convert throws FormatException, which ends
            // the import of the current file.
            params.setLong("VID_platebni_karta", FFormatter.toLong(params.getString("s_symbol")));
        } else {
            params.setAssignedNull("VID_platebni_karta");
        }
        System.out.println(" parametry:"+params);
        System.out.println("import line:: " + line);
        System.out.println("-----------------------------------------------------------------------------");
        // Exactly one item procedure runs per type 05 line, and the worker waits for it to finish
        // before reading the next line.
        if (account.isZalozna()) {
            itemZProcedure.execute();
            itemZProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        } else {
            if (account.isEasysys()) {
                itemEProcedure.execute();
                itemEProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            } else {
                itemProcedure.execute();
                itemProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            }
        }      
        System.out.println("import line 05 : " + params);
    }

    /**
     * ukončovací řádek - nezpracovává se
     */
    void importLine99() {
    }

    /**
     * Odstraní z textu úvodní nuly (z důvodu čísla bankovního účtu uloženého bez mezer a bez úvodních nul)
     * @param text řetězec, z kterého odstraňujeme úvodní nuly
     * @return řetězec bez úvodních nul
     */
    private String removeZero(String text){
        // Returns the same text unchanged when it has no leading zero.
        if (!text.startsWith("0")) return text;
        
        FStringBuilder sb = new FStringBuilder(text);
        // At least one character is kept, so "000" becomes "0" and "00120" becomes "120".
        while (sb.length()>1 && sb.charAt(0)=='0'){
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }
    
    /**
     * Import probíhající na pozadí mimo vlákno uživatelského rozhraní.
     */
    private class ImportTask extends SwingWorker<Boolean, Void> {

        /**
         * The chosen root, either a single file or a directory.
         */
        private File file;

        /**
         * Konstruktor úkolu importu
         * @param file soubor nebo adresář, ze kterého se importuje
         */
        ImportTask(File file) {
            this.file = file;
        }

        /**
         * Utilitní metoda importující uložený soubor
         * 
         * @param file soubor určený k importu
         */
        private void importFile(File file) {
            // If the directory has an ARCHIV subdirectory, all of its entries are imported, and
            // ARCHIV itself is entered as a directory. Without ARCHIV, only subdirectories are
            // entered and plain files are skipped. So files moved into D/ARCHIV are not imported
            // again, because ARCHIV has no ARCHIV of its own and only its subdirectories are
            // entered.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                boolean onlyDir = false;
                if (!new File(file.getAbsolutePath() + File.separator + "ARCHIV").exists()) {
                    onlyDir = true;
                }
                for (int i = 0; i < files.length; i++) {
                    if (!onlyDir || files[i].isDirectory()) {
                        importFile(files[i]);
                    }
                }
                return;
            }

            // Shows the path of the file being read before its first line is handled.
            statusDialog.setFile(file.getAbsolutePath());
            int typ, l = 0;
            LineFileReader lfr = new LineFileReader(file);
            try {
                // Reset for each file, so an unknown account in one file does not stop later files
                // from being archived.
                rename = true;
                while ((line = lfr.readLine()) != null) {

                    // Cancellation is checked once per line; the reader is closed before the
                    // method returns.
                    if (isCancelled()) {
                        lfr.close();
                        return ;
                    }
                    // While a message waits for OK, the worker polls once a second and reads no
                    // further lines.
                    while (wait) {
                        // importTask ceka na potvrzeni uzivatelem
                        synchronized (this) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                lfr.close();
                                return;
                            }
                            ;
                        }
                    }

                    // l is the 1-based line number shown in the status and in error messages.
                    l++;
                    statusDialog.setLineStatusText("[" + l + "] " + line);
                    System.out.println("[" + l + "] " + line);

                    // The record type is taken from columns 17–18, so "05" gives 5. A shorter line
                    // or a non-numeric type throws and ends this file.
                    typ = new Long(line.substring(16, 18)).intValue();
                    switch (typ) {
                        case 2:// ID
                            importLine02();
                            break;
                        case 3:// pocatek uctu
                            importLine03();
                            break;
                        case 5:// polozky
                            importLine05();
                            break;
                        case 99:// zaverecny radek
                            importLine99();
                            break;
                        case 1: // ignorovano
                        case 7: // ignorovano
                        case 8: // ignorovano
                        case 0: // ignorovano
                            break;
                        // An unknown type is only logged, and the import goes on with the next
                        // line.
                        default:
                            err.message("Neznamy REC_TYP:: " + typ + " na radce " + l);
                            break;
                    }
                } // konec kazdeho while

                // The reader is closed before the rename, so the file is no longer held open when
                // it is moved.
                lfr.close();

                // The file is moved to the ARCHIV subdirectory of its parent only while rename is
                // still true. If the move fails, a message is shown and the worker pauses until
                // OK.
                if (rename && (!file.renameTo(new File(file.getParent()+"/ARCHIV/"+file.getName())))) {
                    statusDialog.setStatusText(res.getString("s2538") + " " + file.getName() + " " + res.getString("s2539") + "\n" + res.getString("s2551"));
                    statusDialog.showOkBut();
                }
            } catch (Exception e) {
                // Any exception ends only the current file. importFile then returns normally, so a
                // directory import goes on with the next entry.
                err.message("Chyba pri importovani souboru " + file + " na radce " + l, e);
                statusDialog.setStatusText("Chyba pri importovani souboru " + file + " na radce " + l);
                statusDialog.showOkBut();
                try {
                    lfr.close();
                } catch (IOException e1) {
                    //tichý výjimka
                }
            }
        }

        @Override
        protected Boolean doInBackground() throws Exception {
            // The whole tree is imported in this single call.
            importFile(file);
            return true;
        }
        
        @Override
        protected void done() {
            // done runs on the Swing thread after the worker finishes, whether it completed or was
            // cancelled.
            if (isCancelled()) {
                System.out.println(" * Import cancelled !");
            }
            // Shows the OK button so the user can close the dialog when the import ends.
            statusDialog.showOkBut();
        }
    }

    /**
     * Dialogové okno, které umožňuje zapsat informace o průběhu importu a
     * upozornit uživatele, či mu poskytnout informace.
     * 
     */
    private static class StatusDialog extends FioDialog {

            /**
             * Gives the buttons access to the wait flag and the import task.
             */
            private ImportFinsta parent;
            private FdbLabel statusLabel = new FdbLabel();
            private FdbLabel undStatusLabel = new FdbLabel();
            private FdbLabel fileStatusLabel = new FdbLabel();
            private FdbLabel lineStatusLabel = new FdbLabel();
            private FdbButton okButton = new FdbButton(res.getString("s130"));
            private FdbButton stornoButton = new FdbButton(res.getString("s4791"));

        public StatusDialog(final ImportFinsta parent) {
            super(res.getString("s2340"), 300, 200, false);

            this.parent = parent;

            okButton.setIcon("com/tordara/pictures/ok.png");
            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Releases a worker that is paused in its wait loop, then hides the dialog.
                    parent.wait(false);
                    statusLabel.setForeground(Color.black);
                    setVisible(false);
                }
            });
            // Hidden until showOkBut makes it visible.
            okButton.setVisible(false);
            stornoButton.setIcon("com/tordara/pictures/cancel.png");
            stornoButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // cancel(true) also interrupts the worker. A Thread.sleep in the wait loop is
                    // cut short and the import of the current file ends.
                    parent.importTask.cancel(true);
                    setVisible(false);
                }
            });

            // Four status labels fill rows 0–3 across both columns; OK and storno share row 4, on
            // the left and on the right.
            pane.add(fileStatusLabel, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(lineStatusLabel, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(statusLabel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(undStatusLabel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(okButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(stornoButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        }

        /**
         * Označení stavu procesu importu
         * @param status nastavuje text stavu importu
         */
        public void setStatusText(String status) {
            // Called from the worker thread; the tree is validated under the AWT tree lock and
            // repainted so the new text shows at once.
            statusLabel.setText(status);
            synchronized (getTreeLock()) {
                validateTree();
                repaint();
            }
        }
        
        /**
         * Doplňující text stavu importu
         * @param status nastavovaný text
         */
        public void setUndStatusText(String status) {
            // Same update pattern as setStatusText, for the line below it.
            undStatusLabel.setText(status);
            synchronized (getTreeLock()) {
                validateTree();
                repaint();
            }
        }

        /**
         * Označení stavu procesu importu
         * @param status nastavuje text aktuálně zpracovávaného řádku
         */
        public void setLineStatusText(String status) {
            // Shows the number and raw text of the line that is being processed.
            lineStatusLabel.setText(status);
            synchronized (getTreeLock()) {
                validateTree();
                repaint();
            }
        }
        
        /**
         * Označení stavu procesu importu
         * @param file aktuální řetězec se zpracovávaným souborem
         */
        public void setFile(String file) {
            // Shows the absolute path of the current file.
            fileStatusLabel.setText(file);
            synchronized (getTreeLock()) {
                validateTree();
                repaint();
            }
        }

        /**
         * Zobrazí dialog s tlačítkem OK a nastaví čekání importu
         */
        public void showOkBut() {
            // Also called from the worker thread. It shows the dialog with the OK button and holds
            // the import until OK is pressed.
            parent.wait(true);
            okButton.setVisible(true);
            setVisible(true);
        }

        @Override
        public void repaint() {
            super.repaint();
        }
    }
}
