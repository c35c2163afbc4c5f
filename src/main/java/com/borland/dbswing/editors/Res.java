package com.borland.dbswing.editors;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Internal (NLS handling)
 *
 * This class contains constant accessors to localizable strings used
 * in this package.
 */
public class Res {

    // Checksum expected from the loaded resource table.
    private final static long STATIC_CRC32 = 2918378070l;

    static final Table bundle = (Table)ResourceBundle.getBundle("com.borland.dbswing.editors.ResTable");

    static {
        // reject a resource table that was built for a different string list
        long crc = 0;
        try {
            crc = bundle.CRC32;
        } catch (Exception e) {
        }
        if ((crc != 0) && (crc != STATIC_CRC32)) {
            throw new MissingResourceException("Mismatching resources", "com.borland.dbswing.editors.ResTable", null);
        }
    }

    public static class Table extends ResourceBundle {
        // enumerate fields inside this custom table object
        public String id = "com.borland.dbswing.editors.Res.Table";
        public String[] strings;
        public long CRC32 = STATIC_CRC32; // ensure all strings are from this table
        // for ResourceBundle
        public String getString(int id) {
            try {
                return strings[id];
            } catch (Exception e) {
            }
            return (new StringBuffer()).append(Table.this.id).append(id).toString();
        }

        protected Object handleGetObject( String str ) {
            return null;
        }

        public Enumeration getKeys() {
            return null;
        }

        final public String format(int id, Object[] arguments) {
            return MessageFormat.format(strings[id], arguments);
        }

        final public String format(int id, Object argument0) {
            return MessageFormat.format(strings[id], argument0);
        }

        final public String format(int id, Object argument0, Object argument1) {
            return MessageFormat.format(strings[id], argument0, argument1);
        }

        final public String format(int id, Object argument0, Object argument1, Object argument2) {
            return MessageFormat.format(strings[id], argument0, argument1, argument2);
        }
    }

    /**
    * use this method when the index can not be discovered at compile time.
    * In this case Res.ConstantName must be replaced with Res.getStringById("ConstantName")
    */
    public static String getStringById(String id) {
        try {
            Object result0 = Res.class.getDeclaredField("_"+ id).get(null);
            return (String)result0;
        } catch (Exception e) {
        }
        return null;
    }

    /**
    * Returns the localized string stored at the given index.
    */
    public static String getString(int index) {
        return Res.bundle.getString(index);
    }

    static final String _BI_default		= getString(ResIndex._BI_default);
    static final String _BI_German		= getString(ResIndex._BI_German);
    static final String  _BI_Greek		= getString(ResIndex._BI_Greek);
    static final String  _BI_Spanish	= getString(ResIndex._BI_Spanish);
    static final String  _BI_French		= getString(ResIndex._BI_French);
    static final String  _BI_Croatian		= getString(ResIndex._BI_Croatian);
    static final String  _BI_Italian		= getString(ResIndex._BI_Italian);
    static final String  _BI_Korean		= getString(ResIndex._BI_Korean);
    static final String  _BI_Norwegian		= getString(ResIndex._BI_Norwegian);
    static final String  _BI_Russian		= getString(ResIndex._BI_Russian);
    static final String  _BI_Turkish		= getString(ResIndex._BI_Turkish);
    static final String  _BI_Chinese_China= getString(ResIndex._BI_Chinese_China);
    static final String  _BI_Chinese_Taiwan= getString(ResIndex._BI_Chinese_Taiwan);
}
