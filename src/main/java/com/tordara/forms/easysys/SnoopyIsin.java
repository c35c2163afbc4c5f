package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

// ------------------------------------------------------------------------------------------------------
// Formul·¯ pro vyhled·v·nÌ cenin v terminalu EASYSYS
// ------------------------------------------------------------------------------------------------------

public class SnoopyIsin extends EasysysSnoopy
{
	/**
	 * One shared form for the whole application; the getInstance overloads reuse it and newLogin
	 * discards it.
	 */
	private static SnoopyIsin instance = null;

	/** Layout include formul·¯e */
	private GridBagLayout snoopyLayout = new GridBagLayout();

	/** ID cidla */
	FdbNumberField idField = new FdbNumberField(2,true);

	/** Bic textov˝ v˝raz - pole zdroj˘ */
	FdbTextField bicField = new FdbTextField();

	/** N·zev textov˝ v˝raz - pole zdroj˘ */
	FdbTextField nazevField = new FdbTextField();

	/** ISIN textov˝ v˝raz - pole isin */
	FdbTextField isinTextField = new FdbTextField();

	/** Seznam zm∂nadel */
	FdbComboBox emiseCombo = FdbComboBox.createPenEasySCombo("EFG");

	/** Indik·tor hledanÈ emise - v∂e */
	public static final int EFG_ALL = 182101;
	/** Indik·tor hledanÈ emise - pouze trh */
	public static final int EFG_TRH = 182102;
	/** Indik·tor hledanÈ emise - pouze svyt */
	public static final int EFG_SVYT = 182103;
	/** Indik·tor hledanÈ emise - pouze emisnÌ cenÄ›nky */
	public static final int EFG_EC = 182104;

// ------------------------------------------------------------------------------------------------------
// [Static - Methods]
// ------------------------------------------------------------------------------------------------------

	/**
	 * Metoda vr·tÌ instanci formul·¯e
	 * @return instance formul·¯e
	 */
	public static SnoopyIsin getInstance()
	{
		return getInstance(null);
	}

	/**
	 * Metoda vr·tÌ instanci formul·¯e
	 * @param parent Objekt komponenty volaj¯cÌ
	 * @return instance formul·¯e (instance objektu)
	 */
	public static SnoopyIsin getInstance(Component parent)
	{
		return getInstance(parent,EFG_ALL);
	}

	/**
	 * Metoda vr·tÌ instanci formul·¯e
	 * @param parent Objekt komponenty volaj¯cÌ
	 * @param emise V˝ËËet
	 * @return instance formul·¯e (instance objektu)
	 */
	public static SnoopyIsin getInstance(Component parent, int emise)
	{
		// Only the first call builds the form. Later calls just rebind the caller, so the next
		// setFinded delivers its result to the newest parent.
		if(instance == null)
			instance = new SnoopyIsin(parent);
		else instance.parent = parent;

		// Clear the flag that setFinded sets. Without this, setVisible(true) would close the
		// reused form at once.
		instance.notShow = false;
		// Every request starts on the first tab, with the search group set, fields cleared and the
		// form in edit mode.
		instance.tabbedPane.setSelectedIndex(0);
		instance.emiseCombo.setSelectedPen(emise);
		instance.clear();
		instance.edit();
		return instance;
	}

	/**
	 * Metoda vr·tÌ instanci formul·¯e
	 * @param parent Objekt komponenty volaj¯cÌ
	 * @param idCenina Cenina ID cidla
	 * @return instance formul·¯e (instance objektu)
	 */
	public static SnoopyIsin getInstance(Component parent, long idCenina)
	{
		// The form is reset to EFG_ALL and cleared before the lookup. An id of -1 means open the
		// form without searching.
		instance = getInstance(parent);
		if(idCenina != -1) instance.findById(idCenina);
		return instance;
	}

	/**
	 * Metoda vr·tÌ instanci formul·¯e
	 * @param parent Objekt komponenty volaj¯cÌ
	 * @param isin ISIN cidel
	 * @return instance formul·¯e (instance objektu)
	 */
	public static SnoopyIsin getInstance(Component parent, String isin)
	{
		// A null ISIN opens the empty form without searching.
		instance = getInstance(parent);
		if(isin != null) instance.findByIsin(isin);
		return instance;
	}

// ------------------------------------------------------------------------------------------------------
// [Constructors]
// ------------------------------------------------------------------------------------------------------

	/**
	 * Konstruktor
	 * @param parent V≥astnÌ objekt
	 */
	private SnoopyIsin(Component parent)
	{
		super(parent,res.getString("s353") + " Easysys",-1,-1);
		try { jbInit(); }
		catch(Exception e) { err.message("Chyba při počáteční inicializaci",e); }
	}

// ------------------------------------------------------------------------------------------------------
// [Methods]
// ------------------------------------------------------------------------------------------------------

