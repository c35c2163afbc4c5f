package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/** 
 * Renderer to vybarvovani riadku v tabulce podle daneho sloupce 
 */
public class FioColorRenderer extends RLabel implements TableCellRenderer, ListCellRenderer {
   /** zalogovani chyb */
   protected static ErrHandler err = new ErrHandler(FioColorRenderer.class);

   /** mapa moznosti pro vybarveni bunecky */
   protected Map colors;
   /** nazev sloupce podle ktereho se vybarvuje */
   protected String columnName;
   /** smer hledani barvy: true - nejblizsi vyssi klic, false - nejblizsi nizsi klic */
   protected boolean direction;
   /** barva bunecky */
   protected Color back = Color.white;
   /** barva pouzita, pokud se pro hodnotu nenajde zadna barva */
   protected Color implicitBack = Color.white;
   /** zobrazi formatter jiny nez v col formatu */
   protected VariantFormatter formatter = null;
   /** new values for table of mapping new values to cell */
   protected Map values;
   /** set default formatter -> show number without formatter */
   protected VariantFormatter defaultFormatter = new FioDoubleFormatter(7);
   /** show number without (if is same as formatted value - dont show */
   protected boolean showHiddenNumber = true;

   /**
    * @param colors mapa barev (hodnota -> Color)
    */
   public FioColorRenderer(Map colors) {
      // Direction defaults to true, so the colour comes from the nearest key above the value.
      this(null, colors, true);
   }

   public FioColorRenderer(Map colors, VariantFormatter formatter) {
      this(null, colors, true);
      setFormatter(formatter);
   }

   /**
    * @param colors mapa barev (musi obsahovat jen cisla)
    * @param direction [boolean] jak se hleda barva pro danou hodnotu
    * true (vychozi hodnota) - aktualni hodnota je oddelena vyssi
    *        barva je urcena podle nejblizsi vyssi hodnoty
    * false - aktualni hodnota je oddelena nizsi hodnotou
    *         barva je urcena podle nejblizsi nizsi hodnoty
    */
   public FioColorRenderer(Map colors, boolean direction) {
      this(null, colors, direction);
   }

   /**
    * renderer vzdy v jedne barve
    * @param color barva pro bunecky tabulky
    */
   public FioColorRenderer(Color color) {
      this(null, color);
   }

   public FioColorRenderer(Color color , VariantFormatter formatter) {
      this(null, color);
      setFormatter(formatter);
   }

   /**
    * @param columnName pod jmenem v modelu -> dulezite pouze u vice barevneho schematu
    */
   public FioColorRenderer(String columnName, Color color) {
      // This is a single-colour renderer: colors is null, so getColor always returns this colour.
      this.columnName = columnName;
      this.colors =  null;
      this.back = color;
      this.direction = true;
   }

   /**
    * @param columnName pod jmenem v modelu
    * @param colors mapa moznosti pro vybarveni bunecky
    */
   public FioColorRenderer(String columnName, Map colors) {
      this(columnName, colors, true);
   }

   /**
    * implicitColor replaces white as the colour used when no key matches the value.
    */
   public FioColorRenderer(String columnName, Map colors, Color implicitColor) {
      this(columnName, colors, true);
      implicitBack = implicitColor;
   }

   /**
    * @param colors mapa barev (musi obsahovat jen cisla)
    * @param direction [boolean] jak se hleda barva pro danou hodnotu
    * true (vychozi hodnota) - aktualni hodnota je oddelena vyssi
    *        barva je urcena podle nejblizsi vyssi hodnoty
    * false - aktualni hodnota je oddelena nizsi hodnotou
    *         barva je urcena podle nejblizsi nizsi hodnoty
    */
   public FioColorRenderer(String columnName, Map colors, boolean direction) {
      this.columnName = columnName;
      this.colors = colors;
      this.direction = direction;
   }

