package com.tordara.util;

import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Helpers around the aron-start helper jar and the server location that upgrade files are read
 * from.
 */
public class AronStartUtils {

  private final static ErrHandler err = new ErrHandler(AronStartUtils.class);

  private static final String UPDATE_DIR = "update";

  /**
   * Name of helper jar file which starts updatable parts of application.
   */
  public static final String ARON_START_JAR = "aron-start.jar";
  /** Name of parameter, which starts application using helper jar file */
  public static final String ARON_START_PARAM = "aronStart";
  /** Name of configuration file of helper jar file */
  public static final String ARON_START_CFG_FILENAME = "aron-start.cfg";

  /** Flag which detects if application was started with aron-start or not */
  private static final boolean startedFromAronStart = Boolean.getBoolean(ARON_START_PARAM);

  /** True if application was started with aron-start or not */
  public static boolean isStartedFromAronStart() {
    return startedFromAronStart;
  }

  /**
   * Funkce zkontroluje, jestli existuje novy aron-start.jar a pokud ano, nahradi vyuzivany aron-start.jar novou verzi.
   * Probiha v samostatnem vlakne, kazdych time casovacich jednotek timeUnit.
   */
  public static void tryUpdateAronStartPeriodically(final int time, final TimeUnit timeUnit) {
    // The replacement is expected at ARON_DIRECTORY/update/aron-start.jar. If it is absent at call
    // time, no thread starts, and a file that appears later is never picked up.
    final File updateFile = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator
        + UPDATE_DIR + File.separator + ARON_START_JAR);
    if (!updateFile.exists()) {
      return;
    }

    Thread t = new Thread(AronStartUtils.class.getName()) {

      @Override
      public void run() {
        while (!interrupted()) {
          try {
            // Sleeps before each attempt, so the first swap happens one full period after the call
            // at the earliest.
            Thread.sleep(timeUnit.toMillis(time));
          }
          catch (InterruptedException e) {
            break; // vlakno bylo zastaveno, konec
          }

          try {
            err.info("pokus o presun suboru " + ARON_START_JAR);

            File targetFile = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator
                + ARON_START_JAR);
            // The target is deleted first because File.renameTo onto an existing file can fail
            // depending on the platform. While the target cannot be deleted, for example while it
            // is in use, the loop keeps retrying every period.
            if ((targetFile.delete() || !targetFile.exists()) && updateFile.renameTo(targetFile)) {

              // podarilo se nahradit jar soubor
              // konec checkovaciho vlakna
              return;

            }
            else {
              err.info("neuspesny pokus o presun suboru " + ARON_START_JAR);
            }
          }
          catch (Exception e) {
            err.message("Chyba pri update aron-start", e);
          }
        }
      }
    };
    // Daemon thread, so a loop that is still waiting never keeps the JVM alive.
    t.setDaemon(true);
    t.start();
  }

  /** Get source for looking upgrade versions */
  public static String getUpgradeSource() {
    String aronBranchName = User.getBuildBranch();
    String upgradeSource = AronProperties.get(AronProperty.UPGRADE_SOURCE_2);
    // Accepts the source with or without a trailing slash: both "base" and "base/" give
    // "base/<branch>/".
    if (!upgradeSource.endsWith("/")) {
      upgradeSource = upgradeSource + "/";
    }
    return upgradeSource + aronBranchName + "/";
  }

  /** Funkce vrati build number z arona na serveru */
  public static String getServerBuildNumber() {
    try {
      URL verText = new URL(UrlUtils.addPathToUrl(getUpgradeSource(), "build.number"));
      try (BufferedReader br = new BufferedReader(new InputStreamReader(verText.openStream()))) {
        String line = br.readLine();
        // readLine returns null for an empty file, and the resulting exception is caught below. So
        // callers get null both for an unreachable and for an empty build.number.
        return line.trim();
      }
    }
    catch (Exception e) {
      err.message("Nepovedlo se nacist cislo buildu na serveru", e);
      return null;
    }
  }
}
