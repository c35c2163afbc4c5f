/*
 * Shows one client account in a single reused internal frame: the client's own fields, a
 * transposed table fed by aron_grlu_karta_ruceni, a portfolio table filtered by the selected trh,
 * a zmocneni list, two poplatky amounts for a chosen month, and an editable poznamka text. Every
 * procedure takes its arguments from the inherited params dataset, so each view is refreshed by
 * writing a column there (ID_klient_ucet, trh, DAT_od, DAT_do, poznamka) and re-running the
 * procedure that uses it. The constructor runs jbInit to declare columns and wire listeners before
 * getInstance makes its first setId call. After that, setId loads everything for one client.
 * Combo, table and toolbar events then reload only the part they change.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.FioTransposedProcedure;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;
import com.tordara.util.FormatException;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

/**
 * Implements HistoryFace so that HistoryFrame and History can list visited client ids and reopen
 * them through showFrame, prev and next.
 */
public class GrilClientFrame extends FioInternalFrame implements HistoryFace {
  private static final boolean DEBUG = false;

  /**
   * Single shared frame. getInstance creates it on first use and only re-targets it afterwards, so
   * every open request reuses the same widgets and procedures.
   */
  private static GrilClientFrame instance = null;
  /**
   * Client currently shown. Values below 1 are stored but load nothing, and prev/next treat -1 as
   * having no current client.
   */
  private long id;

  /**
   * Always calls setId, so asking for the frame also reloads all of its data for the given id.
   */
  public static GrilClientFrame getInstance(long id) {
    if (instance == null) instance = new GrilClientFrame();
    instance.setId(id);
    return instance;
  }

