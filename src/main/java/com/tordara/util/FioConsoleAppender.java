package com.tordara.util;

import ch.qos.logback.core.ConsoleAppender;

/**
 * Appender pro konzoli, ktery se aktivuje
 * pouze je-li nastavena systemova promenna "consoleLog"
 * Jinak vypisuje pouze do logu
 */
public class FioConsoleAppender extends ConsoleAppender<Object> {

@Override
public void start() {
  // Any value, even empty, enables it. Otherwise it never starts and prints nothing.
  if (System.getProperty("consoleLog") != null)
    super.start();
  }
}
