/*
 * Splits delimited text in two passes: gotoNextRow() buffers raw characters up to a newline lying
 * outside escape chars, then parseActualRow() cuts that row into rowRealValues. nextValue() walks
 * this list through iteratorIdx, and getRowValues() copies it. Quoting is judged by counting
 * escape chars, unquote() strips outer escape chars and collapses doubled ones, and NO_ESCAPE_CHAR
 * turns escaping off.
 */
package com.tordara.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * CSV parser for separated values with escaped quotes.
 * @deprecated
 */
@SuppressWarnings("unused")
@Deprecated
public class CsvParserAlternative {

    private Reader reader;

    /**
     * Null until the first gotoNextRow(); the value accessors use this to tell that no row was
     * read.
     */
    private StringBuilder rowSb = null;
    private ArrayList<String> rowRealValues = new ArrayList<>();

    private static final char DEFAULT_VALUE_SEPARATOR = ',';
    private char valueSeparator = DEFAULT_VALUE_SEPARATOR;

    private static final char DEFAULT_ESCAPE_CHAR = '"';
    /**
     * Passing this as the escape char disables quote tracking and unquoting.
     */
    public static final char NO_ESCAPE_CHAR = (char)0;
    private char escapeChar = DEFAULT_ESCAPE_CHAR;

    private int iteratorIdx = 0;
    /**
     * emptyFile stays true until any character has ever been read; itWasLastRow lets an
     * unterminated final row be returned once.
     */
    private boolean itWasLastRow = false;
    private boolean emptyFile = true;

    public CsvParserAlternative(Reader reader, char valueSeparator, char escapeChar) {
        if(reader == null) throw new IllegalArgumentException("reader = null");
        this.reader = reader;
        this.valueSeparator = valueSeparator;
        this.escapeChar = escapeChar;
    }

    public CsvParserAlternative(Reader reader, char valueSeparator) {
        this(reader, valueSeparator, DEFAULT_ESCAPE_CHAR);
    }

    public CsvParserAlternative(Reader reader) {
        this(reader, DEFAULT_VALUE_SEPARATOR, DEFAULT_ESCAPE_CHAR);
    }

    public CsvParserAlternative(String data, char valueSeparator, char escapeChar) {
        this(new StringReader(data), valueSeparator, escapeChar);
    }

    public CsvParserAlternative(String data, char valueSeparator) {
        this(data, valueSeparator, DEFAULT_ESCAPE_CHAR);
    }

    public CsvParserAlternative(String data) {
        this(data, DEFAULT_VALUE_SEPARATOR, DEFAULT_ESCAPE_CHAR);
    }

    /**
     * Builds a new tab-separated parser with escaping off; it neither uses nor changes this
     * instance.
     */
    public CsvParserAlternative createParserForClipboardFromExcel(Reader reader) {
        return new CsvParserAlternative(reader, '\t', NO_ESCAPE_CHAR);
    }
    
    public boolean hasNextValue() {
        if(rowSb == null) throw new IllegalStateException("nebyla nactena zadna radka");
        return iteratorIdx < rowRealValues.size();
    }

    public String nextValue() {
        if(rowSb == null) throw new IllegalStateException("nebyla nactena zadna radka");
        if(!hasNextValue()) return null;
        String value = rowRealValues.get(iteratorIdx); iteratorIdx++;
        return value;
    }

    /**
     * Returns a copy, so changes to the list leave the parser's row untouched.
     */
    public ArrayList<String> getRowValues() {
        if(rowSb == null) throw new IllegalStateException("nebyla nactena zadna radka");
        return new ArrayList<String>(rowRealValues);
    }