  // form
  FioForm leftPanel = new FioForm();
  /**
   * These initializers run after the superclass constructor, which is why the inherited params can
   * be passed to each procedure here.
   */
  FioProcedure clientProcedure = FioProcedureManager.get().
      newFioProcedure("fioowner.aron_klient_find @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
  /**
   * Runs the same query as moneyProcedure. This instance feeds topTable in transposed form, while
   * the plain one below is read row by row to fill zemeComboBox.
   */
  FioTransposedProcedure moneyTransposedProcedure = new FioTransposedProcedure(FioProcedureManager.get().aron(), "fioowner.aron_grlu_karta_ruceni @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
  FioProcedure moneyProcedure = FioProcedureManager.get().
      newFioProcedure("fioowner.aron_grlu_karta_ruceni @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
  FioProcedure portfolioProcedure = FioProcedureManager.get().
      newFioProcedure("fioowner.aron_grlu_karta_portfolio @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@trh=:trh", params);
  FioProcedure zmocneniProcedure = FioProcedureManager.get().
      newFioProcedure("fioowner.aron_klient_zmocneni @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
  FioProcedure poznamkaProcedure = FioProcedureManager.get().
      newFioProcedure("fioowner.aron_get_poznamka_interni @seskey=:seskey, @PEN_zdroj_typ=1020, @ID_zdroj=:ID_klient_ucet", params);
  /**
   * Created without a query. jbInit gives it one, with the DAT_od/DAT_do parameters, before any
   * execute.
   */
  FioProcedure poplatkyProcedure = FioProcedureManager.get().newFioProcedure();

  FdbTextField nameTextField = new FdbTextField(clientProcedure,"nazev_osoby");
  FdbTextField telTextField = new FdbTextField(clientProcedure,"tel_cislo");
  FdbTextField idTextField = new FdbTextField(clientProcedure,"ID_klient_ucet");
  FdbTextField osidTextField = new FdbTextField(clientProcedure,"osid");
  /**
   * Unbound field. passButton_actionPerformed fills it by hand from the heslo column of
   * clientProcedure and clears it again.
   */
  FdbTextField passTextField = new FdbTextField();
  /**
   * The button's text doubles as its state. passButton_actionPerformed compares it with the s1107
   * text to decide whether to show or hide.
   */
  FdbButton passButton = new FdbButton(res.getString("s1107"));

  FdbTextField yearTextField = new FdbTextField();
  /**
   * Bound to poplatkyProcedure, so these two fields update whenever readPoplatky re-executes it.
   */
  FdbTextField obchTextField = new FdbTextField(poplatkyProcedure, "AMO_poplatek_obch");
  FdbTextField urokyTextField = new FdbTextField(poplatkyProcedure,  "AMO_poplatek_uroky");
  FdbTextArea poznamkaTextArea = new FdbTextArea(poznamkaProcedure, "poznamka");

  FioForm middlePanel = new FioForm();
  FioForm rightPanel = new FioForm();
  FioForm bottomPanel = new FioForm();
  FdbTable portfolioTable = new FdbTable("PORTFOLIO - GrilClientFrame",res.getString("s1872"));
  FdbTable zmocneniTable = new FdbTable("ZMOCNENI - GrilClientFrame",res.getString("s1859"));
  FdbTable topTable = new FdbTable("Trh - GrilClientFrame");

  FdbComboBox monthComboBox = FdbComboBox.createMonthCombo();
  FdbComboBox zemeComboBox = new FdbComboBox();

  /**
   * Holds the last hiding thread started by passButton_actionPerformed. A new click replaces the
   * reference without touching an earlier thread.
   */
  Thread thread;
  /**
   * Opens ClientFrame for the current client through kkButton_actionPerformed.
   */
  FdbButton kkButton = new FdbButton(res.getString("s75"),res.getString("s1312"));

  // konstruktor
  private GrilClientFrame() {
    // Private, so the only way to get the frame is getInstance.
    super(res.getString("s1158"),null);
    isToolbarFrame = true;
    menuForm = 126;
    // Any exception from jbInit is only reported, and construction goes on with whatever layout
    // and columns were set up before the failure.
    try {
      jbInit();
    }
    catch (Exception e) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",e);
    }
  }

  // nastavi klienta a nacte jeho data
  public void setId(long id) {
    // The id is stored even when it is rejected below. prev and next rely on that when they test
    // for -1.
    this.id = id;
    // Zero or negative ids, such as the -1 used when no client is chosen, leave all procedures and
    // widgets untouched.
    if (id < 1) return;

    // nastaveni ID klienta
    params.setLong("ID_klient_ucet", id);
    // Clears any rows from the previous client before the transposed dataset is refilled.
    // revalidate and repaint then let topTable adopt the new column set.
    topTable.setProcedure(moneyTransposedProcedure);
    if (moneyTransposedProcedure.isOpen()) moneyTransposedProcedure.deleteAllRows();
    topTable.setProcedure(moneyTransposedProcedure);
    topTable.fillFromDb();
    topTable.revalidate();
    topTable.repaint();
    // moneyProcedure is cleared and re-run separately, because its rows are read directly to build
    // the zemeComboBox list.
    if (moneyProcedure.isOpen()) moneyProcedure.deleteAllRows();
    moneyProcedure.execute();

    // Waits until the dataset is open, so the callback below is registered against the new run.
    moneyProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // The trh list is built only while the combo holds fewer than three items. Once it has three
    // or more, later clients reuse the existing list instead of appending duplicates.
    if (zemeComboBox.getItemCount() < 3) {
      // Runs after loading finishes. It walks rows 0 to rowCount()-1 and adds each row's trh value
      // in query order.
      moneyProcedure.invokeAfterLoaded(new FRunnable(GrilClientFrame.class, "Cekani na proceduru" + moneyProcedure.query()) {
        public void run() {
          for (int i = 0; i < moneyProcedure.rowCount(); i++) {
            moneyProcedure.goToRow(i);
            zemeComboBox.addItem(moneyProcedure.getString("trh"));
          }
        }
      }, false);
    }
    // These reloads all use the same ID_klient_ucet. The portfolio also uses whatever trh is
    // already in params from the last changeTrh.
    clientProcedure.execute();
    zmocneniTable.fillFromDb();
    portfolioTable.fillFromDb();
    poznamkaProcedure.execute();
    readPoplatky();

    // Rendering settings are reapplied on each load, after fillFromDb has rebuilt topTable for the
    // new data.
    topTable.setDefaultRenderer(Object.class, new FioStandardRenderer(null));
    topTable.setCellSelectionEnabled(false);
    topTable.getTableHeader().setVisible(true);
    // Hides any heslo value left visible for the previous client. The button text is not reset
    // here.
    passTextField.setText("");
    // Each reload ends any poznamka edit begun with edit(), discarding unsaved text when the
    // procedure refreshes.
    poznamkaTextArea.setEditable(false);
    // Adds to History only once clientProcedure has loaded, so the id and nazev_osoby recorded
    // come from the new client and not from the previous row.
    clientProcedure.invokeAfterLoaded(new FRunnable(GrilClientFrame.class, "Cekani na proceduru" + clientProcedure.query()) {
      public void run() {
        History.add(TYPE_GRIL, clientProcedure.getLong("ID_klient_ucet"), clientProcedure.getString("nazev_osoby"));
      }
    }, false);
  }

  /**
   * Builds the static parts of the frame in order: procedure bindings, listeners, column
   * definitions for params and each procedure, then the four panels and their contents.
   */
  private void jbInit() throws Exception {
    // nastaveni layoutu
    pane.setLayout(new GridBagLayout());
    leftPanel.setLayout(new GridBagLayout());
    rightPanel.setLayout(new GridBagLayout());
    bottomPanel.setLayout(new GridBagLayout());
    middlePanel.setLayout(new GridBagLayout());

    passButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/show.png")));
    passButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        passButton_actionPerformed(e);
      }
    });
    // Ties each table to its procedure, so later fillFromDb calls know which query to run.
    portfolioTable.setProcedure(portfolioProcedure);
    topTable.setProcedure(moneyTransposedProcedure);
    zmocneniTable.setProcedure(zmocneniProcedure);
    idTextField.setAlignmentX( (float) 0.0);
    idTextField.setHorizontalAlignment(SwingConstants.LEFT);
    passTextField.setEditable(false);
    passTextField.setEnabled(false);
    // Pressing Enter in the year field recomputes the month range and re-runs poplatkyProcedure.
    yearTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) readPoplatky();
      }
    });
    // nastaveni sloupcu pro parametry a procedury
    params.setColumns(new Column[] {
        new FioColumn("ID_klient_ucet", 5),
        new FioColumn("trh"),
        new FioColumn("DAT_do", 13),
        new FioColumn("DAT_od", 13),
        new FioColumn("poznamka")
    });
    // Along with the params columns declared just above, this must exist before setId writes
    // ID_klient_ucet and before passButton and trade read heslo, ID_klient_ucet and the other
    // client columns.
    clientProcedure.setColumns(new Column[] {new FioColumn("ID_klient_ucet", 5, res.getString("s1130")),
                                new FioColumn("nazev_osoby"),
                                new FioColumn("tel_cislo"),
                                new FioColumn("osid"),
                                new FioColumn("heslo"),
                                new FioColumn("DAT_verze"),
                                new FioColumn("ID_klient_smlouva", 5),
                                new FioColumn("ID_pobocka_fio", 5),
                                new FioColumn("DAT_doklad_platnost_do", 13)
    });
    // Each column here carries a width and a resource-based header for zmocneniTable.
    zmocneniProcedure.setColumns(new Column[] {
                                new FioColumn("ID_osoba_zmocnena",5,  res.getString("s1130")),
                                new FioColumn("nazev_osoby",16,  res.getString("s1202")),
                                new FioColumn("osid",16,  res.getString("s1207")),
                                new FioColumn("tel_cislo",16,  res.getString("s1175"))
    });
    // Kept in local variables because these three columns are hidden again by hideColumns further
    // down, after being added to portfolioProcedure.
    Column porColumn = new FioColumn("AMO_kurz_porizeni", 7, fdf, res.getString("s1171"));
    Column hlasic1Column = new FioColumn("AMO_hlasic1",4,  res.getString("s1173"));
    Column hlasic2Column = new FioColumn("AMO_hlasic2", 4, res.getString("s1173"));
    Column nColumn = new FioColumn("n", 16);
    Column pColumn = new FioColumn("p", 16);
    Column rColumn = new FioColumn("r", 16);
    // Column n draws a button in each portfolio row. A click opens InstructionFrame with smer 1,
    // and column p below does the same with smer -1.
    FioButtonRenderer nFbr = new FioButtonRenderer(portfolioTable,"") {
      public void click(MouseEvent e) {trade(1);}
    };
    nFbr.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/nakup.png")));
    FioButtonRenderer pFbr = new FioButtonRenderer(portfolioTable,"") {
      public void click(MouseEvent e) {
        trade(-1);
      }
    };
    pFbr.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/prodej.png")));
    // Column r draws an R button. Its click only prints a console line.
    FioButtonRenderer rFbr = new FioButtonRenderer(portfolioTable,"R") {
      public void click(MouseEvent e) {
      	System.out.println("kliknuto na R");
      }
    };
    nColumn.setItemPainter(nFbr);
    pColumn.setItemPainter(pFbr);
    rColumn.setItemPainter(rFbr);

    // Starts the month combo and year field at the current month and year, so the first
    // readPoplatky covers the current month.
    Calendar cal = Calendar.getInstance();
    // Set before the listener is added on the next statement, so this initial selection does not
    // call readPoplatky while poplatkyProcedure still has no query.
    monthComboBox.setSelectedIndex(cal.get(Calendar.MONTH));
    yearTextField.setText("" + cal.get(Calendar.YEAR));
    // Only the SELECTED half of an item change reacts, so each month switch runs readPoplatky once
    // and not twice.
    monthComboBox.addItemListener( new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) readPoplatky();
      }
    });
    // Any trh selection, from the user or from changePortfolio, reloads the portfolio through
    // changeTrh.
    zemeComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) changeTrh();
    }});
    // Must stay in step with the column list for moneyTransposedProcedure below, since both run
    // the same query.
    moneyProcedure.setColumns(new Column[] {
        FioColumn.getCeninaColumn(table, "bic"),
        new FioColumn("trh", 16, res.getString("s192")),
        new FioColumn("AMO_ruceni", 7, new FioPercentFormatter(0), res.getString("s1162")),
        new FioColumn("AMO_volne", 7, fdf, res.getString("s1737")),
        new FioColumn("AMO_invest", 7, fdf, res.getString("s1164")),
        new FioColumn("AMO_konverze", 7, fdf, res.getString("s1165")),
        new FioColumn("AMO_otevrene", 7, fdf, res.getString("s1209")),
        new FioColumn("AMO_real", 7, fdf, res.getString("s1166")),
        new FioColumn("AMO_vyber", 7, fdf, res.getString("s1738")),
        new FioColumn("b_power", 7, fdf,  res.getString("s1739")),
        new FioColumn("AMO_zustatek", 7, fdf,  res.getString("s1740"))
    });
    moneyTransposedProcedure.setColumns(new Column[] {
        FioColumn.getCeninaColumn(table, "bic"),
        new FioColumn("trh", 16, res.getString("s192")),
        new FioColumn("AMO_ruceni", 7, new FioPercentFormatter(0), res.getString("s1162")),
        new FioColumn("AMO_volne", 7, fdf, res.getString("s1737")),
        new FioColumn("AMO_invest", 7, fdf, res.getString("s1164")),
        new FioColumn("AMO_konverze", 7, fdf, res.getString("s1165")),
        new FioColumn("AMO_otevrene", 7, fdf, res.getString("s1209")),
        new FioColumn("AMO_real", 7, fdf, res.getString("s1166")),
        new FioColumn("AMO_vyber", 7, fdf, res.getString("s1738")),
        new FioColumn("b_power", 7, fdf,  res.getString("s1739")),
        new FioColumn("AMO_zustatek", 7, fdf,  res.getString("s1740"))
    });
    // The n, p and r button columns sit between the purchase-price columns and the current-price
    // columns. ID_cenina at the end is what trade passes on.
    portfolioProcedure.setColumns(new Column[] {
                                  FioColumn.getCeninaColumn(portfolioTable, "bic"),
                                  new FioColumn("titul", 16, res.getString("s1169")),
                                  new FioColumn("PCS_mnozstvi", 7,  res.getString("s1170")),
                                  porColumn,
                                  hlasic1Column,
                                  hlasic2Column,
                                  nColumn,
                                  pColumn,
                                  rColumn,
                                  new FioColumn("AMO_kurz_aktualni", 7, fdf, res.getString("s1208")),
                                  new FioColumn("AMO_diference", 7, fdf, res.getString("s1172")),
                                  new FioColumn("AMO_v_pokynech", 4, res.getString("s1216")),
                                  new FioColumn("ID_cenina", 5,  res.getString("s186"))
    });
    poplatkyProcedure.setColumns(new Column[] {
                             new FioColumn("AMO_poplatek_obch", 7),
                             new FioColumn("AMO_poplatek_uroky", 7)});
    poznamkaProcedure.setColumns(new Column[] {
                             new FioColumn("poznamka")});
    // These three columns stay in portfolioProcedure's data but are hidden from the portfolio
    // table.
    FioColumn.hideColumns(new Column[] {porColumn, hlasic1Column, hlasic2Column});
    // The month range is bound as DAT_od and DAT_do, which readPoplatky writes into params before
    // each execute.
    poplatkyProcedure.setProcedure("fioowner.aron_grlu_karta_popl @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);
    // A double click on topTable picks the trh under the pointer. Single clicks are ignored.
    topTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
          changePortfolio(e);
        }
      }
    });
    kkButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        kkButton_actionPerformed(e);
      }
    });
    // add FORM to frame
    getContentPane().add(leftPanel,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH,
                               new Insets(5, 5, 5, 5), 0, 0));
    // Of the top row, the middle panel takes most extra width (weight 8.5 against 1.0 for the
    // right panel and 0 for the left). About 89 percent of spare width goes to topTable's panel.
    getContentPane().add(middlePanel,
                         new GridBagConstraints(2, 1, 1, 1, 8.5, 0.0
        , GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                                                new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(rightPanel,
                         new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                                                new Insets(5, 5, 5, 5), 0, 0));
    // The bottom panel spans all four grid columns and is the only part with vertical weight, so
    // the portfolio table absorbs any extra height.
    getContentPane().add(bottomPanel,
                         new GridBagConstraints(0, 2, 4, 1, 10.0, 1.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                                                new Insets(5, 5, 5, 5), 0, 0));

    // Row counter for leftPanel. Each block below adds one grid row and then increments it.
    int row = 0;
    // add FDB buttons & controls to FORM
    FioForm firstLinePanel = new FioForm(new GridBagLayout());
    firstLinePanel.add(kkButton, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    firstLinePanel.add(nameTextField, new GridBagConstraints(1, row, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    leftPanel.add(firstLinePanel, new GridBagConstraints(0, row, 6, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_0_PANEL, 0, 0));
    row++;
    leftPanel.add(new FdbLabel(res.getString("s1718")),
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    leftPanel.add(telTextField,
        new GridBagConstraints(1, row, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    row++;
    // Placeholders in columns 1 and 4 set a minimum width for the two halves of the fields below.
    leftPanel.add(SwingUtils.createMinWidthFoobar(),
        new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    leftPanel.add(SwingUtils.createMinWidthFoobar(),
        new GridBagConstraints(4, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    row++;
    leftPanel.add(new FdbLabel(res.getString("s100")),
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    leftPanel.add(osidTextField,
        new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    leftPanel.add(new FdbLabel(res.getString("s180")),
        new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    leftPanel.add(idTextField,
        new GridBagConstraints(4, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    row++;
    leftPanel.add(new FdbLabel(res.getString("s52")),
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    leftPanel.add(passTextField,
        new GridBagConstraints(1, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    leftPanel.add(passButton,
        new GridBagConstraints(4, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_1, 0, 0));
    row++;
    leftPanel.add(new FdbLabel(res.getString("s1411")),
        new GridBagConstraints(0, row, 6, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_1_COL_2, 0, 0));
    row++;
    // The zmocneni table is the only leftPanel row with weight 1.0 in both directions, so it fills
    // the panel's spare space.
    FdbScrollPane zmocneniScroll = new FdbScrollPane(zmocneniTable);
    leftPanel.add(zmocneniScroll,
                 new GridBagConstraints(0, row, 6, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, INS_1, 0, 0));
    // Placed at grid row 2 of middlePanel. It is the only component there.
    middlePanel.add(topTable,
                    new GridBagConstraints(0, 2, 2, 1, 8.0, 0.0
        , GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
    // Labels in column 0, rows 0 to 2. Beside them are the month and year pickers, then the two
    // poplatky fields spanning three columns.
    rightPanel.add(new FdbLabel(res.getString("s1660")),
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(new FdbLabel(res.getString("s1167")),
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(new FdbLabel(res.getString("s1168")),
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(monthComboBox,
                   new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(yearTextField,
                   new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(obchTextField,
                   new GridBagConstraints(1, 1, 3, 1, 0.5, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(2, 5, 0, 5), 0, 0));
    rightPanel.add(urokyTextField,
                   new GridBagConstraints(1, 2, 3, 1, 0.5, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(2, 5, 0, 5), 0, 0));
    // The poznamka area fills the last row of rightPanel. It is read-only until edit() is called.
    rightPanel.add(new FdbScrollPane(poznamkaTextArea),
                   new GridBagConstraints(0, 3, 4, 1, 0.5, 0.5
          , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                          new Insets(5, 5, 5, 5), 0, 0));
    bottomPanel.add(new FdbLabel(res.getString("s124"), true),
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
    // An internal padding of 30 pixels widens the combo beyond its preferred width.
    bottomPanel.add(zemeComboBox,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 30, 0));
    bottomPanel.add(new FdbScrollPane(portfolioTable),
                    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 5), 0, 0));
  }

  /**
   * Finds the topTable column under the double-click's x position and uses its header text as a
   * trh value.
   */
  private void changePortfolio(MouseEvent e) {
    TableColumnModel tcm =  topTable.getColumnModel();
    String trh = tcm.getColumn(tcm.getColumnIndexAtX(e.getX())).getHeaderValue().toString();
    // A header equal to the s1083 text is not a trh and causes no change.
    if (trh.equals(res.getString("s1083"))) return;
    // Changing the selection fires the zemeComboBox listener from jbInit, which runs changeTrh.
    zemeComboBox.setSelectedItem(trh);
  }


  private void changeTrh() {
    String trh = zemeComboBox.getSelectedItem().toString();
    params.setString("trh", trh);
    portfolioTable.fillFromDb();
  }

  /**
   * Toggles on the button's current text. With the s1107 text it shows heslo and starts a hiding
   * timer, and with any other text it hides at once.
   */
  void passButton_actionPerformed(ActionEvent e) {
    if (passButton.getText().equals(res.getString("s1107"))) {
      passTextField.setText(clientProcedure.getString("heslo"));
      passButton.setText(res.getString("s1108"));
      // heslo se po chvili samo schova
      thread = new FThread(GrilClientFrame.class, " vlakno na schovani hesla") {
        // Flag checked after the sleep. Only destroy() clears it.
        boolean run = true;

        public void run() {
          run = true;
          try { Thread.sleep(2000); }
          catch (InterruptedException ie) { err.message("vlakno probuzeno ...",ie);}
          // An interruption is reported and the thread still goes on to this check. It clears the
          // field unless run was reset.
          if (run) {
            passTextField.setText("");
            passButton.setText(res.getString("s1107"));
          }
        }

        public void destroy() {
          run = false;
        }
      };
      thread.start();
    }
    else {
      // Hiding by hand does not stop a timer already running. That timer will clear the field and
      // reset the text again when it wakes.
      passTextField.setText("");
      passButton.setText(res.getString("s1107"));
    }
  }

  /**
   * Builds a one-month range from the month combo and year field, writes it to params as DAT_od
   * and DAT_do, and re-runs poplatkyProcedure.
   */
  public void readPoplatky() {
    Calendar cal = Calendar.getInstance();
    // Combo index is used as a zero-based Calendar month, matching how jbInit selected the current
    // month.
    int month = monthComboBox.getSelectedIndex();
    int year = cal.get(Calendar.YEAR);
    // An unparsable year shows an error, writes the current year back into the field, and
    // continues with that year.
    try {
        year = FFormatter.toInt(yearTextField.getText());
    } catch (FormatException fe) {
        err.showMessage(res.getString("s1588"), fe);
        yearTextField.setText("" + year);
    }
    // DATE is set to 1 before any field is read back, so a current day such as 31 cannot roll a
    // shorter month forward.
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, 1);
    params.setDate("DAT_od", new Date(cal.getTime().getTime()));
    // Month index 11 of year Y gives DAT_od on the first of month 11 of Y. Adding one month gives
    // DAT_do on the first of month 0 of Y+1.
    cal.add(Calendar.MONTH, 1);
    params.setDate("DAT_do", new Date(cal.getTime().getTime()));
    poplatkyProcedure.execute();
  }


  // ---------------------- TOOLBAR ------------------------
  // buttony toolbaru
  void kkButton_actionPerformed(ActionEvent e) {
    // Passes a dataset built from clientProcedure, so ClientFrame opens on the client currently
    // shown.
    AronFrame.addFrame(ClientFrame.getInstance(getFioDataSet()));
  }

  /**
   * Each time this frame is activated, HistoryFrame is pointed at it.
   */
  public void formActivated() {
    HistoryFrame.getInstance(this);
  }

  // metoda pro tlacitko delete
  public void delete() {
    // Hands the stored id to GrilFrame's delete.
    GrilFrame.getInstance().delete(id);
  }

  // metoda pro tlacitko search
  public void find() {
    AronFrame.addFrame(GrilFrame.getInstance());
  }

  /**
   * Only unlocks the text. Nothing is written until save(), and refresh or any setId locks it
   * again.
   */
  public void edit() {
    poznamkaTextArea.setEditable(true);
  }

  public void refresh() {
    // Reloads every procedure for the same id. For ids below 1 that reloads nothing, but the note
    // is still locked.
    setId(id);
    poznamkaTextArea.setEditable(false);
  }

  /**
   * Copies the note text into params, runs the add procedure bound to that column and the current
   * ID_klient_ucet, then locks the area and re-reads the note.
   */
  public void save() {
    params.setString("poznamka", poznamkaTextArea.getText());
    FioProcedure poznamkaUpdProcedure = FioProcedureManager.get().
        newFioProcedure(
            "fioowner.aron_add_poznamka_interni @seskey=:seskey, @PEN_zdroj_typ=1020, @ID_zdroj=:ID_klient_ucet, @poznamka=:poznamka", params);
    poznamkaUpdProcedure.execute();
    poznamkaTextArea.setEditable(false);
    // Re-reading after the add procedure shows the text as the database now holds it.
    poznamkaProcedure.execute();
  }
  // konec buttonu

  private void trade(int smer) {
    // Opens InstructionFrame first and then hands it a dataset with the client's data, the current
    // portfolio row's ID_cenina and the smer from the clicked column (1 or -1).
    FioInternalFrame iFrame = InstructionFrame.getInstance();
    AronFrame.addFrame(iFrame);
    FioDataSet data = new FioDataSet();
    data.put(clientProcedure);
    // Reads whichever row is current in portfolioProcedure when the button is clicked.
    data.put("CENINA_ID", String.valueOf(portfolioProcedure.getLong("ID_cenina")));
    data.put("smer", String.valueOf(smer));
    iFrame.setFioDataSet(data);
  }

  /**
   * Returns a new dataset holding the current clientProcedure data, used by kkButton and possibly
   * by callers outside this class.
   */
  public FioDataSet getFioDataSet() {
    FioDataSet fds = new FioDataSet();
    fds.put(clientProcedure);
    return fds;
  }

  /**
   * Stops each procedure listed here.
   */
  public void stopAllProcedures() {
    clientProcedure.stop();
    moneyProcedure.stop();
    portfolioProcedure.stop();
    zmocneniProcedure.stop();
    poznamkaProcedure.stop();
    poplatkyProcedure.stop();
  }

  // p\u0159id\u00e1n\u00ed na plochu
  protected void addToToolbar(int dest) {
    // Only DEST_TOOLBAR and DEST_FAVE do anything. Any other dest is ignored.
    if (dest == DEST_TOOLBAR)
      AronFrame.addFrame(AddButtonFrame.getInstance(this, this.id));
    else  if (dest == DEST_FAVE)
      FastSnoopy.addButton(this, this.id);
  }

  /**
   * With id -1 it jumps to History's current entry instead of stepping back. A result of 0 or
   * below leaves the frame unchanged.
   */
  public void prev() {
    long idNew;
    if (this.id == -1) idNew = History.actual(TYPE_GRIL);
    else idNew = History.prev(TYPE_GRIL);
    if (idNew > 0) setId(idNew);
  }

  /**
   * Same as prev, but steps forward in the history of TYPE_GRIL entries.
   */
  public void next() {
    long idNew;
    if (this.id == -1) idNew = History.actual(TYPE_GRIL);
    else idNew = History.next(TYPE_GRIL);
    if (idNew > 0) setId(idNew);
  }

  // --------------- HISTORY FACE -----------
  // zobrazi zvoleny frame
  public void showFrame(long id) {
    // getInstance loads the given id into the shared frame before it is added.
    AronFrame.addFrame(getInstance(id));
  }

  /**
   * The history type under which setId records clients and prev/next navigate.
   */
  public int getHistoryType() {
    return TYPE_GRIL;
  }

  public void showHistory() {
    AronFrame.addFrame(HistoryFrame.getInstance(this));
  }
  // ---------------- KONEC HISTORY FACE -----

  // pri zobrazeni se data nactou znovu
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Showing the frame always reloads all data through refresh, even when the same id was already
    // loaded.
    if (visible) refresh();
  }

  /**
   * Shared insets for the grid constraints in jbInit. Being static, they are set when the class
   * loads, before any instance runs jbInit.
   */
  private static final Insets INS_1 = new Insets(1, 1, 1, 1);
  private static final Insets INS_1_COL_2 = new Insets(1, 6, 1, 1);
  private static final Insets INS_0_PANEL = new Insets(1, 0, 1, 0);

}
