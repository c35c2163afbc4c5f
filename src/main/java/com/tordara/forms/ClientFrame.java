/*
 * Shows one record, chosen by a numeric id, in a single internal frame: a header form
 * (clientInfo), a column of action buttons, and a tabbed pane of detail views. setId(long) and
 * setId(FioDataSet) first clear every view and then give the new id to each one. For an id above
 * zero they enable the tabs and show the buttons; otherwise they disable the tabs, hide the
 * buttons and reset the title. Each tab switch calls canRefresh, which calls the refresh method of
 * the selected view only. Toolbar commands go to the FioForm that holds focus, found by
 * getFocusPanel, and two nested dialogs run stored procedures for that id.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.client.AccountView;
import com.tordara.forms.client.BankStatementsView;
import com.tordara.forms.client.ClientInfo;
import com.tordara.forms.client.ClientNoticesView;
import com.tordara.forms.client.ContactsView;
import com.tordara.forms.client.CreditView;
import com.tordara.forms.client.DistraintsClientView;
import com.tordara.forms.client.DocumentsView;
import com.tordara.forms.client.EntitledClientView;
import com.tordara.forms.client.ExchangeView;
import com.tordara.forms.client.FuturesView;
import com.tordara.forms.client.InstructionView;
import com.tordara.forms.client.MessagesEbrView;
import com.tordara.forms.client.OperationView;
import com.tordara.forms.client.PortfIsView;
import com.tordara.forms.client.PortfolioView;
import com.tordara.forms.client.RegisterNumbersView;
import com.tordara.forms.client.SignAccountView;
import com.tordara.forms.client.SmartbrokerView;
import com.tordara.forms.client.TransactionView;
import com.tordara.forms.creditBank.mnTransfers.CasseDialog;
import com.tordara.forms.flexInstr.FlexInstructionForm;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FormatException;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as a login listener, so button visibility follows the user's rights, and as a history
 * target, so prev and next can reload the frame with an earlier id.
 */
public class ClientFrame extends FioDialogFrame implements LoginListener, HistoryFace {
  /**
   * Shared frame returned by both getInstance overloads; frames made by getNewInstance are never
   * stored here.
   */
  private static ClientFrame instance = null;
  private final static boolean DEBUG = false;

  /**
   * -1 means nothing is loaded; the button handlers and setId compare this with 0 before acting.
   */
  private long id = -1;
  /**
   * Fallback for getFocusPanel when Swing reports no focus owner; it is overwritten on every
   * getFocusPanel call.
   */
  Component lastFocusComponent = null;
  
  /**
   * Holds the views declared below; some of them are added as tabs only when User.isFlgFio() is
   * true, but setId and clearAll still use all of them.
   */
  private FioTabbedPane tabbedPane = new FioTabbedPane();
    private ClientInfo clientInfo;
    private PortfolioView portfolio;
    private FuturesView futures;
    private InstructionView instructions;
    private TransactionView transactions;
    private CreditView credits;
    private BankStatementsView bankStatements;
    private ContactsView contacts;
    private ClientNoticesView notices;
    private AccountView accounts;
    private EntitledClientView entitledClients;
    private DocumentsView documents;
    private RegisterNumbersView registerNumbers;
    private OperationView operationView;
    private PortfIsView portfIsView;
    private SignAccountView signAccountView;
    private MessagesEbrView messagesEbrView;
    private ExchangeView exchangeView;
    private SmartbrokerView smartbroker;
    private DistraintsClientView exekuceView;
    private FdbButton taxButton = new FdbButton(res.getString("s3730")); //s3730=Předepsat poplatek za předání aktiv
    private FdbButton pokynyButton = new FdbButton(res.getString("s70"),res.getString("s1535")); //70 = Pokyny
    private FdbButton flexPokynyButton = new FdbButton(res.getString("s70"),res.getString("s6274"));     //Pokyn nové
    private FdbButton moneyButton = new FdbButton(res.getString("s5616"),null,"com/tordara/pictures/money.png");
    
    private FdbButton groupsClientsButton = new FdbButton(res.getString("s5095"),res.getString("s5095"),"com/tordara/pictures/group.png");       //Skupiny osob
    private FioForm clientPanel = new FioForm();
  
