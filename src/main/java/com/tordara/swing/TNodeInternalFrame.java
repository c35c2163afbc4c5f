/*
 * Internal frame preset to the TNODE frame type, optionally sized, with its four icon flags set
 * together.
 */
package com.tordara.swing;

import java.awt.Rectangle;

public class TNodeInternalFrame extends FioInternalFrame   
{
	public TNodeInternalFrame(final String title, final String tableName) {
		super(title, tableName, FInternalFrame.FrameType.TNODE);
	}
	
	public TNodeInternalFrame(final String title, final String tableName, int width, int height) {
		this(title, tableName, width, height, true);
	}

    public TNodeInternalFrame(final String title, final String tableName, int width, int height, boolean addIcons) {
		super(title, tableName, FInternalFrame.FrameType.TNODE);
		
		// Places the frame at 100,50 with the given size; the four-argument constructor passes
		// true, so all four flags are on.
		firstBounds = new Rectangle(100, 50, width, height);
		
		isCloneFrame  =  addIcons;
		isToolbarFrame =  addIcons;
		isStartupFrame =  addIcons;
		isSignPostFrame = addIcons; 
	}
}
