package com.tordara.util.imports.easysys;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.Main;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioFileFilter;
import com.tordara.util.imports.LineFileReader;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.ResourceBundle;

/**
 * Zakladni trida pro import souboru z PCP
 */
public class ImportPCP {
    /**
     * Rodic, odkud volam, budu se na nej odvolavat, hlavne kvuli ziskani
     * nastaveni
     */
    protected ImportPcpDFrame parent;
    /**
     * Parametry pro EasySProcedure
     */
    protected FioParams params = new FioParams();
    /**
     * Zdroje textu
     */
    protected static ResourceBundle res = Main.getResource();
    /**
     * Specifikace chyby (pro protokol)
     */
    protected boolean isError = false;
    /**
     * "Zaznamnik" zprav
     */
    protected FStringBuilder messages = new FStringBuilder();
    /**
     * EasySProcedure pro ulozeni importovanych dat
     */
    protected EasySProcedure storeProc = new EasySProcedure();
    /**
     * Jmeno importovaneho souboru
     */
    protected String fileName;
    /**
     * Writer pro protokol a Exceptiony
     */
    private PrintWriter pw;
    /**
     * Pomocna promenna pro cislovani radek
     */
    protected int n;
    /**
     * Pokus o opakovani transakce
     */
    protected int attempt;
    /**
     * Jak dlouho ma Thread cekat pri DeadLocku v DB
     */
    protected static final int DEADLOCK_SLEEP = 10000;
    protected ErrHandler err = new ErrHandler(this.getClass());

    /**
     * Konstruktor, ulozime si rodice kvuli pozdejsimu panelu se zpravami...
     *
     * @param parent rodic
     */
    public ImportPCP(ImportPcpDFrame parent) {
        // The parent supplies the per-type checkbox state and the message panels used throughout.
        this.parent = parent;
    }

