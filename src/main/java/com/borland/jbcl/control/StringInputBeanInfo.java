/*
 * Describes the StringInput bean to design tools. It sets the target class and an isContainer
 * attribute of false, and lists five properties, each with its getter and setter names and a Res
 * description.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jbcl.editors.ChooserResultEditor;

import java.io.Serializable;

public class StringInputBeanInfo extends BasicBeanInfo implements Serializable {
  public StringInputBeanInfo() {
    beanClass = StringInput.class;
    namedAttributes = new Object[][] {
      {"isContainer", Boolean.FALSE}
    };
    // Only the result row has a fifth entry, which names ChooserResultEditor as that property's
    // editor.
    propertyDescriptors = new String[][] {
      {"frame", Res._BI_Dialog_frame, "getFrame", "setFrame"},
      {"result", Res._BI_Dialog_result, "getResult", "setResult", ChooserResultEditor.class.getName()},
      {"title", Res._BI_Dialog_title, "getTitle", "setTitle"},
      {"value", Res._BI_StringInput_value, "getValue", "setValue"},
      {"visible", Res._BI_visible, "isVisible", "setVisible"}
    };
  }

}
