/*
 * A four-column text field for a bank code whose input verifier looks up the entered code through
 * a bank-view procedure and accepts it only when at least one row comes back. The parameter object
 * and procedure are created once per field and reused on every verification. setControl turns the
 * lookup off.
 */
package com.tordara.swing.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;

import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class BankTextField extends FdbTextField {

	private static ResourceBundle res = Main.getResource(); 
	
	// parametry kontrolni procedury
	private FioParams params = new FioParams();
	/**
	 * The named parameter :banka_kod is bound from params at each execution.
	 */
	private EasySProcedure bankProcedure = 
			new EasySProcedure("dbo.view_banky @banka_kod=:banka_kod", params);
	private boolean control = true;
	
	/**
	 * Konstruktor textoveho pole na zadavani kodu banky, kontroluje se,
	 * zda databaze o dane bance zaznam obsahuje
	 * 
	 */
	public BankTextField() {
		super();
		setColumns(4);
		setToolTipText(res.getString("s2072"));
		// The parameter column must exist before setString is called in the verifier.
		params.setColumns(new Column[] { new FioColumn("banka_kod") });
		
		setInputVerifier(new InputVerifier() {

			public boolean verify(JComponent input) {
				if (!(input instanceof FdbTextField))
					return true;
				if (((FdbTextField)input).isEmpty())
					return true;
				if (!control)
					return true;
				
				params.setString("banka_kod", ((FdbTextField)input).getText());
				bankProcedure.execute();
				// This blocks until the dataset is opened, so rowCount reflects the query result;
				// verify runs on whichever thread performs the focus change.
				bankProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				// test of existence bank in database table with valid bank codes
				if (bankProcedure.rowCount() > 0)
					return true;
				
				// An unknown code shows an error, flashes the background, and keeps focus in the
				// field.
				FioMessage.showErrorDialog(res.getString("s7230"));
				SwingUtils.changeBackForMoment(BankTextField.this);
				return false;
			}});
	}

	public void setControl(boolean control) {
		this.control = control;
	}
}
