package com.tordara.dbtools.dataModule;

/**
 * The database refused the login. Unchecked, so it passes through FDataModule.connect.
 */
public class LoginException extends RuntimeException {

    public LoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
