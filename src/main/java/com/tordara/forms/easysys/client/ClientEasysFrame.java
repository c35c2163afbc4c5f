/*
 * Builds one shared internal frame that shows a single client: a header panel loads the person by
 * registration number or by identification number, and a set of tabbed views is then loaded for
 * the same client. The showDialog overloads create the frame lazily, pass it a client through
 * setId and hand it to AronFrame. setId works in a fixed order. The header queries first, and the
 * registration number and ident it found are then pushed to every view, after which the buttons
 * and tab enabling are updated. Only the selected tab reloads when tabs switch. Previous and next
 * navigation goes through History, and two nested modal dialogs run stored procedures for the
 * loaded client.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.HistoryFrame;
import com.tordara.forms.creditBank.account.AccInfoView;
import com.tordara.forms.easysys.SnoopyClient;
import com.tordara.swing.EasySDialog;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioIdNumberListRenderer;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Implements HistoryFace so the history frame can drive it through prev, next, showFrame and
 * getHistoryType; rcKlient and ico mirror what the header panel loaded on the last setId.
 */
public class ClientEasysFrame extends EasySDialogFrame implements HistoryFace {
  /**
   * Created on the first showDialog call and reused afterwards, so closing the frame resets its
   * contents through internalFrameClosed rather than discarding the object.
   */
  private static ClientEasysFrame instance = null;
  private FioTabbedPane tabbed = new FioTabbedPane();
  
  static int daysBefore = 0- DbPropertiesOptions.getInt(DbPropertiesOptions.SHORT_TIME);
  
  /**
   * Each view is built once with the frame and later receives the client ids in setId; ClientView
   * is the header above the tabs, while the others become tabs in jbInit.
   */
  ClientView clientView = new ClientView(this);
  ContactView contactView = new ContactView(this);
  DispositionView dispositionView = new DispositionView(this);
  HistoryView historyView = new HistoryView(this);
  InstructionsView instructionsView = new InstructionsView(this);
  TransfersView transfersView = new TransfersView();
  MoneyView moneyView = new MoneyView();
  W8benView w8benView = new W8benView(this);
  OperationView operaceView = new OperationView();
  private SignsView signsView = new SignsView(this);

  /**
   * Taken from ClientView.getId after each load, so it is -1 when the registration field is empty;
   * only values above 0 enable the tabs, the buttons and the button actions.
   */
  private long rcKlient;
  private String ico;
  
  /**
   * Base title; ClientView.setId appends the client name and ClientView.clear restores this text.
   */
  private static final String nameTitle = res.getString("s27") + " (Easysys)";

  /**
   * Remembered by getFocusPanel as the fallback when no component currently owns focus.
   */
  Component lastFocusComponent = null;

  /**
   * Hidden at start; setId shows it only for the accounting role when a client with a registration
   * number is loaded.
   */
  FdbButton strzeniButton = new FdbButton(res.getString("s7670"), null, "com/tordara/pictures/minus.png");
  private FdbButton vypisButton = new FdbButton(res.getString("s1231"), null, "com/tordara/pictures/preview.png");
  
