/*
 * Builds one CRS report under an id from the clock and checks the XML that CRSFile writes from it.
 * The report has a header, two accounts, an individual holder, an organisation holder with one
 * owner, and a row in every export table. Both tests run the export with DialogAnswers watching
 * and require that no errors are reported. They then search the UTF-8 text for CRLF-joined
 * fragments. The first test also requires the status OK in the crs table, and the second adds a
 * second owner and counts the controlling persons. The @After deletes the id from all five tables
 * before closing the connection.
 */
package com.tordara.utils.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The CRS report: the header, each account with its holder (an organisation gets its controlling
 * person) and its balance and payments go into the UTF-8 XML file, and the report is marked done.
 */
public class CRSFileTest {

    /**
     * The id serves as the report id in every table and as part of the message reference.
     */
    private final String id = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File file;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        file = File.createTempFile("crs", ".xml");
        file.deleteOnExit();
        // MessageRefID is 'MSG' followed by the id.
        StandInAron.select("insert into fioowner.crs_export_header (\"ID_report\", \"SendingCompanyIN\", \"MessageRefID\", \"ReportingPeriod\", "
                + "\"Time_stamp\", \"ReportingFI_Organisation_Name\", \"DocTypeIndic\") values (cast(:key as bigint), 'GIIN1', 'MSG' || :key, "
                + "date '2025-12-31', timestamp '2026-01-15 10:20:30', 'Broker Ltd', 'OECD1')", id);
        // Account 1001 has a balance of 1234.567 and a CRS501 payment of 10; account 1002 has 50
        // and a payment of 0.
        StandInAron.select("insert into fioowner.crs_export_ucet (\"ID_report\", \"ID_konto\", \"ID_osoba\", mena, \"AMO_zustatek\", \"AMO_crs_501\", "
                + "\"DocTypeIndic\", \"DocRefID\") values (cast(:key as bigint), 1001, 71, 'EUR', 1234.567, 10, 'OECD1', 'D1'), "
                + "(cast(:key as bigint), 1002, 72, 'CZK', 50, 0, 'OECD1', 'D2')", id);
        // Person 71 is an individual. Person 72 starts with empty names and no birth date and is
        // made the organisation in the next statement.
        StandInAron.select("insert into fioowner.crs_export_osoba (\"ID_report\", \"ID_osoba\", \"PEN_AccountHolder\", \"FirstName\", \"LastName\", "
                + "\"BirthDate\", \"CountryCode\", \"TIN\") values (cast(:key as bigint), 71, 1, 'Jan', 'Novak', date '1980-02-03', 'SK', 'T71'), "
                + "(cast(:key as bigint), 72, 2, '', '', null, 'AT', 'T72')", id);
        // Only person 72 gets an organisation name and a holder type.
        StandInAron.select("update fioowner.crs_export_osoba set \"Organisation_Name\" = 'Firma AG', \"AcctHolderType\" = 'CRS101' "
                + "where \"ID_report\" = cast(:key as bigint) and \"ID_osoba\" = 72", id);
        // The owner of 72 is written as its controlling person.
        StandInAron.select("insert into fioowner.crs_export_os_vlastnik (\"ID_report\", \"ID_osoba\", \"FirstName\", \"LastName\", \"BirthDate\") "
                + "values (cast(:key as bigint), 72, 'Eva', 'Owner', date '1970-07-07')", id);
    }

    @After
    public void close() {
        try {
            // The crs table is cleared too, since the run writes the report's status there.
            for (String table : new String[] {"crs_export_header", "crs_export_ucet", "crs_export_osoba", "crs_export_os_vlastnik", "crs"}) {
                StandInAron.select("delete from fioowner." + table + " where \"ID_report\" = cast(:key as bigint)", id);
            }
        } finally {
            aron.close();
        }
    }

    @Test
    public void accountsWithHoldersAreWrittenAndReportMarkedDone() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new CRSFile(Long.parseLong(id), file.getPath()).create();
            // An empty error list means the run reported no failure.
            assertEquals("[]", answers.errors().toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\r\n<crs:CRS_OECD "));
        assertTrue(xml, xml.contains("<crs:MessageRefId>MSG" + id + "</crs:MessageRefId>\r\n"));
        assertTrue(xml, xml.contains("<crs:ReportingPeriod>2025-12-31</crs:ReportingPeriod>"));
        assertTrue(xml, xml.contains("<crs:AccountNumber>1001</crs:AccountNumber>\r\n<crs:AccountHolder>\r\n<crs:Individual>"));
        assertTrue(xml, xml.contains("<crs:LastName>Novak</crs:LastName>"));
        // 1234.567 is rounded to two decimals, giving 1234.57.
        assertTrue(xml, xml.contains("<crs:AccountBalance currCode=\"EUR\">1234.57</crs:AccountBalance>"));
        // The payment is written as 10, without the two decimals the balance gets.
        assertTrue(xml, xml.contains("<crs:Type>CRS501</crs:Type>\r\n<crs:PaymentAmnt currCode=\"EUR\">10</crs:PaymentAmnt>"));
        // the organisation and its controlling person
        assertTrue(xml, xml.contains("<crs:AccountNumber>1002</crs:AccountNumber>\r\n<crs:AccountHolder>\r\n<crs:Organisation>"));
        assertTrue(xml, xml.contains("<crs:Name>Firma AG</crs:Name>"));
        // The holder type follows the Organisation inside AccountHolder, and the ControllingPerson
        // comes after AccountHolder closes.
        assertTrue(xml, xml.contains("</crs:Organisation>\r\n<crs:AcctHolderType>CRS101</crs:AcctHolderType>\r\n</crs:AccountHolder>\r\n"
                + "<crs:ControllingPerson>\r\n<crs:Individual>"));
        assertTrue(xml, xml.contains("<crs:LastName>Owner</crs:LastName>"));
        // The file ends without a trailing line break.
        assertTrue(xml, xml.endsWith("</crs:ReportingGroup>\r\n</crs:CrsBody>\r\n</crs:CRS_OECD>"));
        // The report row's stav must be OK once the export has run.
        assertEquals("OK", StandInAron.select("select stav from fioowner.crs where \"ID_report\" = cast(:key as bigint)", id).getString("stav"));
    }

    @Test
    public void everyControllingPersonIsWrittenWithItsTypeInside() throws Exception {
        // A second owner of the same organisation.
        StandInAron.select("insert into fioowner.crs_export_os_vlastnik (\"ID_report\", \"ID_osoba\", \"FirstName\", \"LastName\", \"BirthDate\") "
                + "values (cast(:key as bigint), 72, 'Petr', 'Second', date '1975-05-05')", id);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new CRSFile(Long.parseLong(id), file.getPath()).create();
            assertEquals("[]", answers.errors().toString());
        }
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<crs:LastName>Owner</crs:LastName>"));
        assertTrue(xml, xml.contains("<crs:LastName>Second</crs:LastName>"));
        // both owners of the organisation, each with the type inside its ControllingPerson
        String person = "</crs:Individual>\r\n<crs:CtrlgPersonType>CRS801</crs:CtrlgPersonType>\r\n</crs:ControllingPerson>\r\n";
        // Splitting with limit -1 keeps the trailing piece, so the number of pieces minus one
        // counts the matches. Two owners give three pieces and a count of 2, and Pattern.quote
        // makes the tags match literally.
        assertEquals(xml, 2, xml.split(Pattern.quote(person), -1).length - 1);
    }
}
