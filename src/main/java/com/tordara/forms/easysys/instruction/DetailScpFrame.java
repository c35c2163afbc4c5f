/*
 * Shows a read-only detail dialog for one instruction, kept as a single shared instance that is
 * built once and refilled on every showing. showDialog fetches or creates that instance, whose
 * constructor lays out all panels once through jbInit. setData then loads the instruction through
 * a stored procedure and copies its columns into the fields. setComponents must run after setData,
 * because it reads the instruction type and nvrt code stored there to pick the title, the panel
 * borders, which panels are visible and which print buttons are enabled. The two print buttons
 * open balance or change statements for the stored client number.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.statement.AccountBalanceStatement;
import com.tordara.forms.easysys.statement.AccountChangeStatement;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DetailScpFrame extends EasySDialogFrame
{

    /**
     * Shared instance created lazily by getInstance; every showDialog call reuses it, so state
     * left from the previous showing stays unless it is overwritten.
     */
    private static DetailScpFrame instance = null;
    /**
     * Instruction type code passed to InstructionSCPFrame.getReverseTypeInstruction; the "SPB"
     * default applies until a data row supplies typ_prikazu.
     */
    private String typ_pokynu = "SPB";
    /**
     * Client number from the last setData, used by both print buttons.
     */
    private long ciocli;
    /**
     * Code read from the caller's data row; the print buttons accept only "I03100" or a value
     * whose text from index 3 is "100" or "101".
     */
    private String nvrt;
    // obsahuje metadata o zadanem pokynu stejne pro vsechny pokyny
    private EasySProcedure procedure = new EasySProcedure(
            "dbo.pkn_gui_view_pokyn @ID_pokyn=:ID_pokyn,@ciocli=:ciocli", params);
    /**
     * Each FioForm is one titled or plain group placed on the shared pane in jbInit; setComponents
     * shows or hides whole groups per instruction type.
     */
    private FioForm bondPanel = new FioForm(new GridBagLayout());
    private FioForm uzivPanel = new FioForm(new GridBagLayout());
    private FioForm oppositePanel = new FioForm(new GridBagLayout());
    private FioForm valuesPanel = new FioForm(new GridBagLayout());
    private FioForm statusPanel = new FioForm(new GridBagLayout());
    private FioForm executivePanel = new FioForm(new GridBagLayout());
    private FioForm clientPanel = new FioForm(new GridBagLayout());
    private FioForm datePanel = new FioForm(new GridBagLayout());
    private FioForm infoPanel = new FioForm(new GridBagLayout());
    private RegNumField regNumberField = new RegNumField();
    private FdbTextField identNumberField = new FdbTextField(procedure, "ICO_id_cislo");
    private FdbTextField uzivField = new FdbTextField(procedure, "uzid");
    private FdbComboBox statusCombo = FdbComboBox.createPenEasySCombo("PDS");
    EasysDocFinder delegateOpposFinder = new EasysDocFinder(null);
    // komponenty oppositePanel
    private FdbLabel regNumLabel2 = new FdbLabel(res.getString("s7393"));
    private RegNumField regNumberField2 = new RegNumField();
    private FdbLabel identNumberLabel2 = new FdbLabel(res.getString("s7040"));
    private FdbTextField identNumberField2 = new FdbTextField(false);
    private FdbLabel platnostLabel = new FdbLabel(res.getString("s2113"));
    private FdbDateField platnostField = new FdbDateField();
    private FdbDateField dateField = new FdbDateField(true);
    private FdbLabel pocetLabel = new FdbLabel(res.getString("s3573"));
    private FdbNumberField pocetField = new FdbNumberField(1, false);
    private FdbButton printStateButton = new FdbButton(res.getString("s7974"), null, "com/tordara/pictures/print.png");
    private FdbButton printChangeButton = new FdbButton(res.getString("s7642"), null, "com/tordara/pictures/print.png");
    
    private EasysysBondFinder bondFinder = new EasysysBondFinder(0, null) {
        public void setId(long id){
             super.setId(id);
             SwingUtilities.invokeLater(new FRunnable(InstructionFrame.class, "Cekani na doplynuti eventu"){
            @Override
                public void run() {
            }});
         }
    };
    
    /**
     * Private so that only getInstance creates the frame; an exception from jbInit is reported
     * through err.message instead of being thrown, so a partly built frame can still be returned.
     */
    private DetailScpFrame()
    {
        super(res.getString("s7933"), 500, 300, false);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Declares the procedure's parameter columns, sets fixed borders, makes the display fields
     * non-editable, places every component on its panel and the panels on the pane, and attaches
     * the print listeners.
     */
    private void jbInit()
    {
        // The parameter columns must exist before setData assigns "ciocli" and before the
        // procedure executes.
        params.setColumns(new Column[]
                {
                    new FioColumn("ID_pokyn"), new FioColumn("ciocli", 5)
                });

        final Insets insets1to3 = new Insets(1, 3, 1, 3);

        clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
        bondPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2107")));
        executivePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7579")));

        // Every value in this dialog is display-only, so the finder and the fields loaded in
        // setData are locked against editing.
        bondFinder.onlyForShow();
        regNumberField.setEditable(false);
        regNumberField2.setEditable(false);
        pocetField.setEditable(false);
        platnostField.setEditable(false);
        dateField.setEditable(false);


        oppositePanel.add(regNumLabel2, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        oppositePanel.add(regNumberField2, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
        oppositePanel.add(identNumberLabel2, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        oppositePanel.add(identNumberField2, new GridBagConstraints(0, 4, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));

        statusPanel.add(new FdbLabel(
                res.getString("s7338")),
                new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
        statusPanel.add(statusCombo, new GridBagConstraints(1, 3, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));

        clientPanel.add(new FdbLabel(res.getString("s7039")),
                new GridBagConstraints(0, 4, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        clientPanel.add(regNumberField, new GridBagConstraints(1, 4, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
        
        
        clientPanel.add(new FdbLabel(res.getString("s7040")),
                new GridBagConstraints(0, 5, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        clientPanel.add(identNumberField, new GridBagConstraints(1, 5, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));



        uzivPanel.add(new FdbLabel(res.getString("s7297")),
                new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
        uzivPanel.add(uzivField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

        executivePanel.add(platnostLabel, new GridBagConstraints(0, 3, 1, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
        executivePanel.add(platnostField, new GridBagConstraints(0, 4, 1, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

        datePanel.add(new FdbLabel(res.getString("s4267")),
                new GridBagConstraints(0, 0, 1, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
        datePanel.add(dateField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));

        bondPanel.add(bondFinder, new GridBagConstraints(1, 0, 2, 1, 0.1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));



        valuesPanel.add(pocetLabel, new GridBagConstraints(0, 0, 2, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
        valuesPanel.add(pocetField, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));




        // datePanel and statusPanel share cell (3,0); setComponents shows datePanel only for SDE
        // and statusPanel only for SNB, so at most one of them is visible at a time.
        pane.add(uzivPanel, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(datePanel, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(statusPanel, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

        pane.add(clientPanel, new GridBagConstraints(0, 3, 3, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        // oppositePanel and executivePanel share cell (3,3) in the same way: executivePanel is
        // visible only for SBL, and oppositePanel only for SNB, SPB, SP2 and SDE.
        pane.add(oppositePanel, new GridBagConstraints(3, 3, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(executivePanel, new GridBagConstraints(3, 3, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));



        pane.add(bondPanel, new GridBagConstraints(0, 4, 3, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(valuesPanel, new GridBagConstraints(3, 4, 2, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(infoPanel, new GridBagConstraints(0, 5, 4, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        // The buttons stay disabled unless setComponents finds a matching nvrt, yet the listeners
        // repeat the check and show a warning otherwise.
        pane.add(printChangeButton, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(printStateButton, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));


        printStateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the exact code "I03100" opens the balance statement preview for the stored
                // client number.
                if(nvrt != null && nvrt.equals("I03100"))
                {
                    (new AccountBalanceStatement(ciocli)).showPreview();
                }
                else
                    FioMessage.showWarningDialog(res.getString("s7971"));
            }
        });

        printChangeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // nako is the part of nvrt from index 3, for example "I03101" gives "101"; a value
                // shorter than 3 leaves "", and a value of exactly 3 characters also gives "", so
                // both fall through to the warning.
                String nako = "";
                if((nvrt != null) && (nvrt.length() >= 3))
                    nako = nvrt.substring(3);
                if(nako.equals("100") || nako.equals("101"))  // 100 nebo 101
                    (new AccountChangeStatement(ciocli)).printAll();
                else
                    FioMessage.showWarningDialog(res.getString("s7971"));
            }
        });
    }

    /**
     * Not synchronized; it creates the frame on the first call and returns the same object
     * afterwards.
     */
    public static DetailScpFrame getInstance()
    {
        if(instance == null)
            instance = new DetailScpFrame();
        return instance;
    }

    /**
     * Convenience form with no data row, so nvrt and typ_pokynu are not assigned by setData.
     */
    public static void showDialog(long ciocli)
    {
        showDialog(ciocli, null);
    }

    /**
     * The order matters: setData stores typ_pokynu and nvrt and loads the fields, setComponents
     * then adapts the layout to them, and only afterwards is the frame handed to
     * AronFrame.addFrame.
     */
    public static void showDialog(long ciocli, FioDataSet data)
    {
        instance = getInstance();
        instance.setData(ciocli, data);
        instance.setComponents();
        AronFrame.addFrame(instance);
    }

    /**
     * Clears the form, binds the client parameter, optionally takes nvrt and the instruction type
     * from the caller's current row, runs the procedure and copies its first result into the
     * display fields.
     */
    private void setData(long ciocli, FioDataSet data)
    {
        clear();
        this.ciocli = ciocli;
        // A client number of 0 is sent as a SQL null rather than as the number 0.
        if(ciocli == 0)
            params.setAssignedNull("ciocli");
        else
            params.setLong("ciocli", ciocli);

        // With a null data row, nvrt and typ_pokynu are not assigned here.
        if(data != null)
        {
            nvrt = "" + data.get("nvrt");
            typ_pokynu = "" + data.get("typ_prikazu");
        }

        // With no rows the method returns right after clearing, so the fields stay empty, but
        // setComponents still runs for the stored type.
        procedure.execute(true);
        // nemam platna data
        if(procedure.rowCount() < 1) return;
        // zadani formulare 


        bondFinder.setId(procedure.getLong("ID_emise"));
        pocetField.setNumber(procedure.getInt("PCS_mnozstvi"));
        // Registration numbers are filled only when the column is non-null, so a null column
        // leaves the text set by clear().
        if(!procedure.isNull("RN_registrace"))
            regNumberField.setText("" + procedure.getLong("RN_registrace"));
        if(!procedure.isNull("RN_reg_partner"))
            regNumberField2.setText("" + procedure.getLong("RN_reg_partner"));
        if(!procedure.isNull("DAT_datum"))
        {
            // The same date goes to both fields; platnostField is shown only for SBL and
            // dateField's panel only for SDE, so one value serves both layouts.
            platnostField.setDate(procedure.getDate("DAT_datum"));
            dateField.setDate(procedure.getDate("DAT_datum"));
        }
    }

    /**
     * Maps typ_pokynu to an instruction constant and derives the title, borders, visibility and
     * button state from it and from nvrt.
     */
    private void setComponents()
    {
        final int typ = InstructionSCPFrame.getReverseTypeInstruction(typ_pokynu);
        
        // There is no default branch, so a type matching none of the cases keeps the title and
        // borders of the previous showing.
        switch (typ)
        {
            case InstructionSCPFrame.POK_SCP_SVY : // pokyn save
                setTitle(res.getString("s7463"));
                // Each case sets the client border again, even though most cases use the same
                // s2105 text, because SDE replaces it with s7587 on the shared instance and a
                // later showing must restore it.
                clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                break;
            case InstructionSCPFrame.POK_SCP_SPB : // pokyn receive
                 setTitle(res.getString("s7458"));
                 clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                 oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s3052")));
                break;
            case InstructionSCPFrame.POK_SCP_SNB : // pokyn deliver
                setTitle(res.getString("s7459"));
                clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s3051")));
                break;
            case InstructionSCPFrame.POK_SCP_SBL : // pokyn REGISTER-OBLIGATION
                setTitle(res.getString("s7461"));
                clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                break;
            case InstructionSCPFrame.POK_SCP_SDB : // pokyn DE-REGISTER-OBLIGATION
                  setTitle(res.getString("s7462"));
                  clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                 break;
            case InstructionSCPFrame.POK_SCP_SP2: // pokyn REGISTER-RESOURCE
                 setTitle(res.getString("s7460"));
                clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
                oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7580")));
                break;
            case InstructionSCPFrame.POK_SCP_SDE: // pokyn DE-REGISTER-RESOURCE
                 setTitle(res.getString("s7584"));
                 clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7587")));
                 oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7585")));
                 break;
        }

        executivePanel.setVisible(typ == InstructionSCPFrame.POK_SCP_SBL); // provedeni pokynu - registrace
        // The status panel appears only for SNB and only when the user does not have the
        // a_rms_role role.
        statusPanel.setVisible(typ == InstructionSCPFrame.POK_SCP_SNB && !EasysysUser.isRoleEnabled("a_rms_role")); // stav ukolu
        oppositePanel.setVisible(typ == InstructionSCPFrame.POK_SCP_SNB || typ == InstructionSCPFrame.POK_SCP_SPB // u receive je to odesilatel a u deliver prijemce
                 || typ == InstructionSCPFrame.POK_SCP_SP2 || typ == InstructionSCPFrame.POK_SCP_SDE);
        platnostLabel.setVisible(typ == InstructionSCPFrame.POK_SCP_SBL); // platnost u REGISTER-OBLIGATION
        bondPanel.setVisible(typ != InstructionSCPFrame.POK_SCP_SVY);
        valuesPanel.setVisible(typ != InstructionSCPFrame.POK_SCP_SVY);
        datePanel.setVisible(typ == InstructionSCPFrame.POK_SCP_SDE);
        infoPanel.setVisible(typ == InstructionSCPFrame.POK_SCP_SVY);
        platnostField.setVisible(typ == InstructionSCPFrame.POK_SCP_SBL);

        identNumberField2.setVisible(typ == InstructionSCPFrame.POK_SCP_SDE);
        identNumberLabel2.setVisible(typ == InstructionSCPFrame.POK_SCP_SDE);



        // Same nako derivation as the change-print listener, so the button's enabled state agrees
        // with what the listener accepts: "I03100" enables both buttons, while "I03101" enables
        // only the change print.
        String nako = "";
        if((nvrt != null) && (nvrt.length() >= 3))
            nako = nvrt.substring(3);

        printStateButton.setEnabled(nvrt != null && nvrt.equals("I03100"));
        printChangeButton.setEnabled(nako.equals("100") || nako.equals("101"));
    }
}
