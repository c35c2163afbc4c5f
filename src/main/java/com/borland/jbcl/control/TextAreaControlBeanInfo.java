/*
 * Gives design tools the properties of TextAreaControl through a BasicBeanInfo subclass. It sets
 * isContainer to false and lists sixteen property rows, each with a name, a Res description, and
 * getter and setter names. Two rows, columnName and text, add an editor class name as a fifth
 * entry.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jbcl.editors.MultilineTextEditor;

import java.io.Serializable;

public class TextAreaControlBeanInfo extends BasicBeanInfo implements Serializable {
  public TextAreaControlBeanInfo (){

    beanClass = TextAreaControl.class;
    namedAttributes = new Object[][] {
        { "isContainer", Boolean.FALSE }
    };
    // The columnName editor is given as a plain string literal, so this class has no compile-time
    // reference to that editor class. The text editor is named through MultilineTextEditor's class
    // literal, which does need that class at compile time.
    propertyDescriptors = new String[][] {
        {"background", Res._BI_background, "getBackground", "setBackground"},
        {"caretPosition", Res._BI_Text_caretPosition, "getCaretPosition", "setCaretPosition"},
        {"columnName", Res._BI_columnName, "getColumnName", "setColumnName", "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
        {"columns", Res._BI_Text_columns, "getColumns", "setColumns"},
        {"dataSet", Res._BI_dataSet, "getDataSet", "setDataSet"},
        {"editable", Res._BI_Text_editable, "isEditable", "setEditable"},
        {"enabled", Res._BI_enabled, "isEnabled","setEnabled"},
        {"font", Res._BI_font, "getFont", "setFont"},
        {"foreground", Res._BI_foreground, "getForeground", "setForeground"},
        {"postOnFocusLost", Res._BI_postOnFocusLost, "isPostOnFocusLost", "setPostOnFocusLost"},
        {"readOnly", Res._BI_readOnly, "isReadOnly", "setReadOnly"},
        {"rows", Res._BI_Text_rows, "getRows", "setRows"},
        {"selectionEnd", Res._BI_Text_selectionEnd, "getSelectionEnd", "setSelectionEnd"},
        {"selectionStart", Res._BI_Text_selectionStart, "getSelectionStart", "setSelectionStart"},
        {"text", Res._BI_text, "getText", "setText", MultilineTextEditor.class.getName()},
        {"visible", Res._BI_visible, "isVisible", "setVisible"}
    };

  }

}
