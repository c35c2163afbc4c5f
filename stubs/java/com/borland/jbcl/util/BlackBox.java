// Stand-in for com.borland.jbcl.util.BlackBox (JBCL): marks a component a designer treats as one piece.
package com.borland.jbcl.util;

public interface BlackBox {
}
