/*
 * Reads the data for one CRS report from database procedures and writes it as a CRS XML file in
 * UTF-8. The constructor binds six procedures to the shared params holder, which carries ID_report
 * and ID_osoba. create() runs the header procedure and then the account list. For each account row
 * it sets ID_osoba in params and runs the holder and owner procedures, so these two always see the
 * current account's holder. XML is gathered in the inherited line buffer and passed to writeToFile
 * in stages. The success or failure procedure is run at the end.
 */
package com.tordara.utils.exports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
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

/**
 * Trida preti z databaze udaje pro CRS report a vytvori z nich XML soubor
 */
public class CRSFile extends XmlFileCreator {
    /**
     * Header values are read directly from this procedure in create(), after it is executed once.
     */
    protected FioProcedure   headerProc   = FioProcedureManager.get().newFioProcedure();
    private FioProcedure     accountsProc = FioProcedureManager.get().newFioProcedure();
    private FioProcedure     osobaProc    = FioProcedureManager.get().newFioProcedure();
    private FioProcedure     ownerProc    = FioProcedureManager.get().newFioProcedure();
    private FioProcedure     okProc       = FioProcedureManager.get().newFioProcedure();
    private FioProcedure     failProc     = FioProcedureManager.get().newFioProcedure();
    protected boolean        writeHeader  = true;
    
    /**
     * Konstruktor
     * 
     * @param idReport
     * @param fileName
     */
    public CRSFile(long idReport, String fileName) {
        super();
        destfileName = fileName;
        fileEncoding = "utf-8";
        
        // All procedures share this one params object, so ID_report is set once for every one of
        // them, while ID_osoba is changed per account row during create().
        params.setColumns(new Column[] { new FioColumn("ID_report"), new FioColumn("ID_osoba") });
        
        // The :name placeholders are bound from params, so the ID_report value set on the next
        // line serves this and every later procedure.
        headerProc.setProcedure("fioowner.aron_crs_export_header @seskey=:seskey,@ID_report=:ID_report", params);
        params.setLong("ID_report", idReport);
        // The column names here are the names create() reads with getString/getDate/getTimestamp,
        // so renaming one on either side must be matched on the other.
        headerProc.setColumns(new Column[] { new FioColumn("SendingCompanyIN", 16), new FioColumn("TransmittingCountry", 16), new FioColumn("MessageType", 16), new FioColumn("MessageRefID", 16), new FioColumn("CorrMessageRefID", 16), new FioColumn("ReportingPeriod", 13), new FioColumn("Time_stamp", 15),
            new FioColumn("ReportingFI_resCountyCode", 16), new FioColumn("ReportingFI_TIN_issuedBy", 16), new FioColumn("ReportingFI_Organisation_Name", 16), new FioColumn("ReportingFI_CountryCode", 16), new FioColumn("ReportingFI_Street", 16), new FioColumn("ReportingFI_PostCode", 16),
            new FioColumn("ReportingFI_City", 16), new FioColumn("ReportingFI_CountrySubenity", 16), new FioColumn("ReportingFI_DocTypeIndic", 16), new FioColumn("ReportingFI_CorrMessageRefID", 16),
            new FioColumn("ReportingFI_CorrDocRefID", 16), new FioColumn("DIC", 16), new FioColumn("stat", 16), new FioColumn("obec_c", 16), new FioColumn("ReportingFI_TIN", 16),
            new FioColumn("ReportingFI_DocRefID", 16), new FioColumn("ReceivingCountry", 16), new FioColumn("HouseNum", 16), new FioColumn("Street", 16), new FioColumn("DocTypeIndic", 16), new FioColumn("MessageTypeIndic", 16) });
        headerProc.setHiddenColumns(new Column[] { new FioColumn("ID_report") });
        
        // Returns one row per reported account; each row's ID_osoba drives the holder and owner
        // lookups in create().
        accountsProc.setProcedure("fioowner.aron_crs_export_ucet @seskey=:seskey,@ID_report=:ID_report", params);
        accountsProc.setColumns(new Column[] { new FioColumn("mena", 16), new FioColumn("AMO_zustatek", 7), new FioColumn("AMO_crs_501", 7), new FioColumn("AMO_crs_502", 7), new FioColumn("AMO_crs_503", 7), new FioColumn("AMO_crs_504", 7),
            new FioColumn("DocTypeIndic", 16), new FioColumn("DocRefID", 16), new FioColumn("CorrMessageRefID", 16), new FioColumn("CorrDocRefID", 16), new FioColumn("ID_report_ucet"), new FioColumn("ID_konto"), new FioColumn("ID_osoba") });
        accountsProc.setHiddenColumns(new Column[] { new FioColumn("ID_report") });
        
        // Depends on ID_osoba, which create() sets from the current account row just before each
        // execute.
        osobaProc.setProcedure("fioowner.aron_crs_export_osoba @seskey=:seskey,@ID_report=:ID_report,@ID_osoba=:ID_osoba", params);
        // PEN_AccountHolder selects the organisation or individual layout in create(), and
        // AcctHolderType exists only here, so only this procedure's row is passed to
        // createOrganisation.
        osobaProc.setColumns(new Column[] { new FioColumn("AcctHolderType", 16), new FioColumn("TIN", 16), new FioColumn("TIN_issuedBy", 16), new FioColumn("resCountryCode", 16), new FioColumn("FirstName", 16), new FioColumn("LastName", 16), new FioColumn("BirthDate", 13),
            new FioColumn("Organisation_Name", 16), new FioColumn("CountryCode", 16), new FioColumn("Street", 16), new FioColumn("PostCode", 16), new FioColumn("City", 16), new FioColumn("CountrySubentity", 16), new FioColumn("ID_report"),
            new FioColumn("ID_report_osoba"), new FioColumn("ID_osoba"), new FioColumn("PEN_typ_osoby"), new FioColumn("PEN_AccountHolder") });
        
        // Uses the same ID_osoba as osobaProc, so its rows are the owners of the current account
        // holder; it may return many rows or none.
        ownerProc.setProcedure("fioowner.aron_crs_export_os_vlastnik @seskey=:seskey,@ID_report=:ID_report,@ID_osoba=:ID_osoba", params);
        ownerProc.setColumns(new Column[] { new FioColumn("TIN", 16), new FioColumn("TIN_issuedBy", 16), new FioColumn("resCountryCode", 16), new FioColumn("FirstName", 16), new FioColumn("LastName", 16), new FioColumn("BirthDate", 13),
            new FioColumn("Organisation_Name", 16), new FioColumn("CountryCode", 16), new FioColumn("Street", 16), new FioColumn("PostCode", 16), new FioColumn("City", 16), new FioColumn("CountrySubentity", 16), new FioColumn("ID_report"),
            new FioColumn("ID_report_osoba_vlastnik"), new FioColumn("ID_osoba_firma"), new FioColumn("ID_osoba_vlastnik"), new FioColumn("PEN_typ_osoby") });
        
        // okProc is run only after the file has been written and closed, and failProc only from
        // the error handlers in create().
        okProc.setProcedure("fioowner.aron_crs_export_ok @seskey=:seskey,@ID_report=:ID_report", params);
        failProc.setProcedure("fioowner.aron_crs_export_fail @seskey=:seskey,@ID_report=:ID_report", params);
    }
    
