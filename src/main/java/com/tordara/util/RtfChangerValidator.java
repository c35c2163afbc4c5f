package com.tordara.util;

import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

import org.apache.commons.lang.CharUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Třída pro kontrolu klíčů v rtf souboru.
 * 
 */
public final class RtfChangerValidator 
{
	private static ResourceBundle res = Main.getResource();
	private static ErrHandler err = new ErrHandler(RtfChangerValidator.class);
	
	
/**
 * Stavy rtf dokumentu. 
 */
	public enum Status 
	{
		UNKNOWN("?"),
		OK(res.getString(""), new Color(135, 223, 135), new ImageIcon(FioImages.getImage("com/tordara/pictures/ok.png"))),
		WARNING(res.getString(""), new Color(255, 191, 42), new ImageIcon(FioImages.getImage("com/tordara/pictures/warning_small.png"))),
		ERROR(res.getString(""), new Color(255, 101, 77), new ImageIcon(FioImages.getImage("com/tordara/pictures/error_small.png")));
		
		private String localName;
		private Color infoColor = null;
		private ImageIcon infoIcon = null;
		
		Status(String localName) {
			this.localName = localName;
		}

		Status(String localName, Color infoColor, ImageIcon infoIcon) {
			this.localName = localName;
			this.infoColor = infoColor;
			this.infoIcon = infoIcon;
		}
		
		
		public String getLocalName() {
			return localName;
		}

		public Color getInfoColor() {
			return infoColor;
		}

		public ImageIcon getInfoIcon() {
			return infoIcon;
		}
	}
	
/** writer zpráv validátoru. */
		private OutputStreamWriter messageWriter;
/** čtečka validovaného souboru .rtf. */
		private BufferedReader reader;
/** validovaný soubor. */
		private File rtfFile;
/** číslo aktuálně validovaného řádku rtf souboru. */
		private int lineNumberCounter = 1;
/** nejhorší stav, ve kterém soubor byl, jakmile bude validace kompletní, jedná se o stav dokumentu. */
		private Status worstState = Status.UNKNOWN;
	
	
/** zakázané znaky v klíčích. */
		public final static  String DENIED_CHARS = ""; 
/** čitelný popis zakázaných znaků. */
		public final static String DENIED_CHARS_HUMAN_READABLE = "{,},\\,space,tab";
/** doporučovaná délka klíče (zadává se číslem) */
		public final static int LEN_MIN = 1;
		public final static int LEN_MAX = 50;
		
/** vzor nesprávných klíčů. */
		private final Pattern BAD_TAG_PATTERN = 
			Pattern.compile("");
	  
/** vzor všech klíčů. */
		private final Pattern ALL_TAG_PATTERN = 
			Pattern.compile("");	
		
		
		
/**
 * Inicializace 
 * @param messageWriter - writer pro průběžné zápisy zpráv validátoru
 * @param rtfFile - kontrolovaný .rtf soubor
 * @throws FileNotFoundException
 */
	public RtfChangerValidator( 
			OutputStream messageWriter, File rtfFile) 
	throws FileNotFoundException
	{
		if (messageWriter == null) throw new IllegalArgumentException("messageWriter");
		if (rtfFile == null) throw new IllegalArgumentException("");
		if (!rtfFile.exists() || rtfFile.isDirectory()) throw new FileNotFoundException(rtfFile.getAbsolutePath());
		
		this.messageWriter = new OutputStreamWriter(messageWriter);
		this.reader = new BufferedReader( new FileReader(rtfFile));
		this.rtfFile = rtfFile;
	}
	
/**
 * Inicializace alternativní 
 * @param messageWriter - writer pro průběžné zápisy zpráv validátoru
 * @param rtfFilePath - kontrolovaný .rtf soubor
 * @throws FileNotFoundException
 */
	public RtfChangerValidator(OutputStream messageWriter, String rtfFilePath) 
	throws FileNotFoundException
	{
		this(messageWriter, new File(rtfFilePath));
	}

/**
 * Validuj klíče ze všech řádků souboru
 * @return - výsledný stav dokumentu
 * @throws IOException 
 */
	public Status validateWhole() throws IOException {
		reset();
		String line = null;
		while ((line = reader.readLine()) != null) {
			validateLine(line);
		}
		
		setWorstStateMax(Status.OK);
		
		err.info(rtfFile.getAbsolutePath() + " : " + worstState);
		return worstState;
	}
	
/**
 * Resetuj 
 * @throws FileNotFoundException
 */
	public void reset() throws FileNotFoundException {
		lineNumberCounter = 1;
		worstState = Status.UNKNOWN;
		reader = new BufferedReader( new FileReader(rtfFile) );
	}
	
/**
 * Udělá validaci jednoho řádku souboru
 * (zpráva validátoru se posílá voláním zápisů
 * na messageWriter)
 * @return true = řádek byl validován
 * 		false = konec EOF
 * @throws IOException
 */
	public boolean validateNext() throws IOException 
	{				
		String line = reader.readLine();
		if (line == null) {
			setWorstStateMax(Status.OK);
			return false;
		}
		
		validateLine(line);
		return true;
	}
	
/**
 * Validace řádku.
 * @param line - řádek
 * @throws IOException
 */
	
