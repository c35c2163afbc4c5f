// Stand-in for com.borland.jbcl.model.GraphSelectionListener (JBCL): listener of a graph selection.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface GraphSelectionListener extends EventListener {
}
