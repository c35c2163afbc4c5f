/*
 * Describes the FontChooser bean for a bean builder, marking it as not a container and listing its
 * five properties.
 */
package com.borland.jbcl.control;

public class FontChooserBeanInfo extends com.borland.jb.util.BasicBeanInfo implements java.io.Serializable
{
  public FontChooserBeanInfo() {
    beanClass = com.borland.jbcl.control.FontChooser.class;
    namedAttributes = new Object[][] {
      {"isContainer", Boolean.FALSE},
    };
    // Each row gives a name, Res text, getter and setter; only the result row also names an editor
    // class.
    propertyDescriptors = new String[][] {
      {"frame",Res._BI_Dialog_frame,"getFrame","setFrame"},
      {"result",Res._BI_Dialog_result,"getResult","setResult",com.borland.jbcl.editors.ChooserResultEditor.class.getName()},
      {"title",Res._BI_Dialog_title,"getTitle","setTitle"},
      {"value",Res._BI_FontChooser_value,"getValue","setValue"},
      {"visible",Res._BI_visible,"isVisible","setVisible"},
    };
  } 
}
