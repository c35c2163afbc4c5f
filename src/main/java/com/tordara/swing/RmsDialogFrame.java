/*
 * A dialog frame of type RMS that sets its own icon; the other arguments pass to the base class
 * unchanged.
 */
package com.tordara.swing;

public class RmsDialogFrame extends FioDialogFrame {

	public RmsDialogFrame(String title, int hei, int vys, boolean tlacitkaBut) {
		super(title, hei, vys, tlacitkaBut, FrameType.RMS);
		setIcon("com/tordara/pictures/rms.png");
	}
}
