/*
 * Shows five money figures for one account in read-only number fields. It extends FioForm directly
 * and keeps its own params and canRefresh instead of inheriting them. setId stores the account and
 * flags a reload. canRefresh() runs refresh only while that flag is set. refresh executes the
 * procedure, blocks until its dataset is open, and copies the five returned values into the
 * fields.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class MoneyView extends FioForm {
  /**
   * Starts true, so the first canRefresh() call loads data even before any setId.
   */
  private boolean canRefresh = true;
  /**
   * Holds the single RN_konto parameter.
   */
  private FioParams params = new FioParams();
  private EasySProcedure procedure = new EasySProcedure();
  private FdbNumberField stavKontaField = new FdbNumberField(false, 2);
  private FdbNumberField limitField = new FdbNumberField(false, 2);
  private FdbNumberField celkemField = new FdbNumberField(false, 2);
  private FdbNumberField blokovaneField = new FdbNumberField(false, 2);
  private FdbNumberField volneField = new FdbNumberField(false, 2);

  MoneyView() {
    super(new GridBagLayout());
    params.setColumns(new Column[]{
        new FioColumn("RN_konto", 5),
    });
    procedure.setProcedure("dbo.view_penize @RN_konto=:RN_konto", params);
    procedure.setColumns(new Column[] {
        new FioColumn("stav_konta", 7),
        new FioColumn("limit", 7),
        new FioColumn("celkem", 7),
        new FioColumn("blokovane", 7),
        new FioColumn("volne", 7),
    });

    // The fields only display query results, so editing is disabled.
    stavKontaField.setEditable(false);
    limitField.setEditable(false);
    celkemField.setEditable(false);
    blokovaneField.setEditable(false);
    volneField.setEditable(false);

    add(new FdbLabel(res.getString("s7665")),
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, insets, 0, 0));
    // ipadx 100 widens each value field by 100 pixels of internal padding beyond its preferred
    // width. The labels get none.
    add(stavKontaField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(new FdbLabel(res.getString("s2597")),
                   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, insets, 0, 0));
    add(limitField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(new FdbLabel(res.getString("s626")),
                   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, insets, 0, 0));
    add(celkemField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(new FdbLabel(res.getString("s7666")),
                   new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, insets, 0, 0));
    add(blokovaneField, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(new FdbLabel(res.getString("s1346")),
                   new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, insets, 0, 0));
    add(volneField, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL, insets, 100, 0));
  }

  /**
   * Every call first nulls all params. An id of 0 or below therefore leaves RN_konto null, while
   * for example id 5 sends 5. No query runs here.
   */
  void setId(long id) {
    params.setAllToNull();
    if (id > 0L) {
      params.setLong("RN_konto", id);
    }
    canRefresh = true;
  }

  /**
   * Reloads only when setId has flagged new input. refresh clears the flag, so repeated calls
   * after one setId query once.
   */
  public void canRefresh() {
    if (canRefresh) {
      refresh();
    }
  }

  @Override
  public void clear() {
    // Closes the procedure after the base clear.
    super.clear();
    procedure.close();
  }

  /**
   * Reads the five columns of the procedure's current row. It relies on refresh having waited for
   * the dataset to open first.
   */
  private void setData() {
    stavKontaField.setNumber(procedure.getDouble("stav_konta"));
    limitField.setNumber(procedure.getDouble("limit"));
    celkemField.setNumber(procedure.getDouble("celkem"));
    blokovaneField.setNumber(procedure.getDouble("blokovane"));
    volneField.setNumber(procedure.getDouble("volne"));
  }

  @Override
  public void refresh() {
    canRefresh = false;
    super.refresh();
    // Execution and the wait are separate steps. Without the wait for DATASET_OPENED, setData
    // could read before the result exists.
    procedure.execute();
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    setData();
  }
}
