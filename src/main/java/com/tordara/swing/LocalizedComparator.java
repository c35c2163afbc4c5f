/*
 * Orders two objects by their toString text, using a collator for the application's locale.
 */
package com.tordara.swing;

import com.tordara.forms.Application;

import java.text.Collator;
import java.util.Comparator;

class LocalizedComparator implements Comparator {
	private Collator collator = Collator.getInstance(Application.getLocale());
	
	public int compare(Object o1, Object o2) {
		return collator.compare(o1.toString(), o2.toString());
	}
}
