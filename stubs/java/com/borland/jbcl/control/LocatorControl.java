// Stand-in for com.borland.jbcl.control.LocatorControl (JBCL): a field that finds a row of its DataSet.
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataSet;

public class LocatorControl extends javax.swing.JTextField {

  private DataSet dataSet;

  public DataSet getDataSet() { return dataSet; }

  public void setDataSet(DataSet dataSet) { this.dataSet = dataSet; }
}
