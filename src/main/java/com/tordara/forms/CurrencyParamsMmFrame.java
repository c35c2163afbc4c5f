/*
 * Shows one shared internal frame split vertically into two tables. The upper table lists
 * currencies from one stored procedure, and the lower table lists the parameters of the currency
 * selected above, loaded by a second procedure keyed by ID_cenina. A change of selection in the
 * upper table is handled later through invokeLater and reloads the lower table, while each showing
 * of the frame reloads the upper table and restores its row. A nested shared dialog, opened by the
 * new button or the Z button column, edits one parameter under a CMP, TPW or CMI key and saves it
 * through an add procedure, then refreshes both tables. Both table procedures bind the frame's
 * params row, and each refresh clears that row before setting its own values.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Okno s parametry cenin (meny)</p>
 */
public class CurrencyParamsMmFrame extends FioInternalFrame {
	/// Zda se nastavi debug mod
	private static final boolean DEBUG = false;

	/**
	 * Logger created with the DEBUG flag; the fine-level calls below log the built queries and the
	 * selected row and ID.
	 */
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

	/**
	 * Set once by createdInstance, so every getInstance call after the first returns this same
	 * frame.
	 */
	private static CurrencyParamsMmFrame instance = null;

	private static final String TITLE_BASE = res.getString("s10175");

	/**
	 * Upper-table procedure; it binds :seskey from the shared params row, and the ID_cenina of its
	 * current row drives the lower table.
	 */
	private FioProcedure menaProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_mena_podpora @seskey=:seskey", params);
	private FdbTable menaTable = new FdbTable("meny_podpora_mm_", menaProc);
	private FdbScrollPane menaScrollPane = new FdbScrollPane(menaTable);

	// - Zakladni parametry meny
	private FioForm upperPanel = new FioForm(new GridBagLayout());    	// Zobrazi zakladni vlastnosti cenin

	// - Payments parametry meny
	private FioProcedure menaParamsProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_mena_podpora_param @seskey=:seskey,@ID_cenina=:ID_cenina", params);
	/**
	 * Lower-table procedure binds :ID_cenina, which refreshMenaParamsTable writes into the shared
	 * params row just before filling.
	 */
	private FdbTable menaParamsTable = new FdbTable("meny_podpora_params_mm_", menaParamsProc);
	private FdbScrollPane menaParamsScrollPane = new FdbScrollPane(menaParamsTable);

	/**
	 * Opens ParamsDialog for a new parameter, passing cloneRow() of the current lower-table row as
	 * the source of ID_cenina and kod.
	 */
	private FdbButton newButton = new FdbButton(res.getString("s10203"), null, "com/tordara/pictures/new.png");
	private FioForm lowerPanel = new FioForm(new GridBagLayout());    	// Zobrazi Payments parametry konkretni meny

	/**
	 * Built in initComponents rather than here, because its divider position is derived from the
	 * frame height.
	 */
	private TwoPanels mainSeparatorPanel;

	// Unikátní ID záložek
	private static final int SEPARATOR_ID = 5502;

