// Stand-in for com.borland.jbcl.model.VectorSelection (JBCL): the selected items of a vector view.
package com.borland.jbcl.model;

public interface VectorSelection {
}
