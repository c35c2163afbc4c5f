/*
 * Swing panel that lets the user pick a bond issue from a combo box filled by a stored procedure,
 * or type a ticker or ISIN, and look the instrument up through a SnoopyIsin window. The combo, the
 * ticker and ISIN fields and, in the multi-row layout, a PCP label are kept in step by fillFinder,
 * the only method in this class that changes the inherited id and notifies change listeners.
 * Choosing or typing a name in the combo resolves it against the loaded list. Unknown text, Enter
 * in the ticker or ISIN field, or the find button (also F3) hand off to find. The data field holds
 * the last instrument dataset: getFioDataSet merges the current inputs into it before each
 * SnoopyIsin lookup, and the lookup's dataset replaces it afterwards. show, onlyForShow and
 * onlyForSelect switch between editable, read-only and pick-from-list modes.
 */
package com.tordara.swing.easysys;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.swing.Finder;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.JTextComponent;

/**
 * Komponenta pro vyhledani emise (nazev, ticker, ISIN) v Easysysu.
 * 2 orientace: 1 = vse v jednom radku, 0 = vice radku vcetne PCP.
 */
public class EasysysBondFinder2  extends Finder {
    /** kvuli konstuktoru a nastaveni orientace komponenty */
    private int orientation;
    /**
     * Issue filter handed to SnoopyIsin.getInstance in find and fillPcp; every constructor stores
     * SnoopyIsin.EFG_ALL here, whatever value is passed.
     */
    private int emise= SnoopyIsin.EFG_ALL;
    /** data nactena pro vybranou emisi */
    private FioDataSet data;

