/*
 * An event that carries only its source object, delivered through
 * FramesChangeListener.framesChanged.
 */
package com.tordara.util;

import java.util.EventObject;

public class FramesChangeEvent extends EventObject {

  public FramesChangeEvent(Object source) {
    super(source);
  }

}
