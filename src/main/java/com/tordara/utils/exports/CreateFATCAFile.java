/*
 * Writes one FATCA XML report, identified by a report id, into a file, using rows returned by six
 * stored procedures that all share the inherited `params` record. The constructor binds each
 * procedure to `params` and declares the columns it returns. `create` then builds the XML in
 * stages in the inherited `line` buffer and hands each stage to `writeToFile`: the message header
 * and reporting institution come from the header procedure, and each account row adds an account
 * report with its holder, an optional substantial owner and four payments. `ID_osoba` is set in
 * `params` for each account before the holder and owner procedures run. At the end the ok
 * procedure runs, or on any exception the fail procedure runs.
 */
package com.tordara.utils.exports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.imports.XmlFileCreator;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CreateFATCAFile extends XmlFileCreator {

  protected FioProcedure headerProc = FioProcedureManager.get()
      .newFioProcedure();
  private FioProcedure accountsProc = FioProcedureManager.get()
      .newFioProcedure();
  private FioProcedure osobaProc = FioProcedureManager.get().newFioProcedure();
  private FioProcedure ownerProc = FioProcedureManager.get().newFioProcedure();
  private FioProcedure okProc = FioProcedureManager.get().newFioProcedure();
  private FioProcedure failProc = FioProcedureManager.get().newFioProcedure();

  // PEN_typ_osoby value of an account holder reported as an individual
  private static final int FAT_CA104 = 725754;

  /**
   * When false, `create` omits the XML declaration and the namespace declarations on the root
   * element and writes only its version attribute.
   */
  protected boolean writeHeader;

  /**
   * Defaults to the full header with the XML declaration and namespaces.
   */
  public CreateFATCAFile(long idReport, String fileName) {
    this(idReport, fileName, true);
  }

  public CreateFATCAFile(long idReport, String fileName, boolean writeHeader) {
    this.destfileName = fileName;
    this.writeHeader = writeHeader;

    // `ID_report` is fixed here for every procedure; `ID_osoba` stays unset until `create` copies
    // it from each account row, so the person and owner procedures can only be run inside that
    // loop.
    params.setColumns(new Column[] { new FioColumn("ID_report"),
        new FioColumn("ID_osoba") });
    params.setLong("ID_report", idReport);

    // All six procedures receive the same `params` object, so later changes to `params` affect
    // each of them.
    headerProc.setProcedure(
        "fioowner.aron_fatca_export_header @seskey=:seskey,@ID_report=:ID_report",
        params);
    // These column names are the ones `create` reads back from the header row, such as the
    // `ReportingFI_`-prefixed address fields and `FilerCategory`.
    headerProc.setColumns(new Column[] {
        new FioColumn("SendingCompanyIN", 16),
        new FioColumn("TransmittingCountry", 16),
        new FioColumn("ReceivingCountry", 16),
        new FioColumn("MessageType", 16),
        new FioColumn("MessageRefID", 16),
        new FioColumn("CorrMessageRefID", 16),
        new FioColumn("ReportingPeriod", 13),
        new FioColumn("Time_stamp", 15),
        new FioColumn("ReportingFI_resCountyCode", 16),
        new FioColumn("ReportingFI_TIN", 16),
        new FioColumn("ReportingFI_TIN_issuedBy", 16),
        new FioColumn("ReportingFI_Organisation_Name", 16),
        new FioColumn("ReportingFI_CountryCode", 16),
        new FioColumn("ReportingFI_Street", 16),
        new FioColumn("ReportingFI_PostCode", 16),
        new FioColumn("ReportingFI_City", 16),
        new FioColumn("ReportingFI_CountrySubenity", 16),
        new FioColumn("ReportingFI_DocTypeIndic", 16),
        new FioColumn("ReportingFI_DocRefID", 16),
        new FioColumn("ReportingFI_CorrMessageRefID", 16),
        new FioColumn("ReportingFI_CorrDocRefID", 16),
        new FioColumn("Street", 16), new FioColumn("HouseNum", 16),
        new FioColumn("DIC", 16), new FioColumn("obec_c", 4),
        new FioColumn("stat", 16), new FioColumn("ID_report"),
        new FioColumn("FilerCategory") });

    accountsProc.setProcedure(
        "fioowner.aron_fatca_export_ucet @seskey=:seskey,@ID_report=:ID_report",
        params);
    // `mena` supplies the currency code for the balance and for every payment, and `ID_konto`
    // becomes the account number.
    accountsProc.setColumns(new Column[] { new FioColumn("mena", 16),
        new FioColumn("AMO_zustatek", 7, new FioDoubleFormatter(2)),
        new FioColumn("AMO_fatca_501", 7), new FioColumn("AMO_fatca_502", 7),
        new FioColumn("AMO_fatca_503", 7),
        new FioColumn("AMO_fatca_504", 7), new FioColumn("DocTypeIndic", 16),
        new FioColumn("DocRefID", 16),
        new FioColumn("CorrMessageRefID", 16),
        new FioColumn("CorrDocRefID", 16), new FioColumn("ID_report"),
        new FioColumn("ID_report_ucet"), new FioColumn("ID_konto"),
        new FioColumn("ID_osoba") });

    osobaProc.setProcedure(
        "fioowner.aron_fatca_export_osoba @seskey=:seskey,@ID_report=:ID_report,@ID_osoba=:ID_osoba",
        params);
    // Unlike the owner columns below, this list includes `AcctHolderType`, which
    // `createOrganisation` reads, so that method is only given this procedure.
    osobaProc.setColumns(new Column[] { new FioColumn("TIN", 16),
        new FioColumn("TIN_issuedBy", 16), new FioColumn("resCountryCode", 16),
        new FioColumn("FirstName", 16), new FioColumn("LastName", 16),
        new FioColumn("BirthDate", 13),
        new FioColumn("Organisation_Name", 16),
        new FioColumn("CountryCode", 16), new FioColumn("Street", 16),
        new FioColumn("PostCode", 16), new FioColumn("City", 16),
        new FioColumn("CountrySubentity", 16), new FioColumn("ID_report"),
        new FioColumn("ID_report_osoba"), new FioColumn("ID_osoba"),
        new FioColumn("PEN_typ_osoby"), new FioColumn("AcctHolderType") });

    ownerProc.setProcedure(
        "fioowner.aron_fatca_export_os_vlastnik @seskey=:seskey,@ID_report=:ID_report,@ID_osoba=:ID_osoba",
        params);
    ownerProc.setColumns(new Column[] { new FioColumn("TIN", 16),
        new FioColumn("TIN_issuedBy", 16), new FioColumn("resCountryCode", 16),
        new FioColumn("FirstName", 16), new FioColumn("LastName", 16),
        new FioColumn("BirthDate", 13),
        new FioColumn("Organisation_Name", 16),
        new FioColumn("CountryCode", 16), new FioColumn("Street", 16),
        new FioColumn("PostCode", 16), new FioColumn("City", 16),
        new FioColumn("CountrySubentity", 16), new FioColumn("ID_report"),
        new FioColumn("ID_report_osoba"), new FioColumn("ID_osoba"),
        new FioColumn("PEN_typ_osoby") });

    // The ok and fail procedures declare no result columns and are run with `execute()` to record
    // the outcome of the export.
    okProc.setProcedure(
        "fioowner.aron_fatca_export_ok @seskey=:seskey,@ID_report=:ID_report",
        params);
    failProc.setProcedure(
        "fioowner.aron_fatca_export_fail @seskey=:seskey,@ID_report=:ID_report",
        params);
  }

  /**
   * Appends an `ftc:Individual` block built from the current row of `data`. It is used both for
   * account holders and for substantial owners. `namespace` is prefixed directly to child element
   * names, so it must include its own separator: with "sfa:" the TIN becomes `sfa:TIN`. Optional
   * parts of the name, address and birth info are written as empty elements so that the structure
   * stays complete.
   */
  private void createOsobaInfo(FioProcedure data, String namespace) {
    line.append(addElement("ftc:Individual"));
    line.append(addElementAndValue(namespace + "ResCountryCode",
        data.getString("resCountryCode")));
    line.append(addElementAndValue(namespace + "TIN", data.getString("TIN")));

    line.append(addElement(namespace + "Name"));
    line.append(addElementAndValue(namespace + "PrecedingTitle", ""));
    line.append(addElementAndValue(namespace + "Title", ""));
    line.append(addElementAndValue(namespace + "FirstName",
        data.getString("FirstName")));
    line.append(addElementAndValue(namespace + "MiddleName", ""));
    line.append(addElementAndValue(namespace + "NamePrefix", ""));
    line.append(addElementAndValue(namespace + "LastName",
        data.getString("LastName")));
    line.append(addElementAndValue(namespace + "GenerationIdentifier", ""));
    line.append(addElementAndValue(namespace + "Suffix", ""));
    line.append(addElementAndValue(namespace + "GeneralSuffix", ""));
    // Names passed to `addElement` with a leading slash close the element of the same name opened
    // above, so the open and close pairs must stay balanced.
    line.append(addElement("/" + namespace + "Name"));

    line.append(addElement(namespace + "Address"));
    line.append(addElementAndValue(namespace + "CountryCode",
        data.getString("CountryCode")));
    line.append(addElement(namespace + "AddressFix"));
    line.append(addElementAndValue(namespace + "Street",
        data.getString("Street")));
    line.append(addElementAndValue(namespace + "BuildingIdentifier", ""));
    line.append(addElementAndValue(namespace + "SuiteIdentifier", ""));
    line.append(addElementAndValue(namespace + "FloorIdentifier", ""));
    line.append(addElementAndValue(namespace + "DistrictName", ""));
    line.append(addElementAndValue(namespace + "POB", ""));
    line.append(addElementAndValue(namespace + "PostCode",
        data.getString("PostCode")));
    line.append(addElementAndValue(namespace + "City", data.getString("City")));
    line.append(addElementAndValue(namespace + "CountrySubentity",
        data.getString("CountrySubentity")));
    line.append(addElement("/" + namespace + "AddressFix"));
    line.append(addElement("/" + namespace + "Address"));

    line.append(addElement(namespace + "BirthInfo"));
    // String concatenation turns a null date into the text "null" rather than an empty value.
    line.append(addElementAndValue(namespace + "BirthDate",
        "" + data.getDate("BirthDate")));
    line.append(addElementAndValue(namespace + "City", ""));
    line.append(addElementAndValue(namespace + "CitySubentity", ""));
    line.append(addElement("/" + namespace + "BirthInfo"));

    line.append(addElement("/ftc:Individual"));
  }

  /**
   * Appends an `ftc:Organisation` block from the current row. `AcctHolderType` is written after
   * the organisation element closes, as its sibling inside the account holder.
   */
  private void createOrganisation(FioProcedure data, String namespace) {
    line.append(addElement("ftc:Organisation"));
    line.append(addElementAndValue(namespace + "ResCountryCode",
        data.getString("resCountryCode")));
    line.append(addElementAndValue(namespace + "TIN", data.getString("TIN")));
    line.append(addElementAndValue(namespace + "Name",
        data.getString("Organisation_Name")));
    line.append(addElement(namespace + "Address"));
    line.append(addElementAndValue(namespace + "CountryCode",
        data.getString("CountryCode")));
    line.append(addElement(namespace + "AddressFix"));
    line.append(addElementAndValue(namespace + "Street",
        data.getString("Street")));
    line.append(addElementAndValue(namespace + "BuildingIdentifier", ""));
    line.append(addElementAndValue(namespace + "SuiteIdentifier", ""));
    line.append(addElementAndValue(namespace + "FloorIdentifier", ""));
    line.append(addElementAndValue(namespace + "DistrictName", ""));
    line.append(addElementAndValue(namespace + "POB", ""));
    line.append(addElementAndValue(namespace + "PostCode",
        data.getString("PostCode")));
    line.append(addElementAndValue(namespace + "City", data.getString("City")));
    line.append(addElementAndValue(namespace + "CountrySubentity",
        data.getString("CountrySubentity")));
    line.append(addElement("/" + namespace + "AddressFix"));
    line.append(addElement("/" + namespace + "Address"));
    line.append(addElement("/ftc:Organisation"));

    line.append(
        addElementAndValue("ftc:AcctHolderType", data.getString("AcctHolderType")));
  }

  /**
   * Builds the whole report. It writes the root element and `MessageSpec`, then `ReportingFI` from
   * the single header query, then one `AccountReport` per account row inside a single
   * `ReportingGroup`. Each stage is passed to `writeToFile` before the next is built. Success runs
   * the ok procedure and shows a dialog. Any failure shows an error, logs it and runs the fail
   * procedure, and the writer is closed in every case.
   */
  public void create(String namespace) {
    try {
      log.info("Vytvarim xml soubor: " + destfileName);
      file = new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(destfileName), fileEncoding));

      // Both branches open the same `ftc:FATCA_OECD` root, which the closing tag at the end of the
      // method relies on.
      if (writeHeader) {
        line.append("<?xml ").append(addAttributAndValue("version", "1.0"))
            .append(addAttributAndValue("encoding", fileEncoding)).append("?>")
            .append(crlf);
        line.append("<ftc:FATCA_OECD ")
            .append(addAttributAndValue("xmlns:xsi",
                "http://www.w3.org/2001/XMLSchema-instance"))
            .append(addAttributAndValue("xmlns", "urn:oecd:ties:fatca:v2"))
            .append(addAttributAndValue("xmlns:ftc", "urn:oecd:ties:fatca:v2"))
            .append(addAttributAndValue("xmlns:iso",
                "urn:oecd:ties:isofatcatypes:v1"))
            .append(addAttributAndValue("xmlns:sfa",
                "urn:oecd:ties:stffatcatypes:v2"))
            .append(addAttributAndValue("version", "2.0")).append(">")
            .append(crlf);
      } else {
        // <ftc:FATCA_OECD version="2.0">
        line.append("<ftc:FATCA_OECD ").append(addAttributAndValue("version",
            "2.0")).append(">")
            .append(crlf);
      }

      // <ftc:MessageSpec>
      headerProc.execute(true);
      // Every value in `MessageSpec` and `ReportingFI` is read from the header procedure's row, so
      // that row must be in place before any of these lines run.
      line.append(addElement("ftc:MessageSpec"));
      line.append(addElementAndValue(namespace + "SendingCompanyIN",
          headerProc.getString("SendingCompanyIN")));
      line.append(addElementAndValue(namespace + "TransmittingCountry",
          headerProc.getString("TransmittingCountry")));
      line.append(addElementAndValue(namespace + "ReceivingCountry",
          headerProc.getString("ReceivingCountry")));
      line.append(addElementAndValue(namespace + "MessageType",
          headerProc.getString("MessageType")));
      // <ftc:Warning/>
      line.append(addElementAndValue(namespace + "Warning", ""));
      // <ftc:Contact/>
      line.append(addElementAndValue(namespace + "Contact", ""));
      line.append(addElementAndValue(namespace + "MessageRefId",
          headerProc.getString("MessageRefID")));
      line.append(addElementAndValue(namespace + "ReportingPeriod",
          "" + headerProc.getDate("ReportingPeriod")));
      // The stored timestamp is converted by `FDate.getUsTimestamp` rather than being written as
      // it is.
      line.append(addElementAndValue(namespace + "Timestamp", FDate.getUsTimestamp(headerProc.getTimestamp("Time_stamp"))));
      line.append(addElement("/ftc:MessageSpec"));

      // The message header is handed over here, before the `FATCA` body is built.
      writeToFile(file);

      // <ftc:FATCA>
      line.append(addElement("ftc:FATCA"));
      // <ftc:ReportingFI>
      line.append(addElement("ftc:ReportingFI"));
      // The reporting institution uses the same address layout as holders, with the
      // `ReportingFI_`-prefixed header columns.
      line.append(addElementAndValue(namespace + "ResCountryCode",
          headerProc.getString("ReportingFI_resCountyCode")));
      line.append(addElementAndValue(namespace + "TIN",
          headerProc.getString("ReportingFI_TIN")));
      line.append(addElementAndValue(namespace + "Name",
          headerProc.getString("ReportingFI_Organisation_Name")));
      line.append(addElement(namespace + "Address"));
      line.append(addElementAndValue(namespace + "CountryCode",
          headerProc.getString("ReportingFI_CountryCode")));
      line.append(addElement(namespace + "AddressFix"));
      line.append(addElementAndValue(namespace + "Street",
          headerProc.getString("ReportingFI_Street")));
      line.append(addElementAndValue(namespace + "BuildingIdentifier", ""));
      line.append(addElementAndValue(namespace + "SuiteIdentifier", ""));
      line.append(addElementAndValue(namespace + "FloorIdentifier", ""));
      line.append(addElementAndValue(namespace + "DistrictName", ""));
      line.append(addElementAndValue(namespace + "POB", ""));
      line.append(addElementAndValue(namespace + "PostCode",
          headerProc.getString("ReportingFI_PostCode")));
      line.append(addElementAndValue(namespace + "City",
          headerProc.getString("ReportingFI_City")));
      line.append(addElementAndValue(namespace + "CountrySubentity",
          headerProc.getString("ReportingFI_CountrySubenity")));
      line.append(addElement("/" + namespace + "AddressFix"));
      line.append(addElement("/" + namespace + "Address"));
      line.append(addElementAndValue("ftc:FilerCategory", headerProc.getString("FilerCategory")));

      // <ftc:DocSpec>
      line.append(addElement("ftc:DocSpec"));
      // `DocSpec` children always use the `ftc:` prefix, whatever `namespace` is passed in.
      line.append(addElementAndValue("ftc:DocTypeIndic",
          headerProc.getString("ReportingFI_DocTypeIndic")));
      line.append(addElementAndValue("ftc:DocRefId",
          headerProc.getString("ReportingFI_DocRefID")));
      line.append(addElementAndValue("ftc:CorrMessageRefId",
          headerProc.getString("ReportingFI_CorrMessageRefID")));
      line.append(addElementAndValue("ftc:CorrDocRefId",
          headerProc.getString("ReportingFI_CorrDocRefID")));
      line.append(addElement("/ftc:DocSpec"));
      line.append(addElement("/ftc:ReportingFI"));

      writeToFile(file);

      // A single group wraps every account. When the account query returns no rows, an empty
      // `ReportingGroup` is still written.
      line.append(addElement("ftc:ReportingGroup"));
      accountsProc.printParams();
      accountsProc.execute(true);
      for (int i = 0; i < accountsProc.rowCount(); i++) {
        // Moves the current row, so that the `getString`, `getLong` and `getDouble` calls below
        // read this account.
        accountsProc.goToRow(i);
        line.append(addElement("ftc:AccountReport"));

        // <ftc:DocSpec>
        line.append(addElement("ftc:DocSpec"));
        line.append(addElementAndValue("ftc:DocTypeIndic",
            accountsProc.getString("DocTypeIndic")));
        line.append(addElementAndValue("ftc:DocRefId",
            accountsProc.getString("DocRefID")));
        line.append(addElementAndValue("ftc:CorrMessageRefId",
            accountsProc.getString("CorrMessageRefID")));
        line.append(addElementAndValue("ftc:CorrDocRefId",
            accountsProc.getString("CorrDocRefID")));
        line.append(addElement("/ftc:DocSpec"));

        line.append(addElementAndValue("ftc:AccountNumber",
            "" + accountsProc.getLong("ID_konto")));

        line.append(addElement("ftc:AccountHolder"));

        // Setting `ID_osoba` in the shared `params` feeds both the holder query on the next line
        // and the owner query further down. The owner query therefore always refers to this
        // account's holder.
        params.setLong("ID_osoba", accountsProc.getLong("ID_osoba"));
        osobaProc.execute(true);

        // Only the individual type code selects the individual layout; every other value,
        // including unexpected ones, is written as an organisation.
        if (osobaProc.getInt("PEN_typ_osoby") == FAT_CA104) {
          createOsobaInfo(osobaProc, namespace);
        } else {
          createOrganisation(osobaProc, namespace);
        }

        line.append(addElement("/ftc:AccountHolder"));

        // The balance and the payment amounts below go through the two-decimal formatter.
        line.append(addElementAndAttribut("ftc:AccountBalance",
            "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble(
                "AMO_zustatek"),
                2),
            "currCode", accountsProc.getString("mena")));

        // <ftc:SubstantialOwner>
        ownerProc.execute(true);
        // With zero rows the owner element is skipped. With several rows only one owner is
        // written, because the current row is read without a loop.
        if (ownerProc.rowCount() > 0) {
          line.append(addElement("ftc:SubstantialOwner"));
          createOsobaInfo(ownerProc, namespace);
          line.append(addElement("/ftc:SubstantialOwner"));
          // </ftc:SubstantialOwner>
        }

        // The four payment types FATCA501 to FATCA504 are always written, each amount rounded to
        // two decimals and tagged with the account currency.
        line.append(addElement("ftc:Payment"));
        line.append(addElementAndValue("ftc:Type", "FATCA501"));
        line.append(addElementAndAttribut("ftc:PaymentAmnt",
            "" + FFormatter.formatDoubleForRobots(
                accountsProc.getDouble("AMO_fatca_501"), 2), "currCode",
            accountsProc.getString("mena")));
        line.append(addElement("/ftc:Payment"));
        line.append(addElement("ftc:Payment"));
        line.append(addElementAndValue("ftc:Type", "FATCA502"));
        line.append(addElementAndAttribut("ftc:PaymentAmnt",
            "" + FFormatter.formatDoubleForRobots(
                accountsProc.getDouble("AMO_fatca_502"), 2), "currCode",
            accountsProc.getString("mena")));
        line.append(addElement("/ftc:Payment"));
        line.append(addElement("ftc:Payment"));
        line.append(addElementAndValue("ftc:Type", "FATCA503"));
        line.append(addElementAndAttribut("ftc:PaymentAmnt",
            "" + FFormatter.formatDoubleForRobots(
                accountsProc.getDouble("AMO_fatca_503"), 2), "currCode",
            accountsProc.getString("mena")));
        line.append(addElement("/ftc:Payment"));
        line.append(addElement("ftc:Payment"));
        line.append(addElementAndValue("ftc:Type", "FATCA504"));
        line.append(addElementAndAttribut("ftc:PaymentAmnt",
            "" + FFormatter.formatDoubleForRobots(
                accountsProc.getDouble("AMO_fatca_504"), 2), "currCode",
            accountsProc.getString("mena")));
        line.append(addElement("/ftc:Payment"));
        line.append(addElement("/ftc:AccountReport"));
      }
      // These closes must mirror the opens of `ReportingGroup`, `FATCA` and the root element.
      line.append(addElement("/ftc:ReportingGroup"));
      line.append(addElement("/ftc:FATCA"));
      line.append("</ftc:FATCA_OECD>");

      // The last stage is written and the writer is closed before the ok procedure runs, so
      // success is recorded only once the file is complete.
      writeToFile(file);
      file.flush();
      file.close();

      okProc.execute();

      FioMessage.showMessageDialog(destfileName + " " + res.getString("s1610"));
    } catch (IOException ioe) {
      // Raised when the file cannot be opened or written; the file name is added to the message.
      FioMessage.showErrorDialog(res.getString("s2862") + " " + destfileName);
      log.error(res.getString("s2862") + " " + destfileName, ioe);
      failProc.execute();
    } catch (Exception e) {
      // Any other failure, such as a procedure error, is reported with a generic bad-format
      // message but still runs the fail procedure.
      FioMessage.showErrorDialog(ErrHandler.MES_BAD_FORMAT);
      log.error(ErrHandler.MES_BAD_FORMAT, e);
      failProc.execute();
    } finally {
      // Closing again after a successful close has no effect; this catches writers left open by an
      // exception.
      if (file != null) {
        try {
          file.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
