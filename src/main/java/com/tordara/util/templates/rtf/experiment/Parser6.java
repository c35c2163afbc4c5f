/*
 * Runs RtfTokenizer over the fixed string fcPokus1 and prints the callbacks it fired, in order.
 * TmpRtfSemantics records each callback as a label, followed by its token where the callback has
 * one. The sample file is read and opened first, but its content is not what gets tokenized.
 */
package com.tordara.util.templates.rtf.experiment;

import com.tordara.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Parser6 {

	public static void main(String[] args) throws IOException {
		
    File f = new File("vzorovyPrikladSablony.rtf");
    FileUtils.readFileToString(f.getName(), "windows-1250");
    
    String fcPokus1 = "Text bla {\\*\\bkmkstart B00_TEST} ahoj \\foo\\bar\\'e1\\'e1 konec";
    String fcPokus2 = "Text bla {\\xyzzy{\\*\\bkmkstart B00_TEST}} ahoj \\foo\\bar\\'e1\\'e1 konec";
    
    new FileInputStream(f).close();
    
    String fileContent = fcPokus1;

    RtfTokenizer rtfTokenizer = new RtfTokenizer();
    rtfTokenizer.setSrc(fileContent);
    class TmpRtfSemantics implements RtfSemantics {
    	ArrayList<String> tmp = new ArrayList<String>();
      @Override
      public void blockStart() {
      	tmp.add("BLOCK_START");
      }
      @Override
      public void blockEnd(String token) {
      	tmp.add("BLOCK_END:\"" + token + "\"");
      }
    	@Override
    	public void tagStart() {
      	tmp.add("TAG_START");
    	}
      @Override
      public void tagEnd(String token) {
      	tmp.add("TAG_END:\"" + token + "\"");
      }
      @Override
      public void text(String token) {
      	tmp.add("TEXT:\"" + token + "\"");
      }
      @Override
      public void eof() {
      	tmp.add("EOF");
      }
      public void printTmp() {
      	System.out.println(tmp);
      }
    };
    TmpRtfSemantics duummyRtf = new TmpRtfSemantics();
    rtfTokenizer.setSemantics(duummyRtf);

    // For fcPokus1 the list begins TEXT:"Text bla ", then BLOCK_START, then BLOCK_END with the
    // whole braced group, then TEXT:" ahoj " and TAG_START. It ends with TEXT:" konec" and EOF.
    rtfTokenizer.process();
    duummyRtf.printTmp();
	}
	
}
