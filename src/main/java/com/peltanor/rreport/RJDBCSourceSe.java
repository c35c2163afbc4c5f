/*
 * Feeds report rows from a procedure call run through a SeProcedure. rsource_start expands [%name]
 * markers in msSQL from stored or prompted parameters, then appends the filter and the values
 * linkFrom holds for fromFields. It runs the call, waits for the dataset to open and records each
 * column's name and Variant type. rsource_nextRecord then converts the current row into values and
 * moves rec forward, and rsource_getData looks values up there by name. Calls must go
 * rsource_start, then row reads, then rsource_end, which closes the procedure.
 */
package com.peltanor.rreport;

import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.SeProcedure;
import com.tordara.util.log.ErrHandler;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.swing.JFrame;

/**
 * Zdroj dat reportu nad procedurami SeProcedure.
 * + parametry
 **/
public class RJDBCSourceSe implements RSource{

    /**
     * Logger shared by all instances for unknown types and failed runs.
     */
    private static ErrHandler err = new ErrHandler(RJDBCSourceSe.class);

    /**
     * Per-column Variant type codes that choose the getter in rsource_nextRecord.
     */
    int[] columnTypes;
    String[] columnNames;
    /**
     * Holds the converted current row; name lookups read this copy, not rec.
     */
    Object[] values;
    int cols;
    /**
     * Reused for every run; rsource_start closes it before setting new call text.
     */
    SeProcedure rec = new SeProcedure();
    /**
     * Template text with optional [%name] markers.
     */
    String msSQL;

    private RSource linkFrom;
    private String mFilterSQL = "";
    private String[] fromFields, toFields;
    /**
     * Names and values share an index; slots from paramCount onward are unused.
     */
    private String[] params = new String[10];
    private String[] paramsV = new String[10];
    private int paramCount = 0;
    /**
     * Becomes false after rec.next() finds no further row; rsource_start resets it.
     */
    private boolean moreLines = true;
    public JFrame parentFrame = null;
    /**
     * Enables a ParamInput dialog, owned by parentFrame, for markers that have no stored value.
     */
    public boolean promptForParameters = false; 
    /**
     * Turning this off keeps [%name] markers literally in the call text.
     */
    public boolean allowParameters = true; 

    /**
     * An existing name, compared case-sensitively, is overwritten in place; otherwise the pair is
     * appended. Both arrays double when full, for example from 10 slots to 20.
     */
    public void setParameter(String param, String value) {
        for (int i = 0; i < paramCount; i++) {
            if (params[i].compareTo(param) == 0) {
                paramsV[i] = value;
                return;
            }
        }
        if (paramCount == params.length) {
            params = Arrays.copyOf(params, paramCount * 2);
            paramsV = Arrays.copyOf(paramsV, paramCount * 2);
        }
        params[paramCount] = param;
        paramsV[paramCount] = value;
        paramCount++;
    }

    /**
     * Yields null for an unknown name as well as for a name whose stored value is null.
     */
    private String getParameterValue(String param) {
        for (int i = 0; i < paramCount; i++) {
            if (params[i].compareTo(param) == 0) {
                return paramsV[i];
            }
        }
        return null;
    }

    public void setSQL(String sql) {
        msSQL = sql;
    }

    private String repParameters(String text) {
        int p1 = text.indexOf("[%");
        int p2 = text.indexOf("]");
        // Scanning ends when a delimiter is missing or the next ']' comes before the next '[%'.
        while(p1 >= 0 && p2 >= 0 && p2 > p1) {
            String param = text.substring(p1 + 2, p2);
            String value = getParameterValue(param);
            // A dialog answer is saved through setParameter, so repeated markers and later runs do
            // not ask again; cancelling keeps value null.
            if (value == null && promptForParameters) {
                ParamInput pi = new ParamInput(parentFrame, param);
                pi.setVisible(true);
                if (!pi.cancelled) value = pi.result;
                if (value != null) setParameter(param, value);
                pi = null;
            }
            // An unmatched marker is skipped past its ']'; after a replacement the search restarts
            // behind the inserted text, so a value containing a marker is not expanded.
            int next = p2 + 1;
            if (value != null) {
                // Example: "run [%N]" with N set to "3" gives p1=4, p2=8, param "N", text "run 3"
                // and next=5.
                text = text.substring(0, p1) + value + text.substring(p2 + 1, text.length());
                next = p1 + value.length();
            }
            p1 = text.indexOf("[%", next);
            p2 = text.indexOf("]", next);
        }
        return text;
    }

