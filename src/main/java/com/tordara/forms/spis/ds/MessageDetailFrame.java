package com.tordara.forms.spis.ds;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioInternalFrame;

/**
 * Detail spisu nebo zpravy datove schranky.
 */
public class MessageDetailFrame extends FioInternalFrame {
	private static MessageDetailFrame instance = null;

	private MessageDetailFrame() {
		super(res.getString("s9915"), null);
		params.setColumns(new Column[] {new FioColumn("ID_spis", Variant.LONG), new FioColumn("ID_zprava", Variant.LONG)});
	}

	private static MessageDetailFrame instance() {
		if (instance == null) {
			instance = new MessageDetailFrame();
		}
		return instance;
	}

	public static MessageDetailFrame getInstance() {
		return instance();
	}

	/**
	 * Detail podle spisu.
	 *
	 * @param idSpis ID spisu
	 */
	public void setIdSpis(long idSpis) {
		params.setLong("ID_spis", idSpis);
		params.setAssignedNull("ID_zprava");
	}

	/**
	 * Detail podle zpravy v datove schrance.
	 *
	 * @param idZprava ID zpravy
	 */
	public void setIdZprava(long idZprava) {
		params.setAssignedNull("ID_spis");
		params.setLong("ID_zprava", idZprava);
	}
}
