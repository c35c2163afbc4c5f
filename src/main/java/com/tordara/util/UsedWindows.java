/*
 * Keeps a static list of which window classes have been opened, each with a time, and saves that
 * list to the server or loads it back. isUsing adds an entry built from a class and the current
 * time. store turns the list into text of the form name:time| and sends it through three
 * procedures that must run in order: get a storage id, write the text under that id, then register
 * the id. load reads that text back, parses each entry and appends it to the same list.
 */
package com.tordara.util;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.log.ErrHandler;

import java.util.StringTokenizer;

public class UsedWindows {
    private static final ErrHandler err = new ErrHandler(UsedWindows.class);
    /**
     * Shared by every static method. isUsing, store and load all work on this one list, and load
     * adds to it without clearing what is already there.
     */
    private static FArray windows = new FArray(20, 10); //Window

    private UsedWindows() {

    }

    /**
     * Zaznamena, ze se pouzilo okno dane tridy.
     *
     * @param window Class
     */
    public static void isUsing(Class window) {
        // The entry holds the full class name and the current time in milliseconds.
        Window win = new Window(window);
        windows.add(win);
    }

    /**
     * Ulozi seznam pouzitych oken na server.
     */
    public static void store() {
        FioParams params = new FioParams();
        params.setColumns(new FioColumn[]{
                new FioColumn("ID_prefs"),
                new FioColumn("prefs")});
        FStringBuilder sb = new FStringBuilder();
        // Each entry is followed by '|', so the text always ends with one, as in
        // ".a.Form:1000|.b.Form:2000|".
        for (int i = 0, n = windows.size(); i < n; i++) {
            sb.append(((Window) windows.get(i)).toLine()).append('|');
        }

        // The storage id from this call's ID_prefs_storage column goes into ID_prefs. The two
        // calls after it need that id.
        FioProcedure idProcedure = FioProcedureManager.get()
                .newFioProcedure("fioowner.aron_get_prefs_storage @seskey=:seskey", params);
        idProcedure.execute();
        // Waits for the dataset to open so that the id can be read at the next step.
        idProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        params.setLong("ID_prefs", idProcedure.getLong("ID_prefs_storage"));
        params.setString("prefs", sb.toString());
        FioProcedure storeProcedure = FioProcedureManager.get()
                .newFioProcedure("update fioowner.tmp_prefs_bag set prefs_bag=:prefs where ID_prefs_storage=:ID_prefs", params);
        storeProcedure.execute();
        storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        // Uses the same params, so it registers the same storage id that the update just filled.
        FioProcedure confirmProcedure = FioProcedureManager.get()
                .newFioProcedure("fioowner.aron_set_used_frames @seskey=:seskey,@ID_prefs_storage=:ID_prefs", params);
        confirmProcedure.execute();
        confirmProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }

    /**
     * Nacte seznam pouzitych oken ze serveru.
     */
    public static void load() {
        FioProcedure loadProcedure = FioProcedureManager.get()
                .newFioProcedure("fioowner.aron_get_used_frames @seskey=:seskey", new FioParams());
        loadProcedure.execute();
        loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        // A null column means nothing was stored, and the list is left as it is.
        if (loadProcedure.isNull("prefs_bag"))
            return;

        // StringTokenizer skips empty tokens, so the trailing '|' written by store adds no empty
        // entry.
        StringTokenizer st = new StringTokenizer(loadProcedure.getString("prefs_bag"), "|");
        while (st.hasMoreElements()) {
            // Each entry is parsed on its own. One with no ':' or with a time that is not a number
            // is logged together with the whole stored text and skipped, and the rest still load.
            try {
                StringTokenizer elem = new StringTokenizer(st.nextToken(), ":");
                windows.add(new Window(elem.nextToken(), Long.parseLong(elem.nextToken())));
            } catch (Exception e) {
                err.message("Nepovedla se nacist pouzivana okna \n   " + loadProcedure.getString("prefs_bag"), e);
            }
        }
    }

    /**
     * Equality and hashCode compare only the class name, never the time.
     */
    private static class Window {
        String window;
        long time;

        private Window(String window, long time) {
            // Reverses toLine. The stored name keeps its leading dot, so ".a.Form" becomes
            // "com.tordara.forms.a.Form".
            if (!window.startsWith("com.tordara.forms")) {
                window = "com.tordara.forms" + window;
            }
            this.window = window.trim();
            this.time = time;
        }

        private Window(Class window) {
            this.window = window.getName();
            this.time = System.currentTimeMillis();
        }

        public boolean equals(Object o) {
            return ((Window) o).window.equals(window);
        }

        public int hashCode() {
            return window.hashCode();
        }

        public String toString() {
            return "v " + time + " : " + window;
        }

        public String toLine() {
            String name = window;
            if (name.startsWith("com.tordara.forms.")) {
                // substring(17) removes "com.tordara.forms" but keeps the following dot, which the
                // loading constructor relies on.
                name = name.substring(17).trim();
            }
            return name + ":" + time;
        }
    }
}
