/*
 * One personal-settings entry with a name, an id that stays -1 unless the three-argument
 * constructor sets it, a loaded flag starting false and a bagged flag.
 */
package com.tordara.util.personal;

/**
 * Polozka osobniho nastaveni
 */
public class POItem {
    public static final String NONAME = "NONAME";
    public static final String DEFAULT_NAME = "_default_";

    public static final String EMPTY = "EMPTY";
    String name;
    long id = -1;
    boolean loaded = false;
    boolean bagged;
    POItem(final String name, boolean bagged) {
        super();
        this.name = name;
        this.bagged = bagged;
    }
    POItem(final long id, final String name, boolean bagged) {
        super();
        this.id = id;
        this.name = name;
        this.bagged = bagged;
    }
}
