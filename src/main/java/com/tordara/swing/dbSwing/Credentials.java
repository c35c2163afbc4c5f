/*
 * Immutable holder of a username and password, both set once in the constructor and only read
 * afterwards; neither is checked for null.
 */
package com.tordara.swing.dbSwing;

/**
 * Jmeno a heslo zadane v prihlasovacim dialogu.
 */
public class Credentials {

    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
