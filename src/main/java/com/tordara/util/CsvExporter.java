package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class provides export of FioProcedure to file in CSV format.
 * This export is default implementation
 *
 * @see FioProcedure
 */
public class CsvExporter {

    /**
     * The delimiter argument of the four-argument constructor is ignored, and the header keeps its
     * own quotes (see writeHeader).
     */
    private static Logger log = LoggerFactory.getLogger(CsvExporter.class);

    private FioProcedure dataProc;
    private File csvFile;
    private BufferedWriter csvWriter;
    private boolean skipHeader = false;

    /**
     * The field separator is a semicolon despite the name, and every line ends with CRLF.
     */
    protected static final String COMMA = ";";
    protected static final String EOL = "\r\n";
    /**
     * This is the default delimiter for data values; each exporter copies it into its own
     * stringDelimiter, which the four-argument constructor clears for that exporter only.
     */
    protected static String STRING_DELIMITER = "\"";
    private String stringDelimiter = STRING_DELIMITER;

    protected static final String OUTPUT_CHARSET_NAME = "windows-1250";

    protected static FioParams emptyParams = new FioParams();
    private ProcessDialog process;


    // ~ Constructors -----------------------------------------------------------------------------------------------

    /**
     * Constructor of the class. This default constructor use with default parameters. <br/>
     * To custom parameters use constructor {@link #CsvExporter(String, File, boolean, String)}.
     *
     * @param dataProc        data procedure which output you want to export
     * @param csvFile         a file where do you want to write output from dataProc
     */
    protected CsvExporter(FioProcedure dataProc, File csvFile) {
        // A path that does not exist yet passes, since isDirectory is false for it. The file is
        // created or truncated only when the export starts.
        if(csvFile == null || csvFile.isDirectory())
            throw new IllegalArgumentException("csvFile");
        if(dataProc == null) throw new IllegalArgumentException("dataProc = null");
        this.dataProc = dataProc;
        // A procedure that already ran is rewound to its first row. The export executes it again
        // anyway and then walks rows from 0.
        if(dataProc.wasExecuted() && dataProc.rowCount() > 0) this.dataProc.goToRow(0);
        this.csvFile = csvFile;
    }

    /**
     * Constructor of the class. This default constructor use with default parameters. <br/>
     * To custom parameters use constructor {@link #CsvExporter(String, File, boolean, String)}.
     *
     * @param dataProcedureQuery     data procedure which output you want to export
     * @param csvFile         a file where do you want to write output from dataProc
     */
    public CsvExporter(String dataProcedureQuery, File csvFile) {
        this(FioProcedureManager.get().newFioProcedure(dataProcedureQuery, emptyParams), csvFile);
    }

    /**
     * Constructor of the class. This default constructor use with custom parameters.
     *
     * @param dataProcedureQuery     data procedure which output you want to export
     * @param csvFile         a file where do you want to write output from dataProc
     * @param skipHeader      if true then doesn't write in CSV file table header names
     * @param delimiter       not used; column data values are written without string delimiters
     */
    public CsvExporter(String dataProcedureQuery, File csvFile, boolean skipHeader, String delimiter) {
        this(FioProcedureManager.get().newFioProcedure(dataProcedureQuery, emptyParams), csvFile);
        setSkipHeader(skipHeader);
        stringDelimiter = "";
    }

    // ~ Methods ----------------------------------------------------------------------------------------------------

    public void setSkipHeader(boolean skip) {
        skipHeader = skip;
    }

    /**
     * Export previously constructed procedure to the file.
     *
     */
    public void export() {
        log.info("csvFile = " + csvFile);
        process = new ProcessDialog(csvFile.getName());
        process.setVisible(true);
        AronFrame.addFrame(process);
        process.start();
    }

    /**
     * This runs the same export without showing or registering the dialog. The dialog is still
     * built because it owns the progress bar and the worker.
     */
    protected void exportSilently() {
        log.info("csvFile = " + csvFile);
        process = new ProcessDialog(csvFile.getName());
        process.start();
    }

    private void writeHeader() throws IOException {
        Column[] columns = dataProc.getColumns();
        boolean firstCol = true;
        for(int j=0; j<columns.length; j++) {
            // Columns must be skipped identically here and in writeRow, or captions and values
            // fall out of alignment.
            if(isNotForExport(columns[j].getColumnName())) continue;
            if(!firstCol) csvWriter.write(COMMA);
            else firstCol = false;
            // Captions are always wrapped in a literal quote regardless of STRING_DELIMITER, so
            // the header stays quoted even when values are not.
            csvWriter.write("\"");
            csvWriter.write(columns[j].getCaption());
            csvWriter.write("\"");
        }
        csvWriter.write(EOL);
        csvWriter.flush();

    }

    private void writeRow(Column[] columns) throws IOException {
        boolean firstCol = true;
        for(int j=0; j<columns.length; j++) { //pro vsechny pole
            if(isNotForExport(columns[j].getColumnName())) continue;
            if(!firstCol) csvWriter.write(COMMA);
            else firstCol = false;
            csvWriter.write(stringDelimiter);
            // j indexes the full column array, so skipped columns do not shift which value is
            // read.
            csvWriter.write(dataProc.getValue(j));
            csvWriter.write(stringDelimiter);
        }
        csvWriter.write(EOL);
        csvWriter.flush();
    }

