/*
 * Describes the design-time bean properties of JdbNavComboBox by filling three fields inherited
 * from BasicBeanInfo: the class described, a named attribute and a table of property rows. The
 * rows run from general component properties, through combo-box ones, to the data-binding pair
 * columnName and dataSet and two combo sizing properties.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavComboBoxBeanInfo extends BasicBeanInfo implements Serializable {
    /**
     * All state is set here, so an instance is complete as soon as it is constructed and needs no
     * further setup call.
     */
    public JdbNavComboBoxBeanInfo() {
        this.beanClass = JdbNavComboBox.class;
        // A single name-value pair, marking the component as not a container.
        this.namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}};
        // Each row starts with the property name, a description key from Res and two empty
        // strings. A fifth element, where present, names a property editor class as a string, or
        // is null when there is none. A sixth element, where present, is "true". Naming editors by
        // string keeps those classes out of this class's compile-time dependencies. For example,
        // columnName has five elements and so carries an editor but no flag, while model has six
        // elements with a null editor.
        this.propertyDescriptors = new String[][]{
            {"background", Res._BI_background, "", ""},
            {"enabled", Res._BI_enabled, "", ""},
            {"font", Res._BI_font, "", ""},
            {"foreground", Res._BI_foreground, "", ""},
            {"locale", Res._BI_locale, "", "", null, "true"},
            {"visible", Res._BI_visible, "", ""},
            {"alignmentX", Res._BI_alignmentX, "", "", null, "true"},
            {"alignmentY", Res._BI_alignmentY, "", "", null, "true"},
            {"autoscrolls", Res._BI_autoscrolls, "", "", null, "true"},
            {"border", Res._BI_border, "", ""},
            {"debugGraphicsOptions", Res._BI_debugGraphicsOption, "", "", "com.borland.dbswing.editors.DebugGraphicsEditor", "true"},
            {"doubleBuffered", Res._BI_doubleBuffered, "", "", null, "true"},
            {"maximumSize", Res._BI_maxSize, "", ""},
            {"minimumSize", Res._BI_minSize, "", ""},
            {"nextFocusableComponent", Res._BI_nextFocusComponent, "", ""},
            {"opaque", Res._BI_opaque, "", "", null, "true"},
            {"preferredSize", Res._BI_prefSize, "", ""},
            {"requestFocusEnabled", Res._BI_reqFocusEnabled, "", "", null, "true"},
            {"toolTipText", Res._BI_toolTipText, "", ""},
            {"actionCommand", Res._BI_AbsButton_actionCmd, "", ""},
            {"editable", Res._BI_JText_editable, "", ""},
            {"editor", Res._BI_JCombo_editor, "", "", null, "true"},
            {"lightWeightPopupEnabled", Res._BI_JCombo_lightPopup, "", "", null, "true"},
            {"maximumRowCount", Res._BI_JCombo_maxRowCount, "", ""},
            {"model", Res._BI_model, "", "", null, "true"},
            {"popupVisible", Res._BI_JCombo_popupVisible, "", "", null, "true"},
            {"renderer", Res._BI_JCombo_renderer, "", "", null, "true"},
            {"selectedIndex", Res._BI_JCombo_selectedIndex, "", ""},
            {"selectedItem", Res._BI_JCombo_selectedItem, "", ""},
            {"columnName", Res._BI_dx_columnName, "", "", "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
            {"dataSet", Res._BI_dx_dataSet, "", ""},
            {"dropDownWidth", Res._BI_JdbCombo_dropWidth, "", ""},
            {"fixedCellHeight", Res._BI_JdbCombo_fixHeight, "", ""}
        };
    }
}
