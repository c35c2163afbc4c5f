package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.GraphForm;

import java.awt.GridBagConstraints;

/**
 * Opened from AronMenu (idxGraphMenu), which asks it for the index graph. The form's content is
 * not in the sources; only its frame, title, getInstance and showIndexGraph are.
 */
public class KotaceSpadFrame extends FioInternalFrame {

	private static KotaceSpadFrame instance = null;

	/** Index graph window, built on the first showIndexGraph. */
	private FioDialogFrame indexGraphFrame = null;

	private KotaceSpadFrame() {
		super(res.getString("s1830"), null);
	}

	public static KotaceSpadFrame getInstance() {
		if (instance == null) {
			instance = new KotaceSpadFrame();
		}
		return instance;
	}

	/**
	 * Shows the graph of the index values (GraphForm.GRAPH_INDEX) in its own window.
	 */
	public void showIndexGraph() {
		if (indexGraphFrame == null) {
			indexGraphFrame = new FioDialogFrame(res.getString("s1834"));
			indexGraphFrame.getContentPane().add(new GraphForm(GraphForm.GRAPH_INDEX),
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
		}
		AronFrame.addFrame(indexGraphFrame);
	}
}
