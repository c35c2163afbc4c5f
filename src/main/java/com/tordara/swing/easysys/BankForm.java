/*
 * A GridBag panel combining an account number field, a bank code field, a specific symbol field
 * and a reload button, laid out in one row or stacked depending on orientation. The getters read
 * the current field text and also cache it in the acc* fields. The reload button writes those
 * cached values back, so it restores whatever was last read through the getters, which is empty
 * strings initially. The control flag, set through control(), disables the specific symbol check
 * and is passed on to the bank and account fields. setEnabled toggles editability rather than the
 * panel's enabled state.
 */
package com.tordara.swing.easysys;

import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbBankField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Panel obsahuji polozky pro vkladani zakladnich udaju o banke, 
 * ucet, banka, specificky symbol
 * 
 *  Rozvrzeni vypada takto:
 *          
 *   ----------------------  /   -----  Prepsat
 *   
 *   Specificky symbol: ---------
 *   
 *   pro horizontalni model.
 *   
 *   Vertikalne pak jako:
 *   
 *                    Prepsat
 *           ----------------
 *   
 *   Banka:  ----------------
 *   
 *   Specif: ----------------
 *   
 */
public class BankForm extends FioForm {
	
	/**
	 * Values cached by the getters and restored by the reload button. fillWithValues does not
	 * update them.
	 */
	private String accPreNum = "";
	private String account = "";
	private String accBnk = "";
	private String accSs = "";
	/**
	 * When false, the specific symbol verifier accepts any text.
	 */
	private boolean control = true;
	
	/**
	 * setEnabled(boolean) ANDs this flag in, so the reload button stays disabled whenever it was
	 * not requested.
	 */
	private boolean isReloadButton;
	
	// indexy pro vypinani a zapinani jednotlivych poli
	public static final int BNK_ACC = 2;
	public static final int BNK_BNK = 3;
	public static final int BNK_SPC = 4;
	/**
	 * There is no case for this constant in setEnabled(boolean, int), so passing it falls to the
	 * default branch and toggles all four components.
	 */
	public static final int BNK_VRS = 5;
	public static final int BNK_REC = 6;
	// komponenty tohoto formulare
	private FdbBankField accNumberField;
	private BankTextField bankCodeField = new BankTextField();
	private FdbTextField specSymbolField = new FdbTextField();
	// tlacitko pro prestare puvodniho obsahu
	private SmallIconButton reloadButton = 
		new SmallIconButton("com/tordara/pictures/recycle.png", res.getString("s7509")) {
			// For example, if getAccount last returned "123" and the user then typed something
			// else, a click puts "123" back. getAccountOnly also overwrites the account cache,
			// with the field's full text.
			public void click(ActionEvent ae) {
				accNumberField.setText(accPreNum, account);
				bankCodeField.setText(accBnk);
				specSymbolField.setText(accSs);
			}
	};

	/**
	 * Konstuktor formulare pro zadavani bankovnich udaju
	 * 
	 */
	public BankForm(int orientation) {
		// By default the reload button is shown and showVs is false.
		this(orientation, true);
	}

	/**
	 * Konstuktor formulare pro zadavani bankovnich udaju
	 * 
	 */
	public BankForm(int orientation, boolean isReloadButton) {
		this(orientation, isReloadButton, false); 
	}
	
