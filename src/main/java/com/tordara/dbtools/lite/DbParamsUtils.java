/*
 * Converts DbParams into a FioParams row and lists the columns of a row with their type codes.
 * toFioParams first defines one column per parameter and then fills each column by its Variant
 * type, leaving columns with null values unset.
 */
package com.tordara.dbtools.lite;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioParams;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class DbParamsUtils {

    private static Map<Integer, Integer> jdbcToVariantMap = new HashMap<>();


    public static FioParams toFioParams(DbParams p, FioParams predefinedColumns) {
        FioParams fp = new FioParams();
        for (Map.Entry<String, DbParam> e : p.getDbParams().entrySet()) {
            // A matching predefined column overrides the parameter's own type. For example, a
            // NUMBER parameter meeting a predefined INT column is written through intValue.
            Column fioColumn = predefinedColumns.hasColumn(e.getKey());
            final int fioVariantType;
            if (fioColumn != null) {
                fioVariantType = fioColumn.getDataType();
            } else {
                fioVariantType = e.getValue().getType().getVariantType();
            }
            fp.addColumn(e.getKey(), fioVariantType);
        }
        // typy stlpcov su hodnoty Variant
        for (int i = 0; i < fp.getColumnCount(); i++) {
            Column col = fp.getColumn(i);
            // A column named seskey always gets an empty string, whatever value was supplied.
            if (col.getColumnName().equals("seskey")) {
                fp.setString("seskey", "");
            } else if (col.getDataType() == Variant.INT) {
                // Each numeric branch casts to Number, so a non-numeric value under a numeric
                // column type throws ClassCastException.
                Number n = (Number) p.get(col.getColumnName()).getValue();
                if (n != null) {
                    fp.setInt(i, n.intValue());
                }
            } else if (col.getDataType() == Variant.SHORT) {
                Number n = (Number) p.get(col.getColumnName()).getValue();
                if (n != null) {
                    fp.setShort(col.getColumnName(), n.shortValue());
                }
            } else if (col.getDataType() == Variant.LONG) {
                Number n = (Number) p.get(col.getColumnName()).getValue();
                if (n != null) {
                    fp.setLong(i, n.longValue());
                }
            } else if (col.getDataType() == Variant.DOUBLE) {
                Number n = (Number) p.get(col.getColumnName()).getValue();
                if (n != null) {
                    fp.setDouble(i, n.doubleValue());
                }
            } else if (col.getDataType() == Variant.BIGDECIMAL) {
                Number n = (Number) p.get(col.getColumnName()).getValue();
                if (n != null) {
                    // Going through toString lets Long, Double or BigDecimal inputs all convert;
                    // for example, Long 42 becomes BigDecimal 42.
                    fp.setBigDecimal(i, new BigDecimal(n.toString()));
                }
            } else if (col.getDataType() == Variant.STRING) {
                Object o = p.get(col.getColumnName()).getValue();
                if (o != null) {
                    fp.setString(i, o.toString());
                }
            } else if (col.getDataType() == Variant.DATE) {
                Object o = p.get(col.getColumnName()).getValue();
                if (o != null) {
                    // Timestamp extends java.util.Date, not java.sql.Date, so it is converted
                    // through its millisecond time. A plain java.util.Date matches neither branch
                    // and leaves the column unset.
                    if (o instanceof Timestamp) {
                        fp.setDate(i, new Date(((Timestamp) o).getTime()));
                    } else if (o instanceof Date) {
                        fp.setDate(i, ((Date) o));
                    }
                }
            } else if (col.getDataType() == Variant.TIMESTAMP) {
                Timestamp o = (Timestamp) p.get(col.getColumnName()).getValue();
                if (o != null) {
                    fp.setTimestamp(i, o);
                }
            } else {
                // Any other Variant type stops the whole conversion, naming the type code and the
                // column.
                throw new RuntimeException("Unknown parameter type:" + col.getDataType() + " stlpec:" + col.getColumnName());
            }
        }
        return fp;
    }

    /**
     * Writes one line per column as name:typecode; for example, a column id of Variant type 4
     * gives the line id:4.
     */
    public static String dump(ReadWriteRow fp) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fp.getColumnCount(); i++) {
            Column col = fp.getColumn(i);
            sb.append(col.getColumnName() + ":" + col.getDataType() + "\n");
        }

        return sb.toString();
    }
}
