/*
 * A Swing internal frame for editing translated text entries that are stored in the database and
 * exporting them to Java properties files. The user picks a source language, a target language and
 * a project, and searches either by text or by symbol; the results load into one of two tables
 * that share the same screen slot. Moving through the selected table copies that row into two text
 * areas, where either side can be edited and saved back through stored procedures. Every procedure
 * is bound to one shared `params` set, so each action writes its own parameter values just before
 * it executes. Export reads all rows for the project and writes a source file plus one file per
 * target language.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FioColors;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Types;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

/**
 * <p>Title: Prekladac</p>
 *
 * <p>Description: Prekladaci staveniste pro preklad aplikace</p>
 */

public class TranslatorFrame extends FioDialogFrame {

  /** Singleton */
  private static TranslatorFrame instance = null;

// UI:
  /** Combo box jazyka zdrojoveho textu */
  private FdbComboBox srclanguageCombo = new FdbComboBox();
  /** Combo box jazyka do ktereho prekladame */
  private FdbComboBox destLanguageCombo = new FdbComboBox();
  /** Combo volby projektu */
  private FdbComboBox projectCombo = new FdbComboBox();

  /** Popisek skriptu */
  private FdbLabel scriptLabel = new FdbLabel(res.getString("s6271"));
  /** Combo volby skriptu */
  private FdbComboBox scriptCombo = new FdbComboBox();
  /** Combo volby skriptu */
  private FdbComboBox scriptIBCombo = new FdbComboBox();

  /** Panel pro volbu hledani */
  private FioForm searchPanel = new FioForm(new GridBagLayout());
  /** Textova oblast hledani */
  private FdbTextField textField = new FdbTextField();
  /** Pole pro hledani podle symbolu */
  private FdbTextField symbolField = new FdbTextField();
  /** Prepinaci tlacitko prelozenych vet */
  private FdbToggleButton okToggle = new FdbToggleButton(res.getString("s7240"));
  /** Hledaci tlacitko */
  private FdbButton findButton = new FdbButton(res.getString("sjs715"), null, "com/tordara/pictures/show.png");
  /** Hledac klicu */
  private FdbButton keysFinderButton = new FdbButton(res.getString("s9709"));

  /** Textova oblast zdroje */
  private FdbTextArea srcTextArea = new FdbTextArea();
  /** Vlajka jazyka zdrojoveho textu */
  private FdbLabel srcFlagLabel = new FdbLabel();
  /** Tlacitko zmen */
  private FdbButton srcChangeButton = new FdbButton(res.getString("s654"), null, "com/tordara/pictures/change.png");

  /** Textova oblast prekladu */
  private FdbTextArea destTextArea = new FdbTextArea();
  /** Vlajka jazyka do ktereho prekladame */
  private FdbLabel destFlagLabel = new FdbLabel();
  /** Tlacitko zmen */
  private FdbButton destChangeButton = new FdbButton(res.getString("s654"), null, "com/tordara/pictures/change.png");

  /** Pridani / vytvoreni vety */
  private FdbButton addButton = new FdbButton(res.getString("s1236"), res.getString("s6257"), "com/tordara/pictures/plus.png");
  /** Exportovat do souboru */
  private FdbButton exportButton = new FdbButton(res.getString("s1504"), res.getString("s6613"), "com/tordara/pictures/export.png");
  /** Exportovat vsechny jazyky do souboru */
  private FdbButton exportAllButton = new FdbButton(res.getString("s1115"), res.getString("s6276"), "com/tordara/pictures/flags.png");

// DATA
  /** True, pokud se hleda podle id/symbolu. */
  private boolean isReverseSearch = false;
  /** Po editaci se true */
  private boolean isUpdated = false;

  /** Tabulka hledani podle symbolu */
  private FdbTable reverseTable = new FdbTable("reverse_translator");
  /** Procedura pro naplneni reverse tabulky */
  private FioProcedure reverseProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_viewtext @seskey=:seskey,@lng_src=:lng_src,@lng_dst=:lng_dst,@FLG_filter=:FLG_filter,@symbol=:symbol,@project=:project,@ID_script_name=:ID_script", params);
  /**
   * Scroll pane for the symbol-search table; it sits in the same grid cell as the text-search
   * scroll pane, and `setActualTable` keeps only one of them visible.
   */
  private FdbScrollPane reverseScroll = new FdbScrollPane(reverseTable);
  /** Procedura pro export dat */
  private FioProcedure exportProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_viewtext @seskey=:seskey,@lng_src=:lng_src,@lng_dst=:lng_dst,@FLG_filter=:FLG_filter,@symbol=:symbol,@project=:project,@ID_script_name=:ID_script", params);
  /** Procedura na jazyk do ktereho prekladame */
  private FioProcedure destlanguageProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_languages @seskey=:seskey", params);
  /** Procedura na jazyk zdrojoveho textu */
  private FioProcedure languageProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_languages @seskey=:seskey", params);
  /** Procedura na ulozeni zmen */
  private FioProcedure saveProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_addtext @seskey=:seskey,@symbol=:symbol,@lng=:lng,@Atext=:Atext,@project=:project,@ID_script_name=:ID_script", params);
  /** Procedura na nastaveni OK */
  private FioProcedure okProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_setok @seskey=:seskey,@symbol=:symbol,@lng=:lng,@project=:project,@ID_script_name=:ID_script", params);

