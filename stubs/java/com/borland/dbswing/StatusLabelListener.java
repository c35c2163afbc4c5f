// Stand-in for com.borland.dbswing.StatusLabelListener (dbSwing): listener of the messages a status label shows.
package com.borland.dbswing;

import com.borland.jb.util.VetoException;

import java.util.EventListener;

public interface StatusLabelListener extends EventListener {
  void messageUpdate(StatusLabelEvent event) throws VetoException;
}
