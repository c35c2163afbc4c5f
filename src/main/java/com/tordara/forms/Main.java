/*
 * Starts the desktop application and prepares its environment before the main window opens. The
 * static block may redirect console output and creates the shared err logger. main then loads the
 * configuration, and it must come first because every later step reads values through
 * AronProperties.get. Next it sets language and error handling, logs the environment, and runs the
 * setup helpers in order: memory logging, truststore extraction, look and feel, proxy, delayed
 * batch-file rewrite and temp-file cleanup. Finally it creates the main frame, runs the start-up
 * checks, and stores IS_RUNNING as YES.
 */
package com.tordara.forms;

import com.tordara.swing.FioMenuItem;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.AronStartUtils;
import com.tordara.util.AronVersion;
import com.tordara.util.ConsoleRedirector;
import com.tordara.util.FThread;
import com.tordara.util.FileUtils;
import com.tordara.util.TimeTask;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.UIManager;

/**
 * <p/>
 * Main jako objekt není v praxi použit.
 */
public class Main
{
    public static final String DEFAULT_OUT_FILE = "aron.out";

    protected static ErrHandler err;

    public static final String DEFAULT_CFG_FILE = "aron.cfg";
    public static final String TEMP_FILE_PREFIX = "temp--";


    static {
        // Console redirection is skipped only when the build branch equals "svn". If redirection
        // fails, the error is printed to the existing stderr and class loading continues.
        if (!"svn".equals(AronVersion.BUILD_BRANCH)) {
            try {
                ConsoleRedirector.install(DEFAULT_OUT_FILE);
            } catch (Exception e) {
                System.err.println("Nepovedlo se presmerovat stderr a stdout");
            }
        }
        // err is assigned in the static block, so main, every helper and the anonymous task
        // classes below can use it.
        err = new ErrHandler(Main.class);
    }


    // synonyma
    public static ResourceBundle getResource() {
        return Application.getResource();
    }

    public static Locale getLocale() {
        return Application.getLocale();
    }


    protected Main() {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // With no arguments the default configuration is loaded. Otherwise only the first argument
        // is passed as the configuration source, and any further arguments are ignored.
        if (args.length < 1) {
            AronProperties.getInstance();
        } else {
            AronProperties.getInstance(args[0]);
        }

        // The comparison ignores case, so "yes" or "Yes" also makes permissions visible.
        FioMenuItem.setPermissionVisibility(AronProperties.get(AronProperty.DEBUG_PERMISSION).equalsIgnoreCase("YES"));

        String lang = AronProperties.get(AronProperty.ARON_LANGUAGE);
        Application.initLocale(lang);

        Application.setApplicationSys(1);

        ErrHandler.init();
        err.info("Dokoncena zakladni inicializace");
        err.info("Verze arona:" + AronVersion.BUILD_VERSION);
        err.info("OS:" + System.getProperty("os.name"));
        err.info("Verze javy:" + System.getProperty("java.version"));
        err.info("Pouziva se konfigurace:  " + AronProperties.getInstance().getSourceFile());
        err.info("Language:" + lang);
        err.info("Startovani aplikace ... ");

        // The memory task is created only in high debug modes.
        startMemLogBackgroundTask();

        extractTruststoreFromResource();

        initLaF();
        initProxy();

        updateBatchFile();
        // The return value of delete is ignored, so a missing launcher jar has no effect.
        new File("aronlauncher.jar").delete();
        deleteTempFiles();
        // Checks for an aron-start update every 10 seconds.
        AronStartUtils.tryUpdateAronStartPeriodically(10, TimeUnit.SECONDS);


        try {
            err.info("   - pozadavek na vytvoreni hlavniho okna");
            AronFrame.getInstance();
            // All start-up checks in this block are skipped for a login made with the devel
            // password property.
            if(!AronFrame.loggedInUsingDevelPswdProp()){
                if (!AronStartUtils.isStartedFromAronStart()){
                    err.info("Aron nebyl spusteny spravne pouzitim aron-start.jar");
                    FioMessage.showErrorDialog(AronFrame.getInstance(), Main.getResource().getString("s10510"));
                }
                // If IS_RUNNING is already YES when this start begins, the user is asked a
                // question, unless the user is one of the two named accounts. Any answer other
                // than YES opens the bug-report frame.
                if (AronProperties.get(AronProperty.IS_RUNNING).equalsIgnoreCase("YES")
                        && !User.getName().equals("devuser1") && !User.getName().equals("devuser2"))
                {
                    if (FioMessage.showQuestionDialog(
                            "<HTML>"+Main.getResource().getString("s11994"))
                            != FioMessage.YES)
                    {
                        SendBugsFrame.getInstance(true).setVisible(true);
                    }
                }
            }

            // The flag is written and saved only after the checks, so the next start sees YES. Any
            // exception from frame creation through save is logged, and main returns normally.
            AronProperties.set(AronProperty.IS_RUNNING, "YES");
            AronProperties.getInstance().save();
            err.info("   -- aplikace bezi... -- ");
        } catch (Exception e) {
            err.message("Nepovedlo se spustit Arona.", e);
        }
    }

