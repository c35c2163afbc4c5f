/*
 * Holds six form panels in tabs below a Show button. The frame is built once and shown through
 * AronFrame.addFrame. Its refresh, triggered from the Show button, reloads only the panel on the
 * selected tab, found by comparing object identity against each panel field. The frame declares no
 * parameters of its own, so any filtering is left to the panels.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.forms.cru.BankCRUForm;
import com.tordara.forms.cru.BankFOForm;
import com.tordara.forms.cru.BsFOForm;
import com.tordara.forms.cru.BsForm;
import com.tordara.forms.cru.NewClientsForm;
import com.tordara.forms.cru.OldClientsForm;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;

import java.awt.GridBagConstraints;

/** Centralni evidence U */
public class CreditsCentralRegFrame extends FioDialogFrame {
    private static CreditsCentralRegFrame instance = null;
    public static final int RUT_CRU = 751310;
    public static final int RUT_SYNDIKACE = 751320;
    
    private FioTabbedPane tabbed = new FioTabbedPane();
    private BsForm bsPanel = new BsForm();	
    private BankCRUForm bankPanel = new BankCRUForm();
    private NewClientsForm newClientsPanel = new NewClientsForm();
    private OldClientsForm oldClientsPanel = new OldClientsForm();
    private BankFOForm foBankPanel = new BankFOForm();
    private BsFOForm foBsPanel = new BsFOForm();
    
    private CreditsCentralRegFrame() {
        super(res.getString("s8218"), 600, 400, false);
        this.menuForm = 8;
        try {
            jbInit();
        }catch(Exception ex) {
        	err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex); 
        }
    }

    private void jbInit() {
    	// An empty column set, since the frame passes no parameters of its own to anything.
    	params.setColumns(new Column[] { });
    	
        tabbed.addTab(res.getString("s8219"), "com/tordara/pictures/fio_small.png", bsPanel);
        tabbed.addTab(res.getString("s8237"), "com/tordara/pictures/bank.png", bankPanel);
        tabbed.addTab(res.getString("s8220"), "com/tordara/pictures/figure_new.png", newClientsPanel);
        tabbed.addTab(res.getString("s8272"), oldClientsPanel);
        tabbed.addTab(res.getString("s8925"), foBankPanel);
        tabbed.addTab(res.getString("s8926"), foBsPanel);
        // The Show button sits in row 0; the tabs fill row 1 and take up any extra space in both
        // directions.
        pane.add(FdbButton.createShowButton(this), new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(tabbed, new GridBagConstraints(0, 1, 1, 1, 0.1,0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
	}
    
    /**
     * The first call builds the instance, and every call hands that same instance to
     * AronFrame.addFrame.
     */
    public static void showDialog() {
        if(instance == null) {
            instance = new CreditsCentralRegFrame();
        }
        AronFrame.addFrame(instance);
    }

	/**
	 * This method reloads only the selected tab's panel, and it does nothing if none of the six
	 * panels is selected. A new tab needs its own branch here, or Show will not reload it.
	 */
	@Override
	public void refresh() {
		if(tabbed.getSelectedComponent() == bsPanel) {
			bsPanel.refresh();
		}else if(tabbed.getSelectedComponent() == newClientsPanel) {
			newClientsPanel.refresh();
		}else if(tabbed.getSelectedComponent() == bankPanel) {
			bankPanel.refresh();
		}else if(tabbed.getSelectedComponent() == oldClientsPanel) {
			oldClientsPanel.refresh();
		}else if(tabbed.getSelectedComponent() == foBankPanel) {
			foBankPanel.refresh();
		}else if(tabbed.getSelectedComponent() == foBsPanel) {
			foBsPanel.refresh();
		}
	}
	
}
