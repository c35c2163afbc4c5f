// Stand-in for com.borland.jb.util.BasicBeanInfo (JBuilder util): a BeanInfo built from the tables its subclasses fill.
package com.borland.jb.util;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of propertyDescriptors: name, display name, getter, setter (empty for the default ones),
 * optional property editor class name and "true" for an expert property. Rows of
 * eventSetDescriptors: name, listener class name, listener methods separated by commas, add and
 * remove method names. namedAttributes: pairs of attribute name and value for the bean descriptor.
 * A row the bean class cannot satisfy is left out.
 */
public abstract class BasicBeanInfo extends SimpleBeanInfo {

  protected Class beanClass;
  protected String[][] propertyDescriptors;
  protected String[][] eventSetDescriptors;
  protected Object[][] namedAttributes;

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    if (namedAttributes != null) {
      for (int i = 0; i < namedAttributes.length; i++) bd.setValue((String) namedAttributes[i][0], namedAttributes[i][1]);
    }
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) return null;
    List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
    for (int i = 0; i < propertyDescriptors.length; i++) {
      String[] row = propertyDescriptors[i];
      try {
        PropertyDescriptor pd = empty(row, 2) && empty(row, 3)
            ? new PropertyDescriptor(row[0], beanClass)
            : new PropertyDescriptor(row[0], beanClass, empty(row, 2) ? null : row[2], empty(row, 3) ? null : row[3]);
        if (!empty(row, 1)) pd.setDisplayName(row[1]);
        if (!empty(row, 4)) {
          try {
            pd.setPropertyEditorClass(Class.forName(row[4]));
          } catch (ClassNotFoundException e) {
            // the editor belongs to a design tool that is not there
          }
        }
        if (row.length > 5 && "true".equals(row[5])) pd.setExpert(true);
        result.add(pd);
      } catch (IntrospectionException e) {
        // the bean has no such property
      }
    }
    return result.toArray(new PropertyDescriptor[result.size()]);
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) return null;
    List<EventSetDescriptor> result = new ArrayList<EventSetDescriptor>();
    for (int i = 0; i < eventSetDescriptors.length; i++) {
      String[] row = eventSetDescriptors[i];
      try {
        result.add(new EventSetDescriptor(beanClass, row[0], Class.forName(row[1]), row[2].split(","), row[3], row[4]));
      } catch (Exception e) {
        // the bean has no such event set
      }
    }
    return result.toArray(new EventSetDescriptor[result.size()]);
  }

  private static boolean empty(String[] row, int i) {
    return row.length <= i || row[i] == null || row[i].length() == 0;
  }
}
