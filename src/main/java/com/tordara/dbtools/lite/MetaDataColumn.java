/*
 * Immutable description of one column: its DbType, name, label, Java class name and display size,
 * as MetaData reads them from JDBC metadata. Note that the constructor takes the display size
 * last.
 */
package com.tordara.dbtools.lite;

public class MetaDataColumn {
    private final DbType type;
    private final int displaySize;
    private final String label;
    private final String name;
    private final String className;

    public MetaDataColumn(DbType type, String name, String label, String className, int displaySize) {
        this.type = type;
        this.name = name;
        this.label = label;
        this.className = className;
        this.displaySize = displaySize;
    }

    public int getDisplaySize() {
        return displaySize;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public DbType getType() {
        return type;
    }
}
