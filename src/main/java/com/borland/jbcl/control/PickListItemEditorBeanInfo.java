/*
 * Supplies design-time bean metadata for PickListItemEditor through fields inherited from
 * BasicBeanInfo. It names the described class, marks it with isContainer false, lists six
 * properties and gives an empty event set table.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class PickListItemEditorBeanInfo extends BasicBeanInfo implements Serializable {
  public PickListItemEditorBeanInfo() {
    beanClass = PickListItemEditor.class;
    namedAttributes = new Object[][] {
        {"isContainer", Boolean.FALSE}
        };
    // Rows follow the name, description, getter, setter layout, with no editor class.
    // cachePickList is described with the same Res._BI_enabled resource as the enabled row.
    propertyDescriptors = new String[][] {
        {"background", Res._BI_background, "getBackground", "setBackground"},
        {"cachePickList", Res._BI_enabled, "isCachePickList", "setCachePickList"},
        {"enabled", Res._BI_enabled, "isEnabled", "setEnabled"},
        {"font", Res._BI_font, "getFont", "setFont"},
        {"foreground", Res._BI_foreground, "getForeground", "setForeground"},
        {"visible", Res._BI_visible, "isVisible", "setVisible"},
        };
    eventSetDescriptors = new String[][] {
        };

  }
}
