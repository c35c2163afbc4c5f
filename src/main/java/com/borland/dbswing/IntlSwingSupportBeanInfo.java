/*
 * Describes the IntlSwingSupport bean's one locale property to BasicBeanInfo, pairing it with a
 * Res label and a named locale editor class.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class IntlSwingSupportBeanInfo extends BasicBeanInfo
                              implements Serializable {

  public IntlSwingSupportBeanInfo() {
    beanClass = IntlSwingSupport.class;
    propertyDescriptors = new String[][] {
		    {"locale",Res._BI_locale, "", "", "com.borland.dbswing.editors.SupportedLocaleEditor"}
    };
  }
}
