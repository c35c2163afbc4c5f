/*
 * Immutable list of column descriptions indexed from 0, built either from JDBC ResultSetMetaData
 * or from a supplied list. The indexed getters read the column at that position, and
 * getMetaDataColumn searches by exact name.
 */
package com.tordara.dbtools.lite;

import com.google.common.collect.ImmutableList;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MetaData {
    private final ImmutableList<MetaDataColumn> metaDataList;

    /**
     * Turns JDBC's 1-based columns into 0-based entries, so JDBC column 1 becomes index 0. Any SQL
     * type that DbType cannot map aborts with SQLException; SMALLINT is accepted as SHORT, but a
     * BOOLEAN or DECIMAL column cannot be loaded.
     */
    public static MetaData fromResultSetMetadata(ResultSetMetaData resultSetMetaData) throws SQLException {
        List<MetaDataColumn> columns = new ArrayList<>();
        for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {
            DbType dbType = DbType.fromSqlType(resultSetMetaData.getColumnType(i));
            if (dbType == null) {
                throw new SQLException("Nepodarilo sa namapovat SQL typ " + resultSetMetaData.getColumnType(i) + " na typ " + DbType.class.getName());
            }
            String columnName = resultSetMetaData.getColumnName(i);
            String columnLabel = resultSetMetaData.getColumnLabel(i);
            String columnClassName = resultSetMetaData.getColumnClassName(i);
            int columnDisplaySize = resultSetMetaData.getColumnDisplaySize(i);
            columns.add(new MetaDataColumn(dbType, columnName, columnLabel, columnClassName, columnDisplaySize));
        }
        return new MetaData(columns);
    }

    public MetaData(List<MetaDataColumn> metadata) {
        // ImmutableList.copyOf copies the list, so later changes to the caller's list do not
        // affect this instance.
        this.metaDataList = ImmutableList.copyOf(metadata);
    }

    /**
     * Vrati pocet stlpcov.
     * Pri indexovani stlpcov sa cisluje od 0
     *
     * @return pocet stlpcov
     */
    public int getColumnCount() {
        return metaDataList.size();
    }

    /**
     * Column indexes are 0-based; an index outside 0..getColumnCount()-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public int getColumnDisplaySize(int column) {
        return metaDataList.get(column).getDisplaySize();
    }

    public String getColumnLabel(int column) {
        return metaDataList.get(column).getLabel();
    }

    public DbType getColumnType(int column) {
        return metaDataList.get(column).getType();
    }

    public String getColumnName(int column) {
        return metaDataList.get(column).getName();
    }

    public String getColumnClassName(int column) {
        return metaDataList.get(column).getClassName();
    }

    /**
     * Vrati {@link MetaDataColumn} pre dany nazov stlpca
     *
     * @param columnId - nazov stlpca, ktory sa vrati
     * @return <b>{@link MetaDataColumn}
     * <br/></b>Null ak sa stlpec nenasiel
     */
    public MetaDataColumn getMetaDataColumn(String columnId) {
        // Matches on the column name, not the label, and is case-sensitive; if names repeat, the
        // first match wins.
        for (MetaDataColumn metaDataColumn : metaDataList) {
            if (metaDataColumn.getName().equals(columnId)) {
                return metaDataColumn;
            }
        }
        return null;
    }
}
