/*
 * Keeps one named set of display settings that maps string keys to either a Color or a Font. The
 * no-argument constructor fills built-in defaults. The two-argument constructor starts from those
 * defaults and overrides entries parsed from a stored line. toStore writes the map back in that
 * same line format, so a stored line round-trips through the parser.
 */
package com.tordara.util.personal;

import com.tordara.forms.Application;
import com.tordara.util.FStringBuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

class COItem {

	/**
	 * Values are only Color or Font objects; toStore treats anything that is not a Color as a
	 * Font.
	 */
	Map<String,Object> palettes = new Hashtable<String,Object>(); 
	String name;

  
	/**
	 * The name depends on the running application type and stays null if neither check matches.
	 */
	public COItem() {
		if(Application.isAronApplication()) {
			name = "_default_";
		} else if(Application.isEasysysApplication()) {
			name = "__default__";
		}
		
		palettes.put("ARON_BACK",new Color(46,184,131));
		palettes.put("BLUE",new Color(220,220,240));
		palettes.put("GREEN",new Color(220,240,220));
		palettes.put("LIGHT_GREEN",new Color(204,255,204));
		palettes.put("RED",new Color(240,220,220));
		palettes.put("YELLOW",new Color(240,240,220));
		palettes.put("ORANGE",new Color(250,240,220));
		palettes.put("BROWN",new Color(153,153,0));
		palettes.put("CYAN",Color.CYAN);
		palettes.put("GREY",new Color(220,220,220));
		palettes.put("OU",new Color(255,255,153));
		palettes.put("UU",new Color(204,255,255));
		palettes.put("DZ",new Color(204,255,204));
		palettes.put("ARON",new Color(191,191,191));
		palettes.put("FIS",new Color(0 , 153,153));  //turqoise azurova
		
		palettes.put("TABLE_BIG",new Font("SansSerif",Font.PLAIN,14) );
		palettes.put("TABLE",new Font("SansSerif",Font.PLAIN,12) );
		palettes.put("TABLE_SMALL",new Font("SansSerif",Font.PLAIN,10) );
		palettes.put("TABLE_HEADER",new Font("SansSerif",Font.PLAIN,10) );
		palettes.put("TEXTFIELD",new Font("SansSerif",Font.PLAIN,12) );
		palettes.put("LABEL",new Font("SansSerif",Font.PLAIN,12) );
		palettes.put("MENU",new Font("SansSerif",Font.PLAIN,12) );
		palettes.put("BUTTON",new Font("SansSerif",Font.PLAIN,12) );
	}

	/**
	 * Entries absent from line keep their defaults, and an entry whose key already exists replaces
	 * it.
	 */
	public COItem(String name,String line) {
		this();
		
		this.name = name;
	
		// Any failure, such as a missing token or a colour component outside 0 to 255 (which the
		// Color constructor rejects), ends parsing of the rest of the line and is only logged;
		// entries parsed before it remain.
		try {
			StringTokenizer st = new StringTokenizer(line,"|");
			StringTokenizer elem;
			String s1,s2,s3;
			String key;

			while(st.hasMoreElements()) {
				// Both ',' and '>' are delimiters, so "BLUE>220,220,240" yields the key BLUE and
				// the three values 220, 220 and 240.
				elem = new StringTokenizer(st.nextToken(),",>");
				key = elem.nextToken();
				s1 = elem.nextToken();
				s2 = elem.nextToken();
				s3 = elem.nextToken();
				try {
					// A colour is tried first; "TABLE>SansSerif,1,12" fails on parsing "SansSerif"
					// and falls through to the font branch as family SansSerif, style 1, size 12.
					palettes.put(key,new Color(Integer.parseInt(s1),Integer.parseInt(s2),Integer.parseInt(s3)));
				}
				catch(NumberFormatException nfe) {
					int style = Integer.parseInt(s2);
					Font font = new Font(s1,Font.PLAIN,Integer.parseInt(s3));

					// Negative styles are the codes that toStore writes: -1 adds underline and -2
					// adds strikethrough, each on a plain font of the given family and size; any
					// other negative value gives that plain font.
					if(style < 0) {
						Map fMap = font.getAttributes();

						if(style == -1) {
							fMap.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
						}

						else if(style == -2) {
							fMap.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
						}

						font = new Font(fMap);
					}
					else
						font = new Font(s1,style,Integer.parseInt(s3));
					
					palettes.put(key,font);
				}
			}
		}
		catch(Exception e) {
			PaletteOptions.err.message("Spatne se parsoval radek:" + line,e);
		}
	}

	/**
	 * Produces "key>r,g,b|" for each colour and "key>family,style,size|" for each font, in
	 * Hashtable iteration order rather than insertion order; the alpha of a colour is not written.
	 */
	public String toStore() {

		FStringBuilder sb = new FStringBuilder("");
		Iterator iter = palettes.keySet().iterator();
		Object key;

		while(iter.hasNext()) {
			key = iter.next();

			sb.append(key).append('>');
			if(palettes.get(key) instanceof Color) {   //jedna se o paletu
				Color col = (Color)palettes.get(key);
				sb.append(col.getRed()).append(',').append(col.getGreen()).append(',').append(col.getBlue()).append('|');
			}
			else {                        //jedna se o font
				Font font = (Font)palettes.get(key);
				int style = font.getStyle();
				Map<TextAttribute,?> attrs = font.getAttributes();
				// Underline takes precedence over strikethrough, and either one replaces the
				// font's real style, so a bold underlined font is stored as -1 and reloads as
				// plain underlined.
				if(TextAttribute.UNDERLINE_ON.equals(attrs.get(TextAttribute.UNDERLINE))) {
					style = -1;
				}
				else if(TextAttribute.STRIKETHROUGH_ON.equals(attrs.get(TextAttribute.STRIKETHROUGH))) {
					style = -2;
				}
				sb.append(font.getFamily()).append(',').append(style).append(',').append(font.getSize()).append('|');
			}			
		}
		return sb.toString();
	}
}
