package com.tordara.util.imports.swift;

import com.tordara.util.imports.ImportSwiftDisplayDialog;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Rozklad zpravy MT320 na parametry procedur, stejny jako u MT999; procedury nastavuji podtridy.
 */
public class SwiftParser320 extends SwiftParser999 {

	public SwiftParser320(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance);
	}
}
