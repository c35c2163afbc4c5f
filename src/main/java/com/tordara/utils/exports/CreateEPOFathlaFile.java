/*
 * Writes an EPO submission XML file that carries a FATCA file as a base64 attachment.
 * create(namespace) first runs the inherited create to write the FATCA file, then writes the EPO
 * file at fileNameEPO. Its VetaD and VetaP records are filled from headerProc. addAttachmentXML
 * reads the file at destfileName and embeds it, so it must run after the inherited create has
 * produced that file. Errors are shown in a dialog and logged.
 */
package com.tordara.utils.exports;

import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;
import com.tordara.util.User;
import com.tordara.util.imports.XmlFileCreator;
import com.google.common.io.BaseEncoding;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Trida prida k FATCA soubloru, kompletni EPO soubor, v kterem prida jako prilohu soubor FATCA v base64
 */
public class CreateEPOFathlaFile extends CreateFATCAFile {
    private String fileNameEPO;
    /**
     * Writer for the EPO file only; the FATCA output is written by the inherited create.
     */
    private BufferedWriter          file;
    private String rok;
    private String fileNameFATCA;
    private String type;
    
    /**
     * Konstruktor
     * 
     * @param idReport
     * @param epoFathlaName
     * @param rok
     * @param fileName
     * @param type
     */
    public CreateEPOFathlaFile(long idReport, String epoFathlaName, String rok, String fileName, String type) {
        // The parent receives the full path, made from the DIRECTORY_FATCA property and fileName,
        // while the bare fileName is kept for the attachment's name attributes.
        super(idReport, AronProperties.get(AronProperty.DIRECTORY_FATCA) + File.separator + fileName);
        this.rok = rok;
        fileNameEPO = epoFathlaName;
        fileNameFATCA = fileName;
        this.type = type;
    }
    
    /**
     * Prida prilohu s FATCA soubork, kodovanou v base64
     */
    private String addAttachmentXML() throws Exception {
        FStringBuilder attachment = new FStringBuilder();
        attachment.append("<ObecnaPriloha ").append(addAttributAndValue("cislo", "1")).append(addAttributAndValue("nazev", fileNameFATCA)).append(addAttributAndValue("jm_souboru", fileNameFATCA)).append(addAttributAndValue("kodovani", "base64")).append(">")
            .append(crlf);
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(destfileName), fileEncoding));
        FStringBuilder fsb = new FStringBuilder();
        String line;
        // readLine drops line terminators, so crlf is put back between the lines to keep the FATCA
        // text's line breaks.
        String lineBreak = "";
        while ((line = br.readLine()) != null) {
            fsb.append(lineBreak).append(line);
            lineBreak = crlf;
        }
        br.close();
        // The reassembled text is encoded back to bytes with fileEncoding before base64. Example:
        // a file holding "a\nb\n" becomes "a" + crlf + "b", so any line terminator turns into crlf
        // and the final one is dropped.
        String encoded = BaseEncoding.base64().encode(fsb.toString().getBytes(fileEncoding));
        attachment.append(encoded);
        attachment.append(addElement("/ObecnaPriloha"));
        return attachment.toString();
    }
    
    /**
     * Vytvori soubor
     */
    @Override
    public void create(String namespace) {
        try {
            // The FATCA file must exist before the attachment is read below.
            super.create(namespace);// nejdriv vytvori FATCA soubor
            log.info("Vytvarim EPO xml soubor: " + fileNameEPO);
            file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileNameEPO), fileEncoding));
            line.append("<?xml version=\"1.0\" encoding=\"" + fileEncoding + "\"?>").append(crlf);
            // verzeSW is filled from the running build's version.
            line.append("<Pisemnost ").append("nazevSW=\"Aron\" ").append("verzeSW=\"" + User.getBuildVersion() + "\" ").append("schemaLocation=\"http://adisepo.mfcr.cz/adis/jepo/schema/fathla_epo2.xsd\" ").append(">").append(crlf);
            line.append("<FATHLA ").append(addAttributAndValue("verzePis", "01.01")).append(">").append(crlf);
            // giin comes from the header's SendingCompanyIN, za_rok from rok, and typ_ozn from
            // type; the other attributes are fixed.
            line.append("<VetaD ").append(addAttributAndValue("giin", headerProc.getString("SendingCompanyIN")))
                .append(addAttributAndValue("dokument", "HLA"))
                .append(addAttributAndValue("due_diligence", "A"))
                .append(addAttributAndValue("za_rok", rok))
                .append(addAttributAndValue("typ_ozn", type))
                .append(addAttributAndValue("k_uladis", "FAT"))
                .append("/>")
                .append(crlf);
            // The filer's address is taken from the header's ReportingFI columns. c_obce is obec_c
            // written as an int, and c_ufo is fixed.
            line.append("<VetaP ").append(addAttributAndValue("zkrobchjm", headerProc.getString("ReportingFI_Organisation_Name")))
                .append(addAttributAndValue("psc", headerProc.getString("ReportingFI_PostCode")))
                .append(addAttributAndValue("dic", headerProc.getString("DIC")))
                .append(addAttributAndValue("stat", headerProc.getString("stat")))
                .append(addAttributAndValue("naz_obce", headerProc.getString("ReportingFI_City")))
                .append(addAttributAndValue("k_stat", headerProc.getString("ReportingFI_CountryCode")))
                .append(addAttributAndValue("c_ufo", "13"))
                .append(addAttributAndValue("c_obce", "" + headerProc.getInt("obec_c")))
                .append(addAttributAndValue("ulice", headerProc.getString("ReportingFI_Street")))
                .append("/>")
                .append(crlf);
            // A single VetaG record with order 1 and an empty giin is always written.
            line.append("<VetaG ").append(addAttributAndValue("poradi", "1"))
                .append(addAttributAndValue("giin", ""))
                .append("/>")
                .append(crlf);
            line.append(addElement("Prilohy"));
            // Reads and encodes the FATCA file written by super.create at the start of this
            // method.
            line.append(addAttachmentXML());
            line.append(addElement("/Prilohy"));
            line.append(addElement("/FATHLA"));
            line.append(addElement("/Pisemnost"));
            
            writeToFile(file);
            
            file.flush();
            file.close();
            
            // Shown only after the EPO file has been written and closed.
            FioMessage.showMessageDialog(fileNameEPO + " " + res.getString("s1610"));
        }
        catch (IOException ioe) {
            FioMessage.showErrorDialog(res.getString("s2862") + " " + fileNameEPO);
            log.error(res.getString("s2862") + " " + fileNameEPO, ioe);
        }
        catch (Exception ioe) {
            FioMessage.showErrorDialog(ioe.getLocalizedMessage());
            log.error(ioe.getLocalizedMessage(), ioe);
        }
        finally {
            // Closes the EPO writer when an exception skipped the close above; a close error here
            // is only logged.
            if (file != null) {
                try {
                    file.close();
                }
                catch (IOException e) {
                    log.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }
}
