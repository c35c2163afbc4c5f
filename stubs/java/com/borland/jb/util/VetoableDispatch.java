// Stand-in for com.borland.jb.util.VetoableDispatch (JBuilder util): an event whose listener may veto it.
package com.borland.jb.util;

import java.util.EventListener;

public interface VetoableDispatch {

  void vetoableDispatch(EventListener listener) throws VetoException;
}
