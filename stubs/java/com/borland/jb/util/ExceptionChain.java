// Stands in for Borland DataExpress: com.borland.jb.util.ExceptionChain (a linked list of causes).
package com.borland.jb.util;

import java.io.Serializable;

public class ExceptionChain implements Serializable {
  private Throwable exception;
  private ExceptionChain next;

  public ExceptionChain(Throwable exception) {
    this.exception = exception;
  }

  public Throwable getException() {
    return exception;
  }

  public ExceptionChain getNext() {
    return next;
  }

  public boolean hasExceptions() {
    return exception != null || next != null;
  }
}
