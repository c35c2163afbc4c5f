/*
 * File chooser filter that admits directories and files whose names end in GIF, JPG, JPEG or BMP.
 */
package com.borland.dbswing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ImageFileFilter extends FileFilter {

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;

        // Uppercasing makes the test ignore case; only the ending is checked, so both "photo.gif"
        // and "xgif" pass.
        String uc = f.getName().toLowerCase();
        if (uc.toUpperCase().endsWith("GIF") || uc.toUpperCase().endsWith("JPG") ||
            uc.toUpperCase().endsWith("BMP") || uc.toUpperCase().endsWith("JPEG"))
            return true;
        else
            return false;
    }

    public String getDescription() {
        return Res._ImageFileFilter;
    }

}
