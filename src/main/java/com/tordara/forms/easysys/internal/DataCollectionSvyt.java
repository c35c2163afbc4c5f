package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * Kolekce dat připravené ke zápisu do souboru.<br/>
 * Jednotlivé položky je možné přidávat pomocí metod <b>append<i>Type</i></b> a také ručně pomocí metody <b>append</b>.<br/>
 * Po přidání všech požadovaných položek by měla celková délka kolekce být rovna fullLength, 
 * což je možné ověřit metodou <b>isComplete()</b>.
 * Po jejím naplnění má smysl ji celou uložit do souboru pouze pokud je 
 * vrácená metodou <b>isComplete()</b> hodnota <b>TRUE</b>.
 */
public class DataCollectionSvyt {
    /**
     * Holds one fixed-width text record. Each appendX call writes one field, and the record is
     * only worth writing out once the total length equals fullLength.
     */
    private StringBuilder data;
    private int fullLength;
    private ReadRow row;
    
    public DataCollectionSvyt(ReadRow row, int fullLength){
        // fullLength is only the starting capacity. Appends past it still succeed and are caught
        // only by isComplete().
        this.data = new StringBuilder(fullLength);
        this.fullLength = fullLength;
        this.row = row;
    }
    
    /**
     * Text is added as given, with no padding or cutting, so the caller must pass exactly the
     * field's width.
     */
    public void append(CharSequence text){
        data.append(text);
    }

    /**
     * Metoda zařadí do kolekce daný sloupec databáze v <b>row</b> nastavený v konstruktoru jako 'String'.<br/>
     * Text je zarovnán vlevo a doplněn mezerami zprava.
     * @param stringColumnName Jméno sloupce v <b>row</b>
     * @param length Délka položky ve struktuře souboru.
     */
    public void appendString(String stringColumnName, int length){
        // A value at least length long is cut to its first length characters. A shorter one is
        // padded with spaces on the right, e.g. "ABC" with length 5 gives "ABC  ". A negative
        // length makes substring throw.
        String value = row.getString(stringColumnName);
        int spacesCount = length - value.length();
        if(spacesCount <= 0){
            data.append(value.substring(0, length));
        } else{
            String spaces = getSpaces(length - value.length());
            data.append(value+spaces);
        }
    }

    /**
     * Metoda zařadí do kolekce daný sloupec databáze v <b>row</b> nastavený v konstruktoru jako 'String'.<br/>
     * Text je zarovnán vpravo a doplněn mezerami zleva.
     * @param stringColumnName Jméno sloupce v <b>row</b>
     * @param length Délka položky ve struktuře souboru.
     */
    public void appendStringRigth(String stringColumnName, int length){
        // Padding goes on the left, e.g. "ABC" with length 5 gives "  ABC". A too-long value still
        // keeps its leading characters, e.g. "ABCDEF" with length 4 gives "ABCD".
        String value = row.getString(stringColumnName);
        int spacesCount = length - value.length();
        if(spacesCount <= 0){
            data.append(value.substring(0, length));
        } else{
            String spaces = getSpaces(length - value.length());
            data.append(spaces+value);
        }
    }

    /**
     * Metoda převede Variant v <b>row</b>, který musí být typu Byte, Long, Int nebo Decimal
     * na Celé číslo doplněné nulami zleva.<br/>
     * @param intColumnName Název sloupce v <b>row</b>
     * @param length Délka položky ve struktuře souboru.
     */
    public void appendNumber(String intColumnName, int length){
        // Whole numbers are written with no decimal places.
        appendNumber(intColumnName, length, 0);
    }

    /**
     * Metoda převede Variant v <b>row</b> na String, který zpracuje tak, 
     * aby byl silně číselný (ve stylu "000..0123.45")<br/>
     * @param realColumnName Název sloupce v <b>row</b>
     * @param length Délka položky ve struktuře souboru.
     * @param decimals Počet desetinných číslic
     */
    public void appendNumber(String realColumnName, int length, int decimals){
        BigDecimal number = getNumber(realColumnName);
        // An empty column gives a blank field of length spaces rather than zeros, so the record
        // length stays the same.
        if(number == null){
            data.append(getSpaces(length));
        } else{
            // substring caps the field at length characters, and it throws if the formatted text
            // is shorter than length.
            data.append(FFormatter.completeNumberLength(number, length, decimals).substring(0, length));
        }
    }

    /**
     * Metoda zařadí do kolekce daný sloupec databáze v <b>row</b>, která musí být typu Byte
     * (pokud bude obsahovat cokoli jiného, může běh aplikace skončit s chybou).<br/>
     * @param flagColumnName Název sloupce v <b>row</b>
     */
    public void appendFlag(String flagColumnName){
        data.append(FFormatter.completeNumberLength(row.getByte(flagColumnName), 1));
    }

