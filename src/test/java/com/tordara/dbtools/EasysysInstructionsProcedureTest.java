/*
 * Stores instructions with the procedure strings of the entry frames and checks what the overview,
 * market depth, detail and print procedures return. declare turns a store string's :name
 * placeholders into typed ParameterRow columns, and run executes a query with them. storeAndShow
 * combines both with an FioOnlineTableModel that is filled first by its init procedure and then by
 * its refresh procedure. Rows are recognised by the per-instance isin and a fresh ciocli; a test
 * that stores a row sets table so that removeRow deletes it afterwards. One test drives the
 * money-transfer form on the Swing event thread instead of calling procedures.
 */
package com.tordara.dbtools;

import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.EasysysUser;
import com.tordara.util.imports.DialogAnswers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Trading, SCP, SVYT and CDCP instructions: an instruction stored with the store string of its
 * frame is shown by its instructions overview (the _init / _refresh pair of the live ones), an
 * order by the market depth until it is cancelled, an SCP instruction by its detail and print.
 */
public class EasysysInstructionsProcedureTest {

    /** instruction.InstructionFrame's store string. */
    private static final String TRADE_STORE = "dbo.pkn_obchod_novy_pokyn_sablona @INT_format_verze=:INT_format_verze," +
        "@trh=:trh,@uzid=:uzid,@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@typ_pokynu=:typ_pokynu," +
        "@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena_limit=:AMO_cena_limit,@INT_vnn=:INT_vnn,@INT_ucinnost=:INT_ucinnost," +
        "@AMO_cena_stop=:AMO_cena_stop,@RN_reg_partner=:RN_reg_partner,@ciocli_rusene=:ciocli_rusene,@INT_zarazeni=:INT_zarazeni," +
        "@INT_vypor_ucet_penize=:INT_vypor_ucet_penize,@INT_validace_odklad=:INT_validace_odklad,@INT_vyporadani=:INT_vyporadani," +
        "@INT_limit_investic=:INT_limit_investic,@INT_vypis_smerovani=:INT_vypis_smerovani,@INT_cen_disp_2=:INT_cen_disp_2," +
        "@pole_dodatek=:pole_dodatek,@PEN_platba_zp=:PEN_platba_zp,@ucet_predcisli=:ucet_predcisli,@cislo_uctu=:cislo_uctu," +
        "@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,@INT_status_nabyvanych=:INT_status_nabyvanych," +
        "@INT_pokyn_reprezent=:INT_pokyn_reprezent,@INT_evidence=:INT_evidence," +
        "@DAT_datum=:DAT_datum,@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part," +
        "@uziv_ident_uctu=:uziv_ident_uctu,@FLG_cena_limit=:FLG_cena_limit," +
        "@isin2=:isin2,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety," +
        "@DAT_zpetny_prevod=:DAT_zpetny_prevod,@prevod_objem=:prevod_objem,@zpetny_prevod_objem=:zpetny_prevod_objem," +
        "@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka," +
        "@PEN_doklad_typ1=:PEN_doklad_typ1,@cislo_dokladu1=:cislo_dokladu1,@PEN_zeme1=:PEN_zeme1," +
        "@DAT_platnost_do1=:DAT_platnost_do1,@PEN_pohlavi1=:PEN_pohlavi1," +
        "@PEN_doklad_typ2=:PEN_doklad_typ2,@cislo_dokladu2=:cislo_dokladu2,@PEN_zeme2=:PEN_zeme2," +
        "@DAT_platnost_do2=:DAT_platnost_do2,@PEN_pohlavi2=:PEN_pohlavi2," +
        "@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1," +
        "@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2," +
        "@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3," +
        "@ciocli=:ciocli";

    private final ParameterRow params = new ParameterRow();
    private final String isin = "T" + (System.nanoTime() % 100000000000L);
    /**
     * Set by a test to the table its instruction was stored in; while it stays null, removeRow
     * deletes nothing.
     */
    private String table;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    @After
    public void removeRow() throws Exception {
        if (table != null) {
            try (Connection db = EasysysStandIn.jdbc();
                    PreparedStatement st = db.prepareStatement("delete from dbo.\"" + table + "\" where isin = ?")) {
                st.setString(1, isin);
                st.executeUpdate();
            }
        }
    }

