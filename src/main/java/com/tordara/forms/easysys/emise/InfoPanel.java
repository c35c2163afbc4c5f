/*
 * Collects the descriptive data of a security issue: ISIN, BIC, name, coded attributes chosen from
 * lookup combos, dates, counts, nominal value, currency and four yes/no toggles. The constructor
 * builds a bordered name block, then rows of two label/field pairs in a four-column grid, then a
 * row of toggles, and sets the default values. Callers read the form with getParams, which writes
 * every field into a FioParams under fixed parameter names and reports whether all values parsed,
 * and reset the defaults with clear.
 */
package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InfoPanel extends FioForm {

	private FdbTextField isinField = new FdbTextField();
	private FdbTextField bicField = new FdbTextField();
	private FdbTextField nazevField = new FdbTextField();
	
	/**
	 * Each lookup combo is built by ShareIssueFrame.createPenCombo with its code-list key;
	 * getParams sends the selected code as an int via getSelectedPen.
	 */
	private FdbComboBox trhCombo = ShareIssueFrame.createPenCombo("TRH");
	private FdbTextField cfiField = new FdbTextField();
	private FdbComboBox typCombo = ShareIssueFrame.createPenCombo("TCP");
	private FdbComboBox druhCombo = ShareIssueFrame.createPenCombo("DCP");
	private FdbComboBox formaCombo = ShareIssueFrame.createPenCombo("FCP");
	private FdbDateField startField =new FdbDateField();
	private FdbDateField vydanoField =new FdbDateField();
	/**
	 * Read as a BigDecimal in getParams, unlike the other number fields, which are cast to int or
	 * sent as a double.
	 */
	private FdbNumberField pocetField = new FdbNumberField(8,0,0,false);
	private FdbNumberField nominField = new FdbNumberField();
	private FdbNumberField nominExpField = new FdbNumberField(1,false);
	
	/**
	 * The currency combo comes from EasysysPenCache instead of createPenCombo, and its selected
	 * item is sent as text rather than as a numeric code.
	 */
	private FdbComboBox menaCombo = EasysysPenCache.getMenaCombo();
	private FdbNumberField lotField = new FdbNumberField(1,false);
	private FdbNumberField mmcpField = new FdbNumberField(1,false);
	private FdbComboBox stavCombo = ShareIssueFrame.createPenCombo("EST");
	/**
	 * Uses the same code list as stavCombo, but it alone gets addNewRow in the constructor and is
	 * written with setPenParam instead of setInt.
	 */
	private FdbComboBox stavAfterCombo = ShareIssueFrame.createPenCombo("EST");
	private FdbComboBox agreeEmitentCombo = ShareIssueFrame.createPenCombo("PVM");
	/**
	 * Toggles start selected here, and clear selects them again; getParams maps each to 1 or 0.
	 */
	private FdbToggleButton continousToggle = new FdbToggleButton(res.getString("s8008"),true); 
	private FdbToggleButton directToggle = new FdbToggleButton(res.getString("s8006"),true); 
	private FdbToggleButton freeToggle = new FdbToggleButton(res.getString("s8007"),true); 
	private FdbComboBox infoEmiseCombo = ShareIssueFrame.createPenCombo("EMI");
	private FdbToggleButton svytToggle = new FdbToggleButton(res.getString("s8010"),true);
	private FdbNumberField cpGroupField = new FdbNumberField(1,false);
	private FdbNumberField kotaceField = new FdbNumberField(4,false);

	/**
	 * r is the form's row counter. The main grid uses column 0 and 2 for labels and 1 and 3 for
	 * fields, and each r++ starts a new pair line.
	 */
	InfoPanel() {
		super(new GridBagLayout());
		
		FioForm namePanel = new FioForm(new GridBagLayout());
		namePanel.setBorder(AronFrame.BORDER_BLACK);
		// The first name row gets a top inset of 10 and the second a bottom inset of 10, padding
		// the content inside the black border.
		Insets nameInsetsUp = new Insets(10,3,3,3);
		namePanel.add(new FdbLabel(res.getString("s128")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10,10,3,3),0,0));
		// ipadx 200 widens the ISIN field beyond its preferred size; the BIC field below gets 150.
		namePanel.add(isinField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				nameInsetsUp,200,0));
		namePanel.add(new FdbLabel(res.getString("s223")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				nameInsetsUp,0,0));
		namePanel.add(bicField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				nameInsetsUp,150,0));
		namePanel.add(new FdbLabel(res.getString("s6998")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3,10,10,3),0,0));
		// The name spans columns 1 to 3 and is the only field in the block with weight and
		// horizontal fill, so it takes any extra width.
		namePanel.add(nazevField, new GridBagConstraints(1, 1, 3, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3,3,10,3),0,0));
		
		// The toggles sit on their own sub-panel so they can line up in one row, independent of
		// the main grid's columns.
		FioForm buttonsPanel = new FioForm(new GridBagLayout());
		buttonsPanel.add(directToggle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		buttonsPanel.add(freeToggle, new GridBagConstraints(2, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		buttonsPanel.add(continousToggle, new GridBagConstraints(3, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		buttonsPanel.add(svytToggle, new GridBagConstraints(4, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		// The name block spans all four main columns and takes the first row before r is advanced.
		this.add(namePanel, new GridBagConstraints(0, r, 4, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s225")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(trhCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(new FdbLabel(res.getString("s5044")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(typCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s7000")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(druhCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(new FdbLabel(res.getString("s5045")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(formaCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s7998")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(vydanoField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(new FdbLabel(res.getString("s8124")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(startField, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s7002")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		// Number fields get ipadx 100 so short values still show a usable box.
		this.add(pocetField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		this.add(new FdbLabel(res.getString("s8012")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(cpGroupField, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s3260")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(nominField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		this.add(new FdbLabel(res.getString("s111")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(menaCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s8016")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(lotField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		this.add(new FdbLabel(res.getString("s216")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(mmcpField, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s396")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(kotaceField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s8000")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(nominExpField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,100,0));
		this.add(new FdbLabel(res.getString("s8001")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		// CFI and the second status combo fill horizontally to match the width of column 3.
		this.add(cfiField, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s8002")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(stavCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(new FdbLabel(res.getString("s8003")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(stavAfterCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets,0,0));
		
		r++;
		this.add(new FdbLabel(res.getString("s8005")), new GridBagConstraints(0, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(agreeEmitentCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(new FdbLabel(res.getString("s7272")), new GridBagConstraints(2, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		this.add(infoEmiseCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets,0,0));
		
		r++;
		// A top inset of 15 separates the toggle row from the last field row.
		this.add(buttonsPanel, new GridBagConstraints(0, r, 4, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15,3,3,3),0,0));
		
		// Adds a row to this combo only; stavCombo, built from the same list, does not get one.
		stavAfterCombo.addNewRow();
		
		// Preferred widths in character columns: 12 for ISIN, 8 for BIC, 30 for the name and 6 for
		// CFI.
		isinField.setColumns(12);
		bicField.setColumns(8);
		nazevField.setColumns(30);
		cfiField.setColumns(6);
		
		// Same defaults as clear: all four toggles on, and lotField and mmcpField at 1.
		continousToggle.setSelected(true);
		directToggle.setSelected(true);
		freeToggle.setSelected(true);
		svytToggle.setSelected(true);		
		
		lotField.setNumber(1.0);
		mmcpField.setNumber(1.0);
	}
	
	
	/**
	 * Fills params in place. A FormatException from any field is reported and false is returned:
	 * params are then filled only up to that field, and the caller must not store them.
	 */
	boolean getParams(FioParams params) {
		// Fields are written in order, so a failure part-way leaves the earlier keys set and the
		// later ones unchanged.
		try {
			isinField.setParam(params,"isin");
			bicField.setParam(params,"bic");
			nazevField.setParam(params,"nazev");
			// Combo selections go in as int codes from getSelectedPen, not as display text.
			params.setInt("PEN_trh",trhCombo.getSelectedPen());
			cfiField.setParam(params, "cfi_code");
			params.setInt("PEN_tpcp",typCombo.getSelectedPen());
			params.setInt("PEN_drcp",druhCombo.getSelectedPen());
			params.setInt("PEN_fmcp",formaCombo.getSelectedPen());
			params.setDate("DAT_od",startField.getDate());
			params.setDate("DAT_vd",vydanoField.getDate());
			// BigDecimal keeps the count exact instead of passing it through a double.
			params.setBigDecimal("PCS_cp", pocetField.getBigDecimalNumber());
			params.setDouble("nohd",nominField.getNumber());
			// The (int) cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; the same
			// applies to lot, mnmzcp and skupinacp below.
			params.setInt("exnohd", (int)nominExpField.getNumber());
			// String concatenation sends the item's toString text; with no selection it becomes
			// the text "null".
			params.setString("mena_kod", ""+menaCombo.getSelectedItem());
			params.setInt("lot", (int)lotField.getNumber());
			params.setInt("mnmzcp", (int)mmcpField.getNumber());
			params.setInt("PEN_status_em",stavCombo.getSelectedPen());
			// Written with setPenParam, like the dialog's type combo, rather than with setInt and
			// getSelectedPen.
			stavAfterCombo.setPenParam(params, "PEN_stapozr");
			params.setInt("PEN_pvem",agreeEmitentCombo.getSelectedPen());
			// Each toggle maps selected to 1 and unselected to 0.
			params.setInt("FLG_pa", continousToggle.isSelected()?1:0);
			params.setInt("FLG_prime", directToggle.isSelected()?1:0);
			params.setInt("FLG_bezpre", freeToggle.isSelected()?1:0);
			params.setInt("PEN_info_em",infoEmiseCombo.getSelectedPen());
			params.setInt("FLG_svyt", svytToggle.isSelected()?1:0);
			params.setInt("skupinacp",(int)cpGroupField.getNumber());
			// Like the text fields, this setter writes into params itself and may raise the
			// FormatException caught below.
			kotaceField.setParam(params, "AMO_krok");
		} 
		catch (FormatException e) {
			// The error is reported here, so callers only need the returned flag and must not show
			// it again.
			err.message(ErrHandler.MES_BAD_PARAM, e);
			return false;
		}		
		return true;
	}


	/**
	 * Restores only the construction defaults of the four toggles and the lot and mmcp fields; the
	 * text fields, dates, combos and other number fields keep their current values.
	 */
	public void clear() {
		continousToggle.setSelected(true);
		directToggle.setSelected(true);
		freeToggle.setSelected(true);
		svytToggle.setSelected(true);		
		
		lotField.setNumber(1.0);
		mmcpField.setNumber(1.0);
	}
}