  /**
   * Indexes passed to setTabbed or setSelectedIndex; which view each selects follows the order of
   * the addTab calls in jbInit.
   */
  public static final int TABBED_KONTO = 0;
  public static final int TABBED_PORTFOLIO = 1;
  public static final int TABBED_PORTFOLIO_IS = 12;
  public static final int TABBED_POKYNY = 3;
  public static final int TABBED_OPERACE = 4;
  public static final int TABBED_UVERY = 5;
  public static final int TABBED_VYPISY = 6;
  public static final int TABBED_POZNAMKY = 7;
  public static final int TABBED_KONTAKTY = 8;
  public static final int TABBED_OSOBY = 9;
  public static final int TABBED_FUTURES = 2;
  public static final int TABBED_EBR_MSGS = 13;
  
  
  /**
   * jbInit and grabFocus failures are reported through err, not thrown, so the constructor returns
   * an object even if building the components failed.
   */
  private ClientFrame() {
    super(res.getString("s10146"),1000,600);  
    // Base menu flags, ORed with the focused form's flags in getMenuForm.
    menuForm = 108;
    try {
      jbInit();
      clientInfo.grabFocus();
    }
    catch (Exception e) {
      err.message("Nepovedla se inicializace komponent",e);
    }
  }

  private ClientFrame(long id) {
    // this() must run first so every view exists before setId writes to it.
    this();
    setId(id);
  }

  private ClientFrame(FioDataSet data) {
    // this() builds the components before setId fills them from the data set row.
    this();
    setId(data);
  }
  
  public static ClientFrame getCurrentInstance() {
    return instance;
  }

  /**
   * Reuses the shared frame when there is one, so a later caller replaces whatever client an
   * earlier caller was showing.
   */
  public static ClientFrame getInstance(long id) {
    if (instance!=null) instance.setId(id);
    else instance = new ClientFrame(id);
    return instance;
  }
  
  /**
   * Builds a separate frame that getCurrentInstance never returns; like every frame, it registers
   * as a login listener in jbInit.
   */
  public static ClientFrame getNewInstance(long id) {
    return new ClientFrame(id);
  }
  
  public static ClientFrame getInstance(FioDataSet data) {
    if (instance!=null) instance.setId(data);
    else instance = new ClientFrame(data);
    return instance;
  }

  /**
   * Builds the views, adds them as tabs, wires the buttons and lays everything out; clientInfo is
   * created before the views that take it as a constructor argument.
   */
  private void jbInit() throws Exception {
    // Registers for login events so newLogin can update button visibility after a new login.
    AronFrame.getInstance().addLoginListener(this);
    clientPanel.setLayout(new GridBagLayout());
    
    contacts = new ContactsView();
    clientInfo = new ClientInfo(this);
    portfolio = new PortfolioView();
    futures = new FuturesView(this);
    instructions = new InstructionView(clientInfo);
    transactions = new TransactionView(clientInfo);
    credits = new CreditView();
    notices = new ClientNoticesView(clientInfo);
    bankStatements = new BankStatementsView(this);
    accounts = new AccountView(this);
    entitledClients = new EntitledClientView(this);
    documents = new DocumentsView();
    registerNumbers = new RegisterNumbersView(clientInfo);
    operationView = new OperationView(clientInfo);
    signAccountView = new SignAccountView();
    portfIsView = new PortfIsView(); 
    messagesEbrView = new MessagesEbrView(clientInfo); 
    exchangeView = new ExchangeView(clientInfo);
    smartbroker = new SmartbrokerView(clientInfo);
    exekuceView = new DistraintsClientView(this);

    clientInfo.setBorder(AronFrame.BORDER_EMPTY);
    // Places the tabs down the left side in scroll mode when the property equals VERTICAL,
    // ignoring case; any other value keeps the default placement.
    if (AronProperties.get(AronProperty.LOOK_TAB_BS_ALIGN).equalsIgnoreCase("VERTICAL")) {
      tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);	
      tabbedPane.setTabPlacement(JTabbedPane.LEFT);
    }

