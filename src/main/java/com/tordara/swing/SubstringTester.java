/*
 * Declares one boolean test over two strings, for implementing classes to supply.
 */
package com.tordara.swing;

public interface SubstringTester {
    public boolean contains(String s1, String s2);
}