	/**
	 * Vrati ISIN nalezene ceniny
	 * @return String ISIN nalezene ceniny
	 */
	public String getFinded()
	{
		// Reads the current row of the last search, so it is only meaningful after a search that
		// returned rows.
		return procedure.getString("isin");
	}

	/**
	 * GUI inicializace GUI prvk˘ formul·¯e
	 */
	private void jbInit() throws Exception
	{
		formPanel.setLayout(snoopyLayout);
		// TABULKA POUéITA PRO FORMULA¤
		table.setTableName("search_isin_easysys");
		// --------------------------------------------------------------------------------------
        // LABELES FORMUL¡¤∆
        // --------------------------------------------------------------------------------------
		// FORM
		nazevField.addKeyListener(this);
		bicField.addKeyListener(this);
		idField.addKeyListener(this);
		// Enter on the ISIN field keeps focus there, and keyPressed turns it into a search.
		isinTextField.setNextFocusOnEnter(false);
		isinTextField.setColumns(12);
		isinTextField.addKeyListener(this);
		// PANEL - RIGHT
		formPanel.add(new FdbLabel(res.getString("s6234")),	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,6,2,2), 20, 0));
		formPanel.add(bicField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,0), 0, 0));
 		formPanel.add(new FdbLabel(res.getString("s72")),	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,6,2,2), 20, 0));
		formPanel.add(nazevField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,0), 0, 0));
 		formPanel.add(new FdbLabel(res.getString("s73")),	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,6,2,2), 20, 0));
		formPanel.add(isinTextField, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,0), 0, 0));
		formPanel.add(new FdbLabel(res.getString("s201")),	new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,6,2,2), 20, 0));
		formPanel.add(idField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,0), 0, 0));
		formPanel.add(new FdbLabel(res.getString("s7395")),	new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,6,2,2), 20, 0));
		formPanel.add(emiseCombo, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1,0,1,0), 0, 0));

		// PARAMETRY
		Column nazevColumn = new FioColumn("nazev",16,res.getString("s1624"));

		Column tickerColumn = new FioColumn("bic",16,res.getString("s1501"));

		Column isinColumn = new FioColumn("isin",16,res.getString("s378"));

		Column ceninaColumn = new FioColumn("ID_emise",5,res.getString("s1631"));

		// These column names must match the :name placeholders in the procedure call below.
		// Renaming one needs both places changed.
		params.setColumns(new Column[] {nazevColumn,isinColumn,tickerColumn,ceninaColumn,
			                            new FioColumn("PEN_emise_find_group")});

		// sloupce
		procedure.setColumns(new Column[]{nazevColumn,
										  isinColumn,
										  ceninaColumn,
										  tickerColumn,
										  new FioColumn("AMO_lot",7,fdf,res.getString("s3604")),
										  new FioColumn("AMO_ec_lot",7,fdf,"ec_lot"),
										  new FioColumn("AMO_kurz",7,fdf,res.getString("s179")),
										  new FioColumn("DAT_platnost",13,fDate,res.getString("s3761")),
				                          new FioColumn("AMO_dpcp",7,fdf,"dpcp"),
				                          new FioColumn("AMO_hpcp",7,fdf,"hpcp")});
		// PEN_trh is loaded with the result but not shown as a column.
		procedure.setHiddenColumns(new Column[] {new FioColumn("PEN_trh",4,res.getString("s179"))});
		procedure.setProcedure("dbo.aron_emise_find @isin=:isin," +
								       "@nazev=:nazev," +
								       "@bic=:bic," +
							 	       "@ID_emise=:ID_emise," +
							 	       "@PEN_emise_find_group=:PEN_emise_find_group",params);
  	}

	/**
	 * Zobrazi formular; je-li zobrazeni potlaceno, formular pri zobrazeni zavre
	 */
    public synchronized void setVisible(boolean visible)
	{
		// Once a result has gone to the parent (notShow), showing the form closes it instead.
		if(!notShow) super.setVisible(visible);
		else if(visible) exit();
		if(visible) bicField.grabFocus();
	}

	/**
	 * Predani nastavenych dat zpet instanci owner(parent)
	 */
	protected void setFinded()
	{
		// With no row found, nothing is handed over and the form stays open with the empty result.
		if(!procedure.wasExecuted() || procedure.rowCount() == 0) return;
		// Only these two parent types receive the found row. Any other non-null parent just gets
		// the form closed.
		if(parent != null && parent instanceof EasysysBondFinder)
			((EasysysBondFinder)parent).setFioDataSet(getFioDataSet());
		else if(parent != null && parent instanceof EasysysBondFinder2)
			((EasysysBondFinder2)parent).setFioDataSet(getFioDataSet());
		// After handing the result over, the form closes and stays suppressed until the next
		// getInstance call.
		if(parent != null) { exit(); notShow = true; }
	}

	/**
	 * Vyhledani dat v databazi podle daneho id
	 * @param idCenina long id cidla
	 */
	public void findById(long idCenina)
	{
		// clear params
		params.setAssignedNull("isin");
		// Every other parameter is nulled so values left from an earlier search do not narrow this
		// lookup.
		params.setAssignedNull("nazev");
		params.setAssignedNull("bic");
		// set params
		params.setLong("ID_emise",idCenina);
		params.setAssignedNull("PEN_emise_find_group");
		procedure.execute();
		// Block until the result is open, so setFinded reads rows of this search and not a
		// previous one.
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		tabbedPane.setSelectedIndex(0);
		setFinded();
	}

	/**
	 * Vyhledani dat v databazi podle daneho isin
	 * @param isin String kod isin
	 */
	public void findByIsin(String isin)
	{
		params.setString("isin",isin);
		params.setAssignedNull("nazev");
		params.setAssignedNull("bic");
		params.setAssignedNull("ID_emise");
		params.setAssignedNull("PEN_emise_find_group");
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		tabbedPane.setSelectedIndex(0);
		setFinded();
	}

	/**
	 * Parametry a nactenni dat z databaze
	 */
	public void find()
	{
		try
		{
			// If a field value cannot be formatted, a FormatException is raised and reported as a
			// bad parameter. super.find is then skipped.
			idField.setParam(params,"ID_emise");
			isinTextField.setParam(params,"isin");
			nazevField.setParam(params,"nazev");
			bicField.setParam(params,"bic");
			// The group comes from the combo, which getInstance sets to one of the EFG_ values.
			params.setInt("PEN_emise_find_group",emiseCombo.getSelectedPen());
			super.find();
		}
		catch(FormatException fe)
			{ err.showMessage(ErrHandler.MES_BAD_PARAM,fe); }
	}

	/**
	 * Zmacknuti klavesy
	 * @param e KeyEvent
	 */
    public void keyPressed(KeyEvent e)
    {
    	// Enter in any of the four search fields starts a search.
    	if(e.getKeyCode() == KeyEvent.VK_ENTER)
			find();
	}

	public void keyTyped(KeyEvent e)
	{}

	public void keyReleased(KeyEvent e)
	{}

	/**
	 * Nastaveni dat z procedury do formulare
	 */
	protected void setToForm()
	{
		// NEJDE PROVEST
		if(!procedure.wasExecuted() || procedure.rowCount() == 0) return;
		// Nothing is copied when no search has run or it found no rows.
		nazevField.setText(procedure.getString("nazev"));
		bicField.setText(procedure.getString("bic"));
		idField.setNumber(procedure.getLong("ID_emise"));
		isinTextField.setText(procedure.getString("isin"));
	}

	/**
	 * Vrati nastavena data formulare
	 * @return Nactene data hledane cidla
	 */
	public FioDataSet getFioDataSet()
	{
		FioDataSet data = new FioDataSet();
		data.put("ISIN",procedure.getString("isin"));
		data.put("CENINA_NAME",procedure.getString("nazev"));
		// The id is stored as a Long, while the amounts below are stored as text. For example, a
		// rate of 12.5 becomes "12.5".
		data.put("ID_emise",new Long(procedure.getLong("id_emise")));
		data.put("BIC",procedure.getString("bic"));
		data.put("AMO_KURZ",""+procedure.getDouble("AMO_kurz"));
		data.put("AMO_dpcp",""+procedure.getDouble("AMO_dpcp"));
		data.put("AMO_hpcp",""+procedure.getDouble("AMO_hpcp"));
		return data;
	}

	/**
	 * Nastavi zaznam z predane kolekce do formular
	 * @param data Kolekce dat, ktera simuluji data cidla
	 */
	public void setFioDataSet(FioDataSet data)
	{
        // Keys absent from data leave the matching field unchanged.
        Object text;
		// CENINA_NAME
		if((text = data.get("CENINA_NAME")) != null)
			nazevField.setText(text.toString());
		// ISIN
		if((text = data.get("ISIN")) != null)
			isinTextField.setText(text.toString());
		// BIC
		if((text = data.get("BIC")) != null)
			bicField.setText(text.toString());
		// ID cidla
		if((text = data.get("ID_emise")) != null)
			idField.setText(text.toString());
	}

	/**
	 * Nova instance login
	 */
	public void newLogin()
	{
		// The next getInstance builds a fresh form.
		if(isVisible()) exit();
		instance = null;
	}
}
