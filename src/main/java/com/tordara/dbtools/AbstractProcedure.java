package com.tordara.dbtools;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.util.CursorAsker;
import com.tordara.util.FRunnable;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Abstract class for procedures, which contains only data not sql connection
 * For example you can fill this class from internet, etc...
 * 
 * Procedure has list of listeners and they are notified after data were loaded
 */
public abstract class AbstractProcedure extends FioProcedureImpl {
	protected static final ResourceBundle res = Main.getResource();
	private boolean isThreadFinished = false;
	private Thread thread;

	public AbstractProcedure(FDataModule dataModule) {
		super(dataModule);
	}

	/**
	 * Fill data into dataset. This executes in the loading thread.
	 * CursorDefault is set after this method returns
	 */
	public abstract void fill();

	@Override
	public void execute() {
		// Both flags are reset before the thread starts, so a waitForData call made right after
		// execute neither throws nor treats the previous run as finished.
		wasRunning = true;
		isThreadFinished = false;

		thread = new FThread(AbstractProcedure.class, toStandardString()) {
			CursorAsker curOwner = new CursorAsker(AbstractProcedure.class, getClass().getName());

			@Override
			public void run() {
				// The loader holds this procedure's monitor for the whole load. A waiter in
				// waitForData gets the monitor back only after it is released here, and notifyAll
				// wakes it.
				synchronized (AbstractProcedure.this) {
					try {
						rightExecuted = false;
						loaded = false;
						isWaiting = false;

						// otevru dataset; the procedure counts as loaded only once fill is done
						// (a table waiting for isLoaded() reshapes and reopens the data set then)
						if (!isOpen())
							dataSet.open();
						// Rows from an earlier run are removed first, so running execute again
						// replaces the data instead of appending to it.
						deleteAllRows();
						if (isCursorChangeEnabled)
							AronFrame.setDesktopCursor(FioImages.CURSOR_SQL, curOwner);
						fill();
						goToFirstRow();

						// event po nacteni dat
						for (int i = 0; i < listeners.size(); i++)
							((ProcedureListener) listeners.get(i)).procedureLoaded(AbstractProcedure.this);

						// This is reached only when fill and every listener returned without an
						// exception.
						rightExecuted = true;
					} catch (Exception ex) {
						log.warn("" + ex);
						err.info("!!! AbstractProcedure execute thread : " + ex);
						err.message("AbstractProcedure execute thread : ", ex);
						rightExecuted = false;
						// The error dialog is posted to the Swing event thread because this code
						// runs on the loading thread.
						SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
							@Override
							public void run() {
								FioMessage.showErrorDialog(res.getString("s9479"));
							}
						});
					} finally {
						// This runs in finally, so loaded and isThreadFinished are set even when
						// fill or a listener throws. waitForData depends on that.
						cleanAndFinish();
						AbstractProcedure.this.notifyAll();
					}
				}
			}

			@Override
			public void interrupt() {
				// This marks the run finished without taking the monitor, so a waiter polling
				// every 500 ms can leave.
				cleanAndFinish();
				super.interrupt();
			}

			private void cleanAndFinish() {
				if (isCursorChangeEnabled) {
					// The cursor is restored on the event thread, using the same owner that set
					// the SQL cursor.
					SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
						@Override
						public void run() {
							AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, curOwner);
						}
					});
				}

				loaded = true;
				isThreadFinished = true;
			}
		};
		thread.start();
	}

	/**
	 * Set parameters
	 * 
	 * @param params
	 */
	public void setParams(FioParams params) {
		this.params = params;
	}

	/**
	 * Set this procedure for combo
	 * 
	 * @param combo
	 */
	@Override
	public void setForCombo(FdbComboBox combo) {
		super.setForCombo(combo);
	}

	@Override
	public void waitForData(WaitType waitType) {
		// po dokonceni nacteni uz necekam
		if (isThreadFinished)
			return;

		// Calling waitForData before execute is a usage error.
		if (!wasRunning)
			throw new IllegalStateException("!!! procedure.waitForData() spustena pred procedure.execute(...) : "
					+ queryShort);
		// nevim, jak to vyresit jinak
		try {
			synchronized (this) {
				while (!isThreadFinished) {
					// If the thread ended without setting the flag, this returns instead of
					// waiting forever.
					if (!thread.isAlive())
						return;
					try {
						// The timeout makes the loop check the flag and thread liveness again
						// every 500 ms.
						wait(500);
					} catch (InterruptedException ie) {
						err.message("Přerušení vlakna ve spánku", ie);
					}
				}
			}
		} catch (Exception e) {
			err.message("procedure.waitForData() " + queryShort + " : ", e);
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void hardCancel() {
		super.hardCancel();
	}

	/**
	 * Go to first row
	 */
	private boolean goToFirstRow() {
		// nejde na Fio combo
		if (isForCombo != null)
			return false;

		boolean result = false;
		// goToRow jen na neprazdnem datasetu
		if (getRowCount() >= 1)
			result = dataSet.goToRow(0);

		return result;
	}

	private int getRowCount() {
		if (!dataSet.isOpen())
			return 0;
		return dataSet.getRowCount();
	}

	@Override
	public String query() {
		return toStandardString();
	}

	@Override
	public String queryWithParams() {
		return toStandardString();
	}

	private String toStandardString() {
		// For example, a hashCode of 255 gives "<class name>@ff".
		return getClass().getName() + "@" + Integer.toHexString(hashCode());
	}

	/**
	 * Only the no-argument execute is supported, because there is no SQL to run.
	 */
	@Override
	public void execute(boolean waitForData) {
		throw new UnsupportedOperationException("AbstractProcedure execute(boolean)");
	}

	@Override
	public void execute(FioProcedure waitForProcedure) {
		throw new UnsupportedOperationException("AbstractProcedure execute(FioProcedure)");
	}

	// ostatni nastaveni
	@Override
	public void setProcedure(String sqlCommand) {
		throw new UnsupportedOperationException("AbstractProcedure setProcedure");
	}

	@Override
	public void setProcedure(String sqlCommand, FioProcedure param) {
		throw new UnsupportedOperationException("AbstractProcedure setProcedure");
	}

	@Override
	public void setProcedure(String sqlCommand, ReadWriteRow parameters) {
		throw new UnsupportedOperationException("AbstractProcedure setProcedure");
	}

	// little help
	public BigDecimal toBigDecimal(Integer value) {
		return value == null ? null : new BigDecimal(value.intValue());
	}

	public BigDecimal toBigDecimal(Double value) {
		// BigDecimal.valueOf(double) uses the shortest decimal string of the value, so 0.1
		// stays 0.1
		return value == null ? null : BigDecimal.valueOf(value.doubleValue());
	}

	public BigDecimal toBigDecimal(Long value) {
		return value == null ? null : new BigDecimal(value.longValue());
	}
}
