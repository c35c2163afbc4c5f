package com.tordara.forms.creditBank;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

import javax.swing.SwingUtilities;

/**
 * Dialog nezpracovanych zprav DZ. MessWait ho nabidne, kdyz odpoved na zpravu neprisla do 15 s;
 * vraci, zda uzivatel potvrdil (OK) - pak MessWait prestane cekat.
 */
public class UnProcessedMessagesDialog extends DzDialogFrame {
	private static UnProcessedMessagesDialog instance = null;
	private final Object lock = new Object();
	private boolean confirmed = false;
	private boolean open = false;

	private UnProcessedMessagesDialog() {
		super(res.getString("s11779"), 400, 300, true);
	}

	private static UnProcessedMessagesDialog instance() {
		if (instance == null) {
			instance = new UnProcessedMessagesDialog();
		}
		return instance;
	}

	/**
	 * Zobrazi dialog a ceka na jeho zavreni.
	 *
	 * @return true, pokud uzivatel potvrdil OK
	 */
	public static boolean showDialog() {
		final UnProcessedMessagesDialog dialog = instance();
		// Ve vlakne udalosti se na zavreni cekat neda.
		if (SwingUtilities.isEventDispatchThread()) {
			AronFrame.addFrame(dialog);
			return false;
		}
		synchronized (dialog.lock) {
			dialog.confirmed = false;
			dialog.open = true;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AronFrame.addFrame(dialog);
			}
		});
		synchronized (dialog.lock) {
			while (dialog.open) {
				try {
					dialog.lock.wait(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			return dialog.confirmed;
		}
	}

	/**
	 * @param wait true - ceka na zavreni dialogu (mimo vlakno udalosti), jinak ho jen zobrazi
	 */
	public static void showDialog(boolean wait) {
		if (wait) {
			showDialog();
		} else {
			AronFrame.addFrame(instance());
		}
	}

	@Override
	public void save() {
		synchronized (lock) {
			confirmed = true;
		}
		exit();
	}

	@Override
	public void dispose() {
		finish();
		super.dispose();
	}

	private void finish() {
		synchronized (lock) {
			open = false;
			lock.notifyAll();
		}
	}
}
