package com.tordara.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Redirector pro vystupy Systemu
 */
public class ConsoleRedirector {

  //////////////////////////// Skladovani outputu //////////////////////////

  /** Soubor, do ktereho je presmerovan standardni a chybovy vystup */
  private static PrintStream output;

  /**
   * Nainstaluje presmerovani System outputu.
   * @param filename Jmeno souboru pro redirect
   * @throws FileNotFoundException pokud soubor nelze otevrit
   */
  public static void install(String filename) throws FileNotFoundException {

    // pokud je uz nainstalovano, nic se nedela
    if (output != null) {
      // A second install, even with another file name, is ignored and the first file stays in use.
      return;
    }

    // redirect na file
    output = new PrintStream(new FileOutputStream(filename, true), true);
    System.setErr(output);
    System.setOut(output);

    // Flushes at JVM shutdown so output written with print and not yet flushed still reaches the
    // file.
    Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
      @Override
      public void run() {
        if (output != null) {
          output.flush();
        }
      }
    }));
  }
}