    /**
     * Importuje jeden soubor nebo vsechny POK soubory v adresari
     *
     * @param file adresar nebo soubor k naimportovani
     * @param type typ importu
     */
    public void importFile(File file, int type) {
        // For a directory, only its direct POK files are imported, in name order. Subdirectories
        // are skipped.
        if (file.isDirectory()) {
            File[] files = file.listFiles(new FioFileFilter(new String[]{"POK"}));
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) importFile(files[i], type);
            }
            return;
        }
        // jestli mam importovat tento soubor
        if (!parent.isChecked(type)) return;
        // Error state and messages are reset per file, so each log holds only that file's
        // messages.
        isError = false;
        messages.clear();
        // inicializuji promenne
        String archivFileName = "";
        try {
            // jmeno importovaneho souboru
            fileName = file.getName();
            n = 1;
            // soubor prejmenuji na .prc a budu ho nacitat z noveho jmena
            archivFileName = file.getParent() + File.separator + fileName.substring(0,
                    fileName.indexOf(".")) + ".prc";
            File archivFile = new File(archivFileName);
            // This polls every 500 ms for at most DEADLOCK_SLEEP ms until the file is writable,
            // or until the thread is interrupted; then the rename below is tried.
            int waited = 0;
            do {
                // cekam, nez bude puvodni soubor zapisovatelnej
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                waited += 500;
            } while (!file.canWrite() && waited < DEADLOCK_SLEEP);
            // zkousim file prejmenovat
            if (file.renameTo(archivFile)) {
                // vyrobim si soubor na protokol
                String logFile = file.getParent() + File.separator +
                        fileName.substring(0, fileName.indexOf(".")) + ".lg";
                // vyrobim si PrintWriter pro zapis protokolu
                pw = new PrintWriter(new FileWriter(logFile));
                try {
                    pw.write("***** Protokol importu " + FDate.getCzechDate(false) +
                            " *****\n");
                    do {
                        // cekam, nez budu moct novej soubor cist
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {}
                    } while (!archivFile.canRead());
                    // reader pro cteni souboru
                    LineFileReader lfr = new LineFileReader(archivFile);
                    try {
                        String line;
                        // naimportuji vsechny radky
                        while ((line = lfr.readLine()) != null) importLine(line);
                    } finally {
                        lfr.close();
                    }
                } finally {
                    // ulozim zpravy
                    pw.write(messages.toString());
                    // ukoncim zaznam zprav
                    pw.write("***** Konec protokolu *****");
                    pw.flush();
                    pw.close();
                }
            } else err.message("Cannot rename " + file.getAbsolutePath() + " to " + archivFile);
        } catch (Exception e) {
            isError = true;
            err.message(res.getString("s1604") + " " + archivFileName.replace('\\', '/'), e);
        }
    }

    /**
     * Vypisuje zpravu do panelu rodice
     *
     * @param message vypisovana zprava
     */
    protected void printMessage(String message) {
        parent.appendText(message);
        messages.append(message + "\n");
    }

    /**
     * Vypisuje chybu do panelu rodice
     *
     * @param message vypisovana chyba
     */
    protected void printError(String message, boolean writeToFile) {
        isError = true;
        parent.appendError(message);
        if (writeToFile) messages.append(message + "\n");
    }

    /**
     * Vypisuje chybu do panelu rodice a Throwable do protokolu
     *
     * @param e vypisovana chyba
     */
    protected void printError(String message, boolean writeToFile, Throwable e) {
        isError = true;
        parent.appendError(message);
        if (writeToFile) messages.append(message + "\n");
        e.printStackTrace(pw);
    }

    /**
     * Metoda na naimportovani radky (nastaveni danych do params)
     *
     * @param line import radka
     */
    protected void importLine(String line) {
    }

    /**
     * Zkusi nacist jestli dany adresar ma instanci souboru dle nastaveni PCP
     * parametru
     *
     * @param type typ importu
     * @return <b>false</b> soubor neexistuje <b>true</b> soubor existuje
     */
    public boolean loadFile(int type) {
        return true;
    }

    /**
     * Jestli je dane pole prazdne (ma se vubec importovat)
     *
     * @param value obsah pole
     * @return <b>false</b> obsahuje hodnoty <b>true</b> je prazdny
     */
    protected boolean isEmpty(String value) {
        // Whitespace-only counts as empty. A null value throws.
        if (value.trim().equals("")) return true;
        return false;
    }

    /**
     * Vraci string s poctem mezer dle poctu cifer n
     *
     * @param n cislo radky
     * @return mezery
     */
    protected String printSpace(int n) {
        // Pads the line number to seven characters for n below 1000. For example, 5 gets 6 spaces,
        // 42 gets 5, 999 gets 4, and 1000 or more gets 3.
        if (n < 10) return ("      ");
        else if (n > 9 && n < 100) return ("     ");
        else if (n > 99 && n < 1000) return ("    ");
        else return ("   ");
    }

    /**
     * Metoda prevede datum ve tvaru ddMMyyyy[HHmm[ss]] na dd.MM.yyyy HH:mm:ss
     *
     * @param date datum k prevedeni
     * @return datum jako String
     */
    public static String toDate2(String date) {
        // Input of length 8, 12 or 14 is accepted. Exactly 8 leaves a trailing space after the
        // year. Lengths 9-11 or 13, or fewer than 8, throw.
        FStringBuilder sb = new FStringBuilder();
        sb.append(date.substring(0, 2)).append('.');
        sb.append(date.substring(2, 4)).append('.');
        sb.append(date.substring(4, 8)).append(' ');
        if (date.length() > 8) sb.append(date.substring(8, 10)).append(':')
                .append(date.substring(10, 12));
        if (date.length() > 12) sb.append(':').append(date.substring(12, 14));
        return sb.toString();
    }

    /**
     * Metoda upravi hodnotu trimnutim mezer; bez desetinne tecky se hodnota
     * bere v setinach
     *
     * @param value hodnota ke zpracovani
     * @return double zpracovaneho cisla
     */
    protected double getNumber(String value) {
        // "1234" gives 12.34, "12.34" stays 12.34, and " 5 " gives 0.05. A comma is not treated as
        // a decimal point.
        value = value.trim();
        if (value.indexOf(".") != -1) return Double.parseDouble(value);
        else return Double.parseDouble(value) / 100;
    }
}