    /** Declares every :name of the query, as the frames do, typed as the test sets it. */
    private void declare(String query) {
        // A LinkedHashSet keeps the first-seen order and drops repeats, so each placeholder name
        // becomes one column even if the query names it twice.
        Set<String> names = new LinkedHashSet<>();
        // Picks up each placeholder name after a colon; "@isin=:isin" yields isin, while
        // "@ciocli=null" yields nothing.
        Matcher m = Pattern.compile(":(\\w+)").matcher(query);
        while (m.find()) {
            names.add(m.group(1));
        }
        for (String name : names) {
            // The type follows the name. ciocli and RN_ names become LONG, PCS_ and INT_ names
            // become INT, AMO_ names become BIGDECIMAL, and all others become STRING. For example,
            // INT_vnn is INT, AMO_cena_limit is BIGDECIMAL and DAT_datum is STRING. The tests call
            // the setter that matches these types, such as setInt for PCS_mnozstvi.
            int type = Variant.STRING;
            if (name.equals("ciocli") || name.startsWith("RN_")) {
                type = Variant.LONG;
            } else if (name.startsWith("PCS_") || name.startsWith("INT_")) {
                type = Variant.INT;
            } else if (name.startsWith("AMO_")) {
                type = Variant.BIGDECIMAL;
            }
            params.addColumn(name, type);
        }
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /** Stores with the frame's string, then shows the overview as EasysysOnlineFrame fills it. */
    private void storeAndShow(String store, String table, String init, String refresh) {
        declare(store);
        // Each stored instruction gets its own ciocli from pkn_get_new_ciocli, which the overview
        // check then matches.
        long ciocli = run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli");
        params.setLong("ciocli", ciocli);
        params.setString("isin", isin);
        params.setInt("PCS_mnozstvi", 25);
        // Only ciocli, isin and PCS_mnozstvi are set; every other declared column is passed
        // without a value.
        run(store);
        // Set only after the store has run, so a failed store leaves nothing for removeRow to
        // delete.
        this.table = table;

        // Both procedures get an empty FioParams. The init procedure goes in as the model's second
        // argument and has cursor changes disabled.
        EasySProcedure refreshProcedure = new EasySProcedure();
        refreshProcedure.setProcedure(refresh, new FioParams());
        EasySProcedure clearProcedure = new EasySProcedure();
        clearProcedure.setProcedure(init, new FioParams());
        clearProcedure.setCursorChangeEnabled(false);
        FioOnlineTableModel model = new FioOnlineTableModel(refreshProcedure, clearProcedure);
        // clear runs before refresh, so the model is filled by the init procedure before the
        // refresh procedure updates it.
        model.clear();
        model.refresh();
        int found = 0;
        for (int i = 0; i < model.getRowCount(); i++) {
            if (isin.equals(model.getValueAt(i, "isin"))) {
                // Both sides are compared as text, so the check holds whatever object type the
                // model returns for ciocli.
                assertEquals(String.valueOf(ciocli), String.valueOf(model.getValueAt(i, "ciocli")));
                found++;
            }
        }
        // Exactly one row with this isin must appear, and it must carry the stored ciocli.
        assertEquals(1, found);
    }

    /** instruction.InstructionFrame stores a buy order; InstructionsViewFrame shows it. */
    @Test
    public void tradeInstructionIsShownInTheOverview() {
        storeAndShow(TRADE_STORE, "pokyn", "dbo.pkn_pokyny_view_init", "dbo.pkn_pokyny_view_refresh");
    }

    /** InstructionSCPFrame stores an SCP instruction; InstructionsScpViewFrame shows it. */
    @Test
    public void scpInstructionIsShownInTheOverview() {
        storeAndShow("dbo.pkn_scp_novy_pokyn_sablona " +
            "@INT_format_verze=:INT_format_verze,@trh=:trh," +
            "@uzid=:uzid,@RN_klient_nr=:RN_klient_nr,@ICO_id_cislo=:ICO_id_cislo," +
            "@typ_prikazu=:typ_prikazu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi," +
            "@DAT_datum=:DAT_datum,@RN_partner_nr=:RN_partner_nr,@dodatek=:dodatek," +
            "@INT_status_nabyvanych=:INT_status_nabyvanych,@INT_prikaz_reprezentace=:INT_prikaz_reprezentace," +
            "@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety," +
            "@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka," +
            "@PEN_doklad_typ1=:PEN_doklad_typ1,@cislo_dokladu1=:cislo_dokladu1,@PEN_zeme1=:PEN_zeme1,@DAT_platnost_do1=:DAT_platnost_do1,@PEN_pohlavi1=:PEN_pohlavi1," +
            "@PEN_doklad_typ2=:PEN_doklad_typ2,@cislo_dokladu2=:cislo_dokladu2,@PEN_zeme2=:PEN_zeme2,@DAT_platnost_do2=:DAT_platnost_do2,@PEN_pohlavi2=:PEN_pohlavi2," +
            "@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1,@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2," +
            "@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3,@ciocli=:ciocli",
            "pokyn_scp", "dbo.pkn_scp_stav_prehled_init", "dbo.pkn_scp_stav_prehled_refresh");
    }

    /**
     * A buy order (K) is in its issue's market depth (MarketDepthFrame) until a cancel order (R)
     * names it by the order number that the instructions overview's key gives.
     */
    @Test
    public void cancelOrderTakesTheOrderOutOfTheMarketDepth() {
        declare(TRADE_STORE);
        table = "pokyn";
        params.setString("isin", isin);
        params.setString("typ_pokynu", "K");
        // A buy order (K) for 25 pieces with a limit of 101.5. The cancel below keeps these values
        // and changes only the type and the order numbers.
        params.setInt("PCS_mnozstvi", 25);
        params.setBigDecimal("AMO_cena_limit", new java.math.BigDecimal("101.5"));
        long ciocli = run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli");
        params.setLong("ciocli", ciocli);
        run(TRADE_STORE);

        // The same FioParams object is handed to both depth procedures, so init and refresh see
        // the same isin and instance number.
        FioParams depthParams = new FioParams(new Column[] {new FioColumn("isin", Variant.STRING), new FioColumn("INT_cislo_instance", Variant.INT)});
        depthParams.setString("isin", isin);
        depthParams.setInt("INT_cislo_instance", 900);
        EasySProcedure refresh = new EasySProcedure();
        refresh.setProcedure("dbo.krz_stav_pn_refresh @INT_cislo_instance=:INT_cislo_instance", depthParams);
        EasySProcedure init = new EasySProcedure();
        init.setProcedure("dbo.krz_stav_pn_init @isin=:isin,@INT_cislo_instance=:INT_cislo_instance", depthParams);
        init.setCursorChangeEnabled(false);
        FioOnlineTableModel depth = new FioOnlineTableModel(refresh, init);
        depth.clear();
        depth.refresh();
        assertEquals(1, depth.getRowCount());
        // The depth reports the bought pieces as text, "25".
        assertEquals("25", depth.getValueAt(0, "PCS_kusy_koupe"));

        EasySProcedure overviewRefresh = new EasySProcedure();
        overviewRefresh.setProcedure("dbo.pkn_pokyny_view_refresh", new FioParams());
        EasySProcedure overviewInit = new EasySProcedure();
        overviewInit.setProcedure("dbo.pkn_pokyny_view_init", new FioParams());
        overviewInit.setCursorChangeEnabled(false);
        FioOnlineTableModel orders = new FioOnlineTableModel(overviewRefresh, overviewInit);
        orders.clear();
        orders.refresh();
        String key = null;
        for (int i = 0; i < orders.getRowCount(); i++) {
            if (isin.equals(orders.getValueAt(i, "isin"))) {
                // If several rows carry the isin, the key of the last one is kept.
                key = orders.getKeyColumnValue(i);
            }
        }
        params.setString("typ_pokynu", "R");
        // Only the part of the key before the first "/" is used as the number of the order to
        // cancel. For example, a key of "123456/7" cancels order 123456.
        params.setLong("ciocli_rusene", Long.parseLong(key.substring(0, key.indexOf('/'))));
        // The cancel is stored as a new instruction under its own ciocli.
        params.setLong("ciocli", run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli"));
        run(TRADE_STORE);
        // The depth is refreshed without clearing, so row 0 remains and its buy quantity is
        // expected to be empty text.
        depth.refresh();
        assertEquals("", depth.getValueAt(0, "PCS_kusy_koupe"));
    }

    /**
     * InstructionSCPFrame stores an SCP transfer with the defaults of its type; its detail
     * (DetailScpFrame) and its print (ReportScpStatement) read it back by its order number.
     */
    @Test
    public void scpInstructionOpensInItsDetailAndPrint() {
        params.addColumn("PEN_typ_pokynu", Variant.INT);
        params.setInt("PEN_typ_pokynu", 130036);
        // Reads the defaults for one instruction type code; their first row supplies trh, the
        // format version and the instruction type below.
        EasySProcedure defaults = run("dbo.pkn_get_scp_default @PEN_typ_pokynu=:PEN_typ_pokynu");
        String store = "dbo.pkn_scp_novy_pokyn_sablona @INT_format_verze=:INT_format_verze,@trh=:trh,@RN_klient_nr=:RN_klient_nr,"
            + "@typ_prikazu=:typ_prikazu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@ciocli=:ciocli";
        declare(store);
        table = "pokyn_scp";
        params.setString("trh", defaults.getString("trh"));
        params.setInt("INT_format_verze", defaults.getInt("INT_format_verze"));
        params.setString("typ_prikazu", defaults.getString("typ_prikazu"));
        params.setString("isin", isin);
        params.setInt("PCS_mnozstvi", 25);
        // The client number 777 is what the detail returns as RN_registrace and the print returns
        // as RN_klient_nr.
        params.setLong("RN_klient_nr", 777);
        long ciocli = run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli");
        params.setLong("ciocli", ciocli);
        run(store);

        // The detail is looked up by ciocli alone, with ID_pokyn passed as null.
        EasySProcedure detail = run("dbo.pkn_gui_view_pokyn @ID_pokyn=null,@ciocli=:ciocli");
        assertEquals(1, detail.rowCount());
        assertEquals(777, detail.getLong("RN_registrace"));
        assertEquals(25, detail.getInt("PCS_mnozstvi"));
        EasySProcedure print = run("dbo.get_info_scp_sluzba_gui @ciocli=:ciocli");
        // The print must report "SPB"; the stored instruction type came from the defaults row, not
        // from a value set by the test.
        assertEquals("SPB", print.getString("typ_prikazu"));
        assertEquals(777, print.getLong("RN_klient_nr"));
    }

    /**
     * instruction.InstructionFrame does not store a money transfer with the account disposition
     * whose account number and bank code are left empty.
     */
    @Test
    public void moneyTransferToAnEmptyAccountIsNotStored() throws Exception {
        EasysysUser.setUser("aron");
        // A one-element array lets the lambdas pass the found form out, since they can only
        // capture effectively final variables.
        Object[] frame = new Object[1];
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // Frames are built on the event thread. The anonymous AronFrame, with a login that
            // does nothing, is created before the dialog is shown.
            EventQueue.invokeAndWait(() -> {
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                InstructionFrame.showDialog(InstructionFrame.TYP_PENIZE);
                // Reads the static instrForms list by reflection, with a null target, and keeps
                // the form whose typ_pokynu is TYP_PENIZE. If several match, the last one wins.
                for (Object f : (java.util.List<?>) field(InstructionFrame.class, null, "instrForms")) {
                    if ((Integer) field(f, "typ_pokynu") == InstructionFrame.TYP_PENIZE) {
                        frame[0] = f;
                    }
                }
                ((FdbComboBox) field(frame[0], "moneyDispCombo")).setSelectedPen(InstructionFrame.PDP_UCET);
            });
            // A separate invokeAndWait sets the fields after the form exists. The isin goes into
            // uzivField so the check at the end can find a stored row by uzid; the account number
            // and bank code are left empty.
            EventQueue.invokeAndWait(() -> {
                ((FdbNumberField) field(frame[0], "moneyField")).setNumber(500);
                ((JTextComponent) field(frame[0], "uzivField")).setText(isin);
                // the identity card, which the rms role asks for, as the card dialog leaves it
                ((AbstractButton) field(frame[0], "cardCheckField")).setSelected(true);
            });
            // cardValidity is a private field of EasySDialogFrame, so it is set by reflection on
            // the found form and outside the event thread.
            Field validity = EasySDialogFrame.class.getDeclaredField("cardValidity");
            validity.setAccessible(true);
            validity.set(frame[0], "1.1.2030");
            // The OK button is clicked on the event thread and the call waits until the click has
            // been handled.
            EventQueue.invokeAndWait(((AbstractButton) field(frame[0], "okButton"))::doClick);
        }
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.pokyn where uzid = ?")) {
            st.setString(1, isin);
            // The delete both removes any row stored under this uzid and reports how many there
            // were; 0 means the transfer was not stored.
            assertEquals(0, st.executeUpdate());
        }
    }

