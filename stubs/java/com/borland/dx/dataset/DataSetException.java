// Stands in for Borland DataExpress: com.borland.dx.dataset.DataSetException (unchecked, with an error code and a chain of causes).
package com.borland.dx.dataset;

import com.borland.jb.util.ExceptionChain;

public class DataSetException extends RuntimeException {
  /** Error code of a failed database connect (the code compares it with 66). */
  public static final int CANNOT_OPEN_CONNECTION = 66;
  /** Error code of a failed statement. */
  public static final int SQL_ERROR = 67;

  private int errorCode;
  private ExceptionChain chain;

  public DataSetException(String message) {
    super(message);
  }

  /** Wraps a cause (e.g. a SQLException) and keeps it, with its next exceptions, in the chain. */
  public DataSetException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
    if (cause != null) {
      chain = new ExceptionChain(cause);
    }
  }

  public int getErrorCode() {
    return errorCode;
  }

  public ExceptionChain getExceptionChain() {
    return chain;
  }
}
