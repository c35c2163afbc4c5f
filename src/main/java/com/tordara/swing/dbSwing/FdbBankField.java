package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.Main;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Complex control for bank accounts. Contains two text fields, one for the account prefix and one
 * for the account number.
 */
public class FdbBankField extends FioForm {

	private static ResourceBundle res = Main.getResource();

	private Insets ins0 = new Insets(0, 2, 0, 2);

	private Insets insets1to5 = new Insets(1, 5, 1, 5);

	/**
	 * pokud true, budou se provadet kontroly bankovniho ucuty, defaultne true (budou se
	 * napriklad nasilne kontrolovat zaporne cisla a pod.
	 */
	private boolean control = true;

	private FdbLabel preLabel = new FdbLabel(res.getString("s7306"));
	private FdbLabel delimiterLabel = new FdbLabel("-");
	private FdbTextField preField = new FdbTextField();
	private FdbTextField accountField = new FdbTextField();

	public FdbBankField() {
		this(SwingConstants.HORIZONTAL);
	}

	public FdbBankField(int orientation) {
		this(orientation, true);
	}

	/**
	 * @param orientation
	 *            SwingConstants.VERTICAL for a vertical layout, otherwise horizontal
	 * @param showPre
	 *            if true preField will be shown
	 */
	public FdbBankField(int orientation, boolean showPre) {

		super(new GridBagLayout());
		// The vertical layout labels the prefix field with preLabel. The horizontal layout instead
		// places "-" between the prefix and the account.
		if (orientation == SwingConstants.VERTICAL) {
			add(preLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					insets1to5, 0, 0));
			add(preField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
			add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to5, 0, 0));
			add(accountField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
		} else {
			add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, ins0, 0, 0));
			add(preField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, ins0, 0, 0));
			add(delimiterLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, ins0, 0, 0));
			add(accountField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, ins0, 0, 0));
		}

		delimiterLabel.setVisible(showPre);
		preLabel.setVisible(showPre);
		preField.setVisible(showPre);
		preField.setColumns(6);
		// The account field gets 17 columns when the prefix is hidden. That roughly matches the 6
		// + 10 columns used with the prefix shown.
		if (showPre)
			accountField.setColumns(10);
		else
			accountField.setColumns(17);

		preField.setToolTipText(res.getString("s7306"));
		accountField.setToolTipText(res.getString("s1721"));

		preField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				if (!(input instanceof FdbTextField))
					return true;
				// Empty input passes even with control on.
				if (((FdbTextField) input).isEmpty())
					return true;// empty values ar always valid
				if (!control)
					return true; // je-li false nectu kontroly
				int n = 0;
				try {
					// The prefix must fit an int and be non-negative, so anything above 2147483647
					// is rejected.
					n = Integer.parseInt(((FdbTextField) input).getText());
				} catch (NumberFormatException e) {
					FioMessage.showErrorDialog(res.getString("s7740"));
					SwingUtils.changeBackForMoment(preField);
					return false;
				}
				if (n < 0) {
					FioMessage.showErrorDialog(res.getString("s7740"));
					SwingUtils.changeBackForMoment(preField);
					return false;
				}
				return true;
			}
		});

		accountField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				if (!(input instanceof FdbTextField))
					return true;
				if (((FdbTextField) input).isEmpty())
					return true;// empty values ar always valid

				// With the prefix shown, the account number must parse as a non-negative long even
				// when control is off. Without the prefix, only isValidBnk checks the text, and
				// only when control is on.
				if (showPre) {
					long n;
					try {
						n = Long.parseLong(((FdbTextField) input).getText());
					} catch (NumberFormatException e) {
						FioMessage.showErrorDialog(res.getString("s7740"));
						SwingUtils.changeBackForMoment(accountField);
						return false;
					}
					if (n < 0) {
						FioMessage.showErrorDialog(res.getString("s7740"));
						SwingUtils.changeBackForMoment(accountField);
						return false;
					}
				}
				if (!control)
					return true; // je-li false nectu kontroly
				if (Utils.isValidBnk(((FdbTextField) input).getText(), false)) {
					return true;
				} else {
					FioMessage.showErrorDialog(res.getString("s7236"));
					SwingUtils.changeBackForMoment(accountField);
					return false;
				}
			}
		});
	}

	/**
	 * nastavi hodnotu ciselnem poli
	 * 
	 * @param account
	 *            cislo uctu
	 */
	public void setText(String account) {
		accountField.setText(account);
	}

	/**
	 * nastavi hodnotu v obou textovych polich predcisli a cislu
	 * 
	 * @param pre
	 *            - cislo predcisli
	 * @param account
	 *            - cislo uctu
	 */
	public void setText(String pre, String account) {
		preField.setText(pre);
		accountField.setText(account);
	}

	/**
	 * vrátí obsah pole predcisli
	 * 
	 * @return obsah predciosli
	 */
	public String getPre() {
		return preField.getText();
	}

	/**
	 * vrati cislo uctu(bez predcisli)
	 * 
	 * @return cislo uctu
	 */
	public String getText() {
		return accountField.getText();
	}


	public String getAccount() {
		if (preField.isEmpty()) {
			return accountField.getText();
		} else
			return getPre() + "-" + accountField.getText();
	}

	public void setControl(boolean control) {
		this.control = control;
	}

	public void clear() {
		preField.clear();
		accountField.clear();
	}

	public void setEditable(boolean editable) {
		preField.setEditable(editable);
		accountField.setEditable(editable);
	}

	/** nastavi parametr columnName podle obsahu poli */
	public void setParam(ReadWriteRow params, String columnName) throws FormatException {
		// A hidden control or an empty account number writes null. A prefix on its own is never
		// written.
		if (!isVisible()) {
			params.setAssignedNull(columnName);
		} else {
			if (accountField.isEmpty()) {
				params.setAssignedNull(columnName);
			} else {
				params.setString(columnName, getAccount());
			}
		}
	}
}
