/*
 * Holds named column values as a Hashtable from column name to Variant and moves them between
 * FioProcedure rows and other sets. put(FioProcedure) waits for the procedure's dataset to open
 * and copies each column's value in under the column name. put(FioDataSet) merges another set over
 * this one. setProcedure writes each entry back, first adding a hidden column for each name the
 * procedure lacks. The String constants are the keys callers use; several of them share one string
 * and so address the same entry, and clone gives a shallow copy whose Variants are shared with the
 * original.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.util.log.ErrHandler;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Set of named values (column name to Variant) that can be copied from and into a FioProcedure.
 */
@SuppressWarnings("serial")
public class FioDataSet extends Hashtable<Object, Object> implements Cloneable {

    /**
     * Logger used only by setProcedure, to report a value the procedure refused; the failure is
     * logged and the loop goes on with the next key.
     */
    private static ErrHandler err = new ErrHandler(FioDataSet.class);
    /**
     * Keys are matched as exact strings by Hashtable lookup, so the string value, not the
     * constant's name, decides which entry is read or written; for example ID and ID_osoba are
     * different keys.
     */
    public static final String DOKUMENT = "dokument";
    public static final String POBOCKA = "pobocka";
    public static final String NID = "NID";
    public static final String ULICE = "ulice";
    public static final String MESTO = "mesto";
    public static final String PSC = "psc";
    public static final String ZEME = "zeme";
    public static final String UPRESNENI = "titul";
    public static final String EBROKER = "ebroker";
    public static final String EBROKER_PASS = "ebroker_password";
    /**
     * Same string as OSOBA_NAME and DZ_KLIENT_NAME, so all three constants read and write one
     * entry.
     */
    public static final String KLIENT_NAME = "nazev_osoby";
    public static final String KLIENT_ID = "ID_klient_ucet";
    /**
     * Same string as OSOBA_ID and ID_OSOBA_MM; putting a value under any of them replaces a value
     * stored under the others.
     */
    public static final String PERSON_ID = "ID_osoba";
    public static final String SMLOUVA_ID = "ID_klient_smlouva";
    public static final String ISIN = "ISIN";
    public static final String CENINA_NAME = "CENINA_NAME";
    public static final String CENINA_ID = "CENINA_ID";
    public static final String TICKER = "TICKER";
    public static final String BIC = "BIC";
    public static final String AMO_KURZ = "AMO_KURZ";
    public static final String UCET_CISLO = "cislo_ou";
    public static final String KLIENT_JMENO = "jmeno";
    /**
     * Shares its string with CRM_NAME, so both constants name one entry.
     */
    public static final String KLIENT_PRIJMENI = "prijmeni";
    public static final String KLIENT_TITUL_PRED = "titul_pred";
    public static final String KLIENT_TUTIL_ZA = "titul_za";
    public static final String RMS = "rms";
    public static final String SCP = "scp";
    public static final String HESLO = "heslo";
    public static final String DOKLAD = "doklad";
    public static final String OSID_PEN = "osid_pen";
    public static final String OSID = "osid";
    /**
     * Same key string as POPIS.
     */
    public static final String OSID_TYP = "popis";
    public static final String POZNAMKA_UCET = "poznamka_ucet";
    public static final String POZNAMKA_OSOBA = "poznamka_osoba";
    public static final String POZNAMKA_SMLOUVA = "poznamka_smlouva";
    public static final String POZNAMKA_DOKLAD = "doklad_poznamky";
    public static final String OSOBA_TYP = "PEN_typ_osoby";
    public static final String OSOBA_ID = "ID_osoba";
    public static final String OSOBA_ID_MOSES = "ID_osoba_moses";
    public static final String OSOBA_ID_COMMON = "ID_osoba_mm";
    public static final String OSOBA_NAME = "nazev_osoby";
    public static final String OSOBA_ZEME = "statni_prislusnost_popis";
    /**
     * Same key string as DATUM_NAROZENI.
     */
    public static final String OSOBA_DATUM_NAROZENI = "DAT_narozeni";
    public static final String OSOBA_MISTO_NAROZENI = "misto_narozeni";
    public static final String OSOBA_PODNIKATEL_ICO = "OSOBA_PODNIKATEL_ICO";
    public static final String OSOBA_PODNIKATEL = "OSOBA_PODNIKATEL";
    public static final String ZEME_NAZEV = "nazev_zeme";
    public static final String ZEME_ID = "PEN_zeme";
    public static final String DATUM_PODANI = "DAT_podani";
    public static final String DATUM_OD = "DAT_platny_od";
    public static final String DATUM_DO = "DAT_platny_do";
    public static final String POKYN_ID = "ID_pokyn";
    /**
     * Same key string as TYP.
     */
    public static final String POKYN_TYP = "typ";
    /**
     * Same key string as BANKA_CISLO_UCTU.
     */
    public static final String BANKA_UCET = "cislo_uctu";
    public static final String BANKA_KOD = "kod_banky";
    public static final String TELEFON = "TELEFON";
    public static final String WWW_USER = "www_user";
    public static final String USA_TRH = "PEN_usa_trh";
    public static final String ID = "ID";
    public static final String CLASS = "CLASS";
    public static final String CRM_ID = "ID_crm";
    public static final String CRM_NAME = "prijmeni";
    public static final String MAIL = "email";
    public static final String KLIENT_FULL_NAME = "KLIENT_FULL_NAME";
    public static final String UCET_NAZEV = "UCET_NAZEV";
    public static final String CENINA_FULL_NAME = "CENINA_FULL_NAME";
    public static final String PRIJEMCE = "PRIJEMCE";
    public static final String PLATBA_TYP = "PEN_typ_zpravy";
    public static final String PROPLATIT = "AMO_proplatit";
    public static final String BEZNY_UCET = "VID_konto_bu";
    public static final String BNK_POLOZKA = "ID_bnk_polozka";
    public static final String CENINA_UID = "UID_cenina";
    public static final String DATUM_POLOZKY = "DAT_polozka";
    public static final String TYP = "typ";
    public static final String DIC = "dic";
    public static final String REJSTRIK = "rejstrik";
    public static final String REJSTRIK_DAT = "DAT_rejstrik";
    public static final String REJSTRIK_CISLO = "vor_cislo";
    public static final String REJSTRIK_DAT_VOR = "DAT_vor";
    public static final String ZPRAVA = "ZPRAVA";
    /**
     * Same key string as BANKA_UZIVATELSKY_SYMBOL.
     */
    public static final String UZIVATELSKY_SYMBOL = "uzivatelsky_symbol";
    public static final String TYP_KONTA = "Typ_konta";
    public static final String FLG_JEDNORAZOVY_KLIENT = "FLG_jednorazovka";
    public static final String MNOZSTVI = "PCS_mnozstvi";
    public static final String OBJEM = "AMO_objem";
    public static final String MNOZSTVI_MIN = "PCS_minimum";
    public static final String MNOZSTVI_ZOBR = "PCS_zobrazovane";
    public static final String MNOZSTVI_ZPET = "MNOZSTVI_ZPET";
    public static final String CENA = "AMO_cena";
    public static final String STOP_CENA = "AMO_stop_cena";
    public static final String STOP_POCET = "AMO_stop_pocet";
    public static final String TRH = "trh";
    public static final String SMER = "smer";
    public static final String ZPUSOB = "zpusob";
    public static final String FLG_IHNED = "FLG_ihned";
    public static final String FLG_FIX = "FLG_fix";
    public static final String FLG_KOBOS = "FLG_kobos";
    public static final String TPLUS = "TPLUS";
    public static final String DATUM_VYPORADANI = "DATUM_VYPORADANI";
    public static final String TYP_VYPORADANI = "TYP_VYPORADANI";
    public static final String TYP_VYPORADANI2 = "TYP_VYPORADANI2";
    public static final String CUSTODIAN = "CUSTODIAN";
    public static final String PROTISTRANA = "PROTISTRANA";
    public static final String PROTISTRANA_ID = "PROTISTRANA_ID";
    public static final String PUJCKA_OD = "PUJCKA_OD";
    public static final String PUJCKA_DO = "PUJCKA_DO";
    public static final String POPLATEK = "POPLATEK";
    public static final String POPLATEK_ALL = "POPLATEK_ALL";
    public static final String FOCUS_COMPONENT = "FOCUS_COMPONENT";
    public static final String PREUCTOVANI = "PREUCTOVANI";
    public static final String SEND_INSTRUCTION = "SEND_INSTRUCTION";
    public static final String FLG_EU = "FLG_EU";
    public static final String PROBLEM_ID = "req_id";
    public static final String PROBLEM_NAME = "problem";
    /**
     * COMBO_ENABLED and BUTTON_ENABLED use different strings, so both flags can sit in one set
     * without overwriting each other.
     */
    public static final String COMBO_ENABLED = "enabled";
    public static final String BUTTON_ENABLED = "enabled2";
    public static final String BUTTON_SELECTED = "selected";
    public static final String ROZSAH = "ROZSAH";
    public static final String FUNKCE = "FUNKCE";
    public static final String FUNKCE_PEN = "FUNKCE_PEN";
    public static final String POZNAMKA = "POZNAMKA";
    public static final String TAX_TYPE = "TAX_TYPE";
    public static final String TAX_PAID = "TAX_PAID";
    public static final String TAX = "TAX";
    public static final String CREDIT_TYPE = "CREDIT_TYPE";
    public static final String KCP_DATUM = "KCP_DATUM";
    public static final String KCP_ICO = "KCP_ICO";
    public static final String KCP_TYP = "KCP_TYP";
    public static final String KCP_MISTO = "KCP_MISTO";
    public static final String KCP_KLIENT_ICO = "KCP_KLIENT_ICO";
    public static final String DZ_KLIENT_NAME = "nazev_osoby";
    public static final String DZ_ICO = "BEN_ico";
    public static final String DZ_DIC = "BEN_dic";
    public static final String DZ_RC = "rodne_cislo";
    public static final String DZ_VID_CLEN = "VID_clen_zalozny";
    public static final String DZ_VID = "VID_konto";
    public static final String DZ_VID_NOVE = "VID_konto_nove";
    public static final String DZ_POBOCKA = "UID_osoba_pobocka";
    public static final String DZ_UID_OSOBA = "UID_osoba";
    public static final String DZ_UID_KLIENT = "UID_klient";
    public static final String DZ_IBAN = "iban";
    public static final String DZ_KARTA_TYP = "UID_typ_karty";
    public static final String LIMIT = "AMO_limit";
    public static final String POHLAVI = "pohlavi";
    public static final String DZ_KONTO_TYP = "PEN_typ_konta";
    public static final String ID_OSOBA_MM = "ID_osoba";
    public static final String TYPE_DB = "typ_system";
    public static final String ZOS_JMENO = "ZOS_JMENO";
    public static final String ZOS_PRIJMENI = "ZOS_PRIJMENI";
    public static final String ZOS_OSID = "ZOS_OSID";
    public static final String ZOS_STAT = "ZOS_STAT";
    public static final String ZOS_DOKLAD = "ZOS_DOKLAD";
    public static final String ZOS_DOKLAD_TYP = "ZOS_DOKLAD_TYP";
    public static final String ZOS_DOKLAD_ZEME = "ZOS_DOKLAD_ZEME";
    public static final String ZOS_DOKLAD_PLATNOST = "ZOS_DOKLAD_PLATNOST";
    public static final String SUC_JMENO = "SUC_JMENO";
    public static final String UCET_PLATCE = "UCET_PLATCE";
    public static final String KOD_PLATCE = "KOD_PLATCE";
    public static final String UCET_PRIJEMCE = "UCET_PRIJEMCE";
    public static final String KOD_PRIJEMCE = "KOD_PRIJEMCE";
    public static final String MENA = "MENA";
    public static final String MENA_ID = "MENA_ID";
    public static final String CASTKA = "CASTKA";
    public static final String VARIABILNI_SYMBOL = "VARIABILNI_SYMBOL";
    public static final String KONSTANTNI_SYMBOL = "KONSTANTNI_SYMBOL";
    public static final String SPECIFICKY_SYMBOL = "SPECIFICKY_SYMBOL";
    public static final String CISLO = "CISLO";
    public static final String ROK = "ROK";
    public static final String SPLATNOST = "SPLATNOST";
    public static final String UNUSED = "UNUSED";
    public static final String TOOLTIP = "TOOLTIP";
    public static final String ICON = "ICON";
    public static final String COMMAND_KIND = "COMMAND_KIND";
    public static final String MARKET_TYPE = "MARKET_TYPE";
    public static final String ID_POBOCKA = "ID_pobocka";
    public static final String VLOZIL = "vlozil";
    public static final String VLOZIL_DOKLAD = "vlozil_doklad";
    public static final String VLOZIL_ICO = "vlozil_ico";
    public static final String DATUM = "datum";
    public static final String POPIS = "popis";
    public static final String DATUM_NAROZENI = "DAT_narozeni";
    public static final String ODBERATEL_NAZEV = "nazev_odberatele";
    public static final String ODBERATEL_UID = "UID_odberatel";
    public static final String ID_OPERACE = "Id_operace";
    public static final String DOKLAD_ID = "ID_doklad";
    public static final String DOKLAD_CAST = "INT_doklad_cast";
    public static final String DOKLAD_DRUH = "PEN_doklad_druh";
    public static final String DOKLAD_ICO = "ICO_zmocnitel";
    public static final String DOKLAD_ZEME = "doklad_stat";
    public static final String DOKLAD_VYDAL = "doklad_vydal";
    public static final String DOKLAD_DATUM = "DAT_platnost_do";
    public static final String SE_KLIENT_ICO = "idmacp";
    public static final String SE_KLIENT_RN = "rcmacp";
    public static final String SE_KLIENT_NAME = "pjmacp";
    public static final String EASYSYS_KLIENT_ICO = "ICO_id_cislo";
    public static final String EASYSYS_KLIENT_RN = "RN_registrace";
    public static final String EASYSYS_SCP_UCET = "scp_ucet";
    public static final String EASYSYS_PARTNER_RN = "RN_reg_partner";
    public static final String EMISE_ID = "ID_emise";
    public static final String PCP_D = "AMO_dpcp";
    public static final String PCP_H = "AMO_hpcp";
    public static final String CENA_STOP = "AMO_cena_stop";
    public static final String OBJEM_PREVOD = "prevod_objem";
    public static final String OBJEM_PREVOD_ZPET = "zpetny_prevod_objem";
    public static final String CIOCLI_RUS = "ciocli_rusene";
    public static final String DATUM_ZPETNY_PREVOD = "DAT_zpetny_prevod";
    public static final String NVRT = "nvrt";
    public static final String SCP_TYP = "typ_prikazu";
    public static final String STAV = "stav";
    public static final String BIC_CODE = "BIC_bcode";
    public static final String BIC_INSTITUCE = "institution_name";
    public static final String NAZEV = "nazev";
    public static final String CISLO_ROZHODNUTI = "cislo_rozhodnuti";
    public static final String FLG_JEN_AKTIVNI = "FLG_jen_aktivni";
    public static final String ID_LIMIT = "ID_vyd_limit_cis";
    public static final String ACCOUNT = "Account";
    public static final String SEPA_ETED = "Sepa_EndToEndId";
    public static final String PRIORITNI_PLATBA = "Prioritni_platba";
    public static final String BANKA_CISLO_UCTU = "cislo_uctu";
    public static final String BANKA_BEN_KOD_BANKY = "BEN_kod_banky";
    public static final String BANKA_BEN_KS = "BEN_ks";
    public static final String BANKA_VS = "vs";
    public static final String BANKA_SPECS = "specs";
    public static final String BANKA_UZIVATELSKY_SYMBOL = "uzivatelsky_symbol";
    /**
     * The MM_ keys use their own prefixed strings, so they never collide with the plain person and
     * address keys such as jmeno or ulice.
     */
    public static final String MM_OSOBA_PRIJMENI = "S255_prijmeni";
    public static final String MM_OSOBA_JMENO = "S50_jmeno";
    public static final String MM_OSOBA_TITUL_PRED = "S20_titul_pred";
    public static final String MM_OSOBA_TITUL_ZA = "S20_titul_za";
    public static final String MM_OSOBA_POHLAVI = "PEN_pohlavi";
    public static final String MM_OSOBA_STAT = "PEN_statni_prislusnost";
    public static final String MM_ADRESA_ULICE = "S255_ulice";
    public static final String MM_ADRESA_MESTO = "S255_mesto";
    public static final String MM_ADRESA_PSC = "S10_psc";
    public static final String MM_ADRESA_STAT = "PEN_stat";
    public static final String CARD_UID = "UID_platebni_karta";
    public static final String CARD_PAN = "card_pan";
    public static final String PRAVNI_FORMA = "PEN_forma";


