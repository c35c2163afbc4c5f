/*
 * Imports a fixed-width registration file line by line into the database through the
 * dbo.import_reg procedure. The constructor binds one parameter column per field to the procedure
 * call. loadFile takes the path from the application properties and passes it to the inherited
 * importFile, which renames the file, opens the protocol writer and calls importLine once per
 * line. importLine cuts each line at fixed offsets into params, runs the procedure and reports the
 * outcome to the parent frame and the protocol. It uses the inherited line counter n and the
 * deadlock retry counter attempt.
 */
package com.tordara.util.imports.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;

import java.io.File;

public class ImportPCPRegistrace extends ImportPCP {

    public ImportPCPRegistrace(ImportPcpDFrame parent) {
        super(parent);

        // definice parametru
        params.setColumns(new Column[]{
                new FioColumn("verze"), new FioColumn("uziv_ident"),
                new FioColumn("registrace_typ"),
                new FioColumn("RN_registrace"), new FioColumn("ICO_id_cislo"),
                new FioColumn("osoba_typ"), new FioColumn("prijmeni"), new FioColumn("jmeno"),
                new FioColumn("titul"), new FioColumn("ulice"), new FioColumn("obec"),
                new FioColumn("psc"), new FioColumn("speckod"), new FioColumn("ID_zeme"),
                new FioColumn("scp_ucet", 5),
                new FioColumn("ID_statni_prislusnost"), new FioColumn("ID_danova_prislusnost"),
                new FioColumn("INT_vypis"), new FioColumn("doklad_cislo"), new FioColumn("reg_misto"),
                new FioColumn("ID_doklad_zeme"), new FioColumn("DAT_podani"), new FioColumn("podani"),
                new FioColumn("doklad_typ"), new FioColumn("INT_znak_scp"), new FioColumn("INT_znak_reg"),
                new FioColumn("email"), new FioColumn("druhy_doklad"),
                new FioColumn("DAT_doklad_platnost_do"), new FioColumn("PEN_pohlavi"),new FioColumn("ID_ucastnik")});

        // Errors from the call are read later in importLine through wasRightExecuted and
        // getErrorMessage, which choose between success, deadlock retry and a reported error.
        storeProc.noErrorsDialog();

        // nastaveni procedury
        storeProc.setProcedure("dbo.import_reg @verze=:verze,@uziv_ident=:uziv_ident,@reg_typ=:registrace_typ," +
        		"@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@osoba_typ=:osoba_typ," +
                "@prijmeni=:prijmeni,@jmeno=:jmeno,@titul=:titul,@ulice=:ulice,@obec=:obec," +
                "@psc=:psc,@speckod=:speckod,@ID_zeme=:ID_zeme,@scp_ucet=:scp_ucet," +
                "@ID_statni_prislusnost=:ID_statni_prislusnost," +
                "@ID_danova_prislusnost=:ID_danova_prislusnost," +
                "@vypis=:INT_vypis,@reg_misto=:reg_misto,@doklad_cislo=:doklad_cislo," +
                "@ID_doklad_zeme=:ID_doklad_zeme,@DAT_podani=:DAT_podani,@podani=:podani," +
                "@doklad_typ=:doklad_typ,@znak_s=:INT_znak_scp,@znak_r=:INT_znak_reg," +
                "@email=:email,@druhy_doklad=:druhy_doklad,@DAT_doklad_platnost_do=:DAT_doklad_platnost_do," +
                "@pohlavi=:PEN_pohlavi,@ID_ucastnik=:ID_ucastnik", params);
    }

    /**
     * Zkusi nacist jestli existuje soubor s registracemi dle nastaveni
     * a naimportuje ho
     *
     * @return <b>false</b> soubor neexistuje <b>true</b> soubor existuje
     */
    @Override
    public boolean loadFile(int type) {
        // vyrobim si File
        File file = new File(AronProperties.get(AronProperty.EASYSYS_IMPORT_REGISTRACE));
        // The path may also name a directory; importFile then goes through every POK file in it in
        // sorted order.
        if (file.exists()) {
            // jestli soubor existuje tak ho naimportuji
            importFile(file, type);
            // True only means the path exists; problems with single lines are reported through
            // printError and the isError flag.
            return true;
        } else {
            // Nothing is imported; the missing path is shown with backslashes turned into forward
            // slashes.
            err.showMessage(res.getString("s7567") + " " + file.toString().replace('\\', '/'));
            return false;
        }
    }

