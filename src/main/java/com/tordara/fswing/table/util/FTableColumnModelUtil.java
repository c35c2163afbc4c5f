/*
 * Registers column customizations on an FTableColumnModel in two ways. The append methods build
 * new columns (a row number column and button columns, both with model index -1) and add them with
 * appendColumn. The apply methods take the altered column for an identifier, or a new one with
 * that identifier, change one property and pass it to addAlteredColumn, so several apply calls on
 * one identifier adjust the same column whenever the model returns it. Button methods return their
 * ButtonRenderer so the caller can attach a click listener.
 */
package com.tordara.fswing.table.util;

import com.tordara.fswing.table.model.FTableColumn;
import com.tordara.fswing.table.model.FTableColumnModel;
import com.tordara.fswing.table.renderer.ButtonRenderer;
import com.tordara.fswing.table.renderer.ColumnRendererFactory;
import com.tordara.util.FioImages;

import java.awt.Component;
import java.text.Format;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class FTableColumnModelUtil {

    /**
     * Every append and apply call writes into this model.
     */
    private FTableColumnModel model;

    public FTableColumnModelUtil(FTableColumnModel model) {
        this.model = model;
    }

    public ButtonRenderer appendButtonColumn(String columnIdentifier, String headerText, String buttonText, String tooltip, int alignment, ButtonRenderer.ActionType actionType, Integer width) {
        // Leaves the default position null and the column movable.
        return appendButtonColumn(columnIdentifier, headerText, buttonText, tooltip, alignment, actionType, width, null, true);
    }

    public void appendRowNumberColumn() {
        FTableColumn rowNumberColumn = new FTableColumn();
        rowNumberColumn.setCellRenderer(ColumnRendererFactory.getRowCountTableCellRenderer());
        rowNumberColumn.setHeaderValue("");
        rowNumberColumn.setIdentifier("row_num");
        // Model index -1, the same value the button columns get.
        rowNumberColumn.setModelIndex(-1);
        rowNumberColumn.setPopupMenuText("č.ř.");
        rowNumberColumn.setHeaderTooltip("č.ř.");
        // Asks for default position 0 and turns sorting off for this column.
        rowNumberColumn.setDefaultPosition(0);
        rowNumberColumn.setSortable(false);

        // The identifier set above doubles as the key under which the column is appended.
        model.appendColumn((String) rowNumberColumn.getIdentifier(), rowNumberColumn);
    }

    /**
     * Pripojeni sloupce s tlacitky pro radek
     *
     * @param headerText
     * @param buttonText
     * @param alignment
     * @param defaultPosition
     */
    public ButtonRenderer appendButtonColumn(String columnIdentifier, String headerText, String buttonText, String tooltip, int alignment, ButtonRenderer.ActionType actionType, Integer width, Integer defaultPosition, boolean movable) {
        FTableColumn column = new FTableColumn();
        column.setMovable(movable);
        column.setIdentifier(columnIdentifier);
        column.setHeaderValue(headerText);
        // One renderer object per column serves as both renderer and editor, so the editor's click
        // reaches the listener the caller sets on the returned object.
        ButtonRenderer renderer = new ButtonRenderer();
        renderer.setActionType(actionType);
        renderer.setHorizontalAlignment(alignment);
        renderer.setDisplayText(buttonText);
        column.setCellRenderer(renderer);
        column.setCellEditor(renderer);
        column.setModelIndex(-1);
        // Marked editable because clicks are handled through the cell editor.
        column.setEditable(true);
        renderer.setToolTipText(tooltip);
        // A null width leaves widths untouched; otherwise preferred and default width get the same
        // value, for example 80 and 80.
        if (width != null) {
            column.setPreferredWidth(width);
            column.setDefaultWidth(width);
        }
        // May be null when called through the shorter overload.
        column.setDefaultPosition(defaultPosition);
        model.appendColumn(columnIdentifier, column);
        return renderer;
    }

    /**
     * Nastaveni CellRendereru na tlacitko
     *
     * @param columnIdentifier
     * @return ButtonRenderer
     */
    public ButtonRenderer applyButtonCellRenderer(String columnIdentifier) {
        return applyButtonCellRenderer(columnIdentifier, null, null);
    }

    public ButtonRenderer applyButtonCellRenderer(String columnIdentifier, Integer alignment) {
        return applyButtonCellRenderer(columnIdentifier, null, alignment);
    }

    public ButtonRenderer applyButtonCellRenderer(String columnId, Format formatter, Integer alignment) {
        // Reuses an existing altered column, as getColumn does, so earlier settings for this
        // identifier stay on it.
        FTableColumn column = model.getAlteredColumn(columnId);
        if (column == null) {
            column = new FTableColumn();
            column.setIdentifier(columnId);
        }
        // No display text is set, so each button shows its own cell value, formatted when a
        // formatter is given; a null alignment keeps the button default.
        ButtonRenderer buttonRenderer = new ButtonRenderer();
        buttonRenderer.setFormatter(formatter);
        if (alignment != null) {
            buttonRenderer.setHorizontalAlignment(alignment);
        }
        column.setCellRenderer(buttonRenderer);
        column.setCellEditor(buttonRenderer);
        column.setEditable(true);
        model.addAlteredColumn(column);
        return buttonRenderer;
    }

    /**
     * Priradi sloupec do dask na zakazany sloupec
     *
     * @param columnId
     */
    public void applyForbiddenColumn(String columnId) {
        // Starts from a fresh column instead of getColumn, so this object carries only the
        // identifier and the forbidden flag.
        FTableColumn column = new FTableColumn();
        column.setIdentifier(columnId);
        column.setForbidden(true);
        model.addAlteredColumn(column);
    }

    /**
     * Priradi sloupce do dask na zakazane
     *
     * @param columnIds
     */
    public void applyForbiddenColumns(String... columnIds) {
        // Applies each identifier in order; an empty array does nothing.
        for (int i = 0; i < columnIds.length; i++) {
            applyForbiddenColumn(columnIds[i]);
        }
    }

    /**
     * Priradi sloupec do dask, ale nebude mozne aby jej uzivatel mohl skryt
     *
     * @param columnId
     */
    public void applyForbiddenToHideColumn(String columnId) {
        FTableColumn column = getColumn(columnId);
        column.setForbiddenToHide(true);
        model.addAlteredColumn(column);
    }

    /**
     * Priradi sloupec do dask, ale je prednastaveno ze sloupec se nebude zobrazovat, muze si jej ale uzivatel zobrazit
     *
     * @param columnId
     */
    public void applyNotVisibleByDefault(String columnId) {
        FTableColumn column = getColumn(columnId);
        column.setVisibleByDefault(false);
        model.addAlteredColumn(column);
    }

    /**
     * Nastaveni defaultni sirky sloupce k pozadovanemu sloupci
     *
     * @param columnId
     * @param width
     */
    public void applyColumnDefaultWidth(String columnId, int width) {
        FTableColumn column = getColumn(columnId);
        column.setDefaultWidth(width);
        model.addAlteredColumn(column);
    }

    /**
     * Nastaveni pozadovaneho sloupce, aby nesel razit, tabulka se tak nebude mocta razit podle nej
     *
     * @param columnId
     */
    public void applyNotSortableColumn(String columnId) {
        FTableColumn column = getColumn(columnId);
        column.setSortable(false);
        model.addAlteredColumn(column);
    }

    /**
     * Nastavi sloupec tak, aby jej nebylo mozne v tabulce premistit
     *
     * @param columnId
     */
    public void applyNotMovableColumn(String columnId) {
        FTableColumn column = getColumn(columnId);
        column.setMovable(false);
        model.addAlteredColumn(column);
    }

    /**
     * Nastaveni header textu pozadovanemu sloupci
     *
     * @param columnId
     * @param headerLabel
     */
    public void applyColumnHeaderLabel(String columnId, String headerLabel) {
        FTableColumn column = getColumn(columnId);
        column.setHeaderValue(headerLabel);
        model.addAlteredColumn(column);
    }

    /**
     * Priradi sloupci renderer tak, aby hodnota byla v bunce zobrazena jako ikona (fajfka)
     *
     * @param columnId
     */
    public void applyBooleanCellRenderer(String columnId) {
        FTableColumn column = getColumn(columnId);
        column.setCellRenderer(getBooleanCellRenderer());
        model.addAlteredColumn(column);
    }

    /**
     * Ziskani pozadovaneho sloupce, pokud prozatim neexistuje, pak je vytvoren novy
     *
     * @param columnId
     * @return FTableColumn sloupec
     */
    private FTableColumn getColumn(String columnId) {
        FTableColumn column;
        // Returns the model's altered column when there is one, so successive apply calls build on
        // it; otherwise a new column carrying only the identifier.
        column = model.getAlteredColumn(columnId);
        if (column == null) {
            column = new FTableColumn();
            column.setIdentifier(columnId);
        }
        return column;
    }

    public TableCellRenderer getBooleanCellRenderer() {
        // A new renderer instance is created on each call.
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // One renderer paints many cells, so the icon is cleared for null values to keep
                // the previous cell's icon from showing.
                if (value != null) {
                    ImageIcon icon = null;
                    // The value must be an Integer, anything else throws ClassCastException; 1
                    // shows the yes icon, 0 or -1 the no icon.
                    if (((Integer) value).intValue() > 0) {
                        icon = new ImageIcon(FioImages.getImage("com/tordara/pictures/yes.png"));
                    } else {
                        icon = new ImageIcon(FioImages.getImage("com/tordara/pictures/no.png"));
                    }
                    setIcon(icon);
                    setHorizontalAlignment(SwingConstants.CENTER);
                } else {
                    setIcon(null);
                }
                // Null is passed as the value so the cell shows only the icon and no number text.
                return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            }
        };
    }
}
