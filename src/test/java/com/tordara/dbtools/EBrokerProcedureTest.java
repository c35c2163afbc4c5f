/*
 * Tests eBroker login handling against the database connected from the sample configuration. Setup
 * inserts a person and a client account that share one generated id; teardown removes the login
 * rows, the account and the person, in that order. One test assigns a login through the ebroker
 * procedure, reads it back via loginOfTheAccount, then changes the password and reads it again.
 * The other drives the frame's login view by reflection on the Swing event thread to generate a
 * password, then checks it with checkPass.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.forms.EBrokerFrame;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.Collections;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * eBroker logins (EBrokerFrame) on the database stand-in: the login given to an account comes
 * back with the account from the client finder, a password change reaches the account, and the
 * password the login tab makes for a new login passes the frame's own password check.
 */
public class EBrokerProcedureTest {

    /**
     * Serves as both ID_klient_ucet and ID_osoba, so one value ties the account to its person.
     */
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    /**
     * Shared by setup, teardown and the first test. www_user first carries the person's name for
     * the osoba insert and is later overwritten with the login.
     */
    private FioParams params;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_klient_ucet", "www_user", "heslo", "FLG_heslo_zmena", "FLG_jen_prohlizet", "USR_login");
        params.setLong("ID_klient_ucet", id);
        params.setString("www_user", "Client " + id);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID_klient_ucet, :www_user)", params);
        // The account is inserted after the person whose id it stores.
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba) values (:ID_klient_ucet, :ID_klient_ucet)", params);
    }

    @After
    public void removeAccount() {
        try {
            // Rows are removed in the reverse order of their references: the logins keyed by the
            // account, then the account, then the person.
            run(dataModule, "delete from fioowner.ebroker_prihlaseni where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Returns a two-element array: the login as the client finder reports it, and the password
     * read straight from klient_ucet. Only ID_klient_ucet is set among the finder's filters, and
     * exactly one client must match.
     */
    private String[] loginOfTheAccount() {
        FioParams find = params("nazev_osoby", "osid", "PEN_osid", "cislo_ou", "ID_klient_ucet", "only_active");
        find.setLong("ID_klient_ucet", id);
        FioProcedureImpl client = run(dataModule, "fioowner.aron_klient_find @seskey=:seskey, @nazev_osoby=:nazev_osoby, "
                + "@osid=:osid, @PEN_osid=:PEN_osid, @cislo_ou=:cislo_ou, @ID_klient_ucet=:ID_klient_ucet,"
                + "@FLG_jen_platne=:only_active", find);
        assertEquals(1, client.rowCount());
        FioProcedureImpl account = run(dataModule, "select www_user, heslo from fioowner.klient_ucet where ID_klient_ucet = :ID_klient_ucet", find);
        return new String[] {client.getString("www_user"), account.getString("heslo")};
    }

    @Test
    public void newLoginShowsWithItsAccountAndTakesANewPassword() {
        params.setString("www_user", "client" + id);
        params.setString("heslo", "first1");
        params.setInt("FLG_heslo_zmena", 1);
        params.setInt("FLG_jen_prohlizet", 0);
        run(dataModule, "fioowner.aron_klient_ebroker @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@www_user=:www_user,"
                + "@heslo=:heslo,@FLG_heslo_zmena=:FLG_heslo_zmena,@FLG_jen_prohlizet=:FLG_jen_prohlizet", params);
        assertEquals("client" + id, loginOfTheAccount()[0]);

        // The same params row is reused; only heslo changes, and it is bound as @new_pwd.
        params.setString("heslo", "second2");
        run(dataModule, "fioowner.aron_ebroker_set_pwd @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@new_pwd=:heslo", params);
        assertEquals("second2", loginOfTheAccount()[1]);
    }

    @Test
    public void generatedPasswordPassesThePasswordCheck() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        // An array, so the lambda on the event thread can hand its result back to the test thread.
        boolean[] passes = new boolean[1];
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(() -> {
                try {
                    EBrokerFrame frame = EBrokerFrame.getInstance();
                    Object login = DialogAnswers.field(frame, "loginView");
                    ((JTextComponent) DialogAnswers.field(login, "nameField")).setText("client" + id);
                    // checkLogin is called by reflection after the login name is typed; the test
                    // then reads passField, expecting checkLogin to have filled it.
                    Method check = login.getClass().getDeclaredMethod("checkLogin");
                    check.setAccessible(true);
                    check.invoke(login);
                    String pass = ((JTextComponent) DialogAnswers.field(login, "passField")).getText();
                    // The generated password is passed as both arguments to checkPass.
                    passes[0] = frame.checkPass(pass, pass);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // The error messages captured by DialogAnswers must be empty.
            assertEquals(Collections.emptyList(), answers.errors());
        } finally {
            aron.close();
        }
        // Asserted after the finally block, once the second data module is closed.
        assertTrue(passes[0]);
    }
}
