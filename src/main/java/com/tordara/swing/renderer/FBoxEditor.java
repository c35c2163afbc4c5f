/*
 * A table cell editor that shows an int column as a check box. It checks the box only for the
 * value 1 and, when editing stops, writes 1 or 0 to the named column of the FdbTable's procedure,
 * then redraws the table.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Variant;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class FBoxEditor extends DefaultCellEditor implements TableCellEditor {
    JCheckBox box = (JCheckBox) editorComponent;
    private FdbTable table;
    /**
     * Column name in the procedure that stopCellEditing writes to. It is not the index passed to
     * getTableCellEditorComponent.
     */
    String column;

    public FBoxEditor(String column) {
        super(new JCheckBox() {
            @Override
            public void processMouseEvent(MouseEvent me) {
                // Only events with a click count of 1 toggle the box. The event is not passed on,
                // so the second press of a double-click leaves it as it is.
                if (me.getClickCount() == 1)
                    setSelected(!isSelected());
            }
        });
        this.column = column;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = (FdbTable)table;
        box.setSelected(false);
        if (value == null)
            return box;
        // Values whose text does not parse to 1 leave the box unchecked, e.g. "0", "2" or "yes".
        try {
            if (Integer.parseInt(value.toString()) == 1)
                box.setSelected(true);
        } catch (Exception e) {
        }
        return box;
    }

    @Override
    public boolean stopCellEditing() {
        super.stopCellEditing();
        // Returns false before any write if no editor component has been requested yet.
        if (table == null)
            return false;
        try {
            Variant var = new Variant(Variant.INT);
            if (box.isSelected()) {
                var.setInt(1);
            } else {
                var.setInt(0);
            }
            table.getProcedure().setVariant(column, var);
        } catch (Exception e) {
            // A failed write to the procedure reports editing as not stopped and skips the redraw.
            return false;
        }
        table.validate();
        table.repaint();
        return true;
    }
}
