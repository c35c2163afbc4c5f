/*
 * Provides one shared search window for CRM requests. The user fills filters (surname, email,
 * operator, processing state, first-contact date, selling point, gift, id), and find() copies them
 * into the named parameters of the aron_crm_view procedure call before the inherited search runs.
 * When a row is chosen, setFinded hands its ID_crm, or a data set built from it, to the calling
 * window according to that window's type. It then closes the form and sets notShow, so a later
 * setVisible(true) closes it instead of showing it. The instance listens for logins and discards
 * itself on a new login, so the next getInstance builds a fresh form and registers it again.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.crm.CrmFrame;
import com.tordara.forms.crm.CrmInfo;
import com.tordara.forms.marketing.MultiMailDialog;
import com.tordara.swing.CrmFinder;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.LoginListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;

/**
 * The search form for CRM requests.
 */
public class SnoopyCrm extends FioSnoopy implements LoginListener {

  /**
   * Null until the first getInstance call, and null again after newLogin.
   */
  private static SnoopyCrm instance = null;

  /** Request id. */
  private FdbNumberField idField = new FdbNumberField(2, true);
  /** FIO selling point. */
  private FdbComboBox pobockaCombo = FioPenCache.getPobockaCombo();
  /** Responsible operator. */
  private FdbComboBox operatorCombo = new FdbComboBox();
  /** Marketing gift. */
  private FdbComboBox darekCombo = new FdbComboBox();
  /** Status of processing. */
  private FdbPenComboBox stateCombo = new FdbPenComboBox("COS");
  /** Date of first contact. */
  private FdbDateField kontaktField = new FdbDateField(null, true);
  /** Surname of contact. */
  private FdbTextField nameField = new FdbTextField();
  /** Mail of contact. */
  private FdbTextField mailField = new FdbTextField();
  
  /** Returns singleton. */
  public static SnoopyCrm getInstance() {
    // With a null parent, setFinded matches none of its parent types, so a chosen row is not
    // handed on to any window.
    return getInstance(null);
  }

  /** Returns singleton. */
  public static SnoopyCrm getInstance(Object parent) {
    // The form is built only once; later calls swap in the new parent, so results go to whichever
    // window asked last.
    if (instance == null)
      instance = new SnoopyCrm(parent);
    else {
      instance.parent = parent;
    }
    // Reset so that a form closed after an earlier handover can be shown again; setVisible checks
    // this flag.
    instance.notShow = false;
    // Each call starts on the first tab with empty filters.
    instance.tabbedPane.setSelectedIndex(0);
    instance.clear();
    instance.edit();
    return instance;
  }

  /** In case of login we close opened window and reset singleton. */
  public void newLogin() {
    if (isVisible())
      exit();
    // Unregister first so the discarded form gets no further login events; the next constructor
    // registers its replacement at 88.
    AronFrame.getInstance().removeLoginListener(this);
    instance = null;
  }

