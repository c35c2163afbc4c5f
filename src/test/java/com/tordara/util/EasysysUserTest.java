package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;
import com.tordara.forms.Application;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;

import java.awt.Rectangle;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Easysys login on the database stand-in, in the steps AronFrame.easysysConnect takes: the
 * data module logs in to EASYSYS_SERVER/EASYSYS_DB of the sample config, EasysysUser reads the
 * login's row and EasysysPersonalOptions loads its settings.
 */
public class EasysysUserTest {

    private static final String TITLE = "EasysysUserTest";

    @BeforeClass
    public static void login() throws Exception {
        EasysysStandIn.connect();
        EasysysUser.setUser("aron");
    }

    /** The login's row is read, and the settings stored on exit come back with the next load. */
    @Test
    public void loginReadsTheUserAndLoadsTheStoredSettings() {
        assertTrue(EasysysUser.isLoaded());
        assertEquals("aron", EasysysUser.getName());
        assertEquals("Aron Tester", EasysysUser.getRealName());
        assertTrue(EasysysUser.getMaxConnections() >= 0);

        EasysysPersonalOptions.loadOptions();
        Rectangle bounds = new Rectangle(7, 8, 300 + (int) (System.nanoTime() % 100), 200);
        frameBounds().put(TITLE, bounds);
        assertTrue(EasysysPersonalOptions.storeActualOptions());
        frameBounds().remove(TITLE);

        EasysysPersonalOptions.loadOptions();
        assertEquals(bounds, frameBounds().get(TITLE));
        frameBounds().remove(TITLE);
        EasysysPersonalOptions.storeActualOptions();
    }

    /** A table padding stored with the settings comes back with the next load. */
    @Test
    public void storedPropertiesComeBackWithTheNextLoad() {
        EasysysPersonalOptions.loadOptions();
        int padding = 4 + (int) (System.nanoTime() % 10);
        DbPropertiesOptions.set(DbPropertiesOptions.TABLE_PADDING, padding);
        assertTrue(EasysysPersonalOptions.storeActualOptions());
        DbPropertiesOptions.set(DbPropertiesOptions.TABLE_PADDING, 3);

        EasysysPersonalOptions.loadOptions();
        assertEquals(padding, DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING));
        DbPropertiesOptions.set(DbPropertiesOptions.TABLE_PADDING, 3);
        EasysysPersonalOptions.storeActualOptions();
    }

    /** Menus and toolbar follow roles_list: a role in it is enabled, any other is not. */
    @Test
    public void rolesListDecidesWhatIsEnabled() {
        assertTrue(EasysysUser.isRoleEnabled("e_svyt_role"));
        assertFalse(EasysysUser.isRoleEnabled("e_no_such_role"));
    }

    /** A role that is only part of a held role's name (admin_role in e_admin_role) is not enabled. */
    @Test
    public void roleIsMatchedByWholeName() {
        assertFalse(EasysysUser.isRoleEnabled("admin_role"));
    }

    /** A menu item for a role that is only part of a held role's name stays hidden. */
    @Test
    public void menuRoleIsMatchedByWholeName() {
        assertFalse(Application.isPermissionVisible(true, "admin_role", EasysysUser.getRolesList()));
        assertTrue(Application.isPermissionVisible(true, "e_admin_role", EasysysUser.getRolesList()));
    }

    private static Map<String, Rectangle> frameBounds() {
        return FrameOptionsManager.getInstance(OptionsType.EASYSYS).getSelectedOptions().getBounds();
    }
}
