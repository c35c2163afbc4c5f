/*
 * Shows a client registration's change history and a second result table on one screen. Both
 * stored procedures bind their parameters from the same inherited params row. setId must run
 * before refresh: setId stores the registration number, the id number and the SCP account into
 * params and raises canRefresh, and refresh then reloads both tables from those values. refresh
 * also copies the cancellation reason from the parent's client view into a text field. clear
 * closes both procedures.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioForm;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class HistoryView extends View {
  /**
   * Kept only to reach parent.clientView, which supplies the SCP account in setId and the
   * cancellation reason in refresh.
   */
  private ClientEasysFrame parent;
  private FdbTextField reasonField = new FdbTextField(false);
  private EasySProcedure procedure = new EasySProcedure();
  /**
   * Upper table; it displays whatever rows procedure returns.
   */
  private FdbTable historyTable = new FdbTable("history_registration", res.getString("s7691"),
                                               3);
  /**
   * Second query; it shares params with procedure rather than owning its own parameter set.
   */
  private EasySProcedure t40302Procedure = new EasySProcedure();
  private FdbTable t40302Table = new FdbTable("t40302_client_card", res.getString("s8230"),
                                              3);

  HistoryView(ClientEasysFrame parent) {
    super(new GridBagLayout());
    this.parent = parent;
    // One params row serves both procedures, and each procedure binds only the names in its own
    // call string. All three columns must therefore be set before either table fills.
    params.setColumns(new Column[]{
        new FioColumn("RN_registrace"),
        new FioColumn("ICO_id_cislo"),
        new FioColumn("scp_ucet", 10),
    });
    // Uses only RN_registrace from params.
    procedure.setProcedure("dbo.his_osoba_registrace @RN_registrace=:RN_registrace", params);
    procedure.setColumns(new Column[]{
        new FioColumn("nazev_osoby", 16, res.getString("s1437")),
        new FioColumn("osoba_typ", 16, res.getString("s1445")),
        new FioColumn("scp_ucet", 16, res.getString("s1434")),
        new FioColumn("scp_stav", 16, res.getString("s2765")),
        new FioColumn("se_ucet", 16, res.getString("s7688")),
        new FioColumn("se_stav", 16, res.getString("s7689")),
        new FioColumn("reg_stav", 16, res.getString("s532")),
        new FioColumn("duvod_storna", 16, res.getString("s7711")),
        new FioColumn("statni_prislusnost", 16, res.getString("s6331")),
        new FioColumn("danova_prislusnost", 16, res.getString("s7655")),
        new FioColumn("ulice", 16, res.getString("s170")),
        new FioColumn("obec", 16, res.getString("s5449")),
        new FioColumn("psc", 16, res.getString("s178")),
        new FioColumn("zeme", 16, res.getString("s650")),
        new FioColumn("tel_cislo", 16, res.getString("s203")),
        new FioColumn("email", 16, res.getString("s1082")),
        new FioColumn("cislo_uctu", 16, res.getString("s1423")),
        new FioColumn("banka_kod", 16, res.getString("s6980")),
        new FioColumn("spec_symbol", 16, res.getString("s1128")),
        new FioColumn("vypis", 16, res.getString("s7690")),
        new FioColumn("USR_kdo", 16, res.getString("s188")),
        new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390")),
        new FioColumn("zprava_typ", 16, res.getString("s4740")),
    });
    procedure.setHiddenColumns(new Column[]{
        new FioColumn("ID_pobocka"),
    });
    historyTable.setProcedure(procedure);

    // Uses ICO_id_cislo and scp_ucet from the same params row, so these depend on setId as well.
    t40302Procedure.setProcedure("dbo.his_klient_result_40302 @ICO_id_cislo=:ICO_id_cislo,@scp_ucet=:scp_ucet",
          params);
    t40302Procedure.setColumns(new Column[]{
        new FioColumn("cisprik", 16),
        new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390")),
        new FioColumn("cdac", 16, res.getString("s3711")),
        new FioColumn("rcma", 16, res.getString("s7351")),
        new FioColumn("idma", 16, res.getString("s8270")),
        new FioColumn("stuc", 16, res.getString("s4496")),
        new FioColumn("stuc_palib", 16, res.getString("s8271")),
        new FioColumn("tyaf", 16, res.getString("s1433")),
        new FioColumn("tyaf_palib", 16, res.getString("s486") + " " + res.getString("s1426")),
        new FioColumn("nako", 16),
        new FioColumn("popis", 16, res.getString("s1426")),
        new FioColumn("cazpra", 13, fTime, res.getString("s3512")),
        new FioColumn("pocet", 4, res.getString("s1634")),
    });
    t40302Procedure.setHiddenColumns(new Column[]{
        new FioColumn("ID_val_cdcp_ucet_kontrola"),
        new FioColumn("ID_val_mezisklad"),
    });
    t40302Table.setProcedure(t40302Procedure);

    // Stacks a caption above the second table. The label has weighty 0 and the table 0.1, so all
    // extra height goes to the table.
    FioForm downPanel = new FioForm(new GridBagLayout());
    downPanel.add(new FdbLabel(res.getString("s8230")),
                  new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, insets, 0, 0));
    downPanel.add(new FdbScrollPane(t40302Table), new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
                                          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    add(new FdbLabel(res.getString("s4113")),
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                     GridBagConstraints.NONE, insets, 0, 0));
    add(reasonField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // Places the history table above downPanel. gridwidth 2 spans the label and reason columns of
    // row 0, and weighty 0.1 lets this row take the spare height while row 0 keeps its preferred
    // height.
    add(new TwoPanels(0, 100, new FdbScrollPane(historyTable),
                      downPanel, 5027),
        new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1, GridBagConstraints.WEST,
                               GridBagConstraints.BOTH, insets, 0, 0));
  }

  /**
   * Only stores parameters and flags a pending reload; no query runs here. The SCP value is read
   * from clientView at call time, so clientView must already show the matching client or the
   * second table is queried for a different account.
   */
  void setId(long id, String ico) {
    params.setLong("RN_registrace", id);
    params.setString("ICO_id_cislo", ico);
    params.setBigDecimal("scp_ucet", parent.clientView.getSCP());
    canRefresh = true;
  }

  @Override
  public void clear() {
    // Closes both procedures after the base clear, so neither table keeps its result set.
    super.clear();
    procedure.close();
    t40302Procedure.close();
  }

  @Override
  public void refresh() {
    // Cleared first so a refresh is not repeated until the next setId.
    canRefresh = false;
    // The reason comes from clientView's current row, not from the history query. It therefore
    // reflects what clientView holds when refresh runs.
    reasonField.setText(parent.clientView.getStringColumn("duvod_storna"));
    // Both fills use the params stored by the last setId.
    historyTable.fillFromDb();
    t40302Table.fillFromDb();
    super.refresh();
  }
}
