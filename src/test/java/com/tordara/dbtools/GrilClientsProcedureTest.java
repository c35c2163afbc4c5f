package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.forms.AronFrame;
import com.tordara.forms.GrilClientFrame;
import com.tordara.forms.GrilFrame;
import com.tordara.forms.InstructionFrame;
import com.tordara.forms.instruction.InstructionManager;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The GRIL client list (GrilFrame) on the database stand-in: a client account added to the list
 * shows for the user who added it, picked by the name the owner list gives, and for the whole
 * branch, and goes once deleted. The frame opens with its owner's clients listed. A buy in the
 * client card's portfolio row opens the instruction for that client.
 */
public class GrilClientsProcedureTest {

    /**
     * The list binds cela_pobocka to FLG_cela_pobocka and user_name to USR_klient_owner, so those
     * are the names to set in params.
     */
    private static final String LIST = "fioowner.aron_grlu_klient_seznam @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka_fio,"
            + "@FLG_cela_pobocka=:cela_pobocka,@USR_klient_owner=:user_name ";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_klient_ucet", "ID_pobocka_fio", "user_name", "cela_pobocka");
        params.setLong("ID_klient_ucet", id);
        // The account's branch id equals the id, so the owner lookup below queries a branch that
        // this test set up.
        params.setLong("ID_pobocka_fio", id);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID_klient_ucet, 'Gril client')", params);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, ID_pobocka_fio) "
                + "values (:ID_klient_ucet, :ID_klient_ucet, :ID_pobocka_fio)", params);
    }

    @After
    public void removeAccount() {
        try {
            run(dataModule, "delete from fioowner.grlu_klient where ID_klient_ucet = :ID_klient_ucet", params);
            // Portfolio rows come only from the third test; deleting them here also covers the
            // tests that write none.
            run(dataModule, "delete from fioowner.grlu_karta_portfolio where \"ID_klient_ucet\" = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void addedClientIsListedForItsOwnerUntilDeleted() {
        run(dataModule, "fioowner.aron_add_klient_grlu @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);

        FioProcedureImpl owners = run(dataModule, "fioowner.aron_grlu_kl_owners @seskey=:seskey, @ID_pobocka_fio=:ID_pobocka_fio", params);
        // One owner is expected for the branch, and its nazev becomes the user filter of the list.
        assertEquals(1, owners.rowCount());
        params.setString("user_name", owners.getString("nazev"));
        // 0 limits the list to the clients of the user in user_name.
        params.setInt("cela_pobocka", 0);
        FioProcedureImpl list = run(dataModule, LIST, params);
        assertTrue(rowOf(list, "ID_klient_ucet", id) >= 0);
        assertEquals("Gril client", list.getString("nazev_osoby"));

        params.setString("user_name", "someone else");
        // Under another user name the client must be absent.
        assertEquals(-1, rowOf(run(dataModule, LIST, params), "ID_klient_ucet", id));
        // With the whole-branch flag the client shows again even though user_name still names
        // someone else.
        params.setInt("cela_pobocka", 1);
        assertTrue(rowOf(run(dataModule, LIST, params), "ID_klient_ucet", id) >= 0);

        run(dataModule, "fioowner.aron_del_klient_grlu @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
        // After the delete the client is gone even from the whole-branch list.
        assertEquals(-1, rowOf(run(dataModule, LIST, params), "ID_klient_ucet", id));
    }

    @Test
    public void listOpensWithTheOwnersClients() throws Exception {
        run(dataModule, "fioowner.aron_add_klient_grlu @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
        FDataModuleImpl aron = StandInAron.connect();
        try {
            // logged in as the program logs in (no local HTTP server), the account in the login's branch
            AronProperties.getInstance("aron.cfg");
            AronProperties.set(AronProperty.HTTP_SERVER, "NO");
            FioColumn.setSeskeyValue("''");
            try (DialogAnswers answers = new DialogAnswers(null)) {
                User.setUser("aron");
            }
            // The branch is read only after User.setUser, and the account is moved into it before
            // the frame opens.
            params.setLong("ID_pobocka_fio", User.getPobocka());
            run(dataModule, "update fioowner.klient_ucet set ID_pobocka_fio = :ID_pobocka_fio where ID_klient_ucet = :ID_klient_ucet", params);
            // The one-element array lets the lambda on the event thread hand the created frame
            // back to the test thread.
            GrilFrame[] frame = new GrilFrame[1];
            // the main window without its login, which the frame registers with
            EventQueue.invokeAndWait(() -> {
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                // The frame is obtained on the event thread and only after the main window exists.
                frame[0] = GrilFrame.getInstance();
            });
            // shown on the desktop, once the events queued by opening have run
            EventQueue.invokeAndWait(() -> frame[0].setVisible(true));
            // The field procedure is read from GrilFrame's superclass by name, so renaming or
            // moving that field breaks this test.
            Field list = frame[0].getClass().getSuperclass().getDeclaredField("procedure");
            list.setAccessible(true);
            FioProcedureImpl clients = (FioProcedureImpl) list.get(frame[0]);
            // Rows are checked only after the frame's data set has opened.
            clients.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            assertTrue(rowOf(clients, "ID_klient_ucet", id) >= 0);
        } finally {
            aron.close();
        }
    }

    @Test
    public void buyInPortfolioRowFillsTheInstruction() throws Exception {
        // The portfolio row reuses the id as its cenina id, and the card opened below is for that
        // account.
        run(dataModule, "insert into fioowner.grlu_karta_portfolio (\"ID_klient_ucet\", \"ID_cenina\", titul) "
                + "values (:ID_klient_ucet, :ID_klient_ucet, 'Gril title')", params);
        FDataModuleImpl aron = StandInAron.connect();
        try {
            AronProperties.getInstance("aron.cfg");
            AronProperties.set(AronProperty.HTTP_SERVER, "NO");
            AronProperties.set(AronProperty.DSA_INSTR_FRAME, "NO");
            FioColumn.setSeskeyValue("''");
            try (DialogAnswers answers = new DialogAnswers(null)) {
                User.setUser("aron");
            }
            GrilClientFrame[] frame = new GrilClientFrame[1];
            EventQueue.invokeAndWait(() -> {
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                // The card is opened for the account id, so its portfolio procedure reads the row
                // inserted above.
                frame[0] = GrilClientFrame.getInstance(id);
            });
            ((FioProcedure) DialogAnswers.field(frame[0], "portfolioProcedure")).waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
            // the buy button of the portfolio row
            Method trade = GrilClientFrame.class.getDeclaredMethod("trade", int.class);
            // setAccessible lets the test call trade whatever its declared access.
            trade.setAccessible(true);
            EventQueue.invokeAndWait(() -> {
                try {
                    // The call runs on the event thread. Reflection errors are wrapped in
                    // IllegalStateException because the lambda cannot throw checked exceptions,
                    // and invokeAndWait then passes the failure on to the test.
                    trade.invoke(frame[0], 1);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // The instruction manager is read from the field of the InstructionFrame instance that
            // trade left open.
            InstructionManager instruction = (InstructionManager) DialogAnswers.field(InstructionFrame.getInstance(true), "instructionManager");
            // The instruction must be for the same account id, with getSmer true for the buy.
            assertEquals(id, instruction.getId());
            assertTrue(instruction.getSmer());
        } finally {
            aron.close();
        }
    }
}
