/*
 * A singleton dialog that asks for a date and passes it to ImportAccRms when OK is pressed. On
 * success it closes. A FormatException shows a bad-parameter message and leaves the dialog open,
 * so the date can be corrected.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;
import com.tordara.util.imports.ImportAccRms;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImportAccRmsDialog extends FioDialogFrame {

	private static ImportAccRmsDialog instance=null;

	private FdbDateField dateField = new FdbDateField();

	private ImportAccRmsDialog()
	{
		super(res.getString("s5051"),300,200,true);

		try {
			jbInit();

		}
		catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private void jbInit()
	{
		pane.add(new FdbLabel(res.getString("s1100")),
				new GridBagConstraints(0,0,1,1,0.0,0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,insets,0,0));

		pane.add(dateField,
				new GridBagConstraints(1,0,2,1,0.0,0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,insets,0,0));

		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { store(); }
		});
	}

	public static void showDialog()
	{
		// Built once. Later calls show the same dialog, which still holds the date entered last
		// time.
		if (instance==null) instance = new ImportAccRmsDialog();
		AronFrame.addFrame(instance);
	}

	private void store()
	{
		try {
			// The import runs in the ImportAccRms constructor; close is reached only if that
			// constructor does not throw FormatException.
			new ImportAccRms(dateField.getDate());
			close();
		} catch ( FormatException e ){ err.message(ErrHandler.MES_BAD_PARAM,e); }
	}

}
