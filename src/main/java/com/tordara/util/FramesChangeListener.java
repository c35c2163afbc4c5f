/*
 * A listener interface with one callback, framesChanged, that receives a FramesChangeEvent.
 */
package com.tordara.util;

import java.util.EventListener;

public interface FramesChangeListener extends EventListener {

  public void framesChanged(FramesChangeEvent e);

}
