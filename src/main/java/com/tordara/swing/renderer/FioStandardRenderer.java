/*
 * Paints a list or table cell as a label. The value is turned into a Variant of the formatter's
 * type and formatted; it is shown through toString instead when there is no formatter or the
 * conversion fails. The result can then be swapped through a lookup map. Text-like results are
 * aligned left and others right using FioRenderer.isText, with selection colors from the owning
 * component and, for tables, the focus borders from FioRenderer. Only the table path handles blank
 * strings and Timestamps.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FioStandardRenderer extends RLabel implements TableCellRenderer, ListCellRenderer {

    /**
     * When null, values are shown by toString without any conversion.
     */
    VariantFormatter formatter = null;
    /**
     * Optional map from displayed text to replacement text; null turns the lookup off, and
     * setNewValues replaces it.
     */
    Map<String, String> values;

    public FioStandardRenderer(VariantFormatter formatter) {
        this(formatter, null);
    }


    public FioStandardRenderer(VariantFormatter formatter, Map<String, String> values) {
        this.formatter = formatter;
        this.values = values;
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
        if (value != null) {
            if (formatter != null) {
                Variant var = new Variant();
                try {
                    // For variant type code 13 a Date is set directly, without going through a
                    // string; every other value goes through setFromString.
                    if (value instanceof Date && formatter.getVariantType() == 13) {
                        var.setDate((Date) value);
                    }else {
                        var.setFromString(formatter.getVariantType(), value.toString());
                    }
                    setText(formatter.format(var));
                } catch (Exception e) {
                    setText(value.toString());
                }
            } else {
                setText(value.toString());
            }
            
            // pokud jsou zadany externi hodnoty, tak je dosadim prokoukne, zda jednu obsahuji a pripadne ji pouziju
            if (values != null && values.containsKey(getText())) {
                // The key is the text after formatting: with a formatter producing "1" and values
                // mapping "1" to "yes", the cell shows "yes"; text with no entry is left as it is.
                value = values.get(getText());
                setText(""+value);
            }
        } else {
            setText("");
        }

        // Alignment is decided on the final text, after any replacement.
        setHorizontalAlignment(FioRenderer.isText(getText()) ? SwingConstants.LEFT : SwingConstants.RIGHT);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setForeground(Color.black);
            setBackground (Color.white);
        }
        return this;
    }


    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

        // Takes the table's font, so the shared label matches whichever table it paints.
        setFont(table.getFont());

        if (value != null) {
            if (formatter != null) {
                Variant var = new Variant();
                try {
                    // Blank or whitespace-only values become an assigned null before formatting
                    // instead of being parsed.
                    if (value.toString().trim().length() == 0) {
                        var.setAssignedNull();
                    } else if (value instanceof Date && formatter.getVariantType() == 13) {
                        var.setDate((Date) value);
                    } else if (value instanceof Timestamp && formatter.getVariantType() == 13) {
                        // Timestamps are also set directly under type code 13, which the list path
                        // does not do.
                        var.setTimestamp((Timestamp) value);
                    } else {
                        var.setFromString(formatter.getVariantType(), value.toString());
                    }
                    setText(formatter.format(var));
                } catch (Exception e) {
                    // se nedala parsovat
                    setText(value.toString());
                }
            } else {
                setText(value.toString());
            }
            
            // pokud jsou zadany externi hodnoty, tak je dosadim prokoukne, zda jednu obsahuji a pripadne ji pouziju
            if (values != null && values.containsKey(getText())) {
                value = values.get(getText());
                setText(""+value);
            }
        } else {
            setText("");
        }

        setHorizontalAlignment(FioRenderer.isText(getText()) ? SwingConstants.LEFT : SwingConstants.RIGHT);
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else {
            setForeground(Color.black);
            setBackground (Color.white);
        }
        // The focused cell gets the yellow 1-pixel border, and all other cells get the zero-width
        // one.
        if (hasFocus) {
            this.setBorder(FioRenderer.BORDER_SEL);
        } else {
            this.setBorder(FioRenderer.BORDER_UNSEL);
        }
        return this;
    }


    // nastavi nove hodnoty, ktere se budou zobrazovat
    public void setNewValues(Map<String, String> values) {
        // The map is stored without copying, so it takes effect on the next paint, and later
        // changes to it show as well.
        this.values = values;
    }

    /**
     * Pouzije sam sebe jako renderer sloupce.
     */
    public void setToColumn(Column column) {
        column.setItemPainter(this);
    }
}
