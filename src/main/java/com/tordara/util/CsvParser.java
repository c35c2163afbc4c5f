/*
 * Splits delimited text into rows and values: a caller loops gotoNextRow() and, within each row,
 * hasNextValue() and nextValue(). A shared status field carries the parser between these calls,
 * and getValue() moves through unescaped, escaped and just-closed-escape states one character at a
 * time. Unescaped values are trimmed, escaped ones keep their blanks, and a doubled escape char
 * inside an escaped value gives one escape char.
 */
package com.tordara.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class CsvParser {

    private CharSource charSource;
    private char lineSeparator = '\n';
    private char valueSeparator = ',';
    private char escapeChar = '"';

    public CsvParser(Reader reader, char lineSeparator, char valueSeparator, char escapeChar) {
        charSource = new CharSource(reader);
        this.lineSeparator = lineSeparator;
        this.valueSeparator = valueSeparator;
        this.escapeChar = escapeChar;
    }

    public CsvParser(String data, char lineSeparator, char valueSeparator, char escapeChar) {
        this(new StringReader(data), lineSeparator, valueSeparator, escapeChar);
    }

    public CsvParser(Reader reader) {
        charSource = new CharSource(reader);
    }

    public CsvParser(String data) {
        this(new StringReader(data));
    }

    /**
     * False before gotoNextRow() enters a row, and after the last value of a row or of the file
     * has been returned.
     */
    public boolean hasNextValue() {
        if(status == Status.END_OF_FILE) return false;
        if(status == Status.NEW_LINE) return false;
        return true;
    }

    /**
     * Returns null once the row is used up; after end of input it throws through the default
     * branch of getValue().
     */
    public String nextValue() throws IOException {
        return getValue();
    }

    /**
     * Peeks without consuming: a line separator is an empty row, consumed with the status left at
     * NEW_LINE; end of input ends parsing; anything else starts a row. Unread values in the
     * current row make it throw.
     */
    public boolean gotoNextRow() throws IOException {
        if(status == Status.END_OF_FILE) return false;
        if(status == Status.NEW_LINE) {
            Character lookAhead = charSource.lookAhead();
            if(eq(lookAhead, lineSeparator)) { charSource.getChar(); status = Status.NEW_LINE; }
            else {
                if(lookAhead == null) { status = Status.END_OF_FILE; return false; }
                status = Status.UNESCAPED_VALUE;
            }
            return true;
        }
        throw new IllegalStateException("Unread characters from line");
    }

    private static enum Status { //just for internal processing status
        UNESCAPED_VALUE, IN_ESCAPED_VALUE, AFTER_ESCAPED_VALUE, NEW_LINE, END_OF_FILE
    }

    /**
     * Starting at NEW_LINE forces a gotoNextRow() before the first value can be read.
     */
    private Status status = Status.NEW_LINE;
    private StringBuilder sb = new StringBuilder();

    /**
     * With ',' and '"', the line "a""b",c yields a"b, because the doubled quote re-enters
     * IN_ESCAPED_VALUE with one quote appended and the comma in AFTER_ESCAPED_VALUE returns the
     * buffer; it then yields c, returned at the line separator with the status set to NEW_LINE.
     */
    private String getValue() throws IOException {
        if(status == Status.NEW_LINE) return null;
        while(true) {
            Character ch = charSource.getChar();
            switch(status) {
                case UNESCAPED_VALUE:
                    if(ch == null) { status = Status.END_OF_FILE; return getAndResetBuffer().trim(); }
                    // An escape char may only open a value: blanks before it are dropped, and any
                    // other text before it throws.
                    if(eq(ch, escapeChar)) {
                        if(sb.length() != 0) {
                            if(sb.toString().trim().length() == 0) getAndResetBuffer();//only whitespaces before escape char - ignore
                            else throw new IllegalStateException("Wrong escaping");
                        }
                        status = Status.IN_ESCAPED_VALUE;
                    } else if(eq(ch, valueSeparator)) { status = Status.UNESCAPED_VALUE; return getAndResetBuffer().trim(); }
                    else if(eq(ch, lineSeparator)) { status = Status.NEW_LINE; return getAndResetBuffer().trim(); }
                    else sb.append(ch);
                    break;
                case IN_ESCAPED_VALUE:
                    if(ch == null) throw new IllegalStateException("Unterminated escaped value");
                    if(eq(ch, escapeChar)) {
                        status = Status.AFTER_ESCAPED_VALUE;
                    } else sb.append(ch);
                    break;
                // Only a doubled escape char, a separator, a line separator or end of input may
                // follow a closing escape char; even a blank throws.
                case AFTER_ESCAPED_VALUE:
                    if(ch == null) { status = Status.END_OF_FILE; return getAndResetBuffer(); }
                    if(eq(ch, escapeChar)) {
                        sb.append(escapeChar);
                        status = Status.IN_ESCAPED_VALUE;
                    } else if(eq(ch, valueSeparator)) { status = Status.UNESCAPED_VALUE; return getAndResetBuffer(); }
                    else if(eq(ch, lineSeparator)) { status = Status.NEW_LINE; return getAndResetBuffer(); }
                    else throw new IllegalStateException("Incorrectly escaped value buffer:" + sb + " char:" + (int)ch);
                    break;
                default:
                    throw new IllegalStateException("Unresolved status " + status);
            }
        }
    }

    private String getAndResetBuffer() {
        String out = sb.toString();
        sb = new StringBuilder();
        return out;
    }

    /**
     * Null-aware, since CharSource reports end of input as null.
     */
    private static boolean eq(Character ch1, Character ch2) {
        if(ch1 == null && ch2 == null) return true;
        if(ch1 == null || ch2 == null) return false;
        return ch1.equals(ch2);
    }

    /**
     * Gives a one-character pushback, so gotoNextRow() can peek at the next character before
     * getValue() consumes it.
     */
    private class CharSource {

        private Character buffer = null;
        private Reader reader;

        private CharSource(Reader reader) { this.reader = reader; }

        Character lookAhead() throws IOException {
            if(buffer != null) return buffer;
            buffer = getCharFromReader();
            return buffer;
        }

        Character getChar() throws IOException {
            if(buffer != null) { Character ch = buffer; buffer = null; return ch; }
            return getCharFromReader();
        }

        /**
         * Skips carriage returns, so CRLF lines parse like LF lines, and maps the reader's -1 to
         * null.
         */
        private Character getCharFromReader() throws IOException {
            int ch;
            do { ch = reader.read(); if(ch == -1) return null; } while(ch == 0x0d);
            return (char)ch;
        }

    }

    /**
     * Prints the values of test.csv split on ';', stopping after 21 values.
     */
    public static void main(String[] args)  throws Exception {
        try (FileReader fileReader = new FileReader("test.csv")) {
        CsvParser importer = new CsvParser(fileReader, '\n', ';', '"');
        int i = 0;
        rows: while(importer.gotoNextRow()) {
            while(importer.hasNextValue()) {
                i++;
                System.err.print("~" + importer.nextValue() + '\t');
                if(i > 20) break rows;
            }
            System.err.println();
        }
        }
        System.err.println("================== ");
    }

}
