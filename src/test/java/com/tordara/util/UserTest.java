package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedureManager;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Aron login on the database stand-in, in the steps AronFrame.fdbConnect and connect take: the
 * data module logs in to ARON_SERVER/ARON_DB of the sample aron.cfg and User reads the login's row,
 * menus and groups.
 */
public class UserTest {

    @BeforeClass
    public static void login() throws Exception {
        AronProperties.getInstance("aron.cfg");
        // No local HTTP server for the test (AronWatchDog); setUser would start one.
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        FDataModule aron = FioProcedureManager.get().aron();
        if (!aron.hasOpenedConnection()) {
            aron.connect(AronProperties.get(AronProperty.ARON_SERVER), AronProperties.get(AronProperty.ARON_DB),
                    "aron", "aron", FDataModuleUtils.createPropertiesForAron());
        }
        FioColumn.setSeskeyValue("''");
        Thread closer = closeDialogsLater();
        User.setUser("aron");
        closer.interrupt();
    }

    /** The login's row, its menus and its groups come from the stand-in. */
    @Test
    public void loginReadsTheUserMenusAndGroups() {
        assertEquals("aron", User.getName());
        assertEquals("Aron Tester", User.getRealName());
        assertEquals("Centrum", User.getBranchName());
        assertTrue(User.isFlgFio());
        assertTrue(Arrays.asList(User.getVisibleMenus()).contains("m_dealing"));
        assertTrue(User.hasMenu("m_zalozna"));
        assertFalse(User.hasMenu("m_no_such_menu"));
        assertTrue(User.hasGroup("backoffice"));
    }

    /** setUser warns in a modal dialog when the server's date differs from this machine's. */
    private static Thread closeDialogsLater() {
        Thread closer = new Thread(() -> {
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                return;
            }
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        return closer;
    }
}
