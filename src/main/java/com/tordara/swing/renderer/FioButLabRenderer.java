/*
 * Renders table and list cells either as a flat JButton, when the cell value is non-blank, or as a
 * label otherwise, and runs the subclass's click action when such a button cell is clicked. Each
 * render call first picks the component into the shared component field, then fills in icon or
 * text, alignment, colours and border through private setters that act on that component. The
 * instance also listens for mouse events on its parent component. A left click, or a release close
 * to where a drag began, is checked against the column or list renderer and then passed to click,
 * after an FdbTable moves its procedure to the clicked row.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.stream.StreamRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public abstract class FioButLabRenderer implements TableCellRenderer, MouseListener, ListCellRenderer {
	private static ErrHandler err = new ErrHandler(FioButLabRenderer.class);
	/**
	 * Text of the selected cell at the last click that passed the renderer check; getValue returns
	 * it, and it starts empty.
	 */
	protected String  clickedValue  ="";
	/**
	 * Fixed text shown in every cell instead of the cell's own value when non-null; a
	 * one-character value also turns bold on.
	 */
	String value=null;
	VariantFormatter formatter=null;
	FioColorRenderer cr=null;
	FioImageRenderer ir=null;
	/**
	 * Background used instead of white while a cell is drawn as a button; the constructor switches
	 * it to light gray when fixed text is given.
	 */
	Color backColorButton = new Color(249,249,251) ;
	Color backColor = Color.white;
	/**
	 * Optional map from displayed text to replacement text, set through setNewValues.
	 */
	java.util.Map values;
	boolean bold ;
	/**
	 * Event time of the last handled click; a later event with the same getWhen() value is
	 * skipped, so the action runs at most once per timestamp.
	 */
	private long lastClick = 0;
	/**
	 * Start of the current drag, recorded only by the motion listener that the constructor adds,
	 * and cleared on every release.
	 */
	Point draggedPoint = null;
	private boolean withCtrl = false;
	protected   java.awt.Component parComp; 
	private static Border unSelBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	
	/**
	 * The focused-cell border draws the same raised bevel on the outside with a 1-pixel yellow
	 * line inside it.
	 */
	private static Border selBorder = BorderFactory.createCompoundBorder(unSelBorder, BorderFactory.createLineBorder(Color.yellow,1));
	/**
	 * Component chosen by the latest render call; the private setters below act on it, so it must
	 * be assigned before they run.
	 */
	java.awt.Component component;

	/**
	 * The no-op overrides stop validate, revalidate, repaint and boolean property-change calls
	 * made while the shared button is filled in during rendering.
	 */
	JButton button = new JButton(){
		public void validate(){}
		public void revalidate(){}
		public void repaint(){}
		public void repaint(long tm, int x, int y, int width, int height){}
		public void repaint(Rectangle r){}
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue){}

	};

	RLabel label = new RLabel();
	private String clickedColumnName;

	public FioButLabRenderer(java.awt.Component comp){
		this(comp,null,null,null);
	}

	public FioButLabRenderer(java.awt.Component comp,String value){
		this(comp,value,null,null);
	}

	public FioButLabRenderer(java.awt.Component comp,String value,FioColorRenderer cr){
		this(comp,value,cr,null);
	}
	public FioButLabRenderer(java.awt.Component comp,FioImageRenderer ir){
		this(comp,null,null,ir);
	}

	/**
	 * All constructors end here; with a null comp no listeners are added and parComp stays null
	 * until setParentComponent is called.
	 */
	public FioButLabRenderer(java.awt.Component comp,String value,FioColorRenderer cr,FioImageRenderer ir){
		super();
		if (comp!=null){
			parComp = comp;
			comp.addMouseListener(this);
			comp.addMouseMotionListener(new MouseMotionAdapter(){
				 public void mouseDragged(MouseEvent e){
					 if (draggedPoint==null) draggedPoint = e.getPoint();
				 }
			});
		}

		if (value!=null) setButtonColor(Color.lightGray);
		if (value!=null&&value.length()==1) bold = true; //je melo by mit bold font
		this.value = value;
		// pripravi barvu
		if (value!=null){
			// Only X, Z, P and E pick a palette colour by name; any other fixed text keeps the
			// white background.
			if (value.equals("X")) backColor=com.tordara.util.personal.PaletteOptions.getColor("RED");
			else if (value.equals("Z")) backColor=com.tordara.util.personal.PaletteOptions.getColor("GREEN");
			else if (value.equals("P")||value.equals("E")) backColor=com.tordara.util.personal.PaletteOptions.getColor("BLUE");
		}

		//nastavi renderery
		this.cr= cr;
		this.ir= ir;
		button.setContentAreaFilled(false); //nechá za ním pozadí
	}

	/**
	 * Same steps as the table path, except that the font is left unchanged and right alignment
	 * depends on FFormatter.isText rather than on the value's type.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (isButton(value)) component = button;
		else {
			component = label;
		}
		//dá obrázek do buny
		if (ir!=null) {
			// Precedence is image renderer, then fixed text, then the formatted value, then empty
			// text; the cast requires the returned component to be an IconLabel.
			java.awt.Component comp = ir.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
			setIcon(((com.tordara.swing.IconLabel)comp).getImageIcon());
		} else if (this.value!=null){//dává text do buny
			setText(this.value);

			//dává naformátovanou hodnotu do buny
		} else if (value!=null) {
			if (formatter !=null){
				Variant var = new Variant();
				try {
					// A java.sql.Date is stored directly when the formatter's variant type is 13;
					// any other value is parsed from its string form under that type, and any
					// exception falls back to the plain toString text.
					if (value instanceof java.sql.Date && formatter.getVariantType()==13){
						var.setDate((java.sql.Date)value);
					} else var.setFromString(formatter.getVariantType(),value.toString());
					setText(formatter.format(var));

				} catch(Exception e){// při jakékoliv chybně zůstává hodnota
					setText((value).toString());
				}

			} else setText((value).toString());
		} else setText("");

		// z buňky udělá kombo box
		if (values!=null&& values.containsKey(getText())){
			// The parameter is replaced by the mapped value, so alignment and the colour renderer
			// below see it; for example, with a map of "1" to "Yes", a cell showing 1 ends up
			// showing Yes.
			value = values.get(getText());
			setText(""+value);
		}

		//zarovná doleva nebo doprava
		if (this.value==null&&value!=null&&!FFormatter.isText(value.toString())) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		setMargin(new Insets(0,0,0,0));

		//nastavý barvy
		if ((component==button&&backColor.equals(Color.white))) backColor=backColorButton;
		if ((component==label&&backColor.equals(backColorButton))) backColor=Color.white;

		if (cr!=null){
			java.awt.Component comp =cr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		} else {
			if (isSelected) {
				// Selection darkens each channel to 85%, truncated; for white, 255 * .85 = 216.75,
				// which gives 216.
				setBackground(new Color(((int)(backColor.getRed()*.85)),((int)(backColor.getGreen()*.85)),((int)(backColor.getBlue()*.85))));
				setForeground(Color.black);
			} else {
				setBackground(backColor);
				setForeground(Color.black);
			}
		}

		//zapne focus
		if (cellHasFocus){
			setBorder(selBorder);
		} else {
			setBorder(unSelBorder);
		}

		int idx;
		// Only the first line is kept: "a\nb" is shown as "a".
		if ((idx=getText().indexOf('\n'))!=-1){
			setText(getText().substring(0,idx));
		}
		return component;
	}

	public java.awt.Component getTableCellRendererComponent(JTable table,java.lang.Object value,boolean isSelected,boolean hasFocus,int row,int column){
		if (isButton(value)) component = button;
		else {
			component = label;
		}

		//nastaví fonty
		java.awt.Font font = table.getFont();
		if (bold){
			// A bold variant of the table's font with the same name and size.
			font = new Font(font.getName(),Font.BOLD,font.getSize());
		}
		component.setFont(font);

		//dá obrázek do buny
		if (ir!=null) {
			java.awt.Component comp = ir.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			setIcon(((com.tordara.swing.IconLabel)comp).getImageIcon());
		} else	if (this.value!=null){//dává text do buny
			setText(this.value);

			//dává naformátovanou hodnotu do buny
		} else	if (value!=null) {
			if (formatter !=null){
				Variant var = new Variant();
				try {
					if (value instanceof java.sql.Date && formatter.getVariantType()==13){
						var.setDate((java.sql.Date)value);
					} else var.setFromString(formatter.getVariantType(),value.toString());
					setText(formatter.format(var));

				} catch(Exception e){// při jakékoliv chybně zůstává hodnota
					setText((value).toString());
				}

			} else setText((value).toString());
		} else setText("");

		// z buňky udělá kombo box
		if (values!=null&& values.containsKey(getText())){
			value = values.get(getText());
			setText(""+value);
		}

		//zarovná doleva nebo doprava
		if (!(value instanceof java.lang.String) && this.value==null) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		setMargin(new Insets(0,0,0,0));

		//nastavý barvy
		if ((component==button&&backColor.equals(Color.white))) backColor=backColorButton;
		if ((component==label&&backColor.equals(backColorButton))) backColor=Color.white;

		if (cr!=null){
			java.awt.Component comp =cr.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		} else {
			if (isSelected) {
				setBackground(new Color(((int)(backColor.getRed()*.85)),((int)(backColor.getGreen()*.85)),((int)(backColor.getBlue()*.85))));
				setForeground(Color.black);
			} else {
				setBackground(backColor);
				setForeground(Color.black);
			}
		}

		//zapne focus
		if (hasFocus){
			setBorder(selBorder);
		} else {
			setBorder(unSelBorder);
		}

		int idx;
		if ((idx=getText().indexOf('\n'))!=-1){
			setText(getText().substring(0,idx));
		}
		return component;
	}

	/**
	 * Only left-button clicks count; both catch blocks log failures through err rather than
	 * throwing them.
	 */
	public synchronized void mouseClicked(MouseEvent e){
		if (e.getButton()!=MouseEvent.BUTTON1) return;
		try {
			boolean doClick = false;
			if(e.getSource() instanceof JTable){
				JTable table = (JTable)e.getSource();
				javax.swing.table.TableColumnModel tcm = table.getColumnModel();
				int clm = tcm.getColumnIndexAtX(e.getX());
				if (tcm.getColumnCount()> clm){
					clickedColumnName = ""+tcm.getColumn(clm).getIdentifier();
					TableCellRenderer tcr = tcm.getColumn(clm).getCellRenderer();

					// The click is handled only if this column's renderer is this instance, or a
					// StreamRenderer whose getRender() returns it.
					if (tcr==this|| (tcr instanceof StreamRenderer && ( (StreamRenderer)tcr).getRender()==this)){
						// The value is read from the table's selected row and column, not from the
						// clicked point.
						clickedValue = ""+table.getValueAt(table.getSelectedRow(),table.getSelectedColumn());
						if (isButton(clickedValue)) doClick = true;
					}
				}
			} else if (e.getSource() instanceof JList){
				JList list =(JList)e.getSource();
				if (list.getCellRenderer()==this) {
					clickedValue = ""+list.getSelectedValue();
					if (isButton(clickedValue)) doClick = true;
				}
			}

			if (!doClick) return;

			// aby nevznikaly dvě akce, když jsou aktivní rodič i hijo musí to na sobě znat
			if (lastClick!=e.getWhen()){
				lastClick=e.getWhen();
				try {
					// An FdbTable without a procedure never reaches click; with one, the clicked
					// row is selected and the procedure moves to it while its data set is locked,
					// so click sees that row as current.
					if(e.getSource() instanceof FdbTable){
						FdbTable table = (FdbTable)e.getSource();
						if (table.getProcedure()!=null) {
							int row = table.rowAtPoint(e.getPoint());
							table.setRowSelectionInterval(row,row);
							// The debug log is written only when DEBUG_MODE is above 9; its
							// default is 1.
							if (AronProperties.getIntValue(AronProperty.DEBUG_MODE,1)>9)	err.info("proklik z tabulky "+table.getTableName()+", sloupec="+clickedColumnName+", hodnota "+clickedValue);
							synchronized (table.getProcedure().getDataSet()){
								table.getProcedure().goToRow(row);
								click(e);
							}
						}
					} else click(e);
				} catch(Exception ex){
					err.message("Spatna reakce na tlacitko",ex);
				}
			}
		} catch(Exception ex){
			err.message("spatne zjisteni sloupce na ktery bylo kliknuto",ex);
		}
	}

	public void setColorRenderer(FioColorRenderer cr){
		this.cr = cr;
	}

	/**
	 * prida k objektu tohoto tridy posluchac tohoto komponentu
	 */
	public void setParentComponent(java.awt.Component comp){
		// Only a mouse listener is added here, so draggedPoint stays null for this component and
		// mouseReleased never turns a release into a click.
		this.parComp = comp;
		comp.addMouseListener(this);
	}

	public void mouseEntered(MouseEvent e){}

	public void mouseExited(MouseEvent e){}

	public void mousePressed(MouseEvent e){}

	public void mouseReleased(MouseEvent e){
		// A release less than 5 pixels from the drag start on both axes counts as a click: a drag
		// from (10,10) to (13,14) fires, while one to (15,10) does not.
		if (draggedPoint!=null && Math.abs(draggedPoint.x-e.getX())<5 && Math.abs(draggedPoint.y-e.getY())<5){
			mouseClicked(e);
		}
		draggedPoint=null;
	}

	/**
	 * Action run once per accepted button click; getValue gives the clicked cell's text.
	 */
	public abstract void click(MouseEvent e);

	/**
	 * Null, blank text, or text that trims to "null" renders as a label; for example " null "
	 * gives false.
	 */
	public boolean isButton(Object value){
		if (value==null) return false;
		if (value.toString().trim().equals("")||value.toString().trim().equals("null")) return false;
		return true;
	}

	public void setNewValues(java.util.Map values){
		this.values = values;
	}

	public void setFormatter(VariantFormatter formatter){
		this.formatter = formatter;
	}

	public void setToColumn (Column column){
		column.setItemPainter(this);
	}

	public FioImageRenderer  getImageRenderer(){
		return ir;
	}

	/**
	 * setWithCtrl only turns the flag on, so once it is set the renderer keeps returning the
	 * CURSOR_HAND_C cursor.
	 */
	public Cursor getCursor(){
		if(withCtrl) return com.tordara.util.FioImages.CURSOR_HAND_C;
		return com.tordara.util.FioImages.CURSOR_HAND;
	}

	public String getValue(){
		return clickedValue;
	}

	public void setButtonColor(Color color){
		backColorButton= color;
	}

	public void setBackColor(Color color){
		backColor =color;
	}

	public boolean isWithCtrl(){
		return withCtrl;
	}

	public void setWithCtrl(){
		withCtrl = true;
	}

	/**
	 * These setters act on whichever component the current render chose; margin and border below
	 * are set only on the button.
	 */
	private void setText(String text){
		if (component==button) button.setText(text);
		else label.setText(text);
	}
	private void setIcon(Icon icon){
		if (component==button) button.setIcon(icon);
		else label.setIcon(icon);
	}
	public void setIcon(String icon){
		setIcon(new ImageIcon(com.tordara.util.FioImages.getImage(icon)));
	}
	/**
	 * Alignment is set on both components, so the other one keeps it for later cells.
	 */
	public void setHorizontalAlignment(int alig){
		button.setHorizontalAlignment(alig);
		label.setHorizontalAlignment(alig);
	}
	private void setBackground(Color color){
		if (component==button) button.setBackground(color);
		else label.setBackground(color);
	}
	private void setForeground(Color color){
		if (component==button) button.setForeground(color);
		else label.setForeground(color);
	}
	private String getText(){
		if (component==button) return button.getText();
		else return label.getText();
	}
	private void setMargin(Insets insets){
		if (component==button) button.setMargin(insets);
	}

	private void setBorder(Border border){
		if (component==button) button.setBorder(border);
	}

	public void setBold(boolean bold){
		this.bold = bold ;
	}
}
