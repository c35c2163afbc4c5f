/*
 * Case-insensitive substring test; StringUtils.containsIgnoreCase returns false when either string
 * is null.
 */
package com.tordara.swing;

import org.apache.commons.lang.StringUtils;

public class CaseInsensitiveSubstringTester implements SubstringTester{
public boolean contains(String text, String tested){
	return StringUtils.containsIgnoreCase(text, tested);
}
}
