/*
 * Starts the application from a configuration file, which is the first argument if given and
 * otherwise easyc.cfg. Properties are loaded first, because the menu permission setting, admin and
 * error store are all read from them. If IS_RUNNING already reads YES at start, the bug-report
 * frame is shown. The flag is then set to YES and saved.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.Application;
import com.tordara.forms.SendBugsFrame;
import com.tordara.forms.easysys.options.EasycFiles;
import com.tordara.swing.FioMenuItem;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.log.ErrHandler;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Hlavni trida aplikace.
 */
public class Main {

  protected static ErrHandler err = new ErrHandler( Main.class);

  /** Adresa serverove casti pro odesilani chyb */
  private static final String EASYSYS_ERROR_STORE = "https://errors.example/easyc/bugs/send.php";

  public static final String DEFAULT_CFG_FILE = "easyc.cfg";

  /** Konfiguracni soubor */
  private static String
    cfgFile = DEFAULT_CFG_FILE;

  
  public static ResourceBundle getResource() {
    return Application.getResource();
  }

  /**
   * Vrati jazykovou mutaci.
   */
  public static Locale getLocale() {
    return Application.getLocale();
  }

  /**
   * Na vstupu je cesta k cestam konfiguracniho souboru
   *
   * @param args Prikazova radka - volitelne nazev konfiguracniho souboru easyc.cfg
   */
  public static void main(String[] args) {

    if (args.length >= 1) {
      cfgFile = args[0];
    }
    AronProperties.getInstance( cfgFile, true);
    // Permission visibility is on only when DEBUG_PERMISSION equals YES in any letter case.
    FioMenuItem.setPermissionVisibility( AronProperties.get(AronProperty.DEBUG_PERMISSION).equalsIgnoreCase("YES"));

    EasycFiles.init();
    Application.init();
    Application.setApplicationAdmin( AronProperties.get(AronProperty.EASYSYS_ADMIN));
    Application.setApplicationErrorStore( EASYSYS_ERROR_STORE);

    Application.setApplicationSys( 2);

    WindowsLookAndFeel.setMnemonicHidden( false);
    try {
      // Building the main frame comes before the flag check, so a failure here skips setting and
      // saving IS_RUNNING.
      EasysysFrame.getInstance();

      if (AronProperties.get(AronProperty.IS_RUNNING).equalsIgnoreCase("YES")) {
        SendBugsFrame.getInstance( true).setVisible( true);
      }
      AronProperties.set( AronProperty.IS_RUNNING, "YES");
      AronProperties.getInstance().save();
    }
    catch (Exception e) {
      err.message("Nepovedlo se spusteni aplikace", e);
    }

  }
}
