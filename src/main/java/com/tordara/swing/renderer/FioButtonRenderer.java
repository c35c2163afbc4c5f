package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.swing.IconLabel;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.stream.StreamRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FioImages;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.sql.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 Renderer umoznujici zobrazit v bunce tabulky ikonku a reagovat na kliknuti<br>
 Zaregistruje klikani na button. Dokáže renderkat implementováním listCellRendereru a
 TableCellRendereru
 */
public abstract class FioButtonRenderer extends JButton implements TableCellRenderer, MouseListener, ListCellRenderer {

    private static ErrHandler err = new ErrHandler(com.tordara.swing.renderer.FioButtonRenderer.class);

    /** hodnota, na kterou bylo kliknuto */
    String clickedValue = "";
    /** hodnota, pokud je nastavena tak se dosazuje misto zobrazeni v bunce */
    String value = null;
    /** pro ocasneni odchytavání toho, že se na něco kliklo v posledni době*/
    private long lastClick = 0;
    /** pokud je nastaven, tak je použit pro formátování zobrazeného obsahu */
    VariantFormatter formatter = null;
    /** pokud je definován, tak je pouzit pro zbarvení  */
    FioColorRenderer cr = null;
    /** pokud je definován, tak je pouzit pro přenos z table do list cell a naopak */
    FioImageRenderer ir = null;
    FioStandardRenderer sr = null;
    /** barva pozadi */
    Color backColor = new Color(250, 250, 250);
    /** nastaveni zmenovacu hodnot pro existujici tlacitka */
    Map values;
    /** sloupec, na kterem je kliknuto */
    protected String clickedColumnName;

    boolean bold = false;
    /** uvadi že se definice neřídí obsahem buňky, ale value */
    private boolean hasConstantValue = false;
    /** konstanta udavajici ACTION */
    public final static int ACT_DELETE = 1;
    /** konstanta udávající ACTION */
    public final static int ACT_CHANGE = 2;
    /** konstanta udávající ACTION */
    public final static int ACT_WARNING = 3;
    /** konstanta udávající ACTION */
    public final static int ACT_DETAIL = 4;
    /** konstanta udávající ACTION */
    public final static int ACT_INSTRUCTION = 5;
    /** konstanta udávající ACTION */
    public final static int ACT_EDIT = 6;

    /** pro zpracovani posunuti bodu pro pripad toho, ze se celni drzel mysko k obrazovce*/
    Point draggedPoint = null;


    /**
     * The borders are static, so all instances share them.
     */
    private static Border unSelBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    private static Border selBorder = BorderFactory.createCompoundBorder(unSelBorder,
                                                                        BorderFactory.createLineBorder(Color.yellow,
            1));


    /** přidání ctrl v případě kliknutí s ctrl */
    private boolean withCtrl = false;

    /**
     * This is used only to build the fuller text of double values.
     */
    private VariantFormatter defaultFormatter = new FioDoubleFormatter(7);

    /**
     * Renderer s ikonkou
     * @param comp Component
     */
    public FioButtonRenderer(Component comp) {
        this(comp,null, null,null);
    }

    /**
     * Renderer s ikonkou
     * @param comp Component
     * @param value String
     */
    public FioButtonRenderer(Component comp,String value) {
        this(comp,value, null,null);
    }

    /**
     * Renderer s ikonkou a barvou pozadi dle akce
     * @param comp Component
     * @param value String
     * @param action int
     */
    public FioButtonRenderer(Component comp,String value, int action) {
        this(comp,value, null,null);
        // The action colour is applied after construction, so it replaces any colour chosen from
        // the value.
        setColorAction(action);
    }

    /**
     * Renderer s barvou dle color rendereru
     * @param comp Component
     * @param value String
     * @param cr FioColorRenderer
     */
    public FioButtonRenderer(Component comp,String value, FioColorRenderer cr) {
        this(comp,value, cr,null);
    }

    /**
     * Renderer s formátováním
     * @param comp Component
     * @param vf VariantFormatter
     */
    public FioButtonRenderer(Component comp,VariantFormatter vf) {
        this(comp,null, null,null);
        setFormatter(vf);
    }