    public RSource getLinkSource() {
        return linkFrom;
    }

    public void setLinkSource(RSource source) {
        linkFrom = source;
    }

    public String[] getFromFields() {
        return fromFields;
    }

    public String[] getToFields() {
        return toFields;
    }

    public void setFromFields(String[] fields) {
        fromFields = fields;
    }

    public void setToFields(String[] fields) {
        toFields = fields;
    }

    public String getFilter() {
        return mFilterSQL;
    }

    public void setFilter(String filter) {
        mFilterSQL = filter;
    }

    @Override
    public Object rsource_getData(String FieldName) {
        // "A.CODE" also matches a column named CODE; the full name is tried first for each column,
        // ignoring case. Before rsource_start, cols is 0 and nothing matches.
        String FieldName2 = FieldName;
        int p = FieldName.indexOf(".");
        if (p > 0) {
            FieldName2 = FieldName.substring(p + 1, FieldName.length());
        }
        for (int i = 0; i < cols; i++)
            if (columnNames[i].equalsIgnoreCase(FieldName)) return values[i];
            else if (columnNames[i].equalsIgnoreCase(FieldName2)) return values[i];
        // A missing column is printed to standard error and returns null, the same as a null
        // column value.
        System.err.println("Sloupec " + FieldName + " neni v dane tabulce obsazen");
        return null;
    }

    @Override
    public boolean rsource_nextRecord() {
        Object result = new Object();

	// No row is copied once moreLines is cleared or when the dataset is empty.
	if(!moreLines) return false;
        if (rec.rowCount() == 0) return false;
        for (int i = 0; i < cols; i++) {
            // Null per column, so a getter exception or an unknown type leaves null in values.
            result = null;
            try {
                if (columnTypes[i] == Variant.BOOLEAN) {
                    boolean b = rec.getBoolean(i);
                    result = new Boolean(b);
                } else if (columnTypes[i] == Variant.INT) {
                    int j = rec.getInt(i);
                    result = new Integer(j);
                } else if (columnTypes[i] == Variant.SHORT) {
                    short j = rec.getShort(i);
                    result = new Short(j);
                } else if (columnTypes[i] == Variant.STRING) {
                    // Newlines in text are replaced by ';' so the value prints on one line.
                    result = rec.getString(i).replaceAll("\n", ";");
                } else if (columnTypes[i] == Variant.DOUBLE) {
                    double d = rec.getDouble(i);
                    result = new Double(d);
                } else if (columnTypes[i] == Variant.BIGDECIMAL) {
                    result = rec.getBigDecimal(i);
                } else if (columnTypes[i] == Variant.DATE) {
                    result = rec.getDate(i);
                } else if (columnTypes[i] == Variant.TIME) {
                    result = rec.getTime(i);
                } else if (columnTypes[i] == Variant.TIMESTAMP) {
                    result = new Timestamp(rec.getTimestamp(i).getTime());
                } else if (columnTypes[i] == Variant.FLOAT) {
                    float f = rec.getFloat(i);
                    result = new Float(f);
                } else if (columnTypes[i] == Variant.BYTE) {
                    result = new Byte(rec.getByte(i));
                } else {
                    err.message("Neznamy typ - " + Variant.typeName(columnTypes[i]));
                }
            } catch(Exception e) {
                result = null;
            }
            values[i] = result;
        }
        try {
            // Moving on only after copying means the final row is still returned; a false result
            // or an exception ends the iteration on the next call.
            moreLines = rec.next();
        } catch(Exception e) {
            System.err.println("Exception: " + e.getMessage());
            moreLines = false;
        }
        return true;
    }

