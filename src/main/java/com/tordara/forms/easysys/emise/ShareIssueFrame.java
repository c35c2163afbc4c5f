/*
 * Runs a singleton wizard dialog that gathers the data for a new issue and saves it with one call
 * to the stored procedure dbo.em_zaloz_emise. Six panels sit in a tab pane, and the Next and
 * Previous buttons walk through them in order. Each tab is unlocked only when Next reaches it, and
 * setActivePanel enables the store button only when the selected panel is the last one. showDialog
 * resets the shared params and the tab state on every open. On store, each panel copies its values
 * into that one params row, and the procedure runs once with all of them.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Založení emise. <p>
 * 
 */
public class ShareIssueFrame extends EasySDialogFrame
{
  /** Singleton. */
  private static ShareIssueFrame instance = null;

  //~ Instance fields ----------------------------------------------------------

  /** Panel - INFO. */
  private InfoPanel infoPanel = new InfoPanel();

  /** Panel - EMITENT. */
  private EmitentPanel emitentPanel = new EmitentPanel();

  /** Panel - INFORMACE K DLUHOPISŮM. */
  private ObligationPanel dluhopisPanel = new ObligationPanel();

  /** Panel - INFORMACE K easyClick. */
  private EasyClickPanel easyclickPanel = new EasyClickPanel();

  /** Panel - KURZ. */
  private CoursePanel kurzPanel = new CoursePanel();

  /** Panel - INFORMACE O TVŮRCI TRHU. */
  private MarketMakerPanel tvurcePanel = new MarketMakerPanel();

  /** Hlavní záložkový panel. */
  private FioTabbedPane tabbed = new FioTabbedPane();

  /** Tlačítko přechodu na další záložku. */
  FdbButton nextButton = new FdbButton(res.getString("s3177"), null,
      "com/tordara/pictures/next.png");

  /** Tlačítko přechodu na předchozí záložku. */
  FdbButton prevButton = new FdbButton(res.getString("s7171"), null,
      "com/tordara/pictures/prev.png");

  /** Tlačítko uložení emise. */
  FdbButton storeButton = new FdbButton(res.getString("s6251"),
      res.getString("s7997"), "com/tordara/pictures/ok.png");

  //~ Konstruktors -------------------------------------------------------------

