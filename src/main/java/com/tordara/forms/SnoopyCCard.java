/*
 * Provides a single shared search dialog for payment cards, looked up by masked card number
 * through the stored procedure ardz_cl_karta_find. Each getInstance call switches the dialog to
 * its first tab, clears it and puts it into edit mode. find copies the field text into params, and
 * the superclass runs the procedure. Choosing a row opens the card detail frame for the row's
 * UID_platebni_karta, closes the dialog and sets notShow, so setVisible(true) closes it again
 * until getInstance resets the flag.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.creditBank.cards.CCardDetailFrame;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.CCardUtils;
import com.tordara.util.HistoryFace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Snoopy nad platebními kartami. 
 */
public class SnoopyCCard extends FioSnoopy {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SnoopyCCard instance = null;

	private FdbTextField maskedNumField = new FdbTextField();
//========================================================================================
	/**
	 * Konstruktor
	 * 
	 * @param parent Parent, vlastník okna
	 */
	private SnoopyCCard(Object parent){
		// Any exception from jbInit is only reported, so construction still completes.
		super(parent, res.getString("s9348"), HistoryFace.TYPE_CREDIT_CARD_DETAIL, -1);
		try {
			jbInit();
		} catch(Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}
//========================================================================================
	/**
	 * Inicializace komponent
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		formPanel.setLayout(new GridBagLayout());
		table.setTableName("FIND CREDITCARD SnoopyCCard");

		maskedNumField.addKeyListener(this);
		formPanel.add(new FdbLabel(res.getString("s9349")),
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(1, 10, 1, 10),
						0, 0));
		// The field spans two grid columns with weightx 1.0, so it takes all extra width while the
		// label keeps its preferred size.
		formPanel.add(maskedNumField,
				new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(1, 0, 1, 0),
						0, 0));

		// pro vstup
		params.setColumns(new Column[] {
				new FioColumn("cislo", 16),
		});
		
		// The :cislo placeholder is bound to the params column of the same name declared above.
		procedure.setProcedure("fioowner.ardz_cl_karta_find @seskey=:seskey, @cislo=:cislo", params);

		// pro výstup
		procedure.setColumns(new Column[] {
				new FioColumn("UID_platebni_karta", 5),
				new FioColumn("cislo_karty", 16, res.getString("s3861")),
				new FioColumn("DAT_platnost", 13, fTime, res.getString("s1290")),
				new FioColumn("osoba_drzitel", 16, res.getString("s3858")),
				new FioColumn("VID_konto", 5, res.getString("s1130")),
				new FioColumn("osoba_majitel", 16, res.getString("s4708")),
				new FioColumn("typ_karty_popis", 16, res.getString("s5457")),
				new FioColumn("stav_karty_popis", 16, res.getString("s532")),
				new FioColumn("DAT_zadost", 13, fTime, res.getString("s4710")),
		});

		// skryté pro výstup
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("stav_karty", 16),
				new FioColumn("typ_karty", 16),
				new FioColumn("PEN_stav_karty"),
				new FioColumn("UID_typ_karty", 5),
				new FioColumn("UID_osoba_drzitel", 5),
				new FioColumn("UID_osoba_majitel", 5),
		});
		
		this.setRequestFocusEnabled(true);
	}
//========================================================================================
	/**
	 * Vrátí instanci snoopyho (Singleton).
	 * 
	 */
	public static SnoopyCCard getInstance(){
		return getInstance(null);
	}
//========================================================================================
	/**
	 * Vrátí instanci snoopyho (Singleton).
	 * 
	 * @param parent Parent, vlastník okna
	 * @return SnoopyCCard
	 */
	public static SnoopyCCard getInstance(Object parent){
		// On first creation the parent goes to the constructor; later calls only replace the
		// parent field.
		if (instance == null){
			instance = new SnoopyCCard(parent);
		}
		else{
			instance.parent = parent;
		}
		// Every call returns to the first tab and clears notShow and the form, so a card chosen
		// earlier neither closes the dialog nor stays on screen.
		instance.tabbedPane.setSelectedIndex(0);
		instance.notShow = false;
		instance.clear();
		instance.edit();

		return instance;
	}
//========================================================================================
	/**
	 * Po výběru záznamu se snoopy místo zobrazení zavře.
	 * <br>Při zobrazení dostane focus pole pro číslo karty.
	 */
	@Override
	public synchronized void setVisible(boolean newValue){		
		// notShow is inherited from FioSnoopy; while it is set, a show request becomes exit and a
		// hide request is ignored.
		if (!notShow){
			super.setVisible(newValue);
		}
		else{
			if (newValue){
				exit();
			}
		}
		if (newValue){
			maskedNumField.grabFocus();
		}
	}
//========================================================================================
	/**
	 * Zobrazí detail vybrané karty.
	 */
	@Override
	protected void setFinded(){
		if (!procedure.wasExecuted()){
			return;
		}

		// A row whose UID is 0 or less opens nothing, and the dialog stays open with notShow
		// unchanged.
		long id = procedure.getLong("UID_platebni_karta");
		if (id > 0) {
			CCardDetailFrame cardDetailFrame = CCardDetailFrame.getInstance();
			cardDetailFrame.setIdKarty(id);
			// exit runs after the detail frame has been added; notShow then makes later show
			// requests close the dialog.
			AronFrame.addFrame(cardDetailFrame);
			exit();

			notShow = true;
		}
	}
//========================================================================================
	/**
	 * HLedání podle parametrů zadaných na formuláři
	 */
	@Override
	public void find(){
		// Params are reset first, so an empty field sends cislo as null instead of a stale value
		// from the previous search.
		params.setAllToNull();
		String maskedNum = maskedNumField.getText();
		if(maskedNum.length() > 0) {
			params.setString("cislo", maskedNum);
		}
		super.find();
	}

//========================================================================================
	@Override
	public String getFinded(){
		return String.valueOf(procedure.getLong("UID_platebni_karta"));
	}

//========================================================================================
	/**
	 * Nastaví id karty do okna detailu karty
	 * @param id id karty, jejíž detail chci zobrazit
	 */
	@Override
	public void findById(long id) {
		// Only hands the id to the shared detail frame; no search runs, and unlike setFinded the
		// frame is not passed to AronFrame.addFrame here.
		if (id > 0) {
			CCardDetailFrame cardDetailFrame = CCardDetailFrame.getInstance();
			cardDetailFrame.setIdKarty(id);
		}
	}
//========================================================================================
	/**
	 * Hledání podle maskovaného čísla karty
	 * @param maskedCardNum maskované číslo karty, podle kterého hledám
	 */
	public void findByMaskedNumber(String maskedCardNum) {
		// Going through the field means find reads the number the same way as a typed one, and the
		// field keeps showing it.
		maskedNumField.setText(maskedCardNum);
		find();
	}
//========================================================================================
	@Override
	protected void setToForm() {
		// Also returns on an empty result, because there would be no current row to read the card
		// number from.
		if(!procedure.wasExecuted() || procedure.rowCount() == 0){
			return;
		}
		String fullCardNumber = procedure.getString("cislo_karty");
		// The field shows the masked form of the full number returned by the procedure, not the
		// full number itself.
		String maskedCardNumber = CCardUtils.getMaskedCardNumber(fullCardNumber);
		maskedNumField.setText(maskedCardNumber);
	}
}
