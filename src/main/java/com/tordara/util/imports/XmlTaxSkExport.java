/*
 * Builds a monthly withholding-tax report as an XML file. The constructor binds month, year and
 * remittance date into one parameter set shared by a summary procedure and a detail procedure, and
 * create() starts a background task. That task runs the summary query and then the detail query,
 * waiting for each dataset to open. Its done() step, run on the Swing event thread, writes the
 * file: a header with fixed identification data, the period and eight summary amounts, then a body
 * with one attachment element per detail row. Failures in either stage are shown in a dialog and
 * logged.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingWorker;

/**
 * Export dat do xml souboru.
 */
public class XmlTaxSkExport extends XmlFileCreator {

    /**
     * Created once, together with the object. A SwingWorker executes only once, so calling
     * create() again on the same instance does not rerun the queries.
     */
    private BackgroundTask task = new BackgroundTask();
    /**
     * Summary query. Its eight amount columns feed the suhrnneUdaje section of the header.
     */
    private FioProcedure headerProc = FioProcedureManager.get().newFioProcedure();
    /**
     * Detail query. Each row becomes one priloha element in the body, and its row count is also
     * written as the page total.
     */
    private FioProcedure dataProc = FioProcedureManager.get().newFioProcedure();
    /**
     * Fixed values written unchanged into the header of every export: tax number, preparer and
     * signature flag.
     */
    private final String CONST_DIC = "1234567890";
    private final String CONST_VYPR = "Jana Vzorová";
    private final String CONST_SUBSCRIBE = "1";

    /**
     * Year kept as the text passed in. It appears in the file name and in the header's rok
     * element.
     */
    private String year;
    /**
     * Month after FFormatter.addZeroes with width 2. The same text is used in the file name and in
     * the header's mesiac element.
     */
    private String month;
    /**
     * Date printed in the vypracoval/dna element. It is separate from the remittance date, which
     * only reaches the detail query as a parameter.
     */
    private Date datum;

    /**
     * Configures both procedures against the same params object, so the values set at the end
     * reach both queries. The summary statement references mesic and rok; the detail statement
     * also references DAT_odvodu.
     */
    public XmlTaxSkExport(final String rok, final int mesic, final Date datum, final java.sql.Date datumOdvodu) {
        super();
        this.year = rok;
        this.month = FFormatter.addZeroes(mesic, 2);
        this.datum = datum;
        // The path is the directory from AronProperty.DIRECTORY_TAX_SK plus FBSK_oznamenie_, the
        // padded month, an underscore, the year and .xml. A second export for the same period
        // therefore targets the same path.
        destfileName = AronProperties.get(AronProperty.DIRECTORY_TAX_SK) + "/FBSK_oznamenie_" + this.month + "_" + this.year + ".xml";
        // Declares the named parameters that both statements bind by name.
        params.setColumns(new Column[] { new FioColumn("mesic", 4), new FioColumn("rok", 4), new FioColumn("DAT_odvodu") });
        headerProc.setProcedure("fioowner.ardz_cl_dane_sk_summary @seskey=:seskey,@mesic=:mesic,@rok=:rok", params);
        headerProc.setColumns(new Column[] {
            new FioColumn("AMO_kat1_dan_srazena", 7),
            new FioColumn("AMO_kat1_dan_odvedena", 7),
            new FioColumn("AMO_kat2_dan_srazena", 7),
            new FioColumn("AMO_kat2_dan_odvedena", 7),
            new FioColumn("AMO_kat3_dan_srazena", 7),
            new FioColumn("AMO_kat3_dan_odvedena", 7),
            new FioColumn("AMO_celkem_dan_srazena", 7),
            new FioColumn("AMO_celkem_dan_odvedena", 7)
        });
        dataProc.setProcedure("fioowner.ardz_cl_dane_sk_detail @seskey=:seskey,@mesic=:mesic,@rok=:rok,@DAT_odvodu=:DAT_odvodu", params);
        dataProc.setHiddenColumns(new Column[] {
            new FioColumn("nazev", 16),
            new FioColumn("jmeno", 16),
            new FioColumn("prijmeni", 16),
            new FioColumn("DAT_narozeni", 13),
            new FioColumn("ico", 16),
            new FioColumn("ulice", 16),
            new FioColumn("orientacni_cislo", 16),
            new FioColumn("obec", 16),
            new FioColumn("psc", 16),
            new FioColumn("stat", 16),
            new FioColumn("kod_statu", 16),
            new FioColumn("DAT_uhrady", 13),
            new FioColumn("AMO_suma_prijmu", 7),
            new FioColumn("AMO_sazba_dane", 7),
            new FioColumn("AMO_suma_dane", 7),
            new FioColumn("DAT_odvodu", 13)
        });
        // Values are filled in only after both procedures are configured; no query runs until
        // create().
        params.setInt("mesic", mesic);
        // rok arrives as text and must parse as an integer. If parsing fails, the error is only
        // logged, and DAT_odvodu stays unset because it is assigned later in the same block.
        try {
            params.setInt("rok", FFormatter.toInt(rok));
            params.setDate("DAT_odvodu", datumOdvodu);
        } catch (final FormatException fe) {
            log.error(ErrHandler.MES_BAD_FORMAT, fe);
        }
    }

