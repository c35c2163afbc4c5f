/*
 * Runs CreateFATCAFile on the report rows from FatcaReportRows and checks the written XML piece by
 * piece against those rows. Each run gets its own report key from the clock and a temporary output
 * file. The rows are removed after the test, before the connection is closed.
 */
package com.tordara.utils.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The FATCA report: an individual holder (PEN_typ_osoby 725754) is written as ftc:Individual, any
 * other as ftc:Organisation with its substantial owner; elements take the namespace given; the
 * report is marked done.
 */
public class CreateFATCAFileTest {

    private final String id = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File file;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        // The output goes to a temporary file that the JVM deletes on exit, so runs leave nothing
        // behind.
        file = File.createTempFile("fatca", ".xml");
        file.deleteOnExit();
        FatcaReportRows.insert(id);
    }

    @After
    public void close() {
        try {
            FatcaReportRows.delete(id);
        } finally {
            aron.close();
        }
    }

    @Test
    public void holdersAndOwnersAreWrittenAndReportMarkedDone() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new CreateFATCAFile(Long.parseLong(id), file.getPath()).create("sfa:");
            assertEquals("[]", answers.errors().toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), "iso-8859-2");
        // This declaration has a space before ?>, unlike the one the EPO test expects.
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-2\" ?>\r\n<ftc:FATCA_OECD "));
        assertTrue(xml, xml.contains("<sfa:MessageRefId>FMSG" + id + "</sfa:MessageRefId>"));
        // Account 2001 belongs to person 81, whose PEN_typ_osoby is 725754, so that person is
        // written as Individual with TIN US81.
        assertTrue(xml, xml.contains("<ftc:AccountNumber>2001</ftc:AccountNumber>\r\n<ftc:AccountHolder>\r\n<ftc:Individual>\r\n"
                + "<sfa:ResCountryCode/>\r\n<sfa:TIN>US81</sfa:TIN>"));
        assertTrue(xml, xml.contains("<sfa:LastName>Smith</sfa:LastName>"));
        // The row holds AMO_zustatek 99.999, so the balance is written rounded to 100.
        assertTrue(xml, xml.contains("<ftc:AccountBalance currCode=\"USD\">100</ftc:AccountBalance>"));
        // AMO_fatca_501 12.5 on account 2001 becomes a FATCA501 payment.
        assertTrue(xml, xml.contains("<ftc:Type>FATCA501</ftc:Type>\r\n<ftc:PaymentAmnt currCode=\"USD\">12.5</ftc:PaymentAmnt>"));
        // Person 82 has PEN_typ_osoby 1, so account 2002 gets an Organisation holder.
        assertTrue(xml, xml.contains("<ftc:AccountNumber>2002</ftc:AccountNumber>\r\n<ftc:AccountHolder>\r\n<ftc:Organisation>"));
        assertTrue(xml, xml.contains("<sfa:Name>Acme Inc</sfa:Name>"));
        // The owner row for person 82 (Mary Holder, US83) is written as an Individual under
        // SubstantialOwner.
        assertTrue(xml, xml.contains("<ftc:SubstantialOwner>\r\n<ftc:Individual>\r\n<sfa:ResCountryCode/>\r\n<sfa:TIN>US83</sfa:TIN>"));
        // Unlike the EPO file, this file ends without a trailing CRLF.
        assertTrue(xml, xml.endsWith("</ftc:ReportingGroup>\r\n</ftc:FATCA>\r\n</ftc:FATCA_OECD>"));
        // After create(), the report's row in fioowner.fatca must read stav OK;
        // FatcaReportRows.delete clears that table as well.
        assertEquals("OK", StandInAron.select("select stav from fioowner.fatca where \"ID_report\" = cast(:key as bigint)", id).getString("stav"));
    }
}
