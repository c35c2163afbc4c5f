/*
 * Settings panel that lets the user choose one of four sound events, see and edit the sound file
 * path stored for it in EasycFiles, browse for a wav file, play the current path and switch
 * Easysys sounds off. Selecting a combo entry loads that event's path into the text field and
 * remembers its EasycFiles key in selectedProperties. Edits are written back by storeFile when the
 * field loses focus or after a file is picked, keyed by whatever the combo currently shows. The
 * disable checkbox writes straight to the EASYSYS_SOUND property in AronProperties.
 */
package com.tordara.forms.easysys.options;

import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FioSounds;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SoundsView extends FioForm {
    /**
     * Localized event names serve both as the combo's display items and as identity keys: the
     * listener and storeFile compare the selected item with ==, so the combo must hold these exact
     * String instances.
     */
    private static String SND_START = res.getString("s3075");
    private static String SND_STOP = res.getString("s3076");
    private static String SND_ERROR = res.getString("s138");
    private static String SND_LOADED = res.getString("s3077");
    private FdbComboBox soundsCombo = new FdbComboBox();
    private FdbTextField fileField = new FdbTextField();
    /**
     * EasycFiles key of the event last reported as SELECTED by the combo; it stays null until the
     * item listener has handled such an event.
     */
    private String selectedProperties;

    public SoundsView() {
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    void jbInit() throws Exception {
        // The field starts out with the start-sound path, matching SND_START as the first combo
        // item.
        fileField.setText(EasycFiles.get("SOUND_START"));
        fileField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent fe) {
                // Typed paths are saved only when focus leaves the field, under the key of the
                // currently selected combo entry.
                storeFile();
            }
        });

        soundsCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change of selection also reports the previous item as DESELECTED; handling it
                // would reload the old entry's path and key, so only the newly selected item is
                // used.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                Object selected = e.getItem();
                if (selected == SND_START) {
                    // The key is assigned inside the argument, so selectedProperties is updated
                    // before the path for that same key is read.
                    fileField.setText(EasycFiles.get(selectedProperties = "SOUND_START"));
                } else if (selected == SND_STOP) {
                    fileField.setText(EasycFiles.get(selectedProperties = "SOUND_STOP"));
                } else if (selected == SND_ERROR) {
                    fileField.setText(EasycFiles.get(selectedProperties = "SOUND_ERROR"));
                } else if (selected == SND_LOADED) {
                    fileField.setText(EasycFiles.get(selectedProperties = "SOUND_LOADED"));
                }
            }
        });
        soundsCombo.setItems(new String[]{SND_START, SND_STOP, SND_ERROR, SND_LOADED});

        FdbButton playButton = new FdbButton(res.getString("s3080"), res.getString("s3078"), "com/tordara/pictures/play.png");
        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Plays whatever text the field holds, including a path typed but not yet saved.
                FioSounds.playEasysys(fileField.getText());
            }
        });
        FdbButton fileButton = new FdbButton(res.getString("s654"), null, "com/tordara/pictures/change.png");
        fileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The browser starts from the current path and shows only wav files; a null result
                // means nothing was chosen, and both the field and the stored setting are then
                // left unchanged.
                String file = SwingUtils.getFile(fileField.getText(), new FioFileFilter(new String[]{"wav"}));
                if (file != null) {
                    EasycFiles.set(selectedProperties, file);
                    fileField.setText(file);
                    storeFile();
                }
            }
        });
        final FdbCheckBox disableToggle = new FdbCheckBox(res.getString("s3081"));
        // A ticked box means sounds are off: it is selected when EASYSYS_SOUND is "NO" in any
        // letter case, and each click writes "NO" or "YES" to match.
        disableToggle.setSelected(AronProperties.get(AronProperty.EASYSYS_SOUND).equalsIgnoreCase("NO"));
        disableToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronProperties.set(AronProperty.EASYSYS_SOUND, disableToggle.isSelected() ? "NO" : "YES");
            }
        });
        this.setLayout(new GridBagLayout());
        Insets insets = new Insets(3, 3, 3, 3);
        this.add(new FdbLabel(res.getString("s3079")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        this.add(soundsCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        this.add(fileButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        this.add(fileField, new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        this.add(playButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        this.add(disableToggle, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

    /**
     * Picks the EasycFiles key from the combo's current selection instead of selectedProperties;
     * if the selection matches none of the four names, nothing is written.
     */
    private void storeFile() {
        Object item = soundsCombo.getSelectedItem();
        if (item == SND_START) {
            EasycFiles.set("SOUND_START", fileField.getText());
        } else if (item == SND_STOP) {
            EasycFiles.set("SOUND_STOP", fileField.getText());
        } else if (item == SND_ERROR) {
            EasycFiles.set("SOUND_ERROR", fileField.getText());
        } else if (item == SND_LOADED) {
            EasycFiles.set("SOUND_LOADED", fileField.getText());
        }
    }
}
