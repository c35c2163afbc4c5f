package com.tordara.fswing.table.util;

import com.tordara.dbtools.lite.DbType;
import com.tordara.fswing.table.FTable;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Pomoc. trida s uzitecnymi pouz. metodami
 */
public class Common {

    /**
     * Key like "RES1920x1080", computed once when the class loads and never refreshed if the
     * screen changes.
     */
    public static String PERSONAL_OPTS_SCREEN_RESOLUTION = "RES" + (int) SwingUtils.getScreenSize().getWidth() + "x" + (int) SwingUtils.getScreenSize().getHeight();

    /**
     * Ziskani textove hodnoty bunky, pokud je pouzit nejaky formatter, pak je aplikovan
     * a je vracen jiz naformatovany string
     *
     * @param table
     * @param row
     * @param column
     * @return formatovaa hodnota
     */
    public static Object getFormattedValueAt(FTable table, int row, int column) {
        Object value = table.getValueAt(row, column);
        // The column's own renderer is asked for its component so the text matches what the user
        // sees; a column without its own renderer returns the raw model value.
        TableCellRenderer tcr = table.getColumnModel().getColumn(column).getCellRenderer();
        if (tcr != null) {
            // Rendered as unselected and unfocused so selection state cannot influence the result.
            Component comp = tcr.getTableCellRendererComponent(table, value, false, false, row, column);
            if (comp instanceof JLabel) {
                value = ((JLabel) comp).getText();
            } else if (comp instanceof JButton) {
                value = ((JButton) comp).getText();
            }
            // A renderer that yields no text, or a component that is neither a label nor a button,
            // falls back to the raw model value.
            if ((value == null) || value.equals("")) {
                value = table.getValueAt(row, column);
            }
        }
        return value;
    }

    /**
     * Orezani hodnoty o oddelovace tisicu, pokud obsahuje jen cisla, oddelovace
     * a pripadne na prvnim miste - (minus).
     * Obsahuje-li hodnota jiny znak, je vracena beze zmeny.
     *
     * @param val
     * @return
     */
    public static String trimValue(Object val) {
        // Example with space as group separator and comma as decimal separator: "-1 234,5" becomes
        // "-1234,5", while "12 kg" or "1-2" is returned unchanged.
        if (val == null) {
            return "";
        }
        String value = val.toString();
        FStringBuilder sb = new FStringBuilder();
        int n = value.length();
        for (int i = 0; i < n; i++) {
            char c;
            if (!Character.isDigit(c = value.charAt(i))
                    && c != FFormatter.getGroupSeparator()
                    && c != FFormatter.getDecimalSeparator()
                    && !(c == '-' && (i == 0))) {
                return value;
            } else if (c != FFormatter.getGroupSeparator() || ((i == 0) && c == '-')) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Zjisteni, zda vybrany sloupec je numericky
     *
     * @param table
     * @return true|false
     */
    public static boolean isSelectedColumnNumeric(FTable table) {
        // The selected view column is mapped to its model index before the data type is looked up,
        // since columns may have been moved.
        DbType dataType = table.getTableDataModel().getColumnDataType(table.getColumnModel().getColumn(table.getSelectedColumnIndex()).getModelIndex());
        if (dataType == DbType.LONG
                || dataType == DbType.NUMBER
                || dataType == DbType.INTEGER
                || dataType == DbType.SHORT) {
            return true;
        }
        return false;
    }
}
