package com.tordara.dbtools;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.text.VariantFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.CurrencyFrame;
import com.tordara.forms.Main;
import com.tordara.forms.PersonFrame;
import com.tordara.forms.Snoopy;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.forms.creditBank.client.ClientDzInfo;
import com.tordara.forms.creditBank.transferInfo.DzTransferDetailDialog;
import com.tordara.forms.crm.CrmFrame;
import com.tordara.forms.easysys.client.ClientEasysFrame;
import com.tordara.forms.easysys.instruction.DetailRmsFrame;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.forms.se.account.AccountSeFrame;
import com.tordara.forms.statement.SklipekStatement;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbSwingTable;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.renderer.FioButLabRenderer;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioDoubleRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.swing.renderer.FioStandardEditor;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FileUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TooManyListenersException;

/**
 * Extension of Column class with some more functionality
 * and strict column naming convention
 */
public class FioColumn extends Column {

	/**
	 * The resources are fetched once when the class loads, so Main must provide them before any
	 * FioColumn is used.
	 */
	private static ResourceBundle res = Main.getResource();
	private static final ErrHandler err = new ErrHandler(FioColumn.class); // NOTRANS

	private String toolTipColumn = null;

	//used for hiding column in FioDataSet after procedure open
	private boolean defaultHidden = false;

	//value for seskey
	private static Column seskey = new FioColumn("seskey"); // NOTRANS 

	//formatters
	private static FioDoubleFormatter longFormatter		= new FioDoubleFormatter(0, false, 5);
	/**
	 * Every column that gets a formatter by prefix shares one of these static instances, so
	 * changing one instance changes all such columns. These fields are initialised after seskey,
	 * whose constructor already calls getFormatterByPrefix while they are still null. That is
	 * harmless only because "seskey" matches no formatter prefix.
	 */
	private static FioDoubleFormatter doubleFormatter	= new FioDoubleFormatter(); 
	private static FioDateFormatter dateFormatter		= new FioDateFormatter(false);
	private static FioDoubleFormatter penFormatter		= new FioDoubleFormatter(0, true, 4);
	private static FioDoubleFormatter intFormatter		= new FioDoubleFormatter(0, true, 4);
	
	//identifikatory KNT pro fiktivni a dluhodobe znehodnocene pohledavky - odkazy na klienta jsou nevalidni
	public static long KNT_MIN_TECH = 199200000;
	public static long KNT_MAX_TECH = 199299999;
	
	private static final FioColorRenderer	GRAY_RENDER	= new FioColorRenderer(PaletteOptions.getColor("GREY")); // NOTRANS
	
	//posila-li se aplikacnimu serveru
	private boolean stream = true;
	
	//typ vlozeni dat pro aplikacni server
	private int streamType = 0; //0- STREAM_ALL, 1- STREAM_MINIMAL, 2- STREAM_FILTER
	
	//pridavano na radu pridavanym metodami (FioDataSet, FioTable)
	private String toolTip = null;
	
	public FioColumn(String columnName) {
		// Type, caption and formatter are all derived from the name's prefix. The width settings
		// below run after this and override whatever this call set.
		this(columnName,
				getTypeByPrefix(columnName),
				makeCaption(columnName),
				-1, 
				getFormatterByPrefix(columnName), 
				true);
		
		//nastaveni velikosti sloupce
		if (columnName.length() == 1) {
			// One-letter names get width 1. Only z, x, d, p and t also get a tooltip.
			setWidth(1);

			if (columnName.equals("z")) {
				setToolTip(res.getString("s3799"));
			}

			if (columnName.equals("x")) {
				setToolTip(res.getString("s3800"));
			}

			if (columnName.equals("d")) {
				setToolTip(res.getString("s4848"));
			}

			if (columnName.equals("p")) {
				setToolTip(res.getString("s6115"));
			}

			if (columnName.equals("t")) {
				setToolTip(res.getString("s319"));
			}
		}

		//nastaveni velikosti sloupce
		if (columnName.length() == 2) {
			// Two-letter names get width 3, and longer names keep the default width.
			setWidth(3);
		}
	} 

	public FioColumn(String columnName, int dataType) {
		this(columnName, dataType, null, -1, null, true);
	}

	public FioColumn(String columnName, int dataType, String caption) {
		this(columnName, dataType, caption, -1, null, true);
	}

	public FioColumn(String columnName, int dataType, String caption, boolean editable) {
		this(columnName, dataType, caption, -1, null, editable);
	}

	/**
	 * Constructor for Column with VariantFormatter.
	 * @param columnName
	 * @param dataType
	 * @param formatter
	 * @param caption
	 * @param editable
	 */
	public FioColumn(String columnName, int dataType, VariantFormatter formatter, String caption, boolean editable) {
		this(columnName, dataType, caption, -1, formatter, editable);
	} 

	public FioColumn(String columnName, int dataType, VariantFormatter formatter) {
		this(columnName, dataType, null, -1, formatter, true);
	} 

	public FioColumn(String columnName, int dataType, VariantFormatter formatter, String caption) {
		this(columnName, dataType, caption, -1, formatter, true);
	}

	/**
	 * FioColumn constructor. Standardly show hidden rounded number side by side. If set to false, the hidden renderer will not be set.
	 * @param showHiddenNumber show hidden number - default true. 
	 */	
	public FioColumn(boolean showHiddenNumber, String columnName, int dataType, VariantFormatter formatter, String caption) {
		this(columnName, dataType, caption, -1, formatter, true, showHiddenNumber);
	}

	/**
	 * Set value to seskey column for all FioColumns
	 * @param seskeyValue
	 */
	public static void setSeskeyValue(String seskeyValue) {
		// This changes the single static seskey column, and getSeskeyValue reads this default
		// back.
		seskey.setDefault(seskeyValue);
		seskey.setHidden(true);
		seskey.setLocale(Locale.ENGLISH); //abychom mohli pouzit ve filtrech i pro cislo
	}

	/**
	 * Vrati kopii sloupce seskey
	 * @return
	 */
	public static Column getSeskey() {
		// Each call returns a new clone, so the static seskey column itself is never handed out.
		return (Column)seskey.clone();
	}

	/**
	 * Vrati hodnotu seskey v sloupci seskey
	 * @return
	 */
	public static String getSeskeyValue() {
		return seskey.getDefault();
	} 

	public FioColumn(String columnName, int dataType, String caption, int precision, 
			VariantFormatter formatter, boolean editable) {
		this(columnName, dataType, caption, precision, formatter, editable, true);
	}

