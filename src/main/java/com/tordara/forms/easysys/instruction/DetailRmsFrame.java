/*
 * Shows one instruction in a single reused dialog, looked up by a number typed into the top bar,
 * passed to showDialog(long), clicked in the row table or reached through history navigation.
 * Every path ends in setId. setId fills the params object shared by the three main procedures,
 * runs procedure and copies its current row into the form. It then shows the panels that fit the
 * instruction type and passes the resolved ciocli to six tab panels. Each tab panel runs its own
 * query with its own params. jbInit must run before any lookup, because it declares the parameter
 * columns that setId writes by name.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.EasySTransposedProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.HistoryFrame;
import com.tordara.forms.easysys.InstrumentDetailFrame;
import com.tordara.forms.easysys.admin.ManagerFrame;
import com.tordara.forms.easysys.client.ClientEasysFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.Utils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

/**
 * Detail instrukci
 * 
 */
public class DetailRmsFrame extends EasySDialogFrame implements HistoryFace {
	/**
	 * Single dialog created lazily by both showDialog overloads and reused afterwards, so its
	 * fields keep the last instruction until the next clear or setId.
	 */
	private static DetailRmsFrame instance = null;
	/**
	 * Starts as "K" and is replaced by the typ_pokynu column on every successful lookup; setId
	 * builds typField's text from it.
	 */
	private String typ_pokynu = "K";
	/**
	 * PPP and IPP instructions get the payment panels instead of the instrument and state panels.
	 * The comparison in isPppType/isIppType trims and upper-cases first, so " ppp" also matches.
	 */
	static final String TYP_PPP = "PPP";
	static final String TYP_IPP = "IPP";
	/**
	 * The ciocli read back from the result row of the last successful lookup, not the number the
	 * user typed. It is 0 until the first successful lookup; refresh reruns setId with it.
	 */
	private long ciocli;
	/**
	 * Tab 0 is the detail form; the whole pane is disabled and switched back to tab 0 whenever the
	 * instruction type is blank.
	 */
	private FioTabbedPane tabbed = new FioTabbedPane();
	/**
	 * Each tab panel keeps its own FioParams and procedure; setId passes the same ciocli to all
	 * six, and clear empties the five that define clear themselves.
	 */
	private GenerationPanel generationPanel = new GenerationPanel();
	private ValidationPanel validationPanel = new ValidationPanel();
	private ScpPanel scpPanel = new ScpPanel();
	private DataOutPutPanel outPutPanel = new DataOutPutPanel();
	private EventPanel eventPanel = new EventPanel();
	private CDCPPanel cdcpPanel = new CDCPPanel();
	/**
	 * Left and right halves of the horizontal splitter that fills the detail tab.
	 */
	private FioForm leftPanel = new FioForm(new GridBagLayout());
	private FioForm rightPanel = new FioForm(new GridBagLayout());
	/**
	 * Built in jbInit rather than here because it needs getWidth() from the already-constructed
	 * frame to place its divider.
	 */
	private TwoPanels detailPanelSplitter;

	/**
	 * Holds the lookup bar at the top of the window, above the tabs.
	 */
	private FioForm topPanel = new FioForm(new GridBagLayout());
	private FioForm detailPanel = new FioForm(new GridBagLayout());

	/**
	 * Label, number field and show button used to enter an instruction number.
	 */
	private FioForm ciocliPanel = new FioForm(new GridBagLayout());
	private FioForm uzivPanel = new FioForm(new GridBagLayout());
	private FioForm smerPanel = new FioForm(new GridBagLayout());
	/**
	 * Instrument rows: ISIN, BIC button with code and issue id, issue name, market, direction icon
	 * with type, and effectiveness.
	 */
	private FioForm bondPanel = new FioForm(new GridBagLayout());
	private FioForm oppositePanel = new FioForm(new GridBagLayout());
	private FioForm validPanel = new FioForm(new GridBagLayout());
	private FioForm valuesPanel = new FioForm(new GridBagLayout());
	private FioForm moneyPanel = new FioForm(new GridBagLayout());
	private FioForm stavPanel = new FioForm(new GridBagLayout());
	private FioForm stav2Panel = new FioForm(new GridBagLayout());
	private FioForm popisPanel = new FioForm(new GridBagLayout());
	private FioForm rusakyPanel = new FioForm(new GridBagLayout());

	/**
	 * Shown only for PPP and IPP instructions, in place of the instrument and state panels.
	 */
	private FioForm pppStavPanel = new FioForm(new GridBagLayout());
	private FioForm pppPrijemcePanel = new FioForm(new GridBagLayout());

	private FioForm userPanel = new FioForm(new GridBagLayout());
	private FioForm clientPanel = new FioForm(new GridBagLayout());