    /**
     * Renderer s ikonkou
     * @param comp Component
     * @param ir FioImageRenderer
     */
    public FioButtonRenderer(Component comp,FioImageRenderer ir) {
        this(comp, null, null, ir);
    }

    /**
     * Renderer s ikonkou a barvou pozadi
     * @param comp Component
     * @param value String
     * @param cr FioColorRenderer
     * @param ir FioImageRenderer
     */
    public FioButtonRenderer(Component comp,String value, FioColorRenderer cr, FioImageRenderer ir) {
        this(comp, value, cr, ir,null);
    }

    /**
     * Renderer s ikonkou a barvou pozadi
     * @param comp Component
     * @param value String
     * @param cr FioColorRenderer
     * @param ir FioImageRenderer
     * @param sr FioStandardRenderer
     */
    public FioButtonRenderer(Component comp,String value, FioColorRenderer cr, FioImageRenderer ir, FioStandardRenderer sr) {
        // The UI is swapped only when os.name contains "Linux"; the property is assumed to be set.
        if (System.getProperty("os.name").contains("Linux")) {
            setUI(new BasicButtonUI());
        }

        // Listeners go on the component passed in, so clicks are caught for the whole table or
        // list, not for this stamp.
        if (comp != null) {
            comp.addMouseListener(this);
        }

        if (comp != null) {
            comp.addMouseMotionListener(new MouseMotionAdapter() {
                 public void mouseDragged(java.awt.event.MouseEvent e) {
                     // Only the first point of a drag is kept; mouseReleased measures the distance
                     // from it.
                     if (draggedPoint == null) {
                         draggedPoint = e.getPoint();
                     }
                 }
             });
        }



        // A constant value gets a light grey button. The letters below then override that colour.
        // A one-character value is drawn bold.
        if (value != null) {
            setButtonColor(Color.lightGray);
        }
        if (value != null && value.length() == 1) {
            bold = true;
        }
        this.value = value;
        if (value != null) {
            if (value.equals("X")) {
                backColor = PaletteOptions.getColor("RED");
            } else if (value.equals("Z")) {
                backColor = PaletteOptions.getColor("GREEN");
            } else if (value.equals("P") || value.equals("E")) {
                backColor = PaletteOptions.getColor("BLUE");
            }
            // From here on the displayed text comes from this value, not from the cell.
            hasConstantValue = true;
        }

        this.cr = cr;
        this.ir = ir;
        this.sr = sr;
        setContentAreaFilled(false);
    }


    /**
     * obsahuje buňka konstantní hodnotu?
     * @return boolean
     */
    public boolean hasConstantValue() {
        return hasConstantValue;
    }

    /**
     * These overrides do nothing. One instance is only stamped onto cells, so the repeated
     * setText, setFont and setBackground calls during rendering must not trigger layout, repaint
     * or property events.
     */
    public void validate() {}

    public void revalidate() {}

    public void repaint() {}

    public void repaint(long tm, int x, int y, int width, int height) {}

    public void repaint(Rectangle r) {}

    public void firePropertyChange(String propertyName, boolean oldValue,
                                   boolean newValue) {}

    public Component getListCellRendererComponent(JList list,
                                                  Object value, // value to display
                                                  int index, // cell index
                                                  boolean isSelected, // is the cell selected
                                                  boolean cellHasFocus) { // the the list and the cell have the focus
        Font font = list.getFont();

        // The bold font is derived from the list's font on every call, so setBold takes effect at
        // the next render.
        if (bold) {
            font = new Font(font.getName(), Font.BOLD, font.getSize());
        }
        setFont(font);

        if (ir != null) {
            Component comp = ir.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);
            // The image renderer must return an IconLabel or the cast throws.
            setIcon(((IconLabel)comp).getImageIcon());

        } else if (this.value != null) {
            setText(this.value);
        } else if (value != null) {
            if (formatter != null) {
                Variant var = new Variant();
                try {
                    // A java.sql.Date is set directly when the formatter expects a date.
                    // Everything else is parsed from its string form. Any failure falls back to
                    // toString.
                    if ( (value instanceof java.sql.Date) &&
                            (formatter.getVariantType() == Variant.DATE)) {
                        var.setDate( (Date) value);
                    } else {
                        var.setFromString(formatter.getVariantType(),
                                          value.toString());
                    }
                    setText(formatter.format(var));

                } catch (Exception e) {
                    setText(value.toString());
                }

            } else {
                setText(value.toString());
            }
        }
        // The text produced so far is looked up in values. On a match, the mapped value becomes
        // the text and is also passed on to the alignment check and the color renderer.
        if (values != null) {
            if (values.containsKey(getText())) {
                value = values.get(getText());
                setText("" + value);
            }
        }
        // Non-String cell values are right aligned, unless a constant value is shown.
        if (! (value instanceof String) && (this.value == null)) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        setMargin(new Insets(0, 0, 0, 0));


