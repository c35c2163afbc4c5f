/*
 * Shows a singleton table of client accounts from aron_grlu_klient_seznam, filtered through one
 * shared params object: the branch id from pobockyCombo, the owner name from uzivateleCombo and
 * the allToggle flag. Picking a branch reloads the table and refills the owner combo, whose query
 * reads the same params. It then preselects the logged-in user when that branch is the user's own.
 * ignoreFirst makes the owner listener skip the selection event that a refill produces. Clients
 * are added through the Snoopy search and addClient, removed with the x button column, and opened
 * in GrilClientFrame by clicking the name cell.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/** 
 *	Seznam klientů GRIL, filtrovaný podle pobočky a uživatele.
 */

public class GrilFrame extends FioInternalFrame implements PersonalOptionsListener, LoginListener
{

  // Statická instance
  private static GrilFrame instance=null;

  /** Uživatelský filtr */
  FdbToggleButton allToggle = new FdbToggleButton(res.getString("s1764"),res.getString("s1765"));

  /**
   * Taken from FioPenCache rather than built here, so it may already hold a selection before this
   * frame adds its listener.
   */
  FdbComboBox pobockyCombo = FioPenCache.getPobockaCombo();              // Combo poboček
  /**
   * Filled from usersProcedure; its selected item becomes the user_name parameter in refresh.
   */
  FdbComboBox uzivateleCombo = new FdbComboBox();                        // Combo uživatelů
  FdbLabel jLabel1 = new FdbLabel(res.getString("s68"));

  /**
   * Shared by the list, owner, add and delete procedures. The ID_klient_ucet set by addClient or
   * delete stays in it for later calls.
   */
  private FioParams params=new FioParams();

  /**
   * Starts true, so the first owner-combo selection event is ignored. The branch listener sets it
   * true again before every refill.
   */
  boolean ignoreFirst=true;

  /* konstruktor */
  private GrilFrame()
  {
    super(res.getString("s1157"), "GRIL GrilFrame");

    // Poslech úpravy hodnot na palete
    PaletteOptions.addListener(this);

    // Makes newLogin run on each login, which resets branch visibility and selection for the new
    // user.
    AronFrame.getInstance().addLoginListener(this);

    isToolbarFrame = true;

    table.setToolTipText(res.getString("s1844"));

    menuForm = 43;
    try {
        jbInit();
    }
    catch (Exception e) {
	err.message("Chyba při počáteční inicializaci",e);
    }
  }

  /**
   * Vrátí statickou instanci třídy, při prvním volání ji vytvoří.
   * @return Instance GrilFrame
   */
  public static GrilFrame getInstance()
  {

        // The first call builds the frame, including jbInit and its first owner load. Later calls
        // return that same frame.
        if (instance==null) instance = new GrilFrame();

        return instance;

  }


