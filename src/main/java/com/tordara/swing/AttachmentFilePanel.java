/*
 * Lets a user pick up to a set number of stored documents and hands their ids to a procedure's
 * parameters. The panel's button opens one shared FileChooserFrame, bound to the panel that opened
 * it. That frame loads a document list filtered by date range, category and type, and lets the
 * user open a document as a PDF. Confirming a selection replaces the panel's filesList with
 * MyContainer rows, each with a delete button. setParams then copies those ids, in list order,
 * into numbered ID_cms_ parameters.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FileUtils;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AttachmentFilePanel extends FioForm {
	/**
	 * The chosen documents, in the order they fill ID_cms_1, ID_cms_2, and so on.
	 * MyContainer.delete and FileChooserFrame.chooseFiles change this list directly, then call
	 * refresh to redraw the panel.
	 */
	private List<MyContainer> filesList = new ArrayList<>();
	/**
	 * Holds one MyContainer per chosen document, in a grid of 5 rows and 2 columns; refresh
	 * rebuilds it from filesList.
	 */
	private FioForm filesPanel = new FioForm(new GridLayout(5,2));
	
	/**
	 * Limit used by the no-argument constructor.
	 */
	private static final int MAX = 10;
	/**
	 * Caps how many rows chooseFiles accepts, and sets how many ID_cms_ parameters setParams
	 * resets.
	 */
	private int maxFiles;
	
	protected FdbButton attachmentButton = new FdbButton(res.getString("s11794"), null,"com/tordara/pictures/attachment.png");

	/**Panel pro vybrani aronovskeho dokumentu.
	 * @param maxFiles Maximalni pocet vybranych dokumentu
	 */
	public AttachmentFilePanel(int maxFiles) {
		super(new GridBagLayout());
		this.maxFiles = maxFiles;
		add(attachmentButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		add(filesPanel,new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
		add(Box.createHorizontalBox(),new GridBagConstraints(0, 2, 2, 1, 0.1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		
		attachmentButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addAttachment();					
			}
		});
	}
	
	/**Panel pro vybrani aronovskeho dokumentu.
	 */
	public AttachmentFilePanel() {
		this(MAX);
	}
	
	/**
	 * getInstance binds the shared frame to this panel and deselects its rows before the frame is
	 * shown.
	 */
	private void addAttachment(){
		AronFrame.addFrame(FileChooserFrame.getInstance(this));
	}

	@Override
	public void refresh() {
		// Everything is removed and re-added in list order, so entries deleted from filesList
		// disappear from the panel.
		filesPanel.removeAll();
		for(int i=0; i<filesList.size(); i++){
			filesPanel.add(filesList.get(i));
		}	
		repaint();
	}
	
	public void setParams(FioParams params){
		// Every slot up to maxFiles is reset first so no id from an earlier call is left behind.
		// For example, with maxFiles 10 and 3 chosen documents, ID_cms_1 to ID_cms_3 get ids and
		// ID_cms_4 to ID_cms_10 are null.
		for (int n=1; n<=maxFiles; n++){
			params.setAssignedNull("ID_cms_"+n);
		}
		
		// n runs one ahead of i, so the first list entry fills ID_cms_1.
		for (int i=0, n=1; i<filesList.size(); i++, n++){
			params.setLong("ID_cms_"+n, filesList.get(i).getId());
		}
	}

	@Override
	public void clear() {
		// Does not redraw; chooseFiles calls refresh after refilling the list.
		filesPanel.removeAll();
		filesList.clear();
	}
	
	/**
	 * One row of the panel showing a document name and a delete button; it keeps its owning panel
	 * so it can remove itself.
	 */
	private static class MyContainer extends FioForm{
		private long id;
		private String value;
		private SmallIconButton deleteButton = new SmallIconButton("com/tordara/pictures/cancel.png", res.getString("s4003")){
			@Override
			public void click(ActionEvent ae) {
				MyContainer.this.delete();
			}
		};
		private AttachmentFilePanel parent;
		
		public MyContainer(AttachmentFilePanel parent, long id, String value){
			super(new GridLayout(1, 2));
			this.id = id;
			this.value = value;
			this.parent = parent;
			add(new FdbLabel(value));
			add(deleteButton);
		}
		
		@Override
		public void delete(){
			// Removes this entry from the owner's list; refresh then rebuilds the grid without it.
			parent.filesList.remove(this);
			parent.refresh();
		}
		
		public long getId(){
			return id;
		}
		
		@Override
		public String toString(){
			// Joins id and name with a slash, e.g. id 42 and name "report" give "42/report".
			return id+"/"+value;
		}
	}
	
	private static class FileChooserFrame extends FioInternalFrame {
		/**
		 * A single frame is shared by all panels; getInstance reassigns parent, so the panel that
		 * opened the frame last receives the choice.
		 */
		private static FileChooserFrame instance = null;
		private AttachmentFilePanel parent;
		/**
		 * The start date is built from the negated MIDDLE_TIME option, while the end date uses the
		 * field's no-argument default.
		 */
		private FdbDateField fromField = new FdbDateField(0-DbPropertiesOptions.getInt(DbPropertiesOptions.MIDDLE_TIME));
		private FdbDateField toField = new FdbDateField();
		private FdbComboBox categoryCombo = new FdbComboBox("KDK");
		private FdbComboBox typCombo = new FdbComboBox("KDT");
		
		private FileChooserFrame(){
			super(res.getString("s4885")+" - "+res.getString("s3554"), "documents_for_choose");
			disabledOpen();
			// Setup failures are reported instead of thrown, so the frame is still created.
			try{
				jbInit();
			}catch(Exception e){
				err.message("Chyba při počáteční inicializaci", e);
			}
		}

		private void jbInit() throws Exception{
			// These columns match the named filter parameters in the call below; refresh fills
			// them from the filter fields before each load.
			params.setColumns(new Column[]{new FioColumn("PEN_kd_dokument_kategorie"),
					new FioColumn("PEN_kd_dokument_typ"), new FioColumn("DAT_nahral_od"),
					new FioColumn("DAT_nahral_do")});
			procedure.setProcedure("fioowner.aron_kd_dokument_get @seskey=:seskey,@PEN_kd_dokument_kategorie=:PEN_kd_dokument_kategorie,@PEN_kd_dokument_typ=:PEN_kd_dokument_typ,@DAT_nahral_od=:DAT_nahral_od,@DAT_nahral_do=:DAT_nahral_do", params);
			
			FioColumn idColumn = new FioColumn("ID_cms");
			
			// Kliknutim na tlacitko ve sloupci ID_cms se dokument stahne a otevre
			FioButtonRenderer myBr = new FioButtonRenderer(table){
				@Override
				public void click(MouseEvent me){
					// Reads ID_cms from the procedure's current row, downloads that document and
					// opens it.
					openMessage(procedure.getLong("ID_cms"));
				}
			};
			myBr.setToColumn(idColumn);
						
			// The name column's background colour is chosen from the value of S255_nazev in the
			// same row.
			MyColorRenderer myCr=new MyColorRenderer("S255_nazev");	
			FioColumn nazevColumn = new FioColumn("S255_nazev", 16, res.getString("s1083"));
			nazevColumn.setItemPainter(myCr);
			
			procedure.setColumns(new Column[]{nazevColumn, 
					new FioColumn("kategorie", 16, res.getString("s1420")), 
					new FioColumn("typ", 16, res.getString("s486")), 
					new FioColumn("S255_poznamka", 16, res.getString("s222")),
					new FioColumn("USR_kdo", 16, res.getString("s188")),
					new FioColumn("DAT_nahral", 13, fTime, res.getString("s9642")), idColumn});
					

			procedure.setHiddenColumns(new Column[]{new FioColumn("PEN_stav"), new FioColumn("PEN_kd_dokument_kategorie"), new FioColumn("PEN_kd_dokument_typ")});
			// Several rows can be selected because chooseFiles takes every selected row.
			table.canMoreSelectedRows();
			table.setColumnSortEnabled(false);
			typCombo.addNewRow();
			categoryCombo.addNewRow();
			
			FdbButton okButton = new FdbButton(res.getString("s11435"), null,"com/tordara/pictures/store.png");
			
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					chooseFiles();					
				}
			});
			
			topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(new FdbLabel(res.getString("s1480")),  new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(toField,  new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(new FdbLabel(res.getString("s66")), new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(categoryCombo, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
			topPanel.add(new FdbLabel(res.getString("s65")), new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(typCombo, new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
			topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(8, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			bottomPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}
		
		/**
		 * The frame is created on first use only; each call rebinds the parent and clears the
		 * previous selection.
		 */
		public static FileChooserFrame getInstance(AttachmentFilePanel parent){
			if (instance==null){
				instance=new FileChooserFrame();
			}
			instance.parent = parent;
			instance.clear();
			
			return instance;
		}
		
		public void clear() {
			table.deselectAll();
		}
		
		private void openMessage(long idCms){

			// Builds a procedure call with the document id in its text, runs it, and reads the
			// token that the download URL needs.
			FioProcedure tokenFromIdCmsProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_cms_get_token @seskey=:seskey,@ID_cms="+idCms, new FioParams());
			tokenFromIdCmsProc.execute(true);
			String token = tokenFromIdCmsProc.getString("token");

			
			try {
				// Files are saved under the ARON_DIRECTORY setting, for example id 42 gives
				// files/42.pdf there.
				String outputFile = AronProperties.get(AronProperty.ARON_DIRECTORY)+File.separator+"files"+File.separator+idCms + ".pdf";
				String url = Utils.getUrlDocumentSklipek(idCms, token);
				FileUtils.downloadFile(new URL(url), outputFile);
				FileUtils.openPDF(outputFile);
			}catch (Exception ex){
				log.error("Chyba pri stazeni soubor: "+ex.toString(), ex);
				FioMessage.showErrorDialog("Chyba pri stazeni soubor: "+ex.toString());
			}
		}
		
		@Override
		public void refresh() {
			try{			
				// The filters are copied into params before super.refresh. If a date is badly
				// formatted, the FormatException skips the reload and is only logged.
				categoryCombo.setPenParam(params, "PEN_kd_dokument_kategorie");
				typCombo.setPenParam(params, "PEN_kd_dokument_typ");
				fromField.setParam(params, "DAT_nahral_od");
				toField.setParam(params, "DAT_nahral_do");
				super.refresh();
			}catch(FormatException e){
				log.error(ErrHandler.MES_BAD_DATE, e);
			}
		}
		
		@Override
		public void setVisible(boolean b) {
			super.setVisible(b);
			// Showing the frame reloads the list with the current filters.
			if (b) refresh();
		}

		/**
		 * The chosen documents replace the panel's previous selection instead of adding to it.
		 * Nothing is taken while the list is not loaded, and the previous selection stays.
		 */
		private void chooseFiles() {
			if (procedure.isLoaded()){
				int[] rows = table.getSelectedRows();	
				// Selecting more rows than the panel allows shows an error and keeps the frame
				// open so the selection can be reduced; the panel keeps its previous selection.
				if (rows.length > parent.maxFiles){
					FioMessage.showErrorDialog(res.getString("s11798"));
					return;
				}

				// Clearing first makes the new selection replace the old one.
				parent.clear();
				for (int i=0; i<rows.length; i++){
					// Moves the procedure to the selected row so getLong and getString read that
					// row's values.
					procedure.goToRow(rows[i]);
					MyContainer myc = new MyContainer(parent, procedure.getLong("ID_cms"), procedure.getString("S255_nazev"));
						
					if  (parent.filesList.size() < parent.maxFiles)
						parent.filesList.add(myc);
				}
				
				// Redraws the owning panel with the new entries, then closes the frame.
				parent.refresh();
				exit();
			}
		}
	}
	
	/**
	 * Renders a cell with two texts: show is the formatted value, and hidden is a more precise
	 * form shown only in the selected cell. It colours the cell by another column's value and
	 * paints selected rows yellow.
	 */
	private static class MyColorRenderer extends FioColorRenderer{
	
		public MyColorRenderer(String column) {
			super(column, Color.WHITE);
		}
		
		@Override
		//light grey or red color for cell with thise column value
		public synchronized Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column){
			setFont(table.getFont());
			String hidden="", show="";
			//first we need to format date from db
			if (value !=null) {
				if (formatter != null){
					Variant var = new Variant();
					try{
						// Dates are formatted only when the formatter expects a date; other values
						// follow the double or string branches.
						if (value instanceof Date && formatter.getVariantType()==Variant.DATE){
							var.setDate((Date) value);
							show =  hidden = formatter.format(var);
						} else if (formatter.getVariantType()==Variant.DOUBLE){
							var.setDouble(Double.parseDouble(value.toString()));							
							show =  hidden = formatter.format(var);
							// The default format is trimmed of trailing zeros after the comma. For
							// example, a fraction of "3400" loses zeros until "34", and the value
							// is then formatted again with 2 decimals. If no nonzero fraction
							// remains, or the result is shorter than show, show is used. setHidden
							// is true only when hidden is longer than show.
							if (showHiddenNumber){
								hidden = defaultFormatter.format(var);
								String fractionals=hidden.substring(hidden.indexOf(",")+1);
								for(int i=fractionals.length(); i>0 ; i--){
									if(!fractionals.endsWith("0")){
										hidden=FFormatter.toString(Double.parseDouble(value.toString()),0, i, true);
										break;
									}
									fractionals=fractionals.substring(0,fractionals.length()-1);
								}
								if (fractionals.length()<1 || hidden.length()<show.length()){
									hidden=show;
								}
								if (hidden.length()>show.length()){
									setHidden(true);
								}else{
									setHidden(false);
								}
							}
						} else {
							var.setFromString(formatter.getVariantType(), value.toString());							
							show= hidden = formatter.format(var);
						}
					}catch (Exception e){
						show=hidden = value.toString();
					}
				} else {
					show=hidden = value.toString();
				}
			} else {
				// A null cell is shown as empty text.
				value="";
				setText(show);
			}
			
			// The values map can replace the displayed text with a mapped value.
			if (values!=null && values.containsKey(getText())){
				value=values.get(getText());
				setText(value+"");
			}
			
			Object columnValue;
			try{
				// If the colour column is missing from the column model, getColumnIndex throws. A
				// message is shown and the renderer is returned without further changes.
				if (columnName!=null){
					columnValue=table.getValueAt(row, table.getColumnModel().getColumnIndex(columnName));
				} else{
					columnValue=value;
				}
			}catch(IllegalArgumentException iae){
				err.message("V tabulce "+table.getName()+" je schovan sloupec "+columnName+" dle ktereho se nastavuje renderer na jinem sloupci", iae);
				return this;
			}
			// Non-string values, or colour maps keyed by Double, are right-aligned.
			boolean isNumber = !(value instanceof String);
			//find out if this column has any color and what type of value there is
			if (colors!=null && !colors.isEmpty() && !isNumber && colors.keySet().iterator().next() instanceof Double){
				isNumber=true;
			}
			setHorizontalAlignment(isNumber  ? SwingConstants.RIGHT : SwingConstants.LEFT);
			//first use selected/unselected color, then find out if we can use red or grey
			if (isSelected){
				Color b = getColor(columnValue);
				// A white mapped colour falls back to the table's selection background. Other
				// colours are darkened to 85%, e.g. (200,100,50) becomes (170,85,42).
				if (b.equals(Color.white)){
					setBackground(table.getSelectionBackground());
				}else{
					setBackground(new Color((int)(b.getRed()*0.85), (int)(b.getGreen()*0.85), (int)(b.getBlue()*0.85)));
				}
				setForeground(table.getSelectionForeground());
				// The precise hidden text appears only in the selected column of a selected row.
				if (table.getSelectedColumn()==column){
					setText(hidden);
				} else{
					setText(show);
				}
			} else {
				setForeground(Color.black);
				setBackground(getColor(columnValue));
				setText(show);
			}
			if (hasFocus) {
				setBorder(FioRenderer.BORDER_SEL);
			} else {
				setBorder(FioRenderer.BORDER_UNSEL);
			}
			// The table must be an FdbTable, or this cast throws. Every selected row is finally
			// painted yellow with black text, overriding the colours set above.
			int[] rows = ((FdbTable)table).getSelectedRows();
			if (Utils.isIn(row, rows)) {
				setBackground(Color.YELLOW);
				setForeground(Color.BLACK);
			}
			return this;
		}
	}
}
