/*
 * Lets the user paste rows from the clipboard into an editable in-memory table and then send each
 * row, one call per row, to a stored procedure selected by an exec id. refresh loads column names
 * and type codes from a parameter procedure, and setColumns turns them into table columns with a
 * trailing status column. pasteData fills the table in that column order. The import button starts
 * a StoreTask, which copies each row into the prm parameters on the event thread, runs the store
 * call on a worker thread and writes the result back into status. getInstance keeps one frame per
 * exec id in a static list.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.AronClipboard;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.CsvParser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 *  Frame for importing clipboard data through a universal frame procedure
 *
 */
@SuppressWarnings("serial")
public class UniversalImportFrame extends FioInternalFrame {
	/**
	 * Exec id the frame was opened for; it is bound as ID_exec for both procedures and is the key
	 * getInstance matches on.
	 */
	private long idExec;
	/**
	 * Columns built by setColumns, with status as the last entry; pasteData assigns clipboard
	 * fields to them by position.
	 */
	private FioColumn[] cols;
	private FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure();
	/**
	 * Frames created so far, searched by getInstance; nothing here removes them.
	 */
	private static Vector<UniversalImportFrame> univForms = new Vector<UniversalImportFrame>();
	/**
	 * Returns one row per table column, with the name in S50_nazev and the type code in S50_typ;
	 * refresh runs it and setColumns reads the rows.
	 */
	private FioProcedure columnsProcedure =
		FioProcedureManager.get().newFioProcedure("fioowner.aron_superexec_param @seskey=:seskey,@ID_superexec=:ID_exec" , params);
	private static FioDoubleFormatter fdf0f = new FioDoubleFormatter(0, false);
	/**
	 * pasteData stops adding rows once this many have been added.
	 */
	private static final int MAX_LINES_FOR_IMPORT = 10000;
	
	@Override
	protected String getHrefWindow() {
		// Wiki-style link built from the class name, exec id and title; getWindowInfo uses the
		// same class-name-exec-id key.
		return "[[" + this.getClass().getName() + "-" + idExec + "|" + this.getTitle() + "]]"; 
	}
	
	@Override
	protected String getHrefOpen() {
		return "[http://localhost:8086/" + this.getClass().getName() + "-" + idExec + " Otevřít]";
	}

	@Override
	public void showHelp() {
		Utils.showHelp(this.getClass().getName(), idExec);
	}
	
	private FdbButton pasteButton = new FdbButton(res.getString("s2256"),
			res.getString("s7155"),
			"com/tordara/pictures/clipboard.png");
	private FdbButton importButton = new FdbButton(res.getString("s4466"),
			res.getString("s7156"),
			"com/tordara/pictures/submit.png");
	private FdbButton clearButton = new FdbButton(res.getString("s13"),
			res.getString("s4310"),
			"com/tordara/pictures/clean.png");
	private JProgressBar progressBar = new JProgressBar(0, 0, 100);
	private FdbButton stopButton = new FdbButton(res.getString("s655"),
			null,
			"com/tordara/pictures/stop.png");
	private StoreTask task;
	/**
	 * Server name taken from UniversalFrame; it picks the title colors and which FioPenCache
	 * lookup turns error codes into status text, and it must be set before setSystemColors calls
	 * equals on it.
	 */
	private String server;
	
	private UniversalImportFrame(long idExec) {
		super(UniversalFrame.getTitle(idExec), UniversalFrame.getTitle(idExec) + "_IMPORT");
		this.idExec = idExec;
		isStartupFrame = false;
		isToolbarFrame = false;
		try {
			jbInit();
		} catch (Exception e) {
			// A failure here is reported but the frame is still created.
			err.message("Chyba při počáteční inicializaci", e);
		}
	}
	
