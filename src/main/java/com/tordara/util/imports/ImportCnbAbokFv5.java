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
 * Import CNB Abok (verze 5).
 *
 */
public class ImportCnbAbokFv5 extends ImportCnbAbokFv {

    private static ResourceBundle res = Main.getResource();
    private final static ErrHandler err = new ErrHandler(ImportCnbAbokFv5.class);
    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    @Override
    protected ArrayList<String> splitRecordToFields(String line) {
        Validate.notNull(line,"line=null");
        ArrayList<String> result = new ArrayList<String>();
        int fieldBeginIdx = 0;
        boolean fieldInQuotes = false;
        for (int i = 0; i < line.length(); i++) {
            if (i == (line.length() - 1) && line.charAt(i) == '"') {
                //ocitl jsem koncove uvozovky zaznamu, -> ukoncim pole pred tema uvozovkacami
                result.add(line.substring(fieldBeginIdx, line.length() - 1));
            } else if (i == (line.length() - 1) && line.charAt(i) == ';') {
                //zaznam konci strednikem -> ukoncim predchozi pole a posledni pole je prazdne
                result.add(line.substring(fieldBeginIdx, (fieldInQuotes && line.charAt(i - 1) == '"') ? i - 1 : i));
                result.add("");
            } else if (i == (line.length() - 1)) { //pokud jsem na konci zaznamu a jsem pozice posledniho pole
                //kontroluju na konec zaradku, pro pripady, kdy posledni pole je prazdne, tudy "" nejsou
                result.add(line.substring(fieldBeginIdx, line.length()));
            } else if (fieldInQuotes == true && line.charAt(i - 1) == '"' && line.charAt(i) == ';') {//jsem v poli v uvozovkach a ocitl jsem sekvenci uvozovky;strednik.
                //tudy se nastavi konec pole
                fieldInQuotes = false;
                // The closing quote is excluded: i-1 points at it.
                result.add(line.substring(fieldBeginIdx, i - 1)); // koncove uvozovky nejsou soucasti pole
                fieldBeginIdx = i + 1; //za ";" jsem na zacatku dalsiho pole...
            } else if (fieldInQuotes == false && line.charAt(i) == '"') { //;"
                //zacina ted pole. Uvozovky nejsou soucasti pole
                fieldInQuotes = true;
                // A quote outside a field switches to quoted mode, and the quote itself is
                // excluded.
                fieldBeginIdx = i + 1;
            } else if (fieldInQuotes == false && line.charAt(i) == ';') { //;;
                // An unquoted field ends at the next ';', so ;; gives an empty field. Unlike the
                // '~' split, empty fields in the middle are kept.
                result.add(line.substring(fieldBeginIdx, i));
                fieldBeginIdx = i + 1; //za ";" jsem na zacatku dalsiho pole...
            }
        }
        return result;
    }

