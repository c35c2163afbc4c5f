/*
 * Runs easysys procedures through EasysysStandIn with the same strings their frames use. Most
 * tests pair a procedure that stores data with the one that lists it. All calls in a test share
 * one ParameterRow: the test adds the columns its queries name, sets some of them, and the run
 * helper passes the row to every call. Each test derives its keys from rn. One test opens
 * TransgressorBlockedFrame's new-block dialog by reflection on the Swing event thread, types an
 * incomplete end date, clicks OK and checks that nothing was stored.
 */
package com.tordara.dbtools;

import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.TransgressorBlockedFrame;
import com.tordara.util.imports.DialogAnswers;

import java.awt.EventQueue;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/**
 * Easysys jobs run through EasySProcedure on the database stand-in, with the procedure strings of
 * their frames: what one procedure stores, the frame's list procedure shows, and its change,
 * cancel and delete procedures alter.
 */
public class EasySProcedureTest {

    /**
     * Starts with no columns; each test adds its own, and JUnit's new instance per test keeps one
     * test's columns out of another.
     */
    private final ParameterRow params = new ParameterRow();
    /**
     * For a non-negative nanoTime this lies between 100000000 and 899999999, a nine-digit number
     * that changes from run to run.
     */
    private final long rn = 100000000L + System.nanoTime() % 800000000L;

