/*
 * Shows a table of error-book records loaded by a stored procedure and filtered by a date range
 * and an optional type, and opens dialogs to add, quickly add and edit records, plus a sub-frame
 * that manages the types linked to one record. Filter widgets feed the shared params row, which
 * refresh fills just before the view query runs. Each dialog writes its own params row, runs its
 * store procedure, and waits for the result set. The two add dialogs then copy the returned ID
 * into params and run a second procedure that links a type. All four frames are lazily created
 * singletons that are reused, so values left in their fields survive between openings unless the
 * code resets them.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

/**
 * Singleton frame whose widgets and procedures are wired once in jbInit; refresh rebuilds the
 * filter parameters every time before the list query runs.
 */
public class ErrorBooksFrame extends FioInternalFrame {

  /**
   * Created on the first getInstance call and never cleared in this class, so jbInit runs only
   * once and later callers get the same frame with its filters as the user left them.
   */
  private static ErrorBooksFrame instance = null;
  /**
   * The constructor receives the VERY_LONG_TIME setting negated, so a setting of 30 is passed as
   * -30.
   */
  private FdbDateField fromField = new FdbDateField(0 - DbPropertiesOptions.getInt(DbPropertiesOptions.VERY_LONG_TIME));
  private FdbDateField toField = new FdbDateField();
  /**
   * Uses the same "DCH" code as the type combos in the dialogs and in TypesFrame, so its PEN_pen
   * value can be sent directly as the PEN_typ filter.
   */
  private FdbPenComboBox penCombo = new FdbPenComboBox("DCH");

