/*
 * Wraps an SLF4J logger created for the caller's class, offering plain error and info logging plus
 * an error that is also shown to the user in a dialog. The static init must run before any MES_
 * text is read, because those fields stay null until it loads them from the application resource
 * bundle.
 */
package com.tordara.util.log;

import ch.qos.logback.classic.LoggerContext;

import com.tordara.forms.Application;
import com.tordara.swing.FioMessage;
import com.tordara.util.FRunnable;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrHandler {
    
    
                                                                            // KONTANTY
    public static final String MES_INTERRUPT = "Přerušení vlakna ve spánku";
    public static final String MES_INIT      = "Chyba při počáteční inicializaci";
    /**
     * These localized texts are null until init runs, unlike the two final constants above, which
     * hold fixed Czech strings.
     */
    public static String MES_BAD_PARAM ;
    public static String MES_BAD_DATE ;                                     // chybný formát data
    public static String MES_BAD_NUMBER;                                    // chybný formát čísla
    public static String MES_BAD_FORMAT;                                    // chyba formátu
    public static String MES_SQL;                                           // chyba v provedení databázové procedury
     
    private org.slf4j.Logger logger;
    private static ResourceBundle res;
    
// INICIALIZACE  

    public static void init() {
        // balicek logovani se bere jako frameworkovy, aby logback uvadel skutecne volajici misto
        ch.qos.logback.classic.Logger tmpLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");
        LoggerContext loggerContext = tmpLogger.getLoggerContext();
        loggerContext.getFrameworkPackages().add(ErrHandler.class.getPackage().getName());

        // ResourceBundle.getString throws MissingResourceException for an absent key, so one
        // missing entry makes init fail and leaves the remaining texts unset.
        res = Application.getResource();
        MES_BAD_DATE = res.getString("s1591");
        MES_BAD_NUMBER = res.getString("s1595");
        MES_BAD_FORMAT = res.getString("s1597");
        MES_BAD_PARAM = res.getString("s6676");
        MES_SQL = res.getString("s3583");
    }
    
// KONSTRUKTORY

    public ErrHandler(Class clazz) {
        logger = LoggerFactory.getLogger(clazz);
    }
    
// METODY

    public void message(final String message) {
        logger.error(message);
    }
    
    public void message(final String message, final Throwable t) {
        logger.error(message, t);
    }
    
    public void showMessage(final String message) {
        showMessage(message, null);
    }
        
    /**
     * Logs first, with or without the throwable, and then shows the dialog on the Swing event
     * thread. Called from another thread, it queues the dialog with invokeLater and returns before
     * the dialog appears.
     */
    public synchronized void showMessage(final String message, Throwable t) {
        logger.error(message, t);
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new FRunnable(ErrHandler.class, "Cekani na doplynuti eventu") {
                @Override
                public void run() {
                    FioMessage.showErrorDialog(message);                    
                }
            });
        } else {
            FioMessage.showErrorDialog(message);
        }
    }
    
    public void info(final String message) {
        logger.info(message);
    }
    
    /**
     * Gives callers the underlying logger directly, for example to log at levels other than error
     * and info.
     */
    public org.slf4j.Logger logger() {
        return logger;
    }
}
