/*
 * Provides a single shared search dialog for accounts. It looks accounts up by client name, IČ,
 * birth number, account VID, IBAN or client UID through the stored procedure ardz_cl_hledej_konto.
 * Callers get it through getInstance, which clears it, records the parent and, for a positive id,
 * starts a search by account VID at once. Searches fill the shared params set, either from all
 * form fields in find or from a single value in the findBy methods, and the superclass then runs
 * the procedure. When a row is chosen, setFinded hands it on according to the parent's type,
 * closes the dialog and sets notShow so that a later setVisible(true) closes it instead of showing
 * it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.mnTransfers.DzCashLessTransferDialog;
import com.tordara.swing.AccDzFinder;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Snoopy nad konty. Hledáme podle jména klienta, IČ, rodného čísla, čísla konta, IBAN a UID klienta.
 */
public class SnoopyAccDz extends FioSnoopy {

	/**
	 * Created on the first getInstance call and reused afterwards; each getInstance call resets
	 * its state instead of building a new dialog.
	 */
	private static SnoopyAccDz instance = null;
	/**
	 * Set once a row has been chosen in setFinded and cleared again by getInstance; while true,
	 * setVisible will not show the dialog.
	 */
	private boolean notShow = false;

	private FdbTextField nameField = new FdbTextField();
	private FdbTextField icoField = new FdbTextField();
	private FdbTextField rcField = new FdbTextField();
	private FdbNumberField vidField = new FdbNumberField(2, true);
	private FdbNumberField uidKlientField = new FdbNumberField(2, true);
	private FdbTextField ibanField = new FdbTextField();

//========================================================================================
	/**
	 * Konstruktor
	 */
	private SnoopyAccDz(Component parent) {
		// Any exception from jbInit is only reported, so construction still completes and
		// getInstance still gets an instance.
		super(parent, res.getString("s4456"));
		try {
			jbInit();
		}
		catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
//========================================================================================
	/**
	 * Inicializace komponent
	 */
	private void jbInit(){
		// Pro vstup
		params.setColumns(new Column[] {
				new FioColumn("VID_konto"),
				new FioColumn("nazev_osoby"),
				new FioColumn("BEN_ico"),
				new FioColumn("dic"),
				new FioColumn("rodne_cislo"),
				new FioColumn("VID_clen"),
				new FioColumn("iban"),
				new FioColumn("UID_klient"),
		});

		// The named placeholders are bound to the params columns of the same name, so the column
		// names declared above must match them.
		procedure.setProcedure("fioowner.ardz_cl_hledej_konto @seskey=:seskey,@VID_konto=:VID_konto,@nazev_osoby=:nazev_osoby,@BEN_ico=:BEN_ico,@rodne_cislo=:rodne_cislo,@iban=:iban,@UID_klient=:UID_klient", params);

		// pro výstup
		procedure.setColumns(new Column[] {
				new FioColumn("VID_konto", 5, res.getString("s2336")),
				new FioColumn("UID_klient", 5, res.getString("s3865")),
				new FioColumn("externi_cislo", 5, res.getString("s2657")),
				new FioColumn("nazev_typ_konta", 16, res.getString("s3869")),
				new FioColumn("iban_cz", 16, res.getString("s6135") + " CZ"),
				new FioColumn("iban_sk", 16, res.getString("s6135") + " SK"),
				new FioColumn("S255_nazev_osoby", 16, res.getString("s2")),
				new FioColumn("osid", 16, res.getString("s1207")),
		});

		// skryté pro výstup
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_osoba"),
				new FioColumn("UID_osoba"),
				new FioColumn("PEN_typ_konta"),
				
		});

		// Makes the dialog receive key events from every search field; what is done with them is
		// left to FioSnoopy.
		nameField.addKeyListener(this);
		vidField.addKeyListener(this);
		uidKlientField.addKeyListener(this);
		rcField.addKeyListener(this);
		icoField.addKeyListener(this);
		ibanField.addKeyListener(this);
		SwingUtils.removeFromPersonalListeners(rcField, false);
		rcField.setFont(bigFont);
		rcField.setBackground(backColor);
		SwingUtils.removeFromPersonalListeners(icoField, false);
		icoField.setFont(bigFont);
		icoField.setBackground(backColor);
		Insets insets0 = new Insets(0, 3, 1, 3);

