// Stand-in for com.borland.jbcl.control.StringInput (JBCL): the text input dialog bean; only its bean info refers to it.
package com.borland.jbcl.control;

public class StringInput {
}
