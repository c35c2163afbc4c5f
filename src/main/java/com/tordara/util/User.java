/*
 * Holds what is known about the logged-in user in static state. setUser fills it: it runs the
 * login-info procedure, copies the flags, branch and names from the result, resolves the branch
 * UID, warns when the local date differs from the server's, loads the menus and groups, then
 * records the user name, sets the application mode and starts a watchdog. Several getters read
 * columns straight from the shared userProcedure, so they report the result of the last setUser
 * call. The other methods check procedure permissions and server connections and report details of
 * the JVM and the OS.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.MessageTypes;
import com.tordara.forms.Application;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Informace o prihlasenem uzivateli.
 */
public class User {
    static ErrHandler err = new ErrHandler(User.class);
    /**
     * Names of users set during this run. setUser only adds a name that is not already in the
     * list.
     */
    static List<String> users = new Vector<String>();

    /**
     * One procedure for the whole class. setUser sets its text and runs it, and getters such as
     * getEmail and getLanguage read columns from its latest result.
     */
    private static FioProcedure userProcedure = FioProcedureManager.get().newFioProcedure();
    private static String userName = "<neprihlasen>";
    private static String realName = "<neprihlasen>";
    /**
     * Both stay null until initMenus and initGroups run. Until then getVisibleMenus throws, and
     * hasMenu and hasGroup return false.
     */
    private static String[] menus;
    private static String[] groups;

    private static boolean flgVse;
    private static boolean flgFio;
    private static boolean flgRms;
    private static boolean flgRmsCentrum;
    private static boolean flgEasysys;
    private static boolean flgDevel;


    private static long idPobocka;
    private static long uidPobocka;
    private static String pobockaNazev;
    /**
     * Reused on every setUser call. The values are reset to null before the branch id is set.
     */
    private static FioParams pobockaDzParams = new FioParams(new Column[]{new FioColumn("seskey"), new FioColumn("ID_pobocka")});
    private static FioProcedure pobockaDzProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_pobocka_id_to_uid_par @seskey=:seskey,@ID_pobocka=:ID_pobocka", pobockaDzParams);

    private static final long ID_POBOCKA_CENTRUM = 10;

    /**
     * Set once by the static block below. It stays -1 when the version cannot be worked out.
     */
    private static int javaImplVersion = -1;

    static {
        try {
            // Examples: "1.8" gives 8, "11" gives 11, and "2.0" gives -1. A part that is not a
            // number throws, is logged, and leaves -1.
            String[] specVersions = System.getProperty("java.specification.version").split("\\.");
            if (specVersions.length > 1 && "1".equals(specVersions[0])) {
                javaImplVersion = Integer.parseInt(specVersions[1]);
            } else if (specVersions.length == 1) {
                javaImplVersion = Integer.parseInt(specVersions[0]);
            } else {
                javaImplVersion = -1;
            }
        } catch (Exception e) {
            err.message("Nezdetekovana verzia javy", e);
        }
    }

    /**
     * Worked out once, when the class is initialised.
     */
    private static boolean IS_LINUX = System.getProperty("os.name").contains("Linux");

