/*
 * Runs a singleton search dialog that looks up persons by ICO, registration number, name and SCP
 * through the stored procedure dbo.view_osoba_kuk. getInstance reuses one shared dialog and resets
 * it for a new caller. find copies the four form fields into the named parameters and hands the
 * query to the inherited find. setFinded passes the current result row to the parent, chosen by
 * the parent's type, then closes the dialog. After that, the notShow flag turns later show
 * requests into exit until getInstance clears it. setToForm and setFioDataSet copy values back
 * into the fields, reading the same column names that the procedure is configured with.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.client.ClientEasysFrame;
import com.tordara.forms.switcher.bank.ReportsDialogs;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SnoopyClient extends EasysysSnoopy
{
  /**
   * One dialog shared by every caller, created on the first getInstance call.
   */
  private static SnoopyClient instance = null;
  private FdbTextField nameField      = new FdbTextField();
  private RegNumField   regNumberField= new RegNumField();
  private FdbTextField icoField      = new FdbTextField();
  private FdbNumberField scpField      = new FdbNumberField(2, true);

  /**
   * Only getInstance calls this constructor. A failure in jbInit is reported through err and not
   * rethrown, so the instance is still stored and returned.
   */
  private SnoopyClient(Object parent)
  {
    super(parent, res.getString("s69")+" (Easysys)", -1, -1);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit()
  {
    // These names must match the :ICO, :RN, :nazev and :SCP placeholders in the procedure text
    // below. find and findById bind values under the same names.
    params.setColumns(new Column[]{new FioColumn("ICO"), new FioColumn("RN",5)
        , new FioColumn("nazev"), new FioColumn("SCP",5)});
    procedure.setProcedure("dbo.view_osoba_kuk @ICO=:ICO,@RN=:RN,@nazev=:nazev,@SCP=:SCP", params);
    // setToForm, getFinded and UnProcessedEsDialog.setId read ICO_id_cislo, RN_registrace and
    // scp_ucet by these names.
    procedure.setColumns(new Column[]{
        new FioColumn("ICO_id_cislo", 16, res.getString("s4201"))
        , new FioColumn("osoba_typ", 16, res.getString("s1445"))
        , new FioColumn("prijmeni", 16, res.getString("s1432"))
        , new FioColumn("jmeno", 16, res.getString("s1431"))
        , new FioColumn("titul", 16, res.getString("s1169"))
        , new FioColumn("ulice", 16, res.getString("s170"))
        , new FioColumn("obec", 16, res.getString("s5449"))
        , new FioColumn("RN_registrace", 5, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN)
                        , res.getString("s7351"))
        , new FioColumn("DAT_vznik", 13, fDate, res.getString("s2665"))
        , new FioColumn("zakaznik_typ", 16, res.getString("s7172"))
        , new FioColumn("scp_ucet", 16)
        , new FioColumn("se_ucet", 16)});
    // setToForm reads nazev_osoby from this hidden list, so hidden columns must stay in the result
    // row even though they are not displayed.
    procedure.setHiddenColumns(new Column[]{new FioColumn("ID_osoba")
        , new FioColumn("PEN_osoba_typ")
        , new FioColumn("ID_statni_prislusnost")
        , new FioColumn("ID_danova_prislusnost")
        , new FioColumn("ID_zeme")
        , new FioColumn("nazev_osoby", 16, res.getString("s1437"))
        , new FioColumn("cislo_uctu", 16, res.getString("s1423"))
        , new FioColumn("banka_kod", 16, res.getString("s6980"))
        , new FioColumn("spec_symbol", 16, res.getString("s1128"))
        , new FioColumn("tel_cislo", 16, res.getString("s203"))
        , new FioColumn("email", 16, res.getString("s1082"))
        , new FioColumn("psc", 16, res.getString("s178"))
        , new FioColumn("vypis")
        , new FioColumn("PEN_zakaznik_typ")
        });
    formPanel.setLayout(new GridBagLayout());
    table.setTableName("SnoopyClient_easysys");
    // The dialog itself listens to keys on all four inputs; it handles them in its own key
    // callbacks.
    icoField.addKeyListener(this);
    regNumberField.addKeyListener(this);
    nameField.addKeyListener(this);
    scpField.addKeyListener(this);
    // The labels fill column 0, rows 0 to 3. Each input sits on the same row in column 1, spans
    // two cells and has weightx 1.0, so the inputs take all spare width.
    formPanel.add(new FdbLabel(res.getString("s622")), 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s110")), 
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s7039")), 
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s112")), 
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(nameField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(icoField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(regNumberField, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(scpField, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    regNumberField.setControl(false);
    this.setRequestFocusEnabled(true);
  }
  /**
   * Each call resets state left by an earlier use: it selects the first tab, sets notShow back to
   * false, then runs clear and edit. The parent given on later calls only replaces the parent
   * field and is not passed to the superclass constructor again.
   */
  public static SnoopyClient getInstance(Object parent)
  {
    if (instance == null)
      instance = new SnoopyClient(parent);
    else
      instance.parent = parent;
    instance.tabbedPane.setSelectedIndex(0);
    instance.notShow = false;
    instance.clear();
    instance.edit();
    return instance;
  }
  /**
   * While notShow is true, a request to show calls exit instead, and a request to hide does
   * nothing. icoField takes the focus whenever visible is true, in both branches.
   */
  public synchronized void setVisible(boolean visible)
  {
    if (notShow == false)
      super.setVisible(visible);
    else if (visible)
      exit();
    if (visible) this.icoField.grabFocus();
  }
  /**
   * Each empty field is bound as null and each filled one as typed, for example "12345" in the
   * registration field becomes the long 12345.
   */
  public void find()
  {
    try
    {
      if (regNumberField.isEmpty())
        params.setAssignedNull("RN");
      else
      	params.setLong("RN", regNumberField.getLongNumber());
      if (icoField.isEmpty())
        params.setAssignedNull("ICO");
      else
        params.setString("ICO", icoField.getText());
      if (nameField.isEmpty())
        params.setAssignedNull("nazev");
      else      	
        params.setString("nazev", nameField.getText());
      if (scpField.isEmpty())
          params.setAssignedNull("SCP");
        else      	
          params.setLong("SCP", scpField.getLongNumber());
    }
    catch (NumberFormatException e)
    {
      // This catch does not return, unlike the number check in SnoopyDoc, so super.find() below
      // still runs after the message.
      err.message(ErrHandler.MES_BAD_PARAM);
    }
    super.find();
  }
  /**
   * An EasysDocFinder parent receives nothing here. A ClientEasysFrame gets the result as a data
   * set, and UnProcessedEsDialog gets the row's ICO and RN. Any other parent, or null, gets
   * nothing. In every case the dialog exits and notShow is set, so showing it again needs a new
   * getInstance call.
   */
  protected void setFinded()
  {
    if (parent == null || !(parent instanceof EasysDocFinder))
    {
      if (parent instanceof ClientEasysFrame)
        ClientEasysFrame.showDialog(getFioDataSet());
      else if (parent instanceof ReportsDialogs.UnProcessedEsDialog)
        ((ReportsDialogs.UnProcessedEsDialog) parent).
            setId(procedure.getString("ICO_id_cislo"),
                  procedure.getLong("RN_registrace"));
    }
    exit();
    notShow = true;
  }
  /**
   * Clears every parameter so that only RN filters the search, for example findById(12345) runs
   * with RN=12345 and the others null. It waits until the data set is open, so setFinded reads a
   * loaded row.
   */
  public void findById(long id)
  {
    params.setAllToNull();
    params.setLong("RN", id);
    procedure.execute();
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    tabbedPane.setSelectedIndex(0);
    setFinded();
  }
  /**
   * Returns the current row's registration number as text, for example 12345 becomes "12345".
   */
  public String getFinded()
  {
    return ""+procedure.getLong("RN_registrace");
  }
  protected void setToForm()
  {
		// Returns early before any getter runs, either when nothing has been executed or when the
		// result is empty.
		if((!procedure.wasExecuted())||(procedure.rowCount()==0)) {
			return;
		}
		icoField.setText(procedure.getString("ICO_id_cislo"));
		regNumberField.setNumber(procedure.getLong("RN_registrace"));
		nameField.setText(procedure.getString("nazev_osoby"));
		scpField.setText(""+procedure.getString("scp_ucet"));
  }
  /**
   * Only keys present in data overwrite a field; fields whose key is absent keep their current
   * text.
   */
  public void setFioDataSet(FioDataSet data)
  {
    Object text;
    if ((text = data.get("ICO_id_cislo")) != null)
      icoField.setText(text.toString());
    if ((text = data.get("RN_registrace")) != null)
      regNumberField.setText(text.toString());
    if ((text = data.get("nazev_osoby")) != null)
        nameField.setText(text.toString());
    if ((text = data.get("scp_ucet")) != null)
        scpField.setText(text.toString());
  }
  /**
   * Builds a new data set on each call, filled from the procedure's result by put.
   */
  public FioDataSet getFioDataSet()
  {
    FioDataSet data = new FioDataSet();
    data.put(procedure);
    return data;
  }
}
