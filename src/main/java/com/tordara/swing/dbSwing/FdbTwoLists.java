/*
 * Lets the user move items between two database-backed lists. Each list shows the rows of its own
 * FioProcedure, and a move button runs a third or fourth procedure that takes its parameters from
 * the source list's dataset. setProcedures must be called before refresh or any move, because
 * every procedure field is null until then. A single move positions the source procedure on the
 * selected row, writes the current id into its ID_item column and executes the move procedure,
 * waiting for it; the button handler then calls refresh, which re-executes both list procedures
 * and restores each selection once loading finishes.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioForm;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.SmallIconButton;
import com.tordara.util.FRunnable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class FdbTwoLists
  extends FioForm
{
  private static ResourceBundle res = Main.getResource();
  private FioProcedure leftProcedure;
  private FioProcedure rightProcedure;
  private FioProcedure leftRightProcedure;
  private FioProcedure rightLeftProcedure;
  public FioParams params = new FioParams();
  protected FdbList leftList = new FdbList();
  protected FdbList rightList = new FdbList();
  public Vector left;
  public Vector right;
  /**
   * Only this handler refreshes after a single move, because allLeftToRight calls leftToRight many
   * times and refreshes once at the end.
   */
  protected SmallIconButton leftRightButton = new SmallIconButton("com/tordara/pictures/next.png", res.getString("s2904") + " (->)")
  {
    public void click(ActionEvent ae)
    {
      FdbTwoLists.this.leftToRight();
      FdbTwoLists.this.refresh();
    }
  };
  protected SmallIconButton rightLeftButton = new SmallIconButton("com/tordara/pictures/prev.png", res.getString("s2904") + " (<-)")
  {
    public void click(ActionEvent ae)
    {
      FdbTwoLists.this.rightToLeft();
      FdbTwoLists.this.refresh();
    }
  };
  /**
   * No refresh here, because allLeftToRight already ends with its own refresh.
   */
  protected SmallIconButton allLeftRightButton = new SmallIconButton("com/tordara/pictures/allLeft.png", res.getString("s2905"))
  {
    public void click(ActionEvent ae)
    {
      FdbTwoLists.this.allLeftToRight();
    }
  };
  protected SmallIconButton allRightLeftButton = new SmallIconButton("com/tordara/pictures/allRight.png", res.getString("s2905"))
  {
    public void click(ActionEvent ae)
    {
      FdbTwoLists.this.allRightToLeft();
    }
  };
  /**
   * Name of the left procedure parameter that refresh copies into id; when it is null, id keeps
   * its previous value, which starts at 0.
   */
  private String idParam;
  FdbLabel leftLabel = new FdbLabel();
  FdbLabel rightLabel = new FdbLabel();
  /**
   * Value written into the ID_item column of the source row before each move; it is updated only
   * inside the left procedure's load callback in refresh.
   */
  long id;

  public FdbTwoLists(String leftTitle, String rightTitle)
  {
    this.leftLabel.setText(leftTitle);
    this.rightLabel.setText(rightTitle);
    // jbInit builds the layout before the init hook runs. Because init is called from this
    // constructor, a subclass override runs before that subclass's own field initializers.
    jbInit();
    init();
  }

  /**
   * Empty hook for subclasses, invoked as the constructor's last step.
   */
  protected void init() {}

  public void setProcedures(FioProcedure leftProcedure, FioProcedure rightProcedure, FioProcedure leftRightProcedure, FioProcedure rightLeftProcedure, String idParam)
  {
    this.leftProcedure = leftProcedure;
    this.rightProcedure = rightProcedure;
    this.leftRightProcedure = leftRightProcedure;
    this.rightLeftProcedure = rightLeftProcedure;
    this.idParam = idParam;

    // Each move procedure gets its source procedure's dataset as its parameter source, so all four
    // procedures must be non-null here or this throws.
    this.leftRightProcedure.setFioParams(leftProcedure.getDataSet());
    this.rightLeftProcedure.setFioParams(rightProcedure.getDataSet());

    // The session key and ID_item columns are added before the column list is read, so both appear
    // in the names passed to the pick list; leftToRight later writes id into ID_item.
    leftProcedure.addColumn(FioColumn.getSeskey());
    leftProcedure.addColumn(new FioColumn("ID_item", 5));
    Column[] cols = leftProcedure.getColumns();
    String[] columns = new String[cols.length];
    for (int i = 0; i < cols.length; i++) {
      columns[i] = cols[i].getColumnName();
    }
    // The first column must be a FioColumn or the cast throws; its name is also the column the
    // list is bound to.
    FioColumn col = (FioColumn)cols[0];
    col.setPickList(leftProcedure, columns);
    this.leftList.setProcedure(leftProcedure, columns[0]);

    // The right side gets the same setup, reusing the cols and columns variables.
    rightProcedure.addColumn(FioColumn.getSeskey());
    rightProcedure.addColumn(new FioColumn("ID_item", 5));
    cols = rightProcedure.getColumns();
    columns = new String[cols.length];
    for (int i = 0; i < cols.length; i++) {
      columns[i] = cols[i].getColumnName();
    }
    col = (FioColumn)cols[0];
    col.setPickList(rightProcedure, columns);
    this.rightList.setProcedure(rightProcedure, columns[0]);
  }

  private void jbInit()
  {
    // Focus cycles only between the two lists; the buttons are left out of the traversal order.
    setFocusCycleRoot(true);
    setFocusTraversalPolicy(new FocusTraversal(new Component[] { this.leftList, this.rightList }));

    setLayout(new GridBagLayout());
    // Three-column grid: the lists at x 0 and 2 span rows 1 to 7 with weight 1 and fill BOTH, so
    // they take all spare space. The unweighted middle column stacks the bulk and single move
    // buttons in rows 1, 2, 4 and 5 around a separator in row 3. Anchor 10 is CENTER.
    add(this.leftLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.rightLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(new FdbScrollPane(this.leftList), new GridBagConstraints(0, 1, 1, 7, 1.0D, 1.0D, 10, 1, new Insets(4, 4, 4, 4), 0, 0));
    add(new FdbScrollPane(this.rightList), new GridBagConstraints(2, 1, 1, 7, 1.0D, 1.0D, 10, 1, new Insets(4, 4, 4, 4), 0, 0));
    add(this.allLeftRightButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.leftRightButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 3));
    add(this.rightLeftButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
    add(this.allRightLeftButton, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 4, 4, 4), 0, 0));
  }

  public void refresh()
  {
    // The selection is captured before execute because the restore runs later, in the load
    // callback, after the data has reloaded.
    int leftRow = this.leftList.getSelectedIndex();
    this.leftProcedure.execute();
    // The callback runs once the procedure has loaded. It reads id from the fresh parameters and
    // moves the procedure back to the previous index, so a list that had row 2 selected returns to
    // row 2; an index of -1 is passed to goToRow unchanged.
    this.leftProcedure.invokeAfterLoaded(new FRunnable(FdbTwoLists.class, "Cekani na proceduru" + this.leftProcedure.query())
    {
      public void run() {
        if (FdbTwoLists.this.idParam != null) {
          FdbTwoLists.this.id = FdbTwoLists.this.leftProcedure.getParams().getLong(FdbTwoLists.this.idParam);
        }
        FdbTwoLists.this.leftProcedure.goToRow(leftRow);
        FdbTwoLists.this.leftList.validate();
        FdbTwoLists.this.leftList.repaint();
      }
    }
    , false);

    // The right list follows the same pattern but never touches id.
    int rightRow = this.rightList.getSelectedIndex();
    this.rightProcedure.execute();
    this.rightProcedure.invokeAfterLoaded(new FRunnable(FdbTwoLists.class, "Cekani na proceduru" + this.rightProcedure.query())
    {
      public void run() {
        FdbTwoLists.this.rightProcedure.goToRow(rightRow);
        FdbTwoLists.this.rightList.validate();
        FdbTwoLists.this.rightList.repaint();
      }
    }
    , false);
  }

  protected void leftToRight()
  {
    // Nothing is moved when the list has no selection (index -1).
    int row = this.leftList.getSelectedIndex();
    if (row < 0) {
      return;
    }
    // Positions the left dataset on the selected row and stamps it with id; validate runs on that
    // dataset before the move procedure, which draws its parameters from it, is executed.
    this.leftProcedure.goToRow(row);
    this.leftProcedure.setLong("ID_item", this.id);
    this.leftProcedure.getDataSet().validate();

    this.leftRightProcedure.execute();
    // Waits until the move procedure's dataset is open before reselecting the original index, so
    // the move has finished by the time the button handler's refresh runs.
    this.leftRightProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    this.leftList.setSelectedIndex(row);
  }

  protected void allLeftToRight() {
    // The row count is read once before the loop. Each pass positions the procedure on row i and
    // calls leftToRight, and a single refresh follows the whole loop.
    int n = this.leftProcedure.rowCount();
    for (int i = 0; i < n; i++) {
      this.leftProcedure.goToRow(i);
      leftToRight();
    }
    refresh();
  }

  protected void rightToLeft() {
    // Mirror of leftToRight: it stamps the selected right row with id and runs the right-to-left
    // procedure.
    int row = this.rightList.getSelectedIndex();
    if (row < 0) {
      return;
    }
    this.rightProcedure.goToRow(row);
    this.rightProcedure.setLong("ID_item", this.id);
    this.rightProcedure.getDataSet().validate();

    this.rightLeftProcedure.execute();
    this.rightLeftProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    this.rightList.setSelectedIndex(row);
  }

  protected void allRightToLeft() {
    // Same loop shape as allLeftToRight, over the right procedure's row count.
    int n = this.rightProcedure.rowCount();
    for (int i = 0; i < n; i++) {
      this.rightProcedure.goToRow(i);
      rightToLeft();
    }
    refresh();
  }

  /**
   * The right and left arrow keys fire the matching move button including its refresh.
   */
  protected void processKeyEvent(KeyEvent ke) {
    // The superclass handles the event first; only KEY_PRESSED triggers a move, so KEY_RELEASED
    // and KEY_TYPED events for the arrow keys do nothing here.
    super.processKeyEvent(ke);
    if (ke.getID() == KeyEvent.KEY_PRESSED) {
      if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {
        this.leftRightButton.doClick();
      }
      if (ke.getKeyCode() == KeyEvent.VK_LEFT)
        this.rightLeftButton.doClick();
    }
  }

  public String[] getLeftItems()
  {
    return this.leftList.getItems();
  }

  public String[] getRightItems() {
    return this.rightList.getItems();
  }

  public Cursor getCursor()
  {
    // While the main frame exists, the form reports the frame's cursor instead of its own, so a
    // cursor set on the frame shows here too; otherwise the normal component cursor is used.
    if (AronFrame.hasInstance()) {
      return AronFrame.getInstance().getCursor();
    }
    return super.getCursor();
  }
}