  /** 
   * componenty na okně
   */
  private void jbInit() throws Exception
  {
    // parametry
    
    params.setColumns(new Column[]{
                new FioColumn("ID_klient_ucet",5),
                new FioColumn("ID_pobocka_fio"),
                new FioColumn("user_name"),
                new FioColumn("cela_pobocka",4)});

    // data
    procedure.setProcedure("fioowner.aron_grlu_klient_seznam @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka_fio,@FLG_cela_pobocka=:cela_pobocka,@USR_klient_owner=:user_name ",params);      

    // One formatter is shared by the three guarantee columns and their color renderers, so text
    // and cell painting format values alike.
    FioPercentFormatter fpFormatter = new FioPercentFormatter();
    // A common first header line; each guarantee column appends its own caption after the line
    // break.
    String ruceni = res.getString("s1162") + "\n";

    // columns
    Column idPobockaPColumn = new FioColumn("ID_pobocka_fio",5,res.getString("s1086"));
    Column idKlientColumn = new FioColumn("ID_klient_ucet",5,res.getString("s1130"));
    // Hidden below together with the client id, but both stay in the procedure's columns so their
    // values can still be read per row.
    Column idPobockaUserColumn = new FioColumn("ID_pobocka",4);
    Column klientNameColumn = new FioColumn("nazev_osoby",16,res.getString("s1202"));
    Column telColumn = new FioColumn("tel",16,res.getString("s1175"));
    Column ruceniCRColumn = new FioColumn("AMO_ruceni_cr",7,fpFormatter,ruceni+res.getString("s1176"));
    Column ruceniUSAColumn = new FioColumn("AMO_ruceni_usa",7,fpFormatter,ruceni+res.getString("s312"));
    Column ruceniSRNColumn = new FioColumn("AMO_ruceni_srn",7,fpFormatter,ruceni+res.getString("s314"));

    // hide columns
    FioColumn.hideColumns(new Column[]{idKlientColumn, idPobockaUserColumn});    

    // tlačítkový sloupec pro odebrání klienta
    FioColumn xColumn = new FioColumn("x");
    // Clicking a cell in the x column calls delete(), which removes whichever client row the
    // procedure has as current.
    new FioButtonRenderer(table) { 
        public void click(MouseEvent me) { delete(); } // delete
    }.setToColumn(xColumn);
    

    // The order here sets the table's column order. ID_klient_ucet must stay in the list, because
    // delete and the name-cell click read it from the current row.
    procedure.setColumns(new Column[]{
        idKlientColumn,
        klientNameColumn,
        telColumn,
        ruceniCRColumn,
        ruceniUSAColumn,
        ruceniSRNColumn,
        xColumn,
        new FioColumn("AMO_finance_volne",7,fdf0,res.getString("s1163")),
        new FioColumn("AMO_finance_invest",7,fdf0,res.getString("s1164")),
        new FioColumn("AMO_celkem",7,fdf0,res.getString("s147")),
        idPobockaPColumn,
        new FioColumn("cislo_ou",16,res.getString("s1708")),
        idPobockaUserColumn
    });

    // pridat klienta na seznam
    FdbButton addButton = new FdbButton(res.getString("s1177"));
    addButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/plus.png")));
    addButton.addActionListener(
          new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
            // Opens the Snoopy search with this frame.
            find();
          }
      }
    );

    allToggle.addActionListener(new ActionListener()   {                
      public void actionPerformed(ActionEvent ae) { allToggleChange(); }});


    // Reacts only to SELECTED events, so the DESELECTED event for the previous branch does
    // nothing.
    ItemListener branchListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
                // Deferred with invokeLater so the work runs after the combo has finished handling
                // the current selection event.
                SwingUtilities.invokeLater(new FRunnable(GrilFrame.class,"Cekani na doplynuti eventu")
                {
				
                	
                    public void run()
                    {
                        // Runs before the refill because refresh stores the chosen branch id into
                        // params, and the owner query reads that id from the same params.
                        refresh();
                        // Raised just before fillFromDb so that the selection event from refilling
                        // does not start another refresh.
                        ignoreFirst=true;
			uzivateleCombo.fillFromDb();
                        // nachystam selectbox uzivatelu, testuju, jestli je to stejna pobocka jako muj user
                        if (User.getPobocka() == pobockyCombo.getProcedure().getLong("ID_pobocka_fio"))
                        {
                            // Selecting the user's own name goes through the owner listener. That
                            // listener reloads the list for that owner once ignoreFirst has been
                            // used up.
                            uzivateleCombo.setSelectedItem(User.getName());
                        }
                    }
                });
            }
         }
    };
    pobockyCombo.addItemListener(branchListener);

    // nachystam selectbox uzivatelu 
    uzivateleCombo.addItemListener(new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            // prvni udalost po naplneni comba se ignoruje
            if (ignoreFirst)
            {
                // Clears the flag and drops this one event, so only later selections reach
                // refresh.
                ignoreFirst = false;
                return;
            }
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
               SwingUtilities.invokeLater(new FRunnable(GrilFrame.class,"Cekani na doplynuti eventu")
               {
                   
                   public void run()
                   {
                       refresh();
                   }
               });
             }
        }
    }
    );

    // Shares params with the list. When pobockyCombo is hidden, refresh has set ID_pobocka_fio to
    // null, so owners are loaded with a null branch.
    FioProcedure usersProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_grlu_kl_owners @seskey=:seskey, @ID_pobocka_fio=:ID_pobocka_fio",params);
    FioColumn userNameColumn = new FioColumn("nazev");
    userNameColumn.setPickList(usersProcedure,new String[]{"nazev"});
    usersProcedure.setColumns(new Column[]{userNameColumn});

    // procedura, kterou bude brat uzivatele
    uzivateleCombo.setProcedure(usersProcedure,"nazev");

    FioButtonRenderer klientFbr = new FioButtonRenderer(table) {
      public void click(MouseEvent event) {
        // Opens the client frame for the ID_klient_ucet of the procedure's current row.
        AronFrame.addFrame(GrilClientFrame.getInstance(procedure.getLong("ID_klient_ucet")));
      }
    };

    FioButtonRenderer telFbr = new FioButtonRenderer(table,res.getString("s1175")) {
        public void click(MouseEvent event) { 
          // The phone button only shows a message dialog; nothing is dialled.
          FioMessage.showErrorDialog("Nemyslite si doufam, ze to za Vas bude vytacet cislo");
        }

    };

    // nastavení renderorů

    telFbr.setButtonColor(Color.lightGray);
    telFbr.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/phone.png")) );

    // barvy podle hodnot
    Map<Double, Color> colors = new Hashtable<Double, Color>();
    // These three keys map values to palette colors, which are read from PaletteOptions once, at
    // build time. How a cell value is matched to a key is decided inside FioColorRenderer.
    colors.put(new Double(Integer.MAX_VALUE),PaletteOptions.getColor("GREEN"));
    colors.put(new Double(1),PaletteOptions.getColor("YELLOW"));
    colors.put(new Double(0.5),PaletteOptions.getColor("RED"));

    // renderery

    FioColorRenderer crFlr = new FioColorRenderer(colors,true);
    FioColorRenderer usaFlr = new FioColorRenderer(colors,true);
    FioColorRenderer srnFlr = new FioColorRenderer(colors,true);

    // formatter
    crFlr.setFormatter(fpFormatter);
    usaFlr.setFormatter(fpFormatter);
    srnFlr.setFormatter(fpFormatter);

    // readonly table
    table.setEditable(false);

    // pobočky jen pro uživatele, který vidí všechny
    pobockyCombo.setVisible(User.isFlgVse());
    jLabel1.setVisible(User.isFlgVse());
    pobockyCombo.setSelectedItem(User.getPobockaName());
    // The combo showed that branch before the listener was added: its owners are loaded once here,
    // before setVisible's refresh reads the owner.
    branchListener.itemStateChanged(new ItemEvent(pobockyCombo, ItemEvent.ITEM_STATE_CHANGED, pobockyCombo.getSelectedItem(), ItemEvent.SELECTED));

    // bottomPanel
    bottomPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // A strut with weightx 0.5 takes most of the spare width. The buttons therefore stay at the
    // left, and the filters and the pobockyCombo (weightx 0.1) stay at the right. Empty grid
    // columns (1, 3, 7) take no space.
    bottomPanel.add(Box.createHorizontalStrut(8), new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    bottomPanel.add(allToggle, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

    bottomPanel.add(new FdbLabel(res.getString("s1766")), new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 2), 0, 0));

    // selectbox
    bottomPanel.add(uzivateleCombo, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 5, 10), 0, 0));

    bottomPanel.add(jLabel1, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 2), 0, 0));

    // selectbox
    bottomPanel.add(pobockyCombo, new GridBagConstraints(9, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 2, 5, 5), 0, 0));

    // set painters
    klientNameColumn.setItemPainter(klientFbr);
    
    // Painters are attached after the renderers are configured, so the table uses their final
    // settings.
    telColumn.setItemPainter(telFbr);
    ruceniCRColumn.setItemPainter(crFlr);
    ruceniUSAColumn.setItemPainter(usaFlr);
    ruceniSRNColumn.setItemPainter(srnFlr);

  } // end of jbInit

  // prida klienta na seznam
  public void addClient(long id, boolean refresh)
  {
      System.out.println("pridavam klienta " + id );
      // Writes into the shared params, so the value stays there after this call.
      params.setLong("ID_klient_ucet",id);

      FioProcedure addClientProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_add_klient_grlu @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet",params);

      addClientProcedure.execute();
      
      // The list is re-run only when the caller asks for it, and addClientProcedure is handed to
      // its execute.
      if (refresh) procedure.execute(addClientProcedure);

      try
      {
      // Brings the frame to the front. JInternalFrame.setSelected can throw PropertyVetoException,
      // which is reported here and does not stop the add.
      setSelected(true);
      }
      catch (Exception e)
      {
          err.message("nepovedlo se dat okno do popredi",e);
      }
  }

  /** Při změně filtru uživatele povolí/zakáže combo uživatelů a refreshne data */
  private void allToggleChange()
  {
    // While the toggle is selected the owner combo is disabled, but refresh still sends its
    // current item as user_name.
    if (allToggle.isSelected())
    	uzivateleCombo.setEnabled(false);
    else 
    	uzivateleCombo.setEnabled(true);

    refresh();
  }

  /**
   * FioInternalFrame.find
   * Zobrazi vyhledavaci formular
   */
  public void find()
  {
    // Snoopy gets this frame as its target, for adding the client it finds.
    AronFrame.addFrame(Snoopy.getInstance(this));
  }

  /**
   * FioInternalFrame.delete
   */
  public void delete()
  { 
    // Uses the procedure's current row, so the row must be positioned before this is called.
    delete(procedure.getLong("ID_klient_ucet"));
  }



  public void delete(long id)
  { 
    // Reuses the shared params, like addClient. The removal runs first, then the list is re-run
    // with removeClientProcedure passed to execute.
    params.setLong("ID_klient_ucet",id);
    // smažem zaznam
    FioProcedure removeClientProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_del_klient_grlu @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet",params);
    removeClientProcedure.execute();
    // Refreshnu data v tabulce pro cely seznam
    procedure.execute(removeClientProcedure);
  }
  /**
   * FioInternalFrame.setVisible
   */
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    // Each time the frame is shown, the list reloads with the current filters.
    if(visible)  refresh();
  }

  /**
   * FioInternalFrame.refresh
   */

  public void refresh()
  {
    // The branch id comes from the current row of the combo's own procedure. When the combo is
    // hidden, the id is sent as null.
    if (pobockyCombo.isVisible())  params.setLong("ID_pobocka_fio", pobockyCombo.getProcedure().getLong("ID_pobocka_fio"));
    else   params.setAssignedNull("ID_pobocka_fio");
      

    params.setString("user_name",uzivateleCombo.getSelectedItem() + "");
    // Stores the toggle state as an int; the check below treats 0 as whole branch not selected.
    params.setInt("cela_pobocka",allToggle.isSelected());

    //pokud neni vybrana cela pobocka a user je null -> procedura by nic nevratila
    if (params.getInt("cela_pobocka")==0 && uzivateleCombo.getSelectedItem() == null) return ;

    // Reached only when the whole branch is selected or an owner is chosen.
    super.refresh();
  }

  /**
   * PersonalOptionsListener.newForm
   */

  public void newForm()
  {
    // A new form request opens the client search, as the add button does.
    find();
  }

   /**
   * Zastaví proceduru okna
   */

  public void stopAllProcedures()
  {
    procedure.stop();
  }

  /**
   * LoginListener.newLogin()
   * nastavi viditelnost a vyber pobocky podle prihlaseneho uzivatele
   **/

  public void newLogin()
  {
       // Repeats the setup from jbInit for the user who just logged in. If the selected branch
       // changes, the branch listener reloads the list and owners.
       pobockyCombo.setVisible(User.isFlgVse());
       jLabel1.setVisible(User.isFlgVse());
       pobockyCombo.setSelectedItem(User.getPobockaName());
  }

}
