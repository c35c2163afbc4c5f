/*
 * Provides one window for searching instructions. On refresh, the filter fields in the inherited
 * topPanel are copied into the inherited params dataset, and the inherited procedure then runs one
 * of two stored-procedure calls and fills the result table. getInstance builds the window once.
 * Its jbInit defines the param and result columns, fills the type combo from the database and lays
 * out the filters. It then calls setTypeForm, which picks the call by the user's operator role.
 * Each result row has a detail button and an X button; the X button opens a repeat dialog seeded
 * by getFioDataSet.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbIcoRcField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.EasysysUser;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

/**
 * Okno pro vyhledávání pokynů
 */
public class SearchFrame extends EasySInternalFrame {

    /**
     * Holds the window built by getInstance and stays null until its first call.
     */
    private static SearchFrame instance = null;
    
    /**
     * These kind codes are compared with the hidden PEN_druh_pokynu column to choose which dialog
     * the X button opens.
     */
    static final int TYP_OBCHOD = 130201;
    
    static final int TYP_SCP = 130202;
    
    static final int TYP_SVYT = 130204;
    
    /**
     * Each :name placeholder matches a params column. The participant call uses eight of them, and
     * the operator call adds RN_registrace_ucastnik and ID_pobocka for ten in all.
     */
    private static final String 
        POKYN_UCASTNIK = "dbo.pkn_gui_view_full_rfr @uzid=:uzid," +
            "@isin=:isin,@ciocli=:ciocli,@RN_registrace=:RN_registrace," +
            "@ICO_id_cislo=:ICO_id_cislo,@DAT_podani_od=:DAT_podani_od," +
            "@DAT_podani_do=:DAT_podani_do,@typ_pokynu=:typ_pokynu",
        POKYN_OPERATOR = "dbo.pkn_gui_view_full_oper_rfr " +
            "@uzid=:uzid,@isin=:isin,@ciocli=:ciocli," +
            "@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo," +
            "@RN_registrace_ucastnik=:RN_registrace_ucastnik," +
            "@DAT_podani_od=:DAT_podani_od,@DAT_podani_do=:DAT_podani_do," +
            "@typ_pokynu=:typ_pokynu,@ID_pobocka=:ID_pobocka";
    
    private FdbTextField uzidField = new FdbTextField();
    private FdbNumberField ciocliField = new FdbNumberField(2,true);
    private FdbComboBox typCombo = new FdbComboBox();
    private RegNumField regNumField = new RegNumField();
    private FdbIcoRcField icoField = new FdbIcoRcField();
    private FdbDateField fromField = new FdbDateField(true);
    private FdbDateField toField = new FdbDateField(true);
    private EasysysBondFinder2 ceninaFinder = new EasysysBondFinder2(1);
    /**
     * The participant label and field are shown only to operators by setTypeForm, and refresh
     * sends the field's number as RN_registrace_ucastnik.
     */
    private FdbLabel ucastnikLabel =  new FdbLabel(res.getString("s7608"));
    private RegNumField ucastnikField = new RegNumField();
    
    /**
     * The branch filter is visible only for operators, and refresh turns the combo's current
     * ID_pobocka into the ID_pobocka param.
     */
    private FdbLabel pobockaLabel = new FdbLabel(res.getString("s68"));
    private EasysysComboBox pobockaCombo = EasysysPenCache.getPobockaCombo();

    /**
     * The constructor is private, so getInstance is the only way in. An exception from jbInit is
     * reported through err, and the frame is kept with whatever setup finished before it.
     */
    private SearchFrame() {
        super(res.getString("s8107"), "easysys_instructions_search",800,600);
        try {
        jbInit();
    } catch(Exception e) {
        err.message("Chyba při počáteční inicializaci",e);
    }
    }

    private void jbInit() {
    // These are the params columns that refresh fills and that the call strings name; ID_pobocka
    // and RN_registrace_ucastnik are used only by the operator call.
    params.setColumns(new Column[] {
        new FioColumn("uzid"),
        new FioColumn("isin"),
        new FioColumn("ciocli",5),
        new FioColumn("RN_registrace"),
        new FioColumn("ICO_id_cislo"),
        new FioColumn("DAT_podani_od"),
        new FioColumn("DAT_podani_do"),
        new FioColumn("typ_pokynu"),
        new FioColumn("ID_pobocka"),
        new FioColumn("RN_registrace_ucastnik")
    });

        // This button column sits on the ciocli result column, and showDetail reads ciocli from
        // the procedure's current row.
        FioColumn dColumn = new FioColumn("ciocli",5,res.getString("s7613"));

    new FioButtonRenderer(table) {
        public void click(MouseEvent me) {
        showDetail();
        }
    }.setToColumn(dColumn);

        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table,"X") {
            public void click(MouseEvent me) {
        // TYP_SVYT opens the svyt package's InstructionFrame and TYP_OBCHOD opens this package's
        // InstructionFrame. Any other kind, TYP_SCP included, does nothing.
        if(procedure.getInt("PEN_druh_pokynu") == TYP_SVYT)
        com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(getFioDataSet());
        else if(procedure.getInt("PEN_druh_pokynu") == TYP_OBCHOD)
        InstructionFrame.showDialog(getFioDataSet());
            }
        }.setToColumn(xColumn);
        xColumn.setToolTip(res.getString("s273"));