    @Override
    protected void importRecordHvy(ArrayList<String> fields) throws InvalidCnbAbokException {
        debugLogger.fine("    novy vypis! ");

        params.setAllToNull();
        itemsCount = 0;
        statemntsCount++;
        ignoreStatement = false;
        int fNum = 1; // cislovani polozek zacina od 1.

        // Header layout and the "0-" handling match version 4.
        setParamText("mena", fields.get(fNum++));
        //--- nacteni cisla uctu a jeho uprava v pripade predcisli
        String cisloUctu = fields.get(fNum++);
        if (cisloUctu.startsWith("0-")) {
            cisloUctu = cisloUctu.substring(2);
        }
        setParamText("banka_ucet", cisloUctu);

        // The bank code is fixed and, together with account and currency, selects the AccountInfo.
        setParamText("banka_kod", "0710");

        //--- nastaveni accountInfo
        accountInfo = new AccountInfo(params.getString("banka_ucet"), params.getString("banka_kod"), params.getString("mena"));
        // For an unknown account, every item record up to the next statement is skipped.
        if (accountInfo.exist() == false) {
            debugLogger.fine("accountInfo = " + accountInfo.toString() + "   PRESKOCIT!");
            ignoreStatement = true;
            return;
        }
        debugLogger.fine("accountInfo = " + accountInfo.toString());
        params.setLong("ID_bnk_ucet", accountInfo.getIdUcet());

        setParamText("iban", fields.get(fNum++));
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        fNum++;
        setParamDate("DAT_datum_prev", fields.get(fNum++));
        // Amounts here go through setParamDouble, unlike version 4.
        setParamDouble("AMO_zustatek_prev", fields.get(fNum++));
        
        setParamDouble("AMO_zustatek", fields.get(fNum++));
        fNum++;
        fNum++;
        fNum++;
        setParamDouble("AMO_debet", fields.get(fNum++));
        setParamDouble("AMO_kredit", fields.get(fNum++));
        fNum++; //-- banka kde je ucet (nemusi byt p4)
        setParamInt("cislo", fields.get(fNum++));
        //-- udelam konverzi data + zjistim rok
        String datumVytvoreni = fields.get(fNum++);
        try {
            // A creation date that can't be parsed rejects the whole statement.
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

        if (ignoreStatement) {
            return;
        }

        debugLogger.fine("    nova polozka vypisu! ");

        itemsCount++;
        if (fields.size() < 16 || fields.size() > 21) {
            throw new InvalidCnbAbokException("pocet poli je chybny zaznamu : " + fields.size());
        }
        int fNum = 1; // cislovani polozek zacina od 1.

        setParamInt("cislo", fields.get(fNum++));
        fNum++;
        fNum++;

        // Unlike version 4, this layout has an extra field stored as pole_079 before the account
        // type.
        setParamText("pole_079", fields.get(fNum++));

        String typCislaUctu = fields.get(fNum++); // PVY_FOLD6 : D/I
        String cisloUctuProtipartnera = fields.get(fNum++);

        String bankaProtipartnera = fields.get(fNum++);

        // "D" and any other value store the counterparty account and bank code.
        if (typCislaUctu.equals("D")) {
            setParamText("proti_cislo_uctu", cisloUctuProtipartnera);
            setParamText("proti_kod_banky", bankaProtipartnera);
        } else if (typCislaUctu.equals("I")) {
            err.info("! Typ čísla účtu protipartnera je IBAN : " + cisloUctuProtipartnera + " (radek:" + recordNumber + ")");
            debugLogger.warning("Typ čísla účtu protipartnera je IBAN : " + cisloUctuProtipartnera + " (radek:" + recordNumber + ")");
            // For "I", the item is logged and left without executeItemProc, so it is not stored,
            // although itemsCount already counts it.
            return;
        } else {
            setParamText("proti_cislo_uctu", cisloUctuProtipartnera);
            setParamText("proti_kod_banky", bankaProtipartnera);
        }
        setParamText("poznamka", fields.get(fNum++));

        fNum++;
        fNum++;

        setParamDouble("AMO_objem", fields.get(fNum++)); //castka protipolozky
        
        setParamText("v_symbol", fields.get(fNum++));
        setParamText("k_symbol", fields.get(fNum++));
        setParamText("s_symbol", fields.get(fNum++));
        setParamDate("DAT_polozka", fields.get(fNum++));
        // DAT_valuta, txt and txt_2 are read only when the record is long enough. Otherwise they
        // are sent as assigned nulls.
        if (fNum < fields.size()) {
            setParamDate("DAT_valuta", fields.get(fNum));
        } else {
            params.setAssignedNull("DAT_valuta");
        }
        fNum++;
        fNum++; //currency code
        // Currency code and cislo are skipped between DAT_valuta and txt.
        fNum++; //cislo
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
        //VSTUP DO PROCEDURA ZAPISUJICIHO POLOZKU VYPISU
        executeItemProc();
    }
}
