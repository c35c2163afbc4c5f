/*
 * Draws table cells as buttons and, as the same column's cell editor, turns a click into a
 * listener call. Rendering reuses one button whose text is a fixed display text or the formatted
 * cell value, and whose background is the action type's color. Editing uses a second button whose
 * action listener marks the click and stops editing. The table then reads getCellEditorValue,
 * which calls the ButtonClickedListener once with the table, value, row and column captured when
 * the editor component was requested, and returns the value unchanged.
 */
package com.tordara.fswing.table.renderer;

import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.Format;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer component obsluhujici bunky s tlacitky
 */
public class ButtonRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, Formattable {

    /**
     * Vetsi mnozina action type k tlacitkum (vzdy ve tvaru barvy)
     */
    public static enum ActionType {

        /**
         * Each constant's color is looked up once, when the enum is first initialized: NONE takes
         * the look-and-feel button background and the others take a named palette color.
         */
        NONE(UIManager.getColor("Button.background")),
        ACT_DELETE(PaletteOptions.getColor("RED")),
        ACT_WARNING(PaletteOptions.getColor("YELLOW")),
        ACT_DETAIL(PaletteOptions.getColor("GREY")),
        ACT_INSTRUCTION(PaletteOptions.getColor("BLUE")),
        ACT_EDIT(PaletteOptions.getColor("ORANGE")),
        GREEN(PaletteOptions.getColor("GREEN"));

        private final Color bgColor;

        private ActionType(Color bgColor) {
            this.bgColor = bgColor;
        }
    }
    private String displayText;
    private Format formatter;
    private ActionType actionType = ActionType.NONE;
    private JButton buttonRenderer = null;
    private JButton buttonEditor = null;
    private ButtonClickedListener buttonClickedListener = null;
    /**
     * Row, column, table and value are captured in getTableCellEditorComponent and handed to the
     * listener after the click.
     */
    private Integer selectedRow = null;
    private Integer selectedColumn = null;
    private JTable table = null;
    private Object value = null;
    /**
     * Set by the editor button's click and cleared when a new edit starts and when the listener
     * fires, so one click yields at most one listener call.
     */
    private boolean clicked = false;
    /**
     * Shared by all instances; the editor border adds a one-pixel blue line inside the raised
     * bevel.
     */
    private static Border unSelBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    private static Border selBorder = BorderFactory.createCompoundBorder(unSelBorder, BorderFactory.createLineBorder(Color.BLUE, 1));

    public ButtonRenderer() {
        buttonRenderer = new JButton();
        // Only the rendered button gets the basic UI delegate; the editor button keeps the
        // installed look and feel.
        buttonRenderer.setUI(new BasicButtonUI());
        buttonRenderer.setBorder(unSelBorder);

        buttonEditor = new JButton();
        buttonEditor.setBorder(selBorder);

        buttonEditor.addActionListener((ActionEvent e) -> {
            clicked = true;
            // Stopping the edit makes the table read getCellEditorValue, which is where the
            // listener is actually called.
            fireEditingStopped();
        });
    }

    /**
     * Interface, ktere listener implementuje
     */
    @FunctionalInterface
    public interface ButtonClickedListener {

        void onClicked(JTable table, Object value, int rowIndex, int colIndex);
    }

    /**
     * Ziskani renderer komponenty tk. JButton
     *
     * @param table
     * @param value
     * @param isSelected
     * @param focused
     * @param row
     * @param col
     * @return komponenta
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean focused, int row, int col) {

        // With neither fixed text nor a value, the cell shows as a plain empty cell instead of a
        // button, still taking the selection background when selected.
        if (this.displayText == null && value == null) {
            final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            if (isSelected) {
                renderer.setBackground(table.getSelectionBackground());
            }
            return renderer;
        }

        // One button paints every cell, so both colors are set on each call to avoid carrying over
        // the previous cell's colors.
        if (isSelected) {
            buttonRenderer.setBackground(table.getSelectionBackground());
            buttonRenderer.setForeground(Color.white);
        } else {
            buttonRenderer.setForeground(table.getForeground());
            buttonRenderer.setBackground(this.actionType.bgColor);
        }
        setTextValue(buttonRenderer, value, table.getFont());
        return buttonRenderer;
    }

    /**
     * Ziskani editoru jako JButton
     *
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return komponenta editoru
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.value = value;
        this.selectedRow = row;
        this.selectedColumn = column;
        this.clicked = false;

        setTextValue(buttonEditor, value, table.getFont());

        return buttonEditor;
    }

    /**
     * Nastaveni hodnoty tlacitka
     *
     * @param button
     * @param value
     * @param font
     */
    private void setTextValue(JButton button, Object value, Font font) {
        // Fixed display text wins over the cell value: with display text "Detail" every row shows
        // "Detail", and without it a null value shows an empty label.
        if (this.displayText != null) {
            button.setText(this.displayText);
        } else {
            if (this.formatter != null && value != null) {
                value = this.formatter.format(value);
            }
            button.setText(value == null ? "" : value.toString());
        }
        button.setFont(font);
    }

    /**
     * @see AbstractCellEditor#getCellEditorValue()
     * @return vratime editroavou hodnotu
     */
    @Override
    public Object getCellEditorValue() {
        // The listener runs only after a real click, not when editing stops for another reason,
        // and the flag is cleared before the call.
        if (this.clicked && this.buttonClickedListener != null) {
            this.clicked = false;
            this.buttonClickedListener.onClicked(table, value, selectedRow, selectedColumn);
        }
        // The value is returned unchanged, so the table stores back the same value it had.
        return value;
    }

    @Override
    public Format getFormatter() {
        return formatter;
    }

    /**
     * @see Format
     * @param formatter
     */
    public void setFormatter(Format formatter) {
        this.formatter = formatter;
    }

    /**
     * Pri kliknuti na tlacitko vyvolame invokovanou metodu listener
     *
     * @param buttonClickedListener
     */
    public void setActionListener(ButtonClickedListener buttonClickedListener) {
        this.buttonClickedListener = buttonClickedListener;
    }

    /**
     * Nastaveni textu, ktery se ma na tlacitku zobrazovat
     *
     * @param displayText
     */
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Nastaveni zarovnani
     *
     * @param alignment
     */
    public void setHorizontalAlignment(int alignment) {
        // Both buttons get the same alignment so the text stays in place when editing starts.
        buttonRenderer.setHorizontalAlignment(alignment);
        buttonEditor.setHorizontalAlignment(alignment);
    }

    /**
     * Nastaveni ToolTipu k pozadovanem tlacitku
     *
     * @param tooltip
     */
    public void setToolTipText(String tooltip) {
        // Only the rendered button receives the tooltip.
        buttonRenderer.setToolTipText(tooltip);
    }

    /**
     * Nastaveni action type tlacitka
     *
     * @param actionType
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

}