    tabbedPane.addTab(res.getString("s1389"),"com/tordara/pictures/money.png",accounts);  // ucty
    tabbedPane.addTab(res.getString("s32"),portfolio);  // portfolio
    tabbedPane.addTab(res.getString("s6540"),futures);  // budouci kontrakty
    tabbedPane.addTab(res.getString("s36"),instructions);   // pokyny
    tabbedPane.addTab(res.getString("s37"),transactions);   // operace
    tabbedPane.addTab(res.getString("s4406"),credits);      // uvery
    // The set of tabs, and so the index of each tab after this point, depends on this flag.
    if (User.isFlgFio()) {
	    tabbedPane.addTab(res.getString("sjs710"),bankStatements);  // vypisy
	    tabbedPane.addTab(res.getString("s60"),notices);  // poznamky
    }
    tabbedPane.addTab(res.getString("s38"),contacts);  // kontakty

    tabbedPane.addTab(res.getString("s1411"),"com/tordara/pictures/users.png",entitledClients);  // osoby
    tabbedPane.addTab(res.getString("s3106"),registerNumbers);      // evidencni cisla
    if (User.isFlgFio()) {
	    tabbedPane.addTab(res.getString("s3202"),documents);      // vystavene dokumenty
	    tabbedPane.addTab(res.getString("s5605"),portfIsView);    // Informace o evidovanych aktivech 
	    tabbedPane.addTab(res.getString("s7167"),"com/tordara/pictures/mail2.png",messagesEbrView);    // Obsah zpráv eBroker
      tabbedPane.addTab(res.getString("s1112"),operationView);       // ucetní operace
      tabbedPane.addTab(res.getString("s2564"),signAccountView);     // vzorove podpisy
      tabbedPane.addTab(res.getString("s9966"),exchangeView);      //obstarání valuty
      tabbedPane.addTab(res.getString("s10308"),smartbroker);      //smartbroker
      tabbedPane.addTab(res.getString("s10771"),exekuceView);      //exekuce
	  }
	  // Tabs stay disabled until setId gets an id above zero; canRefresh and setTabbed do nothing
	  // while the pane is disabled.
	  tabbedPane.setEnabled(false);
	  tabbedPane.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));

    // Each tab change reloads the newly selected view through canRefresh.
    tabbedPane.addChangeListener(new ChangeListener() {
	      public void stateChanged(ChangeEvent e) {
	        canRefresh();
	      }
	    }
	  );
	  
	  pokynyButton.setIcon("com/tordara/pictures/instruction.png");
	  pokynyButton.addActionListener(new ActionListener() {
				    public void actionPerformed(ActionEvent e) {
					      // Opens the shared instruction frame with the header's data set only
					      // when a client is loaded.
					      if (id > 0) {
						      FioInternalFrame instructionFrame = InstructionFrame.getInstance();
					        instructionFrame.setFioDataSet(clientInfo.getFioDataSet());
					        AronFrame.addFrame(instructionFrame);
					      }
				      
				    }
            }
          ); 
    flexPokynyButton.setIcon("com/tordara/pictures/flek.png");
    flexPokynyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (id > 0) {
          // Builds one key=value line ending in a newline; for id 42 the text is
          // "PTV_ID_KLIENT_CP=42" followed by a newline.
          String dataS = "PTV_ID_KLIENT_CP="+id + "\n";
          FlexInstructionForm.showDialog(dataS);
       	}
      
      }
    }
  ); 
    moneyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       	if (id > 0) {
					  // Passes the id held by clientInfo rather than this frame's id field.
					  CasseDialog.showDialogMoses(clientInfo.getId());
       	}
      }
    });
    taxButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
     		// Has no id check of its own; setId hides this button when id is 0 or less.
     		TaxDialog.showDialog(id);
      }
    });
    groupsClientsButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	     		// Also has no id check; it relies on setId hiding the button when no client is
	     		// loaded.
	     		ClGroupDialog.showDialog(clientInfo.getClientName(),id);
        }
      });
	    // clientInfo sits in column 0 across rows 0 to 4, and the five buttons stack in column 1,
	    // one per row. The tabs fill row 5 across four columns with weights 1,1, so on resize the
	    // tabs take the extra space.
	    clientPanel.add(clientInfo,new GridBagConstraints(0,0,1,5,0,0
	        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins0,0,0));
	    clientPanel.add(pokynyButton,new GridBagConstraints(1,0,1,1,0,0
	        ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(6,5,2,5),0,0));
	    clientPanel.add(flexPokynyButton,new GridBagConstraints(1,1,1,1,0,0
	        ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(1,5,2,5),0,0));
	    clientPanel.add(moneyButton,new GridBagConstraints(1,2,1,1,0,0
	        ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(1,5,2,5),0,0));
	    clientPanel.add(taxButton,new GridBagConstraints(1,3,1,1,0,0
	        ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(1,5,2,5),0,0));
	    clientPanel.add(groupsClientsButton,new GridBagConstraints(1,4,1,1,0,0
		        ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(1,5,2,5),0,0));
	    clientPanel.add(tabbedPane,new GridBagConstraints(0,5,4,1,1,1
        ,GridBagConstraints.WEST,GridBagConstraints.BOTH,insets,0,0));
	    pane.add(clientPanel,new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
	    
    // Enables focus events for this frame.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);
  }
  
  public long getId() {
    return id;
  }

  /**
   * Reads the id from the row's "ID_klient_ucet" value through toString; text that is not a long
   * throws NumberFormatException. Unlike setId(long), it sets the field before clearAll, fills
   * clientInfo from the row instead of loading by id, and passes the row's ID_osoba to contacts.
   */
  private void setId(FioDataSet data) {
    long id = Long.parseLong(data.get("ID_klient_ucet").toString())    ;
    this.id = id;
    // nastaveni tabulek
    clearAll();
    // clientInfo is filled before the getOu call below, so ou comes from the new row.
    clientInfo.setFioData(data);
    notices.clientChanged(id);
    registerNumbers.clientChanged();
    portfolio.setId(id);
    futures.setId(id);
    operationView.setId(id);
    transactions.setId(id);
    if (User.isFlgFio()) {
	    signAccountView.setId(id);
	    messagesEbrView.setId(id);
	    portfIsView.setId(id);
	    exchangeView.setId(id);
	    smartbroker.setId(id);
	    // A blank ou clears the distraints view; any other value must parse as a long or
	    // NumberFormatException stops the rest of setId.
	    String ou = clientInfo.getOu();
	    if (StringUtils.isBlank(ou)) {
	    	log.debug("ou je prazdne");
	    	exekuceView.clear();
	    }
	    else {
	    	log.debug("ou = "+ou);
	    	exekuceView.setIdObchUcet(Long.parseLong(ou));
	    }
    }
    credits.setId(id);
    instructions.setId(id);
    contacts.setIdOsoba(Long.parseLong(data.get("ID_osoba").toString()),id);
    bankStatements.setId(id);
    accounts.setId(id);
    entitledClients.setId(id);
    documents.setId(id);
    // Only an id above zero enables the tabs; the last three buttons also need User.isFlgFio().
    if (id > 0) {
      tabbedPane.setEnabled(true);
      pokynyButton.setVisible(true);
      flexPokynyButton.setVisible(true);
    	taxButton.setVisible(User.isFlgFio());
    	groupsClientsButton.setVisible(User.isFlgFio());
    	moneyButton.setVisible(User.isFlgFio());
      // The tabs are now enabled, so the selected tab loads data for the new id at once.
      canRefresh();
    }
    else {
      // Runs before the pane is disabled, because setTabbed returns early on a disabled pane; the
      // selection therefore changes only if a previous client had enabled it.
      setTabbed(TABBED_PORTFOLIO);
      tabbedPane.setEnabled(false);
      pokynyButton.setVisible(false);
      flexPokynyButton.setVisible(false);
      groupsClientsButton.setVisible(false);
      taxButton.setVisible(false);
      moneyButton.setVisible(false);
      setTitle(res.getString("s10146"));
    }
  }

  /**
   * Clears everything first and then loads the header by id through clientInfo.setId. contacts is
   * cleared here but gets no new person id; setOsoba supplies that.
   */
  public void setId(long id) {
    clearAll();
    this.id = id;
    clientInfo.setId(id);
    notices.clientChanged(id);
    registerNumbers.clientChanged();
    portfolio.setId(id);
    transactions.setId(id);
    operationView.setId(id);
    if (User.isFlgFio()) {
	    signAccountView.setId(id);
	    portfIsView.setId(id);
	    messagesEbrView.setId(id);
	    exchangeView.setId(id);
	    smartbroker.setId(id);
	    // Reads ou after clientInfo.setId, so the value depends on that call having loaded the
	    // header; a blank value clears the distraints view and non-numeric text throws
	    // NumberFormatException.
	    String ou = clientInfo.getOu();
	    if (StringUtils.isBlank(ou)) {
	    	log.debug("ou je prazdne");
	    	exekuceView.clear();
	    }
	    else {
	    	log.debug("ou = "+ou);
	    	exekuceView.setIdObchUcet(Long.parseLong(ou));
	    }
    }
    credits.setId(id);
    instructions.setId(id);
    bankStatements.setId(id);
    accounts.setId(id);
    futures.setId(id);
    entitledClients.setId(id);
    documents.setId(id);
    // Same visibility rules as the data set overload: the tabs, the instruction button and the
    // flex-instruction button need only id > 0.
    if (id > 0) {
      tabbedPane.setEnabled(true);
      pokynyButton.setVisible(true);
      flexPokynyButton.setVisible(true);
      groupsClientsButton.setVisible(User.isFlgFio());
      taxButton.setVisible(User.isFlgFio());
      moneyButton.setVisible(User.isFlgFio());
      canRefresh();
    }
    else {
      pokynyButton.setVisible(false);
      flexPokynyButton.setVisible(false);
      groupsClientsButton.setVisible(false);
      taxButton.setVisible(false);
      moneyButton.setVisible(false);
      // Selects the first tab while the pane may still be enabled, then disables it; with the
      // order reversed setTabbed would return early.
      setTabbed(TABBED_KONTO);
      tabbedPane.setEnabled(false);
      setTitle(res.getString("s10146"));
    }
  }

  /**
   * Empties every view, including views that were not added as tabs when User.isFlgFio() is false.
   */
  private void clearAll() {
    clientInfo.clear();
    portfolio.clear();
    futures.clear();
    instructions.clear();
    transactions.clear();
    credits.clear();
    contacts.clear();
    notices.clear();
    accounts.clear();
    entitledClients.clear();
    documents.clear();
    registerNumbers.clear();
    operationView.clear();
    portfIsView.clear();
    signAccountView.clear();
    messagesEbrView.clear();
    exchangeView.clear();
    smartbroker.clear();
    exekuceView.clear();
  }
  
  /**
   * Refreshes only the selected tab, matched by identity. registerNumbers uses refresh() instead
   * of canRefresh(), and selecting notices or signAccountView refreshes nothing.
   */
  private void canRefresh() {
    if (tabbedPane.isEnabled() == false) return;
    // refresh dataSeta zalozky.
    Component form = tabbedPane.getSelectedComponent();
    // getSelectedComponent returns null when the pane has no selected tab.
    if (form == null) {
      return;
    } if (form == portfolio) {
      portfolio.canRefresh();
    } else if (form == instructions) {
      instructions.canRefresh();
    } else if (form == transactions) {
      transactions.canRefresh();
    } else if (form == operationView) {
      operationView.canRefresh();
    } else if (form == portfIsView) {
      portfIsView.canRefresh();
    } else if (form == credits) {
      credits.canRefresh();
    } else if (form == bankStatements) {
      bankStatements.canRefresh();
    } else if (form == accounts) {
      accounts.canRefresh();
    } else if (form == entitledClients) {
      entitledClients.canRefresh();
    } else if (form == contacts) {
      contacts.canRefresh();
    } else if (form == documents) {
      documents.canRefresh();
    } else if (form == futures) {
      futures.canRefresh();
    } else if (form == registerNumbers) {
      registerNumbers.refresh();
    } else if (form == messagesEbrView) {
      messagesEbrView.canRefresh();
    } else if (form == exchangeView) {
      exchangeView.canRefresh();
    } else if (form == smartbroker) {
        smartbroker.canRefresh();
    } else if (form == exekuceView) {
    	exekuceView.canRefresh();
    }
  }

  /**
   * Gives contacts a person id together with the current client id, then refreshes the selected
   * tab.
   */
  public void setOsoba(long idOsoba) {
     contacts.setIdOsoba(idOsoba,id);
     canRefresh();
   }

  /**
   * Selects the first tab with setSelectedIndex, which works while the pane is still enabled, and
   * only then calls setId(-1), which disables it. After that every listed view leaves edit mode,
   * so a reopened frame starts empty and read-only.
   */
  public void internalFrameClosed(InternalFrameEvent e) {
    clientInfo.clearAll();
    tabbedPane.setSelectedIndex(TABBED_KONTO);
    setId(-1);
    clientInfo.edit(false);
    portfolio.edit(false);
    futures.edit(false);
    transactions.edit(false);
    credits.edit(false);
    instructions.edit(false);
    contacts.edit(false);
    bankStatements.edit(false);
    notices.edit(false);
    accounts.edit(false);
    entitledClients.edit(false);
    documents.edit(false);
    signAccountView.edit(false);
    messagesEbrView.edit(false);
    exchangeView.edit(false);
    smartbroker.edit(false);
    exekuceView.edit(false);
  }
  
  /**
   * Tries, in order, the current focus owner, the focus owner after restoreSubcomponentFocus, the
   * last recorded component, and finally clientInfo. It then walks up the parents to the nearest
   * FioForm and falls back to clientInfo if no ancestor is one.
   */
  private FioForm getFocusPanel () {
    Component comp = getFocusOwner();
    if (comp == null) {
      restoreSubcomponentFocus();
      comp=getFocusOwner();
    }

    if (comp == null) { // tady uz opravdu focus zjistit bohuzel nejde. Vezmu posledni zname komponenty, ktera mela focus
      comp = lastFocusComponent;
    }

    if (comp == null) { // posledni nouzova moznost
      comp = clientInfo; // je to kvuli pridavani tlacitek do toolbaru nez se neco klikne. tady je focus asi stejne naprd.
    }
    // Stores the focused component before the walk up the parents, so the next fallback starts
    // from that component, not from its form.
    lastFocusComponent = comp;
    // Focus on the tab strip itself means the selected tab's view.
    if (comp instanceof FioTabbedPane) comp = tabbedPane.getSelectedComponent();
    // hledani nejblizsiho nadrazeneho formulare
    while (!(comp instanceof FioForm)) {
      comp = comp.getParent();
      if (comp == null) {
        return clientInfo;
      }
    }

    return (FioForm) comp;
  }

  /**
   * Does nothing while the pane is disabled, that is, while no id above zero is loaded.
   */
  public void setTabbed(int tabbed) {
    if (tabbedPane.isEnabled() == false) return;
    tabbedPane.setSelectedIndex(tabbed);
  }
  
  /**
   * Casts the selected tab to FioForm, refreshes it unless it is contacts or notices, and then
   * always reloads the header by id.
   */
  public void refresh() {
    FioForm comp = (FioForm) tabbedPane.getSelectedComponent();
    if (comp != contacts && comp != notices)
      comp.refresh();
    clientInfo.setId(id);
  }

  /**
   * Sends the new command to the form that holds focus.
   */
  public void newForm() {
    FioForm comp = getFocusPanel();
    if (comp != null) comp.newForm();
  }

  /**
   * Puts the form that holds focus into edit mode.
   */
  public void edit() {
    FioForm comp = getFocusPanel();
    if (comp != null) comp.edit(true);
  }

  public void save() {
    // Netradicni opatreni
    // Ale jinak by nemelo bejt zadyn zpusob jak ukladat
    // do jinany nez do clientInfo panelu
    if (tabbedPane.getSelectedComponent() == contacts && !clientInfo.isEditated())
      contacts.save();
    else {
      // In every case except contacts without a header edit, the form that holds focus does the
      // saving.
      FioForm comp = getFocusPanel();
      if (comp != null) 
        comp.save();
    }
  }

  /**
   * Sends the delete command to the form that holds focus.
   */
  public void delete() {
    FioForm comp = getFocusPanel();
    if (comp != null) comp.delete();
  }

  /**
   * Opens the search frame bound to this frame.
   */
  public void find() {
    Snoopy searchFrame = Snoopy.getInstance(this);
    AronFrame.addFrame(searchFrame);
  }
  
  /**
   * Bitwise OR of the frame's flags and the focused form's flags; for example 108 (binary 1101100)
   * with a form returning 3 gives 111.
   */
  public int getMenuForm() {
    FioForm comp = getFocusPanel();
    int out =  menuForm | (comp == null ? 0 : comp.getMenuForm());
    log.info("zada o parametry ... vracim :" + out);
    return out;
  }

  public ClientInfo getClientInfo() {
    return clientInfo;
  }

  public int getTypOsoby() {
    return clientInfo.getTypOsoby();
  }

  public AccountView getAccountView() {
    return accounts;
  }
  
  public BankStatementsView getBankStataments() {
    return bankStatements;
  }
  
  public PortfolioView getPortfolioView() {
    return portfolio;
  }
  
  public FuturesView getFuturesView() {
    return futures;
  }
  
  /**
   * Stops procedures on the header and six views only; the other views are left untouched.
   */
  public void stopAllProcedures() {
    clientInfo.stopAllProcedures();
    portfolio.stopAllProcedures();
    futures.stopAllProcedures();
    transactions.stopAllProcedures();
    credits.stopAllProcedures();
    instructions.stopAllProcedures();
    contacts.stopAllProcedures();
  }
  
  /**
   * DEST_TOOLBAR opens the add-button frame and DEST_FAVE adds a fast-search button; both use the
   * id held by clientInfo, and any other value does nothing.
   */
  protected void addToToolbar(int dest) {
    if (dest == DEST_TOOLBAR) {
      AronFrame.addFrame(AddButtonFrame.getInstance(this,clientInfo.getId()));
    }
    else if (dest == DEST_FAVE) {
      FastSnoopy.addButton(this,clientInfo.getId());
    }
  }
  
  /**
   * Registers with the history frame and starts work tracking when the frame becomes active.
   */
  public void formActivated() {
    HistoryFrame.getInstance(this);
    startWork();
  }

  /**
   * Ends work tracking with the person id from the header, not the client id.
   */
  public void deActivated() {
    endWork(clientInfo.getPersonId());
  }

  /**
   * Shared single dialog; params keeps ID_klient from showDialog until store reads the other
   * fields into it.
   */
  private static class TaxDialog extends FioDialog {
    private static TaxDialog instance = null;

    private FdbNumberField taxField = new FdbNumberField();
    private FdbTextField infoField = new FdbTextField();
    private FdbPenComboBox ukonCombo = new FdbPenComboBox("'UKO', 805, 806");
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private TwoComboBox menaCombo = FioPenCache.getMenaCombo();

    /**
     * Named slots bound into the procedure text in store; the columns set in the constructor
     * define them.
     */
    @SuppressWarnings("rawtypes")
    FioParams params = new FioParams();

    private TaxDialog() {
      super(res.getString("s3363"),300,200,true);
      // Column names must match the :names used in the store procedure call.
      @SuppressWarnings("rawtypes")
      Column columns[] = {
          new FioColumn("ID_klient"),
          new FioColumn("ukon",4),
          new FioColumn("tax",7),
          new FioColumn("mena",5),
          new FioColumn("poznamka")
      };
      params.setColumns(columns);
      taxField.setToolTipText(res.getString("s3731"));
      infoField.setColumns(50);
      pane.add(new FdbLabel(res.getString("s3371")),new GridBagConstraints(0, 0, 1, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(taxField,new GridBagConstraints(1, 0, 1, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 60, 0));
      pane.add(menaCombo,new GridBagConstraints(2, 0, 1, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s3732")),new GridBagConstraints(0, 1, 1, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(ukonCombo,new GridBagConstraints(1, 1, 2, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1299")),new GridBagConstraints(0, 2, 1, 1, 0, 0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(infoField,new GridBagConstraints(1, 2, 2, 1, 0.1, 0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
      // OK only triggers store; store closes the dialog itself when the call runs.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }    
      });
    }
    
    /**
     * Creates the dialog once and sets the id on each call; the input fields are not reset here,
     * so values from the previous entry stay.
     */
    public static void showDialog(long idKlient) {
      if (instance == null)instance = new TaxDialog();
      instance.params.setLong("ID_klient", idKlient);
      instance.setVisible(true);
    }
    
    /**
     * Copies currency, action, amount and note into params; a FormatException shows an error and
     * returns with the dialog still open. Otherwise it runs the procedure, waits until its data
     * set opens, and closes the dialog by clicking cancel.
     */
    @SuppressWarnings("unchecked")
    private void store() {
      try {
        params.setLong("mena", menaCombo.getProcedure().getLong("ID_cenina"));
        params.setInt("ukon", ukonCombo.getSelectedPen()); 
        taxField.setParam(params,"tax");
        infoField.setParam(params,"poznamka");
      }
      catch (FormatException fe) {
        FioMessage.showErrorDialog(this,ErrHandler.MES_BAD_PARAM);
        err.message(ErrHandler.MES_BAD_PARAM,fe);
        return;
      }
      FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_poplatek_ukon @seskey=:seskey, @ID_klient_ucet=:ID_klient, @PEN_ukon=:ukon, @AMO_objem_placeny=:tax, @ID_mena=:mena, @S50_poznamka=:poznamka",params);
      storeProcedure.execute();
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      cancelButton.doClick();
    }
  }
  
  /**
   * Shared internal frame that lists the query rows for one ID_klient_ucet value; the constructor
   * sets the visible and hidden columns once.
   */
  private static class ClGroupDialog extends FioInternalFrame {
    private static ClGroupDialog inst = null;
    
      @SuppressWarnings("unchecked")
	  private ClGroupDialog() {
      super(res.getString("s5095"),"clients_in_clientGroup");
      params.setColumn(new FioColumn("ID_klient_ucet"));
      // :ID_klient_ucet is taken from params, which showDialog sets before each refresh.
      procedure.setProcedure("fioowner.aron_dsa_klient_skupina_osob @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet",params);
      procedure.setColumns(new Column[] {
          FioColumn.getKlientColumn(table),
          new FioColumn("typ_uveru",16, res.getString("s1414")),
          new FioColumn("AMO_uverovy_ramec",7,fdf,res.getString("s1398")),  //s1398 Úvěrový rámec
          new FioColumn("AMO_pepoza",7,fdf,res.getString("s1396")),       //'Aktuální pohledávka'
          new FioColumn("PRO_ruceni",7,fdf,res.getString("s1162")),       // PRO_ruceni s1162=Ručení 
          FioColumn.getOsobaColumn(table,"ID_osoba","ID_osoba",res.getString("s1429"))      //Zastupuje osobu
      });
      procedure.setHiddenColumns(new Column[] {
          new FioColumn("ID_klient_ucet"),
          new FioColumn("ID_klient_smlouva")
      });
    }
      
    /**
     * On each call it sets the title with the name, rebinds the id, runs the query again and adds
     * the frame.
     */
    private static void showDialog(String klientName,long idKlient) {
       if (inst == null) inst = new ClGroupDialog();
       inst.setTitle(res.getString("s5095")+" : "+klientName);
       inst.params.setLong("ID_klient_ucet", idKlient);
       inst.refresh();
       AronFrame.addFrame(inst);
     }
  }

  
  /**
   * Loads the id first, so the frame is filled when it is added.
   */
  public void showFrame(long id) {
    setId(id);
    AronFrame.addFrame(this);
  }
  

  // -------------- HistoryFace
      public int getHistoryType() {
        // Tells History which list of ids this frame moves through.
        return TYPE_CLIENT;
      }

      /**
       * With nothing loaded (id -1) it jumps to History's current entry instead of stepping back;
       * an id of 0 or less from History is ignored.
       */
      public void prev() {
        long idNew;
        if (id == -1) idNew = History.actual(TYPE_CLIENT);
        else idNew = History.prev(TYPE_CLIENT);
        if (idNew > 0) setId(idNew);
      }

      public void next() {
        // Mirrors prev: from the empty state it loads the current entry, otherwise the next one,
        // and only an id above zero is applied.
        long idNew;
        if (id == -1) idNew = History.actual(TYPE_CLIENT);
        else idNew = History.next(TYPE_CLIENT);
        if (idNew > 0) setId(idNew);
      }
    
      public void showHistory() {
        // Opens the history frame for this frame's entries.
        AronFrame.addFrame(HistoryFrame.getInstance(this));
      }
  // ------------

  //----------------- LoginListener
  public void newLogin() { // po prihlaseni se muze zmenit prava
    // Rights may change with a new login; moneyButton follows the flag alone, taxButton also needs
    // a loaded client, and the other buttons keep their state.
    moneyButton.setVisible(User.isFlgFio());
    taxButton.setVisible(id > 0 && User.isFlgFio());
  }
  
  /**
   * Searches by ucet written into the call text as a quoted literal, with every other filter null.
   * It returns -1 when no row comes back, otherwise the ID_klient_ucet of the current row.
   */
  public static long getIDbyOU(long ucet) {
      FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_klient_find "+
    	        "@seskey=:seskey,@nazev_osoby=null,@osid=null,@PEN_osid=null,@cislo_ou='"+ucet+"',"+
    	        "@ID_klient_ucet=null,@FLG_jen_platne=null",
    	        new FioParams());
    	// rowCount is read right after this call, so the result is taken from the rows present at
    	// that point.
    	proc.execute(true);
    	if (proc.rowCount() < 1)
    		return -1;
    	else
    		return proc.getLong("ID_klient_ucet");
    }
					

}