    /**
     * Appends a crs:Individual element for the row the given procedure is on. It is called for
     * account holders (osobaProc) and for controlling persons (ownerProc), so it reads only
     * columns that both procedures define.
     */
    private void createOsobaInfo(FioProcedure data) {
        line.append(addElement("crs:Individual"));
        line.append(addElementAndValue("crs:ResCountryCode", data.getString("resCountryCode")));
        line.append(addElementAndValue("crs:TIN", data.getString("TIN")));
        
        line.append(addElement("crs:Name"));
        // Optional name parts have no source column and are written with an empty value.
        line.append(addElementAndValue("crs:PrecedingTitle", ""));
        line.append(addElementAndValue("crs:Title", ""));
        line.append(addElementAndValue("crs:FirstName", data.getString("FirstName")));
        line.append(addElementAndValue("crs:MiddleName", ""));
        line.append(addElementAndValue("crs:NamePrefix", ""));
        line.append(addElementAndValue("crs:LastName", data.getString("LastName")));
        line.append(addElementAndValue("crs:GenerationIdentifier", ""));
        line.append(addElementAndValue("crs:Suffix", ""));
        line.append(addElementAndValue("crs:GeneralSuffix", ""));
        line.append(addElement("/crs:Name"));
        
        line.append(addElement("crs:Address"));
        line.append(addElementAndValue("cfc:CountryCode", data.getString("CountryCode")));
        line.append(addElement("cfc:AddressFix"));
        line.append(addElementAndValue("cfc:Street", data.getString("Street")));
        line.append(addElementAndValue("cfc:BuildingIdentifier", ""));
        line.append(addElementAndValue("cfc:SuiteIdentifier", ""));
        line.append(addElementAndValue("cfc:FloorIdentifier", ""));
        line.append(addElementAndValue("cfc:DistrictName", ""));
        line.append(addElementAndValue("cfc:POB", ""));
        line.append(addElementAndValue("cfc:PostCode", data.getString("PostCode")));
        line.append(addElementAndValue("cfc:City", data.getString("City")));
        line.append(addElementAndValue("cfc:CountrySubentity", data.getString("CountrySubentity")));
        line.append(addElement("/cfc:AddressFix"));
        line.append(addElement("/crs:Address"));
        
        line.append(addElement("crs:BirthInfo"));
        // The birth date is written as the string form of the value returned by getDate.
        line.append(addElementAndValue("crs:BirthDate", "" + data.getDate("BirthDate")));
        line.append(addElementAndValue("crs:City", ""));
        line.append(addElementAndValue("crs:CitySubentity", ""));
        
        line.append(addElement("crs:CountryInfo"));
        // The birth country is filled from the same CountryCode column as the address country.
        line.append(addElementAndValue("crs:CountryCode", data.getString("CountryCode")));
        line.append(addElement("/crs:CountryInfo"));
        line.append(addElement("/crs:BirthInfo"));
        
        line.append(addElement("/crs:Individual"));
    }
    
