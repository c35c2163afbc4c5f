/*
 * Builds market overview windows, one per market type, each kept in a static field and created
 * lazily by getInstance. jbInit uses the type to choose a stored procedure and column layout. It
 * binds the procedure's parameters through params and adds buy, sell and statistics button
 * columns; their clicks read the table's current row. makeInstruction packs that row into a
 * FioDataSet for the shared instruction form, and showOthers opens trade and depth windows for it.
 * Showing the window reloads it and registers it with WindowMarketRefresher; refresh copies the
 * market-group combo into params and restores row and scroll position after the reload.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.forms.instruction.InstructionBcppAos;
import com.tordara.forms.instruction.InstructionEspad;
import com.tordara.forms.instruction.InstructionRmsAos;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.WindowMarketRefresher;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Prehledove okna KOBOS a RMS zobrazuje nabidku kupu a prodeju a
 * tlacitko pro odeslani dane akcie na vstupni formular.
 *
 * Je vyuzita dynamicka procedura podle stisknuteho tlacitka
 */
public class KobosRmsSpadFrame extends FioInternalFrame {

	/**
	 * One cached frame per type; getInstance fills these on first request and returns the same
	 * object afterwards, so jbInit runs once per type.
	 */
	private static KobosRmsSpadFrame kobosInstance = null;
	private static KobosRmsSpadFrame rmsInstance = null;
	private static KobosRmsSpadFrame spadInstance = null;
	private static KobosRmsSpadFrame kobosSpadInstance = null;
	private static KobosRmsSpadFrame easysysInstance = null;
	/**
	 * Market type this frame was built for; it decides the procedure, columns, instruction data
	 * and refresher registration.
	 */
	int type;
	/**
	 * Group selector placed in the top panel only for SPAD frames; refresh reads it for every type
	 * except EASYCLICK.
	 */
	private FdbComboBox switchCombo = new FdbComboBox("'BOS', 0, 3, 8, 9");
	/**
	 * Group selector placed in the top panel only for EASYCLICK frames, and read by refresh only
	 * for that type.
	 */
	private FdbComboBox switchEasysysCombo = new FdbComboBox("'BOS', 3, 8");


	/**
	 * For KOBOS and RMS these values are passed to the view procedure as PEN_typ_kurzu; KOBOS_SPAD
	 * is not sent as is but becomes KOBOS with FLG_spad set.
	 */
	public static final int KOBOS = 11;
	public static final int RMS = 2;
	public static final int SPAD = 13;
	public static final int KOBOS_SPAD = 1113;
	public static final int EASYCLICK = 3;

	/**
	 * Konstruktor instance okenka
	 */
	private KobosRmsSpadFrame(int type) {
		// getTitle is static because it must run inside the super call, before this.type is
		// assigned.
		super(getTitle(type), "kobos_rms_spad_"+type);
		this.type = type;
		isStartupFrame = false;
	    try {
			jbInit();
		}catch (Exception e) {
			// A failure in jbInit is reported but not rethrown, so the instance is still created
			// and cached in its static field.
			err.message("Chyba při počáteční inicializaci", e);
	    }
	}

	/**
	 * Vraci instanci okenka podle typu
	 */
	public static KobosRmsSpadFrame getInstance(long type) {
		// Each branch also sets combo visibility on every call, not only on creation. Any type
		// other than the four named constants falls to the last branch: getInstance(1113) and
		// getInstance(7) both return the same kobosSpadInstance, and the first call fixes its
		// type.
		if (type == RMS) {
			if (rmsInstance == null) {
				rmsInstance = new KobosRmsSpadFrame((int) type);
			}
			rmsInstance.switchCombo.setVisible(false);
			rmsInstance.switchEasysysCombo.setVisible(false);
			return rmsInstance;
		}else if (type == SPAD) {
			if (spadInstance == null) {
				spadInstance = new KobosRmsSpadFrame((int) type);
			}
			spadInstance.switchCombo.setVisible(true);
			spadInstance.switchEasysysCombo.setVisible(false);
			return spadInstance;
		}else if (type == KOBOS) {
			if (kobosInstance == null) {
				kobosInstance = new KobosRmsSpadFrame((int) type);
			}
			kobosInstance.switchCombo.setVisible(false);
			kobosInstance.switchEasysysCombo.setVisible(false);
			return kobosInstance;
		}else if (type == EASYCLICK) {
			if (easysysInstance == null) {
				easysysInstance = new KobosRmsSpadFrame((int) type);
			}
			easysysInstance.switchEasysysCombo.setVisible(true);
			easysysInstance.switchCombo.setVisible(false);
			return easysysInstance;
		}else {
			if (kobosSpadInstance == null) {
				kobosSpadInstance = new KobosRmsSpadFrame((int) type);
			}
			kobosSpadInstance.switchCombo.setVisible(false);
			kobosSpadInstance.switchEasysysCombo.setVisible(false);
			return kobosSpadInstance;
		}
	}

