/*
 * Lists futures contracts from a stored-procedure view in a single reused internal frame and lets
 * the user edit two dates per contract. Each row's Z column opens ParamsDialog for that row's
 * ID_cenina. The dialog writes the FirstNotice and FirstPosition dates through an update
 * procedure, then closes and refreshes the list. The list is reloaded every time the frame is made
 * visible.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Dealing - akciové deriváty.
 */

public class DealingStocksFrame extends FioInternalFrame {
  private static DealingStocksFrame	instance	= null;

  /**
   * Konstruktor.
   */
  private DealingStocksFrame() {
    super(res.getString("s6818"), "dealing_stocks");
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // The view has no placeholder but :seskey, and params declares no columns.
    params.setColumns(new Column[]{});
    procedure.setProcedure(
        "fioowner.aron_dsa_fut_cenina_view @seskey=:seskey", params);
    FioColumn zColumn = new FioColumn("z");
    // On click, ID_cenina is read with getLong from the procedure, even though that column is
    // declared as hidden below.
    new FioButtonRenderer(table, "Z") {
      public void click(MouseEvent me) {
        ParamsDialog.showDialog(DealingStocksFrame.this,
            procedure.getLong("ID_cenina"));
      }
    }.setToColumn(zColumn);
    // zColumn is passed here after its button renderer has been set, and it is the last column in
    // this list.
    procedure.setColumns(new Column[] {
        FioColumn.getCeninaColumn(table, "ticker"),
        new FioColumn("ticker_gen", 16), 
        new FioColumn("rok", 16, res.getString("s1118")),
        new FioColumn("mesic",16, res.getString("s2966")), 
        new FioColumn("DAT_termin",13,fDate,res.getString("s4808")),
        new FioColumn("FirstNotice",13,fDate),
        new FioColumn("FirstPosition",13,fDate),
        new FioColumn("DAT_verze",13,fDate,res.getString("s1413")),
        new FioColumn("AMO_marze_pocatecni",7, fdf, res.getString("s6819")),
        new FioColumn("AMO_marze_udrzovaci",7, fdf, res.getString("s6820")), 
        new FioColumn("AMO_krok",7,fdf), 
        new FioColumn("AMO_bod_cena",7,fdf), 
        new FioColumn("mesice_kody", 16), 
        new FioColumn("mesice", 16), 
        new FioColumn("nazev",16, res.getString("s1083")), 
        new FioColumn("plny_nazev", 16, res.getString("s3619")), 
        new FioColumn("exchange_kod",16, res.getString("s2403")+"\n"+res.getString("s6821")), 
        new FioColumn("exchange_nazev",16, res.getString("s2403")+"\n"+res.getString("s1083")), 
        new FioColumn("ticker2",16), 
        FioColumn.getYNColumn("FLG_mini"), 
        new FioColumn("description", 16, res.getString("s1426")),
        new FioColumn("USR_kdo",16, res.getString("s188")), 
        zColumn
    });
    // These columns belong to the procedure but are listed as hidden, and the Z button still reads
    // ID_cenina from them.
    procedure.setHiddenColumns(new Column[]{
        new FioColumn("ID_cenina"), 
        new FioColumn("PEN_stav"),
        new FioColumn("ID_cenina_podklad"),
        new FioColumn("PEN_kcp_typ"),
        new FioColumn("PEN_kcp_splatnost")
    });
  }

  /**
   * Singleton.
   * @return Instance okna.
   */
  public static DealingStocksFrame getInstance() {
    if (instance == null) {
      instance = new DealingStocksFrame();
    }
    return instance;
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Only showing the frame reloads the data; hiding it leaves the data as it is.
    if (visible) {
      refresh();
    }
  }

  /**
   * Edit dialog for the first-notice and first-position dates of one contract, shared across rows
   * as a single instance.
   */
  private static class ParamsDialog extends FioDialogFrame {
    private static ParamsDialog instance = null;
    /**
     * Set only when the single instance is first created, and later showDialog calls keep this
     * parent.
     */
    private DealingStocksFrame parent;
    private FdbDateField noticeField = new FdbDateField();
    private FdbDateField positionField = new FdbDateField();
    
    private ParamsDialog(DealingStocksFrame parent) {
      super(res.getString("s6822"),200,300, true);
      this.parent = parent;
      params.setColumns(new Column[] {
        new FioColumn("ID_cenina"), 
        new FioColumn("DAT_firstnotice"), 
        new FioColumn("DAT_firstposition")});
      storeProcedure.setProcedure("fioowner.aron_dsa_fut_cen_dat_upd @seskey=:seskey,@ID_cenina=:ID_cenina,@DAT_firstnotice=:DAT_firstnotice,@DAT_firstposition=:DAT_firstposition", params);
      pane.add(new FdbLabel("FirstPosition"), new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      pane.add(positionField, new GridBagConstraints(1,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      pane.add(new FdbLabel("FirstNotice"), new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      pane.add(noticeField, new GridBagConstraints(1,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      okButton.addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              store();
            }
          }
      );
    }
    
    /**
     * Show singleton instance of the parameters dialog.
     * @param parent This dialog's parent dealing frame.
     * @param id ID of the security.
     */
    public static void showDialog(DealingStocksFrame parent, long id) {
      if (instance==null) {
        instance = new ParamsDialog(parent);
      }
      // Only the id changes between openings; the date fields keep whatever they last held.
      instance.params.setLong("ID_cenina", id);
      AronFrame.addFrame(instance);
    }
    
    private void store() {
      try {
        // Copies both field dates into params before the update runs. A date that fails to parse
        // stops the store with an error message and leaves the dialog open.
        noticeField.setParam(params, "DAT_firstnotice");
        positionField.setParam(params, "DAT_firstposition");
      } catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_DATE, e);
        return;
      }
      storeProcedure.execute();
      close();
      // Refreshing the parent after closing shows the updated dates in the list.
      parent.refresh();
    }
  }
}
