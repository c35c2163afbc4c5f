// Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsLookAndFeel (absent from other JDKs).
package com.sun.java.swing.plaf.windows;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {

    /**
     * Whether mnemonic underlines stay hidden until Alt is pressed; kept in the UI defaults
     * under the key the Windows look and feel reads.
     */
    public static void setMnemonicHidden(boolean hide) {
        UIManager.put("Button.showMnemonics", Boolean.valueOf(!hide));
    }

    @Override
    public String getName() {
        return "Windows";
    }

    @Override
    public String getID() {
        return "Windows";
    }

    @Override
    public String getDescription() {
        return "Windows look and feel";
    }

    @Override
    public boolean isNativeLookAndFeel() {
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel() {
        return false;
    }
}
