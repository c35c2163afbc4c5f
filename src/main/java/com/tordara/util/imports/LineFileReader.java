/*
 * Reads a text file line by line and reports progress as "current / total" in the main frame's
 * status bar. The constructor reads the whole file once to count its lines, then opens a second
 * reader that readLine uses. close releases only that second reader.
 */
package com.tordara.util.imports;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;

/**
 * Pomocna trida pro reading souboru s informaci o napredku cteni.
 */
public class LineFileReader {	
	private static ResourceBundle res = Main.getResource();
	
	private static final ErrHandler err = new ErrHandler(LineFileReader.class);
	private int rowCount = 0;
	/**
	 * Counts only the non-null lines returned so far; it starts at 0.
	 */
	private int actualRow;
	/**
	 * Static label prefix shared by every instance, taken from the resource bundle when the class
	 * loads.
	 */
	private static String text = res.getString("s3673").concat(" : ");

	private BufferedReader reader;
	private String fileName;

	public LineFileReader(String file) {
		this(new File(file));
	}	
	
	/**
	 * If opening fails, the error is reported and reader stays null; close then does nothing.
	 */
	public LineFileReader(File file) {
		try {
			this.fileName = file.getName();
			countRows(new BufferedReader(new FileReader(file)));
			this.reader = new BufferedReader(new FileReader(file));
		} catch (IOException ioe) {
			err.message("Nepovedlo se mi otevrit soubor " + file.getAbsolutePath(), ioe);	
		}
	}

	/**
	 * The status is updated on every call, including the final null at end of file. Only non-null
	 * lines are counted, so a ten-line file ends showing "10 / 10".
	 */
	public String readLine() throws IOException {
		String line = reader.readLine();
		if (line != null)
			actualRow++;
		AronFrame.setStatusText(text + actualRow + " / " + rowCount);
		if (AronFrame.hasInstance()) {
			synchronized (AronFrame.getInstance().getTreeLock()) {
				AronFrame.getInstance().validateTree();
				AronFrame.getInstance().repaint();
			}
		}
		return line;
	}

	public void close() throws IOException {
		if (reader != null)
			reader.close();
	}
	
	/**
	 * Vraci pocet radku souboru.
	 * 
	 * @return the number of lines in the stream.
	 */
	public int getLineCount() {
		return this.rowCount;
	}

	/**
	 * Reads the given reader to its end and closes it. On an I/O error, rowCount keeps the lines
	 * counted so far.
	 */
	private void countRows(BufferedReader reader) {
		rowCount = 0;
		try {
			while (reader.readLine() != null) {
				this.rowCount++;
			}
			reader.close();
		} catch (IOException ioe) {
			err.message("Nepovedlo se zjistit pocet radku", ioe);
		}
	}
	
	public String getFileName() {
		return this.fileName;
	}
}
