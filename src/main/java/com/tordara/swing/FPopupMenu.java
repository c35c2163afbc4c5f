package com.tordara.swing;

import javax.swing.JPopupMenu;

/**
 * Custom class for the popup menu
 */
public class FPopupMenu extends JPopupMenu {

    public FPopupMenu() {
        super();

        // Replaces the default popup border with an FBorder.
        setBorder(new FBorder(0));
    }

}
