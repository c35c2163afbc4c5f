/*
 * Shows an image file the user picks and remembers its path in an application property.
 * getInstance builds the dialog once and returns that same dialog after that. Building it lays out
 * an image label above a load button and reads the stored path. If that file exists it is drawn;
 * otherwise the file chooser opens right away. Both that first step and each button click draw the
 * chosen file and then write its path back to the property.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FioFileFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

public class SignDialog extends FioDialogFrame {
	/**
	 * Built on the first getInstance call, so the stored path is read, and the chooser may pop up,
	 * only at that moment.
	 */
	private static SignDialog instance = null;

	private final static boolean DEBUG = false;

	/**
	 * Because the same chooser is reused, it reopens in the last folder used; it starts in the
	 * working directory.
	 */
	private JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
	private File imgFile = null;

	private FdbButton loadButton = new FdbButton(res.getString("s3074"), null, "com/tordara/pictures/file.png");
	private JLabel signImage = new JLabel();

	// ------------------------------------------------------
	public static SignDialog getInstance() {
		if (instance == null) {
			instance = new SignDialog();
		}
		return instance;
	}

	private SignDialog() {
		// The dialog opens at 400x250 and cannot be resized below 350x200.
		super(res.getString("s6868"), 400, 250, false);
		setMinimumSize(new Dimension(350,200));
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit() {
		final GridBagLayout gbl = new GridBagLayout();
		pane.setLayout(gbl);

		final GridBagConstraints gbc = new GridBagConstraints();
		// With fill NONE the label keeps the image's own size and is centred in its cell, not
		// stretched.
		gbc.fill = GridBagConstraints.NONE;

		signImage.setForeground(new Color(200, 0, 0));
		signImage.setBackground(Color.WHITE);

		// Only the image row has weight, so it takes all spare space and the button row stays at
		// its natural height.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbl.setConstraints(signImage, gbc);
		pane.add(signImage);

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.insets = FioDialogFrame.insets;
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(loadButton, gbc);
		pane.add(loadButton);

		fc.setFileFilter(new FioFileFilter(new String[] { "jpg", "jpeg", "png", "gif" } ));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		String signPath = AronProperties.get(AronProperty.FILE_SIGN);
		imgFile = new File(signPath);
		if (imgFile.exists()) {
			paintImage();
		} else {
			// If the chooser is cancelled, imgFile keeps the missing stored path and paintImage
			// shows a message in place of an image.
			openAndPaint();
		}
		setFilePathPropery(imgFile.getAbsolutePath());

		loadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openAndPaint();
				setFilePathPropery(imgFile.getAbsolutePath());
			}
		});
	}

	// ------------------------------------------------------
	private void setFilePathPropery(String value) {
		// imgFile is assigned in jbInit before any call to this method, so this check skips the
		// write only while imgFile is still unset.
		if (imgFile != null) {
			AronProperties.set(AronProperty.FILE_SIGN, value);
		}
	}

	private void openAndPaint() {
		openFileDialog();
		paintImage();
	}

	private void openFileDialog() {
		int returnVal = fc.showOpenDialog(SignDialog.this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			imgFile = fc.getSelectedFile();
		}
	}

	private void paintImage() {
		if (imgFile == null) {
			setSignImage(res.getString("s6867"), null);
		} else if (!imgFile.isFile()) {
			setSignImage(res.getString("s6872"), null);
		} else {
			if (!imgFile.exists()) {
				setSignImage(res.getString("s6872") + " (" + imgFile.getAbsolutePath() + ")", null);
			} else {
				try {
					URL url = imgFile.getAbsoluteFile().toURI().toURL();
					setSignImage(null, url);
				} catch (MalformedURLException e) {
					setSignImage(res.getString("s6869"), null);
					e.printStackTrace();
				}
			}
		}
	}

	private void setSignImage(String text, URL imageUrl) {
		// Exactly one of text and imageUrl must be non-null; if both are null or both are set, the
		// label is left unchanged. Text is drawn transparent in the red foreground; an image gets
		// an opaque white background.
		if ((imageUrl == null) && (text != null)) {
			signImage.setText(text);
			signImage.setIcon(null);
			signImage.setOpaque(false);
		} else if ((imageUrl != null) && (text == null)) {
			signImage.setText(null);
			signImage.setIcon(new ImageIcon(imageUrl));
			signImage.setOpaque(true);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
}
