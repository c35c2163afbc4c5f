/*
 * Copies a JDBC result set into memory as rows of column values in column order, together with its
 * column MetaData. Rows and columns are indexed from 0 here.
 */
package com.tordara.dbtools.lite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbData {
    private final List<List<Object>> rows;
    private final MetaData metaData;

    /**
     * Reads every remaining row of rs. MetaData is built first, so an unmappable column type
     * throws SQLException before any row is read.
     */
    public DbData(ResultSet rs) throws SQLException {
        this.metaData = MetaData.fromResultSetMetadata(rs.getMetaData());

        List<List<Object>> rows = new ArrayList<>();
        while (rs.next()) {
            List<Object> row = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); ++i) {
                row.add(rs.getObject(i));
            }
            rows.add(row);
        }
        this.rows = rows;
    }

    public DbData(MetaData metaData, List<List<Object>> rows) {
        this.metaData = metaData;
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public List<Object> getRow(int index) {
        return rows.get(index);
    }

    public MetaData getMetaData() {
        return metaData;
    }

    /**
     * Builds parameters named and typed after each column of one row, so that a result row can
     * feed another call. rowIndex must lie in 0..getRowCount()-1.
     */
    public DbParams getDbParams(int rowIndex) {
        DbParams dbParams = new DbParams();
        List<Object> row = getRow(rowIndex);
        for (int i = 0; i < row.size(); i++) {
            dbParams.setObject(getMetaData().getColumnName(i), row.get(i), getMetaData().getColumnType(i));
        }
        return dbParams;
    }
}
