// Stand-in for com.borland.jbcl.control.Res (JBCL): the text constants of the control package and the table class of its ResTable.
package com.borland.jbcl.control;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * The bean-info texts of this package are not in the tree, so each constant holds its own key.
 */
public class Res {

  public static class Table extends ResourceBundle {
    public String id = "com.borland.jbcl.control.Res.Table";
    public String[] strings;
    public long CRC32;

    public String getString(int i) {
      try { return strings[i]; }
      catch (Exception anEx) { return id + i; }
    }
    protected Object handleGetObject(String key) { return null; }
    public Enumeration getKeys() { return null; }
    public final String format(int i, Object[] o) {
      return MessageFormat.format(strings[i], o);
    }
  }

  static final String
    _BI_BevelPanel_bevelInner = "BI_BevelPanel_bevelInner",
    _BI_BevelPanel_bevelOuter = "BI_BevelPanel_bevelOuter",
    _BI_BevelPanel_soft = "BI_BevelPanel_soft",
    _BI_ButtonBar_alignment = "BI_ButtonBar_alignment",
    _BI_ButtonBar_buttonType = "BI_ButtonBar_buttonType",
    _BI_ButtonControl_imageFirst = "BI_ButtonControl_imageFirst",
    _BI_CheckboxControl_cbGroup = "BI_CheckboxControl_cbGroup",
    _BI_CheckboxControl_checked = "BI_CheckboxControl_checked",
    _BI_Dialog_frame = "BI_Dialog_frame",
    _BI_Dialog_result = "BI_Dialog_result",
    _BI_Dialog_title = "BI_Dialog_title",
    _BI_Filer_directory = "BI_Filer_directory",
    _BI_Filer_file = "BI_Filer_file",
    _BI_Filer_filenameFilter = "BI_Filer_filenameFilter",
    _BI_Filer_mode = "BI_Filer_mode",
    _BI_FontChooser_value = "BI_FontChooser_value",
    _BI_StringInput_value = "BI_StringInput_value",
    _BI_Tabset_clientBordered = "BI_Tabset_clientBordered",
    _BI_Tabset_selectedIndex = "BI_Tabset_selectedIndex",
    _BI_Tabset_tabsOnTop = "BI_Tabset_tabsOnTop",
    _BI_Text_caretPosition = "BI_Text_caretPosition",
    _BI_Text_columns = "BI_Text_columns",
    _BI_Text_editable = "BI_Text_editable",
    _BI_Text_rows = "BI_Text_rows",
    _BI_Text_selectionEnd = "BI_Text_selectionEnd",
    _BI_Text_selectionStart = "BI_Text_selectionStart",
    _BI_alignment = "BI_alignment",
    _BI_background = "BI_background",
    _BI_columnName = "BI_columnName",
    _BI_dataSet = "BI_dataSet",
    _BI_doubleBuffered = "BI_doubleBuffered",
    _BI_enabled = "BI_enabled",
    _BI_focusAware = "BI_focusAware",
    _BI_font = "BI_font",
    _BI_foreground = "BI_foreground",
    _BI_hgap = "BI_hgap",
    _BI_itemMargins = "BI_itemMargins",
    _BI_label = "BI_label",
    _BI_labels = "BI_labels",
    _BI_margins = "BI_margins",
    _BI_opaque = "BI_opaque",
    _BI_orientation = "BI_orientation",
    _BI_postOnFocusLost = "BI_postOnFocusLost",
    _BI_readOnly = "BI_readOnly",
    _BI_showRollover = "BI_showRollover",
    _BI_text = "BI_text",
    _BI_texture = "BI_texture",
    _BI_toolTipText = "BI_toolTipText",
    _BI_vgap = "BI_vgap",
    _BI_visible = "BI_visible";
}
