/*
 * A single shared client-card window that shows one person's header data and a tabbed set of
 * per-person and per-contract views. getInstance builds the frame on first use and passes the
 * requested id to personInfo. setId(long) and setId(FioDataSet) hand the person id to every
 * person-scoped view, and setSmlouva hands a contract id to the contract-scoped ones. Tab
 * switches, id changes, history mode and refresh all reload through canRefresh, which reloads only
 * the visible tab. A login change drops the singleton, so the next getInstance builds a new frame
 * with tabs chosen from the new user's permissions.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.client.ContactsView;
import com.tordara.forms.person.AccountView;
import com.tordara.forms.person.AmlView;
import com.tordara.forms.person.CreditView;
import com.tordara.forms.person.ElopView;
import com.tordara.forms.person.EntitledPersonView;
import com.tordara.forms.person.FlagsView;
import com.tordara.forms.person.FrameView;
import com.tordara.forms.person.PersonInfoView;
import com.tordara.forms.person.PersonTablesView;
import com.tordara.forms.person.QuestionaryOnlineDataView;
import com.tordara.forms.person.ValidationView;
import com.tordara.forms.person.W8benView;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Karta klienta
 *
 * API obsahuje metodu setHistory(boolean history), nastavuje dceradine okno do modu historie (casovych rad)
 */
public class PersonFrame extends FioDialogFrame implements LoginListener, HistoryFace {

  /**
   * Created lazily by getInstance and reset to null by newLogin, so a new frame is built for the
   * next request after a login change.
   */
  private static PersonFrame instance = null;
  private static final boolean DEBUG = false;
  /** Kartu klienta je mozne otevrit na libovolne zalozce */
  public static final int TABBED_KONTAKTY = 0,
      TABBED_RAMCE = 1,
      TABBED_VALIDACE = 2,
      TABBED_OPRAVNENE_OSOBY = 3,
      TABBED_UCTY = 4;
  /** ID mohou predstavovat ID konta, smlouvy nebo osoby CL */
  public static final int ID_OSOBA = 0, ID_UCET = 1, ID_SMLOUVA = 2, ID_OSOBA_COMMON = 3;
  PersonInfoView personInfo;
  PersonTablesView personTables;
  ContactsView contacts;
  FrameView frames;
  ValidationView validations;
  EntitledPersonView entitledPersons;
  AccountView accounts;
  FlagsView flags;
  /**
   * Built at field initialization, unlike the other views, which are built in the constructor
   * before jbInit adds them to tabbedPane.
   */
  AmlView aml = new AmlView(this);
  W8benView w8benView;
  ElopView elopView;
  CreditView creditView;
  /**
   * Created only for users with the devel flag and otherwise left null, so every use is guarded by
   * User.isFlgDevel().
   */
  QuestionaryOnlineDataView questionaryOnlineDataView;
  /**
   * Read-only display of the OU value: getInstance clears it, setOu fills it and getOU reads it.
   */
  FdbTextField ouTextField = new FdbTextField();
  FioTabbedPane tabbedPane = new FioTabbedPane();
  /**
   * -1 means no person loaded; prev and next test for it to start from History.actual instead of
   * stepping.
   */
  private long id = -1;