	private void jbInit() {
		// Thirty prm slots exist, so at most thirty table columns after index 0 can be sent per
		// row.
		params.setColumns(new Column[]{new FioColumn("ID_exec", 5),//4:int, 5:long
			new FioColumn("FLG_debug"), new FioColumn("prm1"), new FioColumn("prm2"),
			new FioColumn("prm3"), new FioColumn("prm4"), new FioColumn("prm5"), new FioColumn("prm6"),
			new FioColumn("prm7"), new FioColumn("prm8"), new FioColumn("prm9"), new FioColumn("prm10"),
			new FioColumn("prm11"), new FioColumn("prm12"), new FioColumn("prm13"), new FioColumn("prm14"),
			new FioColumn("prm15"), new FioColumn("prm16"), new FioColumn("prm17"), new FioColumn("prm18"),
			new FioColumn("prm19"), new FioColumn("prm20"), new FioColumn("prm21"), new FioColumn("prm22"),
			new FioColumn("prm23"), new FioColumn("prm24"), new FioColumn("prm25"), new FioColumn("prm26"),
			new FioColumn("prm27"), new FioColumn("prm28"), new FioColumn("prm29"), new FioColumn("prm30")});
		
		// The table's procedure has no SQL and is only marked loaded, so its rows live in memory,
		// filled by paste and edited by the user.
		procedure.setProcedure("");
		procedure.setLoaded(); //necita pripojeni k databazi
		table.preset();
		table.setEditable(true);
		table.validate();
		table.repaint();
		
		params.setLong("ID_exec", idExec);
		params.setInt("FLG_debug", 0);
		// Every cell goes to the procedure as a prmN parameter; StoreTask maps table column n to
		// prmN.
		storeProcedure.setProcedure(
				"fioowner.aron_superexec @seskey=:seskey, @FLG_debug=:FLG_debug, @ID_superexec=:ID_exec" +
				", @prm1=:prm1, @prm2=:prm2, @prm3=:prm3, @prm4=:prm4" +
				", @prm5=:prm5, @prm6=:prm6, @prm7=:prm7, @prm8=:prm8, @prm9=:prm9, @prm10=:prm10" +
				", @prm11=:prm11, @prm12=:prm12, @prm13=:prm13, @prm14=:prm14, @prm15=:prm15" +
				", @prm16=:prm16, @prm17=:prm17, @prm18=:prm18, @prm19=:prm19, @prm20=:prm20" +
				", @prm21=:prm21, @prm22=:prm22, @prm23=:prm23, @prm24=:prm24, @prm25=:prm25" +
				", @prm26=:prm26, @prm27=:prm27, @prm28=:prm28, @prm29=:prm29, @prm30=:prm30"
		, params);
		// Single int result: zero means the row was stored; null or any other value is an error
		// code that becomes status text.
		storeProcedure.setColumns(new FioColumn[]{new FioColumn("res", 4)});
		
		// Row 0 holds the edit buttons and row 1 the progress bar and stop button; setStoringMode
		// shows only one group at a time.
		bottomPanel.add(pasteButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(importButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(clearButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(progressBar, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		bottomPanel.add(stopButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		
		this.setStoringMode(false);
		// Import stays off until a paste finishes.
		importButton.setEnabled(false);
		
		pasteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pasteData();
			}
		});
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				importButton.setEnabled(false);
				procedure.deleteAllRows();
			}
		});
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				importButton.setEnabled(false);
				// Sorting by _ROW_ makes goToRow(row) in StoreTask walk rows in that order instead
				// of under a sort the user chose.
				resetTableColSorted(table);
				setStoringMode(true);
				task = new StoreTask();
				// execute returns at once; doInBackground runs on a worker thread.
				task.execute();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stop leaves import disabled, so a new paste is needed before importing again;
				// done still runs after the cancel.
				setStoringMode(false);
				importButton.setEnabled(false);
				if(task != null) task.cancel(true);
				progressBar.setValue(0);
			}
		});
	}
	
	private void setStoringMode(boolean store) {
		pasteButton.setVisible(!store);
		clearButton.setVisible(!store);
		importButton.setVisible(!store);
		stopButton.setVisible(store);
		progressBar.setVisible(store);
	}
	
	public static UniversalImportFrame getInstance(long idExec) {
		// When a frame for the id already exists, refresh reloads its columns before it is
		// returned.
		int n = univForms.size();
		UniversalImportFrame uf;
		for(int i = 0; i < n; i++) {
			if((uf = univForms.get(i)).idExec == idExec) {
				uf.refresh();
				return uf;
			}
		}
		uf = new UniversalImportFrame(idExec);
		// server is assigned before setSystemColors, which depends on it.
		uf.server = UniversalFrame.getServer(idExec);
		uf.setSystemColors();
		uf.refresh();
		univForms.add(uf);
		return uf;
	}
	
	private void setSystemColors() {
		if(server.equals("MIRIAM")) {
			setTitleColors(FInternalFrame.FrameType.DZ);
		} else if(server.equals("FIS")) {
			setTitleColors(FInternalFrame.FrameType.NUS);
		} else {
			setTitleColors(FInternalFrame.FrameType.ARON);
		}
	}
	
	@Override
	public void refresh() {
		// Blocks until the parameter data set is open, then rebuilds the columns; done also calls
		// this after every import.
		columnsProcedure.execute();
		columnsProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		setColumns();
	}
	
	private void resetTableColSorted(FdbTable tab) {
		//seradim podle _ROW_
		tab.getProcedure().getDataSet().setSort(new SortDescriptor(new String[]{"_ROW_"}, false, false));
	}
	
	private void pasteData() {
		// Import is enabled again only when the loop ends or hits the limit; after an exception it
		// stays off.
		importButton.setEnabled(false);
		//uschovam starej sort a nejak predpokladam, ze to mohl nastavit uzivatel
		SortDescriptor origSd = table.getProcedure().getDataSet().getSort();
		log.debug(" origSd = " + origSd);
		if(origSd != null) {
			resetTableColSorted(table);
		}
		try {
			AronClipboard textTransfer = new AronClipboard();
			int type = 0;
			String columName = "";

			String clipboardText = textTransfer.getClipboardText();

			// Splits the text into rows at line feed (10) and into fields at tab (9), with the
			// double quote (34) as the quote character.
			CsvParser importer = new CsvParser(clipboardText, (char) 10, (char) 9, (char) 34);

			// Earlier rows are dropped, so a paste replaces the table instead of appending to it.
			procedure.deleteAllRows();
			
			int i = 0;
			while (importer.gotoNextRow()) {
				log.debug(" -------------------------- i = " + i);
				// With the limit of 10000, rows 0 to 9999 are added; if a 10001st row exists, i is
				// 10000, the dialog shows and the loop stops, leaving 10000 rows and import
				// enabled.
				if(i > MAX_LINES_FOR_IMPORT - 1) {
					FioMessage.showErrorDialog("Bylo prekroceno maximum " + MAX_LINES_FOR_IMPORT + 
							" radku. Vkladani preruseno");
					importButton.setEnabled(true);
					break;
				}

				procedure.addNewRow();
				log.debug(" procedure.getRow() pred next() = " + procedure.getRow());
				// next() is called only once there is more than one row; for the first row the
				// cursor is not moved.
				if(procedure.rowCount() > 1) {
					procedure.next();
				}
				log.debug(" procedure.getRow() po next()   = " + procedure.getRow());

				// Filling stops at whichever runs out first, so extra fields are ignored and short
				// rows leave later columns unset. Since status is the last entry of cols, a field
				// in that position lands in status, and StoreTask then skips that row.
				for (int n = 0; n < cols.length && importer.hasNextValue(); n++) {
					String value = importer.nextValue();
					log.debug(" value = " + value);
					type = cols[n].getDataType();
					columName = cols[n].getColumnName();
					log.debug(" sloupec : " + n + ": " + cols[n] + " --- columName=" + columName + "  type=" + type);
					// Columns of any other type are left unset.
					if(type == Variant.LONG) {
						procedure.setLong(columName, FFormatter.toLong(value));
					} else if(type == Variant.INT) {
						procedure.setInt(columName, FFormatter.toInt(value));
					} else if(type == Variant.BIGDECIMAL) {
						procedure.setBigDecimal(columName, FFormatter.toBigDecimal(value));
					} else if(type == Variant.DATE) {
						procedure.setDate(columName, getAronDate(value));
					} else if(type == Variant.STRING) {
						procedure.setString(columName, value);
					}
				}
				i++;
			}
			importButton.setEnabled(true);
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
			e.printStackTrace(System.err);
			// On any failure the partly pasted rows are discarded, so a half-filled table cannot
			// be imported.
			procedure.deleteAllRows();
			err.showMessage(res.getString("s7157"));
		}
		//skoncil jsem a je na case vzit nastaveny sort a vratit jeho
		if(origSd != null) {
			table.getProcedure().setSort(origSd);
		}
	}
	
	/**
	 * When the text is not a date, an error is shown and null is returned, so the cell is set to
	 * null and the paste goes on.
	 */
	private FDate getAronDate(String datum) {
		FDate date = null;
		try {
			date = FDate.toFDate(datum);
		} catch (FormatException e) {
			log.warn("Chyba pri parsovani data", e);
			err.message("Chyba pri parsovani data", e);
			return date;
		}
		return date;
	}
	
	private void setColumns() {
		try{
			// With no parameter rows, cols and the table columns stay as they were.
			int columns = columnsProcedure.rowCount();
			if(columns < 1) return;
			// Example: three parameter rows give cols of length 4, where indices 0 to 2 come from
			// the rows and index 3 is status.
			cols = new FioColumn[columns + 1];
			for(int i = 0; i < columns; i++) {
				columnsProcedure.goToRow(i);
				cols[i] = setColumn(columnsProcedure.getString("S50_nazev"),
						columnsProcedure.getString("S50_typ"));
			}
			cols[columns] = new FioColumn("status", Variant.STRING, res.getString("s5525"));
			cols[columns].setBackground(PaletteOptions.getColor("GREY"));
			procedure.setColumns(cols);
			// The data set is opened only the first time; later calls only replace the columns.
			if(!procedure.isOpen()) procedure.open();
			table.repaint();
		} catch(Exception e){
			err.message("nepovedlo se nastavit sloupce, asi se nepovedlo otevrit dataset", e);
		}
	}
	
	private FioColumn setColumn(String name, String type){
		// Unknown type codes fall through to a plain string column with no formatter.
		int typ = Variant.STRING;
		
		if(name.equals("_ROW_")) return null;

		VariantFormatter vf = null;
		if(type.equals("DAT")){
			vf = fDate;
			typ = Variant.DATE;
		} else if(type.equals("PCS")) {
			vf = fdf0;
			typ = Variant.INT;
		} else if(type.startsWith("ID")) {
			vf = fdf0f;
			typ = Variant.LONG;
		} else if(type.equals("AMO")) {
			typ = Variant.BIGDECIMAL;
			try {
				// The decimal count comes from the name's fourth character: a digit 2 gives
				// FioDoubleFormatter(2, true), while a non-digit, or a name shorter than four
				// characters (charAt throws), gives fdf.
				char c = name.charAt(3);
				if(Character.isDigit(c)) vf = new FioDoubleFormatter(Character.getNumericValue(c), true);
				else vf = fdf;
			} catch(Exception e) {
				vf = fdf;
			}
		}
		FioColumn column = new FioColumn(name, typ);
		if(vf != null) column.setFormatter(vf);
		column.setItemPainter(new FioStandardRenderer(vf));
		// Only string columns get the application locale.
		if(column.getDataType() == Variant.STRING) column.setLocale(Main.getLocale());
		column.setCaption(FFormatter.toColumnHead(name));

		return column;
	}
	
	@Override
	protected String getWindowInfo(){
		// Builds wiki template text from a label, the fixed text UF (importy), the
		// class-name-exec-id key and the title.
		FStringBuilder sb = new FStringBuilder("{{" + res.getString("s9000") + "|");
		
		sb.append("UF (importy)");
		sb.append("|");
		sb.append(this.getClass().getName() + "-" + idExec).append("| ");
		sb.append(this.getTitle()).append("}}");
		return sb.toString();
	}

	/**
	 * The Boolean result is true when no row was skipped for its status; the Integer values are
	 * progress percents passed to process.
	 */
	private class StoreTask extends SwingWorker<Boolean, Integer>{
		// Fields rather than locals, so the parts that run on the event thread can read and set them.
		private int row = 0;

		private boolean rowErrFlag = false;
		private boolean errFlag = false;

		@Override
		protected Boolean doInBackground() throws Exception {
			// An empty table ends the task at once with false, and done still runs.
			int total = procedure.rowCount();
			if(total == 0) return false;

			int percent = 0;
			for(; !isCancelled() && row < total; row++) {
				// Example: row 3 of 8 gives 3 / 8 * 100 = 37.5, cut to 37; the last value
				// published is for row total - 1, e.g. 87 for 8 rows, and done then resets the
				// controls.
				percent = (int) ((float) row / total * 100); //int vzdycky deli, takze musim pretypovat na float
				publish(percent);
				
				// The table shows and edits the same data set on the event thread, so the row is
				// reached and read there while this thread waits.
				SwingUtilities.invokeAndWait(() -> {
					int type = 0;
					String columName = "";

					// Position under the _ROW_ sort that was set before the task started.
					procedure.goToRow(row);
				
					rowErrFlag = false;
					log.debug( "----- row = " + row);
				
					// Starts at index 1, so column n goes into prmN and column 0 is never sent;
					// the status column is a string too, so its text is also copied into a prm
					// slot.
					for(int n = 1; n < procedure.getColumnCount(); n++) {
						type = procedure.getColumn(n).getDataType();
						columName = procedure.getColumn(n).getColumnName();
						// A non-empty status, whether pasted or left by an earlier import, marks
						// the row as skipped and makes the task return false.
						if(columName.equals("status") && procedure.getString(columName).length() > 0) {
							log.debug( "status = " + procedure.getString(columName));
							rowErrFlag = true;
							errFlag = true;
						}
						if(type == Variant.LONG) {
							params.setString("prm" + n, "" + procedure.getLong(columName));
						} else if(type == Variant.INT) {
							params.setString("prm" + n, "" + procedure.getInt(columName));
						} else if(type == Variant.BIGDECIMAL) {
							params.setString("prm" + n, "" + procedure.getBigDecimal(columName));
						} else if(type == Variant.DATE) {
							Date value = procedure.getDate(columName);
							// A null date stays a null parameter instead of becoming the text
							// null.
							String strValue = value == null ? null : "" + procedure.getDate(columName);
							params.setString("prm" + n, strValue);
						} else if(type == Variant.STRING) {
							//chceme vkladat do uvozovek ch. ('), takze potrebuju je zdvojit ('')
							params.setString("prm" + n, procedure.getString(columName).replaceAll("'", "''"));
						}
					}
				});
				//radky s vyplnenym statusem se neimportuji
				if(!rowErrFlag){
					// Runs on the worker thread with the prm values set for this row; they stay in
					// params until the next row overwrites them.
					storeProcedure.execute(true);
					// The status goes in on the event thread too, back on the row, which the user may have
					// left meanwhile.
					SwingUtilities.invokeAndWait(() -> {
						procedure.goToRow(row);
						// The absolute value of the code is looked up per server, e.g. res -12
						// looks up 12 under ERR; zero writes the success text instead.
						if(storeProcedure.isNull("res") || storeProcedure.getInt("res") != 0) {
							String statusText = "";
							if(server.equals("MIRIAM")){
								statusText = FioPenCache.getPenPopisDZ("ERR", Math.abs(storeProcedure.getInt("res")));
							} else if(server.equals("FIS")) {
								statusText = FioPenCache.getFISPenPopis("ERR", Math.abs(storeProcedure.getInt("res")));
							} else {
								statusText = FioPenCache.getPenPopis("ERR", Math.abs(storeProcedure.getInt("res")));
							}
							log.debug("statusText=" + statusText);
							procedure.setString("status", statusText);
						} else {
							procedure.setString("status", res.getString("s1987"));
						}
					});
				} else {
					log.debug("Neimportovano");
				}
			}
			// Only rows skipped for their status make this false; rows whose store call failed do
			// not.
			return !errFlag;
		}

		@Override
		protected void process(List<Integer> chunks){
			//zobrazi se posledni publikovane procento
			progressBar.setValue(chunks.get(chunks.size() - 1));
		}
		
		@Override
		protected void done() {
			if(isCancelled()){ //true as result of the cancel(boolean) method.
				log.warn("Import cancelled!");
			} else {
				log.debug("");
			}
			// Whether the task finished or was cancelled, the edit controls come back, import
			// stays disabled and refresh reloads the columns.
			setStoringMode(false);
			importButton.setEnabled(false);
			refresh();
		}
	}
	
}
