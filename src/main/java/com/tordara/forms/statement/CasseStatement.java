package com.tordara.forms.statement;

import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Pokladni doklad k pohybu (CasseMovesFrame); format 0 - pokladna typu 201, jinak 1.
 */
public class CasseStatement extends FioStatement {
	public CasseStatement(long idOperace, long idKlientUcet, long idPokladna, int format) {
		super();
		this.idOperace = idOperace;
		this.idKlientUcet = idKlientUcet;
		this.idPokladna = idPokladna;
		this.format = format;
		try {
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/CasseStatement.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/CasseStatement.rep"));
		window = RReportJWindow.getInstance(report);
	}

	private long idOperace;
	private long idKlientUcet;
	private long idPokladna;
	private int format;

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
