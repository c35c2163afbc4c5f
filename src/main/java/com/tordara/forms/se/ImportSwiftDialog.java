package com.tordara.forms.se;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.imports.ImportSwift;

import java.io.File;

/**
 * Import SWIFT zprav do SE. Opened from AronMenu (importsSwiftMenu). Does for SE what
 * com.tordara.forms.ImportSwiftDialog does for the broker: watches the folder of SWIFT_DIRECTORY_SE
 * and imports its files through ImportSwift.importFileToSE.
 */
public class ImportSwiftDialog extends com.tordara.forms.ImportSwiftDialog {

	private static ImportSwiftDialog instance = null;

	private ImportSwiftDialog() {
		setTitleColors(FInternalFrame.FrameType.SE);
		pathField.setText(AronProperties.get(AronProperty.SWIFT_DIRECTORY_SE));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ImportSwiftDialog();
		}
		AronFrame.addFrame(instance);
	}

	@Override
	protected void chooseDir() {
		chooseDir(pathField, AronProperty.SWIFT_DIRECTORY_SE);
	}

	@Override
	protected void importFile(File dir) {
		ImportSwift.importFileToSE(dir, this);
	}
}