   /**
    * metoda z interface na ziskani komponenty pro jeden radek
    * @param list komponenta (ComboBox), kde ma fungovat renderer
    * @param value hodnota v komponente "v bunecce"
    * @param index poradi v komponente (ComboBoxu)
    * @param isSelected zda je bunecka aktualne oznacena (vybrana)
    * @param cellHasFocus zda komponenta ma kursor v sobe (nikoliv vybranou bunecku - selected)
    *
    * @return Component [RLabel] - bunecka upravena podle vstupnich informaci
    */
   public Component getListCellRendererComponent(JList list, Object value, int index,
                                                 boolean isSelected, boolean cellHasFocus) {
      if (value != null) {
         if (formatter != null) {
            Variant var = new Variant();
            try {
               // A Date is set as a date only for formatter type 13. Everything else goes through
               // its string form, and a conversion failure shows the raw text.
               if (value instanceof Date && formatter.getVariantType() == 13)
                  var.setDate((Date) value);
               else
                  var.setFromString(formatter.getVariantType(), value.toString());
               setText(formatter.format(var));
            }
            catch(Exception e) {
               setText(value.toString());
               err.message("nepovedlo se prevest na variant: " + value, e);
            }
         }
         else
            setText(value.toString());
      }
      else {
         // Null is shown as empty text. As "" it later gets implicitBack, not the colour stored
         // under the "" key.
         value = "";
         setText("");
      }

      if (values != null && values.containsKey(getText())) {
         value = values.get(getText());
         setText("" + value);
      }

      Object columnValue = value;
      boolean isNumber = !(value instanceof String);
      // Any non-String value, or a String when the first colour key is a Double, counts as numeric
      // and is right-aligned.
      if (colors != null && !colors.isEmpty() && !isNumber && colors.keySet().iterator().next() instanceof Double)
         isNumber = true;

      setHorizontalAlignment((isNumber ? RIGHT : LEFT));

      if (isSelected){
         Color b = getColor(columnValue);
         // White means no colour, so the list's own selection colour is used. Other colours are
         // darkened to 85 %, e.g. (200, 100, 0) becomes (170, 85, 0).
         if (b.equals(Color.white))
            setBackground(list.getSelectionBackground());
         else {
            setBackground(new Color((int)(b.getRed() * 0.85), (int)(b.getGreen() * 0.85), (int)(b.getBlue() * 0.85)));
         }
         setForeground(list.getSelectionForeground());
      }
      else {
         setForeground(Color.black);
         setBackground(getColor(columnValue));
      }
      return this;
   }

   /**
    * @return Component [RLabel] - bunecka upravena podle vstupnich informaci
    */
   public synchronized Component getTableCellRendererComponent(JTable table,
                                                               Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setFont(table.getFont());
      setHidden(false);
      String hidden = "";
      String show = "";
      if (value != null) {
         if (formatter != null) {
            Variant var = new Variant();
            try {
               if (value instanceof Date && formatter.getVariantType() == 13) {
                  var.setDate((Date) value);
                  show = hidden = formatter.format(var);
               }
               else if (formatter.getVariantType() == 7) {
                  var.setDouble(Double.parseDouble(value.toString()));
                  show = hidden = formatter.format(var);

                  if (showHiddenNumber) {

                     // The fraction is taken after the first comma. Example with a 2-decimal
                     // formatter and value 1.2345: show is "1,23". The 7-decimal text "1,2345000"
                     // loses its trailing zeros, so i becomes 4 and hidden is formatted again with
                     // those 4 digits.
                     hidden = defaultFormatter.format(var);
                     String fractionals = hidden.substring(hidden.indexOf(",")+1);
                     for (int i = fractionals.length(); i > 0 ; i--) {
                        if (!fractionals.endsWith("0")) {
                           hidden = FFormatter.toString(Double.parseDouble(value.toString()), 0, i, true);
                           break;
                        }
                        fractionals = fractionals.substring(0, fractionals.length()-1);
                     }
                     // With no significant fraction digits, or a shorter result, hidden falls back
                     // to show. setHidden marks that show cuts digits off.
                     if (fractionals.length() < 1 || hidden.length() < show.length())
                        hidden = show;
                     if (hidden.length() > show.length())
                        setHidden(true);
                     else
                        setHidden(false);
                  }
               }
               else {
                  var.setFromString(formatter.getVariantType(), value.toString());
                  show = hidden = formatter.format(var);
               }
            }
            catch(Exception e) {
               show = hidden = value.toString();
            }
         }
         else
            show = hidden = value.toString();
      }
      else {
         value = "";
         setText(show);
      }

      if (values != null && values.containsKey(show)) {
         value = values.get(show);
         show = hidden = "" + value;
      }

      Object columnValue;
      try {
         // With a columnName, the colour follows that column of the same row, found through the
         // column model.
         if (columnName != null)
            columnValue = table.getValueAt(row, table.getColumnModel().getColumnIndex(columnName));
         else
            columnValue = value;
      }
      catch (IllegalArgumentException iae) {
         err.message("V tabulce " + table.getName() + " je schovan sloupec " + columnName + " dle ktereho se nastavuje renderer na jinem sloupci", iae);
         columnValue = null;
      }
      boolean isNumber = !(value instanceof String);
      if (colors != null && !colors.isEmpty() && !isNumber && colors.keySet().iterator().next() instanceof Double)
         isNumber = true;

      setHorizontalAlignment((isNumber ? RIGHT : LEFT));

      if (isSelected){
         Color b = getColor(columnValue);
         if (b.equals(Color.white))
            setBackground(table.getSelectionBackground());
         else {
            setBackground(new Color((int)(b.getRed() * 0.85), (int)(b.getGreen() * 0.85), (int)(b.getBlue() * 0.85)));
         }
         setForeground(table.getSelectionForeground());

         // Only the selected column of a selected row shows the full-precision text.
         if (table.getSelectedColumn() == column)
            setText(hidden);
         else
            setText(show);
      }
      else {
         setForeground(Color.black);
         setBackground(getColor(columnValue));
         setText(show);
      }

      if (hasFocus)
         setBorder(FioRenderer.BORDER_SEL);
      else
         setBorder(FioRenderer.BORDER_UNSEL);

      return this;
   }

