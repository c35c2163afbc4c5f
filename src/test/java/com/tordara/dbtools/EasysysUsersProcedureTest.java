/*
 * Checks that a participant login created by zaloz_uzivatel_ucastnik reads back with FLG_aktivni 0
 * after lock_uzivatel and 1 after unlock_uzivatel. The shared params row holds login and
 * ID_ucastnik for every call, and removeUser deletes the login after each test.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Participant users (ParticipantFrame): a login stored by zaloz_uzivatel_ucastnik is listed by
 * ucastnik_uzivatel_view, and lock_uzivatel / unlock_uzivatel change its FLG_aktivni.
 */
public class EasysysUsersProcedureTest {

    private final ParameterRow params = new ParameterRow();
    /**
     * The remainder keeps the sign of nanoTime, so the value stays between 800000000 and
     * 1000000000; login reuses it behind a "t".
     */
    private final long idUcastnik = 900000000L + System.nanoTime() % 100000000L;
    private final String login = "t" + idUcastnik;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    @After
    public void removeUser() throws Exception {
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.ucastnik_uzivatel where login = ?")) {
            st.setString(1, login);
            st.executeUpdate();
        }
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /**
     * Fails unless the participant has exactly one login and it is this one, then returns that
     * login's FLG_aktivni.
     */
    private int active() {
        EasySProcedure list = run("dbo.ucastnik_uzivatel_view @ID_ucastnik=:ID_ucastnik");
        assertEquals(1, list.rowCount());
        assertEquals(login, list.getString("login"));
        return list.getInt("FLG_aktivni");
    }

    @Test
    public void userIsLockedAndUnlocked() {
        params.addColumn("login", Variant.STRING);
        params.addColumn("ID_ucastnik", Variant.LONG);
        params.setString("login", login);
        params.setLong("ID_ucastnik", idUcastnik);
        run("dbo.zaloz_uzivatel_ucastnik @login=:login,@ID_ucastnik=:ID_ucastnik");

        // The lock and unlock calls are keyed by login alone, while active() looks the login up by
        // ID_ucastnik.
        run("dbo.lock_uzivatel @login=:login");
        assertEquals(0, active());
        run("dbo.unlock_uzivatel @login=:login");
        assertEquals(1, active());
    }
}