    /** svyt.InstructionFrame stores an SVYT instruction; svyt.InstructionsOverviewFrame shows it. */
    @Test
    public void svytInstructionIsShownInTheOverview() {
        storeAndShow("dbo.pkn_svyt_novy_pokyn_sablona @INT_format_verze=:INT_format_verze,@trh=:trh,@uzid=:uzid,@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@typ_pokynu=:typ_pokynu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena_limit=:AMO_cena_limit,@INT_vnn=:INT_vnn,@INT_ucinnost=:INT_ucinnost,@AMO_cena_stop=:AMO_cena_stop,@RN_reg_partner=:RN_reg_partner,@ciocli_rusene=:ciocli_rusene,@INT_zarazeni=:INT_zarazeni,@INT_vypor_ucet_penize=:INT_vypor_ucet_penize,@INT_validace_odklad=:INT_validace_odklad,@INT_vyporadani=:INT_vyporadani,@INT_limit_investic=:INT_limit_investic,@INT_vypis_smerovani=:INT_vypis_smerovani,@INT_cen_disp_2=:INT_cen_disp_2,@pole_dodatek=:pole_dodatek,@PEN_platba_zp=:PEN_platba_zp,@ucet_predcisli=:ucet_predcisli,@cislo_uctu=:cislo_uctu,@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,@INT_status_nabyvanych=:INT_status_nabyvanych,@INT_pokyn_reprezent=:INT_pokyn_reprezent,@INT_evidence=:INT_evidence,@DAT_datum=:DAT_datum,@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part,@uziv_ident_uctu=:uziv_ident_uctu,@FLG_cena_limit=:FLG_cena_limit,@isin2=:isin2,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety,@DAT_zpetny_prevod=:DAT_zpetny_prevod,@prevod_objem=:prevod_objem,@zpetny_prevod_objem=:zpetny_prevod_objem,@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka,@ciocli=:ciocli",
            "pokyn_svyt", "dbo.pkn_svyt_pokyny_view_init", "dbo.pkn_svyt_pokyny_view_refresh");
    }

