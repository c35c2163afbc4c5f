/*
 * Holds one parameter value with a fixed DbType; the value can be replaced after construction, the
 * type cannot.
 */
package com.tordara.dbtools.lite;

public class DbParam<S> {
    private final DbType type;
    private S value;

    public DbParam(DbType type, S value) {
        this.type = type;
        this.value = value;
    }

    public DbType getType() {
        return type;
    }

    public void setValue(S value) {
        this.value = value;
    }

    public S getValue() {
        return value;
    }
}
