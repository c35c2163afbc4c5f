/*
 * Describes the design-time bean properties of JdbNavList in the same way, with the constructor
 * filling the inherited beanClass, namedAttributes and propertyDescriptors fields. The first
 * nineteen rows match the general component rows used for the combo box. They are followed by
 * list-specific properties and then the columnName and dataSet data-binding pair.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavListBeanInfo extends BasicBeanInfo implements Serializable {
    /**
     * Everything is assigned in this constructor, so a new instance is ready to use without any
     * other call.
     */
    public JdbNavListBeanInfo() {
        this.beanClass = JdbNavList.class;

		// The lone attribute flags the list as not a container.
		this.namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}	};

        // Rows keep the same layout: the name, a Res description key and two empty strings, then
        // an optional editor class name and an optional "true" flag. selectionMode is the only
        // list-specific row given an editor, named by string. cellRenderer, model and
        // selectionModel carry the "true" flag with a null editor, like locale or opaque among the
        // shared rows. The fixedCellHeight row uses a JList description key here, unlike the combo
        // box's own key for the same property name.
        this.propertyDescriptors = new String[][] {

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
            {"cellRenderer", Res._BI_JList_renderer, "", "", null, "true"},
            {"fixedCellHeight", Res._BI_JList_cellHeight, "", ""},
            {"fixedCellWidth", Res._BI_JList_cellWidth, "", ""},
            {"model", Res._BI_model, "", "", null, "true"},
            {"prototypeCellValue", Res._BI_JList_prototype, "", ""},
            {"selectedIndex", Res._BI_JList_selectedIndex, "", ""},
            {"selectionBackground", Res._BI_JList_selBackground, "", ""},
            {"selectionForeground", Res._BI_JList_selForeground, "", ""},
            {"selectionMode", Res._BI_JList_selectionMode, "", "", "com.borland.dbswing.editors.ListSelectionModeEditor"},
            {"selectionModel", Res._BI_JList_selectionModel, "", "", null, "true"},
            {"visibleRowCount", Res._BI_JList_visibleRows, "", ""},
            {"columnName", Res._BI_dx_columnName, "", "", "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
            {"dataSet", Res._BI_dx_dataSet, "", ""}
        };
    }
}
