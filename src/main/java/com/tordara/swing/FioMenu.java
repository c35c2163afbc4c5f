/*
 * Builds a themed menu that follows palette, font and colour changes and records which of its
 * items depend on a database connection or start hidden. The constructors register the menu with
 * PersonalOptions and PaletteOptions so that optionsChanged is called back. The five-argument
 * constructor also registers it with Application when the connection type is non-zero, and shows
 * the permission name as a tooltip on selection. Every add overload ends in the protected add,
 * which decides where connection-sensitive items are tracked.
 */
package com.tordara.swing;

import com.tordara.forms.Application;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FArray;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class FioMenu extends JMenu implements PersonalOptionsListener, FioConnectionSensitiveInterface, MenuListener {
    /**
     * Collects connection-sensitive items added while this menu is not placed directly in an
     * AronMenu; the protected add uses it only as that fallback.
     */
    FArray mawc=new FArray(10, 3);
    FArray hm=new FArray(10, 3);
    private boolean bankFlak = false;
    private boolean hasIcon = false;
    private AronMenu parent;
    // 0-aronMenu 1-SE 2-semodifikace 3-easysysmodifikace
    private int menuType;
    private int connectionType;
    private String permissionName;

    /**
     * Only this constructor stores a connection type and permission and listens to its own
     * selection, so menuSelected runs only for menus made here; a connection of 0 keeps the menu
     * out of the Application registry.
     */
    public FioMenu(AronMenu parent, String s, int mnemonic, int connection, String permission) {
        this(parent, s, mnemonic);
        this.connectionType = connection;
        this.permissionName = permission;
        this.addMenuListener(this);
        if (connection != 0) {
            Application.addConnectionSensitiveItem(this);
        }
    }

    public FioMenu(AronMenu parent, String s, int mnemonic) {
        this(parent, s, mnemonic, null);
    }

    public FioMenu(AronMenu parent, String s, int mnemonic, String icon) {
        super(s);
        this.parent = parent;
        addMouseListener(FioMouseAdapter.getInstance());
        setFont(PaletteOptions.getFont("MENU"));
        this.addAncestorListener(FioAncestorListener.getInstance());
        this.setBackground(PaletteOptions.getColor("ARON"));
        if (icon != null) {
            this.setIcon(icon);
        }

        PersonalOptions.addListener(this);
        PaletteOptions.addListener(this);
        this.setText(s);

        // The mnemonic is an index into the text, not a character: for "File" and 0 it is 'F',
        // while -1 or an index at or past the length sets none.
        if (mnemonic > -1 && mnemonic < s.length()) {
            setMnemonic(s.charAt(mnemonic));
        }
        this.getPopupMenu().setBorder(new FBorder(0));
    }

    @Override
    public void menuSelected(MenuEvent e) {
        if (FioMenuItem.getPermissionVisibility()) {
            this.setToolTipText(permissionName);
        }
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    public void setBankFlag() {
        this.bankFlak = true;
    }

    public void setMenuType(int type) {
        this.menuType = type;
    }

    @Override
    public JMenuItem add(JMenuItem menu) {
        // A FioMenu submenu never given an icon through setIcon(String) gets the rectangle image;
        // setting an Icon object directly leaves hasIcon false, so it is replaced here too. Items
        // added this way are not connection-sensitive.
        if (menu instanceof FioMenu && !((FioMenu) menu).hasIcon) {
            menu.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/black_rectangle.png")));
        }
        return add(menu, false, null);
    }

    public void add(JMenuItem menu, String name) {
        add(menu, true, name);
    }

    public void add(JMenuItem menu, boolean activeWhenConnected) {
        add(menu, activeWhenConnected, null);
    }

    protected JMenuItem add(JMenuItem menu, boolean activeWhenConnected, String name) {
        super.add(menu);
        // Items go to the Swing parent's list when that parent is an AronMenu, otherwise to mawc,
        // so the outcome depends on whether this menu is already attached when add is called.
        if (activeWhenConnected) {
            Object parent = this.getParent();
            if (parent != null && parent instanceof AronMenu) {
                ((AronMenu) this.getParent()).menusActiveWithConnect.add(menu);
            } else {
                mawc.add(menu);
            }
        }

        // A name marks the item as hidden: it starts invisible and is kept in the hiddenMenus of
        // the AronMenu given to the constructor, not of the Swing parent.
        if (name != null) {
            menu.setVisible(false);
            menu.setName(name);
            parent.hiddenMenus.add(menu);
            if (menu instanceof FioMenu) {
                menu.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/black_rectangle.png")));
            }
        }
        return menu;
    }

    public void setIcon(String imageRes) {
        this.setIcon(new ImageIcon(FioImages.getImage(imageRes)));
        hasIcon = true;
    }

    @Override
    public int getConnectionType() {
        return this.connectionType;
    }

    @Override
    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public void optionsChanged(int changes) {
        if ((changes & PersonalOptionsListener.COLOR) != 0) {
            if (bankFlak && !AronMenu.ONLY_DZ) {
                setBackground(FioColorConstants.COLOR_DZ);
            } else {
                setBackground(PaletteOptions.getColor("ARON"));
            }
        }
        if ((changes & PersonalOptionsListener.FONT) != 0) {
            setFont(PaletteOptions.getFont("MENU"));
        }
        // The type colours run after the COLOR branch and on every call, whatever bits changes
        // holds, so a type 2 or 3 menu always keeps its own background.
        if (menuType == 3) {
            setBackground(FioColorConstants.COLOR_EASYSYS);
        }
        else if (menuType == 2) {
            setBackground(FioColorConstants.COLOR_SE);
        }
        // v experimentalnim stavu se menu modri
        if (User.isFlgExperimental()) {
            setForeground(Color.BLUE);
        }
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect,
            int orientation,
            int direction) {
        // Returns the FdbTable scroll step chosen by orientation; direction and the visible
        // rectangle are ignored.
        if (orientation == SwingConstants.VERTICAL) {
            return FdbTable.SCROLL_VERTICAL;
        } else {
            return FdbTable.SCROLL_HORIZONTAL;
        }
    }
}
