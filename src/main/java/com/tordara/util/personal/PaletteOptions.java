/*
 * Keeps a static table of named palettes of colours and fonts, one of which is active. setOptions
 * builds a palette from a stored line and registers it, setActualOptions makes a registered one
 * active, and getColor, getFont and getOptions read the active one. setColor and setFont change
 * the active palette and then tell every registered listener whether a colour or a font changed.
 */
package com.tordara.util.personal;

import com.tordara.util.FArray;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;

/**
 * Paletovy cteni a zapis
 */
public class PaletteOptions {
    protected static ErrHandler err = new ErrHandler(PaletteOptions.class);
    /**
     * After clearAll this is null, so setActualOptions must run before any read or write of the
     * active palette, which would otherwise throw NullPointerException.
     */
    private static COItem actCOItem = new COItem();
    private static Map<String, COItem> cOItems = new Hashtable <String, COItem>();
    public static final String COLOR_ARON_BACK = "ARON_BACK";
    public static final String COLOR_RED = "RED";
    public static final String COLOR_GREEN = "GREEN";
    public static final String COLOR_LIGHT_GREEN = "LIGHT_GREEN";
    public static final String COLOR_BLUE = "BLUE";
    public static final String COLOR_YELLOW = "YELLOW";
    public static final String COLOR_ORANGE = "ORANGE";
    public static final String COLOR_BROWN = "BROWN";
    public static final String COLOR_CYAN = "CYAN";
    public static final String COLOR_GREY = "GREY";
    public static final String COLOR_OU = "OU";
    public static final String COLOR_UU = "UU";
    public static final String COLOR_DZ = "DZ";
    public static final String COLOR_ARON = "ARON";
    public static final String COLOR_FIS = "FIS";

    public static final String FONT_TABLE_BIG = "TABLE_BIG";
    public static final String FONT_TABLE = "TABLE";
    public static final String FONT_TABLE_SMALL = "TABLE_SMALL";
    public static final String FONT_TABLE_HEADER = "TABLE_HEADER";
    public static final String FONT_TEXTFIELD = "TEXTFIELD";
    public static final String FONT_LABEL = "LABEL";
    public static final String FONT_MENU = "MENU";
    public static final String FONT_BUTTON = "BUTTON";

    private static FArray listeners = new FArray(100, 20);

    public static void clearAll() {
        cOItems = new Hashtable <String, COItem>();
        actCOItem = null;
    }

    /**
     * Registers the active palette under an extra name, so both names share one object; a null
     * name or no active palette does nothing.
     */
    public static void setActualName(String name) {
        if (name == null || actCOItem == null) {
            return;
        }
        cOItems.put(name, actCOItem);
        actCOItem = cOItems.get(name);
    }

    /**
     * An unknown name logs a message and activates an empty palette named NONAME, which is not
     * added to the table.
     */
    public static void setActualOptions(String name) {
        actCOItem = cOItems.get(name);
        if (actCOItem == null) {
            err.message("Nenalezeno nastaveni " + name);
            actCOItem = new COItem("NONAME", "");
        }
    }

    public static void setOptions(String name, String prefs) {
        COItem coi = new COItem(name, prefs);
        cOItems.put(name, coi);
    }
    public static String getOptions() {
        return actCOItem.toStore();
    }

    public static Color getColor(String color) {
        // An entry stored by setFont makes this cast throw ClassCastException.
        return (Color)actCOItem.palettes.get(color);
    }

    public static Font getFont(String font) {
        return (Font)actCOItem.palettes.get(font);
    }

    public static void setColor(String colorName, Color color) {
        actCOItem.palettes.put(colorName, color);
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            ((PersonalOptionsListener)listeners.get(i)).optionsChanged(PersonalOptionsListener.COLOR);
        }
    }
    public static void setFont(String fontName, Font font) {
        actCOItem.palettes.put(fontName, font);
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            ((PersonalOptionsListener)listeners.get(i)).optionsChanged(PersonalOptionsListener.FONT);
        }
    }

    /**
     * A listener already held is not added twice; any exception while adding is logged, not
     * thrown.
     */
    public static void addListener(PersonalOptionsListener pol) {
        try {
            if (listeners.contains(pol)) {
                return;
            }
            listeners.add(pol);
        } catch (java.lang.Exception e) {
            err.message("Chyba pri nastaveni User settings", e);
        }
    }
    public static void removeListener(PersonalOptionsListener pol) {
        listeners.remove(pol);
    }
}
