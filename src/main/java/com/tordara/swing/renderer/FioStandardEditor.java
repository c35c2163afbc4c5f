/*
 * Edits a table cell in an FdbTextField, showing the value reformatted through the column's
 * formatter. When editing stops, it parses the text back into a Variant of the column's data type
 * and stores it in the table's procedure under the column name. getTableCellEditorComponent must
 * run before stopCellEditing, because it records the table.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class FioStandardEditor extends DefaultCellEditor implements TableCellEditor {

    /**
     * Field initializers run after the super constructor, so editorComponent already holds the
     * FdbTextField passed there.
     */
    private FdbTextField field = (FdbTextField) editorComponent;

    private FioColumn column;
    private FdbTable table;


    public FioStandardEditor(FioColumn column) {
        super(new FdbTextField());
        this.column = column;
    }


    public Component getTableCellEditorComponent(
            JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {
            this.table = (FdbTable) table;
        if (value == null) {
            field.setText("");
            return field;
        }
        if (this.column.getFormatter() == null) {
            field.setText(""+value);
        } else {
            try {
                Variant var = new Variant();
                // Parsing and then formatting normalizes the display; any failure falls back to
                // the raw string.
                this.column.getFormatter().parse(""+value, var);
                field.setText(this.column.getFormatter().format(var));
            } catch (Exception e) {
                field.setText(""+value);
            }
        }
        // Selecting all of the text makes typing replace the old value.
        field.setSelectionStart(0);
        field.setSelectionEnd(field.getText().length());
        return field;
    }

    public boolean stopCellEditing() {
        try {
            Variant var = new Variant(column.getDataType());
            // Empty text stores an assigned null without touching the formatter; any exception
            // prints a stack trace and returns false, which keeps the editor open.
            if (field.getText().length() == 0) {
                var.setAssignedNull();
            } else {
                column.getFormatter().parse(field.getText(), var);
            }
            table.getProcedure().setVariant(column.getColumnName(), var);
            return super.stopCellEditing();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
