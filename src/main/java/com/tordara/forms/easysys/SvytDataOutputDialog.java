/*
 * A single shared dialog that runs an SVYT data export and shows its progress. startOutput opens
 * the dialog and takes the output directory and format from application properties. It asks the
 * user a yes/no question whose answer is passed to init, then starts a background thread that
 * copies the output's refresh text into the text area once per REFRESH_TIME. The volatile running
 * flag is shared between that thread and the UI; cancel, stop and hiding the dialog during an
 * export clear it, which ends the loop after its current pass. The cancel button is enabled while
 * start runs and disabled again when start fails or the export is ended.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.internal.SvytDataOutput;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

public class SvytDataOutputDialog extends EasySDialogFrame
{
    //=========================================================================
    // Members
    //=========================================================================

    /** Instance tridy. */
    private static SvytDataOutputDialog instance = null;

    /** Refresh time. */
    private final static int REFRESH_TIME = 1000;

    /** Tlacitko pro cancel */
    private FdbButton cancelButton = new FdbButton(res.getString("s7548"),null,
														"com/tordara/pictures/cancel.png");

    /** Komponenta do ktere se vypisi udaje o prubihu zapisu do datoveho vystupu. */
    private JTextArea infoArea = new JTextArea();

    /** Instance datoveho vystupu. */
    private SvytDataOutput dataOutput = null;

    /**
     * Keeps the export thread looping. Start sets it, and cancel and stop clear it.
     */
    private volatile boolean running = false;

    //=========================================================================
    // Methods
    //=========================================================================

    private SvytDataOutputDialog()
    {
        super(res.getString("s7497") + " SVYT",250,270,false);
        // Errors from jbInit are only logged, so the dialog is still created, possibly with an
        // incomplete layout.
        try { jbInit(); }
        catch(Exception ex)
		    { err.message("Chyba při počáteční inicializaci",ex); }
    }

    private void jbInit()
    {
        Font font = PaletteOptions.getFont("TEXTFIELD");
        // Only the size is taken from the palette font; the face is always Courier New.
        Font infoFont = new Font("Courier New",Font.PLAIN,font.getSize());
        infoArea.setFont(infoFont);
        infoArea.setEditable(false);

        // Start enables the button and disables it again if creating or initialising the output
        // fails.
        cancelButton.setEnabled(false);

        pane.add(new FdbScrollPane(infoArea),
                 new GridBagConstraints(0, 0, 5, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5,5,5,5), 0, 0));

        pane.add(cancelButton,
                 new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(0,5,5,5), 0, 0));

        // Zrusime vypisy explicitne
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        });
    }

    /**
     * Zobrazi dialog ovladaci vypis.
     */
    public static void showDialog()
    {
    	// Created on first use and reused afterwards, so dataOutput and running carry over between
    	// showings.
    	if(instance == null) instance = new SvytDataOutputDialog();
    	AronFrame.addFrame(instance);
    }

    /**
     * Metoda nastartuje vypis datovych zmen tabulek s daty pro SVYT.
     */
    public static void startOutput()
    {
        // showDialog ensures instance is non-null before start is called on it.
        showDialog();
        instance.start();
    }

    /**
     * Metoda ukonci vypis datovych zmen.
     */
    public static void stopOutput()
    {
    	// Does nothing if the dialog has never been created.
    	if (instance != null) instance.stop();
    }

    /**
     * Zahajeni vypisu dat.
     */
    private void start()
    {
        String outputDir = AronProperties.get(AronProperty.EASYSYS_EXPORT_SVYT_DV);
        // valueOf throws IllegalArgumentException for an unknown format name, which is handled
        // below with an error dialog.
        // enable ruseni vypisu - vystup jde nastartovat
        cancelButton.setEnabled(true);

        try
        {
            // If the property is missing and get returns null, valueOf throws
            // NullPointerException, which the generic catch below handles rather than the
            // format-error branch.
            SvytDataOutput.OutputType outputType =
                    SvytDataOutput.OutputType.valueOf(AronProperties.get(AronProperty.EASYSYS_EXPORT_SVYT_DV_FORMAT));
            dataOutput = SvytDataOutput.getInstance(outputType);

            // otevreme stream
            boolean initialized = FioMessage.showQuestionDialog(this,
                                    res.getString("s7549")) ==
                                                        FioMessage.YES;
            // The answer to the question becomes the second argument of init.
            dataOutput.init(outputDir, initialized);

            // a nastartujeme vypis do textove komponenty
            running = true;
            // Running is set before the thread starts, so the first pass always refreshes the text
            // at least once.
            new FThread(SvytDataOutputDialog.class, "SvytDataOutputDialog - export")
            {
                public void run()
                {
                    try
                    {
                    	while(running)
                        {
    					    // refresh gui s predepsanym casem
    					    infoArea.setText(dataOutput.refresh());
                            // Any exception from refresh or an interrupt during the sleep ends the
                            // loop; its message replaces the progress text.
                            Thread.sleep(REFRESH_TIME);
                        }
        			}
                    catch(Exception e)
                    {
                    	err.message("Přerušení vlakna ve spánku",e);
                        infoArea.setText(e.getLocalizedMessage());
                    }
                }
            }.start();
        }
        catch(IllegalArgumentException ex)
        {
            err.message(ex.getLocalizedMessage());
            FioMessage.showErrorDialog(this,
                                       "Chybný typ datového výstupu SVYT");
            // No thread is started on this path, so the running flag is left unchanged.
            cancelButton.setEnabled(false);
        }
        catch(Exception ex)
        {
            err.message(ex.getLocalizedMessage());
            cancelButton.setEnabled(false);
        }
    }

    /**
     * Prerusi cinnost datoveho vystupu po potvrzeni uzivatelem.
     */
    private void cancel()
    {
        // A no answer leaves the output open and the thread running.
        if (FioMessage.showQuestionDialog(this,
                                          res.getString("s7551")) ==
            FioMessage.YES)
        {
        	dataOutput.close(false);
        	// Running is cleared before close, so the setVisible override sees no active export
        	// and does not call stopOutput again.
        	running = false;
        	cancelButton.setEnabled(false);
        	close();
        }
    }

    /**
     * Zastavi cinnost datoveho vystupu.
     */
    private void stop()
    {
        // zavreme datovy vystup podle volby uzivatele
        if (FioMessage.showQuestionDialog(this,
                                          res.getString("s7550")) ==
            FioMessage.YES)
        {
 		    // The user's answer selects the argument to close: yes passes true, anything else
 		    // passes false.
 		    dataOutput.close(true);
        }
        else dataOutput.close(false);

        // Clearing the flag before close keeps the hide from re-entering stopOutput through
        // setVisible.
        running = false;
        cancelButton.setEnabled(false);
        close();
    }

    /**
     * Pri skryti dialogu behem bezici vypisu vypis ukonci.
     */
    public void setVisible(boolean visible)
    {
        // Hiding while an export runs goes through stop, which asks the user how to close the
        // output before the dialog is hidden.
        if(!visible && running) { stopOutput(); }

    	super.setVisible(visible);
    }
}
