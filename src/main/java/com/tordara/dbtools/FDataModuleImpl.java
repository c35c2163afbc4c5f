/*
 * Runs queued database procedures on several connections, each served by its own worker thread.
 * `connect` stores the login parameters and opens the first connection. `addNextDatabase` adds
 * further connections, and each `DbConnection` builds its `Database` through `createNewDatabase`,
 * then starts a thread that polls the shared `FioProcedureQueue`. `addToExecution` and `execute`
 * put work on the queue and wake idle workers with `notifyAll` on `lock`. Workers with nothing to
 * do wait at most 5 seconds before polling again. Registered listeners hear about connecting,
 * closing and reconnects that fail.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.tordara.dbtools.dataModule.DataSetExceptions;
import com.tordara.dbtools.dataModule.DbConnectionLostException;
import com.tordara.dbtools.dataModule.FioProcedureExecution;
import com.tordara.dbtools.dataModule.FioProcedureQueue;
import com.tordara.dbtools.dataModule.LoginException;
import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbParams;
import com.tordara.dbtools.lite.DbProcedure;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;
import com.sybase.jdbc3.jdbc.SybDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data module, ktory spracovava procedury z fronty na vlastnych DB spojeniach, kazde s vlastnym threadom.
 */
public class FDataModuleImpl implements FDataModule {

	/**
	 * Driver class name passed to every `ConnectionDescriptor` built by `createNewDatabase`.
	 */
	private static final String DEFAULT_DRIVER = SybDriver.class.getName();
	private static final String DEFAULT_URL_PREFIX = "jdbc:sybase:Tds:";

	/**
	 * Opened connections in creation order; `hasOpenedConnection` looks only at the first, and
	 * `close` empties the list.
	 */
	private List<DbConnection> databases;
	private FioProcedureQueue queue;
	/**
	 * Used only for wait/notify between callers that enqueue work and idle worker threads; it
	 * guards no data.
	 */
	private Object lock;

	/**
	 * Saved by `connect` and reused by `createNewDatabase` for every new connection and every
	 * reconnect.
	 */
	private String server;
	private String defaultDatabase;
	private String user;
	private String password;
	private Properties dbProperties;
	/**
	 * Static, so ids keep increasing across all instances; the id appears in thread names and log
	 * lines.
	 */
	private static AtomicInteger idGenerator = new AtomicInteger();
	private Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Copy-on-write lets worker threads fire callbacks while other threads add or remove
	 * listeners.
	 */
	private List<FDataModuleListener> connectionListeners = new CopyOnWriteArrayList<>();

	public FDataModuleImpl() {
		databases = new ArrayList<DbConnection>();
		queue = new FioProcedureQueue();
		lock = new Object();
	}

	/**
	 * Nadviazanie spojenia s databazou pre data module
	 */
	@Override
	public boolean connect(String server, String defaultDatabase, String user, String password, Properties properties) throws LoginException {

		// `connect` is allowed only while no connection exists, that is on first use or after
		// `close`.
		Preconditions.checkArgument(this.databases.size() == 0, "Nemali by existovat spojenia na databazu");

		this.server = server;
		this.defaultDatabase = defaultDatabase;
		this.user = user;
		this.password = password;
		dbProperties = properties;

		try {
			boolean connected = addNextDatabase();
			if (connected) {
				connectionListeners.forEach(FDataModuleListener::onConnected);
			}
			return connected;
		} catch (DataSetException dse) {
			// Only a `DataSetException` with error code 66 and a message starting with this
			// login-failure prefix becomes a `LoginException`; any other is rethrown unchanged.
			if (dse.getErrorCode() == 66 && dse.getMessage() != null && dse.getMessage().startsWith("JZ00L: Login failed")) {
				throw new LoginException("Login failed", DataSetExceptions.getDbExceptionReason(dse));
			} else {
				throw dse;
			}
		}
	}

