/*
 * Runs a singleton search dialog that finds person documents by ICO, document id, part number and
 * document kind through dbo.find_osoba_doklad. The lifecycle matches SnoopyClient: getInstance
 * resets the shared dialog, find binds the form values and runs the inherited search, and
 * setFinded delivers the result and sets notShow so later show requests exit. Two points differ. A
 * bad number in find stops the search, and only an EasysDocFinder parent receives the result.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SnoopyDoc extends EasysysSnoopy
{
  /**
   * One dialog shared by every caller, created on the first getInstance call.
   */
  private static SnoopyDoc instance = null;
  private FdbTextField icoField      = new FdbTextField();
  private FdbNumberField idField      = new FdbNumberField(2, true);
  private FdbTextField partField      = new FdbTextField();
  private EasysysComboBox druhCombo   = new EasysysComboBox(
      "DKD", true);

  /**
   * Only getInstance calls this constructor. A failure in jbInit is reported through err and not
   * rethrown.
   */
  private SnoopyDoc(Object parent)
  {
    super(parent, res.getString("s7312"), -1, -1);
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
    // These names must match the :ICO, :ID_doklad, :INT_doklad_cast and :PEN_doklad_druh
    // placeholders in the procedure text.
    params.setColumns(new Column[]{new FioColumn("ICO"),
        						   new FioColumn("ID_doklad"),
        						   new FioColumn("INT_doklad_cast"),
        						   new FioColumn("PEN_doklad_druh")});
    procedure.setProcedure("dbo.find_osoba_doklad "+
    		"@ICO=:ICO,@ID_doklad=:ID_doklad,"+
    		"@INT_doklad_cast=:INT_doklad_cast,@PEN_doklad_druh=:PEN_doklad_druh", params);
    procedure.setColumns(new Column[]{
    		new FioColumn("ID_doklad"),
    		new FioColumn("INT_doklad_cast", 4, res.getString("s3967")), 
    		new FioColumn("doklad_druh", 16, res.getString("s5716")),
    		new FioColumn("DAT_prevzeti", 13, fDate, res.getString("s5562")),
    		FioColumn.getYNColumn("FLG_platnost", res.getString("s7229")),
    		new FioColumn("DAT_platnost_do", 13, fDate, res.getString("s549")),
    		new FioColumn("urceni", 16, res.getString("s7330")),
    		new FioColumn("poznamka", 16, res.getString("s222")),
    		new FioColumn("ICO_zmocnitel", 16, res.getString("s2666")+" "+res.getString("s7331")),
    		new FioColumn("jmeno_zmocnitel", 16, res.getString("s1431")+" "+res.getString("s7331")),
    		new FioColumn("prijmeni_zmocnitel", 16, res.getString("s1267")+" "+res.getString("s7331")),
    		new FioColumn("ICO_zmocnenec", 16, res.getString("s2666")+" "+res.getString("s7332")),
    		new FioColumn("jmeno_zmocnenec", 16, res.getString("s1431")+" "+res.getString("s7332")),
    		new FioColumn("prijmeni_zmocnenec", 16, res.getString("s1267")+" "+res.getString("s7332")),
    		new FioColumn("ICO_dluznik", 16, res.getString("s2666")+" "+res.getString("s3464")),
    		new FioColumn("jmeno_dluznik", 16, res.getString("s1431")+" "+res.getString("s3464")), 
    		new FioColumn("prijmeni_dluznik", 16, res.getString("s1267")+" "+res.getString("s3464"))});
    // setToForm reads PEN_doklad_druh from this hidden list, so it must stay in the result row.
    procedure.setHiddenColumns(new Column[]{new FioColumn("ID_osoba_zmocnena")
        , new FioColumn("PEN_doklad_druh")
        , new FioColumn("PEN_stav")
        , new FioColumn("PEN_urceni")
        , new FioColumn("ID_pobocka")
        });
    formPanel.setLayout(new GridBagLayout());
    table.setTableName("SnoopyDoc_easysys");
    druhCombo.getProcedure().goToEnd();
    // Only the three text inputs get the dialog as key listener; the kind combo does not.
    icoField.addKeyListener(this);
    idField.addKeyListener(this);
    partField.addKeyListener(this);
    // Labels in column 0 and inputs in column 1 share rows 0 to 3. Each input spans two cells with
    // weightx 1.0.
    formPanel.add(new FdbLabel(res.getString("s110")), new GridBagConstraints
        (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s180")), new GridBagConstraints
        (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3967")), new GridBagConstraints
        (0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s5710")), new GridBagConstraints
        (0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(icoField, new GridBagConstraints
        (1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(idField, new GridBagConstraints
        (1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(partField, new GridBagConstraints
        (1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(druhCombo, new GridBagConstraints
        (1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 0), 0, 0));
    this.setRequestFocusEnabled(true);
  }
  /**
   * Each call selects the first tab, clears notShow, and runs clear and edit. A later parent only
   * replaces the parent field.
   */
  public static SnoopyDoc getInstance(Object parent)
  {
    if (instance==null)
      instance = new SnoopyDoc(parent);
    else
      instance.parent = parent;
    instance.tabbedPane.setSelectedIndex(0);
    instance.notShow = false;
    instance.clear();
    instance.edit();
    return instance;
  }
  /**
   * While notShow is true, a show request calls exit instead. icoField takes the focus whenever
   * visible is true.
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
   * ICO is bound as raw text outside the try, so it is set even when a later number fails to
   * parse.
   */
  public void find()
  {
    if (!icoField.isEmpty())
      params.setString("ICO", icoField.getText());
    else
      params.setAssignedNull("ICO");
    try
    {
      // The id is parsed as a long and the part as an int, then widened to long when bound. For
      // example, "3" in the part field binds 3, and "3x" throws and ends the method.
      if (idField.isEmpty())
        params.setAssignedNull("ID_doklad");
      else
        params.setLong("ID_doklad", Long.parseLong(idField.getText()));
      if (partField.isEmpty())
        params.setAssignedNull("INT_doklad_cast");
      else
        params.setLong("INT_doklad_cast", Integer.parseInt(partField.getText()));
    }
    catch (NumberFormatException e)
    {
      // A failed parse leaves any later field in the try unbound, so the search is not run.
      err.message(ErrHandler.MES_BAD_NUMBER);
      return;
    }
    // A selected pen below 1 counts as no choice and binds null, for example 0 becomes null and 3
    // binds 3.
    if (druhCombo.getSelectedPen() < 1)
      params.setAssignedNull("PEN_doklad_druh");
    else
      params.setInt("PEN_doklad_druh", druhCombo.getSelectedPen());
        super.find();
  }
  /**
   * Only an EasysDocFinder parent receives the result; any other parent gets nothing. The dialog
   * exits either way, and notShow blocks showing it again until the next getInstance.
   */
  protected void setFinded()
  {
    if (parent!=null && parent instanceof EasysDocFinder)
      ((EasysDocFinder)parent).setFioDataSet(getFioDataSet());
    exit();
    notShow = true;
  }
  /**
   * Unlike SnoopyClient.findById, this method does not wait for the data set to open before
   * setFinded reads the procedure.
   */
  public void findById(long id)
  {
    params.setAllToNull();
    params.setLong("ID_doklad", id);
    procedure.execute();
    tabbedPane.setSelectedIndex(0);
    setFinded();
  }
  public String getFinded()
  {
    // Returns the current row's document id as text, for example 77 becomes "77".
    return ""+procedure.getLong("ID_doklad");
  }
  protected void setToForm()
  {
		// Returns early before any getter runs when nothing has been executed or there are no
		// rows.
		if((!procedure.wasExecuted())||(procedure.rowCount()==0)) {
			return;
		}
		// The ICO field is filled from ICO_zmocnenec here, while setFioDataSet fills it from
		// ICO_zmocnitel.
		icoField.setText(procedure.getString("ICO_zmocnenec"));
		idField.setNumber(procedure.getLong("ID_doklad"));
		partField.setText(""+procedure.getInt("INT_doklad_cast"));
		// Passes the row's kind to the combo under the key PEN_pen.
		druhCombo.setValue("PEN_pen", procedure.getInt("PEN_doklad_druh"));
  }
  public void clear()
  {
    // idField is blanked here in addition to the inherited clear.
    idField.setText("");
          super.clear();
  }
    /**
     * Only keys present in data overwrite a field; the kind combo is never changed here.
     */
    public void setFioDataSet(FioDataSet data)
    {
      Object text;
      if ((text = data.get("ICO_zmocnitel")) != null)
        icoField.setText(text.toString());
      if ((text = data.get("ID_doklad")) != null)
        idField.setText(text.toString());
      if ((text = data.get("INT_doklad_cast")) != null)
        partField.setText(text.toString());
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
