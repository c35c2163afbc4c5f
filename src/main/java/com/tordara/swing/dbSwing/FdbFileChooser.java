/*
 * Shows a label, a text field and a "..." button in one bordered row for picking a single file
 * path. The button opens a chooser limited to files, preset to the text in the field, and
 * approving it writes the absolute path into the field. When an AronProperty is given, the field
 * starts with the stored value. The value is written back after a file is chosen and also whenever
 * the field loses focus, so typed edits are stored too.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioForm;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;

/**
 * Description: File chooser
 */
public class FdbFileChooser extends FioForm {

	private static Insets defaultInsets = new Insets(3, 3, 3, 3);
	private FdbLabel fileLabel;
	private FdbTextField fileField;
	private FdbButton fileButton;
	
	/**
	 * @param label	Name of the component
	 * @param property Property of this component in settings. If null, the value is not stored automatically
	 */
	public FdbFileChooser(String label, final AronProperty property) {
		final AronProperty propertyName = property;
		fileLabel = new FdbLabel(label);
		fileField = new FdbTextField();
		fileButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
		fileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// Preselects the path currently typed in the field.
				fileChooser.setSelectedFile(new File(fileField.getText()));
				String file = "";
			    // Cancelling the dialog leaves both the field and the property unchanged.
			    if (fileChooser.showOpenDialog(getParent()) == JFileChooser.APPROVE_OPTION) { 
					file = fileChooser.getSelectedFile().getAbsolutePath();
					fileField.setText(file);
					if (propertyName != null) {
						AronProperties.set(propertyName, file);
					}
	      		}
			}
		});
		fileField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (propertyName != null) {
					AronProperties.set(propertyName, fileField.getText());
				}
			}
	    });

		this.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		this.setLayout(new GridBagLayout());
		this.add(fileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, defaultInsets,
				0, 0));
		// Weight 1.0 gives the text field all extra width, and ipadx 20 widens its minimum; the
		// label and the button keep their preferred sizes.
		this.add(fileField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,
				20, 0));
		this.add(fileButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,
				0, 0));
	    if (propertyName != null) {
		    fileField.setText(AronProperties.get(propertyName));
	    }
	}
	
	public String getText() {
		return fileField.getText();
	}
	
	/**
	 * Only the field and the button follow the panel's state; the label stays as it is.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		fileField.setEnabled(enabled);
		fileButton.setEnabled(enabled);
	}
}
