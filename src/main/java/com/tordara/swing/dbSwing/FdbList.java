/*
 * A list component shows one column of a FioProcedure's data set, takes its font and selection
 * colour from personal settings, and reloads its font when those settings change. One right-click
 * popup and key shortcuts let the user copy the selected value, copy all rows as text, save them
 * to a CSV file, or (with User.isFlgVse) view the query and its parameters. Left and right arrow
 * keys are passed on to an enclosing FdbTwoLists. The nested renderer paints rows whose column
 * value is 1 in a highlight colour.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.jxdb.JxdbList;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Nastaveno:
 * selection mode = single (vychozi konstruktor) <br>
 * selection background = FioColorConstants.SELECTED_BACK_COLOR<br>
 * setFont = PaletteOptions.getFont("TABLE") <br>
 * AncestorListener <br>
 * popup menu pro kopirovani a ulozeni do CSV <br>
 *
 */
public class FdbList extends JxdbList implements PersonalOptionsListener, ActionListener {

	private static final long serialVersionUID = 1L;
	private static ResourceBundle res = Main.getResource();
	private static ErrHandler err = new ErrHandler(FdbList.class);
	/**
	 * Set only through setProcedure; while it is null, copying all rows reads the list model
	 * instead of a data set.
	 */
	private FioProcedure procedure = null;
	private JPopupMenu popup = new FPopupMenu();
	protected int connectionType = 0;

	public FdbList() {
		this(ListSelectionModel.SINGLE_SELECTION);
	}

