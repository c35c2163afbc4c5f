/*
 * Lets the user pick a security by name, ticker or ISIN, using an editable combo of favourite
 * items and two text fields, plus buttons that open a search frame, open a currency frame or clear
 * the inputs. A value chosen in the combo, sent back by the search through setFioDataSet, or
 * passed to fillWithValues fills the inputs and the stored id. getFioDataSet returns the stored
 * data set while nothing was edited, and otherwise builds a new one from the field text. The panel
 * listens to the bond favourites frame to keep the combo list current, and it notifies change
 * listeners after setFioDataSet and clear.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.CurrencyFrame;
import com.tordara.forms.FavouriteFrame;
import com.tordara.forms.SnoopyIsin;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class BondFinder extends Finder implements FavouriteListener {
FioDataSet data;
int orientation;
/**
 * -1 means no country filter; find tells the search whether a country is set, and getFioDataSet
 * adds PEN_zeme only for other values.
 */
int country = -1;

private FdbComboBox nameCombo= new FdbComboBox();

/**
 * After the inherited paste inserts the text, detectChange runs on this field so pasted text is
 * handled like an edit.
 */
private FdbTextField tickerField= new FdbTextField(){
	public void paste() {
		super.paste();
		detectChange(this);
	}
};

private FdbTextField isinField= new FdbTextField(){
	public void paste() {
		super.paste();
		detectChange(this);
	}	
};

/**
 * Hidden together with findButton in onlyForShow mode.
 */
SmallIconButton clearButton= new SmallIconButton("com/tordara/pictures/clean.png", res.getString("s1311")){									 
	public void click(ActionEvent ae){								  
		clear();
}};

/**
 * Vytvoří nové formulářové políčko pro zadávání cenin
 * @param orientation 1 pro rozložení do jednoho řádku
 * @param nextComponent pole, na které se má po dokončení výběru skočit
 */
public BondFinder(int orientation, JComponent nextComponent){
	super();
	try{
		this.nextComponent= nextComponent;
		this.orientation= orientation;
		// With no target given, focus returns to the name combo after a selection; the value also
		// becomes the last slot of the tab order built in jbInit.
		if(nextComponent == null)
			this.nextComponent= nameCombo;
		jbInit();
	}
	catch (Exception ex) {
		err.message("Chyba při počáteční inicializaci", ex);
  }
}