	/**
	 * Konstuktor formulare pro zadavani bankovnich udaju
	 * 
	 */
	public BankForm(int orientation, boolean isReloadButton, boolean showVs) {
		super(new GridBagLayout());
		this.isReloadButton = isReloadButton;
		Insets insets1to3 = new Insets(1, 3, 1, 3);
		Insets insets1to5 = new Insets(1, 5, 1, 5);
		Insets ins0 = new Insets(0, 1, 0, 1);
		
		// The field is created here rather than at declaration because its own layout depends on
		// orientation.
		accNumberField = new FdbBankField(orientation);
		
		// In the vertical layout, the button sits alone at column 4 of row 0, above the account
		// field, which spans columns 2 to 4.
		if (orientation == SwingConstants.VERTICAL) { // pod sebou, ne vedle sebe
			// row 0
			add(reloadButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
	
			// row 1
			add(accNumberField, new GridBagConstraints(2, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
			// row 2
			add(new FdbLabel(res.getString("s2072")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(bankCodeField, new GridBagConstraints(3, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
			// row 3
			add(new FdbLabel(res.getString("s445")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(specSymbolField, new GridBagConstraints(3, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
		} else {
			// row 1
			add(accNumberField, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
			add(new FdbLabel("/"), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(bankCodeField, new GridBagConstraints(5, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 70, 0));
			add(reloadButton, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets1to3, 0, 0));
			// row 2
			add(new FdbLabel(res.getString("s445")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(specSymbolField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
		}
		
		specSymbolField.setColumns(10);
		// This disables the reload button from the start when the caller did not ask for one.
		setEnabled(isReloadButton, BNK_REC);
		
		/*
		 * Pokud specificky symbol je vyplnen, pak musi byt nezapornym cislem
		 */
		specSymbolField.setInputVerifier(new InputVerifier() {

			// The checks run in order: a component that is not an FdbTextField, an empty field, or
			// control switched off is accepted without parsing.
			public boolean verify(JComponent input) {
				if (!(input instanceof FdbTextField))
					return true;
				if (((FdbTextField)input).isEmpty())
					return true;
				if (!control)
					return true;
				
				try {
					// For example, "-5" parses and fails the sign test (message s7575), while
					// "12a" throws and gets message s7552. A false result keeps focus in the
					// field.
					long n = Long.parseLong(((FdbTextField)input).getText());
					if (n < 0) {
						FioMessage.showErrorDialog(res.getString("s7575"));
						SwingUtils.changeBackForMoment(specSymbolField);
						return false;
					}
				} catch (NumberFormatException e) {
					FioMessage.showErrorDialog(res.getString("s7552"));
					SwingUtils.changeBackForMoment(specSymbolField);
					return false;
				}
				return true;
			}});
	}
	
	/**
	 * Naplneni formulare predanymi hodnotami
	 * 
	 * @param pre
	 * @param account
	 * @param bank
	 * @param spec
	 */
	public void fillWithValues(String pre, String account, String bank, String spec) {
		accNumberField.setText(pre, account);
		bankCodeField.setText(bank);
		specSymbolField.setText(spec);
	}
	
	@Override
	public void clear() {
		bankCodeField.clear();
		accNumberField.clear();
		specSymbolField.clear();
	}

	@Override
	public void setEnabled(boolean b) {
		// This changes editability only; the components themselves stay enabled.
		accNumberField.setEditable(b);
		bankCodeField.setEditable(b);
		specSymbolField.setEditable(b);
		reloadButton.setEnabled(b && isReloadButton);
	}

	/**
	 * Metoda pro zakazovani a povolovani jednotlivych poli
	 * podle mozne ulohy
	 * @param b boolean
	 * @param which int
	 */
	public void setEnabled(boolean b, int which) {
		switch(which) {
		case BNK_ACC: accNumberField.setEditable(b); break;
		case BNK_BNK: bankCodeField.setEditable(b); break;
		case BNK_SPC: specSymbolField.setEditable(b); break;
		case BNK_REC: reloadButton.setEnabled(b); break;
		default: accNumberField.setEditable(b);
				 bankCodeField.setEditable(b);
				 specSymbolField.setEditable(b);
				 reloadButton.setEnabled(b);
		}
	}
	
	public void edit(boolean b) {
	}


	/**
	 * Nastaveni priznaku zda se maji provadet kontroly
	 * zadanych udaju
	 * 
	 * @param control
	 */
	public void control(boolean control) {
		// The flag is passed on so that the bank and account fields skip their own checks too.
		this.control = control;
		bankCodeField.setControl(control);
		accNumberField.setControl(control);
	}
	
	public String getPreAccount() {
		// Each getter refreshes its cache so that a later reload restores this value.
		accPreNum = accNumberField.getPre();
		return accPreNum;
	}
	
	public String getAccount() {
		account = accNumberField.getAccount();
		// The returned value comes from a second call on the field, not from the cache.
		return accNumberField.getAccount();
	}
	
	public String getAccountOnly() {
		account = accNumberField.getText();
		return accNumberField.getText();
	}

	public String getBank() {
		accBnk = bankCodeField.getText();
		return bankCodeField.getText();
	}
	
	public String getSpec() {
		accSs = specSymbolField.getText();
		return specSymbolField.getText();
	}
}
