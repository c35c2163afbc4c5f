/*
 * Callbacks for groups, control-word tags, plain text and end of input.
 */
package com.tordara.util.templates.rtf.experiment;

interface RtfSemantics {
  void blockStart();
  void blockEnd(String token);
	void tagStart();
  void tagEnd(String token);
	void text(String token);
	void eof();
}
