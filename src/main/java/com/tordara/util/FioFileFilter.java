/*
 * Accepts directories and files whose name ends in one of the given extensions, ignoring case, for
 * both JFileChooser and File.listFiles through a single accept.
 */
package com.tordara.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtr souboru podle pripon (bez ohledu na velikost pismen) pro JFileChooser i File.listFiles.
 * Adresare propousti, aby se jimi dalo prochazet.
 */
public class FioFileFilter extends FileFilter implements java.io.FileFilter {
	private String[] extensions;
	private String description;

	public FioFileFilter(String[] extensions) {
		this(null, extensions);
	}

	public FioFileFilter(String description, String[] extensions) {
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String name = f.getName().toLowerCase();
		for (String ext : extensions) {
			// Both sides are lowercased and a dot is prefixed: "txt" accepts "a.TXT" but not
			// "atxt".
			if (name.endsWith("." + ext.toLowerCase())) return true;
		}
		return false;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		// Without a set description it is built from the extensions, e.g. {"csv","txt"} gives
		// "*.csv, *.txt".
		if (description != null) return description;
		StringBuilder sb = new StringBuilder();
		for (String ext : extensions) {
			if (sb.length() > 0) sb.append(", ");
			sb.append("*.").append(ext);
		}
		return sb.toString();
	}
}
