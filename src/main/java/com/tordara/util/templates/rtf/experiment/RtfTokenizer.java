package com.tordara.util.templates.rtf.experiment;

import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * mark is the start of the pending token. state is a field and is reset to IN_TEXT at the start of
 * each run.
 */
class RtfTokenizer {

  private String src;
  private RtfSemantics semantics;
  
  private enum State {
    IN_TEXT,
    IN_TEXT_FIO_TAG, // zatim nepouzivam
    IN_RTF_SPECIAL_CHAR,
    IN_RTF_SIMPLE_TAG,
    IN_RTF_CONTROL_TAG,
    IN_RTF_BLOCK_TAG,
    EOF
  }
  
  private State state = State.IN_TEXT;

  public void setSrc(String src) {
    this.src = src;
  }
  
  public void setSemantics(RtfSemantics semantics) {
    this.semantics = semantics;
  }

  /**
   * Empty src runs no iteration, so even eof() is not called.
   */
  public void process() throws IOException {
    Preconditions.checkNotNull(src);
    Preconditions.checkNotNull(semantics);
    
    boolean lastChar = false;
    int depth = 0;
    state = State.IN_TEXT;
    
    int len = src.length();
    int mark = 0;
    for (int i = 0; i < len; i++) {
      int  ch = src.charAt(i);
      String token;
      
      // Checked first in every state: the last character flushes everything from mark as one token
      // and ends with eof(), even if it is '{' or a backslash.
      lastChar = (i == (len-1));
      
      if (state == State.IN_TEXT) {
        if (lastChar) { // Po poli: zapisej token a konec
          token = src.substring(mark, i+1);
          semantics.text(token);
          state = State.EOF;
          semantics.eof();
        } else if (ch == '{') { // Block tag pocatek
          // The text token can be empty, e.g. when src starts with '{'.
          token = src.substring(mark, i);
          semantics.text(token);
          mark = i;
          state = State.IN_RTF_BLOCK_TAG;
          semantics.blockStart();
        } else if (ch == '\\') { // Escape char
          token = src.substring(mark, i);
          semantics.text(token);
          mark = i;
          state = State.IN_RTF_SIMPLE_TAG;
          semantics.tagStart();
        } else {
          // Normalni text, nic nedelam
        }
      } else if (state == State.IN_RTF_BLOCK_TAG) {
        if (lastChar) { // Po poli: zapisej token a konec
          token = src.substring(mark, i+1);
          if (ch == '}' && depth == 0) semantics.blockEnd(token); else semantics.text(token);
          state = State.EOF;
          semantics.eof();
        } else if (ch == '{') { // Vnorena skupina
          depth++;
        } else if (ch == '}' && depth > 0) { // Konec vnorene skupiny
          depth--;
        } else if (ch == '}') { // Block tag konec
          token = src.substring(mark, i+1);
          semantics.blockEnd(token);
          mark = i+1;
          state = State.IN_TEXT;
        } else {
          // Clen uvnitr bloku
        }
      } else if (state == State.IN_RTF_SIMPLE_TAG) {
        if (lastChar) { // Po poli: zapisej token a konec
          token = src.substring(mark, i+1);
          semantics.tagEnd(token);
          state = State.EOF;
          semantics.eof();
        } else if (ch == ' ') { // konec tagu, text
          // mark stays on the space, which begins the next text token.
          token = src.substring(mark, i);
          semantics.tagEnd(token);
          mark = i;
          state = State.IN_TEXT;
        } else if (ch == '{') { // Block tag pocatek
          token = src.substring(mark, i);
          semantics.tagEnd(token);
          mark = i;
          state = State.IN_RTF_BLOCK_TAG;
          semantics.blockStart();
        } else if (ch == '\\') { // Escape char
          token = src.substring(mark, i);
          semantics.tagEnd(token);
          mark = i;
          state = State.IN_RTF_SIMPLE_TAG;
          semantics.tagStart();
        } else {
          // Clen uvnitr tagu
        }
      }

    }
    
    
  }
  
}
