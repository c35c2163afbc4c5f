/*
 * Supplies the bean metadata for CheckboxControl by filling the descriptor tables that
 * BasicBeanInfo reads: the described class, the named attributes and one row per exposed property.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class CheckboxControlBeanInfo extends BasicBeanInfo implements Serializable {

  public CheckboxControlBeanInfo() {
    beanClass = CheckboxControl.class;
    // Marks the control as one that does not hold child components.
    namedAttributes = new Object[][] {
        {"isContainer", Boolean.FALSE}
    };

    // Each row gives the property name, its display text from Res, then the getter and setter
    // names; the columnName row adds a fifth entry naming an editor class.
    propertyDescriptors = new String[][] {
        {"background", Res._BI_background, "getBackground", "setBackground"}, 
        {"checkboxGroup", Res._BI_CheckboxControl_cbGroup, "getCheckboxGroup", "setCheckboxGroup"}, 
        {"checked", Res._BI_CheckboxControl_checked, "isChecked", "setChecked"}, 
        {"columnName", Res._BI_columnName, "getColumnName", "setColumnName", "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
        {"dataSet", Res._BI_dataSet, "getDataSet", "setDataSet"}, 
        {"enabled", Res._BI_enabled, "isEnabled", "setEnabled"}, 
        {"font", Res._BI_font, "getFont", "setFont"}, 
        {"foreground", Res._BI_foreground, "getForeground", "setForeground"}, 
        {"label", Res._BI_label, "getLabel", "setLabel"}, 
        {"readOnly", Res._BI_readOnly, "isReadOnly", "setReadOnly"},
        {"visible", Res._BI_visible, "isVisible", "setVisible"},
    };
  }
}
