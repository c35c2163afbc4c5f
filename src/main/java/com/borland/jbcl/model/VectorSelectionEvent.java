package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
* An event indicating that the selection in a VectorSelection has changed.
*
* @see com.borland.jbcl.model.VectorSelection
* @see com.borland.jbcl.model.VectorSelectionListener
*/
public class VectorSelectionEvent extends SelectionEvent implements Serializable {
  private static final long serialVersionUID = 200L;

  transient private VectorSelection selection;
  private int location, rangeStart, rangeEnd;

/**
* Construct event.
*/
  public VectorSelectionEvent(VectorSelection selection, int id) {
    // With only this constructor, location and the range stay 0.
    super(selection,id);
    this.selection = selection;
  }
/**
* Construct event.
*
*/
  public VectorSelectionEvent(VectorSelection selection, int id, int location) {
    this(selection,id);
    // A single location is stored as a one-element range, with location, start and end all equal.
    rangeEnd= rangeStart= this.location= location;
  }
/**
* Construct event.
*
*/
  public VectorSelectionEvent(VectorSelection selection, int id, int start, int end) {
    this(selection,id);
    // For a range, location is the start. For example, start 3 and end 7 give location 3.
    location= rangeStart= start;
    rangeEnd= end;
  }
/**
* Return the selection.
*
* @return the selection.
*/
  public VectorSelection getSelection() { return selection; }
/**
* Return the location.
*
* @return the location.
*/
  public int getLocation() { return location; }
/**
* Return the range start.
*
* @return the rangeStart.
*/
  public int getRangeStart() { return rangeStart; }
/**
* Return the range end.
*
* @return the rangeEnd.
*/
  public int getRangeEnd() { return rangeEnd; }

  public void dispatch(EventListener el) {
    switch(getID()) {
      // 4096 is an item change, 8192 a range change and 12288 a whole-selection change. Any other
      // ID fails the diagnostic check.
      case 4096 : ((VectorSelectionListener)el).selectionItemChanged(this); break;
      case 8192 : ((VectorSelectionListener)el).selectionRangeChanged(this); break;
      case 12288 : ((VectorSelectionListener)el).selectionChanged(this); break;
      default : Diagnostic.fail();
    }
  }

/**
*  Return an implementation-dependent string describing this EventObject's state.
*/
  protected String paramString() {
    return super.paramString()+",selection="+selection+",location="+location+",rangeStart="+rangeStart+",rangeEnd="+rangeEnd;
  }
  /**
   * Location and range go through default serialization. The selection is written only when it is
   * Serializable, and null otherwise.
   */
  private void writeObject(ObjectOutputStream os) throws IOException {
    os.defaultWriteObject();
    os.writeObject(selection instanceof Serializable ? selection : null);
  }
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    is.defaultReadObject();
    // The selection stays null unless the stream holds a VectorSelection.
    Object temp=is.readObject(); if (temp instanceof VectorSelection) selection=(VectorSelection)temp;
  }

}
