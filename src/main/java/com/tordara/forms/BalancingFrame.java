/*
 * A single shared internal frame lists closings returned by a stored procedure, showing type, date
 * and a Z button column, with the closing type kept in a hidden column. Clicking Z opens a shared
 * ParamsDialog with the current row. The dialog collects a date and a note, runs the add procedure
 * with the row's type, then refreshes the list and closes. The list reloads each time the frame is
 * shown.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Farmulář uzávěrky
 */
public class BalancingFrame extends FioInternalFrame {

	private static BalancingFrame instance = null;
	
	
	private  BalancingFrame() {
		super(res.getString("s6678"), "balancing");
		
		try {
			jbInit();
	    }catch(Exception ex) {
		      err.message("Chyba při počáteční inicializaci",ex);
	  	}
	}
	
	/**
	 * Component initialization.
	 */

	private void jbInit() {
		
		// vstupni paramtry procedury vypisujici seznam
		params.setColumns(new Column[] {
		});
		
		// The list procedure binds only :seskey; the parameter columns set above are empty.
		procedure.setProcedure("fioowner.aron_uzaverka_view @seskey=:seskey", params);
		
		// The column object is made first so the same instance carries the button renderer and is
		// listed in setColumns.
		FioColumn zColumn = new FioColumn("z");
		
		new FioButtonRenderer(table,"Z") {
			@Override
			public void click(MouseEvent me) {
				// The dialog receives the row from cloneRow, from which setData reads the closing
				// type.
				ParamsDialog.showDialog(BalancingFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		
		procedure.setColumns(new Column[] {
				new FioColumn("typ",16,res.getString("s486")),
				new FioColumn("DAT_uzaverka",13,fDate,res.getString("s6679")),
				zColumn
				
		});
		
		// The hidden column keeps the closing type in each row for setData without showing it.
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("PEN_typ_uzaverka")
		
		});
	
	}

	public static BalancingFrame getInstance() {
		if (instance == null) {
			instance = new BalancingFrame();
		}
		
		return instance;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		// Only showing reloads the list; hiding leaves it as it is.
		if (visible) {
			refresh();
		} 
	}

	@Override
	public void refresh() {
		
		super.refresh();
		
	}	
	
	
	
	private static class ParamsDialog extends FioDialogFrame {
		
		/**
		 * One dialog is shared; its parent is fixed by the first showDialog call, as later calls
		 * skip the constructor.
		 */
		private static ParamsDialog inst = null;
		
		private BalancingFrame parent;
		
		private FdbDateField dateField = new FdbDateField();
		private FdbTextField poznamkaField = new FdbTextField();
		
		private ParamsDialog(BalancingFrame parent) {
			super(res.getString("s6680"), 200,300,true);
			this.parent = parent;
			
			isToolbarFrame=false;
			isStartupFrame=false;
			
			// parametry storu
			params.setColumns(new Column[] {
					new FioColumn("PEN_typ_uzaverka"),
					new FioColumn("DAT_uzaverka"),
					new FioColumn("poznamka")
					
			});
			
			// procedura stora
			storeProcedure.setProcedure("fioowner.aron_uzaverka_add @seskey=:seskey,@PEN_typ_uzaverka=:PEN_typ_uzaverka,@DAT_uzaverka=:DAT_uzaverka,@poznamka=:poznamka", 
					params);
			
			// vnejsi UI
			pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
	        pane.add(dateField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
	                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        
	        pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
	        pane.add(poznamkaField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
	                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        
	        
	        okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
			
		}
		
		public static void showDialog(BalancingFrame parent, ReadRow data) {
			if (inst == null) {
				inst = new ParamsDialog(parent);
			}
			
			// The type is copied into params before the dialog is shown.
			inst.setData(data);
			AronFrame.addFrame(inst);
		}
		
		private void setData(ReadRow data) {
			// Only the type is taken from the row; date and note are read from the fields when
			// store runs.
			params.setInt("PEN_typ_uzaverka",data.getInt("PEN_typ_uzaverka"));
			
		}
		
		private void store() {
			// Both fields are written into params before the procedure runs; a date that cannot be
			// parsed logs a bad-date message and returns, leaving the dialog open with nothing
			// stored.
			try {
				
				dateField.setParam(params,"DAT_uzaverka");
				poznamkaField.setParam(params,"poznamka");
				
			} catch (FormatException e) {
				err.message(ErrHandler.MES_BAD_DATE,e);
				return;
			}
			
			// The list is refreshed after the insert so the new closing shows, and clicking cancel
			// then closes the dialog.
			storeProcedure.execute();
			parent.refresh();
			cancelButton.doClick();
		}

	}
}
