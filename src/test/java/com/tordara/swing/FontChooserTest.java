/*
 * Tests the font dialog's underline style. The dialog is opened asynchronously, and the test then
 * polls the open windows for a showing FontChooser in its modal loop. It picks the fourth style
 * entry and confirms on the event thread, then checks the underline attribute of the returned
 * font.
 */
package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.tordara.util.imports.DialogAnswers;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.font.TextAttribute;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The font dialog with its style list: plain, italic, bold, underline and strikethrough.
 */
public class FontChooserTest {

    /** The fourth style entry underlines the font that OK returns. */
    @Test
    public void underlineEntryUnderlinesTheFont() throws Exception {
        // invokeLater, not invokeAndWait, so the test thread keeps running while the dialog sits
        // in its modal loop.
        EventQueue.invokeLater(FontChooser::new);
        FontChooser shown = null;
        // Up to 100 polls at 100 ms; the dialog counts only once it is showing and DialogAnswers
        // sees it in its modal loop.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof FontChooser && w.isShowing() && DialogAnswers.inModalLoop((FontChooser) w)) {
                    shown = (FontChooser) w;
                }
            }
        }
        FontChooser dialog = shown;
        EventQueue.invokeAndWait(() -> {
            ((JComboBox<?>) DialogAnswers.field(dialog, "styleComboBox")).setSelectedIndex(3);
            // A null event stands for pressing OK, which applies the selected style to the
            // dialog's font.
            dialog.actionPerformed(null);
        });
        Font font = dialog.getFont();
        assertEquals(TextAttribute.UNDERLINE_ON, font.getAttributes().get(TextAttribute.UNDERLINE));
    }
}
