// Stand-in for com.borland.jbcl.editors.MultilineTextEditor (JBCL): the design-time editor of a text property its bean infos name.
package com.borland.jbcl.editors;

import com.borland.jb.util.FastStringBuffer;

import java.beans.PropertyEditorSupport;

public class MultilineTextEditor extends PropertyEditorSupport {

  public String getJavaInitializationString() {
    return FastStringBuffer.textToSource((String) getValue(), false).toString();
  }
}
