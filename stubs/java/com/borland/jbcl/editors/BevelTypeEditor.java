// Stand-in for com.borland.jbcl.editors.BevelTypeEditor (JBCL): the design-time editor of an int property its bean infos name.
package com.borland.jbcl.editors;

import java.beans.PropertyEditorSupport;

public class BevelTypeEditor extends PropertyEditorSupport {

  public void setAsText(String text) {
    setValue(Integer.valueOf(text.trim()));
  }

  public String getJavaInitializationString() {
    return String.valueOf(getValue());
  }
}