    /**
     * Returns as soon as the worker is started. The queries and the file writing happen in
     * BackgroundTask, so the file does not yet exist when this method returns.
     */
    @Override
    public void create() {
        try {
            task.execute();
        } catch (final Exception e) {
            FioMessage.showErrorDialog(e);
            log.error(ErrHandler.MES_BAD_FORMAT, e);
        }
    }

    /**
     * Splits the work: the queries run off the event thread, and Swing calls done() on the event
     * thread after doInBackground finishes.
     */
    private class BackgroundTask extends SwingWorker<Boolean, Boolean> {
        @Override
        public Boolean doInBackground() {
            // Order matters: summary first, then detail, each waiting until its dataset is opened,
            // so both are populated by the time done() reads them.
            headerProc.execute();
            headerProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            dataProc.execute();
            dataProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // The Boolean result itself is not used; done() calls get() only to surface
            // exceptions.
            return true;
        }

        @Override
        protected void done() {
            // get() rethrows any failure from doInBackground, wrapped in an ExecutionException. In
            // that case no file is opened and the method returns early.
            try {
                get();
            } catch (final Exception e) {
                FioMessage.showErrorDialog(e);
                log.error(ErrHandler.MES_BAD_FORMAT, e);
                return;
            }
            try {
                log.info("Vytvarim xml soubor: " + destfileName);
                // FileOutputStream replaces any existing file at this path. The writer encodes
                // with fileEncoding, the same value declared in the XML prologue below.
                file = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(destfileName), fileEncoding));
                line.append("<?xml ").append(addAttributAndValue("version", "1.0"))
                    .append(addAttributAndValue("encoding", fileEncoding)).append("?>").append(crlf);
                line.append("<dokument>").append(crlf);
                // Splits datum into day, month and year for the dna element.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(datum);
                // Elements are opened and closed by name, with a closing tag passed as a
                // slash-prefixed name. Each addElement("x") therefore needs a matching
                // addElement("/x") later for the XML to nest correctly.
                line.append(addElement("hlavicka"));
                line.append(addElementAndValue("dic", CONST_DIC));
                line.append(addElementAndValue("ico", ""));
                line.append(addElement("zaObdobie"));
                line.append(addElementAndValue("mesiac", month));
                line.append(addElementAndValue("rok", year));
                line.append(addElement("/zaObdobie"));
                line.append(addElementAndValue("dovodDoplnenia", "0"));
                line.append(addElementAndValue("datumPovodne", ""));
                line.append(addElement("fyzickaOsoba"));
                line.append(addElementAndValue("priezvisko", ""));
                line.append(addElementAndValue("meno", ""));
                line.append(addElementAndValue("titulPred", ""));
                line.append(addElementAndValue("titulZa", ""));
                line.append(addElement("/fyzickaOsoba"));
                line.append(addElement("pravnickaOsoba"));
                line.append(addElement("obchodneMeno"));
                line.append(addElementAndValue("riadok", "Vzorová spoločnosť, a.s. zriaďovateľ: Vzorová"));
                line.append(addElementAndValue("riadok", "spoločnosť, a.s., pobočka zahraničnej banky"));
                line.append(addElement("/obchodneMeno"));
                line.append(addElement("/pravnickaOsoba"));
                line.append(addElement("sidlo"));
                line.append(addElementAndValue("ulica", "Ukážková"));
                line.append(addElementAndValue("supisneOrientacneCislo", "100/1"));
                line.append(addElementAndValue("psc", "10000"));
                line.append(addElementAndValue("obec", "Mesto 1"));
                line.append(addElementAndValue("stat", ""));
                line.append(addElement("/sidlo"));
                line.append(addElement("adresaSr"));
                line.append(addElementAndValue("ulica", "Vzorová"));
                line.append(addElementAndValue("supisneOrientacneCislo", "2"));
                line.append(addElementAndValue("psc", "90000"));
                line.append(addElementAndValue("obec", "Mestečko 1"));
                line.append(addElement("/adresaSr"));
                line.append(addElement("suhrnneUdaje"));
                line.append(addElement("zPrijmDan01"));
                // Amounts become text through string concatenation, so each double prints in
                // Double.toString form: 1250.5 gives "1250.5" and 300 gives "300.0".
                line.append(addElementAndValue("danZrazena", "" + headerProc.getDouble("AMO_kat1_dan_srazena")));
                line.append(addElementAndValue("danOdvedena", "" + headerProc.getDouble("AMO_kat1_dan_odvedena")));
                line.append(addElement("/zPrijmDan01"));
                // Category 01a has no column in the summary query and is always written with empty
                // values.
                line.append(addElement("zPrijmDan01a"));
                line.append(addElementAndValue("danZrazena", ""));
                line.append(addElementAndValue("danOdvedena", ""));
                line.append(addElement("/zPrijmDan01a"));
                line.append(addElement("zPrijmDan02"));
                line.append(addElementAndValue("danZrazena", "" + headerProc.getDouble("AMO_kat2_dan_srazena")));
                line.append(addElementAndValue("danOdvedena", "" + headerProc.getDouble("AMO_kat2_dan_odvedena")));
                line.append(addElement("/zPrijmDan02"));
                line.append(addElement("zPrijmDan03"));
                line.append(addElementAndValue("danZrazena", "" + headerProc.getDouble("AMO_kat3_dan_srazena")));
                line.append(addElementAndValue("danOdvedena", "" + headerProc.getDouble("AMO_kat3_dan_odvedena")));
                line.append(addElement("/zPrijmDan03"));
                line.append(addElement("spolu04"));
                line.append(addElementAndValue("danZrazena", "" + headerProc.getDouble("AMO_celkem_dan_srazena")));
                line.append(addElementAndValue("danOdvedena", "" + headerProc.getDouble("AMO_celkem_dan_odvedena")));
                line.append(addElement("/spolu04"));
                line.append(addElement("/suhrnneUdaje"));
                line.append(addElement("vypracoval"));
                line.append(addElement("dna"));
                // Calendar.MONTH counts from zero, hence the +1: a datum in January yields 0 + 1 =
                // 1 before padding.
                line.append(addElementAndValue("den", FFormatter.addZeroes(calendar.get(Calendar.DATE), 2)));
                line.append(addElementAndValue("mesiac", FFormatter.addZeroes(calendar.get(Calendar.MONTH) + 1, 2)));
                line.append(addElementAndValue("rok", calendar.get(Calendar.YEAR) + ""));
                line.append(addElement("/dna"));
                line.append(addElement("tel"));
                line.append(addElementAndValue("cislo", ""));
                line.append(addElement("/tel"));
                line.append(addElementAndValue("vypr", CONST_VYPR));
                line.append(addElement("/vypracoval"));
                // The page count equals the number of detail rows, one attachment page per row.
                // With no rows it is 0 and the telo element stays empty.
                line.append(addElementAndValue("pocetStrPrilohy", dataProc.rowCount() + ""));
                line.append(addElementAndValue("podpis", CONST_SUBSCRIBE));
                line.append(addElement("/hlavicka"));
                writeToFile(file); // save header
                line.append(addElement("telo"));
                // goToRow(i) positions the dataset so the getters below read row i. The index is
                // zero-based while aktualna is one-based: with 3 rows the pages read 1/3, 2/3 and
                // 3/3.
                for (int i = 0; i < dataProc.rowCount(); i++) {
                    dataProc.goToRow(i);
                    line.append(addElement("priloha"));
                    line.append(addElement("strana"));
                    line.append(addElementAndValue("aktualna", (i + 1) + ""));
                    line.append(addElementAndValue("celkovo", dataProc.rowCount() + ""));
                    line.append(addElement("/strana"));
                    line.append(addElement("udaje"));
                    line.append(addElementAndValue("identifikacneCislo", dataProc.getString("ico")));
                    line.append(addElementAndValue("priezvisko", dataProc.getString("prijmeni")));
                    line.append(addElementAndValue("meno", dataProc.getString("jmeno")));
                    line.append(addElementAndValue("datumNarodenia", dataProc.getDate("DAT_narozeni")));
                    line.append(addElement("nazov"));
                    line.append(addElementAndValueSafe("riadok", dataProc.getString("nazev")));
                    line.append(addElement("/nazov"));
                    line.append(addElement("adresa"));
                    line.append(addElementAndValue("ulica", dataProc.getString("ulice")));
                    line.append(addElementAndValue("supisneOrientacneCislo", dataProc.getString("orientacni_cislo")));
                    line.append(addElementAndValue("psc", dataProc.getString("psc")));
                    line.append(addElementAndValue("obec", dataProc.getString("obec")));
                    line.append(addElementAndValue("stat", dataProc.getString("stat")));
                    line.append(addElementAndValue("kodStatu", dataProc.getString("kod_statu")));
                    line.append(addElement("/adresa"));
                    line.append(addElement("udajeOZrazeniAOdvedeni"));
                    // These flags are constant: every row is marked e3 = 1 and every other kind 0,
                    // whatever the row's data.
                    line.append(addElement("druh"));
                    line.append(addElementAndValue("a", "0"));
                    line.append(addElementAndValue("b", "0"));
                    line.append(addElementAndValue("c", "0"));
                    line.append(addElementAndValue("d", "0"));
                    line.append(addElementAndValue("e1", "0"));
                    line.append(addElementAndValue("e2", "0"));
                    line.append(addElementAndValue("e3", "1"));
                    line.append(addElementAndValue("e4", "0"));
                    line.append(addElementAndValue("e5", "0"));
                    line.append(addElementAndValue("e6", "0"));
                    line.append(addElementAndValue("e7", "0"));
                    line.append(addElementAndValue("e8", "0"));
                    line.append(addElementAndValue("e9", "0"));
                    line.append(addElementAndValue("e10", "0"));
                    line.append(addElementAndValue("e11", "0"));
                    line.append(addElementAndValue("f", "0"));
                    line.append(addElementAndValue("g", "0"));
                    line.append(addElementAndValue("h", "0"));
                    line.append(addElementAndValue("i", "0"));
                    line.append(addElementAndValue("j", "0"));
                    line.append(addElement("/druh"));
                    line.append(addElementAndValue("datumUhrady", dataProc.getDate("DAT_uhrady")));
                    // Same Double.toString formatting as the header amounts.
                    line.append(addElementAndValue("sumaZdanPrijmu", dataProc.getDouble("AMO_suma_prijmu") + ""));
                    line.append(addElementAndValue("sadzbaDane", dataProc.getDouble("AMO_sazba_dane") + ""));
                    line.append(addElementAndValue("sumaZrazenejDane", dataProc.getDouble("AMO_suma_dane") + ""));
                    // Taken from the detail row's DAT_odvodu column rather than directly from the
                    // constructor argument.
                    line.append(addElementAndValue("datumOdvedenia", dataProc.getDate("DAT_odvodu")));
                    line.append(addElementAndValue("ziadamPotvrdenie", "0"));
                    line.append(addElement("/udajeOZrazeniAOdvedeni"));
                    line.append(addElement("/udaje"));
                    line.append(addElement("/priloha"));
                    writeToFile(file); // save each row
                }
                line.append(addElement("/telo"));
                line.append("</dokument>");
                // end of xml file
                writeToFile(file); // save rest and close the file
                // On success the user gets a message naming the written file.
                file.flush();
                file.close();
                FioMessage.showMessageDialog(destfileName + " " + res.getString("s1610"));
            } catch (final IOException ioe) {
                FioMessage.showErrorDialog(res.getString("s2862") + " " + destfileName);
                log.error(res.getString("s2862") + " " + destfileName, ioe);
                if (file != null) {
                    try {
                        file.close();
                    } catch (final IOException ce) {
                        log.error(res.getString("s2862") + " " + destfileName, ce);
                    }
                }
            }
        }
    }

}
