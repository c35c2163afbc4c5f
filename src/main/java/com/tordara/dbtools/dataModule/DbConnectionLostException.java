/*
 * Checked exception offering the four standard Exception constructor forms, each passing its
 * arguments unchanged to the superclass.
 */
package com.tordara.dbtools.dataModule;

public class DbConnectionLostException extends Exception {
    public DbConnectionLostException() {
    }

    public DbConnectionLostException(String message, Throwable cause) {
        super(message, cause);
    }

    public DbConnectionLostException(String message) {
        super(message);
    }

    public DbConnectionLostException(Throwable cause) {
        super(cause);
    }
}
