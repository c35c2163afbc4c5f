/*
 * Provides one shared search window for persons, looked up by name, osid with its type, or
 * ID_osoba through a stored procedure. jbInit lays out four inputs and binds params and result
 * columns; find rebuilds every parameter from the inputs on each call, while findById searches by
 * id alone. The chosen row goes to a PersonFinder parent or, with any other parent or none, opens
 * a PersonFrame, after which the window closes. Callers go through getInstance, which reuses the
 * instance and resets the form each time.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.PersonFinder;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.HistoryFace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SnoopyPerson extends FioSnoopy
{
  /**
   * The one shared window, created on first use by getInstance.
   */
  private static SnoopyPerson instance=null;

  private FdbTextField nazevField   = new FdbTextField();
  private FdbNumberField idField= new FdbNumberField(2,true);

  private FdbTextField osidField   = new FdbTextField();
  private FdbPenComboBox idTypComboBox=new FdbPenComboBox("OTI");

  /**
   * One-shot switch: find(false) leaves PEN_osid unset for the next search with an osid. It is
   * restored to true only when osid text is present, so it stays false through searches without an
   * osid.
   */
  private boolean setPenOsid=true;

  /**
   * If an instance of this class does not exist yet, creates a new one with no parent.
   * Clears the form and prepares it for a new search.
   * @return snoopyFramer
   */
  public static SnoopyPerson getInstence()
  {
    // A null parent makes setFinded open a PersonFrame instead of handing the row to a finder.
    return getInstance(null);
  }
  public static SnoopyPerson getInstance(Object parent)
  {
    // An existing window only gets the new parent; every call selects the first tab, resets
    // notShow, clears the inputs and enters edit mode.
    if (instance==null)
      instance= new SnoopyPerson(parent);
    else
      instance.parent=parent;
    instance.tabbedPane.setSelectedIndex(0);
    instance.notShow=false;
    instance.clear();
    instance.edit();
    return instance;
  }

  private SnoopyPerson(Object parent)
  {
    super(parent,res.getString("s1443"),HistoryFace.TYPE_PERSON,-1);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      err.message("Nepovedlo se inicializovat komponenty",e);
    }
  }

  public String getFinded()
  {
    // Returns ID_osoba as text, for example 1234 becomes "1234".
    return ""+procedure.getLong("ID_osoba");
  }

  private void jbInit() throws Exception
  {
    formPanel.setLayout(new GridBagLayout());
    table.setTableName("FIND PERSON SnoopyPerson");
    nazevField.addKeyListener(this);
    idField.addKeyListener(this);
    osidField.addKeyListener(this);

    // Labels fill column 0, rows 0 to 3; the inputs sit beside them in column 1, spanning two
    // cells.
    formPanel.add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));

    formPanel.add(new FdbLabel(res.getString("s6")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s33")),  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));

    formPanel.add(nazevField,    new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(osidField,    new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(idTypComboBox,    new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(idField,    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));

    Column nazevOsobyColumn=new FioColumn("nazev_osoby",16,res.getString("s18"));
    Column osidPenColumn=new FioColumn("PEN_osid",4,res.getString("s43"));
    Column osidColumn=new FioColumn("osid");

    // the same column objects are hidden here and used in the procedure below
    Column adresaIdColumn=new FioColumn("ID_adresa",5);
    Column pohlaviPenColumn=new FioColumn("PEN_pohlavi",4);
    Column typDokladuPenColumn=new FioColumn("PEN_typ_dokladu",4);
    Column dokladPlatnostColumn=new FioColumn("DAT_doklad_platnost_do",13);
    Column statniProslusnostPenColumn=new FioColumn("PEN_statni_proslusnost",4);
    Column dicColumn=new FioColumn("dic");
    Column typOsobyColumn=new FioColumn("typ_osoby");
    Column statPenColumn=new FioColumn("PEN_stat",4);
    Column podnikatelIcoColumn=new FioColumn("podnikatel_ico");
    Column obchodniJmenoColumn=new FioColumn("obchodni_jmeno");
    Column dokladColumn=new FioColumn("doklad");
    Column poznamkaColumn=new FioColumn("poznamka");
    Column rejstrikColumn=new FioColumn("rejstrik");
    Column rejstrikDateColumn=new FioColumn("DAT_rejstrik",13);
    Column narozeniColumn=new FioColumn("DAT_narozeni",13);
    Column statniPrislusnostPenColumn=new FioColumn("PEN_statni_prislusnost",4);
    Column pohlaviColumn=new FioColumn("pohlavi",16);
    Column verzeColumn=new FioColumn("DAT_verze",13);

    // Hidden columns stay in the procedure's column set, so getFioDataSet still carries their
    // values; osidPenColumn is hidden too, though it is also a search parameter.
    FioColumn.hideColumns(new Column[]{
                          adresaIdColumn,
                          pohlaviPenColumn,
                          typDokladuPenColumn,
                          dokladPlatnostColumn,
                          statniProslusnostPenColumn,
                          dicColumn,
                          typOsobyColumn,
                          statPenColumn,
                          podnikatelIcoColumn,
                          obchodniJmenoColumn,
                          dokladColumn,
                          poznamkaColumn,
                          rejstrikColumn,
                          rejstrikDateColumn,
                          narozeniColumn,
                          statniPrislusnostPenColumn,
                          pohlaviColumn,
                          verzeColumn,
                          osidPenColumn});
    // These four parameter names match the :name placeholders in the procedure call.
    params.setColumns(new Column[]{
                      nazevOsobyColumn,
                      osidColumn,
                      osidPenColumn,
                      new FioColumn("ID_osoba",5)});
    procedure.setProcedure("fioowner.aron_osoba_find @seskey=:seskey, @nazev_osoby=:nazev_osoby,@osid=:osid,@PEN_osid=:PEN_osid, @ID_osoba=:ID_osoba",params);
    procedure.setColumns(new Column[]{
        nazevOsobyColumn,
        osidPenColumn,
        new FioColumn("ID_osoba",5,res.getString("s33")),
        new FioColumn("PEN_typ_osoby",4),
        new FioColumn("ulice"),
        new FioColumn("mesto"),
        new FioColumn("psc"),
        new FioColumn("kod_zeme"),
        osidColumn,
        new FioColumn("typ_osoby_popis"),
        new FioColumn("jmeno"),
        new FioColumn("prijmeni"),
        new FioColumn("pohlavi_popis"),
        adresaIdColumn,
        pohlaviPenColumn,
        typDokladuPenColumn,
        dokladPlatnostColumn,
        statniProslusnostPenColumn,
        dicColumn,
        typOsobyColumn,
        statPenColumn,
        podnikatelIcoColumn,
        obchodniJmenoColumn,
        dokladColumn,
        poznamkaColumn,
        rejstrikColumn,
        rejstrikDateColumn,
        narozeniColumn,
        statniPrislusnostPenColumn,
        pohlaviColumn,
        verzeColumn});

      setRequestFocusEnabled(true);
  }

  public synchronized void setVisible(boolean visible)
  {
    // notShow is set after a pick; a later attempt to show the window then exits instead.
    if (!notShow)
      super.setVisible(visible);
    else if (visible)
      exit();

    if (visible)
      nazevField.grabFocus();
  }

  protected void setFinded()
  {
    // Any parent that is not a PersonFinder, including none, opens a PersonFrame with the row;
    // either way the window then closes and is marked not to show.
    if (parent!=null&&parent instanceof PersonFinder)
      ((PersonFinder)parent).setFioDataSet(getFioDataSet());
    else
    {
      PersonFrame personFrame=PersonFrame.getInstance(getFioDataSet());
      AronFrame.addFrame(personFrame);
    }
    exit();
    notShow=true;
  }

  public void find(boolean setPenOsid)
  {
    // Stores the switch for the next search with an osid, then searches.
    this.setPenOsid=setPenOsid;
    find();
  }

  /**
	 * Finds the person with the given id.
	 * @param idOsoba
	 */
	public void findById(long idOsoba)
	{
		// Clears the other criteria so that only ID_osoba filters.
		params.setAssignedNull("osid");
		params.setAssignedNull("PEN_osid");
		params.setAssignedNull("nazev_osoby");
		params.setLong("ID_osoba",idOsoba);

		procedure.execute();
		tabbedPane.setSelectedIndex(0);
		// Only a non-empty result is handed on, so an unknown id leaves the window open.
		if (procedure.rowCount()!=0)
			setFinded();
	}

  public void find()
  {
    String text="";

    // All four parameters are nulled first, so a criterion from the previous search never carries
    // over when its field is now empty.
    params.setAssignedNull("ID_osoba");
    params.setAssignedNull("osid");
    params.setAssignedNull("PEN_osid");
    params.setAssignedNull("nazev_osoby");

    // Example: osid "123" with the switch on sends osid and the combo's PEN_osid; after
    // find(false) only osid is sent.
    if ((text=osidField.getText()).length()>0)
    {
      params.setString("osid",text);

      if (setPenOsid)
        params.setInt("PEN_osid",idTypComboBox.getSelectedPen());

      setPenOsid=true;
    }
    if ((text=idField.getText()).length()>0)
    {
      try
      {
        // A malformed id shows a message but the search still runs, without ID_osoba.
        params.setLong("ID_osoba",FFormatter.toLong(text));
      }
      catch(FormatException fe)
      {
        err.message("Spatne zadano ID osoby",fe);
      }
    }
    if ((text=nazevField.getText()).length()>0)
    {
      params.setString("nazev_osoby",text);
    }
    super.find();
  }

  protected void setToForm()
  {
    // Copies the current result row back into the inputs, only when a search returned rows.
    if (procedure.wasExecuted()&&procedure.rowCount()!=0)
    {
      nazevField.setText(procedure.getString("nazev_osoby"));
      idField.setNumber(procedure.getLong("ID_osoba"));
      osidField.setText(procedure.getString("osid"));
      idTypComboBox.setSelectedPen(procedure.getInt("PEN_osid"));
    }
  }

  public void setFioDataSet(FioDataSet data)
  {
    Object text;
    // Reads lower-case keys named like the procedure columns; the osid type combo is not set here.
    if ((text=data.get("nazev_osoby"))!=null)
      nazevField.setText(text.toString());
    if ((text=data.get("ID_osoba"))!=null)
      idField.setText(text.toString());
    if ((text=data.get("osid"))!=null)
      osidField.setText(text.toString());
  }

  public FioDataSet getFioDataSet()
  {
    FioDataSet data=new FioDataSet();
    // The whole procedure goes to FioDataSet.put instead of being mapped key by key as in
    // SnoopyIsin.
    data.put(procedure);
    return data;
  }
}
