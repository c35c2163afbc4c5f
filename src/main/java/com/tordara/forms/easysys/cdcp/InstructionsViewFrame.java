/*
 * Lists rows from dbo.gui_cdcp_view_pokyny for a date range chosen in the top panel. The singleton
 * frame copies its from and to date fields into DAT_od and DAT_do on refresh. The base refresh
 * then runs the procedure and fills the table, hiding the ID and raw status columns.
 */
package com.tordara.forms.easysys.cdcp;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;

/**
 * Prohlizeni pokynu pro CDCP a jejich statusu
 *
 */
public class InstructionsViewFrame extends EasySInternalFrame {
  /**
   * The single frame, created on the first getInstance call.
   */
  private static InstructionsViewFrame instance = null;
  private FdbDateField fromField = new FdbDateField();
  private FdbDateField toField = new FdbDateField();

  /**
   * Errors from jbInit are reported rather than thrown, so getInstance still returns a frame.
   */
  private InstructionsViewFrame()
  {
    super(res.getString("s8586"), "cdcp_instructions_view");
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  private void jbInit()
  {
    // These column names match the :DAT_od and :DAT_do placeholders that refresh fills.
    params.setColumns(new Column[]{
        new FioColumn("DAT_od"),
        new FioColumn("DAT_do")
    });
    procedure.setProcedure(
        "dbo.gui_cdcp_view_pokyny @DAT_od=:DAT_od,@DAT_do=:DAT_do", params);
    // Visible columns in display order. The first column comes from
    // FioColumn.getEasysysPokynColumn for this table, and the typ_pokynu header joins two resource
    // strings with a dash.
    procedure.setColumns(new Column[]{
        FioColumn.getEasysysPokynColumn(table),
        new FioColumn("ciocli", 16, res.getString("s7613")),
        new FioColumn("USR_kdo", 16, res.getString("s188")),
        new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390")),
        new FioColumn("uzid", 16, res.getString("s3901")),
        new FioColumn("RN_registrace", 5, res.getString("s7419")),
        new FioColumn("ICO_id_cislo", 16, res.getString("s4201")),
        new FioColumn("cislo_uctu", 16, res.getString("s1423")),
        new FioColumn("typ_pokynu", 16, res.getString("s1645") + "-" + res.getString("s6821")),
        new FioColumn("typ_pokynu_nazev", 16, res.getString("s1645")),
        new FioColumn("status_popis", 16, res.getString("s5525")),
        new FioColumn("nako", 16, res.getString("s3319")),
        new FioColumn("popis", 16, res.getString("s1426"))
    });
    // ID columns, PEN_status and status_nazev come back from the procedure but are kept out of
    // view.
    procedure.setHiddenColumns(new Column[]{
        new FioColumn("ID_zprava"),
        new FioColumn("ID_ucastnik"),
        new FioColumn("ID_pobocka"),
        new FioColumn("PEN_status"),
        new FioColumn("status_nazev"),
        new FioColumn("ID_pokyn")
    });
    // Filter bar in grid columns 0 to 4: from label and field, to label and field, then the show
    // button.
    topPanel.add(new FdbLabel(res.getString("s126")),
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(fromField,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s2631")),
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(toField,
                 new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(FdbButton.createShowButton(this),
                 new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
  }

  // singleton
  static public InstructionsViewFrame getInstance()
  {
    // Later calls return the same frame, so the chosen dates persist between openings.
    if (instance == null) instance = new InstructionsViewFrame();
    return instance;
  }

  public void refresh()
  {
    try {
      // The from date is copied first. If it fails to parse, the to date is not copied at all.
      // A date that fails to parse skips the query.
      fromField.setParam(params, "DAT_od");
      toField.setParam(params, "DAT_do");
    }
    catch(FormatException e) {
      err.message(ErrHandler.MES_BAD_DATE, e);
      return;
    }
    super.refresh();
  }
}
