/*
 * Read-only list of registration states from dbo.reg_stav_prehled_oper, which is bound without
 * parameters. The first column is a detail button that opens RegistrationDetailFrame for the row's
 * ID_dv_akt_stav_reg. The frame is a lazily created singleton that reloads whenever its visibility
 * is set.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.forms.easysys.client.RegistrationDetailFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.event.MouseEvent;

/**
 * Stavy registraci
 */
public class RegistrationStatesViewFrame extends EasySInternalFrame {
	private static RegistrationStatesViewFrame instance = null;

	private RegistrationStatesViewFrame() {
		super(res.getString("s7650"), "easysys_registrace_stavy");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message( "Chyba při počáteční inicializaci", ex );
		}
	}

	private void jbInit() {
		procedure.setProcedure("dbo.reg_stav_prehled_oper");

		FioButtonRenderer detailFbr = new FioButtonRenderer(table) {
			@Override
			public void click(MouseEvent me) {
				// The id comes from the procedure's current row.
				RegistrationDetailFrame.showDialog(procedure.getLong("ID_dv_akt_stav_reg"));
			}
		};
		detailFbr.setColorAction(FioButtonRenderer.ACT_DETAIL);

		// The button is painted into the id column itself, which has width 4 and no caption
		// argument.
		FioColumn detailColumn = new FioColumn("ID_dv_akt_stav_reg",4);
		detailColumn.setItemPainter(detailFbr);

		procedure.setColumns( new Column[] {
				detailColumn,
				new FioColumn("typ_registrace", 16,res.getString("s3553")),
				new FioColumn("RN_registrace", 10, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN)),
				new FioColumn("ICO_id_cislo", 16,res.getString("s1408")),
				new FioColumn("uziv_ident", 16,res.getString("s150")),
				new FioColumn("DAT_podani", 13, fTime,res.getString("s4345")),
				new FioColumn("prijmeni", 16,res.getString("s1432")),
				new FioColumn("scp_ucet", 16,res.getString("s1434")),
				new FioColumn("scp_ucet_new", 16,res.getString("s4115")),
				new FioColumn("AMO_poplatek", 7,fdf,res.getString("s1784")),
				new FioColumn("stav", 16,res.getString("s532")),
				new FioColumn("nako", 16,res.getString("s3319")),
				FioColumn.getYNColumn("FLG_zpracovano",res.getString("s2439")),		
		} );
	}

	public static RegistrationStatesViewFrame getInstance() {
		if(instance==null) instance=new RegistrationStatesViewFrame();
		return instance;
	}
	@Override
	public void setVisible(boolean visible){
		super.setVisible(visible);
		// refresh runs on every call, whether visible is true or false.
		refresh();
	}
}
