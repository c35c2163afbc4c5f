package com.borland.dbswing;

import com.borland.jb.util.VetoException;
import com.borland.jb.util.VetoableDispatch;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The event notifying of status messages.
 */
public class StatusLabelEvent extends EventObject
  implements VetoableDispatch {
  /**
   * Initial mode.
   */
  public static final int INIT = 0;

  /**
   * The status message was originated from StatusEvent and StatusListener.
   */
  public static final int STATUS_EVENT = 1;

  /**
   * The status message was originated from ExceptionEvent and ExceptionListener.
   */
  public static final int EXCEPTION = 2;

  /**
   * The status message was originated from TableDataSetEvent and TableDataSetListener.openData() method.
   */
  public static final int DATASET_OPENED = 3;

  /**
   * The status message was originated from TableDataSetEvent and TableDataSetListener.closeData() method.
   */
  public static final int DATASET_CLOSED = 4;

  /**
   * The status message was originated from TableDataSetEvent and TableDataSetListener.dataChanged() method.
   */
  public static final int DATASET_CHANGED = 5;

  /**
   * The status message was originated from TableDataSetEvent and TableDataSetListener.navigated() method.
   */
  public static final int DATASET_NAVIGATED = 6;

  /**
   * The status message was originated from TableDataSetEvent and TableDataSetListener.rowChanged() method.
   */
  public static final int DATASET_ROW_CHANGED = 7;

  /**
   * The status message, depending on the code.
   */
  private Object messageObject;

  /**
   * The mode, depending on which this status message was generated.
   */
  private int code;

  /**
   * Constructs a status event.
   * @param source The source of the event.
   * @param code int One of the constants.
   * @param messageObject Status message.
   */
  public StatusLabelEvent(Object source, int code, Object messageObject) {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);
    // Any int is kept as given; nothing checks it against INIT through DATASET_ROW_CHANGED (0 to
    // 7).
    this.code = code;
    // Stored as passed, so null is accepted and getMessageObject then returns null.
    this.messageObject = messageObject;
  }

  /**
   * Dispatches the vetoable event.
   * @param l The listener to which the event is dispatched.
   * @throws VetoException if the listener vetoes the event.
   */
  public void vetoableDispatch(EventListener l) throws VetoException {
    ( (StatusLabelListener) l).messageUpdate(this);
  }

  /**
   * Returns the status message, depending on the code.
   * @return Object The status message.
   */
  public final Object getMessageObject() {
    return messageObject;
  }

  /**
   * Returns the execution mode, depending on which this message was generated.
   * @return int The mode constant.
   */
  public final int getCode() {
    return code;
  }
}
