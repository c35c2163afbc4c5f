/*
 * Lists clients in an internal frame, one row per client, with their account and personal data,
 * loaded by fioowner.aron_patsy_klient_view. The frame is a lazily created singleton that reloads
 * its data every time it is made visible. A button column labelled R can clear a client's account
 * assignment. After confirmation it writes the row's client id and an account id of 0 into the
 * shared params and runs aron_patsy_klientucet_set. It then passes that procedure to the list
 * procedure's execute call.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.event.MouseEvent;

/*
 * Formular se seznamem Patsy klientu a jejich uctu
 */

public class PatsyAccountsManFrame extends FioInternalFrame {

  	/**
  	 * Created on the first getInstance call and reused afterwards.
  	 */
  	private static PatsyAccountsManFrame instance = null;

  	/**
  	 * Errors during setup go to err.message instead of escaping, so the frame is still returned
  	 * even when setup fails.
  	 */
  	private PatsyAccountsManFrame(){
  		super(res.getString("s6825"),"patsy_accounts_man");
	    try {
			jbInit();
	    } catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
	    }
  	}

  	private void jbInit(){

  	    // The list procedure and unsetProcedure share this params object. The two id columns
  	    // therefore serve as the arguments of the set call, filled in just before it runs.
  	    params.setColumns(new Column[]{new FioColumn("ID_patsy_klient"),new FioColumn("ID_klient_ucet")});
  	    procedure.setProcedure("fioowner.aron_patsy_klient_view @seskey=:seskey",params);

  		// Local to jbInit but captured by the button handler below, so it lives as long as the
  		// renderer does.
  		FioProcedure unsetProcedure  = FioProcedureManager.get().newFioProcedure("fioowner.aron_patsy_klientucet_set @seskey=:seskey,@ID_patsy_klient=:ID_patsy_klient,@ID_klient_ucet=:ID_klient_ucet",params);

		// sloupec pro zruseni prirazeni uctu
		FioColumn rColumn = new FioColumn("r");
		FioButtonRenderer rRenderer = new FioButtonRenderer(table,"R") {
			public void click(MouseEvent me) {
				// Rows with no assigned account (an id below 1) are skipped without asking
				// anything.
				if (PatsyAccountsManFrame.this.procedure.getLong("ID_klient_ucet")<1) return;
				if (FioMessage.showQuestionDialog(res.getString("s6864"))==FioMessage.YES) {
				    // The ids are taken from the list procedure's current row. ID_klient_ucet = 0
				    // is the value passed to the set call to remove the assignment.
				    PatsyAccountsManFrame.this.params.setLong("ID_patsy_klient",PatsyAccountsManFrame.this.procedure.getLong("ID_patsy_klient"));
				    PatsyAccountsManFrame.this.params.setLong("ID_klient_ucet",0L);
				    // The set procedure runs first, before its result is handed to the list
				    // procedure in the next call.
				    unsetProcedure.execute();
				    PatsyAccountsManFrame.this.procedure.execute(unsetProcedure);
				}
			}
		};
		rRenderer.setToColumn( rColumn );
		// The warning colour marks the button as a removing action.
		rRenderer.setColorAction(FioButtonRenderer.ACT_WARNING);
        rColumn.setToolTip(res.getString("s6975"));


  		procedure.setColumns(new Column[]{
  			FioColumn.getKlientColumn(table),
  			new FioColumn("TraderAccount",16,res.getString("s6650")),
  			new FioColumn("osid",16,res.getString("s1207")),
  			new FioColumn("cislo_ou",16,res.getString("s1708")),
  			new FioColumn("scp_ico",16,res.getString("s2326")),
  			new FioColumn("scp",16,res.getString("s1434")),
  			new FioColumn("rms",16,res.getString("s1435")),
  			FioColumn.getYNColumn("FLG_zpracovano",res.getString("s2439")),
  			new FioColumn("heslo",16,res.getString("s5516")),
  			new FioColumn("popis",16,res.getString("s1426")),
  			new FioColumn("prijmeni",16,res.getString("s1432")),
  			new FioColumn("jmeno",16,res.getString("s1431")),
  			new FioColumn("titul_pred",16,res.getString("s4882")),
  			new FioColumn("titul_za",16,res.getString("s4883")),
  			new FioColumn("DAT_verze",13,fDate,res.getString("s1413")),
  			new FioColumn("poznamka_osoba",16,res.getString("s4972")),
  			new FioColumn("poznamka_smlouva",16,res.getString("s4971")),
  			new FioColumn("poznamka_ucet",16,res.getString("s4970")),
  			new FioColumn("doklad_poznamky",16,res.getString("s4969")),
  			new FioColumn("tel_cislo",16,res.getString("s203")),
  			new FioColumn("pocet_smluv",16,res.getString("s4968")),
  			new FioColumn("doklad",16,res.getString("s1430")),
  			new FioColumn("DAT_doklad_platnost_do",13,fDate,res.getString("s1447")),
  			FioColumn.getYNColumn("FLG_spad_debet",res.getString("s4967")),
  			FioColumn.getYNColumn("FLG_stary_debet",res.getString("s4966")),
  			FioColumn.getYNColumn("FLG_mena_debet",res.getString("s4965")),
  			FioColumn.getYNColumn("FLG_usa_margin",res.getString("s4964")),
  			new FioColumn("account_long",16),
  			new FioColumn("account_short",16),
  			new FioColumn("nazev_uctu",16,res.getString("s1508")),
  			new FioColumn("Depot_No",16,res.getString("s4963")),
  			new FioColumn("priznak",16,res.getString("s2098")),
  			new FioColumn("strateg",16),
  			new FioColumn("nazev",16,res.getString("s1083")),
  			new FioColumn("scp_univyc",16,res.getString("s2816")),
  			new FioColumn("www_user",16,res.getString("s4961")),
  			new FioColumn("nazev_pobocky",16,res.getString("s1086")),
  			FioColumn.getYNColumn("FLG_fio",res.getString("s4711")),
  			FioColumn.getYNColumn("FLG_aktivni",res.getString("s2345")),
  			rColumn
  			});
  		// ID_klient_ucet and ID_patsy_klient are kept as hidden columns, so the R button handler
  		// can read them from the current row even though the grid does not show them.
  		procedure.setHiddenColumns(new Column[]{new FioColumn("PEN_osid"),new FioColumn("ID_klient_ucet"),
  			new FioColumn("ID_default_mena"),new FioColumn("PEN_typ_osoby"),new FioColumn("ID_osoba"),
  			new FioColumn("ID_pobocka_fio"),new FioColumn("PEN_typ_dokladu"),new FioColumn("PEN_doklad_stat"),
  			new FioColumn("ID_nts_klient_long"),new FioColumn("ID_nts_klient_short"),new FioColumn("PEN_ucet_stav"),
  			new FioColumn("ID_klient_smlouva"),new FioColumn("ID_crm"),new FioColumn("ID_patsy_klient")
  			});
  	}

  	/**
	 * Vrati jedinou instanci, pri prvnim volani vytvori
	 */
	public static PatsyAccountsManFrame getInstance(){
		if (instance == null) {
			instance = new PatsyAccountsManFrame();
	    }
	    return instance;
	}

	/**
	 * Every call that shows the frame runs refresh, so the list is reloaded on each opening. Calls
	 * that hide the frame do not query.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (v)
			refresh();
	}

}