	/**
	 * Builds a new, unopened `Database` from the saved parameters, copying `dbProperties` so
	 * per-connection keys never change the shared set; `connect` must have run first. For server
	 * "host:5000" and database "main", the URL is "jdbc:sybase:Tds:host:5000/main".
	 */
	protected Database createNewDatabase() {

		Properties currentProps = new Properties();
		currentProps.putAll(dbProperties);
		String url = DEFAULT_URL_PREFIX + server + "/" + defaultDatabase;

		if (user != null) {
			currentProps.put("user", user);
		}
		if (password != null) {
			currentProps.put("password", password);
		}
		if (server != null) {
			// The "server" property receives the full URL, not the bare server name.
			currentProps.put("server", url);
		}

		Database database = new Database();
		ConnectionDescriptor cd = new ConnectionDescriptor(url, user, password, false, DEFAULT_DRIVER, currentProps);
		database.setConnection(cd);

		// vypnuti caching statementu
		database.setUseStatementCaching(false);

		return database;
	}

	/**
	 * Zatvori connection
	 */
	@Override
	public void close() {
		// Removing from the end keeps the remaining indexes stable; each `DbConnection` closes its
		// `Database` and interrupts its worker. Listeners are notified even when the list was
		// already empty.
		for (int i = databases.size() - 1; i >= 0; i--) {
			DbConnection dbConnection = databases.remove(i);
			dbConnection.close();
		}
		connectionListeners.forEach(FDataModuleListener::onDisconnected);
	}

	@Override
	public boolean addNextDatabase() {
		// An id is used up even when opening fails; a connection that fails to open is not kept
		// and starts no thread.
		DbConnection dbConnection = new DbConnection(idGenerator.incrementAndGet());
		if (dbConnection.connect()) {
			this.databases.add(dbConnection);
			return true;
		}
		return false;
	}

	@Override
	public boolean hasOpenedConnection() {
		if (this.databases.size() == 0) {
			return false;
		}
		return this.databases.get(0).getDatabase().isOpen();
	}

	@Override
	public FioProcedureExecution addToExecution(FioProcedure procedure, FioProcedure waitingFor) {
		log.info("Do fronty zarazena " + procedure.queryWithParams() + " queueWaiting:" + queue.getWaitingSize() + " running:" + queue.getRunningSize());
		FioProcedureExecution execution = new FioProcedureExecution(procedure, waitingFor);
		// The item is queued before `notifyAll`, so a worker woken here finds it; the queue
		// decides when `waitingFor` allows it to run.
		queue.add(execution);
		synchronized (lock) {
			lock.notifyAll();
		}
		return execution;
	}
	
	@Override
	public SettableFuture<DbData> execute(DbProcedure procedure, DbParams params) {
		// The worker completes the returned future with the result data or with the exception.
		FioProcedureExecution execution = new FioProcedureExecution(procedure);
		execution.setProcedureParameters(params);
		queue.add(execution);
		synchronized (lock) {
			lock.notifyAll();
		}
		return execution.getResult();
	}

	@Override
	public boolean isProcedureRunningOrWaiting(FioProcedure procedure) {
		return queue.isRunningOrWaiting(procedure);
	}

	@Override
	public boolean isExecuting() {
		// True while any worker holds an execution; `runningExecution` is volatile, so this sees
		// updates made by worker threads.
		for (DbConnection con : databases) {
			if (con.runningExecution != null) 
				return true;
		}
		return false;
	}
	
	@Override
	public void addConnectionListener(FDataModuleListener listener) {
		connectionListeners.add(listener);
	}

