package com.tordara.forms.marketing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Hromadny e-mail; adresaty (CRM) pridava SnoopyCrm (addCrm).
 */
public class MultiMailDialog extends FioDialogFrame {
	private static MultiMailDialog instance = null;

	private MultiMailDialog() {
		super(res.getString("s4873"), 500, 400, false);
	}

	private static MultiMailDialog instance() {
		if (instance == null) {
			instance = new MultiMailDialog();
		}
		return instance;
	}

	/**
	 * ID vybranych CRM.
	 */
	private final List<Long> crms = new ArrayList<Long>();

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	/**
	 * Prida adresata.
	 *
	 * @param idCrm ID CRM vybraneho ve SnoopyCrm
	 */
	public void addCrm(long idCrm) {
		if (!crms.contains(idCrm)) {
			crms.add(idCrm);
		}
	}
}
