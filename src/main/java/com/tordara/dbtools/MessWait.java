/*
 * Waits in a background thread for the reply to a message whose id (SID_zprava) the given
 * procedure returns, then passes a result id to the subclass's invoke. The thread polls until the
 * procedure is loaded, repeatedly runs a reply query until a reply row appears, reads ID_magic and
 * the status code PEN_podstav, and may show an error dialog first. The status is kept in errMess
 * for isErrMessAnError.
 */
package com.tordara.dbtools;

import com.tordara.forms.Main;
import com.tordara.forms.creditBank.UnProcessedMessagesDialog;
import com.tordara.swing.FioMessage;
import com.tordara.util.FThread;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Čeká na výsledek zprávy dané procedurou
 *
 */
public abstract class MessWait {

        private final static Logger log = LoggerFactory.getLogger(MessWait.class);
        private static final ErrHandler err = new ErrHandler(MessWait.class);
    /**
     * Výsledek zprávy
     */
    public static final long ERROR = Long.MAX_VALUE;
    /**
     * Shared by every instance; it is executed only on the first error lookup, and showError
     * synchronizes on it.
     */
    private static FioProcedure errProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_view_pen @seskey=:seskey,@prefix='ERR'", new FioParams());
    /**
     * Stays -1 until a reply row is read; then it holds PEN_podstav.
     */
    protected long errMess = -1;
    protected FioProcedure sidProc;

    public MessWait(final FioProcedure procedure) {
        sidProc = procedure;
        new FThread(MessWait.class, "Ceka se na vysledek zpravy po procedure " + procedure.query()) {

            @Override
            public void run() {

                // Polls every 50 ms. A sleep exception is only logged, so the loop keeps waiting
                // until the procedure is loaded.
                while (!procedure.isLoaded()) {
                    try {
                        sleep(50);
                    } catch (Exception e) {
                        err.message("Přerušení vlakna ve spánku", e);
                    }
                }
                log.debug("procedure = " + procedure.queryWithParams());

                // If the column is missing or the id is 0, invoke(0) runs at once and no reply
                // query is made.
                if (procedure.hasColumn("SID_zprava") == null || procedure.getLong("SID_zprava") == 0) {
                    err.message("Vysledek zpravy po procedure " + procedure.query() + " je 0. Nebudu cekat na odpoved");
                    log.info("SID_zprava = 0 || neexistuje sloupec SID_zprava");
                    invoke(0);
                    return;
                }
                final long idMessage = procedure.getLong("SID_zprava");
                String sql = "fioowner.ardz_get_reply_new @seskey=:seskey,@SID_zprava=" + idMessage;
                FioProcedure proc = FioProcedureManager.get().newFioProcedure(sql, new FioParams());
                proc.setColumns(new FioColumn[]{new FioColumn("ID_magic"), new FioColumn("PEN_podstav")});
                proc.execute();
                int count = 0;

                // Each pass sleeps 200 ms, five per second, so count 75 is about 15 s and count
                // above 3000 is about 10 minutes. The dialog is offered once. On timeout invoke is
                // never called, and developer users never time out. A failing execute is still counted.
                while (proc.rowCount() == 0 || proc.isNull("SID_zprava")) {
                    try {
                        sleep(200);

                        if (count == (15 * 5)) {//15 s procedura by mela byt vysledek
                            if (UnProcessedMessagesDialog.showDialog()) {
                                proc.execute(true);
                                break;
                            }
                        }
                        if (count > (10 * 5 * 60) && !User.isFlgDevel()) {//10 minut
                            err.showMessage(Main.getResource().getString("s4445") + " " + idMessage);
                            return;
                        }
                        count++;
                        proc.execute();
                    } catch (Exception e) {
                        err.message("Přerušení vlakna ve spánku", e);
                    }
                }
                log.debug("PEN_podstav = " + proc.getLong("PEN_podstav"));
                long id = proc.getLong("ID_magic");
                errMess = proc.getLong("PEN_podstav");
                // The status 0 or 900001 shows nothing, and id passes unchanged. A status found in
                // errProc shows its description, and an id below 1 becomes ERROR (Long.MAX_VALUE),
                // so invoke can tell the failure apart. A status not found in errProc shows
                // nothing either.
                if (showError(errMess)) {
                    if (id < 1) {
                        id = ERROR;
                    }
                }
                invoke(id);
            }
        }.start();
    }

    /**
     * Provede se, až je zprava vubec zpracovana a je dostupny id. PODOZRIVE!!
     */
    protected abstract void invoke(long id);
    private static final long ERR_NOERR = 900001;
    private static final long ERR_SB_NOERROR = 912400;
    private static final long ERR_IB_NOERROR = 916000;
    private static final long ERR_SB_NOERROR_TOUCH = 912420;
    private static final long ERR_SLEEP = 900000;

    /**
     * Returns true only when a dialog was shown, which needs a status other than 0 or 900001 that
     * is also listed in errProc.
     */
    private boolean showError(long err) {
            log.error("err=" + err);
        if (err == ERR_NOERR || err == 0) {
            return false;
        }
        log.error("err=" + err);
        final String popis;
        synchronized (errProc) {
            if (!errProc.wasExecuted()) {
                errProc.execute();
            }
            // The current row's PEN_pen is checked after positioning, so a status missing from the
            // list returns false without a dialog.
            errProc.goToRow("PEN_pen", err, true);
            if (errProc.getLong("PEN_pen") != err) {
                return false;
            }
            popis = errProc.getString("popis");
        }
        FioMessage.showErrorDialog(popis);
        return true;
    }

    protected boolean isErrMessAnError() {
        return isError(errMess);
    }

    /**
     * Unlike showError, any status other than 0 or 900001 counts here, even one errProc does not
     * list.
     */
    public static final boolean isError(long errMess) {
        return !(errMess == ERR_NOERR || errMess == 0);
    }
}
