/*
 * Offers a two-sided move between database rows, with each side shown as a table limited to a
 * description, a name and a flag column. The constructor lays nothing out: setProcedures creates
 * both tables, configures each side's procedure columns and renderers through setSide, and only
 * then calls jbInit, so the form stays empty until setProcedures runs. refresh requires
 * setProcedures, reads id from the left procedure's parameters, refills both tables from the
 * database and restores each selection if that row still exists. A move stamps the selected source
 * row with id and executes a move procedure that takes its parameters from the source dataset.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioForm;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.renderer.FioImageRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FdbTwoTables
  extends FioForm
{
  private static ResourceBundle res = Main.getResource();
  private FioProcedure leftProcedure;
  private FioProcedure rightProcedure;
  private FioProcedure leftRightProcedure;
  private FioProcedure rightLeftProcedure;
  /**
   * Placeholder tables; setProcedures replaces both with tables named after the procedure queries
   * before anything is laid out.
   */
  private FdbTable leftTable = new FdbTable("foo");
  private FdbTable rightTable = new FdbTable("foo");
  private SmallIconButton leftRightButton = new SmallIconButton("com/tordara/pictures/next.png", res.getString("s2904") + " (->)")
  {
    public void click(ActionEvent ae)
    {
      FdbTwoTables.this.leftToRight();
      FdbTwoTables.this.refresh();
    }
  };
  private SmallIconButton rightLeftButton = new SmallIconButton("com/tordara/pictures/prev.png", res.getString("s2904") + " (<-)")
  {
    public void click(ActionEvent ae)
    {
      FdbTwoTables.this.rightToLeft();
      FdbTwoTables.this.refresh();
    }
  };
  private SmallIconButton allLeftRightButton = new SmallIconButton("com/tordara/pictures/allLeft.png", res.getString("s2905"))
  {
    public void click(ActionEvent ae)
    {
      FdbTwoTables.this.allLeftToRight();
    }
  };
  private SmallIconButton allRightLeftButton = new SmallIconButton("com/tordara/pictures/allRight.png", res.getString("s2905"))
  {
    public void click(ActionEvent ae)
    {
      FdbTwoTables.this.allRightToLeft();
    }
  };
  private String idParam;
  FdbLabel leftLabel = new FdbLabel();
  FdbLabel rightLabel = new FdbLabel();
  long id;

  /**
   * The constructor builds no layout; jbInit waits for setProcedures so that it lays out the final
   * tables.
   */
  public FdbTwoTables(String leftTitle, String rightTitle)
  {
    this.leftLabel.setText(leftTitle);
    this.rightLabel.setText(rightTitle);
  }

  public void setProcedures(FioProcedure leftProcedure, FioProcedure rightProcedure, FioProcedure leftRightProcedure, FioProcedure rightLeftProcedure, String idParam)
  {
    this.leftProcedure = leftProcedure;
    this.rightProcedure = rightProcedure;
    this.leftRightProcedure = leftRightProcedure;
    this.rightLeftProcedure = rightLeftProcedure;
    this.idParam = idParam;

    // Each move procedure draws its parameters from its source procedure's dataset, so all four
    // procedures must be non-null here.
    this.leftRightProcedure.setFioParams(leftProcedure.getDataSet());
    this.rightLeftProcedure.setFioParams(rightProcedure.getDataSet());

    // Each table name joins a side prefix with the procedure's query, so left and right tables
    // built on the same query still get distinct names.
    this.leftTable = new FdbTable("_twoTableLeft_" + leftProcedure.query());
    this.rightTable = new FdbTable("_twoTableRight_" + rightProcedure.query());
    setSide(leftProcedure, this.leftTable);
    setSide(rightProcedure, this.rightTable);
    // jbInit comes last so that the layout and focus order use these new tables rather than the
    // placeholders.
    jbInit();
  }

  /**
   * Order per side: add and hide columns, set captions and renderers, bind the table to the
   * procedure, then switch off the grid.
   */
  private void setSide(FioProcedure proc, FdbTable table)
  {
    setSideProcedure(proc);
    setSideProcedureView(proc);
    table.setProcedure(proc);
    setSideTableView(table);
  }

  private void setSideProcedure(FioProcedure proc)
  {
    // The session key, ID_item and _ROW_ columns are appended before the column list is read, so
    // they are named in the pick list and then hidden by the loop below like any other column.
    proc.addColumn(FioColumn.getSeskey());
    proc.addColumn(new FioColumn("ID_item", 5));
    proc.addColumn(new FioColumn("_ROW_", 5));
    Column[] cols = proc.getColumns();
    String[] columns = new String[cols.length];
    for (int i = 0; i < cols.length; i++) {
      columns[i] = cols[i].getColumnName();
    }
    // The first column must be a FioColumn or the cast throws.
    FioColumn col = (FioColumn)cols[0];
    col.setPickList(proc, columns);
    // Every column except popis, nazev and FLG_fio, matched case-insensitively, is hidden; a
    // procedure with none of these ends up with no visible columns.
    for (int i = 0; i < cols.length; i++) {
      if ((cols[i].getColumnName().equalsIgnoreCase("popis")) || (cols[i].getColumnName().equalsIgnoreCase("nazev")) || (cols[i].getColumnName().equalsIgnoreCase("FLG_fio"))) continue;
      cols[i].setHidden(true);
    }
  }

  private void setSideProcedureView(FioProcedure proc)
  {
    // The code treats a null from hasColumn as a missing column, so each block below is skipped
    // for a procedure that lacks that column.
    Column popis = proc.hasColumn("popis");
    if (popis != null) {
      popis.setCaption(res.getString("s1426"));
      // Descriptions are drawn in dark gray unless the row is selected.
      new GrayRenderer().setToColumn(popis);
    }

    Column nazev = proc.hasColumn("nazev");
    if (nazev != null) {
      nazev.setCaption(res.getString("s1083"));
    }
    Column fio = proc.hasColumn("FLG_fio");
    // Only a FioColumn flag gets the caption, the image painter and the width; a plain Column flag
    // keeps its defaults.
    if ((fio != null) && ((fio instanceof FioColumn))) {
      FioColumn fioCol = (FioColumn)fio;
      fioCol.setCaption(res.getString("s2588"));
      // Only the value "1" has an entry in the image map; the blank image is passed to the
      // renderer separately.
      Map<String, String> images = new Hashtable<>();
      images.put("1", "com/tordara/pictures/blueF.gif");
      FioImageRenderer fir = new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
      fioCol.setItemPainter(fir);
      fioCol.setWidth(1);
    }
  }

  private void setSideTableView(FdbTable table) {
    // Zero intercell spacing together with no grid lines draws the rows without separating lines.
    table.setIntercellSpacing(new Dimension(0, 0));
    table.setShowGrid(false);
  }

  private void jbInit()
  {
    setFocusCycleRoot(true);
    // Focus cycles only between the two tables.
    setFocusTraversalPolicy(new FocusTraversal(new Component[] { this.leftTable, this.rightTable }));

    setLayout(new GridBagLayout());
    // Same grid as the list form: the tables fill columns 0 and 2, and the buttons and separator
    // sit in the unweighted middle column.
    add(this.leftLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.rightLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(new FdbScrollPane(this.leftTable), new GridBagConstraints(0, 1, 1, 7, 1.0D, 1.0D, 10, 1, new Insets(4, 4, 4, 4), 0, 0));
    add(new FdbScrollPane(this.rightTable), new GridBagConstraints(2, 1, 1, 7, 1.0D, 1.0D, 10, 1, new Insets(4, 4, 4, 4), 0, 0));
    add(this.allLeftRightButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.leftRightButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 3));
    add(this.rightLeftButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.allRightLeftButton, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
  }

  public void refresh()
  {
    // Throws a descriptive exception instead of a null pointer failure when setProcedures has not
    // run yet.
    if ((this.leftProcedure == null) || (this.rightProcedure == null)) {
      throw new IllegalStateException("nebylo zavolano setProcedures(), tabulky nelze obnovit");
    }
    // Here id is read directly, before the refill, and not in a load callback.
    if (this.idParam != null) {
      this.id = this.leftProcedure.getParams().getLong(this.idParam);
    }
    // The previous selection is reapplied only if that index still exists: with row 5 selected and
    // 5 rows after the refill (indices 0 to 4), the procedure stays where fillFromDb left it. No
    // selection (-1) is skipped the same way.
    int origRow = this.leftTable.getSelectedRow();
    this.leftTable.fillFromDb();
    if ((origRow >= 0) && (origRow < this.leftProcedure.rowCount())) {
      this.leftProcedure.goToRow(origRow);
    }

    origRow = this.rightTable.getSelectedRow();
    this.rightTable.fillFromDb();
    if ((origRow >= 0) && (origRow < this.rightProcedure.rowCount()))
      this.rightProcedure.goToRow(origRow);
  }

  protected void leftToRight()
  {
    // Nothing is moved when no table row is selected.
    int row = this.leftTable.getSelectedRow();
    if (row < 0) {
      return;
    }
    this.leftProcedure.goToRow(row);
    this.leftProcedure.setLong("ID_item", this.id);
    this.leftProcedure.getDataSet().validate();

    // The move runs and waits for its dataset to open before the original index is reselected, so
    // the button handler's refresh sees the result.
    this.leftRightProcedure.execute();
    this.leftRightProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    this.leftTable.setSelectedRow(row, true);
  }

  protected void allLeftToRight() {
    // The row count is read once; each pass positions the procedure on row i and calls
    // leftToRight, and one refresh follows the loop.
    int n = this.leftProcedure.rowCount();
    for (int i = 0; i < n; i++) {
      this.leftProcedure.goToRow(i);
      leftToRight();
    }
    refresh();
  }

  protected void rightToLeft() {
    // Mirror of leftToRight for the right table and the right-to-left procedure.
    int row = this.rightTable.getSelectedRow();
    if (row < 0) {
      return;
    }
    this.rightProcedure.goToRow(row);
    this.rightProcedure.setLong("ID_item", this.id);
    this.rightProcedure.getDataSet().validate();

    this.rightLeftProcedure.execute();
    this.rightLeftProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    this.rightTable.setSelectedRow(row, true);
  }

  protected void allRightToLeft() {
    // Same loop shape as allLeftToRight, over the right procedure's rows.
    int n = this.rightProcedure.rowCount();
    for (int i = 0; i < n; i++) {
      this.rightProcedure.goToRow(i);
      rightToLeft();
    }
    refresh();
  }

  /**
   * The right and left arrow keys fire the matching move button.
   */
  protected void processKeyEvent(KeyEvent ke) {
    // The superclass handles the event first; only KEY_PRESSED fires a move button.
    super.processKeyEvent(ke);
    if (ke.getID() == KeyEvent.KEY_PRESSED) {
      if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {
        this.leftRightButton.doClick();
      }
      if (ke.getKeyCode() == KeyEvent.VK_LEFT)
        this.rightLeftButton.doClick();
    }
  }

  public Cursor getCursor()
  {
    // While the main frame exists, the frame's cursor is reported instead of the form's own.
    if (AronFrame.hasInstance()) {
      return AronFrame.getInstance().getCursor();
    }
    return super.getCursor();
  }

  /**
   * Cell renderer that dims unselected cells to dark gray.
   */
  class GrayRenderer extends DefaultTableCellRenderer
  {
    GrayRenderer()
    {
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // DefaultTableCellRenderer resets the foreground on every call, using the selection colour
      // for selected cells, so the dark gray set here for unselected cells never carries over to
      // selected ones even though one label is reused.
      JLabel component = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      if (!isSelected) {
        component.setForeground(Color.DARK_GRAY);
      }
      return component;
    }

    /**
     * Installs this renderer as the column's item painter.
     */
    public void setToColumn(Column column) {
      column.setItemPainter(this);
    }
  }
}
