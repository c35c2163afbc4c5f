/*
 * Three callbacks, each given one item as an Object: delete, add and save.
 */
package com.tordara.swing.dbSwing;

/**
 * Listener pre FdbTable.
 */
public interface FdbTableListener {

  public void deleteItem(Object item);

  public void addItem(Object item);

  public void saveItem(Object item);

}