    /**
     * Metoda zařadí do kolekce část daného sloupce <i>pole</i> z <b>row</b>, která bude v budoucím souboru reprezentovat datum ve formátu YYYYMMDD.<br/>
     * Sloupec musí být typu Date, Timestamp nebo Null (jiné typy způsobí chybu).<br/>
     * @param dateColumnName Jméno sloupce obsahujícího datum
     */
    public void appendDate(String dateColumnName){
        Date date;
        date = getDate(dateColumnName);
        if(date == null){
            // A missing date still takes its 8 characters, so the following fields keep their
            // positions.
            data.append(getSpaces("YYYYMMDD".length()));
        } else{
            data.append(FDate.toYYYYMMDD2(date));
        }
    }

    /**
     * Metoda zařadí do kolekce časovou komponentu ve formátu HHMMSS.<br/>
     * @param timeColumnName Jméno sloupce obsahujícího čas
     */
    public void appendTime(String timeColumnName){
        Date date;
        date = getDate(timeColumnName);
        if(date == null){
            // Six spaces, the width of HHMMSS.
            data.append("      ");
        } else{
            data.append(FDate.toHHMMSS2(date));
        }
    }

    /**
     * Metoda zařadí do kolekce časovou komponentu ve formátu HHMMSSTTT.<br/>
     * @param timeColumnName Jméno sloupce obsahujícího čas
     */
    public void appendTimeIncludingMilliseconds(String timeColumnName){
        Date date;
        date = getDate(timeColumnName);
        if(date == null){
            // Nine spaces, the width of HHMMSSTTT.
            data.append("         ");
        } else{
            data.append(FDate.toHHMMSSTTT2(date));
        }
    }

    /**
     * Metoda zařadí do kolekce ze <b>zdroje</b> v <b>row</b> datumovou komponentu ve formátu YYYYMMDDHHMM.<br/>
     * @param dateColumnName Jméno sloupce obsahujícího datum
     */
    public void appendDateTime(String dateColumnName){
        Date date;
        // The date part is written first through appendDate, and the time is added after it. For
        // an empty column both parts are blank, 8 + 4 = 12 spaces.
        appendDate(dateColumnName);
        date = getDate(dateColumnName);
        if(date == null){
            data.append(getSpaces("HHMM".length()));
        } else{
            data.append(FDate.toHHMM2(date));
        }
    }

    /**
     * Metoda zařadí do kolekce ze <b>zdroje</b> v <b>row</b> datumovou komponentu ve formátu YYYYMMDDHHMMSSTTT.<br/>
     * @param dateColumnName Jméno sloupce obsahujícího datum
     */
    public void appendDateTimeIncludingMilliseconds(String dateColumnName){
        Date date;
        // Same layout as appendDateTime with a longer time part. For an empty column that is 8 + 9
        // = 17 spaces.
        appendDate(dateColumnName);
        date = getDate(dateColumnName);
        if(date == null){
            data.append(getSpaces("HHMMSSTTT".length()));
        } else{
            data.append(FDate.toHHMMSSTTT2(date));
        }
    }

	public void clear(){
		// Starts an empty record so the same object can build the next line. The row and
		// fullLength are kept.
		data = new StringBuilder(fullLength);
	}
    public int getLength(){
        return data.length();
    }

    public int getFullLength(){
        return fullLength;
    }

    public boolean isComplete(){
        // Only an exact match counts. A record that is too long is not complete either.
        return data.length() == fullLength;
    }
    
    private static String getSpaces(int length){
        // Zero gives an empty string. A negative length throws NegativeArraySizeException.
        char[] spacesArray = new char[length];
        Arrays.fill(spacesArray, ' ');
        return new String(spacesArray);
    }

    // kódy typů Variant: 13 datum, 15 timestamp, 1 prázdná hodnota
    private Date getDate(String columnName){
        Date date = null;
        Variant v = new Variant();
        row.getVariant(columnName, v);
        if(v.getType() == 13){
            date = row.getDate(columnName);
        } else if(v.getType() == 15){
            date = row.getTimestamp(columnName);
        } else if(v.getType() == 1){
            date = null;
        } else {
            throw new VariantException(columnName+": Unknown date variant");
        }
        
        return date;
    }

    /**
     * Each type code is read with its matching getter, and an empty value returns null. Float and
     * double go through new BigDecimal(double), which keeps the exact binary value, e.g. 0.1f is
     * not exactly 0.1. Text that is not numeric makes new BigDecimal(String) throw
     * NumberFormatException.
     */
    private BigDecimal getNumber(String columnName){
        BigDecimal number = null;
        Variant v = new Variant();
        row.getVariant(columnName, v);
        if(v.getType() == 2){
            number = new BigDecimal(row.getByte(columnName));
        } else if(v.getType() == 4){
            number = new BigDecimal(row.getInt(columnName));
        } else if(v.getType() == 5){
            number = new BigDecimal(row.getLong(columnName));
        } else if(v.getType() == 6){
            number = new BigDecimal(row.getFloat(columnName));
        } else if(v.getType() == 7){
            number = new BigDecimal(row.getDouble(columnName));
        } else if(v.getType() == 10){
            number = row.getBigDecimal(columnName);
        } else if(v.getType() == 16){
            number = new BigDecimal(row.getString(columnName));
        } else if(v.getType() == 1){
            number = null;
        } else {
            throw new VariantException(columnName+": Unknown number variant");
        }
        
        return number;
    }
    
    public String getDataString(){
    	return data.toString();
    }

}
