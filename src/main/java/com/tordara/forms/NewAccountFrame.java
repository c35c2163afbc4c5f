/*
 * Runs a single reused dialog that walks a user through opening an account for an existing person.
 * showDialog loads the person's header data through an info procedure, runs an offshore-country
 * check and then shows the frame. The Next and Previous buttons move an index over three stacked
 * forms, and only the current form is visible. On the last form the Store button validates the
 * input, swaps in the finish form and starts a thread that calls create on the contract form,
 * hands idKlient to every form and stores each one. The Print button then uses that idKlient to
 * open templates and the client frame, and closes this dialog.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.newAccount.Form01ContractAccount;
import com.tordara.forms.newAccount.Form02Electronics;
import com.tordara.forms.newAccount.Form04Check;
import com.tordara.forms.newAccount.Form05Finish;
import com.tordara.forms.newAccount.NewAccountForm;
import com.tordara.forms.person2.PersonChecker;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;
import com.tordara.util.TemplateMaker;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * Formulář pro založení nového klienta
 */
public class NewAccountFrame extends FioDialogFrame {

    /**
     * Globální konstanty zajišťující všeobecné chování.
     * 
     * STORE_TO_DB = pokud je true, tak se data uloží do databáze
     * DEBUG = pokud je true, tak je forma v debug verzi
     */	
    static private NewAccountFrame instance = null;
	public static final boolean STORE_TO_DB = true;
	public static final boolean DEBUG = true;

	/** 
	 * Data pro komunikaci s databází
	 */
	private FioProcedure infoProcedure = FioProcedureManager.get().newFioProcedure();

	/**
	 * IdKlient vzniklý po založení klienta; set by the storing thread, read on the event thread.
	 */
	private volatile long idKlient = -1;

	/**
	 * Tlačítko pro přechod na předchozí formulář
	 */
	private FdbButton prevButton = new FdbButton("", res
			.getString("s1533"), "com/tordara/pictures/prev.png");
	/**
	 * Tlačítko pro přechod na příští formulář
	 */
	private FdbButton nextButton = new FdbButton("", res
			.getString("s3177"), "com/tordara/pictures/next_yellow.png");
	/**
	 * Tlačítko pro uložení dat
	 */
	private FdbButton storeButton = new FdbButton(res.getString("s635"), 
            res.getString("s8837"),
			"com/tordara/pictures/submit.png");
    /**
     * Tlačítko pro tisk dokumentů
     */
    private FdbButton printButton = new FdbButton(res.getString("s1748"), 
            null,
            "com/tordara/pictures/print.png");
	/**
	 * Popisek pro aktuální formulář
	 */
	private FdbLabel formNameLabel = new FdbLabel("", true, true);
	/**
	 * Počítadlo formulářů
	 */
	private FdbLabel formCountLabel = new FdbLabel("0/0", true);
	/**
	 * Jméno klienta
	 */
	private FdbTextField nameField = new FdbTextField(false);
	/**
	 * ID klienta
	 */
	private FdbTextField idField = new FdbTextField(false);
	/**
	 * Popis OSID
	 */
	private FdbTextField osidTypField = new FdbTextField(false);
	/**
	 * OSID klienta
	 */
	private FdbTextField osidField = new FdbTextField(false);
	/**
	 * Konstantní indexy jednotlivých formulářů
	 */
	public static final int CONTRACT = 0;
	public static final int ELECTRONICS = 1;
	public static final int CHECK = 2;
	/**
	 * FINISH has no entry in forms; the finish form is held separately in finnishForm and shown
	 * only by store().
	 */
	public static final int FINISH = 3;

	/**
	 * Formulář zobrazený po uložení
	 */
    private Form05Finish finnishForm = new Form05Finish();
    /**
     * Shared by the offshore check in showDialog and the country check in store; each use reruns
     * executeCheck before reading its flags.
     */
    private PersonChecker personChecker = new PersonChecker();
	/**
	 * Formuláře, které vyplňujeme při založení klienta
	 */
	private FioForm[] forms = {
		new Form01ContractAccount(this), 				//0 - výběr typu účtu
		new Form02Electronics(this), 					//1 - e-banka
		new Form04Check(this)				            //2
		};

	
	/**
	 * Index aktuálního formuláře
	 */
	private int actualForm = CONTRACT;
    /**
     * Set on every showDialog call; when it reports isFop, the contract form gets person type 3
     * instead of the value from the database.
     */
    private PersonFrame parent = null;
    


