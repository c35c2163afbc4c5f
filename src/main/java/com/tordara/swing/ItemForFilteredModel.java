/*
 * Item of a filtered list with a name, an id and extra values, formatted by MessageFormat with {0}
 * as the name, {1} as an empty string and {2} onward as extra values in the order added.
 */
package com.tordara.swing;

import java.text.MessageFormat;

final class ItemForFilteredModel{
  private String name;
  private Long id;
  private String[] nameIdAndExtraValuesForFormat;
  private int nameIdAndExtraValuesIdx;

  public ItemForFilteredModel(final String name, final Long id, final int extraValuesCount) {
    this.name = name;
    this.id = id;
    // Two fixed slots plus one per extra value; adding more than extraValuesCount values overflows
    // the array.
    nameIdAndExtraValuesForFormat = new String[extraValuesCount+2];
    nameIdAndExtraValuesForFormat[0] = name;
    nameIdAndExtraValuesForFormat[1] = "";
    nameIdAndExtraValuesIdx = 2;
  }

  public void addExtraValue(final String val) {
    nameIdAndExtraValuesForFormat[nameIdAndExtraValuesIdx++] = val;
  }

  public String toFormattedString(final String messagePattern) {
    // E.g. name "A" with one extra value "B" and pattern "{0} ({2})" gives "A (B)".
    return MessageFormat.format(messagePattern, (Object[])nameIdAndExtraValuesForFormat);
  }

  public String getName(){
    return name;
  }
  public Long getId(){
    return id;
  }

  @Override
  public final String toString(){
    return name;
  }

  public final String getTextForComparator(){
    return name + "(ID=" + id + ")";
  }

}