    /**
     * The escape char toggles inQuotes before the carriage-return skip, so a newline inside an
     * escaped value stays in the row, while carriage returns are dropped everywhere.
     */
    public boolean gotoNextRow() throws IOException {
        rowSb = new StringBuilder();
        boolean inQuotes = false;
        int ch;
        while ((ch=reader.read()) != -1) { //dokud ctes (a tim i dokud neni konec streamu/souboru)
            if(emptyFile) emptyFile = false;
            if(ch == escapeChar && escapeChar != NO_ESCAPE_CHAR) inQuotes = !inQuotes;
            if(ch == '\r') continue;
            if (!inQuotes && ch == '\n') { parseActualRow(); iteratorIdx = 0; return true; }
            rowSb.append((char)ch);
        }
        // A stream that never yielded a character has no rows at all.
        if(emptyFile) return false;
        
        // last row without a terminating newline
        if(!itWasLastRow && rowSb.length() > 0) { itWasLastRow = true;
            // This branch runs only once, and only when characters remain after the last
            // newline, so input ending in a newline gives no extra row.
            parseActualRow(); iteratorIdx = 0; return true; }
        
        return false;
    }

    /**
     * Example with ',' and '"': the row "a"",b",c gives a",b and c. The doubled quote leaves
     * quotesCounter odd when the first comma follows, so that comma stays inside the value; the
     * closing quote makes the count even, so the next comma ends it.
     */
    private void parseActualRow() {
        String rawRow = rowSb.toString();
        int rowLen = rawRow.length();
        int newValueBegin = 0;
        int quotesCounter = 0;
        char lastCh = 0;
        rowRealValues.clear();
        while(newValueBegin < rowLen) {
            String value = "";
            int i = newValueBegin;
            lastCh = 0;//'\0' char
            quotesCounter = 0;
            char chBegin = rawRow.charAt(i);
            // Blanks before a value are skipped one position at a time, so quoting is judged on
            // the first non-blank character.
            if(chBegin == ' ' || chBegin == '\t') { newValueBegin++; continue; } //skip heading whitespaces
            boolean valueInQuotes = escapeChar != NO_ESCAPE_CHAR && chBegin == escapeChar;
            for(; i < rowLen; i++) {
                    char ch = rawRow.charAt(i);
                    if(valueInQuotes) {
                        // a closing escape char followed by the separator ends the quoted value
                        if(lastCh == escapeChar
                                && quotesCounter % 2 == 0
                                && ch == valueSeparator) {
                            value = rawRow.substring(newValueBegin, i);
                            rowRealValues.add(unquote(value.trim()));
                            newValueBegin = i+1;
                            // A separator that ends the row adds a final empty value.
                            if(i == rowLen-1) rowRealValues.add("");
                            break;
                        } else {
                            // With no closing escape char before a separator, the quoted value
                            // runs to the end of the row.
                            if(i == rowLen-1) {
                                value = rawRow.substring(newValueBegin, rowLen);
                                rowRealValues.add(unquote(value.trim()));
                                newValueBegin = rowLen;
                                break;
                            }
                        }

                    } else { // unquoted value
                        if(ch == valueSeparator) {
                            value = rawRow.substring(newValueBegin, i);
                            rowRealValues.add(value.trim());
                            newValueBegin = i+1;
                            // Example: the row a, yields a and an empty string.
                            if(i == rowLen-1) rowRealValues.add("");
                            break;
                        } else {
                            if(i == rowLen-1) {
                                value = rawRow.substring(newValueBegin, rowLen);
                                rowRealValues.add(value.trim());
                                newValueBegin = rowLen;
                                break;
                            }
                        }
                    }
                    // Counted after the checks above, so quotesCounter holds the escape chars seen
                    // before the current character.
                    if(ch == escapeChar) quotesCounter++;
                    lastCh = ch;
            }
        }
    }

    private String unquote(String value) {
        return unquote(value, escapeChar);
    }

    /**
     * Strips one escape char from each end only when both ends have one, then collapses doubled
     * escape chars: "a""b" becomes a"b.
     */
    static String unquote(String value, char escapeChar) {
        if(escapeChar == NO_ESCAPE_CHAR) return value;
        if(value == null) return null;
        if(value.length() == 0) return "";
        String uqv = value;
        String esc = new String(new char[]{escapeChar});
        if(uqv.length() > 1 && uqv.startsWith(esc) && uqv.endsWith(esc)) uqv = uqv.substring(1, uqv.length()-1);
        uqv = uqv.replaceAll(esc+esc, esc);
        return uqv;
    }
}
