package com.tordara.forms.easysys.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * User manager (ManagerFrame with its UserView): a g_ group picked in the list is granted to the
 * login shown with the plus button, shows among the login's roles, and the minus button takes it
 * away again.
 */
public class ManagerFrameTest {

    private final String login = "m" + (System.nanoTime() % 100000000L);
    private final String group = "g_" + login;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        update("insert into dbo.ucastnik_uzivatel (login, full_name) values (?, 'Manager Test')", login);
        update("insert into dbo.adm_view_group_hier (package) values (?)", group);
    }

    @After
    public void remove() throws Exception {
        update("delete from dbo.ucastnik_uzivatel where login = ?", login);
        update("delete from dbo.adm_view_group_hier where package = ?", group);
        update("delete from dbo.es_role where login_name = ?", login);
    }

    private void update(String sql, String value) throws Exception {
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(sql)) {
            st.setString(1, value);
            st.executeUpdate();
        }
    }

    /** Waits until the roles pane shows what is expected (the buttons reload it when their call ends). */
    private static String roles(ManagerFrame frame, String expected) throws Exception {
        String text = null;
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            text = frame.usrView.rolesField.getText();
            if (expected.equals(text)) {
                break;
            }
            Thread.sleep(50);
        }
        return text;
    }

    @Test
    public void groupIsGrantedToTheShownLoginAndTakenAway() throws Exception {
        ManagerFrame frame = new ManagerFrame();
        frame.usrView.setUser(login);
        assertEquals("Manager Test", frame.usrView.fullnameField.getText());
        assertEquals("", frame.usrView.rolesField.getText());

        SwingUtilities.invokeAndWait(() -> frame.allGroupList.setSelectedValue(group, false));
        assertTrue(frame.addGroupButton.isEnabled());
        SwingUtilities.invokeAndWait(() -> frame.addGroupButton.doClick(0));
        assertEquals(group, roles(frame, group));

        SwingUtilities.invokeAndWait(() -> frame.delGroupButton.doClick(0));
        assertEquals("", roles(frame, ""));
    }
}
