// Stand-in for com.borland.jbcl.control.FontChooser (JBCL): the font dialog bean; only its bean info refers to it.
package com.borland.jbcl.control;

public class FontChooser {
}