	/**
	 * Jediný konstruktor formuláře
	 * Inicializujeme vzhled formuláře a obsluhu stisků tlačítek
	 */
	private NewAccountFrame() {
		// Title comes from resources, and the dialog is 700 by 700.
		super(res.getString("s10148"), 700, 700, false, false);

		// A layout failure is reported to the user instead of being thrown, so the frame still
		// exists but may be only partly built.
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}

	/**
	 * Inicializace procedur a vzhledu formuláře
	 */
	private void jbInit() {
		// The shared params data set carries both bind values: ID_osoba for the info procedure and
		// ID_klient_ucet for the template query in printDocuments.
		params.setColumns(new Column[] {new FioColumn("ID_osoba"),new FioColumn("ID_klient_ucet")});
		// :ID_osoba is bound from params at each execute, so setData must set it first; the other
		// arguments are fixed in the text.
		infoProcedure.setProcedure("fioowner.aron_osoba_info @seskey=:seskey, @ID_osoba=:ID_osoba, @osid=null,@PEN_osid=1,@ID_klient_smlouva=null,@ID_klient_ucet=null", params);
		// These four declared columns are exactly the ones setData reads into the header fields.
		infoProcedure.setColumns(new FioColumn[] {new FioColumn("nazev_osoby"), new FioColumn("ID_osoba_mm"), new FioColumn("osid"), new FioColumn("osid_popis")});
		
		formNameLabel.setFont(PaletteOptions.getFont("MENU"));
		formCountLabel.setFont(PaletteOptions.getFont("MENU"));

		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextForm();
			}
		});

		// Starts disabled because the wizard opens on the first form; after that, setActualForm
		// keeps it in step.
		prevButton.setEnabled(false);
		prevButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prevForm();
			}
		});

		// Hidden until the last form is reached; setActualForm shows it there.
		storeButton.setVisible(false);
		storeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				store();
			}
		});
        
        // Shown only after store() has switched to the finish form and started saving.
        printButton.setVisible(false);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               printDocuments();
            }
        });

		// Two-row header: the name spans columns 1 and 2 with the ID in column 3, then the OSID
		// sits in column 1 and its description spans columns 2 and 3.
		FioForm clientPanel = new FioForm(new GridBagLayout());
		clientPanel.add(new FdbLabel(res.getString("s2")),
				new GridBagConstraints(0, 0, 1, 1, 0., 0., GridBagConstraints.WEST,
						GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(nameField,
				new GridBagConstraints(1, 0, 2, 1, 0.1, 0., GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, insets, 0, 0));
		clientPanel.add(idField,
				new GridBagConstraints(3, 0, 1, 1, 0., 0., GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, insets, 100, 0));
		clientPanel.add(new FdbLabel(res.getString("s3")),
				new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.WEST,
						GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(osidField,
		       new GridBagConstraints(1, 1, 1, 1, 0., 0., GridBagConstraints.WEST,
		               GridBagConstraints.HORIZONTAL, insets, 100, 0));
		clientPanel.add(osidTypField,
		        new GridBagConstraints(2, 1, 2, 1, 0., 0., GridBagConstraints.WEST,
		                GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// Top row puts the form name, counter, previous and next buttons in columns 0, 1, 3 and 4;
		// column 2 stays empty.
		pane.add(formNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3,5,3,3), 30, 0));
		pane.add(formCountLabel, new GridBagConstraints(1, 0, 1, 1, 0., 0.,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 30, 0));
		pane.add(prevButton, new GridBagConstraints(3, 0, 1, 1, 0., 0.,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 30, 0));
		pane.add(nextButton, new GridBagConstraints(4, 0, 1, 1, 0., 0.,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 30, 0));
		pane.add(new FSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0, 1, 5, 1, 0.1, 0.,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(clientPanel, new GridBagConstraints(0, 2, 5, 1, 0.1, 0.,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(new FSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0, 3, 5, 1, 0.1, 0.,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
                
		// r is the running grid row. Rows 0 to 3 hold the header, so the three forms take rows 4,
		// 5 and 6, one each, and all are added even though only one is shown at a time.
		r = 4;
		for (int i = 0; i < forms.length; i++) {
			pane.add(forms[i],
					new GridBagConstraints(0, r++, 5, 1, 0.1, 0.1, GridBagConstraints.WEST,
							GridBagConstraints.BOTH, insets, 0, 0));
		}
		// One row is skipped, so the finish form lands on row 8, the store button on 9 and the
		// print button on 10.
		r++;
		pane.add(finnishForm,
				new GridBagConstraints(0, r, 5, 1, 0.1, 0.1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, insets, 0, 0));
        r++;
		pane.add(storeButton, new GridBagConstraints(0, r, 5, 1, 0., 0., 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 40));
        r++;
        pane.add(printButton, new GridBagConstraints(0, r, 5, 1, 0., 0., 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 40));
	}

	/**
	 * Zobrazí chybové hlášení a otevře formulář osoby
	 */
	public static void showDialog() {
            // Used when no person is given: reports the error and opens PersonFrame for id -1 in
            // ID_OSOBA mode instead.
            FioMessage.showErrorDialog(res.getString("s10155"));
            AronFrame.addFrame(PersonFrame.getInstance(-1L, PersonFrame.ID_OSOBA));
	}
        
	/**
	 * Zobrazí formulář pro klienta
	 */
	public static void showDialog(PersonFrame parent, long idOsoba) {
            // The instance is created lazily and reused, so the wizard position and idKlient carry
            // over between calls unless clear() resets them.
            if (instance == null) {
                instance = new NewAccountFrame();
            }
            // parent must be set before setData, because setData reads parent.isFop().
            instance.parent = parent;
            instance.setData(idOsoba);
            // The data is loaded before the check, so a refused check leaves the instance filled
            // but not shown.
            if (!instance.checkPersonOffshore(idOsoba)) {
                return;
            }
            AronFrame.addFrame(instance);
		
	}
        
        /**
         * Kontrola zakázané offshore země; vrací false, pokud se nemá pokračovat
         */
        private boolean checkPersonOffshore(long idOsoba) {
            personChecker.executeCheck(idOsoba);
            if (personChecker.isErrZakazanaZemeOffshore()) {
                log.info(res.getString("s11865"));
                // Users without the m_centrum menu are stopped outright; users with it may confirm
                // and continue.
                if (!User.hasMenu("m_centrum")) {
                    FioMessage.showErrorDialog(res.getString("s11865"));
                    return false;
                }
                // The two messages are joined by a single backslash character.
                String msg = res.getString("s11865")+"\\"+res.getString("s11870");
                if (FioMessage.showQuestionDialog(msg) !=FioMessage.YES) {
                    return false;
                }
            } 
            return true;
        }

	/**
	 * Zobrazí ve vrchní části detailní data (jméno, ID atd.)
	 */
	private void setData(long idOsoba) {
		// Hides the finish form that an earlier store() left visible on the reused instance.
		finnishForm.setVisible(false);
		
        params.setLong("ID_osoba",idOsoba);
        infoProcedure.execute(true);
        
        nameField.setText(infoProcedure.getString("nazev_osoby"));
        // The empty-string prefix turns the long into text, and likewise for the description
        // below.
        idField.setText("" + infoProcedure.getLong("ID_osoba_mm"));
        osidField.setText(infoProcedure.getString("osid"));
        osidTypField.setText("" + infoProcedure.getString("osid_popis"));

        Utils.checkEmail(infoProcedure.getLong("ID_osoba_mm"));
        // A FOP parent forces person type 3; otherwise the PEN_typ_osoby value from the database
        // is used.
        if (parent != null && parent.isFop()) {
            ((Form01ContractAccount)forms[CONTRACT]).setPersonType(3);
        } else {
            ((Form01ContractAccount)forms[CONTRACT]).setPersonType(getPersonType());
        }
		
		setActualForm();
		
	}

	/**
	 * Vrátí IdPerson klienta
	 */
	public long getIdPerson() {
		// Goes through getFioDataSet, which stores ID_osoba_mm as a string, and parses it back; a
		// fresh data set is built on each call.
		return Long.parseLong("" + getFioDataSet().get("ID_osoba_mm"));
	}
	
	/**
	 * Vrátí jméno klienta
	 */
	public String getNazevOsoby() {
		return nameField.getText();
	}
	
	/**
	 * Vrátí formulář na tab 0-2
	 */
	public FioForm getTabbed(int tabbed) {
		// Out-of-range indexes give null instead of an exception, for example FINISH (3) with
		// three forms.
		if (tabbed >= 0 && tabbed < forms.length) 
			return forms[tabbed];
		else
			return null;
	}

	/**
	 * Kontrola zadání povinných položek a posun na další formulář
	 */
	private void nextForm() {
		// Kontrola zadání povinných údajů
		String errors = ((NewAccountForm)forms[actualForm]).errors();
		// A non-null text lists the current form's missing entries; the wizard stays on that form.
		if (errors != null) {
			FioMessage.showErrorDialog(errors);		
			return;
		}	

		if (actualForm == forms.length - 1) {
			prevButton.setEnabled(false);			
		} 
			
		// The branches below prepare the form about to be shown from data entered on earlier
		// forms.
		actualForm++;
		
		if (actualForm == CONTRACT) {
		    ((Form01ContractAccount)forms[CONTRACT]).setNidEditable(getZeme()!=1);
		} 
		// Electronics needs the contract type chosen on form 0 and the client name; the second
		// argument is true when PEN_typ_osoby is not 1.
		if (actualForm == ELECTRONICS) {
			((Form02Electronics)forms[ELECTRONICS]).setContractType(((Form01ContractAccount)forms[CONTRACT]).getContractType());
			((Form02Electronics)forms[ELECTRONICS]).setEbrName(getClientName(), !isPerson());
		} else if (actualForm == CHECK) {
		    ((Form04Check)forms[CHECK]).setIdOsoba(getIdPerson());
		}			

		setActualForm();
	}
	
	/**
	 * Přesun na předchozí formulář
	 */
	public void prevForm() {
		// Relies on prevButton being disabled at index 0, which setActualForm ensures.
		actualForm-= 1;
		
		setActualForm();
	}

	/**
	 * Zobrazí aktuální formulář, nastaví popisek s jeho jménem a stav tlačítek
	 */
	private void setActualForm() {
		// The counter is 1-based: index 1 of three forms shows 2/3.
		formNameLabel.setText(forms[actualForm].getName());
		formCountLabel.setText((actualForm + 1) + "/" + forms.length);
		
		for (int i = 0; i < forms.length; i++) {
			forms[i].setVisible(i == actualForm);
		}

		nextButton.doLayout();
		nextButton.repaint();
		// Next is off on the last form, where Store appears instead; with three forms that is
		// index 2.
		nextButton.setEnabled(actualForm < forms.length - 1);
		prevButton.setEnabled(actualForm > 0);
		storeButton.setVisible(actualForm == forms.length - 1);

		// Validation is needed after the visibility changes so the grid layout gives the space to
		// the visible form.
		pane.validate();
		pane.repaint();
	}
	
	/**
	 * Přepne na daný formulář a nastaví focus na danou komponentu
	 */
	public void setActiveComponent(int form, int component) {
		// form must be 0 to forms.length-1, since setActualForm indexes forms with it directly.
		actualForm = form;
		setActualForm();
		((NewAccountForm)forms[form]).setFocusOn(component);
	}
	
	/**
	 * Vrátí Fio data set s daty o klientovi
	 */
	public FioDataSet getFioDataSet() {
		// Built anew from the last info procedure result on every call. Ids, type and PEN_osid are
		// stored as strings, and zeme as an Integer.
		FioDataSet data = new FioDataSet();
		data.put("nazev_osoby", infoProcedure.getString("nazev_osoby"));
		data.put("ID_osoba_mm", "" + infoProcedure.getLong("ID_osoba_mm"));
		data.put("PEN_typ_osoby", "" + infoProcedure.getInt("PEN_typ_osoby"));
		data.put("osid", infoProcedure.getString("osid"));
		data.put("popis", "" + infoProcedure.getInt("PEN_osid"));
		data.put("ulice", infoProcedure.getString("ulice"));
		data.put("mesto", infoProcedure.getString("mesto"));
		data.put("psc", infoProcedure.getString("psc"));		
		data.put("zeme", Integer.valueOf(infoProcedure.getInt("PEN_stat")));
		data.put("nazev_zeme", infoProcedure.getString("S255_nazev_zeme"));
		
		return data;
	}

	/**
	 * IdKlient vytvořený ve formuláři pro založení nového klienta.
	 */
	public void setIdKlient(long idKlient) {
		// -1 means no client has been created yet; store(FioProcedure) and printDocuments both
		// return early on it.
		this.idKlient = idKlient;
	}
	
	public long getIdKlient() {
		return idKlient;
	}

	/**
	 * Vrací zemi klienta z databáze
	 */
	public int getZeme() {
	    // Round-trips through the data set: the Integer is turned into a string and parsed back to
	    // int.
	    return Integer.parseInt("" + getFioDataSet().get("zeme"));
	}

	/**
	 * Vrací jméno klienta z databáze
	 */
    private String getClientName() {
        return "" + getFioDataSet().get("nazev_osoby");
    }

	/**
	 * Vrací pravdu, pokud se jedná o osobu
	 */
    private boolean isPerson() {
        // Compares the string form, so type 1 gives true and any other value gives false.
        return getFioDataSet().get("PEN_typ_osoby").toString().equals("1");
    }
    
    /**
     * Vrátí typ osoby načtený z databáze
     */
    public int getPersonType() {
        int typOsoby = infoProcedure.getInt("PEN_typ_osoby");
        log.debug("PEN_typ_osoby = "+ typOsoby);
        return typOsoby;
    }
    

	/**
	 * Spustí předanou proceduru a vypíše výsledek
	 */
	public void store(FioProcedure procedure) {

        try {
            // idField holds the ID_osoba_mm text; if it is not a number, the field flashes briefly
            // and nothing runs.
            long idOsoba = Long.parseLong(idField.getText());
            // When the flag check fails, the procedure is not run at all.
            if (!FlagChecker.checkPovinnostZverejnitSmlouvuVregistru(idOsoba)) return;
        } catch (NumberFormatException e1) {
            SwingUtils.changeBackForMoment(idField);
            return;
        }
        
		procedure.printParams();
		
		// The procedure runs only once a client id exists.
		if (idKlient == -1) {
			return;
		}

		procedure.execute(true);
		// The result is appended to the finish form as either an error line with the resource
		// message or an OK line.
		if (!procedure.wasRightExecuted()) {
			storingErrorText(res.getString("s1593"));
		} else {
			storingOkText();
		}
		
	}

	/**
	 * Zkontroluje údaje, zobrazí závěrečný formulář a ve vlákně
	 * založí klienta a uloží jednotlivé formuláře
	 */
	private void store() {
	    // Kontrola zadání povinných údajů
	    String errors = ((NewAccountForm)forms[CHECK]).errors();
	    // Only the check form is validated here; earlier forms were validated by nextForm when
	    // leaving them.
	    if (errors != null) {
	        FioMessage.showErrorDialog(errors);
	        return;
	    }

        try {
            long idOsoba = Long.parseLong(idField.getText());
            if (!FlagChecker.checkPovinnostZverejnitSmlouvuVregistru(idOsoba)) return;
        } catch (NumberFormatException e2) {
            SwingUtils.changeBackForMoment(idField);
            return;
        }
        
        // Reruns the checker for the ID_osoba in params; when isErrNotCzSkZeme is set, the user
        // must answer YES to continue.
        personChecker.executeCheck(params.getLong("ID_osoba"));
        if (personChecker.isErrNotCzSkZeme()) {
            if (FioMessage.showQuestionDialog(res.getString("s11790"))!=FioMessage.YES) return;
        } 
        
		formNameLabel.setText(finnishForm.getName());
		// The counter keeps the last form's number, for example 3/3, while the finish form is
		// shown.
		formCountLabel.setText((actualForm + 1) + "/" + forms.length);
		
		for (int i = 0; i < forms.length; i++) {
			forms[i].setVisible(false);
		}

		nextButton.doLayout();
		nextButton.repaint();
		nextButton.setEnabled(false);
		prevButton.setEnabled(false);
		storeButton.setVisible(false);
		// Printing becomes available now, but printDocuments does nothing until idKlient is no
		// longer -1.
		printButton.setVisible(true);
		finnishForm.setVisible(true);
		
		pane.validate();
		pane.repaint();
		
		// The database work runs off the event thread in a fixed order: create first, then hand
		// idKlient to every form, then store each form in array order.
		new Thread () {
			public void run() {
				//Zavolají se procedury
                ((Form01ContractAccount)forms[CONTRACT]).create();
                // idKlient is read after create() returns, so a value set during create reaches
                // all forms.
                for (int i = 0; i < forms.length; i++) {
                    ((NewAccountForm)forms[i]).setIdKlient(idKlient);	
				}
				
				for (int i = 0; i < forms.length; i++) {
					((NewAccountForm)forms[i]).store();
				}			
			}
		}.start();		
	}

	/**
	 * Smaže celý formulář
	 */
	public void clear() {
		// Inherited state is reset first; then idKlient returns to -1, every form is emptied, and
		// the wizard goes back to the first form.
		super.clear();
		idKlient = -1;
		for (int i = 0; i < forms.length; i++) {
			SwingUtils.clearContainer(forms[i]);
			((NewAccountForm)forms[i]).clear();
		}

		actualForm = CONTRACT;
		setActualForm();
		// Print is hidden explicitly, because setActualForm does not touch it.
		printButton.setVisible(false);
		storeButton.setVisible(false);
	}
    /**
     * Collects the tax and e-banking values, opens one template per returned row, then opens the
     * client frame and closes this one. Does nothing while the client is not created yet (-1).
     */
    private void printDocuments() {
        if (idKlient == -1) {
            return;
        }
        // Hashtable rejects null values, so each getter below must return non-null text or put
        // throws.
        Map<String, String> values = new Hashtable<String, String>();
        values.put("crs_zeme", ((Form01ContractAccount)forms[CONTRACT]).getTaxCountry());

        values.put("crs_tin", ((Form01ContractAccount)forms[CONTRACT]).getTin());
        // E-banking credentials are added only when the electronics form has e-banking set up.
        if (((Form02Electronics)forms[ELECTRONICS]).hasEbr()) {
            values.put("ebr_jmeno", ((Form02Electronics)forms[ELECTRONICS]).getEbrName());
            values.put("ebr_heslo", ((Form02Electronics)forms[ELECTRONICS]).getEbrPass());
        }
        
        // The new client id is bound into params for the template query.
        params.setLong("ID_klient_ucet", idKlient);
        FioProcedure docProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_klient_sablony @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet", params);
        docProcedure.setColumns(new FioColumn[] {
                new FioColumn("ID_tisk_sablona"),
                new FioColumn("LONG_filesize",5)});
        docProcedure.printParams();
        docProcedure.execute(true);

        // One template is opened per returned row; with no rows, none open, but the client frame
        // still opens and this dialog closes.
        int n = docProcedure.rowCount();
        for (int i = 0; i < n; i++) {
            docProcedure.goToRow(i);
            TemplateMaker.getInstance(docProcedure.getLong("ID_tisk_sablona"),
                    docProcedure.getLong("LONG_filesize"), 
                    idKlient, 
                    values, false).edit();
        }
        AronFrame.addFrame(ClientFrame.getInstance(idKlient));

        // Closing happens after the client frame is added, so the user moves straight to the new
        // client.
        close();
    }
	
	public void storingText(String text) {
		finnishForm.addInfoText(text);
	}
	
	/**
	 * OK and error lines get a " - " prefix and a trailing newline; plain info text is appended as
	 * given.
	 */
	public void storingOkText() {
		finnishForm.addOkText(" - " + res.getString("s130") + "\n");
	}

	public void storingErrorText(String text) {
		finnishForm.addErrorText(" - " + text + "\n");
	}

	public void storingDebugText() {
		finnishForm.addDebugText(" - DEBUG\n");
	}

}