  /** Formulář ZALOŽENÍ EMISE. */
  private ShareIssueFrame()
  {
    // Builds the 970 by 500 frame before jbInit adds anything to its content pane.
    super(res.getString("s7997"), 970, 500, false);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      // A failure in jbInit is reported here, and the constructor still returns a frame that may
      // be only partly built.
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Inicializace komponent.
   */
  private void jbInit()
  {
    // definice parametrů
    params.setColumns(new Column[]
      {
        new FioColumn("isin"), new FioColumn("bic"),
        new FioColumn("nazev"), new FioColumn("PEN_trh"),
        new FioColumn("cfi_code"), new FioColumn("PEN_tpcp"),
        new FioColumn("PEN_drcp"), new FioColumn("PEN_fmcp"),
        new FioColumn("DAT_vd"), new FioColumn("DAT_zr"),
        new FioColumn("PCS_cp"), new FioColumn("nohd", 7),
        new FioColumn("exnohd", 4), new FioColumn("lot", 4),
        new FioColumn("mnmzcp", 4), new FioColumn("DAT_ukap"),
        new FioColumn("PEN_status_em"), new FioColumn("PEN_stapozr"),
        new FioColumn("PEN_pvem"), new FioColumn("FLG_pa"),
        new FioColumn("FLG_prime"), new FioColumn("FLG_bezpre"),
        new FioColumn("PEN_info_em"), new FioColumn("FLG_vyjimka"),
        new FioColumn("FLG_svyt"), new FioColumn("vzortyp"),
        new FioColumn("skupinacp", 4), new FioColumn("DAT_poin"),
        new FioColumn("DAT_zrpoin"), new FioColumn("obchodni_jmeno"),
        new FioColumn("ICO_id_cislo"), new FioColumn("ulice"),
        new FioColumn("obec"), new FioColumn("psc"),
        new FioColumn("kod_zeme"), new FioColumn("PEN_odvetvi"),
        new FioColumn("PEN_likvid"), new FioColumn("vncp", 7),
        new FioColumn("vpvncp", 4), new FioColumn("DAT_spl"),
        new FioColumn("FLG_standard"), new FioColumn("ec_lot", 4),
        new FioColumn("mxpona", 4), new FioColumn("DAT_od"),
        new FioColumn("pcp_min", 7), new FioColumn("pcp_max", 7),
        new FioColumn("cena", 7), new FioColumn("rozpeti", 7),
        new FioColumn("objem", 4), new FioColumn("rozp_st", 7),
        new FioColumn("rozp_mst", 7), new FioColumn("zisk", 7),
        new FioColumn("dividenda", 7), new FioColumn("DAT_rozhodny"),
        new FioColumn("DAT_vyplata"), new FioColumn("FLG_zisk"),
        new FioColumn("FLG_dividenda"), new FioColumn("mena_kod"),
        new FioColumn("AMO_krok")
      });

    // nastavení uložené procedury
    storeProcedure.setProcedure("dbo.em_zaloz_emise "
    +"@isin=:isin,@bic=:bic,@nazev=:nazev,@PEN_trh=:PEN_trh,"
    +"@cfi_code=:cfi_code,@PEN_tpcp=:PEN_tpcp,@PEN_drcp=:PEN_drcp,"
    +"@PEN_fmcp=:PEN_fmcp,@DAT_vd=:DAT_vd,@DAT_zr=:DAT_zr,@PCS_cp=:PCS_cp,"
    +"@nohd=:nohd,@exnohd=:exnohd,@lot=:lot,@mnmzcp=:mnmzcp,"
    +"@DAT_ukap=:DAT_ukap,@PEN_status_em=:PEN_status_em,"
    +"@PEN_stapozr=:PEN_stapozr,@PEN_pvem=:PEN_pvem,@FLG_pa=:FLG_pa,"
    +"@FLG_prime=:FLG_prime,@FLG_bezpre=:FLG_bezpre,@PEN_info_em=:PEN_info_em,"
    +"@FLG_vyjimka=:FLG_vyjimka,@FLG_svyt=:FLG_svyt,@vzortyp=:vzortyp,"
    +"@skupinacp=:skupinacp,@DAT_poin=:DAT_poin,@DAT_zrpoin=:DAT_zrpoin,"
    +"@obchodni_jmeno=:obchodni_jmeno,@ICO_id_cislo=:ICO_id_cislo,"
    +"@ulice=:ulice,@obec=:obec,@psc=:psc,@kod_zeme=:kod_zeme,"
    +"@PEN_odvetvi=:PEN_odvetvi,@PEN_likvid=:PEN_likvid,@vncp=:vncp,"
    +"@vpvncp=:vpvncp,@DAT_spl=:DAT_spl,@FLG_standard=:FLG_standard,"
    +"@ec_lot=:ec_lot,@mxpona=:mxpona,@DAT_od=:DAT_od,@pcp_min=:pcp_min,"
    +"@pcp_max=:pcp_max,@cena=:cena,@rozpeti=:rozpeti,@objem=:objem,"
    +"@rozp_st=:rozp_st,@rozp_mst=:rozp_mst,@zisk=:zisk,"
    +"@dividenda=:dividenda,@DAT_rozhodny=:DAT_rozhodny,"
    +"@DAT_vyplata=:DAT_vyplata,@FLG_zisk=:FLG_zisk,@FLG_dividenda=:FLG_dividenda,"
    +"@mena_kod=:mena_kod,@AMO_krok=:AMO_krok",
      params);

    // vložení záložek
    tabbed.addTab("1." + res.getString("s3914"), infoPanel);
    // The insertion order sets the tab indexes 0 to 5 that setActivePanel steps through, and it
    // keeps tvurcePanel last, which is the only panel that enables the store button.
    tabbed.addTab("2." + res.getString("s5041"), emitentPanel);
    tabbed.addTab("3." + res.getString("s7995"), dluhopisPanel);
    tabbed.addTab("4." + res.getString("s7276"), easyclickPanel);
    tabbed.addTab("5." + res.getString("s1304"), kurzPanel);
    tabbed.addTab("6." + res.getString("s7996"), tvurcePanel);

    // nastavení akcí
    nextButton.addActionListener(new ActionListener()
      {
        /** @param e ActionEvent */
        public void actionPerformed(ActionEvent e)
        {
          // Next moves one tab forward and unlocks it.
          setActivePanel(true);
        }
      });

    prevButton.addActionListener(new ActionListener()
      {
        /** @param e ActionEvent */
        public void actionPerformed(ActionEvent e)
        {
          // Previous moves one tab back, to a tab that is already unlocked.
          setActivePanel(false);
        }
      });

    storeButton.addActionListener(new ActionListener()
      {
        /** @param e ActionEvent */
        public void actionPerformed(ActionEvent e)
        {
          store();
        }
      });

    // The tab pane spans all three columns of row 0 and takes the extra space; the buttons share
    // row 1, with Previous and Next on the left and Save pushed east in column 2.
    pane.add(tabbed, new GridBagConstraints(0, 0, 3, 1, .1, .1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(prevButton,
        new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));
    pane.add(nextButton,
        new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));
    pane.add(storeButton,
        new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, insets, 0, 0));
      
      // při změně záložky se aktualizuje dostupnost tlačítek
    tabbed.addChangeListener(new ChangeListener()
    {
      // Clicking an unlocked tab header also changes the selection, so this listener keeps
      // Previous and Next consistent; it does not touch the store button.
      public void stateChanged(ChangeEvent e)
      {
        setButtonsEnabled();
      }
    });
  }

  /**
   * Pokud je potřeba, aby se instance objevila na obrazovce,
   * musí být volána tato metoda.
   */
  public static void showDialog()
  {
    // The frame is built once, and later calls reuse it, so setData must reset whatever the
    // previous session left behind.
    if (instance == null)
      instance = new ShareIssueFrame();
    // The reset runs before the frame is registered, so the dialog always appears on the first tab
    // with the later tabs locked.
    instance.setData();
    AronFrame.addFrame(instance);
  }