	public FdbList(int mode) {
		super();
		this.setSelectionBackground(FioColorConstants.SELECTED_BACK_COLOR);		
		this.addMouseListener(FioMouseAdapter.getInstance());
		this.setFont(PaletteOptions.getFont("TABLE"));
		this.addAncestorListener(FioAncestorListener.getInstance());
		// All three items go to actionPerformed, which tells them apart by comparing the action
		// command with these same resource strings, so the three labels must differ.
		popup.add(new JMenuItem(res.getString("s1744"))).addActionListener(this);
		popup.add(new JMenuItem(res.getString("s1745"))).addActionListener(this);
		popup.add(new JMenuItem(res.getString("s9448"))).addActionListener(this);
		this.setSelectionMode(mode);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				// Exact equality means a right click made while a modifier key is held (for
				// example Shift) does not open the popup.
				if (me.getModifiers() == InputEvent.BUTTON3_MASK) {
					popup.show((FdbList) me.getSource(), me.getX(), me.getY());
				}
			}
		});
		
	}

	public JPopupMenu getPopupMenu() {
		return this.popup;
	}
	
	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// Uses FdbTable's step sizes so lists and tables scroll by the same amount.
		if (orientation == SwingConstants.VERTICAL) {
			return FdbTable.SCROLL_VERTICAL;
		} else {
			return FdbTable.SCROLL_HORIZONTAL;
		}
	}

	public void optionsChanged(int event) {
		// bit 1 = zmena pisma
		if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) {
			return;
		}
		this.setFont(PaletteOptions.getFont("TABLE"));
	}

	public int getConnectionType() {
		return connectionType;
	}

	/**
	 * These no-argument variants always throw, steering callers to setProcedure, which also stores
	 * the procedure needed for copying, export and the debug shortcuts.
	 */
	public void setDataSet() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
	}

	public void setColumnName() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
	}

	/**
	 * The procedure must not be null, since its data set is read before the field is stored.
	 */
	public void setProcedure(FioProcedure procedure, String columnName){
		super.setDataSet( procedure.getDataSet(), columnName);
		this.procedure = procedure;
	}
	
	public FioProcedure getProcedure(){
		return procedure;
	}

	public void setFont(Font font) {
		super.setFont(font);
		// Row height follows the font, e.g. a 12-point font gives 17-pixel cells, so font changes
		// from optionsChanged also resize rows.
		this.setFixedCellHeight(font.getSize() + 5);
	}

	public void processKeyEvent(KeyEvent e) {
		if(e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_C)){
			// Concatenation turns an empty selection into the text "null".
			SwingUtils.setToClipboard( "" + this.getSelectedValue());
		}
		if(e.getKeyCode() == KeyEvent.VK_0 && e.isControlDown() && 
				User.isFlgVse() && procedure != null){
			FioMessage.showMessageDialog(procedure.queryWithParams());
		}
		if(e.getKeyCode() == KeyEvent.VK_9 && e.isControlDown() && 
				User.isFlgVse() && procedure != null){
			String params = ""+procedure.getParams();
			// Keeps the text from the first colon on and then turns every colon into a line break,
			// e.g. "p:a:b" becomes ":a:b" and then "\na\nb".
			if(params.indexOf(":") != -1){
				params = params.substring( params.indexOf(":"));
			}
			FioMessage.showMessageDialog(params.replace(':', '\n'));
		}
		
		// Runs after the shortcuts so the list still does its normal key handling, including
		// moving the selection.
		super.processKeyEvent(e);
		if(e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT){
			Container parent = this.getParent();
			if(parent != null){
				//in a JScrollPane
				while(parent != null && !(parent instanceof FdbTwoLists)){
					parent = parent.getParent();
				}
				if(parent != null){
					((FdbTwoLists)parent).processKeyEvent(e);
				}
			}			
		}
	}


	public void actionPerformed(ActionEvent ae) {
		if(ae.getActionCommand().equals(res.getString("s1744"))){
			SwingUtils.setToClipboard( ""+this.getSelectedValue());
		}
		if(ae.getActionCommand().equals(res.getString("s9448"))){
			this.storeToCsvFile();
		}
		if(ae.getActionCommand().equals(res.getString("s1745"))){
			SwingUtils.setToClipboard( this.allRowsAsText());
		}
	}

	private String allRowsAsText(){
		FStringBuilder sb = new FStringBuilder();
		if(procedure != null){
			// The loop walks a cloned view, so the bound data set keeps its row position.
			DataSetView dsw = procedure.getDataSet().cloneDataSetView();
			int rows = dsw.getRowCount();
			String column = this.getColumnName();
			// Values use the column formatter when it has one, as shown on screen, otherwise
			// Variant.toString; every row, the last included, ends in '\n'.
			VariantFormatter vf = procedure.getColumn(column).getFormatter();			
			for (int i = 0; i < rows ; i++) {
				dsw.goToRow(i);
				Variant var = new Variant();
				dsw.getVariant(column, var);
				if(vf != null){
					sb.append( vf.format(var)).append( '\n');
				} else {
					sb.append( var.toString()).append( '\n');
				}
			}
		} else {
			ListModel lm = this.getModel();
			int n = lm.getSize();
			for (int i = 0; i < n; i++) {
				sb.append( lm.getElementAt(i)).append( '\n');
			}
		}		
		return sb.toString(); 
	}

	private void storeToCsvFile(){
		// The proposed path is ARON_DIRECTORY/csv/list.csv; a null answer from the file chooser
		// ends the export without writing.
		String file = AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "csv" +
		File.separator + "list.csv";
		file = SwingUtils.getFile(file);
		if(file == null){
			return;
		}
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter( 
					new OutputStreamWriter( new FileOutputStream( file), "windows-1250"));
			String allRows = this.allRowsAsText();		
			// Splitting drops the empty piece after the final newline, so no empty quoted row is
			// written; each row is written in double quotes on its own line in windows-1250
			// encoding.
			String []rows = allRows.split("\r?\n");
			for (String row : rows) {
				bw.write( "\"");
				bw.write( row);
				bw.write( "\"");
				bw.write( "\n");
			}
			bw.flush();
			bw.close();
		} catch (IOException ioe) {
			err.showMessage( res.getString("s1602") + file, ioe);
		} finally {
			// Closes the writer when an exception skipped the close inside the try.
			if(bw != null){
				try {
					bw.close();
				} catch (IOException ioe) {
					// already reported above
				}
			}
		}
	}

	public int getIndexOf( Object value){
		// Linear search using equals; returns the first matching index, or -1 when nothing
		// matches.
		int n = this.getModel().getSize();
		for (int i = 0; i < n; i++) {
			if(this.getModel().getElementAt(i).equals(value)){
				return i;
			}
		}
		return -1;
	}

	public Cursor getCursor(){
		// While the main frame exists, the list shows that frame's cursor instead of its own.
		if(AronFrame.hasInstance()){
			return AronFrame.getInstance().getCursor();
		} else {
			return super.getCursor();
		}
	}

	/**
	 * Caches the integer column of the procedure on first render and highlights rows whose value
	 * is 1.
	 */
	public static class ColorListRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;
		private FioProcedure procedure;
		private String columnName;
		private Color color;
		/**
		 * Stays true until the first render after execution fills pole with one int per row.
		 */
		private boolean firstloaded = true;
		private int []pole;
		private Color defaultColor = new Color(192, 192, 192);

		public ColorListRenderer(FioProcedure procedure, String columnName){
			this( procedure, columnName, null);
		}

		public ColorListRenderer(FioProcedure procedure, String columnName, Color color){
			this.procedure = procedure;
			this.columnName = columnName;
			this.color = color;
		}

		/**
		 * Call after the procedure is re-run, so the next render reloads pole from the new rows.
		 */
		public void clearList(){
			this.firstloaded = true;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// Before the procedure has run, cells keep the default look.
			if(procedure.wasExecuted()){
				if(firstloaded){
					pole = new int[ procedure.rowCount()];
					for(int i=0;i<pole.length;i++){
						procedure.goToRow( i);
						pole[i] = procedure.getInt(columnName); 
					}
					firstloaded = false;
					// Moves the procedure back to its first row after the loop has left it on the
					// last one.
					procedure.goToRow(0);
				}
				// Any value other than 1 keeps the background set by the default renderer; 1 gets
				// the given colour, or light grey (192,192,192) when none was given.
				if(pole[index] == 1){
					if(color != null){
						setBackground(color); 
					} else {
						setBackground( defaultColor);
					}
				}
			}
			return this;
		}	
	}

}