  /**
   * The views must exist before jbInit, because jbInit adds them to tabbedPane. A failure is
   * reported through err.message and the constructor still returns normally.
   */
  private PersonFrame() {
    super(res.getString("s21") + " (Moses)", 1200, 760);
    menuForm = 104;
    try {
      personInfo = new PersonInfoView(this);
      personTables = new PersonTablesView(this);
      frames = new FrameView();
      validations = new ValidationView(this);
      entitledPersons = new EntitledPersonView(this);
      contacts = new ContactsView();
      accounts = new AccountView();
      flags = new FlagsView();
      w8benView = new W8benView(this);
      elopView = new ElopView(this);
      creditView = new CreditView();

      if (User.isFlgDevel()) {
        questionaryOnlineDataView = new QuestionaryOnlineDataView(this);
      }

      jbInit();
      setIcon("com/tordara/pictures/figure_client2.png");
      // Registers for login events, so that newLogin can close and discard this singleton.
      AronFrame.getInstance().addLoginListener(this);
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  static public PersonFrame getInstance(long idOsoba) {
    return getInstance(idOsoba, ID_OSOBA);
  }

  /**
   * Reuses the one frame for every request. The id is interpreted by personInfo according to
   * idType (ID_OSOBA, ID_UCET, ID_SMLOUVA or ID_OSOBA_COMMON), and the OU field is cleared so a
   * previous person's value does not remain.
   */
  static public PersonFrame getInstance(long idOsoba, int idType) {
    if (instance == null) {
      instance = new PersonFrame();
    }
    instance.setId(idOsoba, idType);
    instance.ouTextField.setText("");    
    return instance;
  }

  /**
   * Same reuse as the id variant, but the person is taken from the current row of the given
   * dataset through setId(FioDataSet).
   */
  static public PersonFrame getInstance(FioDataSet fds) {
    if (instance == null) {
      instance = new PersonFrame();
    }
    instance.setId(fds);
    instance.ouTextField.setText("");
    return instance;
  }

  /**
   * The first five tabs are always added in this order, so they match TABBED_KONTAKTY through
   * TABBED_UCTY. The indices of the later tabs shift with the user's permission and menu checks.
   */
  private void jbInit() throws Exception {
    ouTextField.setEditable(false);
    ouTextField.setEnabled(true);
    ouTextField.setMinimumSize(new Dimension(100, 20));

    tabbedPane.add(res.getString("s38"), contacts);
    tabbedPane.add(res.getString("s1409"), frames);
    tabbedPane.add(res.getString("s1410"), validations);
    tabbedPane.add(res.getString("s1411"), entitledPersons);
    tabbedPane.add(res.getString("s1505"), accounts);
    if (User.hasPermissionProc("aron_osoba_priznaky")) {
      tabbedPane.add(res.getString("s2564"), flags);
    }

    tabbedPane.addTab("AML", aml);
    
    if (User.hasMenu("m_centrum")) {
        tabbedPane.addTab(res.getString("s8054"), w8benView);
    }

    tabbedPane.addTab("ELODB", elopView);
    
    tabbedPane.addTab(res.getString("s10444"), creditView);

    if (User.isFlgDevel()) {
        tabbedPane.addTab(res.getString("s12569"), questionaryOnlineDataView);
    }

    // Every tab switch reloads the newly selected view, so a tab's data is loaded only when it is
    // shown.
    tabbedPane.addChangeListener(new ChangeListener() {

      @Override
      public void stateChanged(ChangeEvent e) {
        canRefresh();
      }
    });
    getContentPane().setLayout(new GridBagLayout());
    topPanel = new FioForm(new GridBagLayout());

    topPanel.add(personInfo,
        new GridBagConstraints(0, 0, 1, 2, 0.01, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    topPanel.add(personTables,
        new GridBagConstraints(1, 0, 5, 2, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1412")),
        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 100, 0, 0), 0, 0));
    topPanel.add(ouTextField,
        new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    // The header panel and the tabs share a vertical split that fills the content pane.
    pane.add(new TwoPanels(JSplitPane.VERTICAL_SPLIT, 330, topPanel, tabbedPane, 5144),
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    // Puts the child views into current (non-history) mode, and this call also triggers the first
    // canRefresh.
    setHistory(false);
  }

  public long getIdOsoba() {
    return id;
  }

  /**
   * A positive id enables the tabs, puts the person's name from personInfo in the title and passes
   * the id, osid and ELOP date to the person-scoped views. Zero or a negative id resets the title
   * and disables the tabs.
   */
  public void setId(long idOsoba) {
    id = idOsoba;
    if (idOsoba > 0) {
      tabbedPane.setEnabled(true);
      setTitle(res.getString("s21") + " (Moses): " + personInfo.getPersonName());
      personTables.setId(idOsoba);
      contacts.setIdOsoba(idOsoba);
      flags.setOsoba(idOsoba);
      aml.setId(idOsoba);
      w8benView.setOsid(getOsid());
      elopView.setId(personInfo.getOsobaMoses());
      elopView.setDate(personInfo.getElopDate());
      creditView.setOsoba(idOsoba);
      if (User.isFlgDevel()) {
        questionaryOnlineDataView.setId(idOsoba);
      }

    } else {
      setTitle(res.getString("s21") + " (Moses)");

      // The first tab must be selected before the pane is disabled, because setTabbed returns
      // without doing anything while the pane is disabled.
      setTabbed(TABBED_KONTAKTY);
      tabbedPane.setEnabled(false);
    }
    // Reloads only for a real person; with the tabs disabled, canRefresh would return early
    // anyway.
    if (idOsoba > 0) {
      canRefresh();
    }
  }

  /**
   * Takes ID_osoba_moses when present and otherwise ID_osoba, parsing via its string form, so any
   * numeric column type works. Unlike setId(long), the views receive the id even when it is not
   * positive. The local id shadows the field, so getIdOsoba and isFop keep the value from the last
   * setId(long).
   */
  public void setId(FioDataSet fds) {
    personInfo.setFioDataSet(fds);

    long id = -1;
    if (fds.get("ID_osoba_moses") != null) {
      id = Long.parseLong("" + fds.get("ID_osoba_moses"));
    } else {
      id = Long.parseLong("" + fds.get("ID_osoba"));
    }

    if (id > 0) {
      tabbedPane.setEnabled(true);
      setTitle(res.getString("s21") + " (Moses): " + personInfo.getPersonName());
    } else {
      setTitle(res.getString("s21") + " (Moses)");

      setTabbed(TABBED_KONTAKTY);
      tabbedPane.setEnabled(false);
    }

    personTables.setId(id);
    contacts.setIdOsoba(id);
    flags.setOsoba(id);
    w8benView.setOsid(fds.get("osid").toString());
    aml.setId(id);
    elopView.setId(personInfo.getOsobaMoses());

    creditView.setOsoba(id);

    if (id > 0) {
      canRefresh();
    }
  }

  /**
   * Passes the contract to the views that work per contract; flags therefore holds both a person
   * and a contract. The reload happens only for a positive contract id.
   */
  public void setSmlouva(long idSmlouva) {
    validations.setSmlouva(idSmlouva);
    frames.setSmlouva(idSmlouva);
    entitledPersons.setSmlouva(idSmlouva);
    accounts.setSmlouva(idSmlouva);
    flags.setSmlouva(idSmlouva);
    if (idSmlouva > 0) {
      canRefresh();
    }

  }

  /**
   * Only forwards to personInfo, which resolves the id according to its type.
   */
  public void setId(long id, int idType) {
    personInfo.setId(id, idType);
  }

  /** Nastavuje dceradine komponenty do modu historie */
  public void setHistory(boolean history) {
    // Only these five views take the history flag; the canRefresh that follows reloads whichever
    // tab is visible in the new mode.
    validations.setHistory(history);
    frames.setHistory(history);
    entitledPersons.setHistory(history);
    contacts.setHistory(history);
    flags.setHistory(history);

    canRefresh();
  }

  /** Obnovuje jen aktualne vybranou zalozku */
  private void canRefresh() {

    // A disabled pane means no valid person is loaded, so there is nothing to load.
    if (!tabbedPane.isEnabled()) {
      return;
    }

    Component form = tabbedPane.getSelectedComponent();
    if (form == null) {
      return;
    }

    // Dispatch compares by identity against each view field. A selected component that is not
    // listed here is not reloaded.
    if (form == contacts) {
      contacts.canRefresh();
    } else if (form == frames) {
      frames.canRefresh();
    } else if (form == validations) {
      validations.canRefresh();
    } else if (form == entitledPersons) {
      entitledPersons.canRefresh();
    } else if (form == accounts) {
      accounts.canRefresh();
    } else if (form == flags) {
      flags.canRefresh();
    } else if (form == aml) {
      aml.canRefresh();
    } else if (form == w8benView) {
      w8benView.canRefresh();
    } else if (form == elopView) {
      elopView.canRefresh();
    } else if (form == creditView) {
      creditView.canRefresh();
    } else if (form == questionaryOnlineDataView && User.isFlgDevel()) {
      questionaryOnlineDataView.canRefresh();
    }

  }

  public void setOu(String ou) {
    this.ouTextField.setText(ou);
  }

  public String getOU() {
    return ouTextField.getText();
  }

  public String getPersonName() {
    return personInfo.getPersonName();
  }

  public int getPersonType() {
    return personInfo.getPersonType();
  }
  /**
   * Parameters for the person-flags procedure that isFop runs; ID_osoba is taken from the id
   * field.
   */
  private FioParams osobaPriznakyParams =
      new FioParams(
      new Column[]{
        new FioColumn("seskey", 5),
        new FioColumn("ID_osoba", 5),
        new FioColumn("FLG_historie", 4)
      });
  private FioProcedure osobaPriznakyProc =
      FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_osoba_priznaky @seskey=:seskey,@ID_osoba=:ID_osoba,@FLG_historie=:FLG_historie",
      osobaPriznakyParams);

  /**
   * Runs the flags procedure synchronously for the current id and waits until its dataset opens.
   * It then moves to the row whose PEN_klic is OPR_FOP and compares PEN_hodnota with a fixed code.
   * PEN_klic is checked again after goToRow, so the method returns false when that row is absent,
   * as it does when there are no rows.
   */
  public boolean isFop() {
    osobaPriznakyParams.setAllToNull();
    osobaPriznakyParams.setLong("ID_osoba", id);
    log.debug("osobaPriznakyProc = " + osobaPriznakyProc.queryWithParams());
    osobaPriznakyProc.execute();
    osobaPriznakyProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    if (osobaPriznakyProc.rowCount() > 0) {
      boolean waitForGotoRow = true;
      osobaPriznakyProc.goToRow("PEN_klic", NewClientConstants.OPR_FOP, waitForGotoRow);
      if (osobaPriznakyProc.getInt("PEN_klic") == NewClientConstants.OPR_FOP) {
        return osobaPriznakyProc.getInt("PEN_hodnota") == 724601;
      }
    }
    return false;
  }

  public String getOsid() {
    return personInfo.getOsid();
  }

  public PersonInfoView getInfo() {
    return personInfo;
  }

  public PersonTablesView getTablesView() {
    return personTables;
  }

  /**
   * DEST_TOOLBAR opens the add-button frame for the current person, and DEST_FAVE adds a quick
   * button for that person; any other destination is ignored.
   */
  @Override
  protected void addToToolbar(int dest) {
    if (dest == DEST_TOOLBAR) {
      AronFrame.addFrame(AddButtonFrame.getInstance(this, personInfo.getId()));
    } else if (dest == DEST_FAVE) {
      FastSnoopy.addButton(this, personInfo.getId());
    }
  }

  public void find() {
    AronFrame.addFrame(SnoopyPerson2Common.getInstance(this));
  }

  /**
   * Ignored while the pane is disabled, so tabs cannot be switched when no person is loaded.
   */
  public void setTabbed(int tabbed) {
    if (!tabbedPane.isEnabled()) {
      return;
    }
    tabbedPane.setSelectedIndex(tabbed);
  }

  @Override
  public void edit() {
    personInfo.edit(true);
  }

  @Override
  public void save() {
    personInfo.save();
  }

  @Override
  public void formActivated() {
    HistoryFrame.getInstance(this);
  }

  /**
   * With no person loaded, this starts from the current history entry instead of stepping back. A
   * non-positive result leaves the frame unchanged; a positive one is loaded through personInfo as
   * a person id.
   */
  @Override
  public void prev() {
    long idNew;
    if (id == -1) {
      idNew = History.actual(TYPE_PERSON);
    } else {
      idNew = History.prev(TYPE_PERSON);
    }
    if (idNew > 0) {
      setId(idNew, ID_OSOBA);
    }
  }

  /**
   * Mirrors prev but steps forward through the person history.
   */
  @Override
  public void next() {
    long idNew;
    if (id == -1) {
      idNew = History.actual(TYPE_PERSON);
    } else {
      idNew = History.next(TYPE_PERSON);
    }
    if (idNew > 0) {
      setId(idNew, ID_OSOBA);
    }
  }

  @Override
  public int getHistoryType() {
    return TYPE_PERSON;
  }

  /**
   * Reuses the singleton, loading the given person into it.
   */
  @Override
  public void showFrame(long id) {
    AronFrame.addFrame(PersonFrame.getInstance(id));

  }

  @Override
  public void showHistory() {
    AronFrame.addFrame(HistoryFrame.getInstance(this));
  }

  /**
   * Reloads the header data first and then only the visible tab.
   */
  @Override
  public void refresh() {
    personInfo.refresh();
    canRefresh();
  }

  /**
   * Closes the frame if it is shown, unregisters it and clears the singleton, so the next
   * getInstance builds a fresh frame for the new user.
   */
  @Override
  public void newLogin() {
    if (isVisible()) {
      exit();
    }
    AronFrame.getInstance().removeLoginListener(this);
    instance = null;
  }
}