    /**
     * Appends a crs:Organisation element for the current row of data. It then appends
     * crs:AcctHolderType after the closing tag, so that value becomes a sibling of Organisation
     * inside AccountHolder. That column exists only in osobaProc.
     */
    private void createOrganisation(FioProcedure data) {
        line.append(addElement("crs:Organisation"));
        line.append(addElementAndValue("crs:ResCountryCode", data.getString("resCountryCode")));
        // For organisations the TIN column is written as crs:IN, not crs:TIN.
        line.append(addElementAndValue("crs:IN", data.getString("TIN")));
        line.append(addElementAndValue("crs:Name", data.getString("Organisation_Name")));
        
        line.append(addElement("crs:Address"));
        line.append(addElementAndValue("cfc:CountryCode", data.getString("CountryCode")));
        line.append(addElement("cfc:AddressFix"));
        line.append(addElementAndValue("cfc:Street", data.getString("Street")));
        // Address parts without a source column are written empty, as in createOsobaInfo.
        line.append(addElementAndValue("cfc:BuildingIdentifier", ""));
        line.append(addElementAndValue("cfc:SuiteIdentifier", ""));
        line.append(addElementAndValue("cfc:FloorIdentifier", ""));
        line.append(addElementAndValue("cfc:DistrictName", ""));
        line.append(addElementAndValue("cfc:POB", ""));
        line.append(addElementAndValue("cfc:PostCode", data.getString("PostCode")));
        line.append(addElementAndValue("cfc:City", data.getString("City")));
        line.append(addElementAndValue("cfc:CountrySubentity", data.getString("CountrySubentity")));
        line.append(addElement("/cfc:AddressFix"));
        line.append(addElement("/crs:Address"));
        
        line.append(addElement("/crs:Organisation"));
        
        line.append(addElementAndValue("crs:AcctHolderType", data.getString("AcctHolderType")));
    }
    
