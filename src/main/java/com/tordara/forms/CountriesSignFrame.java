/*
 * Lists entries from a view procedure, filtered by the key chosen in penCombo and by the date in
 * dateField. ParamsDialog adds an entry or edits one, stores it through an add procedure and then
 * refreshes this frame. Both the frame and the dialog are created once and reused. refresh copies
 * the combo and date into params before calling the inherited refresh, and it stops without
 * reloading if the date is invalid. Changing the combo triggers a deferred refresh. The "Z" button
 * opens the dialog prefilled from the current row, while the add button opens it empty.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Zeme a priznaky */
public class CountriesSignFrame extends FioInternalFrame {
    /**
     * Single reused instance, returned by getInstance.
     */
    private static CountriesSignFrame instance = null;
    /**
     * Date filter; refresh reads it into DAT_datum every time.
     */
    private FdbDateField dateField = new FdbDateField();
    /**
     * Key filter; refresh reads its selected value into PEN_klic.
     */
    private FdbComboBox penCombo = new FdbComboBox("PRZ");
    
    private CountriesSignFrame() {
        super(res.getString("s7931"), "countries_signs");
        try {
            jbInit();
        }catch(Exception ex) {
        	err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex); 
        }
    }

    private void jbInit() {
		// The list procedure binds only PEN_klic and DAT_datum from these parameters.
		params.setColumns(new Column[] { 
					new FioColumn("PEN_klic"),
					new FioColumn("DAT_datum"),
					new FioColumn("ID_zeme", 4)
					});
		procedure.setProcedure("fioowner.aron_zeme_priznak_vw @seskey=:seskey,@PEN_klic=:PEN_klic,@DAT_datum=:DAT_datum", params);

		// Passes procedure.cloneRow() of the clicked row, which makes the dialog open in edit mode
		// with the zeme and key combos disabled.
		FioColumn zColumn = new FioColumn("z");
		new FioButtonRenderer(table, "Z") {
			@Override
			public void click(MouseEvent me) {
				ParamsDialog.showDialog(CountriesSignFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		
        // zColumn is placed last, so the edit button appears at the right end of each row.
        procedure.setColumns(new Column[] { 
        				new FioColumn("S255_nazev_zeme", 16, res.getString("s2144")), 
        				new FioColumn("S3_kod_zeme", 16, res.getString("s2189")),
        				new FioColumn("klic", 16, res.getString("s1417")),
        				new FioColumn("DAT_platny_od", 13, fDate, res.getString("s540")),
        				new FioColumn("DAT_platny_do", 13, fDate, res.getString("s549")),
        				zColumn
        });
        // PEN_zeme and PEN_klic are read by ParamsDialog.setData, so they must remain in the row
        // even though they are hidden.
        procedure.setHiddenColumns(new Column[] {
        		new FioColumn("PEN_zeme"),
        		new FioColumn("ID_zeme_rms"),
        		new FioColumn("PEN_klic"),
        		new FioColumn("PEN_hodnota")
        });
        // Passes null for the data, which puts the dialog into new-entry mode with every field
        // enabled.
        FdbButton addButton = new FdbButton(res.getString("s1236"), null, "com/tordara/pictures/plus.png");
        addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParamsDialog.showDialog(CountriesSignFrame.this, null);
			}
		});

		topPanel.add(penCombo, new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s4267")), new GridBagConstraints(1, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(dateField, new GridBagConstraints(2, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(3, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,1,1,1), 0, 0));
		
		// Only SELECTED events react, so one combo change refreshes once rather than also on the
		// deselect event. The refresh runs later through invokeLater, after the current event has
		// been handled.
		penCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				if(ie.getStateChange() == ItemEvent.SELECTED) {
					SwingUtilities.invokeLater(new FRunnable(CountriesSignFrame.class, "Cekani na doplynuti eventu") {
						public void run() {
							refresh();
						}
					});
				}
			}
		});
	}
    
    public static CountriesSignFrame getInstance() {
        if(instance == null) {
            instance = new CountriesSignFrame();
        }
        return instance;
    }

	/**
	 * The inherited refresh is reached only when the date parses; otherwise the bad-date message
	 * is shown and the list keeps its old rows.
	 */
	@Override
	public void refresh() {
		params.setInt("PEN_klic", penCombo.getSelectedPen());
		try {
			params.setDate("DAT_datum", dateField.getDate());
		} catch (FormatException e) {
			err.message(ErrHandler.MES_BAD_DATE, e);
			return;
		}
		super.refresh();
	}
	
	/**
	 * Edit/add form that writes one entry and then asks the parent frame to reload.
	 */
	private static class ParamsDialog extends FioDialogFrame {
		private static ParamsDialog inst = null;
        /**
         * Set only when the instance is first built; the parent passed on later showDialog calls
         * is ignored.
         */
        private CountriesSignFrame parent;
        private TwoComboBox zemeCombo= FioPenCache.getZemeCombo();
        private FdbDateField fromField = new FdbDateField();
        private FdbDateField toField = new FdbDateField(true);
        /**
         * Separate from the frame's penCombo, so choosing a key here does not change the list
         * filter.
         */
        private FdbComboBox penCombo = new FdbComboBox("PRZ");
        
        
        private ParamsDialog(CountriesSignFrame parent) {
            super(res.getString("s7932"), 200, 300, true);
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            isSignPostFrame = false;
            // These are the dialog's own params, separate from the frame's.
            params.setColumns(new Column[] {
            		new FioColumn("ID_zeme", 4),
            		new FioColumn("PEN_klic"),
            		new FioColumn("DAT_datum_od"),
            		new FioColumn("DAT_datum_do"),
            });
            // All five parameters are filled in store just before execute.
            storeProcedure.setProcedure("fioowner.aron_zeme_priznaky_add @seskey=:seskey,@ID_zeme=:ID_zeme,@PEN_klic=:PEN_klic," +
            		"@DAT_datum_od=:DAT_datum_od,@DAT_datum_do=:DAT_datum_do", params);
            
            pane.add(new FdbLabel(res.getString("s125")), new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(zemeCombo, new GridBagConstraints(1, 0, 2, 1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s513")), new GridBagConstraints(0, 1, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(fromField, new GridBagConstraints(1, 1, 2, 1, 1,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s510")), new GridBagConstraints(0, 2, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(toField, new GridBagConstraints(1, 2, 2, 1, 1,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 50, 0));
            
            pane.add(new FdbLabel(res.getString("s612")), new GridBagConstraints(0, 3, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(penCombo, new GridBagConstraints(1, 3, 2, 1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            
            okButton.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
            		store();
            	}
            });
        }
        
        /**
         * Reuses the single instance, loads the data, then hands the dialog to AronFrame.addFrame.
         */
        public static void showDialog(CountriesSignFrame parent, ReadWriteRow data) {
        	if(inst == null) {
        		inst = new ParamsDialog(parent);
        	}
        	inst.setData(data);
        	AronFrame.addFrame(inst);
        }
        
        /**
         * With data, both combos are disabled and the fields are filled from the row; a null
         * DAT_platny_do leaves toField empty. toField is always cleared first, but for a new entry
         * fromField and the combos keep whatever they held from the last use.
         */
        private void setData(ReadWriteRow data) {
        	zemeCombo.setEnabled(data == null);
        	penCombo.setEnabled(data == null);
        	toField.setDate(null);
        	if(data != null) {
        		zemeCombo.setValue("PEN_zeme", data.getInt("PEN_zeme"));
        		fromField.setDate(data.getDate("DAT_platny_od"));
        		if(!data.isNull("DAT_platny_do")) {
        			toField.setDate(data.getDate("DAT_platny_do"));
        		}
        		penCombo.setSelectedPen(data.getInt("PEN_klic"));
        	}
        }
        
        /**
         * ID_zeme is taken from PEN_zeme of the zeme combo's current row. A date that fails to
         * parse shows the bad-date message and skips the execute, so the dialog stays open.
         * Otherwise the entry is stored, the parent list is reloaded and the dialog closes.
         */
        private void store() {
        	try {
        		 params.setInt("ID_zeme", zemeCombo.getProcedure().getInt("PEN_zeme"));
        		 fromField.setParam(params, "DAT_datum_od");
        		 toField.setParam(params, "DAT_datum_do");
        		 params.setInt("PEN_klic", penCombo.getSelectedPen());
        		 storeProcedure.execute(true);
        		 parent.refresh();
        		 close();
        	} catch(FormatException fe) {
        		err.message(ErrHandler.MES_BAD_DATE, fe);
        	}
        }
        
    }
	
}
