/*
 * Labels a cursor request by a class and a description, printed as "class name -> description".
 */
package com.tordara.util;

public class CursorAsker {
    Class clazz;
    String description;

    public CursorAsker(Class clazz, String description) {
        this.clazz = clazz;
        this.description = description;
    }

    public String toString() {
        return clazz.getName() + " -> " + description;
    }
}