		// Rows 3 and 4 hold no components, and GridBagLayout gives empty rows no height, so the
		// UID and VID rows sit directly under the name row.
		formPanel.add(new FdbLabel(res.getString("s2045")), 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(rcField, 
				new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
		formPanel.add(new FdbLabel(res.getString("s1408")), 
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(icoField, 
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
		formPanel.add(new FdbLabel(res.getString("s2")), 
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(nameField, 
				new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
		formPanel.add(new FdbLabel(res.getString("s3885")), 
				new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(uidKlientField, 
				new GridBagConstraints(1, 5, 1, 1, 0.1, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
		formPanel.add(new FdbLabel(res.getString("s2334")), 
				new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(vidField, 
				new GridBagConstraints(1, 6, 1, 1, 0.1, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
		formPanel.add(new FdbLabel(res.getString("s6232")),
				new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(ibanField,
				new GridBagConstraints(1, 7, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
	}

//========================================================================================
	/**
	 * Vrátí instanci snoopyho (Singleton).
	 */
	public static SnoopyAccDz getInstance(){
				return getInstance(false);
	}	

	public static SnoopyAccDz getInstance(boolean test){
				return getInstance(null, test);
	}
	
	public static SnoopyAccDz getInstance(Component parent, boolean test){
				// The test flag is not passed on, and -1 is not positive, so no search by id is
				// started.
				return getInstance(parent, -1);
	}
//========================================================================================
	/**
	 * Vrátí instanci snoopyho (Singleton); je-li id kladné, rovnou podle něj hledá.
	 */
	public static SnoopyAccDz getInstance(Component parent, long id){
		// The parent given on first creation goes to the constructor; on later calls only the
		// parent field below is replaced.
		if (instance == null){
			instance = new SnoopyAccDz(parent);
		}

		// Resetting the form, the parent and notShow on every call keeps a row chosen in an
		// earlier use from closing the dialog or reaching the old parent.
		instance.clear();
		instance.parent = parent;
		instance.notShow = false;
		// Example: getInstance(frame, 123) clears the dialog and runs findById(123), while an id
		// of 0 or -1 only resets it.
		if (id > 0){
			instance.findById(id);
		}

		return instance;
	}

//========================================================================================
	@Override
	public void setFinded(){

		// A null parent and an AccountDzFrame parent both take the else branch, which opens the
		// account detail for the row's VID_konto. A DzCashLessTransferDialog receives the row's
		// externi_cislo and PEN_typ_konta as its counter-account, and an AccDzFinder receives the
		// whole row through getFioDataSet. Any other parent type receives nothing, but the dialog
		// still closes.
		if (parent != null && ! (parent instanceof AccountDzFrame)) {
			if (parent instanceof DzCashLessTransferDialog) {
				((DzCashLessTransferDialog) parent).setCounteraccount(procedure.getLong("externi_cislo"), procedure.getInt("PEN_typ_konta"));
			} else if (parent instanceof AccDzFinder) {
				((AccDzFinder) parent).setFioDataSet(getFioDataSet());
			}
		} else {
			AccountDzFrame.showDialog(procedure.getLong("VID_konto"));
		}

		// notShow is set after exit, so from then on setVisible(true) closes the dialog instead of
		// showing it, until getInstance clears the flag.
		exit();
		notShow = true;
	}
//========================================================================================
	/**
	 * HLedání podle vid konta
	 */
	@Override
	public void findById(long vid){
		log.debug("vid = " + vid);
		// Clearing every param first keeps values from an earlier search from narrowing this one;
		// the other findBy methods do the same.
		params.setAllToNull();
		params.setLong("VID_konto", vid);
		super.find();
	}
//========================================================================================
	/**
	 * Hledání podle IČ
	 */
	public void findByIco(long ico){
		params.setAllToNull();
		params.setLong("BEN_ico", ico);
		super.find();
	}
//========================================================================================
	/**
	 * Hledání podle rodného čísla; při nálezu se záznam rovnou vybere.
	 */
	public void findByRc(String rc){
		params.setAllToNull();
		params.setString("rodne_cislo", rc);
		super.find();
		// Unlike the other findBy methods, a match is chosen at once: setFinded passes the current
		// row on and closes the dialog. With no rows the dialog stays as it is.
		if (procedure.rowCount() > 0){
			setFinded();
		}
	}
//========================================================================================
	/**
	 * Hledání podle vid kont.
	 * 
	 * @param vidKonto vid konta, podle kterého hledám
	 */
	public void findByVidKonto(long vidKonto) {
		params.setAllToNull();
		params.setLong("VID_konto", vidKonto);
		super.find();
	}
//========================================================================================
	@Override
	public String getFinded(){
		// Concatenating with an empty string turns the long into its decimal text, so 1234 becomes
		// "1234".
		return ("" + procedure.getLong("VID_konto"));
	}
//========================================================================================
	@Override
	public void find(){
		try{
			// Each field writes its value into the matching param. If any field raises a
			// FormatException, super.find is skipped, so no search runs and the error is shown
			// instead.
			nameField.setParam(params, "nazev_osoby");
			rcField.setParam(params, "rodne_cislo");
			icoField.setParam(params, "BEN_ico");
			vidField.setParam(params, "VID_konto");
			ibanField.setParam(params, "iban");
			uidKlientField.setParam(params, "UID_klient");
			super.find();
		}
		catch(FormatException fe){
			err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
		}
	}
//========================================================================================
	/**
	 * Po výběru záznamu se snoopy místo zobrazení zavře.
	 * <br>Při zobrazení dostane focus pole pro číslo konta.
	 */
	@Override
	public synchronized void setVisible(boolean newValue){		
		// While notShow is set, a request to show is turned into exit and a request to hide is
		// ignored.
		if (!notShow){
			super.setVisible(newValue);
		}
		else{
			if (newValue){
				exit();
			}
		}
		// Focus goes to the VID field on every show request, including one that was turned into
		// exit.
		if (newValue){
			vidField.grabFocus();
		}
	}
//========================================================================================
	@Override
	public void setFioDataSet(FioDataSet data){
		// The form is cleared first, so keys missing from data leave their fields empty; the birth
		// number and IČ fields are never filled from data.
		clear();

		Object text;

		if ((text = data.get("nazev_osoby")) != null){
			nameField.setText(text.toString());
		}
		if ((text = data.get("VID_konto")) != null){
			vidField.setText(text.toString());
		}
		if ((text = data.get("iban")) != null){
			ibanField.setText(text.toString());
		}
		if ((text = data.get("UID_klient")) != null){
			uidKlientField.setText(text.toString());
		}
	}
//========================================================================================
	/**
	 * Výsledky hledání nastaví na editoru.
	 */
	@Override
	public void setToForm(){
		// Without an executed search there is no current row to read, so the form is left
		// unchanged.
		if(!procedure.wasExecuted()){
			return;
		}
		nameField.setText(procedure.getString("S255_nazev_osoby"));
		rcField.setText(procedure.getString("osid"));
		vidField.setNumber(procedure.getLong("VID_konto"));
		// Only the CZ IBAN goes into the field; the SK variant is shown only in the result
		// columns.
		ibanField.setText(procedure.getString("iban_cz"));
		uidKlientField.setNumber(procedure.getLong("UID_klient"));
	}

//========================================================================================
	/**
	 * Získání výsledků hledání z vnějšího hlediska
	 * 
	 * @return FioDataSet s položkami klice-hodnota
	 */
	@Override
	public FioDataSet getFioDataSet(){
		// A new set is built on each call, and before any search it comes back empty.
		FioDataSet data = new FioDataSet();
		if (procedure.wasExecuted()) {
			data.put("nazev_osoby", procedure.getString("S255_nazev_osoby"));
			// Numbers are stored as text through string concatenation; VID_konto_nove carries the
			// externi_cislo column and iban carries the iban_cz column.
			data.put("UID_klient", "" + procedure.getLong("UID_klient"));
			data.put("UID_osoba", "" + procedure.getLong("UID_osoba"));
			data.put("VID_konto", "" + procedure.getLong("VID_konto"));
			data.put("VID_konto_nove", "" + procedure.getLong("externi_cislo"));
			data.put("PEN_typ_konta", "" + procedure.getInt("PEN_typ_konta"));
			data.put("typ_konta", procedure.getString("nazev_typ_konta"));
			data.put("iban", "" + procedure.getString("iban_cz"));
			data.put("ID_osoba", "" + procedure.getLong("ID_osoba"));
		}
		return data;
	}

}
