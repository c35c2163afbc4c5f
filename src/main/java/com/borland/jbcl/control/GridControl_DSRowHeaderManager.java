/*
 * Presents a data set's rows as a vector of one-based row-number strings and supplies the one
 * painter that draws them, acting as both model and view manager. The count is read from the data
 * set on every call. While any model listener is registered, each data change is passed on to
 * those listeners as a single vector model event.
 */
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.jbcl.model.DataSetModel;
import com.borland.jbcl.model.ItemEditor;
import com.borland.jbcl.model.ItemPainter;
import com.borland.jbcl.model.VectorModel;
import com.borland.jbcl.model.VectorModelEvent;
import com.borland.jbcl.model.VectorModelListener;
import com.borland.jbcl.model.VectorViewManager;

import java.awt.Insets;

class GridControl_DSRowHeaderManager implements VectorViewManager, VectorModel, DataChangeListener, java.io.Serializable{

  public GridControl_DSRowHeaderManager(DataSet ds)
  {
    dataSet = ds;
  }

  public ItemPainter getPainter(int index, Object o, int row)
  {
    return painter;
  }

  public ItemEditor getEditor(int index, Object o, int row)
  {
    return null;
  }

  /**
   * Index 0 gives "1"; an index at or past the row count, such as 5 with 5 rows, gives an empty
   * string.
   */
  public Object get (int i)
  {
    if (getCount() > i)
      return Integer.toString(i+1);
    else
      return "";
  }

  public int find (Object o) {return -1;}

  public int getCount()
  {
    try
    {
      // On a DataSetException the error goes to DataSetModel.handleException, and the count is
      // reported as 0.
      return dataSet.getRowCount();
    }
    catch (DataSetException ex) {DataSetModel.handleException(dataSet, null, ex); return 0;}
  }

  public void addModelListener (VectorModelListener a)
  {
    // Only the first listener hooks this object onto the data set; removeModelListener unhooks it
    // when the last one leaves.
    modelListeners.add(a);
    if (modelListeners.getListenerCount() == 1)
      dataSet.addDataChangeListener(this);
  }

  public void removeModelListener (VectorModelListener a)
  {
    modelListeners.remove(a);
    if (modelListeners.getListenerCount() == 0)
      dataSet.removeDataChangeListener(this);
  }

  protected void processModelEvent(VectorModelEvent e)
  {
    modelListeners.dispatch(e);
  }

// DataChangeListener
  public void dataChanged(DataChangeEvent e)
  {
    processModelEvent(new VectorModelEvent(this, 18, 0));
  }
  public void postRow(DataChangeEvent e)
      throws Exception {;}
// end DataChangeListener

  private transient com.borland.jb.util.EventMulticaster modelListeners =
      new com.borland.jb.util.EventMulticaster();
  private DataSet dataSet;
  // 35: alignment flags for the row number text
  private ItemPainter painter = new com.borland.jbcl.view.ButtonItemPainter(
      new com.borland.jbcl.view.FocusableItemPainter(
          new com.borland.jbcl.view.TextItemPainter(
            35,
            new Insets(0,3,0,3))));
}
