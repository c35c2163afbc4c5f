/*
 * Prepares a printable portfolio statement: the constructor puts the statement id, spid and client
 * id into the inherited params, then builds the report from a classpath template and its display
 * window, while deleting and creating statements do nothing.
 */
package com.tordara.forms.statement;

import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Vypis portfolia (VYPIS_PORTFOLIO).
 */
public class PortfolioStatement extends FioStatement {
	public PortfolioStatement(long idVypis, int spid, long idKlient) {
		super();
		params.setLong("ID_vypis", idVypis);
		params.setInt("spid", spid);
		params.setLong("ID_klient", idKlient);
		try {
			init();
		} catch (Exception e) {
			// Any exception from init is passed to err.message and swallowed, so construction
			// still finishes; report or window may then stay unset.
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/PortfolioStatement.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/PortfolioStatement.rep"));
		// Created after importReport, so the window wraps a report that already holds the
		// template.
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
