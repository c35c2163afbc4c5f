/*
 * Builds XML fragments as plain strings, each ending in CRLF, and writes a buffered body of text
 * to a file. Text gathered in the protected line buffer is written to destfileName in fileEncoding
 * when create() is called. create() opens the file, passes the writer to writeToFile, which
 * empties the buffer, then closes it. Input/output errors are logged, not thrown.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioParams;
import com.tordara.forms.Main;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlFileCreator
{
	
	/**
	 * Every fragment built below ends with this CR+LF line break.
	 */
	public static String crlf = "\r\n";
	
	protected FioParams params = new FioParams();
	
	protected static ResourceBundle res = Main.getResource();
	
	protected Logger log = LoggerFactory.getLogger(this.getClass());
	
	protected String destfileName;
	
	protected FStringBuilder line = new FStringBuilder("");	
	
	public static final String FILE_ENCODING_ISO8859_2	= "iso-8859-2";	
	public static final String FILE_ENCODING_UTF_8		= "utf-8";
	
	/**
	 * Read when create() opens the writer, so it must be set before create() is called.
	 */
	protected String fileEncoding = FILE_ENCODING_ISO8859_2;

	protected BufferedWriter file;
	
	protected String addElement(String tagName)
	{
		return "<" + tagName + ">" + crlf;
	}
	
	protected String addElementAndValue(String tagName, String value)
	{
		// An empty value gives a self-closing tag, e.g. ("a", "") gives "<a/>" plus CRLF; value
		// must not be null, since equals is called on it.
		if (value.equals("")) return "<" + tagName + "/>" + crlf;
		return "<" + tagName + ">" + value + "</" + tagName + ">" + crlf;
	}

	protected String addElementAndValue(String tagName, Date value)
	{
		if (value == null) return "<" + tagName + "/>" + crlf;
		return "<" + tagName + ">" + FDate.getStringDate(value, 3, 1, true) + "</" + tagName + ">" + crlf;
	}

	protected String addElementAndValueSafe(String tagName, String value)
	{
		if (value.equals("")) return "<" + tagName + "/>" + crlf;
		// CDATA keeps characters such as < and & in value from being read as markup.
		return "<" + tagName + "><![CDATA[" + value + "]]></" + tagName + ">" + crlf;
	}
	
	protected String addElementAndAttribut(String tagName, String value, String attribute, String attributValue)
	{
		if (value.equals("")) return "<" + tagName + "/>" + crlf;
		// Example: ("a", "x", "id", "1") gives <a id="1">x</a> plus CRLF; an empty value drops the
		// attribute too.
		return "<" + tagName + " " + attribute + "=\"" + attributValue + "\">" + value + "</" + tagName + ">" + crlf;
	}

	protected String addAttributAndValue(String attribute, String attributValue)
	{
		// The trailing space lets several results be joined inside one start tag.
		return "" + attribute + "=\"" + attributValue + "\" ";
	}
	
	protected void writeToFile(BufferedWriter file) throws IOException
	{
		file.write(line.toString());
		// Clearing after the write keeps a later call from writing the same text again.
		line.clear();
	}

	/**
	 * Zapise pripraveny obsah do souboru destfileName v kodovani fileEncoding.
	 * Potomci plni soubor vlastnimi daty.
	 */
	public void create()
	{
		try {
			log.info("Vytvarim xml soubor: " + destfileName);
			file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destfileName), fileEncoding));
			try {
				writeToFile(file);
			} finally {
				// Closing in finally also flushes the BufferedWriter, even if the write failed.
				file.close();
			}
		} catch (IOException e) {
			// The error is only logged, so the caller gets no sign that the file is missing or
			// incomplete.
			log.error("Chyba pri zapisu souboru " + destfileName, e);
		}
	}
	
}
