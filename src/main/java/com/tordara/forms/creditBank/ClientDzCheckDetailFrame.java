/*
 * Hands out one shared DZ internal frame for a check record. getInstance writes the record ID into
 * its params and returns the frame without showing it, which is left to the caller.
 */
package com.tordara.forms.creditBank;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail zaznamu kontroly klienta DZ (otevira ClientCheckOverviewFrame).
 */
public class ClientDzCheckDetailFrame extends DzInternalFrame {
	private static ClientDzCheckDetailFrame instance = null;

	private ClientDzCheckDetailFrame() {
		super("ClientDzCheckDetailFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static ClientDzCheckDetailFrame instance() {
		if (instance == null) {
			instance = new ClientDzCheckDetailFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zaznamu kontroly
	 */
	public static ClientDzCheckDetailFrame getInstance(long id) {
		ClientDzCheckDetailFrame frame = instance();
		// Every call overwrites ID on the same instance, so a frame that was returned earlier now
		// holds the new ID too.
		frame.params.setLong("ID", id);
		return frame;
	}
}
