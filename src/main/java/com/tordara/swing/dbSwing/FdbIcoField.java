/*
 * Narrows the inherited check to IC numbers, plus foreign IDs when the foreigner flag is on. The
 * verifier set up by the parent constructor calls this override.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioMessage;
import com.tordara.util.Utils;

/**
 * Description: FdbIcoField ako FdbIcoRcField, ale validuje len ICO
 */
public class FdbIcoField extends FdbIcoRcField {

	public FdbIcoField() {
	}
	public FdbIcoField(boolean allowInvalid) {
		super (allowInvalid);
	}
	
	/**
	 * Same order as the parent minus the Rc check: empty passes, then IC, then the foreign ID,
	 * then the optional confirm dialog.
	 */
	protected boolean validateAll() {
		if (isEmpty()) {
			return true;
		}
		if (Utils.isValidIc(this.getText(), false)) {
			return true;
		}
		if (foreigner && Utils.isValidNidDZ(this.getText(), false)) {
			return true;
		}

		if (allowInvalid && FioMessage.showQuestionDialog(res.getString("s7951")) == FioMessage.YES) {
			return true;
		}
		notifyInvalid();
		return false;
	}

}