    /**
     * Plni soubor daty
     */
    public void create() {
        try {
            log.info("Vytvarim xml soubor: " + destfileName);
            // The writer uses fileEncoding, set to utf-8 in the constructor, and the XML
            // declaration below states the same value, so the declared and actual encodings agree.
            file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destfileName), fileEncoding));
            
            line.append("<?xml ").append(addAttributAndValue("version", "1.0")).append(addAttributAndValue("encoding", fileEncoding)).append("?>").append(crlf);
            
            // Declares the crs, cfc and stf prefixes used by the elements below, along with others
            // not used in this method.
            line.append("<crs:CRS_OECD ").append(addAttributAndValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")).append(addAttributAndValue("xmlns:crs", "urn:oecd:ties:crs:v1")).append(addAttributAndValue("xmlns:iso", "urn:oecd:ties:isocrstypes:v1"))
                .append(addAttributAndValue("xmlns:stf", "urn:oecd:ties:stf:v4")).append(addAttributAndValue("xmlns:cfc", "urn:oecd:ties:commontypesfatcacrs:v1")).append(addAttributAndValue("xmlns:ftc", "urn:oecd:ties:fatca:v1"))
                .append(addAttributAndValue("version", "1.0")).append(">").append(crlf);
            
            // Header values for MessageSpec and ReportingFI are read from this one execution.
            headerProc.execute(true);
            
            line.append(addElement("crs:MessageSpec"));
            line.append(addElementAndValue("crs:SendingCompanyIN", headerProc.getString("SendingCompanyIN")));
            line.append(addElementAndValue("crs:TransmittingCountry", headerProc.getString("TransmittingCountry")));
            
            line.append(addElementAndValue("crs:ReceivingCountry", headerProc.getString("ReceivingCountry")));
            line.append(addElementAndValue("crs:MessageType", headerProc.getString("MessageType")));
            line.append(addElementAndValue("crs:MessageRefId", headerProc.getString("MessageRefID")));
            line.append(addElementAndValue("crs:MessageTypeIndic", headerProc.getString("MessageTypeIndic")));
            
            line.append(addElementAndValue("crs:ReportingPeriod", "" + headerProc.getDate("ReportingPeriod")));
            // The timestamp is converted by FDate.getUsTimestamp rather than by string
            // concatenation, unlike the dates.
            line.append(addElementAndValue("crs:Timestamp", FDate.getUsTimestamp(headerProc.getTimestamp("Time_stamp"))));
            
            line.append(addElement("/crs:MessageSpec"));
            
            // MessageSpec is written out before the body so that the buffer does not hold the
            // whole document.
            writeToFile(file);
            
            line.append(addElement("crs:CrsBody"));
            line.append(addElement("crs:ReportingFI"));
            // The column name ReportingFI_resCountyCode is spelled exactly as declared in the
            // constructor and must stay that way to match.
            line.append(addElementAndValue("crs:ResCountryCode", headerProc.getString("ReportingFI_resCountyCode")));
            line.append(addElementAndValue("crs:IN", headerProc.getString("ReportingFI_TIN")));
            
            line.append(addElementAndValue("crs:Name", headerProc.getString("ReportingFI_Organisation_Name")));
            line.append(addElement("crs:Address"));
            line.append(addElementAndValue("cfc:CountryCode", headerProc.getString("ReportingFI_CountryCode")));
            line.append(addElement("cfc:AddressFix"));
            line.append(addElementAndValue("cfc:Street", headerProc.getString("ReportingFI_Street")));
            line.append(addElementAndValue("cfc:BuildingIdentifier", ""));
            line.append(addElementAndValue("cfc:SuiteIdentifier", ""));
            line.append(addElementAndValue("cfc:FloorIdentifier", ""));
            line.append(addElementAndValue("cfc:DistrictName", ""));
            line.append(addElementAndValue("cfc:POB", ""));
            line.append(addElementAndValue("cfc:PostCode", headerProc.getString("ReportingFI_PostCode")));
            line.append(addElementAndValue("cfc:City", headerProc.getString("ReportingFI_City")));
            line.append(addElementAndValue("cfc:CountrySubentity", headerProc.getString("ReportingFI_CountrySubenity")));
            line.append(addElement("/cfc:AddressFix"));
            
            line.append(addElement("/crs:Address"));
            line.append(addElement("crs:DocSpec"));
            // DocTypeIndic is taken from the header's DocTypeIndic column, while DocRefId uses
            // ReportingFI_DocRefID.
            line.append(addElementAndValue("stf:DocTypeIndic", headerProc.getString("DocTypeIndic")));
            line.append(addElementAndValue("stf:DocRefId", headerProc.getString("ReportingFI_DocRefID")));
            line.append(addElement("/crs:DocSpec"));
            line.append(addElement("/crs:ReportingFI"));
            
            writeToFile(file);
            
            line.append(addElement("crs:ReportingGroup"));
            
            accountsProc.printParams();
            // Each loop step positions the procedure on row i with goToRow before reading, and
            // writes one crs:AccountReport; with no rows the ReportingGroup stays empty.
            accountsProc.execute(true);
            for (int i = 0; i < accountsProc.rowCount(); i++) {
                accountsProc.goToRow(i);
                line.append(addElement("crs:AccountReport"));
                line.append(addElement("crs:DocSpec"));
                line.append(addElementAndValue("stf:DocTypeIndic", accountsProc.getString("DocTypeIndic")));
                line.append(addElementAndValue("stf:DocRefId", accountsProc.getString("DocRefID")));
                line.append(addElement("/crs:DocSpec"));
                // The account number written is ID_konto as decimal text.
                line.append(addElementAndValue("crs:AccountNumber", "" + accountsProc.getLong("ID_konto")));
                line.append(addElement("crs:AccountHolder"));
                // Must come before both osobaProc.execute and ownerProc.execute, because both bind
                // :ID_osoba from params at that point.
                params.setLong("ID_osoba", accountsProc.getLong("ID_osoba"));
                osobaProc.execute(true);
                
                // A PEN_AccountHolder value of 2 writes the organisation layout; any other value,
                // 0 included, writes the individual layout.
                if (osobaProc.getInt("PEN_AccountHolder") == 2) createOrganisation(osobaProc);
                else createOsobaInfo(osobaProc);
                
                line.append(addElement("/crs:AccountHolder"));
                
                // Runs again for each account, even when several accounts share the same holder.
                ownerProc.execute(true);
                // Every owner row is written as its own ControllingPerson.
                for (int j = 0; j < ownerProc.rowCount(); j++) {
                    ownerProc.goToRow(j);
                    line.append(addElement("crs:ControllingPerson"));
                    createOsobaInfo(ownerProc);
                    // Every owner is written with the fixed type CRS801.
                    line.append(addElementAndValue("crs:CtrlgPersonType", "CRS801"));
                    line.append(addElement("/crs:ControllingPerson"));
                }
                
                // The balance is formatted with 2 decimal places, and its currCode attribute comes
                // from the account's mena column.
                line.append(addElementAndAttribut("crs:AccountBalance", "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble("AMO_zustatek"), 2), "currCode", accountsProc.getString("mena")));
                
                // The four Payment blocks are always written, CRS501 to CRS504 mapped to
                // AMO_crs_501 to AMO_crs_504 in order, even when an amount is zero.
                line.append(addElement("crs:Payment"));
                line.append(addElementAndValue("crs:Type", "CRS501"));
                line.append(addElementAndAttribut("crs:PaymentAmnt", "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble("AMO_crs_501"), 2), "currCode", accountsProc.getString("mena")));
                line.append(addElement("/crs:Payment"));
                
                line.append(addElement("crs:Payment"));
                line.append(addElementAndValue("crs:Type", "CRS502"));
                line.append(addElementAndAttribut("crs:PaymentAmnt", "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble("AMO_crs_502"), 2), "currCode", accountsProc.getString("mena")));
                line.append(addElement("/crs:Payment"));
                
                line.append(addElement("crs:Payment"));
                line.append(addElementAndValue("crs:Type", "CRS503"));
                line.append(addElementAndAttribut("crs:PaymentAmnt", "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble("AMO_crs_503"), 2), "currCode", accountsProc.getString("mena")));
                line.append(addElement("/crs:Payment"));
                
                line.append(addElement("crs:Payment"));
                line.append(addElementAndValue("crs:Type", "CRS504"));
                line.append(addElementAndAttribut("crs:PaymentAmnt", "" + FFormatter.formatDoubleForRobots(accountsProc.getDouble("AMO_crs_504"), 2), "currCode", accountsProc.getString("mena")));
                line.append(addElement("/crs:Payment"));
                
                line.append(addElement("/crs:AccountReport"));
            }
            
            line.append(addElement("/crs:ReportingGroup"));
            line.append(addElement("/crs:CrsBody"));
            line.append("</crs:CRS_OECD>");
            
            // Writes the rest of the body and the closing root tag.
            writeToFile(file);
            
            file.flush();
            file.close();
            
            // Reached only when every write and the close succeeded, so the report is marked done
            // only for a finished file.
            okProc.execute();
            
            FioMessage.showMessageDialog(destfileName + " " + res.getString("s1610"));
        }
        catch (IOException ioe) {
            FioMessage.showErrorDialog(res.getString("s2862") + " " + destfileName);
            log.error(res.getString("s2862") + " " + destfileName, ioe);
            failProc.execute();
        }
        catch (Exception e) {
            FioMessage.showErrorDialog(ErrHandler.MES_BAD_FORMAT);
            log.error(ErrHandler.MES_BAD_FORMAT, e);
            failProc.execute();
        }
        finally {
            try {
                // Also closes the writer when an exception skipped the close above; closing an
                // already closed BufferedWriter has no effect.
                if (file != null) file.close();
            }
            catch (IOException ignored) {
            }
        }
    }
    
}
