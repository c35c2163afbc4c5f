/*
 * Static checks on flags stored per person, read through one shared query keyed by person id, flag
 * key and the current date. The private helpers run the query and return either the S1K_hodnota
 * text or the PEN_hodnota number of the current row. Because signsParams and signsProc are shared,
 * the public checks are synchronized on the class. Each public check turns the value into a yes/no
 * answer, in one case after asking the user.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FDate;
import com.tordara.util.Utils;
import com.google.common.base.Preconditions;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlagChecker
{
    private static Logger log = LoggerFactory.getLogger(FlagChecker.class);

    private static ResourceBundle res = Main.getResource();

    public static final int AML_RIZIKOVOST_KLIC = 724200;

    public static final int RZO_NEBRAT = 724203;

    /**
     * A single parameter set reused by every query; executeSignsProc clears it before filling it.
     */
    private static FioParams signsParams = new FioParams(new Column[] { 
            new FioColumn("seskey"), 
            new FioColumn("ID_osoba"),
            new FioColumn("PEN_klic"),
            new FioColumn("DAT_datum")});
    private static FioProcedure signsProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_mm_osoba_priznak_get @seskey=:seskey,"
          + "@ID_osoba=:ID_osoba,"
          + "@PEN_klic=:PEN_klic,"
          + "@DAT_datum=:DAT_datum",
            signsParams);

    public static int OPR_RES_ROSFORMAF = 799006;

    public static int OPR_ZOO            = 724930;
    public static int ZOO_NEOVERENA      = 724931;

    private FlagChecker()
    { ; }

    /**
     * Throws IllegalArgumentException unless both arguments are positive. Clears every parameter,
     * sets the person, key and a new FDate, then runs the query and blocks until the data set
     * opens, so callers can read rows right away; returns whether it ran correctly.
     */
    private static boolean executeSignsProc(long idOsoba, int penKlic)
    {
        Preconditions.checkArgument(idOsoba > 0);
        Preconditions.checkArgument(penKlic > 0);
        signsParams.setAllToNull();
        signsParams.setLong("ID_osoba", idOsoba);
        signsParams.setInt("PEN_klic", penKlic);
        signsParams.setDate("DAT_datum", new FDate());
        log.debug("signsProc = " + signsProc.queryWithParams());

        signsProc.execute();
        signsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        log.debug("    wasExecutedCorrectly ? " + signsProc.wasExecutedCorrectly());
        return signsProc.wasExecutedCorrectly();
    }

    /**
     * Three outcomes: null when the query failed, an empty string when it found no row, otherwise
     * the stored text.
     */
    private static String getSignStringValue(long idOsoba, int penKlic)
    {
        boolean ok = executeSignsProc(idOsoba, penKlic);
        if (!ok)
        { return null; }
        if (signsProc.rowCount() < 1)
        { return ""; }
        return signsProc.getString("S1K_hodnota");
    }

    /**
     * Returns null both on failure and when no row is found, so callers cannot tell these apart;
     * otherwise the number, boxed.
     */
    private static Integer getSignPenValue(long idOsoba, int penKlic)
    {
        boolean ok = executeSignsProc(idOsoba, penKlic);
        if (!ok)
        { return null; }
        if (signsProc.rowCount() < 1)
        { return null; }
        return signsProc.getInt("PEN_hodnota");
    }

    
    /**
     * Returns true for a non-positive id, a failed query, an empty value or a value in neither
     * list below. For a value in either list the user is asked a question that shows a
     * documentation link, and the result is true only on YES.
     */
    public static synchronized boolean checkPovinnostZverejnitSmlouvuVregistru(long idOsoba)
    {
        if (idOsoba <= 0)
        { return true; }
        String value = getSignStringValue(idOsoba, OPR_RES_ROSFORMAF);
        if (value == null || value.isEmpty())
        { return true; }

         final String url = "http://docs.example/index.php/Registr_smluv";
         FdbLabel linkLabel = new FdbLabel();
         linkLabel.setOpaque(false);
         linkLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
         // Any click on the label opens the link in a browser.
         linkLabel.addMouseListener(new MouseAdapter()
         {
             public void mouseClicked(MouseEvent e)
             { if (e.getClickCount() > 0) { Utils.openBrowser(url); } }
         });
         // Values in this list get message s11572 and values in the next list get s11573;
         // otherwise the two branches behave the same.
         if (Utils.isIn(value, new String[] { "325", "361", "382", "771", "804", "805" }))
         {
             String msg = "<html>" + res.getString("s11572") + "<br><u><a href='" + url + "'>" + url + "</a></u></html>";
             linkLabel.setText(msg);
             if (FioMessage.showQuestionDialog(linkLabel) != FioMessage.YES)
             { return false; }
             return true;
         }
        if (Utils.isIn(value, new String[] { "141", "161", "331", "801" }))
        {
            String msg = "<html>" + res.getString("s11573") + "<br><u><a href='" + url + "'>" + url + "</a></u></html>";
            linkLabel.setText(msg);
             if (FioMessage.showQuestionDialog(linkLabel) != FioMessage.YES)
             { return false; }
             return true;
        }
        return true;
    }

    /**
     * Unlike the check above, a non-positive id throws IllegalArgumentException. The Integer is
     * unboxed for the comparison, so only a stored number equal to ZOO_NEOVERENA yields false; a
     * missing flag or failed query yields true.
     */
    public static synchronized boolean checkNeoverenaOsoba(long idOsoba)
    {
        Preconditions.checkArgument(idOsoba > 0);
        Integer zooValue = getSignPenValue(idOsoba, OPR_ZOO);
        if (zooValue == null)
        {
            return true;
        }
        if (zooValue == ZOO_NEOVERENA)
        {
            return false;
        }
        return true;
    }
}
