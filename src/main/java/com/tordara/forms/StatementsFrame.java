/*
 * Internal frame that lists bulk account statements in a grid, lets staff generate them and then
 * prints them in batches. refresh copies the top filter fields into the shared params and reloads
 * the grid. The grid's button columns run marking procedures on a copy of the clicked row. The
 * bottom panel's fill button generates statements and its print button starts a worker thread,
 * which walks a server-side list and calls printStatement for each row. printStatement picks a
 * statement class by type, stores the page count, prints, marks the row printed, and reuses one
 * remembered PrinterJob across the batch. The worker thread and the progress dialog's cancel
 * button communicate through the volatile printing flag.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.statement.BafioStatement;
import com.tordara.forms.statement.BankLightStatement;
import com.tordara.forms.statement.BankStatement;
import com.tordara.forms.statement.BsMenaStatement;
import com.tordara.forms.statement.PortfolioStatement;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioStatement;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbFileChooser;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FThread;
import com.tordara.util.FormatException;
import com.tordara.util.TextId;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.sql.Date;
import java.sql.Types;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Uvodni panel pro hromadne vypisy s tiskem.
 */
public class StatementsFrame extends FioInternalFrame {
    
    /**
     * The single frame, created lazily by getInstance; the constructor is private, so every caller
     * shares this frame and its state.
     */
    private static StatementsFrame instance=null;
    /**
     * Statement type codes compared in printStatement; each selects one statement class, and any
     * other code is treated as unsupported.
     */
    private static final int VYP_KLIENT_TOTAL=310;
	private static final int VYPIS_MIMO=311;
	private static final int VYPIS_BAFIO=321;
	private static final int VYPIS_PORTFOLIO=331;
    /**
     * Selects BsMenaStatement in printStatement.
     */
    private static final int VYPIS_BCPP=10006;

    /**
     * Company choices: the label comes from resources and the numeric id is sent as ID_spolecnost
     * when the fill or print buttons run.
     */
    private static final TextId COMP_BS=new TextId(res.getString("s4986"),158);
    private static final TextId COMP_BAFIO=new TextId(res.getString("s1778"),13640);
    /**
     * Foreign-flag choices whose ids 1 and 0 are sent as FLG_cze by the print button.
     */
    private static final TextId FOREIGN_YES=new TextId(res.getString("s6614"),1);
    private static final TextId FOREIGN_NO=new TextId(res.getString("s6615"),0);

    /**
     * Grid filter fields, read by refresh into DAT_od, DAT_do, PEN_stav and PEN_typ.
     */
    private FdbDateField fromField=new FdbDateField();
    private FdbDateField toField=new FdbDateField();
    private FdbComboBox stateCombo=new FdbComboBox("SHV");
    private FdbComboBox typeCombo=new FdbComboBox("'VYP', 321, 310, 331, 311, 401, 10002");

    //Druha cast - generovani a tisk
    private FdbComboBox companyCombo=new FdbComboBox();
    /**
     * Type used for generation and batch printing; written to PEN_typ_gen by both the fill and
     * print buttons.
     */
    private FdbComboBox typeGenCombo=new FdbComboBox("'VYP', 321, 310, 331, 311, 401, 10002");
    /**
     * Its blank entry has id -1, which the print button turns into a null FLG_cze.
     */
    private FdbComboBox foreignCombo=new FdbComboBox();
    /**
     * Written to PEN_frekvence by the print button.
     */
    private FdbComboBox frequencyCombo=new FdbComboBox("VTF");
    /**
     * Date written to DAT_datum before the fill procedure runs.
     */
    private FdbDateField makeToField=new FdbDateField();
    /**
     * The branch id is read from the combo's own procedure row (ID_pobocka_fio), not from the
     * selected item.
     */
    private FdbComboBox branchCombo=FioPenCache.getPobockaCombo();
    /**
     * Its selected value is sent as PEN_predavka by the print button.
     */
    private FdbComboBox predavkaCombo=new FdbComboBox("VTP");
    /**
     * Fee used by the PO grid button; a value below 0 or above 500 needs confirmation before it is
     * sent.
     */
    private FdbNumberField poplField=new FdbNumberField(1);
    /**
     * Separate parameter set for marking an unsupported statement, so that marking does not
     * overwrite the keys the batch loop keeps in params.
     */
    private FioParams unParams=new FioParams();//Parametry pro oznaceni nepodporovaneho vypisu
	
    /**
     * Maximum number of statements one batch prints; a value below 1 means no limit.
     */
    private FdbNumberField printField=new FdbNumberField(1,false);//pocet vypisu k tisku
    /**
     * Page count sent as INT_stranek to the print list and passed to printStatement, where 0
     * disables the page check.
     */
    private FdbNumberField pagesField=new FdbNumberField(1,false);
    /**
     * When selected, each statement is given the path from pdfOutputField as its PDF output file;
     * the listener in jbInit enables the path field only while the toggle is on.
     */
    private FdbToggleButton pdfButton=new FdbToggleButton(null,null,"com/tordara/pictures/file_type_pdf.png");
    private FdbFileChooser pdfOutputField=new FdbFileChooser
                                              (res.getString("s7595"), AronProperty.PDF_TEMP_FILE);
    /**
     * Set by the print button and cleared by stopPrint on the UI thread, read by the batch thread
     * at the top of each loop pass; volatile so the worker sees a cancel.
     */
    private volatile boolean printing=false;

