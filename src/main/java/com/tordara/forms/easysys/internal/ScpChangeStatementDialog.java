/*
 * Collects a client number and an ICO text value, binds them into the parameters of a stored
 * procedure call and hands that procedure to AccountChangeStatement for printing. jbInit declares
 * both parameter columns and the call text before the OK button is wired, so store() only has to
 * fill in values. getInstance hands out one shared dialog, so the same fields are reused each time
 * it is shown.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.easysys.statement.AccountChangeStatement;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ScpChangeStatementDialog extends EasySDialogFrame {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	static ScpChangeStatementDialog instance;
	
	FdbNumberField ciocliField = new FdbNumberField(2, true);
	FdbTextField icoField = new FdbTextField();	
	
	public ScpChangeStatementDialog() {
		super(res.getString("s7642"), 200, 150, true);
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}

	private void jbInit() {

		params.setColumns(new Column[] { new FioColumn("ciocli", 5),
				new FioColumn("ico") });
		// The named placeholders :ciocli and :ico are filled from the two columns declared just
		// above, which store() sets before printing.
		storeProcedure.setProcedure("dbo.vypis_cp_prev_cioc_obchod_gui @ciocli=:ciocli,@ICO_id_cislo=:ico", params);
		
		pane.add(new FdbLabel(res.getString("s7613")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 0, ins0, 0, 0));
		pane.add(ciocliField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, 10, 2, ins0, 80, 0));
		pane.add(new FdbLabel(res.getString("s55")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0, ins0, 0, 0));
		pane.add(icoField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, 10, 2, ins0, 80, 0));

		// Only OK triggers printing; the click runs store(), which both fills the parameters and
		// prints.
		this.okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				store();
			}
		});
		
	}

	public static ScpChangeStatementDialog getInstance() {
		if (instance == null) instance = new ScpChangeStatementDialog();
		return instance;
	}

	/**
	 * When reading the number field or setting a parameter throws, the message is shown and
	 * nothing is printed; otherwise the statement is printed from the shared procedure and params.
	 */
	private void store() {
		try {
			params.setLong("ciocli", ciocliField.getLongNumber());
			params.setString("ico", icoField.getText());
		}
		catch (Exception e) {
			err.message(e.getLocalizedMessage());
			return;
		}
		
		new AccountChangeStatement(storeProcedure, params).printAll();
	}

}
