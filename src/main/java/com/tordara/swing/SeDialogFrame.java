/*
 * A dialog frame of type SE that sets its own icon; the title-only constructor uses a 300 by 200
 * size and passes false for the last flag.
 */
package com.tordara.swing;

public class SeDialogFrame extends FioDialogFrame {

	public SeDialogFrame(String title, int hei, int vys, boolean tlacitkaBut) {
		super(title, hei, vys, tlacitkaBut, FrameType.SE);
		setIcon("com/tordara/pictures/se.png");
	}

	public SeDialogFrame(String title) {
		this(title, 300, 200, false);
	}
}
