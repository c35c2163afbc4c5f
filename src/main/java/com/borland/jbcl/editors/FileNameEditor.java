package com.borland.jbcl.editors;

import com.borland.jb.util.FastStringBuffer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class FileNameEditor implements PropertyEditor {
  private String value;
  private PropertyChangeListener listener;

  public FileNameEditor() {
  }
  /**
   * Called by a formatter to generate source code to initialize a variable
   * to this value.
   * Returns a fragment of Java code that can be used to set a variable to
   * match the current value.  This code fragment should also work when
   * embedded in an array initializer, so it may contain commas or braces.
   * Specific classes are not, however, required to honor this shared stipulation.
   * @return a fragment of Java code representing the initializer for the
   * current value
   */
  public String getJavaInitializationString() {
    return FastStringBuffer.textToSource(value, false).toString();
  }

  FileNameCustomEditor editor;
  /**
   * If supportsCustomEditor() has returned true,
   * the return value will be a component that can be installed in a window
   * and used to modify the property's value.
   */
  public Component getCustomEditor() {
    if (editor == null) editor = new FileNameCustomEditor(value);
    return editor;
  }
  /**
   * @return true if this property supports a custom property editor
   */
  public boolean supportsCustomEditor() {
    return true;
  }
  public Object getValue() {
    if (editor != null) value = editor.textField1.getText();
    return value;
  }
  public void setValue(Object newValue) {
    value = (String)newValue;
    if (editor != null) editor.textField1.setText(value);
    fire();
  }
  public boolean isPaintable() {
    return false;
  }
  public void paintValue(Graphics g, Rectangle rect) {
  }
  public String getAsText() {
    return value;
  }
  public void setAsText(String text) {
    value = text;
  }
  public String[] getTags() {
    return null;
  }
  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }
  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }
  private void fire() {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "???", null, value));
    }
  }
}
