package com.tordara.fswing.table.renderer;

import java.text.Format;

/**
 * Je zde pro pripady, kdy je temer vzdy treba zjistit, zda renderer implementuje
 * interface pro ziskani formatovani bunky
 */
public interface Formattable {

    /**
     * Callers treat null as no formatting and fall back to toString.
     */
    Format getFormatter();
}
