/*
 * Shows a list of dividends from a stored procedure and lets the user act on its rows: open an
 * issue dialog (P), edit a row in a dialog (Z), cancel a dividend (X), merge 2 to 5 matching rows
 * (S), pull quantity and ex date from MT564 corporate-action data (CA), and open split settlement
 * for notes starting with "R/S" (V). Each action reads the current row of the shared procedure
 * cursor, fills a FioParams object, runs a stored procedure and then calls refresh so the table
 * reloads. The frame, the change dialog and the settlement frame each keep one lazily created
 * static instance. The dialog learns which frame to refresh through a static field set right after
 * it is shown. The selection listener limits multi-row selection to rows with equal type,
 * currency, security and dates, and the merge summary relies on that.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.switcher.other.AddIssueCpDialog;
import com.tordara.forms.switcher.other.AddIssueCpDialog2;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.google.common.base.Preconditions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame's procedure cursor, its params, the table and bottomPanel are shared by the setup code
 * and every row handler below, so a handler that moves the cursor must move it back before another
 * handler reads the current row.
 */
public class DividendFrame2 extends FioInternalFrame {

    //
    // Static, definice formulare
    
    /** Unikatni jedina(!) instance tohoto formulare */
    private static DividendFrame2 instance = null;

    //
    // FDB komponenty

    /** Tlacitko pro sparovani */
    private FdbButton pairButton = new FdbButton(res.getString("s2460"));
    
    /** Parametry pro sparovani (ID spojovanych radku) */
    protected final FioParams rowsID = new FioParams();
    
    /** Procedura pro sparovani radku */
    private FioProcedure mergeProcedure = FioProcedureManager.get().newFioProcedure("fioowner"+
			".aron_dividenda_merge @seskey=:seskey,@ID1=:ID_1,@ID2=:ID_2,@ID3=:ID_3,@ID4=:ID_4,@ID5=:ID_5",rowsID);