    /**
     * Merges another set into this one: each key of data is copied with its value, replacing any
     * value this set already holds under that key and leaving other keys untouched. A null
     * argument does nothing. Values are copied by reference, so a Variant changed later through
     * data also changes here.
     */
    public void put(FioDataSet data) {
        if (data == null) {
            return;
        }
        Enumeration enumer = data.keys();
        while (enumer.hasMoreElements()) {
            Object key = enumer.nextElement();
            put(key, data.get(key));
        }
    }

    /**
     * Copies the procedure's column values into this set, one entry per column keyed by column
     * name, overwriting entries with the same name. The wait comes first so that the column count
     * and values are read only after the procedure reports its dataset opened.
     */
    public void put(FioProcedure fp) {
        fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        int cols = fp.getColumnCount();
        for (int i = 0; i < cols; i++) {
            // A fresh Variant per column is required: the Hashtable keeps the object itself, so
            // reusing one Variant would leave every key pointing at the last column's value.
            Variant var = new Variant();
            fp.getVariant(fp.getColumn(i).getColumnName(), var);
            put(fp.getColumn(i).getColumnName(), var);
        }

    }

    /**
     * Writes each entry into fp as a column value, then marks fp loaded. Keys must be Strings,
     * since each is looked up again by its toString form. Example: an entry ISIN holding a string
     * Variant, with no ISIN column in fp, gets a new hidden FioColumn named ISIN typed from that
     * Variant before its value is set.
     */
    public void setProcedure(FioProcedure fp) {
        // The key enumeration is taken from this set before fp is touched; the set itself is not
        // changed during the loop.
        Enumeration enumer = keys();
        // Sends fp an open and structure-change access event before any column is added or value
        // set.
        fp.accessChange(new AccessEvent(this, AccessEvent.OPEN, AccessEvent.STRUCTURE_CHANGE));

        while (enumer.hasMoreElements()) {
            String key = enumer.nextElement().toString();
            // hasColumn returns null when fp has no column of that name; only then is a column
            // added, so an existing column keeps its type and visibility.
            if (fp.hasColumn(key) == null) {
                // A value that is not a Variant fails this cast with a ClassCastException outside
                // the try below, which ends the whole call.
                Variant var = (Variant) get(key);
                Column newCol;
                // null-typed values (0, 1) give a column without an explicit type
                if (var.getType() == 1 || var.getType() == 0) {
                    newCol = new FioColumn(key);
                } else {
                    newCol = new FioColumn(key, var.getType());
                }
                // Added columns are marked hidden, so values carried only by this set are not
                // shown as extra columns.
                newCol.setHidden(true);
                fp.addColumn(newCol);
            }
            // Value assignment is guarded per key: any exception, including a failed cast here, is
            // logged with the key name and the next key is still processed, so one bad value does
            // not stop the rest.
            try {
                fp.setVariant(key, (Variant) get(key));
            } catch (Exception e) {
                err.message("NEPOVEDLO SE NASTAVIT HODNOTU SLOUPCI " + key);
            }
        }
        // Marks fp as loaded after all keys are processed, also when some assignments failed.
        fp.setLoaded();

    }

    /**
     * Hashtable.clone makes a shallow copy: the new set has its own table but shares the same key
     * and Variant objects, so mutating a Variant in the copy changes the original too, while
     * adding or removing keys does not.
     */
    @Override
    public Object clone() {
        return (FioDataSet) super.clone();
    }
}
