/*
 * Scans the literal fc1 and prints the inner text of its brace groups. It first skips any group
 * that opens with {\info by counting braces. It then treats each '{' as the start of a run of
 * groups that ends at a '}' not followed by '{'. Each run is split into braced pieces, and each
 * piece's text is printed, split on "}{". The sample file is read, but its content is not parsed.
 */
package com.tordara.util.templates.rtf.experiment;

import com.tordara.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class ParserStep5 {

  private static final String TAG_ZALOZKA_START = "\\*\\bkmkstart";
  private static final int TAG_ZALOZKA_START_LEN = TAG_ZALOZKA_START.length();
  private static final String TAG_ZALOZKA_END = "\\*\\bkmkend";
  private static final int TAG_ZALOZKA_END_LEN = TAG_ZALOZKA_END.length();
  
	private static enum ParserState {
		IN_TEXT,
		IN_RTF_TAG,
		IN_COMPLEX_RTF_TAG,
		IN_BKMK_RTF_TAG,
		IN_FIO_TEMPLATE_TAG
	};
	
	public static void main(String[] args) throws IOException {
		
    File f = new File("vzorovyPrikladSablony.rtf");
    String fc = FileUtils.readFileToString(f.getName(), "windows-1250");
    
    String fc1 = "\\pokus1 aaa {\\*\\bkmkstart L01_osloveni} bla {\\*\\bkmkstart B02_A}bla{\\*\\bkmkstart B01_ZENA}\\'e1{\\*\\bkmkstart B03_MUZ}{\\*\\bkmkend B01_ZENA}{\\*\\bkmkend B02_A}\\'fd{\\*\\bkmkend B03_MUZ} {\\*\\bkmkend L01_osloveni} ";
    
    String fileContent = fc1;
    
    ParserState pstate = ParserState.IN_TEXT;
    
    char ch = 0;
    // tagEndIdx is reused, first by the header skip and then by every group scan, and codeOffset
    // holds the index where parsing begins.
    int tagBeginIdx = 0, tagEndIdx = 0, codeOffset = 0;
    
    // skip rtf header
    int bodyIdx = fileContent.indexOf("{\\info");
    // If an {\info group exists, counting starts just after its '{' at depth 1 and stops just past
    // the matching '}', so parsing resumes right after the group. For fc1 there is none, so
    // parsing starts at index 0.
    if (bodyIdx > -1) {
      tagEndIdx = bodyIdx+1;
      int bracesDeapth = 1;

      while (bracesDeapth != 0) {
        if (fileContent.charAt(tagEndIdx) == '}') {
          bracesDeapth--;
        } else if (fileContent.charAt(tagEndIdx) == '{') {
          bracesDeapth++;
        }
        tagEndIdx++;
      }
      codeOffset = tagEndIdx;

    }
    
    // parse
    for (int i = codeOffset; i < fileContent.length(); i++) {
      
      ch = fileContent.charAt(i);
      
      if (ch == '{' && pstate != ParserState.IN_COMPLEX_RTF_TAG) {
        pstate = ParserState.IN_COMPLEX_RTF_TAG;
      }
      
      // The group's end is found again from i itself, so tagBeginIdx always points at the opening
      // '{'.
      if (pstate == ParserState.IN_COMPLEX_RTF_TAG) {
        tagBeginIdx = i;
        tagEndIdx = tagBeginIdx + 1;
        int bracesDeapth = 1;
        boolean skipOne = false;
        // skipOne stops the '{' right after a '}' from being counted, so depth stays at 1.
        // Adjacent groups such as {a}{b}{c}x then form one run that ends at the '}' before x.
        while (bracesDeapth != 0) {
          if (skipOne) {
            skipOne = false;
          } else if (fileContent.charAt(tagEndIdx) == '}' && fileContent.charAt(tagEndIdx+1) == '{') {
            skipOne = true;
          } else if (fileContent.charAt(tagEndIdx) == '}') {
            bracesDeapth--;
          } else if (fileContent.charAt(tagEndIdx) == '{') {
            bracesDeapth++;
          }
          tagEndIdx++;
        }

        // The run includes its outer braces, for example "{\*\bkmkstart L01_osloveni}" for the
        // first group of fc1, which prints as a single piece.
        String allComplexTag = fileContent.substring(tagBeginIdx, tagEndIdx);
        
        
        int zalozkaZacatek = -1;
        boolean slozenyTag = false;
        // For the run {\*\bkmkstart B03_MUZ}{\*\bkmkend B01_ZENA}{\*\bkmkend B02_A}, the first '}'
        // is followed by '{', so slozenyTag is set and the next '{' is not marked. The second '}'
        // prints the first two pieces, split on "}{". The third piece is marked afresh and prints
        // alone.
        for (int k = 0; k < allComplexTag.length(); k++) {
          char z = allComplexTag.charAt(k);
          char zP1 = (k+1 < allComplexTag.length()) ? allComplexTag.charAt(k+1) : 0;
          String complexTag, tags[];
          
          if (z == '{' && !slozenyTag) {
            zalozkaZacatek = k;
          }
          if (z == '}' && !slozenyTag) {
            if (zP1 == '{') {
              System.out.println("|  slozeny tag ...");
              slozenyTag = true;
            } else {
              System.out.println("|  zalozkaZacatek = " + zalozkaZacatek);
              complexTag = allComplexTag.substring(
                  zalozkaZacatek+1, 
                  Math.min(allComplexTag.length(), k));
              tags = complexTag.split("\\}\\{");
              for (String t : tags) {
                System.out.println("|-  " + t);
              }
              zalozkaZacatek = -1;
              slozenyTag = false;
            }
          } else if (z == '}' && slozenyTag) {
            System.out.println("|  zalozkaZacatek = " + zalozkaZacatek);
            complexTag = allComplexTag.substring(
                zalozkaZacatek+1, 
                Math.min(allComplexTag.length(), k));
            tags = complexTag.split("\\}\\{");
            for (String t : tags) {
              System.out.println("|-  " + t);
            }
            zalozkaZacatek = -1;
            slozenyTag = false;
          }
          
          
        }
        
        
        
        // the loop increment continues one character past the tag end
        i = tagEndIdx;
        pstate = ParserState.IN_TEXT;
      }
      
    }
    
    
    
	}
	
}