  /**
   * The constructor.
   * @param parent is calling window.
   */
  private SnoopyCrm(Object parent) {
    super(parent, res.getString("s3322"));
    AronFrame.getInstance().addLoginListener(this);
    // Init errors are reported through err and swallowed, so the constructor still returns a form
    // that may be only partly built.
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  /**
   * See FioSnoopy.
   * @return ID_crm.
   */
  public String getFinded() {
    // Reads the current row of procedure; joining with "" turns the long into decimal text.
    return "" + procedure.getLong("ID_crm");
  }

  /** Init swing components. */
  private void jbInit() throws Exception {
    // Layout.
    formPanel.setLayout(new GridBagLayout());
    // procedure/table.
    table.setTableName("FIND CRM SnoopyCrm");
    // Get values for combo boxes.
    FioProcedure presProc = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_crm_darek_view @seskey=:seskey", params);
    // The gift combo displays nazev, and its pick list also carries ID_crm_darek, which find()
    // reads as the gift filter.
    FioColumn presCol = new FioColumn("nazev");
    presCol.setPickList(presProc, new String[] { "nazev", "popis", "ID_crm_darek" },
      new String[] { "nazev", "popis" });
    presProc.setColumns(new Column[] { new FioColumn("popis"),
      new FioColumn("ID_crm_darek"), presCol });
    darekCombo.setProcedure(presProc, "nazev");
    darekCombo.fillFromDb();
    // Each combo gets one extra row after its rows are loaded; clear() later sets the id columns
    // to null.
    darekCombo.getProcedure().addNextRow();
    stateCombo.getProcedure().addNextRow();
    pobockaCombo.getProcedure().addNextRow();
    FioProcedure operProc = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_crm_operator_view @seskey=:seskey", params);
    // The operator combo displays the surname, but find() sends its ID_zamestnanec_fio value as
    // the LONG_operator parameter.
    FioColumn operColumn = new FioColumn("prijmeni");
    operColumn.setPickList(operProc, new String[] { "prijmeni", "jmeno",
        "default_login", "ID_zamestnanec_fio" },
      new String[] { "prijmeni", "jmeno", "default_login" });
    operProc.setColumns(new Column[] { operColumn, new FioColumn("jmeno"),
      new FioColumn("default_login"), new FioColumn("ID_zamestnanec_fio")});
    operatorCombo.setProcedure(operProc, "prijmeni");
    operatorCombo.fillFromDb();
    operatorCombo.getProcedure().addNextRow();
    // Enable enterkey.
    idField.addKeyListener(this);
    kontaktField.addKeyListener(this);
    nameField.addKeyListener(this);
    mailField.addKeyListener(this);
    // Formpanel.
    Insets ins0 = new Insets(0, 1, 0, 1);
    // Labels fill column 0, rows 0 to 7, in the same row order as the editors added to column 1 at
    // 165 to 179.
    formPanel.add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0,
      0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s211")),
      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3296")),
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s163")),
      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s4978")),
      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s123")),
      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s5468")),
      new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3323")),
      new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    // Only nameField has weightx 0.1, which gives column 1 the extra width; editors with
    // HORIZONTAL fill stretch to it.
    formPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(mailField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(operatorCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(stateCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    // NONE keeps the date field at its preferred width instead of stretching.
    formPanel.add(kontaktField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(pobockaCombo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(darekCombo, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(idField, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    // Procedure set up
    params.setColumns(new Column[] {
      new FioColumn("ID_pobocka_fio"), new FioColumn("LONG_operator", 5),
      new FioColumn("ID_crm_darek"), new FioColumn("PEN_stav_zpracovani"),
      new FioColumn("DAT_prvni_kontakt"), new FioColumn("prijmeni"),
      new FioColumn("email"), new FioColumn("ID_crm") });
    // Each :name placeholder takes the params column with that name; after setAllToNull in find(),
    // any filter left unset goes in as null.
    procedure
      .setProcedure(
        "fioowner.aron_crm_view @seskey=:seskey,@ID_crm=:ID_crm,@ID_pobocka_fio=:ID_pobocka_fio,@LONG_operator=:LONG_operator,@ID_crm_darek=:ID_crm_darek,@PEN_stav_zpracovani=:PEN_stav_zpracovani,@DAT_prvni_kontakt=:DAT_prvni_kontakt,@prijmeni=:prijmeni,@email=:email",
        params);
    // Visible result columns; the two date columns use width 13 and the fDate format, and the
    // others use width 16.
    procedure.setColumns(new Column[] {
      new FioColumn("prijmeni", 16, res.getString("s1432")),
      new FioColumn("titul_pred", 16, res.getString("s4882")),
      new FioColumn("titul_za", 16, res.getString("s4883")),
      new FioColumn("poznamka", 16, res.getString("s222")),
      new FioColumn("telefon", 16, res.getString("s203")),
      new FioColumn("mobil", 16, res.getString("s4842")),
      new FioColumn("fax", 16, res.getString("s4843")),
      new FioColumn("jmeno", 16, res.getString("s1431")),
      new FioColumn("email", 16, res.getString("s1082")),
      new FioColumn("ulice", 16, res.getString("s170")),
      new FioColumn("psc", 16, res.getString("s178")),
      new FioColumn("mesto", 16, res.getString("s174")),
      new FioColumn("real_name", 16, res.getString("s3294")),
      new FioColumn("nazev_stav_zpracovani", 16, res.getString("s2670")),
      new FioColumn("popis_stav_zpracovani", 16, res.getString("s2670")),
      new FioColumn("DAT_upominka", 13,
        fDate, res.getString("s4787")),
      new FioColumn("DAT_prvni_kontakt", 13, fDate, res.getString("s1506")),
      new FioColumn("zpusob_kontakt_nazev", 16, res.getString("s1506")) });
    // Hidden columns are still read by code: ID_crm by getFinded and setFinded, and
    // ID_pobocka_fio, LONG_operator and PEN_stav_zpracovani by setToForm.
    procedure.setHiddenColumns(new Column[] { new FioColumn("ID_pot_zakaznik"),
      new FioColumn("ID_osoba"), new FioColumn("ID_klient_ucet"),
      new FioColumn("ID_crm"), new FioColumn("PEN_pohlavi"),
      new FioColumn("PEN_statni_prislusnost"), new FioColumn("ID_pobocka_fio"),
      new FioColumn("PEN_stav_zpracovani"), new FioColumn("PEN_priorita"),
      new FioColumn("PEN_zdroj_kontakt"), new FioColumn("ID_adresa"),
      new FioColumn("ID_zpusob_kontakt"), new FioColumn("PEN_stat"),
      new FioColumn("LONG_operator", 5) });
    setRequestFocusEnabled(true);
  }

  /** If the request was already handed to the parent, the window closes instead of showing. */
  public synchronized void setVisible(boolean visible) {
    // Once a result has been handed over, a request to show the form closes it instead.
    if (!notShow)
      super.setVisible(visible);
    else if (visible)
      exit();
    // Focus goes to the surname field on every show request, whether or not notShow is set.
    if (visible) {
      nameField.grabFocus();
    }
  }

  /** Hands the found request over to the calling window. */
  protected void setFinded() {
    // The checks run one after another rather than as else-if, so a parent matching more than one
    // type gets each matching handling.
    if (parent != null && parent instanceof CrmFinder) {
      ((CrmFinder)parent).setFioDataSet(getFioDataSet());
      exit();
      notShow = true;
    }
    if (parent != null && parent instanceof CrmFrame) {
      // For CrmFrame the id goes to a static showDialog call; the parent object itself is not
      // used.
      CrmFrame.showDialog(procedure.getLong("ID_crm"));
      exit();
      notShow = true;
    }
    if (parent != null && parent instanceof CrmInfo) {
      ((CrmInfo)parent).paidCrm(procedure.getLong("ID_crm"));
      exit();
      notShow = true;
    }
    if (parent != null && parent instanceof MultiMailDialog) {
      ((MultiMailDialog)parent).addCrm(procedure.getLong("ID_crm"));
      exit();
      notShow = true;
    }
    // After any handover, a dialog or internal-frame parent is brought back in front.
    if (parent != null && parent instanceof JDialog)
      ((JDialog)parent).toFront();
    if (parent != null && parent instanceof JInternalFrame)
      ((JInternalFrame)parent).toFront();
  }

  /** Set parameters from form. */
  public void find() {
    // Clears values from the previous search or from findById, so empty form fields do not reuse
    // old filters.
    params.setAllToNull();
    try {
      idField.setParam(params, "ID_crm");
      // A combo filter is sent only if the combo's current row has a non-null id; for example, an
      // operator with ID_zamestnanec_fio 42 sets LONG_operator to 42.
      if (!pobockaCombo.getProcedure().isNull("ID_pobocka_fio"))
        params.setLong("ID_pobocka_fio", pobockaCombo.getProcedure().getLong("ID_pobocka_fio"));
      if (!operatorCombo.getProcedure().isNull("ID_zamestnanec_fio"))
        params.setLong("LONG_operator", operatorCombo.getProcedure().getLong("ID_zamestnanec_fio"));
      if (!darekCombo.getProcedure().isNull("ID_crm_darek"))
        params.setLong("ID_crm_darek", darekCombo.getProcedure().getLong("ID_crm_darek"));
      stateCombo.setPenParam(params, "PEN_stav_zpracovani");
      kontaktField.setParam(params, "DAT_prvni_kontakt");
      nameField.setParam(params, "prijmeni");
      mailField.setParam(params, "email");
    } catch (FormatException fe) {
      // Only reported; the search at 279 still runs with whatever parameters were set before the
      // failure.
      err.message("Tohle by nemelo nastat", fe);
    }
    super.find();
  }

  /**
   * Find contact via ID.
   * @param idCrm is DB identification.
   */
  public void findById(long idCrm) {
    // Ignores the form fields and searches on ID_crm alone.
    params.setAllToNull();
    params.setLong("ID_crm", idCrm);
    super.find();
  }

  /** Clear all fields in formpanel. */
  public void clear() {
    // The combos are reset through their id columns; the state combo is reset through its popis
    // column.
    super.clear();
    pobockaCombo.setValue("ID_pobocka_fio", null);
    operatorCombo.setValue("ID_zamestnanec_fio", null);
    darekCombo.setValue("ID_crm_darek", null);
    stateCombo.setValue("popis", null);
  }

  /** Display request in form. */
  protected void setToForm() {
    // Without an executed query or with no rows there is no current row to read, so the form is
    // left as it is.
    if (!procedure.wasExecuted() || procedure.rowCount() == 0)
      return;
    idField.setNumber(procedure.getLong("ID_crm"));
    pobockaCombo.setValue("ID_pobocka_fio", procedure.getLong("ID_pobocka_fio"));
    // Mirrors find(): the row's LONG_operator is matched against the combo's ID_zamestnanec_fio.
    operatorCombo.setValue("ID_zamestnanec_fio", procedure.getLong("LONG_operator"));
    stateCombo.setSelectedPen(procedure.getInt("PEN_stav_zpracovani"));
    kontaktField.setDate(procedure.getDate("DAT_prvni_kontakt"));
    // Shows the surname only, as this field is the surname filter.
    nameField.setText(procedure.getString("prijmeni"));
    mailField.setText(procedure.getString("email"));
  }

  /**
   * Fill form fields from data set.
   * @param data set that can be used.
   */
  public void setFioDataSet(FioDataSet data) {
    Object text;
    // Only keys with non-null values overwrite a field; the other fields keep their current text.
    if ((text = data.get("prijmeni")) != null)
      nameField.setText(text.toString());
    if ((text = data.get("ID_crm")) != null)
      idField.setText(text.toString());
    if ((text = data.get("email")) != null)
      mailField.setText(text.toString());
  }

  /**
   * @return actual find request.
   */
  public FioDataSet getFioDataSet() {
    // A new set is filled from procedure on each call; setFinded passes it to a CrmFinder parent.
    FioDataSet data = new FioDataSet();
    data.put(procedure);
    return data;
  }

}
