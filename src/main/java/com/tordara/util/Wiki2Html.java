/*
 * Converts wiki markup into HTML or plain text. The input is first split into tokens by the
 * AnalyzeToken state machine, and then each token is mapped on its own. toHtml sends every token
 * through modifyToHtml, which picks bold, italics, heading, link or backslash handling from the
 * token's leading and trailing markers and escapes everything else; removeLn then drops <br>
 * around block elements. The only state shared across tokens is list handling: the ol and ul
 * fields remember an open list between tokens.
 */
package com.tordara.util;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class converts a wiki page to HTML. Only some wiki markups
 * are implemented.
 */
public class Wiki2Html {

	//linka  <br>\n odstranit pouze u <h1>*</h1>, <h2>*<h2>, <center> a <hr>
	//<h1>*</h1><br> a <h2>*</h2><br> odstranit <br>

    private boolean ol = false;
    /**
     * Together with ol, records which list kind is open. back sets a flag on the first item token
     * and clears both on the closing token, so toHtml always returns with both false.
     */
    private boolean ul = false;

    /**
     * Convert Wiki to HTML.
     * 
     * @param wiki A string with wiki markups.
     * @return The wiki page converted to HTML.
     */
	public String toHtml(String wiki) {
		// Null input gives a tokenizer with no tokens, so the loop appends nothing.
		AnalyzeToken token = new AnalyzeToken(wiki);
		FStringBuilder sb = new FStringBuilder();
        while (token.hasNext()) {
			sb.append(modifyToHtml(token.getNext()));
		}
        // The tokenizer emits a closing \il token only when a non-list line follows a list, so a
        // list that runs to the end of input is closed here.
        if (ol || ul) sb.append(back("il"));

		// Example: "a\n==T==" yields the tokens "", "a\n" and "==T==", which render as
		// "a<br>\n<h1>T</h1>"; removeLn strips the <br>, leaving "a\n<h1>T</h1>".
		return removeLn(sb);
	}

    /**
     * Convert a wiki page to text. All the markups are deleted.
     *
     * @param wiki A string with wiki markups.
     * @return The wiki page converted to text, all the markups are deleted.
     */
	public String toText(String wiki) {
		AnalyzeToken token = new AnalyzeToken(wiki);
		StringBuffer sb = new StringBuffer();
		while (token.hasNext()) {
			sb.append(modifyToText(token.getNext()));
		}

		return sb.toString();
	}

    /**
     * The length guard keeps substring's start at or before its end, so "''x''" becomes "<i>x</i>"
     * while a three-character "'''" falls back to escaped text.
     */
    private String toItalics(String tag) {
        if (tag.startsWith("''") && tag.endsWith("''") && tag.length() > 3)
            return ("<i>" + modifyText(tag.substring(2, tag.length() - 2)) +
                    "</i>");
        else return modifyText(tag);
    }

    /**
     * At least six characters are needed so the opening and closing triple quotes don't overlap;
     * the body goes through modifyText, so markup inside bold is escaped, not interpreted.
     */
    private String toBold(String tag) {
        if (tag.startsWith("'''") && tag.endsWith("'''") && tag.length() > 5)
            return ("<b>" + modifyText(tag.substring(3, tag.length() - 3)) +
                    "</b>");
        else return modifyText(tag);
    }

    /**
     * Triple equals signs produce <h2>, one level below title's <h1>; "===Notes===" gives
     * "<h2>Notes</h2>".
     */
    private String subTitle(String tag) {
        if (tag.startsWith("===") && tag.endsWith("===") && tag.length() > 5)
            return ("<h2>" + modifyText(tag.substring(3, tag.length() - 3)) +
                    "</h2>");
        else return modifyText(tag);
    }

    /**
     * modifyToHtml tests === at both ends first, so "===x==" lands here and becomes "<h1>=x</h1>".
     */
    private String title(String tag) {
        if (tag.startsWith("==") && tag.endsWith("==") && tag.length() > 3)
            return ("<h1>" + modifyText(tag.substring(2, tag.length() - 2)) +
                    "</h1>");
        else return modifyText(tag);
    }

