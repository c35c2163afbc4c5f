// Stand-in for com.borland.jb.util.Diagnostic (JBuilder util): internal checks and trace output.
package com.borland.jb.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Diagnostic {

  /** Throws when a condition the code relies on does not hold. */
  public static void check(boolean condition) {
    if (!condition) throw new IllegalStateException("Diagnostic check failed");
  }

  /** Marks a place the code must never reach. */
  public static void fail() {
    throw new IllegalStateException("Diagnostic failure");
  }

  /** Trace output of the given class, at the finest log level. */
  public static void trace(Class category, String message) {
    Logger.getLogger(category.getName()).log(Level.FINEST, message);
  }
}
