/*
 * Provides a client picker panel. Its fields are a name combo filled with the user's favourite
 * clients, an account id field and either an OSID field or an OU field. The panel opens the search
 * window for full lookups. Values arrive through setFioDataSet, either from a chosen favourite via
 * fillValsFromCombo or from the search window. That call fills the fields, focuses the next
 * component, colours the panel by client state and fires a change event to registered listeners.
 * getFioDataSet builds a fresh set from the typed field text. The stored data set is only what
 * get() reads.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.FavouriteFrame;
import com.tordara.forms.Snoopy;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
*	Finder Klienta.
**/
public class ClientFinder extends Finder implements FavouriteListener{
	/**
	 * When true, the OSID label and field are laid out and read instead of the OU ones.
	 */
	boolean osid;
	/**
	 * Value 1 lays everything out in one row; any other value uses three rows.
	 */
	int orientation;
	/**
	 * Holds ID_osoba from the last set applied; a failed parse leaves the earlier value in place.
	 */
	long idOsoba;
	public ClientFinder(int orientation, JComponent nextComponent){
		this(orientation,nextComponent,false);
	}

	public ClientFinder(int orientation, JComponent nextComponent, boolean osid){
		try {
			this.osid = osid;
			this.orientation = orientation;
			this.nextComponent = nextComponent;
			// Field initializers run before this constructor body, so nameCombo already exists;
			// with no next component, focus traversal cycles back to the combo.
			if(nextComponent == null) this.nextComponent = nameCombo;
			jbInit();
		}		catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private FdbComboBox nameCombo = new FdbComboBox();

	/**
	 * Pasting produces no key events, so each field reports the change to detectChange itself.
	 */
	private FdbNumberField idField = new  FdbNumberField(2,true){
		public void paste(){
			super.paste();
			ClientFinder.this.detectChange(this);
		}
	};
	private FdbTextField ouField = new  FdbTextField() {
		public void paste(){
			super.paste();
			ClientFinder.this.detectChange(this);
		}
	};

	private FdbTextField osidField = new FdbTextField(){
		public void paste(){
			super.paste();
			ClientFinder.this.detectChange(this);
		}
	};

	private FioDataSet data = new FioDataSet();

	private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png"){
		public void click(ActionEvent ae){
			ClientFinder.this.clear();
		}
	};

