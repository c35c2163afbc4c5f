/*
 * Case- and accent-insensitive substring test: both strings pass through Utils.unAccent before the
 * case-insensitive check.
 */
package com.tordara.swing;

import com.tordara.util.Utils;

import org.apache.commons.lang.StringUtils;

public class CaseAndAccentsInsensitiveSubstringTester implements SubstringTester{
public boolean contains(String text, String tested){
	return StringUtils.containsIgnoreCase(Utils.unAccent(text), Utils.unAccent(tested));
}
}
