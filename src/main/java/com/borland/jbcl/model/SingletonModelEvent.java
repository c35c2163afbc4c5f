package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * An event indicating that some aspect of a SingletonModel
 * model has changed.
 *
 * @see com.borland.jbcl.model.SingletonModel
 * @see com.borland.jbcl.model.SingletonModelListener
 *
 */

public class SingletonModelEvent extends ModelEvent implements Serializable
{
  private static final long serialVersionUID = 200L;

/** The source of the event. */
  transient private SingletonModel model;

/** Construct an event. */
  public SingletonModelEvent(SingletonModel model) {
    // ID 1 is the only kind of this event, and dispatch checks for it.
    super(model, CONTENT_CHANGED);
    this.model=model;
  }

  public SingletonModel getModel() { return model; }

  public void dispatch(EventListener el) {
    Diagnostic.check(getID()==CONTENT_CHANGED);
    ((SingletonModelListener)el).modelContentChanged(this);
  }

/**
 * Return an implementation-dependent string describing this EVent
 *
 * @return  A string identifying this event's state.
 */
  protected String paramString() { return super.paramString()+",model="+model; }
  /**
   * The model is written only when it is Serializable; otherwise null is written, so a
   * deserialized event can carry a null model.
   */
  private void writeObject(ObjectOutputStream os) throws IOException {
    os.defaultWriteObject();
    os.writeObject(model instanceof Serializable ? model : null);
  }
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    is.defaultReadObject();
    // The model stays null unless the stream holds a SingletonModel, so null input also leaves it
    // null.
    Object temp=is.readObject(); if (temp instanceof SingletonModel) model=(SingletonModel)temp;
  }
}