  /** Objekt (listener) pro reagovani na pohyb v tabulce */
  private NavigationListener navigateListener = new NavigationListener() {
    // Runs whenever the cursor of the loaded table moves, so the text areas follow the selected
    // row; `refresh` detaches this listener while it reloads and reattaches it after loading.
    public void navigated(NavigationEvent event) {
      // Copies the symbol, the source text and the translation of the new current row into the
      // editing fields.
      setFields();
    }
  };

  /** Textova pozice, identifikator retezce jenz je prekladan */
  private String idSymbol = "";

// KONSTANTY
  /** Hodnota pro vlastnost ID do comboboxu (neni vybrana polozka) */
  private static final int VALUE_NULL = -10;
  /** Priznak comba zdroje */
  private static final int COMBO_SRC = 1;
  /** Priznak comba prekladu */
  private static final int COMBO_DEST = 2;

  /**
   * Konstruktor.
   * Nastavi parametry Dialog bloku.
   */
  private TranslatorFrame() {
    // The frame is only built through `getInstance`, so this constructor runs at most once for
    // each value of the static `instance` field.
    super(res.getString("s6256"), FInternalFrame.FrameType.MANAGE);
    menuForm = 8;
    try {
      jbInit();
    }
    catch (Exception ex) {
      // A failure while building the UI is reported, but the half-built frame is still created and
      // returned by `getInstance`.
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  /**
   * Inicializace dat a UI.
   */
  private void jbInit() {
    // Declares every named parameter used by the frame's procedures; each `:name` placeholder in a
    // procedure call is filled from the column of the same name in this shared set. The set is
    // overwritten by each action, so its values must be set right before each execute.
    params.setColumns(new Column[] {
        new FioColumn("lng_src", Types.INTEGER),
        new FioColumn("lng_dst", Types.INTEGER),
        new FioColumn("Atext"),
        new FioColumn("project"),
        new FioColumn("ID_script"),
        new FioColumn("FLG_filter"),
        new FioColumn("symbol"),
        new FioColumn("lng", Types.INTEGER)
    });
    // `procedure`, `table` and `scroll` are inherited fields; this text search feeds the default
    // table that `getActualTable` returns when `isReverseSearch` is false.
    procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_findtext @seskey=:seskey,@lng_src=:lng_src,@lng_dst=:lng_dst,@Atext=:Atext,@project=:project,@ID_script_name=:ID_script", params);
    table = new FdbTable("translator");
    table.setProcedure(procedure);
    scroll = new FdbScrollPane(table);

    // The symbol column is kept in a local variable so that the button renderer can be attached to
    // it before it is passed to `setColumns`.
    FioColumn idColumn = new FioColumn("S20_symbol", 16, res.getString("s165"));
    // Clicking the button in a symbol cell copies that symbol to the clipboard, just as a double
    // click on the row does.
    new FioButtonRenderer(table) {
      public void click(MouseEvent me) {
        symbolToClipboard();
      }
    }.setToColumn(idColumn);
    // Visible result columns: symbol, source text, translation and a yes/no flag for whether the
    // translation is approved.
    procedure.setColumns(new Column[] {
        idColumn,
        new FioColumn("zdroj", 16, res.getString("s2920")),
        new FioColumn("preklad", 16, res.getString("s6264")),
        FioColumn.getYNColumn("preklad_ok",res.getString("s1987"))
    });
    // Hidden columns are loaded but not shown; `saveText` reads `ID_script_name` from here to know
    // which script a row belongs to.
    procedure.setHiddenColumns(new Column[] {
        new FioColumn("ID_language_zdroj"),
        new FioColumn("ID_language_preklad"),
        new FioColumn("ID_script_name"),
        new FioColumn("zdroj_ok")
    });

    // The symbol-search table shows the same columns as the text-search table, so `setFields` can
    // read both in the same way.
    reverseProcedure.setColumns(new Column[] {
        new FioColumn("S20_symbol", 16, res.getString("s165")),
        new FioColumn("zdroj", 16, res.getString("s2920")),
        new FioColumn("preklad", 16, res.getString("s6264")),
        FioColumn.getYNColumn("preklad_ok", res.getString("s1987"))
    });
    reverseProcedure.setHiddenColumns(new Column[] {
        new FioColumn("ID_language_zdroj"),
        new FioColumn("ID_language_preklad"),
        new FioColumn("ID_script_name"),
        new FioColumn("zdroj_ok")
    });
    reverseTable.setProcedure(reverseProcedure);

    // Both language combos use separate procedures with the same call, so each keeps its own
    // current row; the `ID` and `shortcut` columns of that row are what the rest of the frame
    // reads.
    FioColumn languageColumn = new FioColumn("name");
    languageColumn.setPickList(languageProc, new String[] {
        "name", "shortcut", "ID"
    }, new String[] {"name"});
    languageProc.setColumns(new Column[] {
        languageColumn
    });
    srclanguageCombo.setProcedure(languageProc, "name");
    srclanguageCombo.fillFromDb();

    FioColumn destlanguageColumn = new FioColumn("name");
    destlanguageColumn.setPickList(destlanguageProc, new String[] {
        "name", "shortcut", "ID"
    }, new String[] {"name"});
    destlanguageProc.setColumns(new Column[] {
        destlanguageColumn
    });
    destLanguageCombo.setProcedure(destlanguageProc, "name");
    destLanguageCombo.fillFromDb();

    // Script list for one project; `getScriptId` reads the `ID` of its current row while this
    // combo is visible.
    FioProcedure scriptProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_ebr_scripts @seskey=:seskey", params);
    FioColumn scriptColumn = new FioColumn("name");
    scriptColumn.setPickList(scriptProc, new String[] {
        "name", "ID"
    }, new String[] {"name", "popis"});
    scriptProc.setColumns(new Column[] {
        scriptColumn,
        new FioColumn("ID", Types.INTEGER)
    });
    scriptCombo.setProcedure(scriptProc, "name");
    scriptCombo.fillFromDb();

    // Second script list, shown for another project; it sits in the same grid cell as
    // `scriptCombo`.
    FioProcedure scriptIBProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_hb_scripts @seskey=:seskey", params);
    FioColumn scriptIBColumn = new FioColumn("name");
    scriptIBColumn.setPickList(scriptIBProc, new String[] {
        "name", "ID"
    }, new String[] {"name"});
    scriptIBProc.setColumns(new Column[] {
        scriptIBColumn,
        new FioColumn("ID", Types.INTEGER)
    });
    scriptIBCombo.setProcedure(scriptIBProc, "name");
    scriptIBCombo.fillFromDb();

    // Fixed list of projects. Each prefix sets the `project` parameter, the key prefix that export
    // strips off, and the default export directory.
    projectCombo.addItem(new Project("aron", "Aron"));
    projectCombo.addItem(new Project("streamer", "Streamer"));
    projectCombo.addItem(new Project("VAL", res.getString("s10276")));
    projectCombo.addItem(new Project("pen", res.getString("s10277")));
    projectCombo.addItem(new Project("e-broker", "E-broker"));
    projectCombo.addItem(new Project("operace", "Vypisy a operace"));
    projectCombo.addItem(new Project("e-DZ", "E-DZ"));
    projectCombo.addItem(new Project("dz", "DZ vypisy"));
    projectCombo.addItem(new Project("SUK", res.getString("s8572")));
    projectCombo.addItem(new Project("dzpen", res.getString("s10278")));

    /*** Hlavni panel ***/
    topPanel = new FioForm(new GridBagLayout());
    // Top row: source language, target language, project and the approved-only toggle; the script
    // label and the combos go on the second row.
    topPanel.add(new FdbLabel(res.getString("s6262")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(srclanguageCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s6263")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(destLanguageCombo, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s6270")), new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(projectCombo, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(okToggle, new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(scriptLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // Both script combos are placed in the same cell; the project listener makes at most one of
    // them visible.
    topPanel.add(scriptCombo, new GridBagConstraints(3, 1, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    topPanel.add(scriptIBCombo, new GridBagConstraints(3, 1, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    /*** Vyhledavaci panel ***/
    topPanel.add(searchPanel, new GridBagConstraints(0, 2, 7, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // Bottom panel: a source row and a target row, each with a flag, a text area and a save
    // button, followed by a row of export and add buttons.
    bottomPanel = new FioForm(new GridBagLayout());
    bottomPanel.add(new FdbLabel(res.getString("s6262")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.CENTER, insets, 0, 50));
    bottomPanel.add(srcFlagLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(new FdbScrollPane(srcTextArea), new GridBagConstraints(2, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 50));
    bottomPanel.add(srcChangeButton, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(new FdbLabel(res.getString("s6263")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.CENTER, insets, 0, 50));
    bottomPanel.add(destFlagLabel, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(new FdbScrollPane(destTextArea), new GridBagConstraints(2, 1, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 50));
    bottomPanel.add(destChangeButton, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    FioForm exportPanel = new FioForm(new GridBagLayout());
    exportPanel.add(exportButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    exportPanel.add(exportAllButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    exportPanel.add(addButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    bottomPanel.add(exportPanel, new GridBagConstraints(0, 2, 4, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));

    // The search panel holds the symbol field, which searches on Enter through
    // `symbol_keyPressed`, and the free-text field, which searches on Enter or through the find
    // button.
    searchPanel.add(new FdbLabel(res.getString("s1772")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    searchPanel.add(symbolField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
    searchPanel.add(new FdbLabel(res.getString("s6265")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    searchPanel.add(textField, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 200, 0));
    searchPanel.add(findButton, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    searchPanel.add(keysFinderButton, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // The key-finder button is shown only to users who have the `m_developer` menu.
    keysFinderButton.setVisible(User.hasMenu("m_developer"));

    pane.add(topPanel, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // The two result scroll panes share grid cell (0,1); showing one and hiding the other swaps
    // them in place.
    pane.add(scroll, new GridBagConstraints(0, 1, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(reverseScroll, new GridBagConstraints(0, 1, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(bottomPanel, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // Opens the shared add dialog, pointed at this frame so that it can read the current project,
    // language and search text.
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        NewDialog.showDialog(TranslatorFrame.this);
      }
    });

    // Clearing the fields also empties the symbol field, so `refresh` sends a null `symbol` and
    // the search runs on the text only.
    findButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        clearFields();
        isReverseSearch = false;
        refresh();
      }
    });

    keysFinderButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        AronFrame.addFrame(TranslatorKeysFinderFrame.getInstance());
      }
    });

    // On a double click the symbol is copied to the clipboard first. After any click the fields
    // are reloaded from the row under the cursor.
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          symbolToClipboard();
        }
        setFields();
      }
    });

    // While approved-only filtering is on, the free-text field is read-only; `setActualTable` also
    // switches to the symbol-search table.
    okToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textField.setEditable(!okToggle.isSelected());
      }
    });

    symbolField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        symbol_keyPressed(e);
      }
    });

    textField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          clearFields();
          isReverseSearch = false;
          refresh();
        }
      }
    });

    // The item event fires while the selection is still changing, so the visibility update is
    // queued with `invokeLater` and reads the project only after the current event has finished.
    projectCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        SwingUtilities.invokeLater(new FRunnable(TranslatorFrame.class, "Cekani na doplynuti eventu") {
          public void run() {
          // Only the `e-broker` project shows `scriptCombo` and only `e-DZ` shows `scriptIBCombo`;
          // the label is visible when either one is.
          boolean scriptVisible = getProjectPrefix().equals("e-broker");
          boolean scriptIBVisible = getProjectPrefix().equals("e-DZ");
          if (scriptVisible || scriptIBVisible) {
            scriptLabel.setVisible(true);
          }
          else {
            scriptLabel.setVisible(false);
          }
          scriptCombo.setVisible(scriptVisible);
          scriptIBCombo.setVisible(scriptIBVisible);
          }
        });
      }
    });

    // The flag update is deferred in the same way, so it reads the `ID` of the newly selected
    // language row.
    srclanguageCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        SwingUtilities.invokeLater(new FRunnable(TranslatorFrame.class, "Cekani na doplynuti eventu") {
          public void run() {
            setFlag(COMBO_SRC);
          }
        });
      }
    });

    destLanguageCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        SwingUtilities.invokeLater(new FRunnable(TranslatorFrame.class, "Cekani na doplynuti eventu") {
          public void run() {
            setFlag(COMBO_DEST);
          }
        });
      }
    });