    /** cdcp.Instructions stores a CDCP instruction; cdcp.InstructionsViewFrame lists it. */
    @Test
    public void cdcpInstructionIsListed() {
        // The store string declares PEN_typ_pokynu and the other names in it as columns, all left
        // unset except ciocli, ICO_id_cislo, isin and PCS_mnozstvi.
        String store = "dbo.pkn_cdcp_novy_pokyn_sablona @PEN_typ_pokynu=:PEN_typ_pokynu,@uzid=:uzid,@ICO_id_cislo=:ICO_id_cislo,@cislo_uctu=:cislo_uctu,@cdcp_kod=:cdcp_kod,@RN_klient_nr=:RN_klient_nr,@DAT_datum=:DAT_datum,@ICO_id_cislo_nabyv=:ICO_id_cislo_nabyv,@RN_partner_nr=:RN_partner_nr,@typ_poductu=:typ_poductu,@kod_nabyv=:kod_nabyv,@pobocka_nabyv=:pobocka_nabyv,@ext_cis_nabyv=:ext_cis_nabyv,@ident_nabyv=:ident_nabyv,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena=:AMO_cena,@pravni_duvod=:pravni_duvod,@FLG_souhlas=:FLG_souhlas,@poznamka=:poznamka,@cislo_ppn=:cislo_ppn,@FLG_aktivni=:FLG_aktivni,"
            + "@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka,@ciocli=:ciocli";
        declare(store);
        long ciocli = run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli");
        params.setLong("ciocli", ciocli);
        // The isin is also put into ICO_id_cislo, which the list check below reads back for the
        // row with this ciocli.
        params.setString("ICO_id_cislo", isin);
        params.setString("isin", isin);
        params.setInt("PCS_mnozstvi", 25);
        run(store);
        table = "pokyn_cdcp";

        // DAT_od and DAT_do are declared only for the list query and are never set.
        params.addColumn("DAT_od", Variant.DATE);
        params.addColumn("DAT_do", Variant.DATE);
        EasySProcedure list = run("dbo.gui_cdcp_view_pokyny @DAT_od=:DAT_od,@DAT_do=:DAT_do");
        int found = 0;
        for (int i = 0; i < list.rowCount(); i++) {
            // The cursor is moved to each row before its ciocli is read; the test expects exactly
            // one row with the stored ciocli.
            list.goToRow(i);
            if (list.getLong("ciocli") == ciocli) {
                assertEquals(isin, list.getString("ICO_id_cislo"));
                found++;
            }
        }
        assertEquals(1, found);
    }
}