        // Visible result columns in display order, with the X button first and the detail button
        // last.
        procedure.setColumns(new Column[] {
            xColumn,
            new FioColumn("nazev_osoby",16,res.getString("s1437")),
            FioColumn.getSmerColumn(16),
            new FioColumn("bic",16,res.getString("s2145")),
            new FioColumn("druh_pokynu_popis",16,res.getString("s192")),
        new FioColumn("ciocli_verze",16,res.getString("s1413")),
        new FioColumn("RN_rc_klienta",5,res.getString("s7419")),
        new FioColumn("ICO_klienta",16,res.getString("s4201")),
        new FioColumn("identifikace",16,res.getString("s2679")),
        new FioColumn("PCS_velikost",7,fdf0,res.getString("s1330")),
        new FioColumn("isin",16,res.getString("s378")),
        new FioColumn("DAT_last_akce",13,fTime,res.getString("s7762")),
        new FioColumn("AMO_limitni_cena",7,fdf,res.getString("s2179")),
        new FioColumn("PCS_validovano",7,fdf0,res.getString("s7420")),
        new FioColumn("PCS_uspokojeno_celkem",7,fdf0,res.getString("s2995")),
        new FioColumn("DAT_cas_obchodu",13,fTime,res.getString("s1636")),
        new FioColumn("PCS_uspokojeno_kusy",7,fdf0,res.getString("s1990")),
        new FioColumn("AMO_uspokojeno",7,fdf,res.getString("s1991")),
        new FioColumn("AMO_poplatek",7,fdf,res.getString("s1784")),
        new FioColumn("typ_pokynu",16,res.getString("s1645")),
        new FioColumn("DAT_cas_podani",13,fTime,res.getString("s7508")),
        new FioColumn("RN_registrace_ucastnik",5,res.getString("s7498")),
        new FioColumn("popis",16,res.getString("s1426")),
            dColumn
        });
        // These columns are fetched but not shown; PEN_druh_pokynu is what the X button's click
        // handler reads.
        procedure.setHiddenColumns(new Column[] {
            new FioColumn("ID_ucastnik"),
            new FioColumn("PEN_status"),
            new FioColumn("PEN_druh_pokynu")
        });
        //Inicializuje komponentu s typem pokynu
        EasySProcedure typProc = new EasySProcedure(
            "dbo.pkn_gui_get_typ_seznam",params);
        FioColumn popisCol = new FioColumn("popis");
        popisCol.setPickList(typProc,new String[] {"popis","typ_pokynu"},
                                new String[] {"typ_pokynu","popis"});
        typProc.setColumns(new Column[] {popisCol});
        // refresh reads typ_pokynu from whichever row of typProc is current when it runs, so the
        // combo's selection becomes the type filter.
        typCombo.setProcedure(typProc,"popis");
        typCombo.fillFromDb();
        typCombo.addNewRow();

    // The branch combo gets an added row and is moved to its end before it is laid out.
    pobockaCombo.addNewRow();
        pobockaCombo.goToEnd();