    // internal columns that are left out of the export
    protected boolean isNotForExport(String columnName) {
        // Matching is exact and case-sensitive.
        return columnName.equals("_ROW_") || columnName.equals("seskey");
    }

    private void initWriter() throws UnsupportedEncodingException, FileNotFoundException {
        // FileOutputStream truncates an existing file, so an interrupted export leaves it empty or
        // partly written.
        csvWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), OUTPUT_CHARSET_NAME));
    }

    private void closeWriter() throws IOException {
        if(csvWriter != null) csvWriter.close();
    }

    private void destructDataProc() {
        // This is called from done() after each export. Because dataProc is null afterwards, the
        // same exporter cannot export a second time.
        dataProc.stop();
        dataProc.close(); //uz se z toho stejne pokracovat nebude
        dataProc.hardCancel();
        dataProc = null;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }

    @SuppressWarnings("serial")
    private class ProcessDialog extends FioInternalFrame {

        private JProgressBar progressBar = new JProgressBar();

        public ProcessDialog(String fileName) {
            super("CSV Export : " + fileName, null);
            log.debug("fileName = " + fileName);
            if(StringUtils.isBlank(fileName)) throw new IllegalArgumentException("fileName is blank");
            progressBar.setMinimum(0); progressBar.setMaximum(100); progressBar.setStringPainted(true);
            initLayout();
            setSize(500, 100);
        }

        private void initLayout() {
            pane.setLayout(new GridBagLayout());
            pane.add(progressBar, new GridBagConstraints(0, 0, 10, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 0, 0));
        }

        public void start() {
            log.debug("!");
            err.info("start!  (" + csvFile + ")");
            // If the file cannot be opened, the error is shown and no worker starts, so the
            // procedure is never executed.
            try { initWriter(); }
            catch(UnsupportedEncodingException ex) {
                log.warn(ex.toString(), ex);
                err.info("export se nezdaril : " + ex.toString());
                FioMessage.showErrorDialog(res.getString("s9106") + " : " + ex.toString());
                return;
            } catch(FileNotFoundException ex) {
                log.warn(ex.toString(), ex);
                err.info("export se nezdaril : " + ex.toString());
                FioMessage.showErrorDialog(res.getString("s9106") + " : " + ex.toString());
                return;
            }
            // execute() returns at once. Rows are written on a background thread, and done() runs
            // later on the event thread.
            new ExportTask().execute();
        }

        public void closeDialog() {
            ProcessDialog.this.setVisible(false);
            log.debug("");
            exit();
        }

        // ~ Inner Classes ------------------------------------------------------------------------------------------

        private class ExportTask extends SwingWorker<Boolean, Integer> {
            private int total = 0;
            private Stopwatch stopwatch;
            public ExportTask() {
                // The constructor runs on the caller's thread. The bar stays indeterminate until
                // the row count is known.
                progressBar.setString(res.getString("s9105"));
                progressBar.setIndeterminate(true);
                // The stopwatch starts here, so the logged time includes executing the procedure,
                // not just writing.
                stopwatch = new Stopwatch();
                stopwatch.start();
            }

            @Override
            protected Boolean doInBackground() throws Exception {
                dataProc.execute();
                // This waits until the dataset is open so that rowCount gives the total used as
                // the loop bound.
                dataProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                total = dataProc.rowCount();
                // The bar is changed on the event thread because this method runs in the
                // background.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        progressBar.setIndeterminate(false);
                        progressBar.setMaximum(total);
                    }
                });
                Column[] columns = dataProc.getColumns();
                if(!isCancelled() && !skipHeader) writeHeader();
                // Cancellation is checked before each row, so a cancelled export keeps the rows
                // already written.
                for(int i=0; !isCancelled() && i<total; i++) {
                    // The index is published before row i is written, so the bar reaches at most
                    // total-1, e.g. 999 for 1000 rows.
                    publish(i);// Set ProgressBar
                    dataProc.goToRow(i);
                    writeRow(columns);
                }
                return Boolean.TRUE;
            }

            @Override
            protected void process(List<Integer> chunks) {
                // Publishes may be coalesced into one call, so only the newest index is shown.
                int last = chunks.get(chunks.size() - 1);
                progressBar.setValue(last);
                progressBar.setString(String.valueOf(last));
            }

            @Override
            protected void done() {
                stopwatch.stop();
                log.debug("dokonceno za : " + stopwatch.getTimeMs() + " ms");
                log.info("export do CSV (" + csvFile.getName() + ") dokoncen za : " + stopwatch.getTimeMs() + " ms");
                // Closing flushes any remaining output. A failure here is reported, the procedure
                // is released and done() ends.
                try { closeWriter(); } catch(IOException ex) {
                    log.warn(ex.toString());
                    log.info("export se nezdaril : " + ex.toString());
                    FioMessage.showErrorDialog(ex.toString());
                    destructDataProc();
                    return;
                }
                // A cancelled or failed export leaves the dialog open, while a completed one closes it.
                if(isCancelled()) log.info("Canceled! (" + csvFile.getName() + ")");
                else try {
                    get();
                    log.info("OK");
                    ProcessDialog.this.closeDialog();
                } catch(Exception ex) {
                    log.warn(ex.toString(), ex);
                    log.info("export se nezdaril : " + ex.toString());
                    FioMessage.showErrorDialog(res.getString("s9106") + " : " + ex.toString());
                }
                destructDataProc();
            }
        }

    }

}
