/*
 * Keeps one blocking-request frame, created on first request, whose only parameter is a long ID;
 * getInstance writes the requested ID into that shared frame and returns it without showing it.
 */
package com.tordara.forms.creditBank.aml;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Zadost o blokaci (AML).
 */
public class CertisBlockingRequestFrame extends DzInternalFrame {
	private static CertisBlockingRequestFrame instance = null;

	private CertisBlockingRequestFrame() {
		super("CertisBlockingRequestFrame", null);
		// ID is declared as a long column here so the setLong call in getInstance has a column to
		// write into.
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static CertisBlockingRequestFrame instance() {
		if (instance == null) {
			instance = new CertisBlockingRequestFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zadosti
	 */
	public static CertisBlockingRequestFrame getInstance(long id) {
		// Every caller gets this same frame, so the ID from an earlier call is overwritten.
		CertisBlockingRequestFrame frame = instance();
		frame.params.setLong("ID", id);
		return frame;
	}
}
