/*
 * Supplies bean metadata for JdbCheckBox by filling fields inherited from BasicBeanInfo in the
 * constructor: the bean class, a named attribute marking it as not a container, and a table of
 * property rows. Each row gives a property name and its Res text, and some rows add an editor
 * class name, a sixth "true" entry, or further columns.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * Declares no fields of its own; every value it supplies is set by the constructor into fields it
 * inherits from BasicBeanInfo.
 */
public class JdbCheckBoxBeanInfo extends BasicBeanInfo implements Serializable {

  public JdbCheckBoxBeanInfo()
  {
    beanClass = JdbCheckBox.class;
    // Each inner array is one name/value pair, and isContainer is the only attribute given, set to
    // false.
    namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}};

    // Rows are not all the same length: the first four entries are always present, the fifth names
    // an editor class or is null, the sixth is "true" on some rows, and only the mnemonic row runs
    // to eight entries, ending with "int.class". General component properties come first, then
    // button properties, and the dataset-related ones such as columnName, dataSet and the
    // data-value properties come last.
    propertyDescriptors = new String[][] { 
	    {"background",Res._BI_background, "", ""},
	    {"enabled",Res._BI_enabled, "", ""},
	    {"font",Res._BI_font, "", ""},
	    {"foreground",Res._BI_foreground, "", ""},
	    {"locale",Res._BI_locale, "", "", null, "true"},
	    {"visible",Res._BI_visible, "", ""},
      {"alignmentX",Res._BI_alignmentX, "", "", null, "true"},
      {"alignmentY",Res._BI_alignmentY, "", "", null, "true"},
      {"autoscrolls",Res._BI_autoscrolls, "", "", null, "true"},
      {"border",Res._BI_border, "", ""},
      {"debugGraphicsOptions",Res._BI_debugGraphicsOption, "", "", "com.borland.dbswing.editors.DebugGraphicsEditor", "true"},
      {"doubleBuffered",Res._BI_doubleBuffered, "", "", null, "true"},
      {"maximumSize",Res._BI_maxSize, "", ""},
      {"minimumSize",Res._BI_minSize, "", ""},
      {"nextFocusableComponent",Res._BI_nextFocusComponent, "", ""},
      {"opaque",Res._BI_opaque, "", "", null, "true"},
      {"preferredSize",Res._BI_prefSize, "", ""},
      {"requestFocusEnabled",Res._BI_reqFocusEnabled, "", "", null, "true"},
      {"toolTipText",Res._BI_toolTipText, "", ""},
	    {"actionCommand",Res._BI_AbsButton_actionCmd, "", ""},
	    {"borderPainted",Res._BI_borderPainted, "", ""},
	    {"contentAreaFilled",Res._BI_AbsButton_contentAreaFilled, "", "", null, "true"},
      {"disabledIcon",Res._BI_AbsButton_disabledIcon, "", ""},
      {"disabledSelectedIcon",Res._BI_AbsButton_selDisabledIcon, "", ""},
      {"focusPainted",Res._BI_AbsButton_focusPainted, "", ""},
      {"horizontalAlignment",Res._BI_AbsButton_horzAlignment, "", "", "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
      {"horizontalTextPosition",Res._BI_AbsButton_horzTextPosition, "", "", "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
      {"icon",Res._BI_AbsButton_icon, "", ""},
      {"margin",Res._BI_AbsButton_margin, "", ""},
      {"mnemonic",Res._BI_AbsButton_mnemonic, "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"},
      {"model",Res._BI_model, "", "", null, "true"},
      {"pressedIcon",Res._BI_AbsButton_pressedIcon, "", ""},
      {"rolloverEnabled",Res._BI_AbsButton_rolloverEnabled, "", ""},
      {"rolloverIcon",Res._BI_AbsButton_rolloverIcon, "", ""},
      {"rolloverSelectedIcon",Res._BI_AbsButton_rolloverSelIcon, "", ""},
      {"selected",Res._BI_AbsButton_selected, "", ""},
      {"selectedIcon",Res._BI_AbsButton_selectedIcon, "", ""},
      {"text",Res._BI_AbsButton_text, "", ""},
      {"verticalAlignment",Res._BI_AbsButton_vertAlignment, "", "", "com.borland.dbswing.editors.VerticalAlignmentEditor"},
      {"verticalTextPosition",Res._BI_AbsButton_vertTextPosition, "", "", "com.borland.dbswing.editors.VerticalAlignmentEditor"},
      {"columnName",Res._BI_dx_columnName, "", "", "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
      {"dataSet",Res._BI_dx_dataSet, "", ""},
      {"selectedDataValue",Res._BI_DBButtonDB_selectedVal, "", ""},
      {"textWithMnemonic",Res._BI_RepeatButton_textWithMnemonic, "", ""},
      {"unknownDataValueMode",Res._BI_DBButtonDB_unkMode, "", "", "com.borland.dbswing.editors.UnknownDataModeEditor"},
      {"unselectedDataValue",Res._BI_DBButtonDB_unselectedVal, "", ""},
    };
  }
}
