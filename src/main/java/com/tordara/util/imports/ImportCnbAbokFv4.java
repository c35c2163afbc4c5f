/*
 * Version 4 of the statement import: records are split on "~", and fixed field positions are
 * mapped to named params. importRecordHvy handles a statement header. It looks up the account; if
 * the account is unknown it sets ignoreStatement so that importRecordPvy skips every item until
 * the next header. Otherwise it writes the header through executeStatProc. importRecordPvy writes
 * each statement item through executeItemProc, and amounts go through setParamDoubleFromZvalue.
 * Index 0 of each record is never read here.
 */
package com.tordara.util.imports;

import com.tordara.forms.Main;
import com.tordara.util.AccountInfo;
import com.tordara.util.FDate;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.apache.commons.lang.Validate;

/**
 * Import CNB Abok pro software verze 4.
 *
 */
public class ImportCnbAbokFv4 extends ImportCnbAbokFv {

    private static ResourceBundle res = Main.getResource();
    private final static ErrHandler err = new ErrHandler(ImportCnbAbokFv4.class);
    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * A null line fails in Validate; a line with no "~" gives an empty list; split drops trailing
     * empty fields, so a record ending in "~~" yields fewer fields.
     */
    @Override
    protected ArrayList<String> splitRecordToFields(String line) {
        Validate.notNull(line,"line=null");
        ArrayList<String> result = new ArrayList<String>();
        if (!line.contains("~")) {
            return result; //pokud radek neobsahuje "~", tak to nebudu splitovat, vratim zcela prazny seznam
        }
        String[] fields = line.split("~");

        for (String s : fields) {
            result.add(s);
        }

        return result;
    }

    @Override
    protected void importRecordHvy(ArrayList<String> fields) throws InvalidCnbAbokException {
        debugLogger.fine("    novy vypis! ");

        // Starts a new statement: clears all params, zeroes the item count and counts the
        // statement.
        params.setAllToNull();
        itemsCount = 0;
        statemntsCount++;
        ignoreStatement = false;
        int fNum = 1; // cislovani polozek zacina od 1.

        setParamText("mena", fields.get(fNum++));
        //--- nacteni cisla uctu a jeho uprava v pripade predcisli
        String cisloUctu = fields.get(fNum++);
        // Only an exact "0-" prefix is removed, for example "0-123456" becomes "123456".
        if (cisloUctu.startsWith("0-")) {
            cisloUctu = cisloUctu.substring(2);
        }
        setParamText("banka_ucet", cisloUctu);

        setParamText("banka_kod", "0710");

        //--- nastaveni accountInfo
        accountInfo = new AccountInfo(params.getString("banka_ucet"), params.getString("banka_kod"), params.getString("mena"));
        if (accountInfo.exist() == false) {
            debugLogger.fine("accountInfo = " + accountInfo.toString() + "   PRESKOCIT!");
            ignoreStatement = true;
            return;
        }
        debugLogger.fine("accountInfo = " + accountInfo.toString());
        params.setLong("ID_bnk_ucet", accountInfo.getIdUcet());

        setParamText("iban", fields.get(fNum++));
        // Fields 4 to 10 are skipped; the next read is index 11. A header with fewer than 22
        // fields makes fields.get throw IndexOutOfBoundsException.
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        setParamDate("DAT_datum_prev", fields.get(fNum++));
        setParamDoubleFromZvalue("AMO_zustatek_prev", fields.get(fNum++));

        setParamDoubleFromZvalue("AMO_zustatek", fields.get(fNum++));
        fNum++;
        fNum++;
        fNum++;
        setParamDoubleFromZvalue("AMO_debet", fields.get(fNum++));
        setParamDoubleFromZvalue("AMO_kredit", fields.get(fNum++));
        fNum++; //-- banka kde je ucet (nemusi byt p4)
        setParamInt("cislo", fields.get(fNum++));
        //-- udelam konverzi data + zjistim rok
        String datumVytvoreni = fields.get(fNum++);
        // The creation date gives the year; a ParseException becomes InvalidCnbAbokException, and
        // the same text is then stored as DAT_datum.
        try {
            Date vytvoreniDate = FDate.ddMMyyToDate(datumVytvoreni);
            params.setInt("rok", FDate.getYear(vytvoreniDate));
        } catch (ParseException e) {
            throw new InvalidCnbAbokException("datumVytvoreni '" + datumVytvoreni + "' je ve spatnem formatu");
        }
        setParamDate("DAT_datum", datumVytvoreni);

        //-- ted jsou jen priznaky. Je jeich standardni pozice?
        fNum++;
        fNum++;
        fNum++;

        executeStatProc();
    }

    @Override
    protected void importRecordPvy(ArrayList<String> fields) throws InvalidCnbAbokException {
        // Items belonging to a skipped statement are dropped silently.
        if (ignoreStatement) {
            return;
        }

        debugLogger.fine("    nova polozka vypisu! ");

        itemsCount++;
        // itemsCount is already incremented when this check fails. The mandatory reads go up to
        // index 13 (DAT_polozka), so at least 14 fields are needed.
        if (fields.size() < 14 || fields.size() > 18) {
            throw new InvalidCnbAbokException("pocet poli je chybny zaznamu : " + fields.size());
        }
        int fNum = 1; // cislovani polozek zacina od 1.

        setParamInt("cislo", fields.get(fNum++));
        fNum++;
        fNum++;

        //--- nacteni cisla uctu protipartnera a jeho uprava v pripade predcisli
        String cisloUctuProtipartnera = fields.get(fNum++);
        if (cisloUctuProtipartnera.startsWith("0-")) {
            cisloUctuProtipartnera = cisloUctuProtipartnera.substring(2);
        }

        String bankaProtipartnera = fields.get(fNum++);

        setParamText("proti_cislo_uctu", cisloUctuProtipartnera);
        setParamText("proti_kod_banky", bankaProtipartnera);

        setParamText("poznamka", fields.get(fNum++));
        fNum++;
        setParamDoubleFromZvalue("AMO_objem", fields.get(fNum++)); //castka protipolozky
        setParamText("v_symbol", fields.get(fNum++));
        setParamText("k_symbol", fields.get(fNum++));
        setParamText("s_symbol", fields.get(fNum++));
        fNum++; //status (bud F nebo nic)

        setParamDate("DAT_polozka", fields.get(fNum++));
        // Params are not cleared between items in this method, so each optional trailing field is
        // set to an assigned null when absent. With 14 fields DAT_valuta, txt and txt_2 are null;
        // with 18 all three are read, from indexes 14, 16 and 17.
        if (fNum < fields.size()) {
            setParamDate("DAT_valuta", fields.get(fNum));
        } else {
            params.setAssignedNull("DAT_valuta");
        }
        fNum++;
        fNum++; //currency code
        if (fNum < fields.size()) {
            setParamText("txt", fields.get(fNum));
        } else {
            params.setAssignedNull("txt");
        }
        fNum++;
        if (fNum < fields.size()) {
            setParamText("txt_2", fields.get(fNum++));
        } else {
            params.setAssignedNull("txt_2");
        }
        fNum++; // pocet opakovani pole txt_2
        // Runs once per item; the header params set in importRecordHvy are still present.
        executeItemProc();
    }
}
