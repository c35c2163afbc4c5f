package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (mapaMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class MapDebetFrame extends FioInternalFrame {

	private static MapDebetFrame instance = null;

	private MapDebetFrame() {
		super(res.getString("s3518"), null);
	}

	public static MapDebetFrame getInstance() {
		if (instance == null) {
			instance = new MapDebetFrame();
		}
		return instance;
	}
}
