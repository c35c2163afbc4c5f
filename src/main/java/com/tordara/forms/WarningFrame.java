/*
 * Shows a table of warnings loaded by the aron_view_varovani procedure and lets the user edit one
 * of them in a dialog that writes it back through aron_add_varovani. Clicking the Z button cell
 * passes procedure.cloneRow() to ParamsDialog.showDialog, which copies the row's values into form
 * fields and the warning ID into the dialog's params. Pressing OK copies the fields back into
 * params, runs the store procedure, waits for its dataset to open, closes the dialog and refreshes
 * the parent frame. The frame and the dialog are each created once and then reused, so the dialog
 * keeps the parent it was first built with.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

/**
 * <p>
 * Okno s prehledem a nastavenim varovani.
 * </p>
 */
@SuppressWarnings("serial")
public class WarningFrame extends FioInternalFrame {

	/** Instance okna */
	private static WarningFrame instance = null;
	
	/** Priznak ladeni */
	private static final boolean DEBUG = false;
	
	/**
	 * Creates the frame on the first call and returns that same object on every later call, so all
	 * callers share one window and its table.
	 */
	public static WarningFrame getInstance() {
		if (instance == null) instance = new WarningFrame();
		return instance;
	}
	
	/**
	 * Any exception from jbInit is reported through err and not rethrown, so getInstance still
	 * returns a frame even if its setup stopped part way.
	 */
	private WarningFrame() {
		super(res.getString("s6870"),"Varovani");
		try { jbInit(); }
		catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private void jbInit() {
		// The view query takes only the session key, so it loads every warning the session can see
		// and has no filter fields.
		procedure.setProcedure("fioowner.aron_view_varovani @seskey=:seskey",params);
		FioColumn zColumn = new FioColumn("z");
		// The Z column holds a button per row; its click opens the edit dialog with
		// procedure.cloneRow().
		FioButtonRenderer zFbr = new FioButtonRenderer(table,"Z") {
			@Override
			public void click(MouseEvent me) {
				ParamsDialog.showDialog(WarningFrame.this,procedure.cloneRow());
			}			
		};
		zFbr.setToColumn(zColumn);
		FioColumn statusColumn = new FioColumn("FLG_status",4,res.getString("s6880"));
		// Status values "0" and "1" each map to an icon path; any other FLG_status value has no
		// entry in the map.
		Map<String,String> images = new Hashtable<String,String>();
		images.put("0","com/tordara/pictures/blank.gif");
		images.put("1","com/tordara/pictures/exclam.png");
		statusColumn.setItemPainter(new FioImageRenderer(images));
		procedure.setColumns(new Column[]{
				zColumn,
				statusColumn,
				new FioColumn("ID_varovani", 10, res.getString("s1119")),
				new FioColumn("DAT_varovani", 13, fTime, res.getString("s6874")),
				new FioColumn("DAT_period", 14, res.getString("s6885")),
				FioColumn.getYNColumn("FLG_mail",res.getString("s6881")),
				new FioColumn("mail_from", 16, res.getString("s6875")),
				new FioColumn("mail_to", 16, res.getString("s6876")),
				new FioColumn("mail_cc", 16, res.getString("s6877")),
				new FioColumn("mail_subject", 16, res.getString("s4753")),
				FioColumn.getMessageColumn(table,"mail_body", res.getString("s2176")),
				new FioColumn("mail_body_odvolani", 16, res.getString("s6878")),
				FioColumn.getYNColumn("FLG_sms",res.getString("s6882")),
				new FioColumn("url", 16, res.getString("s5020")),
				new FioColumn("INT_pocet", 4, res.getString("s1634")),
				new FioColumn("INT_perioda", 4, res.getString("s7372"))
		});
		// No column is hidden; every column listed above is shown.
		procedure.setHiddenColumns(new Column[] {
		});
		
	}
	
	/**
	 * Each time the frame is shown, refresh reloads the table, so reopening it shows the current
	 * state of the warnings.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) refresh();
	}
	
	/**
	 * Edit form for one warning; it is created once in showDialog and then reused for every row
	 * clicked.
	 */
	private static class ParamsDialog extends FioDialogFrame {
		private static ParamsDialog instance = null;
		
		private WarningFrame parent;
		private FdbDateField datPerioda = new FdbDateField(null,6,4,false);
		private FdbNumberField periodField = new FdbNumberField(1,true);
		private FdbToggleButton flgMail = new FdbToggleButton(res.getString("s6881"),true);
		private FdbTextField mailFromField = new FdbTextField(true);
		private FdbTextField mailToField = new FdbTextField(true);
		private FdbTextField mailCCField = new FdbTextField(true);
		private FdbTextField mailSubjectField = new FdbTextField(true);
		private FdbTextArea mailBodyArea = new FdbTextArea();
		private FdbTextField mailBodyApField = new FdbTextField(true);
		private FdbToggleButton flgSMS = new FdbToggleButton(res.getString("s6882"),true);
		
		/**
		 * Every placeholder of the store call except seskey has a params column; FLG_status is
		 * declared as well but is not passed to aron_add_varovani.
		 */
		private ParamsDialog(WarningFrame parent) {
			super(res.getString("s6873"),200,200,true);
			this.parent = parent;
			isStartupFrame = false; isToolbarFrame = false; isSignPostFrame = false;
			params.setColumns(new Column[]{
				new FioColumn("ID_varovani",10),
				new FioColumn("DAT_period",15),
				new FioColumn("FLG_status"),
				new FioColumn("FLG_mail"),
				new FioColumn("mail_from"),
				new FioColumn("mail_to"),
				new FioColumn("mail_cc"),
				new FioColumn("mail_subject"),
				new FioColumn("mail_body"),
				new FioColumn("mail_body_odvolani"),
				new FioColumn("FLG_sms"),
				new FioColumn("INT_perioda")
			});
			storeProcedure.setProcedure(
					"fioowner.aron_add_varovani @seskey=:seskey,@ID_varovani=:ID_varovani,@DAT_period=:DAT_period," +
							"@FLG_mail=:FLG_mail,@mail_from=:mail_from,@mail_to=:mail_to,@mail_cc=:mail_cc," +
							"@mail_subject=:mail_subject,@mail_body=:mail_body,@mail_body_odvolani=:mail_body_odvolani," +
							"@FLG_sms=:FLG_sms,@INT_perioda=:INT_perioda",
					params);
			// radek is the grid row and is post-incremented on the last component of each row: the
			// period fields sit on row 0, flgMail on 1, the mail-from field on 2, and so on down
			// to flgSMS on 8.
			int radek = 0;
			// Anchor 17 is GridBagConstraints.WEST and fill 0 is NONE, so labels sit at the left
			// edge at their natural size.
			pane.add(new FdbLabel(res.getString("s6885")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(datPerioda,new GridBagConstraints(1,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(new FdbLabel(res.getString("s7372")),new GridBagConstraints(2,radek,1,1,0,0,17,0,insets,0,0));
			// An ipadx of 50 widens the interval field beyond its preferred width.
			pane.add(periodField,new GridBagConstraints(3,radek++,1,1,0,0,17,0,insets,50,0));
			
			pane.add(flgMail,new GridBagConstraints(1,radek++,1,1,1,0,17,0,insets,0,0));
			
			pane.add(new FdbLabel(res.getString("s6875")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			// Text fields span three grid columns with fill 2 (HORIZONTAL), so they stretch across
			// the dialog.
			pane.add(mailFromField,new GridBagConstraints(1,radek++,3,1,1,0,17,2,insets,0,0));
			pane.add(new FdbLabel(res.getString("s6876")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(mailToField,new GridBagConstraints(1,radek++,3,1,1,0,17,2,insets,0,0));
			pane.add(new FdbLabel(res.getString("s6877")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(mailCCField,new GridBagConstraints(1,radek++,3,1,1,0,17,2,insets,0,0));
			pane.add(new FdbLabel(res.getString("s4753")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(mailSubjectField,new GridBagConstraints(1,radek++,3,1,1,0,17,2,insets,0,0));
			pane.add(new FdbLabel(res.getString("s2176")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			// The body area alone has weighty 1 and fill 1 (BOTH), so it takes all extra vertical
			// space when the dialog is resized.
			pane.add(mailBodyArea,new GridBagConstraints(1,radek++,3,1,1,1,17,1,insets,0,0));
			pane.add(new FdbLabel(res.getString("s6878")),new GridBagConstraints(0,radek,1,1,0,0,17,0,insets,0,0));
			pane.add(mailBodyApField,new GridBagConstraints(1,radek++,3,1,1,0,17,2,insets,0,0));
			
			pane.add(flgSMS,new GridBagConstraints(1,radek++,1,1,0,0,17,0,insets,0,0));
			
			mailSubjectField.setColumns(30);
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		
		/**
		 * The parent argument is used only when the dialog is first created; later calls keep that
		 * first parent and only load the new row.
		 */
		public static void showDialog(WarningFrame parent, ReadRow data) {
			if (instance == null) instance = new ParamsDialog(parent);
			instance.setData(data);
			AronFrame.addFrame(instance);
		}
		
		/**
		 * With a null row, only params are cleared; the form fields keep the text of the
		 * previously shown warning.
		 */
		private void setData(ReadRow data) {
			if (data == null) {
				params.setAllToNull();
				return;
			}
			// Only the ID goes straight into params; every other value goes into a form field and
			// reaches params in store.
			params.setBigDecimal("ID_varovani",data.getBigDecimal("ID_varovani"));
			datPerioda.setDate(data.getTime("DAT_period"));
			flgMail.setSelected(data.getInt("FLG_mail"));
			mailFromField.setText(data.getString("mail_from"));
			mailToField.setText(data.getString("mail_to"));
			mailCCField.setText(data.getString("mail_cc"));
			mailSubjectField.setText(data.getString("mail_subject"));
			mailBodyArea.setText(data.getString("mail_body"));
			mailBodyApField.setText(data.getString("mail_body_odvolani"));
			flgSMS.setSelected(data.getInt("FLG_sms"));
			periodField.setNumber(data.getInt("INT_perioda"));
		}
		
		/**
		 * The copy, execute, wait, close and refresh steps run in order. Waiting for
		 * DATASET_OPENED before parent.refresh() lets the reloaded table include the stored
		 * change. A FormatException anywhere skips the remaining steps, so the dialog stays open
		 * with its input.
		 */
		private void store() {
			try {
				datPerioda.setParam(params,"DAT_period");
				flgMail.setParam(params,"FLG_mail");
				mailFromField.setParam(params,"mail_from");
				mailToField.setParam(params,"mail_to");
				mailCCField.setParam(params,"mail_cc");
				mailSubjectField.setParam(params,"mail_subject");
				mailBodyArea.setParam(params,"mail_body");
				mailBodyApField.setParam(params,"mail_body_odvolani");
				flgSMS.setParam(params,"FLG_sms");
				// The interval number is narrowed with an int cast before it is stored.
				params.setInt("INT_perioda",(int)periodField.getNumber());
				storeProcedure.execute();
				storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				close();
				parent.refresh();
			} catch (FormatException fe) {
				err.message(ErrHandler.MES_BAD_PARAM,fe);
			}
		}
	}
	
}
