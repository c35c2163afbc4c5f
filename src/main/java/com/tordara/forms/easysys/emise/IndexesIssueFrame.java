/*
 * Lists the issues assigned to the index type chosen in the top combo box and lets the user add,
 * edit or remove such an assignment. The frame is a lazily created singleton. Its refresh copies
 * the combo's selected code into the PEN_index_type parameter before the inherited refresh runs
 * the listing procedure. The Z and X button columns and the add button all open one shared
 * EditDialog, passing it either procedure.cloneRow() or null, plus a delete flag. setData picks
 * the insert, update or delete procedure from those two inputs, and store runs that procedure and
 * then refreshes this frame.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.SwingUtilities;

public class IndexesIssueFrame extends EasySInternalFrame {
	private static IndexesIssueFrame instance = null;
	/**
	 * EditDialog.setData also reads this combo to preselect the same index type in the dialog, so
	 * the dialog starts from whatever this combo shows when it opens.
	 */
	private EasysysComboBox penCombo = new EasysysComboBox("IDX");
	
	private IndexesIssueFrame() {
		super(res.getString("s8108"), "easysys_indexes_issue", 700, 400);
		try {
			jbInit();
		}
		catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private void jbInit() {
		
		// The listing procedure takes only the index type, and refresh fills it from penCombo
		// before every run.
		params.setColumns(new Column[] {new FioColumn("PEN_index_type")});
		procedure.setProcedure("dbo.em_out_index_emise @PEN_index_type=:PEN_index_type",params);
		
		// The two action columns are created first so the renderers can attach to them; they are
		// then placed last in the column list, each showing its own button.
		FioColumn zColumn = new FioColumn("z");
		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table, "Z") {
			public void click(java.awt.event.MouseEvent me) {				
				// Non-null data puts the dialog in update mode (the two-argument showDialog passes
				// delete=false), with the ISIN finder and type combo disabled.
				EditDialog.showDialog(IndexesIssueFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		new FioButtonRenderer(table, "X") {
			public void click(java.awt.event.MouseEvent me) {				
				// With delete=true the dialog hides OK, shows the delete button, makes the
				// coefficient read-only and binds the delete procedure.
				EditDialog.showDialog(IndexesIssueFrame.this, procedure.cloneRow(),true);
			}
		}.setToColumn(xColumn);
		
		procedure.setColumns(new Column[] {new FioColumn("bic", 16, res.getString("s2145")), 
				                  new FioColumn("isin", 16, res.getString("s378")), 
				                  new FioColumn("nazev", 16, res.getString("s168")),              
				                  new FioColumn("trh", 16, res.getString("s192")),
								  new FioColumn("PCS_cp", 10, fdf0),
								  new FioColumn("koef_redukce", 7,fdf,res.getString("s2014")),
								  zColumn,
								  xColumn});
		
		// ID_emise comes with each row but gets no table column.
		procedure.setHiddenColumns(new Column[]{ new FioColumn("ID_emise")});
						
		topPanel.add(new FdbLabel(res.getString("s7449")), new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, EasySInternalFrame.insets, 0,
				0));
		
		topPanel.add(penCombo, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, EasySInternalFrame.insets, 0,
				0));
		
		FdbButton indexButton = new FdbButton(res.getString("s1928"));
		indexButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(IndexesFrame.getInstance());
			}
		});
		
		FdbButton addButton = new FdbButton(res.getString("s1236"), null, "com/tordara/pictures/plus.png");
		addButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Null data puts the dialog in insert mode: the ISIN finder and type combo are
				// enabled and PROC_NEW is bound.
				EditDialog.showDialog(IndexesIssueFrame.this,null);
			}
		});
		
		bottomPanel.add(addButton, new GridBagConstraints(
				3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, EasySInternalFrame.insets, 0,
				0));
		
		bottomPanel.add(indexButton, new GridBagConstraints(
				4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, EasySInternalFrame.insets, 0,
				0));
		
		penCombo.addItemListener(new java.awt.event.ItemListener() {
			
			public void itemStateChanged(java.awt.event.ItemEvent ie) {
				// Only SELECTED is handled; the DESELECTED event that a change also fires for the
				// old item would otherwise cause a second refresh. invokeLater defers the refresh
				// until the current event has been handled.
				if (ie.getStateChange() == ItemEvent.SELECTED)
					SwingUtilities.invokeLater(new FRunnable(IndexesIssueFrame.class, "Cekani na doplynuti eventu") {
						public void run() {
							refresh();
						}
					});						
			}
		});
	}
	
	/**
	 * Creates the frame on the first call and returns that same instance on every later call.
	 */
	public static IndexesIssueFrame getInstance() {
		if (instance == null)
			instance = new IndexesIssueFrame();
		return instance;
	}

	/**
	 * The parameter must be set before super.refresh runs the procedure; in the other order the
	 * list would be fetched for the previously selected type.
	 */
	public void refresh() {		
		params.setInt("PEN_index_type",penCombo.getSelectedPen());
		super.refresh();
	}

	/**
	 * One dialog instance serves every open, and showDialog resets its mode each time through
	 * setData.
	 */
	private static class EditDialog extends EasySDialogFrame {

		/**
		 * Built on the first showDialog and reused afterwards, so the parent passed on later calls
		 * is ignored; the first parent is the one refreshed after store.
		 */
		private static EditDialog inst = null;
		private IndexesIssueFrame parent;
		/**
		 * Assigned in the constructor, so it is set before setData can read it.
		 */
		private static String PROC_DELETE; 
		private FdbButton deleteButton = new FdbButton(res.getString("s655"), res.getString("s8111"), "com/tordara/pictures/delete.png");
		private FdbDateField dateField = new FdbDateField();
		private EasysysBondFinder2 ceninaFinder = new EasysysBondFinder2(0);
		private EasysysComboBox typCombo = new EasysysComboBox("IDX");
		private FdbNumberField koefField = new FdbNumberField();
		
		private EditDialog(IndexesIssueFrame parent) {
			super(res.getString("s8109"),300,300,true);
			this.parent = parent;
			this.isStartupFrame = false;
			
			params.setColumns(new Column[] {new FioColumn("isin"), new FioColumn("PEN_index_type"), 
					                          new FioColumn("PCS_cp"), new FioColumn("koef_redukce", 7),
					                          new FioColumn("DAT_zmena")});
			
			// Insert and update take the same five parameters. The delete procedure names only
			// isin, type and date, although all five columns stay in params.
			PROC_NEW = "dbo.em_pridej_index_emise @isin=:isin,@PEN_index_type=:PEN_index_type,@PCS_cp=:PCS_cp,@koef_redukce=:koef_redukce,@DAT_zmena=:DAT_zmena";
			PROC_EDITACE = "dbo.em_zmen_index_emise @isin=:isin,@PEN_index_type=:PEN_index_type,@PCS_cp=:PCS_cp,@koef_redukce=:koef_redukce,@DAT_zmena=:DAT_zmena";
			PROC_DELETE = "dbo.em_zrus_index_emise @isin=:isin,@PEN_index_type=:PEN_index_type,@DAT_zmena=:DAT_zmena";
			
			pane.add(ceninaFinder, new GridBagConstraints(
					0, r, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets, 0,
					0));
			r++;
			pane.add(new FdbLabel(res.getString("s7449")), new GridBagConstraints(
					0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insets, 0,
					0));
			
			pane.add(typCombo, new GridBagConstraints(
					1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets, 50,
					0));
			
			r++;
			pane.add(new FdbLabel(res.getString("s8110")), new GridBagConstraints(
					0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insets, 0,
					0));
			
			pane.add(koefField, new GridBagConstraints(
					1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets, 50,
					0));
			
			r++;
			pane.add(new FdbLabel(res.getString("s4267")), new GridBagConstraints(
					0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insets, 0,
					0));
						
			pane.add(dateField, new GridBagConstraints(
					1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insets, 50,
					0));			
			
			// Grid row 20 is below every form row, so the delete button always sits under the
			// fields.
			pane.add(deleteButton, new GridBagConstraints(
					0, 20, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 5), 0,
					0));
			
			// OK and delete both call store. The procedure that runs was bound by the last
			// setData, so the same handler inserts, updates or deletes depending on the mode.
			okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent ae) {
					store();
				}
			});
			
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent ae) {
					store();
				}
			});
		}		
		
		
		public static void showDialog(IndexesIssueFrame parent, ReadWriteRow data) {
			showDialog(parent, data, false);			
		}
		
		/**
		 * Each call re-runs setData on the shared dialog, so its mode, button visibility and bound
		 * procedure match the latest request before the dialog is shown.
		 */
		public static void showDialog(IndexesIssueFrame parent, ReadWriteRow data, boolean delete) {
			if (inst == null)
				inst = new EditDialog(parent);
			inst.setData(data, delete);
			AronFrame.addFrame(inst);
		}
		
		private void setData(ReadWriteRow data, boolean delete) {
			// The type always starts from the parent frame's current selection, even when editing
			// an existing row.
			typCombo.setSelectedPen(parent.penCombo.getSelectedPen());
			ceninaFinder.setEnabled(data == null);
			typCombo.setEnabled(data == null);
			koefField.setEditable(!delete);
			okButton.setVisible(!delete);
			deleteButton.setVisible(delete);
			// Mode table: data null gives insert; data with delete=false gives update; data with
			// delete=true gives delete. For existing rows only the ISIN and coefficient are loaded
			// from the row; the date field is not touched here.
			if (data == null) 
				storeProcedure.setProcedure(PROC_NEW, this.params);
			else {
				if (delete)
					storeProcedure.setProcedure(PROC_DELETE, this.params);
				else
					storeProcedure.setProcedure(PROC_EDITACE, this.params);
				ceninaFinder.setIsin(data.getString("isin"));								
				koefField.setNumber(data.getDouble("koef_redukce"));
			}
		}
		
		private void store() {
			// isin and the coefficient are set directly. The type and date go through setters
			// inside the try, which report a bad value as FormatException.
			params.setString("isin", ceninaFinder.getIsin());
			params.setDouble("koef_redukce", koefField.getNumber());
			try {
				typCombo.setPenParam(this.params, "PEN_index_type");
				dateField.setParam(this.params, "DAT_zmena");				
				// refresh and close run only after execute returns; on a FormatException neither
				// runs and the dialog stays open with the user's input.
				storeProcedure.execute();
				parent.refresh();
				close();
			}
			catch (FormatException e) {
				err.message(ErrHandler.MES_BAD_PARAM, e);
			}
			
		}
	}
	
}
