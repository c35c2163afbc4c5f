// Stand-in for tinySQL's com.sqlmagic.tinysql.Debug (its trace switches).
package com.sqlmagic.tinysql;

/**
 * Trace switch of the driver: with the system property tinysql.debug=true, each statement the
 * driver runs is printed to standard error. Creating an instance reads the property again.
 */
public class Debug {

    static volatile boolean statements = Boolean.getBoolean("tinysql.debug");

    public Debug() {
        statements = Boolean.getBoolean("tinysql.debug");
    }

    static void statement(String sql) {
        if (statements) {
            System.err.println("tinySQL: " + sql);
        }
    }
}
