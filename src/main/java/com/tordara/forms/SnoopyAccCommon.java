/*
 * A search dialog that looks up accounts by running the same stored procedure twice with different
 * type values: once into `procedure` (the Miriam results) and once into `mosesProcedure` (the
 * Moses results). Both calls read the one shared `params` dataset, so the form fills both searches
 * at once. `find` copies the form into `params` and starts a `BackgroundSearchTask`, which runs
 * both queries off the event thread and then either picks a tab or hands a lone result over.
 * Moving through either result set refills the form through `setToForm`, and `valTyp` remembers
 * which set the current pick comes from. `setFinded` then passes that pick to the parent and
 * exits. One shared instance is reset and reused by `getInstance`.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.Common2Finder;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class SnoopyAccCommon extends FioSnoopy {
	/**
	 * The single shared dialog. It is built on the first `getInstance` call and reused afterwards,
	 * with its results cleared on each call.
	 */
	private static SnoopyAccCommon instance = null;
	/**
	 * Holds the most recent background search; each `find` replaces it with a new task.
	 */
	private BackgroundSearchTask task;
	/**
	 * Set once a result has been handed over, so that a later `setVisible(true)` closes the dialog
	 * instead of showing it. `getInstance` resets it.
	 */
	private boolean notShow = false;
	/**
	 * Tells which result set the current pick is taken from (`ACCOUNT_MIRIAM` or `ACCOUNT_MOSES`)
	 * and which branch `findById` uses. The short `getInstance` overloads set it to 0, which
	 * matches neither.
	 */
	private int valTyp;

	/**
	 * These values are sent as `VAL_typ` to the procedure and also serve as tab selectors for
	 * `setToForm` and `setFinded`.
	 */
	public final static int ACCOUNT_MIRIAM = 1;
	public final static int ACCOUNT_MOSES = 2;

	private FdbTextField nameField = new FdbTextField();
	private FdbNumberField vidField = new FdbNumberField(2, true);
	private FdbNumberField uidKlientField = new FdbNumberField(2, true);
	private FdbTextField ibanField = new FdbTextField();
	private FioForm mosesPanel = new FioForm(new BorderLayout());
	/**
	 * Second result set. It is bound to the same `params` as `procedure`, so one filled form
	 * drives both searches.
	 */
	private FioProcedure mosesProcedure = FioProcedureManager.get().newFioProcedure();
	private FdbTable mosesTable = new FdbTable("snoopy_moses", mosesProcedure);
	private FdbNumberField idTextField = new FdbNumberField(2, true);
	private FdbPenComboBox idTypComboBox = new FdbPenComboBox("OTI");
	private FdbNumberField cisloUctuField = new FdbNumberField(2, true);
	private FdbTextField osidField = new FdbTextField();
	private FdbToggleButton onlyActiveToggle = new FdbToggleButton(res.getString("s3562"));
	/**
	 * Each row move in the Miriam results copies that row into the form fields.
	 */
	private NavigationListener navigateListener = new NavigationListener() {

		@Override
		public void navigated(NavigationEvent event) {
			setToForm(ACCOUNT_MIRIAM);
		}
	};

	/**
	 * Each row move in the Moses results copies that row into the form fields and marks the pick
	 * as Moses.
	 */
	private NavigationListener navigateMosesListener = new NavigationListener() {

		@Override
		public void navigated(NavigationEvent event) {
			setToForm(ACCOUNT_MOSES);
		}
	};

	/**
	 * The constructor is private, so callers go through `getInstance`. A failure in `jbInit` is
	 * reported instead of thrown, so a dialog is still returned even if setup is incomplete.
	 */
	private SnoopyAccCommon(Component parent) {
		super(parent, res.getString("s9745"));
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit() {
		// Holds every search parameter of both calls. `VAL_dz` and `VAL_moses` carry the type
		// value of each call, so both can live in one dataset.
		params.setColumns(new Column[] {
				new FioColumn("VAL_dz", 4),
				new FioColumn("VAL_moses", 4),
				new FioColumn("PEN_utaj"), new FioColumn("VID_konto"),
				new FioColumn("nazev_osoby"), new FioColumn("BEN_ico"),
				new FioColumn("rodne_cislo"), new FioColumn("iban"),
				new FioColumn("UID_klient"), new FioColumn("osid"),
				new FioColumn("PEN_osid"), new FioColumn("cislo_ou"),
				new FioColumn("ID_klient_ucet"), new FioColumn("FLG_jen_platne") });

		// The Miriam call binds `VAL_typ` to `VAL_dz`; every other parameter is shared with the
		// Moses call.
		procedure.setProcedure("fioowner.ar_cl_hledej_konto_dual " +
			"@seskey=:seskey," +
			"@VAL_typ=:VAL_dz," +
			"@VID_konto=:VID_konto," +
			"@PEN_utaj=:PEN_utaj," +
			"@nazev_osoby=:nazev_osoby," +
			"@BEN_ico=:BEN_ico," +
			"@rodne_cislo=:rodne_cislo," +
			"@iban=:iban," +
			"@UID_klient=:UID_klient," +
			"@osid=:osid," +
			"@PEN_osid=:PEN_osid," +
			"@cislo_ou=:cislo_ou," +
			"@ID_klient_ucet=:ID_klient_ucet," +
			"@FLG_jen_platne=:FLG_jen_platne",
				params);
		procedure.setColumns(new Column[] {
				new FioColumn("VID_konto", 5, res.getString("s2336")),
				new FioColumn("UID_klient", 5, res.getString("s3865")),
				new FioColumn("externi_cislo", 5, res.getString("s2657")),
				new FioColumn("iban_cz", 16, res.getString("s6135") + " CZ"),
				new FioColumn("iban_sk", 16, res.getString("s6135") + " SK"),
				new FioColumn("S255_nazev_osoby", 16, res.getString("s2")),
				new FioColumn("osid", 16, res.getString("s1207")),
				new FioColumn("dic", 16, res.getString("s4421")),
				new FioColumn("nazev_typ_konta", 16, res.getString("s3869")),
				new FioColumn("DAT_narozeni", 13, fDate,
											  res.getString("s6833"))
		});
		// Hidden columns are still fetched, because `getFioDataSet` reads `ID_osoba`, `UID_osoba`
		// and `PEN_typ_konta` from them.
		procedure.setHiddenColumns(new Column[] { new FioColumn("ID_osoba"),
					   new FioColumn("UID_osoba"),
					   new FioColumn("PEN_typ_konta")
		});
		procedure.addNavigationListener(navigateListener);
		// Same procedure as above, but with `VAL_typ` taken from `VAL_moses` and the results going
		// into `mosesProcedure`.
		mosesProcedure.setProcedure("fioowner.ar_cl_hledej_konto_dual " +
			"@seskey=:seskey," +
			"@VAL_typ=:VAL_moses," +
			"@VID_konto=:VID_konto," +
			"@nazev_osoby=:nazev_osoby," +
			"@PEN_utaj=:PEN_utaj," +
			"@BEN_ico=:BEN_ico," +
			"@rodne_cislo=:rodne_cislo," +
			"@iban=:iban," +
			"@UID_klient=:UID_klient," +
			"@osid=:osid," +
			"@PEN_osid=:PEN_osid," +
			"@cislo_ou=:cislo_ou," +
			"@ID_klient_ucet=:ID_klient_ucet," +
			"@FLG_jen_platne=:FLG_jen_platne",
									params);
		// Status column with its own painter. Rows whose `PEN_ucet_stav` is "2" are drawn grey and
		// all other rows white.
		FioColumn stavColumn = new FioColumn("PEN_ucet_stav", 4,
				res.getString("s532"));
		Map<String, Color> clrs = new Hashtable<String, Color>();
		clrs.put("2", PaletteOptions.getColor("GREY"));
		FioColorRenderer fcr = new FioColorRenderer("PEN_ucet_stav", clrs, Color.white);
		stavColumn.setItemPainter(fcr);

		mosesProcedure.setColumns(new Column[] {
				new FioColumn("nazev_osoby", 16, res.getString("s1437")),
				new FioColumn("osid", 16, res.getString("s1207")),
				new FioColumn("cislo_ou", 16, res.getString("s1708")),
				new FioColumn("ID_klient_ucet", 5, res.getString("s1130")),
				new FioColumn("tel_cislo", 16, res.getString("s203")),
				new FioColumn("nazev_pobocky", 16, res.getString("s1086")),
				new FioColumn("DAT_narozeni", 13, fDate, res.getString("s6833")),
				stavColumn
		});
		// These hidden columns stay in the dataset, and `getFioDataSet` copies the whole Moses
		// row, so removing one changes what the parent receives.
		mosesProcedure.setHiddenColumns(new Column[] {
				new FioColumn("PEN_osid"),
				new FioColumn("ID_default_mena"),
				new FioColumn("PEN_typ_osoby"),
				new FioColumn("ID_osoba"),
				new FioColumn("ID_pobocka_fio"),
				new FioColumn("PEN_typ_dokladu"),
				new FioColumn("PEN_doklad_stat"),
				new FioColumn("ID_nts_klient_long"),
				new FioColumn("ID_nts_klient_short"),
				new FioColumn("ID_klient_smlouva"),
				new FioColumn("ID_crm"),
				new FioColumn("scp_ico", 16),
				new FioColumn("scp", 16),
				new FioColumn("rms", 16),
				new FioColumn("heslo", 16),
				new FioColumn("popis", 16),
				new FioColumn("prijmeni", 16, res.getString("s1432")),
				new FioColumn("jmeno", 16, res.getString("s1431")),
				new FioColumn("titul_pred", 16),
				new FioColumn("titul_za", 16),
				new FioColumn("DAT_verze", 13, fDate),
				new FioColumn("poznamka_osoba", 16),
				new FioColumn("poznamka_smlouva", 16),
				new FioColumn("poznamka_ucet", 16),
				new FioColumn("doklad_poznamky", 16),
				new FioColumn("pocet_smluv", 16),
				new FioColumn("doklad", 16, res.getString("s1430")),
				new FioColumn("DAT_doklad_platnost_do", 13, fDate),
				new FioColumn("nazev", 16, res.getString("s168")),
				new FioColumn("FLG_spad_debet", 4),
				new FioColumn("FLG_stary_debet", 4),
				new FioColumn("FLG_mena_debet", 4),
				new FioColumn("FLG_usa_margin", 4),
				new FioColumn("FLG_zpracovano", 4),
				new FioColumn("FLG_fio", 4),
				new FioColumn("FLG_jednorazovka", 4),
				new FioColumn("account_long", 16),
				new FioColumn("account_short", 16),
				new FioColumn("nazev_uctu", 16),
				new FioColumn("Depot_No", 16),
				new FioColumn("priznak", 16),
				new FioColumn("strateg", 16),
				new FioColumn("TraderAccount", 16),
				new FioColumn("scp_univyc", 16),
				new FioColumn("www_user", 16),
				new FioColumn("pershing_short", 16),
				new FioColumn("pershing_long", 16),
				new FioColumn("iban", 16, res.getString("s6232")),
				new FioColumn("DAT_podpis_w8ben", 13, fDate),
				new FioColumn("DAT_platnost_w8ben", 13, fDate),
				new FioColumn("nts_ucet_typ")
		});
		mosesProcedure.addNavigationListener(navigateMosesListener);
		mosesTable.setEditable(false);
		mosesTable.setAutoscrolls(true);
		mosesTable.setAutoSelection(true);
		// A double click takes the current Moses row and switches back to the form tab.
		mosesTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					setFinded(ACCOUNT_MOSES);
					tabbedPane.setSelectedIndex(0);
				}
			}
		});
		mosesTable.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Enter takes the current Moses row only when the table has more than one row.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && mosesTable.getRowCount() > 1) {
					setFinded(ACCOUNT_MOSES);
				}
			}
		});
		mosesPanel.add(new FdbScrollPane(mosesTable));
		// Replaces tab 1 with the Miriam and Moses tables. The code later selects index 2 for the
		// Moses table and index 0 for the form, which relies on this order.
		tabbedPane.remove(1);
		tabbedPane.addTab(res.getString("s1095") + " Miriam", tablePanel);
		tabbedPane.addTab(res.getString("s1095") + " Moses", mosesPanel);
		// Key events from the search fields go to this dialog's own key handling.
		nameField.addKeyListener(this);
		vidField.addKeyListener(this);
		uidKlientField.addKeyListener(this);
		ibanField.addKeyListener(this);

		osidField.addKeyListener(this);
		idTextField.addKeyListener(this);
		cisloUctuField.addKeyListener(this);

		//		toggle ve formulari
		onlyActiveToggle.setSelected(true);
		onlyActiveToggle.notClear();
		// Toggling re-runs the inherited search with the new `FLG_jen_platne`. It does so only
		// when some parameter is already set, so toggling an empty form does nothing.
		onlyActiveToggle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				if (!params.isAllNull()) {
					onlyActiveToggle.setParam(params, "FLG_jen_platne");
					SnoopyAccCommon.super.find();
				}
			}
		});
		onlyActiveToggle.setToolTipText(res.getString("s4030"));

		// Each form row uses the next grid row `r`: a label in column 0 and its field from column
		// 1.
		Insets insets0 = new Insets(0, 3, 1, 3);
		formPanel.add(new FdbLabel(res.getString("s2")), new GridBagConstraints(
				0, r, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(nameField, new GridBagConstraints(1, r, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(
				0, r, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(osidField, new GridBagConstraints(1, r, 2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s6")), new GridBagConstraints(
				0, r, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(idTypComboBox, new GridBagConstraints(1, r, 2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s3885")),
						 new GridBagConstraints(0, r, 1, 1, 0, 0,
								 GridBagConstraints.WEST,
								 GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(uidKlientField, new GridBagConstraints(1, r, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s2334")),
						 new GridBagConstraints(0, r, 1, 1, 0, 0,
								 GridBagConstraints.WEST,
								 GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(vidField, new GridBagConstraints(1, r, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s6232")),
						 new GridBagConstraints(0, r, 1, 1, 0, 0,
								 GridBagConstraints.WEST,
								 GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(ibanField, new GridBagConstraints(1, r, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));
		r++;
		// The separator spans four columns and splits the general fields from the account-specific
		// ones.
		formPanel.add(new FSeparator(SwingConstants.HORIZONTAL),
						 new GridBagConstraints(0, r, 4, 1, 0.0, 0.0,
								 GridBagConstraints.WEST,
								 GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		formPanel.add(new FdbLabel(res.getString("s4")), new GridBagConstraints(
				0, r, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(cisloUctuField, new GridBagConstraints(1, r, 2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));

		r++;
		formPanel.add(new FdbLabel(res.getString("s5")), new GridBagConstraints(
				0, r, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets0, 0, 0));
		formPanel.add(idTextField, new GridBagConstraints(1, r, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets0, 0, 0));

		r++;
		formPanel.add(onlyActiveToggle, new GridBagConstraints(0, r, 4, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
	}

	/**
	 * Same as `getInstance(null)`: no parent, no preset search.
	 */
	public static SnoopyAccCommon getInstance() {
		return getInstance(null);
	}

	/**
	 * Passes `id` -1, so no search is started, and `valTyp` 0.
	 */
	public static SnoopyAccCommon getInstance(Component parent) {
		return getInstance(parent, -1, 0);
	}

	/**
	 * Returns the shared dialog, cleared and bound to the new parent. With `id` > 0 it searches at
	 * once: for example, `getInstance(frame, 123, ACCOUNT_MOSES)` sets `ID_klient_ucet`=123 and
	 * runs only the Moses search.
	 */
	public static SnoopyAccCommon getInstance(Component parent, long id,
			int valTyp) {
		if (instance == null) {
			instance = new SnoopyAccCommon(parent);
		}
		// Clearing first keeps results from the previous caller out of this one.
		instance.clear();
		instance.parent = parent;
		instance.notShow = false;
		instance.valTyp = valTyp;
		if (id > 0) {
			instance.findById(id);
		}
		return instance;
	}

	@Override
	protected void tableMoreClickHandle() {
		setFinded(ACCOUNT_MIRIAM);
		tabbedPane.setSelectedIndex(0);
	}

	/**
	 * Records which result set the pick comes from and gives a `Common2Finder` parent the picked
	 * data. Any other parent gets nothing from this overload.
	 */
	public void setFinded(int tab) {
		this.valTyp = tab;
		if (parent != null && parent instanceof Common2Finder) {
			((Common2Finder)parent).setFioDataSet(getFioDataSet());
		}
		exit();
		// Set after `exit` so that any later `setVisible(true)` closes the dialog instead of
		// reopening it.
		this.notShow = true;
	}

	@Override
	public void setFinded() {
		if (parent != null && parent instanceof Common2Finder) {
			((Common2Finder)parent).setFioDataSet(getFioDataSet());
		} else if (parent instanceof ComplaintDetailFrame) {
			if (valTyp == SnoopyAccCommon.ACCOUNT_MOSES) {
				((ComplaintDetailFrame)parent).setAccount(mosesProcedure.getString("cislo_ou"));
			} else {
				((ComplaintDetailFrame)parent).setAccount("" + procedure.getLong("VID_konto"));
			}
		}
		exit();
		this.notShow = true;
	}

	@Override
	public void findById(long id) {
		params.setAllToNull();
		if (valTyp == ACCOUNT_MIRIAM) {
			params.setInt("VAL_dz", valTyp);
			params.setLong("VID_konto", id);
			super.find();
		} else {
			params.setInt("VAL_moses", valTyp);
			params.setLong("ID_klient_ucet", id);
			findOnMoses(true);
		}
	}

	/**
	 * Only `BEN_ico` is set. All other parameters, `VAL_dz` included, stay null after the reset.
	 */
	public void findByIco(long ico) {
		params.setAllToNull();
		params.setLong("BEN_ico", ico);
		super.find();
	}

	/**
	 * Searches by birth number and hands the current row over as soon as at least one row is
	 * found.
	 */
	public void findByRc(String rc) {
		params.setAllToNull();
		params.setString("rodne_cislo", rc);
		super.find();
		if (procedure.rowCount() > 0) {
			setFinded();
		}
	}

	/**
	 * Only `VID_konto` is set; all other parameters stay null.
	 */
	public void findByVidKonto(long vidKonto) {
		params.setAllToNull();
		params.setLong("VID_konto", vidKonto);
		super.find();
	}

	@Override
	public String getFinded() {
		return "" + procedure.getLong("VID_konto");
	}

	@Override
	public void find() {
		try {
			params.setInt("VAL_dz", ACCOUNT_MIRIAM);
			params.setInt("VAL_moses", ACCOUNT_MOSES);
			nameField.setParam(params, "nazev_osoby");
			vidField.setParam(params, "VID_konto");
			ibanField.setParam(params, "iban");
			uidKlientField.setParam(params, "UID_klient");

			osidField.setParam(params, "osid");
			idTypComboBox.setParam(params, "PEN_osid");
			cisloUctuField.setParam(params, "cislo_ou");
			idTextField.setParam(params, "ID_klient_ucet");

			onlyActiveToggle.setParam(params, "FLG_jen_platne");
			// `PEN_utaj` follows the toggle: the active-only value when selected, null otherwise.
			if (onlyActiveToggle.isSelected()) {
				params.setInt("PEN_utaj", FioPenCache.PEN_UTAJ_PLATNE);
			} else {
				params.setAssignedNull("PEN_utaj");
			}
			// the identifier type decides whether the typed id goes to the birth number or the ICO parameter
			int typ_id = idTypComboBox.getSelectedPen();
			// Both are cleared first so a value from an earlier search with another identifier
			// type is not sent again. Type 1 goes to `rodne_cislo`; types 2, 3 or 4 go to
			// `BEN_ico`; any other type fills neither, and only `osid` carries the text.
			params.setAssignedNull("rodne_cislo");
			params.setAssignedNull("BEN_ico");
			if (typ_id == 1) {
				params.setString("rodne_cislo", osidField.getText());
			} else if (typ_id == 2 || typ_id == 3 || typ_id == 4) {
				params.setString("BEN_ico", osidField.getText());
			}
			// The queries run off the event thread. A `FormatException` from any field shows a
			// bad-parameter message and starts no search.
			task = new BackgroundSearchTask();
			task.execute();
		} catch (FormatException fe) {
			err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
		}
	}

	/**
	 * Runs the Moses call and blocks until its dataset is open. With `onlyMoses` false it only
	 * returns the row count, leaving tab handling to the caller. With `onlyMoses` true it queues
	 * the tab choice on the event thread, and a single row is handed over directly.
	 */
	public int findOnMoses(boolean onlyMoses) {
		mosesProcedure.execute();
		mosesProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		final int rowCountMoses = mosesProcedure.rowCount();
		if (onlyMoses == false) {
			return rowCountMoses;
		}
		SwingUtilities.invokeLater(new FRunnable(SnoopyAccCommon.class, "Cekani na doplynuti eventu") {

			@Override
			public void run() {
				// With 0 or 1 rows the form tab is shown, and a single row is taken at once; 2 or
				// more rows open the Moses table for the user to choose.
				if (rowCountMoses < 2) {
					tabbedPane.setSelectedIndex(0);
					if (rowCountMoses == 1) {
						setFinded();
					}
				} else {
					tabbedPane.setSelectedIndex(2);
					if (rowCountMoses > 0) {
						okButton.setEnabled(true);
					}
					mosesTable.revalidate();
					SnoopyAccCommon.this.requestFocus();
					mosesTable.requestFocus();
				}
			}
		});
		return rowCountMoses;
	}

	@Override
	public synchronized void setVisible(boolean visible) {
		if (!notShow) {
			super.setVisible(visible);
		} else if (visible) {
			exit();
		}
		if (visible) {
			vidField.grabFocus();
		}
	}

	@Override
	public void setFioDataSet(FioDataSet data) {
		clear();
		Object text;
		if ((text = data.get("nazev_osoby")) != null) {
			nameField.setText(text.toString());
		}
		if ((text = data.get("VID_konto")) != null) {
			vidField.setText(text.toString());
		}
		if ((text = data.get("iban")) != null) {
			ibanField.setText(text.toString());
		}
		if ((text = data.get("UID_klient")) != null) {
			uidKlientField.setText(text.toString());
		}
		if ((text = data.get("cislo_ou")) != null) {
			cisloUctuField.setText(text.toString());
		}
		if ((text = data.get("ID_klient_ucet")) != null) {
			idTextField.setText(text.toString());
		}
	}

	@Override
	public void clear() {
		try {
			if (mosesProcedure.isOpen()) {
				mosesProcedure.deleteAllRows();
			}
		} catch (Exception e) {
			err.message("Nepovedlo se vymazat starou tabulku Moses", e);
		}
		super.clear();
	}

	@Override
	public void setToForm() {
		setToForm(this.valTyp);
	}

	/**
	 * The four ID and number fields are cleared first so values from the other result set never
	 * remain. If the chosen set has no rows, the method returns with those four fields empty and
	 * `valTyp` unchanged. The OK icon shows which source is picked.
	 */
	public void setToForm(int tab) {
		idTextField.clear();
		cisloUctuField.clear();

		vidField.clear();
		uidKlientField.clear();

		if (tab == ACCOUNT_MIRIAM) {
			if (!procedure.wasExecuted() || procedure.rowCount() < 1) {
				return;
			}
			this.valTyp = tab;
			nameField.setText(procedure.getString("S255_nazev_osoby"));
			osidField.setText(procedure.getString("osid"));

			vidField.setNumber(procedure.getLong("VID_konto"));
			ibanField.setText(procedure.getString("iban_cz"));
			uidKlientField.setNumber(procedure.getLong("UID_klient"));

			okButton.setIcon("com/tordara/pictures/ok.png");
			okButton.setEnabled(true);
		} else if (tab == ACCOUNT_MOSES) {
			if (!mosesProcedure.wasExecuted() || mosesProcedure.rowCount() < 1) {
				return;
			}
			this.valTyp = tab;
			nameField.setText(mosesProcedure.getString("nazev_osoby"));
			osidField.setText(mosesProcedure.getString("osid"));
			cisloUctuField.setText(mosesProcedure.getString("cislo_ou"));
			idTextField.setNumber(mosesProcedure.getLong("ID_klient_ucet"));
			ibanField.setText(mosesProcedure.getString("iban"));
			okButton.setIcon("com/tordara/pictures/yes.png");
			okButton.setEnabled(true);
		}
	}

	@Override
	public FioDataSet getFioDataSet() {
		FioDataSet data = new FioDataSet();
		if (procedure.wasExecuted() && (this.valTyp == ACCOUNT_MIRIAM)) {
			data.put("nazev_osoby", procedure.getString("S255_nazev_osoby"));
			data.put("UID_klient", "" + procedure.getLong("UID_klient"));
			data.put("UID_osoba", "" + procedure.getLong("UID_osoba"));
			data.put("ID_osoba", "" + procedure.getLong("ID_osoba"));
			data.put("VID_konto", "" + procedure.getLong("VID_konto"));
			data.put("VID_konto_nove", "" + procedure.getLong("externi_cislo"));
			data.put("PEN_typ_konta", "" + procedure.getInt("PEN_typ_konta"));
			data.put("typ_konta", procedure.getString("nazev_typ_konta"));
			data.put("iban", "" + procedure.getString("iban_cz"));
			data.put("typ_system", "1");
			data.put("DAT_narozeni", "" + procedure.getDate("DAT_narozeni"));
		}
		if (mosesProcedure.wasExecuted() && (this.valTyp == ACCOUNT_MOSES)) {
			data.put(mosesProcedure);
		}
		return data;
	}

	/**
	 * Runs the Miriam and Moses searches in the background and then
	 * selects the matching tab or takes over a single result.
	 */
	private class BackgroundSearchTask extends SwingWorker<Boolean, Boolean> {

		/**
		 * These counts are written on the worker thread and read in `done` only after `get` has
		 * returned.
		 */
		private int miriamCount;
		private int rowCountMoses;

		/**
		 * Called to start the background operation.
		 * @return always true
		 */
		@Override
		public Boolean doInBackground() {
			// Runs the Miriam call and then the Moses call one after the other, each waiting until
			// its dataset is open.
			procedure.execute();
			procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			miriamCount = procedure.rowCount();
			rowCountMoses = findOnMoses(false);
			return true;
		}

		/**
		 * Called to indicate the end of the background operation.
		 */
		@Override
		protected void done() {
			// Both tables are refreshed before the error check, so they show whatever was loaded
			// even if the search failed.
			table.preset();
			mosesTable.preset();
			// `get` rethrows any failure from `doInBackground`; on failure no tab is changed and
			// no result is taken.
			try {
				get();
			} catch (Exception ex) {
				err.message("Chyba při hledání konta", ex);
				return;
			}

			// With Moses 0 or 1 the form tab is shown. Moses 1 with Miriam 0 takes the current
			// pick. Moses 0 with Miriam 1 fills the form from Miriam and takes it. Every other
			// combination leaves the choice to the user, and Moses 2 or more opens the Moses
			// table.
			if (rowCountMoses < 2) {
				tabbedPane.setSelectedIndex(0);
				if (rowCountMoses == 1) {
					if (miriamCount == 0) {
						setFinded();
					}
				} else {
					if (miriamCount == 1) {
						setToForm(SnoopyAccCommon.ACCOUNT_MIRIAM);
						setFinded();
					}
				}
			} else {
				tabbedPane.setSelectedIndex(2);
				if (rowCountMoses > 0) {
					okButton.setEnabled(true);
				}
				mosesTable.revalidate();
				SnoopyAccCommon.this.requestFocus();
				mosesTable.requestFocus();
			}
		}
	}
}