    /**
     * Metoda na naimportovani radky (nastaveni danych do params)
     *
     * @param line import radka
     */
    @Override
    protected void importLine(String line) {
        try {
            // The optional fields below are set only when not blank, so clearing first keeps a
            // value from the previous line out of this line's call.
            params.setAllToNull();
            params.setString("verze", line.substring(0, 3));
            // Offsets are fixed, so a line must have at least 304 characters; a shorter one makes
            // a substring throw, and the catch reports it with the file name.
            params.setString("uziv_ident", line.substring(3, 18));
            params.setString("registrace_typ", line.substring(19, 20));
            // Only this number is trimmed before parsing. The other numeric fields go to parseLong
            // or parseInt untrimmed, so a partly blank field such as ' 12' throws and the line
            // ends in the catch.
            if (!isEmpty(line.substring(20, 29)))
                params.setLong("RN_registrace", Long.parseLong(line.substring(20, 29).trim()));
            params.setString("ICO_id_cislo", line.substring(29, 39));
            params.setString("osoba_typ", line.substring(39, 40));
            params.setString("prijmeni", line.substring(40, 65));
            params.setString("jmeno", line.substring(65, 83));
            params.setString("titul", line.substring(83, 89));
            params.setString("ulice", line.substring(89, 114));
            params.setString("obec", line.substring(114, 139));
            params.setString("psc", line.substring(139, 144));
            params.setString("speckod", line.substring(144, 147));
            if (!isEmpty(line.substring(147, 150)))
                params.setLong("ID_zeme", Long.parseLong(line.substring(147, 150)));
            // ucet SCP musi mit presne 12 znaku, jinak se radka neimportuje
            if (!isEmpty(line.substring(150, 162))) {
                // Example: '  1234567890' trims to 10 characters. The line is then written to the
                // protocol as an error, counted in n and never sent to the procedure.
                if (line.substring(150, 162).trim().length() != 12) {
                    printError(params.getString("ICO_id_cislo") + "       " + res.getString("s2177") + ": " +
                            params.getString("uziv_ident") + " " + res.getString("s5637") + ": " + n + printSpace(n) +
                            res.getString("s7683") + " " + line.substring(150, 162).trim(), true);
                    n++;
                    return;
                }
                // After the check, the 12 characters have no outer blanks and are parsed as they
                // stand.
                params.setLong("scp_ucet", Long.parseLong(line.substring(150, 162)));
            }
            if (!isEmpty(line.substring(162, 165)))
                params.setLong("ID_statni_prislusnost", Long.parseLong(line.substring(162, 165)));
            if (!isEmpty(line.substring(165, 168)))
                params.setLong("ID_danova_prislusnost", Long.parseLong(line.substring(165, 168)));
            if (!isEmpty(line.substring(168, 172)))
                params.setInt("INT_vypis", Integer.parseInt(line.substring(168, 172)));
            params.setString("reg_misto", line.substring(172, 177).trim());
            params.setString("doklad_cislo", line.substring(177, 194).trim());
            if (!isEmpty(line.substring(194, 197)))
                params.setLong("ID_doklad_zeme", Long.parseLong(line.substring(194, 197)));
            if (!isEmpty(line.substring(197, 211)))
                params.setTimeDate("DAT_podani", new FDate(toDate2(line.substring(197, 211))));
            params.setString("podani", line.substring(211, 212));
            params.setString("doklad_typ", line.substring(212, 213));
            if (!isEmpty(line.substring(213, 214)))
                params.setInt("INT_znak_scp", Integer.parseInt(line.substring(213, 214)));
            if (!isEmpty(line.substring(214, 215)))
                params.setInt("INT_znak_reg", Integer.parseInt(line.substring(214, 215)));
            params.setString("email", line.substring(215, 265).trim());
            params.setString("druhy_doklad", line.substring(265, 295).trim());
            if (!isEmpty(line.substring(295, 303)))
                params.setDate("DAT_doklad_platnost_do", new FDate(toDate2(line.substring(295, 303))));
            if (!isEmpty(line.substring(303, 304)))
                params.setInt("PEN_pohlavi", Integer.parseInt(line.substring(303, 304)));
            // The same value for every line, taken from EasysysUser rather than from the file.
            params.setLong("ID_ucastnik",EasysysUser.getParticipant());
            // ulozim importovanou radku
            storeProc.execute();
            // Blocks until the procedure's dataset is open, so the result check below sees this
            // call's outcome.
            storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            if (storeProc.wasRightExecuted()) {
                printMessage(res.getString("s3582") + ": " + params.getLong("RN_registrace") + "       " +
                        res.getString("s110") + ": " + params.getString("ICO_id_cislo") +
                        " " + res.getString("s5637") + ": " + n + ".");
                // A successful line clears the retry count, so the next line starts with all of
                // its retries.
                attempt = 0;
                n++;
            } else {
                // A deadlock is recognised only by the word 'deadlock' in the error message text.
                if (storeProc.getErrorMessage().indexOf("deadlock") != -1) {
                    // The post-increment lets attempt values 0, 1 and 2 through, so a line is
                    // retried at most three times. Each retry waits 10 seconds (10000 / 1000 in
                    // the message), and the fourth deadlock is reported as an error.
                    if (attempt++ < 3) {
                        // false keeps this notice out of the protocol file, but isError is still
                        // set.
                        printError(res.getString("s7609") + " " + ImportPCP.DEADLOCK_SLEEP / 1000 + " sekund", false);
                        try {
                            Thread.sleep(ImportPCP.DEADLOCK_SLEEP);
                        } catch (InterruptedException e) {}
                        // Retries by recursion on the same line. n is not advanced, so the retried
                        // line keeps its number, and setAllToNull rebuilds params from scratch.
                        importLine(line);
                    } else {
                        printError(params.getString("ICO_id_cislo") + "       " + res.getString("s2177") + ": " +
                                params.getString("uziv_ident") + " " + res.getString("s5637") + ": " + n +
                                printSpace(n) + storeProc.getErrorMessage(), true);
                        attempt = 0;
                        n++;
                    }
                } else {
                    // Any other procedure error goes to both the panel and the protocol, and the
                    // line is skipped without a retry.
                    printError(params.getString("ICO_id_cislo") + "       " + res.getString("s2177") + ": " +
                            params.getString("uziv_ident") + " " + res.getString("s5637") + ": " + n +
                            printSpace(n) + storeProc.getErrorMessage(), true);
                    attempt = 0;
                    n++;
                }
            }
        } catch (Exception e) {
            // Covers parse and substring failures. The stack trace goes to the protocol writer
            // opened by importFile, and n still advances so later lines keep their numbers.
            printError(res.getString("s7038") + ": " + fileName, true, e);
            n++;
        }
    }
}
