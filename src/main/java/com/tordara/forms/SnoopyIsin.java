/*
 * Provides one shared search window for securities, looked up by ticker, name, ISIN, country or
 * id, built on FioSnoopy. jbInit lays out the inputs and binds the search procedure and a second
 * procedure that fills the country combo box, both reading from the shared params. find copies the
 * inputs into params and runs the search through super.find; setFinded then hands the current row,
 * packed by getFioDataSet, to the parent and closes. Callers go through getInstance, which resets
 * the form on each call, and newLogin drops the instance so the next call builds a fresh one.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.switcher.other.ManualTaxAllFrame;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FavouriteListener;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.HistoryFace;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SnoopyIsin extends FioSnoopy implements FavouriteListener
{
  /**
   * The one shared window; getInstance creates it on first use and newLogin sets it back to null.
   */
  private static SnoopyIsin instance=null;
  /**
   * One-shot switch: find(false) clears it so that one search ignores the country selection, and
   * find sets it back to true before searching, so later searches use the combo again.
   */
  private boolean country=true;
  private GridBagLayout snoopyLayout = new GridBagLayout();
  /**
   * Rows for the country combo box; find reads PEN_zeme from this procedure's current row, not
   * from the search result.
   */
  private FioProcedure zemeProcedure=FioProcedureManager.get().newFioProcedure();

  FdbNumberField idField= new FdbNumberField(2,true);
  FdbTextField tickerField   = new FdbTextField();
  FdbTextField nazevField   = new FdbTextField();
  FdbTextField isinTextField=new FdbTextField();
  FdbComboBox zemeComboBox=new FdbComboBox();
  /**
   * Opens the detail frame for the current result row through showBond.
   */
  private SmallIconButton showBondButton = new SmallIconButton("com/tordara/pictures/currency.png",SnoopyIsin.res.getString("s1313")) {public void click(ActionEvent e){showBond();}};


  public static SnoopyIsin getInstance()
  {
    return getInstance(null);
  }

  /**
   * An existing window only gets the new parent. Every call resets notShow, so a window hidden
   * after an earlier pick can be shown again, and then selects the first tab, clears the inputs
   * and enters edit mode.
   */
  public static SnoopyIsin getInstance(Component parent)
  {
    if (instance==null)
      instance= new SnoopyIsin(parent);
    else
      instance.parent=parent;
    instance.notShow=false;
    instance.tabbedPane.setSelectedIndex(0);
    instance.clear();
    instance.edit();
    return instance;
  }

  /**
   * Example: getInstance(p, 42) prepares the window as above and searches ID_cenina 42 at once; -1
   * skips the search.
   */
  public static SnoopyIsin getInstance(Component parent,long idCenina)
  {
	instance = getInstance(parent);
	if(idCenina != -1) instance.findById(idCenina);
	return instance;
  }


  private SnoopyIsin(Component parent)
  {
    super(parent,res.getString("s353"),HistoryFace.TYPE_CURRENCY,FavouriteFrame.TYPE_BOND);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      err.message("Chyba při počáteční inicializaci",e);
    }
  }

  /**
   * Returns the ISIN of the current result row.
   */
  public String getFinded()
  {
    return procedure.getString("isin");
  }

  private void jbInit() throws Exception
  {
    formPanel.setLayout(snoopyLayout);
    table.setTableName("SEARCH ISIN SnoopyIsin");

    nazevField.addKeyListener(this);
    tickerField.addKeyListener(this);
    idField.addKeyListener(this);
    // Enter in this field should not move focus; keyPressed starts the search instead.
    isinTextField.setNextFocusOnEnter(false);
    isinTextField.setColumns(12);
    isinTextField.addKeyListener(this);

    // Inputs sit in column 1 spanning two cells, labels in column 0; only the id row is split,
    // with the button in column 2.
    formPanel.add(tickerField,    new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(nazevField,    new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(isinTextField,    new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(zemeComboBox,    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(idField,    new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(showBondButton,    new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 1, 0), 0, 0));

    formPanel.add(new FdbLabel(res.getString("s73")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 20, 0));
    formPanel.add(new FdbLabel(res.getString("s72")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 20, 0));
    formPanel.add(new FdbLabel(res.getString("s1080")),  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 20, 0));
    formPanel.add(new FdbLabel(res.getString("s125")),  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 20, 0));
    formPanel.add(new FdbLabel(res.getString("s201")),  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 20, 0));

    FioDoubleFormatter fdf=new FioDoubleFormatter();
    Column nazevColumn=new FioColumn("nazev",16,res.getString("s1624"));
    Column tickerColumn=new FioColumn("ticker",16,res.getString("s1501"));
    Column isinColumn=new FioColumn("isin",16,res.getString("s378"));
    Column zemePenColumn=new FioColumn("PEN_zeme",4,res.getString("s650"));
    Column ceninaColumn=new FioColumn("ID_cenina",5,res.getString("s1631"));
    Column usaTrhColumn=new FioColumn("PEN_usa_trh",4);

    // These two columns are hidden from view but stay in the column sets below, so setToForm and
    // getFioDataSet can still read their values.
    FioColumn.hideColumns(new Column[]{usaTrhColumn,zemePenColumn});

    // params and procedure share these Column objects, and their names match the :name
    // placeholders in the call string below.
    params.setColumns(new Column[]{nazevColumn,isinColumn,zemePenColumn,tickerColumn,ceninaColumn});
    procedure.setColumns(new Column[]
                         {nazevColumn,isinColumn,zemePenColumn,ceninaColumn,usaTrhColumn
                          ,tickerColumn
                          ,new FioColumn("nazev_zeme",16,res.getString("s650"))
                          ,new FioColumn("AMO_kurz",7,fdf,res.getString("s179"))
                          ,new FioColumn("sp_cusip",16,res.getString("s3018"))
                          ,new FioColumn("nazev_usa_trh",16,res.getString("s3083"))
                          ,new FioColumn("nazev_usa_sekce",16,res.getString("s3084"))
                         });

    procedure.setProcedure("fioowner.aron_cen_find @seskey=:seskey, @nazev=:nazev, @isin=:isin, @PEN_zeme=:PEN_zeme, @ticker=:ticker, @ID_cenina=:ID_cenina",params);

    FioColumn nazevZemeColumn=new FioColumn("nazev_zeme");
    // The pick list links the displayed nazev_zeme to PEN_zeme; the clone gives zemeProcedure its
    // own PEN_zeme column object instead of the one shared with params and procedure.
    nazevZemeColumn.setPickList(zemeProcedure,new String[]{"nazev_zeme","PEN_zeme"});
    zemeProcedure.setColumns(new Column[]{nazevZemeColumn,(Column)zemePenColumn.clone()});
    // The country list reuses params but binds only :seskey.
    zemeProcedure.setProcedure("fioowner.aron_get_zeme :seskey",params);

    zemeComboBox.setProcedure(zemeProcedure,"nazev_zeme");
    zemeComboBox.fillFromDb();
    // An extra row is appended and made current after filling, so until a country is picked find
    // sees no PEN_zeme there and sends it as null.
    zemeProcedure.addNextRow();
    zemeProcedure.goToEnd();

    tabbedPane.addChangeListener(
      new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          // Returning to the first tab re-syncs the combo to the PEN_zeme of the current result
          // row.
          if (tabbedPane.getSelectedIndex()==0&&procedure.isLoaded())
            zemeComboBox.setValue("PEN_zeme",procedure.getInt("PEN_zeme"));
        }
    });
  }

  public synchronized void setVisible(boolean visible)
  {
    // notShow is set after a pick was handed to a parent; a later attempt to show the window then
    // exits instead.
    if (!notShow)
      super.setVisible(visible);
    else if (visible)
      exit();

    if (visible)
      tickerField.grabFocus();
  }

  protected void setFinded()
  {
    // With no row found, nothing is handed over and the window stays open with the empty result.
    if (!procedure.wasExecuted()||procedure.rowCount()==0) return;
    // The parent's type decides who receives the row. Any other non-null parent receives nothing,
    // but the window still closes below; with no parent it stays open.
    if (parent!=null&&parent instanceof BondFinder)
      ((BondFinder)parent).setFioDataSet(getFioDataSet());
    else if (parent!=null&&parent instanceof ManualTaxAllFrame)
      ((ManualTaxAllFrame)parent).setCenina(getFioDataSet());

    if (parent!=null)
    {
      exit();
      notShow=true;
    }
  }

    /**
     * Finds an element with the given id.
     * @param idCenina
     */
    public void findById(long idCenina)
    {
	    // The other criteria are nulled so that only ID_cenina filters.
	    params.setAssignedNull("isin");
	    params.setAssignedNull("nazev");
	    params.setAssignedNull("ticker");
	    params.setAssignedNull("PEN_zeme");

	    // dej parametr
	    params.setLong("ID_cenina", idCenina);

	    // najdi
	    procedure.execute();

	    tabbedPane.setSelectedIndex(0);

	    // set it in its place
	    setFinded();
    }

  public void find()
  {
    try
    {
      // Each field writes its value into params; a FormatException, for example from a non-numeric
      // id, skips the search and shows an error.
      idField.setParam(params,"ID_cenina");
      isinTextField.setParam(params,"isin");
      nazevField.setParam(params,"nazev");
      tickerField.setParam(params,"ticker");
      // Example: with a country picked and country true, its PEN_zeme is sent; after find(false)
      // or on the appended empty row, PEN_zeme goes as null.
      if (country&&!zemeProcedure.isNull("PEN_zeme"))
        params.setInt("PEN_zeme",zemeProcedure.getInt("PEN_zeme"));
      else
        params.setAssignedNull("PEN_zeme");
      country=true;
      super.find();
    }
    catch(FormatException fe)
    {
      err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
    }
  }

  /**
   * meni eventualitu, ze se setci zeme s parametrem prazdnym. Jinak se odesila
   *ma programove kladen parametr v sub komponentech.
   * @param setCountry
   */
  public void find(boolean setCountry)
  {
    country=setCountry;
    find();
  }

  public void keyPressed(KeyEvent e)
  {
    // Enter in any of the four fields with this listener starts the search.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      find();
  }
  public void keyTyped(KeyEvent e){}
  public void keyReleased(KeyEvent e){}

  protected void setToForm()
  {
    // Copies the current result row back into the inputs, only when a search returned at least one
    // row.
    if (procedure.wasExecuted()&&procedure.rowCount()!=0)
    {
      nazevField.setText(procedure.getString("nazev"));
      tickerField.setText(procedure.getString("ticker"));
      idField.setNumber(procedure.getLong("ID_cenina"));
      isinTextField.setText(procedure.getString("isin"));
      zemeComboBox.setValue("PEN_zeme",procedure.getInt("PEN_zeme"));
    }
  }

  public FioDataSet getFioDataSet()
  {
    // Blocks until the dataset has opened, so the reads below see a row.
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Builds the map under fixed upper-case keys that setFioDataSet and the receivers read;
    // AMO_KURZ and PEN_usa_trh go in as strings, CENINA_ID as Long and PEN_zeme as Integer.
    FioDataSet data=new FioDataSet();
    data.put("ISIN",procedure.getString("isin"));
    data.put("CENINA_NAME",procedure.getString("nazev"));
    data.put("CENINA_ID",new Long(procedure.getLong("id_cenina")));
    data.put("TICKER",procedure.getString("ticker"));
    data.put("BIC",procedure.getString("BIC"));
    data.put("AMO_KURZ",""+procedure.getDouble("AMO_KURZ"));
    data.put("PEN_zeme",new Integer(procedure.getInt("PEN_zeme")));
    data.put("PEN_usa_trh",""+procedure.getInt("PEN_usa_trh"));
    return data;
  }

  public void setFioDataSet(FioDataSet data)
  {
    Object text;

    // Only keys present in the map overwrite an input; missing ones leave the current text.
    if ((text=data.get("CENINA_NAME"))!=null)
      nazevField.setText(text.toString());
    if ((text=data.get("ISIN"))!=null)
      isinTextField.setText(text.toString());
    if ((text=data.get("TICKER"))!=null)
      tickerField.setText(text.toString());
    if ((text=data.get("CENINA_ID"))!=null)
      idField.setText(text.toString());
    try
    {
      // PEN_zeme arrives as an Integer or a string and is parsed from its string form; a value
      // that is not a number is logged and the combo stays unchanged.
      if ((text=data.get("PEN_zeme"))!=null)
        zemeComboBox.setValue("PEN_zeme",FFormatter.toInt(text.toString()));
    }
    catch(FormatException fe)
    {
      log.error(ErrHandler.MES_BAD_FORMAT,fe);
    }
  }

  public void clear()
  {
    super.clear();
    // The null check keeps clear working if it runs before this class's field initialisers have
    // run.
    if (zemeComboBox!=null)
      zemeComboBox.setValue("PEN_zeme",null);
  }

  private void showBond()
  {
    // Acts only when a result row is loaded and the dataset is open, opening the currency frame
    // for that row's ID_cenina.
    if (procedure.isLoaded() && procedure.isOpen())
      AronFrame.addFrame(com.tordara.forms.CurrencyFrame.getInstance(procedure.getLong("ID_cenina")));
  }

  public void newLogin()
  {
    // Closes a visible window and drops the instance, so the next getInstance runs the constructor
    // and jbInit again.
    if (isVisible())
      exit();
    instance=null;
  }
}