   public void setFormatter(VariantFormatter formatter) {
      this.formatter = formatter;
   }

   /**
    * @return Color - barva bunecky
    */
   protected synchronized Color getColor(Object columnValue) {
      if (colors == null)
         return back;

      // The field back is reused as the lookup result. A map-driven renderer therefore keeps no
      // fixed colour; a fixed colour survives only while colors is null.
      back = null;

      // A null value takes the colour stored under the key "". An empty string finds no colour and
      // falls back to implicitBack.
      if ( columnValue == null || columnValue.equals("") ) {
         if (columnValue==null) back = (Color)colors.get("");
      }
      else  if (colors.size() > 0) {
         // The key type is read from the first key, but the final lookup uses the last key
         // iterated, so all keys must share one type: Double, java.util.Date or Long. Any other
         // key type is matched against the value's string form.
         Object key = colors.keySet().iterator().next();
         if ((key instanceof Double) || (key instanceof java.util.Date) || (key instanceof Long) ) {
            // These are the start bounds of the search. With direction true the smallest key
            // strictly above the value wins; with false, the largest key strictly below it.
            // Example with keys 0, 10, 100 and value 10: true picks 100, false picks 0.
            long rightValL = (direction ? Long.MAX_VALUE: Long.MIN_VALUE);
            long columnValL = 0;
            double rightValD = (direction ? Double.MAX_VALUE: -Double.MAX_VALUE) ;
            double columnValD = 0;

            try{
               if (key instanceof Double) {
                  // A trailing percent sign is stripped, so "12%" compares as 12.
                  String val = columnValue.toString() ;
                  if (val.endsWith("%"))
                     columnValD = FFormatter.toDouble( val.substring(0,val.length()-1) );
                  else
                     columnValD = FFormatter.toDouble(val);
               }
            }
            catch(FormatException fe){
               // If parsing fails, the error is logged and the value compares as 0.
               err.message("Nepovedlo pri vybarvovani tabulky prevest text '" + columnValue  + "' na cislo!!!",fe );
            }
            // Date and Long keys require the value itself to be a java.util.Date or a Long, since
            // it is cast directly.
            if (key instanceof java.util.Date) columnValL = ((java.util.Date)columnValue).getTime();
            if (key instanceof Long ) columnValL = ((Long)columnValue).longValue();

            for (Iterator iter = colors.keySet().iterator(); iter.hasNext();){
               key = iter.next();
               if (key instanceof Double) {
                  double valD = ((Double)key).doubleValue();
                  if (valD < rightValD && columnValD<valD && direction)   rightValD = valD;
                  if (valD > rightValD && columnValD>valD && !direction)  rightValD = valD;
               }
               if (key instanceof Long) {
                  long valL = ((Long)key).longValue();
                  if (valL < rightValL && columnValL<valL && direction)   rightValL = valL;
                  if (valL > rightValL && columnValL>valL && !direction)  rightValL = valL;
               }
               if (key instanceof java.util.Date) {
                  long valL = ((java.util.Date)key).getTime();
                  if (valL < rightValL && columnValL<valL && direction)   rightValL = valL;
                  if (valL > rightValL && columnValL>valL && !direction)  rightValL = valL;
               }
            }
            // If no key lies beyond the value, the bound keeps its start value. Unless that value
            // is itself a key, the lookup misses and implicitBack is used.
            if (key instanceof Double) back = (Color)colors.get(new Double(rightValD));
            if (key instanceof java.util.Date) back = (Color)colors.get(new java.util.Date(rightValL));
            if (key instanceof Long) back = (Color)colors.get(new Long(rightValL));
         }
         else back = (Color)colors.get(""+columnValue);
      }

      // Every path without a match ends with implicitBack, so the result is never null unless
      // implicitBack is.
      if (back == null) back = implicitBack;

      return back;
   }


   /**
    * new values for table of mapping new values to cell
    * @param values Map
    */
   public void setNewValues(Map values) {
      this.values = values;
   }

   /**
    * {@inheritDoc}
    */
   public String toString(){
      FStringBuilder sb = new FStringBuilder("com.tordara.swing.renderer.FioColorRenderer:");
      sb.append("columnaName=").append(columnName).append(" back="). append(back);
      sb.append(",colors:").append(colors);
      return sb.toString();
   }

   /**
    * Vraci barvy pro jednotlive hodnoty (napr. OKNP => RED)
    * @return Map
    */
   public Map getColors() {
      return colors;
   }

   /**
    * for dataSetView
    * @param column Column
    */
   public void setToColumn(Column column) {
      // Registers this renderer as the item painter of a dataset column.
      column.setItemPainter(this);
   }

   /**
    *
    * @param showHiddenNumber boolean
    */
   public void setHiddenNumber(boolean showHiddenNumber) {
      this.showHiddenNumber = showHiddenNumber;
   }

}
