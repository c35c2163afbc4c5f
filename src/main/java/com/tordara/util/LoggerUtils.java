/*
 * Builds an anonymous java.util.logging logger that prints only through its own console handler.
 * It uses level FINE when debug is true and OFF otherwise. getAnonymousDebugLogger picks the
 * level. initDebugLogger then detaches parent handlers, attaches a ConsoleHandler carrying a level
 * filter and ConsoleLogFormatter, and sets the logger to the same level. The formatter writes one
 * line per record.
 */
package com.tordara.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Pomocné metody pro vytvoření ladicího loggeru vypisujícího do konzole.
 * 
 */
public final class LoggerUtils {
    
	/**
	 * Konstruktor.
	 */
    private LoggerUtils() { }
	
	
	public static Logger getAnonymousDebugLogger(boolean debug) {
		// Each call gets a fresh anonymous logger, so the handler added below is its only one.
		final Logger logger = Logger.getAnonymousLogger();
		
		if (debug) {
			return initDebugLogger(logger, Level.FINE);	
		}
		else {
			return initDebugLogger(logger, Level.OFF);
		}
			    
	}

    
    private static Logger initDebugLogger(final Logger logger, final Level level) {
		// Without this, records would also reach the root logger's handlers and print twice.
		logger.setUseParentHandlers(false);
	
		final ConsoleHandler consoleHandler = new ConsoleHandler();
		consoleHandler.setLevel(level);
		consoleHandler.setFormatter(new ConsoleLogFormatter());
		
		consoleHandler.setFilter(new Filter() {
            public boolean isLoggable(final LogRecord record) {
            	// With FINE (500), INFO (800) passes and FINER (400) is dropped. OFF is
            	// Integer.MAX_VALUE, so every record is dropped.
            	return (record.getLevel().intValue() >= level.intValue()); 
            }
        });
		
		logger.addHandler(consoleHandler);
		logger.setLevel(level);
		
		return logger; 		
	}
	
	/**
	 * Vnitřní třída pro formátování logu do konzole. 
	 */
	private static class ConsoleLogFormatter extends Formatter {
		   public String format(final LogRecord record) {
			   final StringBuilder sb = new StringBuilder(160);
			   
			   // Levels are compared by identity; FINE, CONFIG and any other level fall through to
			   // the "  - " marker.
			   if (record.getLevel() == Level.SEVERE) {
				   sb.append("!!! ");
			   }
			   else if (record.getLevel() == Level.WARNING) {
				   sb.append("!   ");
			   }
			   else if (record.getLevel() == Level.INFO) {
				   sb.append("  * ");
			   }
			   else {
				   sb.append("  - ");
			   }
			   		      
			   sb.append(record.getSourceClassName()).append(" ");
		       sb.append(record.getSourceMethodName()).append(" >   ");
		       sb.append(record.getMessage()).append("");
		       sb.append(System.getProperty("line.separator"));
		       		       
		       return sb.toString();
		   }
	}
}