    /**
     * A link token "[[target|label]]" splits at the first '|', and without one the target doubles
     * as the label; "[[a.html|Home]]" gives <A HREF="a.html">Home</a>. Both parts are escaped, so
     * a '"' in the target becomes &quot; inside the attribute.
     */
    private String href(String tag) {
        if (tag.startsWith("[[") && tag.endsWith("]]")) {
            tag = tag.substring(2, (tag.length() - 2));
	        FStringBuilder fs = new FStringBuilder("<A HREF=\"");

        	int idx = tag.indexOf('|');
            String href;
            String tit;
            if (idx == -1)
	            tit = href = modifyText(tag);
            else {
	            href = modifyText(tag.substring(0, idx));
	            tit = modifyText(tag.substring(idx + 1));
            }
            fs.append(href).append("\">").append(tit).append("</a>");

	        // A target starting with "com.tordara." gets a second "[*]" link to the same target,
	        // prefixed with "!".
	        if(href.startsWith("com.tordara.")){
		        fs.append("&nbsp;<A HREF=\"!").append(href).append("\">[*]</a>");
	        }

            return fs.toString();
        }
        else return modifyText(tag);
    }

    /**
     * Receives a token whose leading backslash modifyToHtml has already stripped. A list item
     * opens <ol> or <ul> only for the first item and otherwise closes the previous one, so two '#'
     * lines give "<ol> <li>" then "</li><li>". The other commands match a prefix and escape what
     * follows it, since the token usually still carries the space that ended it; "t " must match
     * exactly, so \t at a line end is printed as text.
     */
    private String back(String tag) {
        // A doubled backslash is an escape: \\x is emitted as the literal text \x.
        if (tag.startsWith("\\")) return modifyText(tag);
        else if (tag.startsWith("li")) {
            if (ol) return "</li><li>";
            else {
                ol = true;
                return "<ol> <li>";
            }
        }
        else if (tag.startsWith("ll")) {
            if (ul) return "</li><li>";
            else {
                ul = true;
                return "<ul><li>";
            }
        }
        else if (tag.startsWith("il")) {
            String ret;
            // Closes whichever list is open, checking ol first, then clears both flags so the next
            // item token opens a fresh list.
            if (ol) ret = "</li></ol>";
            else ret = "</li></ul>";
            ol = false;
            ul = false;
            return ret;
        }
        else if(tag.startsWith("pre")) {
            // The pre body is escaped, but its newlines stay plain and get no <br>.
            return "\n<pre>" + modifyText(tag.substring(3)).replace("<br>\n", "\n") + "</pre>\n";
        }
        else if(tag.equals("t ")) return "&#09;";
        else if(tag.startsWith("c ")) return ("<center>"+ modifyText(tag.substring(2)));
        else if(tag.startsWith("cc")) return ("</center>"+ modifyText(tag.substring(2)));
        else if(tag.startsWith("hr")) return ("<hr>"+ modifyText(tag.substring(2)));
        else return modifyText(tag);
    }


