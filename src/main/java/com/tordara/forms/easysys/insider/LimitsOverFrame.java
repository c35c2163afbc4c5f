/*
 * Lists rows from dbo.gui_zvi_vystup for a date range chosen in the bottom panel, and opens a
 * per-row detail frame. The Load button copies the from and to dates into the shared params and
 * runs dbo.gui_zvi_informace_emitent. It then passes that procedure to the table procedure's
 * execute. Showing the frame only refreshes the table. Each row's D button fills the DetailFrame
 * singleton's params with that row's ISIN and IDCIMA, and the detail frame reloads
 * dbo.gui_zvi_vystup_detail whenever it becomes visible.
 */
package com.tordara.forms.easysys.insider;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

//----------------------------------------------------------------------------------------------------------
// Formulář detekce překročení limitů
//----------------------------------------------------------------------------------------------------------
public class LimitsOverFrame extends EasySInternalFrame
{
	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static LimitsOverFrame instance = null;
	/**
	 * Date inputs for the range; their values reach params only when Load is pressed.
	 */
	private FdbDateField fromField = new FdbDateField();
	private FdbDateField toField = new FdbDateField();


	//------------------------------------------------------------------------------------------------------
	// Konstruktor
	//------------------------------------------------------------------------------------------------------
	private LimitsOverFrame()
	{
		super(res.getString("s7121"), "easysys_limits_over");

		try
		{
			// Setup errors are reported through err and swallowed, so construction always
			// completes.
			jbInit();
		}
		catch (Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}


	//------------------------------------------------------------------------------------------------------
	// Inicializace komponent
	//------------------------------------------------------------------------------------------------------
	private void jbInit()
	{
		// These two columns are the targets of the date fields' setParam calls and the sources for
		// the load procedure's named placeholders.
		params.setColumns(new Column[] {
				new FioColumn("DAT_vypis_od"),
				new FioColumn("DAT_vypis_do")
		});

		// The table procedure uses the same params row as the load procedure built below.
		procedure.setProcedure("dbo.gui_zvi_vystup", params);
		FioColumn dColumn = new FioColumn("d");

		new FioButtonRenderer(table, "D")
		{
			@Override
			public void click(MouseEvent me)
			{
				// Passes the ISIN and IDCIMA of the procedure's current row; getInstance stores
				// them in the detail frame's params before addFrame shows it.
				AronFrame.addFrame(DetailFrame.getInstance(procedure.getString("ISIN"), procedure.getString("IDCIMA")));
			}
		}.setToColumn(dColumn);

		// Column order fixes the table layout, with the D button column last; the count columns
		// use fdf0 and the volume columns use fdf.
		procedure.setColumns(new Column[] {
				new FioColumn("NAZEV", 16, res.getString("s1083")),			// Emitent
				new FioColumn("ISIN", 16, res.getString("s378")),			// ISIN
				new FioColumn("IDCIMA", 16),								// ID.CIMA
				new FioColumn("AMO_objem_koupe", 7, fdf, "K_objem_před"),	// K_objem_před
				new FioColumn("AMO_objem_prodej", 7, fdf, "P_objem_před"),	//	P_objem_před
				new FioColumn("PCS_pokynu_koupe", 7, fdf0, "K_čet_před"),	//	K_čet_před
				new FioColumn("PCS_pokynu_prodej", 7, fdf0, "P_čet_před"),	//	P_čet_před
				new FioColumn("K_objem_po", 7, fdf, "K_objem_po"),			//	K_objem_po
				new FioColumn("P_objem_po", 7, fdf, "P_objem_po"),			//	P_objem_po
				new FioColumn("K_cet_po", 7, fdf0, "K_čet_po"),				//	K_čet_po
				new FioColumn("P_cet_po", 7, fdf0, "P_čet_po"),				//	P_čet_po
				new FioColumn("PJNZSL", 16, res.getString("s1267")),		//	Příjmení/název
				new FioColumn("JMMASL", 16, res.getString("s1431")),		//	Jméno směnaře
				new FioColumn("TITUL", 16, res.getString("s1169")),			//	Titul
				new FioColumn("ULOBCI", 16, res.getString("s170")),			//	Občanství
				new FioColumn("OBDDPS", 16, res.getString("s5449")),		//	Období DPS
				new FioColumn("PSC", 16, res.getString("s178")),			//	Příslušnost k osobě
				new FioColumn("DAT_zahajeni_obdobi", 13, fDate, res.getString("s7122") + "\n" + res.getString("s4459")),	// Počátek období
				new FioColumn("DAT_ziskani_inf", 13, fDate, res.getString("s5064")),	// Ke dni
				new FioColumn("DAT_ukonceni_obdobi", 13, fDate, res.getString("s4256") + "\n" + res.getString("s4459")),	// Konec období
				new FioColumn("ID_informace", 5),														// Řádek
				FioColumn.getMessageColumn(table, "poznamka", res.getString("s222")),	// Poznámka
				dColumn
		});

		procedure.setHiddenColumns(new Column[0]);

		FdbButton loadButton = new FdbButton(res.getString("s7123"), null, "com/tordara/pictures/work.png");

		// Bottom row, from left to right in grid columns 0 to 4: from label, from date, to label,
		// to date, then the Load button.
		bottomPanel.add(new FdbLabel(res.getString("s126")), 	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(fromField, 								new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(new FdbLabel(res.getString("s2631")), 	new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(toField,								new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(loadButton, 							new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// Built once and captured by the Load listener; it reads the same params that the date
		// fields fill.
		final EasySProcedure loadProcedure = new EasySProcedure("dbo.gui_zvi_informace_emitent @DAT_vypis_od=:DAT_vypis_od,@DAT_vypis_do=:DAT_vypis_do", params);

		loadButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The dates go into params first, so both procedures below see the chosen
					// range; if setParam throws FormatException, neither procedure runs and err
					// shows the bad-date message.
					fromField.setParam(params, "DAT_vypis_od");
					toField.setParam(params, "DAT_vypis_do");
					// The load step runs before the table procedure, which is given loadProcedure
					// as its argument.
					loadProcedure.execute();
					procedure.execute(loadProcedure);
				}
				catch (FormatException fe)
				{
					err.message(ErrHandler.MES_BAD_DATE, fe);
				}
			}
		});
	}


	//------------------------------------------------------------------------------------------------------
	// Získání instance
	//------------------------------------------------------------------------------------------------------
	public static LimitsOverFrame getInstance()
	{
		// The first call builds the frame, and later calls return the same instance.
		if (instance == null)
		{
			instance = new LimitsOverFrame();
		}
		return instance;
	}


	//------------------------------------------------------------------------------------------------------
	// Zobrazování formuláře
	//------------------------------------------------------------------------------------------------------
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		if (visible)
		{
			// Reloads on each show, using whatever dates the last Load wrote into params.
			refresh();
		}
	}




	//******************************************************************************************************
	// Formulář detailu pokynů
	//******************************************************************************************************
	private static class DetailFrame extends EasySInternalFrame
	{
		/**
		 * Single detail frame shared by every D-button click.
		 */
		private static DetailFrame instance = null;


		//--------------------------------------------------------------------------------------------------
		// Konstruktor
		//--------------------------------------------------------------------------------------------------
		private DetailFrame()
		{
			super(res.getString("s7121") + " - " + res.getString("s3428"), "easy_limits_over_detail");

			isToolbarFrame = false;
			isStartupFrame = false;

			try
			{
				// Exceptions from jbInit, which is declared to throw, are reported here and not
				// propagated.
				jbInit();
			}
			catch (Exception e)
			{
				err.message("Chyba při počáteční inicializaci", e);
			}
		}


		//------------------------------------------------------------------------------------------------------
		// Inicializace komponent
		//------------------------------------------------------------------------------------------------------
		private void jbInit() throws Exception
		{
			// Key columns that the detail procedure binds by name to @ISIN and @IDCIMA.
			params.setColumns(new Column[] {
					new FioColumn("ISIN"),			// ISIN
					new FioColumn("IDCIMA")			// ID.CIMA
			});

			procedure.setProcedure("dbo.gui_zvi_vystup_detail @ISIN=:ISIN,@IDCIMA=:IDCIMA", params);

			// Nine result columns, each of width 16 and, unlike the parent table's columns, given
			// no caption argument.
			procedure.setColumns(new Column[] {
					new FioColumn("CIOCLI", 16),	// Číslo klienta
					new FioColumn("GEOP", 16),		// Uživ. název klienta
					new FioColumn("INE", 16),		// OBJEM (nominál v měně)
					new FioColumn("PRIKAZ", 16),	// Id. obchodu
					new FioColumn("TIPTPK", 16),	// K/P
					new FioColumn("TIOC", 16),		// Sjednaná cena
					new FioColumn("POKSRZ", 16),	// Stav obchodu
					new FioColumn("UHIV", 16),		// Doba zadání pokynu
					new FioColumn("PPOC", 16) 		// Běžná doba
			});
		}


		//------------------------------------------------------------------------------------------------------
		// Získání instance
		//------------------------------------------------------------------------------------------------------
		public static DetailFrame getInstance(String isin, String idcima)
		{
			// Built on first use; every call then overwrites both key parameters, so the next
			// refresh loads details for the most recently passed ISIN and IDCIMA pair.
			if (instance == null)
			{
				instance = new DetailFrame();
			}
			instance.params.setString("ISIN", isin);
			instance.params.setString("IDCIMA", idcima);
			return instance;
		}


		//------------------------------------------------------------------------------------------------------
		// Zobrazování formuláře
		//------------------------------------------------------------------------------------------------------
		@Override
		public void setVisible(boolean visible)
		{
			super.setVisible(visible);

			if (visible)
			{
				// Reloading here is what applies the keys set in getInstance; setting the keys
				// alone does not re-run the procedure.
				refresh();
			}
		}
	}
}