    /**
     * Metoda nastavi uzivatele a vytahne o nem ostatni informace z procedury aron_get_mylogininfo
     */
    public static void setUser(String userName) {
        err.info("Ziskavam informace o uzivateli");

        try {
            FioParams params = new FioParams();
            params.setColumns(new Column[]{
                    new FioColumn("S50_host"),
                    new FioColumn("S50_build"),
                    new FioColumn("ID_pobocka_vybrana"),
                    new FioColumn("S20_java")});

            String build = User.getBuildVersion();
            // Host, build and Java version are set only when the build differs from this one fixed
            // value. Otherwise those parameters are left unset.
            if (!build.equals("200601010000mertin")) {
                params.setString("S50_host", User.getLocalHost());
                if (!AronStartUtils.isStartedFromAronStart()) {
                    // When isStartedFromAronStart returns false, "o" is appended, so a build "B"
                    // is sent as "Bo".
                    build = build + "o";
                }
                params.setString("S50_build", build);
                params.setString("S20_java", User.getJDK());
            }
            // The branch chosen in the properties, with 0 passed to getIntValue as the fallback.
            params.setLong("ID_pobocka_vybrana", AronProperties.getIntValue(AronProperty.DEFAULT_BRANCH, 0));
            userProcedure.setProcedure(
                    "fioowner.aron_get_mylogininfo " +
                            "@S50_host=:S50_host," +
                            "@S50_build=:S50_build, " +
                            "@ID_pobocka_vybrana=:ID_pobocka_vybrana, " +
                            "@S20_java=:S20_java",
                    params);

            userProcedure.execute(true);

            // Each flag comes from a byte column, turned into a boolean by FFormatter.toBoolean.
            flgVse = FFormatter.toBoolean(userProcedure.getByte("FLG_vsechno"));
            flgFio = FFormatter.toBoolean(userProcedure.getByte("FLG_fio"));
            flgRms = FFormatter.toBoolean(userProcedure.getByte("FLG_rms"));
            flgRmsCentrum = FFormatter.toBoolean(userProcedure.getByte("FLG_rms_centrum"));

            flgEasysys = FFormatter.toBoolean(userProcedure.getByte("FLG_easysys"));
            flgDevel = FFormatter.toBoolean(userProcedure.getByte("FLG_devel"));
            idPobocka = userProcedure.getLong("ID_pobocka");
            pobockaNazev = userProcedure.getString("nazev_pobocky");

            realName = userProcedure.getString("nazev_uzivatele");

            pobockaDzParams.setAllToNull();
            pobockaDzParams.setLong("ID_pobocka", idPobocka);
            pobockaDzProc.execute();
            pobockaDzProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // Stays -1 unless the conversion procedure both ran and ran correctly.
            uidPobocka = -1;
            if (pobockaDzProc.wasExecuted() && pobockaDzProc.wasRightExecuted()) {
                uidPobocka = pobockaDzProc.getLong("UID_pobocka");
            }

            // kontrola data na pocitaci proti datu serveru
            String local_date = "" + new FDate();
            // The two dates are compared as strings. A mismatch only shows a warning, and the
            // login goes on.
            String server_date = "" + userProcedure.getDate("DAT_now");
            if (!local_date.equals(server_date)) {
                // uzivateli dame vedet.
                FioMessage.showWarningDialog("Na pocitaci je spatne nastaveno datum");
            }

            initMenus();
            initGroups();

            // Set only after all the lookups above have finished. An exception before this point
            // goes to the outer catch, which logs it, so the previous name stays in place and the
            // caller gets no exception.
            User.userName = userName;

            if (!users.contains(userName)) {
                users.add(userName);
            }
            AronProperties.set(AronProperty.ARON_USER, userName);
            Application.setApplicationUser(userName);

            // The development flag selects mode 2, and every other user gets mode 1.
            if (User.isFlgDevel()) {
                Application.setApplicationMode(2);
            } else {
                Application.setApplicationMode(1);
            }

            try {
                // Only an exception is logged here, and it does not stop setUser. mkdir creates
                // just the last directory level.
                String file = (AronProperties.get(AronProperty.ARON_DIRECTORY) + "/csv/");
                File dir = new File(file);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            } catch (Exception e) {
                err.message("Nepovedlo se vytvorit podadresar csv");
            }

            // Builds the watchdog on its own thread, so setUser does not wait for it.
            new Thread() {
                public void run() {
                    new AronWatchDog();
                }
            }.start();

        } catch (Exception e) {
            err.message("Nepovedlo se mi zjistit informace o uzivateli", e);
        }

        err.info("Informace o uzivateli ziskany");
    }

    /**
     * Nacte viditelna menu z aron_get_mymenu.
     */
    private static void initMenus() {
        // The session key value is written straight into the procedure text, with null as the
        // second argument.
        FioProcedure menusProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_mymenu " + FioColumn.getSeskeyValue() + ",null", (FioParams) null);
        menusProcedure.execute();
        menusProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        menus = new String[menusProcedure.rowCount()];

        // Moves to each row in turn and keeps its "nazev" column, so the array holds one name per
        // row in row order.
        for (int i = 0, n = menusProcedure.rowCount(); i < n; i++) {
            menusProcedure.goToRow(i);
            menus[i] = menusProcedure.getString("nazev");
        }
    }

    /**
     * Nacte skupiny uzivatele z aron_get_mygroup.
     */
    private static void initGroups() {
        FioProcedure groupsProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_mygroup ", (FioParams) null);
        groupsProcedure.execute();
        groupsProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        groups = new String[groupsProcedure.rowCount()];

        for (int i = 0, n = groupsProcedure.rowCount(); i < n; i++) {
            groupsProcedure.goToRow(i);
            groups[i] = groupsProcedure.getString("nazev");
        }
    }