	/**
	 * Init steps run in order: column layouts first, then the split panel, the layout and the
	 * listeners. Any exception is logged and reported through err, and construction still
	 * finishes, so the frame can exist with the later steps skipped.
	 */
	private CurrencyParamsMmFrame() {
		super(TITLE_BASE, null);
		procedure = null;
		menuForm = 8;
		isCloneFrame = false;
		try{
			initProcAndParams();
			initComponents();
			initLayout();
			initEventHandlers();
		}catch(Exception ex){
			debugLogger.severe(ex.getMessage());
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	/**
	 * Declares the two params columns the procedures bind, clears them, then defines the column
	 * set of each table. One image renderer is shared by every yes/no column of the upper table,
	 * and the lower table gets a help button on nazev and a Z edit button.
	 */
	private void initProcAndParams() {
		params.setColumns(new Column[]
			{new FioColumn("seskey"), new FioColumn("ID_cenina")});
		// Starts both values at null; ID_cenina only gets a value once a currency row is selected.
		params.setAllToNull();

		// Maps the cell texts Ano and Ne to the yes and no icon paths; the renderer below also
		// receives a blank image path.
		Map<String, String> yesNoImages = new Hashtable<String, String>();
		yesNoImages.put("Ne", "com/tordara/pictures/no.png");
		yesNoImages.put("Ano", "com/tordara/pictures/yes.png");

		FioImageRenderer yesNoRndr =
			new FioImageRenderer(yesNoImages, "com/tordara/pictures/blank.gif");
		// Each flag column is created with width 16 and then bound to the shared renderer; columns
		// built with only two arguments get no caption from res.
		FioColumn bankovni_ucty = new FioColumn("bankovni_ucty", 16, res.getString("s10179"));
		yesNoRndr.setToColumn(bankovni_ucty);
		FioColumn platebni_styk = new FioColumn("platebni_styk", 16, res.getString("s10181"));
		yesNoRndr.setToColumn(platebni_styk);
		FioColumn prevod_fio = new FioColumn("prevod_fio", 16, res.getString("s10182"));
		yesNoRndr.setToColumn(prevod_fio);
		FioColumn platba_cm = new FioColumn("platba_cm", 16, res.getString("s10183"));
		yesNoRndr.setToColumn(platba_cm);
		FioColumn prevod_zahranicni = new FioColumn("prevod_zahranicni", 16, res.getString("s10184"));
		yesNoRndr.setToColumn(prevod_zahranicni);
		FioColumn prioritni_platba = new FioColumn("prioritni_platba", 16, res.getString("s10185"));
		yesNoRndr.setToColumn(prioritni_platba);
		FioColumn inkaso = new FioColumn("inkaso", 16, res.getString("s6233"));
		yesNoRndr.setToColumn(inkaso);
		FioColumn inkaso_zadej = new FioColumn("inkaso_zadej", 16, res.getString("s10186"));
		yesNoRndr.setToColumn(inkaso_zadej);
		FioColumn platebni_karty = new FioColumn("platebni_karty", 16, res.getString("s4707"));
		yesNoRndr.setToColumn(platebni_karty);
		FioColumn pokladny = new FioColumn("pokladny", 16, res.getString("s10187"));
		yesNoRndr.setToColumn(pokladny);
		FioColumn sazebnik_poplatky = new FioColumn("sazebnik_poplatky", 16, res.getString("s10188"));
		yesNoRndr.setToColumn(sazebnik_poplatky);
		FioColumn hypoteka = new FioColumn("hypoteka", 16, res.getString("s9047"));
		yesNoRndr.setToColumn(hypoteka);
		FioColumn kurzovy_listek = new FioColumn("kurzovy_listek", 16, res.getString("s10189"));
		yesNoRndr.setToColumn(kurzovy_listek);
		FioColumn vykazy_sisife = new FioColumn("vykazy_sisife", 16, res.getString("s10190"));
		yesNoRndr.setToColumn(vykazy_sisife);
		FioColumn vykazy_risife = new FioColumn("vykazy_risife", 16, res.getString("s10191"));
		yesNoRndr.setToColumn(vykazy_risife);
		FioColumn kombo_default_cenina = new FioColumn("kombo_default_cenina", 16);
		yesNoRndr.setToColumn(kombo_default_cenina);
		FioColumn menove_uvery = new FioColumn("menove_uvery", 16, res.getString("s10192"));
		yesNoRndr.setToColumn(menove_uvery);
		FioColumn knm = new FioColumn("knm", 16, res.getString("s10193"));
		yesNoRndr.setToColumn(knm);
		FioColumn knm_sr = new FioColumn("knm_sr", 16, res.getString("s10194"));
		yesNoRndr.setToColumn(knm_sr);
		FioColumn devizove_pozice = new FioColumn("devizove_pozice", 16, res.getString("s10195"));
		yesNoRndr.setToColumn(devizove_pozice);
		FioColumn devizove_pozice_sm = new FioColumn("devizove_pozice_sm", 16, res.getString("s10196"));
		yesNoRndr.setToColumn(devizove_pozice_sm);
		FioColumn konverze_obchod = new FioColumn("konverze_obchod", 16, res.getString("s10197"));
		yesNoRndr.setToColumn(konverze_obchod);
		FioColumn devizy = new FioColumn("devizy", 16, res.getString("s2260"));
		yesNoRndr.setToColumn(devizy);
		FioColumn ebr_krizove_kurzy = new FioColumn("ebr_krizove_kurzy", 16);
		yesNoRndr.setToColumn(ebr_krizove_kurzy);
		FioColumn vyporadani_datek = new FioColumn("vyporadani_datek", 16, res.getString("s10198"));
		yesNoRndr.setToColumn(vyporadani_datek);
		FioColumn vyporadani_ger_db = new FioColumn("vyporadani_ger_db", 16, res.getString("s10199"));
		yesNoRndr.setToColumn(vyporadani_ger_db);
		FioColumn vklad_hotovosti_ou_poplatek = new FioColumn("vklad_hotovosti_ou_poplatek", 16);
		yesNoRndr.setToColumn(vklad_hotovosti_ou_poplatek);

		FioColumn cmp_nbs_vykaz_ps3 = new FioColumn("cmp_nbs_vykaz_ps3", 16);
		yesNoRndr.setToColumn(cmp_nbs_vykaz_ps3);
		FioColumn cmp_kategorie_validace_obchod = new FioColumn("cmp_kategorie_validace_obchod", 16);
		yesNoRndr.setToColumn(cmp_kategorie_validace_obchod);

		FioColumn nbs_vykaz_ps3 = new FioColumn("nbs_vykaz_ps3", 16);
		yesNoRndr.setToColumn(nbs_vykaz_ps3);
		FioColumn kategorie_validace_obchod = new FioColumn("kategorie_validace_obchod", 16);
		yesNoRndr.setToColumn(kategorie_validace_obchod);
		FioColumn vyvoj_vkladu = new FioColumn("vyvoj_vkladu", 16);
		yesNoRndr.setToColumn(vyvoj_vkladu);
		FioColumn pokladna_centrala = new FioColumn("pokladna_centrala", 16);
		yesNoRndr.setToColumn(pokladna_centrala);
		FioColumn kurzovy_listek_banka = new FioColumn("kurzovy_listek_banka", 16);
		yesNoRndr.setToColumn(kurzovy_listek_banka);
		FioColumn zalozeni_uctu_prevod = new FioColumn("zalozeni_uctu_prevod", 16);
		yesNoRndr.setToColumn(zalozeni_uctu_prevod);
		FioColumn ib_prevod_standart = new FioColumn("ib_prevod_standart", 16);
		yesNoRndr.setToColumn(ib_prevod_standart);
		FioColumn ib_prevod_pytel = new FioColumn("ib_prevod_pytel", 16);
		yesNoRndr.setToColumn(ib_prevod_pytel);
		FioColumn ib_trvaly_prikaz = new FioColumn("ib_trvaly_prikaz", 16);
		yesNoRndr.setToColumn(ib_trvaly_prikaz);
		FioColumn ib_prevod_zahranicni = new FioColumn("ib_prevod_zahranicni", 16);
		yesNoRndr.setToColumn(ib_prevod_zahranicni);
		FioColumn ib_inkaso = new FioColumn("ib_inkaso", 16);
		yesNoRndr.setToColumn(ib_inkaso);
		FioColumn ib_inkaso_aktivni = new FioColumn("ib_inkaso_aktivni", 16);
		yesNoRndr.setToColumn(ib_inkaso_aktivni);
		FioColumn ib_zaloz_ucet = new FioColumn("ib_zaloz_ucet", 16);
		yesNoRndr.setToColumn(ib_zaloz_ucet);
		FioColumn ib_avizo = new FioColumn("ib_avizo", 16);
		yesNoRndr.setToColumn(ib_avizo);
		FioColumn ib_add_sablona = new FioColumn("ib_add_sablona", 16);
		yesNoRndr.setToColumn(ib_add_sablona);
		FioColumn ib_prevod_paymyway = new FioColumn("ib_prevod_paymyway", 16);
		yesNoRndr.setToColumn(ib_prevod_paymyway);
		FioColumn ib_prevod_gopay = new FioColumn("ib_prevod_gopay", 16);
		yesNoRndr.setToColumn(ib_prevod_gopay);
		FioColumn online_aktivace_konta = new FioColumn("online_aktivace_konta", 16);
		yesNoRndr.setToColumn(online_aktivace_konta);
		FioColumn online_zalozeni_karta = new FioColumn("online_zalozeni_karta", 16);
		yesNoRndr.setToColumn(online_zalozeni_karta);
		FioColumn online_zalozeni_karta_sk = new FioColumn("online_zalozeni_karta_sk", 16);
		yesNoRndr.setToColumn(online_zalozeni_karta_sk);
		FioColumn export_do_jine_banky = new FioColumn("export_do_jine_banky", 16);
		yesNoRndr.setToColumn(export_do_jine_banky);
		FioColumn kurzovy_listek_banka_cz_top = new FioColumn("kurzovy_listek_banka_cz_top", 16);
		yesNoRndr.setToColumn(kurzovy_listek_banka_cz_top);
		FioColumn kurzovy_listek_banka_sk_top = new FioColumn("kurzovy_listek_banka_sk_top", 16);
		yesNoRndr.setToColumn(kurzovy_listek_banka_sk_top);
		FioColumn online_aktivace_konta_sk = new FioColumn("online_aktivace_konta_sk", 16);
		yesNoRndr.setToColumn(online_aktivace_konta_sk);
		FioColumn ceninaMenyColumn = new FioColumn("mm_cenina_meny_vse", 16);
		yesNoRndr.setToColumn(ceninaMenyColumn);

		// ID_cenina must stay among these columns, because the selection listener reads it only
		// after hasColumn("ID_cenina") finds it.
		menaProc.setColumns(new Column[] {
			new FioColumn("UID_cenina", 5),
			new FioColumn("ID_cenina", 5),
			new FioColumn("kod", 16, res.getString("s9364")), 
			new FioColumn("ISO_kod", 16, res.getString("s10176")),
			new FioColumn("hierarchie", 16, res.getString("s10177")),
			new FioColumn("priorita", 16, res.getString("s6172")),
			new FioColumn("AMO_min_objem", 7, fdf, res.getString("s5317")),
			FioColumn.getYNColumn("FLG_aktivni", res.getString("s1892")),
			new FioColumn("nazev", 16, res.getString("s72")),
			new FioColumn("stat", 16, res.getString("s49")),
			new FioColumn("nazev_drobne", 16, res.getString("s10178")),
			bankovni_ucty,
			platebni_styk,
			prevod_fio,
			platba_cm,
			prevod_zahranicni,
			prioritni_platba,
			inkaso,
			inkaso_zadej,
			platebni_karty,
			pokladny,
			sazebnik_poplatky,
			hypoteka,
			kurzovy_listek,
			vykazy_sisife,
			vykazy_risife,
			kombo_default_cenina,
			menove_uvery,
			knm,
			knm_sr,
			devizove_pozice,
			devizove_pozice_sm,
			konverze_obchod,
			devizy,
			ebr_krizove_kurzy,
			vyporadani_datek,
			vyporadani_ger_db,
			vklad_hotovosti_ou_poplatek,
			nbs_vykaz_ps3,
			kategorie_validace_obchod,
			vyvoj_vkladu,
			pokladna_centrala,
			kurzovy_listek_banka,
			zalozeni_uctu_prevod,
			ib_prevod_standart,
			ib_prevod_pytel,
			ib_trvaly_prikaz,
			ib_prevod_zahranicni,
			ib_inkaso,
			ib_inkaso_aktivni,
			ib_zaloz_ucet,
			ib_avizo,
			ib_add_sablona,
			ib_prevod_paymyway,
			ib_prevod_gopay,
			online_aktivace_konta,
			online_zalozeni_karta,
			online_zalozeni_karta_sk,
			export_do_jine_banky,
			kurzovy_listek_banka_cz_top,
			kurzovy_listek_banka_sk_top,
			online_aktivace_konta_sk,
			ceninaMenyColumn,
			});

		// Passing an empty array to setHiddenColumns.
		menaProc.setHiddenColumns(new Column[0]);

		// The nazev column of the lower table is rendered as a button that opens help.
		FioColumn nazevMenaParamColumn = new FioColumn("nazev", 16, res.getString("s72"));

		// The click handler reads nazev from menaParamsProc's current row, not from the clicked
		// point of the MouseEvent.
		FioButtonRenderer nazevMenaParamBr = new FioButtonRenderer(menaParamsTable){
            @Override
            public void click(MouseEvent me){
                Utils.showHelp(menaParamsProc.getString("nazev"));
            }
        };
        nazevMenaParamBr.setToColumn(nazevMenaParamColumn);

		// Column z shows a Z button; clicking it opens the change dialog with cloneRow() of the
		// current parameter row.
		FioColumn zParamColumn = new FioColumn("z");
		FioButtonRenderer zBtnRenderer = new FioButtonRenderer(menaParamsTable, "Z") {
			@Override
			public void click(MouseEvent me) {
				ParamsDialog.showDialogForChange(CurrencyParamsMmFrame.this, menaParamsProc.cloneRow());
			} 
		};
		zBtnRenderer.setToColumn(zParamColumn);

		// setDataForChange reads kod, ID_cenina, nazev, PEN_klic, PEN_hodnota, ID_hodnota,
		// AMO_hodnota, DAT_hodnota, S1K_hodnota and S255_poznamka from rows of this layout, so
		// renaming any of them breaks the edit dialog.
		menaParamsProc.setColumns(new Column[] {
			new FioColumn("kod", 16, res.getString("s9364")),
			zParamColumn,
			new FioColumn("UID_cenina", 5),
			new FioColumn("ID_cenina", 5),
			new FioColumn("PEN_klic", 4),
			nazevMenaParamColumn,
			new FioColumn("popis", 16, res.getString("s1265")),
			new FioColumn("Podporovano", 16, res.getString("s10200")),
			new FioColumn("PEN_hodnota", 4),
			new FioColumn("ID_hodnota", 10, fdf0),
			new FioColumn("AMO_hodnota", 10, fdf4),
			new FioColumn("DAT_hodnota", 13, fTime),
			FioColumn.getMessageColumn(menaParamsTable, "S1K_hodnota", "S1K_hodnota"),
			FioColumn.getMessageColumn(menaParamsTable, "S255_poznamka", res.getString("s1299")),
			});

		menaParamsProc.setHiddenColumns(new Column[0]);
	}

	/**
	 * Divider at half the frame height but never below 100: a height of 0 at construction gives
	 * 100, and a height of 600 gives 300.
	 */
	private void initComponents() {
		int sepPos = Math.max(getHeight() / 2, 100);
		mainSeparatorPanel = new TwoPanels(JSplitPane.VERTICAL_SPLIT, sepPos, upperPanel, lowerPanel, SEPARATOR_ID);
	}

	/**
	 * Both scroll panes span ten columns with weight 1 in each direction, so they fill their
	 * halves; the button sits in column 9 of row 1, right-aligned under the lower table.
	 */
	private void initLayout() {
		pane.setLayout(new GridBagLayout());
		pane.add(mainSeparatorPanel, new GridBagConstraints(0, 0, 10, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
		upperPanel.add(menaScrollPane, new GridBagConstraints(0, 0, 10, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
		lowerPanel.add(menaParamsScrollPane, new GridBagConstraints(0, 0, 10, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
		lowerPanel.add(newButton, new GridBagConstraints(9, 1, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
	}

	private void initEventHandlers() {
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParamsDialog.showDialogForNew(CurrencyParamsMmFrame.this, menaParamsProc.cloneRow());
			}
		});

		// oldIdCenina lives in the listener, so the lower table is reloaded only when the selected
		// currency changes, not on every selection event for the same currency.
		menaTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			long oldIdCenina = 0;
			public void valueChanged(final ListSelectionEvent event) {
				// Deferring with invokeLater lets the current selection event finish first; the
				// checks below then read the table state as it is at that later time.
				SwingUtilities.invokeLater(
						new FRunnable(CurrencyParamsMmFrame.class, "Cekani na doplynuti eventu") {
							public void run() {
								if (event.getSource() == menaTable.getSelectionModel() && event.getFirstIndex() >= 0) {
									// These checks guard getLong. The procedure must have run and
									// succeeded, hold at least one row, have a selected table row
									// and carry an ID_cenina column. Otherwise nothing is loaded
									// and oldIdCenina keeps its value.
									if (menaTable.getProcedure().wasExecuted() && menaTable.getProcedure().wasRightExecuted() && menaTable.getProcedure().rowCount() > 0 && menaTable.getSelectedRow() >= 0 && menaTable.getProcedure().hasColumn("ID_cenina") != null) {
										long idCenina = menaTable.getProcedure().getLong("ID_cenina");
										debugLogger.fine("(menaTable - valueChanged)   rowCount=" + menaTable.getProcedure().rowCount() + "  id=" + idCenina + "  row=" + menaTable.getSelectedRow());

										// Selecting rows with IDs 5, 5 and then 7 loads the
										// parameters for 5 once and for 7 once. Since oldIdCenina
										// starts at 0, selecting a first row whose ID_cenina is 0
										// loads nothing.
										if (oldIdCenina != idCenina) {
											refreshMenaParamsTable(idCenina);
										}
										oldIdCenina = idCenina;
									}
								}
							}
						}
						);
			}
		});
	}

	/**
	 * Lazily builds the shared frame; the whole constructor init chain runs only on the first
	 * call.
	 */
	private static void createdInstance() {
		if (instance == null) {
			instance = new CurrencyParamsMmFrame();
		}
	}

	public static CurrencyParamsMmFrame getInstance() {
		createdInstance();
		return instance;
	}

	@Override
	public void refresh() {
		// Clears every params value, including the ID_cenina left there by refreshMenaParamsTable.
		params.setAllToNull();
		debugLogger.fine("mena Proc = " + menaTable.getProcedure().queryWithParams());
		int origRow = 0;
		if (menaTable.getProcedure().wasExecuted()) {
			origRow = menaTable.getProcedure().getRow();
			debugLogger.fine("origRow = " + origRow);
		}
		menaTable.fillFromDb();
		// The wait must come before goToRow, so that the row move happens on the opened dataset
		// and not on data still loading.
		menaTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
		menaTable.getProcedure().goToRow(origRow);
	}

	/**
	 * Clears params, sets only ID_cenina and refills the lower table. It is called by the
	 * selection listener and by ParamsDialog.save.
	 */
	private void refreshMenaParamsTable(long idCenina) {
		params.setAllToNull();
		params.setLong("ID_cenina", idCenina);
		debugLogger.fine("menaParams Proc = " + menaParamsTable.getProcedure().queryWithParams());
		menaParamsTable.fillFromDb();
	}



	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
			refresh();
		}
	}

	/**
	 * Edit dialog for one currency parameter. Exactly one of three key combos (CMP, TPW, CMI)
	 * supplies PEN_klic. CMP and TPW keys take their value from hodnotaCombo, while CMI keys take
	 * it from the ID, AMO, date and text fields. save writes everything into the dialog's own
	 * params row for storeProcedure.
	 */
	private static class ParamsDialog extends FioDialogFrame {

		/**
		 * Created on the first showDialogFor* call and reused after that; the parent passed on
		 * that first call is the one refreshed by save later.
		 */
		private static ParamsDialog instPrms = null;

		private CurrencyParamsMmFrame parent = null;

		private FdbTextField kodField = new FdbTextField(false);
		private FdbLabel kodLabel = new FdbLabel(res.getString("s9364"));

		/**
		 * Shows the currency ID taken from the passed row; initComponents makes it read-only.
		 */
		private FdbNumberField idCeninaField = new FdbNumberField(2, true);
		private FdbLabel idCeninaLabel = new FdbLabel("ID_cenina");

		/**
		 * The three key combos exclude each other: picking an item in one clears the other two
		 * through the listeners in initEventHandlers.
		 */
		private FdbComboBox klicCmpCombo = new FdbComboBox("CMP", true, false);
		private FdbLabel klicCmpLabel = new FdbLabel(res.getString("s5782") + " CMP");

		private FdbComboBox klicTpwCombo = new FdbComboBox("TPW", true, false);
		private FdbLabel klicTpwLabel = new FdbLabel(res.getString("s5782") + " TPW");

		private FdbComboBox klicCMIcombo = new FdbComboBox("CMI", true, false);
		private FdbLabel klicCMIlabel = new FdbLabel(res.getString("s5782") + " CMI");

		/**
		 * Value combo, used only with CMP and TPW keys; save ignores it for CMI keys.
		 */
		private FdbComboBox hodnotaCombo = new FdbComboBox("CMH");
		private FdbLabel hodnotaPenLabel = new FdbLabel(res.getString("s1700") + " PEN");

		private FdbNumberField hodnotaIdField = new FdbNumberField(2, true);
		private FdbLabel hodnotaIdLabel = new FdbLabel(res.getString("s1700") + " ID");

		private FdbNumberField hodnotaAmoField = new FdbNumberField(8, 8, 2, true);
		private FdbLabel hodnotaAmoLabel = new FdbLabel(res.getString("s1700") + " AMO");

		private FdbDateField hodnotaDateField = new FdbDateField(null, 6, true);
		private FdbLabel hodnotaDateLabel = new FdbLabel(res.getString("s1700") + " Date");

		private FdbTextArea hodnotaTextArea = new FdbTextArea();
		private FdbScrollPane hodnotaTextScroll = new FdbScrollPane(hodnotaTextArea);
		private FdbLabel hodnotaTextLabel = new FdbLabel(res.getString("s1700") + " Text");

		private FdbTextArea poznamkaArea = new FdbTextArea();
		private FdbScrollPane poznamkaScroll = new FdbScrollPane(poznamkaArea);

		/**
		 * setDataForNew and setDataForChange switch the dialog between these two titles.
		 */
		private static String TITLE_NEW   = res.getString("s10175") + " - " + res.getString("s10203");
		private static String TITLE_CHANGE   = res.getString("s10175") + " - " +  res.getString("s10204");

		/**
		 * Listeners are attached last, so the setSelectedItem("") calls in initComponents run
		 * before any listener exists and change no visibility.
		 */
		public ParamsDialog(CurrencyParamsMmFrame parent) {
			super(TITLE_NEW, 300, 500, true);
			this.parent = parent;
			isCloneFrame = false;
			isToolbarFrame = false;
			isSignPostFrame = false;
			isStartupFrame = false;
			initComponents();
			initProcsAndParams();
			initLayout();
			initEventHandlers();
		}

		/**
		 * Each combo's procedure gets one added row before the combo is set to the empty item, so
		 * every combo starts with no key or value selected.
		 */
		private void initComponents() {
			hodnotaTextArea.setBorder(null);
			poznamkaArea.setBorder(null);
			hodnotaDateField.setDate(null);
			idCeninaField.setEditable(false);
			klicCmpCombo.getProcedure().addNextRow();
			klicCmpCombo.setSelectedItem("");
			klicTpwCombo.getProcedure().addNextRow();
			klicTpwCombo.setSelectedItem("");
			klicCMIcombo.getProcedure().addNextRow();
			klicCMIcombo.setSelectedItem("");
			hodnotaCombo.getProcedure().addNextRow();
			hodnotaCombo.setSelectedItem("");
		}

		/**
		 * The dialog's own params columns match the named parameters of the add procedure one to
		 * one. DAT_platny_od and DAT_platny_do are declared, but save never sets them, so they are
		 * sent as null.
		 */
		private void initProcsAndParams() {
			params.setColumns(new Column[] {
				new FioColumn("seskey"),
				new FioColumn("ID_cenina"),
				new FioColumn("PEN_klic"),
				new FioColumn("DAT_platny_od"),
				new FioColumn("DAT_platny_do"),
				new FioColumn("PEN_hodnota"),
				new FioColumn("ID_hodnota"),
				new FioColumn("AMO_hodnota"),
				new FioColumn("DAT_hodnota", 15),
				new FioColumn("S1K_hodnota"),
				new FioColumn("S255_poznamka"),
				});

			params.setAllToNull();
			// Each :name in the call text is bound from the params column with the same name
			// declared above.
			storeProcedure.setProcedure("fioowner.aron_add_mm_cenina_meny_priz @seskey=:seskey," +
			                            "@ID_cenina=:ID_cenina," +
			                            "@PEN_klic=:PEN_klic," +
			                            "@DAT_platny_od=:DAT_platny_od," +
			                            "@DAT_platny_do=:DAT_platny_do," +
			                            "@PEN_hodnota=:PEN_hodnota," +
			                            "@ID_hodnota=:ID_hodnota," +
			                            "@AMO_hodnota=:AMO_hodnota," +
			                            "@DAT_hodnota=:DAT_hodnota," +
			                            "@S1K_hodnota=:S1K_hodnota," +
			                            "@S255_poznamka=:S255_poznamka",
			                            params);
		}

		/**
		 * Labels go in column 0, and the fields span columns 1 and 2 of row r. The empty labels
		 * are spacers, two of them with a 9-pixel top inset around the value group. The two text
		 * areas get a vertical weight of 0.2, so they take up the extra height when the dialog
		 * grows.
		 */
		private void initLayout() {
			pane.add(kodLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(kodField, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(idCeninaLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(idCeninaField, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(""), new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(klicCmpLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(klicCmpCombo, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(klicTpwLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(klicTpwCombo, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(klicCMIlabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(klicCMIcombo, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(""), new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
			r++;
			pane.add(hodnotaPenLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(hodnotaCombo, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(hodnotaIdLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(hodnotaIdField, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(hodnotaAmoLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(hodnotaAmoField, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(hodnotaDateLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(hodnotaDateField, new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(hodnotaTextLabel, new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(hodnotaTextScroll, new GridBagConstraints(1, r, 2, 1, 1, .2, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(""), new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(poznamkaScroll, new GridBagConstraints(1, r, 2, 1, 1, .2, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			r++;
		}

		/**
		 * Each key combo clears the other two after a SELECTED event, deferred with invokeLater,
		 * and then shows the value fields of its own group. The trailing setVisible(true) calls
		 * undo the hiding of the other key combos, so all three stay on screen. Choosing a CMI
		 * key, for example, shows the ID, AMO, date and text fields and hides hodnotaCombo.
		 */
		private void initEventHandlers() {
			klicTpwCombo.addItemListener(new ItemListener() {

				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						SwingUtilities.invokeLater(new FRunnable(ParamsDialog.class, "Cekani na doplynuti eventu") {

							public void run() {
								// The other keys are cleared before visibility changes, so that
								// save later finds only this combo with a positive PEN.
								klicCMIcombo.setSelectedItem("");
								klicCmpCombo.setSelectedItem("");
								setCmpTpwComponentsVisible(true);
								klicCMIcombo.setVisible(true);
								klicCMIlabel.setVisible(true);
								klicCmpCombo.setVisible(true);
								klicCmpLabel.setVisible(true);
							}
						});
					}
				}
			});

			klicCmpCombo.addItemListener(new ItemListener() {

				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						SwingUtilities.invokeLater(new FRunnable(ParamsDialog.class, "Cekani na doplynuti eventu") {

							public void run() {
								klicCMIcombo.setSelectedItem("");
								klicTpwCombo.setSelectedItem("");
								setCmpTpwComponentsVisible(true);
								klicCMIcombo.setVisible(true);
								klicCMIlabel.setVisible(true);
								klicTpwCombo.setVisible(true);
								klicTpwLabel.setVisible(true);
							}
						});
					}
				}
			});

			klicCMIcombo.addItemListener(new ItemListener() {

				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						SwingUtilities.invokeLater(new FRunnable(ParamsDialog.class, "Cekani na doplynuti eventu") {

							public void run() {
								klicCmpCombo.setSelectedItem("");
								klicTpwCombo.setSelectedItem("");
								setCMIcomponentsVisible(true);
								klicCmpCombo.setVisible(true);
								klicCmpLabel.setVisible(true);
								klicTpwCombo.setVisible(true);
								klicTpwLabel.setVisible(true);
							}
						});
					}
				}
			});
		}

		/**
		 * Builds the dialog only once; later calls with another parent keep the first one.
		 */
		private static void initInst(CurrencyParamsMmFrame parent) {
			if (instPrms == null) {
				instPrms = new ParamsDialog(parent);
			}
		}

		/**
		 * Only ID_cenina and kod of the passed row are used; the dialog is then handed to
		 * AronFrame.addFrame for display.
		 */
		public static void showDialogForNew(CurrencyParamsMmFrame parent, ReadWriteRow data) {
			debugLogger.fine("* Novy ");
			initInst(parent);
			instPrms.setDataForNew(data);
			AronFrame.addFrame(instPrms);
		}

		/**
		 * Fills the dialog from the passed parameter row before handing it to AronFrame.addFrame.
		 */
		public static void showDialogForChange(CurrencyParamsMmFrame parent, ReadWriteRow data) {
			debugLogger.fine("* Z ");
			initInst(parent);
			instPrms.setDataForChange(data);
			AronFrame.addFrame(instPrms);
		}

		/**
		 * Resets params and the fields, copies ID_cenina and kod, and enables all three key combos
		 * with nothing selected. It does not call setUpCmpTpwCmiComponentsVisibility, so the value
		 * fields shown change only once a key is picked through the listeners.
		 */
		private void setDataForNew(ReadWriteRow data) {
			debugLogger.fine("");
			params.setAllToNull();
			clear();
			setTitle(TITLE_NEW);
			idCeninaField.setVisible(true);
			idCeninaLabel.setVisible(true);
			idCeninaField.setNumber(data.getLong("ID_cenina"));
			kodField.setVisible(true);
			kodLabel.setVisible(true);
			kodField.setText(data.getString("kod"));
			klicCmpCombo.setEnabled(true);
			klicCmpCombo.setSelectedItem("");
			klicCMIcombo.setEnabled(true);
			klicCMIcombo.setSelectedItem("");
			klicTpwCombo.setEnabled(true);
			klicTpwCombo.setSelectedItem("");
			hodnotaCombo.setSelectedItem("");
		}

		/**
		 * A null row is rejected. The key combos are disabled, so only the value and note can
		 * change. The key group comes from the prefix of nazev: a nazev starting with TPW_, for
		 * example, selects PEN_klic in the TPW combo and PEN_hodnota in hodnotaCombo. A name with
		 * none of the three prefixes sets no key, and a null nazev throws at startsWith.
		 */
		private void setDataForChange(ReadWriteRow data) {
			debugLogger.fine("");
			if (data == null) {
				throw new IllegalArgumentException("data");
			}

			params.setAllToNull();
			clear();
			setTitle(TITLE_CHANGE);
			idCeninaField.setVisible(true);
			idCeninaLabel.setVisible(true);
			idCeninaField.setNumber(data.getLong("ID_cenina"));
			kodField.setVisible(true);
			kodLabel.setVisible(true);
			kodField.setText(data.getString("kod"));
			klicCmpCombo.setEnabled(false);
			klicTpwCombo.setEnabled(false);
			klicCMIcombo.setEnabled(false);
			klicCmpCombo.setSelectedItem("");
			klicTpwCombo.setSelectedItem("");
			klicCMIcombo.setSelectedItem("");
			String klicNazev = data.getString("nazev");
			hodnotaCombo.setSelectedItem("");

			if (klicNazev.startsWith("CMP_")) {
				klicCmpCombo.setSelectedPen(data.getInt("PEN_klic"));
				hodnotaCombo.setSelectedPen(data.getInt("PEN_hodnota"));
			}
			else if (klicNazev.startsWith("TPW_")) {
				klicTpwCombo.setSelectedPen(data.getInt("PEN_klic"));
				hodnotaCombo.setSelectedPen(data.getInt("PEN_hodnota"));
			}
			else if (klicNazev.startsWith("CMI_")) {
				klicCMIcombo.setSelectedPen(data.getInt("PEN_klic"));

				// ID_hodnota and AMO_hodnota are read only when they are not null; otherwise this
				// method does not set those fields.
				if (!data.isAssignedNull("ID_hodnota")) {
					hodnotaIdField.setNumber(data.getBigDecimal("ID_hodnota").longValue());
				}

				if (!data.isAssignedNull("AMO_hodnota")) {
					hodnotaAmoField.setNumber(data.getBigDecimal("AMO_hodnota").doubleValue());
				}

				// The date is set to null explicitly when the row has none, so that no date
				// remains from an earlier use of the shared dialog.
				if (data.isAssignedNull("DAT_hodnota")) {
					hodnotaDateField.setDate(null);
				}
				else {
					hodnotaDateField.setDate(data.getDate("DAT_hodnota"));
				}

				hodnotaTextArea.setText(data.getString("S1K_hodnota"));
			}

			// Visibility is applied after the values are loaded, using the same prefix test as
			// above.
			setUpCmpTpwCmiComponentsVisibility(klicNazev);
			poznamkaArea.setText(data.getString("S255_poznamka"));
		}

		/**
		 * CMP_ and TPW_ share one layout, and CMI_ uses the other; any other prefix leaves
		 * visibility as it was.
		 */
		private void setUpCmpTpwCmiComponentsVisibility(String klicNazev) {
			if (klicNazev.startsWith("CMP_") || klicNazev.startsWith("TPW_")) {
				setCmpTpwComponentsVisible(true);
			}
			else if (klicNazev.startsWith("CMI_")) {
				setCMIcomponentsVisible(true);
			}
		}

		/**
		 * Passing true hides the CMP and TPW combos and hodnotaCombo, and shows the CMI combo with
		 * the ID, AMO, date and text fields.
		 */
		private void setCMIcomponentsVisible(boolean b) {
			setCmpTpwComponentsVisible(!b);
		}

		/**
		 * Passing true shows the CMP and TPW combos and hodnotaCombo, and hides the CMI combo and
		 * all four CMI value fields; false does the reverse.
		 */
		private void setCmpTpwComponentsVisible(boolean b) {
			klicCMIcombo.setVisible(!b);
			klicCMIlabel.setVisible(!b);

			klicCmpCombo.setVisible(b);
			klicCmpLabel.setVisible(b);

			klicTpwCombo.setVisible(b);
			klicTpwLabel.setVisible(b);

			hodnotaCombo.setVisible(b);
			hodnotaPenLabel.setVisible(b);

			hodnotaIdField.setVisible(!b);
			hodnotaIdLabel.setVisible(!b);

			hodnotaAmoField.setVisible(!b);
			hodnotaAmoLabel.setVisible(!b);

			hodnotaDateField.setVisible(!b);
			hodnotaDateLabel.setVisible(!b);

			hodnotaTextScroll.setVisible(!b);
			hodnotaTextLabel.setVisible(!b);
		}

		@Override
		public void save() {
			params.setAllToNull();

			try {
				// ID_cenina is sent only while its field is visible; both setData methods make it
				// visible.
				if (idCeninaField.isVisible()) {
					idCeninaField.setParam(params, "ID_cenina");
				}

				poznamkaArea.setParam(params, "S255_poznamka");

				// The value PEN is sent only for a positive selection. A CMP key of 12 with an
				// empty value combo sends PEN_klic 12 and a null PEN_hodnota.
				if (klicCmpCombo.getSelectedItem() != null && klicCmpCombo.getSelectedPen() > 0) {
					params.setInt("PEN_klic", klicCmpCombo.getSelectedPen());

					if (hodnotaCombo.getSelectedItem() != null && hodnotaCombo.getSelectedPen() > 0) {
						params.setInt("PEN_hodnota", hodnotaCombo.getSelectedPen());
					}
				}
				else if (klicTpwCombo.getSelectedItem() != null && klicTpwCombo.getSelectedPen() > 0) {
					params.setInt("PEN_klic", klicTpwCombo.getSelectedPen());

					if (hodnotaCombo.getSelectedItem() != null && hodnotaCombo.getSelectedPen() > 0) {
						params.setInt("PEN_hodnota", hodnotaCombo.getSelectedPen());
					}
				}
				else if (klicCMIcombo.getSelectedItem() != null && klicCMIcombo.getSelectedPen() > 0) {
					// For a CMI key, the date is converted to a Timestamp from its milliseconds
					// only when it is set, so an empty date field leaves DAT_hodnota null.
					params.setInt("PEN_klic", klicCMIcombo.getSelectedPen());
					hodnotaIdField.setParam(params, "ID_hodnota");
					hodnotaAmoField.setParam(params, "AMO_hodnota");

					if (hodnotaDateField.getDate() != null) {
						Timestamp timestamp = new Timestamp(hodnotaDateField.getDate().getTime());
						debugLogger.fine("hodnotaDateField = " + timestamp);
						params.setTimestamp("DAT_hodnota", timestamp);
					}

					hodnotaTextArea.setParam(params, "S1K_hodnota");
				}
				else {
					FioMessage.showErrorDialog(res.getString("s10202"));
					SwingUtils.changeBackForMoment(klicCmpCombo);
					SwingUtils.changeBackForMoment(klicTpwCombo);
					SwingUtils.changeBackForMoment(klicCMIcombo);
					return;
				}
			}
			catch (FormatException e) {
				debugLogger.warning(e.getLocalizedMessage());
				FioMessage.showErrorDialog(e.getLocalizedMessage());
				e.printStackTrace();
				return;
			}

			debugLogger.fine("storeProcedure = " + storeProcedure.queryWithParams());
			// The wait runs before close and the refreshes, so the reload happens only after the
			// procedure's dataset has opened.
			storeProcedure.execute();
			storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			close();
			// refresh reloads only the upper table and clears the parent's params, which is why
			// the lower table is reloaded explicitly below.
			parent.refresh();

			// The selection listener reloads only when the selected ID_cenina changes, which a
			// save does not do, so the current lower-table row's ID_cenina is used to reload its
			// parameters here.
			long idCenina = parent.menaParamsTable.getProcedure().getLong("ID_cenina");
			parent.refreshMenaParamsTable(idCenina);
		}

	}
}
