/*
 * Builds and runs a dialog that records a document: its type, its validity, which destinations it
 * applies to, up to three people and a note, and then saves it through a stored procedure. A
 * single static instance is reused; each showDialog entry point creates it on first use, loads it
 * through setData and registers it with AronFrame.addFrame. The shared params row carries
 * everything: setData clears and partly fills it, store copies the controls into it, asks the
 * server for a new ID_doklad only when that column is still null, and then runs storeProcedure.
 * After a successful save the dialog closes and refreshes the parent. When the save was started by
 * the "next" button, the dialog reopens prefilled with the saved ID, customer and destination.
 * Listeners on the radio buttons switch the borrower and customer fields and the validity date on
 * or off, depending on the current selections.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.EasysysUser;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Tento dialog slouzi pro vytvoreni zaznamu o dokladu v evidenci.
 * @see		DocumentsFrame
 */
public class NewDocumentDFrame extends EasySDialogFrame {

  // instance
  private static NewDocumentDFrame instance = null;

// PROMENNE MODULU
  private DocumentsFrame parent;

  /* pro ziskani noveho ID_doklad ze serveru */
  private EasySProcedure idProc = new EasySProcedure("dbo.get_id_doklad", params);

// KOMPONENTY MODULU
  private FdbTextField evidenceField = new FdbTextField(false);
  /**
   * Sits beside the evidence field in the top row and shows the document part number; it is
   * written only when an existing row is loaded in setData, from INT_doklad_cast.
   */
  private FdbTextField partField = new FdbTextField(false);
  private FdbDateField dateField = new FdbDateField();
  /**
   * Valid-until date. It is editable only while longTimeRadio is selected, which both validity
   * listeners and setEditableFields enforce. store copies its value into DAT_platnost_do through
   * setParam, and setData clears it when the loaded row has a null date.
   */
  private FdbDateField platnostField = new FdbDateField(true);
  /**
   * The first two radios form the validity group and the other eight form the document-type group;
   * jbInit puts each set into its own ButtonGroup. getDocType and setDocType map the eight type
   * radios one to one onto the DocumentsFrame.DKD_* codes.
   */
  private FdbRadioButton
      longTimeRadio = new FdbRadioButton(res.getString("s7228")),
      oneTimeRadio = new FdbRadioButton(res.getString("s7229")),

