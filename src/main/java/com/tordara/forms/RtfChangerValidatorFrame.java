/*
 * Lets the user pick an RTF file, checks it, and validates it line by line on a SwingWorker so the
 * window stays responsive. valitade stops any earlier task, clears the form and runs checkFile,
 * then builds an RtfChangerValidator whose output goes to MessagesOutputStream, which appends the
 * text to the message area on the event thread. ValidateTask reports progress every 20 lines in
 * the status label and, when it ends, turns the worst state into a final status. Every status
 * change goes through setResult, which stores the result and message and notifies the registered
 * ChangeListeners. While a task runs, setValidating shows STOP and disables the validate button
 * and the file field.
 */
package com.tordara.forms;

import com.tordara.swing.FileChooserField;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.StatusLabel;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.FileUtils;
import com.tordara.util.LoggerUtils;
import com.tordara.util.RtfChangerValidator;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Okno pro validaci RTF dokumentu, ktere se bude pokouset zpracovat RtfChanger. Validace se deje asynchronne ve zvlastnim vlakne (viz.
 * private class ValidateTask).
 */
public class RtfChangerValidatorFrame extends FioDialogFrame
{
	private static final boolean DEBUG = false;

	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

	private static RtfChangerValidatorFrame instance = null;

	private static final String RTF_EXTENSION = "rtf";

	private FileChooserField documentChooserField = new FileChooserField();

	private JTextArea messagesArea = new JTextArea();
	private FdbScrollPane messagesScroll = new FdbScrollPane(messagesArea);
	/**
	 * One stream shared by every validator this frame creates; only its array write overloads
	 * reach the message area, while a single-byte write(int) goes to the inner
	 * ByteArrayOutputStream.
	 */
	private MessagesOutputStream messagesOutStream = new MessagesOutputStream();

	private FioForm buttonsPanel = new FioForm(new GridBagLayout()); // tlacitka apod.
	private FdbButton validateButton = new FdbButton(res.getString("s8304"), null, "com/tordara/pictures/validate.png");

	private FioForm statusPanel = new FioForm(new GridBagLayout());
	private StatusLabel statusLabel = new StatusLabel();
	private FdbButton stopButton = new FdbButton(res.getString("s655"), null, "com/tordara/pictures/stop.png");

	/**
	 * vypocteny status pri predchozim validovani
	 */
	private RtfChangerValidator.Status result;
	/**
	 * zprava k vypoctenemu statusu
	 */
	private String resultMessage;

	/**
	 * probihajici uloha validace na pozadi
	 */
	private ValidateTask validateTask = null;

