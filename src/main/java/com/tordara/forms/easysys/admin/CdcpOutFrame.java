/*
 * Shows a list of operator records from the view procedure and lets the user confirm and run one
 * of three per-row actions from button columns Z, X and O. Every action copies DAT_datum and
 * cisprik from the view procedure into the shared params, then runs its own procedure. After that
 * the view procedure is executed with the action procedure passed in. The toggle button decides
 * whether FLG_vsechno is 1 or 0 at each refresh, and showing the window always triggers a refresh.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class CdcpOutFrame extends EasySInternalFrame
{
    /**
     * Both action procedures are bound to the inherited params object, so they read whatever
     * DAT_datum and cisprik a click handler last wrote there.
     */
    private EasySProcedure  failProc = new EasySProcedure("dbo.cdcp_out_oper_odmitni @DAT_datum=:DAT_datum,@cisprik=:cisprik",params);
    private EasySProcedure  retryProc = new EasySProcedure("dbo.cdcp_out_oper_opakuj @DAT_datum=:DAT_datum,@cisprik=:cisprik",params);
    private FdbToggleButton allButton = new FdbToggleButton(res.getString("s3527"));
    //**/*** SINGLETON *****************************************************
    private static CdcpOutFrame instance = null;
    
    /** Vrací instanci okna */
    public static CdcpOutFrame getInstance()
    {
        // Lazy singleton: the first call builds the frame and runs jbInit, and later calls return
        // that same frame with its current state.
        if (instance==null) instance = new CdcpOutFrame();
        return instance;
    }

    /*** KONSTRUKCE : private v rámci singleton */
    private CdcpOutFrame() {
        super(res.getString("s8191"),"easysys_cdcp_out");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    /*** INICIALIZACE ******************************************************/
    private void jbInit() {
        //*.* DATASET *****************************************************************
        params.setColumns(new Column[] {
        		new FioColumn("FLG_vsechno"),
                new FioColumn("DAT_datum"),
                new FioColumn("cisprik",5)});
        // The view binds only FLG_vsechno, so the DAT_datum and cisprik values written by the
        // button handlers never change what the view selects.
        procedure.setProcedure("dbo.cdcp_out_operatori_view @FLG_vsechno=:FLG_vsechno",params);
        //*.* Column *****************************************************************
        FioColumn zColumn = new FioColumn("z");
        // Z column: after a YES answer it runs retryProc for the row values the view procedure
        // currently holds. Any other answer returns before params are touched.
        new FioButtonRenderer(table, "Z") {
            // při kliknutí na tlačítko Z (zopakuj)
            @Override
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s8037")) != FioMessage.YES) return;
                // The params must be filled before execute, because retryProc reads them when it
                // runs. Skipping this would send the values left from an earlier click.
                params.setDate("DAT_datum",procedure.getDate("DAT_datum"));
                params.setLong("cisprik",procedure.getLong("cisprik"));
                retryProc.execute();
                procedure.execute(retryProc);
            }
        }.setToColumn(zColumn);
        //*.* Column *****************************************************************
        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X") {
            // při kliknutí na tlačítko X (odmítni)
            @Override
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s2825")) != FioMessage.YES) return;
                params.setDate("DAT_datum",procedure.getDate("DAT_datum"));
                params.setLong("cisprik",procedure.getLong("cisprik"));
                failProc.execute();
                procedure.execute(failProc);
            }
        }.setToColumn(xColumn);
        //*.* Column *****************************************************************
        EasySProcedure verifyProcedure = new EasySProcedure("dbo.cdcp_out_oper_over @DAT_datum=:DAT_datum,@cisprik=:cisprik",params);
        FioColumn oColumn = new FioColumn("o");
        // Same flow as Z and X, but the renderer uses the ACT_WARNING style and the column carries
        // its own tooltip. Its procedure is a local variable captured by the handler.
        new FioButtonRenderer(table, "O",FioButtonRenderer.ACT_WARNING) {
            // při kliknutí na tlačítko O (ověřit)
            @Override
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s7938")) != FioMessage.YES) return;
                params.setDate("DAT_datum",procedure.getDate("DAT_datum"));
                params.setLong("cisprik",procedure.getLong("cisprik"));
                verifyProcedure.execute();
                procedure.execute(verifyProcedure);
            }
        }.setToColumn(oColumn);
        oColumn.setToolTip(res.getString("s9535"));
        //**/* STANDARDNÍ PŘIDÁNÍ SLOUPCŮ ---------------------------------------------------------- */
        allButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { refresh(); }});
        // Only the three button columns are declared here. PEN_oper_stav is added below as a
        // hidden column.
        procedure.setColumns(new Column[] {zColumn,xColumn,oColumn});
        procedure.setHiddenColumns(new Column[] {
        		new FioColumn("PEN_oper_stav")});
        topPanel.add(allButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,GridBagConstraints.NONE, insets, 0, 0));
    }

    /*** Zpřístupnění, aktualizace a opuštění ****************************************************/
    /** Zobrazení okna */
    @Override
	public void setVisible(boolean b) {
        super.setVisible(b);
        // The refresh runs only when showing, not when hiding, so each opening reloads with the
        // current toggle state.
        if (b) refresh();
    }
    
    /** Aktualizace záložky */
    @Override
	public void refresh() {
    	// FLG_vsechno must be set before super.refresh executes the view. Example: toggle pressed
    	// gives 1, released gives 0.
    	params.setLong("FLG_vsechno",allButton.isSelected()?1:0);
        super.refresh();
    }

}