      warrantRadio = new FdbRadioButton(res.getString("s7102")),
      verdictRadio = new FdbRadioButton(res.getString("s7315")),
      delegateRadio = new FdbRadioButton("Ev.list.zakon.zast"),
      registerRadio = new FdbRadioButton(res.getString("s7314")),
      bondRadio = new FdbRadioButton(res.getString("s2208")),
      otherRadio = new FdbRadioButton(res.getString("s7603")),
      agreementRadio = new FdbRadioButton("Souhlas emitenta"),
      mutualRadio = new FdbRadioButton(res.getString("s7602"));
  /**
   * Destination checkboxes are not grouped, so either one or both can be ticked; getDestination
   * folds the pair into a single PEN_urceni code, and store refuses to save when neither is
   * ticked.
   */
  private FdbCheckBox rmsCField = new FdbCheckBox("RM-S"),
                      scpCField = new FdbCheckBox(res.getString("s112"));
  /**
   * Three person triples, each made of an ID, a first name and a surname: the customer fields feed
   * the *_zmocnitel parameters, the delegate fields feed *_zmocnenec and the borrower fields feed
   * *_dluznik. Each ID field gets an RC-or-IC input verifier in jbInit.
   */
  private FdbTextField
      custIdField = new FdbTextField(),   custFirstNameField = new FdbTextField(),   custNameField = new FdbTextField(),
      delegIdField = new FdbTextField(),    delegFirstNameField = new FdbTextField(),  delegNameField = new FdbTextField(),
      borrowIdField = new FdbTextField(),   borrowFirstNameField = new FdbTextField(),  borrowNameField = new FdbTextField(),
      poznamkaField = new FdbTextField();
  /**
   * Saves like OK, but afterwards reopens the dialog for another document, prefilled with the ID,
   * customer and destination just stored.
   */
  private FdbButton nextButton = new FdbButton(res.getString("s3177"),
      res.getString("s7601"),
      "com/tordara/pictures/plus.png");

// TVORBA
  private NewDocumentDFrame(DocumentsFrame parent) {
    // The constructor is private, so instances come only from the showDialog methods, and each of
    // them creates at most one, into the static instance.
    super(res.getString("s7226"), 625, 400, true);
    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception ex) {
      // A failure inside jbInit is reported through err and is not rethrown, so the constructor
      // still returns and the instance is still stored and shown.
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {

    // These column names must match both the :name placeholders in storeProcedure and every
    // setX/getX key used on params in this class. idProc was given the same params object when it
    // was created.
    params.setColumns(new Column[]{
      new FioColumn("ID_doklad"),
      new FioColumn("INT_doklad_cast"),
      new FioColumn("PEN_doklad_druh"),
      new FioColumn("FLG_platnost"),
      new FioColumn("DAT_platnost_do"),
      new FioColumn("PEN_urceni"),
      new FioColumn("DAT_prevzeti"),
      new FioColumn("poznamka"),
      new FioColumn("ICO_zmocnitel"),
      new FioColumn("jmeno_zmocnitel"),
      new FioColumn("prijmeni_zmocnitel"),
      new FioColumn("ICO_zmocnenec"),
      new FioColumn("jmeno_zmocnenec"),
      new FioColumn("prijmeni_zmocnenec"),
      new FioColumn("ICO_dluznik"),
      new FioColumn("jmeno_dluznik"),
      new FioColumn("prijmeni_dluznik"),
      new FioColumn("ID_pobocka")});
    // Each @argument is bound from the like-named params column. ID_doklad has to hold a value
    // before execute, and store ensures this by fetching one through idProc when it is null.
    storeProcedure.setProcedure("dbo.zaloz_doklad_osoba @ID_doklad=:ID_doklad,@ID_pobocka=:ID_pobocka,@PEN_doklad_druh=:PEN_doklad_druh,@FLG_platnost=:FLG_platnost,@DAT_platnost_do=:DAT_platnost_do,@PEN_urceni=:PEN_urceni,@DAT_prevzeti=:DAT_prevzeti,@poznamka=:poznamka,@ICO_zmocnitel=:ICO_zmocnitel,@jmeno_zmocnitel=:jmeno_zmocnitel,@prijmeni_zmocnitel=:prijmeni_zmocnitel,@ICO_zmocnenec=:ICO_zmocnenec,@jmeno_zmocnenec=:jmeno_zmocnenec,@prijmeni_zmocnenec=:prijmeni_zmocnenec,@ICO_dluznik=:ICO_dluznik,@jmeno_dluznik=:jmeno_dluznik,@prijmeni_dluznik=:prijmeni_dluznik,@INT_doklad_cast=:INT_doklad_cast", params);

    // vyrobeni containeru
    Insets tightInsets = new Insets(1,1,1,1);
    // prvni radek
    FioForm firstPanel = new FioForm(new GridBagLayout());
    // The validity radios sit in their own titled panel, which firstPanel places in column 3 with
    // a height of two rows.
    FioForm validityPanel = new FioForm(new GridBagLayout());
    validityPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s1459")));
    // druhy radek
    FioForm dokladPanel = new FioForm(new GridBagLayout());
    // The document-type radios are laid out in two rows of four, split by a separator.
    dokladPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s5710")));
    FioForm forPanel = new FioForm(new GridBagLayout());
    // Holds the two destination checkboxes; it is the only panel in row 1 with horizontal fill and
    // a nonzero weightx, so it takes the spare width.
    forPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7290")));
    // treti radek
    FioForm mainPanel = new FioForm(new GridBagLayout());
    // osoby
    FioForm customerPanel = new FioForm(new GridBagLayout());
    // The three person panels are built identically: ID and first name on one row, and the surname
    // spanning both columns below them.
    customerPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, "Zakaznik/zastupce/dedic/zastavce"));
    FioForm delegatePanel = new FioForm(new GridBagLayout());
    delegatePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, "Zastupce/zemrely/veritel/emitent"));
    FioForm borrowerPanel = new FioForm(new GridBagLayout());
    borrowerPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, "Dluznik"));

    // vyrobeni radiobutton skupin a nastaveni defaultniho radiobuttonu
    ButtonGroup valBg = new ButtonGroup();
    // Programmatic setSelected does not fire ActionListeners, so the default choice made here does
    // not trigger the enable logic; setEditableFields recomputes that state from the selections
    // whenever setData runs.
    valBg.add(longTimeRadio);
    longTimeRadio.setSelected(true);
    valBg.add(oneTimeRadio);
    ButtonGroup dklBg = new ButtonGroup();
    // Warrant is the default type; with it selected, setEditableFields disables the borrower
    // fields and enables the customer fields.
    dklBg.add(warrantRadio);    warrantRadio.setSelected(true);
    dklBg.add(verdictRadio);
    dklBg.add(delegateRadio);
    dklBg.add(registerRadio);
    dklBg.add(bondRadio);
    dklBg.add(otherRadio);
    dklBg.add(agreementRadio);
    dklBg.add(mutualRadio);

    // vlozeni panelu
    pane.add(firstPanel,      new GridBagConstraints(0, 0,  3, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    // The content pane is laid out as follows: row 0 is the ID, date and validity strip, row 1
    // holds the type and destination panels, row 2 the person panels, and rows 3 and 4 the note
    // label and field.
    pane.add(dokladPanel,     new GridBagConstraints(0, 1,  2, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    pane.add(forPanel,        new GridBagConstraints(2, 1,  1, 1,  0.1, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    pane.add(mainPanel,       new GridBagConstraints(0, 2,  3, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 3,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    pane.add(poznamkaField,   new GridBagConstraints(0, 4,  3, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    // gridy 20 only has to be larger than the other rows so the button ends up last; GridBagLayout
    // gives the empty rows between them no height.
    pane.add(nextButton,      new GridBagConstraints(0, 20, 1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));

    // vlozeni komponent
    // prvni sloupec
    firstPanel.add(new FdbLabel(res.getString("s7210")),  new GridBagConstraints(0, 0,  2, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    // An ipadx of 150 for the ID and 30 for the part number widen these read-mostly fields beyond
    // their preferred size; tightInsets keeps the two close together.
    firstPanel.add(evidenceField,                         new GridBagConstraints(0, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  tightInsets,  150,  0));
    firstPanel.add(partField,                             new GridBagConstraints(1, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  tightInsets,  30,  0));
    // druhy sloupec
    firstPanel.add(new FdbLabel(res.getString("s4375")),  new GridBagConstraints(2, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    firstPanel.add(dateField,                             new GridBagConstraints(2, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    // treti sloupec
    firstPanel.add(validityPanel,                         new GridBagConstraints(3, 0,  1, 2,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    // ctvrty sloupec
    firstPanel.add(new FdbLabel(res.getString("s7227")),  new GridBagConstraints(4, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    // Valid-until date in the last column, next to the validity panel that controls whether it can
    // be edited.
    firstPanel.add(platnostField,                         new GridBagConstraints(4, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    // typ platnosti (vlozeni do panelu platnosti)
    validityPanel.add(longTimeRadio,  new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    validityPanel.add(oneTimeRadio,   new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    // typ dokladu (vlozeni do panelu dokladu)
    dokladPanel.add(warrantRadio,   new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(verdictRadio,   new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(delegateRadio,  new GridBagConstraints(2, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(registerRadio,  new GridBagConstraints(3, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(new FSeparator(SwingConstants.HORIZONTAL),
        new GridBagConstraints(0, 1,  4, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.BOTH,  insets,  0,  0));
    dokladPanel.add(bondRadio,      new GridBagConstraints(0, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(otherRadio,     new GridBagConstraints(1, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(agreementRadio, new GridBagConstraints(2, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    dokladPanel.add(mutualRadio,    new GridBagConstraints(3, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    // urceni (vlozeni do panelu "pro")
    forPanel.add(rmsCField,   new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    forPanel.add(scpCField,   new GridBagConstraints(0, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,  insets,  0,  0));
    // zakaznik (a okolni osoby)
    customerPanel.add(new FdbLabel(res.getString("s110")),      new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    customerPanel.add(new FdbLabel(res.getString("s39")),       new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    customerPanel.add(custIdField,          new GridBagConstraints(0, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  80,  0));
    customerPanel.add(custFirstNameField,   new GridBagConstraints(1, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  90,  0));
    customerPanel.add(new FdbLabel(res.getString("s80")),       new GridBagConstraints(0, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    customerPanel.add(custNameField,        new GridBagConstraints(0, 3,  2, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    // delegat (a okolni osoby)
    delegatePanel.add(new FdbLabel(res.getString("s110")),      new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    delegatePanel.add(new FdbLabel(res.getString("s39")),       new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    delegatePanel.add(delegIdField,         new GridBagConstraints(0, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  80,  0));
    delegatePanel.add(delegFirstNameField,  new GridBagConstraints(1, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  90,  0));
    delegatePanel.add(new FdbLabel(res.getString("s80")),       new GridBagConstraints(0, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    delegatePanel.add(delegNameField,       new GridBagConstraints(0, 3,  2, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    // dluznik (a okolni osoby)
    borrowerPanel.add(new FdbLabel(res.getString("s110")),      new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    borrowerPanel.add(new FdbLabel(res.getString("s39")),       new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    borrowerPanel.add(borrowIdField,        new GridBagConstraints(0, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  80,  0));
    borrowerPanel.add(borrowFirstNameField, new GridBagConstraints(1, 1,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  90,  0));
    borrowerPanel.add(new FdbLabel(res.getString("s80")),       new GridBagConstraints(0, 2,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.NONE,        insets,  0,  0));
    borrowerPanel.add(borrowNameField,      new GridBagConstraints(0, 3,  2, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    // osoby jako celek (vlozeni do mainPanelu)
    mainPanel.add(customerPanel, new GridBagConstraints(0, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    mainPanel.add(delegatePanel, new GridBagConstraints(1, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));
    mainPanel.add(borrowerPanel, new GridBagConstraints(2, 0,  1, 1,  0.0, 0.0,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL,  insets,  0,  0));


// POSLUCHACI
    // tlacitko OK ulozi doklad
    okButton.addActionListener(new ActionListener() {
      // OK stores the document without reopening the dialog; compare nextButton, which calls
      // store(true).
      public void actionPerformed(ActionEvent e) {
        store(false);
      }
    });

    // obsah pole musi byt platne RC nebo IC
    custIdField.setInputVerifier(new InputVerifier() {
      // Components other than FdbTextField, and empty fields, pass at once, so the person ID can
      // be left blank. Any other text must pass the RC check or, failing that, the IC check.
      public boolean verify(JComponent input) {
        /* je-li vstupni komponenta FdbTextField a je-li neprazdna */
        if ((input instanceof FdbTextField)) {
          if (((FdbTextField)input).isEmpty()) return true;
        } else {
          return true;
        }
        // a) zkusime RC
        if (Utils.isValidRc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // b) neni-li RC korektni, zkusime IC
        if (Utils.isValidIc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // c) jinak zobrazime chybu a ponechame focus
        FioMessage.showErrorDialog(res.getString("s7234"));
        // When false is returned, Swing keeps focus in the field. Before that, the user sees the
        // error dialog and the field background is changed for a moment. For example, text that is
        // neither a valid RC nor a valid IC leaves the cursor in custIdField until it is corrected
        // or cleared.
        SwingUtils.changeBackForMoment(custIdField);
        return false;
      }
    });
    // obsah pole musi byt platne RC nebo IC
    delegIdField.setInputVerifier(new InputVerifier() {
      // Same rule as for the customer ID; the only difference is that the delegate field is the
      // one flashed on error.
      public boolean verify(JComponent input) {
        /* je-li vstupni komponenta FdbTextField a je-li neprazdna */
        if ((input instanceof FdbTextField)) {
          if (((FdbTextField)input).isEmpty()) return true;
        } else {
          return true;
        }
        // a) zkusime RC
        if (Utils.isValidRc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // b) neni-li RC korektni, zkusime IC
        if (Utils.isValidIc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // c) jinak zobrazime chybu a ponechame focus
        FioMessage.showErrorDialog(res.getString("s7234"));
        SwingUtils.changeBackForMoment(delegIdField);
        return false;
      }
    });
    // obsah pole musi byt platne RC nebo IC
    borrowIdField.setInputVerifier(new InputVerifier() {
      // Same rule again for the borrower ID, flashing borrowIdField.
      public boolean verify(JComponent input) {
        /* je-li vstupni komponenta FdbTextField a je-li neprazdna */
        if ((input instanceof FdbTextField)) {
          if (((FdbTextField)input).isEmpty()) return true;
        } else {
          return true;
        }
        // a) zkusime RC
        if (Utils.isValidRc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // b) neni-li RC korektni, zkusime IC
        if (Utils.isValidIc(((FdbTextField)input).getText(), false)) {
          return true;
        }
        // c) jinak zobrazime chybu a ponechame focus
        FioMessage.showErrorDialog(res.getString("s7234"));
        SwingUtils.changeBackForMoment(borrowIdField);
        return false;
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    warrantRadio.addActionListener(new ActionListener() {
      // Every type radio shares the same two-line recalculation. The borrower fields are enabled
      // only when bond is the selected type, and the customer fields are disabled only when mutual
      // is selected. For example, choosing mutual disables both triples, while choosing bond
      // enables both.
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        // Reads the selection state after the click has been applied, so it uses the newly chosen
        // type rather than the previous one.
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    verdictRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    delegateRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    registerRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    bondRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    otherRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    agreementRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });
    // poslucham typ dokladu a podle nej dopocitavam co se musi vypnout
    mutualRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // podle typu dokladu budeme vypinat podrizene radky
        setBorrowFormEnabled(bondRadio.isSelected());
        setCustomerFormEnabled(!mutualRadio.isSelected());
      }
    });

    // datum platnosti lze editovat jen pri zvolene dlouhodobe platnosti
    oneTimeRadio.addActionListener(new ActionListener() {
      // Both validity radios need this listener, because in a ButtonGroup the radio that loses its
      // selection fires no action. Selecting one-time makes the date read-only, and selecting
      // long-term makes it editable again.
      public void actionPerformed(ActionEvent e) {
        platnostField.setEditable(longTimeRadio.isSelected());
      }
    });
    // datum platnosti lze editovat jen pri zvolene dlouhodobe platnosti
    longTimeRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        platnostField.setEditable(longTimeRadio.isSelected());
      }
    });

    // tlacitko dalsiho dialogu
    nextButton.addActionListener(new ActionListener() {
      // The same save path as OK, except that next=true makes store open the prefilled dialog
      // after a successful save.
      public void actionPerformed(ActionEvent e) {
        store(true);
      }
    });

// KOSMETIKA
    evidenceField.setHorizontalAlignment(SwingConstants.RIGHT);
    // The evidence ID and the part number are numbers, so they are right-aligned.
    partField.setHorizontalAlignment(SwingConstants.RIGHT);
  }

// METODY TRIDY
  /**
   * Vola dialog ve smyslu, ze uzivatel chce vlozit novy doklad.
   * <p>Objevuje se prazdny dialog pro vyplneni informaci o dokladu.
   */
  public static void showDialog(DocumentsFrame parent) {
    // The parent argument is used only when the instance is first created; later calls keep the
    // parent captured at that time. An empty map and a null row leave params cleared, so the next
    // store fetches a fresh ID.
    if (instance == null) {
      instance = new NewDocumentDFrame(parent);
    }
    // vloz prazdne hodnoty
    instance.setData(new Hashtable<String, String>(), null);
    AronFrame.addFrame(instance);
  }

  /**
   * Vola dialog ve smyslu, ze uzivatel vlozil doklad a chce vlozit jeste dalsi
   * s predvyplnenymi "znamymi" osobami.
   * <p>Dialog se naplni hodnotami z predchoziho ulozeneho dokladu.
   */
  private static void showDialog(DocumentsFrame parent, Map<String, String> values) {

    if (instance == null) {
      instance = new NewDocumentDFrame(parent);
    }
    // vloz ziskane hodnoty
    instance.setData(values, null);
    AronFrame.addFrame(instance);
  }

  /**
   * Vola dialog ve smyslu, ze uzivatel si prohlizi detail zvoleneho dokladu.
   * <p>Naplneni i zablokovani se provadi tady.
   */
  public static void showDialog(DocumentsFrame parent, ReadWriteRow data) {
    if (instance == null) {
      instance = new NewDocumentDFrame(parent);
    }
    // A row means a detail view: setData copies the row into the controls and disables the type
    // and destination controls.
    instance.setData(new Hashtable<String, String>(), data);
    AronFrame.addFrame(instance);
  }

// PRIVATNI A POMOCNE METODY
  /** Naplni komponenty. */
  private void setData(Map<String, String> values, ReadWriteRow data) {
    // Clearing every parameter is what makes ID_doklad null again, which is the signal store uses
    // to request a new ID. The only things that refill it are the map branch and the row branch
    // below.
    params.setAllToNull();

    long id = 0;
    try {
      // Only a non-empty map is parsed. For a map holding ID "1234", id becomes 1234. If the key
      // is absent, the text "null" fails to parse, the error is reported and id stays 0, exactly
      // as it does for an empty map.
      if (!values.isEmpty())
        id = Long.parseLong("" + values.get("ID"));
    } catch (Exception e) {
      err.message("Nepovedlo se prevest text na cislo");
    }

    // Type and destination controls are enabled only when no row is given. Text fields are written
    // only by the branches below; on an empty map with no row they keep whatever they currently
    // show.
    setEditableFields(data == null);

    // vychozi hodnoty
    rmsCField.setSelected(true);
    // Both destinations are ticked by default, which getDestination reports as DUR_RMS_SCP.
    scpCField.setSelected(true);

    // pokud v sobe mapa obsahuje hodnoty, sestavime novy doklad podle nich
    if (id != 0) {
      // vlozit ziskane ID do dialogu (protoze uz nebude zmenene)
      evidenceField.setText("" + id);
      // Presetting ID_doklad means store skips the idProc call, so the follow-up document is saved
      // under the same ID as the previous one. The ID is also shown in evidenceField.
      params.setLong("ID_doklad", id);

      // zakaznik (zmocnitel) zustava z predchoziho dokladu
      custFirstNameField.setText(values.get("jmeno_zmocnitel"));
      custNameField.setText(values.get("prijmeni_zmocnitel"));
      // Only the customer triple, the ID and the destination are read from the map; it also holds
      // "DRUH", but setData does not use it.
      custIdField.setText(values.get("ICO_zmocnitel"));

      // destinaci rovnou nastavime z mapy
      setDestination(Integer.parseInt(values.get("PEN_urceni")));
      // destinaci uz nelze menit
      rmsCField.setEnabled(false);
      // Disabled after setEditableFields(true) has enabled them, so on the follow-up document the
      // destination stays fixed to the code carried over in the map.
      scpCField.setEnabled(false);
    }
    
    /* pokud nemam zadna data pro nastaveni, zustava dialog ve vychozim stavu */
    if (data == null) return;
    
    // aktualizace
    params.setLong("ID_doklad", data.getLong("ID_doklad"));
    // The part number is copied into params only on this row path; store never sets it itself.
    params.setInt("INT_doklad_cast", data.getInt("INT_doklad_cast"));

    evidenceField.setText("" + data.getLong("ID_doklad"));
    partField.setText("" + data.getInt("INT_doklad_cast"));
    // setDocType and setDestination only change selections and fire no action listeners;
    // setEditableFields(false) further down recomputes the dependent field states from them.
    setDocType(data.getInt("PEN_doklad_druh"));
    setDestination(data.getInt("PEN_urceni"));
    // A FLG_platnost of 1 means one-time validity and any other value means long-term, which
    // mirrors the 1/0 that store writes.
    if (data.getInt("FLG_platnost") == 1) oneTimeRadio.setSelected(true);
    else longTimeRadio.setSelected(true);
    // Called again, now that the stored type and validity are selected, so that the person fields
    // and the valid-until date are enabled according to the loaded document and not according to
    // the earlier selections.
    setEditableFields(false);
    custIdField.setText(data.getString("ICO_zmocnitel"));
    custFirstNameField.setText(data.getString("jmeno_zmocnitel"));
    custNameField.setText(data.getString("prijmeni_zmocnitel"));
    delegIdField.setText(data.getString("ICO_zmocnenec"));
    delegFirstNameField.setText(data.getString("jmeno_zmocnenec"));
    delegNameField.setText(data.getString("prijmeni_zmocnenec"));
    borrowIdField.setText(data.getString("ICO_dluznik"));
    borrowFirstNameField.setText(data.getString("jmeno_dluznik"));
    borrowNameField.setText(data.getString("prijmeni_dluznik"));
    poznamkaField.setText(data.getString("poznamka"));
    dateField.setDate(data.getDate("DAT_prevzeti"));
    // A null DAT_platnost_do is checked for explicitly, so the date field is cleared rather than
    // left showing an earlier value.
    if (data.isNull("DAT_platnost_do"))
        platnostField.setDate(null); // pro uplnost (pro jistotu)
    else platnostField.setDate(data.getDate("DAT_platnost_do"));
  }

  /**
   * Checks the radios in a fixed order and returns the code of the first one that is selected. It
   * returns 0 only if no type radio is selected.
   */
  private int getDocType() {
    if (warrantRadio.isSelected())
      return DocumentsFrame.DKD_PM;
    else if (verdictRadio.isSelected())
      return DocumentsFrame.DKD_RS;
    else if (delegateRadio.isSelected())
      return DocumentsFrame.DKD_ZZ;
    else if (registerRadio.isSelected())
      return DocumentsFrame.DKD_VR;
    else if (bondRadio.isSelected())
      return DocumentsFrame.DKD_ZS;
    else if (otherRadio.isSelected())
      return DocumentsFrame.DKD_JS;
    else if (agreementRadio.isSelected())
      return DocumentsFrame.DKD_SE;
    else if (mutualRadio.isSelected())
      return DocumentsFrame.DKD_DD;
    else
      return 0;
  }

  /**
   * The reverse of getDocType. An unknown code falls back to the warrant radio, so some type is
   * always selected afterwards.
   */
  private void setDocType(int druh) {
    switch (druh) {
      case DocumentsFrame.DKD_PM:
        warrantRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_RS:
        verdictRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_ZZ:
        delegateRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_VR:
        registerRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_ZS:
        bondRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_JS:
        otherRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_SE:
        agreementRadio.setSelected(true);
        break;
      case DocumentsFrame.DKD_DD:
        mutualRadio.setSelected(true);
        break;
      default:
        warrantRadio.setSelected(true);
    }
  }

  /**
   * Both ticked gives DUR_RMS_SCP and RM-S alone gives DUR_RMS. Every other state returns DUR_SCP,
   * including neither being ticked, but store rejects that case before it calls this method.
   */
  private int getDestination() {
    if (rmsCField.isSelected()) {
      if (scpCField.isSelected())
        return DocumentsFrame.DUR_RMS_SCP;
      else
        return DocumentsFrame.DUR_RMS;
    } else {
      return DocumentsFrame.DUR_SCP;
    }
  }

  /**
   * The reverse of getDestination. An unrecognised code ticks both boxes, just like DUR_RMS_SCP.
   */
  private void setDestination(int urceni) {
    switch (urceni) {
      case DocumentsFrame.DUR_RMS:
        rmsCField.setSelected(true);
        scpCField.setSelected(false);
        break;
      case DocumentsFrame.DUR_SCP:
        rmsCField.setSelected(false);
        scpCField.setSelected(true);
        break;
      case DocumentsFrame.DUR_RMS_SCP:
        rmsCField.setSelected(true);
        scpCField.setSelected(true);
        break;
      default:
        rmsCField.setSelected(true);
        scpCField.setSelected(true);
    }
  }

  /**
   * Switches the destination checkboxes and type radios together, then derives the validity date,
   * borrower and customer states from the current selections. The validity radios and the note
   * field are not touched here.
   */
  private void setEditableFields(boolean editable) {
    rmsCField.setEnabled(editable);
    scpCField.setEnabled(editable);
    warrantRadio.setEnabled(editable);
    verdictRadio.setEnabled(editable);
    delegateRadio.setEnabled(editable);
    registerRadio.setEnabled(editable);
    bondRadio.setEnabled(editable);
    otherRadio.setEnabled(editable);
    agreementRadio.setEnabled(editable);
    mutualRadio.setEnabled(editable);
    // These three lines repeat what the radio listeners do, because setting a selection in code
    // does not run those listeners.
    platnostField.setEditable(longTimeRadio.isSelected());
    setBorrowFormEnabled(bondRadio.isSelected());
    setCustomerFormEnabled(!mutualRadio.isSelected());
  }
  /**
   * Enables or disables the whole borrower triple at once; only the doc-type recalculation in the
   * listeners and setEditableFields call this.
   */
  private void setBorrowFormEnabled(boolean enabled) {
    borrowFirstNameField.setEnabled(enabled);
    borrowNameField.setEnabled(enabled);
    borrowIdField.setEnabled(enabled);
  }
  /**
   * The same for the customer triple; it is disabled only while the mutual type is selected.
   */
  private void setCustomerFormEnabled(boolean enabled) {
    custFirstNameField.setEnabled(enabled);
    custNameField.setEnabled(enabled);
    custIdField.setEnabled(enabled);
  }


  /**
   * Ulozi aktualni zaznam do DB.
   */
  private void store(boolean next) {
    // Validates the destination, copies every control into params and obtains an ID if needed. It
    // records the values that the next dialog needs, executes storeProcedure, then closes the
    // dialog and refreshes the parent. Selecting the delegate type only writes a line to the error
    // stream.
    if (delegateRadio.isSelected())
      System.err.println("Tisknu Evidencni list...");
    // potrebujeme destinaci
    if (!rmsCField.isSelected() && !scpCField.isSelected()) {
      // With no destination ticked the method returns early, so nothing is written to params,
      // nothing is stored, and the dialog stays open.
      FioMessage.showErrorDialog(res.getString("s7289")+ " "+ res.getString("s7290"));
      return;
    }

    // mapa, ktera zachovava informace o vlozenem dokladu
    Map<String, String> values = new Hashtable<String, String>();

    try {
      // The branch comes from the logged-in user and not from any control in the dialog.
      params.setLong("ID_pobocka", EasysysUser.getPobocka());
      params.setString("poznamka", poznamkaField.getText());
      // One-time validity is written as 1 and long-term as 0, the same encoding setData reads
      // back.
      params.setInt("FLG_platnost", (oneTimeRadio.isSelected() ? 1 : 0));
      params.setInt("PEN_doklad_druh", getDocType());
      params.setInt("PEN_urceni", getDestination());
      // zakaznik
      params.setString("ICO_zmocnitel", custIdField.getText());
      params.setString("jmeno_zmocnitel", custFirstNameField.getText());
      params.setString("prijmeni_zmocnitel", custNameField.getText());
      // delegat
      params.setString("ICO_zmocnenec", delegIdField.getText());
      params.setString("jmeno_zmocnenec", delegFirstNameField.getText());
      params.setString("prijmeni_zmocnenec", delegNameField.getText());
      // dluznik
      params.setString("ICO_dluznik", borrowIdField.getText());
      params.setString("jmeno_dluznik", borrowFirstNameField.getText());
      params.setString("prijmeni_dluznik", borrowNameField.getText());

      // The date fields write their own values into the named columns through setParam, so empty
      // dates are handled by the field itself.
      platnostField.setParam(params, "DAT_platnost_do");
      dateField.setParam(params, "DAT_prevzeti");

      // pokud uz mame ID, tak ho nemusim ziskavat
      // ze stredu (pro hromadne vkladani)
      if (params.isNull("ID_doklad")) {
        // zjisti si korektni ID
        idProc.execute();
        // Blocks until the ID procedure's dataset is open, so the ID_doklad read on the next line
        // is available. This runs only for a new document, because both the follow-up path and the
        // row path preset ID_doklad.
        idProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        // ulozit zjistene ID do parametru
        params.setLong("ID_doklad", idProc.getLong("ID_doklad"));
      }

      // vlozime informace do mapy
      values.put("ID", ""+ params.getLong("ID_doklad"));
      // The map is built before the save but used only if the save succeeds; showDialog(parent,
      // values) later reads ID, the customer triple and PEN_urceni from it.
      values.put("ICO_zmocnitel", params.getString("ICO_zmocnitel"));
      values.put("jmeno_zmocnitel", params.getString("jmeno_zmocnitel"));
      values.put("prijmeni_zmocnitel", params.getString("prijmeni_zmocnitel"));
      values.put("PEN_urceni", ""+ params.getInt("PEN_urceni"));
      values.put("DRUH", ""+ params.getInt("PEN_doklad_druh"));

      // ulozeni
      storeProcedure.execute();
      // Waits for the procedure to finish before closing, so a database error is caught below
      // while the dialog is still open and the entered data is kept.
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

      close();
      // The parent list is refreshed only after the save has completed, so it can show the new
      // record.
      parent.refresh();

      // pokud chci vlozit dalsi doklad, vyvolam dalsi predvyplneny dialog
      if (next) {
        // Reopens the same singleton instance with the saved ID, customer and destination; the
        // document type and the other people start from the controls' current state.
        showDialog(parent, values);
      }

    } catch (Exception e) {
      // Any failure in the ID fetch or the save is reported as an SQL error; close and refresh are
      // skipped, so the user can correct the data and try again.
      err.showMessage(ErrHandler.MES_SQL, e);
    }
  }

}
