/*
 * Keeps components subscribed to personal and palette option changes only while they sit in a
 * component hierarchy. Gaining an ancestor subscribes the event's source to both PersonalOptions
 * and PaletteOptions; losing it unsubscribes from both, but only on a later event-queue pass.
 */
package com.tordara.util;

import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class FioAncestorListener implements AncestorListener{
    private static FioAncestorListener instance;
        
    private FioAncestorListener(){

    }
    
    @Override
    public void ancestorAdded(AncestorEvent event) {
        // The source component must implement PersonalOptionsListener, otherwise this cast throws
        // ClassCastException.
        PersonalOptionsListener pol = (PersonalOptionsListener)event.getSource();
        PersonalOptions.addListener(pol);
        PaletteOptions.addListener(pol);
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
        
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
        //nemazeme hned, ale az po doplynuti eventu; ma-li komponenta znovu rodice, listener zustava
        SwingUtilities.invokeLater(new FRunnable(
            FioAncestorListener.class,
            "Cekani na doplynuti eventu"
        ) {
            @Override
            public void run() {
                // A component moved between containers is removed and then re-added; by this later
                // pass it has a parent again, so its subscriptions stay.
                if (event.getComponent().getParent() != null) {
                    return;
                }
                PersonalOptionsListener pol = (PersonalOptionsListener)event.getSource();
                PersonalOptions.removeListener(pol);
                PaletteOptions.removeListener(pol);
            }});
    }
    
    /**
     * The listener keeps no per-component state, so one lazily created instance serves every
     * component.
     */
    public static FioAncestorListener getInstance(){        
        if (instance==null){
            instance=new FioAncestorListener();
        }
        return instance;
    }
       
}
