package com.tordara.util.imports.swift;

import com.tordara.util.imports.ImportSwiftDisplayDialog;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Rozklad obecne zpravy na parametry procedur, stejny jako u MT999; procedury nastavuji podtridy.
 */
public class SwiftParserCommonMsg extends SwiftParser999 {

	public SwiftParserCommonMsg(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance);
	}
}
