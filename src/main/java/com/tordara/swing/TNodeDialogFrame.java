/*
 * Dialog frame preset to the TNODE frame type; each constructor forwards its arguments to the
 * parent together with that type.
 */
package com.tordara.swing;

public class TNodeDialogFrame extends FioDialogFrame
{
	public TNodeDialogFrame(final String title, int width, int height, boolean buttons) {
		super(title, width, height, buttons, FInternalFrame.FrameType.TNODE);
	}
	
	public TNodeDialogFrame(final String title, int width, int height, boolean buttons, boolean openEnabled) {
		super(title, width, height, buttons, FInternalFrame.FrameType.TNODE, openEnabled);
	}
}
