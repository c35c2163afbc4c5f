/*
 * Describes the Filer bean's properties and attributes for a bean builder, and marks the bean as
 * not a container.
 */
package com.borland.jbcl.control;

public class FilerBeanInfo extends com.borland.jb.util.BasicBeanInfo implements java.io.Serializable
{
  public FilerBeanInfo() {
    beanClass = com.borland.jbcl.control.Filer.class;
    namedAttributes = new Object[][] {
      {"isContainer", Boolean.FALSE},
    };
    // Each row gives a property name, its Res display text, and getter and setter names; the
    // directory, file and mode rows also name an editor class.
    propertyDescriptors = new String[][] {
      {"directory",Res._BI_Filer_directory,"getDirectory","setDirectory",com.borland.jbcl.editors.DirectoryEditor.class.getName()},
      {"frame",Res._BI_Dialog_frame,"getFrame","setFrame"},
      {"file",Res._BI_Filer_file,"getFile","setFile",com.borland.jbcl.editors.FileNameEditor.class.getName()},
      {"filenameFilter",Res._BI_Filer_filenameFilter,"getFilenameFilter","setFilenameFilter"},
      {"mode",Res._BI_Filer_mode,"getMode","setMode",com.borland.jbcl.editors.FilerModeEditor.class.getName()},
      {"visible",Res._BI_visible,"isVisible","setVisible"},
    };
  } 
}
