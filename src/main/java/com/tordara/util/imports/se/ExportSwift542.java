package com.tordara.util.imports.se;

import com.tordara.swing.FioMessage;

/**
 * Export SWIFT MT542 (menu exportu SE). Opened from AronMenu (exportSwift542Item) as new ExportSwift542().export();
 * what it exports is not in the sources.
 */
public class ExportSwift542 {

	public void export() {
		FioMessage.showErrorDialog("Not Implemented");
	}
}