  /**
   * Nastavení dat.
   */
  private void setData()
  {
    // Tab 0 is the only tab usable from the start; the loop locks tabs 1 to 5 until Next reaches
    // them.
    tabbed.getComponent(0).setEnabled(true);
    tabbed.setSelectedIndex(0);
    for (int i = 1; i < tabbed.getTabCount(); i++)
      tabbed.setEnabledAt(i, false);
    // The first tab has no predecessor, and nothing can be stored before the last panel has been
    // reached.
    prevButton.setEnabled(false);
    storeButton.setEnabled(false);

    // reinicializovatelnost
    params.setAllToNull();
  }

  /**
   * Vyčistí komponenty formuláře.
   */
  public void clear()
  {
    // Of the six panels, only infoPanel is told to clear its own components.
    super.clear();
    infoPanel.clear();    
  }

  /** 
   * @param e InternalFrameEvent 
   */
  public void internalFrameClosing(InternalFrameEvent e)
  {
    // The selection goes back to tab 0 before closing, so the next open does not start on a later
    // tab.
    tabbed.setSelectedIndex(0);
    close();
  }

  /**
   * @param next jde o další panel?
   */
  private void setActivePanel(boolean next)
  {
    // There is no bounds check here; the code relies on setButtonsEnabled disabling Next on the
    // last tab and Previous on the first tab.
    if (next)
    {
      tabbed.setSelectedIndex(tabbed.getSelectedIndex() + 1);
    }
    else
    {
      tabbed.setSelectedIndex(tabbed.getSelectedIndex() - 1);
    }
    // Unlocking the tab that was reached lets the user return to it later by its header. For
    // example, Next on index 4 selects and unlocks index 5.
    tabbed.setEnabledAt(tabbed.getSelectedIndex(), true);
    setButtonsEnabled();
    // Continuing the example, index 5 holds tvurcePanel, so Save becomes enabled; stepping back to
    // index 4 disables it again.
    storeButton.setEnabled(tabbed.getSelectedComponent() == tvurcePanel);
  }

  /**
   * Nastavení enabled dle toho, jak jdu listovat...
   */
  private void setButtonsEnabled()
  {
    // With 6 tabs, Next is disabled only at index 5, which is 6 - 1, and Previous is disabled only
    // at index 0.
    nextButton.setEnabled(
        tabbed.getSelectedIndex() != tabbed.getTabCount() - 1);
    prevButton.setEnabled(tabbed.getSelectedIndex() != 0);
  }
  
  /** 
   * Vytvoří combo s položkami číselníku.
   * @param pen název prefixu pro view_pen_rms
   * @return FdbComboBox s položkami číselníku
   */
  static FdbComboBox createPenCombo(String pen)
  {
    // The prefix text becomes the combo's tooltip and is also appended directly to the text of the
    // dbo.view_pen_rms call, which lists the code-list items for that prefix.
    FdbComboBox combo = new FdbComboBox();
    combo.setToolTipText(pen);
    
    // definice procedury a sloupců
    EasySProcedure procedure = new EasySProcedure("dbo.view_pen_rms " +
        "@prefix=" + pen, new FioParams());
    FioColumn column = new FioColumn("popis");
    // The pick list draws from the same procedure, with the columns popis, PEN_pen and nazev named
    // in two different orders.
    column.setPickList(procedure, new String[] { "popis", "PEN_pen", "nazev"},
        new String[] { "nazev", "PEN_pen", "popis"});
    procedure.setColumns(new Column[] { column,
        new FioColumn("PEN_pen"),
        new FioColumn("nazev")});
    
    // The combo displays the popis column and loads its rows immediately through fillFromDb.
    combo.setProcedure(procedure, "popis");
    combo.fillFromDb();
    // After loading, the cursor moves to the row whose FLG_default is 1, which makes that row the
    // combo's initial selection.
    combo.getProcedure().goToRow("FLG_default", 1, true);
    return combo;
  }
  
  /** Uloží všechna data. */
  private void store()
  {
    // Any answer other than YES leaves the method before any panel is read.
    if (FioMessage.showQuestionDialog(res.getString("s8033")) != FioMessage.YES)
      return;
    
    // Every panel writes into the same params, whether or not its tab was ever visited. A value
    // that does not parse is reported, nothing is stored and the form stays open.
    boolean filled = infoPanel.getParams(params);
    // The results of emitentPanel and kurzPanel are never checked, and both are always called.
    // Each call joined with && runs only while every earlier checked result was true.
    emitentPanel.getParams(params);
    filled = filled && dluhopisPanel.getParams(params);
    filled = filled && easyclickPanel.getParams(params);
    kurzPanel.getParams(params);
    filled = filled && tvurcePanel.getParams(params);
    if (!filled)
      return;
    
    // The procedure runs only when every checked panel reported success, and the frame then
    // closes.
    storeProcedure.execute();
    close();
  }
}
