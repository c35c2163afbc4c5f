/*
 * Checks whether a string holds only characters from enabled classes: ASCII letters, ASCII digits,
 * space, tab, CR/LF, and any extra characters added. Every flag starts false. Flags are turned on
 * by the enable methods, by the ACC_ codes passed to the varargs constructor, or by
 * addEnabledChars, and disableAll clears them again. The text must be set through the constructor
 * or setTestedText before hasEnabledChars is called.
 */
package com.tordara.util;

import org.apache.commons.lang.CharUtils;

/**
 * trida pro kontrolu pouziti danych znaku v Stringu.
 *
 */
public class StringCharInspector
{	
	/**
	 * These codes are read only by the varargs constructor; its switch ignores any other value.
	 */
	public static final int ACC_ALPHA   = 1;
	public static final int ACC_NUMERIC = 2;
	public static final int ACC_SPACE   = 3;
	public static final int ACC_TAB     = 4;
	public static final int ACC_EOL     = 5;
	
	public static final char[] ACCENTS_CHARS_1 = 		
		{};
	public static final char[] PUNCTS_CHARS   = 
		{};
	public static final char[] PUNCTS_CHARS_SENTENCE_WITHOUT_QUOTES = 
		{};
	

	private String  testedText  = null;
	
	//accepted chars	
	private boolean enabledAsciiAlpha     = false;
	private boolean enabledAsciiNumeric   = false;	
	private boolean enabledEol            = false;	
	private boolean enabledSpace          = false;
	private boolean enabledTab            = false;	
	private boolean enabledAdditions      = false; 
	private String additionals     = ""; 
	
	/**
	 * All flags stay off here, so hasEnabledChars is true only for empty text until a class is
	 * enabled.
	 */
	public StringCharInspector(String testedText) {
		this.testedText = testedText;
	}
	
	/**
	 * Leaves the text null, so hasEnabledChars throws IllegalStateException until setTestedText is
	 * called.
	 */
	public StringCharInspector() 
	{
		
	}
	
	/**
	 * Also leaves the text null. Repeated codes are harmless because flags are only set to true.
	 */
	public StringCharInspector(int ... inspectors) {
		for(int i = 0; i < inspectors.length; i++)
			switch(inspectors[i]) {
			case ACC_ALPHA:
				enableAsciiAlpha();
				break;
				
			case ACC_NUMERIC:
				enableAsciiNumeric();				
				break;	
				
			case ACC_SPACE:
				enableSpace();
				break;
				
			case ACC_TAB:
				enableTab();					
				break;
				
			case ACC_EOL:
				enableEol();
				break;									
			}
	}
	
	public void setTestedText(String testedText) {
		this.testedText = testedText;
	}
	
	public String getTestedText() {
		return testedText;
	}


/**
 * Zkontroluje, zda testovaný text obsahuje pouze povolené znaky
 */
	public boolean hasEnabledChars() {
		if (testedText == null)
			throw new IllegalStateException("testingText = null");

		char[] textChars = testedText.toCharArray(); 
		// Returns false at the first character no enabled class accepts. With letters and space
		// enabled, "ab 1" fails at '1', while "" passes.
		for(int i = 0; i < textChars.length; i++) {
			//je znak v množině akceptovaných znaků
			if ( 
					!isAsciiAlpha   (textChars[i])    &&
					!isAsciiNumeric (textChars[i])    && 
					!isSpace        (textChars[i])    &&
					!isTab          (textChars[i])    && // \t
					!isEol          (textChars[i])    &&
					!isAdditions    (textChars[i])      
					) 
				return false;
				
		}//foreach char
			
		return true;
	}
	
	
	private boolean isAsciiAlpha(char ch) {
		return enabledAsciiAlpha && CharUtils.isAsciiAlpha(ch);
	}
	
	private boolean isAsciiNumeric(char ch) {
		return enabledAsciiNumeric && CharUtils.isAsciiNumeric(ch);
	}
	
	private boolean isSpace(char ch) {
		return enabledSpace && ( ch == (char)32 );
	}
	
	private boolean isTab(char ch) {
		return enabledTab && ( ch == '\t' );
	}
	
	private boolean isEol(char ch) {
		return enabledEol && (ch == '\r' || ch == '\n');
	}
	
	private boolean isAdditions(char ch) {
		return enabledAdditions 
			&& additionals.contains( Character.toString(ch) );
	}
	
	public void enableAsciiAlpha() {
		enabledAsciiAlpha = true;
	}
	
	public void enableAsciiNumeric() {
		enabledAsciiNumeric = true;
	}
	
	public void enableSpace() {
		enabledSpace = true;
	}
	
	public void enableTab() {
		enabledTab = true;
	}
	
	public void enableEol() {
		enabledEol = true;
	}
	
	public void addEnabledChars(char ... chars)
	{
		if(chars == null || chars.length == 0) 
			throw new IllegalArgumentException("chars");
		
		enabledAdditions = true; 
		// Calls accumulate; a character added twice just appears twice in the string.
		additionals += new String(chars);
	}
	
	/**
	 * The tested text is kept; only the accepted set is emptied.
	 */
	public void disableAll() {
		enabledAsciiAlpha     = false;
		enabledAsciiNumeric   = false;		
		enabledEol            = false;		
		enabledSpace          = false;
		enabledTab            = false;		
		enabledAdditions      = false; 
		additionals     = "";
	}
}
