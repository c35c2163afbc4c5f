/*
 * Maps an MT019 message onto stored-procedure parameters. The constructor adds seven header
 * columns to the inherited paramsTypeHeader and the header-ID column to params. store() fills the
 * header from single tag values, stores the header procedure, then the end procedure, then runs
 * the inherited store.
 */
package com.tordara.util.imports.swift;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Rozklad zpravy MT019 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser019 extends ImportSwift {

	/**
	 * Its only column is the header ID, named the same as the idColumn given to the superclass, so
	 * setIds can fill it.
	 */
	protected FioParams params = new FioParams();

	public SwiftParser019(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_019_header");
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("input_time"),
				new FioColumn("mir"),
				new FioColumn("mur"),
				new FioColumn("swift_address"),
				new FioColumn("mor"),
				new FioColumn("abort_reason"),
				new FioColumn("vas_code")
		});
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_019_header")
		});
	}

	/**
	 * Besides the inherited id handling, copies the id into params under idColumn.
	 */
	@Override
	protected void setIds(long id) {
		super.setIds(id);
		set(params, idColumn, id);
	}

	/**
	 * Ulozi typovou hlavicku, casti zpravy a konec, pak hotovou zpravu.
	 */
	@Override
	public void store() {
		// The superclass prepares the header parameters first; every type-specific value below
		// must be set after this and before the header procedure runs.
		setParamsTypeHeader();
		set(paramsTypeHeader, "input_time", getTagValue("175"));
		set(paramsTypeHeader, "mir", getTagValue("106"));
		set(paramsTypeHeader, "mur", getTagValue("108"));
		set(paramsTypeHeader, "swift_address", getTagValue("102"));
		set(paramsTypeHeader, "mor", getTagValue("107"));
		set(paramsTypeHeader, "abort_reason", getTagValue("432"));
		set(paramsTypeHeader, "vas_code", getTagValue("619"));
		// The header is stored before the end procedure, and super.store() comes last.
		store(headerTypeProcedure, idColumn, true);
		store(endProcedure);
		super.store();
	}
}
