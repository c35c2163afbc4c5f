/*
 * Builds a configuration editor window: on the left, a tree of property keys grouped by the text
 * before their first underscore; on the right, an editor panel that shows a text field, a YES/NO
 * toggle or a fixed-choice combo for the selected key. Selecting a leaf stores its key in
 * editedKey and fills the panel from AronProperties. Save writes the visible control's value back,
 * and the reset button calls AronProperties.reset and refills the panel. The frame is created once
 * and shared through getInstance. The nested ConfigDialog edits one given key in a smaller dialog
 * and reports through ret whether a value was stored.
 */
package com.tordara.forms;

import com.borland.dbswing.JdbTree;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.google.common.collect.Maps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class ConfigFrame  extends FioDialogFrame implements TreeSelectionListener {

    /**
     * Single shared frame, created on the first getInstance call and returned by every later one.
     */
    private static ConfigFrame instance = null;

    private JdbTree tree;
    /**
     * Key shown in the editor panel. It is set when a leaf is selected and read by the Save and
     * reset handlers, so both act on the last selected leaf.
     */
    private AronProperty editedKey;
    private FioForm valuesPanel = new FioForm(new GridBagLayout());
    private FdbLabel keyLabel = new FdbLabel();
    private FdbTextField valueField = new FdbTextField();
    private FdbToggleButton valueToggle = new FdbToggleButton(null, true);
    private FdbComboBox valueCombo = new FdbComboBox();
    private FdbButton fileButton = new FdbButton("", null, "com/tordara/pictures/file.png");
    private FdbButton saveButton = new FdbButton(res.getString("s635"), null, "com/tordara/pictures/save.png");
    private FdbButton resetToDefaultBtn = new FdbButton(res.getString("s10511"));

    /**
     * Chooser mode for fileButton: 0 until a file or directory key is shown, then CHOOSER_FILE or
     * CHOOSER_DIR. It is not cleared for other keys, but hideComponentsOnDetail keeps the button
     * hidden for them.
     */
    private int typeChooser = 0;
    /**
     * When true, only keys starting with EASYSYS or OPEN are grouped by prefix in the tree, and
     * the frame is not a toolbar frame.
     */
    private boolean easysys;

    public final static int CHOOSER_FILE = 1;
    public final static int CHOOSER_DIR = 2;

    /**
     * initComponents must run before initLayout, because initLayout wraps tree in a scroll pane.
     * Any exception during setup is reported through err and leaves the frame partly built.
     */
    private ConfigFrame(boolean easysys) {
        super(res.getString("s6225"), FInternalFrame.FrameType.MANAGE);
        this.easysys = easysys;
        if (easysys) {
            isToolbarFrame = false;
        }
        try {
            initComponents();
            initLayout();
            initEventHandlers();
            setIcon("com/tordara/pictures/config.png");
            menuForm = 28;
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Fills the tree from the keys before the tree is created. Single selection keeps exactly one
     * key in the editor, and the editor controls start hidden until a leaf is chosen.
     */
    private void initComponents() {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(res.getString("s1144"));
        createTree(top);

        tree = new JdbTree(top);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        hideComponentsOnDetail();
    }

    /**
     * valueField, valueToggle and valueCombo share cell (0,1), which relies on only one of them
     * being visible at a time. fileButton sits beside them, with the reset and Save buttons below.
     * The outer pane has two equally weighted columns, each with a createMinWidthFoobar(250)
     * component in row 0 above the tree and above the editor.
     */
    private void initLayout() {
        // ipadx of 200 adds 200 pixels to the key label's width.
        valuesPanel.add(keyLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 200, 0));
        valuesPanel.add(valueField, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        valuesPanel.add(valueToggle, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        valuesPanel.add(valueCombo, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        valuesPanel.add(fileButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        valuesPanel.add(resetToDefaultBtn, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        valuesPanel.add(saveButton, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        pane.setLayout(new GridBagLayout());
        pane.add(SwingUtils.createMinWidthFoobar(250), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        FdbScrollPane treeView = new FdbScrollPane(tree);
        pane.add(treeView, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(SwingUtils.createMinWidthFoobar(250), new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(valuesPanel, new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    }

    private void initEventHandlers() {

        resetToDefaultBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Refills the panel for the same editedKey, so the controls show whatever
                // AronProperties holds after the reset.
                AronProperties.reset(editedKey);
                fillComponentsOnDetail();
            }

        });

        // Value precedence: the text field by default, replaced by YES or NO when the toggle is
        // visible, then by the combo's selection when the combo is visible. Visibility, as set by
        // fillComponentsOnDetail, decides which control counts.
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String value = valueField.getText();
                if (valueToggle.isVisible()) {
                    value = valueToggle.isSelected() ? "YES" : "NO";
                }
                if (valueCombo.isVisible()) {
                    value = valueCombo.getSelectedItem().toString();
                }
                AronProperties.set(editedKey, value);
                FioMessage.showMessageDialog(res.getString("s6226"));
            }
        });

        valueToggle.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Keeps the caption in step with the state: s133 when selected, s135 otherwise.
                // This is the same pair that setToggle uses.
                if (valueToggle.isSelected()) {
                    valueToggle.setText(res.getString("s133"));
                } else {
                    valueToggle.setText(res.getString("s135"));
                }

            }
        });

        fileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A new chooser is made on each click, titled with this frame's title. Any mode
                // other than CHOOSER_DIR allows both files and directories. The chosen absolute
                // path goes only into valueField and is stored only when Save is pressed;
                // cancelling leaves the field unchanged.
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(title);
                if (typeChooser == CHOOSER_DIR) {
                    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                } else {
                    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                }
                String file = "";
                if (fileChooser.showOpenDialog(ConfigFrame.this) == JFileChooser.APPROVE_OPTION) {
                    file = fileChooser.getSelectedFile().getAbsolutePath();
                    valueField.setText(file);
                }
            }

        });
    }

    public static ConfigFrame getInstance() {
        return getInstance(false);
    }

    /**
     * The easysys flag matters only on the first call. Later calls return the existing frame
     * whatever flag they pass.
     */
    public static ConfigFrame getInstance(boolean easysys) {
        if (instance == null)
            instance = new ConfigFrame(easysys);
        return instance;
    }

    @Override
    public void setVisible(boolean visible) {
        // Runs refresh after the frame has been shown, each time it becomes visible; hiding the
        // frame skips it.
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Groups each key by the text before its first underscore; for example, LOOK_DIALOG_COPY goes
     * under LOOK. Keys without an underscore, and in easysys mode keys not starting with EASYSYS
     * or OPEN, go under a category with an empty name. The TreeMap orders categories by name, so
     * the empty category comes first, while leaves keep the order from getKeys within each
     * category.
     */
    private void createTree(DefaultMutableTreeNode top) {
        Map<String, DefaultMutableTreeNode> nodes = Maps.newTreeMap();
        for (AronProperty prop : AronProperties.getKeys()) {
            String key = prop.toString();
            String prefix = "";
            if (key.indexOf("_") != -1) {
                if (easysys) {
                    if (key.startsWith("EASYSYS") || key.startsWith("OPEN")) {
                        prefix = key.substring(0, key.indexOf("_"));
                    }
                } else {
                    prefix = key.substring(0, key.indexOf("_"));
                }
            }
            // Keys with the HIDDEN prefix are left out of the tree. In easysys mode such keys get
            // the empty prefix instead, so this check does not match them.
            if (prefix.equals("HIDDEN"))
                continue;
            // Category nodes are created on first use, so every category has at least one leaf.
            DefaultMutableTreeNode categoryNode = nodes.get(prefix);
            if (categoryNode == null) {
                categoryNode = new DefaultMutableTreeNode(prefix);
                nodes.put(prefix, categoryNode);
            }
            categoryNode.add(new DefaultMutableTreeNode(prop));
        }
        for (DefaultMutableTreeNode n : nodes.values()) {
            top.add(n);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // Hides every editor control first, so choosing a category node or clearing the selection
        // leaves the panel empty.
        hideComponentsOnDetail();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (node == null)
            return;
        try {
            Object nodeInfo = node.getUserObject();
            // Only leaves are edited, since category nodes always have children. A leaf whose user
            // object is not an AronProperty, such as the root of a tree with no keys, fails the
            // cast and lands in the catch.
            if (node.isLeaf()) {
                editedKey = (AronProperty) nodeInfo;
                fillComponentsOnDetail();
            }
        } catch (Exception ex) {
            keyLabel.setText("(Neznamy klic)");
            saveButton.setVisible(false);
        }

    }


    /**
     * Called before each new selection so that no control from the previous key stays visible.
     */
    private void hideComponentsOnDetail() {
        valueField.setVisible(false);
        valueToggle.setVisible(false);
        fileButton.setVisible(false);
        valueCombo.setVisible(false);
        saveButton.setVisible(false);
        keyLabel.setVisible(false);
        resetToDefaultBtn.setVisible(false);
    }

    /**
     * Chooses the editor from the stored value. YES or NO in any letter case gets the toggle;
     * anything else gets the text field. File keys add fileButton. The directory check runs after
     * the file check, so a key in both lists ends with CHOOSER_DIR. Combo keys replace the field
     * and the button with valueCombo.
     */
    private void fillComponentsOnDetail() {
        saveButton.setVisible(true);
        keyLabel.setVisible(true);
        resetToDefaultBtn.setVisible(true);
        String value = AronProperties.get(editedKey);
        keyLabel.setText(editedKey.toString());
        // For example, a stored value of "yes" shows the toggle selected, and Save then writes
        // "YES".
        if (value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("NO")) {
            valueToggle.setVisible(true);
            valueField.setVisible(false);
            setToggle(value);
        } else {
            valueField.setVisible(true);
            valueToggle.setVisible(false);
            valueField.setText(value);
            if (AronProperties.fileChoosers.contains(editedKey)) {
                fileButton.setVisible(true);
                typeChooser = CHOOSER_FILE;
            }
            if (AronProperties.fileChoosersDir.contains(editedKey)) {
                fileButton.setVisible(true);
                typeChooser = CHOOSER_DIR;
            }
            if (AronProperties.comboChoosers.contains(editedKey)) {
                valueField.setVisible(false);
                fileButton.setVisible(false);
                valueCombo.setVisible(true);
                createCombo(editedKey, value);
            }
        }
    }



    /**
     * Clears the old choices first so none from the previous key remain. It then adds the fixed
     * choices for the five listed keys and selects the current value, for example EN for
     * ARON_LANGUAGE. Any other key leaves the list empty.
     */
    private void createCombo(AronProperty key, String value) {
        valueCombo.removeAllItems();
        if (key.equals(AronProperty.ARON_LANGUAGE)) {
            valueCombo.addItem("CZ");
            valueCombo.addItem("PL");
            valueCombo.addItem("SK");
            valueCombo.addItem("HU");
            valueCombo.addItem("EN");
            valueCombo.addItem("SL");
        } else if (key.equals(AronProperty.LOOK_BACK_PICTURE_POSITION)) {
            valueCombo.addItem("CENTER");
            valueCombo.addItem("LEFT_UP");
            valueCombo.addItem("TILE");
        } else if (key.equals(AronProperty.LOOK_DIALOG_COPY)) {
            valueCombo.addItem("LEFT");
            valueCombo.addItem("RIGHT");
        } else if (key.equals(AronProperty.EASYSYS_DB) ) {
            valueCombo.addItem("rms");
            valueCombo.addItem("easysys_proc");
        } else if (key.equals(AronProperty.LOOK_TAB_BS_ALIGN)) {
            valueCombo.addItem("HORIZONTAL");
            valueCombo.addItem("VERTICAL");
        }
        valueCombo.setSelectedItem(value);
    }

    /**
     * Matches YES case-insensitively; every other value, not just NO, shows the unselected state.
     */
    private void setToggle(String value) {
        if (value.equalsIgnoreCase("YES")) {
            valueToggle.setSelected(true);
            valueToggle.setText(res.getString("s133"));
        } else {
            valueToggle.setSelected(false);
            valueToggle.setText(res.getString("s135"));
        }
    }

    /**
     * Zjednodušený konfigurační dialog pro úpravu hodnoty daného klíče.
     */
    public static class ConfigDialog extends FioDialogFrame {

        /**
         * One dialog, created on the first showDialog call and reused by every later one.
         */
        private static ConfigDialog inst = null;
        /**
         * True only after store has run for the current key; setData resets it to false.
         */
        private boolean ret = false;
        private FdbTextField valueField = new FdbTextField();
        private FdbToggleButton valueToggle = new FdbToggleButton(null, true);
        private FdbComboBox valueCombo = new FdbComboBox();
        private FdbButton fileButton = new FdbButton("", null, "com/tordara/pictures/file.png");
        private AronProperty key;
        /**
         * Same role as in ConfigFrame: picks the chooser mode used by fileButton.
         */
        private int typeChooser = 0;

        /**
         * The three value controls share cell (1,0), spanning two columns, with fileButton in
         * column 3; setData decides which one is visible.
         */
        private ConfigDialog() {
            super(res.getString("s7062"), 200, 300, true);
            setTitleColors(FInternalFrame.FrameType.MANAGE);

            isStartupFrame = false;
            isToolbarFrame = false;

            pane.add(new FdbLabel(res.getString("s1700")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(valueField, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(valueCombo, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(valueToggle, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(fileButton, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            valueToggle.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (valueToggle.isSelected()) {
                        valueToggle.setText(res.getString("s133"));
                    } else {
                        valueToggle.setText(res.getString("s135"));
                    }

                }
            });

            fileButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setDialogTitle(title);
                    if (typeChooser == CHOOSER_DIR) {
                        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    } else {
                        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                    }
                    String file = "";
                    if (fileChooser.showOpenDialog(ConfigDialog.this) == JFileChooser.APPROVE_OPTION) {
                        file = fileChooser.getSelectedFile().getAbsolutePath();
                        valueField.setText(file);
                    }
                }

            });

            // OK saves the value and closes the dialog through store.
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }



        /**
         * Reuses the single dialog: loads the key, passes the dialog to AronFrame.addFrame, and
         * returns ret as it stands when addFrame returns.
         */
        public static boolean showDialog(AronProperty key) {
            if (inst == null)
                inst = new ConfigDialog();
            inst.setData(key);
            AronFrame.addFrame(inst);
            return inst.ret;
        }

        /**
         * Uses the ARON_DIRECTORY key.
         */
        public static boolean showDialog() {
            return showDialog(AronProperty.ARON_DIRECTORY);
        }

        /**
         * Načte data pro daný klíč
         */
        private void setData(AronProperty key) {
            // Clears the result and hides the optional controls before looking up the key. If the
            // key is not among getKeys, nothing else changes, and the title plus the field or
            // toggle from the previous call stay as they were.
            ret = false;
            this.key = key;
            fileButton.setVisible(false);
            valueCombo.setVisible(false);
            for (AronProperty k : AronProperties.getKeys()) {
                if (!key.equals(k))
                    continue;
                setTitle(res.getString("s7062") + ": " + key);
                String value = AronProperties.get(key);
                // Same editor choice as ConfigFrame.fillComponentsOnDetail: the toggle for YES or
                // NO, otherwise the text field, with the file, directory and combo variants
                // applied in that order.
                if (value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("NO")) {
                    valueToggle.setVisible(true);
                    valueField.setVisible(false);
                    setToggle(value);
                } else {
                    valueField.setVisible(true);
                    valueToggle.setVisible(false);
                    valueField.setText(AronProperties.get(key));
                    if (AronProperties.fileChoosers.contains(key)) {
                        fileButton.setVisible(true);
                        typeChooser = CHOOSER_FILE;
                    }
                    if (AronProperties.fileChoosersDir.contains(key)) {
                        fileButton.setVisible(true);
                        typeChooser = CHOOSER_DIR;
                    }
                    if (AronProperties.comboChoosers.contains(key)) {
                        valueField.setVisible(false);
                        fileButton.setVisible(false);
                        valueCombo.setVisible(true);
                        createCombo(key, value);
                    }
                }
                break;
            }
        }

        /**
         * Uloží nastavenou hodnotu, ret true, zavře dialog
         */
        private void store() {
            // Same precedence as the frame's Save: text, then toggle, then combo, each judged by
            // visibility. ret is set before close, so a caller that reads it afterwards sees true.
            String value = valueField.getText();
            if (valueToggle.isVisible()) {
                value = valueToggle.isSelected() ? "YES" : "NO";
            }
            if (valueCombo.isVisible()) {
                value = valueCombo.getSelectedItem().toString();
            }
            AronProperties.set(key, value);
            ret = true;
            close();
        }

        /**
         * Matches YES case-insensitively; every other value shows the unselected toggle.
         */
        private void setToggle(String value) {
            if (value.equalsIgnoreCase("YES")) {
                valueToggle.setSelected(true);
                valueToggle.setText(res.getString("s133"));
            } else {
                valueToggle.setSelected(false);
                valueToggle.setText(res.getString("s135"));
            }
        }
        
        /**
         * Lists choices for ARON_LANGUAGE, LOOK_BACK_PICTURE_POSITION and LOOK_DIALOG_COPY, then
         * selects the current value. For any other key the combo is left empty after
         * removeAllItems.
         */
        private void createCombo(AronProperty key, String value) {
            valueCombo.removeAllItems();
            if (key.equals(AronProperty.ARON_LANGUAGE)) {
                valueCombo.addItem("CZ");
                valueCombo.addItem("PL");
                valueCombo.addItem("SK");
                valueCombo.addItem("HU");
                valueCombo.addItem("EN");
                valueCombo.addItem("SL");
            } else if (key.equals(AronProperty.LOOK_BACK_PICTURE_POSITION)) {
                valueCombo.addItem("CENTER");
                valueCombo.addItem("LEFT_UP");
                valueCombo.addItem("TILE");
            } else if (key.equals(AronProperty.LOOK_DIALOG_COPY)) {
                valueCombo.addItem("LEFT");
                valueCombo.addItem("RIGHT");
            }
            valueCombo.setSelectedItem(value);
        }
        
 

    }
}
