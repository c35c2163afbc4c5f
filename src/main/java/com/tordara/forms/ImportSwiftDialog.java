/*
 * Watches a folder for Swift files. The dialog shows a log area and a menu row holding an import
 * toggle, the folder path and buttons. Each start of the toggle opens a new timestamped protocol
 * file in that folder and launches a thread that imports the folder every three seconds. The
 * running flag, the protocol writer and the widgets are inherited from the display dialog.
 * startImport both starts and stops, according to the toggle's state, and the import itself is
 * delegated to ImportSwift.
 */
package com.tordara.forms;

import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * <p>Import Forms/Dialog: Swift</p>
 */
public class ImportSwiftDialog extends ImportSwiftDisplayDialog
{
    private static ImportSwiftDialog instance = null;

    // interval mezi importy v ms
    static final int REFRESH = 3000;

    // aktualni vlakno importu
    private volatile Thread importThread = null;

    /**
     * Konstruktor
     */
    protected ImportSwiftDialog()
    {
        super(res.getString("s6409"), 1000, 400);
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Inicializace komponent
     */
    private void jbInit()
    {
        // Prefilled from the SWIFT_DIRECTORY application property; startImport reads the field
        // again on each call, so an edited path takes effect on the next start.
        pathField.setText(AronProperties.get(AronProperty.SWIFT_DIRECTORY));

        pane.add(new FdbScrollPane(logField),
                new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(menuPanel,
                new GridBagConstraints(0, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, insets, 0, 0));

        menuPanel.add(importButton,
                      new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, insets, 0, 0));
        menuPanel.add(pathField,
                      new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, insets, 200, 0));
        menuPanel.add(pathButton,
                      new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, insets, 0, 0));
        menuPanel.add(clearButton,
                      new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Zobrazi dialog
     */
    public static void showDialog()
    {
        // One dialog serves all calls, so reopening it keeps its log and chosen folder.
        if (instance ==null) instance = new ImportSwiftDialog();
        AronFrame.addFrame(instance);
    }

    public void startImport()
    {
        // The toggle's state decides the action: selected starts, unselected stops, and the thread
        // built below sees a stop through running.
        setRunning(importButton.isSelected()); // true -> start, false -> end
        final String file = pathField.getText();

        // The protocol name is the folder path, a separator, and the year, month, day, hour,
        // minute and second joined with no delimiters, plus .log, so starts in different seconds
        // write separate files.
        String logFile = file + java.io.File.separator + "" + FDate.getFYear() +
                             "" + FDate.getFMonth() +
                             "" + FDate.getFDay() + "" + FDate.getFHour() +
                             "" + FDate.getFMinute() + "" + FDate.getFSecond() +
                             ".log";
        try
        {
            if (running)
            {
                // A writer left from an earlier start is closed before the new file takes its
                // place.
                if (pw != null)
                    pw.close();
                pw = new PrintWriter(new FileWriter(logFile));
            }

            // Also reached when stopping; the header then goes into the writer opened by the last
            // start.
            pw.write("***** Protokol importu Swift " + FDate.getCzechDate(false) + " *****\r\n");
            pw.flush();
        }
        catch (IOException e)
        {
            err.message("Chyba při vytváření protokolu", e);
            // Without a protocol the import does not run: clearing running makes the thread
            // started below leave its loop at once, and the toggle is reset to match.
            setRunning(false);
            importButton.setSelected(false);
        }

        // Each call starts its own polling thread and replaces the previous one. The thread ends
        // once running is false or it has been replaced at the top of the loop.
        importThread = new Thread()
        {
            public void run()
            {
				while (running && importThread == this)
                {
                    try
                    {
                        sleep(REFRESH);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    // Checked again after the sleep, so a thread replaced while sleeping does not
                    // run one last import beside its successor.
                    if (file != null && importThread == this)
                        importFile(new File(file));
                }
            }
        };
        importThread.start();
    }

    /** Imports the files of the watched folder; the SE dialog imports them into SE. */
    protected void importFile(File dir)
    {
        // The whole folder scan is done by ImportSwift, with this dialog passed as the second
        // argument.
        ImportSwift.importFile(dir, this, 0);
    }
}
