/*
 * Lists SCP statement states for one client account over a date range. The top panel has a client
 * finder above from and to date fields and a show button. refresh binds the chosen account and
 * dates to a stored-procedure call whose result columns are declared in jbInit. getInstance builds
 * a new frame on every call, and showing the frame runs refresh at once. No query runs without a
 * selected account or when a date cannot be parsed.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;

/**
 * Prehled stavu SCP vypisu (I30, I40) pro klientsky ucet za obdobi.
 */
public class OverviewScpI30I40Frame extends FioInternalFrame {
  /**
   * Overwritten by each getInstance call, so it refers to the most recently created frame.
   */
  private static OverviewScpI30I40Frame instance = null;
  /** Debug mode */
  private static final boolean DEBUG = true;
  /** show */
  private FdbButton showButton = FdbButton.createShowButton(this);

  private FdbDateField datOdField = new FdbDateField(null, 3, 1, true);
  private FdbDateField datDoField = new FdbDateField(null, 3, 1, true);

  private ClientFinder clientFinder = new ClientFinder(1, null);


  /**
   * No instance is reused here: each call constructs a new frame and stores it in instance.
   */
  public static OverviewScpI30I40Frame getInstance() {
    instance = new OverviewScpI30I40Frame();
    return instance;
  }

  /**
   * Konstruktor.
   */
  private OverviewScpI30I40Frame() {
    super(res.getString("s5126")+" "+res.getString("s57")+" (I30, I40)",
          "overview_scp_i30i40");

    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
   // init  
    procedure.setProcedure(
        "fioowner.aron_scp_scp_vypis_stav_view @seskey=:seskey,"
        + "@ID_klient_ucet=:ID_klient_ucet,@DAT_od=:DAT_od,@DAT_do=:DAT_do",
        params);
    params.setColumns(new Column[] {
        new FioColumn("ID_klient_ucet", 5),
        new FioColumn("DAT_od", 13, fDate),
        new FioColumn("DAT_do", 13, fDate)});
    // All parameters start as null until refresh binds them.
    params.setAllToNull();
    // Visible result columns, each with a display width, a format where needed (fDate for dates,
    // fdf0 for quantities) and a header from the resources.
    procedure.setColumns(new Column[] {
        new FioColumn("scp_ico", 16, res.getString("s2326")),
        new FioColumn("scp", 16, res.getString("s2048")),
        new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
        new FioColumn("isin", 16, res.getString("s73")),
        new FioColumn("bic", 16, res.getString("s1501")),
        new FioColumn("PCS_mnozstvi", 7, fdf0,
                      res.getString("s196")),
        new FioColumn("PCS_blok_bcpp", 7, fdf0,
                      res.getString("s7065")),
        new FioColumn("PCS_blok_rms", 7, fdf0,
                      res.getString("s7064")),
        new FioColumn("USR_kdo", 16, res.getString("s1252")),
        new FioColumn("DAT_kdy", 13, fDate, res.getString("s1276"))
        });
    // Columns declared as hidden, so they are not displayed.
    procedure.setHiddenColumns(new Column[] {
        new FioColumn("ID_scp_scp_vypis_stav"),
        new FioColumn("PEN_stav")
        });

    // c counts the columns of row 1: label, from date, label, to date and show button take 0 to 4,
    // leaving c at 5, so the client finder in row 0 spans those five columns.
    int c = 0;
    topPanel.add(new FdbLabel(res.getString("s126")),
                 new GridBagConstraints(c++,1,1,1,0.0,0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets,0,0));
    topPanel.add(datOdField,  new GridBagConstraints(c++, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets,0,0));
    topPanel.add(new FdbLabel(res.getString("s2631")),
                 new GridBagConstraints(c++,1,1,1,0.0,0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets,0,0));
    topPanel.add(datDoField,  new GridBagConstraints(c++, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets,0,0));
    topPanel.add(showButton, new GridBagConstraints(c++, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(clientFinder, new GridBagConstraints(0, 0, c, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
  }

  @Override
  public void refresh() {
    // Prints the selected ID to standard output on every refresh.
    System.out.println(" ID = " + clientFinder.getId());
    // An ID of 0 or less means no account is selected, so the method returns before binding or
    // querying.
    if (clientFinder.getId() <= 0) {
      return;
    }
    params.setLong("ID_klient_ucet", clientFinder.getId());
    // A FormatException is reported to the user and no query is run.
    try {
      // Dates are bound after the account, so a bad date leaves the new account ID bound but no
      // query run.
      params.setDate("DAT_od", datOdField.getDate());
      params.setDate("DAT_do", datDoField.getDate());
    } catch (FormatException ex) {
      err.message(ErrHandler.MES_BAD_DATE, ex);
      return;
    }

    // Hands over to the superclass refresh only once all three parameters are bound.
    super.refresh();
  }

      

  /** Set visible. */
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Showing the frame triggers refresh, which does nothing until an account is chosen.
    if (visible) refresh();
  }
}
