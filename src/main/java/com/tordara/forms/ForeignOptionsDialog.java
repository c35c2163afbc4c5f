/*
 * Dialog listing entries loaded once from a stored procedure, each with a text popis and a numeric
 * suid. One instance is created on first use and then reused; showDialog records the target table
 * before showing it. OK, or a double click on an entry, applies the chosen suid either to that
 * table or, when no table was given, to the global foreign options. It then closes the dialog
 * through the cancel button.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.fswing.table.FTable;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.personal.PersonalOptions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class ForeignOptionsDialog extends FioDialog
{
  /**
   * Created by the first showDialog call; the list contents are loaded only then and not reloaded
   * afterwards.
   */
  private static ForeignOptionsDialog instance = null;

  private JTable  table;
  private FdbList list = new FdbList();

  private ForeignOptionsDialog()
  {
    super (res.getString("s3949"), 200, 400, true);

    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      err.message ("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit()
  {
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_other_preflist @seskey=:seskey", params);

    FioColumn col = new FioColumn("popis");
    col.setPickList(procedure, new String[] { "popis", "suid" });
    procedure.setColumns(new Column[] {
      col, new FioColumn("suid", Variant.LONG)
    });
    list.setProcedure(procedure, "popis");
    // The query is run and waited for here, so the list is filled before the dialog first appears.
    procedure.execute();
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    list.addMouseListener (new MouseAdapter()
    {
      public void mouseClicked (MouseEvent me)
      {
        if (me.getClickCount() > 1)
          okButton.doClick();
      }
    });

    pane.add (new FdbScrollPane(list), new GridBagConstraints
              (0, 0, 4, 1, 0.1, 0.1, GridBagConstraints.WEST,
                            GridBagConstraints.BOTH, insets, 0, 0));

    okButton.addActionListener (new ActionListener()
    {
      public void actionPerformed (ActionEvent e)
      {
        if (table != null)
        {
          // FdbTable and FTable need different overloads; any table that is not an FdbTable goes
          // to the FTable cast.
          if (table instanceof FdbTable)
            PersonalOptions.setTableByForeign((FdbTable)table, list.getProcedure().getLong("suid"));
          else
            PersonalOptions.setTableByForeign((FTable)table, list.getProcedure().getLong("suid"));
        }
        else
          PersonalOptions.setForeignOptions (list.getProcedure().getLong("suid"),
                                             list.getProcedure().getString("popis"));


        // Closing reuses the cancel button's handler.
        cancelButton.doClick();
      }
    });

  }

  public static void showDialog (JTable table)
  {
    if (instance == null)
      instance = new ForeignOptionsDialog();

    // Set on every call, so passing null switches the OK action to the global options.
    instance.table = table;
    instance.setVisible(true);
  }


}
