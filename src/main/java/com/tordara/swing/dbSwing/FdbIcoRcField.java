/*
 * Text field whose input verifier accepts an empty value, an Rc or IC number, or a foreign ID when
 * the foreigner flag is set. Anything else gets a confirmation dialog when allowInvalid is set;
 * otherwise it shows an error dialog and briefly changes the background.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioMessage;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Description: FdbIcoRcField (Ico alebo Rodne cislo)
 */
public class FdbIcoRcField extends FdbTextField {
	public static final int OTY_FYZICKA	  = 110003;
	public static final int OTY_PRAVNICKA = 110009;

	protected boolean foreigner = false;
	protected boolean allowInvalid = false; // umoznuje uzivatelovi v dialogu potvrdit neplatnu hodnotu
	
	public FdbIcoRcField() {
		this(false);
	}
	public FdbIcoRcField(boolean allowInvalid) {
		this.setColumns(10);
		this.allowInvalid = allowInvalid;
		// A false result from the verifier makes Swing keep focus in the field, so the user cannot
		// leave until the value passes or is confirmed.
		this.setInputVerifier(new InputVerifier () {
			public boolean verify(JComponent input) {
				return validateAll();
			} 
		});
	}

	protected boolean validateAll() {
		if (isEmpty()) {
			return true;
		}
		if (Utils.isValidRc(this.getText(), false)) {
			return true;
		}
		if (Utils.isValidIc(this.getText(), false)) {
			return true;
		}
		if (foreigner && Utils.isValidNidDZ(this.getText(), false)) {
			return true;
		}

		// The dialog appears only after every format check has failed; answering YES accepts the
		// invalid text.
		if (allowInvalid && FioMessage.showQuestionDialog(res.getString("s7951")) == FioMessage.YES) {
			return true;
		}
		notifyInvalid();
		return false;
	}

	/**
	 * Subclasses reuse this for the same error message and highlight.
	 */
	protected void notifyInvalid() {
		FioMessage.showErrorDialog(res.getString("s7234"));
		SwingUtils.changeBackForMoment(this);
	}

	
	public void setForeigner(boolean foreigner) {
		this.foreigner = foreigner;
	}
}
