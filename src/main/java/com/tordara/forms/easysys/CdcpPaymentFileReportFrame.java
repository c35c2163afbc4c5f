/*
 * Displays CDCP payment-file records returned by dbo.uf_cdcp_vypis_platby for a date range and an
 * optional payment type. The results appear in the base frame's table, using the columns declared
 * here. The show button calls refresh, which first runs setParams to copy the dates and the
 * selected type into params. Only when both dates parse does super.refresh run the procedure.
 * initTypCombo loads payment types from dbo.gui_cdcp_platby_typy and appends an empty selected
 * row, which sends a null type.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CdcpPaymentFileReportFrame extends EasySInternalFrame {
  private static final boolean DEBUG = false;
  /**
   * getInstance lazily creates one shared frame. The constructor is public, so other code can
   * still create separate frames.
   */
  private static CdcpPaymentFileReportFrame instance = null;

  private FdbDateField    datumOdDateField  = new FdbDateField(true);
  private FdbDateField    datumDoDateField  = new FdbDateField(true);
  private FdbComboBox     platbaTypCombo    = new FdbComboBox();
  private FdbButton       showButton        = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
  /**
   * Written only by setParams. refresh continues to the base query only when it is true.
   */
  private boolean         paramsValid       = false;

//==========================================================================================
  // Konstruktor
  //==========================================================================================
  public CdcpPaymentFileReportFrame() {
    super(res.getString("s8930"), "cdcp_vypis_ze_souboru_plateb__table");
      try{jbInit();}
      catch (Exception ex) {err.message("Chyba při počáteční inicializaci", ex);}
  }
  public static CdcpPaymentFileReportFrame getInstance(){
    if(instance == null){ instance = new CdcpPaymentFileReportFrame();}
    return instance;
  }
  private void jbInit(){
    // The parameter names must match the :placeholders in the procedure call set right below. The
    // date ones are filled by the date fields and INT_platba_typ by the combo.
    params.setColumns(
      new Column[]
      {new FioColumn ("DAT_datum_od", 13),
       new FioColumn ("DAT_datum_do", 13),
       new FioColumn ("INT_platba_typ", 4)
      });
    procedure.setProcedure("dbo.uf_cdcp_vypis_platby @DAT_datum_od=:DAT_datum_od,@DAT_datum_do=:DAT_datum_do,@INT_platba_typ=:INT_platba_typ", params);
    // The column names must match those returned by the procedure. The date columns are formatted
    // with fDate, and ppmtmd and ppmtmk with fdf.
    procedure.setColumns(new Column[]{
      new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
      new FioColumn("cisprik", 16, res.getString("s8950")),
      new FioColumn("porcis", 5, res.getString("s5364")),
      new FioColumn("ppccdt", 13, fDate, res.getString("s8946")),
      new FioColumn("ppcdac", 5, res.getString("s8935")),
      new FioColumn("ppcleb", 5, res.getString("s8936")),
      new FioColumn("pptypl", 5, res.getString("s8937")),
      new FioColumn("ppmtmd", 7, fdf, res.getString("s8938")),
      new FioColumn("ppmtmk", 7, fdf, res.getString("s8939")),
      new FioColumn("ppdevi", 16, res.getString("s56")),
      new FioColumn("ppvary", 16, res.getString("s8947")),
      new FioColumn("ppkons", 16, res.getString("s8948")),
      new FioColumn("pporig", 16, res.getString("s8941")),
      new FioColumn("ppvmaa", 16, res.getString("s8942")),
      new FioColumn("ppnmlo", 5, res.getString("s8943")),
      new FioColumn("ppnmmv", 5, res.getString("s8944")),
      new FioColumn("ppcval", 16, res.getString("s204")),
      new FioColumn("ppnuag", 16, res.getString("s8356")),
      new FioColumn("pprext", 16, res.getString("s8357")),
      new FioColumn("pprliv", 5, res.getString("s8945")),
      new FioColumn("ppcmmt", 16, res.getString("s1299")),
      new FioColumn("prpora", 16, res.getString("s8949")),
      new FioColumn("popis", 16, res.getString("s1265"))
      });

    // The combo is filled from the database before the layout is built, so the type list is ready
    // when the frame appears.
    initTypCombo(platbaTypCombo);

    // Both date fields start empty rather than preset to a date.
    datumOdDateField.setDate(null);
    datumDoDateField.setDate(null);
    int row = 0;
    topPanel.add(new FdbLabel(res.getString("s1100")),          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1479")),           new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(datumOdDateField,       new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1480")),             new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // Grid column 4 stays empty. The end-date field in column 5 has weight 1.0, so it absorbs the
    // row's spare width and pushes the rest left.
    topPanel.add(datumDoDateField,              new GridBagConstraints(5, row, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    row++;
    topPanel.add(new FdbLabel(res.getString("s2628")), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(platbaTypCombo,             new GridBagConstraints(2, row, 4, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(showButton, new GridBagConstraints(9, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    row++;
    showButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          refresh();
        }
      });
  }

  /**
   * This is static and package-visible, so other frames can fill their own combo the same way. The
   * pick list maps the shown description to its INT_typ_platby id. After addNewRow, goToEnd leaves
   * the blank row selected, which means no type filter.
   */
  static void initTypCombo(FdbComboBox comboBox) {
    EasySProcedure typProc = new EasySProcedure("dbo.gui_cdcp_platby_typy", new FioParams());
    FioColumn popisCol = new FioColumn("popis");
    popisCol.setPickList(typProc, new String[]{"popis", "INT_typ_platby"}, new String[]{"popis"});
    popisCol.setWidth(60);
    typProc.setColumns(new Column[]{
        popisCol
    });
    comboBox.setProcedure(typProc, "popis");
    comboBox.fillFromDb();
    comboBox.addNewRow();
    comboBox.goToEnd();
  }

  /**
   * If setParams reports an error, it has already shown the dialog, so this returns without
   * querying and keeps the previous table contents.
   */
  public void refresh(){
    setParams();
    if(!paramsValid) return;
    super.refresh();
  }

  /**
   * The flag is cleared first, so any failed parse leaves it false. The end date is read before
   * the start date, and a FormatException in either skips the type parameter entirely.
   */
  private void setParams(){
    paramsValid = false;
    try{
      datumDoDateField.setParam(params, "DAT_datum_do");
      datumOdDateField.setParam(params, "DAT_datum_od");
      // The blank row added by initTypCombo has a null INT_typ_platby and is sent as an assigned
      // null. Any other row sends its integer type id.
      if(platbaTypCombo.getProcedure().isNull("INT_typ_platby")){
        params.setAssignedNull("INT_platba_typ");
      }else {
        params.setInt("INT_platba_typ", platbaTypCombo.getProcedure().getInt("INT_typ_platby"));
      }
      paramsValid = true;
    }catch(FormatException e){
      err.info("!!! Chyba ve formatu data  " + e.getMessage());
      FioMessage.showErrorDialog("Date FormatException");
    }
  }
}
