/*
 * Orders ItemForFilteredModel items by collation for the application locale on name plus id text,
 * so equal names sort by their id as text.
 */
package com.tordara.swing;

import com.tordara.forms.Application;

import java.text.Collator;
import java.util.Comparator;

class ItemLocalizedComparator implements Comparator{

  private Collator c = Collator.getInstance(Application.getLocale());

  @Override
  public int compare(final Object o1, final Object o2){
    // Any other type fails the cast.
    final ItemForFilteredModel i1 = (ItemForFilteredModel) o1;
    final ItemForFilteredModel i2 = (ItemForFilteredModel) o2;
    return (c.compare(i1.getTextForComparator(), i2.getTextForComparator()));
  }
}
