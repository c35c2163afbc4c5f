package com.tordara.util.imports.se;

import com.tordara.swing.FioMessage;

/**
 * Export SWIFT MT540 (menu exportu SE). Opened from AronMenu (exportSwift540Item) as new ExportSwift540().export();
 * what it exports is not in the sources.
 */
public class ExportSwift540 {

	public void export() {
		FioMessage.showErrorDialog("Not Implemented");
	}
}
