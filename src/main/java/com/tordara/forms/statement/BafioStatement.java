package com.tordara.forms.statement;

import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Vypis BAFIO (VYPIS_BAFIO); tiskne se bez spid.
 */
public class BafioStatement extends FioStatement {
	public BafioStatement(long idVypis, long idKlient) {
		super();
		params.setLong("ID_vypis", idVypis);
		params.setLong("ID_klient", idKlient);
		try {
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/BafioStatement.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/BafioStatement.rep"));
		window = RReportJWindow.getInstance(report);
	}

	/**
	 * Vypis se nemaze (zadne volani).
	 */
	@Override
	public void delete(long id, long otherId, FioProcedure procedure) {
	}

	/**
	 * Vypis se nezaklada (zadne volani).
	 */
	@Override
	public void newStatement(Date date, long id, FioProcedure procedure) {
	}
}
