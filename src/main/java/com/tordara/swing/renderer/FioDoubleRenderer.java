package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public class FioDoubleRenderer extends RLabel implements TableCellRenderer, ListCellRenderer {
  private static ErrHandler err = new ErrHandler(FioDoubleRenderer.class);

  /** set default formatter -> show number without formatter */
  private FioDoubleFormatter defaultFormatter = new FioDoubleFormatter(7);
  /** formatter for displayed value */
  private FioDoubleFormatter formatter = null;

  /** nazev sloupce (pro hlaseni chyb) */
  private String columnName;

  /** new values for table of mapping new values to cell */
  Map values;

  /**
   * constructor FioDoubleRenderer
   * @param columnName String - name of column to render
   * @param decimal int - number of decimals (scale)
   */
  public FioDoubleRenderer(String columnName, int decimal) {
    this.columnName = columnName;
    formatter = new FioDoubleFormatter(decimal);
  }

  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
    return this;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    setFont(table.getFont());
    adjustLook(table, isSelected, hasFocus);
    setHidden(false);
    try {
      if (value != null) {
        // Full precision is shown only in the selected column of a selected row.
        boolean isSelectedColumn = isSelected && table.getSelectedColumn() == column;
        String formattedNum =  createFormattedNumber(value, isSelectedColumn);
        setText(formattedNum);
      }
      else  {
        value = "";
        setText("");
      }

      // A text found as a key in values is replaced by its mapped value.
      if (values != null && values.containsKey(getText())) {
        value = values.get(getText());
        setText("" + value);
      }
    }
    catch (Exception e) {
      // Any failure, including a value that does not parse as a number, is logged with the column
      // name, and the label is returned with empty text.
      err.message("Chyba pri nastaveni rendereru na sloupec: " + columnName, e);
      setText("");
    }
    return this;
  }
  /**
   * for dataSetView
   * @param column Column
   */
  public void setToColumn(Column column) {
    column.setItemPainter(this);
  }

  /**
   * new values for table of mapping new values to cell
   * @param values Map
   */
  public void setNewValues(Map values) {
    this.values = values;
  }

  protected void adjustLook(JTable table, boolean isSelected, boolean hasFocus) {
    setHorizontalAlignment(RIGHT);
    if (isSelected) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    } else {
      setForeground(Color.BLACK);
      setBackground(Color.WHITE);
    }

    if (hasFocus)
      setBorder(FioRenderer.BORDER_SEL);
    else
      setBorder(FioRenderer.BORDER_UNSEL);
  }

  protected String createFormattedNumber(Object value, boolean isSelectedColumn) {
    String realFormattedNum;
    String formattedNum;
    Variant var = new Variant();
    String fractionalsFromReal;
    // The value's string form is parsed as a BigDecimal and formatted twice: with the column's
    // scale and with 7 decimals.
    var.setBigDecimal(FFormatter.toBigDecimal(value.toString()));
    realFormattedNum = defaultFormatter.format(var);
    formattedNum = formatter.format(var);
    // Fraction digits are read after the locale decimal separator. Trailing zeros are dropped, and
    // i, the count of remaining digits, sets the precision of the full text. Example with scale 2
    // and a comma separator: "3.14159" shows "3,14" with full text "3,14159". "2.50" strips to
    // "2,5", which is shorter than "2,50", so the formatted text is kept.
    fractionalsFromReal = realFormattedNum.substring(realFormattedNum.indexOf(FFormatter.getDecimalSeparator()) + 1);
    for (int i = fractionalsFromReal.length(); i > 0; i--) {
      if (!fractionalsFromReal.endsWith("0")) {
        realFormattedNum = FFormatter.toString(FFormatter.toBigDecimal(value.toString()), i, i, true, true);
        break;
      }
      fractionalsFromReal = fractionalsFromReal.substring(0, fractionalsFromReal.length() - 1);
    }
    if (fractionalsFromReal.length() < 1 || realFormattedNum.length() < formattedNum.length())
      realFormattedNum = formattedNum;
    // setHidden(true) flags that the displayed text drops digits the full text has.
    if (realFormattedNum.length() > formattedNum.length())
      setHidden(true);
    else
      setHidden(false);
    String result = formattedNum;
    if (isSelectedColumn)
      result = realFormattedNum;
    return result;
  }
}