	/**
	 * Inicializace zobrazovane tabulky
	 */
	public void jbInit() {
		// Table-wide display settings, applied before any columns are defined.
		table.changeFont("TABLE_SMALL");
		table.setToolTipText(null);

		// These three parameter columns fill the :type, :FLG_spad and :PEN_obchodni_skupina
		// placeholders of whichever procedure is chosen below.
		params.setColumns(
			new Column[] {
			new FioColumn("type", 4),
			new FioColumn("FLG_spad"),
			new FioColumn("PEN_obchodni_skupina")
		});
		params.setInt("type", type);

		// KOBOS_SPAD uses the plain KOBOS view with the flag raised, so the procedure receives
		// PEN_typ_kurzu=11 and FLG_spad_cp=1 instead of 1113.
		if (type==KOBOS_SPAD) {
			params.setInt("type", KOBOS);
			params.setInt("FLG_spad", 1);
		}

		//prvni sloupec
		FioColumn buyColumn = new FioColumn("zmena_offer_seconds", 5, "n");
		FioButtonRenderer buyFbr = new FioButtonRenderer(table, ""){
			public void click(MouseEvent me) {
				// 1 means buy; makeInstruction then takes the offer or ask side of the row.
				makeInstruction(1);
			}
		};
		buyFbr.setIcon( new ImageIcon (
			FioImages.getImage("com/tordara/pictures/nakup.png")
		));
		buyColumn.setItemPainter(buyFbr);

		//druhy sloupec
		FioColumn sellColumn = new FioColumn("zmena_bid_seconds", 5, "p");
		FioButtonRenderer sellFbr = new FioButtonRenderer(table, ""){
			public void click(MouseEvent me) {
				// -1 means sell; makeInstruction then takes the bid side of the row.
				makeInstruction(-1);
			}
		};
		sellFbr.setIcon( new ImageIcon (
			FioImages.getImage("com/tordara/pictures/prodej.png")
		));
		sellColumn.setItemPainter(sellFbr);

		//treti sloupec - statistiky
		FioColumn othersColumn = new FioColumn(" ");
		othersColumn.setToolTip(res.getString("s3572"));
		FioButtonRenderer othersFbr = new FioButtonRenderer(table, " "){
			public void click(MouseEvent me) {
				// Opens trade and depth windows for the row instead of creating an instruction.
				showOthers();
			}
		};
		othersColumn.setItemPainter(othersFbr);

		// Time formatter used for DAT_load_time and DAT_platnost in the non-SPAD layouts.
		FioDateFormatter fTime = new FioDateFormatter(false, 6,2);

		//SPAD
		if (type == KobosRmsSpadFrame.SPAD) {

			//tlacitka nakup/prodej nelze skryt
			table.setForbidHideColumns(new Column[]{
				buyColumn,
				sellColumn
			});

			// The SPAD procedure is filtered by the selected trading group only; the type and
			// FLG_spad parameters are not bound in this query.
			procedure.setProcedure(
	       "fioowner.aron_spad_parametry "+
	       "@seskey=:seskey,"+
	       "@PEN_obchodni_skupina=:PEN_obchodni_skupina",
	       params
			);

			Column changeColumn = new FioColumn("PRO_change", 7, res.getString("s1276"));
			FioColorRenderer fcr = (FioColorRenderer)FioRenderer.get("PLUS_MINUS");
			fcr.setFormatter(new FioPercentFormatter(2, true, false));
			changeColumn.setItemPainter(fcr);

			// Thresholds for coloring the best bid and offer cells. The map pairs three values
			// (60, 600 and Double.MAX_VALUE) with colors, and each renderer below is given the
			// seconds column it applies them to.
			Map<Double, Color> nejColors= new Hashtable<Double, Color>();
			nejColors.put(new Double(Double.MAX_VALUE), Color.white);
			nejColors.put(new Double(600), PaletteOptions.getColor("ORANGE"));
			nejColors.put(new Double(60), PaletteOptions.getColor("RED"));
			FioColorRenderer bestBidFcr = new FioColorRenderer("zmena_bid_seconds", nejColors);
			bestBidFcr.setFormatter(fdf);
			Column nejBidColumn = new FioColumn("AMO_best_bid", 7, fdf, res.getString("s1881"));
			nejBidColumn.setItemPainter(bestBidFcr);

			FioColorRenderer bestOfferFcr = new FioColorRenderer("zmena_offer_seconds", nejColors);
			bestOfferFcr.setFormatter(fdf);
			Column nejOfferColumn = new FioColumn("AMO_best_offer", 7, fdf, res.getString("s1882"));
			nejOfferColumn.setItemPainter(bestOfferFcr);

			//cist zbytek dat z procedury
			procedure.setColumns(new Column[] {
				buyColumn, // "nakup.png" img
				sellColumn, // "prodej.png" img
				othersColumn,
				FioColumn.getCeninaColumn(table, "ticker"),
				changeColumn,
				nejOfferColumn,
				nejBidColumn,
				new FioColumn("bic", 16, res.getString("s2145")),
				new FioColumn("nazev", 16, res.getString("s1624")),
				new FioColumn("AMO_pasmo_min", 7, fdf, res.getString("s1879")),
				new FioColumn("AMO_pasmo_max", 7, fdf, res.getString("s1880")),
				new FioColumn("obchody_spad_objem", 7, fdf0, res.getString("s526")),
				new FioColumn("obchody_spad_mnozstvi_cp", 7, fdf0, res.getString("s198")),
				new FioColumn("AMO_zaver_vcera", 7, fdf, res.getString("s1885")),
				new FioColumn("obchody_spad_loty", 7, fdf0, res.getString("s1933")),
				new FioColumn("obchody_spad_loty_povinnost", 4, res.getString("s1934")),
				new FioColumn("DAT_zmena", 13, new FioDateFormatter(false, 6, 4), res.getString("s3017")), //neni fTime!
				new FioColumn("DAT_posledni_obchod", 13, new FioDateFormatter(false, 6), res.getString("s3016")),
				new FioColumn("PCS_lot", 7, fdf0, res.getString("s3604")),
				new FioColumn("faze", 16, res.getString("s2099")),
				new FioColumn("pocet_aktivnich_kotaci", 4, res.getString("s3605")),
				new FioColumn("obchody_spad_pocet", 4, res.getString("s3606")),
				new FioColumn("AMO_stred", 7, fdf, res.getString("s3607")),
				new FioColumn("AMO_posledni_obchod", 7, fdf, res.getString("s3608")),
			});
			// The two click handlers read ID_cenina and isin from the current row, and in the SPAD
			// layout these columns are declared only in this hidden list.
			procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_cenina"),
				new FioColumn("isin"),
				new FioColumn("AMO_stred_predchozi"),
				new FioColumn("AMO_stred_zmena"),
				new FioColumn("AMO_posledni_obchod_den"),
				new FioColumn("AMO_posledni_obchod"),
				new FioColumn("AMO_change"),
				new FioColumn("DAT_now"),
				new FioColumn("DAT_zmena_bid"),
				new FioColumn("DAT_zmena_offer")
			});

