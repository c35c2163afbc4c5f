// Stand-in for com.borland.jbcl.control.Filer (JBCL): the file dialog bean; only its bean info refers to it.
package com.borland.jbcl.control;

public class Filer {
}
