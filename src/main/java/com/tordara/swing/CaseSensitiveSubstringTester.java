/*
 * Case-sensitive substring test; StringUtils.contains returns false when either string is null.
 */
package com.tordara.swing;

import org.apache.commons.lang.StringUtils;

public class CaseSensitiveSubstringTester implements SubstringTester{
public boolean contains(String text, String tested){
	return StringUtils.contains(text, tested);
}
}