	public FioColumn(String columnName, int dataType, String caption, int precision, 
			VariantFormatter formatter, boolean editable, boolean showHiddenNumber) {

		//skryt pro uzivatele bez priznaku Fio
		if (columnName.equals("AMO_poplatek_placeny")) { // NOTRANS
			if (!User.isFlgFio()) {
				setHidden(true);
			}
		}

		//skryt pro uzivatele bez priznaku Fio
		if (columnName.equals("popl_plac")) { // NOTRANS
			if (!User.isFlgFio()) {
				setHidden(true);
			}
		}

		// Every FioColumn is marked as a row id column, and its server column name always equals
		// its column name.
		setRowId(true);
		setSqlType(0);

		setColumnName(columnName);
		setServerColumnName(columnName);
		setDataType(dataType);

		//caption
		if (caption != null) {
			// A backslash in the caption becomes a line break, and the whole caption is
			// lowercased. For example, "Cena\Nakup" (one backslash) becomes "cena", newline,
			// "nakup".
			if (caption.indexOf('\\') != -1) {
				caption = caption.replace('\\', '\n');
			} 
			caption = caption.toLowerCase();
			setCaption(caption);
		}

		setPreferredOrdinal(-1);

		// A precision of -1 leaves the inherited precision untouched.
		if (precision != -1) {
			setPrecision(precision);
		}

		if (formatter != null) {
			setFormatter(formatter);
		}

		setEditable(editable);

		//renderer a editor creation
		if (formatter != null) {
			setItemPainter(new FioStandardRenderer(formatter));
			setItemEditor(new FioStandardEditor(this));
			
			//creates hidden renderer with number only
			if (dataType == Variant.DOUBLE && formatter instanceof FioDoubleFormatter && showHiddenNumber) {
				FioDoubleRenderer fDr = new FioDoubleRenderer(columnName, ((FioDoubleFormatter)formatter).getDecimal());
				fDr.setToColumn(this);
			}
		}

		//nebude ukladano v metadatech
		setPersist(false);

		//textove sloupce dostanou locale aplikace
		if(dataType == Variant.STRING) {
			// STRING columns get the application locale here. setPickList later overrides it with
			// English.
			setLocale(Main.getLocale());
		}
	} 

	/**
	 * Sets pick list of ProcedureDataSet to column.
	 * When editing, user has to choose value from list.
	 * @param procedure - from it ProcedureDataSet is taken
	 * @param columns array of columns listed in list
	 */
	public void setPickList(FioProcedure procedure, String[] columns) {
		// The columns array must have at least one entry. Only its first column is shown in the
		// cell.
		setPickList(procedure, columns, new String[]{columns[0]});
	}
	
	/**
	 * Sets pick list of ProcedureDataSet to column.
	 * When editing, user has to choose value from list.
	 * @param procedure - from it ProcedureDataSet is taken
	 * @param columns array of columns listed in list
	 * @param from a cell in list is show from this columns
	 */
	public void setPickList(FioProcedure procedure, String[] columns, String[] from) {
		
		// The to array is a copy of columns, so each listed column writes back into the master
		// column of the same name.
		String[] to = new String [columns.length];
		for (int i = 0; i < to.length; i++) {
			to[i] = columns[i];
		}

		setPickList(procedure, columns, from, to);
	}
	
	/**
	 * Sets pick list of ProcedureDataSet to column.
	 * When editing, user has to choose value from list.
	 * @param procedure - from it ProcedureDataSet is taken
	 * @param columns array of columns listed in list
	 * @param from a cell in list is show from this columns
	 * @param to updated columns in master dataset
	 */
	public void setPickList(FioProcedure procedure, String[] columns, String[] from, String[] to) {

		// English replaces the application locale set in the constructor, and the column keeps it
		// after the pick list is attached.
		setLocale(Locale.ENGLISH);

		super.setPickList(new PickListDescriptor(procedure.getDataSet(), columns, from, to,
				null, false));
	}

	public static boolean isNumerical(Column column) {
		return isNumerical(column.getDataType());
	}	

	/**
	 * Says if variant with given type is numerical variant
	 * @param dataType
	 * @return
	 */
	public static boolean isNumerical(int dataType) {
		return dataType == Variant.DOUBLE 
		|| dataType == Variant.LONG
		|| dataType == Variant.INT 
		|| dataType == Variant.BYTE
		|| dataType == Variant.SHORT
		|| dataType == Variant.BIGDECIMAL;
	}

	public boolean isNumerical() {
		return isNumerical(this);
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public String getToolTip() {
		return toolTip;
	}
	
	public String getToolTipColumn() {
		return toolTipColumn;
	}
	
	public void setToolTipColumn(String ttColName) {
		toolTipColumn = ttColName;
	}

	/**
	 * Hides array of columns
	 * @param columns
	 */
	public static void hideColumns(Column[] columns) {
		// Null entries are skipped, but the array itself must not be null.
		for (int i = 0; i < columns.length; i++) {
			if (columns[i] != null) {
				columns[i].setHidden(true);
			}
		}
	}

	/**
	 * Tells FioDataSet to hide this column after procedure is opened
	 */
	public void setDefaultHidden() {
		defaultHidden = true;
	}

	/**
	 * Tells if column should be hidden after procedure is opened 
	 * @return
	 */
	public boolean isDefaultHidden() {
		return defaultHidden;
	}

	public static void hideColumn(Column column) {
		column.setHidden(true);
	}

	//send to app server	
	/**
	 * Nastavuje jestli bude cely sloupec plnen z aplikacniho serveru
	 * @param stream - ano/ne
	 */
	public void setStreamEnabled(boolean stream) {
		this.stream = stream;
	}

	/**
	 * @return jestli bude cely sloupec plnen z aplikacniho serveru
	 */
	public boolean isStreamEnabled() {
		return stream;
	}

	/**
	 * Druh vlozeni dat do sloupce z aplikacniho serveru
	 * @param type - 0- STREAM_ALL, 1- STREAM_MINIMAL, 2- STREAM_FILTER
	 */
	public void setStreamType(int type) {
		streamType = type;
	}

	/**
	 * Vraci typ vlozeni dat do sloupce
	 * 0- STREAM_ALL, 1- STREAM_MINIMAL, 2- STREAM_FILTER
	 * @return
	 */
	public int getStreamType() {
		return streamType;
	}

	/**
	 * Adds calc row in list of FioProcedure DataSet column
	 * @param procedure
	 * @param cfl
	 */
	public void setCalcValue(FioProcedure procedure, CalcFieldsListener cfl) {
		// The calc type is set first and stays set even if registering the listener fails; the
		// failure is only logged. The procedure's data set must be a ProcedureDataSet, or the cast
		// throws.
		setCalcType(1);

		try {	
			((ProcedureDataSet)procedure.getDataSet()).addCalcFieldsListener(cfl);
		} catch (TooManyListenersException tmle) {
			err.message("Mnoho posluchacu na " + procedure.query(), tmle);
		}
	}

	//	*********************************************************************************************************
	//	*																										*
	//	* 									methods for fio tables													*
	//	*																										*
	//	*********************************************************************************************************/
	/**
	 * Column of SID_zprava_pokyn and button to DzTransferDetailDialog 
	 * @param table
	 * @return
	 */
	public static FioColumn getDzPokynColumn(FdbTable table) {
		return getDzPokynColumn(table, "SID_zprava_pokyn", "SID_zprava_pokyn", res.getString("s4461")); // NOTRANS //Pokyn
	}

	/**
	 * Column of DZ instruction and button to DzTransferDetailDialog
	 * @param table
	 * @param idColumn
	 * @param columnName 
	 * @param caption 
	 * @return
	 */
	public static FioColumn getDzPokynColumn(FdbTable table, final String idColumn, String columnName, String caption) {
		return getDzPokynColumn(table, idColumn, columnName, caption, null);
	}

	/**
	 * Column of DZ instruction and button to DzTransferDetailDialog
	 * @param table
	 * @param idColumn
	 * @param columnName 
	 * @param caption 
	 * @param idColumn2
	 * @return
	 */
	public static FioColumn getDzPokynColumn(FdbTable table, final String idColumn, String columnName, String caption, final String idColumn2) {
		// A SID_ prefix gives LONG and anything else gives STRING. Only the caption "d" gives the
		// button the fixed text "D".
		FioColumn col = new FioColumn(columnName, columnName.startsWith("SID_") ? Variant.LONG : Variant.STRING, caption);
		
		String colVal = null;
		if (caption.equals("d")) {
			colVal = "D"; // NOTRANS
		}
		
		FioButtonRenderer fbr = new FioButtonRenderer(table, colVal) {
			public void click(MouseEvent e) {
				// Without a second id column, the dialog gets 0 as its second id.
				if (idColumn2 == null) {
					AronFrame.addFrame(DzTransferDetailDialog.getInstance(table.getProcedure().getLong(idColumn), 0L));
				} else {
					AronFrame.addFrame(DzTransferDetailDialog.getInstance(table.getProcedure().getLong(idColumn), table.getProcedure().getLong(idColumn2)));
				}
			}
		};
		fbr.setToColumn(col);
		
		return col;
	}
	
	/**
	 * Column of ID_pokyn and button to InstructionDetailFrame 
	 * @param table
	 * @return
	 */
	public static FioColumn getPokynColumn(FdbTable table) {
		return getPokynColumn(table, "ID_pokyn", res.getString("s465")); // NOTRANS
	}

	/**
	 * Column of ID_pokyn and button to InstructionDetailFrame
	 * @param table
	 * @param idColumn 
	 * @return
	 */
	public static FioColumn getPokynColumn(FdbTable table, final String idColumn) {
		return getPokynColumn(table, idColumn, res.getString("s465")); // NOTRANS
	}

	/**
	 * Column of ID_pokyn and button to InstructionDetailFrame
	 * @param table
	 * @param idColumn 
	 * @param caption 
	 * @return
	 */
	public static FioColumn getPokynColumn(FdbTable table, final String idColumn, String caption) {
		FioColumn col = new FioColumn(idColumn, Variant.LONG, new FioDoubleFormatter(0, false), caption);
		col.setToolTip(res.getString("s4208"));
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				AronFrame.addFrame(InstructionDetailFrame.getInstance(((FdbTable)parComp).getProcedure().getLong(idColumn)));
			}
			
			//label nema byt vubec, je-li 0
			public boolean isButton(Object value) {
				// The button needs super.isButton and a trimmed text other than "0". A text of
				// "0.00" is not excluded here.
				return super.isButton(value) 
						&& !value.toString().trim().equals("0"); // NOTRANS
			}
			
		};
		
