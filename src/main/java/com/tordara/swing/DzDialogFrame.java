package com.tordara.swing;

import com.tordara.util.FioImages;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Predkonfigurovane okno
 */
public class DzDialogFrame extends FioDialogFrame{

	/**
	 * Vsechny parametry se zadaji uzivatelsky
	 * @param title  titulek okna
	 * @param width  sirka okna
	 * @param height vyska okna
	 * @param accBar indikuje jestli se ma dole zobrazit lista s tuply OK a Cancel
	 */
	public DzDialogFrame(String title, int width, int height, boolean accBar){
		// The frame type is DZ. The icon is scaled to 16x16, so any source size fits the frame's
		// title bar.
		super(title, width, height, accBar, FInternalFrame.FrameType.DZ);
                setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_16_green.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
	}

	/**
	 * Vsechny parametry se zadaji uzivatelsky
	 * @param title  titulek okna
	 * @param width  sirka okna
	 * @param height vyska okna
	 * @param accBar indikuje jestli se ma dole zobrazit lista s tuply OK a Cancel
	 */
	public DzDialogFrame(String title, int width, int height, boolean accBar, boolean openEnabled){
		// Same as above, with openEnabled passed through to the parent constructor.
		super(title, width, height, accBar, FInternalFrame.FrameType.DZ, openEnabled);
                setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_16_green.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
	}
}