	/**
	 * Shared formatter for registration-number columns in rusakProc and in the output tab.
	 */
	private static FioIdNumberFormater regNumf = new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN);
	/**
	 * Main lookup. setId fills exactly one of ID_pokyn and ciocli, nulls the other, and reads this
	 * procedure's current row for the form and the history entry.
	 */
	private EasySProcedure procedure = new EasySProcedure(
			"dbo.pkn_gui_view_pokyn_oper @ID_pokyn=:ID_pokyn,@ciocli=:ciocli",
			params);
	/**
	 * Same call and same params as procedure. setId swaps it into detailTable only after the main
	 * procedure has loaded and the form has been filled.
	 */
	private EasySTransposedProcedure detailProcedure = new EasySTransposedProcedure(
			"dbo.pkn_gui_view_pokyn_oper @ID_pokyn=:ID_pokyn,@ciocli=:ciocli",
			params);
	/**
	 * Same params as the main lookup, feeding rusakyTable. clear deletes its rows while it is
	 * open, so an old list never stays under a new instruction.
	 */
	private EasySProcedure rusakProc = new EasySProcedure(
			"dbo.pkn_gui_view_rusak_oper @ID_pokyn=:ID_pokyn,@ciocli=:ciocli",
			params);
	private SmallIconButton showButton = new SmallIconButton(
			"com/tordara/pictures/show.png", res.getString("sjs715")) {
		// Same action as pressing Enter in ciocliField: the typed number is sent to setId.
		public void click(ActionEvent e) {
			setId(ciocliField.getLongNumber());
		}
	};
	private FdbNumberField ciocliField = new FdbNumberField(2, true);
	/**
	 * Most fields built with procedure and a column name are not written by setId; fields built
	 * with false are filled or left empty explicitly there.
	 */
	private FdbTextField uzivField = new FdbTextField(procedure, "uzid");
	/**
	 * Gets a purchase, sale or blank icon in setId from the smer column.
	 */
	private FdbLabel smerLabel = new FdbLabel();
	private FdbTextField typField = new FdbTextField(false);
	/**
	 * Enabled only when the row has a non-null isin; the click opens the instrument detail for
	 * that isin.
	 */
	private FdbButton bicButton = new FdbButton(res.getString("s6234"));
	private FdbTextField isinField = new FdbTextField(procedure, "isin");
	private FdbTextField bicField = new FdbTextField(procedure, "emise_bic");
	private FdbTextField idCeninaField = new FdbTextField(procedure, "ID_emise");
	private FdbTextField nazevCeninaField = new FdbTextField(procedure,
			"emise_nazev");
	private FdbTextField trhField = new FdbTextField(procedure, "trh_popis");
	/**
	 * Filled with PCS_mnozstvi read as an int.
	 */
	private FdbNumberField mnozstviField = new FdbNumberField(1, true);
	private FdbLabel cenaLabel = new FdbLabel(res.getString("s2179"));
	/**
	 * Written only when AMO_cena_limit is present and greater than 0. Because clear empties it
	 * first, a zero or negative limit leaves it blank.
	 */
	private FdbNumberField cenaField = new FdbNumberField(true);
	private FdbLabel stopCostLabel = new FdbLabel(res.getString("s609"));
	/**
	 * Same rule as cenaField, using AMO_cena_stop.
	 */
	private FdbNumberField stopCostField = new FdbNumberField(true);
	private FdbLabel stopMenaLabel = new FdbLabel(res.getString("s6629"));
	private FdbTextField effectField = new FdbTextField(procedure,
			"ucinnost_popis");
	private FdbTextArea popisField = new FdbTextArea(false);
	/**
	 * Disabled at start and enabled after any lookup that returns a row. The client it opens uses
	 * the same RN_registrace fallback as setId.
	 */
	private FdbButton clientButton = new FdbButton(res.getString("s22"),
			res.getString("s21"), "com/tordara/pictures/figure_client.png");
	private FdbTextField nameField = new FdbTextField(procedure,
			"S50_nazev_osoby");
	/**
	 * Holds RN_registrace or, when that is null, RN_registrace_ucastnik.
	 */
	private RegNumField regNumberField = new RegNumField(false);
	private FdbTextField identNumberField = new FdbTextField(false);
	/**
	 * Starts with the current time and is overwritten with DAT_kdy on each successful lookup.
	 */
	private FdbDateField dateField = new FdbDateField(new Date(),
			6, true);
	private FdbTextField userField = new FdbTextField(procedure, "USR_kdo");
	private FdbTextField ipAdressField = new FdbTextField(false);
	/**
	 * Icon comes from images for the PEN_status code; the click opens StatesFrame for that code.
	 */
	private FdbButton statusButton = new FdbButton();
	private FdbTextField penStatusField = new FdbTextField(procedure,
			"PEN_status");
	private FdbTextField statusField = new FdbTextField(procedure,
			"status_popis");
	private FdbTextField validatedField = new FdbTextField(procedure,
			"PCS_validovano");
	private FdbTextField uspokojenoField = new FdbTextField(procedure,
			"PCS_uspokojeno");
	private FdbTextField vyporadanoField = new FdbTextField(procedure,
			"PCS_vyporadano");
	/**
	 * Starts on procedure in jbInit; setId switches it to detailProcedure before filling it.
	 */
	private FdbTable detailTable = new FdbTable(
			"Detaily - DetailRmsFrame", res.getString("s1847"),
			3);
	private FdbScrollPane detailScroll = new FdbScrollPane(detailTable);
	/**
	 * Lists rows from rusakProc. Its ciocli column is a button that opens that row in this same
	 * dialog.
	 */
	private FdbTable rusakyTable = new FdbTable(
			"rusaky DetailRmsFrame", res.getString("s1846"),
			3);
	private FdbTextField objemPppField = new FdbTextField(procedure,
			"pole_dodatek");
	private FdbTextField stavKontaPppField = new FdbTextField(procedure,
			"AMO_konto_stav");
	private FdbTextField typPokynuPppField = new FdbTextField(procedure,
			"typ_pokynu");
	/**
	 * For PPP rows setId writes "prefix number", or only the number when the prefix is null or
	 * blank.
	 */
	private FdbTextField ucetField = new FdbTextField(false);
	private FdbTextField kodBankyField = new FdbTextField(procedure,
			"kod_banky");
	private FdbTextField ksField = new FdbTextField(false);
	private FdbTextField vsField = new FdbTextField(false);
	private FdbTextField ssField = new FdbTextField(procedure, "spec_symbol");

	/**
	 * Maps a status code, as a decimal string, to an icon path; setId builds the key as "" plus
	 * the int PEN_status.
	 */
	private Map<String, String> images = StatesFrame.createRmStavPokynu();

	/**
	 * Vytvoreni
	 */
	private DetailRmsFrame() {
		// The size given here is what jbInit sees through getWidth(); both showDialog overloads
		// later reset the bounds to 650 x 500.
		super(res.getString("s7418"), 650, 780, false);
		try {
			// A failure here is only reported, so the dialog still exists, partly built, and
			// showDialog will reuse it.
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	/**
	 * Inicializace
	 */
	private void jbInit() {
		// Declares the two parameter names written by setId, shared by procedure, detailProcedure
		// and rusakProc, so it must run before any lookup.
		params.setColumns(new Column[] { new FioColumn("ciocli", 5),
				new FioColumn("ID_pokyn") });
		smerPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res
				.getString("s276")));
		moneyPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res
				.getString("s7303")));
		clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res
				.getString("s22")));
		validPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res
				.getString("s7404")));
		oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK,
				res.getString("s1996")));
		userPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res
				.getString("s2209")));
		pppPrijemcePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK,
				res.getString("s6983")));

		// Tight insets for most rows; some rows use the wider insets field instead.
		Insets insets1to3 = new Insets(1, 3, 1, 3);

		// Tab order matters: setPanelsEnabled selects index 0 when the type is blank, so the
		// detail tab must stay first.
		tabbed.addTab(res.getString("s268"), detailPanel);
		tabbed.addTab(res.getString("s7506"), generationPanel);
		tabbed.addTab(res.getString("s2637"), eventPanel);
		tabbed.addTab(res.getString("s1410"), validationPanel);
		tabbed.addTab(res.getString("s57"), scpPanel);
		tabbed.addTab(res.getString("s8190"), cdcpPanel);
		tabbed.addTab(res.getString("s7497"), outPutPanel);

		// Lookup bar at the top, tabs filling the rest.
		pane.setLayout(new BorderLayout());
		pane.add(tabbed, BorderLayout.CENTER);
		pane.add(topPanel, BorderLayout.NORTH);
		
		// Amounts are right-aligned.
		objemPppField.setHorizontalAlignment(SwingConstants.RIGHT);

		// The ciocli column of rusakyTable is rendered as a button. A click parses that row's
		// ciocli string as a long and loads it, so a non-numeric value would throw
		// NumberFormatException.
		FioColumn dColumn = new FioColumn("ciocli");
		new FioButtonRenderer(rusakyTable) {
			public void click(MouseEvent me) {
				setId(Long.parseLong(rusakProc.getString("ciocli")));
			}
		}.setToColumn(dColumn);
		// Visible columns: the ciocli button, DAT_kdy and a status column built by FioColumn for
		// rusakyTable from stav_rm.
		rusakProc.setColumns(new Column[] {
				dColumn,
				new FioColumn("DAT_kdy", 13, fTime, res
						.getString("s254")),
				FioColumn.getRmStavPokynuColumn(rusakyTable, "stav_rm") });

		// Every other column the row procedure returns is declared here as hidden, so rusakyTable
		// shows only the three columns above.
		rusakProc.setHiddenColumns(new Column[] {
				new FioColumn("PEN_stav"),
				new FioColumn("ciocli", 5, res.getString("s7613")),
				new FioColumn("ciocli_rusene", 5),
				new FioColumn("USR_kdo", 16, res.getString("s188")),
				new FioColumn("RN_registrace", 16, regNumf, res
						.getString("s7419")),
				new FioColumn("ICO_id_cislo", 16, res.getString("s2666")),
				new FioColumn("typ_pokynu", 16, res.getString("s4675")),
				new FioColumn("isin", 16, res.getString("s378")),
				new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198")),
				new FioColumn("AMO_cena_limit", 7, fdf, res.getString("s498")),
				new FioColumn("INT_vnn", 16),
				new FioColumn("INT_ucinnost", 16),
				new FioColumn("AMO_cena_stop", 7, fdf, res.getString("s2428")),
				new FioColumn("RN_reg_partner"),
				new FioColumn("PEN_status"),
				new FioColumn("pole_dodatek", 16),
				new FioColumn("INT_status_nabyvanych", 16),
				new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
				new FioColumn("RN_reg_obstaravatel_part", 5, regNumf),
				new FioColumn("uzid", 16, res.getString("s3901")),
				new FioColumn("status_popis", 16),
				new FioColumn("ucinnost_popis", 16),
				new FioColumn("vyporadani_popis", 16),
				new FioColumn("status_nabyvanych_popis", 16),
				new FioColumn("status_nazev", 16),
				new FioColumn("ID_zprava"),
				new FioColumn("PEN_platba_zp"), new FioColumn("ID_ucastnik"),
				new FioColumn("ID_pobocka"), new FioColumn("ID_emise"),
				new FioColumn("ID_pokyn"),
				new FioColumn("DAT_vytvoreni_vety"),
				new FioColumn("DAT_time_vytvoreni_vety"),
				new FioColumn("platba_zp_nazev"),
				new FioColumn("platba_zp_popis"),
				new FioColumn("FLG_cena_limit"), new FioColumn("isin2"),
				new FioColumn("DAT_zpetny_prevod"),
				new FioColumn("prevod_objem"),
				new FioColumn("zpetny_prevod_objem"),
				new FioColumn("INT_evidence"),
				new FioColumn("INT_pokyn_reprezent"),
				new FioColumn("INT_vypor_ucet_penize"),
				new FioColumn("INT_validace_odklad"),
				new FioColumn("INT_vyporadani"),
				new FioColumn("INT_limit_investic"),
				new FioColumn("INT_vypis_smerovani"),
				new FioColumn("INT_cen_disp_2"),
				new FioColumn("INT_zarazeni"),
				new FioColumn("emise_bic"),new FioColumn("emise_nazev"),
				new FioColumn("INT_format_verze"),
				new FioColumn("trh"),
				new FioColumn("ucet_predcisli"),
				new FioColumn("cislo_uctu"),
				new FioColumn("kod_banky"),
				new FioColumn("spec_symbol"),
				new FioColumn("uziv_ident_uctu"),
				new FioColumn("smer",4)});

		// Initial bindings; setId rebinds detailTable to detailProcedure after each successful
		// lookup.
		detailTable.setProcedure(procedure);
		rusakyTable.setProcedure(rusakProc);

		/** CiocliPanel */
		ciocliPanel.add(new FdbLabel(res.getString("s7613")),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// ipadx 150 keeps the number field wide enough for long ciocli values.
		ciocliPanel.add(ciocliField, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 150, 0));
		ciocliPanel.add(showButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		/* topPanel */
		
		topPanel.add(ciocliPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		
		//posunuti tlacitek EasyS vpravo
		topPanel.add(new JLabel(), new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		/** UzidPanel */
		uzivPanel.add(new FdbLabel(res.getString("s5441")),
				new GridBagConstraints(0, 0, 1, 1, 0.00, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// weightx 0.1 lets the user field take the spare width of the row.
		uzivPanel.add(uzivField,
				new GridBagConstraints(1, 0, 1, 1, 
						0.1,
						0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						insets1to3, 0, 0));

		/** stavPanel */
		stavPanel.add(new FdbLabel(res.getString("s163")),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// Status icon button, padded 15 pixels wider, sits between the label and the two status
		// texts.
		stavPanel.add(statusButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, insets1to3, 15, 0));
		stavPanel.add(penStatusField, new GridBagConstraints(2, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 50, 0));
		// The status description spans two grid columns and gets the widest padding, 170 pixels.
		stavPanel.add(statusField, new GridBagConstraints(3, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 170, 0));

		/** stavy Panel */
		stav2Panel.add(new FdbLabel(res.getString("s7420")),
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		stav2Panel.add(validatedField, new GridBagConstraints(4, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		stav2Panel.add(new FdbLabel(res.getString("s193")),
				new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		stav2Panel.add(uspokojenoField, new GridBagConstraints(4, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		stav2Panel.add(new FdbLabel(res.getString("s5035")),
				new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		stav2Panel.add(vyporadanoField, new GridBagConstraints(4, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		/** BondPanel */
		bondPanel.add(new FdbLabel(res.getString("s1727")),
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// Spans two columns so the ISIN lines up with the BIC code and issue id pair on the next
		// row.
		bondPanel.add(isinField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));
		// Row 1 pairs the BIC button with the BIC code and the issue id.
		bondPanel.add(bicButton, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		bondPanel.add(bicField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));
		bondPanel.add(idCeninaField, new GridBagConstraints(2, 1, 1, 1, 0.1,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		bondPanel.add(new FdbLabel(res.getString("s119")),
				new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		bondPanel.add(nazevCeninaField, new GridBagConstraints(1, 2, 2, 1, 0.1,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		bondPanel.add(new FdbLabel(res.getString("s1353")),
				new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		bondPanel.add(trhField, new GridBagConstraints(1, 3, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));

		bondPanel.add(new FdbLabel(res.getString("s276")),
				new GridBagConstraints(0, 4, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// Direction icon placed east, right next to the type text in column 2.
		bondPanel.add(smerLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets1to3,
				0, 0));
		bondPanel.add(typField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));

		bondPanel.add(new FdbLabel(res.getString("s7321")),
				new GridBagConstraints(0, 5, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// Uses the shared insets rather than insets1to3, unlike the other rows of this panel.
		bondPanel.add(effectField, new GridBagConstraints(1, 5, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));

		// /ValuesPanel
		valuesPanel.add(new FdbLabel(res.getString("s1330")),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// Quantity, limit price and stop price each take the stretching middle column, with a unit
		// label in column 2.
		valuesPanel.add(mnozstviField, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		valuesPanel.add(new FdbLabel(res.getString("s7320")),
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));

		valuesPanel.add(cenaLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		valuesPanel.add(cenaField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		valuesPanel
				.add(new FdbLabel(res.getString("s6629")),
						new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, insets1to3, 0, 0));

		valuesPanel.add(stopCostLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3,
				0, 0));
		valuesPanel.add(stopCostField, new GridBagConstraints(1, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		valuesPanel.add(stopMenaLabel, new GridBagConstraints(2, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3,
				0, 0));
		// An empty box in column 3 with weightx 0.1 takes the spare width, keeping the value
		// columns at their preferred size.
		valuesPanel.add(Box.createVerticalBox(), new GridBagConstraints(3, 0, 3,
				1, 0.1, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0,
				0));

		/** UserPanel */
		FdbButton loginButton = new FdbButton(res.getString("s7608"));
		// Login button opens the manager dialog; userField beside it holds USR_kdo.
		userPanel.add(loginButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		userPanel.add(userField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));

		userPanel.add(new FdbLabel(res.getString("s2420")),
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		userPanel.add(ipAdressField, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		/** clientPanel */
		clientPanel.add(clientButton, new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3,
				0, 0));
		// Name, registration number, identification number and date, in rows 1 to 4.
		clientPanel.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		clientPanel.add(new FdbLabel(res.getString("s7308")),
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		clientPanel.add(regNumberField, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		clientPanel.add(new FdbLabel(res.getString("s7309")),
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		clientPanel.add(identNumberField, new GridBagConstraints(1, 3, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

		clientPanel.add(new FdbLabel(res.getString("s254")),
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		clientPanel.add(dateField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		/** popisPanel */
		popisPanel.add(popisField, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));

		/** rusakyPanel */
		rusakyPanel.add(new FdbLabel(res.getString("s1465")),
				new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets1to3, 0, 0));
		// ipady 20 gives the row table some minimum height inside the left panel.
		rusakyPanel.add(new FdbScrollPane(rusakyTable),
				new GridBagConstraints(0, 12, 1, 1, 0.1, 0.1,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						insets1to3, 0, 20));

		/** PrijemcePanel */
		int i = 0;

		pppPrijemcePanel.add(new FdbLabel(res.getString("s1721")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		// Prefix-and-number account text built in setId.
		pppPrijemcePanel.add(ucetField, new GridBagConstraints(1, i++, 3, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0,
				0));

		pppPrijemcePanel.add(new FdbLabel(res.getString("s2072")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppPrijemcePanel.add(kodBankyField, new GridBagConstraints(1, i++, 3,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0,
				0));

		pppPrijemcePanel.add(new FdbLabel(res.getString("s1752")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppPrijemcePanel.add(vsField, new GridBagConstraints(1, i++, 3, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));

		pppPrijemcePanel.add(new FdbLabel(res.getString("s1754")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppPrijemcePanel.add(ssField, new GridBagConstraints(1, i++, 3, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));

		pppPrijemcePanel.add(new FdbLabel(res.getString("s1753")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppPrijemcePanel.add(ksField, new GridBagConstraints(1, i++, 3, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));

		// Restarted for the second panel, which uses ++i on labels instead: rows 0, 1 and 2.
		i = 0;

		pppStavPanel.add(new FdbLabel(res.getString("s265")),
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		// Fields sit in column 2 and leave column 1 empty; the currency label follows in column 3.
		pppStavPanel.add(objemPppField, new GridBagConstraints(2, i, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));
		pppStavPanel.add(new FdbLabel(res.getString("s6629")),
				new GridBagConstraints(3, i, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						insets, 0, 0));

		pppStavPanel.add(new FdbLabel(res.getString("s7665")),
				new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppStavPanel.add(stavKontaPppField, new GridBagConstraints(2, i, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0,
				0));

		pppStavPanel.add(new FdbLabel(res.getString("s238")),
				new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
		pppStavPanel.add(typPokynuPppField, new GridBagConstraints(2, i, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0,
				0));

		/** vyplneni panelu */
		i = 0;

		leftPanel.add(uzivPanel, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		leftPanel.add(stavPanel, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		// Only this entry starts at grid column 1, which indents the state fields under the status
		// row.
		leftPanel.add(stav2Panel, new GridBagConstraints(1, i++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		leftPanel.add(valuesPanel, new GridBagConstraints(0, i++, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		leftPanel.add(bondPanel, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));

		leftPanel.add(popisPanel, new GridBagConstraints(0, i++, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		leftPanel.add(pppStavPanel, new GridBagConstraints(0, i++, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		leftPanel.add(pppPrijemcePanel, new GridBagConstraints(0, i++, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

		// Both this panel and the trailing empty label have weighty 1.0, so they split the spare
		// height between them.
		leftPanel.add(rusakyPanel, new GridBagConstraints(0, i++, 2, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3,
				0, 0));
		
		// roztazeni zbytku
		leftPanel.add(new JLabel(), new GridBagConstraints(0, i++, 2, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3,
				0, 0));

		// User and client panels on top, with the transposed detail table stretching below them.
		rightPanel.add(userPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3,
				0, 0));
		rightPanel.add(clientPanel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets1to3, 0, 0));
		// ipady 150 keeps at least that much extra height for the detail table.
		rightPanel.add(detailScroll, new GridBagConstraints(0, 2, 1, 1, 0.1,
				0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				insets, 0, 150));

		// The divider starts at half the frame width known at this point: a width of 650 gives
		// 325.
		detailPanelSplitter = new TwoPanels(JSplitPane.HORIZONTAL_SPLIT,
				getWidth() / 2, leftPanel, rightPanel, 5601);
		
		// The splitter fills the detail tab. setDetailPanelsVisible hides it when no instruction
		// is loaded.
		detailPanel.add(detailPanelSplitter, new GridBagConstraints(2, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				insets, 0, 0));
		
		// Initial state before any lookup: splitter hidden, tabs disabled, tab 0 selected.
		setPanelsEnabled(null);

		/** editavilni fieldy na false */
		mnozstviField.setEditable(false);
		cenaField.setEditable(false);
		stopCostField.setEditable(false);
		dateField.setEditable(false);
		clientButton.setEnabled(false);
		bicButton.setEnabled(false);

		/** listenery **/
		ciocliField.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				 // Enter in the number field runs the same lookup as the show button.
				 if(e.getKeyCode() == KeyEvent.VK_ENTER ){
					 setId(ciocliField.getLongNumber());
				 }
			}
		});

		loginButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the manager dialog with no argument from this row.
				ManagerFrame.showDialog();
			}
		});

		bicButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads isin from the current row of procedure, so it follows the last lookup.
				InstrumentDetailFrame.showDialog(procedure.getString("isin"));
			}
		});

		clientButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the participant registration when the client one is null, matching the
				// choice setId makes when filling regNumberField.
				if (procedure.isNull("RN_registrace"))
					ClientEasysFrame.showDialog(procedure.getLong("RN_registrace_ucastnik"));
				else
					ClientEasysFrame.showDialog(procedure.getLong("RN_registrace"));
			}
		});

		statusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes the raw PEN_status code of the current row.
				StatesFrame.showDialog(procedure.getInt("PEN_status"));
			}
		});

	}

	/** ZOBRAZENI A NASTAVENI */

	/**
	 * Zobrazeni
	 */
	public static void showDialog() {
		// Opening with no number keeps whatever instruction was last shown.
		if (instance == null)
			instance = new DetailRmsFrame();
		// Writes the current size to standard output before the bounds are reset.
		System.out.println("Rozmery okna: " + instance.getWidth() + " /"
				+ instance.getHeight());
		// Every open moves and resizes the dialog to 50,50 and 650 x 500, discarding any size the
		// user set.
		instance.setBounds(50, 50, 650, 500);

		AronFrame.addFrame(instance);
	}

	/**
	 * Zobrazeni instrukce
	 * 
	 * @param ciocli
	 *            ciocli instrukce
	 */
	public static void showDialog(long ciocli) {
		// Loads the instruction before the dialog is added to the frame set.
		if (instance == null)
			instance = new DetailRmsFrame();
		instance.setId(ciocli);
		instance.setBounds(50, 50, 650, 500);
		AronFrame.addFrame(instance);
	}

	/**
	 * Nastaveni instrukce dle ciocli
	 * 
	 * @param ciocli
	 *            ciocli
	 */
	private void setId(long ciocli) {
		// Clearing first means stale values are gone even when the role check fails or no row
		// comes back. The title already shows the requested number in those cases.
		clear();
		setTitle(res.getString("s7418") + ": " + ciocli);
		// Users without either role get an empty form and no query. Panel visibility stays as it
		// was, because setPanelsEnabled is not reached.
		if (!EasysysUser.isRoleEnabled("e_operatori_role")
				&& !EasysysUser.isRoleEnabled("e_backoffice_role"))
			return;
		// The decimal length picks the parameter: fewer than 17 characters is an ID_pokyn,
		// otherwise a ciocli. For example, 12345 sets ID_pokyn=12345 and ciocli=null, while a
		// 17-digit number sets ciocli. A minus sign counts toward the length.
		if (String.valueOf(ciocli).length() < 17) {
			params.setLong("ID_pokyn", ciocli);
			params.setAssignedNull("ciocli");
		} else {
			params.setAssignedNull("ID_pokyn");
			params.setLong("ciocli", ciocli);
		}
		// For 0 both parameters are null; what the call then returns depends only on the
		// procedure.
		if (ciocli == 0) {
			params.setAssignedNull("ID_pokyn");
			params.setAssignedNull("ciocli");
		}
		procedure.execute();
		// With no row the panels are hidden and no history entry is added.
		if (procedure.rowCount() < 1) {
			setPanelsEnabled(null);
			return;
		}
		
		// Reading ciocli back from the row means a lookup by ID_pokyn still stores, shows and
		// records the long ciocli.
		this.ciocli = procedure.getLong("ciocli");
		// getInstructionInfo reads the market, ISIN and name fields as they stand now, before the
		// rest of this method writes the form.
		History.add(TYPE_EASYSYS_INSTRUCTION, this.ciocli, this.ciocli + " " + getInstructionInfo());
		ciocliField.setText("" + this.ciocli);
		typ_pokynu = procedure.getString("typ_pokynu");
		// Reset to blank first so a row without usable smer never keeps the previous icon.
		smerLabel.setIcon("com/tordara/pictures/blank.gif");
		// smer is used only when the column exists, is not null and is not blank. A parsed 1 gives
		// nakup.png with the s220 text; any other integer, for example 2 or 0, gives prodej.png
		// with s221. A non-integer value falls back to a blank icon and the bare type.
		if(procedure.hasColumn("smer")!=null && !procedure.isNull("smer") && procedure.getValue("smer").toString().trim().length()!=0){
			try{			    
				int smer = Integer.parseInt(procedure.getValue("smer").toString());
					if( smer == 1){
						smerLabel.setIcon("com/tordara/pictures/nakup.png");
						typField.setText(typ_pokynu +" - "+ res.getString("s220"));
					}else {
						smerLabel.setIcon("com/tordara/pictures/prodej.png");
						typField.setText(typ_pokynu +" - "+res.getString("s221"));
					}
				}catch (NumberFormatException ex){//== V tomto pripade dalo by se to taky interpretovat jako chibejici smer
					smerLabel.setIcon("com/tordara/pictures/blank.gif");
					typField.setText(typ_pokynu);
				}
		} else {
			typField.setText(typ_pokynu);
		}

		// A row whose ciocli is 0 is treated like an empty result: panels hidden and tabs
		// disabled, although the fields above are still filled.
		if (this.ciocli != 0)
			setPanelsEnabled(procedure.getString("typ_pokynu"));
		else
			setPanelsEnabled(null);

		// Only PPP builds the account text here; IPP shows the same panels, but ucetField stays
		// empty. Example: prefix "19" and number "123456" give "19 123456".
		if (isPppType(procedure.getString("typ_pokynu"))) {
			if (procedure.getString("ucet_predcisli") == null
					|| procedure.getString("ucet_predcisli").trim().length() <= 0)
				ucetField.setText(procedure.getString("cislo_uctu"));
			else
				ucetField.setText(procedure.getString("ucet_predcisli") + " "
						+ procedure.getString("cislo_uctu"));

		}
		try {
			// A PEN_status that is not null is turned into a map key, for example 3 becomes "3".
			// Any exception while setting the icon is reported and the icon falls back to blank.
			if (!procedure.isNull("PEN_status")) {
				statusButton.setIcon("" + images.get(""+ procedure.getInt("PEN_status")));
			} else
				statusButton.setIcon("com/tordara/pictures/blank.gif");
		} catch (Exception e) {
			err.message("Chyba pri nastaveni ikony status");
			statusButton.setIcon("com/tordara/pictures/blank.gif");
		}
		// PCS_mnozstvi is read as an int.
		mnozstviField.setNumber(procedure.getInt("PCS_mnozstvi"));
		// Both prices are shown only when their column exists and is positive; otherwise they stay
		// empty after clear.
		if (procedure.hasColumn("AMO_cena_limit")!=null && procedure.getDouble("AMO_cena_limit") > 0.0)
			cenaField.setNumber(procedure.getDouble("AMO_cena_limit"));
		if (procedure.hasColumn("AMO_cena_stop")!=null && procedure.getDouble("AMO_cena_stop") > 0.0)
			stopCostField.setNumber(procedure.getDouble("AMO_cena_stop"));
		// A null RN_registrace switches registration number, identification number and name to
		// their participant columns. In the other branch nameField is not written here.
		if (procedure.isNull("RN_registrace")) {
			regNumberField.setNumber(procedure.getLong("RN_registrace_ucastnik"));
			identNumberField.setText(procedure.getString("ICO_id_cislo_ucastnik"));
			nameField.setText(procedure.getString("nazev_osoby_ucastnik"));
			clientButton.setEnabled(true);
		} else {
			regNumberField.setNumber(procedure.getLong("RN_registrace"));
			identNumberField.setText(procedure.getString("ICO_id_cislo"));
			clientButton.setEnabled(true);
		}
		// The BIC button works only when an isin is available.
		bicButton.setEnabled(!procedure.isNull("isin"));
		popisField.setText(procedure.getString("tprc_popis"));
		dateField.setDate(procedure.getDate("DAT_kdy"));

		// All six tabs receive the resolved ciocli, never the raw typed number, and each runs its
		// own query.
		generationPanel.setId(this.ciocli);
		validationPanel.setId(this.ciocli);
		scpPanel.setId(this.ciocli);
		cdcpPanel.setId(this.ciocli);
		outPutPanel.setId(this.ciocli);
		eventPanel.setId(this.ciocli);
		// The main procedure is marked loaded before detailTable is switched to the transposed
		// procedure and both tables are filled.
		procedure.setLoaded();
		detailTable.setProcedure(detailProcedure);
		detailTable.fillFromDb();
		detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		rusakyTable.fillFromDb();
		
	}

	/**
	 * Nastaveni panelu detailu instrukce dle typu
	 * 
	 * @param type
	 *            typ instrukce
	 */
	private void setDetailPanelsVisible(String type) {
		// Three cases: blank type hides the whole splitter; PPP or IPP shows only the two payment
		// panels; any other type shows the state, instrument, value, description and rows panels.
		// For example, "ipp " trims and upper-cases to IPP.
		detailPanelSplitter.setVisible(!isEmptyType(type));
		stav2Panel.setVisible(!isPppType(type) && !isIppType(type));
		smerPanel.setVisible(!isPppType(type) && !isIppType(type));
		bondPanel.setVisible(!isPppType(type) && !isIppType(type));
		oppositePanel.setVisible(!isPppType(type) && !isIppType(type));
		validPanel.setVisible(!isPppType(type) && !isIppType(type));
		valuesPanel.setVisible(!isPppType(type) && !isIppType(type));
		moneyPanel.setVisible(!isPppType(type) && !isIppType(type));
		popisPanel.setVisible(!isPppType(type) && !isIppType(type));
		rusakyPanel.setVisible(!isPppType(type) && !isIppType(type));

		pppStavPanel.setVisible(isPppType(type) || isIppType(type));
		pppPrijemcePanel.setVisible(isPppType(type) || isIppType(type));

	}

	/**
	 * Nastaveni panelu dle typu instrukce
	 * 
	 * @param type
	 *            typ instrukce
	 */
	private void setPanelsEnabled(String type) {
		// Visibility follows the type, and the tab pane is usable only for a non-blank type,
		// falling back to the detail tab otherwise.
		setDetailPanelsVisible(type);
		tabbed.setEnabled(!isEmptyType(type));
		if(isEmptyType(type))
			tabbed.setSelectedIndex(0);
	}

	/**
	 * Null becomes an empty string, so the equals checks in isPppType and isIppType simply return
	 * false.
	 */
	private String toUpper(String type) {
		String ucaseType = "";
		if (type != null) {
			ucaseType = type.toUpperCase().trim();
		}
		return ucaseType;
	}

	private boolean isPppType(String type) {
		return TYP_PPP.equals(toUpper(type));
	}

	private boolean isIppType(String type) {
		return TYP_IPP.equals(toUpper(type));
	}

	/**
	 * null, empty and whitespace-only types all count as no instruction.
	 */
	private boolean isEmptyType(String type) {
		return StringUtils.isBlank(type);
	}

	/** navigace */
	public void refresh() {
		// Reloads the instruction recorded by the last successful lookup. Before any such lookup
		// ciocli is 0, so both parameters are sent as null.
		setId(ciocli);
	}

	/** mazani */
	public void clear() {
		// Resets the manually written fields and the tab panels, empties the row table if its
		// procedure is open, then lets the superclass clear the rest.
		regNumberField.clear();
		cenaField.clear();
		stopCostField.clear();
		smerLabel.setText("");
		generationPanel.clear();
		validationPanel.clear();
		cdcpPanel.clear();
		scpPanel.clear();
		outPutPanel.clear();
		eventPanel.clear();
		ucetField.clear();
		kodBankyField.clear();
		ksField.clear();
		vsField.clear();
		ssField.clear();
		objemPppField.clear();
		stavKontaPppField.clear();
		typPokynuPppField.clear();
		if (rusakProc.isOpen())
			rusakProc.deleteAllRows();
		super.clear();
	}

	/**
	 * Joins market, ISIN and client name with single spaces; empty fields still leave their
	 * separators.
	 */
	public String getInstructionInfo() {
		return trhField.getText() + " " + isinField.getText() + " " + nameField.getText();	
	}

	/**
	 * A stored ciocli of -1 asks History for its current entry instead of stepping back. Only
	 * positive ids are loaded, so reaching the start of the history changes nothing.
	 */
	public void prev() {
		long idNew;
		if (ciocli == -1) {
			idNew = History.actual(TYPE_EASYSYS_INSTRUCTION);
		} else {
			idNew = History.prev(TYPE_EASYSYS_INSTRUCTION);
		}
		if (idNew > 0)
			setId(idNew);
	}

	/**
	 * Mirrors prev: the current entry for ciocli -1, otherwise the next one, and only positive ids
	 * are loaded.
	 */
	public void next() {
		long idNew;
		if (ciocli == -1) {
			idNew = History.actual(TYPE_EASYSYS_INSTRUCTION);
		} else {
			idNew = History.next(TYPE_EASYSYS_INSTRUCTION);
		}
		if (idNew > 0)
			setId(idNew);
	}

	/**
	 * Opening from an id goes through showDialog, which reuses the single instance and resets its
	 * bounds.
	 */
	public void showFrame(long id) {
		showDialog(id);
	}

	public int getHistoryType() {
		return TYPE_EASYSYS_INSTRUCTION;
	}

	/**
	 * Passes this dialog to HistoryFrame.getInstance before adding the result to the frame set.
	 */
	public void showHistory() {
		AronFrame.addFrame(HistoryFrame.getInstance(this));
	}

	/** PANELY **/

	/**
	 * Přehled generací instrukce
	 */
	private class GenerationPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		/**
		 * Rows come from dataProcedure, which is bound to the table in the constructor.
		 */
		private FdbTable versionTable = new FdbTable(
				"instr_status_version", res.getString("s7506"),
				3);
		private FdbNumberField poplatekField = new FdbNumberField(true);
		
		/**
		 * Own parameters, separate from the outer dialog's, with ID_pokyn and ciocli declared.
		 * setId writes only ciocli.
		 */
		private FioParams params = new FioParams();
		
		/**
		 * Veytvoreni
		 */
		public GenerationPanel() {		
			super(new GridBagLayout());	
			// The parameter columns must exist before setProcedure binds the call that refers to
			// them.
			params.setColumns(new Column[]{new FioColumn("ID_pokyn",10),new FioColumn("ciocli", 5)});	
			dataProcedure
			.setProcedure("dbo.pkn_gui_view_pokyn_gen_detail @ID_pokyn=:ID_pokyn,@ciocli=:ciocli",params);			
			versionTable.setProcedure(dataProcedure);		
			// Visible columns in display order; the four id and name columns below are declared
			// hidden.
			dataProcedure.setColumns(new Column[]{
					new FioColumn("bic", 16,res.getString("s2145")),
					FioColumn.getSmerColumn(16),	
					new FioColumn("ID_generace", 5,res.getString("s1413")),
					new FioColumn("DAT_verze", 13, fTime,res.getString("s1878")),	
					new FioColumn("status_gen_popis",16),
					new FioColumn("ciocli",16,res.getString("s7613")),
					new FioColumn("status_pokyn_popis",16),					
					new FioColumn("druh_pokynu_popis",16),					
					new FioColumn("AMO_objem", 7,fdf,res.getString("s526")),
					new FioColumn("AMO_mnozstvi", 7,fdf,res.getString("s198")),
					new FioColumn("AMO_cena", 7,fdf,res.getString("s202")),	
					new FioColumn("AMO_poplatek_nabyvatel", 7,fdf,res.getString("s6066")),					
					new FioColumn("DAT_obchod",  13, fTime,res.getString("s214")),
					new FioColumn("DAT_vyporadani", 13, fDate,res.getString("s1842")),
					new FioColumn("proti_ciocli",16,res.getString("s7681"))										
			});
			dataProcedure.setHiddenColumns(new Column[]{
					new FioColumn("ID_pokyn"),
					new FioColumn("status_gen_nazev"),
					new FioColumn("status_pokyn_nazev"),
					new FioColumn("druh_pokynu_nazev")
					});			
			add(new FdbScrollPane(versionTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
			poplatekField.setEditable(false);
			poplatekField.setHorizontalAlignment(SwingConstants.LEFT);
			// The navigation listener is attached to the dataset of the procedure bound just
			// above, so it follows dataProcedure.
			versionTable.getProcedure().getDataSet().addNavigationListener(navigateListener);			
			// preset runs after the procedure, columns and listener are in place.
			versionTable.preset();
			versionTable.addMouseListener(new MouseAdapter(){			
				public void mouseClicked(MouseEvent e){					
					setFields();
				}			
			});
		}
		
		/** K dispozici Verze */
		private NavigationListener navigateListener = new NavigationListener() {
			public void navigated(NavigationEvent event) {
				setFields();				
			}
		};
		
		/**
		 * Nastaveni poli
		 */
		private void setFields(){			
		}
		
		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			// Only ciocli is written; ID_pokyn stays at whatever the params object holds.
			params.setLong("ciocli", ciocli);
			refresh();
		}

		/** Smazani vsech poli */
		public void clear() {			
			super.clear();			
		}

		/** Refresh */
		public void refresh() {
			// Unlike the other tabs, this one clears the form and runs the procedure itself, then
			// waits until its dataset is open.
			clear();
			dataProcedure.execute();
			// Waits until the dataset has opened, so rowCount below sees the new result.
			dataProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		    if (dataProcedure.rowCount() < 1 )
		    	return;
		}
	}

	/**
	 * Přehled validací instrukce
	 */
	private class ValidationPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		private FdbTable dataTable = new FdbTable("instr_validation_detail",
				res.getString("s1410"), 3);
		/**
		 * Own parameters; the call always passes null for ID_pokyn and only ciocli varies.
		 */
		private FioParams params = new FioParams();

		/**
		 * Veytvoreni
		 */
		public ValidationPanel() {	
			super(new GridBagLayout());		
			params.setColumns(new Column[]{new FioColumn("ciocli", 5)});					
			// Validation log rows for the instruction, fetched by ciocli alone.
			dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_p_val_log @ID_pokyn=null,@ciocli=:ciocli",params);
			dataTable.setProcedure(dataProcedure);
			dataProcedure.setColumns(new Column[]{
					new FioColumn("ID_pokyn",5,res.getString("s465")),
					new FioColumn("druh_logu",16,res.getString("s1839")),					
					new FioColumn("DAT_kdy", 13, fTime,res.getString("s1390")),
					new FioColumn("USR_kdo", 16,res.getString("s188")),
					new FioColumn("INT_doba",16,res.getString("s6852")),
					new FioColumn("status_popis",16,res.getString("s1426")),
					new FioColumn("val_kontrola_fce",16),
					new FioColumn("val_kontrola_nazev",16)});		
			// Id and status-name columns declared as hidden.
			dataProcedure.setHiddenColumns(new Column[]{
					new FioColumn("ID_log"),
					new FioColumn("ID_val_kontrola"),
					new FioColumn("PEN_status"),
					new FioColumn("status_nazev",16)
			});			
			add(new FdbScrollPane(dataTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
			
		}

		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			params.setLong("ciocli", ciocli);
			refresh();
		}

		/** Refresh */
		public void refresh() {
			// Refilling from the database reruns dataProcedure with the current ciocli.
			dataTable.fillFromDb();
		}
	}
	
	/**
	 * Zpráva o podání do SCP instrukce
	 */
	private class ScpPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		private FdbTable dataTable = new FdbTable("instr_scp_detail",
				res.getString("s57"), 3);
		/**
		 * Own parameters; only ciocli is sent, with ID_pokyn fixed to null.
		 */
		private FioParams params = new FioParams();
		
		/**
		 * Veytvoreni
		 */
		public ScpPanel() {
			super(new GridBagLayout());
			params.setColumns(new Column[]{new FioColumn("ciocli", 5)});					
			// SCP detail rows fetched by ciocli alone.
			dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_scp_detail @ID_pokyn=null,@ciocli=:ciocli",params);			
			dataTable.setProcedure(dataProcedure);
			dataProcedure.setColumns(new Column[] {
					new FioColumn("kod_sluzby_vyslane", 16,res.getString("s6821")),
					new FioColumn("PCS_pozadovano", 7,fdf0,res.getString("s7677")),					
					new FioColumn("DAT_kdy", 13,fTime,res.getString("s1390")),
					new FioColumn("DAT_dat", 13,fDate),
					new FioColumn("kod_sluzby", 16,res.getString("s6821")),
					new FioColumn("navr_kod",16,res.getString("s3521")),
					new FioColumn("S30_uzivatelska_identifikace",16,res.getString("s1816")),
					new FioColumn("INT_pocet_CP",16,res.getString("s7002")),
					new FioColumn("ftivt", 13,fTime),
					new FioColumn("cavy", 13,fTime)});			
			
			add(new FdbScrollPane(dataTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
			
		}
		
		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			// Stores the ciocli and reloads the table straight away.
			params.setLong("ciocli", ciocli);
			refresh();
		}

		/** Refresh */
		public void refresh() {
			dataTable.fillFromDb();
		}
	}
	
	/**
	 * Output PP
	 *
	 */
	private class DataOutPutPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		private FdbTable dataTable = new FdbTable("instr_output_detail",
				res.getString("s57"), 3);
		/**
		 * Own parameters; only ciocli is sent, with ID_pokyn fixed to null.
		 */
		private FioParams params = new FioParams();
		
		/**
		 * Veytvoreni
		 */
		public DataOutPutPanel() {
			super(new GridBagLayout());		
			params.setColumns(new Column[]{new FioColumn("ciocli", 5)});					
			// History rows fetched by ciocli alone.
			dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_dv_hist @ID_pokyn=null,@ciocli=:ciocli",params);			
			dataTable.setProcedure(dataProcedure);
			// Long fixed column list in display order; the flag and format columns that follow are
			// declared hidden.
			dataProcedure.setColumns(new Column[] {
					FioColumn.getSmerColumn(16),
					new FioColumn("DAT_kdy",13,fTime,res.getString("s1390")),
					new FioColumn("identifikace",16,res.getString("s2679")),
					new FioColumn("RN_rc_klienta",16,regNumf,res.getString("s7419")),
					new FioColumn("ICO_klienta",16,res.getString("s110")),
					new FioColumn("typ_pokynu",16,res.getString("s486")),
					new FioColumn("isin", 16,res.getString("s378")),
					new FioColumn("PCS_pocet_kusu", 7,fdf0,res.getString("s3573")),					
					new FioColumn("AMO_limitni_cena", 7,fdf,res.getString("s2179")),
					FioColumn.getYNColumn("INT_vnn",res.getString("s618")),
					new FioColumn("INT_ucinnost",4),
					new FioColumn("AMO_stop_cena",  7,fdf,res.getString("s2428")),
					new FioColumn("RN_rc_partnera",16,regNumf,res.getString("s7678")),		
					new FioColumn("cislo_ruseneho",16,res.getString("s7298")),
					new FioColumn("dodatkove_pole",16,res.getString("s7417")),
					new FioColumn("predcisli_uctu",16,res.getString("s7306")),
					new FioColumn("cislo_uctu",16,res.getString("s1423")),					
					new FioColumn("kod_banky",16,res.getString("s436")),
					new FioColumn("s_symbol",16,res.getString("s1128")),
					new FioColumn("INT_status_nabyvanych_cp",4),
					new FioColumn("DAT_datum",13,fDate,res.getString("s1133")),
					new FioColumn("RN_rc_obstaravatele_part",5,regNumf,res.getString("s7545")),
					new FioColumn("uziv_ident_uctu",16,res.getString("s1816")),										
					new FioColumn("isin2",16),
					new FioColumn("ciocli",5,res.getString("s7613")),					
					new FioColumn("INT_verze",4,res.getString("s1413")),					
					new FioColumn("DAT_cas_podani",13,fTime,res.getString("s7508")),
					new FioColumn("stav_rm",16),
					new FioColumn("INT_tprc",4),
					new FioColumn("nvrt",16),
					new FioColumn("PCS_va_ks",7,fdf0),
					new FioColumn("PCS_va_ks_zb",7,fdf0),
					new FioColumn("PCS_va_ks_zb_po",7,fdf0),
					new FioColumn("AMO_va_kc", 7,fdf),
					new FioColumn("AMO_va_kc_zb",7,fdf),
					new FioColumn("AMO_va_kc_zb_po",7,fdf),
					new FioColumn("PCS_po_ks_rz",7,fdf0),					
					new FioColumn("AMO_tr_ce_rz",7,fdf),
					new FioColumn("AMO_uhrada",  7,fdf),
					new FioColumn("PCS_pocet_nevrac_ks",7,fdf0),
					new FioColumn("AMO_uhrada_nevrac_ks",  7,fdf),
					new FioColumn("AMO_penal_nevrac_ks",  7,fdf),
					new FioColumn("AMO_prevod_kc",  7,fdf),
					new FioColumn("AMO_bonifikace",  7,fdf),
					new FioColumn("AMO_HP_akt_hodn_podilu",  7,fdf),
					new FioColumn("AMO_prirazka_za_pokyn",  7,fdf),
					new FioColumn("AMO_vynos_na_cp",  7,fdf),
					new FioColumn("jhod",16),
					new FioColumn("DAT_datum2", 13,fDate),
					new FioColumn("ohp2",16),
					new FioColumn("DAT_cas_obchodu",13,fTime,res.getString("s3125")),
					new FioColumn("AMO_poplatek",  7,fdf,res.getString("s1784")),
					new FioColumn("symbol",16,res.getString("s165")),
					new FioColumn("INT_typ_zaznamu",4)	});			 
			dataProcedure.setHiddenColumns(new Column[]{					
					new FioColumn("ID_dv_hist_pokyn"),
					new FioColumn("PEN_druh_zaznamu"),
					new FioColumn("ID_event"),
					new FioColumn("ID_ucastnik"),
					new FioColumn("verze_formatu"),
					new FioColumn("trh"),
					new FioColumn("INT_zarazeni"),
					new FioColumn("INT_validovat_na_uctu"),
					new FioColumn("INT_odlozeni_validace"),
					new FioColumn("INT_bez_validace_penez"),
					new FioColumn("INT_limit_investic"),					
					new FioColumn("INT_smerovani_vypisu"),
					new FioColumn("INT_cenova_dispozice_2"),
					new FioColumn("INT_zpusob_platby"),			
					new FioColumn("INT_reprezentace_pokynu"),
					new FioColumn("INT_evidence"),					
					new FioColumn("DAT_datum_vytvoreni"),
					new FioColumn("DAT_cas_vytvoreni"),
					new FioColumn("FLG_limitni_cena_flag"),					
					new FioColumn("DAT_datum_podani",13,fDate,res.getString("s556")),
					new FioColumn("DAT_datum_obchodu",13,fDate,res.getString("s4390"))					
			});
			add(new FdbScrollPane(dataTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
		}
		
		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			// Stores the ciocli and reloads the table straight away.
			params.setLong("ciocli", ciocli);
			refresh();
		}

		/** Refresh */
		public void refresh() {
			dataTable.fillFromDb();
		}
	}
	
	/**
	 * Change log of the instruction, fetched by ciocli alone and shown in a single table.
	 */
	private class EventPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		private FdbTable dataTable = new FdbTable("instr_events_detail",
				res.getString("s57"), 3);
		private FioParams params = new FioParams();
		
		/**
		 * Veytvoreni
		 */
		public EventPanel() {
			super(new GridBagLayout());		
			params.setColumns(new Column[]{new FioColumn("ciocli", 5)});					
			// Event rows fetched by ciocli alone, with ID_pokyn fixed to null.
			dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_udl_detail @ID_pokyn=null,@ciocli=:ciocli",params);			
			dataTable.setProcedure(dataProcedure);
			dataProcedure.setColumns(new Column[] {
					new FioColumn("ID_pokyn"),
					new FioColumn("DAT_kdy",13,fTime,res.getString("s1390")),
					new FioColumn("USR_kdo",16,res.getString("s188")),
					new FioColumn("nazev",16,res.getString("s1083")),
					new FioColumn("popis",16,res.getString("s1426")),					
					new FioColumn("PEN_udalost"),
					new FioColumn("ID_zdroj")});
			dataProcedure.setHiddenColumns(new Column[]{					
					new FioColumn("ID_pkn_zmena_log"),
					new FioColumn("PEN_zdroj_typ"),
					new FioColumn("PEN_pen")});			 
			add(new FdbScrollPane(dataTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
		}
		
		
		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			// Stores the ciocli and reloads the table straight away.
			params.setLong("ciocli", ciocli);			
			refresh();
		}
		
		

		/** Refresh */
		public void refresh() {
			dataTable.fillFromDb();
		}
	}
	
	/** CDCP , jen pro zobrazeni vysledku procedury */
	private class CDCPPanel extends FioForm {

		/** Data */
		private EasySProcedure dataProcedure = new EasySProcedure();
		private FdbTable dataTable = new FdbTable("instr_cdcp_detail",
				res.getString("s57"), 3);
		private FioParams params = new FioParams();
		/**
		 * Result columns with these names get a date formatter after each load.
		 */
		private String [] dateFields = new String[]{"dtbl","dtlo","dtod","htcpdt","htdedt"};
		/**
		 * Veytvoreni
		 */
		public CDCPPanel() {
			super(new GridBagLayout());
			// Only ciocli is declared as a parameter; the call fixes ID_pokyn to null.
			params.setColumns(new Column[]{new FioColumn("ciocli")});					
			dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_cdcp_detail @ID_pokyn=null,@ciocli=:ciocli",params);			
			dataTable.setProcedure(dataProcedure);					
			add(new FdbScrollPane(dataTable),new GridBagConstraints(
					0, 16, 2, 1, 0.1,
					0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					insets, 0, 0));
		}
		
		/**
		 * Nastaveni instrukce dle ciocli
		 * @param ciocli ciocli instrukce
		 */
		public void setId(long ciocli){
			params.setLong("ciocli", ciocli);
			refresh();
		}

		/**
		 * Refresh
		 */
		public void refresh() {
			
			// Each refresh marks the bound procedure as loaded, then clones it and runs the clone,
			// leaving the previous procedure unused by the table.
			dataProcedure.setLoaded();
			final FioProcedure fp = dataProcedure.clone();
			dataTable.setProcedure(fp);			
			fp.execute();
			// The column setup must wait until the clone has loaded, because only then are its
			// columns known.
			fp.invokeAfterLoaded(new FRunnable(CDCPPanel.class,"Cekani na proceduru"+fp.query()) {						
				public void run() {						
					dataTable.setVisible(true);					
					Column[] cols = fp.getColumns();	
					for (int i = 0; i < cols.length; i++) {
						// Every column gets a lower-cased caption from getColumnsCaption; date
						// columns get a date formatter and htqute a double formatter.
						cols[i].setCaption(getColumnsCaption(cols[i].getColumnName()).toLowerCase());
						if(Utils.isIn(cols[i].getColumnName(), dateFields)){
							cols[i].setFormatter(new FioDateFormatter());
						}
						if(cols[i].getColumnName().equals("htqute")){
							cols[i].setFormatter(new FioDoubleFormatter());
						}
					}
					dataTable.getTableHeader().setVisible(true);
					// Removes the _ROW_ column from the view when present; any exception,
					// including its absence, is ignored.
					try{dataTable.getColumnModel().removeColumn(dataTable.getColumn("_ROW_"));}catch (Exception e) {}			
					dataTable.preset();	
				}
			},false);				
		}
		
		/**
		 * key and value are parallel arrays of 63 entries each, paired by index, so any edit must
		 * keep both the same length and order. A case-insensitive match returns the resource text,
		 * for example "adma" gives res.getString("s170"). An unknown name falls back to itself
		 * with underscores turned into spaces, so "abc_def" becomes "abc def".
		 */
		private String getColumnsCaption(String disp) {
			String[] key = new String[] {
					"adma","advy","cdac","cndc","cslo","cval","dtbl","dtlo",
					"dtod","htcdaf","htcndc","htcpdt","htcval","htdedt",
					"htidma","htqute","htrcma","httyaf","idma","idmb",
					"idve","jmma","jmma_p","jmvy","jmvy_p","kidm","kost","krcm",
					"ksvy","mema","mevy","nava","nazev_cp","nazev_zeme","nazev_zeme1","nazev_zeme2","nmlo",
					"nmmv","orig","osoba_typ","pjma","pjma_p","pjvy","pjvy_p","porcis","pscm",
					"psvy","qtet","rcma","rliv","stav_uctu","stav_vety","stmv","stuc",
					"tpma","ttma","ttvy","tyaf","typ_poductu","typ_ppn","typ_uctu","tyzp","vmaa"};		 
			String[] value = new String[] {
					"s170","s3894","s8355","s8585","s3017","s378","s8599","s1276",
					"s8612","s8355","s8613","s8614","s8615","s8616",
					"s7040","s7283","s1423","s8601","s8550","s8617","s8618",
					"s1431","s8619","s8620","s8621","s8622","s7060","s8623","s8624",
					"s5449","s8625","s8626","s3972","s49","s49","s8625","s2642",
					"s2651","s3456","s1445","s1267","s8608","s8609","s8610","s5160",
					"s178","s3896","s7002","s1721","s8361","s4496","s8604","s8605",
					"s8606","s8607","s1169","s8600","s8601","s8585","s8602","s1433","s8603","s8587"};
			// Linear scan; the first matching key wins, so a repeated key would never reach its
			// later value.
			for (int i = 0; i < key.length; i++)
				if (key[i].equalsIgnoreCase(disp))
					return res.getString(value[i]);
			// Fallback caption; the caller still lower-cases it.
			disp = disp.replace('_',  ' ');
			return disp ;
		}
		
	}
	
}