    /**
     * Placeholder with ID -1 meaning nothing is selected; because Bond equality compares only
     * ISINs, any bond whose ISIN equals this one's counts as empty in equals checks.
     */
    private static final Bond EMPTY_BOND = new Bond("","","",-1,-1);
    private BondComboBox emiseCombo;
    private FdbTextField bicField = new FdbTextField();
    private FdbTextField isinField = new FdbTextField();
    private FdbLabel pcpLabel = new FdbLabel();
    /**
     * Resets the whole panel via clear(); it is made non-focusable in jbInit, so tabbing skips it.
     */
    private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png", res.getString("s1311")) {
        @Override
        public void click(ActionEvent ae) {
            clear();
        }
    };
    /** combo lze pouze vybirat z nabidky, ostatni pole jsou needitovatelna */
    private boolean onlyForSelect = false;

    /**
     * Defaults to the single-row layout and the default issue procedure.
     */
    public EasysysBondFinder2() {
        this(null, 1, SnoopyIsin.EFG_ALL);
    }

    public EasysysBondFinder2(int orientation) {
        this(null, orientation, SnoopyIsin.EFG_ALL);
    }

    /**
     * @param procedure procedura pro naplneni comba (null nebo prazdny dotaz = vychozi procedura)
     * @param orientation orientace komponenty (1/0)
     */
    public EasysysBondFinder2(EasySProcedure procedure, int orientation) {
        this(procedure, orientation, SnoopyIsin.EFG_ALL);
    }

    /**
     * Parametr {@code emise} se nepouziva.
     */
    public EasysysBondFinder2(int orientation, int emise) {
        this(null, orientation, SnoopyIsin.EFG_ALL);
    }

    /**
     * @param procedure procedura pro naplneni comba (null nebo prazdny dotaz = vychozi procedura)
     * @param orientation orientace komponenty (1/0), jina hodnota se nahradi 1
     * @param emise nepouziva se
     */
    public EasysysBondFinder2(EasySProcedure procedure, int orientation, int emise) {
        super();
        // Any orientation other than 0 or 1 falls back to the single-row layout, e.g. 2 becomes 1.
        if((orientation!=1) && orientation!=0)
            orientation=1;
        try {
            this.orientation = orientation;
            this.emise = SnoopyIsin.EFG_ALL;

            // A procedure with an empty query is treated like null, so the combo is loaded from
            // dbo.aron_emise_obchod with no parameters.
            if(procedure==null || procedure.query().length()==0)
                emiseCombo = new BondComboBox(new EasySProcedure("dbo.aron_emise_obchod", new FioParams()));
            else emiseCombo = new BondComboBox(procedure);

            emiseCombo.setRenderer(new AlignedListCellRenderer(SwingConstants.LEFT));
            // Layout and listeners use the combo, so it must exist before jbInit runs; an
            // exception from either step is only reported, leaving the panel partly built.
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() throws Exception {
        setLayout(new GridBagLayout());
        // The inherited find button only opens the search window, without running a search,
        // because it calls find(false).
        findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")) {
            @Override
            public void click(ActionEvent ae) {
                find(false);
            }
        };

        // F3 anywhere in the focused window acts as a click on the find button.
        findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
                                          JComponent.WHEN_IN_FOCUSED_WINDOW);

        findButton.setFocusable(false);
        clearButton.setFocusable(false);
        isinField.setColumns(12);

        // vse v jednom radku
        if(orientation == 1) {
            // Single row: columns 0 to 5 hold labels alternating with the combo, ticker field and
            // ISIN field, the find button is in column 6 and the clear button in column 8, leaving
            // column 7 empty.
            add(new FdbLabel(res.getString("s6998")),
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(emiseCombo,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(new FdbLabel(res.getString("s223")),
                        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // Only the ticker and ISIN fields get horizontal weight (0.09 and 0.11), so extra
            // width is shared between them in about that ratio.
            add(bicField,
                        new GridBagConstraints(3, 0, 1, 1, 0.09, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
            add(new FdbLabel(res.getString("s1727")),
                        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(isinField, new GridBagConstraints(5, 0, 1, 1, 0.11, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 90 , 0));
            add(findButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(clearButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // The PCP label is never added to the panel in this layout.
            pcpLabel.setVisible(false);
        }
        // rozlozeni do vice radku vcetne PCP
        else {
            // Multi-row layout: row 0 holds two labels, row 1 the ticker and ISIN fields, row 2
            // the combo with the find and clear buttons, row 3 the PCP value.
            add(new FdbLabel(res.getString("s223")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(new FdbLabel(res.getString("s1727")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(bicField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
            add(isinField, new GridBagConstraints(2, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 90 , 0));
            add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // Only the combo carries horizontal weight here (0.1), so it takes the extra width.
            add(emiseCombo, new GridBagConstraints(1, 2, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            add(findButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(clearButton, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(new FdbLabel("PCP"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(pcpLabel, new GridBagConstraints(1, 3, 5, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
            pcpLabel.setVisible(true);
        }
        setBorder(BorderFactory.createLineBorder(Color.gray, 1));


		// doplnovani isin,ticker po volbe z nabidky
        emiseCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Reacts only to SELECTED, ignoring the DESELECTED event that comes with each
                // change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Deferred with invokeLater so the editor text and selection are final before
                    // they are read.
                    SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
                        @Override
						public void run() {
							String name;
							// In pick-only mode the editor is not editable, so the selected item's
							// name is used instead of the typed text.
							if(onlyForSelect)
								 name = emiseCombo.getSelectedItemName();
							 else name = ((JTextComponent)emiseCombo.getEditor().getEditorComponent()).getText();
							// Exact name match in the combo list: a hit selects that entry and
							// copies its ticker, ISIN and PCP; text matching no entry and
							// differing from the remembered bond's name opens a search, while text
							// equal to it does nothing.
							int idx = emiseCombo.searchBond(name);
							if(idx >= 0) {
								emiseCombo.setSelectedIndex(idx);
								fillPcp();
								fillFinder(emiseCombo.getSelectedItemBond());
							}
							else if (!name.equals(emiseCombo.getSelectedItemName()))
							{
								find(true);
							}
						}
					});
                }
            }
        });

        // doplnovani isin,ticker po stisku Enter v editoru comba
        emiseCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
                        @Override
						public void run() {
                            // Pick-only mode skips the name lookup and refills straight from the
                            // remembered bond; otherwise the same resolution as in the item
                            // listener applies.
                            if(onlyForSelect) fillFinder(emiseCombo.getSelectedItemBond());
                            else {
                                String name = ((JTextComponent)emiseCombo.getEditor().getEditorComponent()).getText();
                                int idx = emiseCombo.searchBond(name);
                                if(idx >= 0) {
                                    emiseCombo.setSelectedIndex(idx);
                                    fillPcp();
                                    fillFinder(emiseCombo.getSelectedItemBond());
                                }
                                else if(!name.equals(emiseCombo.getSelectedItemName()))
                                    find(true);
                            }
                        }
					});
                }
            }
        });


        // Enter in the ticker or ISIN field asks for a search; find(true) still does nothing when
        // all three inputs are empty.
        bicField.addKeyListener(new KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    find(true);
                }
            }
        });

        isinField.addKeyListener(new KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    find(true);
                }
            }        });
    }

    /**
     * Both getters trim, so surrounding spaces never reach setParam or getFioDataSet.
     */
    public String getIsin() {return isinField.getText().trim();}
    public String getTicker() {return bicField.getText().trim();}
    /**
     * Returns the remembered bond's name, which can differ from text typed into the editor.
     */
    public String getBondName() {return emiseCombo.getSelectedItemName();}
    @Override
    public long getId() {return id;}

    /**
     * Fills the panel without a lookup; PEN_trh is set to 0, and nothing changes if id equals the
     * current ID (see fillFinder).
     */
    public void fillWithValues(long id, String emise, String ticker, String isin) {
        Bond b = new Bond(emise, ticker, isin, id, 0l);
        fillFinder(b);
    }

    @Override
    public void clear() {
        bicField.setToolTipText("");
        isinField.setToolTipText("");
        pcpLabel.setText("");
        // With data dropped, the next getFioDataSet starts from a new empty dataset.
        data = null;
        emiseCombo.clear();
        fillFinder(EMPTY_BOND);
        // fillFinder(EMPTY_BOND) does nothing when the ID is already -1, so the ticker and ISIN
        // fields are cleared explicitly afterwards.
        bicField.clear();
        isinField.clear();
    }

    @Deprecated
    public void clearCombo() {
        // Unlike clear(), leaves the PCP label, tooltips, data and the combo's remembered bond
        // untouched.
        fillFinder(EMPTY_BOND);
    }

    /**
     * Vyhleda nastroj podle ID.
     * @param id ID nastroje
     */
    @Override
    public void setId(long id) {
        // Opens a SnoopyIsin window for the ID, seeded with the current inputs from getFioDataSet,
        // runs its search and keeps the resulting dataset; this method itself refreshes only the
        // PCP label.
        SnoopyIsin snoopy=SnoopyIsin.getInstance(this, id);
        snoopy.setFioDataSet(getFioDataSet());
        AronFrame.addFrame(snoopy);
        snoopy.find();
        data = snoopy.getFioDataSet();
        fillPcp(data);
    }
    /**
     * Vyhleda nastroj podle ISINu.
     * @param isin isin nastroje
     */
    public void setIsin(String isin) {
        // Same sequence as setId, keyed by ISIN instead of ID.
        SnoopyIsin snoopy = SnoopyIsin.getInstance(this, isin);
        snoopy.setFioDataSet(getFioDataSet());
        AronFrame.addFrame(snoopy);
        snoopy.find();
        data = snoopy.getFioDataSet();
        fillPcp(data);
    }

    @Override
    public void setParam(ReadWriteRow params, String columnName) {
        // A missing ID (below 1) gives an assigned null, a column whose name starts with "ID" gets
        // the numeric ID, and any other column gets the trimmed ISIN; e.g. ID 0 on ID_emise gives
        // null, ID 42 gives 42.
        long id = getId();
        if(id < 1l)
            params.setAssignedNull(columnName);
        else if(columnName.startsWith("ID")) params.setLong(columnName, id);
        else params.setString(columnName, getIsin());
    }

    public boolean isOnlyForShow() {
        return onlyForShow;
    }

    public boolean isOnlyForSelect() {
        return onlyForSelect;
    }

    @Override
    public void show() {
        // Full edit mode: clears both mode flags, makes every input editable and shows both
        // buttons.
        onlyForShow = false;
        onlyForSelect = false;
        emiseCombo.setEnabled(true);
        emiseCombo.setEditable(true);
        bicField.setEditable(true);
        isinField.setEditable(true);
        clearButton.setVisible(true);
        findButton.setVisible(true);
    }

    @Override
    public void onlyForShow() {
        onlyForShow = true;
        onlyForSelect = false;
        // The combo is disabled, but its editable flag is left as it was.
        emiseCombo.setEnabled(false);
        bicField.setEditable(false);
        isinField.setEditable(false);
        clearButton.setVisible(false);
        findButton.setVisible(false);
    }

    public void onlyForSelect() {
        // Starts from read-only and then re-enables the combo as a non-editable picker; the ticker
        // and ISIN stay read-only and both buttons stay hidden. onlyForShow must run first because
        // it resets onlyForSelect.
        onlyForShow();
        onlyForShow = false;
        onlyForSelect = true;
        emiseCombo.setEnabled(true);
        emiseCombo.setEditable(false);
    }

    @Override
    protected void find(boolean startSearch)
    {
        // hleda se jen pokud je vyplneno neco k hledani, nebo jde o otevreni okna bez hledani
        String emise = ((JTextComponent)emiseCombo.getEditor().getEditorComponent()).getText();
        // && binds tighter than ||, so the test passes when the combo text differs from the empty
        // bond's name, when ISIN or ticker is filled in, or when startSearch is false; all three
        // empty with startSearch true opens nothing.
        if(!emise.equals(EMPTY_BOND.getName()) && isinField.isEmpty() && bicField.isEmpty() || !isinField.isEmpty() || !bicField.isEmpty() || !startSearch)
        {
            // this.emise is the filter field; the local emise above holds only the editor text.
            // Without startSearch the window is just opened, and data and the PCP label stay as
            // they were.
            SnoopyIsin snoopy = SnoopyIsin.getInstance(this, this.emise);
            snoopy.setFioDataSet(getFioDataSet());
            AronFrame.addFrame(snoopy);
            if(startSearch) {
                snoopy.find();
                data = snoopy.getFioDataSet();
                fillPcp(data);
            }
        }
    }

    public void fillPcp(FioDataSet data) {
        if(data!=null) {
            // Shows the two values joined by "/" and followed by a resource text, e.g. 10 and 500
            // give "10/500 ..."; if either value is missing the label is cleared.
            if((data.get("AMO_dpcp")==null)||(data.get("AMO_hpcp")==null)) pcpLabel.setText("");
            else pcpLabel.setText(String.valueOf(data.get("AMO_dpcp"))+ "/"+ data.get("AMO_hpcp")+" "+res.getString("s6629"));
        } else {
            pcpLabel.setText("");
        }
    }

    /**
     * Refreshes the PCP only in the multi-row layout, where the label is shown. The lookup is
     * deferred and, unlike find, does not register the window via AronFrame.addFrame; an empty
     * selection (compared by ISIN) just clears the label.
     */
    private void fillPcp() {
        if(orientation==0) {
            if (!emiseCombo.getSelectedItemBond().equals(EMPTY_BOND)) {
                SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
                    @Override
					public void run() {
                        SnoopyIsin snoopy = SnoopyIsin.getInstance(EasysysBondFinder2.this, emise);
                        snoopy.setFioDataSet(getFioDataSet());
                        snoopy.find();
                        data = snoopy.getFioDataSet();
                        fillPcp(data);
                    }
                });
            } else {
                fillPcp(null);
            }
        }
    }

    protected void fillFinder(Bond b) {
        // Skips everything when the bond's ID equals the current one, so a bond with the same ID
        // but a different ticker or ISIN leaves the fields unchanged and fires no change event.
        if(this.id!=b.getIdEmise()) {
            emiseCombo.setSelectedItem(b);
            emiseCombo.setToolTipText(b.getName());
            // posledni zadane a aktualne nastavene id
            this.id = emiseCombo.getSelectedItemBond().getIdEmise();
            bicField.setText(b.getBic());
            isinField.setText(b.getIsin());
            // fire state changed
            fireStateChanged(changeEvent);
        }
    }

	@Override
	@Deprecated
	protected void clearAllExcept(Component field) {
        // Clears every input except the given one; the combo is matched through its editor
        // component, not the combo itself.
        if(field!=emiseCombo.getEditor().getEditorComponent())
            emiseCombo.setSelectedItem(EMPTY_BOND);
        if(field!=bicField)
            bicField.clear();
        if(field!=isinField)
            isinField.clear();
        if(field!=pcpLabel)
            pcpLabel.setText("");
	}

    /** Naplni komponentu hodnotami z datasetu (ID_emise, CENINA_NAME, BIC, ISIN).
     * @param fioDataSet data nastroje
     */
    public void setFioDataSet(FioDataSet fioDataSet) {
        data = fioDataSet;
        // Missing values become the text "null" through String.valueOf.
        String sid = String.valueOf(data.get("ID_emise"));
        String emise = String.valueOf(data.get("CENINA_NAME"));
        String bic = String.valueOf(data.get("BIC"));
        String isin = String.valueOf(data.get("ISIN"));

        // An ID that cannot be parsed is reported and replaced by -1; PEN_trh is set to 0, and
        // fillFinder applies the bond only if its ID differs from the current one.
        long bid;
        try {bid = FFormatter.toLong(sid);}
        catch(FormatException fe)
        {
            err.message("nepovedlo se prevest id ceniny", fe);
            bid = -1l;
        }
        Bond b = new Bond(emise, bic, isin, bid, 0l);
        fillFinder(b);
    }

    /** Vrati data nastroje doplnena o aktualne vyplnene hodnoty komponenty (nikdy null).
     * @return data nastroje
     */
    public FioDataSet getFioDataSet() {
        // Creates the dataset when there is none; the returned object is the one held in data, and
        // each call writes the current inputs into it.
        if(data==null) {
            data = new FioDataSet();
        }
        data.put("CENINA_NAME",((JTextComponent)emiseCombo.getEditor().getEditorComponent()).getText());
        long l;
        try {
            // A purely numeric ticker is taken as an issue ID, e.g. "1234" sets ID_emise to "1234"
            // and leaves BIC unchanged. Any other text, including an empty one, is stored as BIC,
            // and ID_emise is then set from id only when id is positive.
            l = Long.parseLong(getTicker());
            data.put("ID_emise", String.valueOf(l));
        }
        catch(NumberFormatException fe) {
            data.put("BIC",getTicker());
            if(id > 0)
                data.put("ID_emise", String.valueOf(id));
        }
        data.put("ISIN", getIsin());
        return data;
    }

	@Override
	public void requestFocus() {
		// Focus goes to the ticker field rather than to the panel.
		bicField.requestFocus();
    }

    @Override
	public boolean requestFocusInWindow() {
		return bicField.requestFocusInWindow();
	}

	private EventListenerList changeListeners = new EventListenerList();
	/**
	 * Every notification passes this same ChangeEvent instance, with the panel as source.
	 */
	private ChangeEvent changeEvent = new ChangeEvent(this);

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		changeListeners.remove(ChangeListener.class, listener);
	}

	protected void fireStateChanged(ChangeEvent changeEvent) {
		// Walks the class/listener pairs from the end, so the most recently added listener is
		// notified first.
		Object[] listeners = changeListeners.getListenerList();
		// Each listener occupies two elements - the first is the class
		// and the second is the listener instance
		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}

    /** Combobox s emisemi nactenymi z procedury; na indexu 0 je prazdna emise. */
    private static class BondComboBox extends FdbComboBox
    {
        EasySProcedure bProcedure;
        private Bond[] bonds;
        /**
         * Bond last passed to setSelectedItem; it is kept even when it is not in the list, and
         * getSelectedItemBond returns it.
         */
        private Bond selectedBond=EMPTY_BOND;
        public static final int EMPTY_BOND_IDX = 0;

        public BondComboBox(EasySProcedure procedure) {
            super();

            // The procedure is required because fillCombo runs it straight away.
            if(procedure==null)
                throw new NullPointerException("procedure nemuze byt null");
            this.bProcedure = procedure;
            setEditable(true);

            fillCombo();
        }

        public void clear() {
            setSelectedItem(EMPTY_BOND);
        }

        protected void fillCombo() {
            removeAllItems();
            bProcedure.execute();
            // Blocks until the procedure's dataset is open, so loading runs synchronously on the
            // calling thread.
            bProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            int n = bProcedure.rowCount();
            bonds = new Bond[n + 1];
            bonds[EMPTY_BOND_IDX] = EMPTY_BOND;

            // Row i-1 goes to array slot i; e.g. 3 rows give 4 entries, with the empty bond at 0
            // and the rows at 1 to 3.
            for(int i = 1; i < n + 1; i++) {
                bProcedure.goToRow(i-1);
                bonds[i] = new Bond(bProcedure.getString("nazev"), bProcedure.getString("bic"),
                        bProcedure.getString("isin"), bProcedure.getLong("ID_emise"), bProcedure.getLong("PEN_trh"));
            }
            setItems(bonds);
            // The combo starts with the empty bond selected.
            setSelectedItem(EMPTY_BOND);
        }

        public Bond getSelectedItemBond() {
            return selectedBond;
        }

        public String getSelectedItemName() {
            return getSelectedItemBond().toString();
        }

        @Override
        public Object getSelectedItem() {
            return super.getSelectedItem();
        }

        @Override
        public void setSelectedItem(Object item) {
            // A Bond found in the list is selected normally; a Bond not in the list only has its
            // name written into the editor while still being remembered. Other objects go to the
            // superclass and leave the remembered bond unchanged.
            if(item instanceof Bond) {
                selectedBond = (Bond)item;
                int idx = searchBond(selectedBond);
                if(idx < 0) {
                    ((JTextComponent)getEditor().getEditorComponent()).setText(selectedBond.getName());
                }
                else super.setSelectedItem(item);
            }
            else super.setSelectedItem(item);
        }

        /**
         * Returns the first combo index whose item name equals the bond's name, but only if the
         * bond is not the empty one and some loaded bond has the same ISIN, so name and ISIN may
         * match different entries; otherwise -1.
         */
        public int searchBond(Bond bond) {
            String bondName = bond.getName();
            String[] namesInCombo = getItems();
            List<Bond> bondsList = Arrays.asList(bonds);

            for(int i=0; i<namesInCombo.length; i++) {
                if(bondName.equals(namesInCombo[i]) && !bond.equals(EMPTY_BOND) && bondsList.contains(bond))
                    return i;
            }

            return -1;
        }

        /**
         * Exact, case-sensitive name match; the first of several equal names wins, and -1 means no
         * match.
         */
        public int searchBond(String bondName) {
            String[] namesInCombo = getItems();

            for(int i=0; i<namesInCombo.length; i++) {
                if(bondName.equals(namesInCombo[i]))
                    return i;
            }

            return -1;
        }
    }

    /**
     * Trida usnadnujici praci s nastroji
     */
    private static class Bond
    {
        protected String name;
        protected String bic;
        protected String isin;
        protected long ID_emise;
        protected long PEN_trh;

        public Bond(String name, String bic, String isin, long ID_emise, long PEN_trh)
        {
            this.name = name;
            this.bic = bic;
            this.isin = isin;
            this.ID_emise = ID_emise;
            this.PEN_trh = PEN_trh;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj)
                return true;
            if(!(obj instanceof Bond))
                return false;

            Bond bond = (Bond)obj;
            // Bonds are equal when their ISINs are equal; name, ticker and IDs are ignored, and
            // hashCode follows the same rule.
            return bond.isin.equals(this.isin);
        }

        @Override
        public int hashCode() {
            return isin.hashCode();
        }

        public String getName() {return name;}
        public String getBic() {return bic;}
        public String getIsin() {return isin;}
        public long getIdEmise() {return ID_emise;}
        public long getPenTrh() {return PEN_trh;}
        @Override
        public String toString() { return name; }

        public String getDebugInfo() {
            return name + " : " + bic + " : " + isin + "  (" + ID_emise + ") (" + PEN_trh + ")";
        }
    }

    /**
     * Renderer umoznujici zarovnani polozek v rozbalovacim seznamu komboboxu.
     * alignment je konstantou tridy SwingConstants
     */
    private static class AlignedListCellRenderer extends DefaultListCellRenderer
    {
        private int align;

        public AlignedListCellRenderer(int align) {
            this.align = align;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            // Reuses the label set up by DefaultListCellRenderer and only sets its horizontal
            // alignment on each call.
            JLabel lbl = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            lbl.setHorizontalAlignment(align);
            return lbl;
        }
    }
}
