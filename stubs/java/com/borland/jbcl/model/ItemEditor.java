// Stand-in for com.borland.jbcl.model.ItemEditor (JBCL): edits one item of a model in a view.
package com.borland.jbcl.model;

public interface ItemEditor {
}
