/*
 * Builds an internal frame that lists insolvency proceedings filtered by start-date range, state
 * and category. Each row has buttons that open the register link, a history panel, an edit dialog,
 * a person-picker window, a link-management window, a problem record and a person card. The list,
 * history and problem-creation procedures all bind to one shared params object, so the filter
 * values and the current proceeding id written by showHistory or the problem button sit side by
 * side there. refresh copies the filters into params before reloading, while the nested windows
 * are reused single instances that take the proceeding id through their own params and call the
 * parent's refresh after storing. A navigation listener keeps the history table in step with the
 * selected row while the panel is open.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

/**
 * Insolvenční rejstřík
 */
public class InsolvencyRegisterFrame extends FioInternalFrame {

	/**
	 * Lazily created single frame handed out by getInstance; once built it is reused, so filter
	 * values and loaded rows stay as they were between openings.
	 */
	private static InsolvencyRegisterFrame instance = null;

  private FdbDateField fromField = new FdbDateField();
  private FdbDateField toField = new FdbDateField();
  private FdbComboBox stavCombo = new FdbComboBox("ISS");
  /**
   * Built by the static getCategoryCombo, which queries the category list as soon as this field
   * initializes, before the constructor body runs.
   */
  private FdbComboBox categoryCombo = getCategoryCombo();

  private FioForm historyPanel = new FioForm(new GridBagLayout());
  /**
   * The history table reads from historyProc, which jbInit binds to the frame's shared params; it
   * is filled only on demand by showHistory.
   */
  private FioProcedure historyProc = FioProcedureManager.get().newFioProcedure();
  private FdbTable historyTable = new FdbTable("insolvency_register_history", historyProc);

  /**
   * Fires whenever the list's current row changes; reloading history only while the panel is
   * showing keeps navigation from triggering a history query when the panel is closed.
   */
  private NavigationListener navigateListener = new NavigationListener() {
    public void navigated(NavigationEvent event) {
      if (historyPanel.isVisible()) showHistory();
    }
  };
    /** Konstruktor */
  private InsolvencyRegisterFrame() {
    super(res.getString("s9171"), "insolvency_register");
    // If jbInit throws, the error is only reported and the partly configured frame is still
    // created and returned by getInstance.
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  } // konstruktor