	void jbInit() throws Exception {

		setLayout(new GridBagLayout());

		addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				nameCombo.requestFocus();
			}
		});

		// Clicking this button, or pressing F3 anywhere in the window, opens the search window
		// prefilled with the current values but does not start the search.
		findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")){
			public void click(ActionEvent ae){
			ClientFinder.this.err.info("(findButton click) F3");
				ClientFinder.this.find(false);
			}
		};
		nameCombo.setEditor(new BasicComboBoxEditor());
		nameCombo.setEditable(true);
		// A cancel sets notChange, so the close that follows skips copying the highlighted
		// favourite. Opening the popup clears the flag again.
		nameCombo.addPopupMenuListener(new PopupMenuListener(){
			private boolean notChange;

			public void popupMenuCanceled(PopupMenuEvent e) {
				notChange = true;
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				if(notChange) return;
				fillValsFromCombo();
			}

			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				notChange = false;
			}
		});
		nameCombo.setRenderer(new FioStandardRenderer(null));
		
		nameCombo.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				if(nameCombo.isEditable());
				nameCombo.getEditor().getEditorComponent().requestFocus();
			}
		});
		// Keys and focus on the combo's editor and on the three text fields go to the same shared
		// listeners.
		nameCombo.getEditor().getEditorComponent().addKeyListener(ka);
		nameCombo.getEditor().getEditorComponent().addFocusListener(fl);

		idField.addFocusListener(fl);
		ouField.addFocusListener(fl);
		osidField.addFocusListener(fl);
		
		idField.addKeyListener(ka);
		ouField.addKeyListener(ka);
		osidField.addKeyListener(ka);

		findButton.registerKeyboardAction(
							findButton,
							KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3,0),
							JComponent.WHEN_IN_FOCUSED_WINDOW
		 );

			// Opens the client window for the id currently held, which is -1 after clear().
			SmallIconButton clientButton = new SmallIconButton("com/tordara/pictures/figure_client.png",res.getString("s2634")) {
				@Override
				public void click(ActionEvent ae){
					AronFrame.addFrame(ClientFrame.getInstance(ClientFinder.this.id));
				}
			};

		// Here labels, combo, id field, OSID/OU field and the find, client and clear buttons take
		// columns 0 to 8 of row 0. Only the text fields stretch horizontally.
		if(orientation == 1){
			add(new FdbLabel(res.getString("s622")),
															new GridBagConstraints(0,0,1,1,0,0,
															GridBagConstraints.WEST,GridBagConstraints.NONE,
															new Insets(3,3,3,3),0,0));
			add(nameCombo,
															new GridBagConstraints(1,0,1,1,0,0,
															GridBagConstraints.WEST,GridBagConstraints.NONE,
															new Insets(3,3,3,3),0,0));
															
			add(new FdbLabel(res.getString("s149")),
															new GridBagConstraints(2,0,1,1,0,0,
															GridBagConstraints.WEST,GridBagConstraints.NONE,
															new Insets(3,3,3,3),0,0));
			add(idField,
															new GridBagConstraints(3,0,1,1,0.1,0,
															GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
															new Insets(3,3,3,3),80,0));

			if(osid){
				add(new FdbLabel(res.getString("s3")),
																new GridBagConstraints(4,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
																
				add(osidField,
																new GridBagConstraints(5,0,1,1,0.1,0,
																GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
																new Insets(3,3,3,3),80,0));
			} else {
				add(new FdbLabel(res.getString("s1698")),
																new GridBagConstraints(4,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
																
				add(ouField,
																new GridBagConstraints(5,0,1,1,0.1,0,
																GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
																new Insets(3,3,3,3),80,0));
			}
			add(findButton,
																new GridBagConstraints(6,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(clientButton,
																new GridBagConstraints(7,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(clearButton,
																new GridBagConstraints(8,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
		} else {
			// Labels sit in row 0 above their fields in row 1, and the combo with its buttons
			// forms row 2.
			add(new FdbLabel(res.getString("s149")),
												new GridBagConstraints(1,0,1,1,0,0,
												GridBagConstraints.WEST,GridBagConstraints.NONE,
												new Insets(3,3,3,3),0,0));
			add(idField,
												new GridBagConstraints(1,1,1,1,0,0,
												GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
												new Insets(3,3,3,3),80,0));
			if(osid){
				add(new FdbLabel(res.getString("s3")),
																new GridBagConstraints(2,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
				add(osidField,
																new GridBagConstraints(2,1,4,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
																new Insets(3,3,3,3),80,0));
			} else {
				add(new FdbLabel(res.getString("s1698")),
																new GridBagConstraints(2,0,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
				add(ouField,
																new GridBagConstraints(2,1,4,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
																new Insets(3,3,3,3),80,0));
			}
			add(new FdbLabel(res.getString("s22")),
																new GridBagConstraints(0,1,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(new FdbLabel(res.getString("s119")),
																new GridBagConstraints(0,2,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(nameCombo,
																new GridBagConstraints(1,2,2,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(findButton,
																new GridBagConstraints(3,2,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(clientButton,
																new GridBagConstraints(4,2,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
			add(clearButton,
																new GridBagConstraints(5,2,1,1,0,0,
																GridBagConstraints.WEST,GridBagConstraints.NONE,
																new Insets(3,3,3,3),0,0));
		}

		// Tab order is combo, id field, the visible OSID/OU field, then nextComponent. Making the
		// panel a focus cycle root keeps traversal inside this order.
		setFocusTraversalPolicy(new FocusTraversal(new Component[]{
				nameCombo,
				idField,
				osid?osidField:ouField,
				nextComponent
			}));
		setFocusCycleRoot(true);

		setBorder(BorderFactory.createLineBorder(Color.gray,1));

		// Registers with the client favourites window, which calls addFaveItem and removeFaveItem
		// to keep the combo in sync.
		FavouriteFrame.getInstance(FavouriteFrame.TYPE_CLIENT).addFavouriteListener(this);

		Component comp[] = getComponents();

		//tohle zajistí, že tlačítka a label nebudou trpět změnou barev Findéru
		ignoreChangeColor();
		// Only components added directly to this panel are checked, so both button classes and
		// labels keep their colours when setFioDataSet recolours the background.
		for(int i = 0; i < comp.length; i++){
			Component c = comp[i];
			if(c instanceof FdbLabel) ((FdbLabel)c).ignoreChangeColor();
			if(c instanceof FdbButton) ((FdbButton)c).ignoreChangeColor();
		}
	}

	/**
	 * Resizes the combo to fit the new width. For example, w = 600 gives a 200-pixel combo in the
	 * one-row layout and 450 in the other.
	 */
	public void setBounds	(int x, int y, int w, int h){
		// rovnání komponent podle rozměrů finderu:
		super.setBounds(x,y,w,h);
		if(orientation == 1){
			SwingUtils.setSize(nameCombo,w/3,20);
		} else {
			SwingUtils.setSize(nameCombo,w-150,20);
		}
	}

	/**
	 * Empties every input except the one passed in. The combo counts as its editor component, not
	 * the combo itself.
	 */
	protected void clearAllExcept(Component field){
		if(field != nameCombo.getEditor().getEditorComponent()) ((JTextField)nameCombo.getEditor().getEditorComponent()).setText("");
		if(field != idField) idField.setText("");
		if(field != ouField) ouField.setText("");
		if(field != osidField) osidField.setText("");
	}

	/**
	 * Makes the panel read-only. find() then returns at once, and the find and clear buttons are
	 * hidden.
	 */
	public void onlyForShow(){
		onlyForShow = true;
		findButton.setVisible(false);
		clearButton.setVisible(false);
		nameCombo.setEnabled(false);
		idField.setEditable(false);
		ouField.setEditable(false);
		osidField.setEditable(false);
	}

	/** Advanced search, the finder shows all the clients - a lot. User CHOOSES. */
	public void find(){
		find(true);
	}

	/** Advanced search, the finder shows all the clients - a lot. User CHOOSES. */
	protected void find(boolean startSearch){
		// Shows the search window and copies in the typed values. A search runs there only when
		// startSearch is true.
		if(onlyForShow) return;

		Snoopy snoopy = Snoopy.getInstance(this);
		/** pinknuté okno se přidá do hlavního jako Fio frame */
		AronFrame.addFrame(snoopy);
		/** nahodím hodnoty jako výchozee */
		snoopy.setFioDataSet(getFioDataSet());
		if(startSearch) snoopy.find(false);
	}

	/** Finder sets his values. */
	public void setFioDataSet(FioDataSet data){
		// The incoming set replaces the stored one that get() reads. The fields are then refilled
		// from its keys.
		this.data = data;
		// If the client id parse fails, id becomes -1. idOsoba keeps its previous value when its own
		// parse fails.
		try {
			this.id = FFormatter.toLong(""+data.get("ID_klient_ucet"));
		} catch (FormatException fe) {
			err.message("nepovedlo se prevest id klienta",fe);
			id = -1;
		}
		try {
			this.idOsoba = FFormatter.toLong(""+data.get("ID_osoba"));
		} catch (FormatException fe) {
			// idOsoba keeps its previous value.
		}
		
		// String concatenation turns a missing key into the text "null" in the field.
		nameCombo.getEditor().setItem(""+data.get("nazev_osoby"));
		nameCombo.setToolTipText(""+data.get("nazev"));

		// The id field shows the parsed id, so a failed parse displays -1.
		idField.setNumber(id);
		if(osid) osidField.setText(""+data.get("osid"));
		else ouField.setText(""+data.get("cislo_ou"));
		change = false;

		// focus:
		Container parent = getParent();
		while(parent != null){
			if(parent instanceof FioDialog) {
				((FioDialog)parent).requestFocus();
				break;
			}
			else if(parent instanceof FioInternalFrame) {
				((FioInternalFrame)parent).requestFocus();
				break;
			}
			parent = parent.getParent();
		}

		if(nextComponent != null) nextComponent.requestFocus();

		//zjisteni stavu klienta a vyhodnoceni barvy
		Color back = PaletteOptions.getColor("ARON");
		String tooltip = "";
		if(data.get("priznak").toString().equals("1")){
			back = FioColorConstants.COLOR_CLIENT_INNOCENT;
			tooltip = res.getString("s5940");
		} else if(data.get("priznak").toString().equals("2") || data.get("priznak").toString().equals("3")){
			back = FioColorConstants.COLOR_CLIENT_NOT_TRADE;
			tooltip = res.getString("s5941");
		}else if(!data.get("PEN_ucet_stav").toString().equals("1")){
			back = FioColorConstants.COLOR_CLIENT_DEATH;
			tooltip = res.getString("s5942");
		}
		setBackground(back);
		setToolTipText(tooltip);
		// Listeners run after all fields, id and colour are updated, so they see the new state.
		fireChangeEvent();
	}

	/** Removes all items from Combo Box. */
	public void clearCombo(){
		nameCombo.removeAllItems();
	}
	
	/**
	 * Adding an item can select it and put its name in the editor; an editor that was empty before
	 * is emptied again.
	 */
	public void addFaveItem(FioDataSet data){
		Object sel = nameCombo.getEditor().getItem();
		nameCombo.addItem(new ComboItem(data));
		if(sel == null || sel.equals("")) nameCombo.getEditor().setItem("");
	}
	
	/**
	 * Removes only the first favourite whose id matches; every combo item is expected to be a
	 * ComboItem.
	 */
	public void removeFaveItem(long id) {
		Object[] items = nameCombo.getAllItems();
		for(int i = 0; i < items.length; i++){
			if(((ComboItem)items[i]).id == id){
				nameCombo.removeItem(items[i]);
				break;
			}
		}
	}

	public long getId(){
		return id;
	}
	
	public long getIdOsoba(){
		return idOsoba;
	}

	public String getKlientName(){
		return ""+nameCombo.getEditor().getItem();
	}

	public void setId(long id){
		setId(id,true);
	}

	/**
	 * Starts from a cleared finder. With search, a favourite with this id is selected and applied;
	 * otherwise the search window opens and looks the id up. Without search only the id and its
	 * field are set.
	 */
	public void setId(long id, boolean search){
		clear();
		idField.setText(""+id);

		if(search){
			Object fvc[] = nameCombo.getAllItems();
			boolean isFave = false;
			for(int i = 0; i < fvc.length; i++){
				if(((ComboItem)fvc[i]).id == id) {
					nameCombo.setSelectedItem(fvc[i]);
					fillValsFromCombo();
					isFave = true;
					break; //Uzivatel oblibil toho klienta
				}
			}
			if(!isFave) {
				//toho klienta si uzivatel neoblibil
				Snoopy snoopy = Snoopy.getInstance(this);
				AronFrame.addFrame(snoopy);
				snoopy.findById(id);
			}
		} else {
			this.id = id;
		}
	}

	/** Sets values from selected item's FioDataSet. */
	protected void fillValsFromCombo(){
		// Free text typed into the editor is not a ComboItem, so nothing is applied for it.
		nameCombo.setSelectedItem(nameCombo.getSelectedItem());
		change = false;

		if(!(nameCombo.getSelectedItem() instanceof ComboItem)) return;

		setFioDataSet(((ComboItem)nameCombo.getSelectedItem()).data);

		// Reset again because setFioDataSet fires change listeners before this line runs.
		change = false;
	}

	/**
	 * The id is parsed from the given text; empty, null or unparsable text gives -1, for example
	 * "" or "abc".
	 */
	public void fillWithValues(String name, String id, String osid_ou){
		nameCombo.getEditor().setItem(name);
		nameCombo.setToolTipText(name);
		idField.setText(id);
		if(osid) osidField.setText(osid_ou);
		else ouField.setText(osid_ou);
		change = false;
		if(id == null || id.length() == 0){
			this.id = -1;
			return;
		}
		try {
			this.id = FFormatter.toLong(id);
		} catch ( FormatException fe ) {
			this.id = -1;
		}
	}

	/** Finder responds to getting values. */
	public Object get(String key){
		// Returns null after clear(), which drops the stored set.
		return data==null?null:data.get(key);
	}

	/** Finder responds to getting values. */
	public FioDataSet getFioDataSet(){
		// Built from the field text on every call, independent of the stored set; keys mirror
		// those setFioDataSet reads.
		FioDataSet data = new FioDataSet();
		data.put("nazev_osoby",nameCombo.getEditor().getItem());
		data.put("ID_klient_ucet",idField.getText());
		if(osid) data.put("osid",osidField.getText());
		else data.put("cislo_ou",ouField.getText());
		return data;
	}

	/** Finder clears values in combo and all fields. */
	public void clear(){
		// Resets id to -1 and empties all fields, including the hidden OSID/OU one, then notifies
		// listeners.
		id = -1;
		nameCombo.getEditor().setItem("");
		idField.setText("");
		ouField.setText("");
		osidField.setText("");
		if(data != null)data = null;
		fireChangeEvent();
	}

	private EventListenerList changeListeners = new EventListenerList();

	public void addChangeListener(ChangeListener listener) {
      changeListeners.add(ChangeListener.class, listener);
  }

  public void removeChangeListener(ChangeListener listener) {
      changeListeners.remove(ChangeListener.class, listener);
  }

  private ChangeEvent changeEvent = new ChangeEvent(this);

	/**
	 * One shared event object with this finder as source is reused for every notification.
	 */
	private void fireChangeEvent(){
		fireChangeEvent(changeEvent);
	}

  private void fireChangeEvent(ChangeEvent ed) {
      Object[] listeners = changeListeners.getListenerList();
      // The listener list holds class and listener pairs, so it is read two entries at a time from
      // the end, notifying the most recently added listener first.
      for (int i = listeners.length-2; i>=0; i-=2) {
          if (listeners[i]==ChangeListener.class) {
              ((ChangeListener)listeners[i+1]).stateChanged(ed);
          }
      }
  }

	/**
	 * Wraps one favourite's data set. The combo shows its name through toString, and its id, -1 if
	 * unparsable, is used to find or remove it.
	 */
	private static class ComboItem {
		String name;
		long id = -1;
		FioDataSet data;

		public ComboItem(FioDataSet data){
			this.data = data;
			this.name = ""+data.get("nazev_osoby");
			try {
				this.id = FFormatter.toLong(""+data.get("ID_klient_ucet"));
			} catch(com.tordara.util.FormatException fe) {
				new ErrHandler(ComboItem.class).message("Nepovedlo se nacist ID klienta", fe);
			}
		}

		public String toString(){
			return name;
		}
	}
}
