/*
 * Keeps one lazily created dialog and opens it through AronFrame.addFrame. The string overload
 * first loads prefill values into the dialog's Properties.
 */
package com.tordara.forms.flexInstr;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Flexibilni pokyn. Predvyplneni prichazi jako text radku NAZEV=hodnota (ClientFrame, CurrencyFrame).
 */
public class FlexInstructionForm extends FioDialogFrame {
	private static FlexInstructionForm instance = null;

	private FlexInstructionForm() {
		super(res.getString("s6171"), 500, 400, false);
	}

	private static FlexInstructionForm instance() {
		if (instance == null) {
			instance = new FlexInstructionForm();
		}
		return instance;
	}

	/**
	 * Predvyplnene hodnoty pokynu.
	 */
	private final Properties values = new Properties();

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	/**
	 * @param data radky NAZEV=hodnota oddelene koncem radku
	 */
	public static void showDialog(String data) {
		FlexInstructionForm form = instance();
		// The dialog is reused, so without this clear the keys from an earlier call would stay
		// mixed with the new ones.
		form.values.clear();
		try {
			// Properties.load reads one key per line, so "A=1\nB=2" gives A to 1 and B to 2.
			form.values.load(new StringReader(data));
		} catch (IOException e) {
			// On a read error the message goes through err and the dialog still opens, holding any
			// values loaded before the failure.
			form.err.message("Chybna data pokynu", e);
		}
		AronFrame.addFrame(form);
	}
}
