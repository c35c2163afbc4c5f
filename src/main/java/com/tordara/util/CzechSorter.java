package com.tordara.util;

import java.util.Comparator;

/** Slouzi pro razeni znaku ceskou abecedou
 */
public class CzechSorter implements Comparator {
	/**
	 * Created lazily by getInstance without locking. The comparator keeps no state, so a second
	 * instance would behave the same.
	 */
	private static CzechSorter instance=null;
	private CzechSorter() {
  }
  /** Dvojice (zakladni znak, znak s diakritikou)
   */
  private static final char[] czechChars =
   {'a','\u00e1',
    'A','\u00c1',
    'c','\u010d',
    'C','\u010c',
    'd','\u010f',
    'D','\u010e',
    'e','\u00e9',
    'E','\u00c9',
    'e','\u011b',
    'E','\u011a',
    'i','\u00ed',
    'I','\u00cd',
    'n','\u0148',
    'N','\u0147',
    'o','\u00f3',
    'O','\u00d3',
    'r','\u0159',
    'R','\u0158',
    's','\u0161',
    'S','\u0160',
    't','\u0165',
    'T','\u0164',
    'u','\u00fa',
    'U','\u00da',
    'u','\u016f',
    'U','\u016e',
    'y','\u00fd',
    'Y','\u00dd',
    'z','\u017e',
    'Z','\u017d',
    'l','\u013e',
    'L','\u013d',
    'o','\u014d',
    'O','\u014c'};
  
  public static CzechSorter getInstance() {
    if(instance==null)
      instance=new CzechSorter();
    return instance;
  }
  /**
   * Both texts go through adaptCZText and are then compared char by char. Null arguments fail in
   * toString.
   */
  public int compare(Object leftText,Object rightText) {
    String left=adaptCZText(leftText);
    String right=adaptCZText(rightText);
    if (left.equals(right))
      return 0;
    char l,r;
    int i=0,length=left.length();
    if(length>right.length())
      length=right.length();
    for(i=0;i<length;i++) {
      if((l=left.charAt(i))<(r=right.charAt(i))) {
        return -1;
      } else if (l>r) {
        return 1;
      }
    }
    // The equal case has already returned 0, so this only handles one text being a prefix of the
    // other. The shorter text sorts first, e.g. "ab" before "abc".
    if(left.length()==length)
      return -1;
    else
      return 1;
  }
  /** Transformuje text, aby se s nim daly udelat stringova porovnani (indexOf,contains,startWith,...)
	 */
	private static synchronized String adaptCZText(Object text) {
		FStringBuilder sb=new FStringBuilder(text.toString());
		int index=0;
		String pom=sb.toString();
		// czechChars holds pairs: the base char at an even index and the accented char after it.
		// Each accented char is rewritten to its base.
		for(int i=0;i<czechChars.length/2;i++) {
			char c=czechChars[2*i+1];
			// indexOf restarts on the rebuilt text because the insert below shifts later indices.
			// The loop ends because every pass removes one occurrence of c.
			while((index=pom.indexOf(c))!=-1) {
				sb.setCharAt(index,czechChars[2*i]);
				// znaky s hackem/krouzkem se radi az za zakladni znak
				if(c>256)
					sb.insert(index+1,'\uffff');
				pom=sb.toString();
			}
		}
		return pom;
	}
	/** Zjisti, zda se oba objekty rovnaji
	 */
	public boolean equals(Object left, Object right) {
    // This overloads rather than overrides Object.equals. A null left argument throws.
    return left.equals(right);
  }
	/** Prevede ceske znaky na zakladni a ostatni znaky nad 128 nahradi znakem '_'
	   *  @param text
	   *@return Prevedeny text
	   */
	  public static String toAscii(String text) {
	    // Unlike adaptCZText, no marker char is inserted. Any remaining char above 128 becomes
	    // '_', so "žluťý€" gives "zluty_".
	    for(int i=0;i<czechChars.length/2;i++) {
	      text=text.replace(czechChars[2*i+1],czechChars[2*i]);
	    }
	    char[] pole=text.toCharArray();
	    for(int i=0;i<pole.length;i++) {
	      if(pole[i]>128)
	        text=text.replace(pole[i],'_');
	    }
	    return text;
	  }

	  /** Prevede text na mala pismena bez diakritiky, ostatni znaky nahradi jednou mezerou
	   *  @param text
	   *@return Prevedeny text
	   */
	  public static String toSimpleText(String text) {
	    // Letters are lowercased and kept. Each run of other chars, including '_' from toAscii,
	    // becomes one space. For example, "Ahoj, světe!" gives "ahoj svete ", with the trailing
	    // space kept.
	    FStringBuilder sb=new FStringBuilder();
	    text=toAscii(text);
	    char c;
	    boolean spaceAdded=false;
	    for(int i=0,n = text.length();i<n;i++) {
	      c=Character.toLowerCase(text.charAt(i));
	      if(Character.isLetter(c)) {
	        sb.append(c);
	        spaceAdded=false;
	      } else {
          if(!spaceAdded) {
            sb.append(' ');
            spaceAdded=true;
          }
        }
	    }
	    return sb.toString();
	  }
}
