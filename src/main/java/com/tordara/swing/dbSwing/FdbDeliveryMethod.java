/*
 * Panel with a label and a database-backed combo box for choosing a delivery method; which set of
 * options the combo offers depends on user flags. When the user selects an entry, a ChangeEvent is
 * sent to the registered listeners, deferred until the current event has been fully handled.
 * getPen and setPen read and set the selected id.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioForm;
import com.tordara.util.FRunnable;
import com.tordara.util.User;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Výběr způsobu doručení
 */
@SuppressWarnings("serial")
public class FdbDeliveryMethod extends FioForm 
                               implements PersonalOptionsListener 
{
    
    private static Insets defaultInsets = new Insets(3,3,3,3);
	private FdbComboBox deliveryCombo;
	
	public FdbDeliveryMethod () {


	    // One of three argument strings is chosen from User.isFlgFio and
	    // User.hasMenu("m_dealing").
	    if (User.isFlgFio()) {
	        if (User.hasMenu("m_dealing")) {
	            deliveryCombo = new FdbComboBox("'PZP' ,10, 22, 23, 24, 27, 28, 29, 31");
	        } else {
	            deliveryCombo = new FdbComboBox("'PZP' ,10, 23, 24, 27, 28");
	        }
        } else {
            deliveryCombo = new FdbComboBox("'PZP' ,25, 26");
        }
		deliveryCombo.addNewRow();
		
		setLayout(new GridBagLayout());
	    
	    add(new FdbLabel(res.getString("s152")), 
	            new GridBagConstraints(0,0,1,1,0,0,
	                    GridBagConstraints.WEST,
	                    GridBagConstraints.NONE,
	                    defaultInsets,0,0));

        add(deliveryCombo, 
                new GridBagConstraints(1,0,1,1,0,0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        defaultInsets,0,0));
        
        /*
         * Pravý okraj
         */
        add(new FdbLabel(""), new GridBagConstraints(2,0,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,0,0));


        // Only SELECTED events count, so the paired DESELECTED of the previous item does not fire
        // a second time; invokeLater delivers the event after the combo has finished its own
        // handling.
        deliveryCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    SwingUtilities.invokeLater(new FRunnable(FdbDeliveryMethod.class, "Cekani na doplynuti eventu") {
                        public void run() {
                            fireChangeEvent();
                        }
                    });
                }
            }
        });
	}
	
	public int getPen() {
		return deliveryCombo.getSelectedPen();
	}
	
	public void setPen(int id) {
		deliveryCombo.setSelectedPen(id);
	}
	
	/**
	 * Selects the empty-string item.
	 */
	public void clear() {
		deliveryCombo.setSelectedItem("");
	}

    
    

    /**
     * Listeners notified by fireChangeEvent.
     */
    private EventListenerList changeListeners = new EventListenerList();
    
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(ChangeListener.class, listener);
    }
    
    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(ChangeListener.class, listener);
    }
    
    /**
     * One event object, with this panel as its source, is reused for every notification.
     */
    private ChangeEvent changeEvent = new ChangeEvent(this);
    
    private void fireChangeEvent() {
        fireChangeEvent(changeEvent);
    }
    
    private void fireChangeEvent(ChangeEvent ed) {
        Object[] listeners = changeListeners.getListenerList();
        // Walks the listener array backwards in (class, listener) pairs, so the last listener
        // added is called first.
        for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==ChangeListener.class) {
            ((ChangeListener)listeners[i+1]).stateChanged(ed);
        }
        }
    }
}