	private RtfChangerValidatorFrame()
	{
		super(res.getString("s8303"), 600, 300, false);
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit()
	{
		setIcon("com/tordara/pictures/validate.png");

		documentChooserField.setFilter(res.getString("s8172") + " " + RTF_EXTENSION, RTF_EXTENSION);
		// The form starts in UNKNOWN with a one-space message and STOP hidden, the same state that
		// cleanForm and a finished task restore.
		setResult(RtfChangerValidator.Status.UNKNOWN, " ");
		setValidating(false);

		messagesArea.setEditable(false);
		// Monospaced text at the pane's own font size keeps the validator's columns aligned.
		messagesArea.setFont(new Font("Monospaced", Font.PLAIN, pane.getFont().getSize()));
		messagesArea.setBorder(null);

		messagesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		pane.add(new FdbLabel(res.getString("s2538")),
			new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(documentChooserField,
			new GridBagConstraints(1, r, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// r is the row counter for pane; each following add uses r++ so that the rows stack
		// downwards.
		r++;

		pane.add(new FdbLabel(res.getString("s8306") + " :"),
			new GridBagConstraints(0, r++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 3, 0, 6), 0, 0));

		// Weights of 1.0 in both directions give all extra space to the message area when the
		// dialog is resized.
		pane.add(messagesScroll, new GridBagConstraints(0, r++, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		/*
		 * panel se status zpravou a tlacitkem STOP
		 */
		statusPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
			0, 0), 4, 4));
		statusPanel.add(stopButton, new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
			0, 0));
		pane.add(statusPanel, new GridBagConstraints(0, r++, 3, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		/*
		 * panel s tlacitky
		 */
		buttonsPanel.add(validateButton, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0,
			0, 0), 0, 0));
		pane.add(buttonsPanel, new GridBagConstraints(0, r++, 3, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3,
			3), 0, 0));

		validateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debugLogger.fine(" (validateButton)");
				valitade(documentChooserField.getSelectedFilePath());
			}
		});

		// Any change of the chosen file clears the messages and the status, so an old result never
		// appears beside a new file.
		documentChooserField.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				cleanForm();
			}
		});

		stopButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debugLogger.fine(" (stopButton)   (validateTask != null ?: " + (validateTask != null) + ")");

				// cancel(true) interrupts the worker thread; the loop in doInBackground also
				// checks isCancelled after each line, and done then reports that the run was
				// stopped.
				if (validateTask != null)
				{
					validateTask.cancel(true);
				}
			}
		});
	}

	// ---------------------- vlastni metody ---------------------

	/**
	 * provede zakladni kontrolu souboru, v pripade chyby nastavi status a vrati 'false', v pripade ze je vse v poradku vraci true
	 */
	private boolean checkFile(File rtfFile)
	{
		// Checks run in this order: blank name, then existence, then extension. Each failure sets
		// an ERROR status and returns false, and the caller stops there. Because the extension
		// test ignores case, "a.RTF" passes, while "a.txt" fails with the s8307 text followed by "
		// rtf".
		String fileExt = FileUtils.getFileExtension(rtfFile.getName());

		if (rtfFile.getName().trim().length() == 0)
		{
			debugLogger.warning("neni zadan soubor");
			setResult(RtfChangerValidator.Status.ERROR, res.getString("s8317"));
			return false;
		}
		if (!rtfFile.exists())
		{
			debugLogger.warning("soubor neexistuje");
			setResult(RtfChangerValidator.Status.ERROR, res.getString("s8264"));
			return false;
		}
		else if (!RTF_EXTENSION.equalsIgnoreCase(fileExt))
		{
			debugLogger.warning("soubor neni  rtf");

			setResult(RtfChangerValidator.Status.ERROR, res.getString("s8307") + " " + RTF_EXTENSION);
			return false;
		}

		return true; // vsechno ok
	}

	// --------------------- verejne metody ----------------------

	public void valitade(String rtfFilePath)
	{
		// A null path is a caller error and throws; a blank path only sets an ERROR status.
		if (rtfFilePath == null)
		{
			throw new IllegalArgumentException("rtfFilePath");
		}

		debugLogger.info(" validovat : " + rtfFilePath);

		if (rtfFilePath.trim().length() == 0)
		{ // neni zadan nazev souboru
			setResult(RtfChangerValidator.Status.ERROR, res.getString("s8317"));
			return; // nemam co validovat
		}

		// Only one task is kept in validateTask, so the earlier one is asked to stop before a new
		// one replaces it.
		if (validateTask != null)
		{
			debugLogger.info(" zastavuji minulou ulohu validace ! (nedobehne) ");
			err.info("zastavuji minulou ulohu validace ! (nedobehne) ");
			validateTask.cancel(true);
		}

		cleanForm();
		documentChooserField.setSelectedFile(rtfFilePath);

		if (!checkFile(new File(rtfFilePath)))
		{
			return; // chyba nastavena v check metode
		}

		debugLogger.info(" ----> ");

		try
		{
			// The constructor can throw FileNotFoundException, for example if the file disappears
			// after checkFile. In that case no task starts and STOP stays hidden, because
			// setValidating(true) is never reached.
			RtfChangerValidator validator = new RtfChangerValidator(messagesOutStream, rtfFilePath);

			validateTask = new ValidateTask(validator);

			setValidating(true); // zobrazim STOP

			// execute runs doInBackground on a worker thread. validateTask is not cleared when the
			// task ends, so a later STOP calls cancel on a finished worker, which has no effect.
			validateTask.execute();
		}
		catch (FileNotFoundException ex)
		{
			debugLogger.warning("soubor nenalezen");
			setResult(RtfChangerValidator.Status.ERROR, res.getString("s8264"));
		}
	}

	/**
	 * vyprazdn dokument a vysledky validace
	 */
	private void cleanForm()
	{
		debugLogger.fine("");
		messagesArea.setText("");
		setResult(RtfChangerValidator.Status.UNKNOWN, " ");
	}

	private void setResult(RtfChangerValidator.Status status, String message)
	{
		debugLogger.info(status + " : " + message);
		// The label and the fields are updated before listeners are told, so a listener calling
		// getResult or getResultMessage sees the new values.
		statusLabel.setText(message, status.getInfoColor(), status.getInfoIcon());
		this.resultMessage = message;
		this.result = status;
		fireStateChanged(changeEvent);
	}

	private void setResultFinished(RtfChangerValidator.Status result)
	{
		// The final status chooses the message: ERROR gives s8310, WARNING s8311 and OK s8312,
		// while UNKNOWN (after a stop or an interrupt) gives a blank.
		if (result == RtfChangerValidator.Status.ERROR)
		{
			setResult(result, res.getString("s8310"));
		}
		else if (result == RtfChangerValidator.Status.WARNING)
		{
			setResult(result, res.getString("s8311")); // muze se pokusit
		}
		else if (result == RtfChangerValidator.Status.OK)
		{
			setResult(result, res.getString("s8312")); // muze zpracovat
		}
		else
		{
			setResult(result, " ");
		}
	}

	public RtfChangerValidator.Status getResult()
	{
		return result;
	}

	/**
	 * vrati zpravu k poslednimu nastavenemu statusu
	 */
	public String getResultMessage()
	{
		return resultMessage;
	}

	/**
	 * RTF soubor, kery bude predmetem validace
	 */
	public String getRtfDocument()
	{
		return documentChooserField.getSelectedFilePath();
	}

	public void setRtfDocument(String documentRtfPath)
	{
		if (documentRtfPath == null)
		{
			throw new IllegalArgumentException("documentRtfPath = null");
		}

		debugLogger.fine(documentRtfPath);

		cleanForm();

		documentChooserField.setSelectedFile(documentRtfPath);
	}

	public static RtfChangerValidatorFrame getInstance()
	{
		if (instance == null)
		{
			debugLogger.info(" vytvarim novou instanci ...");
			instance = new RtfChangerValidatorFrame();
		}
		return instance;
	}

	// ---------------------- vlastni metody ---------------------

	private void setValidating(boolean inProgress)
	{
		stopButton.setVisible(inProgress);
		// While a task runs, the validate button and the file field are disabled, so the file
		// cannot change under the validator.
		validateButton.setEnabled(!inProgress);
		documentChooserField.setEnabled(!inProgress);
	}

	private void printMessage(String text)
	{
		// The validator writes from the worker's background thread, so the area is changed on the
		// event thread.
		SwingUtilities.invokeLater(() -> {
			messagesArea.append(text);
			// Moving the caret to the end keeps the newest message in view.
			messagesArea.setCaretPosition(messagesArea.getText().length()); // posune na konec textu
		});
	}

	public StatusLabel getNewStatusLabel()
	{
		return new StatusLabel();
	}

	/*
	 * podpora eventu
	 */

	private EventListenerList changeListeners = new EventListenerList();
	/**
	 * One event object, with this frame as its source, is reused for every notification.
	 */
	private ChangeEvent changeEvent = new ChangeEvent(this);

	public void addChangeListener(ChangeListener listener)
	{
		changeListeners.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener)
	{
		changeListeners.remove(ChangeListener.class, listener);
	}

	private void fireStateChanged(ChangeEvent changeEvent)
	{
		Object[] listeners = changeListeners.getListenerList();
		System.err.println(changeListeners);
		// seznam obsahuje dvojice (trida, listener)
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	// ---------------------- pomocne tridy ---------------------

	private class MessagesOutputStream extends FilterOutputStream
	{
		public MessagesOutputStream()
		{
			// The inner ByteArrayOutputStream receives only single-byte writes, because the array
			// overloads below send their text to the message area.
			super(new ByteArrayOutputStream());
		}

		public void write(byte[] b) throws IOException
		{
			// new String uses the platform's default charset, so any non-ASCII text depends on
			// that encoding.
			printMessage(new String(b));
		}

		public void write(byte[] b, int off, int len) throws IOException
		{
			printMessage(new String(b, off, len));
		}
	}

	/**
	 * Uloha provadejici validaci na pozadi
	 */
	private class ValidateTask extends SwingWorker<RtfChangerValidator.Status, Integer>
	{
		private RtfChangerValidator validator;

		/**
		 * Progress is published only on every 20th line, which keeps the number of label updates
		 * small.
		 */
		private static final int PUBLISHED_LINE_DIV = 20;

		public ValidateTask(RtfChangerValidator validator)
		{
			this.validator = validator;
		}

		/*
		 * Main task. Executed in background thread.
		 */

		@Override
		protected RtfChangerValidator.Status doInBackground() throws Exception
		{
			boolean hasNext = true;

            debugLogger.info("start ulohy validace!  (" + validator.getRtfFileName() + ")");
			err.info("start ulohy validace!  (" + validator.getRtfFileName() + ")");

			while (!isCancelled() && hasNext)
			{
				hasNext = validator.validateNext();

				if (validator.getNextLineNumber() % PUBLISHED_LINE_DIV != 0)
				{ // kvuli zobrazeni nemusim sdelovat kazdy radek
					continue;
				}
				publish(validator.getNextLineNumber()); // publikuji aktualni radek (vse bude mirne nepresne, max 20 radku)
			}
			// The worst state over all validated lines becomes the worker's result. If the task
			// was cancelled, get() throws instead, so done reads this value only on the path where
			// isCancelled is false.
			return validator.getWorstState();
		}

		/*
		 * Executed in event dispatching thread
		 */

		@Override
		protected void process(List<Integer> chunks)
		{
			// SwingWorker can merge several published numbers into one call, so only the last is
			// shown: for chunks [40, 60] the label shows 60.
			setResult(RtfChangerValidator.Status.UNKNOWN, res.getString("s8314") + chunks.get(chunks.size() - 1) + " ...");
		}

		/*
		 * Executed in event dispatching thread
		 */

		@Override
		protected void done()
		{
			setValidating(false); // schovam STOP

			if (isCancelled())
			{
				// The stop message gives the line the validator had reached, and the status
				// returns to UNKNOWN with a blank text.
				printMessage("\n" + res.getString("s8315") + " (" + res.getString("s1135") + " " + validator.getNextLineNumber() + ")");
				setResultFinished(RtfChangerValidator.Status.UNKNOWN);
				debugLogger.info("  preruseno ! ");
			}
			else
			{
				try
				{
					// get() does not block here, because done runs only after doInBackground has
					// finished; the second call returns the same value.
					setResultFinished(get());
					debugLogger.info("  vysledek validace = " + get().name());
				}
				catch (InterruptedException e)
				{
					setResultFinished(RtfChangerValidator.Status.UNKNOWN);
					debugLogger.warning("  vlakno preruseno !!! ");
				}
				catch (CancellationException e)
				{
					setResultFinished(RtfChangerValidator.Status.UNKNOWN);
					debugLogger.fine("  preruseno !!! ");
				}
				catch (ExecutionException ex)
				{
					// ExecutionException wraps whatever doInBackground threw, such as an error
					// from validateNext, and is shown as an ERROR status with the s8316 text.
					setResult(RtfChangerValidator.Status.ERROR, res.getString("s8316"));
					debugLogger.warning("  chyba pri validaci !!! ");
					ex.printStackTrace();
				}
			}
		}
	}
}
