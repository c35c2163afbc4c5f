/*
 * Runs a search dialog for problem requests through fioowner.aron_problem_find, filtering by
 * request ID, problem text, queue, user and up to four keywords. The queue and user combos are
 * filled from list procedures once, when the dialog is built. find() copies the form into params
 * and runs the inherited search. A chosen row is recorded in History; a ProblemFinder parent
 * receives it, the dialog closes and notShow makes later show requests close it. One instance is
 * shared through getInstance and discarded on a new login, so the next call builds it again with
 * freshly loaded combos.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperty;
import com.tordara.util.FormatException;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SnoopyProblem extends FioSnoopy implements LoginListener {

  /**
   * Shared dialog, set back to null by newLogin.
   */
  private static SnoopyProblem instance = null;

  private FdbNumberField idField = new FdbNumberField(2, true);
  private FdbTextField nameField = new FdbTextField();
  private FdbTextField keysField = new FdbTextField();
  private FdbComboBox queueCombo = new FdbComboBox();
  private FdbComboBox userCombo = new FdbComboBox();

  /**
   * getInstance with no parent, in which case setFinded only adds the row to History.
   */
  public static SnoopyProblem getInstance() {
    return getInstance(null);
  }

  /**
   * Reuses the instance with the new parent and clears notShow. It selects the first tab, clears
   * the fields (both combos too, through the overridden clear) and enters edit mode.
   */
  public static SnoopyProblem getInstance(Object parent) {
    if (instance == null) {
      instance = new SnoopyProblem(parent);
    } else {
      instance.parent = parent;
    }
    instance.notShow = false;
    instance.tabbedPane.setSelectedIndex(0);
    instance.clear();
    instance.edit();
    return instance;
  }

  private SnoopyProblem(Object parent) {
    super(parent, res.getString("s3285"), HistoryFace.TYPE_PROBLEM, -1);
    // Registered for login changes so newLogin can drop this instance.
    AronFrame.getInstance().addLoginListener(this);
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  /**
   * Returns req_id of the current row as decimal text.
   */
  public String getFinded() {
    return "" + procedure.getLong("req_id");
  }

  private void jbInit() throws Exception {

    formPanel.setLayout(new GridBagLayout());
    table.setTableName("FIND PROBLEM SnoopyProblem");

    nameField.addKeyListener(this);

    // Enter in the ID field does not pass focus on.
    idField.setNextFocusOnEnter(false);
    idField.addKeyListener(this);
    idField.setHorizontalAlignment(idField.LEFT);
    keysField.setToolTipText(res.getString("s3295"));


    // combo queue - nacteni ze seznamu front
    FioProcedure queueListProcedure = FioProcedureManager.get().
        newFioProcedure("fioowner.aron_ala_queue_list @seskey=:seskey", params);
    // queue_name is a pick-list column over the queue list that also carries queue_id. The combo
    // shows queue_name, and find() reads queue_id from the combo's procedure.
    FioColumn queueNameColumn = new FioColumn("queue_name");
    queueNameColumn.setPickList(queueListProcedure,
                               new String[] {"queue_name", "queue_id"});
    queueListProcedure.setColumns(new Column[] {
                                  new FioColumn("queue_id", 5),
                                  queueNameColumn});
    queueCombo.setProcedure(queueListProcedure, "queue_name");
    // Loaded once here, and reloaded only when newLogin has dropped the instance and a new one is
    // built.
    queueCombo.fillFromDb();

    // combo usera - nacteni ze seznamu useru
    FioProcedure userListProcedure = FioProcedureManager.get().
        newFioProcedure("fioowner.aron_ala_user_list @seskey=:seskey", params);
    // Same pick-list setup for users: the combo shows login_name, and find() reads user_id.
    FioColumn userNameColumn = new FioColumn("login_name");
    userNameColumn.setPickList(userListProcedure,
                               new String[] {"login_name", "user_id"});
    userListProcedure.setColumns(new Column[] {
                                 new FioColumn("user_id", 5),
                                 userNameColumn});
    userCombo.setProcedure(userListProcedure, "login_name");
    userCombo.fillFromDb();


    SmallIconButton problemButton = new SmallIconButton("com/tordara/pictures/problem.png",
        res.getString("s3288")) {
      public void click(ActionEvent e) {
        // Opens URL_PROBLEM for the number currently in the ID field.
        Utils.openBrowser(AronProperty.URL_PROBLEM, (long) idField.getNumber());
      }
    };

    // doplneni combo podle hledaneho lupou
    tabbedPane.addChangeListener(new ChangeListener() {
      // On return to the form tab (index 0), the combos follow the current result row. The queue
      // is matched by queue_id, and the user by S50_operator against login_name. Nothing happens
      // before a search is loaded or when the result is empty.
      public void stateChanged(ChangeEvent e) {
        if (tabbedPane.getSelectedIndex() == 0 &&
            procedure.isLoaded() && procedure.rowCount() > 0) {
          queueCombo.setValue("queue_id", procedure.getLong("queue_id"));
          userCombo.setValue("login_name", procedure.getString("S50_operator"));
        }
      }
    });


    // Labels sit in column 0, rows 0 to 4. The inputs sit in columns 1 and 2, and the problem
    // button sits at column 2 of row 0, beside the ID field.
    formPanel.add(new FdbLabel(res.getString("s3286")),
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3246")),
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3287")),
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s3296")),
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 1, 10), 0, 0));
    formPanel.add(new FdbLabel(res.getString("s2176")),
                  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 1, 0), 0, 0));

    // The ID field spans only column 1 so the problem button fits next to it.
    formPanel.add(idField,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(nameField,
                  new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(queueCombo,
                  new GridBagConstraints(1, 2, 2, 1, 0, 0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(userCombo,
                  new GridBagConstraints(1, 3, 2, 1, 1, 0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(keysField,
                  new GridBagConstraints(1, 4, 2, 1, 1, 0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 0, 1, 0), 0, 0));
    formPanel.add(problemButton,
                  new GridBagConstraints(2, 0, 1, 1, 0, 0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));

    // Params filled by find(); key1 to key4 feed the @S20_word1 to @S20_word4 arguments.
    params.setColumns(new Column[] {
                      new FioColumn("req_id", 5),
                      new FioColumn("queue_id", 5),
                      new FioColumn("user_id", 5),
                      new FioColumn("problem"),
                      new FioColumn("key1"),
                      new FioColumn("key2"),
                      new FioColumn("key3"),
                      new FioColumn("key4")
    });

    procedure.setProcedure(
        "fioowner.aron_problem_find " +
        "@seskey=:seskey," +
        "@req_id=:req_id, " +
        "@queue_id=:queue_id, " +
        "@user_id=:user_id, " +
        "@S20_word1=:key1," +
        "@S20_word2=:key2, " +
        "@S20_word3=:key3, " +
        "@S20_word4=:key4 ", params);
    procedure.setColumns(new Column[] {
                         new FioColumn("req_id", 5,
                                       res.getString("s3289")),
                         new FioColumn("queue_name", 16,
                                       res.getString("s3290")),
                         new FioColumn("problem", 16,
                                       res.getString("s3291")),
                         new FioColumn("DAT_vytvoren", 13, fDate,
                                       res.getString("s3292")),
                         new FioColumn("DAT_uzavren", 13, fDate,
                                       res.getString("s3293")),
                         new FioColumn("S50_operator", 16,
                                       res.getString("s3294"))
    });
    // queue_id is hidden yet read by the tab listener to set the queue combo.
    procedure.setHiddenColumns(new Column[] {
                               new FioColumn("queue_id", 5),
                               new FioColumn("ID_klient_ucet", 5),
                               new FioColumn("S50_operator_jmeno")
    });

    setRequestFocusEnabled(true);
  }

  /**
   * Overridden so that a dialog whose choice is already made closes instead of showing
   */
  public synchronized void setVisible(boolean value) {
    // With notShow set, a show request closes the dialog and a hide request does nothing. Focus
    // goes to the ID field whenever value is true.
    if (!notShow) {
      super.setVisible(value);
    } else if (value) {
      exit();
    }
    if (value) {
      idField.grabFocus();
    }
  }

  /**
   * Adds the row to History. A ProblemFinder parent then receives getFioDataSet(), and the dialog
   * closes with notShow set; for other parents the dialog stays open. A JDialog or JInternalFrame
   * parent is brought to front in either case.
   */
  protected void setFinded() {
    History.add(HistoryFace.TYPE_PROBLEM, procedure.getLong("req_id"),
                procedure.getString("problem"));
    if (parent != null && parent instanceof ProblemFinder) {
      ((ProblemFinder) parent).setFioDataSet(getFioDataSet());
      exit();
      notShow = true;
    }
    if (parent != null && parent instanceof JDialog) {
      ( (JDialog) parent).toFront();
    }
    if (parent != null && parent instanceof JInternalFrame) {
      ( (JInternalFrame) parent).toFront();
    }
  }

  /**
   * Searches by req_id alone and calls setFinded without checking the row count.
   */
  public void findById(long idProblem) {
    params.setAllToNull();
    params.setLong("req_id", idProblem);
    procedure.execute();
    tabbedPane.setSelectedIndex(0);
    setFinded();
  }

  /**
   * Starts from all-null params. queue_id is always copied from the queue combo's procedure;
   * user_id is copied only when a user is selected, and ID and name only when non-empty. Keywords
   * are split on spaces and commas. Each key slot takes the next token that parse accepts, so at
   * most four are sent. E.g. "ab, x.y.z, abcd" rejects "ab" and "x.y.z" (which reduces to "xy")
   * and sends only key1="abcd".
   */
  public void find() {
    params.setAllToNull();
    params.setLong("queue_id", queueCombo.getProcedure().getLong("queue_id"));
    if (!userCombo.getProcedure().isNull("user_id")) {
      params.setLong("user_id", userCombo.getProcedure().getLong("user_id"));
    }
    try {
      if (!idField.isEmpty()) {
        idField.setParam(params, "req_id");
      }
      if (!nameField.isEmpty()) {
        nameField.setParam(params, "problem");
      }
    } catch (FormatException fe) {
      err.message("Tohle by nemelo nastat", fe);
    }
    if (!keysField.isEmpty()) {
      StringTokenizer st = new StringTokenizer(keysField.getText(), " ,");
      String key = null;
      while (st.hasMoreElements() && key == null) {
        key = parse(st.nextToken());
      }
      if (key != null) {
        params.setString("key1", key);
      }

      key = null;
      while (st.hasMoreElements() && key == null) {
        key = parse(st.nextToken());
      }
      if (key != null) {
        params.setString("key2", key);
      }

      key = null;
      while (st.hasMoreElements() && key == null) {
        key = parse(st.nextToken());
      }
      if (key != null) {
        params.setString("key3", key);
      }

      key = null;
      while (st.hasMoreElements() && key == null) {
        key = parse(st.nextToken());
      }
      if (key != null) {
        params.setString("key4", key);
      }
    }
    super.find();
  }

  /**
   * Removes dots and rejects results shorter than three characters. A dot followed by at least two
   * characters is simply dropped ("12.345" becomes "12345"). A dot in the last two positions cuts
   * off the rest ("abc.d" becomes "abc"; "ab.c" becomes "ab" and is rejected).
   */
  private String parse(String key) {
    int i = -1;
    while ( (i = key.indexOf('.')) != -1) {
      key = key.substring(0, i) +
          ( (key.length() > i + 2) ? key.substring(i + 1) : "");
    }
    if (key.length() < 3) {
      return null;
    }
    return key;
  }

  /**
   * Prefills ID and problem text from the data set; queue, user and keywords are always reset to
   * empty.
   */
  public void setFioDataSet(FioDataSet data) {
    Object text;
    if ( (text = data.get("problem")) != null) {
      nameField.setText(text.toString());
    }
    if ( (text = data.get("req_id")) != null) {
      idField.setText(text.toString());
    }

    queueCombo.setValue("queue_name", null);
    userCombo.setValue("login_name", null);
    keysField.setText("");
  }

  /**
   * Copies the current row back into the form, matching the combos by queue name and operator
   * login. Skipped before any execution or on an empty result.
   */
  protected void setToForm() {
    if (!procedure.wasExecuted() || procedure.rowCount() == 0) {
      return;
    }
    nameField.setText(procedure.getString("problem"));
    idField.setNumber(procedure.getLong("req_id"));

    queueCombo.setValue("queue_name", procedure.getString("queue_name"));
    userCombo.setValue("login_name", procedure.getString("S50_operator"));
  }

  /**
   * Wraps the current procedure row in a new data set with no extra entries.
   */
  public FioDataSet getFioDataSet() {
    FioDataSet data = new FioDataSet();
    data.put(procedure);
    return data;
  }

  /**
   * Extends the inherited clear so both combos also lose their selection.
   */
  public void clear() {
    super.clear();
    queueCombo.setValue("queue_name", null);
    userCombo.setValue("login_name", null);
  }

  /**
   * Called on a new login. It closes the dialog if shown, stops listening and drops the shared
   * instance, so the next getInstance builds a new one with newly loaded queue and user lists.
   */
  public void newLogin() {
    if (isVisible()) {
      exit();
    }
    AronFrame.getInstance().removeLoginListener(this);
    instance = null;
  }
}