    // The two save buttons share `saveText`, which chooses which text area and which language to
    // write from the constant it is passed.
    srcChangeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        saveText(COMBO_SRC);
      }
    });

    destChangeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        saveText(COMBO_DEST);
      }
    });

    exportButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        export(false);
      }
    });

    exportAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        export(true);
      }
    });

    // The script controls start out hidden, which makes `getScriptId` return `VALUE_NULL` until a
    // project that uses scripts is chosen.
    scriptCombo.setVisible(false);
    scriptIBCombo.setVisible(false);
    scriptLabel.setVisible(false);

    SwingUtils.removeFromPersonalListeners(srcTextArea, false);
    SwingUtils.removeFromPersonalListeners(destTextArea, false);

    // Both editing areas get a plain 12-point font and no border.
    Font f = new Font("Arial", Font.PLAIN, 12);
    srcTextArea.setFont(f);
    srcTextArea.setBorder(null);
    destTextArea.setFont(f);
    destTextArea.setBorder(null);
    // Preselects the target-language row whose `ID` is 6 once everything else is set up.
    destLanguageCombo.setValue("ID", 6);
  }

  /**
   * Singleton.
   * @return Jedine instance okna.
   */
  public static TranslatorFrame getInstance() {
    // The warning dialog appears only when the frame is created for the first time and the user
    // has the development flag; later calls return the cached frame silently.
    if (User.isFlgDevel() && instance == null) {
      FioMessage.showWarningDialog(res.getString("s9707"));
    }
    if (instance == null) {
      instance = new TranslatorFrame();
    }
    return instance;
  }

  /**
   * Naplneni tabulky textmi.
   */
  public void refresh() {
    // The visible table must be chosen first, because every later `getActualTable()` call in this
    // method depends on `isReverseSearch` as `setActualTable` leaves it.
    setActualTable();

    // Language IDs come from the current row of each combo's procedure, not from the combo's
    // display text.
    params.setInt("lng_src", srclanguageCombo.getProcedure().getInt("ID"));
    params.setInt("lng_dst", destLanguageCombo.getProcedure().getInt("ID"));
    params.setString("Atext", textField.getText());
    params.setString("project", getProjectPrefix());
    // 1 asks the procedure to filter to approved rows, 0 returns all rows.
    params.setInt("FLG_filter", okToggle.isSelected() ? 1 : 0);
    // An empty symbol field becomes an SQL null rather than an empty string.
    if (symbolField.isEmpty()) {
      params.setAssignedNull("symbol");
    }
    else {
      params.setString("symbol", symbolField.getText());
    }
    // `VALUE_NULL` means no script combo is visible, so the script parameter is sent as null.
    if (VALUE_NULL != getScriptId()) {
      params.setLong("ID_script", getScriptId());
    }
    else {
      params.setAssignedNull("ID_script");
    }
    // Remembers the cursor position so that the same row index is selected again after reloading;
    // if the table has not been loaded yet, the cursor goes back to row 0.
    int row = 0;
    if (getActualTable().isSetted()){
      row = getActualTable().getProcedure().getRow();
    }
    // naplneni
    getActualTable().getProcedure().getDataSet().removeNavigationListener(navigateListener);
    getActualTable().fillFromDb();
    final int r = row;
    // Runs once the procedure has loaded. For example, if the user was on row 5 before reloading,
    // the cursor returns to row 5, the listener is reattached and the fields show that row.
    getActualTable().getProcedure().invokeAfterLoaded(new FRunnable(TranslatorFrame.class, "Cekani na proceduru" + getActualTable().getProcedure().query()) {
      public void run(){
        getActualTable().getProcedure().goToRow(r);
        getActualTable().getProcedure().getDataSet().addNavigationListener(navigateListener);
        setFields();
      }
    }, false);
  }

  /**
   * Stiskl se enter v poli se symbolem,
   * @param e KeyEvent
   */
  private void symbol_keyPressed(KeyEvent e) {
    // On Enter the search switches to symbol mode. Other keys fall through and only clear the text
    // field.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      String project = getProjectPrefix();
      String symbol = symbolField.getText();
      // pokud symbol nezacina prefixem projektu, doplni se pred nej
      if (!symbol.startsWith(project + "") && !symbolField.isEmpty()){
          symbol = project + "_" + symbol;
          symbolField.setText(symbol);
      }
      isReverseSearch = true;
      refresh();
      setFields();
    }
    // This runs for every key pressed in the symbol field, so typing a symbol always empties the
    // free-text search.
    textField.setText("");
  }

  /**
   * Nastavi jakou tabulku pouzit - klasicky prohlizeci nebo reverzni.
   */
  private void setActualTable() {
    // While approved-only filtering is on, the symbol-search table is always used, even after the
    // find button has set `isReverseSearch` back to false.
    if (okToggle.isSelected()) {
      isReverseSearch = true;
    }
    reverseScroll.setVisible(isReverseSearch);
    scroll.setVisible(!isReverseSearch);
  }

  /**
   * Vrati actualne zobrazenou tabulku (normalni/reverse).
   * @return Zavisi na tlacitku OK.
   */
  private FdbTable getActualTable() {
    // Every method that reads the current row goes through this choice, so `isReverseSearch` must
    // match the table that is actually loaded.
    if (isReverseSearch) {
      return reverseTable;

    }
    else {
      return table;
    }
  }

  /**
   * Nastavi prekladaci string pokud existuje prekladaci symbol.
   */
  private void symbolToClipboard() {
    // The symbol comes from `symbolField`, which `setFields` fills from the selected row. The
    // row's source text is copied into the search field at the same time.
    String symbol = symbolField.getText();
    textField.setText(getActualTable().getProcedure().getString("zdroj"));
    // Only the part after the first underscore is copied, which removes the project prefix. For
    // example, `aron_menu_open` becomes `menu_open`. A symbol without an underscore is not copied
    // at all.
    if (symbol != null && symbol.indexOf('_') != -1) {
      symbol = symbol.substring(symbol.indexOf('_') + 1);
      StringSelection text = new StringSelection(symbol);
      // daj to klipboardu
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
    }
  }

  /**
   * Nastavi obrazek vlajky dle jazyka ve zvolenem combu
   * @param combo COMBO_SRC/COMBO_DEST
   */
  private void setFlag(int combo) {
    // The export button shows the source language's flag because `exportToFiles` writes
    // translations for the language chosen in the source combo.
    if (combo == COMBO_SRC) {
      srcFlagLabel.setIcon(Utils.getFlag(srclanguageCombo.getProcedure().getInt("ID")));
      exportButton.setIcon(Utils.getFlag(srclanguageCombo.getProcedure().getInt("ID")));
    }
    else {
      destFlagLabel.setIcon(Utils.getFlag(destLanguageCombo.getProcedure().getInt("ID")));
    }
  }

  /**
   * Volani pri zavirani editoru.
   * @param e InternalFrameEvent
   */
  public void internalFrameClosing(InternalFrameEvent e) {
    // pokud byl editor aktualizovan, vyexportuje se
    if (isUpdated && FioMessage.showQuestionDialog(res.getString("s6299")) == FioMessage.YES) {
      // Unsaved edits are exported only if the user answers yes; export then opens a directory
      // chooser, and cancelling it still lets the frame close.
      export(false);
    }

    // The inherited closing behaviour always runs, whether or not an export took place.
    super.internalFrameClosing(e);
  }

  /**
   * Nastavi priznak aktualnosti dat (true,false) a barevne to odliseni.
   * @param update True - data byla upravena.
   */
  private void setUpdate (boolean update) {
    // Red text on the export button means the database holds edits that have not been written to
    // files; only a successful export resets it to black.
    isUpdated = update;
    if (update) {
      exportButton.setForeground(FioColors.RED);
    }
    else {
      exportButton.setForeground(FioColors.BLACK);
    }
  }

  /**
   * Ulozeni upraveneho retezce.
   * @param combo Identifikace destlanguage/srclanguage jazyka kde rec zapsat.
   */
  private void saveText(int combo) {
    // The flag is set before the empty-symbol check, so pressing save with no row selected still
    // marks the data as changed.
    setUpdate(true);
    // With no row selected there is no symbol to save to, so nothing is written.
    if (idSymbol.equals("")) {
      return;
    }
    // A constant other than these two would leave `Atext` and `lng` as the last action set them.
    if (combo == COMBO_SRC) {
      params.setString("Atext", srcTextArea.getText());
      params.setInt("lng", srclanguageCombo.getProcedure().getInt("ID"));
    }
    else
    if (combo == COMBO_DEST) {
      params.setString("Atext", destTextArea.getText());
      params.setInt("lng", destLanguageCombo.getProcedure().getInt("ID"));
    }
    // `idSymbol` was filled by `setFields` from the selected row, so the save targets that row's
    // symbol and not whatever has since been typed into the symbol field.
    params.setString("symbol", idSymbol);
    params.setString("project", getProjectPrefix());

    // The script ID is taken from the selected row's hidden `ID_script_name` column, not from the
    // script combo, so a row keeps its own script.
    if (isReverseSearch) {
      if (!reverseProcedure.isNull("ID_script_name")) {
        params.setLong("ID_script", reverseProcedure.getLong("ID_script_name"));
      }
      else {
        params.setAssignedNull("ID_script");
      }
    }
    else {
      if (!procedure.isNull("ID_script_name")) {
        params.setLong("ID_script", procedure.getLong("ID_script_name"));
      }
      else {
        params.setAssignedNull("ID_script");
      }
    }

    // Saves the text, then runs the approval procedure with the same symbol, language, project and
    // script parameters. Both calls run before the reload.
    saveProcedure.execute(true);
    okProc.execute(true);
    // Reloading overwrites the search parameters in `params` and restores the cursor by row index.
    refresh();
    // In text-search mode the row index can point to a different row after the save, so the cursor
    // is also moved to the row whose symbol matches, once the dataset is open.
    if (!isReverseSearch) {
      Variant symbolVariant = new Variant();
      symbolVariant.setString(idSymbol);
      procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      procedure.goToRow("S20_symbol", symbolVariant, true);
    }
  }

  /**
   * Smazeni veskerych poli.
   */
  private void clearFields() {
    // Resetting `idSymbol` makes `saveText` do nothing until a row is selected again.
    idSymbol = "";
    srcTextArea.setText("");
    destTextArea.setText("");
    symbolField.setText("");
  }

  /**
   * Nastavi patricne hodnoty do poli.
   */
  private void setFields() {
    // Reads from the procedure that backs the visible table, so it must be called only after
    // `isReverseSearch` has been set for that table.
    if (isReverseSearch) {
      idSymbol = reverseProcedure.getString("S20_symbol");
      symbolField.setText(idSymbol);
      srcTextArea.setText(reverseProcedure.getString("zdroj"));
      destTextArea.setText(reverseProcedure.getString("preklad"));
    }
    else {
      idSymbol = procedure.getString("S20_symbol");
      symbolField.setText(idSymbol);
      srcTextArea.setText(procedure.getString("zdroj"));
      destTextArea.setText(procedure.getString("preklad"));
    }
    // cestina, uz nic dalsiho vemenit nelze
    destChangeButton.setEnabled(destLanguageCombo.getProcedure().getInt("ID") != 1);
    destTextArea.setEditable(destLanguageCombo.getProcedure().getInt("ID") != 1);
  }

  /**
   * Vrati zvoleny projekt v aktualni obrazovce.
   * @return Kratky nazev projektu
   */
  public String getProjectPrefix() {
    // The combo holds only `Project` items added in `jbInit`, so the cast holds; the prefix
    // returned is sent as the `project` parameter.
    return ((Project)projectCombo.getSelectedItem()).prefix;
  }

  /**
   * Vybere necislo (-10) pokud neni zobrazen combo s skriptem.
   * pokud je tak vraci ID/tabulky aktualne zobrazeneho comboboxu.
   * @return Vybrane ID, empty cislo pokud neni pro projekt skript.
   */
  public int getScriptId() {
    // Returns `VALUE_NULL` (-10) when neither script combo is visible. If both were visible, the
    // second check would win, but the project listener shows at most one.
    int ret = VALUE_NULL;
    if (scriptCombo.isVisible()) {
      ret = scriptCombo.getProcedure().getInt("ID");
    }
    if (scriptIBCombo.isVisible()) {
      ret = scriptIBCombo.getProcedure().getInt("ID");
    }
    return ret;
  }

  /**
   * Exportuje data do souboru.
   * @param all True - vyexportuje vsechny jazyky, false pouze tu nastavenou.
   */
  private void export(boolean all) {
    // The chooser opens in the project's default directory and accepts only directories;
    // cancelling leaves all files untouched.
    String directory = "";
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(res.getString("s6278"));
    // For projects other than `aron` and `streamer`, the start directory is `.`, the working
    // directory.
    chooser.setCurrentDirectory(new File(((Project)projectCombo.getSelectedItem()).directory));
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setApproveButtonText(res.getString("s1504"));
    int returnVal = chooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      directory = chooser.getSelectedFile().getAbsolutePath();

      if (all) {
        exportAllToFiles(directory);
      }
      else {
        exportToFiles(directory);
      }

      // pokud je zvolen adresar se zdrojaky, zapise se totez i do odpovidajiciho adresare classes
      if (directory.indexOf("src") != -1) {
        int idx = directory.indexOf("src");
        // This mirrors the chosen folder into the build tree by replacing the first "src" with
        // "classes". For example, "c:/projects/streamer/src/com/tordara/streamer" becomes
        // "c:/projects/streamer/classes/com/tordara/streamer".
        String classDir = directory.substring(0, idx) + "classes" + directory.substring(idx + "src".length());
        if (all) {
          exportAllToFiles(classDir);
        }
        else {
          exportToFiles(classDir);
        }
      }
    }
  }

  /**
   * Docasny export do souboru! Aktualne nastaveneho jazyka!
   * @param directory Adresar, kam exportovat
   */
  private void exportToFiles(String directory) {
    // asi neni nejlepsi, ale staci to,
    Properties srcFile = new Properties();
    // Source texts and translations are collected in two `Properties` maps, which are then written
    // out with `store`.
    Properties destFile = new Properties();
    // Keys are stored without the project prefix; `offset` is the prefix length plus one for the
    // underscore.
    int offset = ((Project)projectCombo.getSelectedItem()).offset;
    OutputStream srcStream = null;
    OutputStream src2Stream = null;
    OutputStream destStream = null;

    try {
      // `Res_cs.properties` and `Res.properties` get the same source texts. The third file is
      // named after the `shortcut` of the language chosen in the source combo. Opening a
      // `FileOutputStream` truncates any existing file.
      srcStream = new FileOutputStream(directory + "/Res_cs.properties");
      src2Stream = new FileOutputStream(directory + "/Res.properties");
      destStream = new FileOutputStream(directory + "/Res_" + srclanguageCombo.getProcedure().getString("shortcut") + ".properties");

      // Asks for every row (no approval filter, no symbol) with language ID 1 as the source, so
      // the export is complete whatever the current search is.
      params.setInt("FLG_filter", 0);
      params.setInt("lng_src", 1);
      params.setInt("lng_dst", srclanguageCombo.getProcedure().getInt("ID"));
      params.setString("project", getProjectPrefix());
      params.setAssignedNull("symbol");
      if (VALUE_NULL != getScriptId()) {
        params.setLong("ID_script", getScriptId());
      }
      else {
        params.setAssignedNull("ID_script");
      }
      // The export is read synchronously: the call waits until the dataset is open before counting
      // rows.
      exportProcedure.execute();
      exportProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      int n = exportProcedure.rowCount();
      for (int row = 0; row < n; row++) {
        exportProcedure.goToRow(row);
        String key = exportProcedure.getString("S20_symbol");
        if (key != null) {
          // For example, with project `aron` the offset is 5, so the key `aron_menu` is written as
          // `menu`.
          key = key.substring(offset);
          String srcValue = exportProcedure.getString("zdroj");
          String destValue = exportProcedure.getString("preklad");

          // zapise pouze kdyz neni null
          if (srcValue != null) {
            srcFile.put(key, srcValue);
          }
          // Missing or empty translations are left out of the target file, while a source text is
          // skipped only when it is null.
          if (destValue != null && !destValue.equals("")) {
            destFile.put(key, destValue);
          }
        }
      }
      // The same source map goes into both source files. Each stream is closed here; the `finally`
      // block closes it again, and a second close of a `FileOutputStream` has no effect.
      srcFile.store(srcStream, "Textove polozky do Arona");
      srcFile.store(src2Stream, "Textove polozky do Arona");
      destFile.store(destStream, "Textove polozky do Arona");
      srcStream.flush();
      srcStream.close();
      src2Stream.flush();
      src2Stream.close();
      destStream.flush();
      destStream.close();
      // The changed mark is cleared only after all three files have been written; any failure
      // leaves the export button red.
      setUpdate(false);
    }
    catch (Exception e) {
      // Any exception, from the database or from file output, is shown as one generic error
      // dialog, and the method returns normally.
      FioMessage.showErrorDialog(this, res.getString("s4486"));
      e.printStackTrace();
    }
    finally {
      closeStream(srcStream);
      closeStream(src2Stream);
      closeStream(destStream);
    }

  }

  /**
   * Exportuje vsechny jazyky do souboru Res_<jazyk>.properties
   * @param directory Adresar, kam to vyexportovat
   */
  private void exportAllToFiles (String directory) {
    // procedura se seznamem vsech jazyku
    FioProcedure langProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_languages @seskey=:seskey", params);
    // One set of stream variables is reused for every language; the `finally` block closes only
    // the streams from the last iteration that opened them.
    OutputStream srcStream = null;
    OutputStream src2Stream = null;
    OutputStream destStream = null;
    int offset = ((Project)projectCombo.getSelectedItem()).offset;

    try {
      // Loads every language in a separate procedure, so the language combos' current rows are not
      // moved.
      langProc.execute();
      langProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      int r = langProc.rowCount();
      // For each language, the loop writes that language's target file and rewrites both source
      // files, which get the same content each time.
      for (int radek = 0; radek < r; radek++) {
        langProc.goToRow(radek);

        // The source files are reopened and truncated on every pass; the last pass writes their
        // final content.
        srcStream = new FileOutputStream(directory + "/Res_cs.properties");
        src2Stream = new FileOutputStream(directory + "/Res.properties");
        destStream = new FileOutputStream(directory + "/Res_" + langProc.getString("shortcut") + ".properties");
        Properties srcFile = new Properties();
        Properties destFile = new Properties();

        // The parameters are reset on each pass because `exportProcedure` reads the shared
        // `params` set; only `lng_dst` changes between languages.
        params.setInt("lng_src", 1);
        params.setInt("lng_dst", langProc.getInt("ID"));
        params.setString("project", getProjectPrefix());
        params.setInt("FLG_filter", 0);
        params.setAssignedNull("symbol");
        if (VALUE_NULL != getScriptId()) {
          params.setLong("ID_script", getScriptId());
        }
        else {
          params.setAssignedNull("ID_script");
        }
        exportProcedure.execute();
        exportProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        int n = exportProcedure.rowCount();
        for (int row = 0; row < n; row++) {
          exportProcedure.goToRow(row);
          String key = exportProcedure.getString("S20_symbol");
          if (key != null) {
            key = key.substring(offset);
            String srcValue = exportProcedure.getString("zdroj");
            String destValue = exportProcedure.getString("preklad");

            // zapise pouze kdyz neni null
            if (srcValue != null) {
              srcFile.put(key, srcValue);
            }
            if (destValue != null && !destValue.equals("")) {
              destFile.put(key, destValue);
            }
          }
        }
        srcFile.store(srcStream, "Textove polozky do Arona");
        srcFile.store(src2Stream, "Textove polozky do Arona");
        destFile.store(destStream, "Textove polozky do Arona");
        srcStream.flush();
        srcStream.close();
        src2Stream.flush();
        src2Stream.close();
        destStream.flush();
        destStream.close();
      }
      // The changed mark is cleared once, after every language has been written.
      setUpdate(false);
    }
    catch (Exception e) {
      FioMessage.showErrorDialog(this, res.getString("s4486"));
      err.message("Chyba pri exportu dat", e);
    }
    finally {
      closeStream(srcStream);
      closeStream(src2Stream);
      closeStream(destStream);
    }
  }

  /**
   * Zavre proud, pokud je otevren.
   * @param stream Proud k zavreni, muze byt null
   */
  private void closeStream(OutputStream stream) {
    // Accepts null, because a stream may never have been opened when an exception occurred
    // earlier. A failure to close is only printed, so the other streams are still closed.
    if (stream != null) {
      try {
        stream.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Dialog pro zapsani nove defaultní vety.
   */
  private static class NewDialog extends FioDialog {

    /** Textova oblast  */
    private FdbTextArea addTextField = new FdbTextArea();
    /** Ulozeny projekt prekladu */
    private FdbTextField projectField = new FdbTextField();
    /** Vlajka jazyka zdrojoveho textu */
    private FdbLabel flagLabel = new FdbLabel();
    /** instance */
    private static NewDialog inst = null;
    /** Rodicovske okno prekladace */
    private TranslatorFrame parent;

    /**
     * Konstruktor. Prida platna.
     */
    private NewDialog() {
      // Built once and reused; `showDialog` refreshes its contents each time it is shown.
      super(res.getString("s6258"), 400, 180, true);

      // The dialog has its own parameter set. The script parameter here is named `ID_script_name`,
      // unlike the frame's `ID_script`, and the add-procedure call in `store` uses that name.
      params.setColumns(new Column[] {
          new FioColumn("symbol"),
          new FioColumn("lng", Types.INTEGER),
          new FioColumn("Atext"),
          new FioColumn("project"),
          new FioColumn("ID_script_name", Types.INTEGER)
      });

      pane.add(new FdbLabel(res.getString("s6262")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.CENTER, insets, 0, 0));
      pane.add(flagLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s6270")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(projectField, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      pane.add(new FdbLabel(res.getString("s2176")), new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(addTextField, new GridBagConstraints(0, 3, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 50));

      // OK saves the entered text as a new entry through `store`.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          store();
        }
      });

      SwingUtils.removeFromPersonalListeners(addTextField, false);
      Font f = new Font("Arial", Font.PLAIN, 20);
      addTextField.setFont(f);
      // The project is shown for reference only; `store` reads it from the parent frame and not
      // from this field.
      projectField.setEditable(false);
    }

    /**
     * Vnejsi volani.
     * Naplni si informace z architrava.
     * @param parent TranslatorFrame instance.
     */
    public static void showDialog(TranslatorFrame parent) {
      // The single dialog instance is created on first use. The parent is replaced on every call,
      // so `store` always writes through the frame that opened it.
      if (inst == null) {
        inst = new NewDialog();
      }
      inst.parent = parent;
      inst.setData();
      inst.setVisible(true);
    }

    /**
     * Nakopiruje data architrava do dialogu.
     */
    private void setData() {
      // The free-text search string becomes the starting text for the new entry.
      addTextField.setText(parent.textField.getText());
      projectField.setText(parent.getProjectPrefix());
      flagLabel.setIcon(Utils.getFlag(parent.srclanguageCombo.getProcedure().getInt("ID")));
      // Also refreshes the parent's source flag and export-button icon, so they match the language
      // that the new entry is saved in.
      parent.setFlag(COMBO_SRC);
    }

    /**
     * Ulozi novou vetu.
     */
    private void store() {
      // The parent is marked as changed before the save is attempted.
      parent.setUpdate(true);
      // A new procedure is created for each save and bound to the dialog's own parameter set.
      FioProcedure addProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_addtext @seskey=:seskey,@symbol=:symbol,@lng=:lng,@Atext=:Atext,@project=:project,@ID_script_name=:ID_script_name", params);
      params.setString("Atext", addTextField.getText());
      params.setInt("lng", parent.srclanguageCombo.getProcedure().getInt("ID"));
      // The symbol is sent as null; the new entry is saved in the parent's current source language
      // and project.
      params.setAssignedNull("symbol");
      params.setString("project", parent.getProjectPrefix());
      // The script ID comes from the parent's visible script combo; with no script combo visible
      // it is null.
      if (VALUE_NULL != parent.getScriptId()) {
        params.setInt("ID_script_name", parent.getScriptId());
      }
      else {
        params.setAssignedNull("ID_script_name");
      }
      // Waits for the dataset to open before reloading the parent, so that its search is run after
      // the insert.
      addProcedure.execute();
      addProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      // The parent reloads with its current search before the dialog closes.
      parent.refresh();
      close();
    }
  }

  /**
   * Trida projekt pro naplneni zobrazovaciho combo boxu.
   */
  private static class Project {
    /** Prefix projektu */
    private String prefix;
    /** Nazev zobrazeny v combu */
    private String name;
    /** Adresar pro export propertisaku */
    private String directory;
    /** Delka prefixu vcetne oddelovace, odrezava se z klicu */
    int offset;

    /**
     * Konstruktor, nastavi defaultni adresare.
     * @param prefix Kratky tvar nazvu
     * @param name Dlouhy tvar nazvu
     */
    public Project(String prefix, String name) {
      // `name` is what the combo shows through `toString`; `prefix` is what gets sent to the
      // database.
      this.prefix = prefix;
      this.name = name;
      // Length of the prefix plus the underscore that separates it from the rest of the key; for
      // example, `streamer` gives 9.
      offset = prefix.length() + 1;
      // Only `aron` reads its export directory from the application properties. `streamer` has a
      // fixed path, and every other project starts in the working directory `.`.
      if (prefix.equals("aron")) {
        directory = AronProperties.get(AronProperty.DIRECTORY_TRANSLATOR);
      }
      else
      if (prefix.equals("streamer")) {
        directory = "c:/projects/streamer/src/com/tordara/streamer";
      }
      else {
        directory = ".";
      }
    }

    /** Dlouhy tvar nazvu */
    public String toString() {
      // Returns the display name, which is the text the combo box shows for this item.
      return name;
    }

  }
}
