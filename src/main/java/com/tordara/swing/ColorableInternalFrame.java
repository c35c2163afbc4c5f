package com.tordara.swing;

import java.awt.Color;

import javax.swing.JInternalFrame;
import javax.swing.UIManager;

/**
 * Internal frame whose title bar colours are kept on the frame itself. Subclasses set the four
 * colours; ExtensibleInternalFrameTitlePane copies them when it paints the title.
 */
public class ColorableInternalFrame extends JInternalFrame {

	/** Title bar of the active frame. */
	protected Color selectedTitleColor = UIManager.getColor("InternalFrame.activeTitleBackground");
	/** Title bar of an inactive frame. */
	protected Color notSelectedTitleColor = UIManager.getColor("InternalFrame.inactiveTitleBackground");
	/** Title text of the active frame. */
	protected Color selectedTextColor = UIManager.getColor("InternalFrame.activeTitleForeground");
	/** Title text of an inactive frame. */
	protected Color notSelectedTextColor = UIManager.getColor("InternalFrame.inactiveTitleForeground");

	public ColorableInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
	}
}