  /**
   * Private so that instances come only from getInstance. An exception during setup is reported
   * through err and not rethrown, so the frame is still returned even if jbInit stopped partway.
   */
  private ErrorBooksFrame() {
    super(res.getString("s6839"), "error_books");
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * The parameter columns are declared before the procedure text because the named placeholders
   * :DAT_od, :DAT_do and :PEN_typ match those column names. The renderer-backed columns are built
   * before procedure.setColumns so that the same configured objects go into the column list.
   */
  private void jbInit() {
    params.setColumns(new Column[] {
        new FioColumn("DAT_od"),
        new FioColumn("DAT_do"),
        new FioColumn("PEN_typ")
    });
    procedure.setProcedure("fioowner.aron_kniha_chyb_view @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_typ=:PEN_typ", params);
    // Maps PEN_typ values, held as strings, to icon paths for the type column; the empty key uses
    // the same picture that is also handed to the renderer as its second argument.
    Map<String, String> image = new Hashtable<String, String>();
    image.put("", "com/tordara/pictures/group2.png"); image.put("1", "com/tordara/pictures/px.png");
    image.put("2", "com/tordara/pictures/rms.png");  image.put("3", "com/tordara/pictures/flag_usa.png");
    image.put("4", "com/tordara/pictures/flag_ger.png");  image.put("5", "com/tordara/pictures/flag_pl.png");
    image.put("6", "com/tordara/pictures/flag_hun.png");  image.put("7", "com/tordara/pictures/browser.png");
    image.put("9", "com/tordara/pictures/network.png");  image.put("10", "com/tordara/pictures/se.png");
    image.put("11", "com/tordara/pictures/pps_21.gif");  image.put("12", "com/tordara/pictures/newspaper.png");
    image.put("13", "com/tordara/pictures/home.png");  image.put("14", "com/tordara/pictures/stream_data_light.png");
    image.put("15", "com/tordara/pictures/submit.png");  image.put("16", "com/tordara/pictures/bank.png");
    image.put("17", "com/tordara/pictures/bar_graph.png");  image.put("99", "com/tordara/pictures/problem.png");

    // Editace chyby
    FioColumn zColumn = new FioColumn("z");
    // The "Z" button column opens the edit dialog and passes it procedure.cloneRow() from the
    // table's current row, which ParamsDialog.setData then copies into its fields.
    new FioButtonRenderer(table, "Z") {
      @Override
      public void click(MouseEvent me) {
        ParamsDialog.showDialog(ErrorBooksFrame.this, procedure.cloneRow());
      }
    }.setToColumn(zColumn);

    // Typ problemu
    FioColumn tColumn = new FioColumn("PEN_typ", 4, res.getString("s486"));
    FioImageRenderer tIr = new FioImageRenderer(image, "com/tordara/pictures/group2.png");
    tIr.setToColumn(tColumn);
    new FioButtonRenderer(table, null, null, tIr) {
      @Override
      public void click(MouseEvent me) {
        // getInstance sets the sub-frame's ID parameter on every call, so the one shared
        // TypesFrame always lists the types of the record clicked most recently.
        AronFrame.addFrame(TypesFrame.getInstance(ErrorBooksFrame.this, procedure.getLong("ID")));
      }
    }.setToColumn(tColumn);

    // The type name column opens the same TypesFrame as the icon column, so either cell leads to
    // editing the record's types.
    FioColumn typColumn = new FioColumn("typ_nazev", 16, res.getString("s6289"));
    new FioButtonRenderer(table) {
      @Override
      public void click(MouseEvent me) {
        AronFrame.addFrame(TypesFrame.getInstance(ErrorBooksFrame.this, procedure.getLong("ID")));
      }
    }.setToColumn(typColumn);

    FioColumn idColumn = new FioColumn("req_id", 5);
    new FioButtonRenderer(table) {
      @Override
      public void click(MouseEvent me) {
        // A req_id below 1, for example 0, means no linked request, so the click does nothing; any
        // positive id is opened in the browser through the URL_PROBLEM setting.
        if (procedure.getLong("req_id") < 1) {
          return;
        }
        Utils.openBrowser(AronProperty.URL_PROBLEM, procedure.getLong("req_id"));
      }
    }.setToColumn(idColumn);

    // Gives the visible column order; typColumn, zColumn, tColumn and idColumn must be the same
    // objects configured above, because their renderers were attached to those instances.
    procedure.setColumns(new Column[] {
        new FioColumn("ID", 5, res.getString("s1119")),
        new FioColumn("DAT_verze", 13, fDate, res.getString("s1413")),
        new FioColumn("USR_kdo", 16, res.getString("s188")),
        new FioColumn("DAT_od", 13, fTime, res.getString("s2665")),
        new FioColumn("DAT_do", 13, fTime, res.getString("s2762")),
        new FioColumn("nazev", 16, res.getString("s1083")),
        FioColumn.getMessageColumn(table, "popis", res.getString("s1426")),
        new FioColumn("jmeno_vyresil", 16, res.getString("s6851")),
        FioColumn.getMessageColumn(table, "popis_reseni", res.getString("s6802")),
        new FioColumn("doba", 4, res.getString("s6852")),
        new FioColumn("jmeno_osoba", 16, res.getString("s2640")),
        new FioColumn("spolecnost", 16, res.getString("s5183")),
        typColumn, zColumn, tColumn,
        idColumn
    });
    // These columns stay in each row without being shown. ParamsDialog.setData reads PEN_priorita,
    // ID_osoba, ID_zam_vyresil and PEN_spolecnost from the cloned row, so removing them here would
    // leave the edit dialog without those values.
    procedure.setHiddenColumns(new Column[] {
        new FioColumn("PEN_stav"),
        new FioColumn("PEN_priorita"),
        new FioColumn("ID_osoba"),
        new FioColumn("FLG_vic_typu"),
        new FioColumn("PEN_spolecnost"),
        new FioColumn("ID_zam_vyresil")
    });
    // Both add buttons share the same label and tooltip and differ only by icon. This one opens
    // the full NewDialog, and the next one opens NewFastDialog, which needs only a request id and
    // a type.
    FdbButton addButton = new FdbButton(res.getString("s1264"), res.getString("s6840"), "com/tordara/pictures/new.png");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        NewDialog.showDialog(ErrorBooksFrame.this);
      }
    });

    FdbButton addButton2 = new FdbButton(res.getString("s1264"), res.getString("s6840"), "com/tordara/pictures/blackR.gif");
    addButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        NewFastDialog.showDialog(ErrorBooksFrame.this);
      }
    });

    // Any selection change in the type filter reruns the query. The refresh is deferred with
    // invokeLater so that events still pending from the selection are handled before refresh reads
    // PEN_pen from the combo's procedure.
    penCombo.addItemListener(new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent ie) {
        SwingUtilities.invokeLater(new FRunnable(ErrorBooksFrame.class, "Cekani na doplynuti eventu") {
          @Override
          public void run() {
            refresh();
          }
        });
      }
    });

    penCombo.addNewRow();
