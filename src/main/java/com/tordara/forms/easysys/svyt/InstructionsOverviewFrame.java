/*
 * Online table window listing securities-service instructions, with the selected row's ciocli
 * number driving detail lookups. jbInit wires the refresh and clear procedures to the table, plus
 * a double-click handler that opens the instruction detail dialog. getCiocli parses the number
 * from the selected row key. getFioDataSet stores that number in the shared params, then runs two
 * procedures that both read it and merges their results with values from the selected table row. A
 * single instance is created lazily and reused.
 */
package com.tordara.forms.easysys.svyt;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.forms.easysys.instruction.InstructionDetailFrame;
import com.tordara.swing.EasysysOnlineFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class InstructionsOverviewFrame extends EasysysOnlineFrame {

  private static InstructionsOverviewFrame instance = null;

  /**
   * Both procedures read ciocli from the same params object, so the value getFioDataSet last set
   * applies to each.
   */
  private EasySProcedure rcProc = new EasySProcedure("dbo.pkn_gui_ciocli2reg @ciocli=:ciocli" , params);
  private EasySProcedure detailProc = new EasySProcedure("dbo.pkn_gui_view_pokyn @ID_pokyn=null,@ciocli=:ciocli" , params);

  private InstructionsOverviewFrame() {
    super(res.getString("s24") + " " + res.getString("s7465"), "svyt_instructions");
    refreshDelay = 1;
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // parametry
    params.setColumns(new Column[] {
        new FioColumn("ciocli", 5)
    });
    // refresh nastavení tabulky
    refreshProcedure.setProcedure("dbo.pkn_svyt_pokyny_view_refresh", params);
    refreshProcedure.setColumns(new Column[] {
        new FioColumn("KLIC", 16),
        FioColumn.getSvytStavPokynuColumn(onlineTable, "stav_rm"),
        FioColumn.getSvytTypPokynuColumn(onlineTable, "typ_pokynu"),
        new FioColumn("ciocli_verze", 16, res.getString("s7761")),
        new FioColumn("identifikace", 16, res.getString("s2679")),
        new FioColumn("isin", 16, res.getString("s378")),
        new FioColumn("AMO_cena", 7, fdf, res.getString("s202")),
        new FioColumn("AMO_poplatek", 7, fdf, res.getString("s1784")),
        new FioColumn("DAT_cas_podani", 13, fTime, res.getString("s7508")),
        new FioColumn("INT_tprc", 4, res.getString("s7659")),
        new FioColumn("nvrt", 16)
      });
    // Columns fetched with each refresh but kept out of the visible table.
    refreshProcedure.setHiddenColumns(new Column[] {
        new FioColumn("ID_ucastnik"),
        new FioColumn("spid"),
        new FioColumn("ciocli"),
        new FioColumn("RN_rc_klienta", 16, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN), res.getString("s1233"))
      });
    onlineTable.setColumnsOrder(new String[] {
        "stav_rm",
        "typ_pokynu",
        "ciocli_verze",
        "identifikace",
        "DAT_cas_podani",
        "isin"
    });
    // clear nastavení tabulky
    clearProcedure.setProcedure("dbo.pkn_svyt_pokyny_view_init", params);
    
    refreshProcedure.noErrorsDialog();
    clearProcedure.noErrorsDialog();
    
    // přidání akce při dvoj kliku
    onlineTable.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Only a double click opens the detail; single clicks are left to normal row selection.
        if (e.getClickCount() == 2) {
          showDetailForSelected();
        }
      }
    });
  }

  public static InstructionsOverviewFrame getInstance() {
    // Created on first request and returned unchanged after that, so the frame keeps its table and
    // parameters between openings.
    if (instance == null)
      instance = new InstructionsOverviewFrame();
    return instance;
  }

  public long getCiocli() {
    // -1 means no table, no selected row or an unreadable key.
    long ciocli = -1;
    if (onlineTable == null)
      return ciocli;
    String key = onlineTable.getSelectedRowKey();    
    if (key == null)
      return ciocli;
    try {
      // Only the text before the first slash is parsed, so a key such as 12345/2 yields 12345; a
      // key with no slash is parsed whole after trimming.
      int pos = key.indexOf('/');
      if (pos >= 0)
        key = key.substring(0, pos);
      ciocli = new Long(key.trim());
    }
    catch (Exception e) {
      err.message(e.getLocalizedMessage());
    }
    return ciocli;
  }

  /**
   * @param typ "R" fills only the type; any other value also loads the instruction detail
   */
  public FioDataSet getFioDataSet(String typ) {
    FioDataSet data = new FioDataSet();
    // Set before either procedure runs, because both take ciocli from params; with no selection
    // they receive -1.
    params.setLong("ciocli", getCiocli());
    if (typ.equals("R")) {
      data.put("typ", "R");
    }
    else {
      detailProc.execute();
      // Detail values are added only when the procedure returned a row.
      if (detailProc.rowCount() != 0) {
        data.put("smer", "" + detailProc.getInt("smer"));
        data.put("typ", InstructionFrame.getTypeInstruction(InstructionFrame.SVYT_PRE_ARANZOV, detailProc.getInt("smer")));
        data.put("RN_reg_partner", "" + detailProc.getLong("RN_reg_partner"));
        data.put("PCS_mnozstvi", "" + detailProc.getInt("PCS_mnozstvi"));
        // The price comes from the selected table row, unlike the other detail fields.
        data.put("AMO_cena", onlineTable.getValue("AMO_cena"));
        data.put("AMO_cena_stop", "" + detailProc.getDouble("AMO_cena_stop"));
        if (!detailProc.isNull("DAT_zpetny_prevod"))
          data.put("DAT_zpetny_prevod", detailProc.getDate("DAT_zpetny_prevod")); 
        if (!detailProc.isNull("prevod_objem"))
          data.put("prevod_objem", detailProc.getString("prevod_objem"));
        if (!detailProc.isNull("zpetny_prevod_objem"))
          data.put("zpetny_prevod_objem", detailProc.getString("zpetny_prevod_objem"));
      }
    }
    // rcko
    rcProc.execute();
    if (rcProc.rowCount() != 0) {
      data.put("RN_registrace", rcProc.getLong("RN_registrace"));
      data.put("ICO_id_cislo", rcProc.getString("ICO_id_cislo"));
    }
    
    data.put("ISIN", onlineTable.getValue("isin"));
    // Read again through getCiocli; it matches the parameter while the selection is unchanged.
    data.put("ciocli_rusene", getCiocli());
    return data;
  }

  public void showDetailForSelected() {
    long ciocli = getCiocli();
    // Non-positive values, including the -1 error result, open nothing.
    if (ciocli > 0)
      InstructionDetailFrame.showDialogByCiocli(ciocli);
  }
}
