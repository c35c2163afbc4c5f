/*
 * Splits a string on any of the given delimiter characters and returns one field per call, with
 * null for an empty field, by having StringTokenizer return delimiters as tokens too.
 */
package com.tordara.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class FStringTokenizer {
    
    private StringTokenizer st;
	String delim;

    public FStringTokenizer(String str, String del) {
        this.st = new StringTokenizer(str, del, true);
		this.delim = del;
    }
    
    public boolean hasMore() {
        return st.hasMoreElements();
    }
    
    /**
     * Vraci dalsi polozku, pro prazdnou polozku (hned oddelovac) vraci null.
     */
    public String next() throws NoSuchElementException {
        String ret  = st.nextToken();
		int n = this.delim.length();
		for (int i = 0; i < n; i++) {
			// A lone delimiter here means two delimiters were adjacent, so "a,,b" yields "a", then
			// null, then "b".
			if (ret.equals("" + this.delim.charAt(i))) {
				return null;
			}
		}
        if (st.hasMoreElements()) {
			// preskoceni oddelovace za polozkou
			st.nextElement();
		}
		return ret;
    }
}