	private void validateLine(String line) throws IOException {
		String[] tags = null;
		String[] badTags = null;
		
		//vyber zakázané
		badTags = getBadTags(line);
		if (badTags.length > 0) {
			for (String badTag : badTags) addMessage(Status.ERROR, 
					res.getString("") + " :  " + badTag);
		}
		else {
			//správné
			tags = getTags(line);
			for (String tag : tags) { 
				//check denied chars
				if (hasDeniedChars(tag)) 
					addMessage(Status.ERROR, 
							res.getString("") + " ( " + DENIED_CHARS_HUMAN_READABLE + " ) :  " +
							StringEscapeUtils.escapeJava(tag));
				
				else {
					//check coding of chars
					if (!hasRecomendedChars(tag)) addMessage(Status.WARNING, 
							res.getString("") +" ( " + res.getString("") + " ) :  " + tag);
					
					//check length 
					if (!hasRecomendedLength(tag)){	addMessage(Status.WARNING, 
							res.getString("") + " :  (" + tag.length() + ") " + tag);
					}
				}
				
			}
		}
				
		lineNumberCounter++;
	}
	
	


// PRIVATE


/**
 * Přidá zprávu programu o stavu validovaného souboru
 * @param status - stav
 * @param message - zpráva
 * @throws IOException
 */
	private void addMessage(Status status, String message) 
	throws IOException 
	{
		setWorstStateMax(status);
		messageWriter.write(status.getLocalName() + " (" + res.getString("") + 
				" " + lineNumberCounter + ") :  " + message);
		messageWriter.write("\n");
		messageWriter.flush();
	}
	
/**
 * Získání klíčů z daného řádku
 * @param line - řádek rtf
 * @return - klíče 
 */
	private String[] getTags(String line) {
		Matcher matcher = ALL_TAG_PATTERN.matcher(line);
		ArrayList<String> tags = new ArrayList<String>(5);
		
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		
		matcher.reset();		
		return tags.toArray(new String[0]);
	}
/**
 * Získání invalidních klíčů z daného rádku
 * @param line
 * @return
 */
	private String[] getBadTags(String line) {
		Matcher matcher = BAD_TAG_PATTERN.matcher(line);
		ArrayList<String> badTags = new ArrayList<String>(5);
		
		while (matcher.find()) badTags.add(matcher.group(0));
		
		matcher.reset();		
		return badTags.toArray(new String[0]);
	}
		
	
/**
 * Zaškrní délku klíče. 
 * @param tag - klíč
 * @return - validní / nevalidní
 */
	private static boolean hasRecomendedLength(String tag) {
		if (tag == null) {
			throw new NullPointerException("tag");
		}
		if (tag.length() > LEN_MAX || tag.length() < LEN_MIN) {
			return false;
		}
		return true;
	}
	
/**
 * Zkontroluj doporučené znaky
 * @param tag - klíč
 * @return - validní / nevalidní
 */
	private static boolean hasRecomendedChars(String tag) {
		if (tag == null) {
			throw new NullPointerException("tag");
		}
		
		int sz = tag.length();
		for (int i = 0; i < sz; i++) {
		    if (
    		        (! CharUtils.isAsciiAlphanumeric(tag.charAt(i)) ) &&
    		        (tag.charAt(i) != 64)  && //zavinac 
    		        (tag.charAt(i) != 95) && //podtrzitko
    		        (tag.charAt(i) != 35) //kvadrat
		        ) 
		    {
		        return false;		        
		    }	
		}
		return true;
	}
	
	
/** 
 * Zaškrtní zakázané znaky
 * @param tag - klíč
 * @return - validní / nevalidní 
 */
	private static boolean hasDeniedChars(String tag) {
		if (tag == null) {
			throw new NullPointerException("tag");
		}
		
		int sz = tag.length();
		for (int i = 0; i < sz; i++) {
		    if (DENIED_CHARS.indexOf(tag.charAt(i)) >= 0) {
		        return true;		        
		    }	
		}
		return false;
	}
	
/** 
 * Nastaví stav, pokud je horší než dosavadní nejhorší stav
 * @param newMessage
 */
	private void setWorstStateMax(Status newMessage) {
		if (newMessage.ordinal() > worstState.ordinal()) {
			worstState = newMessage;
		}
	}

/** @return - nejhorší stav prohlížení rtf souboru, po validateWhole() */
	public Status getWorstState() {
		return worstState;
	}
/**
 * @brief Vrátí číslo dalšího validovaného řádku souboru
 * @return - číslo řádku
 */
	public int getNextLineNumber() {
		return lineNumberCounter;
	}
	
	
	public String getRtfFileName() {
		return rtfFile.getAbsolutePath();
	}
	

}
