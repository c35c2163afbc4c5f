// Stand-in for com.borland.jb.util.VetoException (JBuilder util): thrown by a listener that refuses a change.
package com.borland.jb.util;

public class VetoException extends Exception {

  public VetoException() {
    super();
  }

  public VetoException(String message) {
    super(message);
  }
}
