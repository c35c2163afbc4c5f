/*
 * Lists rows from dbo.poplach_view in a single shared internal frame and opens a dialog that
 * creates or revokes such an entry for a participant. The frame's refresh binds ID_ucastnik to
 * null before reloading, and every call to setVisible(true) triggers a reload. The two buttons
 * reuse one AddWarningDialog: the add button opens it in create mode with no participant, and the
 * other opens it in revoke mode with the current row's ID_ucastnik. The dialog runs
 * dbo.poplach_zaloz or dbo.poplach_odvolej, waits for the result, then refreshes this frame and
 * closes.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class WarningFrame extends EasySInternalFrame {

	/**
	 * Created lazily by getInstance; the constructor is private, so every caller shares this
	 * frame.
	 */
	private static WarningFrame instance = null;
		
	private WarningFrame() {
		super(res.getString("s7966"), "easysys_warning");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}		
	}

	private void jbInit() {
		
		
		params.setColumns(new Column[] {
			new FioColumn("ID_ucastnik")
		});
		
		procedure.setProcedure("dbo.poplach_view", params);
		procedure.setColumns(new Column[] {
				new FioColumn("DAT_kdy", 13, fTime, res.getString("s1838")),
				new FioColumn("nazev", 16, res.getString("s486")),
				new FioColumn("text_zpravy"),
				new FioColumn("ID_ucastnik"),
				new FioColumn("nazev_osoby")
		});
		
		// These three columns are returned with each row but not displayed.
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_dv_hist_zpravy"),
				new FioColumn("ID_event"),
				new FioColumn("PEN_typ_zpravy")
		});
		
		FdbButton newButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
		newButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Create mode: the participant id 0 is ignored because showDialog clears the
				// choice.
				AddWarningDialog.showDialog(WarningFrame.this, true, 0);
			}
		});
		
		FdbButton clearButton = new FdbButton(res.getString("s7967"), null, "com/tordara/pictures/minus.png");
		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Revoke mode: takes the participant from the row currently selected in the list.
				AddWarningDialog.showDialog(WarningFrame.this, false, procedure.getLong("ID_ucastnik"));
			}
		});
		
		bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(clearButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		
	}
	
	/**
	 * Singleton accessing method
	 * @return Returns instance
	 */
	public static WarningFrame getInstance()
	{
		// No locking, so the null check and construction are assumed to run on one thread.
		if (instance == null)
			instance = new WarningFrame();
			
		return instance;	
	}
	
	@Override
	public void refresh() {
		// Clears the filter before every reload, so the list is always fetched without a
		// participant restriction.
		params.setAssignedNull("ID_ucastnik");
		super.refresh();
	}
	
	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		// Reloads each time the frame is shown, not only the first time.
		if (aFlag)
			refresh();
	}
	
	
	private static class AddWarningDialog extends EasySDialogFrame {
		
		/**
		 * A single dialog reused by both buttons; showDialog overwrites its mode, parent and title
		 * on each call.
		 */
		private static AddWarningDialog instance = null;
		
		private WarningFrame parent;
		
		private FdbTextArea messageField = new FdbTextArea();
		private FdbComboField ucastnikField;
		private EasySProcedure ucastnikProcedure = new EasySProcedure("dbo.view_ucastnik null, null", params);
		
		/**
		 * True creates an entry with dbo.poplach_zaloz; false revokes with dbo.poplach_odvolej.
		 */
		private boolean isWarning;
		
		private AddWarningDialog()
		{
			super(res.getString("s7426"), 300, 300, true);
			try {
				jbInit();
			} catch (Exception ex) {
				err.message("Chyba při počáteční inicializaci", ex);
			}		
		}
		

		private void jbInit() {
			
			params.setColumns(new Column[] {
					new FioColumn("ID_ucastnik"),
					new FioColumn("text_zpravy", 16)
			});
			
			FioColumn ucastnikColumn = new FioColumn("nazev_osoby");
			ucastnikColumn.setPickList(ucastnikProcedure, new String[] {"nazev_osoby","ID_ucastnik"}, new String[] {"nazev_osoby"});
			
			ucastnikProcedure.setColumns(new Column[] {
					ucastnikColumn,
					new FioColumn("ID_ucastnik"),
			});
			// Bound through ID_ucastnik, which showDialog sets or clears with setId.
			ucastnikField = new FdbComboField(new FdbComboBox(ucastnikProcedure, "nazev_osoby"), "ID_ucastnik", 40, null);
			// store reads the chosen ID_ucastnik from this procedure's current row, which this
			// call creates.
			ucastnikProcedure.addNewRow();
			
			pane.add(new FdbLabel(res.getString("s7608")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(ucastnikField, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			pane.add(new FdbLabel(res.getString("s1808")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(messageField, new GridBagConstraints(1, 1, 2, 1, 0.5, 0.5, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 300, 100));
			
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					store();
				}
			});
			
			addInternalFrameListener(new InternalFrameAdapter() {
				public void internalFrameActivated(InternalFrameEvent e) {
					// Puts the cursor in the message area whenever the dialog becomes active.
					messageField.requestFocusInWindow();
				}
		
			});
			
		}
		
		/**
		 * parent, mode and title are reset on every call; the participant choice is cleared, or set to
		 * idUcastnik in revoke mode.
		 * The message text keeps what was typed last time.
		 */
		private static void showDialog(WarningFrame parent, boolean isWarning, long idUcastnik)
		{
			if (instance == null)
				instance = new AddWarningDialog();
			
			instance.parent = parent;
			instance.isWarning = isWarning;
			if (isWarning) instance.setTitle(res.getString("s7968"));
			else instance.setTitle(res.getString("s7969")); 
			if (isWarning) instance.ucastnikField.setId(null);
			else instance.ucastnikField.setId(idUcastnik);
			// Shows the dialog again without a new instance.
			AronFrame.addFrame(instance);
		}
		
		private void store() {
			
			// Clears values left from the previous store before the new ones are set.
			params.setAllToNull();
			params.setString("text_zpravy", messageField.getText());
			params.setLong("ID_ucastnik", ucastnikProcedure.getLong("ID_ucastnik"));
			
			if (isWarning)
				storeProcedure.setProcedure("dbo.poplach_zaloz @text_zpravy=:text_zpravy, @ID_ucastnik=:ID_ucastnik", params);
			else
				storeProcedure.setProcedure("dbo.poplach_odvolej @text_zpravy=:text_zpravy, @ID_ucastnik=:ID_ucastnik", params);
			
			storeProcedure.execute();
			// Waits for the result before refreshing the list, so the list can include the change;
			// both buttons always pass a non-null parent.
			if (parent != null) {
				storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				parent.refresh();
			}
			
			// Closes even when the procedure failed, since its outcome is not checked here.
			close();
		}
		
	}
	
}
