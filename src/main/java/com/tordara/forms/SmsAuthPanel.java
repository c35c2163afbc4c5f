/*
 * Form for a phone number and three bounded integer settings: a length, an attempt count and a
 * platnost value, each held by a slider. The constructor lays them out in rows and fixes each
 * slider's range. clearSms locks the controls or unlocks them and resets the defaults. The getters
 * and setters read and write the controls directly, so the panel holds no copy of the values.
 */
package com.tordara.forms;

import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbSlider;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JSlider;

/**
 * Panel for getting SMS parameters
 * 
 */

public class SmsAuthPanel extends FioForm {
	/**
	 * Each MIN/MAX pair is one slider's range, and MIN is its starting value: length 5..10,
	 * attempts 1..3, platnost 1..15.
	 */
	private static final int SMS_MIN = 5;
	private static final int SMS_MAX = 10;
	private static final int ATT_MIN = 1;
	private static final int ATT_MAX = 3;
	private static final int PLA_MIN = 1;
	private static final int PLA_MAX = 15;

	// --- Values ---
	FdbTextField telField = new FdbTextField(20);
	FdbSlider lengthSlider = new FdbSlider(JSlider.HORIZONTAL, SMS_MIN, SMS_MAX, SMS_MIN);
	FdbSlider attemptSlider = new FdbSlider(JSlider.HORIZONTAL, ATT_MIN, ATT_MAX, ATT_MIN);
	FdbSlider platnostSlider = new FdbSlider(JSlider.HORIZONTAL, PLA_MIN, PLA_MAX, PLA_MIN);

	public SmsAuthPanel() {
		this(false);
	}

	public SmsAuthPanel(boolean border) {
		super(new GridBagLayout(), border);
		// Each label goes in column 1 and its control in column 2, spanning two columns. row++
		// runs only on the control, so each label and its control share a row.
		int row = 1;

		add(new FdbLabel(res.getString("s7097") + " " + res.getString("s7095")), new GridBagConstraints(1, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// Only the phone field has horizontal weight, so it alone grows when the panel is widened.
		add(telField, new GridBagConstraints(2, row++, 2, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		add(new FdbLabel(res.getString("s7086")), new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(lengthSlider, new GridBagConstraints(2, row++, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		add(new FdbLabel(res.getString("s7100")), new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(attemptSlider, new GridBagConstraints(2, row++, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		add(new FdbLabel(res.getString("s7098")), new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(platnostSlider, new GridBagConstraints(2, row++, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// A tick spacing of 1 with labels gives one numbered tick per allowed value, e.g. six
		// labels, 5 to 10, on the length slider.
		lengthSlider.setMajorTickSpacing(1);
		lengthSlider.setPaintTicks(true);
		lengthSlider.setPaintLabels(true);

		attemptSlider.setMajorTickSpacing(1);
		attemptSlider.setPaintTicks(true);
		attemptSlider.setPaintLabels(true);

		platnostSlider.setMajorTickSpacing(1);
		platnostSlider.setPaintTicks(true);
		platnostSlider.setPaintLabels(true);
	}

	/**
	 * With false the controls are locked and their values kept. With true they are unlocked and
	 * reset: phone "+420", length 5, attempts 1, platnost 5.
	 */
	public void clearSms(boolean enabled) {
		telField.setEditable(enabled);
		lengthSlider.setEnabled(enabled);
		attemptSlider.setEnabled(enabled);
		platnostSlider.setEnabled(enabled);

		if (enabled) {
			telField.clear();
			telField.setText("+420");
			lengthSlider.setValue(SMS_MIN);
			attemptSlider.setValue(ATT_MIN);
			platnostSlider.setValue(PLA_MIN + 4);
		}
	}

	/**
	 * Returns the field text as typed, with no check of its format.
	 */
	public String getAuthTel() {
		return telField.getText();
	}

	public int getAuthLenght() {
		return lengthSlider.getValue();
	}

	public int getAuthAttempt() {
		return attemptSlider.getValue();
	}

	public int getAuthExpired() {
		return platnostSlider.getValue();
	}

	/**
	 * value must be non-null. A number without a leading "+" gets "+420" put in front, so
	 * "777123456" becomes "+420777123456".
	 */
	public void setAuthTel(String value) {
		telField.setText(value);
		if (!value.startsWith("+")) {
			telField.setText("+420" + value);
		}
	}

	public void setAuthLenght(int value) {
		lengthSlider.setValue(value);
	}

	public void setAuthAttempt(int value) {
		attemptSlider.setValue(value);
	}

	public void setAuthExpired(int value) {
		platnostSlider.setValue(value);
	}
}
