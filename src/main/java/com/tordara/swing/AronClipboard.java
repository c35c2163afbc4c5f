package com.tordara.swing;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Cteni textu ze systemove schranky.
 */
public class AronClipboard {

    /**
     * Text ve schrance, prazdny retezec kdyz schranka text neobsahuje nebo nejde precist.
     */
    public String getClipboardText() {
        try {
            Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) contents.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
            // schranku nejde precist
        }
        return "";
    }
}
