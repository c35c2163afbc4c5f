/*
 * Shows one reusable internal frame listing issue data returned by dbo.em_out_emise, filtered by
 * an ISIN picked in emiseFinder. jbInit binds the procedure to a one-column params set and
 * declares the visible and hidden result columns. It also places Z and X button columns first and
 * last, whose clicks open the edit frame or the cancel dialog for a row's isin. Each refresh
 * copies the finder's value into params before the inherited refresh, so the query uses the filter
 * currently on screen.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

/**
 * Prezentace komplexnich dat k emisim na zaklade p.em_out_emise.
 */
public class OverviewFrame extends EasySInternalFrame {
	/* Singleton */
	private static OverviewFrame instance=null;
	/**
	 * The constructor is private, so getInstance is the only way to obtain the frame; its title
	 * comes from resource key s8156.
	 */
	private OverviewFrame() {
		super(res.getString("s8156"),"emise_overview");
		// If jbInit throws, the error is reported and construction still completes, leaving the
		// frame with whatever setup ran before the exception.
		try {
			jbInit();
		} catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	/**
	 * Field initializers run before the constructor body, so emiseFinder already exists when
	 * jbInit adds it to topPanel.
	 */
	private EasysysBondFinder2 emiseFinder=new EasysysBondFinder2(1);
	private void jbInit() {
		// The single isin column matches the :isin placeholder in the procedure call below, which
		// is how the value written by refresh reaches the query.
		params.setColumns(new Column[] { new FioColumn("isin") });
		procedure.setProcedure("dbo.em_out_emise @isin=:isin",params);

		FioColumn zColumn=new FioColumn("z");
		// The click reads isin from procedure's current row, so the edit frame opens for that
		// row's issue rather than for the finder's filter value.
		new FioButtonRenderer(table,"Z") {
			public void click(MouseEvent me) {
				EditShareIssueFrame.showDialog(procedure.getString("isin"));
			}
		}.setToColumn(zColumn);
		FioColumn xColumn=new FioColumn("x");
		// Same pattern as the Z button, but hands the row's isin to the cancel dialog instead.
		new FioButtonRenderer(table,"X") {
			public void click(MouseEvent me) {
				CancelShareIssueDialog.showDialog(procedure.getString("isin"));
			}
		}.setToColumn(xColumn);

		// zColumn and xColumn are the same objects the renderers were attached to, placed first
		// and last so the Z and X buttons bracket each row.
		procedure.setColumns(new Column[] {
			zColumn,
			new FioColumn("bic",16,res.getString("s2145")),
			new FioColumn("isin",16,res.getString("s378")),
			new FioColumn("nazev",16,res.getString("s168")),
			new FioColumn("cfi_code",16),
			new FioColumn("Typ CP",16),
			new FioColumn("druh CP",16,res.getString("s7000")),
			new FioColumn("Forma CP",16,res.getString("s5045")),
			new FioColumn("DAT_vd",13,fDate,res.getString("s5394")),
			new FioColumn("DAT_zr",13,fDate,res.getString("s6357")),
			new FioColumn("PCS_cp",7,fdf0,res.getString("s7002")),
			new FioColumn("nohd",7,fdf4,res.getString("s3260")),
			new FioColumn("exnohd",4,res.getString("s8000")),
			new FioColumn("měna",16,res.getString("s136")),
			new FioColumn("lot",16,res.getString("s3604")),
			new FioColumn("mnmzcp",16,res.getString("s599")),
			new FioColumn("status_em",16,res.getString("s8002")),
			new FioColumn("stapozr",16,res.getString("s8002")+" "+res.getString("s8003")),
			new FioColumn("pvem",16,res.getString("s8005")),
			FioColumn.getYNColumn("FLG_pa",res.getString("s8008")),
			FioColumn.getYNColumn("FLG_prime",res.getString("s8006")),
			FioColumn.getYNColumn("FLG_bezpre",res.getString("s8007")),
			new FioColumn("info_em",16,res.getString("s7272")),
			FioColumn.getYNColumn("FLG_svyt",res.getString("s7465")),
			new FioColumn("skupinacp",16,res.getString("s8012")),
			new FioColumn("obchodni_jmeno",16,res.getString("s3893")),
			new FioColumn("ICO_id_cislo",16,res.getString("s2666")),
			new FioColumn("ulice",16,res.getString("s170")),
			new FioColumn("obec",16,res.getString("s5449")),
			new FioColumn("psc",16,res.getString("s178")),
			new FioColumn("kod_zeme",16,res.getString("s2189")),
			new FioColumn("odvětví",16,res.getString("s8013")),
			new FioColumn("vncp",4,res.getString("s3661")),
			new FioColumn("vpvncp",4,res.getString("s8014")),
			new FioColumn("DAT_spl",13,fDate,res.getString("s2232")),
			FioColumn.getYNColumn("FLG_standard",res.getString("s8015")),
			new FioColumn("ec_lot",4,res.getString("s7276")+" "+res.getString("s8016")),
			new FioColumn("mxpona",4,res.getString("s8017")),
			new FioColumn("DAT_od",13,fDate,res.getString("s3354")),
			new FioColumn("pcp_min",7,fdf,res.getString("s8018")),
			new FioColumn("pcp_max",7,fdf,res.getString("s8019")),
			new FioColumn("cena",7,fdf,res.getString("s8020")),
			new FioColumn("rozpeti",4,res.getString("s8021")),
			new FioColumn("objem",16,res.getString("s8022")),
			new FioColumn("zisk",7,fdf,res.getString("s8027")),
			new FioColumn("dividenda",7,fdf,res.getString("s3714")),
			new FioColumn("DAT_rozhodny",13,fDate,res.getString("s8026")),
			new FioColumn("DAT_vyplata",13,fDate,res.getString("s7727")),
			new FioColumn("AMO_krok",7,fdf,res.getString("s396")),
			xColumn
		});
		procedure.setHiddenColumns(new Column[] { new FioColumn("ID_emise"),
			new FioColumn("PEN_trh"), new FioColumn("ID_emitent"), new FioColumn("FLG_vyjimka"),new FioColumn("vzortyp"),new FioColumn("DAT_ukap") });

		/* Filtr isin */
		topPanel.add(emiseFinder,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		topPanel.add(FdbButton.createShowButton(this),new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
	}

	/** Singleton pattern */
	public static OverviewFrame getInstance() {
		// The first call builds the frame and every later call returns that same instance, so the
		// finder's selection is kept between openings.
		if (instance==null)
			instance=new OverviewFrame();
		return instance;
	}

	/** Rozsireni o nastaveni isin */
	public void refresh() {
		// params must be filled before super.refresh runs so it sees the finder's current ISIN
		// rather than the previous one.
		emiseFinder.setParam(params,"isin");
		super.refresh();
	}
}
