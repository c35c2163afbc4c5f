/*
 * Gives designers one property for DBTableModel, dataSet, described by a Res text and two empty
 * strings.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class DBTableModelBeanInfo extends BasicBeanInfo implements Serializable {

  public DBTableModelBeanInfo() {
    beanClass = DBTableModel.class;
    propertyDescriptors = new String[][] {
        { "dataSet",  Res._BI_dx_dataSet, "", "" } };
  }
}