    //
    // Konstruktor a inicializace
    private DividendFrame2() {
        // Field initializers, including those creating caProc, editProc and mergeProcedure, run
        // before this body, so jbInit can already configure those procedures.
        super(res.getString("s1663"), "DIVIDEND_2");		// titulek formulare, nazev menu polozky
        try {
            jbInit();
        }
        catch(Exception ex) {
            // A setup failure is reported and the constructor still returns, so the frame can
            // exist with a partly built table.
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }
    
    //
    //Parametry procedury pri ziskavani CA dat (MT564)
    private FioParams caParams = new FioParams(new Column[] {
     		new FioColumn("seskey"),
            new FioColumn("DAT_datum_od"),
            new FioColumn("DAT_datum_do"),
            new FioColumn("isin"),
			new FioColumn("corp_action_ref"),
			new FioColumn("PEN_action_stav")
			});
	
    /** Procedura pro ziskavani CA dat (MT564) */
	private FioProcedure caProc =
		FioProcedureManager.get().newFioProcedure("fioowner.aron_ca_mt564_prehled @seskey=:seskey,"
				+ "@DAT_datum_od=:DAT_datum_od,"
				+ "@DAT_datum_do=:DAT_datum_do,"
				+ "@isin=:isin,"
				+ "@corp_action_ref=:corp_action_ref,"
				+ "@PEN_action_stav=:PEN_action_stav", caParams);
	
	/**Parametry pro Edit */
	private FioParams editParams = new FioParams(new Column[] {
	            new FioColumn("seskey"),
	            new FioColumn("ID_dividenda"),
	            new FioColumn("PEN_typ_vynosu"),
	            new FioColumn("ID_cenina"),
	            new FioColumn("AMO_mnozstvi"),
	            new FioColumn("AMO_objem"),
	            new FioColumn("ID_mena"),
	            new FioColumn("DAT_pay"),
	            new FioColumn("DAT_ex"),
	            new FioColumn("poznamka"),
	            new FioColumn("cenina_info"),
	            new FioColumn("account"),

	    });

    /**Procedura pro Edit */
	private FioProcedure editProc =
		FioProcedureManager.get().newFioProcedure("fioowner.aron_dividenda_zmen @seskey=:seskey,"
				+ "@ID_dividenda=:ID_dividenda,"
				+ "@PEN_typ_vynosu=:PEN_typ_vynosu,"
				+ "@ID_cenina=:ID_cenina,"
				+ "@AMO_mnozstvi=:AMO_mnozstvi,"
				+ "@AMO_objem=:AMO_objem,"
				+ "@ID_mena=:ID_mena,"
				+ "@DAT_pay=:DAT_pay,"
				+ "@DAT_ex=:DAT_ex,"
				+ "@poznamka=:poznamka,"
				+ "@cenina_info=:cenina_info,"
				+ "@account=:account", editParams);
	
	/**
	 * Builds parameters, the list procedure, the table columns with their button renderers, the
	 * selection rule and the key and S-button actions. The ID_1 to ID_5 columns are added to
	 * rowsID here, after mergeProcedure was created with rowsID, and pair fills them before each
	 * merge.
	 */
	private void jbInit() {
        
		//
		// 1.1 PARAMETRY
		rowsID.setColumns(new Column[] {
				new FioColumn("ID_1"),
				new FioColumn("ID_2"),
				new FioColumn("ID_3"),
				new FioColumn("ID_4"),
				new FioColumn("ID_5")
		});
        // ID_dividenda is the parameter storno sets before it runs the cancel procedure; the list
        // call itself binds only seskey.
        params.setColumns(new Column[] {
                new FioColumn("ID_dividenda", 5),
            });
        
        //
        // 2. PROCEDURA
        procedure.setProcedure("fioowner.aron_dividenda_view @seskey=:seskey", params);

        //
        // 3. TABULKA
        FioColumn pColumn = new FioColumn("p");
        // These columns are not read as data by any handler; they carry the button painters set
        // near the end of this method, while the V and CA columns get theirs through setToColumn.
        Column dColumn = new FioColumn("z");
        Column xColumn = new FioColumn("x");
        FioColumn vColumn = new FioColumn("v");
        		
		// The V button acts only when the note starts with "R/S"; the whole note is passed on, and
		// SettlementFrame.setData reads its comma-separated parts.
		FioButtonRenderer vFbr = new FioButtonRenderer(table, "V", FioButtonRenderer.ACT_CHANGE) {
			@Override
			public void click(MouseEvent me) {
				// isNull is checked first so startsWith is never called on a missing note.
				if(!procedure.isNull("poznamka") && procedure.getString("poznamka").startsWith("R/S")) {
					AronFrame.addFrame(SettlementFrame.getInstance(DividendFrame2.this, procedure.getString("poznamka")));
				}
			}
		};
		vFbr.setToColumn(vColumn);
        
        //
        // inicializace sloupce CA pro dotazeni mnozstvi a ex date pres "Corp Action Ref"
    	caProc.setColumns(new Column[] {new FioColumn("SETT", 16),new FioColumn("ex_date", 13, fDate) });
    			
    	// The SETT and ex_date result columns set on caProc just above are the two values
    	// processCaMnAndExClick reads back after the CA query.
    	FioColumn caMnAndExColumn = new FioColumn("CA");
    	new FioButtonRenderer(table, "CA", FioButtonRenderer.ACT_EDIT){
    		@Override
    		public void click(MouseEvent me) {
    			// Any exception from the CA action is logged and shown to the user.
    			try {
					// The catch covers, among others, the IllegalStateException from
					// parseCorpActionRefFromPoznamka and a NumberFormatException from a SETT value
					// that BigDecimal cannot parse.
					processCaMnAndExClick();
				} catch (Exception ex) {
					log.warn(ex.getMessage(), ex);
					FioMessage.showErrorDialog(ex);
				}
    		}
    	}.setToColumn(caMnAndExColumn);
    	caMnAndExColumn.setToolTip(res.getString("s11985"));
    	
    	
        // ID_cenina, PEN_typ_vynosu and ID_dividenda are listed here so the row handlers, the
        // selection rule and getFioDataSet can read them from the cursor.
        procedure.setColumns(new Column[] {
                FioColumn.getCeninaColumn(table, "ticker"),
                pColumn,
                new FioColumn("typ_vynosu",16, res.getString("s6714")),
                new FioColumn("typ_vynosu_popis",16, res.getString("s1426")),
                new FioColumn("nazev",16, res.getString("s1083")),
                new FioColumn("DAT_verze", 13, fDate, res.getString("s1390")),
                new FioColumn("AMO_mnozstvi", 7, fdf, res.getString("s198")),
                new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
                new FioColumn("DAT_pay", 13, fDate, res.getString("s6715")),
                new FioColumn("DAT_ex", 13, fDate, res.getString("s6716")),
                new FioColumn("poznamka", 16, res.getString("s222")),
                new FioColumn("cenina_info",16, res.getString("s6717")),
                new FioColumn("mena", 16, res.getString("s136")),
                new FioColumn("USR_kdo", 16, res.getString("s188")),
                dColumn, 
                xColumn,
                vColumn,
                new FioColumn("ID_dividenda", 5, res.getString("s180") + ' ' + res.getString("s1283")),
                new FioColumn("ID_cenina"),
                new FioColumn("PEN_typ_vynosu"),
				caMnAndExColumn
            });

        // Hidden columns are still read by handlers: ID_mena feeds the selection rule,
        // getFioDataSet and the change dialog.
        procedure.setHiddenColumns(new Column[]{
                //nezobrazene sloupce ze selectu
                new FioColumn("PEN_stav"),
                new FioColumn("ID_mena"),
                new FioColumn("PEN_zdroj_typ"),
                new FioColumn("ID_zdroj"),
                new FioColumn("PEN_stav_zpracovani"),
            });

        //
        // 4. VYBER RADKU
        table.canMoreSelectedRows();					//povoluje vicenasobny vyber radku v tabulce
        // Row indexes from the table are passed straight to procedure.goToRow in the selection
        // listener and in pair.
        table.setColumnSortEnabled(false);
        table.addSelectChangeListener(new ChangeListener() {
            // Runs on every selection change. The cursor's current row supplies the reference
            // values, and every other selected row that differs in any of them is deselected.
            public void stateChanged(ChangeEvent ce) {
            	// ve vyberu ponecha jen radky se stejnym typem vynosu, menou, ceninou a daty
                int actualRow = table.getSelectedRow();
                long pen_typ = procedure.getLong("PEN_typ_vynosu");
                long id_mena = procedure.getLong("ID_mena");
                long id_cenina = procedure.getLong("ID_cenina");
                java.util.Date ex = procedure.getDate("DAT_ex");
                java.util.Date pay = procedure.getDate("DAT_pay");
                int temp[] = table.getSelectedRows();
                // Each selected row is visited by moving the cursor, so the cursor sits on the
                // last selected row until it is moved back after the loop.
                for (int i = 0; i < temp.length; i++) {
                    procedure.goToRow(temp[i]);
                    // Objects.equals treats two null dates as equal. So two rows that both lack
                    // DAT_ex stay selected together, while a row with a different ID_mena from the
                    // reference row is deselected.
                    if (procedure.getLong("PEN_typ_vynosu") != pen_typ
                    || procedure.getLong("ID_mena") != id_mena
                    || procedure.getLong("ID_cenina") != id_cenina
                    || !Objects.equals(ex, procedure.getDate("DAT_ex"))
                    || !Objects.equals(pay, procedure.getDate("DAT_pay"))) 
                    {
                        table.setSelectedRow(new Integer(temp[i]), false);
                    }
                }
                // Restores the cursor so later handlers read the row the user clicked, not the
                // last row the loop visited.
                procedure.goToRow(actualRow);
            }
        });

        // The P, Z and X buttons and the matching keys below call the same three methods, each
        // acting on the cursor's current row.
        FioButtonRenderer pFbr = new FioButtonRenderer(table, "P") {
            public void click(MouseEvent event) { 
                openAddIssueCpDialog();
            }
        };
        
        FioButtonRenderer dFbr = new FioButtonRenderer(table, "Z") {
            public void click(MouseEvent event) {
                changeRow();
            }
        };

        FioButtonRenderer xFbr = new FioButtonRenderer(table, "X") {
            public void click(MouseEvent me) {
                storno();
            }
        };

        // Only the key code is checked, not modifiers, so Shift or Ctrl with P, Z or X also
        // triggers the action while the table has focus; each return keeps it to one action per
        // press.
        KeyListener kl = new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_P) {
                    openAddIssueCpDialog();
                    return;
                }

                if (ke.getKeyCode() == KeyEvent.VK_Z) {
                    changeRow();
                    return;
                 }

                if (ke.getKeyCode() == KeyEvent.VK_X) {
                    storno();
                    return;
                }
           }

        };
        table.addKeyListener(kl);
        
        // The painters attach the P, Z and X renderers to their placeholder columns so the buttons
        // appear in every row.
        pColumn.setItemPainter(pFbr);
        dColumn.setItemPainter(dFbr);	
        xColumn.setItemPainter(xFbr);
        
        
        //5. TLACITKA A UDALOSTI TLACITEK
        // tlacitko S (sparovani) a udalost tlačítka
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pair();
			}
		};
		pairButton.addActionListener(al);
		pairButton.setDisplayedMnemonicIndex(0);
		// With WHEN_IN_FOCUSED_WINDOW, pressing S anywhere in the window runs pair, not only when
		// the button has focus.
		pairButton.registerKeyboardAction(al, KeyStroke.getKeyStroke(KeyEvent.VK_S, 0), WHEN_IN_FOCUSED_WINDOW);
		
		//pridani tlacitka do spodniho panelu
		bottomPanel.add(pairButton, 		
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						insets, 0, 0));
        
	}		// end jbinit
	
	/**
	* Regulární výraz pro vyjmutí "Corp Action Ref" ze stringu "poznamka".
	* 
	* @return String zpracovane "Corp Action Ref"
	*/
	private String parseCorpActionRefFromPoznamka() {
		// Stays empty when no reference is found; processCaMnAndExClick treats an empty result as
		// "no reference in the note".
		String corpActionRef = "";
		// Reading the note needs a successfully loaded list; otherwise this throws and the CA
		// button's catch shows the error.
		if (!procedure.wasExecutedCorrectly()) {
			throw new IllegalStateException("! procedure.wasExecutedCorrectly");
		}
		// Matches "A" followed by 1 to 12 digits anywhere in the note, with no word boundary, and
		// find takes the first such run. Example: "ref A1234567 x" gives "A1234567"; "A" followed
		// by 14 digits gives "A" and the first 12 digits.
		Pattern p = Pattern.compile("(A[\\d]{1,12})");
		String poznamka = procedure.getString("poznamka");
		Matcher m = p.matcher(poznamka);
		if (m.find()) {
			corpActionRef = m.group(0);
			if(corpActionRef == null) {
				return "";
			}
		}
		
		log.debug("corpActionRef = " + corpActionRef);
		return corpActionRef;
	}
	
	/**
	 * Spusti "caProc" pro zadane "Corp Action Ref".
	 * 
	 * @return true, pokud procedura probehla spravne
	 */
	private boolean executeCaProc(String corpActionRef) {
		// Throws IllegalArgumentException for a null or empty reference.
		Preconditions.checkArgument(corpActionRef != null && !corpActionRef.isEmpty());
		// Clearing first means the date range, ISIN and action state go to the query as null, so
		// only the reference filters the rows.
		caParams.setAllToNull();
		caParams.setString("corp_action_ref", corpActionRef);
		log.debug("caProc = " + caProc.queryWithParams());
		caProc.execute();
		// Blocks until the dataset is open so the caller's rowCount check and its SETT and ex_date
		// reads see this query's result.
		caProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		return caProc.wasExecutedCorrectly();
	}
	
	/**
	 * Ulozi do dividendy nove hodnoty "AMO_mnozstvi" a "DAT_ex", ostatni hodnoty prevezme z aktualniho radku.
	 * 
	 * @param sett nove "AMO_mnozstvi"
	 * @param ex nove "DAT_ex"
	 * 
	 * @return true, pokud editProc probehla spravne
	 */
	private boolean updateMnozstviAndExDateFrom(String sett, java.sql.Date ex) {
		log.debug("");
		// Clears all edit parameters so nothing from an earlier update carries over; each value is
		// then taken from the CA data or from the current row.
		editParams.setAllToNull();

		// A non-empty SETT is parsed with BigDecimal and sent as a double, so "1500" is sent as
		// 1500.0; an empty one keeps the row's quantity. Text that is not a number throws before
		// editProc runs.
		if (sett != null && !sett.isEmpty()) {
			BigDecimal mnozstvi = new BigDecimal(sett);
			editParams.setDouble("AMO_mnozstvi", mnozstvi.doubleValue());
		} else {
			editParams.setDouble("AMO_mnozstvi", procedure.getDouble("AMO_mnozstvi"));
		}
		// The ex date comes from the CA data if present, otherwise from the row, and stays null if
		// both are missing.
		if (ex != null) {
			editParams.setDate("DAT_ex", ex);
		} else if(!procedure.isNull("DAT_ex")) {
			editParams.setDate("DAT_ex", procedure.getDate("DAT_ex"));
		} 


		// The other values are copied from the cursor row, so the edit procedure rewrites the
		// dividend unchanged except for quantity and ex date. Nullable columns are set only when
		// present and stay null otherwise.
		editParams.setLong("ID_dividenda", procedure.getLong("ID_dividenda"));
		editParams.setInt("PEN_typ_vynosu", procedure.getInt("PEN_typ_vynosu"));
		if(!procedure.isNull("ID_cenina")) {
			editParams.setLong("ID_cenina", procedure.getLong("ID_cenina"));
		}
		if(!procedure.isNull("ID_mena")) {
			editParams.setLong("ID_mena", procedure.getLong("ID_mena"));
		}
		
		editParams.setDouble("AMO_objem", procedure.getDouble("AMO_objem"));
		if(!procedure.isNull("DAT_pay")) {
			editParams.setDate("DAT_pay", procedure.getDate("DAT_pay"));
		}
		if(!procedure.isNull("poznamka")) {
			editParams.setString("poznamka", procedure.getString("poznamka"));
		}
		if(!procedure.isNull("cenina_info")) {
			editParams.setString("cenina_info", procedure.getString("cenina_info"));
		}
		if(!procedure.isNull("account")) {
			editParams.setString("account", procedure.getString("account"));
		}
		
		log.debug("editProc = " + editProc.queryWithParams());
		editProc.execute();
		// Waits for the procedure to finish so the returned status is that of this call.
		editProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		return editProc.wasExecutedCorrectly();
	}
	
	/**
	 * CA - dotahne mnozstvi a ex date z CA dat podle "Corp Action Ref" v poznamce
	 */
	private void processCaMnAndExClick() {
		// Only the yield types listed here can fetch CA data; any other type goes to the error
		// message at the end.
		boolean tvyProDotazeniMex = Utils.isIn(procedure.getInt("PEN_typ_vynosu"), new int[] {31, 33, 35, 1006, 1008, 1009});
		if (tvyProDotazeniMex) {
			// A missing reference stops here with an error dialog, before any query runs.
			String caref = parseCorpActionRefFromPoznamka();
			if (caref.isEmpty()) {
				log.warn("\"Corp Action Ref\" v poznamce nebylo nalezeno");
				FioMessage.showErrorDialog(
						"Zadne \"Corp Action Ref\" nebylo v hodnote slouce \"poznamka\" nalezeno");
				return;
			}

			boolean ok = true;
			
			log.info("Corp Action Ref = " + caref);
			ok = executeCaProc(caref);
			// A CA query that succeeds but returns no rows is treated the same as a failed one.
			if(!ok || caProc.rowCount() == 0) {
				log.warn("Nepodarilo se ziskat zadna data pro \"Corp Action Ref\" = " + caref);
				FioMessage.showErrorDialog(
						"Nepodarilo se ziskat zadna data pro \"Corp Action Ref\" = " + caref);
				return;
			} else {
				// SETT starts empty, so a null SETT makes updateMnozstviAndExDateFrom keep the
				// row's quantity.
				String sett = "";
				if (!caProc.isNull("SETT")) {
					sett = caProc.getString("SETT");
					// Drops one trailing comma, so "1500," becomes "1500". Any other comma or
					// separator, as in "1500,25", is kept, and new BigDecimal then throws
					// NumberFormatException. The CA button handler catches that, logs it and
					// shows it to the user.
					if (sett.endsWith(",")) {
						sett = sett.substring(0, sett.length() - 1);
					}
				}
				// A null ex date likewise keeps the row's ex date.
				java.sql.Date exDate = null;
				if(!caProc.isNull("ex_date")) {
					exDate = caProc.getDate("ex_date");
				} 
				log.info("sett = " + sett);
				log.info("exDate = " + exDate);
				
				// Only a successful write leads to the confirmation with both values and the
				// reload; a failure shows an error and leaves the list as it was.
				ok = updateMnozstviAndExDateFrom(sett, exDate);
				if(!ok) {
					log.warn("Nepodarilo se nastavit 'mnozstvi' nebo 'exDate'");
					FioMessage.showErrorDialog(
							"Nepodarilo se nastavit 'mnozstvi' nebo 'exDate'");
					
					return;
				} else {
					log.info("Nastaveno: mnozstvi=" + sett + " a exDate = " + exDate);
					FioMessage.showMessageDialog(
							"Nastaveno: mnozstvi=" + sett + " a exDate = " + exDate);
					// Reloads the list so the grid shows the new quantity and ex date.
					refresh();
				}
				
			}
				
		} else {
			log.warn("Neni mozne pro typ:" + tvyProDotazeniMex);
			FioMessage.showErrorDialog(res.getString("s11984"));
		}
	}

	//
    //
    // METODY TLACITEK LEVE TABULKY
    //
    //

    /**
     * P - otevre dialog pro pridani emise s daty vybraneho radku
     */
    public void openAddIssueCpDialog() {
        try {
            // The dialog is added to the desktop first and then filled with getFioDataSet, which
            // reads the cursor's current row; any exception is logged and shown.
            AddIssueCpDialog2 addIssue = AddIssueCpDialog2.getInstance();
            AronFrame.addFrame(addIssue);
            addIssue.setFioData(getFioDataSet());
        } catch (Exception ex) {
            log.warn(ex.getMessage(), ex);
            FioMessage.showErrorDialog(ex);
        }
    }
    
    /**
     * X - storno dividendy
     */
    public void storno() {
        // The ID is copied into params before the question, so the dialog shows the ID that will
        // be cancelled together with the row's name.
        params.setLong("ID_dividenda", procedure.getLong("ID_dividenda"));
        String question = res.getString("s3729") + System.getProperty("line.separator");
        question += "ID_dividenda=" + params.getLong("ID_dividenda") + ", " + res.getString("s168") + " = " + procedure.getString("nazev");
        // Any answer other than YES returns without calling the database.
        if (FioMessage.showQuestionDialog(question) != FioMessage.YES) {
            return;
        }
        // A new cancel procedure is built on every call, bound to the frame's params with the ID
        // set above, and refresh then reloads the list.
        FioProcedure stornoProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_del_dividenda @seskey=:seskey,@ID_dividenda=:ID_dividenda", params);
        stornoProcedure.execute(true);
        refresh();
    }

    
    /**
	 * S - sparovani (spojeni) 2 az 5 vybranych radku
	 */
    public void pair() {
    	// rows_ID has five slots. IDs of a sixth or later selected row are not stored, and such a
    	// selection is rejected by the switch below.
    	int rows [] = table.getSelectedRows();
    	long rows_ID [] = {0,0,0,0,0};
    	
    	
		// The message lists each selected row and then a summary of the merged row.
		FStringBuilder sb = new FStringBuilder(res.getString("s6731"));
		double mnozstvi =0;
		
		// Saved so the cursor can be put back after the loop moves it through the selection.
		int actualRow = table.getSelectedRow();
		for (int i = 0; i < rows.length; i++) {
			procedure.goToRow(rows[i]);
			if (i < rows_ID.length) {
				rows_ID[i] = procedure.getLong("ID_dividenda");
			}
			sb.append("\n").append(res.getString("s6714")).append('=').append(procedure.getString("typ_vynosu")).append(", ");
			sb.append(res.getString("s6715")).append('=').append(procedure.getDate("DAT_pay")).append(", ");
			sb.append(res.getString("s6013")).append('=').append(procedure.getLong("ID_cenina")).append(", ");
			sb.append(res.getString("s198")).append('=').append(procedure.getDouble("AMO_mnozstvi"));
			// The summary quantity is the sum over all selected rows; rows with 100, 200 and 50
			// give 350.
			mnozstvi += procedure.getDouble("AMO_mnozstvi");
		}
		
		// The summary takes type, pay date and security from the last visited row; the selection
		// listener keeps these equal across all selected rows.
		sb.append("\n").append("\n").append(res.getString("s147"));
		sb.append("\n").append(res.getString("s6714")).append('=').append(procedure.getString("typ_vynosu")).append(", ");
		sb.append(res.getString("s6715")).append('=').append(procedure.getDate("DAT_pay")).append(", ");
		sb.append(res.getString("s6013")).append('=').append(procedure.getLong("ID_cenina")).append(", ");
		sb.append(res.getString("s198")).append('=').append(mnozstvi);
		
		// Restores the cursor before the dialog, so the frame shows the row the user was on.
		procedure.goToRow(actualRow);
		
		// The question comes before the count check, so a wrong count is reported only after the
		// user confirms.
		if (FioMessage.showQuestionDialog(sb.toString()) != FioMessage.YES) {		
			return;
		}
		
		
		
		// Cleared so unused slots such as ID_4 and ID_5 go to the merge procedure as null.
		rowsID.setAllToNull();
		// Cases fall through without break: 5 sets ID_5, ID_4 and ID_3; 4 sets ID_4 and ID_3; 3
		// sets ID_3; 2 sets none. ID_1 and ID_2 are then set for every accepted count. Counts of
		// 0, 1 or more than 5 show an error and return.
		switch(rows.length) {
            case 5: rowsID.setLong("ID_5", rows_ID[4]);
            case 4: rowsID.setLong("ID_4", rows_ID[3]);
            case 3: rowsID.setLong("ID_3", rows_ID[2]);
            case 2: break;
            default: FioMessage.showErrorDialog("Vybran spatny pocet radku. Je potreba vybrat 2-5 na spojeni.");
            return;
        }
		rowsID.setLong("ID_2", rows_ID[1]);
		rowsID.setLong("ID_1", rows_ID[0]);
		
		mergeProcedure.execute();
		
		//hack na zpozdeni
		try{
			// Waits 3 seconds on the thread that ran the action before reloading; an interrupt
			// only shows an error and the reload still follows.
			Thread.sleep(3000);
		}catch(InterruptedException e){
			FioMessage.showErrorDialog(e);
		}
		
		// Clears the merge IDs after the call, then reruns the list procedure and refreshes the
		// table.
		rowsID.setAllToNull();
		procedure.execute();
		refresh();
		
	}
    

    /**
     * Z - zmena radku
     */
    public void changeRow() {
        // The dialog gets the current row through cloneRow, plus the yield type to preselect in
        // its type combo.
        ChangeDialog.showDialog(procedure.cloneRow() , procedure.getLong("PEN_typ_vynosu"));		 
        // Called after showDialog. change() clears the stored frame on closing, so each Z press
        // sets it again.
        ChangeDialog.dividendInstance(instance);
    }    



    /**
     * Získá jedinou instanci tohoto formuláře.
     *
     * @return instanci formuláře
     */
    public static DividendFrame2 getInstance() {
        // The first call constructs the frame and later calls return the same object.
        if (instance == null) {
            instance = new DividendFrame2();
        }
        return instance;
    }


    public void setVisible(boolean visible) {
        // Every time the frame is shown, the list is reloaded.
        super.setVisible(visible);
        if(visible) {
        	refresh();
        }
    }


    /**
     * @see FioInternalFrame#getFioDataSet()
     */
    @Override
    public FioDataSet getFioDataSet() {
        // Each value becomes a String by concatenation, so a null string becomes "null" and dates
        // use toString. The "ID" key carries the yield type, DATUM_VYPORADANI the ex date and
        // "datum" the pay date. openAddIssueCpDialog passes this to the issue dialog.
        FioDataSet data = new FioDataSet();

        data.put("ID",                  "" + procedure.getLong("PEN_typ_vynosu"));
        data.put("CENINA_ID",           "" + procedure.getLong("ID_cenina"));
        data.put("MENA_ID",             "" + procedure.getLong("ID_mena"));
        data.put("DATUM_VYPORADANI",    "" + procedure.getDate("DAT_ex"));
        data.put("datum",    	      	"" + procedure.getDate("DAT_pay"));
        data.put("AMO_objem",           "" + procedure.getDouble("AMO_objem"));
        data.put("PCS_mnozstvi",        "" + procedure.getDouble("AMO_mnozstvi"));
        data.put("POZNAMKA",            "" + procedure.getString("poznamka"));
        data.put("CENINA_FULL_NAME",    "" + procedure.getString("cenina_info"));
        data.put("Account",		    	"" + procedure.getString("account"));
        data.put("ID_dividenda",		"" + procedure.getLong("ID_dividenda"));
        return data;
    }
    
    /**
     * 
     * Panel pro zmenu.
     */
    private static class ChangeDialog extends FioDialogFrame {
    	/**
    	 * One dialog per application. Its fields are static so that the static showDialog can fill
    	 * them and the instance method change can read them back.
    	 */
    	private static ChangeDialog instance = null;
    	/**
    	 * The frame to refresh after a save; set by dividendInstance and cleared when the dialog
    	 * closes through change.
    	 */
    	private static DividendFrame2 divInst = null;

    	// vstupni pole dialogu
		public static FdbDateField decideField = new FdbDateField();
	    /**
	     * decideField holds DAT_ex, writtenField DAT_pay, totalField the quantity and
	     * totalIssueField the volume, as filled by showDialog and read by change.
	     */
	    public static FdbDateField writtenField = new FdbDateField();
	    public static FdbNumberField totalIssueField = new FdbNumberField(3);
	    public static FdbNumberField totalField = new FdbNumberField(3);
	    public static FdbTextField poznField = new FdbTextField();
	    public static FdbTextField infoField = new FdbTextField();
	    public static FdbTextField popis = new FdbTextField();
	    public static FdbTextField accountField = new FdbTextField();
	    /**
	     * Assigned in jbInit, so it stays null until the first ChangeDialog is constructed;
	     * showDialog constructs the dialog before using it.
	     */
	    public static FdbComboField typeCmbFld;
	    
	    // popisky
	    private FdbLabel totalLabel = new FdbLabel(res.getString("s198"));	    
		private FdbLabel volumeLabel = new FdbLabel(res.getString("s265"));
		
		// vyber ceniny a meny
	    public static BondFinder firstBond = new BondFinder(0, decideField);
	    /**
	     * secondBond holds the currency ID and firstBond the security ID; showDialog sets both and
	     * change reads them back with getId.
	     */
	    public static BondFinder secondBond = new BondFinder(0, totalIssueField);
	    /**
	     * Filled from the dialog fields in change and bound to storeProcedure in jbInit.
	     */
	    protected final FioParams paramChange = new FioParams();
	    
	    // ID upravovane dividendy
	    public static long id_dividenda;
	    

	    /**
	     * Konstruktor
	     */
	    private ChangeDialog() {
	        // Runs only once, from the first showDialog call.
	        super(res.getString("s1663") + " - " + res.getString("s5090"), 400, 700, true);
	        try{
	            jbInit();
	        }
	        catch(Exception ex){
	            err.message("Chyba při počáteční inicializaci",ex);
	        }
	    }

	    /**
	     * Inicializace komponent dialogu.
	     */
	    private void jbInit() {
	    	
	    	// storeProcedure calls the same stored procedure as the outer editProc, but here the
	    	// values come from the dialog fields instead of the row.
	    	paramChange.setColumns(new Column[] {
		            new FioColumn("ID_dividenda"),
		            new FioColumn("PEN_typ_vynosu"),
		            new FioColumn("ID_cenina"),
		            new FioColumn("AMO_mnozstvi"),
		            new FioColumn("AMO_objem"),
		            new FioColumn("ID_mena"),
		            new FioColumn("DAT_pay"),
		            new FioColumn("DAT_ex"),
		            new FioColumn("poznamka"),
		            new FioColumn("cenina_info"),
		            new FioColumn("account"),

		    });
	        storeProcedure.setProcedure("fioowner.aron_dividenda_zmen @seskey=:seskey,@ID_dividenda=:ID_dividenda,@PEN_typ_vynosu=:PEN_typ_vynosu,"
	        		+ "@ID_cenina=:ID_cenina,@AMO_mnozstvi=:AMO_mnozstvi,@AMO_objem=:AMO_objem,@ID_mena=:ID_mena,@DAT_pay=:DAT_pay,@DAT_ex=:DAT_ex,@poznamka=:poznamka,@cenina_info=:cenina_info,@account=:account", paramChange);
	        
	        // Typ vynosu
			FioProcedure typProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_vynosy_typy @seskey=:seskey", params);
			// The combo lists yield types from the type procedure. typeCmbFld is bound to the
			// PEN_pen column, and change stores its getId as PEN_typ_vynosu.
			FioColumn typColumn = new FioColumn("nazev");
			typColumn.setPickList(typProcedure, new String[]{"nazev"
					, "PEN_pen"
					, "popis"
					, "PEN_trh"
					, "poznamka"
					, "ID_mena"});
			typProcedure.setColumns(new Column[] {typColumn
					, new FioColumn("PEN_pen")
					, new FioColumn("popis")
					, new FioColumn("PEN_trh")
					, new FioColumn("poznamka")
					, new FioColumn("ID_mena")
					});
					
			FdbComboBox typCombo = new FdbComboBox();
			typCombo.setProcedure(typProcedure, "nazev");			
			// Types are loaded once, when the dialog is constructed; later showDialog calls reuse
			// this list.
			typCombo.fillFromDb();
			typeCmbFld = new FdbComboField(typCombo, "PEN_pen", 40, null);
			// .. Pridani do kompozice dialogoveho okna
	        pane.add(new FdbLabel(res.getString("s3658")), 
	                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        // Layout rows: 0 the type combo, 2 the security finder, 3 the two dates, 8 the
	        // currency finder, 9 quantity and volume, 11 to 13 note, info and account.
	        pane.add(new FdbLabel(res.getString("s6727")),
	                new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        pane.add(new FdbLabel(res.getString("s3660")), 
	                new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	  
	        // popisky poznamky, info a uctu
	        pane.add(new FdbLabel(res.getString("s1299")), 
	                new GridBagConstraints(0, 11, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        pane.add(new FdbLabel(res.getString("s3405")), 	
	                new GridBagConstraints(0, 12, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        pane.add(new FdbLabel(res.getString("s8780")), 	
	                new GridBagConstraints(0, 13, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        //
	        pane.add(totalLabel, 
	                new GridBagConstraints(0, 9, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        
	        pane.add(volumeLabel,
	                new GridBagConstraints(2, 9, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	        
	        pane.add(typeCmbFld,
	                new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(firstBond,
	                new GridBagConstraints(0, 2, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(decideField,
	                new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(writtenField, 
	                new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        
	        pane.add(secondBond,
	                new GridBagConstraints(0, 8, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(totalField,
	                new GridBagConstraints(1, 9, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(totalIssueField,
	                new GridBagConstraints(3, 9, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));		
	        
	        
	        pane.add(poznField,
	                new GridBagConstraints(1, 11, 3, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        pane.add(infoField,
	                new GridBagConstraints(1, 12, 3, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));	        
	        
	        
	        pane.add(accountField,
	                new GridBagConstraints(1, 13, 3, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	        
	        // listenery
	        
			typeCmbFld.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events are handled, so the DESELECTED event each change also
					// fires does nothing.
					if(e.getStateChange() == ItemEvent.SELECTED) {
						// Deferred with invokeLater until pending events have run, so the combo's
						// procedure has moved to the chosen type. The type's note then goes to
						// popis, and its ID_mena sets the currency finder.
						SwingUtilities.invokeLater(new FRunnable(AddIssueCpDialog.class,
								"Cekani na doplynuti eventu") {
							public void run() {
								popis.setText(typeCmbFld.getProcedure().getString("poznamka"));
								secondBond.setId(typeCmbFld.getProcedure().getLong("ID_mena"));
							}
						});
					}
				}
			});
			
	        okButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                // OK does not save directly; change asks for confirmation first.
	                change();
	            }
	        });
	    }
	    
	    /**
	     * Zobrazi dialog pro zmenu dividendy naplneny daty radku.
	     * @param data Predana data pro naplnění dialogu
	     * @param id Typ vynosu
	     * @return Instance dialogu
	     */
	    public static ChangeDialog showDialog(ReadRow data, long id) {
	        // Later calls reuse the dialog and only refill its fields from the passed row.
	        if (instance == null) {
	            instance = new ChangeDialog();
	        }
	        
			// A security ID of 0 or below clears the security finder.
			if(data.getLong("ID_cenina") > 0) {
				firstBond.setId(data.getLong("ID_cenina"));
			} else {
				firstBond.setId(0);
			}
	        
	        secondBond.setId(data.getLong("ID_mena"));
	        popis.setText(data.getString("typ_vynosu_popis"));
	        // Preselects the row's yield type in the combo.
	        typeCmbFld.setId(id);
	        // The zero date, new Date(0), counts as empty, so the field is cleared instead of
	        // showing 1970-01-01.
	        if(data.getDate("DAT_ex").compareTo(new java.util.Date(0)) != 0) {		// nulove datum se do pole nenastavuje
	            decideField.setDate(data.getDate("DAT_ex"));		
	        } else {
	            decideField.setDate(null);
	        }
	        if(data.getDate("DAT_pay").compareTo(new java.util.Date(0)) != 0) {
	            writtenField.setDate(data.getDate("DAT_pay"));
	        } else {
	            writtenField.setDate(null);
	        }
	        poznField.setText(data.getString("poznamka"));
	        infoField.setText(data.getString("cenina_info"));
	        accountField.setText(data.getString("account"));
	        
	        totalField.setNumber(data.getDouble("AMO_mnozstvi"));
	        totalIssueField.setNumber(data.getDouble("AMO_objem"));
	        
	        // Kept statically because change, an instance method, needs it after this static
	        // method returns.
	        id_dividenda = data.getLong("ID_dividenda");
	        
	        // Adding the frame shows the dialog, and showing it triggers setVisible, which
	        // refreshes.
	        AronFrame.addFrame(instance);

	        return instance;
	        
	        
	    }

	 
	    public void setVisible(boolean visible) {
	        // Each time the dialog is shown, refresh runs.
	        super.setVisible(visible);
	        if(visible) {
	        	refresh();			
	        }
	    }
	    
	    /**
	     * Nastavi formular, ktery se po ulozeni zmeny obnovi.
	     * @param dividend
	     */
	    public static void dividendInstance(DividendFrame2 dividend) {
	        divInst = dividend;
	    }

	    /**
	    * Po potvrzeni ulozi zmeny dividendy, obnovi formular a zavre dialog.
	    */
	    private void change()
	    {
	        boolean isOK;
	        // Any answer but YES skips the save, but the dialog still closes below.
	        if(FioMessage.showQuestionDialog(res.getString("s5821") + '?') != FioMessage.YES) {
	            isOK = false;
	        } else { 
	            isOK = true;
	        }
	        if(isOK) {
	            paramChange.setLong("PEN_typ_vynosu" ,typeCmbFld.getId());
	            		
	            // The dividend ID comes from the row shown last, not from any field the user can
	            // edit.
	            paramChange.setLong("ID_dividenda", id_dividenda);
	            paramChange.setLong("ID_cenina", firstBond.getId());
	            paramChange.setLong("ID_mena", secondBond.getId());
	            paramChange.setDouble("AMO_mnozstvi", totalField.getNumber());
	            paramChange.setDouble("AMO_objem", totalIssueField.getNumber());
	          
	            // If either date field cannot be parsed, the error is shown and nothing is
	            // saved.
	            try {
	            	// A date that cannot be parsed returns before close, so the dialog stays open
	            	// with the entered values and divInst is kept.
	            	paramChange.setDate("DAT_pay" ,writtenField.getDate());
	            	paramChange.setDate("DAT_ex", decideField.getDate());
	            } catch (FormatException e1) {
	            	e1.printStackTrace();
	            	FioMessage.showErrorDialog(e1);
	            	return;
	            }
	            		
	            paramChange.setString("poznamka" ,poznField.getText());
	            paramChange.setString("cenina_info" ,infoField.getText());
	            paramChange.setString("account" ,accountField.getText());
	            // The save runs, then the thread waits 2 seconds before the parent frame is
	            // reloaded.
	            storeProcedure.execute(true);
	            		
	            //hack na zpozdeni
	            try{
	            	Thread.sleep(2000); 
	            } catch(InterruptedException e) {
	            	FioMessage.showErrorDialog(e);
	            } 

	            // The selected row index is read before the reload and applied to the cursor after
	            // it, so the same position stays current.
	            if(divInst != null) {
	            	int actualRow = divInst.table.getSelectedRow();
	            	divInst.refresh();
	            	divInst.procedure.goToRow(actualRow);			
	            }
	                
	        }
	        // Reached both after a save and after a declined question; clearing divInst means the
	        // next edit must be started through changeRow.
	        close();
	        divInst = null;
	    }
	}

	    /**
	    * Formular s vyporadanim splitu (R/S) podle poznamky dividendy.
	    */
	    private static class SettlementFrame extends FioInternalFrame {
	    	
	    	/**
	    	 * One instance; the parent passed on its first creation is kept for all later uses.
	    	 */
	    	private static SettlementFrame instance = null;

	    	private FioInternalFrame parent;
	    	
	    	private SettlementFrame(FioInternalFrame parent) {
	    		super(res.getString("s9007"), "settlement_stock");
	    		isToolbarFrame = false;
	    		isStartupFrame = false;
	    		isSignPostFrame = false;
	    		// After a posting, the action button refreshes this parent frame.
	    		this.parent = parent;
	    		try {
	    			jbInit();
	    		} catch(Exception e) {
	    			err.message("Chyba při počáteční inicializaci", e);
	    		}
	    	}

	    	private void jbInit() throws Exception {
	    		// ID_per_report and record_id come from the dividend note through setData;
	    		// FLG_zauctovat is 0 when viewing and 1 when posting.
	    		params.setColumns(new Column[] {
	    				new FioColumn("ID_per_report"),
	    				new FioColumn("record_id", 4),
	    				new FioColumn("FLG_zauctovat")
	    		});

	    		procedure.setProcedure("fioowner.aron_split_fin_vyporadani @seskey=:seskey,@ID_per_report=:ID_per_report,@record_id=:record_id,@FLG_zauctovat=:FLG_zauctovat", params);

	    		procedure.setColumns(new Column[] {
	    				FioColumn.getCeninaColumn(table, "ticker"),
		    			new FioColumn("AMO_stav_puvodni", 7, fdf, res.getString("s2764")),
		    			new FioColumn("AMO_stav_novy", 7, fdf, res.getString("s3631")),
		    			new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
		    			new FioColumn("poznamka", 16, res.getString("s222")),
		    			new FioColumn("AMO_pocet", 7, fdf, res.getString("s1634")),
		    			new FioColumn("AMO_cena", 7, fdf, res.getString("s202")),
		    			new FioColumn("AMO_limit", 7, fdf, res.getString("s498"))
	    		});

	    		procedure.setHiddenColumns(new Column[] {
	    				new FioColumn("ID_operace"),
	    				new FioColumn("PEN_typ_trans"),
	    				new FioColumn("ID_klient_ucet"),
	    				new FioColumn("ID_cenina_puvodni"),
	    				new FioColumn("ID_cenina_nova")
	    		});

	    		// Posting asks for confirmation, sets the flag to 1, runs the procedure, hides the
	    		// frame and refreshes the dividend list.
	    		FdbButton actionButton = new FdbButton(res.getString("s3490"), null,
	    				"com/tordara/pictures/exclam.png");
	    		actionButton.addActionListener(new ActionListener() {
	    			public void actionPerformed(ActionEvent e) {
	    				if (FioMessage.showQuestionDialog(res.getString("s7938")) != FioMessage.YES) {
	    					return;
	    				}
	    				// The flag stays 1 only until the next setData, which resets it to 0.
	    				params.setInt("FLG_zauctovat", 1);
	    				procedure.execute(true);
	    				setVisible(false);
	    				parent.refresh();
	    			}
	    		});
	    		bottomPanel.add(actionButton, new GridBagConstraints(
	    				0, 0,		//GridX, GridY
	    				1, 1,		//GridWidth, GridHeight
	    				0.0, 0.0,		//weightx, weighty
	    				GridBagConstraints.WEST,		//anchor
	    				GridBagConstraints.NONE,	//fill
	    				insets, 0, 0));
	    	}

	    	/**
	    	 * The parent argument is used only when the frame is first constructed; every call
	    	 * loads the passed note through setData.
	    	 */
	    	static SettlementFrame getInstance(FioInternalFrame parent, String data) {
	    		if (instance == null) {
	    			instance = new SettlementFrame(parent);
	    		}
	    		instance.setData(data);
	    		return instance;
	    	}

	    	private void setData(String data) {
	    		// Clearing first means that a note with too few parts leaves both IDs null, with
	    		// only the flag set to 0.
	    		params.setAllToNull();
	    		params.setInt("FLG_zauctovat", 0);
	    		// The note is split on commas, and the third and fourth parts are the IDs: "R/S,x,
	    		// 123 ,4" gives ID_per_report 123 and record_id 4. trim removes spaces around the
	    		// numbers, and a part that is not a number throws NumberFormatException.
	    		String[] pole = data.split(",");
	    		if (pole.length < 4) {
	    			return;
	    		}
	    		params.setLong("ID_per_report", Long.parseLong(pole[2].trim()));
	    		params.setInt("record_id", Integer.parseInt(pole[3].trim()));
	    	}

	        public void setVisible(boolean visible) {
	            // Showing the frame runs the settlement procedure with the parameters set by
	            // setData.
	            super.setVisible(visible);
	            if(visible) {
		        	refresh();			
		        }
	        }
	    	
	    }
}