  private ClientEasysFrame() {
    super(nameTitle, 800, 500, false);
    menuForm = 32;
    // Initialisation errors are reported rather than thrown, so the constructor still returns a
    // frame even if part of the layout failed.
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }
  private void jbInit() {
    params.setColumns(new Column[] { });

    // The contact tab is always index 0 and stays enabled; later indices depend on the user's
    // roles, which is why the rest of the frame finds tabs by component identity rather than by
    // index.
    tabbed.addTab(res.getString("s38"), contactView);
    tabbed.addTab(res.getString("s4414"), dispositionView);
    tabbed.addTab(res.getString("s1404"), historyView);
    
    // Roles are checked only here, once per instance, so the set of tabs is fixed for the life of
    // the shared frame.
    if (EasysysUser.isRoleEnabled("e_operatori_role")) {
      tabbed.addTab(res.getString("s24"), instructionsView);
      tabbed.add(res.getString("s37"), operaceView);
    }
    
    if (EasysysUser.isRoleEnabled("e_backoffice_role") || EasysysUser.isRoleEnabled("e_ucetni_role")) {
      tabbed.add(res.getString("s617"), moneyView);
      tabbed.add(res.getString("s5057"), transfersView);
    }
    
    tabbed.add(res.getString("s8054"), w8benView);
    if (EasysysUser.isRoleEnabled("e_operatori_role")) {
      tabbed.addTab(res.getString("s2564"), signsView);
    }

    // Switching tabs reloads just the newly selected view, so hidden views are not queried until
    // they are shown.
    tabbed.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent ce) {
        canRefresh();
      }
    });

    // Layout: the header spans rows 0 to 2 of column 0, the two buttons sit beside it in rows 1
    // and 2, and the tabs fill row 4 across five columns, taking all extra space through their
    // weights.
    pane.add(clientView, new GridBagConstraints(0, 0, 1, 3, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(strzeniButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                          ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), 0, 0));
    pane.add(vypisButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                          ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), 0, 0));
    pane.add(tabbed, new GridBagConstraints(0, 4, 5, 1, 0.1, 0.1
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    
    // Until a client is loaded, only the first tab can be selected.
    for(int i = 1; i < tabbed.getTabCount(); i++)
      tabbed.setEnabledAt(i, false);
    
    strzeniButton.setVisible(false);
    vypisButton.setVisible(false);
    
    strzeniButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Checked again here even though the button is hidden without a client, because the field
        // can change between display and click.
        if(rcKlient>0l){
          DefrayalDialog.showDialog(rcKlient);
          return;
        }
          
      }
    });
    
    vypisButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(rcKlient>0l){
          // Takes the registration number and ident from the header's current query row, not from
          // the rcKlient and ico fields.
          VypisDialog.showDialog(clientView.getRegNumber(), clientView.getIco());
          return;
        }
          
      }
    });
  }
  
  /**
   * Opens the frame without loading anyone; only the registration field is emptied, and the views
   * keep whatever they last showed.
   */
  public static void showDialog() {
    if(instance == null)
      instance = new ClientEasysFrame();

    instance.clientView.regNumberField.clear();
    AronFrame.addFrame(instance);
  }

  /**
   * Lookup by registration number only; setId(long) passes a null ico.
   */
  public static void showDialog(long rcKlient) {
    if(instance == null)
      instance = new ClientEasysFrame();

    instance.setId(rcKlient);
    AronFrame.addFrame(instance);
  }

  /**
   * Lookup by ident only: a registration of 0 makes ClientView search by ICO_id_cislo.
   */
  public static void showDialog(String ico) {
    if(instance == null)
      instance = new ClientEasysFrame();

    instance.setId(0l, ico);
    AronFrame.addFrame(instance);
  }
	
  /**
   * Reads the two keys from a search-result row, and an empty value keeps the default of 0 or "".
   * For example, an empty RN_registrace with a filled ICO_id_cislo becomes setId(0, ico), which is
   * a search by ICO. A non-numeric RN_registrace makes Long.parseLong throw NumberFormatException.
   */
  public static void showDialog(FioDataSet data) {
    if(instance == null)
      instance = new ClientEasysFrame();
    
    String ico = "";
    long rcKlient = 0l;
    
    if(!data.get("RN_registrace").toString().equals(""))
      rcKlient = Long.parseLong(data.get("RN_registrace").toString());
    
    if(!data.get("ICO_id_cislo").toString().equals(""))
      ico = data.get("ICO_id_cislo").toString();
    
    instance.setId(rcKlient, ico);

    AronFrame.addFrame(instance);
  }

  /**
   * Dispatches by identity to the view in the selected tab; if the selected component matches none
   * of them, nothing is reloaded.
   */
  private void canRefresh() {
    Component comp = tabbed.getSelectedComponent();
    if(comp == contactView) {
      contactView.canRefresh();
    } else if(comp == dispositionView) {
       dispositionView.canRefresh();
    } else if(comp == historyView) {
      historyView.canRefresh();
    } else if(comp == instructionsView) {
      instructionsView.canRefresh();
    } else if(comp == transfersView) {
      transfersView.canRefresh();
    } else if(comp == moneyView) {
      moneyView.canRefresh();
    } else if(comp == w8benView) {
      w8benView.canRefresh();
    } else if(comp == operaceView) {
      operaceView.canRefresh();
    } else if(comp == signsView){
      signsView.canRefresh();
    }
  }

  /**
   * Reloads the header and every view regardless of which tab is visible; ClientView.refresh
   * reruns its query with its previous parameters.
   */
  public void refresh() {
    clientView.refresh();
    contactView.refresh();
    dispositionView.refresh();
    historyView.refresh();
    instructionsView.refresh();
    transfersView.refresh();
    moneyView.refresh();
    w8benView.refresh();
    operaceView.refresh();
    signsView.refresh();
  }

  /**
   * Also used when the frame closes; ClientView.clear additionally closes its two procedures.
   */
  public void clear() {
    clientView.clear();
    contactView.clear();
    dispositionView.clear();
    historyView.clear();
    instructionsView.clear();
    transfersView.clear();
    moneyView.clear();
    w8benView.clear();
    operaceView.clear();
    signsView.clear();
  }

  void setId(long rcKlient) {
    setId(rcKlient, null);
  }
  
  /**
   * Order matters here. The header loads first, and the views then receive its registration number
   * and ico rather than the arguments, so a lookup by ICO alone still gives the views the
   * registration number the query found. W8benView gets only the ico, and several views get only
   * the registration number.
   */
  void setId(long rcKlient, String ico) {
    clientView.setId(rcKlient, ico);
    
    this.rcKlient = clientView.getId();
    this.ico = clientView.getIco();
    
    System.err.println("Zobrazuji klienta: "+this.rcKlient+" ICO: "+this.ico);

    contactView.setId(this.rcKlient, this.ico);
    dispositionView.setId(this.rcKlient, this.ico);
    historyView.setId(this.rcKlient, this.ico);
    instructionsView.setId(this.rcKlient);
    transfersView.setId(this.rcKlient);
    moneyView.setId(this.rcKlient);
    w8benView.setId(this.ico);
    operaceView.setId(this.rcKlient);
    signsView.setId(this.rcKlient, this.ico);
    
    strzeniButton.setVisible(EasysysUser.isRoleEnabled("e_ucetni_role") && this.rcKlient>0l);
    vypisButton.setVisible( EasysysUser.isRoleEnabled("e_operatori_role") && this.rcKlient>0l );
    
    // Tabs from index 1 are enabled only for a loaded registration number above 0. The W8ben tab
    // is re-enabled unconditionally, since that view is keyed by ico alone.
    for(int i = 1; i < tabbed.getTabCount(); i++){
      tabbed.setEnabledAt(i, this.rcKlient>0l);
      if(tabbed.getComponentAt(i) == w8benView){
        tabbed.setEnabledAt(i, true);
      }
    }

    // Finally loads the tab that is currently selected, because the views above only received ids.
    canRefresh();
  }

  /**
   * Opens the SnoopyClient search frame tied to this frame.
   */
  public void find() {
    SnoopyClient searchFrame = SnoopyClient.getInstance(this);
    AronFrame.addFrame(searchFrame);
  }

  /**
   * Puts whichever form holds focus into edit mode, falling back as described in getFocusPanel.
   */
  public void edit() {
    FioForm comp = getFocusPanel();
    if(comp != null)
      comp.edit(true);
  }

  public void save() {
  }

 /**
  * Fallback chain: the focus owner, then the focus owner again after restoring subcomponent focus,
  * then lastFocusComponent, then the header. Focus on the tab strip itself is replaced by the
  * selected tab. The walk then climbs parents until it reaches a FioForm, returning the header if
  * it runs out of parents.
  */
 private FioForm getFocusPanel() {
    Component comp = getFocusOwner();
    if(comp == null){
      restoreSubcomponentFocus();
      comp = getFocusOwner();
    }
    
    if(comp == null)
      comp = lastFocusComponent;
    if(comp == null)
      comp = clientView;
    if(comp == null)
      comp = contactView;
    lastFocusComponent = comp;
    if(comp instanceof FioTabbedPane)
      comp = tabbed.getSelectedComponent();
    while(!(comp instanceof FioForm)) {
      comp = comp.getParent();
      if(comp == null)
        return clientView;
    }
    return (FioForm)comp;
  }


  /**
   * Resets to the first tab, leaves edit mode on the header and contact panels, and clears every
   * view, so the next showDialog starts from an empty state.
   */
  public void internalFrameClosed(InternalFrameEvent e) {
    tabbed.setSelectedIndex(0);
    clientView.edit(false);
    contactView.edit(false);
    clear(); // zavře i procedury
  }

  /**
   * With no client loaded (getId reported -1), the current history entry is reopened instead of
   * stepping back; only ids above 0 are loaded.
   */
  public void prev() {
    long idNew;
    if(rcKlient == -1l) // žádný klient není načten, vezmeme aktuální záznam historie
      idNew = History.actual(TYPE_EASYSYSCLIENT);
    else
      idNew = History.prev(TYPE_EASYSYSCLIENT);

    if(idNew > 0l)
      setId(idNew);
  }

  /**
   * Same rule as prev, stepping forward through the history of this type.
   */
  public void next() {
    long idNew;
    if(rcKlient == -1l)
      idNew = History.actual(TYPE_EASYSYSCLIENT);
    else
      idNew = History.next(TYPE_EASYSYSCLIENT);

    if(idNew > 0l)
      setId(idNew);
  }

  public void showHistory() {
    AronFrame.addFrame(HistoryFrame.getInstance(this));
  }

  /**
   * Loads the given registration number and then brings the frame up.
   */
  public void showFrame(long id) {
    setId(id);
    AronFrame.addFrame(this);
  }

  public int getHistoryType() {
    return TYPE_EASYSYSCLIENT;
  }
  
  public void formActivated(){
    HistoryFrame.getInstance(this);
  }
  
  /**
   * Header panel. A single query, dbo.view_osoba_kuk, finds the person by RN or by ICO_id_cislo,
   * and its current row feeds every getter used by the outer frame. A second procedure shares the
   * same params and fills a combo with the person's other registrations.
   */
  class ClientView extends FioForm {
    private ClientEasysFrame parent;
    private FioParams params = new FioParams();
    private EasySProcedure procedure = new EasySProcedure();
    /**
     * True only after a complete load; while it is false, combo selections are ignored. Because
     * kontoChanged defers its check with invokeLater, selections made during setId itself are
     * examined after this flag is already true, so the id comparison in kontoChanged is what stops
     * those from reloading.
     */
    private boolean canRefreshPanel = false;
    
    /**
     * Package-visible because the outer showDialog() clears it directly.
     */
    RegNumField regNumberField = new RegNumField();
    private FdbTextField identNumberField = new FdbTextField(false);
    private FdbTextField nameField = new FdbTextField(procedure, "nazev_osoby");
    
    private FdbTextField countryField = new FdbTextField(procedure, "statni_prislusnost");
    private FdbTextField osobaTypField = new FdbTextField(procedure, "osoba_typ");
    private FdbTextField duesCountryField = new FdbTextField(procedure, "danova_prislusnost");
    private FdbNumberField scpField = new FdbNumberField(2, true);
    private FdbTextField stavScpField = new FdbTextField(procedure, "scp_stav");
    
    private FdbComboBox otherRNCombo = new FdbComboBox();
    private FioIdNumberListRenderer otherRNComboRenderer = new FioIdNumberListRenderer(9);

    ClientView(ClientEasysFrame parent) {
      super(new GridBagLayout());
      this.parent = parent;

      // Both procedures bind to this one params object, so writing ICO_id_cislo here also selects
      // which registrations the combo lists.
      params.setColumns(new Column[] {new FioColumn("RN", 5), new FioColumn("ICO_id_cislo")});
      procedure.setProcedure("dbo.view_osoba_kuk @ICO=:ICO_id_cislo,@RN=:RN,@nazev=null", params);

      procedure.setColumns(new Column[] {
          new FioColumn("nazev_osoby"), new FioColumn("ICO_id_cislo"), new FioColumn("osoba_typ")
          ,new FioColumn("prijmeni"), new FioColumn("jmeno"), new FioColumn("statni_prislusnost")
          ,new FioColumn("danova_prislusnost"), new FioColumn("titul")
          ,new FioColumn("ulice"), new FioColumn("obec"), new FioColumn("psc")
          ,new FioColumn("zeme_nazev"), new FioColumn("tel_cislo")
          ,new FioColumn("email")
          ,new FioColumn("FLG_rizikova_osoba"), new FioColumn("rizikova_osoba_pozn")
          ,new FioColumn("RN_registrace"), new FioColumn("DAT_vznik")
          ,new FioColumn("scp_ucet", 10), new FioColumn("scp_stav"), new FioColumn("se_ucet")
          ,new FioColumn("se_stav")
          ,new FioColumn("vypis", 4), new FioColumn("zakaznik_typ")
          ,new FioColumn("cislo_uctu"), new FioColumn("banka_kod"), new FioColumn("spec_symbol")
          ,new FioColumn("duvod_storna"), new FioColumn("divi_ucet")
          ,new FioColumn("divi_ucet_kod"), new FioColumn("divi_ucet_v_symbol")
          ,new FioColumn("ID_osoba"), new FioColumn("PEN_osoba_typ")
          ,new FioColumn("ID_statni_prislusnost"), new FioColumn("ID_danova_prislusnost")
          ,new FioColumn("ID_zeme"), new FioColumn("ID_osoba"), new FioColumn("PEN_zakaznik_typ")
          ,new FioColumn("PEN_stav_registrace"), new FioColumn("FLG_fi")
      });
      
      // nastavení combo boxu pro ostatní registrace (fyzická osoba)
      EasySProcedure otherRnProc = new EasySProcedure(
          "dbo.gui_kli_get_rc2registrace @ICO_id_cislo=:ICO_id_cislo",
          params);
      // The combo column formats values as registration numbers and uses its own procedure as the
      // pick list, so the displayed and stored values are the same column.
      FioColumn otherRnCol = new FioColumn("RN_registrace", 10, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN));
      otherRnCol.setPickList(otherRnProc, new String[] {"RN_registrace"}, new String[] {"RN_registrace"});
      otherRnProc.setColumns(new Column[] { otherRnCol });

      otherRNCombo.setRenderer(otherRNComboRenderer);
      otherRNCombo.setProcedure(otherRnProc, "RN_registrace");
      // First filled at construction while the params are still null; each successful setId
      // refills it.
      otherRNCombo.fillFromDb();
      
      

      Insets ins1 = new Insets(0, 1, 1, 1);
      add(new FdbLabel(res.getString("s622")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
      add(nameField, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
      add(otherRNCombo, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));

      add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
      add(identNumberField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
      add(new FdbLabel(res.getString("s3560")), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
      add(osobaTypField, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));

      add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
      add(regNumberField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 100, 0));
      add(new FdbLabel(res.getString("s3180")), new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
      add(countryField, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 180, 0));

      add(new FdbLabel(res.getString("s57")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
      add(scpField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
      add(stavScpField, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 60, 0));
      add(new FdbLabel(res.getString("s7204")), new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
      add(duesCountryField, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));

      // Enter in the registration field starts a SnoopyClient search with the typed text as
      // RN_registrace and shows the search frame; other keys are ignored.
      regNumberField.addKeyListener(
          new KeyAdapter() {
            public void keyPressed(KeyEvent ke){
              if(ke.getKeyCode()!=KeyEvent.VK_ENTER)
                return;
              
              FioDataSet data = new FioDataSet();
              data.put("RN_registrace", regNumberField.getText());
              SnoopyClient snoopy = SnoopyClient.getInstance(parent);
              snoopy.setFioDataSet(data);
              snoopy.find();
              AronFrame.addFrame(snoopy);
            }
          }
      );
        
      // Same search, keyed on scp_ucet.
      scpField.addKeyListener(
          new KeyAdapter() {
            public void keyPressed(KeyEvent ke){
              if(ke.getKeyCode()!=KeyEvent.VK_ENTER)
                return;
              
              FioDataSet data = new FioDataSet();
              data.put("scp_ucet", scpField.getText());
              SnoopyClient snoopy = SnoopyClient.getInstance(parent);
              snoopy.setFioDataSet(data);
              snoopy.find();
              AronFrame.addFrame(snoopy);
            }
          }
      );
      
      // Only the SELECTED event reloads; the matching DESELECTED event for the old item is
      // ignored.
      otherRNCombo.addItemListener(
        new ItemListener(){
          public void itemStateChanged(ItemEvent ie){
            if(ie.getStateChange() == ItemEvent.SELECTED)
              kontoChanged();
          }
        }
      );
      
      identNumberField.setColumns(10);
      scpField.setEditable(false);
      regNumberField.setControl(false);
    }

    /**
     * The params are reset on every call so a stale RN cannot mix with a new ICO. An id above 0
     * searches by RN and anything else searches by ico. The only early exit is an empty or null
     * ico together with id -1, which is what getId reports for an empty field, so refresh with no
     * client does nothing.
     */
    public void setId(long id, String ico) {
      params.setAllToNull();
      canRefreshPanel = false;
      if(id > 0l)
        params.setLong("RN", id);
      else
        params.setString("ICO_id_cislo", ico);
      
      if((ico == null || ico.equals("")) && id == -1l){
        return; // prázdný vstup
      } else {
        // Blocks until the dataset is open, so the reads below see the new row rather than the
        // previous one.
        procedure.execute();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        regNumberField.setNumber(getRegNumber());

        identNumberField.setText(procedure.getString("ICO_id_cislo"));
        
        // A NULL scp_ucet empties the field; otherwise the BigDecimal is converted to a long
        // through its string form.
        if(procedure.isNull("scp_ucet"))
          scpField.clear();
        else
          scpField.setNumber(
              Long.parseLong(""+procedure.getBigDecimal("scp_ucet"))
          );
           
          // Colours change only for RN lookups, so an ICO lookup keeps the colours of the previous
          // client.
          if(id > 0l) // když hledáme podle RN,
            // nastaví barvu čísla registrace i názvu klienta
            setColorReg(procedure.isNull("PEN_stav_registrace"), (procedure.getInt("PEN_stav_registrace")==1));
          
          parent.setTitle(nameTitle+": "+procedure.getString("nazev_osoby"));

          // The ICO from the loaded row is written back so the combo lists every registration of
          // this person, and then the current registration is selected in it.
          params.setString("ICO_id_cislo", procedure.getString("ICO_id_cislo"));
          otherRNCombo.fillFromDb();
          otherRNCombo.setValue("RN_registrace" ,procedure.getLong("RN_registrace"));

          canRefreshPanel = true;

          // Each completed load is recorded in history under the registration number and name,
          // which is what prev and next step through.
          History.add(TYPE_EASYSYSCLIENT, procedure.getLong("RN_registrace"), procedure.getString("nazev_osoby"));
      }
    }
    
    /**
     * A NULL registration status gives a red registration field and a white name, status 1 makes
     * both white, and any other status makes both red. The risk flag then overrides only the name
     * to cyan; for example, status 2 with FLG_rizikova_osoba 1 ends with a red registration field
     * and a cyan name.
     */
    private void setColorReg(boolean notClient, boolean isOk){ 
      //barva pozadí podle stavu registrace
      if(notClient) {
        regNumberField.setBackground(Color.RED);
        nameField.setBackground(Color.WHITE);
        
      } else if(isOk) {
        regNumberField.setBackground(Color.WHITE);
        nameField.setBackground(Color.WHITE);
        
    } else {
      regNumberField.setBackground(Color.RED);
      nameField.setBackground(Color.RED);
    }
      
      //riziková osoba
      if(isFlgColumn("FLG_rizikova_osoba")){
        nameField.setBackground(Color.CYAN);
      }
    }

    /**
     * The arguments are read before setId calls setAllToNull, so the previous RN and ICO survive
     * the reset.
     */
    public void refresh() {
      super.refresh();
      setId(params.getLong("RN"), params.getString("ICO_id_cislo"));
    }

    /**
     * Deferred to the end of the event queue so the combo finishes its own event handling first. A
     * choice of a different registration reloads the whole frame through parent.setId, so the tabs
     * follow it too.
     */
    private void kontoChanged() {
      SwingUtilities.invokeLater(
        new FRunnable(AccInfoView.class, "Cekani na doplynuti eventu") {
          public void run() {
            if(otherRNCombo.getSelectedItem() == null || !canRefreshPanel)
              return;
            
            long id = Long.parseLong(otherRNCombo.getSelectedItem().toString());
            if(ClientView.this.getId() == id) // automatická volba konta po setId !
              return;
            ClientView.this.parent.setId(id);
          }
        }
      );
    }


    /**
     * Returns -1 for an empty field; the outer frame uses this as its marker for no client loaded.
     */
    public long getId() {
      return regNumberField.isEmpty() ? -1l : regNumberField.getLongNumber();
    }
    
    /**
     * These getters read the current row of the last query and are meaningful only after setId has
     * loaded data.
     */
    String getVypis(){
      return ""+procedure.getInt("vypis");
    }
    
    String getNameClient(){
      return ""+procedure.getString("jmeno");
    }
    
    String getSurnameClient(){
      return ""+procedure.getString("prijmeni");
    }
    
    String getTitulClient(){
      return ""+procedure.getString("titul");
    }
    
    int getCustomerType() {
      return procedure.getInt("PEN_zakaznik_typ");
    }

    long getIdOsoba() {
      return procedure.getLong("ID_osoba");
    }
    
    String getOsobaTyp(){
      return procedure.getString("osoba_typ");
    }
    
    long getRegNumber() {
      return procedure.getLong("RN_registrace");
    }

    String getIco() {
      return procedure.getString("ICO_id_cislo");
    }

    BigDecimal getSCP() {
      return procedure.getBigDecimal("scp_ucet");
    }

    String getStringColumn(String column) {
      return procedure.getString(column);
    }

    int getIntColumn(String column) {
      return procedure.getInt(column);
    }

    long getLongColumn(String column) {
      return procedure.getLong(column);
    }

    /**
     * Flag columns are integers; only the value 1 counts as set.
     */
    boolean isFlgColumn(String column) {
      return procedure.getInt(column) == 1;
    }

    /**
     * Closes both procedures and restores the plain title in addition to clearing the fields.
     */
    public void clear() {
      super.clear();
      parent.setTitle(nameTitle);
      procedure.close();
      otherRNCombo.getProcedure().close();
    }
  }
  
  
  /**
   * Modal dialog that runs dbo.uhrady_za_pausal for one account with an amount the user enters; a
   * single instance is reused across openings.
   */
  private static class DefrayalDialog extends EasySDialog {
    
    private static DefrayalDialog inst = null;
    private FdbNumberField objemField = new FdbNumberField(false, 2);
    private EasySProcedure pro = new EasySProcedure();

    public DefrayalDialog() {
      super(res.getString("s7670"), 400, 200, true);
      
      params.setColumns(new Column[] { 
          new FioColumn("RN_konto", 5)
          ,new FioColumn("AMO_objem", 7)
          });

      pro.setProcedure("dbo.uhrady_za_pausal @RN_konto=:RN_konto, @AMO_objem=:AMO_objem",
          params);

      pane.add(new FdbLabel(res.getString("s7671")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(objemField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      
      // OK runs the procedure and waits for it before closing, so the dialog stays up until the
      // call returns.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          defray();
          close();
        }
      });
    }
    
    /**
     * The amount is read at confirmation time; RN_konto was set earlier by setId.
     */
    private void defray(){
      params.setDouble("AMO_objem", objemField.getNumber()); 
      pro.execute();
      pro.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }
    
    /**
     * Each opening resets the amount to 0 and sets RN_konto only for ids above 0, leaving it null
     * otherwise.
     */
    void setId(long id){
      params.setAllToNull();
      if(id>0)
        params.setLong("RN_konto", id);
      objemField.setNumber(0.0);
    }
    
    public static void showDialog(long rc) {
      if(inst == null)
        inst = new DefrayalDialog();
      
      inst.setId(rc);
      inst.setVisible(true);
    }
    
  }
  
  /**
   * Modal dialog that asks for a date and a choice between two options, then runs
   * dbo.gui_cdcp_in_40700 for the client's registration and ICO.
   */
  private static class VypisDialog extends EasySDialog {
    private static VypisDialog inst = null;
    private FdbDateField vypisDateField = new FdbDateField();
    private FdbComboBox nezarazeneCombo = new FdbComboBox();
    private static final String NEZARAZENE_NEZARAZENE = res.getString("s8917");
    private static final String NEZARAZENE_UCTU = res.getString("s8916");
    /**
     * Bound to the dialog's params when fields are initialised; the constructor adds the columns
     * to that same object before any execute can happen.
     */
    private EasySProcedure vypisProc = new EasySProcedure("dbo.gui_cdcp_in_40700 @RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@DAT_vypis=:DAT_vypis,@FLG_nezarazene=:FLG_nezarazene",params);

    public VypisDialog() {
      super(res.getString("s1231"), 250, 180, true);
      
      params.setColumns(new Column[] { 
          new FioColumn("RN_registrace", 5), 
          new FioColumn("ICO_id_cislo", 16),
          new FioColumn("DAT_vypis", 13),
          new FioColumn("FLG_nezarazene", 4)});

      // The two entries are mapped to FLG_nezarazene 1 and 0 in store.
      nezarazeneCombo.setModel(new DefaultComboBoxModel<String>(new String[]{ NEZARAZENE_NEZARAZENE, NEZARAZENE_UCTU }));
      
      int row = 0;
      pane.add(new FdbLabel(res.getString("s8914")), new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(vypisDateField, new GridBagConstraints(2, row, 2, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      row++;
      
      pane.add(new FdbLabel(res.getString("s1231")), new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(nezarazeneCombo, new GridBagConstraints(2, row, 2, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      row++;
      
      // OK only calls store, which closes the dialog itself on success, so a bad date leaves the
      // dialog open.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }
    /**
     * ICO_id_cislo is set only together with a registration number above 0; otherwise both stay
     * null.
     */
    void setData(long rcReg, String icoId){
      params.setAllToNull();
      if(rcReg>0){
        params.setLong("RN_registrace", rcReg);
        params.setString("ICO_id_cislo", icoId);
      }
    }
        
    public static void showDialog(long rcReg, String icoId) {
      if(inst == null)
        inst = new VypisDialog();
      
      inst.setData(rcReg, icoId);
      inst.setVisible(true);
    }
    
    /**
     * A date that cannot be parsed shows a message and returns without running anything. The combo
     * text is compared case-insensitively against the two labels, and any other text sends an
     * explicit NULL flag.
     */
    private void store(){
      try {
        vypisDateField.setParam(params, "DAT_vypis");

      } catch (FormatException e) {
        err.info("chyba formatu data");
        return;
      }
      String nezarazene = nezarazeneCombo.getSelectedItem().toString();
      if(nezarazene.equalsIgnoreCase(NEZARAZENE_NEZARAZENE)){
        params.setInt("FLG_nezarazene", 1);
      } else if(nezarazene.equalsIgnoreCase(NEZARAZENE_UCTU)){
        params.setInt("FLG_nezarazene", 0);
      } else {
        params.setAssignedNull("FLG_nezarazene");
      }
      
      err.info("Vypis!  params="+params);

      // Runs the procedure and waits for it before closing the dialog.
      vypisProc.execute();
      vypisProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      close();
      
    }
  }
  
}