	@Override
	public void removeConnectionListener(FDataModuleListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * One `Database` plus the worker thread that runs queued executions on it; the `Database` is
	 * replaced whenever it reconnects.
	 */
	private class DbConnection implements Runnable {
		private Database database;
		private Thread thread;
		private final int id;
		/**
		 * Set on each poll of the queue and null while the worker is idle.
		 */
		private volatile FioProcedureExecution runningExecution;

		private DbConnection(int id) {
			this.database = createNewDatabase();
			this.id = id;
		}

		public Database getDatabase() {
			return this.database;
		}

		@Override
		public void run() {
			try {
				// The loop ends on interrupt, either through the flag checked here or through an
				// `InterruptedException` from `wait`. Other exceptions are logged and polling
				// continues.
				while (!Thread.interrupted()) {
					try {
						runningExecution = queue.getForExecution();
						if (runningExecution != null) {
							execute(runningExecution);
						} else {
							synchronized (lock) {
								// The timed wait lets a worker pick up work whose notification it
								// missed, after at most 5 seconds.
								lock.wait(5000);
							}
						}
					} catch (InterruptedException ie) {
						break;
					} catch (Exception e) {
						log.error("Interna chyba pri spracovani procedury", e);
					}

				}
			} finally {
				log.info("Ukonceny DB thread");
			}
		}

		private void execute(FioProcedureExecution execution) {
			if (execution.getProcedure() != null) {
				FioProcedure procedure = execution.getProcedure();
				// Locking the procedure object keeps two workers from running the same
				// `FioProcedure` at once.
				synchronized (procedure) {
					try {
						if (!database.isOpen()) {
							reconnect();
						}
						try {
							procedure.executeOnDatabase(database);
						} catch (DbConnectionLostException e) {
							log.warn("DB spojeni preruseno - reconnect & reexecute. db:" + FDataModuleUtils.getConnectionId(database), e);
							reconnect();
							procedure.executeOnDatabase(database);
						}
					} catch (Exception e) {
						log.error("Chyba pri spracovani procedury " + procedure, e);
						try {
							// After any failure the connection is replaced, so the next item runs
							// on a fresh one. If replacing it also fails, listeners get
							// `onConnectionLost` and the next execution retries the reconnect
							// because the database is not open.
							reconnect();
						} catch (Exception e1) {
							log.error("Chyba pri opakovanem pripojeni k DB, procedura " + procedure, e);
							connectionListeners.forEach(l -> l.onConnectionLost(e1));
						}
					} finally {
						try {
							// Runs on success and on failure, so the queue never keeps a finished
							// item as running.
							queue.markAsFinished(runningExecution);
							procedure.markProcedureFinished();
						} catch (Exception e) {
							log.error("Chyba pri oznacovani procedury za dokoncenu", e);
						}
					}
				}
			} else if (execution.getDbProcedure() != null) {
				DbProcedure dbProcedure = execution.getDbProcedure();
				try {
					if (!database.isOpen()) {
						reconnect();
					}
					DbData dbData = dbProcedure.execute(database.getJdbcConnection(), execution.getProcedureParameters());
					execution.getResult().set(dbData);
				} catch (Exception e) {
					log.error("Chyba pri spracovani procedury " + execution.getDbProcedure(), e);
					// The caller's future receives the failure instead of a result.
					execution.getResult().setException(e);
					try {
						reconnect();
					} catch (Exception re) {
						log.error("Chyba pri reconnect pri chybe procedury", re);
					}
				} finally {
					try {
						queue.markAsFinished(runningExecution);
					} catch (Exception e) {
						log.error("Chyba pri oznacovani procedury za dokoncenu", e);
					}
				}

			}

		}

		public boolean connect() throws DataSetException {

			// A `DataSetException` from opening propagates to `addNextDatabase` and `connect`; the
			// worker starts only once the database is open.
			database.openConnection();
			log.info("created new DB connection " + id + " db:" + FDataModuleUtils.getConnectionId(database));
			if (database.isOpen()) {
				// Id 3 on server "host" gives a thread named "db-3-host".
				this.thread = new Thread(this, "db-" + id + "-" + server);
				this.thread.start();
				return true;
			} else {
				return false;
			}
		}

		public void reconnect() {
			log.info("reconnecting DB connection " + id + " db:" + FDataModuleUtils.getConnectionId(database));
			try {
				// Errors on closing are ignored because the old `Database` is discarded anyway.
				database.closeConnection();
			} catch (Exception dbException) {
				log.error("reconnect - Ignorovana chyba pri zatvarani connection " + dbException);
			}

			database = createNewDatabase();
			log.info("nova database db:" + FDataModuleUtils.getConnectionId(database));
			database.openConnection();
			if (!database.isOpen()) {
				// Throwing lets the caller's catch block handle a reconnect that failed.
				throw new DataSetException("Nepovedlo se otevrit konexi");
			}
			log.info("konec reconnect db:" + FDataModuleUtils.getConnectionId(database));
		}

		public void close() {
			try {
				database.closeConnection();
			} catch (Exception dbException) {
				log.error("close - Ignorovana chyba pri zatvarani connection " + dbException);
			}
			// The interrupt wakes the worker from `wait` and ends its loop.
			thread.interrupt();
			thread = null;
		}

	}

}
