package com.tordara.util;

import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Třída pro upravení vygenerovaného .rtf formátu podle klíčů poskytnutých ve values.
 * 
 */
public class RTFFileChanger  {
	protected static ResourceBundle res = Main.getResource();
	private static ErrHandler err = new ErrHandler(RTFFileChanger.class);
	Map<?, ?> values;
	InputStream in;
	FileOutputStream fos; 
/**
 * Konstruktor. 
 * @param in - vstupní soubor
 * @param fileOut - výstupní soubor
 * @param values - hodnoty (pokud jsou null, tak pouze kopíruje vstupní soubor)
 * @throws IOException - chyba při zápisu a čtení souborů
 */
	public RTFFileChanger(InputStream in, File fileOut, Map<?, ?> values) throws IOException {
		this.in = in;
		fos = new FileOutputStream(fileOut);
		this.values = values;
		if (values == null) {
			copy();
		}
		else {
			change();
		}
	    
	}
/**
 * @brief Změna klíčů podle hodnot uložených v 'values'
 * @throws IOException 
 */
	private void change() throws IOException {
		byte[] buffer = new byte[1024];
		int length = 0;
		FStringBuilder key = new FStringBuilder("");
		boolean keyStarted = false;
		
		while ((length = in.read(buffer)) != -1) {
			int end = 0;

			for (int i = 0; i < length; i++) {
				if (buffer[i] == ']' && keyStarted) { //key ended (a bracket outside a key is plain text)
					keyStarted = false;
					if (!values.containsKey(adapt(key))) {
						err.message("" + key + "' (" + adapt(key) + ")");
						if (key.indexOf("insrsid") > 0) {
							err.showMessage("Spatne zadany klic v sablone: " + key.toString().replace('\\', '/'));
						}
					}
					else {
						if (User.isFlgDevel()){
							System.out.println("nalezen klic " + key + values.get(adapt(key)) + ")");
						}
						fos.write(toRtf(values.get(adapt(key)).toString()).getBytes());						
					}						
					end = i + 1; 
				}

				if (keyStarted) key.append((char) buffer[i]);

				if (buffer[i] == '[') {
					if (keyStarted) {
						key.deleteCharAt(key.length() - 1);//the new bracket is not part of the previous key
						fos.write(key.insert(0, '[').toString().getBytes());//předchozí klíč nebyl ukončen, zapíše se zpět i se závorkou
						end = i;//the key text is written from key, not again from the buffer
						}
					keyStarted = true;
					key.delete(0, key.length());
					
					
					
					if (i != 0) fos.write(buffer, end, i - end);
				}
			}

			if (end < length && !keyStarted) fos.write(buffer, end, length - end);
		}
		if (keyStarted) fos.write(key.insert(0, '[').toString().getBytes());//a key left open at the end is written back with its bracket
	    fos.flush();
		fos.close();
		in.close();
				
	}

/**
 * Kopie vstupního souboru.
 * @throws IOException
 */
	private void copy() throws IOException {
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = in.read(buffer)) != -1) {
		    fos.write(buffer, 0, length);
		}
	    fos.flush();
		fos.close();
		in.close();	    
	}
	
/**
 * Upraví klíč z rtf souboru (vynechá složené závorky, vrátí první slovo, které je klíčem, jinak poslední slovo).
 * @param sb - klíč
 * @return - upravený klíč
 */
	private String adapt (FStringBuilder sb) {

		FStringBuilder key = new FStringBuilder();
		for (int i = 0; i < sb.length(); i ++) {
			char c = sb.charAt(i);
			if (c != '{' && c != '}') {
				if (c == ' ') {
					if (values.containsKey(key.toString())) {
						return key.toString(); 
					}
					else {
						key = new FStringBuilder();
					}
				}
				else {
					key.append(c);
				}
			}
		}
		return key.toString();
	}
	
/**
 * Převod stringu na stringu kódovaném v Rtf
 * @param text - text pro převod
 * @return - text kódovaný v RTF
 */
	private String toRtf(String text) {
	    StringBuffer sb = new StringBuffer();
	    for (char ch : text.toCharArray()) {
	    	int charValue = (int) ch;
	        if (charValue >=0 && charValue < 128) {
	        	sb.append(ch);
	        }
	        else {
	        	sb.append("\\u" + charValue +"?");	        
	        }
	    }
	    return sb.toString();
	}
	
	
	
}
