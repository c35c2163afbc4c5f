/*
 * Commands that a toolbar or menu bar can invoke on a frame, plus the frame's menu-form value.
 */
package com.tordara.swing;

/**
 * Obsahuje funkcionalitu pro Toolbar
 * a MenuBar
 */
public interface FioInternalFrameInterface {
	public void edit();
	public void refresh();

	public void delete();
	public void save();
	public void find();
	public void newForm();
	public void exit();
	public void icon();
	public int getMenuForm();

}
