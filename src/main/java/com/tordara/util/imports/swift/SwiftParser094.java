package com.tordara.util.imports.swift;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Rozklad zpravy MT094 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser094 extends ImportSwift {

	protected FioParams params = new FioParams();

	public SwiftParser094(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_999_header");
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("narrative"),
				new FioColumn("trn_ref_nr"),
				new FioColumn("rel_ref")
		});
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_999_header")
		});
	}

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
		setParamsTypeHeader();
		// Zprava bez pole 79 se ulozi jako narrative cela
		String narrative = getTagValue("79");
		set(paramsTypeHeader, "narrative", narrative != null ? narrative : getBlock4Text());
		set(paramsTypeHeader, "trn_ref_nr", getTagValue("20"));
		set(paramsTypeHeader, "rel_ref", getTagValue("21"));
		store(headerTypeProcedure, idColumn, true);
		store(endProcedure);
		super.store();
	}
}
