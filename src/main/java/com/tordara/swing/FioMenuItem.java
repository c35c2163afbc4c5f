/*
 * Builds a themed menu item that mirrors FioMenu: it follows palette, font and colour changes
 * through optionsChanged and may register with Application as connection-sensitive. While the
 * shared static permission-visibility flag is on, any model change sets its tooltip to the
 * permission name or, failing that, the component name. The mnemonic can be set only once, from an
 * index in the constructor.
 */
package com.tordara.swing;

import com.tordara.forms.Application;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FioMenuItem extends JMenuItem implements PersonalOptionsListener, FioConnectionSensitiveInterface, ChangeListener {
    private boolean bankFlag = false;

    // 0-aronMenu 1-SE 2-semodifikace 3-easysysmodifikace
    private int menuType;
    private int connectionType = 0;
    private String permissionName = null;
    /**
     * Shared by every FioMenuItem and FioMenu; both read it when deciding whether to show
     * permission tooltips.
     */
    private static boolean isPermissionVisible = false;

    public static boolean getPermissionVisibility() {
        return isPermissionVisible;
    }

    public static void setPermissionVisibility(boolean b) {
        isPermissionVisible = b;
    }

    public FioMenuItem(String s) {
        // Uses the blank image resource and no mnemonic by default.
        this(s, -1, "com/tordara/pictures/blank.gif");
    }

    public FioMenuItem(String s, int mnemonic) {
        this(s, mnemonic, "com/tordara/pictures/blank.gif");
    }

    public FioMenuItem(String s, int mnemonic, String imageRes, int connection, String permission) {
        this(s, mnemonic, imageRes);
        this.connectionType = connection;
        this.permissionName = permission;
        if (connection != 0) {
            Application.addConnectionSensitiveItem(this);
        }
    }

    public FioMenuItem(String s, int mnemonic, String imageRes) {
        addMouseListener(FioMouseAdapter.getInstance());
        setFont(PaletteOptions.getFont("MENU"));
        setBackground(PaletteOptions.getColor("ARON"));
        this.addAncestorListener(FioAncestorListener.getInstance());
        PersonalOptions.addListener(this);
        PaletteOptions.addListener(this);
        super.setText(s);
        if (mnemonic > -1 && mnemonic < s.length()) {
            // Calls super because this class's setMnemonic(char) throws; as in FioMenu, -1 or an
            // index outside the text sets no mnemonic.
            super.setMnemonic(s.charAt(mnemonic));
        }
        if (imageRes != null) {
            this.setIcon(imageRes);
        }

        addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Runs on every model change such as arming or rollover; an item without a permission
        // shows getName, which stays null unless a name was set.
        if (getPermissionVisibility()) {
            if (permissionName == null) {
                setToolTipText(getName());
            } else {
                this.setToolTipText(permissionName);
            }
        }
    }

    public void setIcon(String imageRes) {
        this.setIcon(new ImageIcon(FioImages.getImage(imageRes)));
    }

    public void setBankFlag() {
        this.bankFlag = true;
    }

    public void setMenuType(int type) {
        this.menuType = type;
    }

    @Override
    public int getConnectionType() {
        return this.connectionType;
    }

    @Override
    public String getPermissionName() {
        return this.permissionName;
    }

    @Override
    public void optionsChanged(int changes) {
        // The bank background replaces the palette colour only while AronMenu.ONLY_DZ is false.
        if ((changes & PersonalOptionsListener.COLOR) != 0) {
            if (bankFlag && !AronMenu.ONLY_DZ) {
                setBackground(FioColorConstants.COLOR_DZ);
            } else {
                setBackground(PaletteOptions.getColor("ARON"));
            }
        }

        if ((changes & PersonalOptionsListener.FONT) != 0) {
            setFont(PaletteOptions.getFont("MENU"));

        }
        // Applied after the COLOR branch on every call, so types 2 and 3 keep their fixed
        // background; unlike FioMenu, no experimental foreground is set here.
        if (menuType == 3) {
            setBackground(FioColorConstants.COLOR_EASYSYS);
        }
        else if (menuType == 2) {
            setBackground(FioColorConstants.COLOR_SE);
        }
    }

    @Override
    public void setMnemonic(char c) {
        // Blocks any later change of the mnemonic by character; only the constructor's index sets
        // it.
        throw new UnsupportedOperationException("nastavuje se v konstruktoru");
    }
}
