/*
 * Shows a single online overview of Easysys instruments, with its columns supplied by the refresh
 * procedure and reset through the init procedure. Double-clicking a row reads the selected isin
 * and opens InstrumentDetailFrame.showDialog with it. The favourites button opens
 * FavoriteStocksFrame. When the favourites setting is on, a sorter keyed on FLG_select is
 * installed at construction and again each time the frame's visibility changes.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.renderer.FioTwoColTableSorter;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Online prehled instrumentu Easysys; dvojklik otevre detail instrumentu.
 */
public class InstrumentViewFrame extends EasysysOnlineFrame {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static InstrumentViewFrame instance  = null;

  private InstrumentViewFrame() {
    super(res.getString("s7442"), "easysys_instruments");
    refreshDelay = 1;
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  private void jbInit() {
      refreshProcedure.setProcedure("dbo.krz_papiry_refresh", params);
      // Columns appear in this order, with fdf, fdf0 or fOnlyTimeMs formatting and localised
      // headers; FLG_select is also the sorter's key column.
      refreshProcedure.setColumns(new Column[] {
                                      new FioColumn("popis", 16, res.getString("s225")),
                                      new FioColumn("isin", 16, res.getString("s1727")),
                                      new FioColumn("symbol", 16, res.getString("s630")),
                                      new FioColumn("nazev_emise", 16, res.getString("s7395")),
                                      new FioColumn("PCS_lot", 7, fdf0, res.getString("s3476")),
                                      new FioColumn("INT_exnohd", 4, "EXNOHD"),
                                      new FioColumn("AMO_dpcp", 7, fdf, "DPCP"),
                                      new FioColumn("AMO_hpcp", 7, fdf, "HPCP"),
                                      new FioColumn("PCS_k1_ks", 7, fdf0,   res.getString("s7484")),
                                      new FioColumn("AMO_k1_kc", 7, fdf,    res.getString("s7486")),
                                      new FioColumn("AMO_p1_kc", 7, fdf,    res.getString("s7487")),
                                      new FioColumn("PCS_p1_ks", 7, fdf0,   res.getString("s7485")),
                                      new FioColumn("FLG_ec_flag", 4,        res.getString("s7276")),
                                      new FioColumn("PCS_ec_lot", 7, fdf0,   res.getString("s7489")),
                                      new FioColumn("INT_ec_max_nasobek_lotu", 4),
                                      new FioColumn("AMO_cena_posl", 7, fdf, res.getString("s7493")),
                                      new FioColumn("PCS_ks_posl", 7, fdf0, res.getString("s7494")),
                                      new FioColumn("DAT_cas_posl", 13, fOnlyTimeMs, res.getString("s1636")),
                                      new FioColumn("AMO_min_cena", 7, fdf, res.getString("s7490")),
                                      new FioColumn("AMO_max_cena", 7, fdf, res.getString("s7491")),
                                      new FioColumn("AMO_prumer_cena", 7, fdf, res.getString("s7492")),
                                      new FioColumn("PCS_objem", 7, fdf0, res.getString("s2305")),
                                      new FioColumn("AMO_obrat", 7, fdf, res.getString("s7488")),
                                      new FioColumn("AMO_krok", 7, fdf, res.getString("s396")),
                                      FioColumn.getRmsYNColumn("FLG_select", res.getString("s7961"))
                  });

      // Fetched but not displayed.
      refreshProcedure.setHiddenColumns(
              new Column[]{new FioColumn("spid"),
                           new FioColumn("DAT_datum_posl"),
                           new FioColumn("PEN_trh")});
      clearProcedure.setProcedure("dbo.krz_papiry_init", params);
      refreshProcedure.noErrorsDialog();
      clearProcedure.noErrorsDialog();

      // Depends on the favourites setting at construction time; setVisible checks it again.
      if (FavoriteStocksFrame.isOnFavStocks())
        onlineTable.setSorter(new FioTwoColTableSorter((FioOnlineTableModel)onlineTable.getModel(),"FLG_select"));

      onlineTable.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              if ( e.getClickCount() == 2 ) {
                  showDetailForSelected();
              }
          }
      });

      FdbButton favoritesButton = new FdbButton( res.getString("s3618"),
                                                 res.getString("s7959"),
                                                 "com/tordara/pictures/fave.png" );
      favoritesButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            AronFrame.addFrame(FavoriteStocksFrame.getInstance());
         }
      });
      // The button sits at the left of the bottom panel.
      bottomPanel.add(favoritesButton,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, insets, 0, 0));
  }

  public static InstrumentViewFrame getInstance() {
    if (instance == null) {
      instance = new InstrumentViewFrame();
    }
    return instance;
  }

  /**
   * Every call, whether showing or hiding, starts a new thread. It polls once a second until the
   * table exists and has columns, then installs the sorter if favourites are on.
   */
  public void setVisible( boolean visible ) {
      super.setVisible( visible );
      new Thread() {
          @Override
          public void run() {
              while( onlineTable == null || onlineTable.getColumnCount() == 0 ) {
                  try {
                      Thread.sleep( 1000 );
                  }
                  catch( InterruptedException e ) {
                      err.message("P\u0159eru\u0161en\u00ed vlakna ve sp\u00e1nku", e);
                  }
              }

              if (FavoriteStocksFrame.isOnFavStocks())
                  onlineTable.setSorter(new FioTwoColTableSorter((FioOnlineTableModel)onlineTable.getModel(),"FLG_select"));
          }
      }.start();
  }
  
  /**
   * Returns null when there is no table, no selected row, or reading the value fails, in which
   * case the error is reported.
   */
  public String getIsin() {
	String isin = null;

	if(onlineTable == null) return isin;

	String key = onlineTable.getSelectedRowKey();
	if(key == null) return isin;

	try{
		isin = (String)onlineTable.getValue("isin");
	}
	catch(Exception e){
		err.message(e.getLocalizedMessage());
	}

	return isin;
}

	/**
	 * Does nothing when no isin is available.
	 */
	public void showDetailForSelected() {
		String isin = getIsin();
		if(isin != null) {
        	InstrumentDetailFrame.showDialog(isin);
		}
	}
}
