/*
 * Shows a cell value that holds several numbers separated by semicolons as a right-aligned label.
 * Each part is parsed and reformatted through FFormatter before the parts are handed to the label
 * together. Selection and focus change only the colours and the border. The list path leaves the
 * label as it is.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Vykresleni sloupce s hodnotami oddelenymi strednikem (pro zobrazeni bankovnich ditu)
 */
public class FioDitsRenderer extends RLabel implements TableCellRenderer, ListCellRenderer{
   /** Logovanie chyb */
   private static ErrHandler err = new ErrHandler( FioDitsRenderer.class );
   /**
    * Jmeno sloupce
    */
   String columnName;
   /**
    * @param columnName String
    */
   public FioDitsRenderer(String columnName) {
      this.columnName = columnName;
   }

   /**
    * {@inheritDoc}
    */
   public Component getListCellRendererComponent(JList list, Object value, int index,
                                                 boolean isSelected, boolean cellHasFocus) {

      // The list value is ignored, so the label keeps whatever text and colours its last table
      // call gave it.
      return this;
   }

   /**
    * {@inheritDoc}
    */
   public synchronized Component getTableCellRendererComponent(JTable table,
                                                               Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setFont(table.getFont());
      if (value != null) {
         // A value "a;b" yields two entries, one per number shown in the cell.
         String[] values = value.toString().split(";");
         try{
            for (int i= 0; i<values.length; i++)
               values[i] = FFormatter.formatDouble(FFormatter.toDouble(values[i]));
         }catch (FormatException e){
            err.message("Chyba pri nacteni ditu");
         }
         setTexts(values);
      }
      else {
         value = "";
         setText("");
      }

      setHorizontalAlignment(RIGHT);

      // Unselected cells are always black on white, whatever the table's own colours are.
      if (isSelected) {
         setBackground(table.getSelectionBackground());
         setForeground(table.getSelectionForeground());
      } else {
         setForeground(Color.black);
         setBackground(Color.WHITE);
      }

      if (hasFocus)
         setBorder(FioRenderer.BORDER_SEL);
      else
         setBorder(FioRenderer.BORDER_UNSEL);

      return this;
   }

   /**
    * {@inheritDoc}
    */
   public String toString() {
      FStringBuilder sb = new FStringBuilder("com.tordara.swing.renderer.FioDitsRenderer:");
      sb.append("columnaName=").append(columnName);
      return sb.toString();
   }

   /**
    *
    * @param column Column
    */
   public void setToColumn(Column column) {
      // Registers this label as the item painter of the dataset column, so the column draws its
      // values through this renderer.
      column.setItemPainter(this);
   }
}