//------------------------------------------------------------------------------
    topPanel.add(new FdbLabel(res.getString("s126")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    // Row 0 of the top panel holds label/field pairs in grid columns 0 to 5, with the show button
    // in column 6.
    topPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s2631")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    topPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    topPanel.add(penCombo, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
//------------------------------------------------------------------------------
    bottomPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(addButton2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
  }

  //----------------------------------------------------------------------------
  public static ErrorBooksFrame getInstance() {
    // Lazy creation: the first call builds the frame, and every later call returns that same
    // object.
    if (instance == null) {
      instance = new ErrorBooksFrame();
    }
    return instance;
  }

  @Override
  public void refresh() {
    if (penCombo.getProcedure().isNull("PEN_pen")) {
      // PEN_typ is written before the dates are parsed. If a date then fails, the new type value
      // stays in params, but the next refresh overwrites it anyway.
      params.setAssignedNull("PEN_typ");
    } else {
      params.setLong("PEN_typ", penCombo.getProcedure().getLong("PEN_pen"));
    }
    // A date that fails to parse is reported, and the refresh does not run.
    try {
      fromField.setParam(params, "DAT_od");
      toField.setParam(params, "DAT_do");
    } catch (FormatException e) {
      err.message(ErrHandler.MES_BAD_DATE, e);
      return;
    }
    super.refresh();
  }

  //----------------------------------------------------------------------------
  private static class NewDialog extends FioDialogFrame {

    /**
     * Built once with the parent from the first showDialog call. Only the fields reset in init are
     * cleared on reopening, so the name, description, type, request and start date keep whatever
     * the previous entry left in them.
     */
    private static NewDialog inst = null;
    private ErrorBooksFrame parent;
    private FdbDateField fromField = new FdbDateField(new Date(), 6, false);
    private FdbDateField toField = new FdbDateField(new Date(), 6, true);
    private FdbPenComboBox typCombo = new FdbPenComboBox("DCH");
    private FdbPenComboBox priorityCombo = new FdbPenComboBox("VCH");
    private FdbTextField nazevField = new FdbTextField();
    private FdbTextArea popisField = new FdbTextArea();
    private FdbComboBox osobaCombo = new FdbComboBox();
    private FdbTextArea popisOkField = new FdbTextArea();
    /**
     * Shares this dialog's params row, so it can run only after store has copied the new record's
     * ID into params.
     */
    private FioProcedure typeProc = FioProcedureManager.get().newFioProcedure();  // Procedura pro zápis typů chyb
    private FdbComboBox resitelCombo = new FdbComboBox();
    private FdbPenComboBox spolCombo = new FdbPenComboBox("SCH");
    /**
     * Each time setFioDataSet is called, the finder copies its problem name into nazevField, so
     * looking up a request prefills the title and replaces any text typed there.
     */
    private ProblemFinder problemId = new ProblemFinder(1, typCombo) {
      @Override
      public void setFioDataSet(FioDataSet data) {
        super.setFioDataSet(data);
        nazevField.setText(getProblemName());
      }
    };

    private NewDialog(ErrorBooksFrame parent) {
      super(res.getString("s6840"), 450, 500, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      // The insert statement refers to neither @ID nor @PEN_typ; those two columns exist for
      // typeProc, which binds against this same params row.
      params.setColumns(new Column[] {
          new FioColumn("DAT_od", 15),
          new FioColumn("DAT_do", 15),
          new FioColumn("PEN_priorita"),
          new FioColumn("PEN_typ"),
          new FioColumn("nazev"),
          new FioColumn("popis"),
          new FioColumn("req_id", 5),
          new FioColumn("ID_osoba"),
          new FioColumn("ID_zam_vyresil"),
          new FioColumn("ID", 5),
          new FioColumn("popis_reseni"),
          new FioColumn("PEN_spolecnost")
      });
      storeProcedure.setProcedure("fioowner.aron_kniha_chyb_add @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_priorita=:PEN_priorita,@nazev=:nazev,@popis=:popis,@req_id=:req_id,@ID_osoba=:ID_osoba,@PEN_spolecnost=:PEN_spolecnost,@ID_zam_vyresil=:ID_zam_vyresil,@popis_reseni=:popis_reseni", params);
      // Osoba
      FioProcedure osobaProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_zamestnanec_fio_cmb @seskey=:seskey,@FLG_all=0", params);
      FioColumn osobaCol = new FioColumn("real_name");
      osobaCol.setPickList(osobaProc, new String[] {"real_name", "ID_zamestnanec_fio"}, new String[] {"real_name", "default_login"});
      osobaProc.setColumns(new Column[] {
          osobaCol,
          new FioColumn("ID_zamestnanec_fio"),
          new FioColumn("default_login")
      });
      osobaCombo.setProcedure(osobaProc, "real_name");
      osobaCombo.fillFromDb();
      osobaProc.addNewRow();
      // Řešitel
      FioProcedure resitelProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_zamestnanec_fio_cmb @seskey=:seskey,@FLG_all=0", params);
      FioColumn resitelCol = new FioColumn("real_name");
      resitelCol.setPickList(resitelProc, new String[] {"real_name", "ID_zamestnanec_fio"}, new String[] {"real_name"});
      resitelProc.setColumns(new Column[] {
          resitelCol,
          new FioColumn("ID_zamestnanec_fio", 5)
      });
      resitelCombo.setProcedure(resitelProc, "real_name");
      resitelCombo.fillFromDb();
      resitelProc.addNewRow();

      // Typy problémů
      typeProc.setProcedure("fioowner.aron_add_kniha_chyb_typ @seskey=:seskey,@ID=:ID,@PEN_typ=:PEN_typ", params);

      // panel vyřešení problému
      FioForm resolutionPanel = new FioForm(new GridBagLayout());
      resolutionPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s6845")));
      resolutionPanel.setBackground(PaletteOptions.getColor("DZ"));

      // Main panel
      pane.add(problemId, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(nazevField, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s6894")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(osobaCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s3620")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(spolCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
      pane.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(typCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s6172")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(priorityCombo, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      // The pane skips grid row 4. GridBagLayout gives an empty row no height, so this leaves no
      // visible gap.
      pane.add(new FdbLabel(res.getString("s2626")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(fromField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbScrollPane(popisField), new GridBagConstraints(0, 7, 4, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 60));
      pane.add(resolutionPanel, new GridBagConstraints(0, 8, 4, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
// Resolution panel

      resolutionPanel.add(new FdbLabel(res.getString("s6895")), new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(resitelCombo, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      resolutionPanel.add(new FdbLabel(res.getString("s6844")), new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(toField, new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 10, 4, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(new FdbScrollPane(popisOkField), new GridBagConstraints(0, 11, 4, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 60));

      // OK only starts store. The dialog is closed inside store after the record is saved and the
      // parent list is refreshed.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    /**
     * Reuses the single dialog and calls init on every opening so that the priority, person,
     * resolver and end date start from defaults before the frame is added to the desktop.
     */
    public static void showDialog(ErrorBooksFrame parent) {
      if (inst == null) {
        inst = new NewDialog(parent);
      }
      inst.init();
      AronFrame.addFrame(inst);
    }

    /**
     * Preselects priority 50, selects the current user as the person by matching default_login to
     * User.getName(), and clears both the resolver (empty real_name) and the end date, so a new
     * record starts with no resolver and no end date.
     */
    private void init() {
      priorityCombo.setSelectedPen(50);
      osobaCombo.setValue("default_login", User.getName());
      resitelCombo.setValue("real_name", "");
      toField.setDate(null);
    }

    /**
     * Order matters: all params are filled first, then the insert runs and is waited for, its
     * returned ID feeds typeProc, and only after both have finished is the parent refreshed and
     * the dialog closed.
     */
    private void store() {
      // A request id of 0 or below is sent as NULL instead of as a number.
      if (problemId.getId() < 1) {
        params.setAssignedNull("req_id");
      } else {
        params.setLong("req_id", problemId.getId());
      }
      // PEN_typ is not part of the insert; it is used only by typeProc after the new ID is known.
      params.setLong("PEN_typ", typCombo.getProcedure().getLong("PEN_pen"));
      params.setLong("PEN_priorita", priorityCombo.getProcedure().getLong("PEN_pen"));
      params.setString("nazev", nazevField.getText());
      params.setString("popis", popisField.getText());
      params.setLong("ID_osoba", osobaCombo.getProcedure().getLong("ID_zamestnanec_fio"));
      params.setLong("ID_zam_vyresil", resitelCombo.getProcedure().getLong("ID_zamestnanec_fio"));
      params.setString("popis_reseni", popisOkField.getText());
      // The company is taken from getSelectedPen, while the other combos are read through their
      // procedures' current rows.
      params.setInt("PEN_spolecnost", spolCombo.getSelectedPen());
      try {
        fromField.setParam(params, "DAT_od");
        toField.setParam(params, "DAT_do");
      } catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_DATE, e);
      }
      storeProcedure.execute();
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      // The insert's result set carries the new record's ID; without copying it here, typeProc
      // would link the type to whatever ID params held before.
      params.setLong("ID", storeProcedure.getLong("ID"));
      typeProc.execute();
      typeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      parent.refresh();
      close();
    }

    /**
     * Returns the text of both statements that saving runs, the insert and the type link, joined
     * by a space and a line break.
     */
    @Override
    protected String getStoreProcedure() {
      return storeProcedure.query() + " \n" + typeProc.query();
    }
  }

  //----------------------------------------------------------------------------
  /** Dialogové okno pro zobrazení a editaci parametrů. */
  private static class ParamsDialog extends FioDialogFrame {

    /**
     * Single shared edit dialog. Unlike NewDialog, every opening goes through setData, which
     * overwrites all the editable fields from the chosen row.
     */
    private static ParamsDialog inst = null;
    private ErrorBooksFrame parent;
    private FdbDateField fromField = new FdbDateField(new Date(), 6, false);
    private FdbDateField toField = new FdbDateField(new Date(), 6, true);
    private FdbPenComboBox priorityCombo = new FdbPenComboBox("VCH");
    private FdbTextField nazevField = new FdbTextField();
    private FdbTextArea popisField = new FdbTextArea();
    private FdbTextArea popisOkField = new FdbTextArea();
    /**
     * Read in setData and store as the request id: setData loads the row's req_id into it, or
     * clears it when that value is below 1, and store sends whatever id it holds.
     */
    private ProblemFinder problemId = new ProblemFinder(1, priorityCombo);
    private FdbComboBox osobaCombo = new FdbComboBox();
    private FdbComboBox resitelCombo = new FdbComboBox();
    private FdbPenComboBox spolCombo = new FdbPenComboBox("SCH");

    private ParamsDialog(ErrorBooksFrame parent) {
      super(res.getString("s6841"), 450, 500, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      // ID identifies the record for the update and is set only in setData, never in store, so
      // store relies on setData having run for the row being edited. PEN_typ is declared but not
      // referenced by the update text; types change through TypesFrame.
      params.setColumns(new Column[] {
          new FioColumn("ID", 5),
          new FioColumn("DAT_od", 15),
          new FioColumn("DAT_do", 15),
          new FioColumn("PEN_priorita"),
          new FioColumn("PEN_typ"),
          new FioColumn("nazev"),
          new FioColumn("popis"),
          new FioColumn("req_id", 5),
          new FioColumn("ID_osoba"),
          new FioColumn("ID_zam_vyresil"),
          new FioColumn("popis_reseni"),
          new FioColumn("PEN_spolecnost")
      });
      storeProcedure.setProcedure("fioowner.aron_kniha_chyb_upd @seskey=:seskey,@ID=:ID,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_priorita=:PEN_priorita,@nazev=:nazev,@popis=:popis,@req_id=:req_id,@ID_osoba=:ID_osoba,@PEN_spolecnost=:PEN_spolecnost,@ID_zam_vyresil=:ID_zam_vyresil,@popis_reseni=:popis_reseni", params);
      // Osoba
      FioProcedure osobaProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_zamestnanec_fio_cmb @seskey=:seskey,@FLG_all=1", params);
      FioColumn osobaCol = new FioColumn("real_name");
      osobaCol.setPickList(osobaProc, new String[] {"real_name", "ID_zamestnanec_fio"}, new String[] {"real_name", "default_login"});
      osobaProc.setColumns(new Column[] {
          osobaCol,
          new FioColumn("ID_zamestnanec_fio"),
          new FioColumn("default_login")
      });
      osobaCombo.setProcedure(osobaProc, "real_name");
      osobaCombo.fillFromDb();
      osobaProc.addNewRow();
      // Řešitel
      FioProcedure resitelProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_zamestnanec_fio_cmb @seskey=:seskey,@FLG_all=1", params);
      FioColumn resitelCol = new FioColumn("real_name");
      resitelCol.setPickList(resitelProc, new String[] {"real_name", "ID_zamestnanec_fio"}, new String[] {"real_name"});
      resitelProc.setColumns(new Column[] {
          resitelCol,
          new FioColumn("ID_zamestnanec_fio", 5)});
      resitelCombo.setProcedure(resitelProc, "real_name");
      resitelCombo.fillFromDb();
      resitelProc.addNewRow();

      FioForm resolutionPanel = new FioForm(new GridBagLayout());
      resolutionPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s6845")));
      resolutionPanel.setBackground(PaletteOptions.getColor("DZ"));

      // Main panel
      pane.add(problemId, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(nazevField, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s6894")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(osobaCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s3620")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(spolCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
      pane.add(new FdbLabel(res.getString("s2626")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(fromField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s6172")), new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(priorityCombo, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbScrollPane(popisField), new GridBagConstraints(0, 6, 4, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 60));
      pane.add(resolutionPanel, new GridBagConstraints(0, 8, 4, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

      resolutionPanel.add(new FdbLabel(res.getString("s6895")), new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(resitelCombo, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      resolutionPanel.add(new FdbLabel(res.getString("s6844")), new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(toField, new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 10, 4, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      resolutionPanel.add(new FdbScrollPane(popisOkField), new GridBagConstraints(0, 11, 4, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 60));

      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    /**
     * setData runs before addFrame so the frame already shows the chosen row when it appears, even
     * when the dialog is reused while still open.
     */
    public static void showDialog(ErrorBooksFrame parent, ReadWriteRow data) {
      if (inst == null) {
        inst = new ParamsDialog(parent);
      }
      inst.setData(data);
      AronFrame.addFrame(inst);
    }

    /**
     * Copies the row into the fields and params. A null DAT_do clears the end date. A req_id below
     * 1 clears the problem finder. An ID_osoba of 0 selects nothing, by passing an empty value,
     * while any other value selects the person by ID_zamestnanec_fio.
     */
    private void setData(ReadWriteRow data) {
      params.setLong("ID", data.getLong("ID"));
      if (data.isNull("DAT_do")) {
        toField.setDate(null);
      } else {
        toField.setDate(data.getDate("DAT_do"));
      }
      if (data.getLong("req_id") >= 1) {
        problemId.setId(data.getLong("req_id"));
      } else {
        problemId.clear();
      }
      fromField.setDate(data.getDate("DAT_od"));
      priorityCombo.setSelectedPen(data.getInt("PEN_priorita"));
      nazevField.setText(data.getString("nazev"));
      popisField.setText(data.getString("popis"));
      popisOkField.setText(data.getString("popis_reseni"));
      // The resolver is selected by ID_zamestnanec_fio directly, with no special handling when the
      // row has none.
      resitelCombo.setValue("ID_zamestnanec_fio", data.getLong("ID_zam_vyresil"));
      if (data.getLong("ID_osoba") == 0) {
        osobaCombo.setValue("ID_zamestnanec_fio", "");
      } else {
        osobaCombo.setValue("ID_zamestnanec_fio", data.getLong("ID_osoba"));
      }
      spolCombo.setValue("PEN_pen", data.getInt("PEN_spolecnost"));
    }

    /**
     * Same field-to-params copy as NewDialog.store, without the type step. The ID left in params
     * by setData decides which record the update changes, and the parent list is refreshed only
     * after the update has been waited for.
     */
    private void store() {
      params.setLong("PEN_priorita", priorityCombo.getProcedure().getLong("PEN_pen"));
      params.setString("nazev", nazevField.getText());
      params.setString("popis", popisField.getText());
      // A request id of 0 or below is sent as NULL, so clearing the finder removes the link to a
      // request.
      if (problemId.getId() < 1) {
        params.setAssignedNull("req_id");
      } else {
        params.setLong("req_id", problemId.getId());
      }
      params.setLong("ID_osoba", osobaCombo.getProcedure().getLong("ID_zamestnanec_fio"));
      params.setLong("ID_zam_vyresil", resitelCombo.getProcedure().getLong("ID_zamestnanec_fio"));
      params.setString("popis_reseni", popisOkField.getText());
      params.setInt("PEN_spolecnost", spolCombo.getSelectedPen());
      try {
        fromField.setParam(params, "DAT_od");
        toField.setParam(params, "DAT_do");
      } catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_DATE, e);
      }
      storeProcedure.execute();
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      parent.refresh();
      close();
    }
  }
  //----------------------------------------------------------------------------
  /** Dialogové okno pro vložení chyby jen z požadavku. */
  private static class NewFastDialog extends FioDialogFrame {

    /**
     * Single shared quick-add dialog. showDialog has no init step, so the request and type chosen
     * last time are still there when it reopens.
     */
    private static NewFastDialog inst = null;
    private ErrorBooksFrame parent;
    private FioProcedure typeProc = FioProcedureManager.get().newFioProcedure();
    private FdbPenComboBox typCombo = new FdbPenComboBox("DCH");
    private ProblemFinder problemId = new ProblemFinder(0, typCombo);

    private NewFastDialog(ErrorBooksFrame parent) {
      // The title is the add-record text followed by " - " and a second resource string.
      super(res.getString("s6840") + " - " + res.getString("s6805"), 300, 200, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      params.setColumns(new Column[] {
          new FioColumn("req_id", 5),
          new FioColumn("ID", 5),
          new FioColumn("PEN_typ")
      });
      // The insert takes only the request id; the other record fields are left to the procedure.
      // ID and PEN_typ in params are for typeProc.
      storeProcedure.setProcedure("fioowner.aron_kniha_chyb_req_add @seskey=:seskey,@req_id=:req_id", params);

      // Typy problémů
      typeProc.setProcedure("fioowner.aron_add_kniha_chyb_typ @seskey=:seskey,@ID=:ID,@PEN_typ=:PEN_typ", params);

      // ------------------------------------
      pane.add(problemId, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(typCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    public static void showDialog(ErrorBooksFrame parent) {
      if (inst == null) {
        inst = new NewFastDialog(parent);
      }
      AronFrame.addFrame(inst);
    }

    /**
     * Refuses to save without a request id of at least 1 and shows s6842 instead. Otherwise it
     * inserts, copies the returned ID for the type link, runs the link, refreshes the parent, and
     * closes through the cancel button's own click handling.
     */
    private void store() {
      if (problemId.getId() < 1) {
        FioMessage.showErrorDialog(res.getString("s6842"));
        return;
      }
      params.setLong("req_id", problemId.getId());
      params.setLong("PEN_typ", typCombo.getProcedure().getLong("PEN_pen"));
      storeProcedure.execute();
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      params.setLong("ID", storeProcedure.getLong("ID"));
      System.out.println("" + params);
      typeProc.execute();
      typeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      parent.refresh();
      cancelButton.doClick();
    }
  }
//------------------------------------------------------------------------------

  /** Frame pro zobrazení seznamu typů jedné chyby - včetně přidání nového a smazání staré */
  public static class TypesFrame extends FioInternalFrame {

    /**
     * One frame shared by every record. The parent is fixed by the first getInstance call, and the
     * record it shows is chosen by the ID parameter.
     */
    private static TypesFrame instance = null;
    private ErrorBooksFrame parent;
    private FdbPenComboBox penCombo = new FdbPenComboBox("DCH");
    /**
     * Adds a type link and shares params with the list and delete procedures, so all three use the
     * same ID and PEN_typ values.
     */
    private FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure();
    private FioProcedure delProcedure = FioProcedureManager.get().newFioProcedure();
    private FdbButton addButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
    private FdbButton cancelButton = new FdbButton(res.getString("sjs707"), res.getString("s2863"), "com/tordara/pictures/close.png");

    private TypesFrame(ErrorBooksFrame parent) {
      super(res.getString("s6853"), "errorBooks_types");
      this.parent = parent;
      isToolbarFrame = false;
      isStartupFrame = false;
      try {
        jbInit();
      } catch (Exception e) {
        err.message("Chyba při počáteční inicializaci", e);
      }
    }

    private void jbInit() throws Exception {
      params.setColumns(new Column[] {
          new FioColumn("ID", 5),
          new FioColumn("PEN_typ")
      });
      procedure.setProcedure("fioowner.aron_view_kniha_chyb_typ @seskey=:seskey,@ID=:ID", params);
      delProcedure.setProcedure("fioowner.aron_del_kniha_chyb_typ @seskey=:seskey,@ID=:ID,@PEN_typ=:PEN_typ", params);
      storeProcedure.setProcedure("fioowner.aron_add_kniha_chyb_typ @seskey=:seskey,@ID=:ID,@PEN_typ=:PEN_typ", params);

      FioColumn xColumn = new FioColumn("x");
      new FioButtonRenderer(table, "X") {
        @Override
        public void click(MouseEvent me) {
          // A record must keep at least one type. With only one row listed, clicking X shows s6854
          // and nothing is deleted. With two or more rows, the user is asked to confirm first.
          if (procedure.rowCount() < 2) {
            FioMessage.showErrorDialog(res.getString("s6854"));
            return;
          }
          if (FioMessage.showQuestionDialog(res.getString("s3729")) != FioMessage.YES) {
            return;
          }
          // The type to delete comes from the hidden PEN_typ column of the current row. The delete
          // is started first and then passed to procedure.execute, which reruns the list.
          params.setLong("PEN_typ", procedure.getInt("PEN_typ"));
          delProcedure.execute();
          procedure.execute(delProcedure);
        }
      }.setToColumn(xColumn);

      // Only the type name, its description and the delete button are visible; PEN_typ is kept
      // hidden because the delete click needs it.
      procedure.setColumns(new Column[] {
          new FioColumn("typ", 16, res.getString("s486")),
          new FioColumn("typ_popis", 16, res.getString("s1426")),
          xColumn
      });
      procedure.setHiddenColumns(new Column[] {
          new FioColumn("PEN_typ")
      });

      bottomPanel.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      bottomPanel.add(penCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      bottomPanel.add(addButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      bottomPanel.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      addButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
      // The parent list is refreshed before this frame exits, so its type icons and names show the
      // changes made here.
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          parent.refresh();
          exit();
        }
      });
    }

    //----------------------------------------------------------------------------
    public static TypesFrame getInstance(ErrorBooksFrame parent, long id) {
      if (instance == null) {
        instance = new TypesFrame(parent);
      }
      instance.params.setLong("ID", id);
      return instance;
    }

    /**
     * Reruns the list every time the frame becomes visible, so reopening it for another record
     * does not show the previous record's types.
     */
    @Override
    public void setVisible(boolean visible) {
      super.setVisible(visible);
      if (visible) {
        refresh();
      }
    }

    /**
     * Closing through the window control also refreshes the parent, matching the close button.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
      parent.refresh();
      super.internalFrameClosing(e);
    }

    /**
     * Links the type selected in the combo to the current ID, then passes storeProcedure to
     * procedure.execute so the list is reloaded with the new entry.
     */
    private void store() {
      params.setInt("PEN_typ", penCombo.getProcedure().getInt("PEN_pen"));
      storeProcedure.execute();
      procedure.execute(storeProcedure);
    }
  }
}