			// Only the SPAD layout places switchCombo on screen; the top panel gets no selector
			// for KOBOS, RMS or KOBOS_SPAD.
			topPanel.add(switchCombo, new GridBagConstraints(0, 0, 1, 1, 0, 0,
							   GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}else if (type== EASYCLICK) {

            //tlacitka nakup/prodej nelze skryt
            table.setForbidHideColumns(new Column[]{
            	buyColumn,
            	sellColumn
            });

            // The EASYCLICK procedure names its group parameter obch_skupina but binds it to the
            // same PEN_obchodni_skupina field that refresh fills.
            procedure.setProcedure(
				"fioowner.aron_ec_parametry " +
				"@seskey=:seskey," +
				"@obch_skupina=:PEN_obchodni_skupina",
				params
            );

			Column chngColumn = new FioColumn(
				"AMO_change",
				7,
				fdf,
				res.getString("s1276")
			);
			Column chngPColumn = new FioColumn(
				"PRO_zmena",
				7,
				fdf,
				res.getString("s2612")
			);

			// The PLUS_MINUS renderer is given fdf and then used to paint both the absolute and
			// the percentage change columns.
			FioColorRenderer fcr = (FioColorRenderer)FioRenderer.get("PLUS_MINUS");
			fcr.setFormatter(fdf);

			chngColumn.setItemPainter(fcr);
			chngPColumn.setItemPainter(fcr);

			procedure.setColumns(
				new Column[]{
					FioColumn.getCeninaColumn(table, "bic"),
					chngColumn,
					chngPColumn,
					buyColumn,
					sellColumn,
					othersColumn,
					new FioColumn("nazev", 16, res.getString("s3418")),
					new FioColumn("isin", 16, res.getString("s378")),
					new FioColumn("DAT_load_time", 13, fTime, res.getString("s1290")),
			        new FioColumn("DAT_prev", 13, fDate, res.getString("s3421")),
					new FioColumn("AMO_prev", 7, fdf, res.getString("s3421")),
					new FioColumn("AMO_open", 7, fdf, res.getString("s3216")),
					new FioColumn("AMO_high", 7, fdf, res.getString("s1286")),
					new FioColumn("AMO_low", 7, fdf, res.getString("s1278")),
					new FioColumn("AMO_last", 7, fdf, res.getString("s3420")),
					new FioColumn("AMO_close", 7, fdf, res.getString("s3423")),
					new FioColumn("AMO_kurz", 7, fdf, res.getString("s1275")),
					new FioColumn("AMO_volume", 7, fdf0, res.getString("s198")),
					new FioColumn("AMO_bid", 7, fdf, res.getString("s1279")),
					new FioColumn("AMO_ask", 7, fdf, res.getString("s1280")),
					new FioColumn("AMO_bid_size", 7, fdf0, res.getString("s1288")),
					new FioColumn("AMO_ask_size", 7, fdf0, res.getString("s1289")),
				}
			);

			//schovane sloupce
			procedure.setHiddenColumns(new Column[]{
				new FioColumn("DAT_platnost", 13, fTime, res.getString("s1290")),
				new FioColumn("cas", 16, res.getString("s1838")),
				new FioColumn("ID_cenina", 5),
				new FioColumn("PEN_typ_kurzu", 4),
				new FioColumn("DIN_platnost", 4),
				new FioColumn("PEN_kurz_stav", 4),
				new FioColumn("DIN_prev", 4)
			});

			// The EASYCLICK layout places switchEasysysCombo on screen instead of switchCombo.
			topPanel.add(switchEasysysCombo, new GridBagConstraints(0, 0, 1, 1, 0, 0,
							   GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		}else { //KOBOS, RMS, KOBOS_SPAD

            // KOBOS, RMS and KOBOS_SPAD frames share this view. Only the type and FLG_spad
            // parameters vary between them, and the group parameter is not bound here.
            procedure.setProcedure(
				"fioowner.aron_kurzy_view " +
				"@seskey=:seskey, " +
				"@PEN_typ_kurzu=:type, "+
				"@FLG_spad_cp=:FLG_spad",
				params
            );

			Column chngColumn = new FioColumn(
				"AMO_change",
				7,
				fdf,
				res.getString("s1276")
			);
			Column chngPColumn = new FioColumn(
				"PRO_zmena",
				7,
				fdf,
				res.getString("s2612")
			);

			FioColorRenderer fcr = (FioColorRenderer)FioRenderer.get("PLUS_MINUS");
			fcr.setFormatter(fdf);

			chngColumn.setItemPainter(fcr);
			chngPColumn.setItemPainter(fcr);

			procedure.setColumns(
				new Column[]{
					FioColumn.getCeninaColumn(table, "bic"),
					chngColumn,
					chngPColumn,
					buyColumn,
					sellColumn,
					othersColumn,
					new FioColumn("nazev", 16, res.getString("s3418")),
					new FioColumn("isin", 16, res.getString("s378")),
					new FioColumn("DAT_load_time", 13, fTime, res.getString("s1290")),
			        new FioColumn("DAT_prev", 13, fDate, res.getString("s3421")),
					new FioColumn("AMO_prev", 7, fdf, res.getString("s3421")),
					new FioColumn("AMO_open", 7, fdf, res.getString("s3216")),
					new FioColumn("AMO_high", 7, fdf, res.getString("s1286")),
					new FioColumn("AMO_low", 7, fdf, res.getString("s1278")),
					new FioColumn("AMO_last", 7, fdf, res.getString("s3420")),
					new FioColumn("AMO_close", 7, fdf, res.getString("s3423")),
					new FioColumn("AMO_kurz", 7, fdf, res.getString("s1275")),
					new FioColumn("AMO_volume", 7, fdf0, res.getString("s198")),
					new FioColumn("AMO_bid", 7, fdf, res.getString("s1279")),
					new FioColumn("AMO_ask", 7, fdf, res.getString("s1280")),
					new FioColumn("AMO_bid_size", 7, fdf0, res.getString("s1288")),
					new FioColumn("AMO_ask_size", 7, fdf0, res.getString("s1289")),
				}
			);

			//schovane sloupce
			procedure.setHiddenColumns(new Column[]{
				new FioColumn("DAT_platnost", 13, fTime, res.getString("s1290")),
				new FioColumn("cas", 16, res.getString("s1838")),
				new FioColumn("ID_cenina", 5),
				new FioColumn("PEN_typ_kurzu", 4),
				new FioColumn("DIN_platnost", 4),
				new FioColumn("PEN_kurz_stav", 4),
				new FioColumn("DIN_prev", 4)
			});
		}

		// Listeners go on both combos for every type, but only the combo added to the top panel
		// can be changed by the user.
		switchCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// invokeLater defers the reload until the current selection event has been fully
				// dispatched, so refresh reads the new combo row.
				SwingUtilities.invokeLater(new FRunnable(KobosRmsSpadFrame.class, "Cekani na doplynuti eventu") {
					public void run() {
						refresh();
					}
				});
			}
		});
		// Both combos get a row whichever type this is, so refresh can read popis_pen from either
		// without an empty dataset.
		switchCombo.getProcedure().addNewRow(); //prirazne vlastni sloupce combu

		switchEasysysCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				SwingUtilities.invokeLater(new FRunnable(KobosRmsSpadFrame.class, "Cekani na doplynuti eventu") {
					public void run() {
						refresh();
					}
				});
			}
		});
		switchEasysysCombo.getProcedure().addNewRow();

	}

	/**
	 * pri refreshi zachovat pozici
	 */
	 public void refresh() {
		//pokud se jedna o easysys combo
		if (type == EASYCLICK) {
			// When the selected row's popis_pen is empty, the group is sent as null. A selected
			// pen of 3 is sent as 3, while a pen of 0 is first stored and then nulled by the next
			// check, so 0 also reaches the procedure as null.
			if (switchEasysysCombo.getProcedure().getString("popis_pen").equals("")) {
				params.setAssignedNull("PEN_obchodni_skupina");
			}else {
				params.setInt("PEN_obchodni_skupina", switchEasysysCombo.getSelectedPen());
			}
			if (params.getInt("PEN_obchodni_skupina") == 0) {
				params.setAssignedNull("PEN_obchodni_skupina");
			}
		}else {
			// Non-EASYCLICK types copy the pen without the zero check, so a selected 0 is sent as
			// 0. KOBOS and RMS frames read the hidden combo too.
			if (switchCombo.getProcedure().getString("popis_pen").equals("")) {
				params.setAssignedNull("PEN_obchodni_skupina");
			}else {
				params.setInt("PEN_obchodni_skupina", switchCombo.getSelectedPen());
			}
		}
		 // Row index and scroll offset are captured before the reload discards them. Restoring
		 // them later goes by index, so if the reloaded rows change order the cursor lands on
		 // whatever row now holds that position.
		 final int row = procedure.getRow();
		 final int pozice = scroll.getVerticalScrollBar().getValue();
		 super.refresh();

		 // The restore must wait for the asynchronous load; calling goToRow right after
		 // super.refresh would act on data that is still loading.
		 procedure.invokeAfterLoaded(new FRunnable(KobosRmsSpadFrame.class, "Cekani na proceduru"+procedure.query()){
			 public void run(){
				 procedure.goToRow(row);
				 scroll.getVerticalScrollBar().setValue(pozice);
			 }
		 }, false);
	 }

	/**
	 * Nastaveni viditelnosti okenka - po nastaveni aktualizace
	 */
	public void setVisible(boolean b){
		// Showing the window reloads its data at once and registers it for market updates under
		// its type; hiding it unregisters it.
		super.setVisible(b);
		if (b) {
			refresh();
			WindowMarketRefresher.addListener(this, type);
		}else {
			WindowMarketRefresher.removeListener(this);
		}
	}

	/**
	 * Pridani tlacitka na lista panelu
	 */
	public void addToToolbar(int dest){
		// Values of dest other than DEST_TOOLBAR and DEST_FAVE are ignored.
		if (dest == DEST_TOOLBAR) {
			AronFrame.addFrame(AddButtonFrame.getInstance(this, type));
		}else if (dest == DEST_FAVE){
			FastSnoopy.addButton(this, type);
		}
	}

	/**
	 * Metoda, ktera po vyvolani zada pokyn schovanemu formulari
	 */
	private void makeInstruction(int movement){

		// Every value goes in as a string built by concatenation. For example, an ID_cenina of 42
		// becomes "42" and a price of 12.5 becomes "12.5".
		FioDataSet data = new FioDataSet();
		data.put("CENINA_ID", ""+procedure.getLong("ID_cenina"));
		data.put("CENINA_NAME", procedure.getString("nazev"));
		data.put("ISIN", procedure.getString("isin"));
		data.put("TICKER", procedure.getString("bic"));
		data.put("smer", ""+movement);

		// SPAD buys at the best offer and sells at the best bid, with the quantity fixed to
		// PCS_lot for both directions.
		if (type==SPAD) {
			data.put("PCS_mnozstvi", ""+procedure.getDouble("PCS_lot"));
			data.put("trh", InstructionEspad.type);
			data.put("MARKET_TYPE", "SPAD");
			data.put("typ", "106");

			if (movement==1) {
				data.put("AMO_cena", ""+procedure.getDouble("AMO_best_offer"));
				data.put("AMO_KURZ", ""+procedure.getDouble("AMO_best_offer"));
			}else{
				data.put("AMO_cena", ""+procedure.getDouble("AMO_best_bid"));
				data.put("AMO_KURZ", ""+procedure.getDouble("AMO_best_bid"));
			}
		}else{// if all others but SPAD
			// The other markets buy at the ask and sell at the bid, and the quantity is the size
			// shown on that same side.
			if (movement==1) {
				data.put("AMO_cena", ""+procedure.getDouble("AMO_ask"));
				data.put("AMO_KURZ", ""+procedure.getDouble("AMO_ask"));
				data.put("PCS_mnozstvi", ""+procedure.getDouble("AMO_ask_size"));
			}else{
				data.put("AMO_cena", ""+procedure.getDouble("AMO_bid"));
				data.put("AMO_KURZ", ""+procedure.getDouble("AMO_bid"));
				data.put("PCS_mnozstvi", ""+procedure.getDouble("AMO_bid_size"));
			}

			// KOBOS_SPAD is routed like KOBOS. Every remaining type, including EASYCLICK and any
			// unnamed one, gets the RMS market data.
			if (type == KOBOS || type==KOBOS_SPAD) {
				data.put("trh", InstructionBcppAos.type);
				data.put("MARKET_TYPE", "BCPP");
				data.put("typ", "101");
			}else{//RMS, EASYCLICK
				data.put("trh", InstructionRmsAos.type);
				data.put("MARKET_TYPE", "RMS");
				data.put("typ", "1");
			}
		}

		// The single instruction form receives the data and is then shown; opening it from another
		// row replaces its data set.
		FioInternalFrame fif = InstructionFrame.getInstance();
		fif.setFioDataSet(data);
		AronFrame.addFrame(fif);
	}

	/**
	 * Metoda, ktera po vyvolani ukaze obchody a hloubku trhu
	 */
	private void showOthers(){

		FioDataSet cenina = new FioDataSet();
		cenina.put("CENINA_ID", ""+procedure.getLong("ID_cenina"));
		cenina.put("CENINA_NAME", procedure.getString("nazev"));
		cenina.put("ISIN", procedure.getString("isin"));
		cenina.put("TICKER", procedure.getString("bic"));

		// A local copy shadows the field so KOBOS_SPAD can be passed on as KOBOS without changing
		// the frame's own type.
		int type = this.type;
		if (type==KOBOS_SPAD)
			type = KOBOS;

		//ukaze tabulku obchodu a hloubku trhu
		AronFrame.addFrame(TradesFrame.getInstance(type, procedure.getLong("ID_cenina"), procedure.getString("nazev")));
		AronFrame.addFrame(DepthFrame.getInstance(type, cenina));
	}

	/**
	 * Metoda vraci 'nazev' celeho okenka podle jeho typu.
	 */
	private static String getTitle(int type) {
		// KOBOS_SPAD and any other unmatched type fall through to the last resource key.
		if (type == KobosRmsSpadFrame.RMS)
			return res.getString("s3417");
		if (type == KobosRmsSpadFrame.SPAD)
			return res.getString("s3571");
		if (type == KobosRmsSpadFrame.KOBOS)
			return res.getString("s3416");
		if (type == KobosRmsSpadFrame.EASYCLICK)
			return res.getString("s7263");
		return res.getString("s5208");
	}
}
