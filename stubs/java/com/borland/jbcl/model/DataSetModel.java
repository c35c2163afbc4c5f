// Stand-in for com.borland.jbcl.model.DataSetModel (JBCL): the JBCL model over a DataSet; here only its handling of DataSet errors.
package com.borland.jbcl.model;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataSetModel {

  /** Reports an error of the data set; with displayErrors on, it is logged as a warning. */
  public static void handleException(DataSet dataSet, Component component, DataSetException ex) {
    Logger.getLogger(DataSetModel.class.getName()).log(
        dataSet != null && dataSet.isDisplayErrors() ? Level.WARNING : Level.FINE, ex.getMessage(), ex);
  }
}
