/*
 * Wraps a source object so a dispatcher can pass it on, with each listener getting a fresh
 * ChangeEvent that carries the same source.
 */
package com.borland.dbswing;

import com.borland.jb.util.DispatchableEvent;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//
// Event dispatched to ChangeListeners as a ChangeEvent.
//
public class DBRuntimeEvent extends DispatchableEvent {

    public DBRuntimeEvent(Object source) {
        super(source);
    }

    /**
     * The listener must be a ChangeListener, or the cast throws.
     */
    public void dispatch(EventListener listener) {
        ChangeEvent evt = new ChangeEvent(source);
        ((ChangeListener)listener).stateChanged(evt);
    }
}