        // r is the GridBagLayout row index. Labels go in columns 0 and 2 and inputs in columns 1
        // and 3, and each r++ starts the next filter row.
        int r = 0;
        topPanel.add(new FdbLabel(res.getString("s276")),
            new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        // The type combo spans columns 1 and 2, which keeps column 3 of row 0 free for the show
        // button added last.
        topPanel.add(typCombo,
            new GridBagConstraints(1,r,2,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        r++;
        topPanel.add(new FdbLabel(res.getString("s7613")),
            new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(ciocliField,
            new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0,0));
        topPanel.add(new FdbLabel(res.getString("s150")),
            new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(uzidField,
            new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0,0));

        r++;
        topPanel.add(new FdbLabel(res.getString("s7039")),
            new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(regNumField,
            new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,insets,0,0));
        topPanel.add(new FdbLabel(res.getString("s110")),
            new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(icoField,
            new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0,0));
        r++;
        topPanel.add(new FdbLabel(res.getString("s126")),
            new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(fromField,
            new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(new FdbLabel(res.getString("s2631")),
            new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(toField,
            new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        r++;
        topPanel.add(pobockaLabel,
            new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(pobockaCombo,
            new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0,0));
        topPanel.add(ucastnikLabel,
            new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0,0));
        topPanel.add(ucastnikField,
            new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0,0));
        r++;
        // The bond finder takes a row of its own across all four columns; refresh reads its ISIN.
        topPanel.add(ceninaFinder,
            new GridBagConstraints(0,r,4,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,insets,0,0));

        // The show button goes back to row 0, column 3, aligned east, beside the type combo.
        topPanel.add(FdbButton.createShowButton(this),
            new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.EAST,
                GridBagConstraints.NONE,insets,0,0));

    // This call comes after the layout because it hides components added above. It is the only
    // call of the private setTypeForm, so the role is read once and the singleton keeps that form.
    setTypeForm(EasysysUser.isRoleEnabled("e_operatori_role"));
    }

    /**
     * Singleton
     * @return jediná instance okna
     */
    public static SearchFrame getInstance() {
        if (instance == null) {
            instance = new SearchFrame();
        }
        return instance;
    }

    /**
     * Both call strings get the same params, which carries all ten columns, so the participant
     * call simply leaves the two operator-only values unused.
     */
    private void setTypeForm(boolean operator) {
    if(operator)
        procedure.setProcedure(POKYN_OPERATOR,params);
    else
        procedure.setProcedure(POKYN_UCASTNIK,params);

    // Hiding these fields does not clear them, because refresh still copies their values into
    // params for either form.
    pobockaLabel.setVisible(operator);
    pobockaCombo.setVisible(operator);

    ucastnikLabel.setVisible(operator);
    ucastnikField.setVisible(operator);
    }

    /**
     * The role is checked again on every click. Operators get DetailRmsFrame and others get
     * InstructionDetailFrame, each keyed by the current row's ciocli.
     */
    private void showDetail() {
    if (EasysysUser.isRoleEnabled("e_operatori_role")) {
        com.tordara.forms.easysys.instruction.DetailRmsFrame.showDialog(procedure.getLong("ciocli"));
    } else {
        com.tordara.forms.easysys.instruction.InstructionDetailFrame.showDialogByCiocli(procedure.getLong("ciocli"));
    }

    }

    /**
     * Inicializace FDS pro opakování pokynu
     * @return FDS
     */
    public FioDataSet getFioDataSet() {
        // The result always carries typ R, the row's ISIN and its ciocli as ciocli_rusene. For
        // example, a row with RN_rc_klienta 0 yields only those three entries.
        FioDataSet data = new FioDataSet();
        //registrační číslo a IČO klienta se předávají, jen pokud je vyplněno
        if(procedure.getLong("RN_rc_klienta") !=0) {
            data.put("RN_registrace",new Long(procedure.getLong("RN_rc_klienta")));
            data.put("ICO_id_cislo",procedure.getString("ICO_klienta"));
        }
        data.put("typ","R");
    data.put("ISIN",procedure.getString("isin"));
        data.put("ciocli_rusene",new Long(procedure.getLong("ciocli")));
    return data;
    }

    /**
     * Every filter is copied into params, and only then does super.refresh run the call chosen by
     * setTypeForm.
     */
    public void refresh() {
        // This is set before the try, so it is in params even when a field below fails to parse.
        params.setString("typ_pokynu",
            typCombo.getProcedure().getString("typ_pokynu"));
        // If a FormatException occurs, the error is reported and super.refresh does not run.
        try {
            // params keeps its values between refreshes. If a FormatException leaves this block
            // early, the params set before it hold new values and the later ones keep the previous
            // refresh's values.
            fromField.setParam(params,"DAT_podani_od");
            toField.setParam(params,"DAT_podani_do");
            uzidField.setParam(params,"uzid");
            icoField.setParam(params,"ICO_id_cislo");
            params.setString("isin",ceninaFinder.getIsin());
            params.setLong("ciocli",ciocliField.getLongNumber());
            params.setLong("RN_registrace",regNumField.getLongNumber());
            // Branch IDs below 1 are sent as null instead of a number; for example, 0 becomes null
            // and 5 is passed as 5.
            if(pobockaCombo.getProcedure().getLong("ID_pobocka") < 1)
                params.setAssignedNull("ID_pobocka");
            else
                params.setLong("ID_pobocka",
                    pobockaCombo.getProcedure().getLong("ID_pobocka"));
            params.setLong("RN_registrace_ucastnik",
                ucastnikField.getLongNumber());
        } catch(FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM,e);
            return;
        }
        // This is reached only when every filter above was read without a FormatException.
        super.refresh();
    }
}
