package com.borland.dbswing.editors;

/**
 * Indexes of the localizable strings in the resource table,
 * kept in a readable form.
 */
public class ResIndex {
	    static public final int _BI_default= 0;	// "<default>"
	    static public final int _BI_German= 1;	// "German"
	    static public final int _BI_Greek= 2;	// "Greek"
	    static public final int _BI_Spanish= 3;	// "Spanish"
	    static public final int _BI_French= 4;	// "French"
	    static public final int _BI_Croatian= 5;	// "Croatian"
	    static public final int _BI_Italian= 6;	// "Italian"
	    static public final int _BI_Korean= 7;	// "Korean"
	    static public final int _BI_Norwegian= 8;	// "Norwegian"
	    static public final int _BI_Russian= 9;	// "Russian"
	    static public final int _BI_Turkish= 10;	// "Turkish"
	    static public final int _BI_Chinese_China= 11;	// "Chinese (China)"
	    static public final int _BI_Chinese_Taiwan= 12;	// "Chinese (Taiwan)"

}