    /**
     * Zjisti, zda ma uzivatel pravo spoustet danou proceduru.
     *
     * @param procName jmeno procedury
     * @return povoleno | nepovoleno
     */
    public static boolean hasPermissionProc(String procName) {
        String plainName = procName;
        // Cuts off everything up to the length of the prefix, so "fioowner.ardz_x" becomes
        // "ardz_x".
        if (plainName.contains("fioowner.")) {
            plainName = plainName.substring("fioowner.".length());
        }
        // Single quotes are doubled so the name fits inside the SQL string literal, e.g. a'b
        // becomes 'a''b'.
        FioProcedure permitProc = FioProcedureManager.get().newFioProcedure("fioowner.check_permission_akce @nazev='" + plainName.replace("'", "''") + "'", (FioParams) null);
        permitProc.noErrorsDialog();
        permitProc.execute(true);

        // True only when the check ran correctly and FLG_permission is not 0. A failed check
        // therefore counts as not allowed.
        boolean result = (permitProc.wasRightExecuted() && 0 != permitProc.getInt("FLG_permission"));

        err.info("Prava na proceduru " + plainName + " result:" + result);

        return result;
    }

    public static boolean isFlgVse() {
        return flgVse;
    }

    public static boolean isFlgFio() {
        return flgFio;
    }

    public static boolean isFlgRms() {
        return flgRms;
    }

    public static boolean isFlgRmsCentrum() {
        return flgRmsCentrum;
    }

    public static boolean isFlgEasysys() {
        return flgEasysys;
    }

    public static boolean isFlgDevel() {
        return flgDevel;
    }

    /** Pokud vracím true, jde o experimentalni build */
    public static boolean isFlgExperimental() {
        return getBuildVersion().contains("_exp");
    }

    /** Pokud vracím true, je nastavena vlastnost ONLY_OCP */
    public static boolean isOnlyOcp() {
        // Compares with "YES" and ignores case.
        return AronProperties.get(AronProperty.ONLY_OCP).equalsIgnoreCase("YES");
    }

    /** Pobocka, ktera se vraci v aron_get_mylogininfo */
    public static long getPobocka() {
        return idPobocka;
    }

    /** Pokud vracim true, je pobocka uzivatele centrala */
    public static boolean isPobockaCentrum() {
        return getPobocka() == ID_POBOCKA_CENTRUM;
    }

    public static int getUcetni() {
        // When the result has no such column, the method returns 0.
        if (userProcedure.hasColumn("PEN_ucetni") == null)
            return 0;
        else
            return userProcedure.getInt("PEN_ucetni");
    }

    /** Pokud vraci true, je PEN_ucetni 470122 */
    public static boolean isSkUcetni() {
        return (getUcetni() == MessageTypes.PUC_SK);
    }

    /** Pokud vraci true, je PEN_ucetni 470121 */
    public static boolean isCzUcetni() {
        return (getUcetni() == MessageTypes.PUC_CZ);
    }

    /** UID pobocky uzivatele */
    public static long getPobockaUid() {
        return uidPobocka;
    }

    public static int getMaxConnections() {
        return userProcedure.getShort("max_conn");
    }

    public static String getName() {
        return userName;
    }

    public static String getRealName() {
        return realName;
    }

    public static String getDZName() {
        String s = userProcedure.getString("nazev_uzivatele");
        // Moves the text before the first space to the end, so "A B" becomes "B, A" and "A B C"
        // becomes "B C, A". A name with no space is returned unchanged.
        int i = s.indexOf(' ');
        if (i >= 0) {
            int l = s.length();
            try {
                s = s.substring(i + 1, l) + ", " + s.substring(0, i);
            } catch (IndexOutOfBoundsException ioobe) {
            }
        }
        return s;
    }

    public static String getBranchName() {
        return userProcedure.getString("nazev_pobocky");
    }

    public static String getEmail() {
        return userProcedure.getString("email");
    }

    public static String getDefaultZeme() {
        return userProcedure.getString("nazev_zeme_default");
    }

    public static int getDefaultZemePen() {
        return userProcedure.getInt("PEN_zeme_default");
    }

    public static String getPobockaName() {
        return pobockaNazev;
    }

    public static int getLanguage() {
        return userProcedure.getInt("ID_language");
    }

