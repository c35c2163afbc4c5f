/*
 * Toggle button with no text that shows a lock icon when released and an unlock icon when pressed.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class FdbToggleLockButton extends FdbToggleButton {

    private static ResourceBundle res = Main.getResource();

    public FdbToggleLockButton() {
        this(res.getString("s7030"));
    }

    public FdbToggleLockButton(String tooltip) {
        // The action listener below swaps the icon after each user click.
        super(null, tooltip, "com/tordara/pictures/lock.png");
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isSelected())
                    setIcon("com/tordara/pictures/unlock.png");
                else
                    setIcon("com/tordara/pictures/lock.png");
            }
        });
    }

    public void setSelected(boolean selected) {
        // The icon follows the argument, while the superclass changes the selection only when the
        // button is enabled.
        super.setSelected(selected);
        if (selected)
            setIcon("com/tordara/pictures/unlock.png");
        else
            setIcon("com/tordara/pictures/lock.png");
    }

}