    /**
     * Escapes one character at a time; newlines become "<br>\n", the exact sequence that the pre
     * branch and removeLn search for later.
     */
    private String modifyText(String text) {
        StringBuffer sb = new StringBuffer();
        int n = text.length();
        for (int i = 0; i < n; i++) {
            sb.append(modifyChar(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Covers newline and the four HTML-special characters; every other character, tab and
     * backslash included, passes through unchanged.
     */
    private String modifyChar(char c) {
        if (c == '\n') return "<br>\n";
	    if (c == '<') return "&lt;";
	    if (c == '>') return "&gt;";
        if (c == '&') return "&amp;";
	    if (c == '"') return "&quot;";
	    else return String.valueOf(c);
    }

    /**
     * Order matters: ''' is tested before '' and === before ==, because a bold or subtitle token
     * also matches the shorter markers at both ends.
     */
    private String modifyToHtml(String wikiTag) {
        if (wikiTag.startsWith("'''") && wikiTag.endsWith("'''"))
            return toBold(wikiTag);
        else if (wikiTag.startsWith("''") && wikiTag.endsWith("''"))
            return toItalics(wikiTag);
        else if (wikiTag.startsWith("===") && wikiTag.endsWith("==="))
            return subTitle(wikiTag);
        else if (wikiTag.startsWith("==") && wikiTag.endsWith("=="))
            return title(wikiTag);
        else if (wikiTag.startsWith("[[") && wikiTag.endsWith("]]"))
            return href(wikiTag);
        else if (wikiTag.startsWith("\\"))
            return back(wikiTag.substring(1));
        else return modifyText(wikiTag);
    }

    /**
     * Uses the same marker order and length guards as modifyToHtml but returns the raw body
     * without escaping. Backslash tokens keep the text from their first space onward, space
     * included, so "\hr " becomes " "; those without a space, such as list markers, reach the
     * final return unchanged. Links keep their whole inner text, '|' included.
     */
    private String modifyToText(String wikiTag) {
        if (wikiTag.startsWith("'''") && wikiTag.endsWith("'''") &&
                                        wikiTag.length() > 5)
            return wikiTag.substring(3, (wikiTag.length() - 3));
        else if (wikiTag.startsWith("''") && wikiTag.endsWith("''") &&
                                        wikiTag.length() > 3)
            return wikiTag.substring(2, (wikiTag.length() - 2));
        else if (wikiTag.startsWith("===") && wikiTag.endsWith("===") &&
                                        wikiTag.length() > 5)
            return wikiTag.substring(3, (wikiTag.length() - 3));
        else if (wikiTag.startsWith("==") && wikiTag.endsWith("==") &&
                                       wikiTag.length() > 3)
            return wikiTag.substring(2, (wikiTag.length() - 2));
        else if (wikiTag.startsWith("\\") && wikiTag.indexOf(' ') != -1)
            return wikiTag.substring(wikiTag.indexOf(' '));
        else if (wikiTag.startsWith("[[") && wikiTag.endsWith("]]"))
            return wikiTag.substring(2, (wikiTag.length() - 2));
        return wikiTag;
    }



    /**
     * Deleting idx..idx+4 removes only "<br>" and keeps its newline, so "x<br>\n<hr>" becomes
     * "x\n<hr>". The last two loops delete the heading's closing '>' together with "<br", and the
     * <br>'s '>' then closes the tag: "</h1><br>\n" becomes "</h1>\n". Each loop rescans from the
     * start until no match remains.
     */
    private static String removeLn(FStringBuilder html) {
        int idx;
        while ((idx = html.indexOf("<br>\n<hr")) != -1) html.delete(idx, idx + 4);
        while ((idx = html.indexOf("<br>\n<center>")) != -1) html.delete(idx, idx + 4);
        while ((idx = html.indexOf("<br>\n<h1>")) != -1) html.delete(idx, idx  + 4);
        while ((idx = html.indexOf("<br>\n<h2>")) != -1) html.delete(idx, idx + 4);
	    while ((idx = html.indexOf("</h1><br>")) != -1) html.delete(idx + 4, idx + 8);
	    while ((idx = html.indexOf("</h2><br>")) != -1) html.delete(idx + 4, idx + 8);
        return html.toString();
    }




    /**
     * Tokenizes the whole input in the constructor, stepping a state machine named by strings one
     * character at a time; the iterator exists only after all input is consumed. Plain words end
     * at a space, which stays in the token, and markup runs end at their closing marker. A newline
     * moves to the line-start state, which decides whether the next line is a list item, a
     * preformatted block or plain text. Tokens may be empty, e.g. the first one when the input
     * starts with plain text.
     */
    private static class AnalyzeToken {

        Vector<String> tokens = new Vector<String> ();
        Iterator iter;
        String text;
        int index;
        StringBuffer actualToken = new StringBuffer();
        /**
         * Starting in the line-start state makes the first character be handled like the start of
         * a line.
         */
        private String state = "aca";
        private boolean debug = false;
        /**
         * Set by both '*' and '#' lines, so the next non-list or preformatted line emits the \il
         * closing token.
         */
        private boolean ol = false;

        /**
         * Null text leaves iter null, so hasNext reports no tokens; empty text yields one empty
         * token through isEnd.
         */
        private AnalyzeToken(String text) {
            if (text == null) return;
            this.text = text;
            this.index = 0;
            if(!isEnd()) {analyze();}
        }

		public boolean hasNext() {
            if (iter == null) return false;
            return iter.hasNext(); 
        }

        public String getNext() {
            // Returns null only when the input was null.
            if(iter == null)  return null;
			return iter.next().toString();
        }

        private boolean isEnd() {
            if (index < text.length()) return false;

			// Reached at end of input both from the state method and from the analyze loop. The
			// add is done only on the first call, before iter exists. This
			// method also creates iter, so hasNext stays false until isEnd has returned true.
			if (iter == null)
				tokens.add(actualToken.toString());
			iter = tokens.iterator();
            return true;
        }


		private char nextChar() {
			return text.charAt(index++);
		}

		private void endTag() {
			tokens.add(actualToken.toString());
			actualToken = new StringBuffer();
		}

        /**
         * Each state method appends the character and then picks the next state; a state that must
         * reprocess a character calls aaa directly instead of stepping the index back.
         */
        private void analyze() {
            char c;
            while (!isEnd()) {
                c = nextChar();
				if (debug) System.out.println("state:"+state+" > '"+c+"'");

				// The aa and ab states track quotes toward bold or italics, ad and ae do the same
				// for === and == headings, af handles [[ ]] links, and ac handles line starts and
				// preformatted blocks.
				if (state.equals("aaa")) {aaa(c); continue;}
				else if (state.equals("aab")) {aab(c); continue;}
				else if (state.equals("aac")) {aac(c); continue;}
				else if (state.equals("aad")) {aad(c); continue;}
				else if (state.equals("aae")) {aae(c); continue;}
				else if (state.equals("aaf")) {aaf(c); continue;}

				else if (state.equals("aba")) {aba(c); continue;}
				else if (state.equals("abc")) {abc(c); continue;}

				else if (state.equals("aca")) {aca(c); continue;}
				else if (state.equals("acb")) {acb(c); continue;}
				else if (state.equals("acc")) {acc(c); continue;}

				else if (state.equals("ada")) {ada(c); continue;}
				else if (state.equals("adb")) {adb(c); continue;}
				else if (state.equals("adc")) {adc(c); continue;}
				else if (state.equals("add")) {add(c); continue;}
				else if (state.equals("ade")) {ade(c); continue;}

				else if (state.equals("aea")) {aea(c); continue;}
				else if (state.equals("aeb")) {aeb(c); continue;}

				else if (state.equals("afa")) {afa(c); continue;}
				else if (state.equals("afb")) {afb(c); continue;}
				else if (state.equals("afc")) {afc(c); continue;}



			}
		}


		//state = "aaa"
		private void aaa(char c)
		{
			// Default state inside a line: a space closes the token with the space kept, so "ab
			// cd" gives "ab " and "cd". A quote, '=' or '[' starts a possible markup run in the
			// same buffer, so markup is recognised only at a token's start.
			if (debug) System.out.println("aaa " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') state = "aab";
			else if (c == ' ') {endTag(); state = "aaa";}
			else if (c == '=') state = "ada";
			else if (c == '[') state = "afa";
			else if (c == '\n') state = "aca";
			else {state ="aaa";}
		}
		private void aab(char c)
		{
			if (debug) System.out.println("aab " +c);
			this.actualToken.append(c);
			// A newline inside any markup run hands over to the line-start state without closing
			// the run, so an unclosed "'''x" line fails every marker test and is escaped as text.
			if (isEnd()) return;
			else if (c == '\'') state = "aac";
			else if (c == '\n') state = "aca";
			else {state = "aaa";}
		}
		private void aac(char c)
		{
			if (debug) System.out.println("aac " +c);
			this.actualToken.append(c);
			// After two quotes, a third leads to bold; any other character means italics and
			// becomes the first character of the body.
			if (isEnd()) return;
			else if (c == '\'') state = "aad";
			else if (c == '\n') state = "aca";
			else {state = "aba";}
		}
		private void aad(char c)
		{
			if (debug) System.out.println("aad " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') state = "aae";
			else if (c == '\n') state = "aca";
			else {state = "aad";}
		}
		private void aae(char c)
		{
			if (debug) System.out.println("aae " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') state = "aaf";
			else if (c == '\n') state = "aca";
			else {state = "aad";}
		}
		private void aaf(char c)
		{
			if (debug) System.out.println("aaf " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') {endTag(); state = "aaa";}
			else if (c == '\n') state = "aca";
			else {state = "aad";}
		}

		//state = "aba"
		private void aba(char c)
		{
			if (debug) System.out.println("aba " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') state = "abc";
			else if (c == '\n') state = "aca";
			else {state = "aba";}
		}
		private void abc(char c)
		{
			if (debug) System.out.println("abc " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == '\'') {endTag(); state = "aaa";}
			else if (c == '\n') state = "aca";
			else {state = "aba";}
		}

		//state = "aca"
		private void aca(char c)
		{
			if (debug) System.out.println("aca " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			else if (c == ' ')
			{
				// The buffer holds the previous line's newline followed by c; dropping both means
				// a list or preformatted line adds no <br> after the text before it. The length
				// check covers the first character of the input, where no newline precedes.
				if(this.actualToken.length() > 1)
					this.actualToken.deleteCharAt(this.actualToken.length() - 2);
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				endTag();
				if(ol) {
					ol = false;
					tokens.add("\\il");}
				// The \pre prefix routes this token to back's pre branch; an open list is closed
				// first.
				this.actualToken.append("\\pre");
				state = "acb";
			}
			else if (c == '*')
			{
				if(this.actualToken.length() > 1)
					this.actualToken.deleteCharAt(this.actualToken.length() - 2);
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				endTag();
				// '*' emits \ll (unordered) and '#' emits \li (ordered); the item text then
				// follows as ordinary tokens.
				tokens.add("\\ll");
				ol = true;
				state = "aaa";
			}
			else if (c == '#')
			{
				if(this.actualToken.length() > 1)
					this.actualToken.deleteCharAt(this.actualToken.length() - 2);
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				endTag();
				tokens.add("\\li");
				ol = true;
				state = "aaa";
			}
			else
			{
				// Only c is dropped here, and it is fed again through aaa below. If a list was
				// open, the preceding newline is dropped as well, so the last item gets no
				// trailing <br> before \il closes the list.
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				if(ol)
				{
					if(this.actualToken.length() > 0)
						this.actualToken.deleteCharAt(this.actualToken.length() - 1);
					endTag();
					ol = false;
					tokens.add("\\il");
				}else {endTag();}
				aaa(c);              
			}
		}
		private void acb(char c)
		{
			if (debug) System.out.println("acb " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// A preformatted line is copied verbatim, markup included, up to its newline.
			if (c == '\n') state = "acc";
			else {state = "acb";}
		}
		private void acc(char c)
		{
			if (debug) System.out.println("acc " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// A next line that also starts with a space continues the same block with that space
			// removed; " a\n b\nc" gives the token "\prea\nb\n", rendered as
			// "\n<pre>a\nb\n</pre>\n".
			if (c == ' ')
			{
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				state = "acb";
			}
			else
			{
				// The first line without a leading space ends the block, and its first character
				// is reprocessed through aaa.
				this.actualToken.deleteCharAt(this.actualToken.length() - 1);
				endTag();
				aaa(c);
			}
		}

		//state = "ada"
		private void ada(char c)
		{
			if (debug) System.out.println("ada " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == '=') state = "adb";
			else if (c == '\n') state = "aca";
			else {state = "aaa";}
		}
		private void adb(char c)
		{
			if (debug) System.out.println("adb " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// A third '=' selects the subtitle path; any other character starts a title body.
			if (c == '=') state = "adc";
			else if (c == '\n') state = "aca";
			else {state = "aea";}
		}
		private void adc(char c)
		{
			if (debug) System.out.println("adc " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == '=') state = "add";
			else if (c == '\n') state = "aca";
			else {state = "adc";}
		}
		private void add(char c)
		{
			if (debug) System.out.println("add " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == '=') state = "ade";
			else if (c == '\n') state = "aca";
			else {state = "adc";}
		}
		private void ade(char c)
		{
			if (debug) System.out.println("ade " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// Ends only after three closing '=' in a row, mirroring the bold states.
			if (c == '=') {endTag(); state = "aaa";}
			else if (c == '\n') state = "aca";
			else {state = "adc";}
		}

		//state = "aea"
		private void aea(char c)
		{
			if (debug) System.out.println("aea " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == '=') state = "aeb";
			else if (c == '\n') state = "aca";
			else {state = "aea";}
		}
		private void aeb(char c)
		{
			if (debug) System.out.println("aeb " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// Two '=' in a row end a title, so "==a=b==" stays one token.
			if (c == '=') {endTag(); state = "aaa";}
			else if (c == '\n') state = "aca";
			else {state = "aea";}
		}

		//state = "afa"
		private void afa(char c)
		{
			if (debug) System.out.println("afa " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == '[') state = "afb";
			else if (c == '\n') state = "aca";
			else {state = "aaa";}
		}
		private void afb(char c)
		{
			if (debug) System.out.println("afa " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			// The link body runs to the first "]]"; a lone ']' goes back to the body.
			if (c == ']') state = "afc";
			else if (c == '\n') state = "aca";
			else {state = "afb";}
		}
		private void afc(char c)
		{
			if (debug) System.out.println("afa " +c);
			this.actualToken.append(c);
			if (isEnd()) return;
			if (c == ']') {endTag(); state = "aaa";}
			else if (c == '\n') state = "aca";
			else {state = "afb";}
		}


    }
}
