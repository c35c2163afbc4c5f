package com.tordara.dbtools.lite;

import java.sql.Types;

// druhy parameter je typ Variant
public enum DbType {
    /**
     * The first argument is the java.sql.Types code used for binding and metadata. The second is
     * the Variant code used by DbParamsUtils.
     */
    SHORT(Types.TINYINT, 3),
    INTEGER(Types.INTEGER, 4),
    LONG(Types.BIGINT, 5),
    NUMBER(Types.NUMERIC, 10),
    STRING(Types.VARCHAR, 16),
    DATETIME(Types.TIMESTAMP, 15),
    DATE(Types.DATE, 13);

    private int sqlType;
    private int variantType;

    DbType(int sqlType, int variantType) {
        this.sqlType = sqlType;
        this.variantType = variantType;
    }

    public int getSqlType() {
        return sqlType;
    }

    public int getVariantType() {
        return variantType;
    }

    /**
     * Returns the first constant with that SQL type (SMALLINT reads as SHORT), or null when none
     * matches. MetaData turns a null result into an SQLException.
     */
    public static DbType fromSqlType(int sqlType) {
        if (sqlType == Types.SMALLINT) {
            return SHORT;
        }
        for (DbType dbType : DbType.values()) {
            if (dbType.getSqlType() == sqlType) {
                return dbType;
            }
        }
        return null;
    }
}
