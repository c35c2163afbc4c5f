/*
 * Gives design tools the properties of TabsetPanel through a BasicBeanInfo subclass. Each row
 * holds the property name, a Res description, and the getter and setter names, with an editor
 * class name as an optional fifth entry. Unlike the StringInput and TextAreaControl bean infos in
 * this package, it does not assign namedAttributes, so that field keeps whatever the base class
 * holds.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jbcl.editors.FileNameEditor;

import java.io.Serializable;

public class TabsetPanelBeanInfo extends BasicBeanInfo implements Serializable {
  public TabsetPanelBeanInfo() {
    beanClass = TabsetPanel.class;
    // textureName is the only row with a fifth entry. FileNameEditor is named for it, so the
    // texture is chosen as a file name. Boolean properties such as clientBordered and tabsOnTop
    // are read through is-prefixed getters.
    propertyDescriptors = new String[][] {
        {"background", Res._BI_background, "getBackground", "setBackground"},
        {"clientBordered", Res._BI_Tabset_clientBordered, "isClientBordered", "setClientBordered"},
        {"doubleBuffered", Res._BI_doubleBuffered, "isDoubleBuffered", "setDoubleBuffered"},
        {"enabled", Res._BI_enabled, "isEnabled","setEnabled"},
        {"focusAware", Res._BI_focusAware, "isFocusAware", "setFocusAware"},
        {"font", Res._BI_font, "getFont", "setFont"},
        {"foreground", Res._BI_foreground, "getForeground", "setForeground"},
        {"itemMargins", Res._BI_itemMargins, "getItemMargins", "setItemMargins"},
        {"labels", Res._BI_labels, "getLabels", "setLabels"},
        {"opaque", Res._BI_opaque, "isOpaque", "setOpaque"},
        {"showRollover", Res._BI_showRollover, "isShowRollover", "setShowRollover"},
        {"readOnly", Res._BI_readOnly, "isReadOnly", "setReadOnly"},
        {"selectedIndex", Res._BI_Tabset_selectedIndex, "getSelectedIndex", "setSelectedIndex"},
        {"tabsOnTop", Res._BI_Tabset_tabsOnTop, "isTabsOnTop", "setTabsOnTop"},
        {"textureName", Res._BI_texture, "getTextureName", "setTextureName",
            FileNameEditor.class.getName()},
        {"toolTipText", Res._BI_toolTipText, "getToolTipText", "setToolTipText"},
        {"visible", Res._BI_visible, "isVisible", "setVisible"}
      };
  }
}
