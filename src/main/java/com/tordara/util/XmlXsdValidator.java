/*
 * Validates an XML byte stream against a W3C XML Schema given either as a file or as a Source, and
 * reports the result through SAX error callbacks on this same object. Callers set the stream and
 * one schema form, then call validateXml. While validation runs, error and fatalError clear the
 * shared isValid flag and record the message. A SAXException that escapes validate also marks the
 * result invalid. isValid and getErrorMsg expose the outcome afterwards.
 */
package com.tordara.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlXsdValidator implements ErrorHandler {

    private static final Logger log = LoggerFactory.getLogger(XmlXsdValidator.class);
    public static final String XML_DEFAULT_CHARSET_NAME = "UTF-8";
    /**
     * Decides how the XML bytes are decoded into characters. It stays UTF-8 unless
     * setXmlCharsetName replaces it.
     */
    private String xmlCharsetName = XML_DEFAULT_CHARSET_NAME;
    private InputStream xmlInputStream;
    private File xsd;
    private Source xsdSource;
    private boolean isValid;
    /**
     * Holds the message of the latest error or fatal error, and stays null until one is reported.
     * validateXml does not reset it, so a later run can still expose an older message.
     */
    private String errorMsg = null;

    public XmlXsdValidator() {
    }

    public void setXsd(File xsd) {
        Preconditions.checkArgument(xsd != null);
        // A missing path or a directory fails here with IllegalArgumentException rather than later
        // inside schema compilation.
        Preconditions.checkArgument(xsd.exists() && !xsd.isDirectory());
        this.xsd = xsd;
    }

    public void setXsdSource(Source xsdSource) {
        Preconditions.checkArgument(xsdSource != null);
        this.xsdSource = xsdSource;
    }

    public void setXmlInputStream(InputStream xmlInputStream) {
        Preconditions.checkArgument(xmlInputStream != null);
        this.xmlInputStream = xmlInputStream;
    }

    public void setXmlCharsetName(String charsetName) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(charsetName));
        this.xmlCharsetName = charsetName;
    }

    public boolean validateXml() throws IOException {
        Preconditions.checkState(xmlInputStream != null);
        Preconditions.checkState((xsd != null) || (xsdSource != null));

        if (xsd != null)
            log.debug("xsd = " + xsd.getName());

        // Reset before each run because the callbacks can only set the flag to false, never back
        // to true.
        isValid = true;
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        // A Reader makes the configured charset decide decoding, instead of any encoding declared
        // in the XML prolog. An unknown charset name throws UnsupportedEncodingException here,
        // before the try block.
        InputSource inputSource = new InputSource(new InputStreamReader(xmlInputStream, xmlCharsetName));

        try {
            Schema schema;
            // When both schema forms are set, the file takes precedence.
            if (xsd != null) {
                schema = schemaFactory.newSchema(xsd);
            } else if (xsdSource != null) {
                schema = schemaFactory.newSchema(xsdSource);
            } else {
                throw new IllegalStateException("Neni urceno XSD, nelze validovat");
            }

            Validator validator = schema.newValidator();

            // validovane XML nesmi nacitat externi DTD a entity
            try {
                // An empty value permits no protocol for fetching external DTDs. Implementations
                // that do not know this property throw, and the exception is swallowed so
                // validation still proceeds.
                validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (SAXException ignored) {
                // implementace vlastnost nepodporuje
            }

            // With a handler registered, non-fatal errors go to error() and validation continues,
            // so errorMsg ends up holding the last error rather than the first.
            validator.setErrorHandler(this);

            validator.validate(new SAXSource(inputSource));

        } catch (SAXException ex) {
            // Schema compilation failures and aborted validations arrive here. Their message is
            // logged but not copied into errorMsg.
            log.info(ex.getMessage(), ex);
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void warning(SAXParseException ex) throws SAXException {
        // Warnings are only logged and never change the result.
        log.info(ex.getMessage());
    }

    @Override
    public void error(SAXParseException ex) throws SAXException {
        log.info(ex.getMessage());
        errorMsg = ex.getMessage();
        isValid = false;
    }

    @Override
    public void fatalError(SAXParseException ex) throws SAXException {
        log.info(ex.getMessage());
        errorMsg = ex.getMessage();
        isValid = false;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