		// The texts "0" and "0.00" are handed to the renderer with an empty string as their
		// replacement.
		Map<String, String> nv = new Hashtable<String, String>();
		nv.put("0", ""); // NOTRANS
		nv.put("0.00", ""); // NOTRANS
		fblr.setNewValues(nv);
		
		col.setItemPainter(fblr);
		return col;
	}
	
	/**
	 * Vrati sloupec pro klienta DZ s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzKlientColumn(FdbTable table) {
		return getDzKlientColumn(table, "nazev_klienta"); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro klienta DZ s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzKlientColumn(FdbTable table, String klientColumn) {
		return getDzKlientColumn(table, klientColumn, res.getString("s1623")); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro klienta DZ s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzKlientColumn(FdbTable table, String klientColumn, String caption) {
		final String uidOsobaColumn = "UID_osoba"; // NOTRANS
		final String uidKlientColumn = "UID_klient"; // NOTRANS
		
		FioColumn col = new FioColumn(klientColumn, 
				klientColumn.startsWith("ID_") ? 
						Variant.BIGDECIMAL :
						Variant.STRING, 
				caption);
		col.setToolTip(res.getString("s2634"));
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				// The client id always comes from UID_klient, whatever klientColumn is shown. When
				// the row has no UID_osoba column, hasColumn returns null and the person id is
				// looked up through ClientDzInfo. That lookup happens before the id check, even
				// when idKlient is 0.
				long idKlient = table.getProcedure().getLong(uidKlientColumn);
				long idPerson = 0;
				if (table.getProcedure().hasColumn(uidOsobaColumn)	== null) {
					idPerson = ClientDzInfo.getUidOsoba(idKlient);
				} else {
					idPerson = table.getProcedure().getLong(uidOsobaColumn);
				}
				if (idKlient > 0) {
					ClientDzFrame.showDialog(idPerson, idKlient);
				}
			}
		};
		
		col.setItemPainter(fblr);
		// The tooltip source is the fixed UID_klient column, not klientColumn.
		col.toolTipColumn = uidKlientColumn;
		
		return col;
	}
	
	/**
	 * Vrati sloupec pro klienta nebo osobu podle UID s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzOsobaColumn(FdbTable table, final String idOsobaColumn, String osobaColumn, String caption) {
		FioColumn col = new FioColumn(osobaColumn, 
				osobaColumn.startsWith("UID_") | osobaColumn.startsWith("ID_") ? 
						Variant.BIGDECIMAL :
						Variant.STRING, 
				caption);
		col.setToolTip(res.getString("s2634"));
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long idPerson = 0;
				// A missing id column leaves idPerson at 0. A value of 0 or below takes the same
				// path. Both show the error naming idOsobaColumn.
				if (table.getProcedure().hasColumn(idOsobaColumn)	!= null) {
					idPerson = table.getProcedure().getLong(idOsobaColumn);
				} 
				if (idPerson > 0) {
					ClientDzFrame.showDialogUidOsoba(idPerson);
				} else {
					err.showMessage("Sloupec neobsahuje sloupec " + idOsobaColumn);
				}
			}
		};
		
		col.setItemPainter(fblr);
		col.toolTipColumn = idOsobaColumn;
		
		return col;
	}
	
	/**
	 * Vrati sloupec pro klienta nebo osobu podle UID s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzOsobaColumn(FdbTable table, String osobaColumn, String caption) {
		return getDzOsobaColumn(table, "UID_osoba", osobaColumn, caption);
	}
	
	/**
	 * Vrati sloupec pro klienta nebo osobu podle UID s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getDzOsobaColumn(FdbTable table, String osobaColumn) {
		return getDzOsobaColumn(table, osobaColumn, res.getString("s1437")); // NOTRANS
	}
	
	
	
	public static FioColumn getKlientColumn(FdbTable table) {
		return getKlientColumn(table, "nazev_osoby", "ID_klient_ucet", res.getString("s1623")); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni klienta s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getKlientColumn(FdbTable table, String klientColumn) {
		return getKlientColumn(table, klientColumn, "ID_klient_ucet", res.getString("s1623")); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni klienta s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getKlientColumn(FdbTable table, String klientColumn, final String idColumn) {
		return getKlientColumn(table, klientColumn, idColumn, res.getString("s1623")); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni klienta s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getKlientColumn(FdbTable table, String klientColumn, final String idColumn, String caption) {
		FioColumn col = new FioColumn(klientColumn, 
				klientColumn.startsWith("ID_") ? 
						Variant.BIGDECIMAL :
						Variant.STRING, 
						caption);
		col.setToolTip(res.getString("s2634"));

		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long id = table.getProcedure().getLong(idColumn);
				if (id > 0) {
					AronFrame.addFrame(ClientFrame.getInstance(id));
				}	
			}
		};
		col.setItemPainter(fblr);
		col.toolTipColumn = idColumn;
		
		return col;
	}
	
	public static FioColumn getOsobaColumn(FdbTable table) {
		return getOsobaColumn(table, "ID_osoba"); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni osoby s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getOsobaColumn(FdbTable table, final String idName) {
		return getOsobaColumn(table, idName, "nazev_osoby", res.getString("s1437")); // NOTRANS
	}

	
	/**
	 * Vrati sloupec pro jmeno a prijmeni osoby s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getOsobaColumn(FdbTable table, final String idName, String name, String caption) {
		FioColumn col = new FioColumn(name, 
				name.startsWith("ID_") ? 
						Variant.BIGDECIMAL :
						Variant.STRING, 
						caption);
		col.setToolTip(res.getString("s1534"));
		
		//druh identifikatoru predavany do PersonFrame
		final int type;
		// Any name starting with "ID_osob" (including ID_osoba and ID_osoby) passes type 0.
		// ID_klient_ucet passes 1. Everything else passes 2. The type is fixed when the column is
		// built, not per click.
		if (idName.equals("ID_osoby") || idName.equals("ID_osoba") || idName.startsWith("ID_osob")) {
			type = 0;
		} else if (idName.equals("ID_klient_ucet")) {
			type = 1;
		} else {
			type = 2;
		}
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				try {
				// If the id column cannot be read as a long, it is read as text and parsed. Text
				// that is not a number then throws NumberFormatException out of the click.
				AronFrame.addFrame(PersonFrame.getInstance(table.getProcedure().getLong(idName), type));
				} catch (VariantException ex) {
					AronFrame.addFrame(PersonFrame.getInstance(Long.parseLong(table.getProcedure().getString(idName)), type));
				}
			}
		};
		
		col.setItemPainter(fblr);
		col.toolTipColumn = idName;
		
		return col;
	}

	public static FioColumn getSklipekStatementColumn(FdbTable table, final String idName, final String defaulExt, String caption) {
		FioColumn col = new FioColumn(idName, Variant.LONG, caption);
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long idCms = table.getProcedure().getLong(idName);
				SklipekStatement ss = new SklipekStatement();
				ss.setStatementExt(defaulExt);
				ss.setIdCms(idCms);
				ss.open();
				
			}
		};
		
		col.setItemPainter(fblr);
		return col;
	}
	
	
	public static FioColumn getKlientOuColumn(FdbTable table) {
		return getKlientOuColumn(table, "obchodni_ucet"); // NOTRANS
	}
	
	/**
	 * Vrati sloupec pro obch. ucet klienta s tlacitkem
	 * Po stisku tlacitka se vyhledava podle obchodniho uctu klienta
	 * @return sloupec obchodniho uctu
	 */
	public static FioColumn getKlientOuColumn(FdbTable table, final String ouColName) {
		FioColumn col = new FioColumn(ouColName, 
				Variant.STRING, 
				res.getString("s79"));
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				
					// The client frame is opened without an id. The client is then searched by
					// business account, and the text is passed as read, including when it is
					// empty.
					String ou = table.getProcedure().getString(ouColName);
					
				//nalezeni klienta podle obchodniho ucet
					
					ClientFrame clientFrame = ClientFrame.getInstance(0L);
					Snoopy snoopy = Snoopy.getInstance(clientFrame);
					
					snoopy.findByOu(ou);

				
			}
		};
		
		col.setItemPainter(fblr);
		
		return col;
	}

	public static FioColumn getPersonColumn(FdbTable table) {
		return getPersonColumn(table, "S255_nazev_osoby", "ID_osoba", res.getString("s1437")); // NOTRANS
	}

	/**
	 * Vrati sloupec pro jmeno a prijmeni osoby s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getPersonColumn(FdbTable table, String klientColumn) {
		return getPersonColumn(table, klientColumn, "ID_osoba", res.getString("s1437")); // NOTRANS
	}

	/**
	 * Vrati sloupec pro jmeno a prijmeni osoby s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getPersonColumn(FdbTable table, String klientColumn, final String idColumn) {
		return getPersonColumn(table, klientColumn, idColumn, res.getString("s1437")); // NOTRANS
	}

	/**
	 * Vrati sloupec pro jmeno a prijmeni osoby s tlacitkem
	 * @param table tabule pro kterou vytvarim
	 * @param klientColumn nazev sloupce
	 * @param idColumn sloupec s ID klienta/osoby
	 * @param caption popisek sloupce
	 * @return sloupec osoby
	 */
	public static FioColumn getPersonColumn(FdbTable table, String klientColumn, final String idColumn, String caption) {
		int colType = Variant.STRING;
		if (klientColumn.startsWith("ID_") || klientColumn.startsWith("UID_")) {
			colType = Variant.BIGDECIMAL;
		}
		FioColumn col = new FioColumn(klientColumn, colType, caption);

		col.setToolTip(res.getString("s9342"));

		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long id = table.getProcedure().getLong(idColumn);
				if (id > 0) {
					AronFrame.addFrame(com.tordara.forms.person2.PersonFrame.getInstance(id));
				}	
			}
		};
		col.setItemPainter(fblr);
		col.toolTipColumn = idColumn;

		return col;
	}
	
	public static FioColumn getAccountDzColumn(FdbTable table) {
		return getAccountDzColumn(table, "nazev_osoby", "VID_konto", res.getString("s1437")); // NOTRANS
	}
	
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni ucastnika vymeny s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getAccountDzColumn(FdbTable table, String nameCol, final String idCol) {
		return getAccountDzColumn(table, nameCol, idCol, res.getString("s1437")); // NOTRANS
	}
	
	
	/**
	 * Vrati sloupec pro jmeno a prijmeni ucastnika vymeny s tlacitkem
	 * @return sloupec osoby
	 */
	public static FioColumn getAccountDzColumn(FdbTable table, String nameCol, final String idCol, String caption) {
		// The prefixes are checked without an underscore, so any name beginning with "VID" or "ID"
		// becomes LONG.
		FioColumn col = new FioColumn(nameCol, 
				nameCol.startsWith("VID") || nameCol.startsWith("ID") ? 
						Variant.LONG :
						Variant.STRING, 
						caption);
		col.setToolTip(res.getString("s1534"));

		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long id = -1;
				// For a text display column, the id is first parsed from its text. On failure the
				// error is logged and the id is read as a long instead. Either way, only ids above
				// 0 open the account.
				if (col.getDataType() == Variant.STRING) {
					try { 
						id = Long.parseLong(table.getProcedure().getString(idCol));
					} catch (Exception ex) {
						err.message("Chyba pri parsovani cisla", ex);
						id = table.getProcedure().getLong(idCol);
					}
				} else {
					id = table.getProcedure().getLong(idCol);
				}
				
				if (id > 0) {
					AccountDzFrame.showDialog(id);
				}	
			}			
			
		};
		
		// The colour map is only set for VID-prefixed columns. Its keys are Long.MAX_VALUE,
		// KNT_MIN_TECH and KNT_MAX_TECH, which bracket the technical range. Here the range is
		// marked yellow, while getAccountDzNotechColumn uses grey.
		if (nameCol.startsWith("VID")) {
			//warning
			Map<Long, Color> colors = new Hashtable<Long, Color>();
			colors.put(new Long(Long.MAX_VALUE), Color.white);
			//warning pro KNT_MIN_TECH .. KNT_MAX_TECH - fiktivni a pohledavky k odepsani
			colors.put(new Long(KNT_MIN_TECH), PaletteOptions.getColor("YELLOW"));
			colors.put(new Long(KNT_MAX_TECH), Color.white);
			
			//barevne rozliseni
			FioColorRenderer kr = new FioColorRenderer(colors, false);
			fblr.setColorRenderer(kr);			
		}
		
		col.setItemPainter(fblr);
		col.toolTipColumn = idCol;

		return col;
	}

	/**
	 * Vrati sloupec pro jmeno ucastnika vymeny s tlacitkem,
	 * pro technicka konta se detail neotevira
	 * @return sloupec osoby
	 */
	public static FioColumn getAccountDzNotechColumn(FdbTable table, String nameCol, final String idCol, String caption) {
		FioColumn col = new FioColumn(nameCol, 
				nameCol.startsWith("VID") ? 
						Variant.LONG :
						Variant.STRING, 
						caption);
		col.setToolTip(res.getString("s1534"));

		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				
				long id = table.getProcedure().getLong(idCol);
				// The technical range is inclusive at both ends. For example, 199200000 and
				// 199299999 open nothing, 199300000 opens the dialog, and ids of 0 or less never
				// open it.
				if (id > 0 && (id < KNT_MIN_TECH || id > KNT_MAX_TECH)) {
					AccountDzFrame.showDialog(id);
				}	
			}
		};
		
		if (nameCol.startsWith("VID")) {
			//warning
			Map<Long, Color> colors = new Hashtable<Long, Color>();
			colors.put(new Long(Long.MAX_VALUE), Color.white);
			//warning pro KNT_MIN_TECH .. KNT_MAX_TECH - fiktivni a pohledavky k odepsani
			colors.put(new Long(KNT_MIN_TECH), PaletteOptions.getColor("GREY"));
			colors.put(new Long(KNT_MAX_TECH), Color.white);
			
			//barevne rozliseni
			FioColorRenderer kr = new FioColorRenderer(colors, false);
			fblr.setColorRenderer(kr);			
		}
		
		col.setItemPainter(fblr);
		col.toolTipColumn = idCol;

		return col;
	}
	/**
	 * Vrati sloupec pro cenny papir s tlacitkem
	 * @return sloupec ceniny
	 */
	public static FioColumn getCeninaColumn(FdbTable table, String tickerColumn) {
		return getCeninaColumn(table, tickerColumn, "ID_cenina", res.getString("s1501")); // NOTRANS
	}
	
	public static FioColumn getCeninaColumn(FdbTable table, String tickerColumn, final String idName) {
		return getCeninaColumn(table, tickerColumn, idName, res.getString("s1501")); // NOTRANS
	}
	
	
	/**
	 * Vrati sloupec pro cenny papir s tlacitkem
	 * @return sloupec ceniny
	 */
	public static FioColumn getCeninaColumn(FdbTable table, String tickerColumn, final String idName, String caption) {
		FioColumn col = new FioColumn(tickerColumn, 
				tickerColumn.startsWith("ID") ? 
						Variant.LONG :
						Variant.STRING, 
				caption);
		col.setToolTip(res.getString("s1585"));
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				AronFrame.addFrame(CurrencyFrame.getInstance(table.getProcedure().getLong(idName)));
			}
			
			// Any non-empty text shows the button, including "0", unlike the instruction columns.
			public boolean isButton(Object value) {
				return value != null && value.toString().length() != 0;
			}
		};
		
		col.setItemPainter(fblr);
		col.toolTipColumn = idName;
		
		return col;
	}
	
	
	public static FioColumn getCrmColumn(FdbTable table, String name) {
		return getCrmColumn(table, name, "ID_crm", res.getString("s4783"));
	}
	
	public static FioColumn getCrmColumn(FdbTable table, String name, final String idName, String caption) {
		FioColumn col = new FioColumn(name, 
				Variant.STRING, 
				caption);
		col.setToolTip(res.getString("s5476"));
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				CrmFrame.showDialog(table.getProcedure().getLong(idName));
			}
		};
		
		fblr.setToColumn(col);
		return col;		
	}
	
	public static FioColumn getSmerColumn(int dataType) {
		return getSmerColumn(dataType, "smer"); // NOTRANS
	}
	
	/**
	 * Gets smer column and set renderer.
	 * @param dataType - data type of procedure
	 * @param name column name from procedure
	 * @return col smer
	 */
	public static FioColumn getSmerColumn(int dataType, String name) {
		FioColumn col = new FioColumn(name, dataType, res.getString("s1085"));
		col.setItemPainter(FioRenderer.get("SMER")); // NOTRANS
		col.toolTipColumn = name;
		return col;
	}
	
	/**
	 * Gets bcpp_smer column and set renderer.
	 * @return col smer
	 */
	public static FioColumn getBcppSmerColumn() {
		FioColumn col = new FioColumn("bcpp_smer", Variant.STRING, res.getString("s1085")); // NOTRANS
		col.setItemPainter(FioRenderer.get("BCPP_SMER")); // NOTRANS
		return col;
	}
	
	//dialog pro vetsi velikosti zpravy
	private static class MessageDialog extends FioDialog {
		private FdbTextArea textField = new FdbTextArea(false);
		
		private MessageDialog(String column, String value) {
			super (res.getString("s9393") + ": " + column, 500, 500, false); // NOTRANS
			textField.setText(value);
			pane.add(new FdbScrollPane(textField), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
					GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		}
	}
	
	/**
	 * Column for showing message dialog.
	 * Message is shown after clicking on button,
	 * messages of 1500 characters and more in a separate dialog.
	 * @param table
	 * @param name column with the message
	 * @param caption
	 */
	public static FioColumn getMessageColumn(FdbTable table, final String name, String caption) {
		FioColumn col = new FioColumn(name, Variant.STRING, caption);
		FioButtonRenderer fbr = new FioButtonRenderer(table) {
			public void click(MouseEvent e) {
				// The limit is strict. A message of 1499 characters uses the standard message
				// dialog, and one of 1500 or more uses MessageDialog. The value is read again for
				// each use.
				if (table.getProcedure().getString(name).length() < 1500) {
					FioMessage.showMessageDialog(table.getProcedure().getString(name));
				} else {
					// The dialog title is built from the caption, not from the column name, even
					// though the MessageDialog parameter is called column.
					MessageDialog md = new MessageDialog(caption, table.getProcedure().getString(name));
					md.setVisible(true);
					md = null;
				}
			}
		};
		
		col.setItemPainter(fbr);
		return col;
	}
	
	/**
	 * Creates checkbox column for selecting rows
	 * @return FioColumn with checkbox
	 */
	public static FioColumn getCheckColumn(FdbTable table) {
		// The CHECK_ROW entry in the renderer registry must be a FioImageRenderer, or this cast
		// throws.
		final FioImageRenderer selectImgRnd = (FioImageRenderer)FioRenderer.get("CHECK_ROW");
		FioColumn selectColumn = new FioColumn("v", Variant.INT); // NOTRANS
		FioButtonRenderer selectFbr =
			new FioButtonRenderer(table, selectImgRnd) {
			public void click(MouseEvent e) {
				// Any non-zero value becomes 0 and 0 becomes 1, so a toggle leaves only 0 or 1.
				table.getProcedure().setInt("v", table.getProcedure().getInt("v") == 0? 1: 0); // NOTRANS
			}			
		};
		selectFbr.setToColumn(selectColumn);
		selectColumn.setWidth(4);
		
		return selectColumn;
	}
	
	public static FioColumn getAladinColumn(FdbTable table, final String column) {
		FioColumn aladinColumn = new FioColumn(column, Variant.LONG, res.getString("s7751")); // NOTRANS
		FioButtonRenderer fbr = new FioButtonRenderer(table) {
			public void click(MouseEvent e) {
				// Ids below 1 open nothing.
				if (table.getProcedure().getLong(column) < 1) {
					return;
				}
				Utils.openBrowser(AronProperty.URL_PROBLEM, table.getProcedure().getLong(column));
			}
		};
		aladinColumn.setItemPainter(fbr);
		return aladinColumn;
	}
	
	public static FioColumn getSklipekColumn(FdbTable table, final String columnFileName) {
		return getSklipekColumn(table, columnFileName, null);
	}
	
	public static FioColumn getSklipekColumn(FdbTable table, final String column, final String dest) {
		FioColumn sklipekColumn = new FioColumn(column, Variant.STRING, res.getString("s9818")); // NOTRANS
		FioButtonRenderer fbr = new FioButtonRenderer(table) {
			public void click(MouseEvent e) {
				// The row must have an ID_cms column. Ids below 1 show an error and stop. A
				// missing file name is an error only when dest is set. Without dest the document
				// opens in the browser regardless.
				long cmsId = table.getProcedure().getLong("ID_cms"); // NOTRANS
				if (cmsId < 1) {
					FioMessage.showErrorDialog(res.getString("s10085"));
					return;
				}
				if (table.getProcedure().isNull(column) && dest != null) {
					err.showMessage("Chybejici nazev soubor ve sloupci: " + column); // NOTRANS
					return;
				}
				FioProcedure tokenFromIdCmsProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_cms_get_token @seskey=:seskey,@ID_cms="+cmsId, new FioParams()); // NOTRANS
				// The token procedure runs synchronously on every click, so each click fetches a
				// fresh token before the document URL is built.
				tokenFromIdCmsProc.execute(true); // NOTRANS
				String token = tokenFromIdCmsProc.getString("token"); // NOTRANS
				String documentUrl = Utils.getUrlDocumentSklipek(cmsId, token);
				try {
					if (dest != null) {
						// The path is plain concatenation of dest and the file name, so dest must
						// end with a separator. For example, "C:\\tmp\\" plus "a.pdf".
						File file = new File(dest + table.getProcedure().getString(column));
						FileUtils.downloadFile(new URL(documentUrl), file.getAbsolutePath());
						FileUtils.openFile(file.getAbsolutePath());
					} else {
						Utils.openBrowser(documentUrl);
					}
				} catch (Exception ex) {
					err.showMessage(ex.getLocalizedMessage(), ex);
				}
			}
		};
		sklipekColumn.setItemPainter(fbr);
		return sklipekColumn;
	}
	
	/**
	 * Ano/Ne column
	 * renderer is showing picture in dependence on column value
	 * @param name - procedure column
	 * @return binCol 
	 */
	public static FioColumn getYNColumn(String name) {
		return getYNColumn(name, makeCaption(name));
	}

	/**
	 * Ano/Ne column
	 * renderer is showing picture in dependence on column value
	 * @param name - procedure column
	 * @param caption - column caption
	 * @return binCol 
	 */
	public static FioColumn getYNColumn(String name, String caption) {
		FioColumn col = new FioColumn(name, 
				Variant.INT, 
				caption);
		col.setItemPainter(FioRenderer.get("YES_NO")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec pro nulovatelny flag
	 * @param columnName
	 * @param caption
	 * @return - YES_NO_NULL
	 */
	public static FioColumn getYesNoNullColumn(String columnName, String caption) {
		FioColumn col = new FioColumn(columnName, 
				Variant.STRING, 
				caption);
		col.setItemPainter(FioRenderer.get("YES_NO_NULL")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec s rendererem YES_NO_WARNING
	 * @param name
	 * @param caption
	 * @return - YES_NO_WARNING
	 */
	public static FioColumn getYnWarningColumn(String name, String caption) {
		FioColumn col = new FioColumn(name, 
				Variant.INT, 
				caption);
		col.setItemPainter(FioRenderer.get("YES_NO_WARNING")); // NOTRANS
		
		return col;		
	}
	
	/**
	 * Vrati sloupec pro stav DZ
	 * @return - STAV
	 */
	public static FioColumn getStavColumn(final FdbTable table, String columnName) {
		FioColumn col = new FioColumn(columnName, Variant.INT, res.getString("s532")); // NOTRANS
		col.setToolTip(res.getString("s5477"));
		FioButtonRenderer fbr = (FioButtonRenderer)FioRenderer.get("STAV"); // NOTRANS
		// The renderer comes from the shared registry, so one instance can serve several tables.
		// It is added as a mouse listener to this table on every call.
		table.addMouseListener(fbr);
		col.setItemPainter(fbr);
		col.toolTipColumn = columnName;
		return col;
	}
	
	/**
	 * Vrati sloupec pro stav podepsani
	 * @return - PODSTAV
	 */
	public static FioColumn getPodStavColumn(final FdbTable table, String columnName) {
		FioColumn col = new FioColumn(columnName, Variant.INT, res.getString("s1640")); // NOTRANS
		col.setToolTip(res.getString("s5477"));
		FioButtonRenderer fbr = (FioButtonRenderer)FioRenderer.get("PODSTAV"); // NOTRANS
		table.addMouseListener(fbr);
		col.setItemPainter(fbr);
		col.toolTipColumn = columnName;
		return col;
	}

	/**
	 * Creates hidden, not editable column with row number
	 * @param proc
	 * @return row number column
	 */
	public static FioColumn getRowNumberColumn(FioProcedure proc) {
		FioColumn col = new FioColumn("_ROW_", Variant.INT, res.getString("s4202")); //poradove cislo
		col.setEditable(false);
		// Ordinal 0 places the row number first, where the constructor set -1.
		col.setPreferredOrdinal(0);
		col.setWidth(2);
		// The default is the text "0", so new rows start numbered 0.
		col.setDefault("0"); // NOTRANS
		
		//sive
		col.setItemPainter(GRAY_RENDER);
		col.setDefaultHidden(); //rucne otevirano sloupce
		
		return col;
	}
	
	/*	**********************************************************************************************************
	 * 	*																										*
	 * 	* 												debug														*
	 * 	*																										*
	 * 	**********************************************************************************************************
	 */

	/**
	 * Returns info about column. Method added for debugging purposes.
	 */
	public String toString() {
		FStringBuilder sb = new FStringBuilder();

		sb.append("name:").append(getColumnName()) // NOTRANS
		.append(", typ:").append(Variant.typeName(getDataType())) // NOTRANS
		.append(", locale:").append(getLocale()) // NOTRANS
		.append(", caption:").append(getCaption()) // NOTRANS
		.append(", rowId:").append(isRowId()); // NOTRANS

		return sb.toString();
	}

	//builder
	/**
	 * Returns datatype according to column prefix
	 * <dt> ID_, VID_, SID_, UID_, RN_, LONG_ - LONG
	 * <dt> AMO_, PRO_ - DOUBLE
	 * <dt> DAT_ - DATE
	 * <dt> PEN_, INT_, FLG_ - INT
	 * <dt> PCS_ - BIGDECIMAL
	 * <dt> would be typ not in list - STRING
	 * @param columnName
	 * @return data type
	 */
	private static int getTypeByPrefix(String columnName) {
		// The checks are case-sensitive and the first match wins. Any name without a listed prefix
		// becomes STRING.
		int type = Variant.STRING;

		if (columnName.startsWith("ID_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("VID_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("SID_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("UID_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("RN_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("LONG_")) { // NOTRANS
			type = Variant.LONG;
		} else if (columnName.startsWith("AMO_")) { // NOTRANS
			type = Variant.DOUBLE;
		} else if (columnName.startsWith("PRO_")) { // NOTRANS
			type = Variant.DOUBLE;
		} else if (columnName.startsWith("DAT_")) { // NOTRANS
			type = Variant.DATE;
		} else if (columnName.startsWith("PEN_")) { // NOTRANS
			type = Variant.INT;
		} else if (columnName.startsWith("INT_")) { // NOTRANS
			type = Variant.INT;
		} else if (columnName.startsWith("FLG_")) { // NOTRANS
			type = Variant.INT;
		} else if (columnName.startsWith("PCS_")) { // NOTRANS
			type = Variant.BIGDECIMAL;
		} else if (columnName.startsWith("ciocli")) { //rms id // NOTRANS
			type = Variant.LONG;
		}

		return type;
	}

	/**
	 * Returns suitable formatter for column determinated by prefix
	 * <dt> ID_, AMO_, DAT_, PEN_, PCS_ - own formatter for each prefix
	 * <dt> would be typ not in list - null
	 */
	private static VariantFormatter getFormatterByPrefix(String columnName) {

		// Only ID_, AMO_, DAT_, PEN_ and PCS_ get a formatter. Other typed prefixes (VID_, SID_,
		// UID_, RN_, LONG_, PRO_, INT_, FLG_) get null, so the single-argument constructor
		// installs no painter or editor for them. PCS_ columns are BIGDECIMAL but use
		// intFormatter.
		if (columnName.startsWith("ID_")) { // NOTRANS
			return longFormatter;
		} else if (columnName.startsWith("AMO_")) { // NOTRANS
			return doubleFormatter;
		} else if (columnName.startsWith("DAT_")) { // NOTRANS
			return dateFormatter;
		} else if (columnName.startsWith("PEN_")) { // NOTRANS
			return penFormatter;
		} else if (columnName.startsWith("PCS_")) { // NOTRANS
			return intFormatter;
		} else {
			return null;
		}
	}

	/**
	 * If caption contains _ - creates caption one more time
	 */
	public void setIfBadCaption() {
		// The caption is rebuilt only when it contains an underscore. For example, "AMO_x" becomes
		// "amo x".
		String caption = getCaption();

		if (caption.indexOf('_') == -1) {
			return;
		}

		setCaption(makeCaption(getCaption()));
	}

	/**
	 * Create column caption from columnName according to some defined rules:
	 * <dt> replaces '_' for one space
	 * <dt> letters are lowercase
	 * <dt> word starting with capital is separated from previous
	 * @param columnName - name for creating caption
	 * @return newly created caption for column name
	 */
	private static String makeCaption(String columnName) {
		// Worked examples: "nazevKlienta" gives "nazev klienta", "AMO_poplatek_placeny" gives "amo
		// poplatek placeny", and "ID_osoba" gives "id osoba". A run of capitals is not split, so
		// "ABCdef" gives "abcdef". An underscore becomes a space, and a space counts as lower
		// case, so "X_Y" gives "x  y" with two spaces.
		if (columnName == null) {
			return null;
		}

		FStringBuilder sb = new FStringBuilder();
		// Starting with true means a capital at position 0 gets no leading space.
		boolean wasUp = true; //tells if previous was upper or not
		int n = columnName.length();
		for (int i = 0; i < n; i++) {
			char c = columnName.charAt(i);

			if (c == '_') { // NOTRANS
				c = ' '; // NOTRANS
			}

			if (Character.isUpperCase(c)) { // NOTRANS
				c = Character.toLowerCase(c);

				//insert space before capital following a non-capital
				if (!wasUp) {
					sb.append(' '); // NOTRANS
				}

				wasUp = true;
			} else {
				wasUp = false;		
			}
			sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Vrati sloupec pro klienta SE podle sloupce rcmacp s tlacitkem
	 * @return sloupec klienta
	 */
	public static FioColumn getSeClientColumn(FdbTable table) {
		FioColumn col = new FioColumn("rcmacp", Variant.STRING); // NOTRANS
		col.setToolTip(res.getString("s1312") + " SE");
		
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				// rcmacp must hold a plain number, or the click throws NumberFormatException. Rows
				// with "0" show no button, by the isButton override below.
				AccountSeFrame.showDialog(Long.parseLong(table.getProcedure().getString("rcmacp"))); // NOTRANS
			}
			
			//label nema byt vubec, je-li 0
			public boolean isButton(Object value) {
				return super.isButton(value) 
						&& !value.toString().trim().equals("0"); // NOTRANS
			}
			
		};
		
		col.setItemPainter(fblr);
		
		return col;
	}
	
	/**
	 * Vrati sloupec pro klienta Easysys s tlacitkem,
	 * idColumn s prefixem RN_ se cte jako cislo, jinak jako text
	 * @param table FDB tabulka
	 * @param klientColumn sloupec obsahujici nazev klienta
	 * @param idColumn sloupec obsahujici ID klienta
	 * @param caption text
	 * @return sloupec s tlacitky
	 */
	public static FioColumn getESysClientColumn(FdbTable table, String klientColumn, final String idColumn, String caption) {
		FioColumn col = new FioColumn(klientColumn, 
				klientColumn.startsWith("RN_") ? 
						Variant.LONG :
						Variant.STRING, 
				caption);
		col.setToolTip(res.getString("s2634"));

		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				// The id column's prefix, not the display column's, decides how the id is read. An
				// RN_ id is numeric and opens only above 0, while any other id is passed as text.
				if (idColumn.startsWith("RN_")) { // NOTRANS
					long id = table.getProcedure().getLong(idColumn);
					if (id > 0) {
						ClientEasysFrame.showDialog(id);
					}
				} else {
					ClientEasysFrame.showDialog(table.getProcedure().getString(idColumn));
				}
			}
		};
		col.setItemPainter(fblr);
		col.toolTipColumn = idColumn;

		return col;
	}	

	/**
	 * Column of Ciocli and button to DetailRmsFrame 
	 * @param table
	 * @return
	 */
	public static FioColumn getEasysysPokynColumn(FdbTable table) {
		return getEasysysPokynColumn(table, "Ciocli", res.getString("s7613")); // NOTRANS
	}
	
	/**
	 * Column of Ciocli and button to DetailRmsFrame
	 * @param table
	 * @param idColumn 
	 * @return
	 */
	public static FioColumn getEasysysPokynColumn(FdbTable table, final String idColumn) {
		return getEasysysPokynColumn(table, idColumn, res.getString("s465")); // NOTRANS
	}

	/**
	 * Column of Ciocli and button to DetailRmsFrame
	 * @param table
	 * @param idColumn 
	 * @param caption 
	 * @return
	 */
	public static FioColumn getEasysysPokynColumn(FdbTable table, final String idColumn, String caption) {
		FioColumn col = new FioColumn(idColumn, Variant.LONG, new FioDoubleFormatter(0, false), caption);
		col.setToolTip(res.getString("s4208"));
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				DetailRmsFrame.showDialog(((FdbTable)parComp).getProcedure().getLong(idColumn));
			}
			
			//label nema byt vubec, je-li 0
			public boolean isButton(Object value) {
				return super.isButton(value) 
						&& !value.toString().trim().equals("0"); // NOTRANS
			}
			
		};
		
		Map<String, String> nv = new Hashtable<String, String>();
		nv.put("0", ""); // NOTRANS
		nv.put("0.00", ""); // NOTRANS
		fblr.setNewValues(nv);
		
		col.setItemPainter(fblr);
		return col;
	}
	
	/**
	 * Vraci sloupec ucinnosti RMS s rendererem RM_UCINNOST
	 * @return sloupec ucinnosti
	 */
	public static FioColumn getRmsValidityColumn(String name) {
		FioColumn col = new FioColumn(name, Variant.INT, res.getString("s7321")); // NOTRANS
		col.setItemPainter(FioRenderer.get("RM_UCINNOST")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec typu pokynu RMS
	 * @return typ pokynu rms
	 */
	public static FioColumn getRmTypPokynuColumn(FdbSwingTable table, String columnName) {
		FioColumn col = new FioColumn(
				columnName,
				Variant.STRING,
				res.getString("s103")); //typ
		col.setItemPainter(FioRenderer.get("RM_TYP_POKYNU")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec stavu pokynu RMS
	 * @return stav pokynu rms
	 */
	public static FioColumn getRmStavPokynuColumn(FdbSwingTable table, String columnName) {
		FioColumn col = new FioColumn(columnName, Variant.STRING, res.getString("s163")); //stav
		col.setItemPainter(FioRenderer.get("RM_STAV_POKYNU")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec s rendererem RM_YES_NO
	 * @return sloupec ano/ne pro RMS
	 */
	public static FioColumn getRmsYNColumn(String name, String caption) {
		FioColumn col = new FioColumn(name, Variant.INT, caption);
		col.setItemPainter(FioRenderer.get("RM_YES_NO")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec stavu pokynu s rendererem SVYT_STAV_POKYNU
	 * @return stav pokynu
	 */
	public static FioColumn getSvytStavPokynuColumn(FdbSwingTable table, String columnName) {
		FioColumn col = new FioColumn(columnName, Variant.STRING, res.getString("s163")); //stav
		col.setItemPainter(FioRenderer.get("SVYT_STAV_POKYNU")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vraci sloupec typu pokynu s rendererem SVYT_TYP_POKYNU
	 * @return typ pokynu
	 */
	public static FioColumn getSvytTypPokynuColumn(FdbSwingTable table, String columnName) {
		FioColumn col = new FioColumn(
					columnName, 
					Variant.STRING, 
					res.getString("s103")); //typ
		col.setItemPainter(FioRenderer.get("SVYT_TYP_POKYNU")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Vrati sloupec pro stav RMS
	 * @return - RM_STAV_POKYNU_BUT
	 */
	public static FioColumn getRmStavPokynuColumn(final FdbTable table, String columnName) {
		FioColumn col = new FioColumn(columnName, 
				Variant.STRING, 
				res.getString("s163")); //stav
		FioButtonRenderer fbr = (FioButtonRenderer)FioRenderer.get("RM_STAV_POKYNU_BUT"); // NOTRANS
		table.addMouseListener(fbr);
		col.setItemPainter(fbr);
		col.toolTipColumn = columnName;
		return col;
	}
	
	/**
	 * Vraci sloupec rovnovahy s rendererem RM_ROVNOVAHA
	 * @return sloupec rovnovahy
	 */
	public static FioColumn getRmStavRovnovahaColumn(FdbSwingTable table, String columnName) {
		// A single-space caption gives an empty-looking header. It is not null, so the constructor
		// still lowercases it and sets it.
		FioColumn col = new FioColumn(columnName, Variant.STRING, " "); // NOTRANS - rovnovaha
		col.setItemPainter(FioRenderer.get("RM_ROVNOVAHA")); // NOTRANS
		
		return col;
	}
	
	/**
	 * Hyperlink na Aladina - s vychozim caption
	 * @param table
	 * @param uidAladinColumn
	 * @return
	 */
	public static FioColumn getAladinCol(FdbTable table, final String uidAladinColumn) {
		return getAladinCol(table, uidAladinColumn, res.getString("s9058")); // NOTRANS
	}
	
	/**
	 * Hyperlink na Aladina
	 * @param table
	 * @param uidAladinColumn
	 * @param caption
	 * @return
	 */
	public static FioColumn getAladinCol(FdbTable table, final String uidAladinColumn, String caption) {
		FioColumn aladinColumn = new FioColumn(uidAladinColumn, Variant.LONG, caption);
		FioButLabRenderer fblr = new FioButLabRenderer(table) {
			public void click(MouseEvent e) {
				long num = table.getProcedure().getLong(uidAladinColumn);
				if (num > 0) {
					Utils.openBrowser(AronProperty.URL_PROBLEM, num);
				}
			}
			
			//hide label if 0 or null
			public boolean isButton(Object value) {
				// Unlike the other button columns, super.isButton is not consulted. Null gives no
				// button, and so does any text that is not a plain long. For example, "12" shows a
				// button, while "0", "12.0" and "abc" do not.
				if (value == null) {
					return false;
				}
				String valTxt = value.toString().trim();
				try {
					return Long.valueOf(valTxt).longValue() != 0;
				} catch (NumberFormatException ex) {
					return false;
				}
			}
		};
		fblr.setToColumn(aladinColumn);
		return aladinColumn;
	}
}
