package com.tordara.dbtools;

import com.borland.dx.dataset.DataModule;
import com.tordara.dbtools.dataModule.FioProcedureExecution;
import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbParams;
import com.tordara.dbtools.lite.DbProcedure;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Properties;

/**Rozhraní datového modulu pro připojení k databázi a spouštění procedur.
 *
 */
public interface FDataModule extends DataModule, AutoCloseable {

	/**vlastní připojení k databázi
	 * @param server jméno serveru (adresa)
	 * @param database jméno databáze
	 * @param login přihlašovací jméno
	 * @param password přihlašovací heslo
	 * @param settings connection settings
	 * @return true - pokud se připojení podařilo
	 */
	boolean connect(String server, String database, String login, String password, Properties settings);
	
	/** Uzavřeni spojeni.
	 * 
	 */
	void close();
	boolean addNextDatabase();
	
	/**zjištění jestli Modul existuje a má otevřené spojení
	 * @return true - existuje otevřené spojení
	 */
	boolean hasOpenedConnection();
	
	/** Zařadí procedúru <code>procedureToExecute</code> ke spuštění po skončení procedúry <code>waitForProcedure</code>.
	 * @param procedureToExecute <strong>FioProcedure</strong>, která se má spustit
	 * @param waitForProcedure <strong>FioProcedure</strong>, po jejímž skončení se provede procedúra <code>procedureToExecute</code>
	 */
	FioProcedureExecution addToExecution(FioProcedure procedureToExecute, FioProcedure waitForProcedure);
	/**
	 * Spustí proceduru s parametry.
	 * @param command
	 * @param params
	 * @return
	 */
	SettableFuture<DbData> execute(DbProcedure command, DbParams params);


	/** Zjištění, jestli je procedúra spuštěna nebo čeká na spuštění.
	 * @param procedure testovaná procedúra
	 * @return true pokud je procedúra spuštěna nebo čeká
	 */
	boolean isProcedureRunningOrWaiting(FioProcedure procedure);
	boolean isExecuting();
	void addConnectionListener(FDataModuleListener listener);
	void removeConnectionListener(FDataModuleListener listener);
}
