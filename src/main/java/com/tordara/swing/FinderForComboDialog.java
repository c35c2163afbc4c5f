/*
 * Lets the user pick a combo box value from a filterable list shown in a small internal frame.
 * Each instance serves either an `FdbComboBox` or an `FdbPenComboBox`; the constructors set
 * exactly one of the two references. `fillFromDB` loads a `FilteredProcedureListModel` from a
 * clone of that combo's procedure. Each insert into or removal from the filter text re-filters the
 * model. A double click or Enter in the list writes the selected row's id column into the combo
 * and closes the dialog. `showDialog` registers the frame and shows it, then places it just below
 * the combo, at least as wide as the combo and never narrower than 200 pixels.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FRunnable;
import com.google.common.base.Preconditions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.lang.StringUtils;

public class FinderForComboDialog extends FioDialogFrame {

	/** comboBox, ve kterém se nastaví hodnota vybraná v dialogu */
	private FdbComboBox comboRef;
	
	/** penComboBox, ve kterém se nastaví hodnota vybraná v dialogu */
	private FdbPenComboBox penComboRef;
	
	/** Procedura, která dodá data do combo boxu */
	private FioProcedure dataProc;
	
	/** Titulek dialogu */
	private static final String TITLE_BASE = res.getString("s11843");

	/** Rodičovské okno */
	private FioInternalFrame parent;
	
	/** Název sloupce s hodnotou a jejim id */
	private String idCol;
	
	/** Název sloupce s textem */
	private String nameCol;
	
    /** Popisek filtračního textfieldu */
    private FdbLabel textFilterLabel = new FdbLabel(res.getString("s2978"));
    private FdbTextField textFilterField = new FdbTextField();
    
    /** Validátor textu ve filtračním textfieldu */
    private CaseAndAccentsInsensitiveSubstringTester filter = new CaseAndAccentsInsensitiveSubstringTester();
    
    /** List položek */
    private FdbList list = new FdbList();
    
    /** List Model */
    private FilteredProcedureListModel filteredListModel;

    /**
     * Stays empty unless `setListRenderer` sets it, and `fillFromDB` passes it to the model only
     * when it is non-empty.
     */
    protected String[] extraValueNames = new String[] {};
	/**
	 * Konstruktor dialogu pro comboBox.
	 */
	FinderForComboDialog(FioInternalFrame parent, FdbComboBox comboBox, String nameCol, String idOrPenCol) {
		super(TITLE_BASE, 250, 300, false, false);
		// The `Preconditions` checks throw `IllegalArgumentException` for a null parent or combo,
		// or for a blank column name.
		Preconditions.checkArgument(parent != null);
		Preconditions.checkArgument(comboBox != null);
		Preconditions.checkArgument(!StringUtils.isBlank(nameCol));
		Preconditions.checkArgument(!StringUtils.isBlank(idOrPenCol));
		this.parent = parent;
		this.penComboRef = null;
		this.comboRef = comboBox;
		this.idCol = idOrPenCol;
		this.nameCol = nameCol;
		
		// The layout has to exist first, because the handlers are attached to components already
		// placed in it.
		initLayout();
		initEventHandlers();
	}

	/**
	 * Konstruktor dialogu pro penComboBox.
	 */
	FinderForComboDialog(FioInternalFrame parent, FdbPenComboBox penComboBox, String nameCol, String idOrPenCol) {
		super(TITLE_BASE, 250, 300, false, false);
		Preconditions.checkArgument(parent != null);
		Preconditions.checkArgument(penComboBox != null);
		Preconditions.checkArgument(!StringUtils.isBlank(nameCol));
		Preconditions.checkArgument(!StringUtils.isBlank(idOrPenCol));
		this.parent = parent;
		this.penComboRef = penComboBox;
		this.comboRef = null;
		this.idCol = idOrPenCol;
		this.nameCol = nameCol;
		
		initLayout();
		initEventHandlers();
	}
	
	private void initEventHandlers() {
		textFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The clearing is deferred until the key event has finished; the resulting removal
				// then fires the document listener, which re-filters with empty text.
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					SwingUtilities.invokeLater(new FRunnable(FinderForComboDialog.class,
							"Cekani na doplynuti eventu") { //$NON-NLS-1$
								public void run() {
									textFilterField.setText("");}});
				}
	    	}
		});
		
    	textFilterField.getDocument().addDocumentListener(new DocumentListener(){
    		public void insertUpdate(DocumentEvent e)  {filter(e);}
    		public void removeUpdate(DocumentEvent e)  {filter(e);}
    		// Attribute changes are ignored, since only inserted or removed text changes the
    		// filter.
    		public void changedUpdate(DocumentEvent e) {}
    		
    		public void filter(DocumentEvent e) {
    			SwingUtilities.invokeLater(new FRunnable(FinderForComboDialog.class,
            			"Cekani na doplynuti eventu") { //$NON-NLS-1$
            				public void run() {
            					// Runs later so that `getText()` sees the text after the edit is
            					// complete.
            					filteredListModel.filter(textFilterField.getText());}});
    		}
    	});
    	
    	addInternalFrameListener(new InternalFrameAdapter() {
    		public void internalFrameActivated(InternalFrameEvent e) {
				SwingUtilities.invokeLater(new FRunnable(FinderForComboDialog.class,
						"Cekani na doplynuti eventu") { //$NON-NLS-1$
							public void run() {
								// On each activation any old selection is cleared and the filter
								// field gets focus, so the user can type at once.
								list.clearSelection();
								textFilterField.requestFocusInWindow();}});
    		}
    	});
    	
		list.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent evt) {
		        if (evt.getClickCount() == 2) {
		        	setValueToComboAndCloseThisFinder();
		        }
		    }
		});
		
		list.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER){
					setValueToComboAndCloseThisFinder();
				}
			}
		});
    }

    private void initLayout() {
    	// Row `r` holds the label in column 0 and the field in columns 1 to 4, and only the field
    	// stretches horizontally.
    	pane.add(textFilterLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    	pane.add(textFilterField, new GridBagConstraints(1, r, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    	r++;
    	// The list spans all five columns of the next row and, with both weights set to 1, takes
    	// all the extra space.
    	pane.add(new FdbScrollPane(list), new GridBagConstraints(0, r, 5, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
	}
	

    /** Metoda, která je volána při dvojkliku i Enteru v listu a vybraná položka se nasetuje do comboBoxu. */
	private void setValueToComboAndCloseThisFinder() {
		//Incializace runnablu, co vyvolava nastaveni comboboxu
        SwingUtilities.invokeLater(new FRunnable(FinderForComboDialog.class,
				"Cekani na doplynuti eventu") { //$NON-NLS-1$
			// Deferred so the click or key event finishes before the combo is changed and the
			// frame is closed.
			public void run() {
				if(penComboRef != null){
					int penValue = filteredListModel.getIntValueAt(idCol, list.getSelectedIndex());
					log.debug("penComboRef -- setSelectedPen -- penValue=" + penValue);
					penComboRef.setSelectedPen(penValue);
				}else{
					if(comboRef != null){
						// Columns whose names start with "PEN" or "INT" are read as int values;
						// any other id column is read as long.
						if(idCol.startsWith("PEN") || idCol.startsWith("INT")){
							int intValue = filteredListModel.getIntValueAt(idCol, list.getSelectedIndex());
							log.debug("comboRef -- setSelectedPen -- intValue=" + intValue);
							comboRef.setValue(idCol, intValue);
						}else{
							long idValue = filteredListModel.getLongValueAt(idCol, list.getSelectedIndex());
							log.debug("comboRef -- setSelectedPen -- idValue=" + idValue);
							comboRef.setValue(idCol, idValue);
						}
						comboRef.requestFocusInWindow();
					}
				}
				// The dialog closes even when neither combo reference is set.
				close();
			}
		});
	}
	
    /**
     * Vrací novou instanci FinderForComboDialog.
     */
    public static FinderForComboDialog getNewInstance(final FioInternalFrame parent,
    		FdbComboBox comboBox, String nameCol, String idOrPenCol){

    	return new FinderForComboDialog(parent, comboBox, nameCol, idOrPenCol);
    }


	public void showDialog() {
		AronFrame.addFrame(this);
		// Filling and location are handled elsewhere; position and size are set only after
		// `setVisible`.
		refresh();
		setVisible(true);
		textFilterField.requestFocusInWindow();
		updateLocation();
		updateSize();
	}
	
    private void updateSize() {
		
		if(penComboRef != null){
			// The width follows the combo, with 200 as a minimum; for example a 150-pixel combo
			// gives a 200-pixel dialog, and the height is kept.
			setSize(Math.max(penComboRef.getWidth(), 200), getHeight());
		}else if(comboRef != null){
			setSize(Math.max(comboRef.getWidth(), 200), getHeight());
		}
	}


	private void updateLocation() {
		Component ref = comboRef;
		if(penComboRef != null)
			ref = penComboRef; 
		
		// Gets the combo's origin in the parent's coordinates and adds the parent's own position.
		// For example, a parent at (100, 50) and a combo at (20, 30) that is 22 pixels tall give
		// (120, 102), just under the combo.
		Point p = SwingUtilities.convertPoint(ref, 0, 0, parent);
		int newX = (int) (parent.getX() + p.getX());
		int newY = (int) (parent.getY() + p.getY() + ref.getHeight());
		
		setLocation(newX, newY);
	}

	public void fillFromDB() {
		if(comboRef != null){
			log.debug("comboRef");
			if(filteredListModel == null){
				// The first call takes a clone of the combo's procedure and builds the model on
				// it.
				dataProc = comboRef.getProcedure().clone();
				filteredListModel = new FilteredProcedureListModel(filter, dataProc, nameCol, idCol);
			}
			// When the combo's query with its parameters no longer matches the stored copy, the
			// clone and the model are rebuilt, so the list follows parameter changes.
			if(!comboRef.getProcedure().queryWithParams().equals(dataProc.queryWithParams())){
				dataProc = comboRef.getProcedure().clone();
				filteredListModel = new FilteredProcedureListModel(filter, dataProc, nameCol, idCol);
			}
		}else if(penComboRef != null){
			log.debug("penComboRef");
			if(filteredListModel == null){
				dataProc = penComboRef.getProcedure().clone();
				filteredListModel = new FilteredProcedureListModel(filter, dataProc, nameCol, idCol);
			}
			if(!penComboRef.getProcedure().queryWithParams().equals(dataProc.queryWithParams())){
				dataProc = penComboRef.getProcedure().clone();
				filteredListModel = new FilteredProcedureListModel(filter, dataProc, nameCol, idCol);
			}
		}
		if(extraValueNames.length > 0){
			filteredListModel.setExtraValueNames(extraValueNames);
		}
		log.debug("filteredListModel fillFromDB");
		// Each call reloads the model's data and sets the model on the list again, even when the
		// model was reused.
		filteredListModel.fillFromDB();
		list.setModel(filteredListModel);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Focus goes to the filter field every time the dialog is shown.
		if(visible)
			textFilterField.requestFocusInWindow();
	}

	/**
	 * The extra value names are stored only together with a non-null renderer, and they take
	 * effect on the next `fillFromDB`.
	 */
	public void setListRenderer(FilteredProcedureListRenderer listRenderer, String[] extraValueNames) {
		if(listRenderer != null){
			list.setCellRenderer(listRenderer);
			this.extraValueNames  = extraValueNames;
		}
	}
}
