package com.tordara.util.imports.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.FDate;
import com.tordara.util.imports.LineFileReader;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.util.ResourceBundle;

/**
 * Tato trida importuje ze souboru informace o limitech
 */
public class ImportLimits {
    private static ResourceBundle res = Main.getResource();
    private ErrHandler err = new ErrHandler(this.getClass());

    /**
     * Parametry pro EasySProcedure (procedura uklada limity)
     */
    private FioParams params = new FioParams();

    /**
     * EasySProcedure pro ulozeni limitu
     */
    private EasySProcedure storeProc = new EasySProcedure();

    /**
     * Pro nastavovani importovanych dat
     */
    private EasySProcedure nastavProc = new EasySProcedure();

    /**
     * Parameters and both procedures are set up first, and only then is the file imported. The
     * import runs inside the constructor.
     */
    public ImportLimits(String file) {
        // definice parametru
        params.setColumns(new Column[]{new FioColumn("DAT_datum"), new FioColumn("typ"),
                new FioColumn("RN_konto"), new FioColumn("cislo_uctu"), new FioColumn("AMO_castka")});
        // nastaveni procedury
        storeProc.setProcedure("dbo.limitar_limit_import @DAT_datum=:DAT_datum,@typ=:typ," +
                "@RN_konto=:RN_konto,@cislo_uctu=:cislo_uctu,@AMO_castka=:AMO_castka", params);
        // This shares the params object with storeProc. It runs once, after all lines are stored.
        nastavProc.setProcedure("dbo.limitar_limit_import_nastav", params);
        // vlastni import
        importFile(new File(file));
    }

    /**
     * Tato metoda importuje celej soubor
     *
     * @param file importovany soubor
     */
    private void importFile(File file) {
        try {
            // reader pro cteni souboru
            LineFileReader lfr = new LineFileReader(file);
            String line;
            // naimportuji vsechny radky
            while ((line = lfr.readLine()) != null) importLine(line);
            lfr.close();
            // nastavim importovana data
            nastavProc.execute();
            nastavProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // vypisu jestli byl import v pohode
            if (nastavProc.getInt("FLG_sum_ok") == 0)
                FioMessage.showWarningDialog(res.getString("s7576"));
            else FioMessage.showMessageDialog(res.getString("s130"));
        } catch (Exception e) {
            err.message(res.getString("s1604") + " " + file.getAbsolutePath().replace('\\', '/'), e);
        }
    }

    /**
     * Tato metoda importuje jeden radek souboru
     *
     * @param line importovany radek
     */
    private void importLine(String line) {
        try {
            // parsuju jednotlive polozky
            params.setString("typ", line.substring(0, 1));
            params.setLong("RN_konto", Long.parseLong(line.substring(7, 16)));
            // The parse round-trip drops leading zeros, for example "0000000000123456" becomes
            // "123456". Values that are not numbers throw, and the line is skipped.
            params.setString("cislo_uctu", (Long.parseLong(line.substring(16, 32)) + ""));
            // celkova castka
            params.setDouble("AMO_castka", Double.parseDouble(line.substring(32)) / 100);
            // datum z radky (yyMMdd)
            params.setDate("DAT_datum", new FDate(FDate.toAronDate("20" +
                    line.substring(1, 7))));
            // ulozim importovanou radku
            storeProc.execute();
            storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        } catch (Exception e) {
            err.message("Chyba pri parsovani radky", e);
        }
    }
}