    private static void initLaF() {
        try {
            // Linux always gets Metal. Every other OS gets the platform's system look and feel.
            if (User.isLinux()) {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
            else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            }

            // The title-pane button texts come from the resource bundle, so initLocale in main
            // must run before initLaF.
            UIManager.put("InternalFrame.titleFont", new Font("Dialog", Font.BOLD, 11));
            UIManager.put("InternalFrameTitlePane.closeButtonText", Main.getResource().getString("s2755"));
            UIManager.put("InternalFrameTitlePane.minimizeButtonText", Main.getResource().getString("sjs708"));
            UIManager.put("InternalFrameTitlePane.restoreButtonText", Main.getResource().getString("sjs704"));
            UIManager.put("InternalFrameTitlePane.maximizeButtonText", Main.getResource().getString("s2756"));
            UIManager.put("InternalFrameTitlePane.moveButtonText", Main.getResource().getString("s2757"));
            UIManager.put("InternalFrameTitlePane.sizeButtonText", Main.getResource().getString("s2758"));

            WindowsLookAndFeel.setMnemonicHidden(false);

            // Buttons are round only when ROUND_BUTTONS is YES, compared without regard to case.
            // Any other value, including an empty one, gives non-round buttons.
            FdbButton.notRound = !AronProperties.get(AronProperty.ROUND_BUTTONS).equalsIgnoreCase("YES");

            err.info("   - nastaven LaF ");
        } catch (Exception e) {
            // Any failure here is only logged, and start-up continues with whatever UIManager
            // state was already set.
            err.message("nepovedlo se nastavit vzhled", e);
        }

    }

    private static void initProxy() {
        // Sets the proxySet, proxyHost and proxyPort system properties from the configuration.
        // When ARON_PROXY is not YES, nothing is set.
        if (AronProperties.get(AronProperty.ARON_PROXY).equalsIgnoreCase("YES")) {
            System.getProperties().put("proxySet", "true");
            System.getProperties().put("proxyHost", AronProperties.get(AronProperty.PROXY_HOST));
            System.getProperties().put("proxyPort", AronProperties.get(AronProperty.PROXY_PORT));
            err.info("   - nastavena proxy ");
        }
    }

    /** Je-li to v konfiguraci povoleno, po 30 s prepise davkovy soubor na vychozi obsah. */
    private static void updateBatchFile() {
        if (AronProperties.get(AronProperty.BATCH_FILE_OVERWRITE_TO_DEFAULT).equalsIgnoreCase("YES")) {
            // The thread waits 1000 * 30 = 30000 ms before rewriting. An interrupt during the wait
            // abandons the rewrite.
            Thread thread = new Thread("Update batch file") {
                public void run() {
                    try {
                        Thread.sleep(1000 * 30);
                    } catch (InterruptedException e) {
                        return;
                    }

                    createBatchFile();
                }
            };

            // As a daemon it does not keep the JVM alive, so if the application exits within 30 s
            // the batch file stays unchanged.
            thread.setDaemon(true);
            thread.start();
        }
    }


