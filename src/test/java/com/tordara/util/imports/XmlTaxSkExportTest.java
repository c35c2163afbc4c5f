/*
 * Checks the Slovak tax notice export against three rows put into a year taken from the clock. All
 * three rows count in the month's withheld-tax total, but only the two paid on the chosen day
 * become attachment pages. The setup points DIRECTORY_TAX_SK at a fresh temp folder so the written
 * file can be found. The test starts the export, waits for its single info message, then searches
 * the ISO-8859-2 text for CRLF-joined fragments. The teardown deletes the year's rows inside a
 * try, so the connection is closed even if the delete fails.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Slovak tax report (XmlTaxSkExport): in the background the month's summary and the rows paid
 * on the given day are read; the XML in DIRECTORY_TAX_SK has the month's tax totals and one
 * priloha per row, numbered of the row count.
 */
public class XmlTaxSkExportTest {

    // a year of its own, so that only this test's rows are in the month
    private final String year = "" + (3000 + System.currentTimeMillis() % 5000);
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("taxsk").toFile();
        AronProperties.set(AronProperty.DIRECTORY_TAX_SK, folder.getPath());
        String columns = "insert into fioowner.cl_dane_sk (mesic, rok, \"AMO_kat1_dan_srazena\", \"AMO_celkem_dan_srazena\", prijmeni, jmeno, "
                + "nazev, ico, \"DAT_odvodu\", \"AMO_suma_dane\") values ";
        // Two rows are paid on 2026-04-10, the day later handed to the export, and one on
        // 2026-04-20. The withheld amounts 10, 2.5 and 1 add up to the 13.5 expected as the month
        // total, and :key is bound to the year.
        StandInAron.select(columns + "(3, cast(:key as integer), 10, 10, 'Kovac', 'Peter', '', '111', date '2026-04-10', 10), "
                + "(3, cast(:key as integer), 2.5, 2.5, '', '', 'Firma s.r.o.', '222', date '2026-04-10', 2.5), "
                + "(3, cast(:key as integer), 1, 1, 'Later', 'Paid', '', '333', date '2026-04-20', 1)", year);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.cl_dane_sk where rok = cast(:key as integer)", year);
        } finally {
            aron.close();
        }
    }

    @Test
    public void monthTotalsAndRowsPaidOnTheDayAreWritten() throws Exception {
        // The month is zero-padded to 03 in the name, followed by the year.
        File file = new File(folder, "FBSK_oznamenie_03_" + year + ".xml");
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // The arguments are the year, month 3, the date printed in the dna element (15 April
            // 2026) and the payment day that picks the attachment rows.
            new XmlTaxSkExport(year, 3, Date.valueOf("2026-04-15"), Date.valueOf("2026-04-10")).create();
            // Polls at most 200 times at 100 ms, about 20 s, and stops as soon as the background
            // run reports a message.
            for (int i = 0; i < 200 && answers.messages.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // Exactly one message is expected, an info naming the written file.
            assertEquals("[INFO: " + file.getPath() + " s1610]", answers.messages.toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), "iso-8859-2");
        assertTrue(xml, xml.contains("<zaObdobie>\r\n<mesiac>03</mesiac>\r\n<rok>" + year + "</rok>"));
        // 13.5 = 10 + 2.5 + 1, so the row paid on 20 April is in the total even though it gets no
        // page.
        assertTrue(xml, xml.contains("<zPrijmDan01>\r\n<danZrazena>13.5</danZrazena>"));
        assertTrue(xml, xml.contains("<dna>\r\n<den>15</den>\r\n<mesiac>04</mesiac>\r\n<rok>2026</rok>"));
        // Two pages, one for each row paid on 10 April.
        assertTrue(xml, xml.contains("<pocetStrPrilohy>2</pocetStrPrilohy>"));
        // The company row with number 222 is page 1 of 2.
        assertTrue(xml, xml.contains("<aktualna>1</aktualna>\r\n<celkovo>2</celkovo>\r\n</strana>\r\n<udaje>\r\n"
                + "<identifikacneCislo>222</identifikacneCislo>"));
        assertTrue(xml, xml.contains("<riadok><![CDATA[Firma s.r.o.]]></riadok>"));
        assertTrue(xml, xml.contains("<aktualna>2</aktualna>"));
        assertTrue(xml, xml.contains("<priezvisko>Kovac</priezvisko>"));
        // The late row's name must appear nowhere in the file.
        assertTrue(xml, !xml.contains("Later"));
        // Nothing follows the closing element, not even a line break.
        assertTrue(xml, xml.endsWith("</telo>\r\n</dokument>"));
    }
}