    @Before
    public void connect() throws Exception {
        // Runs before every test, since every test goes through EasysysStandIn.
        EasysysStandIn.connect();
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /** ParticipantDialog creates and changes a participant, ParticipantFrame lists and cancels it. */
    @Test
    public void participantIsCreatedChangedAndCancelled() {
        params.addColumn("ID_ucastnik", Variant.LONG);
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("RN_konto_klient", Variant.LONG);
        params.addColumn("PEN_ucastnik_typ", Variant.INT);
        params.addColumn("scp7", Variant.INT);
        params.addColumn("bic", Variant.STRING);
        params.addColumn("FLG_sml_obch_hlasit", Variant.INT);
        params.addColumn("MIFID_ID", Variant.STRING);
        params.addColumn("MIFID_ID_typ", Variant.STRING);
        params.addColumn("cdcp_kod", Variant.INT);
        // Only RN_registrace, bic and FLG_sml_obch_hlasit get values. ID_ucastnik stays unset
        // until the listing supplies the new participant's id, and FLG_aktivni is never set.
        params.addColumn("FLG_aktivni", Variant.INT);
        params.setLong("RN_registrace", rn);
        params.setString("bic", "TESTCZPP");
        params.setInt("FLG_sml_obch_hlasit", 1);
        // One parameter list serves both creating and changing, so the change call only prefixes
        // it with @ID_ucastnik.
        String store = "@RN_registrace=:RN_registrace,@RN_konto_klient=:RN_konto_klient,@PEN_ucastnik_typ=:PEN_ucastnik_typ,@scp7=:scp7,@bic=:bic,@FLG_sml_obch_hlasit=:FLG_sml_obch_hlasit,@MIFID_ID=:MIFID_ID,@MIFID_ID_typ=:MIFID_ID_typ,@cdcp_kod=:cdcp_kod";
        run("dbo.zaloz_ucastnik " + store);

        String list = "dbo.view_ucastnik @ID_ucastnik=:ID_ucastnik,@RN_registrace=:RN_registrace,@FLG_aktivni=:FLG_aktivni";
        EasySProcedure view = run(list);
        assertEquals(1, view.rowCount());
        assertEquals("TESTCZPP", view.getString("bic"));
        assertEquals(1, view.getInt("FLG_aktivni"));

        // The id assigned on creation is read from the listing and keys both the change and the
        // cancel.
        params.setLong("ID_ucastnik", view.getLong("ID_ucastnik"));
        params.setString("bic", "CHNGCZPP");
        run("dbo.zmena_ucastnik @ID_ucastnik=:ID_ucastnik," + store);
        run("dbo.zrus_ucastnik @ID_ucastnik=:ID_ucastnik");

        view = run(list);
        // Cancelling keeps the participant listed: still one row, now with the changed bic and
        // FLG_aktivni 0.
        assertEquals(1, view.rowCount());
        assertEquals("CHNGCZPP", view.getString("bic"));
        assertEquals(0, view.getInt("FLG_aktivni"));
    }

    /** TransgressorBlockedFrame: a block stored by its dialog is listed, and deleted by RN_del. */
    @Test
    public void blockIsListedAndDeleted() {
        params.addColumn("RN_registrace", Variant.LONG);
        // RN_del holds the same number as RN_registrace and is bound to the delete's
        // @RN_registrace parameter.
        params.addColumn("RN_del", Variant.LONG);
        params.addColumn("DAT_do", Variant.DATE);
        params.addColumn("FLG_blok_vse", Variant.INT);
        params.addColumn("AMO_blok", Variant.BIGDECIMAL);
        params.setLong("RN_registrace", rn);
        params.setDate("DAT_do", java.sql.Date.valueOf("2030-01-31"));
        params.setInt("FLG_blok_vse", 0);
        params.setBigDecimal("AMO_blok", new java.math.BigDecimal("1500.50"));
        run("dbo.blacklist_blokace_add @RN_registrace=:RN_registrace,@DAT_do=:DAT_do,@FLG_blok_vse=:FLG_blok_vse,@AMO_blok=:AMO_blok");

        String list = "dbo.blacklist_blokace_view @RN_registrace=:RN_registrace";
        EasySProcedure view = run(list);
        assertEquals(1, view.rowCount());
        // Stored as the BigDecimal 1500.50 and read back as the double 1500.5.
        assertEquals(1500.5, view.getDouble("AMO_blok"), 0.001);

        params.setLong("RN_del", rn);
        run("dbo.blacklist_blokace_del @RN_registrace=:RN_del");
        assertEquals(0, run(list).rowCount());
    }

    /** TransgressorBlockedFrame's new-block dialog stores nothing while its end date is incomplete. */
    @Test
    public void blockWithABadEndDateIsNotStored() throws Exception {
        // Worked example: rn 123456789 gives rn / 10 = 12345678 and 12345678 % 7 = 2, so reg =
        // 123456780 + 2 = 123456782.
        long reg = rn / 10 * 10 + rn / 10 % 7; // a registration number with its check digit
        // ParamsDialog is a nested class, so it is loaded by its binary name with the $ separator.
        // Its showDialog is made accessible and invoked with a null receiver, as a static method.
        Class<?> dialogClass = Class.forName(TransgressorBlockedFrame.class.getName() + "$ParamsDialog");
        Method show = dialogClass.getDeclaredMethod("showDialog", TransgressorBlockedFrame.class, ReadWriteRow.class);
        show.setAccessible(true);
        // An array, so the event-thread lambda can pass the dialog instance out to the OK click
        // below.
        Object[] dialog = new Object[1];
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // the main window without its login; the new-block button opens the dialog in it
            EventQueue.invokeAndWait(() -> {
                // The main window is created first, with login overridden to do nothing.
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                try {
                    // The frame instance is passed with a null row, and the dialog shown is then
                    // fetched from ParamsDialog's static inst field.
                    show.invoke(null, TransgressorBlockedFrame.getInstance(), null);
                    dialog[0] = field(dialogClass, null, "inst");
                    ((JTextComponent) field(dialogClass, dialog[0], "regNumberField")).setText("" + reg);
                    // the day typed, the month and year not
                    Object toField = field(dialogClass, dialog[0], "toField");
                    ((JTextComponent) field(toField.getClass(), toField, "field")).replaceSelection("31");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // The OK click runs in a separate invokeAndWait, after the fields above have been
            // filled.
            AbstractButton ok = (AbstractButton) field(dialogClass, dialog[0], "okButton");
            EventQueue.invokeAndWait(ok::doClick);
        }

        // Only after DialogAnswers is closed does the test add RN_registrace and look for a block
        // under reg; none may exist.
        params.addColumn("RN_registrace", Variant.LONG);
        params.setLong("RN_registrace", reg);
        assertEquals(0, run("dbo.blacklist_blokace_view @RN_registrace=:RN_registrace").rowCount());
    }

    /** RegistrationFrame numbers and stores a registration; the client card finds it by its ICO. */
    @Test
    public void registrationIsFoundByTheClientCard() {
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("RN", Variant.LONG);
        params.addColumn("ICO_id_cislo", Variant.STRING);
        params.addColumn("prijmeni", Variant.STRING);
        params.addColumn("jmeno", Variant.STRING);
        // The number comes from get_reg_number, not from rn; rn only makes the ICO distinct.
        long number = run("dbo.get_reg_number").getLong("RN_registrace");
        params.setLong("RN_registrace", number);
        params.setString("ICO_id_cislo", "T" + rn);
        params.setString("prijmeni", "Nov\u00e1k");
        params.setString("jmeno", "Jan");
        run("dbo.zaloz_osoba_registrace @ICO_id_cislo=:ICO_id_cislo,@prijmeni=:prijmeni,@jmeno=:jmeno,@RN_registrace=:RN_registrace");

        // @RN is bound but never set, and @nazev is a literal null, so the test expects the ICO
        // alone to find the one registration. The name must come back as surname, a space, then
        // the given name.
        EasySProcedure card = run("dbo.view_osoba_kuk @ICO=:ICO_id_cislo,@RN=:RN,@nazev=null");
        assertEquals(1, card.rowCount());
        assertEquals(number, card.getLong("RN_registrace"));
        assertEquals("Nov\u00e1k Jan", card.getString("nazev_osoby"));
    }

    /** InstructionFrame numbers and stores a buy order; the instruction detail shows it. */
    @Test
    public void storedInstructionIsShownInItsDetail() {
        params.addColumn("ciocli", Variant.LONG);
        params.addColumn("ID_pokyn", Variant.LONG);
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("isin", Variant.STRING);
        params.addColumn("PCS_mnozstvi", Variant.INT);
        // A fresh ciocli is fetched first and sent with both the store call and the detail call.
        params.setLong("ciocli", run("dbo.pkn_get_new_ciocli @ciocli=null").getLong("ciocli"));
        params.setLong("RN_registrace", rn);
        params.setString("isin", "CZ0000000999");
        params.setInt("PCS_mnozstvi", 25);
        EasySProcedure store = run("dbo.pkn_obchod_novy_pokyn_sablona @RN_registrace=:RN_registrace,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@ciocli=:ciocli");
        // The store must answer with this code in PEN_prval_ret and return the new ID_pokyn, which
        // keys the detail.
        assertEquals(140001, store.getInt("PEN_prval_ret"));

        params.setLong("ID_pokyn", store.getLong("ID_pokyn"));
        EasySProcedure detail = run("dbo.pkn_gui_view_pokyn @ID_pokyn=:ID_pokyn,@ciocli=:ciocli");
        assertEquals(1, detail.rowCount());
        assertEquals(rn, detail.getLong("RN_registrace"));
        assertEquals(25, detail.getInt("PCS_mnozstvi"));
    }

    /** ShareIssueFrame founds an issue; FavoriteStocksFrame marks it as the login's favourite and back. */
    @Test
    public void issueIsMarkedAsFavouriteAndBack() {
        params.addColumn("isin", Variant.STRING);
        params.addColumn("nazev", Variant.STRING);
        // PEN_display is declared but never set.
        params.addColumn("PEN_display", Variant.INT);
        params.setString("isin", "T" + rn);
        params.setString("nazev", "Test issue");
        run("dbo.em_zaloz_emise @isin=:isin,@nazev=:nazev");

        String list = "dbo.em_user_emise_show @PEN_display=:PEN_display";
        // The Selected flag for the issue must go 0, 1, 0 as it is added to and then removed from
        // the favourites.
        assertEquals(0, selected(run(list)));
        run("dbo.em_user_emise_add @isin=:isin");
        assertEquals(1, selected(run(list)));
        run("dbo.em_user_emise_del @isin=:isin");
        assertEquals(0, selected(run(list)));
    }

    /**
     * Scans the list for the row whose isin equals the one in params and returns its Selected
     * value; an issue missing from the list fails the test with an AssertionError.
     */
    private int selected(EasySProcedure list) {
        for (int i = 0; i < list.rowCount(); i++) {
            list.goToRow(i);
            if (list.getString("isin").equals(params.getString("isin"))) {
                return list.getInt("Selected");
            }
        }
        throw new AssertionError("issue not listed");
    }
}