  private void jbInit() {
  	// ID_isir_rizeni is not bound by the list call; it is among these params because the history
  	// and problem procedures use the same params and read the row id from it.
  	params.setColumns(new Column[] {new FioColumn("PEN_stav_rizeni"), new FioColumn("ID_kategorie"), new FioColumn("DAT_zahajeni_od"), new FioColumn("DAT_zahajeni_do"), new FioColumn("ID_isir_rizeni")});
    procedure.setProcedure("fioowner.aron_get_isir_rizeni_list @seskey=:seskey,@PEN_stav_rizeni=:PEN_stav_rizeni,@ID_kategorie=:ID_kategorie,@DAT_zahajeni_od=:DAT_zahajeni_od,@DAT_zahajeni_do=:DAT_zahajeni_do", params);
    FioColumn wwwColumn = new FioColumn("odkaz_isir", 16, res.getString("s9172"));
    // Clicking opens the odkaz_isir value of the current row in a browser.
    FioButtonRenderer wBr = new FioButtonRenderer(table, null, FioButtonRenderer.ACT_DETAIL) {
      public void click(MouseEvent me) {
        Utils.openBrowser(procedure.getString("odkaz_isir"));
      }
    };
    wBr.setIcon("com/tordara/pictures/firefox.png");
    wBr.setToColumn(wwwColumn);
    FioColumn historyColumn = new FioColumn("h");
    // The H button makes the history panel visible and loads history for the current row; from
    // then on navigateListener keeps it current until the close button or refresh hides the panel.
    new FioButtonRenderer(table, "H") {
      public void click(MouseEvent me) {
        historyPanel.setVisible(true);
        showHistory();
      }
    }.setToColumn(historyColumn);
    historyColumn.setToolTip(res.getString("s1404"));
  	FioColumn zColumn = new FioColumn("z");
    // The Z button opens the single EditDialog for the current row's id, passing this frame so the
    // dialog can reload the list after saving.
    new FioButtonRenderer(table, "Z") {
      public void click(MouseEvent me) {
        EditDialog.showDialog(InsolvencyRegisterFrame.this, procedure.getLong("ID_isir_rizeni"));
      }
    }.setToColumn(zColumn);
  	FioColumn personsColumn = new FioColumn("o");
  	// Opens the person-name picker for the current proceeding; the picker stores a chosen person
  	// against it and then refreshes this frame.
  	FioButtonRenderer pBr = new FioButtonRenderer(table) {
  		public void click(MouseEvent me) {
  			AronFrame.addFrame(PersonNamesFrame.getInstance(InsolvencyRegisterFrame.this, procedure.getLong("ID_isir_rizeni")));
  		}
  	};
  	pBr.setColorAction(FioButtonRenderer.ACT_CHANGE);
  	pBr.setIcon("com/tordara/pictures/figure_client2.png");
  	pBr.setToColumn(personsColumn);
  	personsColumn.setToolTip(res.getString("s9177"));
  	FioColumn wColumn = new FioColumn("w");
  	// The W button opens the link-management window for the current proceeding's id.
  	new FioButtonRenderer(table, "W") {
  		public void click(MouseEvent me) {
  			AronFrame.addFrame(WwwLinksFrame.getInstance(procedure.getLong("ID_isir_rizeni")));
  		}
  	}.setToColumn(wColumn);
  	wColumn.setToolTip(res.getString("s9179"));
    // registrace příkazu řešení problému
    final FioProcedure createAladinProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_add_isir_rizeni_aladin @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni", params);
    FioColumn aladinColumn = new FioColumn("ID_problem_aladin", 5, res.getString("s3289"));
    // A click on a row whose ID_problem_aladin is 0 asks for confirmation, creates a record for
    // that row's proceeding and then calls refresh(); any other value, say 57, is passed with
    // AronProperty.URL_PROBLEM to open that record in a browser.
    new FioButtonRenderer(table, null , FioButtonRenderer.ACT_DETAIL ) {
    	public void click(MouseEvent me) {
    		if (procedure.getLong("ID_problem_aladin")==0) {  // řešení problému ještě neexistuje
          // Any answer other than yes leaves everything unchanged.
          if (FioMessage.showQuestionDialog(res.getString("s7381")) != FioMessage.YES) return;
          params.setLong("ID_isir_rizeni", procedure.getLong("ID_isir_rizeni"));
          createAladinProc.execute(true);
    			refresh();
    			return;
    		}
  			Utils.openBrowser(AronProperty.URL_PROBLEM, procedure.getLong("ID_problem_aladin"));
    	}
    }.setToColumn(aladinColumn);
    // The name click reads the hidden ID_osoba of the current row, which is why setHiddenColumns
    // below keeps that column in the data set.
    FioColumn nameColumn = new FioColumn("S255_osoba_evidence", 16, res.getString("s1437"));
    new FioButtonRenderer(table) {  // Renderer na zobrazení karty osoby
      public void click(MouseEvent me) {
        AronFrame.addFrame(com.tordara.forms.person2.PersonFrame.getInstance(procedure.getLong("ID_osoba")));
      }
    }.setToColumn(nameColumn);
    FioColumn nukColumn = new FioColumn("FLG_aml_nuk", 4, "nuk");
    // Flag values "0" and "1" get a white or COLOR_NOT_LOAN background and the no or yes image;
    // the color renderer falls back to white for any other value.
    Map<String, Color> color = new Hashtable<String, Color>();
    color.put("0", Color.WHITE);
    color.put("1", FioColorConstants.COLOR_NOT_LOAN);
    Map<String, String> image = new Hashtable<String, String>();
    image.put("0", "com/tordara/pictures/no.png");
    image.put("1", "com/tordara/pictures/yes.png");
    nukColumn.setItemPainter(new FioImageRenderer(image, new FioColorRenderer("FLG_aml_nuk", color, Color.WHITE)));
    nukColumn.setToolTip(res.getString("s8413"));
    procedure.setColumns(new Column[] {
    		new FioColumn("ID_isir_rizeni", 5, res.getString("s180"))
  			, new FioColumn("DAT_verze", 13, fTime, res.getString("s1413"))
  			, new FioColumn("stav_rizeni", 16, res.getString("s9167"))
        , FioColumn.getYNColumn("FLG_sledovat", res.getString("s9168"))
        , nukColumn
        , new FioColumn("S20_spis_znacka", 16, res.getString("s7050"))
        , new FioColumn("DAT_zahajeni", 13, fDate, res.getString("s7122"))
        , new FioColumn("DAT_ukonceni", 13, fDate, res.getString("s4256"))
        , new FioColumn("S255_osoba_isir", 16, res.getString("s9169"))
        , new FioColumn("typ_osoby", 16, res.getString("s1445"))
        , new FioColumn("kategorie", 16, res.getString("s1420"))
        , FioColumn.getMessageColumn(table, "S1K_poznamka", res.getString("s222"))
        , wwwColumn
        , historyColumn
  			, zColumn
  			, personsColumn
  			, wColumn
  			, aladinColumn
  			, nameColumn
  	});
    // ID_osoba is fetched but not shown; the name column's click reads it from the current row.
    procedure.setHiddenColumns(new Column[] {
    	new FioColumn("ID_osoba")
    });
    // Registered once at construction, so the listener stays attached for as long as the single
    // frame exists.
    procedure.getDataSet().addNavigationListener(navigateListener);

    // History is looked up by ID_isir_rizeni alone, which showHistory copies from the list's
    // current row into the shared params before filling.
    historyProc.setProcedure("fioowner.aron_get_isir_rizeni_hist @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni", params);
    historyProc.setColumns(new Column[] {
      new FioColumn("DAT_verze", 13, fTime, res.getString("s1413"))
    , new FioColumn("stav_rizeni", 16, res.getString("s9167"))
    , new FioColumn("sledovat", 16, res.getString("s9168"))
    , new FioColumn("S20_spis_znacka", 16, res.getString("s7050"))
    , new FioColumn("DAT_zahajeni", 13, fDate, res.getString("s7122"))
    , new FioColumn("DAT_ukonceni", 13, fDate, res.getString("s4256"))
    , new FioColumn("S255_osoba_isir", 16, res.getString("s9169"))
    , new FioColumn("typ_osoby", 16, res.getString("s1445"))
    , new FioColumn("kategorie", 16, res.getString("s1420"))
    , FioColumn.getMessageColumn(historyTable, "S1K_poznamka", res.getString("s222"))
    , new FioColumn("USR_kdo", 16, res.getString("s188"))
  	});
    // Both ids come back with each history row but stay out of view.
    historyProc.setHiddenColumns(new Column[] {
      new FioColumn("ID_isir_rizeni")
    , new FioColumn("ID_osoba")
    });

    // Closing only hides the panel; its rows are reloaded anyway the next time the H button is
    // pressed.
    FdbButton closeHistoryButton = new FdbButton(res.getString("s8991"), null, "com/tordara/pictures/close.png");
    closeHistoryButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        historyPanel.setVisible(false);
      }
    });
    // The close button sits on grid row 1 above the table on row 2; only the table has weight, so
    // it takes all spare space.
    historyPanel.add(closeHistoryButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    historyPanel.add(new FdbScrollPane(historyTable), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
    historyTable.setToolTipText(res.getString("s1404"));
    // Starts hidden; only the H button makes it visible, and both the close button and refresh
    // hide it again.
    historyPanel.setVisible(false);

    // Adds a row to each filter combo besides its loaded entries; for categories the row goes into
    // the same procedure whose ID_isir_kategorie refresh later reads.
    stavCombo.addNewRow();
    categoryCombo.getProcedure().addNewRow();

    // The history panel fills the bottom area; GridBagLayout skips invisible components, so while
    // hidden it takes no room.
    bottomPanel.add(historyPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    // Filters sit in two grid rows: the dates on row 1 with the show button at column 4, state and
    // category on row 2.
    topPanel.add(new FdbLabel(res.getString("s126")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(fromField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s2631")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(toField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(stavCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s66")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(categoryCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
  } // jbInit

  /**
   * The first call builds the frame, including the category query; later calls return the same
   * object without reloading anything.
   */
  public static InsolvencyRegisterFrame getInstance() {
    if ( instance == null ) {
      instance = new InsolvencyRegisterFrame();
    }
    return instance;
  } // getInstance

  /**
   * Zobrazí historii řízení
   */
  private void showHistory() {
    // Writes the id into the params shared with the list procedure; the list call does not bind
    // ID_isir_rizeni, so later list reloads are unaffected.
    params.setLong("ID_isir_rizeni", procedure.getLong("ID_isir_rizeni"));
    historyTable.fillFromDb();
  } // showHistory

  /**
   * Načte číselník kategorií ISIR
   * @return Combo box s číselníkem kategorií ISIR
   */
  private static FdbComboBox getCategoryCombo() {
    // Each call builds a fresh combo with its own procedure and queries the database at once, so
    // the outer frame and EditDialog hold separate copies of the category list.
    FdbComboBox categoryCombo = new FdbComboBox();
    FioProcedure categoryProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_isir_kategorie @seskey=:seskey", new FioParams());
    FioColumn categoryCol = new FioColumn("S255_popis");
    // Callers read ID_isir_kategorie back from the combo's procedure rather than the displayed
    // S255_popis text.
    categoryCol.setPickList(categoryProc, new String[] {"S255_popis", "ID_isir_kategorie"}, new String[] {"S255_popis"});
    categoryProc.setColumns(new Column[] {categoryCol});
    categoryCombo.setProcedure(categoryProc, "S255_popis");
    categoryCombo.fillFromDb();
    return categoryCombo;
  } // getCategoryCombo

    /**
   * Načte data do formuláře
   */
  public void refresh() {
    try {
      // The filter fields are copied into params in this order. If a date fails to parse, the
      // reload does not run.
      fromField.setParam(params, "DAT_zahajeni_od");
      toField.setParam(params, "DAT_zahajeni_do");
      stavCombo.setPenParam(params, "PEN_stav_rizeni");
      params.setLong("ID_kategorie", categoryCombo.getProcedure().getLong("ID_isir_kategorie"));
      // Hiding the history panel here means a reload never leaves it showing history for a row
      // that may no longer be current.
      historyPanel.setVisible(false);
    } catch (FormatException e) {
      err.message(ErrHandler.MES_BAD_DATE, e);
      return;
    }
    // Reached only when all four filters were copied without a FormatException.
    super.refresh();
  } // refresh

  /**
   * Dialog pro změnu údajů o insolvenčním řízení
   */
  private static class EditDialog extends FioDialogFrame {

    /**
     * One dialog shared by all callers; created on the first showDialog and reused afterwards.
     */
    private static EditDialog inst = null;
    /**
     * Set only when the dialog is first built, so later showDialog calls with another parent still
     * refresh the first one.
     */
    private FioInternalFrame parent;
    /**
     * Case number and debtor name are only displayed; store never writes them back.
     */
    private FdbTextField idField = new FdbTextField(false);
    private FdbTextField nameField = new FdbTextField(false);
    private FdbDateField fromField = new FdbDateField();
    private FdbDateField toField = new FdbDateField();
    private FdbComboBox stavCombo = new FdbComboBox("ISS");
    private FdbComboBox categoryCombo = getCategoryCombo();
    private FdbTextArea poznamkaField = new FdbTextArea();
  	private FdbComboBox statusCombo = new FdbComboBox("ISM");


    private EditDialog(FioInternalFrame parent) {
      super(res.getString("s9171")+" - "+res.getString("s9173"), 400, 300, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      // The detail query binds only ID_isir_rizeni from these params, so the id set by setData is
      // also the one the update later sends.
      params.setColumns(new Column[] {new FioColumn("ID_isir_rizeni"), new FioColumn("PEN_stav_rizeni"), new FioColumn("PEN_sledovat"), new FioColumn("DAT_zahajeni"), new FioColumn("DAT_ukonceni"), new FioColumn("ID_isir_kategorie"), new FioColumn("S1K_poznamka")});
      storeProcedure.setProcedure("fioowner.aron_upd_isir_rizeni @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni,@PEN_stav_rizeni=:PEN_stav_rizeni,@PEN_sledovat=:PEN_sledovat,@DAT_zahajeni=:DAT_zahajeni,@DAT_ukonceni=:DAT_ukonceni,@ID_isir_kategorie=:ID_isir_kategorie,@S1K_poznamka=:S1K_poznamka", params);
      // Replaces the inherited procedure with the detail query on the same params; setData runs it
      // and copies its row into the fields.
      procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_isir_rizeni_detail @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni", params);

      // r is the running grid row and each ++r starts a new line: case number, name, the two
      // dates, state and category, status, then the note label and a note area that alone gets
      // grow weight.
      pane.add(new FdbLabel(res.getString("s9183")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(idField, new GridBagConstraints(1, r, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      ++r;
      pane.add(new FdbLabel(res.getString("s92")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(nameField, new GridBagConstraints(1, r, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      ++r;
      pane.add(new FdbLabel(res.getString("s9174")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(fromField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s3076")), new GridBagConstraints(2, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(toField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      ++r;
      pane.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(stavCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s66")), new GridBagConstraints(2, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(categoryCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      ++r;
      pane.add(new FdbLabel(res.getString("s9175")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(statusCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

      ++r;
      pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      ++r;
      pane.add(new FdbScrollPane(poznamkaField), new GridBagConstraints(0, r, 4, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

      // OK saves through store; a bad value shows an error instead of saving.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    } // konstruktor

    /** Zabraňuje více instancím
     * Zajistí, že nelze otevřít více než jedno okno najednou
     * @param parent Nadřazené okno
     * @param id Identifikátor řízení
     */
    public static void showDialog(FioInternalFrame parent, long id) {
      // The id is loaded on every call, so reopening for another row replaces the fields with
      // fresh database values and drops any unsaved edits.
      if (inst==null) inst = new EditDialog(parent);
      inst.setData(id);
      AronFrame.addFrame(inst);
    } // showDialog

    /**
     * Nastaví data pro editaci
     * @param id ID insolvenčního řízení
     */
    private void setData(long id) {
      params.setLong("ID_isir_rizeni", id);
      // Runs the detail query before any field is read, since the getters read its current row;
      // ID_isir_rizeni stays in params for store.
      procedure.execute(true);
      idField.setText(procedure.getString("S20_spis_znacka"));
      nameField.setText(procedure.getString("S255_osoba_isir"));
      fromField.setDate(procedure.getDate("DAT_zahajeni"));
      toField.setDate(procedure.getDate("DAT_ukonceni"));
      // State and status combos are set by numeric code and the category combo by id, matching how
      // store reads them back.
      stavCombo.setSelectedPen(procedure.getInt("PEN_stav_rizeni"));
      categoryCombo.setValue("ID_isir_kategorie", procedure.getLong("ID_isir_kategorie"));
      poznamkaField.setText(procedure.getString("S1K_poznamka"));
      statusCombo.setSelectedPen(procedure.getInt("PEN_sledovat"));
    } // setData

    /**
     * Uloží data
     */
    private void store() {
      try {
        // All fields are copied before the update runs; if any setParam throws FormatException,
        // the update and the parent refresh are both skipped.
        fromField.setParam(params, "DAT_zahajeni");
        toField.setParam(params, "DAT_ukonceni");
        stavCombo.setPenParam(params, "PEN_stav_rizeni");
        params.setLong("ID_isir_kategorie", categoryCombo.getProcedure().getLong("ID_isir_kategorie"));
        poznamkaField.setParam(params, "S1K_poznamka");
  	    statusCombo.setPenParam(params, "PEN_sledovat");
        storeProcedure.execute(true);
        // With the register frame as parent its refresh override runs, which re-reads its filters
        // and hides its history panel.
        parent.refresh();
      } catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_PARAM, e);
      }
    } // store
  } // EditDialog

  /**
   * Výběr jmen z insolvenčního řízení
   */
  private static class PersonNamesFrame extends FioInternalFrame {

    private FioInternalFrame parent;
    /**
     * Reused single window; its parent is fixed by the first getInstance call.
     */
    private static PersonNamesFrame instance = null;
    /**
     * Separate procedure for saving, bound to the same params as the list query.
     */
    private FioProcedure storeProc = FioProcedureManager.get().newFioProcedure();

    private PersonNamesFrame(FioInternalFrame parent) {
      super(res.getString("s9177"), "insolvency_persons_names");
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      try {
        jbInit();
      } catch (Exception ex) {
        err.message("Chyba při počáteční inicializaci", ex);
      }
    } // konstruktor

    private void jbInit() {
    	// Params carry the proceeding id for the list and the chosen person id for the save.
    	params.setColumns(new Column[] {new FioColumn("ID_isir_rizeni"), new FioColumn("ID_osoba")});
      procedure.setProcedure("fioowner.aron_get_isir_rizeni_sj @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni", params);
      FioColumn nameColumn = new FioColumn("S255_nazev_osoby", 16, res.getString("s1437"));
      new FioButtonRenderer(table) {  // Renderer na zobrazení karty osoby
        public void click(MouseEvent me) {
          AronFrame.addFrame(com.tordara.forms.person2.PersonFrame.getInstance(procedure.getLong("ID_osoba")));
        }
      }.setToColumn(nameColumn);
    	procedure.setColumns(new Column[] {
    			new FioColumn("osid", 16, res.getString("s1207"))
    			, nameColumn
    			, new FioColumn("S255_poznamka", 16, res.getString("s222"))
    	});
    	// ID_osoba is kept out of view but read both by the person-card click and by store.
    	procedure.setHiddenColumns(new Column[] {
    		new FioColumn("ID_osoba")
    	});
      storeProc.setProcedure("fioowner.aron_isir_rizeni_set_osoba @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni,@ID_osoba=:ID_osoba", params);
      FdbButton storeButton = new FdbButton(res.getString("s130"), res.getString("s9178"), "com/tordara/pictures/ok.png");
      storeButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
      bottomPanel.add(storeButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
    } // jbInit

    /**
     * Vrací instanci okna. Zajišťuje pouze jednu instanci okna pro celou aplikaci.
     * @param id Identifikátor záznamu o insolvenci
     * @return instance okna
     */
    public static PersonNamesFrame getInstance(FioInternalFrame parent, long id) {
      // Only the id is updated here; the list loads when setVisible(true) triggers refresh.
      if (instance==null) instance = new PersonNamesFrame(parent);
      instance.params.setLong("ID_isir_rizeni", id);
      return instance;
    } // getInstance

    /**
     * Uloží data
     */
    private void store() {
    	// Takes ID_osoba from the current row: with 812 on that row the call sends @ID_osoba=812
    	// with the proceeding id from getInstance, then the register list reloads and this window
    	// closes.
    	params.setLong("ID_osoba", procedure.getLong("ID_osoba"));
    	storeProc.execute(true);
    	parent.refresh();
      exit();
    } // store

    /** Po zobrazení načte data */
    public void setVisible(boolean visible) {
      // Loading on show means each time the window is made visible it reads the names for the id
      // last set by getInstance.
      super.setVisible(visible);
      if (visible) refresh();
    } // setVisible
  } // PersonNamesFrame

  /**
   * Správa WWW odkazů
   */
  private static class WwwLinksFrame extends FioInternalFrame {

    /**
     * Reused single window created by the first getInstance call.
     */
    private static WwwLinksFrame instance = null;
    private FdbButton storeButton = new FdbButton(res.getString("s1236"), res.getString("s6154"), "com/tordara/pictures/plus.png");
    private FioProcedure storeProc = FioProcedureManager.get().newFioProcedure();
    private FdbLabel nadpisLabel = new FdbLabel(res.getString("s9182"), true);
    private FdbComboBox typCombo = new FdbComboBox("ISL");
    private FdbTextField poznamkaField = new FdbTextField(255);
    private FdbTextArea linkField = new FdbTextArea();

    /** Konstruktor */
    private WwwLinksFrame() {
      super(res.getString("s9179"), "insolvency_www_links");
      try {
        jbInit();
      } catch (Exception ex) {
        err.message("Chyba při počáteční inicializaci", ex);
      }
    } // konstruktor

    private void jbInit() {
    	// DAT_verze is a param so that delete can pick out a single link by proceeding id plus its
    	// version timestamp.
    	params.setColumns(new Column[] {new FioColumn("ID_isir_rizeni"), new FioColumn("PEN_typ_link"), new FioColumn("S1K_link"), new FioColumn("S255_poznamka"), new FioColumn("DAT_verze", 15)});
      procedure.setProcedure("fioowner.aron_get_isir_rizeni_odkazy @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni", params);
      FioColumn wwwColumn = new FioColumn("S1K_link", 16, res.getString("s5020"));
      // Clicking opens the current row's S1K_link in a browser.
      FioButtonRenderer wBr = new FioButtonRenderer(table, null, FioButtonRenderer.ACT_DETAIL) {
        public void click(MouseEvent me) {
      		Utils.openBrowser(procedure.getString("S1K_link"));
        }
      };
      wBr.setIcon("com/tordara/pictures/firefox.png");
      wBr.setToColumn(wwwColumn);
      // Deletes by the proceeding id already in params and the DAT_verze that the click copies
      // from the row.
      final FioProcedure delProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_del_isir_rizeni_odkaz @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni,@DAT_verze=:DAT_verze", params);
      FioColumn xColumn = new FioColumn("x");
      new FioButtonRenderer(table, "X") {
        public void click(MouseEvent me) {
          // Nothing is deleted unless the user answers yes; the timestamp is copied from the
          // clicked row just before the call.
          if (FioMessage.showQuestionDialog(res.getString("s9181")) != FioMessage.YES) return;
          params.setTimestamp("DAT_verze", procedure.getTimestamp("DAT_verze"));
          delProc.execute(true);
          refresh();
        }
      }.setToColumn(xColumn);
    	procedure.setColumns(new Column[] {
          new FioColumn("DAT_verze", 15, fTime, res.getString("s1413"))
    			, wwwColumn
          , FioColumn.getMessageColumn(table, "S255_poznamka", res.getString("s222"))
  			  , xColumn
    	});
    	// PEN_typ_link is fetched but not shown.
    	procedure.setHiddenColumns(new Column[] {
    		new FioColumn("PEN_typ_link")
    	});
      // Adding binds type, link text and note from the inputs, plus the proceeding id set by
      // getInstance.
      storeProc.setProcedure("fioowner.aron_add_isir_rizeni_odkaz @seskey=:seskey,@ID_isir_rizeni=:ID_isir_rizeni,@PEN_typ_link=:PEN_typ_link,@S1K_link=:S1K_link,@S255_poznamka=:S255_poznamka", params);
      storeButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
      // A top inset of 5 spaces out the input rows under the heading.
      Insets insUp0 = new Insets(5, 2, 1, 2);
      bottomPanel.add(nadpisLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insUp0, 0, 0));
      bottomPanel.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insUp0, 0, 0));
      bottomPanel.add(typCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insUp0, 0, 0));
      bottomPanel.add(new FdbLabel(res.getString("s5020")), new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insUp0, 0, 0));
      // ipady of 50 gives the link area extra height; its x weight lets it widen, while zero y
      // weight keeps it from growing vertically.
      bottomPanel.add(new FdbScrollPane(linkField), new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insUp0, 0, 50));
      bottomPanel.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insUp0, 0, 0));
      bottomPanel.add(poznamkaField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insUp0, 0, 0));
      bottomPanel.add(storeButton, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insUp0, 0, 0));
    } // jbInit

    /**
     * Vrací instanci okna. Zajišťuje pouze jednu instanci okna pro celou aplikaci.
     * @param id Identifikátor záznamu o insolvenci
     * @return instance okna
     */
    public static WwwLinksFrame getInstance(long id) {
      // Only the id is updated here; the links load when setVisible(true) triggers refresh.
      if (instance==null) instance = new WwwLinksFrame();
      instance.params.setLong("ID_isir_rizeni", id);
      return instance;
    } // getInstance

    /**
     * Uloží data
     */
    private void store() {
      try {
        // Inputs go into params first; a FormatException leaves them as typed so the user can
        // correct them and retry.
        linkField.setParam(params, "S1K_link");
        poznamkaField.setParam(params, "S255_poznamka");
        typCombo.setPenParam(params, "PEN_typ_link");
        storeProc.execute(true);
        // Inputs are cleared only after the insert has returned, then the list reloads to show the
        // new link.
        linkField.setText("");
        poznamkaField.clear();
        refresh();
      } catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_PARAM, e);
      }
    } // store

    /** Po zobrazení načte data */
    public void setVisible(boolean visible) {
      // Each time the window is shown it reads the links for the id last set by getInstance.
      super.setVisible(visible);
      if (visible) refresh();
    } // setVisible
  } // WwwLinksFrame
} // InsolvencyRegisterFrame