    /**
     * Concatenates the filter with no separator, leaving any leading punctuation to the filter;
     * null or empty text returns pSQL as is.
     */
    private String addFilter(String pSQL, String filter) {
        if (filter == null || filter.equals("")) return pSQL;
        String SQL = pSQL;
        SQL += "" + filter;
        return SQL;
    }

    /**
     * Turns linkFrom's current values for fromFields into trailing arguments, each prefixed with
     * ", "; the length of toFields only caps the count. Example: values 12 and "a'b" produce ",
     * 12, 'a''b'".
     */
    private String getLinkSQL() {
        if (fromFields == null) return "";
        if (toFields == null) return "";
        if (linkFrom == null) return "";
        StringBuffer sql = new StringBuffer("");
        for (int i = 0; i < fromFields.length && toFields.length > i; i++) {
            Object value = linkFrom.rsource_getData(fromFields[i]);
            // A null linked value stops the list, returning what was built so far.
            if (value == null) {
                System.err.println("cizi klic " + fromFields[i] + " neexistuje" + sql.toString());
                return sql.toString();
            }
            sql.append(", ");
            if (value instanceof String) {
                // apostrofy v hodnote se zdvoji, aby neukoncily retezec
                sql.append("'").append(((String) value).replace("'", "''")).append("'");
            } else if (value instanceof Double) {
                sql.append(((Double) value).doubleValue());
            } else if (value instanceof Float) {
                sql.append(((Float) value).floatValue());
            } else if (value instanceof Integer) {
                sql.append(((Integer) value).intValue());
            } else if (value instanceof Short) {
                sql.append(((Short) value).shortValue());
            } else if (value instanceof Long) {
                sql.append(((Long) value).longValue());
            } else if (value instanceof BigDecimal) {
                sql.append(((BigDecimal) value).toPlainString());
            } else if (value instanceof Boolean) {
                // TODO spravne resit boolean
                if ( ((Boolean) value).booleanValue())
                    sql.append("true");
                else
                    sql.append("false");
            } else if (value instanceof java.sql.Date || value instanceof Timestamp) {
                // Date and timestamp values are quoted in their toString form.
                sql.append("'").append(value).append("'");
            } else {
                err.message("Neznamy typ parametru " + value.getClass());
            }
        }
        return sql.toString();
    }

    /**
     * Number of rows in rec's dataset; valid after rsource_start.
     */
    public int getRowCount() {
        return rec.rowCount();
    }

    @Override
    public boolean rsource_start() {
        String tmpSQL = "";
        moreLines = true;
        try {
            // Order is template, markers, filter, link arguments, so link values end up last in
            // the call text.
            tmpSQL = msSQL;
            if (allowParameters)
                tmpSQL = repParameters(tmpSQL);
            if (mFilterSQL.trim().length() > 0)
                tmpSQL = addFilter(tmpSQL, mFilterSQL);
            String linkSQL = getLinkSQL();
            if (linkSQL.trim().length() > 0)
                tmpSQL = addFilter(tmpSQL, linkSQL);
            // Frees any previous dataset before rec gets new call text.
            rec.close();
            rec.setProcedure(tmpSQL);
            rec.execute();
            // Waits until the dataset is open so the column metadata below can be read.
            rec.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // The first rsource_nextRecord copies this first row.
            rec.goToRow(0);
            cols = rec.getColumnCount();
            // New arrays each run, since the column layout may differ between calls.
            columnNames = new String[cols];
            values = new Object[cols];
            columnTypes = new int[cols];

            for (int i = 0; i < cols; i++) {
                columnTypes[i] = rec.getColumn(i).getDataType();
                columnNames[i] = rec.getColumn(i).getColumnName();
            }

            return true;
        } catch (Exception e) {
            // Any failure is logged with the assembled text and returned as false.
            err.message("Neprovedla se procedura " + tmpSQL, e);
            return false;
        }
    } 

    @Override
    public void rsource_end() {
        try {
            // Errors on close are printed, not thrown to the caller.
            rec.close();
        } catch (Exception e) {
            System.err.println("Exception:" + e.getMessage());
        }
    }

    /**
     * Only stores the template; execution waits for rsource_start.
     */
    public RJDBCSourceSe(String psSQL) {
        msSQL = psSQL;
    }
}