    private static void extractTruststoreFromResource() {
        File trust = new File(AronProperties.get(AronProperty.FILE_TRUSTSTORE));
        // The truststore is extracted when the file is missing or smaller than 1000 bytes. An
        // existing file is overwritten with the bundled /.truststore resource, and any failure is
        // logged.
        if (!trust.exists() || trust.length() < 1000) {
            try {
                InputStream is = Main.class.getResourceAsStream("/.truststore");
                FileUtils.copy(is, new BufferedOutputStream(new FileOutputStream(trust)));
                err.info("   - extrahovan  .truststore");
            } catch (Exception e) {
                err.message("Nepovedlo se zkopirovat .truststore", e);
            }
        }
    }


    private static void startMemLogBackgroundTask() {
        // Runs only when DEBUG_MODE is above 8, with a default of 0. The period is 1000 * 20 * 60
        // = 1200000 ms, or 20 minutes.
        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 8) {
            new TimeTask(Main.class, "Zjistovani mnozstvi pameti", 1000 * 20 * 60, true) {
                public void run() {
                    Runtime run = Runtime.getRuntime();
                    // Used memory is logged before and after System.gc(), so the two lines show
                    // how much was collected.
                    Main.err.info(" Pamet > " + (run.totalMemory() - run.freeMemory()) + " / " + run.totalMemory());

                    System.gc();
                    Main.err.info(" Pamet > " + (run.totalMemory() - run.freeMemory()) + " / " + run.totalMemory());
                    Main.err.info(" Vlakna > " + FThread.getThreadCounts());
                }
            };
        }
    }


    public static void createBatchFile() {
        try {
            // On any OS other than Windows the method does nothing.
            if (AronProperties.isWindowsOs) {

                err.info("   - zmena  " + "aron.bat");
                // The target path is ARON_DIRECTORY, then the platform separator, then BATCH_FILE.
                File aronBatFile = new File(
                    AronProperties.get(AronProperty.ARON_DIRECTORY)
                            + File.separator + AronProperties.get(AronProperty.BATCH_FILE));
                err.message("aron bat file:" + aronBatFile.getAbsolutePath());

                // PrintWriter(File) creates or truncates the file, so its whole content becomes
                // the two lines below. A FileNotFoundException is an IOException and is handled by
                // the catch.
                PrintWriter pw = new PrintWriter(aronBatFile);

                pw.println("echo spoustim aron-start");
                pw.println("javaw -jar aron-start.jar");

                pw.close();
                err.info("     " + "aron.bat" + "  upraven");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace(System.err);
            err.message("nepovedlo se pozmenit soubor "
                    + AronProperties.get(AronProperty.BATCH_FILE), ioe);
            err.info("     " + "aron.bat" + "  nemohl byt upraven !!");
        }
    }


    public static void deleteTempFiles() {
        err.info("   - mazani docasnych souboru");
        File path = new File(AronProperties.get(AronProperty.ARON_DIRECTORY));
        FilenameFilter ff = new FilenameFilter() {
            // Matches names such as "temp12.kl3.tmp" (temp, optional digits, ".kl", optional
            // digits, anything) or any name starting with "temp--". For example, "tempfile.txt"
            // does not match.
            private Pattern pattern = Pattern.compile("(temp\\d*\\.kl\\d*.*)|("+ TEMP_FILE_PREFIX +"(.*))");

            public boolean accept(File dir, String name) {
                // new File(name).getName() keeps only the last path element before matching.
                return pattern.matcher(new File(name).getName()).matches();
            }
        };

        File[] files = path.listFiles(ff);
        // listFiles returns null when the directory does not exist or cannot be read, and then
        // nothing is deleted.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Matching directories are skipped. Files that cannot be deleted are passed over
                // without a log entry.
                if (files[i].isFile()) {
                    if (files[i].delete()) {
                        err.info("         " + files[i].getName() + "    smazano ");
                    }
                }
            }
        }

        err.info("     dokonceno mazani docasnych souboru");
    }
}
