/*
 * Wraps a StringBuffer and forwards each call to it, keeping all text in that one buffer, so each
 * call sees the edits made before it. The append, insert, delete and setCharAt methods return this
 * so calls can be chained, while the search and read methods return values straight from the
 * buffer.
 */
package com.tordara.util;

public class FStringBuilder {
    
    /**
     * Package-private, so other classes in this package can reach the buffer directly.
     */
    StringBuffer sb;
    
    public FStringBuilder() {
        sb      = new StringBuffer();
    }
    
    public FStringBuilder(String str) {
        // Runs the no-argument constructor first so sb exists before the initial text is appended.
        this();
        sb.append(str);
    }
    
    public FStringBuilder append(String str) {
        sb.append(str);
        return this;
    }
    
    public FStringBuilder append(int i) {
        sb.append(i);
        return this;
    }
    
    public FStringBuilder append(long i) {
        sb.append(i);
        return this;
    }
    
    public FStringBuilder append(double i) {
        sb.append(i);
        return this;
    }
    
    public FStringBuilder append(boolean b) {
        sb.append(b);
        return this;
    }
    public FStringBuilder append(char c) {
        try {
        sb.append(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }
    public FStringBuilder append(Object o) {
        sb.append(o);
        return this;
    }
    
    /**
     * The offset i must lie between 0 and length(), or the buffer throws
     * StringIndexOutOfBoundsException.
     */
    public FStringBuilder insert(int i, int j) {
        sb.insert(i, j);
        return this;
    }
    public FStringBuilder insert(int i, char j) {
        sb.insert(i, j);
        return this;
    }
    public FStringBuilder insert(int i, String j) {
        sb.insert(i, j);
        return this;
    }
    public FStringBuilder deleteCharAt(int i) {
        sb.deleteCharAt(i);
        return this;
    }
    public FStringBuilder setCharAt(int i, char j) {
        sb.setCharAt(i, j);
        return this;
    }
    /**
     * Removes the characters from i up to but not including j; a j beyond the end is treated as
     * length().
     */
    public FStringBuilder delete(int i, int j) {
        sb.delete(i, j);
        return this;
    }
    
    public String substring(int i, int j) {
		return sb.substring(i, j);
    }
    
    public int indexOf(String str) {
        return sb.indexOf(str);
    }
    
    public int indexOf(String str, int i) {
        return sb.indexOf(str, i);
    }
    
    public int lastIndexOf(String str, int i) {
        return sb.lastIndexOf(str, i);
    }
    
    public int lastIndexOf(String str) {
        return sb.lastIndexOf(str);
    }
    
    public char charAt(int i) {
        return sb.charAt(i);
    }
    
    public int length() {
        return sb.length();
    }
    
    public String toString() {
        return sb.toString();
    }
	
	public void clear() {
		// Deleting the range 0 to length() empties the text but keeps the same StringBuffer; on an
		// empty builder it deletes nothing.
		delete(0, length());
	}
    
}