        if (cr != null) {
            Component comp = cr.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);
            setBackground(comp.getBackground());
            setForeground(comp.getForeground());

        } else {
            if (isSelected) {
              // A selected row darkens the background to 85% per channel, truncated. For example,
              // the default 250 becomes 212.
              setBackground(new Color( (int) (backColor.getRed() * 0.85),
                                        (int) (backColor.getGreen() * 0.85),
                                        (int) (backColor.getBlue() * 0.85)));
                 setForeground(Color.black);

            } else {
                setBackground(backColor);
                setForeground(Color.black);
            }
        }
        // The focused cell gets the shared bevel with an inner one-pixel yellow line.
        if (cellHasFocus) {
            setBorder(selBorder);
        } else {
            setBorder(unSelBorder);
        }



        if (isSelected) {
            setSelected(true);

        }

        int idx;
        // Only the first line of multi-line text is shown.
        if ( (idx = getText().indexOf('\n')) != -1) {
            setText(getText().substring(0, idx));
        }
        return this;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, // value to display
                                                   boolean isSelected, // is the cell selected
                                                   boolean hasFocus, // the the list and the cell have the focus
                                                   int row, int column) {

        Font font = table.getFont();

        if (bold) {
            font = new Font(font.getName(), Font.BOLD, font.getSize());
        }
        setFont(font);

        // hodnota holds the fuller text for the selected column; show holds the formatter text.
        String hodnota = "";
        String show = "";
        if (ir != null) {
            Component comp = ir.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            setIcon(((IconLabel)comp).getImageIcon());
        } else {

            if (value != null) {
                if (formatter != null) {

                    Variant var = new Variant();
                    try {
                        if ( (value instanceof java.sql.Date) &&
                            (formatter.getVariantType() == Variant.DATE)) {
                           var.setDate( (Date) value);

                        } else if (formatter.getVariantType() == Variant.DOUBLE) {

                            // The fuller text kept in hodnota starts from defaultFormatter.
                            // Everything after the first comma is taken as the fraction; with no
                            // comma, indexOf gives -1 and the whole string is taken. Trailing
                            // zeros are stripped, and the value is then re-formatted with
                            // FFormatter to the number of digits left. For example, "12,5000000"
                            // leaves "5" (one digit). "12,0000000" leaves nothing, so the
                            // formatter's own text is used instead.
                            var.setDouble(Double.parseDouble(""+value.toString()));
                            hodnota = defaultFormatter.format(var);
                            show = formatter.format(var);
                            String fractionals = hodnota.substring(hodnota.indexOf(",")+1);

                            for (int i=fractionals.length(); i>0; i--) {
                                if (!(fractionals.endsWith("0"))) {
                                    hodnota = FFormatter.toString(Double.parseDouble(""+value.toString()),0,i, true);
                                    break;
                                }
                                fractionals = fractionals.substring(0,fractionals.length()-1);
                            }

                            // The formatter text wins if the fraction was all zeros or the trimmed
                            // text came out shorter than it. hodnota is therefore never shorter
                            // than show.
                            if (fractionals.length() < 1 || hodnota.length() < show.length()) {
                                hodnota = show;
                            }

                        } else {
                            var.setFromString(formatter.getVariantType(), value.toString());
                            hodnota = show = formatter.format(var);

                        }

                    } catch (Exception e) {
                        hodnota = show = value.toString();
                    }

                } else {
                    hodnota = show = value.toString();
                }

            } else {
                // A null cell becomes "" so it counts as a String further down, which keeps it
                // left aligned; the text is cleared.
                value="";
                setText(show);
            }
            // A constant value replaces both texts, whatever the cell holds.
            if (this.value != null) {
                show = hodnota = this.value.toString();
            }

        }
        if (values != null) {
            if (values.containsKey(show)) {
                value = values.get(show);
                show = hodnota = "" + value;
            }
        }
        if (! (value instanceof String) && (this.value == null)) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        setMargin(new Insets(0, 0, 0, 0));


        if (cr != null) {
            Component comp = cr.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            setBackground(comp.getBackground());
            setForeground(comp.getForeground());
            // In the column that has the table's selection, the fuller hodnota is shown; elsewhere
            // the formatter text. With a color renderer this holds whether or not the row is
            // selected. Without one, it holds only for selected rows (see below).
            if (table.getSelectedColumn() == column) {
                setText(hodnota);
            } else {
                setText(show);
            }


        } else {
            if (isSelected) {
              setBackground(new Color( (int) (backColor.getRed() * 0.85),
                                        (int) (backColor.getGreen() * 0.85),
                                        (int) (backColor.getBlue() * 0.85)));
                 setForeground(Color.black);
                 if (table.getSelectedColumn() == column) {
                    setText(hodnota);
                } else {
                    setText(show);
                }
            } else {
                setBackground(backColor);
                setForeground(Color.black);
                setText(show);
            }
        }
        // A standard renderer, if set, has the last word on the text. It must return an RLabel or
        // the cast fails.
        if (sr != null) {
            Component comp = sr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setText(((RLabel)comp).getText());
        }


        if (hasFocus) {
            setBorder(selBorder);
        } else {
            setBorder(unSelBorder);
        }

        int idx;
        if ( (idx = getText().indexOf('\n')) != -1) {
            setText(getText().substring(0, idx));
        }
        return this;
    }

    /**
     Je vykonano po kliknuti
     @param e MouseEvent
     - podivat se jestli je to on
     - nastavit clickedValue
     */
    public void mouseClicked(MouseEvent e) {
        // Only the left button is handled.
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        try {
            boolean doClick = false;
            if (e.getSource() instanceof JTable) {
                JTable table = (JTable)e.getSource();
                TableColumnModel tcm = table.getColumnModel();
                int clm = tcm.getColumnIndexAtX(e.getX());
                if (clm >= 0 && tcm.getColumnCount() > clm) {
                    TableCellRenderer tcr = tcm.getColumn(clm).getCellRenderer();

                    // The column counts if it uses this renderer directly or through a
                    // StreamRenderer that wraps it.
                    if (tcr == this || (tcr instanceof StreamRenderer && ((StreamRenderer)tcr).getRender() == this)) {
                        clickedColumnName = "" + tcm.getColumn(clm).getIdentifier();
                        // The value comes from the table's selected row and column, not from the
                        // point that was clicked.
                        clickedValue = "" + table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
                        doClick = true;
                    }
                }
            } else if (e.getSource() instanceof JList) {
                JList list = (JList)e.getSource();
                if (list.getCellRenderer() == this) {
                    clickedValue = "" + list.getSelectedValue();
                    doClick = true;
                }
            }
            // Clicks on other columns or on other renderers' lists are ignored.
            if (!doClick ) return;

            // Two calls with the same event time count as one gesture, so click runs at most once.
            // mouseReleased can re-send a short drag as a click.
            if (lastClick == e.getWhen()) {
                return;
            }


            lastClick = e.getWhen();
            try {
                // An FdbTable is handled here and never falls through to the click below. Without
                // a procedure, click is not called at all.
                if (e.getSource() instanceof FdbTable) {
                    FdbTable table = (FdbTable)e.getSource();
                    if (table.getProcedure() != null) {
                        // The row under the pointer is selected and the procedure moved to it, so
                        // click sees that row as current.
                        int row = table.rowAtPoint(e.getPoint());
                        table.setRowSelectionInterval(row, row);
                        // The log line appears only at debug level 10 or higher; the default is 1.
                        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 9) {
                            err.info("proklik z tabulky " + table.getTableName() + ", sloupec=" +
                                     clickedColumnName + ", hodnota " + clickedValue);
                        }
                        // goToRow and click run under the dataset's lock, so other code holding
                        // the same lock cannot move the row in between.
                        synchronized (table.getProcedure().getDataSet()) {
                            table.getProcedure().goToRow(row);
                            click(e);
                        }
                    }
                    return;
                }
                click(e);
            } catch (Exception ex) {
                String table = null;
                if (e.getSource() instanceof FdbTable) {
                    table = ( (FdbTable) e.getSource()).getTableName();
                }
                err.message("Spatne se provedla reakce na klik u "+
                            table, ex);
            }

        } catch (Exception ex) {
            err.message("spatne zjisteni sloupce na ktery bylo kliknuto",ex);
        }
    }
    /**
     Informuje, ci na button bylo kliknuto s ctrl
     @return boolean
     */
    public boolean isWithCtrl() {
        return withCtrl;
    }
    /**
     Nastavi ze tento button ma rychlý přístup
     */
    public void setWithCtrl() {
        withCtrl = true;
    }

    /**
     * setColorRenderer
     *
     * @param cr FioColorRenderer
     */
    public void setColorRenderer(FioColorRenderer cr) {
        this.cr = cr;
    }

    /**
     * Zpristupni formatter pro overridovani
     *
     * @param formatter VariantFormatter
     */
    public void setFormatter(VariantFormatter formatter) {
        this.formatter = formatter;
    }


    /**
     * dodavi Image renderer
     * @return FioImageRenderer
     */
    public FioImageRenderer getImageRenderer() {
        return ir;
    }

    /**
     Dodavi hodnotu, na kterou bylo kliknuto
     @return String
     */
    public String getValue() {
        return clickedValue;

    }
    /**
     Vybere barvu pozadi dle akce
     @param colorAction int
     */
    public void setColorAction(int colorAction) {
        switch (colorAction) {
        case ACT_DELETE:
            backColor = PaletteOptions.getColor("RED");
            break;
        case ACT_CHANGE:
            backColor = PaletteOptions.getColor("GREEN");
            break;
        case ACT_WARNING:
            backColor = PaletteOptions.getColor("YELLOW");
            break;
        case ACT_DETAIL:
            backColor = PaletteOptions.getColor("GREY");
            break;
        case ACT_INSTRUCTION:
            backColor = PaletteOptions.getColor("BLUE");
            break;
        case ACT_EDIT:
            backColor = PaletteOptions.getColor("ORANGE");
            break;
        default:
            backColor = Color.lightGray;
        }
    }
    /**
     Zmeni barvu tlacitka
     @param color Color
     */
    public void setButtonColor( Color color) {
        backColor = color;
    }
    /**
     Definuje zda je tucne
     @param bold boolean
     */
    public void setBold( boolean bold) {
        this.bold = bold;
    }

    /**
     * getCursor
     *
     * @return Cursor
     */
    public Cursor getCursor() {
        // The cursor marks whether the button was given ctrl access with setWithCtrl.
        if (withCtrl) {
            return FioImages.CURSOR_HAND_C;
        } else {
            return FioImages.CURSOR_HAND;
        }
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * mouseReleased
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        // This acts only after a drag was recorded. A release within 4 pixels of the drag start on
        // both axes is treated as a click. draggedPoint is cleared either way, so the next drag
        // records a new start.
        if (draggedPoint == null) {
            return;
        }
        if ( (Math.abs(draggedPoint.x - e.getX()) < 5) &&
            (Math.abs(draggedPoint.y - e.getY()) < 5)) {
            draggedPoint = null;
            mouseClicked(e);
        } else {
            draggedPoint = null;
        }
    }

    /**
     je vykonána po kliknuti
     @param e MouseEvent
     */
    public abstract void click(MouseEvent e);

    /**
     Nastavi pripadne nove hodnoty po kterych se vyxchestava vykonani
     Musi se setnout pokud je takova nova hodnota nastavena
     @param values Map
     */
    public void setNewValues( Map values) {
        this.values = values;
    }





    /**
     * Nastavi button jako item painter sloupce tabulky
     *
     * @param column Column
     */
    public void setToColumn(Column column) {
        // The same instance becomes the column's item painter.
        column.setItemPainter(this);
    }


    /**
     * nastavuje icon na začátek labelu
     *
     * @param icon String nazev resource ikonky
     */
    public void setIcon(String icon) {
        // The icon is loaded by resource name through FioImages.
        setIcon(new ImageIcon(FioImages.getImage(icon)));
    }

}
