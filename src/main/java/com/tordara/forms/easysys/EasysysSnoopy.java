/*
 * Provides a base search dialog whose subclasses supply the form, the row lookup and the returned
 * value. Tabs run in this order: search form, results table, then a history tab and a favourites
 * tab, each added only when its type is not -1. find loads the table through the shared procedure
 * and waits for the load: no rows shows a warning, one row fills the form and returns it, and more
 * rows switch to the table. Double-clicking a history or favourite entry calls findById.
 * FavouriteFrame reports favourite additions and removals back through the listener methods.
 */
package com.tordara.forms.easysys;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.FavouriteFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FavouriteListener;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.History;
import com.tordara.util.HistoryItem;
import com.tordara.util.SwingUtils;

import java.awt.BorderLayout;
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

/**
 * Standardni vyhledavaci okno s listener navratove hodnoty
 *
 */
public abstract class EasysysSnoopy extends EasySDialogFrame implements KeyListener, FavouriteListener
{
  protected Object parent;
  /**
   * Tab index 0 is the form and 1 the result table; find and tabbedChanged depend on these
   * positions.
   */
  public FioTabbedPane tabbedPane = new FioTabbedPane();
  //  button panel
  FdbButton clearButton =
      new FdbButton(res.getString("s131"), res.getString("s1553"));
  FdbButton okButton = new FdbButton(res.getString("s130"), res.getString("s1558"));
  FdbButton findButton = new FdbButton(res.getString("s28"), res.getString("s1559"));
  //  Panely
  protected FioForm formPanel = new FioForm();
  private FioForm tablePanel = new FioForm();
  protected FioForm infoPanel = new FioForm();
  // Typ historie a oblibenych
  int historyType = -1;
  int favouriteType = -1;

  // Historie
  FioForm historyPanel = new FioForm();
  // Oblibene
  FioForm favouritePanel = new FioForm();
  // Zapamatovani historie
  FdbList historyList = new FdbList();
  FdbTable favouriteTable;
  String favouriteColumn;
  /**
   * Created in jbInit and bound to the result table, so the table rows and the procedure rows are
   * the same data.
   */
  protected EasySProcedure procedure;
  protected boolean notShow = false;

  /**
   * Konstruktor
   */
  protected EasysysSnoopy(Object parent, String title)
  {
    // Passing -1 for both types builds the dialog without history and favourites tabs.
    this(parent, title, -1, -1);
  }


