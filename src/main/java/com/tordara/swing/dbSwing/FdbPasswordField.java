/*
 * Password field that follows the application's palette. It takes the shared mouse and ancestor
 * listeners, uses the TEXTFIELD palette font and resizes its height to that font. It selects its
 * content on focus gain when editable and shows the main window's cursor when one exists.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.AronFrame;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;

public class FdbPasswordField extends JPasswordField implements PersonalOptionsListener {

    protected int connectionType;

    public FdbPasswordField() {
        super();

        // Always 0 unless a subclass sets the protected field.
        connectionType = 0;

        addMouseListener(FioMouseAdapter.getInstance());
        addAncestorListener(FioAncestorListener.getInstance());

        setFont(PaletteOptions.getFont("TEXTFIELD"));
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == e.FOCUS_GAINED && isEditable()) {
            // Selecting everything on focus gain lets typing replace the whole entry.
            selectAll();
        }
    }

    public void optionsChanged(int event) {
        // Only events with the FONT bit matter; an event mask containing FONT plus other bits
        // still reloads the font.
        if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) {
            return;
        }
        setFont(PaletteOptions.getFont("TEXTFIELD"));

    }

    @Override
    public int getConnectionType() {
        return connectionType;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // Height follows the font, so size 12 gives 14 pixels, and the width is kept.
        setSize(getWidth(), font.getSize() + 2);
    }

    @Override
    public Cursor getCursor() {
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }
}
