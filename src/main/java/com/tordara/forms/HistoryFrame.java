/*
 * A singleton dialog that lists History entries of one type for a HistoryFace caller. Each
 * getInstance call rebinds the caller and refills the list with that caller's type.
 * Double-clicking an entry passes its id to the caller's showFrame. It registers with History as a
 * listener, and added refills the list only while the dialog is visible.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.HistoryItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class HistoryFrame extends FioDialogFrame {

	private static HistoryFrame instance=null;

    FdbList historyList = new FdbList();
    
    HistoryFace parent;

    public static HistoryFrame getInstance(HistoryFace parent)
    {
	if (instance==null) {
	    instance = new HistoryFrame();
	}
	// Set on every call, so double-clicks always go to the caller that opened the dialog last.
	instance.parent = parent;
	instance.setType(parent.getHistoryType());
	return instance;
    }

    private HistoryFrame()
    {
	super(res.getString("s1532"));
        try {
            jbInit();
	    History.setListener(this);
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    private void setType(int type)
    {
	History.fillList(historyList,type);
    }

    private void jbInit() throws Exception
    {
	getContentPane().setLayout(new GridBagLayout());
	
	historyList.addMouseListener(new MouseAdapter(){
		    public void mouseClicked(MouseEvent me)
		    {
			// A single click only selects an entry. Two or more clicks open it, and nothing
			// happens when no entry is selected.
			if (me.getClickCount()>1) {
			    HistoryItem item = (HistoryItem)historyList.getSelectedValue();
			    if (item != null) {
				parent.showFrame(item.getId());
			    }
			}
		    }});
	getContentPane().add(new FdbScrollPane(historyList),
			     new GridBagConstraints(0,0,1,1,0.1,0.1
						    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,new Insets(8,8,8,8),0,0));
    }

    public void added(int type)
    {
	// A hidden dialog is not refilled; it is refilled by the next getInstance call instead.
	if (isVisible())  {
	    setType(type);
	}
    }
}