private void jbInit() throws Exception {
	setLayout(new GridBagLayout());
	findButton= new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")){									 
		public void click(ActionEvent ae){								  
			find(false);										   
	}};
	SmallIconButton kurzButton= new SmallIconButton("com/tordara/pictures/currency.png", res.getString("s2635")){									 
		public void click(ActionEvent ae){								  
			AronFrame.addFrame(CurrencyFrame.getInstance(id));
	}};
	
	findButton.setFocusable(false);
	kurzButton.setFocusable(false);
	clearButton.setFocusable(false);

	// F3 pressed anywhere in the focused window is delivered to findButton as an action, so the
	// search opens even while a field has focus.
	findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
									 JComponent.WHEN_IN_FOCUSED_WINDOW);

		
	nameCombo.setEditor(new BasicComboBoxEditor());
	nameCombo.setEditable(true);
	// Fields are filled only when the popup closes by a selection: a cancel sets notChange before
	// the popup hides, so Escape leaves the inputs as typed, and opening the popup resets the
	// flag.
	nameCombo.addPopupMenuListener(new PopupMenuListener(){
		private boolean notChange;
		public void popupMenuCanceled(PopupMenuEvent e){
			notChange= true;
		}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e){		
			if(notChange)
				return;
			fillValsFromCombo();
		}
		public void popupMenuWillBecomeVisible(PopupMenuEvent e){
			notChange= false;
		}
	});
	nameCombo.setRenderer(new FioStandardRenderer(null));
	
	// Focus landing on the combo itself is passed to its editor component so that keystrokes go
	// into the text editor.
	nameCombo.addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent fe){
			if(nameCombo.isEditable()){
			}
			nameCombo.getEditor().getEditorComponent().requestFocus();
		}		
	});
	
	isinField.setColumns(12);
	// The inherited listeners fl and ka are attached to the three inputs, the combo through its
	// editor component.
	nameCombo.getEditor().getEditorComponent().addFocusListener(fl);
	tickerField.addFocusListener(fl);
	isinField.addFocusListener(fl);
	
	
	nameCombo.getEditor().getEditorComponent().addKeyListener(ka);
	tickerField.addKeyListener(ka);
	isinField.addKeyListener(ka);
	
	// Orientation 1 puts everything in one row in the order label, combo, ticker, ISIN and
	// buttons, with the weights 0.09 and 0.11 sharing the extra width between ticker and ISIN; any
	// other value stacks the labels over the fields and puts the combo and buttons on row 2.
	if(orientation == 1){
		add(new FdbLabel(res.getString("s137")),   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(nameCombo,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(new FdbLabel(res.getString("s1080")),  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(tickerField,   new GridBagConstraints(3, 0, 1, 1, 0.09, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 70, 0));
		add(new FdbLabel(res.getString("s128")),  new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(isinField,   new GridBagConstraints(5, 0, 1, 1, 0.11, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 90, 0));
		
		add(findButton,   new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(kurzButton,   new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(clearButton,   new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
	}
	else {
		add(new FdbLabel(res.getString("s1080")),  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(tickerField,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 70, 0));
		add(new FdbLabel(res.getString("s128")),  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(isinField,   new GridBagConstraints(2, 1, 4, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 90, 0));
		
		add(new FdbLabel(res.getString("s1377")),  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));		
		add(new FdbLabel(res.getString("s119")),  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(nameCombo,  new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0 
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(findButton,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(kurzButton,   new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(clearButton,   new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
	}
	
	setBorder(javax.swing.BorderFactory.createLineBorder(Color.gray, 1));
	// Tab order inside the panel runs name combo, ticker, ISIN, then nextComponent.
	setFocusTraversalPolicy(new FocusTraversal(new Component[]{
		nameCombo, tickerField, isinField, nextComponent}));
	setFocusCycleRoot(true);
	
	// Registers as a favourites listener for the bond type so the combo list follows changes to
	// the favourites.
	FavouriteFrame.getInstance(FavouriteFrame.TYPE_BOND).addFavouriteListener(this);
	
	// Focus on the panel goes to nameCombo, whose own listener moves it on to the editor.
	addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent fe){
			nameCombo.requestFocus();
		}
	});
}

/**
 * Re-setting the selected item pushes it into the editor; text that matches no entry stays a plain
 * String, so only the typed text is kept. change is cleared again after fillWithValues because
 * that method sets it for ids below 1.
 */
protected void fillValsFromCombo(){
	nameCombo.setSelectedItem(nameCombo.getSelectedItem());
	change= false;
	
	if(!(nameCombo.getSelectedItem() instanceof ComboItem))
		return;//asi se ptá na něco co není v kombu


	ComboItem ci= (ComboItem)nameCombo.getSelectedItem();
	fillWithValues(ci.id,  ci.fullName, ci.ticker, ci.isin);
	change= false;
}

/**
 * The combo width follows the panel: with w=600 it is 200 px in the one-row layout and 450 px
 * otherwise, always 20 px high.
 */
public void setBounds(int x, int y, int w, int h){
	super.setBounds(x, y, w, h);
	if(orientation == 1)
		SwingUtils.setSize(nameCombo, w/3, 20);
	else
		SwingUtils.setSize(nameCombo, w - 150, 20);
}

public boolean isOnlyForShow(){
	return onlyForShow;
}

/**
 * Switches to read-only mode; after this call find returns without opening a search.
 */
public void onlyForShow(){
	onlyForShow= true;
	nameCombo.setEnabled(false);
	tickerField.setEditable(false);
	isinField.setEditable(false);
	clearButton.setVisible(false);
	findButton.setVisible(false);	
}

/**
 * Blanks every input except the given one and forgets the id, since the remaining text no longer
 * belongs to a chosen security.
 */
protected void clearAllExcept(Component field){
	if(field != nameCombo.getEditor().getEditorComponent())
		nameCombo.getEditor().setItem("");
	if(field != tickerField)
		tickerField.setText("");
	if(field != isinField)
		isinField.setText("");
	id= -1;
}

/**
 * Opens the search frame for this finder, seeded with the current data set; with startSearch set
 * it also starts the search, passing whether a country filter is set.
 */
public void find(boolean startSearch){
	if(onlyForShow)
		return;
	SnoopyIsin snoopy= SnoopyIsin.getInstance(this);
	AronFrame.addFrame(snoopy);
	snoopy.setFioDataSet(getFioDataSet());
	if(startSearch)
			snoopy.find(country != -1);
}

/**
 * The id is parsed from CENINA_ID and falls back to -1 when that fails. After the fields are
 * filled, change is cleared so getFioDataSet returns this set unchanged, and focus moves to the
 * nearest enclosing FioDialog or FioInternalFrame and then to nextComponent. An exception in the
 * second block returns early and no change event is fired.
 */
public void setFioDataSet(FioDataSet data){
	this.data= data;
	try{
		id= FFormatter.toLong(""+ data.get("CENINA_ID"));
	}
	catch(FormatException fe){
		err.message("nepovedlo se prevest id ceniny", fe);
		id= -1;
	}
	
	try{
		nameCombo.getEditor().setItem(""+data.get("CENINA_NAME"));
		nameCombo.setToolTipText(""+data.get("CENINA_NAME"));
		tickerField.setText("" + data.get("TICKER"));
		if(User.isFlgVse())
			tickerField.setToolTipText("" + data.get("CENINA_ID"));
		isinField.setText("" + data.get("ISIN"));
		change= false;
		Container parent= getParent();
		for(; parent != null; parent= parent.getParent()){
			if(parent instanceof FioDialog){
				((FioDialog)parent).requestFocus();
				break;
			}	
			else if(parent instanceof FioInternalFrame){
				((FioInternalFrame)parent).requestFocus();
				break;
			}
		}
		if(nextComponent != null)
			nextComponent.requestFocusInWindow();
		fireChangeEvent();
	}
	catch(Exception e){
		return;
	}
}

/**
 * If a favourite has this id, the fields are filled from it; otherwise the search frame is opened
 * for the id. The cast relies on the combo holding only ComboItems, which are the only items
 * addFaveItem adds.
 */
public void setId(long id){
	boolean isFave= false;
	Object[] fvc= nameCombo.getAllItems();
	for(int i= 0; i < fvc.length; i++)
		if(((ComboItem)fvc[i]).id == id){
			nameCombo.setSelectedItem(fvc[i]);
			fillValsFromCombo();
			isFave= true;
			break;
		}
	if(isFave)
		return;
	AronFrame.addFrame(SnoopyIsin.getInstance(this, id));
}

public long getId(){
	return id;
}

public String getIsin(){
	return isinField.getText().trim();
}

public String getTicker(){
	return tickerField.getText().trim();
}

public String getBondName(){
	return nameCombo.getEditor().getItem().toString().trim();
}

public void fillWithValues(String cenina, String ticker, String isin){
	fillWithValues(-1, cenina, ticker, isin);
}

/**
 * A null argument leaves that field as it is, but the id is always replaced; an id below 1, such
 * as the -1 from the three-argument overload, sets change so getFioDataSet rebuilds from the
 * fields.
 */
public void fillWithValues(long id, String cenina, String ticker, String isin){
	if(cenina != null){
		nameCombo.setToolTipText(cenina);
		nameCombo.getEditor().setItem(cenina);
		nameCombo.setToolTipText(cenina);
	}
	if(ticker != null){
		tickerField.setText(ticker);
	}
	if(User.isFlgVse())
		tickerField.setToolTipText("" + id);
	
	if(isin != null){
		isinField.setText(isin);
	}
	this.id= id;
	
	if(id < 1)
		change= true;
}

public void setCountry(int country){
	this.country= country;
}

/**
 * The stored set is reused unless the inputs changed. Ticker text that parses as a long, such as
 * "12345", is stored as CENINA_ID and no TICKER is put; text such as "ABC" goes to TICKER, and
 * CENINA_ID comes from id only when id is positive. The new set replaces data, so later calls
 * return it while change stays false.
 */
public FioDataSet getFioDataSet(){
	if(!change && data != null)
		return data;
	data= new FioDataSet();
	data.put("CENINA_NAME", nameCombo.getEditor().getItem());
	try{
		data.put("CENINA_ID", "" + Long.parseLong(tickerField.getText().trim()));
	}
	catch(NumberFormatException fe){
		data.put("TICKER", tickerField.getText());
		if(id > 0)
			data.put("CENINA_ID", "" + id);
	}	
	data.put("ISIN", isinField.getText());	
	if(country != -1)
		data.put("PEN_zeme", country);
	return data;
}

/**
 * Resets id, country filter, all inputs and the stored data set, then notifies listeners.
 */
public void clear(){
	id= -1;
	country= -1;
	nameCombo.getEditor().setItem("");
	tickerField.setText("");
	tickerField.setToolTipText("");
	isinField.setText("");
	if(data != null)
		data= null;
	fireChangeEvent();
}

public void clearCombo(){
	nameCombo.removeAllItems();
}

/**
 * The editor text is saved first because adding to an empty combo with a default model selects the
 * new item, which would replace what the user typed. Afterwards the typed text is selected again,
 * or the editor is left blank. The ComboItem arguments are name, full name, ISIN, ticker.
 */
public void addFaveItem(FioDataSet data){
	Object sel= nameCombo.getEditor().getItem();
	nameCombo.addItem(new ComboItem(data.get("CENINA_NAME").toString(), data.get("CENINA_FULL_NAME").toString(),
			data.get("ISIN").toString(), data.get("TICKER").toString(), Long.parseLong(data.get("CENINA_ID").toString())));
	if(sel != null && ! sel.equals(""))
		nameCombo.setSelectedItem(sel);
	else
		nameCombo.getEditor().setItem("");
}

/**
 * Removes only the first favourite with a matching id.
 */
public void removeFaveItem(long id){
	Object[] items= nameCombo.getAllItems();
	for(int i= 0; i < items.length; i++)
		if(((ComboItem)items[i]).id == id){
			nameCombo.removeItem(items[i]);
			break;
		}
}

/**
 * toString returns fullName, so the full name is both the text shown in the list and the text that
 * ends up in the editor after a selection.
 */
private static class ComboItem{
	String name;
	String ticker;
	String isin;
	String fullName;
	long id;
	public ComboItem(String name, String fullName, String isin, String ticker, long id){
		this.name= name;
		this.fullName= fullName;
		this.ticker= ticker;
		this.isin= isin;
		this.id= id;
	}
	
	public String toString(){
		return fullName;
	}
}

//
//  	EVENT CHANGE
//

  private EventListenerList changeListeners = new EventListenerList();
  
  public void addChangeListener(javax.swing.event.ChangeListener listener) {
    changeListeners.add(javax.swing.event.ChangeListener.class, listener);
  }
  
  public void removeChangeListener(javax.swing.event.ChangeListener listener) {
    changeListeners.remove(javax.swing.event.ChangeListener.class, listener);
  }
  
  /**
   * One event instance is reused for every notification from this panel.
   */
  private javax.swing.event.ChangeEvent changeEvent= new javax.swing.event.ChangeEvent(this);

  private void fireChangeEvent() {
    fireChangeEvent(changeEvent);
  }

  private void fireChangeEvent(javax.swing.event.ChangeEvent ed) {
    // Guaranteed to return a non-null array
    Object[] listeners = changeListeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      // Entries come in pairs of a listener class at i and the listener at i+1.
      if (listeners[i]==javax.swing.event.ChangeListener.class) {
            ((javax.swing.event.ChangeListener)listeners[i+1]).stateChanged(ed);
      }	       
    }
  }

}
