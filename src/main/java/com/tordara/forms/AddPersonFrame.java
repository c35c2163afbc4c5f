/*
 * A single shared, deprecated dialog adds a person on one of two tabs, a natural-person form and a
 * company form. Each getInstance call gives both forms the caller's frame as parent and refreshes
 * them, so the reused dialog serves the latest caller. save calls save on the selected tab only,
 * and refresh refreshes both.
 */
package com.tordara.forms;

import com.tordara.forms.clientAdd.PersonAdd;
import com.tordara.forms.clientAdd.PersonFyzAdd;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioTabbedPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@Deprecated
public class AddPersonFrame extends FioDialogFrame {


    private static AddPersonFrame instance = null;
    
    private FioTabbedPane tabbed = new FioTabbedPane();
    
    FioInternalFrame parent;
    
//  pouzivane komponenty
	PersonFyzAdd fyzical = new PersonFyzAdd();
	
	PersonAdd company = new PersonAdd();
	
	
    private AddPersonFrame() {
        super(res.getString("s1677"));
        try {
        	menuForm = 25;
        	setIcon("com/tordara/pictures/figure_new.png");
        	isToolbarFrame=false;
			isStartupFrame=false;
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The parent is set on the two forms, not kept in this frame's own parent field.
     */
    public static AddPersonFrame getInstance(FioInternalFrame parent) {
        if (instance == null) {
            instance = new AddPersonFrame();
        }
        instance.fyzical.setParent(parent);
        instance.fyzical.refresh();
        
        instance.company.setParent(parent);
        instance.company.refresh();

        return instance;        
    }
    
    private void jbInit() throws Exception{
    	getContentPane().setLayout(new GridBagLayout());
    	getContentPane().add( tabbed, 
    			new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    	tabbed.add(res.getString("s9"), fyzical);
    	tabbed.add(res.getString("s10"), company);
    }

    @Override
    public void save() {
    	// Index 0 is the natural-person tab, added first in jbInit.
    	if (tabbed.getSelectedIndex() == 0) {
    		fyzical.save();
    	} else {
    		company.save();
    	}
    }
    @Override
    public void refresh() {
    	fyzical.refresh();
    	company.refresh();
    }

}
