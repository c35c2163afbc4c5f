/*
 * Internal frame of frame type DZ that shows a green icon scaled smoothly to 16 by 16 pixels.
 */
package com.tordara.swing;

import com.tordara.util.FioImages;

import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class DzInternalFrame  extends FioInternalFrame {

	public DzInternalFrame(String title,String tableName) {
		super(title,tableName,FrameType.DZ);
		setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_16_green.png").getScaledInstance(16,16,Image.SCALE_SMOOTH)));
	}

	public DzInternalFrame(String title,String tableName,int width,int height) {
		super(title,tableName,FrameType.DZ);
		setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_16_green.png").getScaledInstance(16,16,Image.SCALE_SMOOTH)));
		// Sets the starting bounds at x 100, y 50 with the given width and height.
		firstBounds = new Rectangle(100,50,width,height);		
	}
}
