/*
 * Provides an abstract search dialog built on a tabbed pane whose first tab holds the criteria
 * form and its Find, Clear and OK buttons, and whose second tab shows the result table. A history
 * list tab and a favourites table tab are added only when their type codes enable them. find()
 * fills the result table from the shared procedure and, once loading finishes, picks a tab from
 * the row count. Subclasses supply getFinded, setFinded, findById and setToForm, which copy rows
 * to and from the form. The table, clear() and the form all use the same procedure and params, so
 * the procedure must exist before any of them run.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.FavouriteFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.History;
import com.tordara.util.HistoryItem;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class FioSnoopy extends FioDialogFrame implements KeyListener, FavouriteListener {

  protected Object parent;
  public FioTabbedPane tabbedPane = new FioTabbedPane();
  FdbButton clearButton = new FdbButton(res.getString("s131"), res.getString("s1553")
  );
  protected FdbButton okButton = new FdbButton(res.getString("s130"), res.
      getString("s1558"));
  FdbButton findButton = new FdbButton(res.getString("s28"), res.getString(
      "s1559"));
  protected FioForm formPanel = new FioForm(new GridBagLayout());
  protected FioForm tablePanel = new FioForm();
  protected FioForm infoPanel = new FioForm();
  /**
   * -1 means no history tab is built and clear() leaves the history list alone.
   */
  int historyType = -1;
  /**
   * -1 means no favourites tab; only a positive value loads favouriteTable, which otherwise stays
   * null.
   */
  int favouriteType = -1;
  FioForm historyPanel = new FioForm();
  FioForm favouritePanel = new FioForm();
  FdbList historyList = new FdbList();
  FdbTable favouriteTable;
  String favouriteColumn;
  protected Insets myInsets = new Insets(1, 0, 1, 0);
  protected Insets rightInsets = new Insets(1, 10, 1, 10);
  protected Font bigFont = new Font("Arial", Font.BOLD, 20);
  protected Color backColor = PaletteOptions.getColor("YELLOW");
  protected boolean notShow = false;

  protected FioSnoopy(Object parent, String title) {
    this(parent, title, -1, -1);
  }

  /**
   * Both type codes are stored before jbInit runs, because jbInit reads them to decide which
   * optional tabs and listeners to build.
   */
  protected FioSnoopy(Object parent, String title, int historyType, int favouriteType) {
    super(title);
    this.delRowsOnHide = false;
    setIcon("com/tordara/pictures/find.png");
    table = new FdbTable("BAD_NAME");
    this.historyType = historyType;
    this.favouriteType = favouriteType;
    // Takes the table shared by the favourites frame for this type and registers this dialog as
    // one of that frame's FavouriteListeners.
    if (this.favouriteType > 0) {
      favouriteTable = FavouriteFrame.getInstance(favouriteType).getTable();
      favouriteColumn = FavouriteFrame.getIdColumn(favouriteType);
      FavouriteFrame.getInstance(favouriteType).addFavouriteListener(this);
      favouriteTable.preset();

    }
    this.menuForm = 56;
    this.parent = parent;

    // Escape pressed in any focused component inside the tab pane closes the dialog through
    // exit().
    tabbedPane.registerKeyboardAction(new ActionListener() { public void actionPerformed(ActionEvent ae) {
      exit();
    }}, "CLOSE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.
                                      WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // An init failure is only reported, so the constructor still returns a dialog that may be
    // partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      err.message("Nepovedla se inicializace komponent", e);
    }
  }

  public abstract String getFinded();

  /**
   * Resets the search: existing result rows are deleted only when the procedure is open, and a
   * failure there is reported without stopping the rest. OK is disabled again until a later
   * multi-row find, and the history list is reloaded for its type.
   */
  protected void clear() {
    try {
      if (procedure.isOpen()) {
        procedure.deleteAllRows();
      }
    }
    catch (Exception e) {
      err.message("Nepovedlo se vymazat starou tabulku", e);

    }

    params.clearValues();
    okButton.setEnabled(false);
    SwingUtils.clearContainer(formPanel);
    if (historyType != -1) {
      History.fillList(historyList, historyType);
    }
    params.setAllToNull();
  }

  private void jbInit() throws Exception {

    procedure = FioProcedureManager.get().newFioProcedure();
    clearButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      clear();
    }}
    );
    clearButton.setIcon(new ImageIcon(FioImages.getImage(
        "com/tordara/pictures/clean.png")));
    okButton.setEnabled(false);
    okButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/ok.png")));
    okButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      setFinded();
    }}
    );

    findButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/find.png")));
    findButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      find();
    }}
    );

    table.setProcedure(procedure);
    tabbedPane.addChangeListener(new ChangeListener() { public void
                                 stateChanged(ChangeEvent e) {
      tabbedChanged();
    }});
    infoPanel.setLayout(new GridBagLayout());
    tablePanel.setLayout(new GridBagLayout());
    historyPanel.setLayout(new BorderLayout());
    favouritePanel.setLayout(new BorderLayout());
    formPanel.setLayout(new GridBagLayout());
    historyList.addMouseListener(new MouseAdapter() { public void
        mouseClicked(MouseEvent me) {
      // Only a double click on an actual history item runs findById with that item's id. Single
      // clicks and clicks with no selection are ignored.
      if (me.getClickCount() > 1 && historyList.getSelectedValue() != null) {
        findById( ( (HistoryItem)historyList.getSelectedValue()).getId());
      }
    }});
    if (favouriteTable != null) {
      favouriteTable.addMouseListener(new MouseAdapter() { public void
          mouseClicked(MouseEvent me) {
        if (me.getClickCount() > 1) {
          // Reads the id from favouriteColumn on the favourite procedure's current row.
          findById(favouriteTable.getProcedure().getLong(favouriteColumn));
        }
      }});
    }
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(tabbedPane,
                         new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    // The form tab is added first (index 0) and the result tab second (index 1). find() and
    // tabbedChanged() depend on these indices, and the optional tabs come after them so they never
    // shift.
    tabbedPane.add(infoPanel, res.getString("sjs700"));
    infoPanel.add(formPanel, new GridBagConstraints(0, 0, 1, 10, 1, 1,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    infoPanel.add(findButton,
                  new GridBagConstraints(2, 1, 1, 1, 0, 0
                                         ,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL
                                         ,
                                         new Insets(5, 5, 5, 5), 0, 0));
    infoPanel.add(clearButton,
                  new GridBagConstraints(2, 2, 1, 1, 0, 0
                                         ,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL
                                         ,
                                         new Insets(5, 5, 5, 5), 0, 0));
    infoPanel.add(okButton,
                  new GridBagConstraints(2, 3, 1, 1, 0, 0
                                         ,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL
                                         ,
                                         new Insets(5, 5, 5, 5), 0, 0));

    tabbedPane.add(tablePanel, res.getString("s1095"));

    if (historyType != -1) {
      tabbedPane.add(historyPanel, res.getString("s1532"));
      historyPanel.add(new FdbScrollPane(historyList));
    }
    if (favouriteType != -1) {
      tabbedPane.add(favouritePanel, res.getString("s3618"));
      favouritePanel.add(new FdbScrollPane(favouriteTable));
    }
    tablePanel.add(new FdbScrollPane(table),
                   new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 0, 0));

    // Results are read-only; picking a row only passes it on through setFinded or setToForm.
    table.setEditable(false);
    table.setAutoscrolls(true);
    table.setAutoSelection(true);
    table.addMouseListener(new MouseAdapter() { public void
                           mouseClicked(MouseEvent e) {
      if (e.getClickCount() > 1) {
        tableMoreClickHandle();
      }
    }});

    table.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e) {
      // Enter accepts the current row only when the table has more than one row.
      if (e.getKeyCode() == KeyEvent.VK_ENTER
          && table.getRowCount() > 1) {
        setFinded();
      }
    }});
  }

  /**
   * A double click accepts the row and goes back to the form tab; subclasses may override this.
   */
  protected void tableMoreClickHandle() {
    setFinded();
    tabbedPane.setSelectedIndex(0);
  }

  protected abstract void setFinded(); //Set na spravnou tabulku
  public abstract void findById(long id);

  protected abstract void setToForm(); //Set kliknute do formu

  public void find() {
    // The row count is checked in a callback that runs only after the procedure has really
    // finished, not straight after fillFromDb returns.
    table.fillFromDb();
    procedure.invokeAfterLoaded(new FRunnable(FioSnoopy.class,
        "Cekani na proceduru" + procedure.query()) { public void run() {
      int rowCount = procedure.rowCount();
      // Example: 0 rows shows a warning and stays on the form. 1 row stays on the form and calls
      // setToForm then setFinded with no user choice. 3 rows switches to the result tab, enables
      // OK and moves focus to the table.
      if (rowCount == 0) {
        FioMessage.showWarningDialog(res.getString("s9782"));
      }
      if (rowCount < 2) {
        tabbedPane.setSelectedIndex(0);
        if (rowCount == 1) {
          setToForm();
          setFinded();
        } //table only one
      } //have table at all
      else { //more rows
        tabbedPane.setSelectedIndex(1);
        if (rowCount > 0) {
          okButton.setEnabled(true);
        }
        table.revalidate();
        FioSnoopy.this.requestFocus();
        table.requestFocus();
      } //more rows
    }}, FioProcedure.WaitType.EXECUTION_REALLY_FINISHED, true);

  }

  /**
   * Enter in any component using this dialog as its KeyListener starts a search.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      find();
    }
  }

  public void keyTyped(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  /**
   * The generic save action runs a search, and refresh clears the form.
   */
  public void save() {
    find();
  }

  public void refresh() {
    clear();
  }

  /**
   * Returning to the form tab calls edit() and refills the form from the current result row, but
   * only after the procedure has run and returned rows. Leaving it sets edited to false and
   * restores the default border.
   */
  void tabbedChanged() {
    if (tabbedPane.getSelectedIndex() == 0) { //editovaci synchronizovat
      edit();
      if (procedure.wasExecuted() && procedure.rowCount() > 0) {
        setToForm();
      }
    }
    else { //vysledky
      edited = false;
      setBorder(AronFrame.BORDER_DEFAULT);
    }
  }

  public void stopAllProcedures() {
    procedure.stop();
  }

  public void clearCombo() {}

  /**
   * Moves the favourite procedure to the row whose id column matches, then deletes that row.
   */
  public void removeFaveItem(long id) {
    favouriteTable.getProcedure().goToRow(FavouriteFrame.getIdColumn(
        favouriteType), id, true);
    favouriteTable.getProcedure().deleteRow();
  }

  /**
   * The data argument is not read; the table is rebound to the favourites frame's current
   * procedure and repainted.
   */
  public void addFaveItem(FioDataSet data) {
    favouriteTable.setProcedure(FavouriteFrame.getInstance(favouriteType).
                                getTable().getProcedure());
    favouriteTable.validate();
    favouriteTable.repaint();
  }

}
