package com.tordara.forms.statement;

import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Uctovaci list (PostingSheetsFrame, FLG_simple 0). cze - ceska verze.
 */
public class PostingSheetsStatement extends FioStatement {
	public PostingSheetsStatement(int id, String kod, boolean cze) {
		super();
		this.id = id;
		this.kod = kod;
		this.cze = cze;
		try {
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/PostingSheetsStatement.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/PostingSheetsStatement.rep"));
		window = RReportJWindow.getInstance(report);
	}

	private int id;
	private String kod;
	private boolean cze;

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
