/*
 * Parses single tagged lines of an MT940 bank statement into maps keyed by the SWIFT_* constants.
 * parseBuff reads the tag between the leading colon and the next one, then hands the whole line to
 * the matching parseXX method. Each of those methods returns a new Hashtable whose SWIFT_TAG entry
 * names the tag. Dates come out as "yyyy-mm-dd" strings with the century fixed at 20, and amounts
 * come out as Double, negative for debit marks. merge combines the maps of several lines, and
 * getKS, getVS and getSS pull symbols out of field 86 text.
 */
package com.tordara.util.imports;

import com.tordara.forms.Main;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SwiftParser {
    
    /**
     * These names are map keys, not SWIFT data, and callers read parsed values back by them;
     * parse20 and parse62 both write SWIFT_DATUM_VYPISU.
     */
    public static final String SWIFT_TAG = "SWIFT_TAG"; // "20", "60F", ...
    public static final String SWIFT_DATUM_VYPISU = "SWIFT_DATUM_VYPISU"; // "2003-01-01"
    public static final String SWIFT_20_INFO = "SWIFT_20_INFO";
    public static final String SWIFT_BIC = "SWIFT_BIC";
    public static final String SWIFT_IBAN = "SWIFT_IBAN";
    public static final String SWIFT_CISLO_UCTU = "SWIFT_CISLO_UCTU";
    public static final String SWIFT_CISLO_VYPISU = "SWIFT_CISLO_VYPISU";
    public static final String SWIFT_ZUSTATEK_PREDCHOZI = "SWIFT_ZUSTATEK_PREDCHOZI";
    public static final String SWIFT_DATUM_PREDCHOZI = "SWIFT_DATUM_PREDCHOZI"; // "2003-01-01"
    public static final String SWIFT_MENA_PREDCHOZI = "SWIFT_MENA_PREDCHOZI"; // "CZK" apod.
    
    public static final String SWIFT_DATUM_TRANSAKCE = "SWIFT_DATUM_TRANSAKCE";
    public static final String SWIFT_DATUM_VALUTA = "SWIFT_DATUM_VALUTA";
    public static final String SWIFT_SWIFT_CODE = "SWIFT_SWIFT_CODE";
    public static final String SWIFT_OBJEM_TRANSAKCE = "SWIFT_OBJEM_TRANSAKCE";
    public static final String SWIFT_BANKREF_TRANSAKCE = "SWIFT_BANKREF_TRANSAKCE";
    public static final String SWIFT_POPIS_TRANSAKCE = "SWIFT_POPIS_TRANSAKCE";
    public static final String SWIFT_ZPRAVA_PRO_PRIJEMCE = "SWIFT_ZPRAVA_PRO_PRIJEMCE";
    
    public static final String SWIFT_ZUSTATEK = "SWIFT_ZUSTATEK";
    public static final String SWIFT_MENA_ZUSTATEK = "SWIFT_MENA_ZUSTATEK"; // "CZK" apod.
    
    public static final String SWIFT_VYPORADANO = "SWIFT_VYPORADANO";
    
    // -----------------------------------------------------------
    
    protected static ResourceBundle res = Main.getResource();
    
    /**
     * Within this class only parse61 uses it, to show date errors; the parse then carries on
     * instead of throwing.
     */
    protected static ErrHandler err = new ErrHandler(SwiftParser.class);
    
    // -----------------------------------------------------------
    
    public static final String CENTURY = "20";
    
    /**
     * Reads the :20: reference line. After the tag, an "MC940" prefix is followed by a ddmmyy
     * date, so ":20:MC940150103X" gives "2003-01-15" and info "X". Otherwise, if at least eight
     * characters remain, they are read as yyyymmdd, and info keeps the date because the offset is
     * not advanced. A remainder of exactly "MT940" gives no date.
     */
    public static Map parse20(String s) {
        Map m = new Hashtable();
        m.put(SWIFT_TAG, "20");
        
        int ofs = s.startsWith(":20:") ? ":20:".length() : ":".length();
        
        if (!s.substring(ofs).equals("MT940")) {
            if (s.length()>=ofs+5 && s.substring(ofs, ofs+5).equals("MC940")) {
                ofs += 5;
                
                String d = CENTURY + s.substring(ofs+4,ofs+6) + "-" + s.substring(ofs+2,ofs+4) + "-" + s.substring(ofs,ofs+2);
                m.put(SWIFT_DATUM_VYPISU, d);
                
                ofs += 6;
            } else if (s.length() >= ofs+8) {
                String d = s.substring(ofs,ofs+4) + "-" + s.substring(ofs+4,ofs+6) + "-" + s.substring(ofs+6,ofs+8);
                m.put(SWIFT_DATUM_VYPISU, d);
            }
        }
        
        m.put(SWIFT_20_INFO, s.substring(ofs));
        
        return m;
    }
    
    
    /**
     * Reads the :25: account line. Without a slash, the rest is stored as SWIFT_IBAN; with one,
     * the text before the first slash becomes SWIFT_BIC and everything after it becomes
     * SWIFT_CISLO_UCTU, so "AAAA/123" gives BIC "AAAA" and account "123".
     */
    public static Map parse25(String s) {
        Map m = new Hashtable();
        m.put(SWIFT_TAG, "25");
        
        int ofs = s.startsWith(":25:") ? ":25:".length() : ":".length();
        
        int j;
        if ((j = s.indexOf("/")) == -1) {
            String iban = s.substring(ofs);
            m.put(SWIFT_IBAN, iban);
        } else {
            String bic = s.substring(ofs, j);
            String acc = s.substring(j+1);
            
            m.put(SWIFT_BIC, bic);
            m.put(SWIFT_CISLO_UCTU, acc);
        }
        
        return m;
    }
    
    
    /**
     * Reads :28C: and keeps the statement number before the slash, passed through Integer.parseInt
     * so that "00012/001" is stored as "12". A non-numeric number throws NumberFormatException,
     * and a line with no slash stores an empty string.
     */
    public static Map parse28C(String s) {
        Map m = new Hashtable();
        m.put(SWIFT_TAG, "28C");
        
        int ofs = s.startsWith(":28C:") ? ":28C:".length() : ":".length();
        
        String d = "";
        int j;
        if ((j = s.indexOf("/")) != -1) {
            int statementNumber = Integer.parseInt(s.substring(ofs, j));
            d = statementNumber + "";
        } else {
            s.substring(ofs);
        }
        
        m.put(SWIFT_CISLO_VYPISU, d);
        
        return m;
    }
    
    
    /**
     * Stores the first five characters after the tag verbatim, so ":28:00012" gives "00012"; fewer
     * than five characters throw StringIndexOutOfBoundsException.
     */
    public static Map parse28(String s) {
        Map m = new Hashtable();
        m.put(SWIFT_TAG, "28");
        
        int ofs = s.startsWith(":28:") ? ":28:".length() : ":".length();
        String d = s.substring(ofs, ofs+5);
        
        m.put(SWIFT_CISLO_VYPISU, d);
        
        return m;
    }
    
    
    /**
     * Reads an opening balance laid out as a D or C mark, yymmdd, a three-letter currency and then
     * the amount with a decimal comma. ":60F:D030115CZK1234,56" gives date "2003-01-15", currency
     * "CZK" and balance -1234.56; only "D" makes the value negative.
     */
    public static Map parse60(String mf, String s) {
        if (!mf.equals("60F") && !mf.equals("60M")) {
            throw new IllegalArgumentException("mf = "+mf+", ale ocekava se hodnota 60F nebo 60M");
        }
        Map m = new Hashtable();
        m.put(SWIFT_TAG, mf);
        
        int ofs = s.startsWith(":" + mf + ":") ? ((":" + mf + ":").length()) : ":".length();
        
        String d = "20" + s.substring(ofs+1,ofs+3) + "-" + s.substring(ofs+3,ofs+5) + "-" + s.substring(ofs+5,ofs+7);
        m.put(SWIFT_DATUM_PREDCHOZI, d);
        
        String mena = s.substring(ofs+7, ofs+10);
        m.put(SWIFT_MENA_PREDCHOZI, mena);
        
        double zustatek = new Double(s.substring(ofs+10).replace(',','.')).doubleValue();
        if (s.substring(ofs,ofs+1).equals("D")) zustatek = -zustatek;
        
        m.put(SWIFT_ZUSTATEK_PREDCHOZI, new Double(zustatek));
        
        return m;
    }
    
    
    /**
     * Uses the same layout as parse60, but the values go to the closing-balance keys and the date
     * goes to SWIFT_DATUM_VYPISU.
     */
    public static Map parse62(String mf, String s) {
        if (!mf.equals("62F") && !mf.equals("62M")) {
            throw new IllegalArgumentException("mf = "+mf+", ale ocekava se hodnota 62F nebo 62M");
        }
        Map m = new Hashtable();
        m.put(SWIFT_TAG, mf);
        
        int ofs = s.startsWith(":" + mf + ":") ? ((":" + mf + ":").length()) : ":".length();
        
        String d = "20" + s.substring(ofs+1,ofs+3) + "-" + s.substring(ofs+3,ofs+5) + "-" + s.substring(ofs+5,ofs+7);
        m.put(SWIFT_DATUM_VYPISU, d);
        
        String mena = s.substring(ofs+7, ofs+10);
        m.put(SWIFT_MENA_ZUSTATEK, mena);
        
        double zustatek = new Double(s.substring(ofs+10).replace(',','.')).doubleValue();
        if (s.substring(ofs,ofs+1).equals("D")) zustatek = -zustatek;
        
        m.put(SWIFT_ZUSTATEK, new Double(zustatek));
        
        return m;
    }
    
    
    /**
     * Uses only the mark and the amount; the mark, date and currency take ten characters, so the
     * amount starts at offset ten.
     */
    public static Map parse64(String s) {
        Map m =new Hashtable();
        m.put(SWIFT_TAG, "64");
        
        int ofs = s.startsWith(":64:") ? ((":64:").length()) : ":".length();
        
        double zustatek = new Double(s.substring(ofs+10).replace(',','.')).doubleValue();
        if (s.substring(ofs, ofs+1).equals("D")) zustatek = -zustatek;
        
        m.put(SWIFT_VYPORADANO, new Double(zustatek));
        
        return m;
    }
    
    
    /**
     * Reads a :61: transaction line: yymmdd transaction date, mmdd value date, a debit/credit
     * mark, the amount, then reference text and, after the first line feed, a description.
     */
    public static Map parse61(String s) {
        Map m =new Hashtable();
        m.put(SWIFT_TAG, "61");
        
        int ofs = s.startsWith(":61:") ? ((":61:").length()) : ":".length();
        
        String yy_tr =s.substring(ofs,ofs+2);
        String mm_tr = s.substring(ofs+2,ofs+4);
        String dd_tr = s.substring(ofs+4,ofs+6);
        
        // The value date carries no year, so three candidates are built from the transaction year,
        // the year after and the year before, and the one nearest the transaction date is kept.
        String yy_val = s.substring(ofs,ofs+2);
        String yy_valP = s.substring(ofs,ofs+2);
        String yy_valM = s.substring(ofs,ofs+2);
        String mm_val = s.substring(ofs+6,ofs+8);
        String dd_val = s.substring(ofs+8,ofs+10);
        
        try {
            // A month outside 1 to 12 is thrown as NumberFormatException so that it lands in the
            // same handler as non-numeric fields; in that case neither date key is stored, but the
            // amount is still parsed.
            if (Integer.parseInt(mm_val)>12 || Integer.parseInt(mm_val)<1 || Integer.parseInt(mm_tr)>12 || Integer.parseInt(mm_tr)<1) {
                throw new NumberFormatException("");
            }
            int year_val = Integer.parseInt(yy_valP);
            year_val++;
            yy_valP = String.valueOf(year_val);
            // Restores the two-digit form, so year 08 plus one becomes "09".
            if (yy_valP.length() == 1) yy_valP = "0" + yy_valP;
            
            year_val = Integer.parseInt(yy_valM);
            year_val--;
            yy_valM = String.valueOf(year_val);
            if (yy_valM.length() == 1) yy_valM = "0" + yy_valM;
            
            String d = "20" + yy_tr + "-" + mm_tr + "-" + dd_tr; // datum ve formatu "yyyy-mm-dd"
            m.put(SWIFT_DATUM_TRANSAKCE, d);
            
            FDate date = new FDate("20"+yy_tr+"-"+mm_tr+"-"+dd_tr),
            dVal = new FDate("20"+yy_val+"-"+mm_val+"-"+dd_val),
            dValP = new FDate("20"+yy_valP+"-"+mm_val+"-"+dd_val),
            dValM = new FDate("20"+yy_valM+"-"+mm_val+"-"+dd_val);
            // Example: transaction date 031231 with value date 0102 yields candidates 2003-01-02,
            // 2004-01-02 and 2002-01-02; 2004-01-02 is nearest to 2003-12-31 and becomes
            // SWIFT_DATUM_VALUTA.
            long[]  value = {dVal.getTime(), dValP.getTime(), dValM.getTime()};
            
            // najdi datum, ktere je nejbliz datumu transakce
            long nearDate = Utils.getClosestNumber(date.getTime(), value);
            
            d = FDate.toSqlString(new FDate(new Date(nearDate)),false);
            m.put(SWIFT_DATUM_VALUTA, d);
        } catch (NumberFormatException ex) {
            err.showMessage("Chybny format cisla, chybny retezec", ex);
        } catch (FormatException ex) {
            err.showMessage("Chybny format cisla, chybny retezec", ex);
        }
        
        // objem transakce: prvni souvisla posloupnost cislic a carek za znakem D/C
        int i = 11 + ofs;
        while (i < s.length() && (s.charAt(i) < '0' || s.charAt(i) > '9')) i++;
        // By this point i has moved past the ten date characters, the first mark letter and any
        // further non-digits, such as the C of an "RC" mark. j then extends over digits and
        // commas, so "C1234,56NTRF" yields "1234,56".
        int j = i;
        while (j < s.length() && (s.charAt(j) >= '0' && s.charAt(j) <= '9' || s.charAt(j) == ',')) j++;
        // If no digit follows the mark, the substring is empty and new Double throws
        // NumberFormatException, which this method does not catch.
        double objem = new Double(s.substring(i,j).replace(',','.')).doubleValue();
        // Sign rule: "D" and "RC" make the amount negative, while "C", "RD" and any other mark
        // leave it positive.
        if (s.substring(ofs+10,ofs+11).equals("R")) {
            if (s.substring(ofs+11,ofs + 12).equals("C")) {
                objem = -objem;
            }
        } else if (s.substring(ofs + 10,ofs + 11).equals("D")) {
            objem = -objem;
        }
        m.put(SWIFT_OBJEM_TRANSAKCE, new Double(objem));
        
        i =j;
        // The line feed is searched from the start of the line. Text between the amount and the
        // line feed becomes the bank reference, minus the character just before the line feed, and
        // the description starts after it. Without a line feed past the amount, everything after
        // the amount is the description and no reference is stored.
        j = s.indexOf((char)10);
        if (j > i) {
            String bankref = s.substring(i,j-1);
            m.put(SWIFT_BANKREF_TRANSAKCE, bankref);
            i = j+1;
        }
        String popis = s.substring(i);
        m.put(SWIFT_POPIS_TRANSAKCE, popis);
        return m;
    }
    
    
    /**
     * Stores the text after the tag with the ~ markers replaced, so "ABC~20DEF" becomes "ABC DEF".
     */
    public static Map parse86(String s) {
        Map m = new Hashtable();
        m.put(SWIFT_TAG, "86");
        int ofs = s.startsWith(":86:") ? (":86:").length() : ":".length();
        
        // ~ nasledovana 1 az 3 cislicemi se nahradi mezerou
        s = s.substring(ofs).replaceAll("(~(?:\\d){1,3})", " ");
        m.put(SWIFT_ZPRAVA_PRO_PRIJEMCE, s);
        return m;
    }
    
    
    /**
     * Returns a new map holding every entry of both arguments; on a shared key such as SWIFT_TAG,
     * the value from second wins. Neither argument is changed.
     */
    public static Map merge(Map first, Map second) {
        Map merged = new Hashtable();
        
        Set set = first.keySet();
        for(Iterator iter = set.iterator(); iter.hasNext(); ) {
            Object key = iter.next();
            merged.put(key, first.get(key));
        }
        
        set = second.keySet();
        for(Iterator iter = set.iterator(); iter.hasNext(); ) {
            Object key = iter.next();
            merged.put(key, second.get(key));
        }
        
        return merged;
    }
    
    
    /**
     * The tag is the text between the leading colon and the next colon found from index 2, which
     * must sit at index 2 to 5, so ":60F:..." yields "60F". Null input, a missing leading colon or
     * an unknown tag give an empty map, while an empty string throws from charAt.
     */
    public static Map parseBuff(String buff) {
        if (buff == null) return new Hashtable();
		  
		  if (buff.charAt(0) != ':') return new Hashtable();
		  
		  int j = buff.indexOf(':',2);
		  if (j < 2 || j > 5) return new Hashtable();
		  
		  String typ = buff.substring(1,j);
		  if (typ.equals("20")) {
				return SwiftParser.parse20(buff);
		  } else if (typ.equals("25")) {
				return SwiftParser.parse25(buff);
		  } else if (typ.equals("28C")) {
				return SwiftParser.parse28C(buff);
		  } else if (typ.equals("28")) {
            return SwiftParser.parse28(buff);
		  } else if (typ.equals("60F") || typ.equals("60M")) {
				return SwiftParser.parse60(typ,buff);
		  } else if (typ.equals("61")) {
            return SwiftParser.parse61(buff);
		  } else if (typ.equals("86")) {
				return SwiftParser.parse86(buff);
		  } else if (typ.equals("62F") || typ.equals("62M")) {
				return SwiftParser.parse62(typ,buff);
		  } else if (typ.equals("64")) {
				return SwiftParser.parse64(buff);
		  } else {
				return new Hashtable();
		  }
    }
    
     /** Vyparsuje cislo uctu. Hleda v textu desetimistne cislo; pokud je
     * takovych cisel vice nebo zadne, vraci prazdny retezec.
     */
    public static String getOu (String s) {
        // pridani mezery pro jistotu
        s = " " + s + " ";
        // Padding with spaces lets a number at either end of the text match, since the pattern
        // needs a non-digit on each side; a run of eleven or more digits never matches.
        String patternStr = "[^0-9][0-9]{10}[^0-9]"; 
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            String foundedStr = matcher.group();
            // kdyz najde jeste dalsi, tak je to vice cisel, proto se nepouzije
            if (matcher.find()) return "";
            // vrati se cislo bez okolnich znaku
            return foundedStr.substring(1, 11);
        } else return "";
    }
    
     /** Vraci text za identifikatorem az po dalsi otaznik (orezany),
     * nebo null, pokud identifikator v textu neni (hledani je case-sensitive).
     */
    public static String getItem (String s, String predesla) {
        // The appended "?" gives the last item a closing mark, so getItem("?21VS:123?22SS:45",
        // "?22SS:") returns "45".
        s = s + "?";
        int i = s.indexOf(predesla);
        if (i == -1) return null;
        i += predesla.length();
        int j = s.indexOf(('?'), i);
        return s.substring(i, j).trim();
    }
    
     /** Vyparsuje konstantni symbol. Hledana oblast zacina identifikatorem
     * "?20KS:" a konci dalsim otaznikem.
     */
    public static String getKS (String s) {
        return getItem(s, "?20KS:");
    }
    
     /** Vyparsuje variabilni symbol. Hledana oblast zacina identifikatorem
     * "?21VS:" a konci dalsim otaznikem.
     * Pokud variabilni symbol v textu vubec neni, vyparsuje se cislo uctu.
     */
    public static String getVS (String s) {
        // With no variable symbol the result comes from getOu and is never null, whereas getKS and
        // getSS return null when their marker is missing.
        if (s.indexOf(("?21VS:")) == -1) return getOu(s);
        return getItem(s, "?21VS:");
    }
        
     /** Vyparsuje specificky symbol. Hledana oblast zacina identifikatorem
     * "?22SS:" a konci dalsim otaznikem.
     */
    public static String getSS (String s) {
        return getItem(s, "?22SS:");
    }
    
    
}
