/*
 * Shows one complaint record, keyed by ID_aladin, in a single reused dialog frame, and runs the
 * stored procedures that change it. showDialog stores the calling frame and calls setData, which
 * resets the shared params and controls and starts a BackgroundTask; that task runs the detail
 * query off the event thread, and its done step fills every field and enables actions by the
 * loaded PEN_stav_reklamace. Each action button binds values into the same params object, runs its
 * own procedure and then calls refresh, which reloads the same ID_aladin. save writes the header
 * fields through storeProcedure and, on success, refreshes this frame and the parent. TerminPanel
 * shows the first-instance and protest deadlines and can submit a protest, and HistoryFrame lists
 * the record's history.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.AronProperty;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.SwingWorker;

public class ComplaintDetailFrame extends FioDialogFrame {
  /**
   * Created lazily by getInstance and then reused, so fields and params carry over from the
   * previous record until setData resets them.
   */
  private static ComplaintDetailFrame inst = null;
  /**
   * Set by each showDialog call; save refreshes it after a successful store and skips it when it
   * is null.
   */
  private FioInternalFrame parent;
  /**
   * setData replaces this with a new worker on every load, because a SwingWorker instance can run
   * only once.
   */
  private BackgroundTask task;
  /** hodnota číselníku RSO pro oprávněnou reklamaci */
  private static final int RSO_OPRAVNENA = 1;
  /**
   * Its text becomes the loaded ID_aladin in done(); clicking opens the browser at URL_PROBLEM for
   * that id.
   */
  private FdbButton aladinButton = new FdbButton("", res.getString("s10820"), "com/tordara/pictures/browser.png");
  /**
   * Enabled in done() only when PEN_kategorie is 2; it opens the card complaint frame for the
   * loaded ID_aladin.
   */
  private FdbButton katmButton = new FdbButton(res.getString("s11655"), null, "com/tordara/pictures/creditcard.png");
  private FdbButton sendMessageButton = new FdbButton(res.getString("s11649"), null, "com/tordara/pictures/mail2.png");
  /**
   * Enabled in done() only when the record's state is 2.
   */
  private FdbButton noComplaintButton = new FdbButton(res.getString("s11699"), null, "com/tordara/pictures/no.png");
  /**
   * Enabled together with resultPanel by setExecuted, which gets true for states 5, 6 and 7.
   */
  private FdbButton executionButton = new FdbButton(res.getString("s11650"), null, "com/tordara/pictures/ok.png");
  /**
   * This button and the next one run the same procedure; the only difference is that this one sets
   * FLG_zprava to 1 and the next one sets it to 0.
   */
  private FdbButton lengthenButton = new FdbButton(res.getString("s11653"), null, "com/tordara/pictures/mail.png");
  private FdbButton lengthenNoMessageButton = new FdbButton(res.getString("s11654"), null, "com/tordara/pictures/next.png");
  private FdbButton historyButton = new FdbButton(res.getString("s1404"), null, "com/tordara/pictures/history.png");
  /**
   * Opens the person lookup with this frame passed as its owner; setPerson is the public way to
   * put a chosen person into params and osobaField.
   */
  private SmallIconButton findPersonButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s11657")){
    public void click(ActionEvent ae){
      AronFrame.addFrame(SnoopyPerson2Common.getInstance(ComplaintDetailFrame.this));
    }
  };
  /**
   * Opens the account lookup with this frame as its owner; setAccount fills accountField, which
   * save then binds to cislo_uctu.
   */
  private SmallIconButton findAccountButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s10427")){
    public void click(ActionEvent ae){
      AronFrame.addFrame(SnoopyAccCommon.getInstance(ComplaintDetailFrame.this));
    }
  };
  /**
   * Resolution section; setExecuted enables or disables it as a whole.
   */
  private FioForm resultPanel = new FioForm(new GridBagLayout(), true);
  private FdbTextField objectField = new FdbTextField();
  /**
   * Both combos are filled from the code list named by their key, and save binds their selected
   * codes to PEN_kategorie and PEN_subjekt.
   */
  private FdbComboBox categoryCombo = new FdbComboBox("REK");
  private FdbComboBox subjectCombo = new FdbComboBox("RES");
  /**
   * Filled only by done(); nothing reads these back into params.
   */
  private FdbTextField stavField = new FdbTextField(false);
  private FdbTextField accountField = new FdbTextField(false);
  private FdbTextField branchField = new FdbTextField(false);
  private FdbTextField osobaField = new FdbTextField(false);
  private FdbTextField resitelField = new FdbTextField(false);
  /**
   * The first-instance panel gets no protest button. The protest panel gets one and is enabled
   * only for states 6 and 7.
   */
  private TerminPanel reklamacePanel = new TerminPanel(this, "1. instance");
  private TerminPanel protestPanel = new TerminPanel(this, res.getString("s11647"), true);
  /**
   * Holds the new deadline that both lengthen buttons bind to DAT_termin before running the
   * procedure.
   */
  private FdbDateField lengthenDateField = new FdbDateField(true);
  /**
   * Shows DAT_prodlouzeno only. The constructor disables it, and setLengthen shows it only when
   * FLAG_prodlouzeno is 1.
   */
  private FdbDateField lengthenToDateField = new FdbDateField(true);
  private FdbLabel lengthenToLabel = new FdbLabel(res.getString("s11625"));
  /**
   * Its selected code becomes FLG_opravnena when the record is resolved; a null PEN_pen on its
   * current row is sent as null.
   */
  private FdbComboBox justifiedCombo = new FdbComboBox("RSO");
  /**
   * Currency picker taken from FioPenCache; the execution handler binds its currency to
   * ID_mena_dobropisovano.
   */
  private TwoComboBox menaCombo = FioPenCache.getMenaCombo();
  private FdbNumberField creditNoteField = new FdbNumberField(true);
  /**
   * Display of the amount in CZK; setExecuted makes it non-editable whatever its argument.
   */
  private FdbNumberField creditNoteCzkField = new FdbNumberField(true);
  /**
   * Method of resolution, bound to PEN_zpusob_vyrizeni; it uses the same code-list key as
   * TerminPanel's method combo.
   */
  private FdbComboBox executionCombo = new FdbComboBox("RSP");
  private FdbTextField culpritField = new FdbTextField();
  private FdbLabel executedDateLabel = new FdbLabel(res.getString("s7975"));
  /**
   * Bound to DAT_vyrizeno on resolution; setExecuted shows it, with its label, only while the
   * resolution section is enabled.
   */
  private FdbDateField executedDateField = new FdbDateField(true);
  private FdbLabel executeProtestLabel = new FdbLabel(res.getString("s11620"));
  /**
   * Bound to DAT_protest_vyreseni. done() enables it only in state 7 and always loads its stored
   * value.
   */
  private FdbDateField executedProtestDateField = new FdbDateField(true);
  /**
   * Detail query whose current row supplies every value done() shows, and ID_aladin for the
   * browser, card and history buttons.
   */
  private FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();

  /**
   * Creates a new instance of ComplaintDetailFrame
   */
  public ComplaintDetailFrame(){
    super(res.getString("s11642"), 950, 480, true, false);
    // nastavení procedury
    params.setColumns(new Column[]{
          new FioColumn("ID_aladin")
          , new FioColumn("DAT_podano")
          , new FioColumn("cislo_uctu")
          , new FioColumn("ID_osoba")
          , new FioColumn("S255_predmet")
          , new FioColumn("PEN_zpusob_podani")
          , new FioColumn("PEN_kategorie")
          , new FioColumn("PEN_subjekt")
          , new FioColumn("S16K_poznamka")
          , new FioColumn("FLG_opravnena")
          , new FioColumn("AMO_dobropisovano")
          , new FioColumn("ID_mena_dobropisovano")
          , new FioColumn("S50_vinik")
          , new FioColumn("DAT_vyrizeno")
          , new FioColumn("PEN_zpusob_vyrizeni")
          , new FioColumn("DAT_protest_vyreseni")
          , new FioColumn("DAT_termin")
          , new FioColumn("FLG_zprava")
        });
    // The detail query takes only the session key and ID_aladin.
    dataProcedure.setProcedure("fioowner.aron_detail_reklamace_klient @seskey=:seskey,@ID_aladin=:ID_aladin", params);
    // Declares the detail query's result columns as hidden; done() and TerminPanel.setData read
    // them by name, such as PEN_stav_reklamace, FLAG_prodlouzeno and PEN_termin.
    dataProcedure.setHiddenColumns(new Column[]{
          new FioColumn("nazev_osoby")
          , new FioColumn("DAT_podano")
          , new FioColumn("cislo_uctu")
          , new FioColumn("pobocka", 16)
          , new FioColumn("S255_predmet", 16)
          , new FioColumn("zpusob_podani", 16)
          , new FioColumn("kategorie", 16)
          , new FioColumn("subjekt", 16)
          , new FioColumn("TEXT_poznamka", 16)
          , new FioColumn("DAT_termin", 13)
          , new FioColumn("FLAG_opravnena")
          , new FioColumn("AMO_dobropisovano", 7)
          , new FioColumn("AMO_dobropisovano_cz", 7)
          , new FioColumn("S50_vinik", 16)
          , new FioColumn("DAT_vyrizeno", 13)
          , new FioColumn("zpusob_vyrizeni", 16)
          , new FioColumn("DAT_protest_vyreseni", 13)
          , new FioColumn("DAT_protest_podani", 13)
          , new FioColumn("zpusob_protestu", 16)
          , new FioColumn("TEXT_poznamka_protest", 16)
          , new FioColumn("DAT_protest_termin", 13)
          , new FioColumn("FLAG_prodlouzeno", 4)
          , new FioColumn("DAT_prodlouzeno", 13)
          , new FioColumn("stav_reklamace", 16)
          , new FioColumn("jmeno", 16)
          , new FioColumn("prijmeni", 16)
          , new FioColumn("DAT_verze", 13)
          , new FioColumn("USR_kdo", 16)
          , new FioColumn("ID_aladin")
          , new FioColumn("ID_osoba")
          , new FioColumn("ID_pobocka_fio")
          , new FioColumn("PEN_zpusob_podani")
          , new FioColumn("PEN_kategorie")
          , new FioColumn("PEN_subjekt")
          , new FioColumn("ID_mena_dobropisovano")
          , new FioColumn("PEN_zpusob_vyrizeni")
          , new FioColumn("PEN_zpusob_protestu")
          , new FioColumn("PEN_stav_reklamace")
          , new FioColumn("PEN_termin")
          , new FioColumn("PEN_protest_termin")
          , new FioColumn("PEN_color")
          , new FioColumn("resitel", 16)
        });

    // Maps params to the procedure's a-prefixed arguments. save fills the header columns, setData
    // supplies ID_aladin, and ID_osoba comes from setPerson.
    storeProcedure.setProcedure("fioowner.aron_add_reklamace_klient @seskey=:seskey,@aID_aladin=:ID_aladin,@aDAT_podano=:DAT_podano,@acislo_uctu=:cislo_uctu,@aID_osoba=:ID_osoba,@aS255_predmet=:S255_predmet,@aPEN_zpusob_podani=:PEN_zpusob_podani,@aPEN_kategorie=:PEN_kategorie,@aPEN_subjekt=:PEN_subjekt,@aS16K_poznamka=:S16K_poznamka",params);

    // r is a row counter from the superclass; each r++ closes a row. It is never reset, so later
    // panels start at whatever value it has reached, which GridBagLayout accepts because only the
    // relative order of rows matters.
    FioForm mainPanel = new FioForm(new GridBagLayout());
    mainPanel.add(new FdbLabel(res.getString("s11643")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(aladinButton, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(katmButton, new GridBagConstraints(2,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s11644")), new GridBagConstraints(3,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(resitelField, new GridBagConstraints(4,r++,3,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s4753")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(objectField, new GridBagConstraints(1,r,2,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s92")), new GridBagConstraints(3,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(osobaField, new GridBagConstraints(4,r,3,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(findPersonButton, new GridBagConstraints(7,r++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s66")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(categoryCombo, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s4352")), new GridBagConstraints(3,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(subjectCombo, new GridBagConstraints(4,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(5,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    // The internal padding of 100 gives the account number extra width that its weight of 0 would
    // not.
    mainPanel.add(accountField, new GridBagConstraints(6,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,100,0));
    mainPanel.add(findAccountButton, new GridBagConstraints(7,r++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(stavField, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    mainPanel.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(3,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    mainPanel.add(branchField, new GridBagConstraints(4,r,3,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

    // A single column of three buttons, placed to the right of mainPanel in the same row of the
    // pane.
    FioForm menuPanel = new FioForm(new GridBagLayout());
    menuPanel.add(historyButton, new GridBagConstraints(0,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    menuPanel.add(sendMessageButton, new GridBagConstraints(0,1,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    menuPanel.add(noComplaintButton, new GridBagConstraints(0,2,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

    // The empty horizontal box at column 4 has weightx 0.1 and takes the spare width, pushing the
    // extended-to label and date to the right edge.
    FioForm lengthenPanel = new FioForm(new GridBagLayout(), true);
    lengthenPanel.add(new FdbLabel(res.getString("s11704")), new GridBagConstraints(0,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    lengthenPanel.add(lengthenDateField, new GridBagConstraints(1,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    lengthenPanel.add(lengthenButton, new GridBagConstraints(2,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    lengthenPanel.add(lengthenNoMessageButton, new GridBagConstraints(3,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    lengthenPanel.add(Box.createHorizontalBox(), new GridBagConstraints(4,0,1,1,0.1,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    lengthenPanel.add(lengthenToLabel, new GridBagConstraints(5,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    lengthenPanel.add(lengthenToDateField, new GridBagConstraints(6,0,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

    // Continues from the current r, so the resolution rows are numbered after the main panel's
    // rows.
    resultPanel.add(new FdbLabel(res.getString("s11658")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(justifiedCombo, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(new FdbLabel(res.getString("s11617")), new GridBagConstraints(2,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(creditNoteField, new GridBagConstraints(3,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,70,0));
    resultPanel.add(menaCombo, new GridBagConstraints(4,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(new FdbLabel(res.getString("s11618")), new GridBagConstraints(5,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(creditNoteCzkField, new GridBagConstraints(6,r++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,70,0));
    resultPanel.add(new FdbLabel(res.getString("s11619")), new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(executionCombo, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(new FdbLabel(res.getString("s4336")), new GridBagConstraints(2,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(culpritField, new GridBagConstraints(3,r,4,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
    // The weight of 0.1 with an EAST anchor places the button at the right end of its row.
    resultPanel.add(executionButton, new GridBagConstraints(7,r++,1,1,0.1,0
          ,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(executedDateLabel, new GridBagConstraints(0,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(executedDateField, new GridBagConstraints(1,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(executeProtestLabel, new GridBagConstraints(2,r,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    resultPanel.add(executedProtestDateField, new GridBagConstraints(3,r,2,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

    // Puts the first-instance and protest panels side by side, three grid columns each.
    FioForm mainReklamacePanel = new FioForm(new GridBagLayout());
    mainReklamacePanel.add(reklamacePanel, new GridBagConstraints(0,r,3,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,insets,0,0));
    mainReklamacePanel.add(protestPanel, new GridBagConstraints(3,r,3,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,insets,0,0));

    // The pane stacks the header with its menu, the two deadline panels, the lengthen row and the
    // resolution section; the final vertical box has weighty 0.1, which keeps them packed at the
    // top.
    pane.add(mainPanel, new GridBagConstraints(0,r,5,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,insets,0,0));
    pane.add(menuPanel, new GridBagConstraints(5,r++,1,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,insets,0,0));
    pane.add(mainReklamacePanel, new GridBagConstraints(0,r++,6,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,insets,0,0));
    pane.add(lengthenPanel, new GridBagConstraints(0,r++,6,1,0,0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,insets,0,0));
    pane.add(resultPanel, new GridBagConstraints(0, r++, 6, 1, 0, 0
          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(Box.createVerticalBox(), new GridBagConstraints(0,r,6,1,0,0.1
          ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 0, 0));

    // manuální odchyt akcí
    aladinButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Reads ID_aladin from the query's current row, so the link follows the last completed
        // load rather than params.
        Utils.openBrowser(AronProperty.URL_PROBLEM, dataProcedure.getLong("ID_aladin"));
      }
    });
    katmButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AronFrame.addFrame(com.tordara.forms.creditBank.cards.ComplaintFrame.getInstance(dataProcedure.getLong("ID_aladin")));
      }
    });
    historyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AronFrame.addFrame(HistoryFrame.getInstance(dataProcedure.getLong("ID_aladin")));
      }
    });
    // pošle zprávu klientovi o přijetí reklamace
    final FioProcedure sendMsgProc = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_zpr_prij_rekl_klient @seskey=:seskey,@ID_aladin=:ID_aladin", params);
    sendMessageButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Any answer other than YES returns before the procedure runs.
        if(FioMessage.showQuestionDialog(res.getString("s7938")) != FioMessage.YES) return;
        sendMsgProc.execute(true);
        // Reloading reruns done(), which recomputes which buttons the new state allows.
        refresh();
      }
    });
    final FioProcedure noComplaintProc = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_reklamace_klient_neni @seskey=:seskey,@ID_aladin=:ID_aladin", params);
    noComplaintButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(FioMessage.showQuestionDialog(res.getString("s7938")) != FioMessage.YES) return;
        noComplaintProc.execute(true);
        refresh();
      }
    });
    // vyřešení reklamace
    final FioProcedure executionProc = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_reklamace_klient_vyres @seskey=:seskey,@ID_aladin=:ID_aladin" +
        ",@aFLG_opravnena=:FLG_opravnena,@aAMO_dobropisovano=:AMO_dobropisovano" +
        ",@aID_mena_dobropisovano=:ID_mena_dobropisovano,@aS50_vinik=:S50_vinik" +
        ",@aDAT_vyrizeno=:DAT_vyrizeno,@aPEN_zpusob_vyrizeni=:PEN_zpusob_vyrizeni" +
        ",@aDAT_protest_vyreseni=:DAT_protest_vyreseni", params);

    executionButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        try{
          // No PEN_pen on the combo's current row means no choice, so FLG_opravnena is sent as
          // null instead of a code.
          if(!justifiedCombo.getProcedure().isNull("PEN_pen"))
            params.setInt("FLG_opravnena", justifiedCombo.getSelectedPen());
          else
            params.setAssignedNull("FLG_opravnena");
          // A FormatException from any of these steps jumps to the catch, so the procedure does
          // not run and the problem is only logged.
          creditNoteField.setParam(params, "AMO_dobropisovano");
          menaCombo.setParamCurrency(params, "ID_mena_dobropisovano");
          culpritField.setParam(params, "S50_vinik");
          executionCombo.setPenParam(params, "PEN_zpusob_vyrizeni");
          executedDateField.setParam(params, "DAT_vyrizeno");
          executedProtestDateField.setParam(params, "DAT_protest_vyreseni");
          // oprávněná reklamace vyžaduje částku i měnu dobropisu
          if(params.getInt("FLG_opravnena") == RSO_OPRAVNENA &&
              (params.isNull("AMO_dobropisovano") || params.isNull("ID_mena_dobropisovano")))
            FioMessage.showErrorDialog(res.getString("s6492") + " " + res.getString("s11617"));
          else{
            executionProc.execute(true);
            refresh();
          }
        } catch (FormatException fe){
          log.error(ErrHandler.MES_BAD_PARAM, fe);
        }
      }
    });

    // prodloužení termínu, FLG_zprava určuje odeslání zprávy klientovi
    FioProcedure lengthenProc = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_reklamace_klient_prodluz @seskey=:seskey,@ID_aladin=:ID_aladin,@DAT_termin=:DAT_termin,@FLG_zprava=:FLG_zprava"
        , params);
    lengthenButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        try{
          // The date is bound first; an unparsable date throws before FLG_zprava is set or the
          // procedure runs.
          lengthenDateField.setParam(params, "DAT_termin");
          params.setInt("FLG_zprava", 1);
          lengthenProc.execute(true);
          refresh();
        } catch(FormatException fe){
          log.error(ErrHandler.MES_BAD_DATE, fe);
        }
      }
    });
    lengthenNoMessageButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        try{
          // Same steps as the button above, except that FLG_zprava is 0.
          lengthenDateField.setParam(params, "DAT_termin");
          params.setInt("FLG_zprava", 0);
          lengthenProc.execute(true);
          refresh();
        } catch(FormatException fe){
          log.error(ErrHandler.MES_BAD_DATE, fe);
        }
      }
    });

    // Adds a new row to each code-list combo; the execution handler above treats a null PEN_pen on
    // the justified combo's row as no choice.
    subjectCombo.addNewRow();
    categoryCombo.addNewRow();
    executionCombo.addNewRow();
    justifiedCombo.addNewRow();
    menaCombo.addNewRow();
    // okButton comes from the dialog base; setData disables it and done() enables it again once
    // loading finishes.
    okButton.setText(res.getString("s635"));
    SwingUtils.setSize(executedDateField,100,20);
    SwingUtils.setSize(executedProtestDateField,100,20);
    // Display only, filled from DAT_prodlouzeno in done().
    lengthenToDateField.setEnabled(false);
  }

  /**
   * getInstance
   * @return ComplaintDetailFrame
   */
  public static ComplaintDetailFrame getInstance(){
    // Builds the frame on the first call and returns the same object on every later call.
    if(inst == null){
      inst = new ComplaintDetailFrame();
    }
    return inst;
  }

  /**
   * Zobrazí detail konkrétní reklamace
   * @param parent FioInternalFrame
   * @param id long
   */
  public static void showDialog(FioInternalFrame parent, long id){
    // Makes sure inst exists before its parent and data are set.
    getInstance();
    inst.parent = parent;
    inst.setData(id);
    AronFrame.addFrame(inst);
  }

  /**
   * Nastaví data fromu pro dané id
   * @param id long
   */
  private void setData(long id){
    // Clearing every param removes values left from the previous record, such as ID_osoba or the
    // resolution fields; after this only ID_aladin is set until done() and the handlers fill the
    // rest.
    params.setAllToNull();
    params.setLong("ID_aladin", id);
    menaCombo.setState(false);
    // Hides the extended-to fields until done() reads FLAG_prodlouzeno.
    setLengthen(0);
    // Disables ok and history while loading; done() enables both again.
    okButton.setEnabled(false);
    historyButton.setEnabled(false);
    // Needed because done() sets the credit amounts only when they are nonzero; without clearing,
    // an earlier record's amounts would stay on screen.
    creditNoteField.clear();
    creditNoteCzkField.clear();

    task = new BackgroundTask();
    task.execute();
  }

  /**
   * setLengthen
   * @param lenghten int
   */
  private void setLengthen(int lenghten){
    // Only the value 1 shows the fields. Any other value, including the 0 from setData, hides
    // them.
    lengthenToLabel.setVisible(lenghten == 1);
    lengthenToDateField.setVisible(lenghten == 1);
  }

  private void setExecuted(boolean enabled){
    resultPanel.setEnabled(enabled);
    executionButton.setEnabled(enabled);
    // The CZK amount stays read-only whether the section is enabled or not.
    creditNoteCzkField.setEditable(false);
    executedDateLabel.setVisible(enabled);
    executedDateField.setVisible(enabled);
    executedProtestDateField.setVisible(enabled);
    executeProtestLabel.setVisible(enabled);
  }

  /**
   * setPerson
   * @param idOsoba long
   * @param nazev String
   */
  public void setPerson(long idOsoba, String nazev){
    // Also writes ID_osoba into params, so a later save sends this person; the name is only
    // displayed.
    params.setLong("ID_osoba", idOsoba);
    osobaField.setText(nazev);
  }

  /**
   * setAccount
   * @param id String
   */
  public void setAccount(String id){
    // Only sets the text; save reads it into cislo_uctu.
    accountField.setText(id);
  }

  /**
   * refresh
   */
  public void refresh(){
    // ID_aladin survives here because setData sets it again right after setAllToNull and no
    // handler overwrites it.
    setData(params.getLong("ID_aladin"));
  }

  /**
   * save
   */
  public void save(){
    // Binds the header fields and the first-instance panel's filing data. A FormatException from
    // any binder aborts before the store runs.
    try{
      accountField.setParam(params, "cislo_uctu");
      objectField.setParam(params, "S255_predmet");
      categoryCombo.setPenParam(params, "PEN_kategorie");
      subjectCombo.setPenParam(params,"PEN_subjekt");
      reklamacePanel.setParamZpusob(params, "PEN_zpusob_podani");
      reklamacePanel.setParamPodano(params, "DAT_podano");
      reklamacePanel.setParamMemo(params, "S16K_poznamka");
      storeProcedure.execute(true);
      // The frame reloads, and the parent list refreshes, only when the store reports success.
      if(storeProcedure.wasRightExecuted()){
        refresh();
        if(parent != null)
          parent.refresh();
      }
    } catch(FormatException e){
      log.error(ErrHandler.MES_BAD_PARAM);
    }
  }

  /**
   * Two-step load: doInBackground runs off the event thread, and done runs on the event thread
   * afterwards, as SwingWorker guarantees.
   */
  private class BackgroundTask extends SwingWorker<Boolean, Boolean>{
    public Boolean doInBackground(){
      dataProcedure.execute();
      // Blocks the worker until the dataset is open, so done() finds the row ready.
      dataProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      return true;
    }
    protected void done(){
      aladinButton.setText("" + dataProcedure.getLong("ID_aladin"));
      objectField.setText(dataProcedure.getString("S255_predmet"));
      stavField.setText(dataProcedure.getString("stav_reklamace"));
      branchField.setText(dataProcedure.getString("pobocka"));
      // Goes through setPerson so ID_osoba in params matches the loaded person for a later save.
      setPerson(dataProcedure.getLong("ID_osoba"), dataProcedure.getString("nazev_osoby"));
      accountField.setText(dataProcedure.getString("cislo_uctu"));
      categoryCombo.setSelectedPen(dataProcedure, "PEN_kategorie");
      subjectCombo.setSelectedPen(dataProcedure, "PEN_subjekt");
      resitelField.setText(dataProcedure.getString("resitel"));
      // Passes the first-instance column names; the protest panel below gets the matching protest
      // columns.
      reklamacePanel.setData(dataProcedure
          ,"PEN_termin"
          ,"PEN_zpusob_podani"
          ,"DAT_termin"
          ,"DAT_podano"
          ,"DAT_vyrizeno"
          ,"TEXT_poznamka");
      protestPanel.setData(dataProcedure
          ,"PEN_protest_termin"
          ,"PEN_zpusob_protestu"
          ,"DAT_protest_termin"
          ,"DAT_protest_podani"
          ,"DAT_protest_vyreseni"
          ,"TEXT_poznamka_protest");
      lengthenToDateField.setDate(dataProcedure.getDate("DAT_prodlouzeno"));
      // Shows the extended-to date only when the loaded flag is 1.
      setLengthen(dataProcedure.getInt("FLAG_prodlouzeno"));
      // The flag is read as text; empty text selects the empty item, otherwise it is parsed, so
      // "1" selects code 1, which is RSO_OPRAVNENA.
      if(dataProcedure.getString("FLAG_opravnena").equals("")){
        justifiedCombo.setSelectedItem("");
      } else {
        justifiedCombo.setSelectedPen(Integer.parseInt(dataProcedure.getString("FLAG_opravnena")));
      }
      // Selects the currency row whose ID_cenina equals the stored currency id.
      menaCombo.setSelectedValue("ID_cenina", dataProcedure.getLong("ID_mena_dobropisovano"));
      // A zero amount counts as no amount, so the field keeps the empty value that setData gave
      // it.
      if(dataProcedure.getDouble("AMO_dobropisovano") != 0)
        creditNoteField.setNumberNull(dataProcedure, "AMO_dobropisovano");
      if(dataProcedure.getDouble("AMO_dobropisovano_cz") != 0)
        creditNoteCzkField.setNumberNull(dataProcedure, "AMO_dobropisovano_cz");
      executionCombo.setSelectedPen(dataProcedure, "PEN_zpusob_vyrizeni");
      culpritField.setText(dataProcedure.getString("S50_vinik"));

      // Sending the message needs a loaded category.
      sendMessageButton.setEnabled(!dataProcedure.isNull("PEN_kategorie"));
      int stav = dataProcedure.getInt("PEN_stav_reklamace");
      boolean canExecuted = stav == 5 || stav == 7 || stav == 6;
      boolean canProtest = stav == 7 || stav == 6;
      noComplaintButton.setEnabled(stav == 2);
      setExecuted(canExecuted);
      protestPanel.setProtestEnabled(canProtest);
      katmButton.setEnabled(dataProcedure.getInt("PEN_kategorie") == 2);
      okButton.setEnabled(true);
      historyButton.setEnabled(true);

      // Only state 7 allows editing the protest resolution date.
      executedProtestDateField.setEnabled(stav == 7);
      executedProtestDateField.setDate(dataProcedure, "DAT_protest_vyreseni");
      // In state 2 the resolution date is set with the no-argument setDate. In states 5, 6 and 7
      // it shows the stored DAT_vyrizeno.
      if(stav == 2){
        executedDateField.setDate();
      }
      if(stav == 5 || stav == 6 || stav == 7){
        executedDateField.setDate(dataProcedure, "DAT_vyrizeno");
      }
    }
  }

  /**
   * Deadline block used twice by the frame. It keeps its own params and protest procedure,
   * separate from the frame's shared params.
   */
  private static class TerminPanel extends FioForm{
    int row = 0;
    FioInternalFrame parent;
    /**
     * Private parameter set, so submitting a protest leaves the frame's params untouched; setData
     * copies ID_aladin into it.
     */
    private FioParams params = new FioParams();
    private FioProcedure protestProc = FioProcedureManager.get().newFioProcedure();

    private FdbComboBox zpusobCombo = new FdbComboBox("RSP");
    private FdbTextField daysField = new FdbTextField(false);
    private FdbDateField terminDateField = new FdbDateField(true);
    private FdbDateField podanoField = new FdbDateField(true);
    private FdbDateField executionDateField = new FdbDateField(true);
    private FdbTextArea poznamkaField = new FdbTextArea();
    private FdbButton protestButton = new FdbButton(res.getString("s11652"), null, "com/tordara/pictures/store.png");

    /**
     * Two-argument form: no protest button, and a spacer takes its place.
     */
    public TerminPanel(FioInternalFrame parent, String label){
      this(parent, label, false);
    }

    public TerminPanel(FioInternalFrame parent, String label, boolean protest){
      super(new GridBagLayout(), label);
      this.parent = parent;
      // Rows: days, then method and deadline, then filed and resolved dates, then the note, then
      // the button or spacer.
      add(new FdbLabel(res.getString("s11646")), new GridBagConstraints(2,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(daysField, new GridBagConstraints(3,row++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,30,0));
      add(new FdbLabel(res.getString("s371")), new GridBagConstraints(0,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(zpusobCombo, new GridBagConstraints(1,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(new FdbLabel(res.getString("s5337")), new GridBagConstraints(2,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(terminDateField, new GridBagConstraints(3,row++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(new FdbLabel(res.getString("s4345")), new GridBagConstraints(0,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(podanoField, new GridBagConstraints(1,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(new FdbLabel(res.getString("s11645")), new GridBagConstraints(2,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(executionDateField, new GridBagConstraints(3,row++,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0,row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      add(new FdbScrollPane(poznamkaField), new GridBagConstraints(1,row,3,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,30));
      // The spacer occupies the same cell as the protest button would and has 20 pixels of
      // internal vertical padding.
      if(protest)
        add(protestButton, new GridBagConstraints(3,++row,1,1,0,0
          ,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
      else
        add(Box.createVerticalBox(), new GridBagConstraints(3,++row,1,1,0,0
          ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,20));

      params.setColumns(new Column[]{
          new FioColumn("ID_aladin")
          , new FioColumn("DAT_podano")
          , new FioColumn("PEN_zpusob")
          , new FioColumn("S16K_poznamka")
      });
      // Maps the panel's own columns to the protest arguments of the procedure.
      protestProc.setProcedure(
          "fioowner.aron_reklamace_klient_protest @seskey=:seskey,@ID_aladin=:ID_aladin"
          + ",@aDAT_protest_podani=:DAT_podano,@aPEN_zpusob_protestu=:PEN_zpusob"
          + ",@aS16K_poznamka_protest=:S16K_poznamka", params);
      protestButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          try{
            // If binding the date or the method throws, the procedure does not run and only a log
            // entry is written.
            setParamMemo(params, "S16K_poznamka");
            setParamPodano(params, "DAT_podano");
            setParamZpusob(params, "PEN_zpusob");
            protestProc.execute(true);
            // For both panels parent is the detail frame, which passes itself to the constructor,
            // so this reloads the whole record.
            TerminPanel.this.parent.refresh();
          } catch(FormatException fe){
            log.error(ErrHandler.MES_BAD_FORMAT, fe);
          }
        }
      });
      zpusobCombo.addNewRow();
      // The deadline and resolution dates are for display only.
      terminDateField.setEnabled(false);
      executionDateField.setEnabled(false);
    }

    /**
     * Column names are passed in, so one panel type can show either the first-instance or the
     * protest columns of the same row.
     */
    public void setData(FioProcedure procedure,
        String columnDays,
        String columnZpusob,
        String columnTermin,
        String columnPodano,
        String columnExecution,
        String columnPoznamka
        ){
      // The PEN column is shown as a plain integer.
      daysField.setText("" + procedure.getInt(columnDays));
      zpusobCombo.setSelectedPen(procedure, columnZpusob);
      terminDateField.setDate(procedure, columnTermin);
      podanoField.setDate(procedure, columnPodano);
      executionDateField.setDate(procedure, columnExecution);
      poznamkaField.setText(procedure.getString(columnPoznamka));
      // Takes ID_aladin from the loaded row, so a protest submitted from this panel targets the
      // record on screen.
      params.setLong("ID_aladin", procedure.getLong("ID_aladin"));
    }

    /**
     * Enabling the whole form would also enable the display fields, so the three lines below
     * disable them again in both cases.
     */
    public void setProtestEnabled(boolean enabled){
      setEnabled(enabled);
      terminDateField.setEnabled(false);
      executionDateField.setEnabled(false);
      daysField.setEnabled(false);
    }

    /**
     * Used by save for PEN_zpusob_podani and by the protest button for PEN_zpusob.
     */
    public void setParamZpusob(FioParams params, String column) throws FormatException{
      zpusobCombo.setPenParam(params, column);
    }

    public void setParamMemo(FioParams params, String column){
      poznamkaField.setParam(params, column);
    }

    public void setParamPodano(FioParams params, String column) throws FormatException{
      podanoField.setParam(params, column);
    }

  }

  /**
   * Single reused frame that lists the history rows of one record by ID_aladin; it reloads each
   * time it becomes visible.
   */
  private static class HistoryFrame extends FioInternalFrame{
    private static HistoryFrame instance = null;

    private HistoryFrame(){
      super(res.getString("s11642") + " - " + res.getString("s10696"), "complaint_detail_history");
      isToolbarFrame = false;
      isStartupFrame = false;
      isSignPostFrame = false;
      try{
        jbInit();
      } catch(Exception e){
        // A failure in jbInit is reported to the user, and the frame is still created.
        err.message("Chyba při počáteční inicializaci", e);
      }
    }

    private void jbInit() throws Exception{
      params.setColumns(new Column[]{
          new FioColumn("ID_aladin")
      });
      procedure.setProcedure("fioowner.aron_hist_reklamace_klient @seskey=:seskey,@ID_aladin=:ID_aladin", params);
      // Visible columns with widths, date or number formats and titles; both FLAG columns are
      // shown as yes or no.
      procedure.setColumns(new Column[]{
          FioColumn.getPersonColumn(table, "nazev_osoby")
          , new FioColumn("DAT_podano", 13, fDate, res.getString("s2325"))
          , new FioColumn("cislo_uctu", 16, res.getString("s1423"))
          , new FioColumn("pobocka", 16, res.getString("s1086"))
          , new FioColumn("S255_predmet", 16, res.getString("s2292"))
          , new FioColumn("zpusob_podani", 16, res.getString("s280"))
          , new FioColumn("kategorie", 16, res.getString("s1420"))
          , new FioColumn("subjekt", 16, res.getString("s4332"))
          , new FioColumn("TEXT_poznamka", 16, res.getString("s222"))
          , new FioColumn("DAT_termin", 13, fDate, res.getString("s4808"))
          , FioColumn.getYNColumn("FLAG_opravnena", res.getString("s11616"))
          , new FioColumn("AMO_dobropisovano", 7, fdf, res.getString("s11617"))
          , new FioColumn("AMO_dobropisovano_cz", 7, fdf, res.getString("s11618"))
          , new FioColumn("S50_vinik", 16, res.getString("s4318"))
          , new FioColumn("DAT_vyrizeno", 13, fDate, res.getString("s645"))
          , new FioColumn("zpusob_vyrizeni", 16, res.getString("s11619"))
          , new FioColumn("DAT_protest_vyreseni", 13, fDate, res.getString("s11620"))
          , new FioColumn("DAT_protest_podani", 13, fDate, res.getString("s11628"))
          , new FioColumn("zpusob_protestu", 16, res.getString("s11622"))
          , new FioColumn("TEXT_poznamka_protest", 16, res.getString("s11623"))
          , new FioColumn("DAT_protest_termin", 13, fDate, res.getString("s11624"))
          , FioColumn.getYNColumn("FLAG_prodlouzeno", res.getString("s3472"))
          , new FioColumn("DAT_prodlouzeno", 13, fDate, res.getString("s3472"))
          , new FioColumn("stav_reklamace", 16, res.getString("s9886"))
          , new FioColumn("resitel", 16, res.getString("s11764"))
          , new FioColumn("DAT_verze", 13, fDate, res.getString("s1413"))
          , new FioColumn("USR_kdo", 16, res.getString("s188"))
      });
      // Ids and codes that the query returns but the grid does not show.
      procedure.setHiddenColumns(new Column[]{
          new FioColumn("ID_aladin")
          , new FioColumn("ID_osoba")
          , new FioColumn("ID_pobocka_fio")
          , new FioColumn("PEN_zpusob_podani")
          , new FioColumn("PEN_kategorie")
          , new FioColumn("PEN_subjekt")
          , new FioColumn("ID_mena_dobropisovano")
          , new FioColumn("PEN_zpusob_vyrizeni")
          , new FioColumn("PEN_zpusob_protestu")
          , new FioColumn("PEN_stav_reklamace")
          , new FioColumn("PEN_termin")
          , new FioColumn("PEN_color")
      });
    }

    /**
     * getInstance
     * @param id long
     * @return HistoryFrame
     */
    public static HistoryFrame getInstance(long id){
      // Created on first use; later calls reuse the same frame.
      if(instance == null){
        instance = new HistoryFrame();
      }
      // Set on every call, so reopening for another record switches the id that the next refresh
      // uses.
      instance.params.setLong("ID_aladin", id);
      return instance;
    }

    /**
     * Reloads whenever the frame is shown, picking up the id last set by getInstance.
     */
    public void setVisible(boolean visible){
      super.setVisible(visible);
      if(visible)
        refresh();
    }
  }

}