    public static int getPasswordExpiration() {
        // 9999 is returned when reading the column throws.
        int n = 9999;
        try {
            n = userProcedure.getInt("password_expiration");
        } catch (Exception ex) {
            err.message("getPasswordExpiration", ex);
        }
        return n;
    }

    public static String[] getVisibleMenus() {
        if (menus == null) {
            throw new IllegalStateException("Menu jeste nebyla nacteny nelze je nastavit");
        }
        return menus;
    }

    public static boolean hasMenu(String menu) {
        if (menus == null) {
            return false;
        }

        for (int i = 0; i < menus.length; i++) {
            if (menu.equals(menus[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasGroup(String grpName) {
        if (groups == null)
            return false;

        for (int i = 0; i < groups.length; i++) {
            if (grpName.equals(groups[i]))
                return true;
        }
        return false;
    }

    public static List<String> getAllUsers() {
        // When no user has been set, the ARON_USER property is added to the shared list itself, so
        // later calls find it there as well.
        if (users.isEmpty())
            users.add(AronProperties.get(AronProperty.ARON_USER));
        return users;
    }

    /**
     * Metoda pro zjisteni verze buildu
     *
     * @return Verze Buildu
     */
    public static String getBuildVersion() {
        return AronVersion.BUILD_VERSION;
    }

    public static String getBuildBranch() {
        return AronVersion.BUILD_BRANCH;
    }
    /**
     * Vrati jmeno pocitace a prvni IPv4 adresu, ktera neni loopback.
     */
    private static String getLocalHost() {
        try {
            for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress adr : Collections.list(netIf.getInetAddresses())) {
                    if (adr.isLoopbackAddress() || ! (adr instanceof Inet4Address) )
                        continue;
                    return InetAddress.getLocalHost().getHostName()+adr.toString();
                }
            }
        } catch (SocketException | UnknownHostException e) {
            err.message("Chyba pri pokusu o zjisteni IP adresy", e);
        }
        return null;
    }

    /**
     * Verze javy
     */
    public static String getJDK(){
        return System.getProperty("java.version");
    }

    /**
     * Hlavni verze javy, -1 pokud ji nelze zjistit
     */
    public static int getJavaVersion() {
        return javaImplVersion;
    }

    public static boolean isLinux() {
        return IS_LINUX;
    }

    public static String getMemory() {
        Runtime run = Runtime.getRuntime();
        // Used memory is total minus free. Non-breaking spaces in the formatted numbers are then
        // replaced with plain ones.
        String used = FFormatter.toString(run.totalMemory() - run.freeMemory(), 0, true);
        String total = FFormatter.toString(run.totalMemory(), 0, true);
        return (used + " / " + total).replace('\u00A0',' ');
    }

    /**
     * Overi spojeni na server OBCHOD, pokud na to ma uzivatel pravo.
     */
    public static void checkServerObchodConnection() {

        ResourceBundle res = Main.getResource();
        FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_check_connection_obchod @seskey=:seskey", new FioParams());
        proc.noErrorsDialog();

        // Without the permission the method returns at once and shows nothing. The procedure built
        // above is then never run.
        if (!User.hasPermissionProc("ardz_check_connection_obchod")) {
            return;
        }

        proc.execute(true);
        if (!proc.wasRightExecuted()) {
            // The message puts the server name between the resource strings s11255 and s11256.
            FioMessage.showErrorDialog(res.getString("s11255") + " OBCHOD \n" + res.getString("s11256"));
            err.message("Neni nastaveno heslo k serveru OBCHOD");
        } else {
            err.info("Heslo na OBCHOD OK");
        }
    }

    /**
     * Overi spojeni na server APPSENO, pokud na to ma uzivatel pravo.
     */
    public static void checkServerAppsenoConnection() {

        ResourceBundle res = Main.getResource();
        FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_check_connection @seskey=:seskey", new FioParams());
        proc.noErrorsDialog();

        // Same order as in the check above: permission first, then the check runs and the outcome
        // is reported.
        if (!User.hasPermissionProc("ardz_check_connection")) {
            return;
        }

        proc.execute(true);
        if (!proc.wasRightExecuted()) {
            FioMessage.showErrorDialog(res.getString("s11255") + " APPSENO \n" + res.getString("s11256"));
            err.message("Neni nastaveno heslo k serveru APPSENO");
        } else {
            err.info("Heslo na APPSENO OK");
        }
    }

    public static void main(String[] args) {
        // Prints every system property to standard error.
        System.err.println(System.getProperties());
    }
}