  /**
   * Konstruktor
   */
  protected EasysysSnoopy(Object parent, String title, int historyType, int favouriteType)
  {
    super(title);
    setIcon("com/tordara/pictures/find.png");
    table = new FdbTable("BAD_NAME");
    // Zapamatovani typu historie
    this.historyType = historyType;
    this.favouriteType = favouriteType;
    // The favourites table must exist before jbInit, which attaches its mouse listener and adds
    // its tab.
    if (favouriteType > 0)
    {
      favouriteTable = FavouriteFrame.getInstance(favouriteType).getTable();
      favouriteColumn = FavouriteFrame.getIdColumn(favouriteType);
      FavouriteFrame.getInstance(favouriteType).addFavouriteListener(this);
      favouriteTable.preset();
    }
    this.parent = parent;
    // Escape pressed anywhere inside the tabbed pane closes the dialog through exit().
    tabbedPane.registerKeyboardAction(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent ae)
          {
            exit();
          }
        }, "CLOSE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    try
    {
      // Initialisation errors are reported and the dialog is still built.
      jbInit();
    } catch (Exception e)
    {
      err.message("Nepovedla se inicializace komponent", e);
    }
  }

  /**
   * Returns a fetched object
   */
  public abstract String getFinded();

  /**
   * Clear Form.
   */
  protected void clear()
  {
    // smaze formular a tabulku
    try
    {
      // Rows are deleted only from an open procedure; a failure here is reported and the rest of
      // the form is still cleared.
      if (procedure.isOpen())
      {
        procedure.deleteAllRows();
      }
    } catch (Exception e)
    {
      err.message("Nepovedlo se vymazat starou tabulku", e);
    }
    params.clearValues();
    // OK stays disabled until a new search finds at least one row.
    okButton.setEnabled(false);
    table.deleteAllRows();
    SwingUtils.clearContainer(formPanel);
    // Pokud je zapamatovani historie, znovu naplnime seznam
    if (historyType != -1)
    {
      // The history list is reloaded on every clear, so entries added by earlier searches appear.
      History.fillList(historyList, historyType);
    }
    params.setAllToNull();
    if (favouriteType != -1)
    {
      favouriteTable.fillFromDb();
    }
}


  /**
   * Graficke definice komponent.
   */
  private void jbInit() throws Exception
  {
    // The procedure has to exist before table.setProcedure further down.
    procedure = new EasySProcedure();
    clearButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            clear();
          }
        });
    clearButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/clean.png")));
    okButton.setEnabled(false);
    okButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/ok.png")));
    okButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            setFinded();
          }
        });
    findButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/find.png")));
    findButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            find();
          }
        });

    table.setProcedure(procedure);
    tabbedPane.addChangeListener(
        new ChangeListener()
        {
          public void stateChanged(ChangeEvent e)
          {
            // Each tab switch turns form editing on or off through tabbedChanged.
            tabbedChanged();
          }
        });

    // Nastaveni panelu
    infoPanel.setLayout(new GridBagLayout());
    tablePanel.setLayout(new GridBagLayout());
    historyPanel.setLayout(new BorderLayout());
    favouritePanel.setLayout(new BorderLayout());
    formPanel.setLayout(new GridBagLayout());

    historyList.addMouseListener(
        new MouseAdapter()
        {
          public void mouseClicked(MouseEvent me)
          {
            // A double click on a selected history entry looks up the record by that entry's id.
            if (me.getClickCount() > 1 && historyList.getSelectedValue() != null)
            {
              findById(((HistoryItem) historyList.getSelectedValue()).getId());
            }
          }
        });
    if (favouriteTable != null)
    {
      favouriteTable.addMouseListener(
          new MouseAdapter()
          {
            public void mouseClicked(MouseEvent me)
            {
              if (me.getClickCount() > 1)
              {
                // A double click on the favourites table searches by the id column of its current
                // row.
                findById(favouriteTable.getProcedure().getLong(favouriteColumn));
              }
            }
          });
    }
    //get display area
    this.getContentPane().setLayout(new GridBagLayout());

    this.getContentPane().add(
        tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tabbedPane.add(infoPanel, res.getString("sjs700"));
    // The form spans rows 0 to 9 of column 0, and the find, clear and OK buttons stack in rows 1
    // to 3 of column 2.
    infoPanel.add(
        formPanel, new GridBagConstraints(0, 0, 1, 10, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    infoPanel.add(
        findButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    infoPanel.add(
        clearButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    infoPanel.add(
        okButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    tabbedPane.add(tablePanel, res.getString("s1095"));

    if (historyType != -1)
    {
      tabbedPane.add(historyPanel, res.getString("s1532"));
      historyPanel.add(new FdbScrollPane(historyList));
    }
    if (favouriteType != -1)
    {
      tabbedPane.add(favouritePanel, res.getString("s3618"));
      favouritePanel.add(new FdbScrollPane(favouriteTable));
    }
    tablePanel.add(
        new FdbScrollPane(table), new GridBagConstraints(0, 0, 1, 1, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    table.setEditable(false);
    table.setAutoscrolls(true);
    table.setAutoSelection(true);

    table.addMouseListener(
        new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
          {
            // A double click returns the clicked row and goes back to the form tab.
            if (e.getClickCount() > 1)
            {
              setFinded();  // Pokud ma vratit radek
              tabbedPane.setSelectedIndex(0);
            }
          }
        });
    table.addKeyListener(
        new KeyAdapter()
        {
          public void keyPressed(KeyEvent e)
          {
            // Enter in the table returns the current row only when the result holds more than one
            // row.
            if (e.getKeyCode() == KeyEvent.VK_ENTER
                && table.getRowCount() > 1)
            {
              setFinded();
            }
          }
        });
  }

  /**
   * Vrati vybrany objekt jako hodnotu.
   */
  protected abstract void setFinded();


  /**
   * Vyhledati podle identifikacniho cisla
   */
  public abstract void findById(long id);

  /**
   * Ulozi data do formulare.
   */
  protected abstract void setToForm();

  /**
   * Find button.
   */
  public void find()
  {
    // now can load the data
    table.fillFromDb();
    // The callback runs after the procedure has loaded; with 0 rows a warning appears and OK stays
    // disabled, with 1 row the form is filled and the row returned at once, and with 3 rows the
    // table tab opens with OK enabled.
    procedure.invokeAfterLoaded(
        new FRunnable(EasysysSnoopy.class, "Cekani na proceduru" + procedure.query())
        {
          public void run()
          {
            int rowCount = procedure.rowCount();
            if (rowCount == 0)
            {
              FioMessage.showWarningDialog(EasysysSnoopy.res.getString("s9782"));
            }
            // cases:
            // 0 = zadna polozka
            // 1 = jedna polozka
            // more = tabulka
            if (rowCount < 2)
            { // 0 or 1
              tabbedPane.setSelectedIndex(0);
              if (rowCount == 1)
              {
                // jedna polozka, nastavuju na Ok tlacitko a ukazu radek formulare
                okButton.setEnabled(true);
                setToForm();
                // tu nastavim hodnotu a konec :-).
                setFinded();
              }
            } else
            {
              tabbedPane.setSelectedIndex(1);
              if (rowCount > 0)
              {
                okButton.setEnabled(true);
              }
              table.revalidate();
              // predani fokusu tabulce
              requestFocus();
              table.requestFocus();
            }
          }
        }, false);
  }


  /**
   * Key events
   */
  public void keyPressed(KeyEvent e)
  {
    // Enter triggers a search, the same as the find button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      find();
    }
  }

  public void keyTyped(KeyEvent e) { }

  public void keyReleased(KeyEvent e) { }

  /**
   * Save se nahradi find()
   */
  public void save()
  {
    // Saving in a search dialog means running the search.
    find();
  }

  /**
   * Refresh
   */
  public void refresh()
  {
    clear();
  }

  /**
   * Podle zvolene zalozky povoli nebo zakaze upravy
   */
  void tabbedChanged()
  {
    // Editing is allowed only on the form tab, which is refilled from the current row once the
    // procedure has run and holds rows; other tabs turn editing off and restore the default
    // border.
    if (tabbedPane.getSelectedIndex() == 0)
    {
      edit();
      if (procedure.wasExecuted() && procedure.rowCount() > 0)
      {
        setToForm();
      }
    } else
    {
      // nesmi menit
      edited = false;
      setBorder(AronFrame.BORDER_DEFAULT);
    }
  }

  public void stopAllProcedures()
  {
    procedure.stop();
  }

  @Override
  public void clearCombo()
  {
  }

  /**
   * Odstraneni
   */
  @Override
  public void removeFaveItem(long id)
  {
    // The favourites procedure moves to the row whose id column equals id, and that row is
    // deleted.
    favouriteTable.getProcedure().goToRow(
        FavouriteFrame.getIdColumn(favouriteType), id, true);
    favouriteTable.getProcedure().deleteRow();
  }

  /**
   * Zapamatovani
   */
  @Override
  public void addFaveItem(FioDataSet data)
  {
    // The table is bound again to FavouriteFrame's current procedure, then validated and repainted
    // so the new item shows.
    favouriteTable.setProcedure(
        FavouriteFrame.getInstance(favouriteType).getTable().getProcedure());
    favouriteTable.validate();
    favouriteTable.repaint();
  }

}
