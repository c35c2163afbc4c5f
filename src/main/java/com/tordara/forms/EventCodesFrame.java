/*
 * Lists event codes in a singleton window and edits them through a single reused modal dialog. The
 * Z button on a row opens the dialog with that row's data, and the new button opens it with null
 * for a blank entry. The dialog's `store` copies the fields into its own `params`, runs the add
 * procedure, and waits for its dataset to open. It then fires the cancel button and refreshes the
 * frame that opened it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class EventCodesFrame extends FioInternalFrame
{

	private static EventCodesFrame instance = null;
	private static final boolean DEBUG = false;
	private static FdbButton newButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/new.png");

	public static EventCodesFrame getInstance() {
		// The frame is built lazily on the first call, and later calls return the same instance.
		if (instance == null) instance = new EventCodesFrame(); 
		return instance;
	}

	private EventCodesFrame()
	{		
		super(res.getString("s6879"), "UdalostKody");
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			// A failure in `jbInit` is only reported, and the frame is kept as constructed.
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit()
	{
		procedure.setProcedure("fioowner.aron_view_udalost_kody @seskey=:seskey", params);
        FioColumn zColumn = new FioColumn("z");
		// The Z column button passes the clicked row to the dialog, which switches the dialog into
		// edit mode.
		new FioButtonRenderer(table, "Z")
		{
			public void click(MouseEvent me)
			{
				ParamsDialog.showDialog(EventCodesFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		// These column names match those read back in `ParamsDialog.setData`. Renaming one here
		// means changing it there too.
		procedure.setColumns(new Column[]{
            zColumn,
			new FioColumn("PEN_udalost", 4),
			new FioColumn("popis", 16, res.getString("s6908")),  // Description
			new FioColumn("email", 16, res.getString("s1082")),  // Email
			new FioColumn("url", 16, res.getString("s5020")),  // URL
			FioColumn.getYNColumn("FLG_pobocka", res.getString("s68")),  // Branches
			new FioColumn("DAT_kontrola", 14, fTime, res.getString("s2376")),  // Control date
			new FioColumn("nazev", 16, res.getString("s1083"))});  // Name
		// Actions
		bottomPanel.add(newButton, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, insets, 0, 0));
		newButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Passing null puts the dialog into new-record mode, clearing the fields and
				// making the PEN number editable.
				ParamsDialog.showDialog(EventCodesFrame.this, null);
			}
		});
	}

	public void refresh()
	{
		super.refresh();
	}

	public void setVisible(boolean visible)
	{
		// The listing is reloaded every time the window is shown, not only the first time.
		super.setVisible(visible);
		if(visible) 
		{
			refresh();
		}
	}

	private static class ParamsDialog extends FioDialog
	{

		/**
		 * A single dialog is created on first use and reused across openings, so its fields keep
		 * state until `setData` overwrites or clears them.
		 */
		private static ParamsDialog instance = null;

		private EventCodesFrame parent;
		private FdbNumberField penField = new FdbNumberField(1, false);
        private FdbLabel penLabel = new FdbLabel(res.getString("s3079"));
		private FdbTextArea popisArea = new FdbTextArea();
        private FdbTextField emailField = new FdbTextField();
		private FdbTextField urlField = new FdbTextField();
		private FdbDateField datKontrola = new FdbDateField(null,
            6, 4, true);
		private FdbToggleButton pobockaToggle = new FdbToggleButton(res.getString("s68")); // Branches 

		private ParamsDialog()
		{
			super(res.getString("s6887"), 400, 200, true);

			// These columns correspond one to one with the named parameters of the add procedure
			// built in `store`.
			params.setColumns(new Column[]{
				new FioColumn("PEN_udalost", 4),
				new FioColumn("popis", 16),
				new FioColumn("email", 16),
				new FioColumn("url", 16),
				new FioColumn("DAT_kontrola", 15),
				new FioColumn("FLG_pobocka", 4)});

			int radek = 0;
			int s0 = 0, s1 = 1;
			// PEN event
			pane.add(penLabel, new GridBagConstraints(
				s0, radek, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			pane.add(penField, new GridBagConstraints(
				s1, radek++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
			// Description
			pane.add(new FdbLabel(res.getString("s6908")), // Description 
				new GridBagConstraints(
				s0, radek, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			pane.add(popisArea, new GridBagConstraints(
				s1, radek++, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));
			// Email
			pane.add(new FdbLabel(res.getString("s1082")), // Email
				new GridBagConstraints(
				s0, radek, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			pane.add(emailField, new GridBagConstraints(
				s1, radek++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
			// Branches
			pane.add(pobockaToggle, new GridBagConstraints(
				s1, radek++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			// URL
			pane.add(new FdbLabel(res.getString("s5020")), // URL 
				new GridBagConstraints(
				s0, radek, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			pane.add(urlField, new GridBagConstraints(
				s1, radek++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
			// Control date
			pane.add(new FdbLabel(res.getString("s2376")), // Control date 
				new GridBagConstraints(
				s0, radek, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
			pane.add(datKontrola, new GridBagConstraints(
				s1, radek++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));

			okButton.setToolTipText(res.getString("s635"));
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					store();
				}
			});
		}

		public static void showDialog(EventCodesFrame parent, ReadRow data)
		{
			// `parent` is reassigned on every call, so `store` refreshes whichever frame opened
			// the dialog this time.
			if (instance == null) instance = new ParamsDialog();
			instance.parent = parent;
			instance.setData(data);
			instance.setVisible(true);
		}

		private void setData(ReadRow data)
		{

			// Null means a new entry. `params` is emptied so no values from an earlier edit leak
			// into the next insert.
			if (data == null)
			{
				params.setAllToNull();
				penField.setEditable(true);
				clear();
				setTitle(res.getString("s6886"));
				return;
			}

			// In edit mode the key comes from the row and is written to `params` immediately.
			penField.setEditable(false);
			params.setInt("PEN_udalost", data.getInt("PEN_udalost"));
			penField.setText(String.valueOf(data.getInt("PEN_udalost")));
			popisArea.setText(data.getString("popis"));
			emailField.setText(data.getString("email"));
			urlField.setText(data.getString("url"));
			// The flag is passed as the row's int value straight to the toggle.
			pobockaToggle.setSelected(data.getInt("FLG_pobocka"));
			// A null control date clears the field instead of reading a time from a null column.
			if (data.isNull("DAT_kontrola")) datKontrola.setDate(null);
			else datKontrola.setDate(data.getTime("DAT_kontrola"));
			setTitle(res.getString("s6887"));  // Edit	
		}

		private void store()
		{
			try
			{
				// The PEN number is parsed only when the field is enabled. Text that
				// `FFormatter.toInt` cannot parse throws a `FormatException`, which is handled
				// below.
				if (penField.isEnabled()) params.setInt("PEN_udalost", FFormatter.toInt(penField.getText()));
				popisArea.setParam(params, "popis");
				emailField.setParam(params, "email");
				urlField.setParam(params, "url");
				datKontrola.setParam(params, "DAT_kontrola");
				pobockaToggle.setParam(params, "FLG_pobocka");
				FioProcedure proc = com.tordara.dbtools.FioProcedureManager.get().newFioProcedure("fioowner.aron_add_udalost_kody "
					+ " @seskey=:seskey, @PEN_udalost=:PEN_udalost, @popis=:popis, @email=:email, @url=:url, @FLG_pobocka=:FLG_pobocka, @DAT_kontrola=:DAT_kontrola", params);
				proc.execute();
				// Blocking until the dataset opens makes the parent's `refresh` run after the add
				// procedure has finished.
				proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				// Fires the cancel button's action to dismiss the dialog instead of duplicating
				// that logic.
				cancelButton.doClick();
				parent.refresh();
			}
			catch (FormatException fe)
			{
				// On a parse error nothing is executed and the dialog stays open. Values copied by
				// earlier `setParam` calls remain in `params`.
				FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
			}
		}
	}
}