    /**
     * Marks a statement printed; it binds PEN_typ, ID_klient_ucet and DAT_datum from params, which
     * printStatement sets just before running it.
     */
    private FioProcedure okProc=FioProcedureManager.get().newFioProcedure();
    /**
     * Stores a statement's page count; bound to the same keys as okProc plus INT_stranek.
     */
    private FioProcedure pagesProc=FioProcedureManager.get().newFioProcedure();

    /**
     * Filled after the first statement of a batch is printed; while it is non-null, later batch
     * statements skip the print dialog and take its print service.
     */
    private PrinterJob printerJob=null;//PrinterJob sdileny mezi tisky hromadnych vypisu

	
    /**
     * Konstruktor meho user panelu
     */
    private StatementsFrame() {
        // Resource title and the frame's identifier are passed to the base frame.
        super(res.getString("s4266"),"Statements_client");
        
        // Any setup error is reported rather than thrown, so getInstance still returns a frame.
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci",e);
        }
    }
	
    /**
     * Builds the parameter columns, binds every procedure, defines the grid with its clickable
     * columns, fills the combos, wires the buttons and lays out both panels.
     */
    private void jbInit() {

        // Shared parameter columns bound to the list procedure, okProc, pagesProc, the fill
        // procedure and the batch print procedures; each procedure reads only the names it
        // references, so a value set for one can be seen by the next unless it is overwritten.
        params.setColumns(new Column[]{
                new FioColumn("DAT_od"),
                new FioColumn("DAT_do"),
                new FioColumn("PEN_stav"),
                new FioColumn("PEN_typ"),
                new FioColumn("ID_klient_ucet"),
                new FioColumn("DAT_datum"),
                new FioColumn("ID_pobocka"),
                new FioColumn("PEN_typ_gen"),
                new FioColumn("ID_spolecnost"),
                new FioColumn("AMO_poplatek"),
                new FioColumn("PEN_typ_vypisu"),
                new FioColumn("FLG_cze"),
                new FioColumn("ID_klient_ucet"),
                new FioColumn("DAT_datum"),
                new FioColumn("ID_vypis"),
                new FioColumn("spid", Types.INTEGER),
                new FioColumn("INT_stranek", Types.INTEGER),
                new FioColumn("PEN_predavka"),
                new FioColumn("PEN_frekvence"),
            });

        // Only the three keys the problem-marking procedure in printStatement needs.
        unParams.setColumns(new Column[]{
                new FioColumn("ID_klient_ucet"),
                new FioColumn("DAT_datum"),
                new FioColumn("PEN_typ_vypisu")
            });
		
        // Grid list procedure; refresh sets every parameter it references before reloading.
        procedure.setProcedure("fioowner.aron_vyp_hromadny_list"+
                               " @seskey=:seskey,"+
                               "@DAT_od=:DAT_od,"+
                               "@DAT_do=:DAT_do,"+
                               "@PEN_stav_vypisu=:PEN_stav,"+
                               "@ID_klient_ucet=:ID_klient_ucet,"+
                               "@PEN_typ_vypisu=:PEN_typ",params);

        // Uses PEN_typ as the type parameter, so printStatement writes the statement type into
        // PEN_typ before running it.
        okProc.setProcedure("fioowner.aron_vyp_hromadny_oznac_tisk"+
                               " @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                               "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ",
                               params);

        
        // Same keys as okProc plus INT_stranek, which printStatement sets to the report's actual
        // page count.
        pagesProc.setProcedure("fioowner.aron_vyp_hrom_tisk_stranek"+
                                " @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                                "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ, @INT_stranek=:INT_stranek",
                                params);
		
        //sloupce gridu
        FioColumn ptColumn =new FioColumn("pt");
        // Tooltip texts come from resources; the column names match the renderer labels set below.
        ptColumn.setToolTip(res.getString("s4271"));
        
        FioColumn poColumn =new FioColumn("po");
        poColumn.setToolTip(res.getString("s4272"));

        FioColumn printColumn=new FioColumn("t");
        printColumn.setToolTip(res.getString("s4289"));

        FioColumn opColumn=new FioColumn("op");
	
        // PT button: runs the marking procedure on a copy of the clicked grid row, so its
        // parameters bind by name from that row's columns; ID_klient_ucet and PEN_typ_vypisu come
        // from hidden columns.
        new FioButtonRenderer(table,"PT"){
            public void click(MouseEvent me) {
                FioProcedure proc=FioProcedureManager.get().
                newFioProcedure("fioowner.aron_vyp_hrom_oznac_tisk_ok @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                                   "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu", procedure.cloneRow());
                proc.execute();
            }//click()
        }.setToColumn(ptColumn);
        
        // PO button: marks the row with the fee from poplField.
        new FioButtonRenderer(table,"PO"){

            public void click(MouseEvent me) {
                try {
                    double popl=poplField.getNumber();
                    // For example a fee of 600 or -1 prompts; any answer other than YES abandons
                    // the click.
                    if (popl<0||popl>500) {
                        if (FioMessage.showQuestionDialog(res.getString("s4438")+" "+
                                                    popl+"\n"+res.getString("s4439"))!=FioMessage.YES) {
                            return;
                        }
                    }

                    // The fee is written into the current grid row's hidden AMO_poplatek column
                    // before cloning, so the copy carries it as :AMO_poplatek.
                    poplField.setParam(procedure,"AMO_poplatek");

                    FioProcedure proc=FioProcedureManager.get().newFioProcedure(
                                "fioowner.aron_vyp_hrom_oznac_posta"+
                                " @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                                "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu,"+
                                "@AMO_poplatek_placeny=:AMO_poplatek",
                                procedure.cloneRow());
                    proc.execute();
                } catch (Exception e) {
                    // Also reached when poplField cannot be read as a number.
                    err.showMessage(ErrHandler.MES_BAD_PARAM,e);
                }
            }//click()
        }.setToColumn(poColumn);
	
        // OP button, shown in the warning colour, marks the row through a different procedure
        // bound the same way.
        FioButtonRenderer opFbr=new FioButtonRenderer(table,"OP"){
                        public void click(MouseEvent me) {
                            FioProcedure proc=FioProcedureManager.get().
                            newFioProcedure("fioowner.aron_vyp_hromadny_oznac_osob @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                                               "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu", procedure.cloneRow());
                            proc.execute();
                        }//click()
                    };
        opFbr.setToColumn(opColumn);
        opFbr.setToolTipText(res.getString("s6142"));
        opFbr.setColorAction(FioButtonRenderer.ACT_WARNING);
	
        // Print column: prints the clicked row with the printer dialog shown and a page target of
        // 0, so the page-count check in printStatement is skipped.
        FioButtonRenderer pFbr=new FioButtonRenderer(table," "){
           public void click(MouseEvent me) {
               // A row without ID_vypis has no generated statement to print, so only an error is
               // shown.
               if(procedure.isNull("ID_vypis")) {
                   FioMessage.showErrorDialog(res.getString("s4290"));
                   return;
               }
               printStatement(procedure.getInt("PEN_typ_vypisu"),
                   procedure.getLong("ID_klient_ucet"),
                   procedure.getLong("ID_vypis"),
                   procedure.getInt("spid"),
                   procedure.getDate("DAT_datum"),true,0);
           }
           };
        pFbr.setToColumn(printColumn);
        pFbr.setIcon("com/tordara/pictures/print.png");

        // Clickable print-confirmation date; clicking lets the user correct it.
        FioColumn printedColumn=new FioColumn("DAT_tisk_ok",13,fTime,res.getString("s5153"));
        FioButtonRenderer printedFbr=new FioButtonRenderer(table) {
            public void click(MouseEvent me) {
                try {
                    // The prompt is pre-filled with the current date text; cancelling returns null
                    // and changes nothing.
                    String date=FioMessage.showInputDialog(res.getString("s5223"),
                                     FDate.getStringDate(procedure.getDate("DAT_tisk_ok")));
                    if (date==null) {
                        return;
                    }
                    // The new date is stored in the grid row first so the cloned row carries it as
                    // :DAT_tisk_ok; a date that cannot be parsed raises FormatException and
                    // nothing is sent.
                    procedure.setDate("DAT_tisk_ok", new FDate(date));
                    FioProcedure proc=FioProcedureManager.get().
                                 newFioProcedure("fioowner.aron_vyp_hrom_oprav_tisk_ok @seskey=:seskey,"+
                                                 "@ID_klient_ucet=:ID_klient_ucet,@DAT_datum=:DAT_datum,"+
                                                 "@PEN_typ_vypisu=:PEN_typ_vypisu,"+
                                                 "@DAT_tisku=:DAT_tisk_ok", procedure.cloneRow());
                    proc.execute();
                } catch (FormatException fe){
                    err.showMessage(ErrHandler.MES_BAD_DATE,fe);
                }//try
            }
        };
        printedFbr.setToColumn(printedColumn);
        printedFbr.setFormatter(fDate);
		
        // Visible grid columns in display order; the seskey column is included so cloned rows can
        // bind :seskey.
        procedure.setColumns(new Column[]{
                ptColumn,poColumn,
                FioColumn.getSeskey(),printColumn,opColumn,
                FioColumn.getKlientColumn(table),
                new FioColumn("DAT_datum",13,fDate,res.getString("s1133")),
                new FioColumn("typ_vypisu",16,res.getString("s486")),
                new FioColumn("stav_vypisu",16,res.getString("s532")),
                new FioColumn("S255_chyba",16,res.getString("s3878")),
                new FioColumn("DAT_naplanovani",13,fTime,res.getString("s4274")),
                new FioColumn("DAT_vygenerovani",13,fTime,res.getString("s4275")),
                new FioColumn("DAT_tisk",13,fTime,res.getString("s5154")),
                new FioColumn("DAT_tisk_ok",13,fTime,res.getString("s6665")),
                new FioColumn("DAT_odeslani",13,fTime,res.getString("s4277")),
                new FioColumn("stat",16,res.getString("s184")),
		new FioColumn("ID_pobocka_fio",5,res.getString("s1086")),
                new FioColumn("INT_stranek",4,res.getString("s6666")),
                new FioColumn("predavka",16,res.getString("s2488")),
                printedColumn,              
            });

        // Hidden columns carry the keys read by the button handlers and by the print column.
        procedure.setHiddenColumns(new Column[]{
                new FioColumn("ID_klient_ucet"),
                new FioColumn("ID_vypis"),
                new FioColumn("spid",Types.INTEGER),
                new FioColumn("FLG_chyba"),
                new FioColumn("ID_osoba"),
                new FioColumn("PEN_typ_vypisu"),
                new FioColumn("PEN_stav_vypisu"),
                new FioColumn("AMO_poplatek"),
                new FioColumn("PEN_frekvence"),
                new FioColumn("PEN_predavka"),
            });
		
        //combo boxy nastaveni
        stateCombo.getProcedure().addNextRow();
        // Each filter combo gets an appended row and moves to it; refresh sends a null filter
        // whenever the selected row's PEN_pen is null.
        stateCombo.getProcedure().goToEnd();

        typeCombo.getProcedure().addNextRow();
        typeCombo.getProcedure().goToEnd();

        typeGenCombo.getProcedure().addNextRow();
        typeGenCombo.getProcedure().goToEnd();

        // The blank entry with id -1 stands for no company and is sent as null.
        companyCombo.setItems(new Object[]{
            new TextId("",-1),
            COMP_BS,
            COMP_BAFIO
        });
        // Rendered with the standard renderer so each TextId shows its label.
        companyCombo.setRenderer(new FioStandardRenderer(null));

        foreignCombo.setItems(new Object[]{
            new TextId("",-1),
            FOREIGN_YES,
            FOREIGN_NO
        });

        // Same appended-row pattern as the filter combos.
        frequencyCombo.addNewRow();
        frequencyCombo.goToEnd();


        //buttons
        FdbButton taxButton=new FdbButton(res.getString("s5682"));
        // Opens a new TaxDialog for bulk fee marking.
        taxButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TaxDialog.showDialog();
            }
        });
		
        FdbButton fillButton = new FdbButton(res.getString("s4269"),
                                   res.getString("s4268"),"com/tordara/pictures/work.png");

        // Generation procedure; parameters come from the bottom panel and are set in the listener
        // just before it runs.
        final FioProcedure fillProc=FioProcedureManager.get().newFioProcedure(
                                                         "fioowner.aron_vyp_hromadny_napln"+
                                                         " @seskey=:seskey,@DAT_datum=:DAT_datum,"+
                                                         "@ID_pobocka=:ID_pobocka,"+
                                                         "@PEN_typ_vypisu=:PEN_typ_gen,"+
                                                         "@ID_spolecnost=:ID_spolecnost",params);

        fillButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                try {
                    // Generation only runs after the user answers YES to the confirmation.
                    if (FioMessage.showQuestionDialog(res.getString("s6653"))!=FioMessage.YES) {
                        return;
                    }
                    // Throws FormatException when the type cannot be read, which skips generation
                    // and shows a parameter error.
                    typeGenCombo.setPenParam(params,"PEN_typ_gen");

                    if (((TextId)companyCombo.getSelectedItem()).getId()==-1){
                        params.setAssignedNull("ID_spolecnost");
                    } else {
                        params.setLong("ID_spolecnost", ((TextId)companyCombo.getSelectedItem()).getId());
                    }

                    // Overwrites the shared DAT_datum, so the date the grid and printing last used
                    // is replaced here.
                    makeToField.setParam(params, "DAT_datum");
                    params.setLong("ID_pobocka",
                                   branchCombo.getProcedure().getLong("ID_pobocka_fio"));

                    fillProc.execute();
                    // Once the fill procedure has loaded, refresh reloads the grid so generated
                    // statements appear.
                    fillProc.invokeAfterLoaded(new FRunnable(StatementsFrame.class,
                                      "Cekani na proceduru"+fillProc.query()){
                                          public void run() {
                                              refresh();
                                          }//run()
                                     },false);
                } catch (FormatException fe){
                    err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
                }
            }//actionPerformed()
            });

        final FdbButton printButton=new FdbButton(res.getString("s319"),
            res.getString("s4280"),"com/tordara/pictures/print.png");
        // Starts a batch print on a new thread so the UI stays usable; the button is disabled
        // until the thread finishes the loop.
        printButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                printing=true;
                printButton.setEnabled(false);
                new FThread(StatementsFrame.class,"tisk hromadnych vypisu") {
		    public void run() {
                        // The page target is both a list filter (INT_stranek) and the value
                        // printStatement checks each report against.
                        int pages=(int)pagesField.getNumber();
                        params.setInt("INT_stranek",pages);

                        // For example 0 becomes Integer.MAX_VALUE, meaning print everything
                        // listed, while 5 stops after five successful prints.
                        int celkem=(int)printField.getNumber();
                        if (celkem<1) {
                            celkem=Integer.MAX_VALUE;
                        }
                        try {
                            // On a bad type the error is reported and the batch continues with
                            // whatever PEN_typ_gen already holds.
                            typeGenCombo.setPenParam(params,"PEN_typ_gen");
                        } catch (FormatException e) {
                            err.message(ErrHandler.MES_BAD_PARAM,e);
                        }

                        // Company id -1 (blank) is sent as null, any other id as ID_spolecnost.
                        if (((TextId)companyCombo.getSelectedItem()).getId()==-1){
                            params.setAssignedNull("ID_spolecnost");
                        } else {
                            params.setLong("ID_spolecnost", ((TextId)companyCombo.getSelectedItem()).getId());
                        }

                        // Blank gives a null FLG_cze; otherwise 1 or 0 from FOREIGN_YES or
                        // FOREIGN_NO.
                        if (((TextId)foreignCombo.getSelectedItem()).getId()==-1){
                                params.setAssignedNull("FLG_cze");
                        } else {
                                params.setInt("FLG_cze",(int)((TextId)foreignCombo.getSelectedItem()).getId());
                        }
                        params.setLong("ID_pobocka",
			          branchCombo.getProcedure().getLong("ID_pobocka_fio"));

                        params.setInt("PEN_predavka",predavkaCombo.getSelectedPen());
                        try {
                            // A bad frequency is only logged; PEN_frekvence keeps its previous
                            // value.
                            frequencyCombo.setPenParam(params,"PEN_frekvence");
                        } catch (FormatException e) {
                            log.error(ErrHandler.MES_BAD_PARAM,e);
                        }
                        
                        // Per-statement preparation procedure; the loop writes the current list
                        // row's keys into params before each run.
                        final FioProcedure procPrepare=
                            FioProcedureManager.get().newFioProcedure("fioowner.aron_vyp_hrom_tisk_priprav "+
                                                                       "@seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet, "+
                                                                       "@DAT_datum=:DAT_datum, @PEN_typ_vypisu=:PEN_typ_vypisu,"+
                                                                       "@ID_vypis=:ID_vypis, @spid=:spid",params);
                        
                        // Lists the statements to print, filtered by branch, generation type,
                        // company, foreign flag, page count, predavka and frequency.
                        final FioProcedure procList=
                                                   FioProcedureManager.get().newFioProcedure(
                                                       "fioowner.aron_vyp_hromadny_tisk_seznam"+
                                                       " @seskey=:seskey, @ID_pobocka_fio=:ID_pobocka,"+
                                                       "@PEN_typ_vypisu_in=:PEN_typ_gen,"+
                                                       "@ID_spolecnost=:ID_spolecnost, @FLG_cze=:FLG_cze,"+
                                                       " @INT_stranek=:INT_stranek, @PEN_predavka=:PEN_predavka,"+
                                                       "@PEN_frekvence=:PEN_frekvence",params);

                        
                        procList.execute();
                        // Waits until the dataset is open so rowCount and the first row are
                        // available.
                        procList.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                        int i=0;
                        int printed=0;
                        int total=procList.rowCount();
                        // Non-modal progress dialog sized to the number of listed rows.
                        PrintSDialog pd=new PrintSDialog(StatementsFrame.this,total);
                        pd.setVisible(true); 
                        
                        // Runs while not cancelled and the list is non-empty; each pass copies one
                        // list row's keys into params, prepares it, prints it if preparation
                        // reported no error, then moves to the next row.
                        while(printing&&(total>0)) {
                            params.setLong("ID_klient_ucet",procList.getLong("ID_klient_ucet"));
                            params.setDate("DAT_datum",procList.getDate("DAT_datum"));
                            params.setInt("PEN_typ_vypisu",procList.getInt("PEN_typ_vypisu"));
                            params.setLong("ID_vypis",procList.getLong("ID_vypis"));
                            params.setInt("spid",procList.getInt("spid"));
                            procPrepare.execute();
                            procPrepare.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                            // A non-zero FLG_error skips printing but still advances the cursor
                            // and the progress bar.
                            if(procPrepare.getByte("FLG_error")==0){
                                if(printStatement(procList.getInt("PEN_typ_vypisu"),
                                   procList.getLong("ID_klient_ucet"), procList.getLong("ID_vypis"),
                                   procList.getInt("spid"),
                                   procList.getDate("DAT_datum"),false, pages)) {
                                    // Only successful prints count toward the limit; with celkem 3
                                    // the loop stops after the third true result even if rows
                                    // remain.
                                    if(++printed>=celkem) {
                                        break;
                                    }
                                }
                            }
                            // Counts every row visited, printed or not, to drive the progress bar.
                            i++;
                            pd.setValue(i);
                            // Leaves the loop after the last row.
                            if (!procList.next()) {
                                break;
                            }
                       }
                       // Clears the flag, hides the progress dialog and re-enables the button
                       // after any loop exit, whether by cancel, limit or end of list.
                       printing=false;
                       pd.setVisible(false);
                       printButton.setEnabled(true);
                   }//run()
		}.start();
                // Clears the remembered job; printStatement shows the print dialog whenever
                // printerJob is null. The grid refresh here runs right away on the UI thread, not
                // after the batch.
                printerJob=null;
                refresh();
            }//actionPerformed()
        });

        //historie tisku
        FdbButton historyButton=new FdbButton(res.getString("s5180"),res.getString("s5181"),
                                            "com/tordara/pictures/history.png");
        // Opens the shared print-log frame.
        historyButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(LogFrame.getInstance());
            }//actionPerformed()
        });

        //archiv tisku
        FdbButton archButton=new FdbButton(res.getString("s5127"),null,
                                            "com/tordara/pictures/book_list.png");
        // Opens the archive frame for the state chosen in the grid filter.
        archButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(PostingSheetsFrame.getInstance(stateCombo.getSelectedPen()));
            }//actionPerformed()
        });
        
        // Keeps the PDF path field enabled only while the PDF toggle is selected.
        pdfButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               pdfOutputField.setEnabled(pdfButton.isSelected());
           }
        });
        // Applies the toggle's initial state, since the listener only fires on a change.
        pdfOutputField.setEnabled(pdfButton.isSelected());
                
        // Holds the print-count and page-target fields, placed as one cell of the bottom panel.
        FioForm detailsPanel=new FioForm(new GridBagLayout());
        
        //rozlozeni na panel
        topPanel.add(new FdbLabel(res.getString("s1479")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        // Top row: labels in even columns and their fields in the following odd column.
        topPanel.add(new FdbLabel(res.getString("s1480")),new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(new FdbLabel(res.getString("s103")),new GridBagConstraints(4,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(new FdbLabel(res.getString("s163")),new GridBagConstraints(6,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

        topPanel.add(fromField,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(toField,new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(typeCombo,new GridBagConstraints(5,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(stateCombo,new GridBagConstraints(7,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

        // Button that triggers the grid reload for this frame.
        topPanel.add(FdbButton.createShowButton(this),new GridBagConstraints(8,0,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));

        // Bottom panel rows: 0 branch, foreign flag, counts and print; 1 generation type, date and
        // fill; 2 predavka, fee, company and tax; 3 frequency; 4 separator; 5 PDF output.
        bottomPanel.add(new FdbLabel(res.getString("s68")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(branchCombo,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        bottomPanel.add(foreignCombo,new GridBagConstraints(2,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        bottomPanel.add(detailsPanel,new GridBagConstraints(4,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(printButton,new GridBagConstraints(6,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(archButton,new GridBagConstraints(7,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
	
        bottomPanel.add(new FdbLabel(res.getString("s103")),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(typeGenCombo,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(new FdbLabel(res.getString("s4267")),new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(makeToField,new GridBagConstraints(3,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(fillButton,new GridBagConstraints(6,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(historyButton,new GridBagConstraints(7,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

        bottomPanel.add(new FdbLabel(res.getString("s2488")),new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(predavkaCombo,new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        bottomPanel.add(new FdbLabel(res.getString("s4443")),new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(poplField,new GridBagConstraints(3,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        bottomPanel.add(new FdbLabel(res.getString("s1388")),new GridBagConstraints(4,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(companyCombo,new GridBagConstraints(5,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,20,0));
        bottomPanel.add(taxButton,new GridBagConstraints(7,2,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,insets,0,0));

        bottomPanel.add(new FdbLabel(res.getString("s2487")),new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(frequencyCombo,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

        // Separator spanning all eight columns between the settings and the PDF row.
        bottomPanel.add(new FSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0,4,8,1,0,0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, insets,0,0));
        
        // The only component with horizontal weight, so the PDF path field takes any extra width.
        bottomPanel.add(pdfOutputField, new GridBagConstraints(2,5,4,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,40,0));
        bottomPanel.add(pdfButton, new GridBagConstraints(6,5,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        
        // Reads as count / pages followed by a label.
        detailsPanel.add(new FdbLabel(res.getString("s1472")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        detailsPanel.add(printField,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,30,0));
        
        detailsPanel.add(new FdbLabel("/"),new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        detailsPanel.add(pagesField,new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,30,0));
        detailsPanel.add(new FdbLabel(res.getString("s6652")),new GridBagConstraints(4,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

        printField.setToolTipText(res.getString("s4770"));
        pagesField.setToolTipText(res.getString("s6605"));                                
    }//jbInit()

    /**
     *  Zastavi tisk dalsich vypisu
     */
    private void stopPrint(){
        // Called from the progress dialog's cancel button; the loop checks the flag only at the
        // top of each pass, so the statement already in progress still completes.
        printing=false;
    }    
	
    /**
     * Vrati instanci tohoto redakcniho formulare.
     */
    public static StatementsFrame getInstance(){
        // Created on first use; later calls return the same frame with its field values and
        // remembered printer job.
        if (instance==null) {
            instance=new StatementsFrame();
        }
        return instance;
    }//getInstance()

    /**
     * Obnoveni panelu
     */
    public void refresh() {
        // Copies the filters into params and reloads the grid; a bad date aborts before the
        // reload.
        try {
            // A selected row with null PEN_pen (the appended row) means no state filter and is
            // sent as null.
            if (stateCombo.getProcedure().isNull("PEN_pen")) {
                params.setAssignedNull("PEN_stav");
            } else {
                params.setInt("PEN_stav",stateCombo.getSelectedPen());
            }
            if (typeCombo.getProcedure().isNull("PEN_pen")) {
                params.setAssignedNull("PEN_typ");
            } else {
                params.setInt("PEN_typ",typeCombo.getSelectedPen());
            }
            fromField.setParam(params,"DAT_od");
            toField.setParam(params,"DAT_do");
            // Printing and generation write a client id into the shared params; clearing it here
            // stops the grid list from being filtered to that last client.
            params.setAssignedNull("ID_klient_ucet");
            super.refresh();
        } catch (FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
        }
    }//refresh()

    /**
     * Tiskne jednotlivy vypis. Ohlida, zda jeho typ je jiz  implmetovan.
     * @param date Datum vypisu
     * @param dialog True, pokud se ma zobrazit dialog pro vyber tiskare
     * @return true, pokud se tisk po technicke strance povedl/false, pokud se vypis netisknul
     */
    private boolean printStatement(int type, long idKlient, long idVypis, int spid, Date date, boolean dialog, int pages){
        
        // Logs the type and keys before the type is checked, so unsupported types are logged too.
        log.info("Chci vytisknout vypis ... Typ= "+type+", Klient= "+idKlient+", idVypis= "+idVypis);

        // Chooses the statement class by type code; BankStatement also receives the page target,
        // and BafioStatement is built without spid.
        Object o=null;
        if (type==VYP_KLIENT_TOTAL){
            o=new BankStatement(idVypis, spid, idKlient, pages);
        } else
        if (type==VYPIS_MIMO){
            o=new BankLightStatement(idVypis, spid, idKlient);
        } else
        if (type==VYPIS_BAFIO){
            o=new BafioStatement(idVypis, idKlient);
        } else             
        if (type==VYPIS_PORTFOLIO){
            o=new PortfolioStatement(idVypis, spid, idKlient);
        } else
        if (type==VYPIS_BCPP){
            o=new BsMenaStatement(idVypis, spid, idKlient);
        }
                
        // Unknown type: shows an error, marks the statement as a problem through unParams and
        // returns false, so the batch loop does not count it toward the limit.
        if (o==null){
            err.showMessage("Neznamy typ vypisu "+type);
            // The procedure is bound before unParams are filled; the values set next are the ones
            // present when it runs.
            FioProcedure unSupportedProcedure=
                FioProcedureManager.get().newFioProcedure(
                    "fioowner.aron_vyp_hrom_oznac_problem @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"+
                    "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu",
                    unParams);
            unParams.setDate("DAT_datum",date);
            unParams.setInt("PEN_typ_vypisu",type);
            unParams.setLong("ID_klient_ucet",idKlient);
            unSupportedProcedure.execute();
            return false;
        }
        
        // Every statement of a PDF run gets the same output path from the field.
        if (pdfButton.isSelected()) {
            ((FioStatement)o).setPdfPrinterOutputFile(pdfOutputField.getText());
        }
        
        // With the dialog requested (single-row print) the remembered job is dropped and the
        // dialog always shows. In a batch the dialog shows only while no job is remembered, the
        // report is built first, and a remembered job's print service is copied onto the new
        // statement's job; a failure there is only printed.
        if (dialog) {
            printerJob=null;
            ((FioStatement)o).setShowPrintDialog(dialog);
        } else {
            ((FioStatement)o).setShowPrintDialog(printerJob==null);            
            
            ((FioStatement)o).createReport();
            
            if (printerJob!=null){
                try {
                    ((FioStatement)o).getPrinterJob().setPrintService(printerJob.getPrintService());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Keys for pagesProc and okProc; INT_stranek is replaced by the report's real page count.
        // The batch list has already run, so this does not change its filter.
        params.setLong("ID_klient_ucet",idKlient);
        params.setInt("PEN_typ",type);
        params.setDate("DAT_datum",date);
        params.setInt("INT_stranek",((FioStatement)o).getPages());
        pagesProc.execute();
        // Waits until the page count is stored before deciding whether to print.
        pagesProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);//pred tiskem pocka na ulozeni poctu stran
        // Page check: with a target of 2 and a 3-page report the count is stored but nothing
        // prints and false is returned; a target of 0 always passes.
        if (pages!=0 && ((FioStatement)o).getPages()!=pages) {
            // Requests garbage collection before returning without printing, as after a print.
            System.gc();
            return false;
        }
        
        ((FioStatement)o).print();  
        // After the first batch print the job is remembered; later batch statements reuse its
        // print service without a dialog.
        if(!dialog&&printerJob==null){
            printerJob=((FioStatement)o).getPrinterJob();
        }        
        
        System.gc();
        
        // Marks the statement printed only after print returns, and waits so the batch loop does
        // not change params while this procedure is running.
        okProc.execute();
        okProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        
        return true;
    }//printStatement()

    /**
     * Dialog pro hromadny tisk vypisu
     */
    private static class PrintSDialog extends FioDialog {
        /**
         * Frame whose stopPrint the cancel button calls.
         */
        private StatementsFrame parent;
        /**
         * Maximum set to the number of listed rows; the batch loop sets the rows visited so far.
         */
        private JProgressBar progress=new JProgressBar();
        public PrintSDialog(StatementsFrame parent,int count) {
            super(res.getString("s4291"),150,60,false);
            this.parent=parent;
            // Non-modal so the frame and the worker thread are not blocked while it is shown.
            setModal(false);
            
            progress.setMaximum(count);
            progress.setStringPainted(true);
            
            FdbButton cancelButton=new FdbButton(res.getString("s1988"));
            cancelButton.setIcon("com/tordara/pictures/redPoint.png");

            // Cancel hides the dialog and clears the frame's printing flag; the batch loop then
            // ends at its next check.
            cancelButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    PrintSDialog.this.parent.stopPrint();
                }
            });

            pane.add(progress,new GridBagConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
            pane.add(cancelButton,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,insets,0,0));
        }//konstruktor

        /**
         * Called once per visited row by the batch loop.
         */
        public void setValue(int i) {
            progress.setValue(i);
        }//setValue()
    }//PrintSDialog

    /**
     * Log tisku hromadnych vypisu
     */
    private static class LogFrame extends FioInternalFrame {
        /**
         * Single log frame, created on first use by getInstance.
         */
        private static LogFrame inst=null;

        private LogFrame() {
            super(res.getString("s5179"),"statements_log");

            // Log list needs only the session key, so the frame's own params carry no filters.
            procedure.setProcedure("fioowner.aron_vyp_hromadny_log_list @seskey=:seskey",params);

            // Columns shown as returned: time, user, statement date, type, company and
            // per-category counts.
            procedure.setColumns(new Column[]{
                 new FioColumn("DAT_kdy",13,new FioDateFormatter(false,6),res.getString("s1390")),
                 new FioColumn("USR_kdo",16,res.getString("s188")),
                 new FioColumn("DAT_vypisu",13,fDate, res.getString("s5182")),
                 new FioColumn("typ_vypisu",16,res.getString("s486")),
                 new FioColumn("spolecnost",16,res.getString("s5183")),
                 new FioColumn("LONG_pocet_total",5, res.getString("s147")),
                 new FioColumn("LONG_pocet_mimo",5, res.getString("s5187")),
                 new FioColumn("LONG_pocet_bafio",5, res.getString("s5184")),
                 new FioColumn("LONG_pocet_mena_bafio",5, res.getString("s5185")),     
                 new FioColumn("LONG_pocet_mena_bs",5, res.getString("s5186")),
                });
            // Branch id is loaded but not displayed.
            procedure.setHiddenColumns(new Column[]{new FioColumn("ID_pobocka")});
        }

        public static LogFrame getInstance(){
            if(inst==null){
                inst=new LogFrame();
            }
            return inst;
        }
  
        /**
         * Pri zobrazeni obnovi panel
         */
        public void setVisible(boolean visible) {
            // Reloads the log each time the frame is shown, so reopening it shows current entries.
            super.setVisible(visible);
            if(visible){
                refresh();
            } 
        }
    }//LogFrame
	
    /**
     * Dialog pro hromadne oznaceni postovneho u vypisu
     */
    private static class TaxDialog extends FioDialog {
        /**
         * Input fields for bulk fee marking: statement date, statement type, dispatch date and
         * fee.
         */
        private FdbDateField dateField=new FdbDateField(true);
        private FdbComboBox typeCombo=new FdbComboBox("'VYP', 321, 310, 331, 311, 401, 10002");
        private FdbDateField passField=new FdbDateField();
        private FdbNumberField taxField=new FdbNumberField();

        private TaxDialog() {
            super(res.getString("s5683"),400,200,true);

            // The dialog's own params, separate from the frame's, holding only the four values
            // store sends.
            params.setColumns(new Column[]{
                new FioColumn("DAT_vypisu"),
                new FioColumn("PEN_typ_vypisu"),
                new FioColumn("DAT_odeslani"),
                new FioColumn("AMO_poplatek"),
            });

            // Same appended-row pattern as the frame's type combos.
            typeCombo.getProcedure().addNextRow();
            typeCombo.getProcedure().goToEnd();

            // Marks the fee for all statements matching the date and type in one call.
            storeProc.setProcedure("fioowner.aron_vyp_hrom_ozn_posta_all"+
                                    " @seskey=:seskey,"+
                                    "@aDAT_vypisu=:DAT_vypisu,"+
                                    "@aPEN_typ_vypisu=:PEN_typ_vypisu,"+
                                    "@aDAT_odeslani=:DAT_odeslani,"+
                                    "@aAMO_poplatek_postovne=:AMO_poplatek",params);

            pane.add(new FdbLabel(res.getString("s5684")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(new FdbLabel(res.getString("s5685")),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(new FdbLabel(res.getString("s5686")),new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(new FdbLabel(res.getString("s4443")),new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

            pane.add(dateField,new GridBagConstraints(1,0,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(typeCombo,new GridBagConstraints(1,1,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(passField,new GridBagConstraints(1,2,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
            pane.add(taxField,new GridBagConstraints(1,3,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins0,0,0));

            // OK runs store, which closes the dialog only on success.
            okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    store();
                }//actionPerformed()
            });
        }//TaxDialog

        /**
         * Zobrazi dialog...
         */
        public static void showDialog() {
            // A new dialog is built on each call, so fields never keep values from an earlier use.
            new TaxDialog().setVisible(true);
        }//showDialog()

        /**
         * Ulozeni poplatku
         */
        private void store() {
            // Copies all four fields into params and runs the procedure; any failure (a bad date,
            // number or type, or an error while storing) shows a parameter error and leaves the
            // dialog open for correction.
            try {
                dateField.setParam(params,"DAT_vypisu");
                passField.setParam(params,"DAT_odeslani");
                taxField.setParam(params,"AMO_poplatek");
                typeCombo.setPenParam(params,"PEN_typ_vypisu");
                storeProc.execute(true);
                close();
            } catch (Exception e) {
                FioMessage.showErrorDialog(TaxDialog.this,ErrHandler.MES_BAD_PARAM);
            }//try
        }//store()
    }//TaxDialog

}//StatementsFrame
