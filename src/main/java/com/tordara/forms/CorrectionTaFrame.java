/*
 * Lists rows from a stored procedure for the current session: a warning icon, a "Z" button that
 * opens an edit dialog, and decision, recommendation and correction values with their dates. The
 * frame is built once and reloads its list each time it is made visible. Clicking "Z" passes the
 * row's hidden ID_generator to ChangeDialog.showDialog. The dialog loads that single row into its
 * own dataProcedure and recomputes the correction through a second procedure whenever the decision
 * text changes. On OK it sends the row to a store procedure, and it returns true only when that
 * store reports no error. The list is refreshed only after such a successful store.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

/** Korekce TA */
public class CorrectionTaFrame extends FioInternalFrame {
    /**
     * Created on the first getInstance call and reused afterwards, so the column setup in jbInit
     * runs once per application.
     */
    private static CorrectionTaFrame instance = null;

    /**
     * Exceptions from jbInit are reported through err and swallowed, so the instance still exists
     * even if its setup stopped partway.
     */
    private CorrectionTaFrame() {
        super(res.getString("s3762"), "Korekce TA");
        try {
            jbInit();
        }catch(Exception ex) {
        	err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex); 
        }
    }

    private void jbInit() {
        // Only :seskey is bound here, so the list is not filtered by any user input.
        procedure.setProcedure("fioowner.aron_biv_gen_aktivni_ta @seskey=:seskey", params);

        // Width 4 with header "!": rows whose FLG_pozor value matches the key "1" get the
        // exclamation image, and every other value gets the blank image.
        FioColumn eColumn = new FioColumn("FLG_pozor", 4, "!");
        Map<String, String> eMap = new Hashtable<String, String>();
        eMap.put("1", "com/tordara/pictures/exclam.png");
        new FioImageRenderer(eMap, "com/tordara/pictures/blank.gif").setToColumn(eColumn);

        // The click reads ID_generator from the procedure's current row, which is why ID_generator
        // must stay in the hidden columns set below.
        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z") {
			@Override
			public void click(MouseEvent me) {
                // The list is reloaded only when the dialog reports a successful store; a
                // cancelled or failed edit leaves it as it was.
                if(ChangeDialog.showDialog(procedure.getLong("ID_generator"))) {
                    refresh();
                }
			}
		}.setToColumn(zColumn);
        
        // Both date columns share fTime and both value columns share fpf; fdf and fdf0 are
        // inherited from the superclass.
        FioDateFormatter fTime = new FioDateFormatter(false, 6);
        FioPercentFormatter fpf = new FioPercentFormatter(0, true, true);
		// The array order is the display order, with the "Z" button second, right after the
		// warning icon.
		procedure.setColumns(
				new Column[] { 
						eColumn,
						zColumn,
						FioColumn.getCeninaColumn(table, "ticker"),
						new FioColumn("AMO_rozhodnuti_value", 7, fpf, res.getString("s3763")),
						new FioColumn("AMO_rozhodnuti_korekce", 7, fdf, res.getString("s3764")),
						new FioColumn("DAT_rozhodnuti", 13, fTime, res.getString("s3763")),
						new FioColumn("USR_kdo", 16, res.getString("s3765")),
						new FioColumn("AMO_doporuceni_value", 7, fpf, res.getString("s3766")),
						new FioColumn("AMO_doporuceni_korekce", 7, fdf, res.getString("s3767")),
						new FioColumn("DAT_doporuceni", 13, fTime, res.getString("s3766")),
						new FioColumn("AMO_close_dnes", 10, fdf, res.getString("s4139")),
						new FioColumn("PRO_close_dnes", 10, fdf0, res.getString("s4140")),
						new FioColumn("AMO_open_zitra", 10, fdf, res.getString("s4141")),
						new FioColumn("PRO_open_zitra", 10, fdf0, res.getString("s4142")),
						new FioColumn("kurz_stred", 10, fdf, res.getString("s4151")),
						new FioColumn("posledni_cena", 10, fdf, res.getString("s4152"))						
				});
		
        // Hidden columns stay in the row data, so the click handler above and other code can read
        // them without showing them.
        procedure.setHiddenColumns(new Column[] {
        		new FioColumn("ID_generator"),
        		new FioColumn("ID_cenina")
        });
	}
    
    public static CorrectionTaFrame getInstance() {
        if(instance == null) {
            instance = new CorrectionTaFrame();
        }
        return instance;
    }

	/**
	 * Every time the frame is shown, the list is reloaded; hiding it does not touch the data.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
			refresh();
		}
	}
	
	/**
	 * Also kept as a single reused instance, with its own params and procedures that are separate
	 * from the frame's.
	 */
	private static class ChangeDialog extends FioDialog {
		FioParams params = new FioParams();
		FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_biv_gen_aktivni_ta @seskey=:seskey, @ID_generator=:ID_generator", params);
		/**
		 * Reset to false by showDialog and set to true only in store after FLG_error comes back 0.
		 */
		private boolean ret = false;
		/**
		 * Snapshot of the decision text taken on focus gain, so focus loss recomputes the
		 * correction only when the text actually changed.
		 */
		private String lastText = "";
		
		FdbTextField genField = new FdbTextField(dataProcedure, "ID_generator");
		FdbTextField tickerField = new FdbTextField(dataProcedure, "ticker");
		FdbTextField datDoporuceniField = new FdbTextField(dataProcedure, "DAT_doporuceni");
		FdbTextField doporuceniField = new FdbTextField(dataProcedure, "AMO_doporuceni_value");
		FdbTextField rozhodnutiField = new FdbTextField(dataProcedure, "AMO_rozhodnuti_value", true);
		/**
		 * Not bound to any column; its text comes only from countCorrection, and it is made
		 * read-only below.
		 */
		FdbNumberField korekceField = new FdbNumberField(true);
		FdbTextField zduvodneniField = new FdbTextField(dataProcedure, "zduvodneni", true);
		
		private static ChangeDialog instance = null;
		
		public ChangeDialog() {
			super(res.getString("s3768"), 300, 400, true);

			// ID_generator is shared by dataProcedure and the correction procedure; "value" is
			// used only by the correction procedure.
			params.setColumns(new Column[] { new FioColumn("ID_generator"), new FioColumn("value", 7) });
			FioPercentFormatter fpf = new FioPercentFormatter(0, true, true);
			dataProcedure.setColumns(new Column[] {
					new FioColumn("ID_generator"),
					new FioColumn("DAT_doporuceni", 15, new FioDateFormatter(false, 6)),
					new FioColumn("AMO_doporuceni_value", 7, fpf),
					new FioColumn("AMO_rozhodnuti_value", 7, fpf),
					new FioColumn("zduvodneni"),
					FioColumn.getSeskey(), 
					new FioColumn("AMO_close_dnes"),
					new FioColumn("AMO_open_zitra"),
					new FioColumn("PRO_close_dnes", 7, fdf0),
					new FioColumn("PRO_open_zitra", 7, fdf0),
					new FioColumn("kurz_stred", 7)					
			});	
			korekceField.setEditable(false);
			// Tabbing or clicking out of an unchanged field does not call the database again.
			rozhodnutiField.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent fe) {
					if(!lastText.equals(rozhodnutiField.getText())) {
						countCorrection();
					}
				}
				public void focusGained(FocusEvent fe) {
					lastText = rozhodnutiField.getText();
				}
			});
			// Labels sit in grid columns 0 and 2 and fields in columns 1 and 3, on rows 0, 1, 2
			// and 6.
			pane.add(new FdbLabel(res.getString("s2595")), new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s1080")), new GridBagConstraints(2, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s3769")), new GridBagConstraints(0, 1, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s3770")), new GridBagConstraints(0, 2, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s3776")), new GridBagConstraints(2, 2, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s3771")), new GridBagConstraints(0, 6, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			pane.add(genField, new GridBagConstraints(1, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(tickerField, new GridBagConstraints(3, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
			pane.add(doporuceniField, new GridBagConstraints(1, 1, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
			pane.add(datDoporuceniField, new GridBagConstraints(2, 1, 2, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
			pane.add(rozhodnutiField, new GridBagConstraints(1, 2, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
			pane.add(korekceField, new GridBagConstraints(3, 2, 2, 1, 0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(zduvodneniField, new GridBagConstraints(1, 6, 3, 1, 0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			// OK does not close the dialog by itself; store closes it only on success.
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 store();
				}
			});
			setFocusCycleRoot(true);
			// The focus cycle is limited to the two editable fields and the two buttons, so the
			// read-only fields are skipped.
			setFocusTraversalPolicy(new FocusTraversal(new Component[] {rozhodnutiField, zduvodneniField, okButton, cancelButton}));
		}
		
		/**
		 * Loads the data before showing the dialog and reads ret straight after setVisible(true),
		 * so the returned value reflects what store set during this showing.
		 */
		public static boolean showDialog(long id) {
			if(instance == null) {
				instance = new ChangeDialog();
			}
			instance.setId(id);
			instance.ret = false;
			instance.setVisible(true);
			return instance.ret;
		}
		
		/**
		 * If FLG_pozor is 1, the recommendation prefills the decision, both in the field and in
		 * the row's AMO_rozhodnuti_value (e.g. a recommendation of 0.25 becomes the decision
		 * 0.25); otherwise the stored decision is kept. The correction is then computed for
		 * whatever value is shown.
		 */
		private void setId(long id) {
			params.setLong("ID_generator", id);
			dataProcedure.execute();
			String colName = dataProcedure.getInt("FLG_pozor") == 1 ? "AMO_doporuceni_value" : "AMO_rozhodnuti_value";
			rozhodnutiField.setText(dataProcedure.format(colName));
			dataProcedure.setDouble("AMO_rozhodnuti_value", dataProcedure.getDouble(colName));
			countCorrection();
		}
		
		private void countCorrection() {
			if(rozhodnutiField.isEmpty())
				return;
			try {
				double value = FFormatter.toDouble(rozhodnutiField.getText());
				params.setDouble("value", value/100);
				FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_bif_calc_korekce_ta @seskey=:seskey,@ID_generator=:ID_generator,@AMO_value=:value", params);
				proc.execute();
				korekceField.setText(FFormatter.toString(proc.getDouble("AMO_korekce"), 0, 2, true));
			} catch (FormatException fe) {
				// On a parse failure the error is reported and the previous correction text stays
				// visible.
				err.message("spatna hodnota v poli", fe);
			}
		}
		
		/**
		 * Checks the value held in the row, not the text of korekceField; the limits are
		 * inclusive, so 1.0 passes and 1.2 or -1.5 is rejected without storing.
		 */
		private void store() {
			double rozh = dataProcedure.getDouble("AMO_rozhodnuti_value");
			if(rozh > 1.0 || rozh < -1.0 ){
				FioMessage.showErrorDialog(this, res.getString("s3778"));
				return;
			}
			// These four columns are sent as assigned nulls, so the store procedure receives null
			// for them rather than the loaded values.
			dataProcedure.setAssignedNull("AMO_open_zitra");
			dataProcedure.setAssignedNull("AMO_close_dnes");
			dataProcedure.setAssignedNull("PRO_open_zitra");
			dataProcedure.setAssignedNull("PRO_close_dnes");
			// dataProcedure is the parameter source, so every named parameter, including :seskey,
			// is taken from the current row's columns.
			FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_bif_set_korekce_ta @seskey=:seskey,@ID_generator=:ID_generator,@DAT_doporuceni=:DAT_doporuceni,@AMO_doporuceni_value=:AMO_doporuceni_value,@AMO_rozhodnuti_value=:AMO_rozhodnuti_value,@zduvodneni=:zduvodneni,@AMO_close_dnes=:AMO_close_dnes, @PRO_close_dnes=:PRO_close_dnes,@AMO_open_zitra=:AMO_open_zitra,@PRO_open_zitra=:PRO_open_zitra", dataProcedure);

			storeProcedure.execute();
			// On an error the message is shown and the dialog stays open for another try; on
			// success ret is set and the dialog is closed through the cancel button.
			if(storeProcedure.getInt("FLG_error") != 0) {
				FioMessage.showErrorDialog(this, storeProcedure.getString("TXT_error"));
			}else {
				ret = true;
				cancelButton.doClick();
			}
		}
	}

}
