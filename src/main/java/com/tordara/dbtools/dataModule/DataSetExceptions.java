package com.tordara.dbtools.dataModule;

import com.borland.dx.dataset.DataSetException;
import com.borland.jb.util.ExceptionChain;

import java.sql.SQLWarning;

/**
 * Helpers for reading database failures that arrive wrapped in a DataSetException.
 */
public class DataSetExceptions {

    /**
     * Obsahuje sprava chyby retazec "JZ0C0" alebo "Connection reset"
     *
     * @param se - chyba, ktora sa testuje
     * @return true ak bol najdeny retazec "JZ0C0" alebo "Connection reset", false ak nie
     */
    public static boolean isConnectionLost(Throwable se) {
        // se must not be null. The check is a case-sensitive substring match on the message, and a
        // null message counts as no match.
        String message = se.getMessage();
        return message != null && (message.contains("JZ0C0") || message.contains("Connection reset"));
    }

    /**
     * Returns the first entry in the chain that is not an SQLWarning, following each warning's
     * next-exception link. Returns null when there is no chain or every entry is a warning.
     */
    public static Throwable getDbExceptionReason(DataSetException dataSetException) {
        ExceptionChain chain = dataSetException.getExceptionChain();
        if (chain == null) {
            return null;
        }

        while (chain != null) {
            Throwable exc = chain.getException();
            while (exc != null) {
                if (!(exc instanceof SQLWarning)){
                    return exc;
                }
                exc = ((SQLWarning) exc).getNextException();
            }
            chain = chain.getNext();
        }
        return null;
    }
}
